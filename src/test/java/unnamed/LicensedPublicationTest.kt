/*
 * Tests LCP-protected EPUBs: reading the licence stored at META-INF/license.lcpl in a temporary
 * ZIP and writing a new one over it, the reader activity showing a licence server's refusal in a
 * dialog, licence retrieval rejecting a licence without a signature value, and the renew and
 * return buttons reporting a refusal in a toast. licence builds the licence JSON, epub packs it
 * into a ZIP with a mimetype entry and one text file, container wraps such a file to read and
 * write its licence entry, and service wires the licence service to one shared repository and one
 * shared network object.
 */
package unnamed

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.garvirex.epub.reader.ReaderActivity
import org.lanvevel.marxist.android.R
import org.readium.r2.lcp.persistence.LcpDatabase
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LicensedPublicationTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Href of the status link, which the refusal tests look for inside the messages shown to the
     * user.
     */
    private val status = "https://lcp.example/status/book-1"

    /**
     * Builds a licence with the given id whose links include a status link with the
     * status-document type; signature = false drops only the signature's value and keeps its
     * algorithm and certificate.
     */
    private fun licence(id: String, signature: Boolean = true) = JSONObject(
        """{"provider":"https://lcp.example","id":"$id","issued":"2024-05-01T10:00:00Z",
        "encryption":{"profile":"http://readium.org/lcp/basic-profile"},"rights":{"end":"2024-06-01T10:00:00Z"},
        "links":[{"rel":"hint","href":"https://lcp.example/hint"},{"rel":"publication","href":"https://lcp.example/book.epub"},
        {"rel":"status","href":"$status","type":"application/vnd.readium.license.status.v1.0+json"}]}"""
    ).apply { put("signature", JSONObject(mapOf("algorithm" to "ecdsa", "certificate" to "c") + if (signature) mapOf("value" to "v") else emptyMap())) }

    /** A protected EPUB: its text and its licence in META-INF/license.lcpl. */
    private fun epub(licence: JSONObject) = File.createTempFile("book", ".epub").apply {
        // use closes the ZIP stream, so the file is complete before any test opens it.
        ZipOutputStream(outputStream()).use { zip ->
            for ((name, text) in listOf("mimetype" to "application/epub+zip", "OEBPS/text.xhtml" to "<html/>", "META-INF/license.lcpl" to licence.toString())) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
            }
        }
    }

    /**
     * Each call wraps the file anew, which lets a test check a write by reading through a separate
     * container.
     */
    private fun container(file: File) =
        UriZipWriter(app, SourceSpec(ZipContainer(file), UriHolder(Uri.fromFile(file))), EntryName("META-INF/license.lcpl"))

    private fun service(): jh3 {
        // These overrides throw NotImplementedError if they are ever called, so the service built
        // here must not reach them.
        val database = object : LcpDatabase() {
            override fun c(map: LinkedHashMap<KClass<*>, Any>): List<Any> = TODO()
            override fun d(): InvalidationTracker = TODO()
            override fun e(): RoomOpenDelegate = TODO()
            override fun h(): Set<KClass<*>> = TODO()
            override fun i(): LinkedHashMap<KClass<*>, List<KClass<*>>> = TODO()
        }
        val repository = ea1(database.r())
        val network = xr3(16)
        // The same repository and network objects are passed to several collaborators, so they all
        // share that state.
        return jh3(repository, CrlService(network, app), TaskHub(repository, network, app), network, yq4(repository), app, AssetRetriever(app.contentResolver, DefaultHttpClient(29)))
    }

    @Test
    fun licenceInTheBookReadsBackAndIsWrittenBack() {
        val file = epub(licence("book-1"))
        val container = container(file)
        val licence = LicenseDocument(container.read())
        assertEquals("book-1", licence.id)
        assertEquals("https://lcp.example", licence.provider)
        assertEquals("http://readium.org/lcp/basic-profile", licence.encryption.profile)
        // Finds the link by rel and type, and licence() gives the status link the status-document
        // type.
        assertEquals(status, licence.links.firstWithType("status", ContentType.STATUS_DOCUMENT)!!.href)
        container.write(LicenseDocument(licence("book-2")))
        assertEquals("book-2", LicenseDocument(container(file).read()).id)
        // Writing the new licence keeps the book's other entries in the ZIP.
        assertNotNull(ZipFile(file).use { it.getEntry("OEBPS/text.xhtml") })
    }

    @Test
    fun openingTheBookIsRefusedByTheLicenceServerAndTheReaderShowsWhy() {
        val library = (app as ReaderApplication).eBookReaderRepository
        // The book row stores the temporary EPUB's path, and its generated id is handed to the
        // reader as the bookId extra.
        val id = runBlocking { library.database.bookDao().insertBook(EpubBook(null, "book-1", "Book", null, epub(licence("book-1")).path, null, 0)) }
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, Intent(app, ReaderActivity::class.java).putExtra("bookId", id)).setup().get()
        val end = System.currentTimeMillis() + 20_000
        // Keeps idling the main looper for up to 20 seconds until a dialog appears, because the
        // licence check does not end within setup().
        while (ShadowAlertDialog.getLatestDialog() == null && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper().also { Thread.sleep(10) }
        val message = shadowOf(ShadowAlertDialog.getLatestDialog() as AlertDialog).message.toString()
        assertTrue(message, message.contains("refused the request (GET $status)"))
        // No reader fragment is added once opening the book fails.
        assertEquals(null, reader.supportFragmentManager.findFragmentByTag("reader"))
    }

    @Test
    fun licenceWithoutSignatureIsRejectedBeforeTheServer() {
        val error = assertThrows(LicenseException::class.java) {
            // This licence differs from the others only in the missing signature value.
            runBlocking { service().retrieveLicense(container(epub(licence("book-1", signature = false))), d63(3), false) }
        }
        // The check is by identity, so the error must be the INVALID_SIGNATURE constant itself.
        assertSame(ParseError.INVALID_SIGNATURE, error.error)
    }

    @Test
    fun renewAndReturnReportTheRefusal() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = DateStatusFragment(LicenseModel(LicenseDocument(licence("book-1")), xr3(16)))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // The date text is captured before the clicks to show that a refused renew or return
        // leaves it unchanged.
        val date = screen.binding().dateText.text.toString()
        for (button in listOf(R.id.renewButton, R.id.returnButton)) {
            // Resetting first means each button's own toast is checked, not the one left by the
            // previous button.
            ShadowToast.reset()
            screen.requireView().findViewById<Button>(button)!!.performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("refused the request (GET $status)"))
        }
        assertEquals(date, screen.binding().dateText.text.toString())
    }
}
