/*
 * Checks that the default kotlinx.serialization Json decodes the book catalogue. Each book's five
 * fields fill a BookDTO. A book without epub, or a body without books, throws
 * SerializationException, and an empty books array decodes to an empty list.
 */
package org.lanvevel.marxist.network.model

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class BooksResponseDTOTest {
    @Test
    fun decodesACatalogue() {
        val books = Json.decodeFromString<BooksResponseDTO>(
            """{"books":[{"title":"Capital","date":"1867","bookid":"capital","image":"c.png","epub":"c.epub"}]}"""
        ).books
        assertEquals(listOf(BookDTO("Capital", "1867", "capital", "c.png", "c.epub")), books)
    }

    @Test
    fun failsOnAMissingKeyAndAcceptsAnEmptyBooksArray() {
        assertThrows(SerializationException::class.java) {
            Json.decodeFromString<BooksResponseDTO>("""{"books":[{"title":"Capital","date":"1867","bookid":"c","image":"i"}]}""")
        }
        assertThrows(SerializationException::class.java) { Json.decodeFromString<BooksResponseDTO>("{}") }
        assertEquals(emptyList<BookDTO>(), Json.decodeFromString<BooksResponseDTO>("""{"books":[]}""").books)
    }
}
