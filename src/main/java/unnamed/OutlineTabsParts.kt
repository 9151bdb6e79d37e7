package unnamed

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import kotlin.reflect.KProperty
import org.lanvevel.marxist.android.R

// The reader's outline (TabConstants): its tabs (TabLayoutBinder.populateTabs) over a pager of link lists.

/** Material's TabLayout, in a Material theme of its own, under the member names TabLayoutBinder calls. */
class OutlineTabLayout(context: Context, attrs: AttributeSet?) :
    TabLayout(ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light), attrs) {
    fun i() = removeAllTabs()

    fun g() = TabItem(newTab())

    fun a(tab: TabItem, setSelected: Boolean) = addTab(tab.tab, setSelected)

    fun f(index: Int) = getTabAt(index)?.let(::TabItem)

    fun j(tab: TabItem?, updateIndicator: Boolean) = selectTab(tab?.tab, updateIndicator)
}

/** A tab: the layout it belongs to (view), its view, and its text, which refresh shows. */
class TabItem(@JvmField val tab: TabLayout.Tab) {
    @JvmField val view: View? = tab.parent
    @JvmField val tabView = TabView(this)
    @JvmField var text: CharSequence? = null
}

class TabView(private val item: TabItem) {
    fun setContentDescription(description: CharSequence?) {
        item.tab.contentDescription = description
    }

    fun refresh() {
        item.tab.text = item.text
    }
}

/** An outline section: its tab's title and its links in the publication, or none for the highlights. */
class TabEntry(@JvmField val titleResId: Int, @JvmField val links: ((EpubPublication) -> List<PublicationLink>)?)

/** The outline's tabs, one per section (the tab configuration). */
class OutlineTabs(@JvmField val tabs: List<TabEntry>)

interface TabCountSource {
    fun getCount(): Int
}

/** A page per section: the section's links (LinksFragment), or the book's highlights (HighlightState). */
class OutlinePagerAdapter(fragment: Fragment, private val sections: List<TabEntry>, private val publication: EpubPublication) :
    FragmentStateAdapter(fragment), TabCountSource {
    override fun getItemCount() = sections.size

    override fun getCount() = itemCount

    override fun createFragment(position: Int) = sections[position].links?.let { links ->
        LinksFragment().apply { arguments = Bundle().apply { putParcelableArrayList("links", ArrayList(links(publication))) } }
    } ?: HighlightState()
}

/** The outline (OutlineFragment): a tab per section over its pages; a link's locator (result "s74") goes on to the reader. */
class TabConstants : Fragment(R.layout.fragment_outline) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childFragmentManager.setFragmentResultListener("s74", this) { key, result -> parentFragmentManager.setFragmentResult(key, result) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tabs = view.requireViewById<OutlineTabLayout>(R.id.outline_tabs)
        val pager = view.requireViewById<ViewPager2>(R.id.outline_pager)
        val pages = OutlinePagerAdapter(this, SECTIONS, ViewModelProvider(requireActivity())[NavViewModel::class.java].state)
        pager.adapter = pages
        TabLayoutBinder().also { it.host = tabs; it.pager = pager; it.adapter = pages; it.callbacks = OutlineTabs(SECTIONS) }.populateTabs()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                pager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    companion object {
        /** Its delegated properties: none. */
        @JvmField val LAZY_PROPERTIES = emptyArray<KProperty<*>>()

        val SECTIONS = listOf(TabEntry(R.string.outline_contents) { it.o }, TabEntry(R.string.outline_highlights, null))
    }
}

// TabLayoutBinder's other roles: Compose's pointer input event processing, and a shutdown of system callbacks.

class Request2

class Options

fun interface FlowSource {
    fun open(request: Request2, options: Options): ObjectPool
}

/** A pointer's change: pressed (dirty) and previously pressed (hidden), position (key), type (index), id, consumed (isEnabled). */
abstract class ItemRecord(@JvmField val dirty: Boolean, @JvmField val hidden: Boolean, @JvmField val key: Long, @JvmField val index: Int,
                          @JvmField val id: Long) {
    abstract fun isEnabled(): Boolean

    /** How far the pointer moved since the previous event (a packed offset). */
    abstract fun positionChange(): Long
}


object ItemUtils {
    @JvmStatic fun isNew(record: ItemRecord) = record.dirty && !record.hidden

    /** The position change, none for a consumed change unless consumption is ignored. */
    @JvmStatic fun measure(record: ItemRecord, ignoreConsumed: Boolean) = if (ignoreConsumed || !record.isEnabled()) record.positionChange() else 0L
}

object BitUtils {
    @JvmStatic fun isSame(a: Long, b: Long) = a == b
}

class Buffer {
    @JvmField val pending = ArrayList<Any?>()

    fun clear() = pending.clear()
}

fun interface Binder {
    fun bind(position: Long, buffer: Buffer, type: Int, isTouchEvent: Boolean)
}

interface Collector2 {
    fun collect(id: Long, buffer: Buffer, isNew: Boolean)

    fun process(pool: ObjectPool, isInBounds: Boolean): Boolean
}

fun interface CallbackRegistry {
    fun unregister(context: Context)
}
