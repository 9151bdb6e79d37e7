/*
 * Shows search results in a RecyclerView. `onCreateView` inflates the layout and builds the
 * binding by hand, failing if a required child view is absent. `onViewCreated` then feeds the view
 * model's results into the adapter, toggles the no-result label and toasts messages. Tapping an
 * item, through the adapter or the decoration, opens ReaderActivity with the item's uri. The
 * binding is only valid between view creation and `onDestroyView`.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.garvirex.epub.reader.ReaderActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.lanvevel.marxist.android.R

class SearchFragment : Fragment(R.layout.fragment_search) {
    private var binding: FragmentSearchBinding? = null

    /**
     * Scoped to the hosting activity, so its results are shared with other fragments of that
     * activity.
     */
    private val viewModel: SearchViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val scope = viewLifecycleOwner.lifecycleScope

        val adapter = SearchResultAdapter(ResultDiffCallback(3))
        adapter.onItemClick = { child ->
            Intent(requireContext(), ReaderActivity::class.java).also { intent ->
                intent.putExtra(INTENT_URI_KEY, child.uri.toString())
            }.let { startActivity(it) }
        }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and the cleared binding is not touched.
        viewModel.results.onEach { adapter.submitList(it) }.launchIn(scope)

        viewModel.noResults.onEach {
            // The label shows only for an emitted empty value; null hides it, just like a
            // non-empty one.
            binding!!.noResultLabel.visibility = if (it?.isEmpty() == true)
                View.VISIBLE else View.GONE
        }.launchIn(scope)

        viewModel.messages.observe(viewLifecycleOwner) {
            // Null messages are ignored, so no empty toast is shown.
            if (it != null)
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }

        binding!!.searchRecyclerView.apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(activity)
            // The decoration gets the same handler as the adapter: open ReaderActivity with the
            // item's uri.
            addItemDecoration(ResultItemDecoration(context) { child ->
                Intent(requireContext(), ReaderActivity::class.java).also { intent ->
                    intent.putExtra(INTENT_URI_KEY, child.uri.toString())
                }.let { startActivity(it) }
            })
            addItemDecoration(DividerDecoration(context))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_search, container, false
        )
        // Tracks which required view was missing, for the exception message. It moves to the
        // recycler view's id once the label has been found.
        var id = R.id.noResultLabel
        val noResultLabel = ViewBindings.findChildViewById<TextView>(view, R.id.noResultLabel)
        if (noResultLabel != null) {
            // Assumes the inflated root is a ConstraintLayout; any other root throws a
            // ClassCastException.
            val layout = view as ConstraintLayout
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.search_recyclerView)
            if (recyclerView != null) {
                binding = FragmentSearchBinding(
                    layout, noResultLabel, recyclerView
                )
                return layout
            }
            id = R.id.search_recyclerView
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed; `onViewCreated` must
        // run again before the binding is used.
        binding = null
    }
}
