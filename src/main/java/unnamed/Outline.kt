package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import kotlin.Pair
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import org.lanvevel.marxist.android.R

// The outline's list of links (LinksFragment) and what it is made of.

/** A publication's link, as the outline lists it. */
typealias TabData = PublicationLink

/** What the outline navigates in: the reader's publication. */
typealias NavState = EpubPublication

/** The reader activity's view model that holds its publication (state) for the outline. */
class NavViewModel : ViewModel() {
    lateinit var state: NavState
}

/** The (depth, link) rows under a row: its children one level deeper, each followed by its own. */
object NavTree {
    fun descendants(row: Pair<Int, TabData>): List<Pair<Int, TabData>> =
        row.second.children.flatMap { child -> Pair(row.first + 1, child).let { listOf(it) + descendants(it) } }
}

/** The outline's rows: each link's title indented by its depth; a tap hands the link to onClick. */
class NavAdapter(private val onClick: (TabData) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var rows = emptyList<Pair<Int, TabData>>()

    /** Shows the rows (ListAdapter's submitList). */
    fun k(items: List<Pair<Int, TabData>>) {
        rows = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply { minHeight = 48 }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (depth, link) = rows[position]
        (holder.itemView as TextView).apply {
            text = link.title
            setPaddingRelative(32 * (depth + 1), 16, 16, 16)
            setOnClickListener { onClick(link) }
        }
    }
}

/** A tap on an outline link (SwitchTask kind 24): the link's locator goes to the reader as fragment result "s74". */
fun OneArgFunction(kind: Int, fragment: LinksFragment): (TabData) -> Unit = SwitchTask(kind, fragment).let { task -> { link -> task.invoke(link) } }

/** The view binding of fragment_listview. */
class FragmentListviewBinding(val root: RecyclerView) {
    val recyclerView = root

    companion object {
        fun inflate(inflater: LayoutInflater, group: ViewGroup?) =
            FragmentListviewBinding(inflater.inflate(R.layout.fragment_listview, group, false) as RecyclerView)
    }
}

/** A fragment's view binding, held while its view lives (UiHelpers.A, viewLifecycle). */
class ViewLifecycleBinding<T : Any>(private val fragment: Fragment) : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>) = value ?: error("No view binding outside the view's lifecycle")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                this@ViewLifecycleBinding.value = null
            }
        })
    }
}

fun <T : Any> UiHelpers.A(fragment: Fragment) = ViewLifecycleBinding<T>(fragment)

/** A divider between a list's rows. */
class DividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)

/** RecyclerView's addItemDecoration under the name its callers use. */
fun RecyclerView.h(decoration: RecyclerView.ItemDecoration) = addItemDecoration(decoration)

/** ViewModelProvider; e is get(modelClass, key). */
class KeyedViewModelProvider(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
    private val provider = ViewModelProvider(store, factory, extras)

    fun e(modelClass: KClass<out ViewModel>, key: String) = provider[key, modelClass.java]
}

/** The activity's view model store (getViewModelStore) under the name its callers use. */
fun ComponentActivity.f() = viewModelStore

/** The activity's default view model factory. */
fun jz5.p(activity: ComponentActivity) = activity.defaultViewModelProviderFactory

/** The activity's default view model creation extras. */
fun jz5.o(activity: ComponentActivity) = activity.defaultViewModelCreationExtras

