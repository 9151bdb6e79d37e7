package unnamed

import org.joda.time.DateTimeFieldType
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatterBuilder
import org.joda.time.format.DateTimeParser
import org.joda.time.format.DateTimeParserBucket
import org.joda.time.format.DateTimePrinter

/** Joda-Time's DateTimeFormatterBuilder under the names that IsoFormatters calls. */
open class br2(@JvmField val kind: Int) : DateTimeFormatterBuilder() {
    /** As a Custom Tabs intent (CustomTabsIntentBuilder): its intent (k) and start options (l). */
    @JvmField var k: Any? = null
    @JvmField var l: Any? = null

    fun v(literal: Char) { appendLiteral(literal) }
    fun x(literal: String) { appendLiteral(literal) }
    fun b(formatter: JodaFormatter) { append(formatter.formatter) }
    fun z(parser: ParserElement) { appendOptional(parser) }
    fun l(parsers: Array<ParserElement?>) { append(null, parsers) }
    fun m(printer: DateTimePrinter?, parser: ParserElement) { append(printer, arrayOf<DateTimeParser?>(parser)) }
    fun r(field: DateTimeFieldType, minDigits: Int, maxDigits: Int) { appendDecimal(field, minDigits, maxDigits) }
    fun t(field: DateTimeFieldType, digits: Int) { appendFixedDecimal(field, digits) }
    fun A(field: DateTimeFieldType, minDigits: Int, maxDigits: Int) { appendSignedDecimal(field, minDigits, maxDigits) }
    fun u(field: DateTimeFieldType, minDigits: Int, maxDigits: Int) { appendFraction(field, minDigits, maxDigits) }
    fun o(offset: ZoneOffsetElement) {
        appendTimeZoneOffset(offset.zeroPrintText, offset.zeroParseText, offset.showSeparators, 2, offset.maxFields)
    }
    fun r0(): JodaFormatter = JodaFormatter(toFormatter())
    fun s0(): ParserElement = ParserElement(toParser())
}

/** A Joda-Time DateTimeFormatter with its parser as b; e() is the same formatter in UTC. */
class JodaFormatter(@JvmField val formatter: DateTimeFormatter) {
    @JvmField val b: DateTimeParser? = formatter.parser
    fun e(): JodaFormatter = JodaFormatter(formatter.withZoneUTC())
}

/** Joda-Time's field types under the names that IsoFormatters reads. */
object FieldType {
    @JvmField val YEAR: DateTimeFieldType = DateTimeFieldType.year()
    @JvmField val WEEKYEAR: DateTimeFieldType = DateTimeFieldType.weekyear()
    @JvmField val MONTH_OF_YEAR: DateTimeFieldType = DateTimeFieldType.monthOfYear()
    @JvmField val DAY_OF_MONTH: DateTimeFieldType = DateTimeFieldType.dayOfMonth()
    @JvmField val DAY_OF_YEAR: DateTimeFieldType = DateTimeFieldType.dayOfYear()
    @JvmField val DAY_OF_WEEK: DateTimeFieldType = DateTimeFieldType.dayOfWeek()
    @JvmField val WEEK_OF_WEEKYEAR: DateTimeFieldType = DateTimeFieldType.weekOfWeekyear()
    @JvmField val HOUR_OF_DAY: DateTimeFieldType = DateTimeFieldType.hourOfDay()
    @JvmField val MINUTE_OF_HOUR: DateTimeFieldType = DateTimeFieldType.minuteOfHour()
    @JvmField val SECOND_OF_MINUTE: DateTimeFieldType = DateTimeFieldType.secondOfMinute()
    @JvmField val SECOND_OF_DAY: DateTimeFieldType = DateTimeFieldType.secondOfDay()
    @JvmField val MINUTE_OF_DAY: DateTimeFieldType = DateTimeFieldType.minuteOfDay()
}

/** A time zone offset element: "Z" for zero, hours with up to maxFields fields (hours, minutes, ...). */
class ZoneOffsetElement(
    @JvmField val maxFields: Int,
    @JvmField val zeroPrintText: String,
    @JvmField val zeroParseText: String,
    @JvmField val showSeparators: Boolean,
)

/** A Joda-Time parser; getCount and find are the names that FormatParser's users call. */
class ParserElement(@JvmField val parser: DateTimeParser) : DateTimeParser by parser {
    fun getCount(): Int = parser.estimateParsedLength()
    fun find(state: SearchState, text: String, position: Int): Int = parser.parseInto(state, text, position)

    companion object {
        @JvmStatic fun of(parser: Any?): ParserElement = parser as? ParserElement ?: ParserElement(parser as DateTimeParser)
    }
}

/** A parser that reads Strings, as matcher. */
class FormatParser(@JvmField val matcher: ParserElement)

/** A parser over any CharSequence (Joda-Time's internal parser). */
interface CharSequenceSearcher {
    fun getCount(): Int
    fun find(state: SearchState, text: CharSequence, position: Int): Int
}

/** The fields that a parse has read so far (Joda-Time's DateTimeParserBucket). */
class SearchState(instantLocal: Long, chronology: org.joda.time.Chronology, locale: java.util.Locale?) :
    DateTimeParserBucket(instantLocal, chronology, locale)
