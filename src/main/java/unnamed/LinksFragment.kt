/*
 * Fragment that shows a list of links as an indented tree in a RecyclerView. w gets NavState from
 * NavViewModel and reads the required "links" list from the arguments. x inflates the binding. G
 * then flattens links into (depth, link) rows and passes them to a NavAdapter. Because links and
 * navState are lateinit, G must not run before w.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.Pair

class LinksFragment : BaseFragment() {
    lateinit var navState: NavState
    lateinit var links: ArrayList<TabData>
    lateinit var navAdapter: NavAdapter
    private var binding: FragmentListviewBinding by UiHelpers.A(this)

    override fun G(view: View, bundle: Bundle?) {
        navAdapter = NavAdapter(OneArgFunction(24, this))
        val items = ArrayList<Pair<Int, TabData>>()

        // Flattens the links into (depth, link) rows.
        for (link in links) {
            val children = ArrayList<Pair<Int, TabData>>()

            for (child in link.children) {
                children.add(Pair(1, child))
                val level = 1 + 1
                val grandChildren = ArrayList<Pair<Int, TabData>>()

                for (grandChild in child.children) {
                    grandChildren.add(Pair(level, grandChild))
                    grandChildren.addAll(NavTree.descendants(Pair(level, grandChild)))
                }
                children.addAll(grandChildren)
            }
            // Each top-level link comes before its subtree: for a link with child C and grandchild
            // G the rows are (0, link), (1, C), (2, G), then the rows NavTree.descendants returns
            // for G.
            items.add(Pair(0, link))
            items.addAll(children)
        }
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(M())
        recyclerView.adapter = navAdapter
        recyclerView.h(DividerDecoration(M()))
        navAdapter.k(items)
    }

    override fun w(bundle: Bundle?) {
        super.w(bundle)
        val activity = K()
        val provider = KeyedViewModelProvider(activity.f(), jz5.p(activity), jz5.o(activity))
        val modelClass = NavViewModel::class
        val className = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key follows ViewModelProvider's default-key format, with the class's qualified name
        // after the prefix; a local or anonymous class has no such name and throws above.
        navState = (provider.e(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$className") as NavViewModel).state
        val arguments = L()
        // API 34 and newer use BundleCompat's typed lookup, while older versions use the untyped
        // Bundle call.
        val list: ArrayList<TabData>? = if (Build.VERSION.SDK_INT >= 34) {
            BundleCompat.getParcelableArrayList(arguments, "links", TabData::class.java)
        } else {
            arguments.getParcelableArrayList("links")
        }
        links = list ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun x(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        binding = FragmentListviewBinding.inflate(inflater, group)
        return binding.root
    }

    companion object
}
