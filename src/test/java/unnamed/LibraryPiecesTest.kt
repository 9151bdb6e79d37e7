/*
 * Exercises small library pieces one at a time under Robolectric: an EXIF byte stream's byte
 * order, skipping and position, an entry iterator over an IndexedMap, chained IterableSource
 * sequences, token classes that print and reset, and a BaseSavedState subclass written to a Parcel
 * and read back. Each test builds its own inputs, so the tests share no state and can run in any
 * order.
 */
package unnamed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.EOFException
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {
    @Test
    fun exifStreamReadsBothByteOrdersSkipsAndCountsItsPosition() {
        val stream = ExifInputStream(byteArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9))
        // Bytes 0 and 1 read as 0x0001, so the stream starts in big-endian order.
        assertEquals(1, stream.readShort().toInt())
        stream.byteOrder = ByteOrder.LITTLE_ENDIAN
        // After the switch, bytes 2 to 5 come out reversed as 0x05040302, so the new order applies
        // to reads made after it.
        assertEquals(0x05040302, stream.readInt())
        stream.skipFully(2)
        // Position counts every consumed byte: 2 read, 4 read and 2 skipped give 8.
        assertEquals(8, stream.position)
        assertEquals(0x0908, stream.readUnsignedShort())
        // Bytes 8 and 9 were the last ones and have been read, so skipping even one more byte
        // fails with EOFException.
        assertThrows(EOFException::class.java) { stream.skipFully(1) }
    }

    @Test
    fun entryIteratorSetsValuesRemovesAndRefusesRetainedEntries() {
        val map = IndexedMap().apply { put("a", 1); put("b", 2); put("c", 3) }
        val iterator = ContainerEntryIterator(map)
        // There is no current entry before the first next(), so reading key is refused.
        assertThrows(UnsupportedOperationException::class.java) { iterator.key }
        iterator.next()
        assertEquals(1, iterator.setValue(10))
        iterator.next()
        iterator.remove()
        // A second remove() with no next() in between is refused.
        assertThrows(IllegalStateException::class.java) { iterator.remove() }
        assertEquals("c=3", iterator.next().toString())
        assertFalse(iterator.hasNext())
        // The removal takes out b, and a keeps the value set through the iterator.
        assertEquals(listOf("a" to 10, "c" to 3), (0 until map.size()).map { map.keyAt(it) to map.valueAt(it) })
    }

    @Test
    fun sequencesGenerateTransformAndSort() {
        // Starts at 1, and the function returns null once a value reaches 4, so the sequence is 1
        // to 2 to 3 to 4 and then ends.
        val generated = IterableSource(Supplier { 1 }, object : Function {
            override fun invoke(p: Any?): Any? = (p as Int).takeIf { it < 4 }?.plus(1)
        })
        val tenfold = IterableSource(generated, object : Transform {
            override fun invoke(p: Any?): Any = (p as Int) * 10
        }, 0)
        // The comparator returns b - a, so values sort from largest to smallest.
        val sorted = IterableSource(tenfold, Comparator<Any?> { a, b -> (b as Int) - (a as Int) }, 2)
        assertEquals(listOf(1, 2, 3, 4), generated.iterator().asSequence().toList())
        assertEquals(listOf(10, 20, 30, 40), tenfold.iterator().asSequence().toList())
        assertEquals(listOf(40, 30, 20, 10), sorted.iterator().asSequence().toList())
    }

    @Test
    fun tokensPrintAsTagsAndResetTheirBounds() {
        val tag = ClosingTag(2, TokenContext()).apply { name = "p" }
        assertEquals("</p>", tag.toString())
        val eof = ResetState().apply { start = 3; end = 9 }
        eof.reset()
        // reset() puts both bounds back to -1 and leaves the printed text empty.
        assertEquals(listOf(-1, -1, ""), listOf(eof.start, eof.end, eof.toString()))
    }

    @Test
    fun savedStateRoundTripsThroughAParcel() {
        val inner = Bundle().apply { putString("scroll", "12") }
        val parcel = Parcel.obtain()
        Saved(inner).writeToParcel(parcel, 0)
        // Both states go into one parcel one after the other, so they must be read back in the
        // same order.
        Saved(BaseSavedState.EMPTY_STATE).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals("12", (Saved(parcel, javaClass.classLoader).superState as Bundle).getString("scroll"))
        // The empty state comes back as the very same instance.
        assertSame(BaseSavedState.EMPTY_STATE, Saved(parcel, javaClass.classLoader).superState)
        parcel.recycle()
        // A null super state is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { Saved(null) }
    }

    private class Saved : BaseSavedState {
        constructor(superState: Parcelable?) : super(superState)
        constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader)
    }
}
