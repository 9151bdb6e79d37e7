/*
 * Checks MainActivity's feed, post detail, saving, search, help and bookshelf through the
 * screen-text helpers, with a fresh WordPressStandIn for each test that is stopped afterwards.
 * start() puts its url into api.base.url before building the activity. Most tests start the
 * WordPressStandIn only after the activity exists, so the screen begins in its loading state and
 * the synced data arrives later; the error test starts and stops it before building. The book
 * tests use the Books tab's Download and Import actions, then inspect the library database and the
 * intent started for the reader.
 */
package org.lanvevel.marxist.android

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.garvirex.epub.reader.ReaderActivity
import kotlinx.coroutines.runBlocking
import standin.WordPressStandIn
import unnamed.MainApplication

/** The start's screen against the WordPress stand-in: the feed, a post, saving, search and help. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val standIn = WordPressStandIn()

    private fun start(): MainActivity {
        System.setProperty("api.base.url", standIn.url)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stop() = standIn.stop()

    @Test
    fun feedGoesFromLoadingToTheSyncedPosts() {
        val activity = start()
        // Checked before the WordPressStandIn is started, so nothing can have loaded yet.
        assertTrue(screenText(activity).toString(), "Loading…" in screenText(activity))
        standIn.start()
        val texts = waitFor(activity, "Reading Capital")
        // Once loading ends, the feed shows both titles and a count text of 3 posts.
        assertTrue(texts.toString(), "May Day" in texts && "3 posts" in texts && "Loading…" !in texts)
    }

    @Test
    fun feedShowsTheErrorWhenLoadingFails() {
        standIn.start().stop()
        // waitFor fails after 20 s unless the error text appears, and the feed must then show no
        // post.
        assertFalse("May Day" in waitFor(start(), "Could not load the posts."))
    }

    @Test
    fun postOpensInDetail() {
        val activity = start().also { standIn.start() }
        // waitFor returns every text on screen, so first picks the exact title; click then taps
        // that node's nearest clickable ancestor.
        click(activity, waitFor(activity, "Reading Capital").first { it == "Reading Capital" })
        assertTrue("Mar 14" in waitFor(activity, "The wealth of societies appears as an immense collection of commodities."))
    }

    @Test
    fun savingListsThePostAndUnsavingRemovesIt() {
        val activity = start().also { standIn.start() }
        // Saving flips the action from Save to Unsave, and the Saved tab lists the post until it
        // is unsaved; after that the tab shows its empty text.
        click(activity, waitFor(activity, "May Day").first { it == "May Day" })
        click(activity, waitFor(activity, "Save").first { it == "Save" })
        waitFor(activity, "Unsave")
        click(activity, "Saved")
        click(activity, waitFor(activity, "May Day").first { it == "May Day" })
        click(activity, waitFor(activity, "Unsave").first { it == "Unsave" })
        waitFor(activity, "Save")
        click(activity, "Saved")
        assertFalse("May Day" in waitFor(activity, "No saved posts."))
    }

    @Test
    fun searchFindsAPostByAWordOfItsBody() {
        val activity = start().also { standIn.start() }
        waitFor(activity, "May Day")
        click(activity, "Search")
        type(activity, "commodities")
        // Filtering to the two feed titles makes other texts on screen irrelevant: only Reading
        // Capital may match the body word.
        assertEquals(listOf("Reading Capital"), waitFor(activity, "Reading Capital").filter { it.endsWith("Capital") || it == "May Day" })
        // type sets the field's whole text through SetText, so the new query replaces commodities.
        type(activity, "zzyzx")
        waitFor(activity, "No posts found.")
    }

    @Test
    fun helpSheetOpensForTheFeed() {
        val activity = start()
        click(activity, "Help")
        val texts = screenText(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("The feed", "Read a post", "Save a post", "Search", "Refresh")))
    }

    private fun downloadTheManifesto(activity: MainActivity) {
        click(activity, "Books")
        waitFor(activity, "The Communist Manifesto")
        click(activity, "Download")
        waitFor(activity, "Import")
    }

    @Test
    fun bookshelfShowsADownloadedBookAsDownloaded() {
        downloadTheManifesto(start().also { standIn.start() })
        // A second activity in the same application must see the download stored by the first one.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(again, "Books")
        val texts = waitFor(again, "Downloaded")
        // The two texts right after the book's title are its status and its action.
        assertEquals(listOf("Downloaded", "Import"), texts.dropWhile { it != "The Communist Manifesto" }.subList(1, 3))
        // A book that was not downloaded keeps its Not downloaded status, which is the text after
        // its title.
        assertEquals("Not downloaded", texts[texts.indexOf("Wage Labour and Capital") + 1])
    }

    @Test
    fun importedBookOpensInTheReaderAtItsStartAndTheLibraryHasItsTitle() {
        val activity = start().also { standIn.start() }
        downloadTheManifesto(activity)
        click(activity, "Import")
        waitFor(activity, "The Communist Manifesto is in the library.")
        val library = (activity.application as MainApplication).eBookReaderRepository.database.bookDao()
        // The imported book is looked up by id 1, and !! fails the test if it is absent.
        val book = runBlocking { library.getBook(1) }!!
        assertEquals(listOf("The Communist Manifesto", "Karl Marx and Frederick Engels"), listOf(book.title, book.author))
        val started = shadowOf(activity).nextStartedActivity
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, started).setup().get()
        // The reader must show the opening line and none of the later text, so it opens at the
        // book's start.
        assertTrue(waitUntil(reader) { it.any { "A spectre is haunting Europe" in it } }.none { "history of class struggles" in it })
        // Tapped again, the action opens the same library book rather than a new copy.
        click(activity, "Import")
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitUntil(activity) { shadowOf(activity).peekNextStartedActivity() != null }
        // The defaults differ, -1 and -2, so a missing bookId on either intent makes the
        // comparison fail.
        assertEquals(started.getLongExtra("bookId", -1), shadowOf(activity).nextStartedActivity.getLongExtra("bookId", -2))
        // Counts the rows through the Room open helper; a count of 1 means the second Import added
        // no copy.
        assertEquals(1, (activity.application as MainApplication).eBookReaderRepository.database.openHelper.readableDatabase.query("SELECT COUNT(*) FROM books").use { it.moveToFirst(); it.getInt(0) })
    }
}
