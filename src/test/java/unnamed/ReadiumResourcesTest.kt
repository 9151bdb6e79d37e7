/*
 * Tests byte access and text extraction through ResourceHandlerChain. BookProvider, registered
 * with Robolectric, answers every query with one fixed display name, reports a fixed EPUB type and
 * opens the same cache file for every URI. The first test reads byte ranges, the size and metadata
 * of a content URI. The second reads overlapping and out-of-range spans through ByteChunkFlow. The
 * third walks PageIterator forwards and back over an XHTML file. book.bin must be written before
 * the provider opens it.
 */
package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A document provider serving one book file, as a file picker's provider would. */
class BookProvider : ContentProvider() {
    /**
     * Returning true marks the provider as loaded.
     */
    override fun onCreate() = true

    /**
     * The projection, selection and sort are ignored, and the one row is read back as the title
     * property.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("capital.epub")) }

    override fun getType(uri: Uri) = "application/epub+zip"

    /**
     * context is only set once Robolectric attaches the provider, and the file must already exist,
     * so the test writes book.bin before registering.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, "book.bin"), ParcelFileDescriptor.MODE_READ_ONLY)

    /**
     * Inserting, deleting and updating throw, since the tests only read.
     */
    override fun insert(uri: Uri, values: ContentValues?) = throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = throw UnsupportedOperationException()

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = throw UnsupportedOperationException()
}

@RunWith(RobolectricTestRunner::class)
class ReadiumResourcesTest {
    @get:Rule val folder = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    private val resources = ResourceHandlerChain(context.contentResolver, WebClient())
    /**
     * Each byte holds its own index, wrapped by toByte above 127 (200 becomes -56), so every slice
     * has distinct content.
     */
    private val bytes = ByteArray(300) { it.toByte() }

    private fun open(uri: Uri) = runBlocking { resources.handle(AbsoluteResourceUrl(uri)).getOrNull() as ByteSource }

    /**
     * A null range reads the whole content.
     */
    private fun ByteSource.read(range: LongRange?) = runBlocking { (readSpan(range) as Success).value as ByteArray }

    @Test
    fun aContentUriReadsItsBytesSizeAndNameThroughTheResolver() = runBlocking {
        File(context.cacheDir, "book.bin").writeBytes(bytes)
        // The authority must match the one in the URI opened next, or the resolver finds no
        // provider.
        Robolectric.setupContentProvider(BookProvider::class.java, "org.lanvevel.books")
        val resource = open(Uri.parse("content://org.lanvevel.books/1"))

        // Ranges are inclusive: 10..19 is ten bytes, the same slice as copyOfRange(10, 20), whose
        // end is exclusive.
        assertArrayEquals(bytes.copyOfRange(10, 20), resource.read(10L..19L))
        // An earlier range is read after a later one to show that reads do not depend on the
        // previous position.
        assertArrayEquals(bytes.copyOfRange(5, 8), resource.read(5L..7L))
        assertArrayEquals(bytes, resource.read(null))
        assertEquals(300L, (resource.getSize() as Success).value)
        val properties = (resource.fetchMetadata() as Success).value as PropertyMap
        assertEquals("capital.epub", properties["title"])
        assertEquals("application/epub+zip", properties["mediaType"])
    }

    @Test
    fun aFileReadsAByteRangeThroughTheTailCache() = runBlocking {
        val file = folder.newFile().apply { writeBytes(bytes) }
        val resource = ByteChunkFlow(open(Uri.fromFile(file)))

        assertArrayEquals(bytes.copyOfRange(0, 200), resource.read(0L..199L))
        // This span overlaps the first read by 50 bytes (150 to 199) and extends 60 bytes past it.
        assertArrayEquals(bytes.copyOfRange(150, 260), resource.read(150L..259L))
        // The end lies past the 300-byte size, so the read is clipped to bytes 250 to 299, 50 in
        // all.
        assertArrayEquals(bytes.copyOfRange(250, 300), resource.read(250L..400L))
        // A range wholly below zero gives an empty array rather than a failure.
        assertEquals(0, resource.read(-5L..-1L).size)
    }

    @Test
    fun theHtmlIteratorYieldsAResourcesTextElementsInOrder() = runBlocking {
        // The em text joins its paragraph, the div contributes only its nested paragraph, and
        // &amp; must be decoded to &.
        val html = "<html><body><h1>Capital</h1><p>Chapter <em>one</em>:</p><div><p>The commodity &amp; money</p></div></body></html>"
        val file = folder.newFile("chapter.xhtml").apply { writeText(html) }
        val iterator = PageIterator(open(Uri.fromFile(file)), DefaultPageFetcher(), Locator(AbsoluteResourceUrl(Uri.fromFile(file)), MediaType.HTML))

        // next() before any goNext() throws, as there is no current element yet.
        assertThrows(IllegalStateException::class.java) { iterator.next() }
        // generateSequence stops at the first null, so the list holds every element in document
        // order.
        val texts = generateSequence { runBlocking { iterator.goNext() } }.map { it.text }.toList()
        assertEquals(listOf("Capital", "Chapter one:", "The commodity & money"), texts)
        // goNext returning null did not move the position past the last element, so the first step
        // back gives the element before it; the last goPrevious returns null at the start.
        assertEquals("Chapter one:", iterator.goPrevious()?.text)
        assertEquals("Capital", iterator.goPrevious()?.text)
        assertNull(iterator.goPrevious())
    }
}
