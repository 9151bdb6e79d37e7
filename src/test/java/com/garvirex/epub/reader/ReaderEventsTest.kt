/*
 * Robolectric tests that import the manifesto from a freshly started server into the app's
 * library, open it in ReaderActivity and check how the reader reacts to events: the stored cover's
 * size, bookmark toasts, an external link's view intent, the outline fragment and the highlights
 * list. Each test waits with waitUntil for shown text or state, because the reader loads pages and
 * handles events asynchronously.
 */
package com.garvirex.epub.reader

import android.content.Intent
import android.graphics.BitmapFactory
import android.text.Spanned
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lanvevel.marxist.android.R
import org.lanvevel.marxist.android.waitUntil
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.WordPressStandIn
import unnamed.MainApplication
import unnamed.Navigator
import unnamed.OutlineEvent
import unnamed.ReaderViewModel
import unnamed.TabConstants

/** CoroutineTask's reader kinds: the bookmark toasts (2), the cover (4), the highlights' list (9), the outline and a link (15). */
@RunWith(RobolectricTestRunner::class)
class ReaderEventsTest {
    /**
     * JUnit builds one instance per test, so each test gets its own server, and stop shuts it down
     * after that test.
     */
    private val standIn = WordPressStandIn().start()
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @After
    fun stop() = standIn.stop()

    private fun import() = importManifesto(standIn)

    /**
     * Every test starts from a rendered first page, found by its opening words.
     */
    private fun open(): ReaderActivity {
        return openReader(import()).also { reader ->
            waitUntil(reader) { texts -> texts.any { "A spectre" in it } }
        }
    }

    /**
     * For one activity, ViewModelProvider hands back the same ReaderViewModel on every call, so
     * calls through model all act on one instance.
     */
    private val ReaderActivity.model get() = ViewModelProvider(this)[ReaderViewModel::class.java]

    private val ReaderActivity.locator get() = readerFragment.navigator.currentLocator.value

    @Test
    fun importStoresTheCoverScaled() {
        import()
        // The import must write exactly one file under covers; single fails the test if there are
        // none or several.
        val cover = File(app.filesDir, "covers").listFiles()!!.single()
        val bitmap = BitmapFactory.decodeFile(cover.path)
        assertEquals(listOf(120, 200), listOf(bitmap.width, bitmap.height))
    }

    @Test
    fun addingABookmarkToastsAddedThenExists() {
        val reader = open()
        // The bookmark is inserted twice at the same locator: the first toast must say it was
        // added, and the second, seen once shownToastCount reaches 2, must say it already exists.
        runBlocking { reader.model.insertBookmark(reader.locator) }
        waitUntil(reader) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(reader.getString(R.string.bookmark_added), ShadowToast.getTextOfLatestToast())
        runBlocking { reader.model.insertBookmark(reader.locator) }
        waitUntil(reader) { ShadowToast.shownToastCount() == 2 }
        assertEquals(reader.getString(R.string.bookmark_exists), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anExternalLinkOpensAView() {
        val reader = open()
        val text = ((reader.readerFragment.navigator.requireView() as ViewGroup).getChildAt(0) as TextView).text as Spanned
        // Clicks the page's only https link span as a user's tap would; single fails if the page
        // has no such link or more than one.
        text.getSpans(0, text.length, Navigator.LinkSpan::class.java).single { it.href.startsWith("https:") }.onClick(reader.readerFragment.requireView())
        // The intent is checked with peekNextStartedActivity until one is there, then taken with
        // nextStartedActivity.
        val started = waitUntil(reader) { shadowOf(reader).peekNextStartedActivity() != null }.let { shadowOf(reader).nextStartedActivity }
        assertEquals(listOf(Intent.ACTION_VIEW, "https://www.marxists.org/"), listOf(started.action, started.dataString))
    }

    @Test
    fun theOutlineOpensOverTheHiddenReader() {
        val reader = open()
        // OutlineEvent goes straight into the model's event channel, with no menu involved, and
        // the reader must add the outline fragment under that tag and hide the reader fragment.
        reader.model.eventChannel.channel.trySend(OutlineEvent)
        waitUntil(reader) { reader.supportFragmentManager.findFragmentByTag("outline") is TabConstants }
        assertTrue(reader.readerFragment.isHidden)
    }

    @Test
    fun aHighlightIsListedWithItsNote() {
        val reader = open()
        // The highlight's locator is the current one with the quote as its highlighted text and
        // haunting as its note; the outline's second tab must list them on two lines.
        runBlocking { reader.model.addHighlight(reader.locator.copy(text = reader.locator.text.copy(highlight = "A spectre")), 0, "haunting") }
        // barMenu first makes the system bars visible so the action menu can be found;
        // performIdentifierAction returns true only if the toc item was handled.
        assertTrue(reader.barMenu().performIdentifierAction(R.id.toc, 0))
        waitUntil(reader) { "Highlights" in it }
        reader.requireViewById<TabLayout>(R.id.outline_tabs).getTabAt(1)!!.select()
        waitUntil(reader) { "A spectre\nhaunting" in it }
    }
}
