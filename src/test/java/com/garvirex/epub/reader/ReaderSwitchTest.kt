package com.garvirex.epub.reader

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import java.io.File
import java.net.URL
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.lanvevel.marxist.android.R
import org.lanvevel.marxist.android.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.WordPressStandIn
import unnamed.HighlightsLoaded
import unnamed.HighlightsViewModel
import unnamed.MainApplication
import unnamed.OpenedBook
import unnamed.ReaderViewModel
import unnamed.TabConstants

/** SwitchTask's reader kinds in the reader over the manifesto: the outline's link result, the highlight toggle. */
@RunWith(RobolectricTestRunner::class)
class ReaderSwitchTest {
    private val standIn = WordPressStandIn().start()

    @After
    fun stop() = standIn.stop()

    private fun open(): ReaderActivity {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val file = File(app.filesDir, "manifesto.epub").apply { writeBytes(URL(standIn.url.substringBefore("wp-json") + "books/manifesto.epub").readBytes()) }
        val book = runBlocking { suspendCoroutineUninterceptedOrReturn { app.eBookReaderRepository.addBook(file, it) } } as OpenedBook
        val intent = Intent(app, ReaderActivity::class.java).putExtra("bookId", book.bookId)
        return Robolectric.buildActivity(ReaderActivity::class.java, intent).setup().get().also { reader ->
            waitUntil(reader) { texts -> texts.any { "A spectre" in it } }
        }
    }

    private fun View.find(text: String): View? =
        if (this is TextView && this.text == text) this else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(text) } }

    @Test
    fun outlineTabListsTheContentsAndALinkMovesTheReaderThereAndClosesTheOutline() {
        val reader = open()
        val outline = TabConstants()
        reader.supportFragmentManager.beginTransaction().add(R.id.activity_container, outline, "outline").addToBackStack(null).commit()
        waitUntil(reader) { "Contents" in it && "Modern Industry" in it }
        outline.requireView().find("Modern Industry")!!.performClick()
        waitUntil(reader) { texts -> texts.any { "world market" in it } }
        assertEquals(listOf("bourgeois.xhtml", "industry"), reader.readerFragment.navigator.currentLocator.value.let { listOf(it.href.toString(), it.locations.fragments.single()) })
        assertNull(reader.supportFragmentManager.findFragmentByTag("outline"))
    }

    @Test
    fun togglingAHighlightMakesItActiveAndTheReadersSelectedOneAndTogglingAgainUndoesBoth() {
        val reader = open()
        val model = ViewModelProvider(reader)[ReaderViewModel::class.java]
        val highlights = HighlightsViewModel(model)
        waitUntil(reader) { highlights.state.getValue() is HighlightsLoaded }
        highlights.toggle(7)
        waitUntil(reader) { model.selectedHighlight.value == 7L }
        assertEquals(setOf(7), (highlights.state.getValue() as HighlightsLoaded).activations)
        highlights.toggle(7)
        waitUntil(reader) { model.selectedHighlight.value == null }
        assertEquals(emptySet<Int>(), (highlights.state.getValue() as HighlightsLoaded).activations)
    }
}
