/*
 * Robolectric tests that open the imported manifesto and check two flows. Choosing the table of
 * contents from the reader's menu, then a link in the outline, must move the reader to that
 * chapter and remove the outline. Toggling one highlight through HighlightsViewModel must set,
 * then clear, both its activation and the model's selected highlight.
 */
package com.garvirex.epub.reader

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.lanvevel.marxist.android.R
import org.lanvevel.marxist.android.waitUntil
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import standin.WordPressStandIn
import unnamed.HighlightsLoaded
import unnamed.HighlightsViewModel
import unnamed.ReaderMenuHandler
import unnamed.ReaderViewModel

/** SwitchTask's reader kinds in the reader over the manifesto: the outline's link result, the highlight toggle. */
@RunWith(RobolectricTestRunner::class)
class ReaderSwitchTest {
    private val standIn = WordPressStandIn().start()

    @After
    fun stop() = standIn.stop()

    private fun open(): ReaderActivity {
        return openReader(importManifesto(standIn)).also { reader ->
            waitUntil(reader) { texts -> texts.any { "A spectre" in it } }
        }
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text exactly;
     * it returns null when none matches, so the caller's !! fails the test.
     */
    private fun View.find(text: String): View? =
        if (this is TextView && this.text == text) this else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(text) } }

    @Test
    fun theMenusOutlineListsTheContentsInItsTabAndALinkMovesTheReaderThereAndClosesTheOutline() {
        val reader = open()
        // A ReaderMenuHandler over the reader fragment is given a RoboMenuItem for toc, so the
        // outline opens without going through the action bar.
        ReaderMenuHandler(reader.readerFragment, 0).onMenuItemSelected(RoboMenuItem(R.id.toc))
        waitUntil(reader) { "Contents" in it && "Modern Industry" in it }
        reader.supportFragmentManager.findFragmentByTag("outline")!!.requireView().find("Modern Industry")!!.performClick()
        waitUntil(reader) { texts -> texts.any { "world market" in it } }
        // The locator must name bourgeois.xhtml with the single fragment industry, and the outline
        // fragment must be gone.
        assertEquals(listOf("bourgeois.xhtml", "industry"), reader.readerFragment.navigator.currentLocator.value.let { listOf(it.href.toString(), it.locations.fragments.single()) })
        assertNull(reader.supportFragmentManager.findFragmentByTag("outline"))
    }

    @Test
    fun togglingAHighlightMakesItActiveAndTheReadersSelectedOneAndTogglingAgainUndoesBoth() {
        val reader = open()
        val model = ViewModelProvider(reader)[ReaderViewModel::class.java]
        // A HighlightsViewModel is built directly over the reader's model, and its state must
        // reach HighlightsLoaded before any toggle.
        val highlights = HighlightsViewModel(model)
        waitUntil(reader) { highlights.state.getValue() is HighlightsLoaded }
        // Highlight 7 is toggled twice. The first toggle makes it the only activation and the
        // model's selected highlight, compared as 7L because that value is a Long. The second
        // toggle clears both.
        highlights.toggle(7)
        waitUntil(reader) { model.selectedHighlight.value == 7L }
        assertEquals(setOf(7), (highlights.state.getValue() as HighlightsLoaded).activations)
        highlights.toggle(7)
        waitUntil(reader) { model.selectedHighlight.value == null }
        assertEquals(emptySet<Int>(), (highlights.state.getValue() as HighlightsLoaded).activations)
    }
}
