package unnamed

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// The in-book search's results (SearchFragment) and what they are made of.

/** The extra that names where the reader opens: book://bookId/href?progression=… */
const val INTENT_URI_KEY = "uri"

/** A search result: its locator and the uri that opens the reader at it. */
class SearchResult(@JvmField val locator: Locator, @JvmField val uri: Uri)

/** The reader's search: the results of the last query (results; noResults null before any), and its error messages. */
class SearchViewModel : ViewModel() {
    lateinit var publication: EpubPublication
    var bookId = 0L
    val results = MutableStateFlow(emptyList<SearchResult>())
    val noResults = MutableStateFlow<List<SearchResult>?>(null)
    val messages = MutableLiveData<String?>()

    /** Searches the publication for the query, resource after resource. */
    fun search(query: String) = ViewModelScopes.of(this).launch {
        val engine = PublicationSearchEngine(StringSearchService(publication, 20), publication, publication, query, null, Locale.getDefault())
        val found = ArrayList<SearchResult>()
        while (true) {
            when (val next = engine.findNextMatch()) {
                is Success -> (next.value as LocatorCollection?)?.locators?.forEach { found += result(it as Locator) } ?: break
                is Failure -> break.also { messages.value = (next.error as? SearchEngineError)?.message ?: next.error.toString() }
            }
        }
        results.value = found
        noResults.value = found
    }

    private fun result(locator: Locator) = SearchResult(locator, Uri.Builder().scheme("book").authority(bookId.toString()).path(locator.href.toString())
        .appendQueryParameter("progression", locator.locations.progression.toString()).build())
}

/** The view binding of fragment_search. */
class FragmentSearchBinding(val root: ConstraintLayout, val noResultLabel: TextView, val searchRecyclerView: RecyclerView)

/** Tells search results apart by their uri (kind 3 of the merged item callbacks). */
class ResultDiffCallback(kind: Int) : DiffUtil.ItemCallback<SearchResult>() {
    override fun areItemsTheSame(oldItem: SearchResult, newItem: SearchResult) = oldItem.uri == newItem.uri

    override fun areContentsTheSame(oldItem: SearchResult, newItem: SearchResult) = oldItem.locator == newItem.locator
}

/** The results' rows: the chapter's title and the match in its snippet; a tap hands the result to onItemClick. */
class SearchResultAdapter(callback: ResultDiffCallback) : ListAdapter<SearchResult, RecyclerView.ViewHolder>(callback) {
    var onItemClick: (SearchResult) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 16, 32, 16) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val result = getItem(position)
        (holder.itemView as TextView).apply {
            text = result.locator.text.let { "${result.locator.title.orEmpty()}\n…${it.before.orEmpty().trimStart()}${it.highlight}${it.after.orEmpty().trimEnd()}…" }
            setOnClickListener { onItemClick(result) }
        }
    }
}

/** A decoration of the results' list that holds the handler of a chosen result. */
class ResultItemDecoration(context: Context, @JvmField val onClick: (SearchResult) -> Unit) : RecyclerView.ItemDecoration()
