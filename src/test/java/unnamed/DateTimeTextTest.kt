/*
 * Tests for the date-time text layer: ISO formatters over Joda-Time, a parser that works on any
 * CharSequence, a clock-hour field that shows 0 as its maximum, and a time-zone serializer. They
 * also cover small parse steps that report typed errors, and finally the string indentation
 * helpers. All times derive from one fixed UTC instant.
 */
package unnamed

import kotlinx.serialization.json.Json
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.IllegalFieldValueException
import org.joda.time.chrono.ISOChronology
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale

class DateTimeTextTest {
    /**
     * The 250 ms part makes the printed and parsed fractions visible.
     */
    private val instant = DateTime(2024, 5, 17, 8, 30, 15, 250, DateTimeZone.UTC)

    @Test
    fun isoFormattersPrintAndParseDateTimes() {
        val iso = (DefaultFormatterHolder.defaultFormatter.value as JodaFormatter).e().formatter
        assertEquals("2024-05-17T08:30:15.250Z", iso.print(instant))
        val parser = IsoFormatters.dateTimeParser.e().formatter
        // A comma as decimal mark and a two-digit fraction still parse to the same 250 ms.
        assertEquals(instant.millis, parser.parseMillis("2024-05-17T08:30:15,25Z"))
        // Week 20, day 5 of 2024 is Friday 17 May, and 10:30 at +02:00 is 08:30 UTC.
        assertEquals(instant.millis, parser.parseMillis("2024-W20-5T10:30:15.25+02:00"))
        // Ordinal day 138 of 2024 is 31 + 29 + 31 + 30 + 17, so 17 May, at midnight.
        assertEquals(instant.withTimeAtStartOfDay().millis, parser.parseMillis("2024-138"))
        // The basic form drops the separators and the millis.
        assertEquals("20240517T083015Z", IsoFormatters.basicDateTimeNoMillis.e().formatter.print(instant))
    }

    @Test
    fun charSequenceDelegateParsesAnyCharSequence() {
        val state = SearchState(0L, ISOChronology.getInstanceUTC(), Locale.ROOT)
        val delegate = CharSequenceDelegate(FormatParser(ParserElement.of(IsoFormatters.dateElementParser.b)))
        // find returns the position after the match, 10 for the ten-character date, and leaves "
        // rest" unread; the state then gives that day's midnight.
        assertEquals(10, delegate.find(state, StringBuilder("2024-05-17 rest"), 0))
        assertEquals(instant.withTimeAtStartOfDay().millis, state.computeMillis())
    }

    @Test
    fun zeroIsMaxFieldShowsZeroAsItsMaximum() {
        // Reads a raw hour 0 as 24; setting 24 stores hour 0, and 0 itself is out of range.
        val clockHour = ZeroIsMaxField(DurationFieldType(ISOChronology.getInstanceUTC().hourOfDay()),
            DateTimeFieldType(org.joda.time.DateTimeFieldType.clockhourOfDay()))
        val midnight = instant.withTime(0, 30, 0, 0).millis
        assertEquals(24, clockHour.get(midnight))
        assertEquals(8, clockHour.get(instant.millis))
        // Setting 24 on 05:30 gives 00:30 on the same day, keeping the minutes.
        assertEquals(midnight, clockHour.set(24, instant.withTime(5, 30, 0, 0).millis))
        assertTrue(runCatching { clockHour.set(0, midnight) }.exceptionOrNull() is IllegalFieldValueException)
    }

    @Test
    fun timeZoneRoundTripsThroughTheSerializer() {
        val zone = TimeZoneCompanion.of("Europe/Berlin")
        val text = Json.encodeToString(TimeZoneSerializer.INSTANCE, zone)
        // The zone is written as its id string.
        assertEquals("\"Europe/Berlin\"", text)
        assertEquals(zone, Json.decodeFromString(TimeZoneSerializer.INSTANCE, text))
    }

    @Test
    fun formatPiecesParseTheirFields() {
        // The constant match is case-sensitive, so lowercase t fails and the error carries the
        // expected text.
        assertNull(ValueMatcher("T").a(null, "2024T08", 4, 5))
        assertEquals("T", (ValueMatcher("T").a(null, "2024t08", 4, 5) as WrongConstantError).expected)

        val fields = HashMap<String, Any?>()
        // The setter uses putIfAbsent, so a second, different fraction is not stored and the error
        // reports the value already held.
        val fraction = ValueMatcher(AssignableField { target, value -> (target as HashMap<String, Any?>).putIfAbsent("fraction", value) }, "fraction")
        assertNull(fraction.a(fields, "15.407Z", 3, 6))
        // The digits 407 between 3 and 6 give the value with its digit count, 3.
        assertEquals(DecimalFraction(407, 3), fields["fraction"])
        assertEquals(DecimalFraction(407, 3), (fraction.a(fields, "15.5Z", 3, 4) as ConflictingValueError).conflicting)
        // Ten digits and no digits both fail, each with its own DigitCountError kind.
        assertEquals(3, (fraction.a(fields, "15.1234567890", 3, 13) as DigitCountError).kind)
        assertEquals(2, (fraction.a(fields, "15.", 3, 3) as DigitCountError).kind)
    }

    @Test
    fun indentingAndTrimmingText() {
        // The blank first and last lines go, then the common four-space indent, so b keeps two
        // spaces.
        assertEquals("a\n  b", StringIndentation.trimIndent("\n    a\n      b\n"))
        // Each line drops up to its margin bar; a line without one stays as it is.
        assertEquals("a\nb\n  c", StringIndentation.trimMargin("  |a\n  |b\n  c"))
        // The common two-space indent is removed, and a blank line still gets the prefix.
        assertEquals("> a\n> \n>   b", StringIndentation.replaceIndent("  a\n\n    b", "> "))
    }
}
