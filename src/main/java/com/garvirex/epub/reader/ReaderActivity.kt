package com.garvirex.epub.reader

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.lanvevel.marxist.android.R
import unnamed.INTENT_URI_KEY
import unnamed.licenceRefusal
import unnamed.NavViewModel
import unnamed.ReaderApplication
import unnamed.ReaderNavigator
import unnamed.SearchViewModel
import unnamed.hj3
import unnamed.xp3

/**
 * Hosts the reader: opens the book of the reader's library named by the intent's "bookId" and shows it in
 * activity_container, at its start or, for an INTENT_URI_KEY of book://bookId/href, at that resource.
 */
class ReaderActivity : FragmentActivity() {
    /** Builds the reader's view models. */
    override val defaultViewModelProviderFactory = viewModelFactory {
        initializer { NavViewModel() }
        initializer { SearchViewModel() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reader)
        val library = (application as ReaderApplication).eBookReaderRepository
        lifecycleScope.launch {
            val at = intent.getStringExtra(INTENT_URI_KEY)?.let(Uri::parse)
            val id = at?.authority?.toLong() ?: intent.getLongExtra("bookId", -1)
            val book = library.database.bookDao().getBook(id) ?: return@launch finish()
            val refusal = (application as ReaderApplication).readium.licenceRefusal(File(book.href), this@ReaderActivity)
            if (refusal != null) return@launch AlertDialog.Builder(this@ReaderActivity).setMessage(refusal).setOnDismissListener { finish() }.show().let {}
            val publication = withContext(Dispatchers.IO) { xp3.open(File(book.href)) }
            val models = ViewModelProvider(this@ReaderActivity)
            models[NavViewModel::class.java].state = publication
            models[SearchViewModel::class.java].also { it.publication = publication; it.bookId = id }
            val navigator = ReaderNavigator().also { it.publication = publication }
            supportFragmentManager.beginTransaction().replace(R.id.activity_container, navigator, "navigator").commitNow()
            at?.path?.let { navigator.goTo(publication.f(hj3(it.removePrefix("/"), null, null, emptyList()))) }
        }
    }
}
