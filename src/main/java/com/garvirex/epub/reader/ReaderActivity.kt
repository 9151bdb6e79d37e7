/*
 * Opens one book of the reader's library and shows it. onCreate finds the book id in one of two
 * places: the authority of an INTENT_URI_KEY URI, or else the "bookId" extra. It then loads the
 * book's row and checks its licence. After that it opens the publication off the main thread,
 * hands it to the view models and adds the reader fragment. The view-model factory reads
 * publication and bookId, so ReaderViewModel can only be made after the coroutine has set both.
 * That is why the fragment, which asks for it while it is created, is only added at the end.
 */
package com.garvirex.epub.reader

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.lanvevel.marxist.android.R
import unnamed.AbstractReaderFragment
import unnamed.AndroidTtsEngineProvider
import unnamed.BaseUrlSource
import unnamed.ConnectionSettings
import unnamed.CoroutineTask
import unnamed.INTENT_URI_KEY
import unnamed.LayoutKind
import unnamed.licenceRefusal
import unnamed.NavViewModel
import unnamed.Navigation
import unnamed.NavigationState
import unnamed.NavigatorConfig
import unnamed.NoteDao
import unnamed.PreferenceDefaults
import unnamed.PublicationBundle
import unnamed.ReaderApplication
import unnamed.ReaderPreferences
import unnamed.ReaderStore
import unnamed.ReaderViewModel
import unnamed.SearchViewModel
import unnamed.SessionManager
import unnamed.SessionStore
import unnamed.Storage
import unnamed.TaskHub
import unnamed.TtsConfig
import unnamed.TtsServiceInitializer
import unnamed.UnaryFunction
import unnamed.UrlResolver
import unnamed.PublicationLink
import unnamed.receive
import unnamed.EpubPublication

/**
 * Hosts the reader: opens the book of the reader's library named by the intent's "bookId" and shows it in
 * activity_container, at its start or, for an INTENT_URI_KEY of book://bookId/href, at that resource.
 */
class ReaderActivity : AppCompatActivity() {
    /**
     * Set only inside onCreate's coroutine. The factory's third initializer reads it, so asking
     * for ReaderViewModel before then throws for an uninitialized lateinit.
     */
    private lateinit var publication: EpubPublication
    /**
     * Also the getLongExtra default, so -1 reaches getBook when the intent has neither the URI nor
     * the extra.
     */
    private var bookId = -1L

    /** The navigator's configuration, which the reader fragment sets up before the reader's view model is made. */
    val navigatorConfig = NavigatorConfig()

    /** The reader fragment shown. */
    lateinit var readerFragment: AbstractReaderFragment

    /** Builds the reader's view models. */
    override val defaultViewModelProviderFactory = viewModelFactory {
        // NavViewModel and SearchViewModel start empty; onCreate gives them the publication once
        // it is open.
        initializer { NavViewModel() }
        initializer { SearchViewModel() }
        initializer {
            // Notes go through the same database as the book rows, wrapped for this book by
            // Storage with bookId.
            val notes = NoteDao((application as ReaderApplication).eBookReaderRepository.database)
            ReaderViewModel(application, Navigation(NavigationState(ReaderPreferences())), PublicationBundle(publication, navigatorConfig), ReaderPreferences(),
                LayoutKind.REFLOWABLE, Storage(ReaderStore(notes), bookId), PreferenceDefaults(), UrlResolver(BaseUrlSource(null)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be in place before the coroutine commits into activity_container.
        setContentView(R.layout.activity_reader)
        val library = (application as ReaderApplication).eBookReaderRepository
        lifecycleScope.launch {
            val at = intent.getStringExtra(INTENT_URI_KEY)?.let(Uri::parse)
            bookId = at?.authority?.toLong() ?: intent.getLongExtra("bookId", -1)
            // With no row for the id the activity closes and nothing else runs.
            val book = library.database.bookDao().getBook(bookId) ?: return@launch finish()
            val refusal = (application as ReaderApplication).readium.licenceRefusal(File(book.href), this@ReaderActivity)
            // Dismissing the message closes the activity. The trailing let {} makes the expression
            // Unit for the return.
            if (refusal != null) return@launch AlertDialog.Builder(this@ReaderActivity).setMessage(refusal).setOnDismissListener { finish() }.show().let {}
            // Opening the file runs on the IO dispatcher; the coroutine resumes on the main thread
            // afterwards.
            publication = withContext(Dispatchers.IO) { EpubPublication.open(File(book.href)) }
            // This provider uses defaultViewModelProviderFactory above, now that publication is
            // set.
            val models = ViewModelProvider(this@ReaderActivity)
            models[NavViewModel::class.java].state = publication
            models[SearchViewModel::class.java].also { it.publication = publication; it.bookId = bookId }
            // The reader's requests (outline, DRM, external links) are CoroutineTask kind 15's.
            models[ReaderViewModel::class.java].eventChannel.receive(this@ReaderActivity, CoroutineTask(15, null, this@ReaderActivity))
            // Read-aloud over Android's TTS engine, which the menu's read-aloud item starts.
            models[ReaderViewModel::class.java].tts = SessionManager(lifecycleScope, 5000, TaskHub(application, publication,
                AndroidTtsEngineProvider(TtsServiceInitializer(application, TtsConfig(), { _, _ -> null })), object : UnaryFunction {
                    override fun invoke(language: Any?) = null
                }, 0), SessionStore(lifecycleScope), ConnectionSettings())
            // readerFragment is assigned before the commit so the outline result listener can
            // reach it.
            val reader = EpubReaderFragment().also { readerFragment = it }
            // commitNow adds the fragment synchronously, so go on the next line acts on an added
            // fragment.
            supportFragmentManager.beginTransaction().replace(R.id.activity_container, reader, "reader").commitNow()
            // The leading slash is dropped, giving the href "text/ch1.xhtml". With no path the
            // reader stays at the book's start.
            at?.path?.let { reader.go(publication.f(PublicationLink(it.removePrefix("/"), null, null, emptyList()))) }
        }
    }

    /**
     * Registered in the constructor so it is in place before any restored fragment delivers a
     * result. readerFragment must be set by the time one arrives.
     */
    init {
        // An outline link's locator (fragment result "s74"): the reader goes there and the outline closes.
        supportFragmentManager.setFragmentResultListener("s74", this) { _, result ->
            readerFragment.go(androidx.core.os.BundleCompat.getParcelable(result, "locator", unnamed.Locator::class.java)!!)
            // Popping the back stack removes the outline that sent the result.
            supportFragmentManager.popBackStack()
        }
    }
}
