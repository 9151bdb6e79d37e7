/*
 * Searches a manifesto EPUB fetched from the server that WordPressStandIn starts. It checks that a
 * word found in two chapters comes back in reading order with its highlighted text, chapter titles
 * and progression, and that an unknown word gives no result.
 */
package unnamed

import java.io.File
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.WordPressStandIn

/** The in-book search over the manifesto that the stand-in serves. */
@RunWith(RobolectricTestRunner::class)
class PublicationSearchTest {
    private fun engine(query: String): PublicationSearchEngine {
        val standIn = WordPressStandIn().start()
        // The download URL is the server's base, the part before wp-json, plus the book path;
        // writing the bytes to disk lets the server stop before the search runs.
        val file = File.createTempFile("manifesto", ".epub").apply { writeBytes(URL(standIn.url.substringBefore("wp-json") + "books/manifesto.epub").readBytes()) }
        standIn.stop()
        val publication = EpubPublication.open(file)
        return PublicationSearchEngine(StringSearchService(publication, 10), publication, publication, query, null, Locale.ENGLISH)
    }

    @Test
    fun aWordInTwoChaptersIsFoundInBothInReadingOrder() = runBlocking {
        val search = engine("industry")
        // Each call returns one collection of matches, and a null value once the search is done,
        // which ends generateSequence.
        val found = generateSequence { runBlocking { (search.findNextMatch() as Success).value as LocatorCollection? } }.toList()
        val matches = found.flatMap { it.locators }.map { it as Locator }
        assertEquals(listOf("text.xhtml", "bourgeois.xhtml"), matches.map { it.href.toString() })
        assertEquals(listOf("Industry", "industry"), matches.map { it.text.highlight })
        assertEquals(listOf("Preamble", "I. Bourgeois and Proletarians"), matches.map { it.title })
        assertTrue(matches[1].text.let { it.before + it.highlight + it.after }.contains("Modern industry has established"))
        assertTrue(matches[1].locations.totalProgression!! in 0.5..1.0)
    }

    @Test
    fun anUnknownWordFindsNothing() = runBlocking {
        assertNull((engine("zzyzx").findNextMatch() as Success).value)
    }
}
