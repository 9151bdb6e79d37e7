package unnamed

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.garvirex.epub.reader.EpubReaderFragment
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import org.lanvevel.marxist.android.R

// The reader's menus (ReaderMenuHandler): what they send, launch and open.

/** androidx's MenuProvider under the name the reader's menus implement. */
interface MenuCallback : MenuProvider

/** A publication's DRM (its licence, if any); an EPUB opened here has none. */
class DrmInfo(@JvmField val license: Any?)

/** kotlin-reflect's class lookup under the names the menu uses. */
object ReflectionSupport {
    @JvmField val factory = this

    fun classOf(type: Class<*>) = type.kotlin
}

/** Kotlin's launch with its defaults under the name the menu uses. */
object CoroutineLauncher {
    @JvmStatic fun launch(scope: CoroutineScope, context: kotlin.coroutines.CoroutineContext?, start: kotlinx.coroutines.CoroutineStart?,
                          block: suspend (CoroutineScope) -> Unit, mask: Int) = Coroutines.launch(scope, context, start, block, mask)
}

/** Kind 0: adds a bookmark at the locator. */
class ReaderViewModelAction(private val model: ReaderViewModel, private val locator: Locator, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.insertBookmark(locator)
}

/** Kind 16: reads aloud from where the navigator is. */
class SuspendAction(private val tts: SessionManager, private val navigator: Navigator, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = object : ContentRequest {
            override fun resolveContent(frame: CoroutineFrame): Any? = navigator.currentLocator.value
        }
        suspendCoroutineUninterceptedOrReturn<Any?> { tts.openSession(request, it) }
    }
}

/** The EPUB preferences that the reader's settings sheet edits (one per reader activity). */
class EpubPreferencesModel : ViewModel() {
    val preferences = MutableStateFlow(EpubPreferences())
}

/** The reader's settings sheet: ReaderSettingsContent over the reader activity's EPUB preferences. */
class SettingsDialog : ScrollableBottomSheetFragment(true) {
    override fun onSelect(index: Int, target: ComposerBase) {
        val models = ViewModelProvider(requireActivity().viewModelStore, viewModelFactory { initializer { EpubPreferencesModel() } })
        ReaderSettingsContent(models[EpubPreferencesModel::class.java].preferences).invoke(target, index)
    }
}

/** The search view's expansion: searchOpened follows it, and collapsing closes the results. */
class SearchExpandListener(private val fragment: EpubReaderFragment) : MenuItem.OnActionExpandListener {
    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        fragment.searchOpened = true
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        fragment.searchOpened = false
        fragment.parentFragmentManager.popBackStack(SEARCH_RESULTS, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        return true
    }
}

/** Kind 16: a submitted query is searched in the publication and its results shown over the reader. */
class SearchQueryListener(kind: Int, private val fragment: EpubReaderFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        ViewModelProvider(fragment.requireActivity())[SearchViewModel::class.java].search(query)
        val manager = fragment.parentFragmentManager
        if (manager.findFragmentByTag(SEARCH_RESULTS) == null) {
            manager.beginTransaction().add(R.id.activity_container, SearchFragment(), SEARCH_RESULTS).hide(fragment)
                .addToBackStack(SEARCH_RESULTS).commit()
        }
        fragment.searchView.clearFocus()
        return true
    }

    override fun onQueryTextChange(newText: String) = false
}

/** Kind 0: the close button empties the query. */
class SearchCloseListener(kind: Int, private val fragment: EpubReaderFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.searchView.setQuery("", false)
}

private const val SEARCH_RESULTS = "search"
