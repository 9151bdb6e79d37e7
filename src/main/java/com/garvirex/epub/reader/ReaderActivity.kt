package com.garvirex.epub.reader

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
import unnamed.NavViewModel
import unnamed.ReaderApplication
import unnamed.ReaderNavigator
import unnamed.xp3

/** Hosts the reader: opens the book of the reader's library named by the intent's "bookId" and shows it in activity_container. */
class ReaderActivity : FragmentActivity() {
    /** Builds the reader's view models. */
    override val defaultViewModelProviderFactory = viewModelFactory { initializer { NavViewModel() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reader)
        val library = (application as ReaderApplication).eBookReaderRepository
        lifecycleScope.launch {
            val book = library.database.bookDao().getBook(intent.getLongExtra("bookId", -1)) ?: return@launch finish()
            val publication = withContext(Dispatchers.IO) { xp3.open(File(book.href)) }
            ViewModelProvider(this@ReaderActivity)[NavViewModel::class.java].state = publication
            val navigator = ReaderNavigator().also { it.publication = publication }
            supportFragmentManager.beginTransaction().replace(R.id.activity_container, navigator, "navigator").commitNow()
        }
    }
}
