/*
 * Checks format sniffing through ChainedFilter. A ZIP container holding a publication.json with a
 * W3C publication context resolves to LPF, and one holding any other entry keeps the ZIP format.
 * JSON text read from temporary files resolves to an OPDS feed, publication or authentication
 * document, a W3C manifest, or plain JSON. sniffContent starts from a format with no
 * specifications, the default media type and no extension, so only the bytes decide.
 */
package unnamed

import android.net.Uri
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReadiumFormatsTest {
    /**
     * Each test gets a fresh folder that is deleted afterwards, so every newFile is a distinct,
     * empty file.
     */
    @get:Rule val folder = TemporaryFolder()

    private val resources = ResourceHandlerChain(RuntimeEnvironment.getApplication().contentResolver, WebClient())
    private val sniffer = ChainedFilter()

    /** The format of a file without hints, from its bytes as the default sniffers read them. */
    private fun sniffContent(text: String): MediaTypeSet = runBlocking {
        val file = folder.newFile().apply { writeText(text) }
        // A null from getOrNull, or a resource that is not a ByteSource, fails this cast and so
        // fails the test.
        val resource = resources.handle(AbsoluteResourceUrl(Uri.fromFile(file))).getOrNull() as ByteSource
        (sniffer.resolveSuspendWith(MediaTypeSet(emptySet(), MediaType.DEFAULT, ""), resource) as Success).value as MediaTypeSet
    }

    private fun zip(name: String, text: String): File = folder.newFile().apply {
        // Closing the stream through use finishes the archive by writing its central directory,
        // without which ZipContainer could not list the entry.
        ZipOutputStream(outputStream()).use { out ->
            out.putNextEntry(ZipEntry(name))
            out.write(text.toByteArray())
        }
    }

    @Test
    fun lpfOpdsFeedAndW3cManifestAreRecognisedAndPlainJsonIsNot() = runBlocking {
        // This format comes from the zip extension hint alone and is the starting format for both
        // container checks below; the !! fails the test if no sniffer knows the extension.
        val zipFormat = (sniffer.resolve(SniffContext(fileExtensions = listOf("zip"))))!!
        val lpf = zip("publication.json", """{"@context": ["https://schema.org", "https://www.w3.org/ns/pub-context"]}""")
        assertEquals(LpfSniffer.LPF_TYPE, (sniffer.resolveSuspend(zipFormat, ZipContainer(lpf)) as Success).value)
        val other = zip("chapter.txt", "text")
        // With no publication.json in the archive, the starting format must come back unchanged.
        assertEquals(zipFormat, (sniffer.resolveSuspend(zipFormat, ZipContainer(other)) as Success).value)

        // The feed has a metadata object, a self link typed as OPDS and a publications array.
        val feed = """{"metadata": {"title": "Books"}, "links": [{"rel": "self", "href": "/opds", "type": "application/opds+json"}], "publications": []}"""
        assertEquals(OpdsSniffer.opdsType, sniffContent(feed))

        val wpub = """{"@context": ["https://schema.org", "https://www.w3.org/ns/wp-context"], "name": "Capital"}"""
        // Only the media type is compared, not the specifications.
        assertEquals(MediaType.W3C_WPUB_MANIFEST, sniffContent(wpub).mediaType)

        // With no metadata object and no OPDS keys, the content is only known to parse as a JSON
        // object, so the result carries the JSON specification alone.
        val plain = sniffContent("""{"title": "Capital", "volume": 1}""")
        assertEquals(setOf(FormatSpec.JSON), plain.specifications)
        assertEquals(MediaType.JSON, plain.mediaType)
    }

    @Test
    fun opdsMediaTypesAndAcquisitionLinksGiveTheirDocumentsAndAnAuthenticationDocumentItsKeys() = runBlocking {
        // Here the media type hint alone decides, with no content read.
        assertEquals(OpdsSniffer.authenticationType, sniffer.resolve(SniffContext(mediaTypes = listOf("application/vnd.opds.authentication.v1.0+json"))))
        val publication = """{"metadata": {"title": "Capital"}, "links": [{"rel": "http://opds-spec.org/acquisition/open-access", "href": "/c.epub"}]}"""
        assertEquals(OpdsSniffer.publicationType, sniffContent(publication))
        // The authentication document has id, title and authentication keys but no metadata
        // object.
        assertEquals(OpdsSniffer.authenticationType, sniffContent("""{"id": "a", "title": "Library", "authentication": []}"""))
    }
}
