package unnamed

import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ProfileInstallerHelperTest {
    private val helper = ProfileInstallerHelper(0)

    /** A source of the given bytes, or one whose read fails. */
    private class Source(private val bytes: ByteArray?) : KeyedSource {
        override val delegate = AbsoluteResourceUrl(Uri.parse("file:///books/a.epub"))
        override fun close() = Unit
        override suspend fun getSize() = Success(bytes?.size?.toLong())
        override suspend fun fetchMetadata() = Success(null)
        override suspend fun readSpan(range: LongRange?) = if (bytes != null) Success(bytes) else Failure(IoError(IOException("gone")))
    }

    private fun zip(vararg names: String) = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip -> names.forEach { zip.putNextEntry(ZipEntry(it)); zip.write(it.toByteArray()) } }
    }.toByteArray()

    private val zipFormat = MediaTypeSet(setOf(FormatSpec.ZIP, FormatSpec.EPUB), parseMediaType("application/epub+zip")!!, "epub")

    /** Opening a ZIP: its entries with the source's URL; a format that is no ZIP fails before reading; a failed read keeps its error. */
    @Test
    fun opensZipArchives() = runBlocking {
        val opened = helper.exportDocument(zipFormat, Source(zip("mimetype", "OEBPS/text.xhtml"))) as Success
        val data = opened.value as ExportedData
        assertEquals(setOf("mimetype", "OEBPS/text.xhtml"), data.entries.keys)
        assertEquals("file:///books/a.epub", data.sourceKey!!.uri.toString())
        val pdf = MediaTypeSet(setOf(FormatSpec.PDF), parseMediaType("application/pdf")!!, "pdf")
        assertTrue((helper.exportDocument(pdf, Source(null)) as Failure).error is UnsupportedFormatError)
        val failed = (helper.readDocument(Source(null)) as Failure).error as ReadFailure
        assertTrue(failed.cause is IoError)
        assertTrue((helper.readDocument(Source("plain".toByteArray())) as Failure).error is ReadFailure)
    }

    /** TTS preferences to JSON and back. */
    @Test
    fun ttsPreferencesRoundTrip() {
        val preferences = TtsSettings(language = "de", speed = 1.5)
        assertEquals(preferences, helper.deserialize(helper.serialize(preferences)))
    }

    /** A search match's text from JSON; null JSON gives no parts. */
    @Test
    fun spotlightFromJson() {
        assertEquals(SpotlightText("Workers of ", "all", " countries"), ProfileInstallerHelper.parseSpotlight("""{"before":"Workers of ","highlight":"all","after":" countries"}"""))
        assertEquals(SpotlightText(null, null, null), ProfileInstallerHelper.parseSpotlight(null))
    }

    /** Profile install results: errors (6 to 8) log with their throwable, the others as debug lines. */
    @Test
    fun profileResultsAreLogged() {
        val error = IOException("disk")
        helper.onResultReceived(7, error)
        helper.onResultReceived(1, null)
        val logs = ShadowLog.getLogsForTag("ProfileInstaller")
        assertEquals(listOf("RESULT_IO_EXCEPTION", "RESULT_INSTALL_SUCCESS"), logs.map { it.msg })
        assertTrue(logs[0].throwable === error)
        assertNull(logs[1].throwable)
    }
}
