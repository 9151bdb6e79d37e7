package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import org.lanvevel.marxist.android.R

// The reader's parts that CoroutineTask's kinds work on: the decorations' changes (kind 7) and the fragments that
// kinds 15 and 9 show.

/** The decorations' diff: the same decoration is the one with the same id. */
class DecorationDiffCallback(private val from: List<*>, private val to: List<*>) : DiffUtil.Callback() {
    override fun getOldListSize() = from.size
    override fun getNewListSize() = to.size
    override fun areItemsTheSame(old: Int, new: Int) = (from[old] as Decoration).id == (to[new] as Decoration).id
    override fun areContentsTheSame(old: Int, new: Int) = from[old] == to[new]
}

/** Turns the diff's updates into decoration changes ("add", "update", "remove") grouped under each one's href. */
class DecorationChanges(private val to: List<*>, private val map: LinkedHashMap<Any?, Any?>, private val from: List<*>) : ListUpdateCallback {
    private fun add(kind: String, decoration: Any?) = (decoration as Decoration).let { CoroutineTask.appendToGroup(map, DecorationChange(kind, it), it.locator) }
    override fun onInserted(position: Int, count: Int) = repeat(count) { add("add", to[position + it]) }
    override fun onRemoved(position: Int, count: Int) = repeat(count) { add("remove", from[position + it]) }
    override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
    override fun onChanged(position: Int, count: Int, payload: Any?) = repeat(count) { add("update", to[position + it]) }
}

/** The publication's DRM: its licence, when it has one. */
class DrmFragment : BaseFragment() {
    override fun x(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) = TextView(M()).apply {
        val publication = ViewModelProvider(K())[ReaderViewModel::class.java].publication
        text = (publication.services.find(DrmInfo::class) as DrmInfo?)?.license?.toString() ?: getString(R.string.drm_none)
    }
}

/** The book's highlights, listed; kind 9 hands each new list to the adapter. */
class HighlightState : BaseFragment() {
    lateinit var highlightAdapter: HighlightAdapter

    override fun x(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) = RecyclerView(M()).apply {
        layoutManager = LinearLayoutManager(M())
        adapter = HighlightAdapter().also { highlightAdapter = it }
    }

    override fun G(view: View, bundle: Bundle?) {
        val storage = ViewModelProvider(K())[ReaderViewModel::class.java].storage
        @Suppress("UNCHECKED_CAST")
        val show = CoroutineTask(9, null, this) as suspend (Any?) -> Any?
        viewLifecycleOwner.lifecycleScope.launch { storage.store.notes.highlights(storage.bookId).collect { show(it) } }
    }
}

/** The highlights' rows: each one's text, and its note under it. */
class HighlightAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var notes = emptyList<Note>()

    /** Shows the list (ListAdapter's submitList). */
    fun k(list: List<*>) {
        notes = list.filterIsInstance<Note>()
        notifyDataSetChanged()
    }

    override fun getItemCount() = notes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 16, 16, 16) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val note = notes[position]
        (holder.itemView as TextView).text = listOfNotNull(note.locator().text.highlight, note.text.ifEmpty { null }).joinToString("\n")
    }
}
