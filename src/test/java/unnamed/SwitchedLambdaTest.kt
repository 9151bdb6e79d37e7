/*
 * Checks UtcOffsetFormats.ISO (colons, Z for zero, lowercase z accepted when parsing) and
 * ISO_BASIC (no separators) on kotlinx-datetime offsets.
 */
package unnamed

import kotlinx.datetime.UtcOffset
import org.junit.Assert.assertEquals
import org.junit.Test

class SwitchedLambdaTest {
    @Test
    fun utcOffsetFormatsWriteZForZeroAndParseTheirOwnTextAndLowerZ() {
        // All parts are negative, as a negative offset requires.
        val offset = UtcOffset(hours = -5, minutes = -30, seconds = -15)
        assertEquals("-05:30:15", UtcOffsetFormats.ISO.format(offset))
        // Zero seconds are left out, but minutes are kept.
        assertEquals("+02:00", UtcOffsetFormats.ISO.format(UtcOffset(hours = 2)))
        assertEquals("Z", UtcOffsetFormats.ISO.format(UtcOffset.ZERO))
        assertEquals(offset, UtcOffsetFormats.ISO.parse("-05:30:15"))
        assertEquals(UtcOffset.ZERO, UtcOffsetFormats.ISO.parse("z"))
        assertEquals("-053015", UtcOffsetFormats.ISO_BASIC.format(offset))
        // In basic form, zero minutes are left out too.
        assertEquals("+02", UtcOffsetFormats.ISO_BASIC.format(UtcOffset(hours = 2)))
        assertEquals(UtcOffset(hours = 2, minutes = 30), UtcOffsetFormats.ISO_BASIC.parse("+0230"))
    }
}
