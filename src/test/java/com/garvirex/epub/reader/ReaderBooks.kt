package com.garvirex.epub.reader

import android.content.Intent
import java.io.File
import java.net.URL
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import standin.WordPressStandIn
import unnamed.MainApplication
import unnamed.OpenedBook

/** Imports the manifesto that the stand-in serves into the reader's library, as the bookshelf does. */
fun importManifesto(standIn: WordPressStandIn): OpenedBook {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    val file = File(app.filesDir, "manifesto.epub").apply { writeBytes(URL(standIn.url.substringBefore("wp-json") + "books/manifesto.epub").readBytes()) }
    return runBlocking { suspendCoroutineUninterceptedOrReturn { app.eBookReaderRepository.addBook(file, it) } } as OpenedBook
}

/** Opens a book of the reader's library in ReaderActivity. */
fun openReader(book: OpenedBook): ReaderActivity =
    Robolectric.buildActivity(ReaderActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ReaderActivity::class.java).putExtra("bookId", book.bookId)).setup().get()
