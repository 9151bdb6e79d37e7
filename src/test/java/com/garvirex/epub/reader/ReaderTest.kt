/*
 * Robolectric tests of the reader over the imported manifesto, driven as a user would drive it:
 * the help on first open, highlights and notes from the selection menu, footnote popups, a nested
 * outline and search. Text is selected on the page's TextView with Selection, and menu choices go
 * straight to the fragment's actionModeCallback together with a do-nothing ActionMode. Tests wait
 * on shown texts with waitUntil, or on any value with waitUntilShown, which idles the main looper
 * between tries.
 */
package com.garvirex.epub.reader

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lanvevel.marxist.android.R
import org.lanvevel.marxist.android.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import unnamed.SearchFragment
import unnamed.SearchViewModel
import standin.WordPressStandIn
import unnamed.LinksFragment
import android.graphics.Color
import android.os.Looper
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.ActionMode
import android.view.View
import android.widget.EditText
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.Decoration
import unnamed.Navigator
import unnamed.ReaderFragment

/** The reader over the manifesto that the stand-in serves, added to the reader's library. */
@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    /**
     * Each test gets its own server, stopped after it. Each call to open imports the book again
     * before opening it.
     */
    private val standIn = WordPressStandIn().start()

    @After
    fun stop() = standIn.stop()

    private fun open() = openReader(importManifesto(standIn))

    private fun ReaderActivity.navigator() = readerFragment.navigator

    /**
     * The page's text is the TextView at child 0 of the navigator's view; select and the span
     * lookups read and mark that text.
     */
    private fun ReaderActivity.text() = (navigator().requireView() as ViewGroup).getChildAt(0) as TextView

    /** Selects the text's first quote, as a reader's long press would. */
    private fun ReaderActivity.select(quote: String) = text().text.toString().indexOf(quote).let { Selection.setSelection(text().text as Spannable, it, it + quote.length) }

    /** Chooses the item of the selection menu. */
    private fun ReaderActivity.choose(id: Int) = (readerFragment as ReaderFragment).actionModeCallback.value.onActionItemClicked(SelectionMode(), RoboMenuItem(id))

    /**
     * Every setter does nothing and every getter returns null; an instance is needed only as the
     * mode argument of onActionItemClicked.
     */
    private class SelectionMode : ActionMode() {
        override fun setTitle(title: CharSequence?) = Unit
        override fun setTitle(resId: Int) = Unit
        override fun setSubtitle(subtitle: CharSequence?) = Unit
        override fun setSubtitle(resId: Int) = Unit
        override fun setCustomView(view: View?) = Unit
        override fun invalidate() = Unit
        override fun finish() = Unit
        override fun getMenu() = null
        override fun getTitle() = null
        override fun getSubtitle() = null
        override fun getCustomView() = null
        override fun getMenuInflater() = null
    }

    @Test
    fun theHelpShowsOnTheFirstOpenOnly() {
        // The first open must add the ReaderHelp fragment. A second open, made after a second
        // import, must not add it.
        val reader = open()
        waitUntil(reader) { texts -> texts.any { "A spectre" in it } }
        assertNotNull(reader.readerFragment.childFragmentManager.findFragmentByTag("ReaderHelp"))
        val again = open()
        waitUntil(again) { texts -> texts.any { "A spectre" in it } }
        assertNull(again.readerFragment.childFragmentManager.findFragmentByTag("ReaderHelp"))
    }

    @Test
    fun aColourOnASelectionHighlightsItAsADecorationAndANoteIsWrittenOnAnother() {
        val reader = open()
        waitUntil(reader) { texts -> texts.any { "A spectre" in it } }
        // Selecting a quote and choosing yellow must add one decoration to the highlights group,
        // coloured rgb(249, 239, 125), and draw one BackgroundColorSpan over exactly that quote.
        reader.select("spectre of communism")
        assertTrue(reader.choose(R.id.yellow))
        val model = reader.readerFragment.model
        waitUntil(reader) { reader.navigator().decorations["highlights"].orEmpty().isNotEmpty() }
        val highlight = reader.navigator().decorations.getValue("highlights").single()
        assertEquals(listOf("spectre of communism", Decoration.Highlight(Color.rgb(249, 239, 125))), listOf(highlight.locator.text.highlight, highlight.style))
        val span = (reader.text().text as Spanned).let { text -> text.getSpans(0, text.length, BackgroundColorSpan::class.java).single().let { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)) } }
        assertEquals("spectre of communism", span.toString())
        reader.select("haunting Europe")
        // The note item opens a dialog that shows the selected text. After a note is typed and
        // positive is pressed, the book's stored notes must number two: the yellow highlight with
        // an empty note, and the new one, whose colour is among the fragment's highlightColors.
        reader.choose(R.id.note)
        val dialog = waitUntilShown { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        assertEquals("haunting Europe", dialog.findViewById<TextView>(R.id.select_text)!!.text.toString())
        dialog.findViewById<EditText>(R.id.note)!!.setText("Marx and Engels")
        dialog.findViewById<View>(R.id.positive)!!.performClick()
        // Each try reads the notes flow's first emission afresh and goes on waiting until it holds
        // two entries.
        val notes = waitUntilShown { runBlocking { model.storage.store.notes.highlights(model.storage.bookId).first() }.takeIf { it.size == 2 } }
        assertEquals(listOf("", "Marx and Engels"), notes.map { it.text })
        assertTrue(notes[1].color in (reader.readerFragment as ReaderFragment).highlightColors.values)
    }

    @Test
    fun aFootnoteLinkShowsTheFootnoteInAPopupAndStaysPut() {
        val reader = open()
        waitUntil(reader) { texts -> texts.any { "A spectre" in it } }
        val text = reader.text().text as Spanned
        // Clicking the #n1 link must show a popup with the footnote's text while the locator stays
        // on text.xhtml, so the reader does not move.
        text.getSpans(0, text.length, Navigator.LinkSpan::class.java).single { it.href == "#n1" }.onClick(reader.text())
        val popup = waitUntilShown { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }
        assertEquals("In German, in February 1848.", popup.contentView.findViewById<TextView>(R.id.footnote)!!.text.toString())
        assertEquals("text.xhtml", reader.navigator().currentLocator.value.href.toString())
    }

    /**
     * Tries value every 10 ms for up to 20 seconds, idling the main looper before each try so that
     * posted work runs first. It returns the first non-null result, or fails with Not shown once
     * the time is up.
     */
    private fun <T : Any> waitUntilShown(value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "Not shown" }
            Thread.sleep(10)
        }
    }

    @Test
    fun outlineListsNestedLinksAndGoingToOneMovesTheReader() {
        val reader = open()
        waitUntil(reader) { texts -> texts.any { "A spectre" in it } }
        // LinksFragment is opened directly, with the publication's o links as its links argument,
        // in the activity container and on the back stack.
        val outline = LinksFragment().apply { arguments = Bundle().apply { putParcelableArrayList("links", ArrayList(reader.navigator().publication.o)) } }
        reader.supportFragmentManager.beginTransaction().add(R.id.activity_container, outline).addToBackStack(null).commit()
        val rows = waitUntil(reader) { "Modern Industry" in it }
        // Only non-blank single-line rows are compared. The nested Modern Industry row must be
        // indented more than the row at child 1.
        assertEquals(listOf("Preamble", "I. Bourgeois and Proletarians", "Modern Industry"), rows.filter { it.isNotBlank() && "\n" !in it })
        val row = outline.requireView().let { it as ViewGroup }.children.first { (it as TextView).text == "Modern Industry" }
        assertTrue(row.paddingStart > outline.requireView().let { it as ViewGroup }.getChildAt(1).paddingStart)
        // The click moves the locator at once, which is asserted before any wait, and only then
        // does the chapter's text appear.
        row.performClick()
        assertEquals(listOf("bourgeois.xhtml", "industry"), reader.navigator().currentLocator.value.let { listOf(it.href.toString(), it.locations.fragments.single()) })
        waitUntil(reader) { texts -> texts.any { "world market" in it } }
    }

    @Test
    fun searchListsResultsInReadingOrderOrNoneAndAResultOpensTheBookAtIt() {
        val reader = open()
        waitUntil(reader) { texts -> texts.any { "A spectre" in it } }
        val search = ViewModelProvider(reader)[SearchViewModel::class.java]
        val results = SearchFragment().also { reader.supportFragmentManager.beginTransaction().add(R.id.activity_container, it).commitNow() }
        // A search for an absent word must show No result. A search for industry must list two
        // results in reading order, by their first lines. Clicking the second result starts a
        // ReaderActivity, built here from the started intent, that opens at bourgeois.xhtml.
        search.search("zzyzx")
        waitUntil(reader) { "No result" in it }
        search.search("industry")
        val list = results.requireView().findViewById<RecyclerView>(R.id.search_recyclerView)!!
        waitUntil(reader) { list.childCount == 2 && "No result" !in it }
        assertEquals(listOf("Preamble", "I. Bourgeois and Proletarians"), list.children.map { (it as TextView).text.lines().first() }.toList())
        list.getChildAt(1).performClick()
        val opened = Robolectric.buildActivity(ReaderActivity::class.java, shadowOf(reader).nextStartedActivity).setup().get()
        waitUntil(opened) { texts -> texts.any { "world market" in it } }
        assertEquals("bourgeois.xhtml", opened.navigator().currentLocator.value.href.toString())
    }
}
