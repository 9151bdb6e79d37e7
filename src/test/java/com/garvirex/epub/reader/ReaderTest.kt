package com.garvirex.epub.reader

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import java.io.File
import java.net.URL
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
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
import unnamed.MainApplication
import unnamed.OpenedBook
import unnamed.ReaderNavigator

/** The reader over the manifesto that the stand-in serves, added to the reader's library. */
@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    private val standIn = WordPressStandIn().start()

    @After
    fun stop() = standIn.stop()

    private fun open(): ReaderActivity {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val file = File(app.filesDir, "manifesto.epub").apply { writeBytes(URL(standIn.url.substringBefore("wp-json") + "books/manifesto.epub").readBytes()) }
        val book = runBlocking { suspendCoroutineUninterceptedOrReturn { app.eBookReaderRepository.addBook(file, it) } } as OpenedBook
        val intent = Intent(app, ReaderActivity::class.java).putExtra("bookId", book.bookId)
        return Robolectric.buildActivity(ReaderActivity::class.java, intent).setup().get()
    }

    private fun ReaderActivity.navigator() = supportFragmentManager.findFragmentByTag("navigator") as ReaderNavigator

    @Test
    fun outlineListsNestedLinksAndGoingToOneMovesTheReader() {
        val reader = open()
        waitUntil(reader) { texts -> texts.any { "A spectre" in it } }
        val outline = LinksFragment().apply { arguments = Bundle().apply { putParcelableArrayList("links", ArrayList(reader.navigator().publication.o)) } }
        reader.supportFragmentManager.beginTransaction().add(R.id.activity_container, outline).addToBackStack(null).commit()
        val rows = waitUntil(reader) { "Modern Industry" in it }
        assertEquals(listOf("Preamble", "I. Bourgeois and Proletarians", "Modern Industry"), rows.filter { it.isNotBlank() && "\n" !in it })
        val row = outline.requireView().let { it as ViewGroup }.children.first { (it as TextView).text == "Modern Industry" }
        assertTrue(row.paddingStart > outline.requireView().let { it as ViewGroup }.getChildAt(1).paddingStart)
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
