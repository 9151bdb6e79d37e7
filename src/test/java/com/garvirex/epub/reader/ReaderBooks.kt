package com.garvirex.epub.reader

import android.content.Intent
import android.os.Looper
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionMenuView
import java.io.File
import java.net.URL
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

/** The reader's action bar menu, as a user sees it once the system shows its bars again (a swipe from the screen's edge). */
fun ReaderActivity.barMenu(): Menu {
    val decor = window.decorView
    decor.dispatchWindowSystemUiVisiblityChanged(decor.systemUiVisibility and (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION).inv())
    shadowOf(Looper.getMainLooper()).idle()
    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    return views(decor).filterIsInstance<ActionMenuView>().single().menu
}
