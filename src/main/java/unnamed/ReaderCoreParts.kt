package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.sqlite.SQLiteConnection
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.lanvevel.marxist.android.R
import com.garvirex.epub.reader.EpubReaderFragment

// The reader's core (ReaderViewModel, AbstractReaderFragment, ReaderFragment, NotePopupCoroutine): what they are made
// of. ReaderViewModel is the navigator's view model, and holds the app's reader members too (fragmentChannel,
// eventChannel, tts, highlightDecorations); its callers reach them under those names.

/** Where the reader goes: a locator. */
typealias NavTarget = Locator

/** The activity's view model, got on first use (ViewModelLazy over the activity's store, factory and extras). */
typealias LazyViewModel = ViewModelLazy<ReaderViewModel>

/** The activity's view-model store (kind 0), creation extras (kind 1) or factory (kind 2), as a producer. */
@Suppress("UNCHECKED_CAST")
fun <T> ViewModelProducer(fragment: Fragment, kind: Int): () -> T = {
    val activity = fragment.requireActivity()
    when (kind) {
        0 -> activity.viewModelStore
        1 -> activity.defaultViewModelCreationExtras
        else -> activity.defaultViewModelProviderFactory
    } as T
}

/** The reader fragment's event handler (CoroutineTask kind 2: the bookmark toasts). */
typealias ReaderEventObserver = CoroutineTask

/** The reader's menus (ReaderMenuHandler): 0 the reader's, 1 search, 2 read-aloud. */
typealias ReaderMenuProvider = ReaderMenuHandler

/** ReaderFragment's own menu: read-aloud. */
fun ReaderMenuProvider(fragment: ReaderFragment) = ReaderMenuHandler(fragment, 2)

/** The menu providers of an activity, bound to lifecycles (MenuHostHelper's parts): one provider on the activity that shows them all. */
class MenuRegistry(activity: FragmentActivity) : MenuProvider {
    @JvmField val providers = CopyOnWriteArrayList<MenuProvider>()
    @JvmField val onInvalidate = Runnable { activity.invalidateOptionsMenu() }
    @JvmField val providerLifecycles = HashMap<Any?, ProviderObserverEntry?>()

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = providers.forEach { it.onCreateMenu(menu, menuInflater) }

    override fun onMenuItemSelected(menuItem: MenuItem) = providers.any { it.onMenuItemSelected(menuItem) }

    override fun onPrepareMenu(menu: Menu) = providers.forEach { it.onPrepareMenu(menu) }
}

private val registries = WeakHashMap<FragmentActivity, MenuRegistry>()

val FragmentActivity.menuRegistry: MenuRegistry
    get() = registries.getOrPut(this) { MenuRegistry(this).also(::addMenuProvider) }


/** Kind 1: removes the provider from the registry when its lifecycle is destroyed. */
class HostLifecycleCallback(private val kind: Int, private val registry: MenuRegistry, private val provider: MenuProvider) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_DESTROY) return
        registry.providers.remove(provider)
        registry.providerLifecycles.remove(provider)?.let { it.observer?.let(it.lifecycle::removeObserver) }
        registry.onInvalidate.run()
    }
}

/** Each event of the channel, handed to callback while owner is at least started (the app's EventChannel.receive). */
fun EventChannel.receive(owner: LifecycleOwner, callback: suspend (Any?) -> Unit) {
    owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED) { for (event in channel) callback(event) } }
}

/** The same with a compiled suspend lambda (CoroutineTask) as the callback. */
@Suppress("UNCHECKED_CAST")
fun EventChannel.receive(owner: LifecycleOwner, callback: Any) = receive(owner, callback as suspend (Any?) -> Unit)

/** A request from the reader for its activity (eventChannel; CoroutineTask kind 15 handles it). */
abstract class ReaderEvent

/** Open the outline. */
object OutlineEvent : ReaderEvent()

/** Show the publication's DRM (licence) information. */
object DrmEvent : ReaderEvent()

/** What adding a bookmark came to (CoroutineTask kind 2 shows it). */
sealed class BookmarkResult

/** The bookmark was there already. */
object Existing : BookmarkResult()

/** The bookmark was added. */
object Added : BookmarkResult()

// ReaderViewModel's parts: the navigator's state kept as StateFlows.

typealias AppViewModelBase = ViewModel

typealias ChannelFactory = EventChannels

typealias MutableState = MutableStateFlow<Any?>

object StateFlows {
    fun mutable(value: Any?): MutableState = MutableStateFlow(value)
}

/** A read-only view of a StateFlow (source). */
class ScopeManager(@JvmField val source: StateFlow<Any?>)

object FlowAdapters {
    fun asReadOnly(state: MutableState) = ScopeManager(state.asStateFlow())
}

object FlowOperators {
    fun mapState(state: MutableState, scope: CoroutineScope, transform: (Any?) -> Any?) =
        ScopeManager(state.map(transform).stateIn(scope, SharingStarted.Eagerly, transform(state.value)))
}

/** Kind 0: whether the settings scroll (the navigator's overflow). */
class SettingsTransform(private val model: ReaderViewModel, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(settings: Any?) = (settings as EpubSettings).scroll
}

/** Kind 19: a new CSS state is handed to the content as a script, and becomes the current one. */
class ViewModelCallback(private val current: Property, private val model: ReaderViewModel, completion: Any?, kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(state: Any?) {
        if (state != current.value) model.channel.channel.send(ScriptCommand("readium.setCSSProperties(${(state as LayoutState).settings?.scroll});", ScriptTarget.ALL))
        current.value = state
    }
}

class FlowEach(flow: Flow<Any?>, action: suspend (Any?) -> Unit, mask: Int) : Flow<Any?> by flow.onEach(action)

fun AsyncCalls.launchIn(flow: Flow<Any?>, scope: CoroutineScope) = flow.launchIn(scope)

object EmptyMapValue {
    @JvmField val INSTANCE = emptyMap<Any?, Any?>()
}

object EmptyListValue {
    @JvmField val INSTANCE = emptyList<Any?>()
}

object CollectionUtils {
    fun toList(list: Iterable<Any?>) = list.toList()
}

object StringJoins {
    fun concat(a: String, b: String, c: String) = a + b + c
}

object AppDispatchers {
    @JvmField val DEFAULT: CoroutineContext = Dispatchers.Default
}

object WhenFailures {
    fun noBranch(): Nothing = throw NoWhenBranchMatchedException()
}

/** The changes between two lists of decorations, by resource (CoroutineTask kind 7). */
typealias DecorationDiff = CoroutineTask

/** withContext with a compiled suspend lambda (CoroutineTask) as its block. */
@Suppress("UNCHECKED_CAST")
fun AppUtils.withContext(context: CoroutineContext, block: Any, continuation: Continuation) =
    withContext(context, block as suspend CoroutineScope.() -> Any?, continuation)

/** A publication's link as the navigator resolves it. */
typealias ResourceLink = PublicationLink

/** The link's URL (url$default). */
fun PublicationLink.CREATOR.urlOf(link: PublicationLink, base: Any?, mask: Int): ResourceUrl = PublicationLink.c(link, base, mask)

/** The publication that the reader shows, with the navigator's configuration. */
class PublicationBundle(@JvmField val book: EpubPublication, @JvmField val configuration: NavigatorConfig) : Publication {
    val metadata get() = listOfNotNull(book.title, book.author)
    val resources get() = book.m
    val defaults = PreferenceDefaults()
    override val manifest = object : Publication.Manifest {
        override val readingOrder = book.m
    }

    /** An EPUB opened here has no services (no DRM licence). */
    override val services = object : Publication.Services {
        override fun find(service: KClass<*>): Any? = null
    }
}

/** The book's annotations in the reader's library: its highlights, with their notes, and its bookmarks. */
class Storage(@JvmField val store: ReaderStore, @JvmField val bookId: Long)

class ReaderStore(@JvmField val notes: NoteDao)

/** A highlight of a book, in a colour, with its note (text). */
class Note(@JvmField val id: Long?, @JvmField val bookId: Long, @JvmField val color: Int, private val locator: Locator, @JvmField val text: String) {
    fun locator() = locator

    val decoration get() = Decoration(id.toString(), locator, Decoration.Highlight(color))
}

/** The highlights and bookmarks tables of the reader's library. */
class NoteDao(@JvmField val database: RoomDatabaseBase) {
    fun highlights(bookId: Long): Flow<List<Note>> =
        RoomFlows.createFlow(database, arrayOf("highlights"), object : RoomQuery {
            override suspend fun call() = database.perform(true, false) { c -> select(c, "`book_id` = ?", bookId) }
        }).map { @Suppress("UNCHECKED_CAST") (it as List<Note>) }

    suspend fun insert(note: Note) = database.perform(false, true) { c ->
        c.prepare("INSERT INTO `highlights` (`book_id`, `style`, `tint`, `locator`, `annotation`, `creation`) VALUES (?, 'highlight', ?, ?, ?, ?)").use {
            it.bindLong(1, note.bookId)
            it.bindLong(2, note.color.toLong())
            it.bindText(3, note.locator().toJson())
            it.bindText(4, note.text)
            it.bindLong(5, System.currentTimeMillis())
            it.step()
        }
    }

    suspend fun updateText(id: Long, text: String) = database.perform(false, true) { c ->
        c.prepare("UPDATE `highlights` SET `annotation` = ? WHERE `id` = ?").use {
            it.bindText(1, text)
            it.bindLong(2, id)
            it.step()
        }
    }

    /** Adds a bookmark at the locator unless the book has one there; true when added. */
    suspend fun insertBookmark(bookId: Long, locator: Locator) = database.perform(false, true) { c ->
        val json = locator.toJson()
        val exists = c.prepare("SELECT 1 FROM `bookmarks` WHERE `book_id` = ? AND `locator` = ?").use {
            it.bindLong(1, bookId)
            it.bindText(2, json)
            it.step()
        }
        if (!exists) c.prepare("INSERT INTO `bookmarks` (`book_id`, `locator`, `creation`) VALUES (?, ?, ?)").use {
            it.bindLong(1, bookId)
            it.bindText(2, json)
            it.bindLong(3, System.currentTimeMillis())
            it.step()
        }
        !exists
    }

    fun select(c: SQLiteConnection, where: String, value: Long) =
        c.prepare("SELECT `id`, `book_id`, `tint`, `locator`, `annotation` FROM `highlights` WHERE $where ORDER BY `id`").use {
            it.bindLong(1, value)
            generateSequence { if (it.step()) Note(it.getLong(0), it.getLong(1), it.getLong(2).toInt(), locatorOf(it.getText(3)), it.getText(4)) else null }.toList()
        }
}

/** Kind 1: the highlight with the id, or null. */
class NoteQuery(private val kind: Int, private val id: Long, private val dao: NoteDao) : (SQLiteConnection) -> Any? {
    override fun invoke(c: SQLiteConnection) = dao.select(c, "`id` = ?", id).firstOrNull()
}

fun Locator.toJson(): String = JSONObject().put("href", href.toString()).put("type", mediaType.toString()).put("title", title)
    .put("fragments", JSONArray(locations.fragments)).put("progression", locations.progression)
    .put("before", text.before).put("highlight", text.highlight).put("after", text.after).toString()

fun locatorOf(json: String) = JSONObject(json).let { o ->
    fun text(name: String) = o.optString(name).takeIf { o.has(name) }
    Locator(
        android.net.Uri.parse(o.getString("href")).toLocation()!!, MediaType.parse(o.getString("type"))!!, text("title"),
        Locator.Locations(o.getJSONArray("fragments").let { a -> (0 until a.length()).map(a::getString) }, o.optDouble("progression").takeUnless { it.isNaN() }),
        Locator.Text(text("before"), text("highlight"), text("after")),
    )
}

/** The locator's text in context (its text). */
val Locator.textContext get() = text

// ReaderFragment's parts.

/** The view binding of fragment_reader. */
class FragmentReaderBinding(val root: FrameLayout, val fragmentReaderContainer: FragmentContainerView, val overlay: ComposeView)

fun <T : Any> Fragment.viewLifecycle() = ViewLifecycleBinding<T>(this)

/** The highlights' decoration listener: an activated highlight becomes the selected one. */
class HighlightsDecorationListener(private val fragment: ReaderFragment) {
    fun onDecorationActivated(decoration: Decoration): Boolean {
        fragment.onPositionChanged(decoration.id.toLongOrNull() ?: return false)
        return true
    }
}

/** The selection menu: a colour highlights the selection in it, Note writes a note on it. */
class SelectionActionModeCallback(private val fragment: ReaderFragment) : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_action_mode, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        val color = fragment.highlightColors[item.itemId]
        // Started at once, so that the selection is read before the menu closes and clears it.
        val scope = fragment.viewLifecycleOwner.lifecycleScope
        @Suppress("UNCHECKED_CAST")
        when {
            color != null -> scope.launch(start = CoroutineStart.UNDISPATCHED) {
                val selection = suspendCoroutineUninterceptedOrReturn { fragment.navigator.currentSelection(it) } as Selection? ?: return@launch
                fragment.navigator.clearSelection()
                fragment.model.addHighlight(selection.locator, color, "")
            }
            item.itemId == R.id.note -> scope.launch(start = CoroutineStart.UNDISPATCHED, block = NotePopupCoroutine(fragment, null, null) as suspend CoroutineScope.() -> Unit)
            else -> return false
        }
        mode.finish()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) = Unit
}

/** ProviderFactory's other kind: logs the tag that the TTS settings dialog goes under. */
class TtsLogger {
    fun log(context: Context, tag: String) = Log.i(tag, context.packageName)
}

/** Taps at the edges of the content turn to the previous (left fifth) or next (right fifth) resource. */
class EdgeTapListener(private val navigator: Navigator) : InputListener {
    override fun onTap(point: PointF): Boolean {
        val width = navigator.view?.width?.takeIf { it > 0 } ?: return false
        return when {
            point.x < width / 5f -> navigator.go(-1)
            point.x > width * 4 / 5f -> navigator.go(1)
            else -> false
        }
    }
}

/** Other taps: the system UI follows the navigator's visibility again. */
class AccessibilityServiceManager(private val fragment: ReaderFragment) : InputListener {
    override fun onTap(point: PointF): Boolean {
        fragment.updateSystemUi()
        return true
    }
}

/** A language (Readium's Language): its locale. */
class LocaleLanguage(private val locale: Locale) {
    fun a() = locale
}

object te {
    /** Asks the system to install TTS voice data (requestInstallVoice). */
    fun c(context: Context) = context.startActivity(Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** The read-aloud session's missing voice language: the session reports none. */
val SessionManager.missingLanguage: Flow<LocaleLanguage>? get() = null

object OverlayAlignment {
    /** Aligns the content within the overlay (BoxScope.align). */
    fun a(modifier: Modifier, alignment: Alignment) = modifier.fillMaxSize().wrapContentSize(alignment)
}

val ComposeAlignments.r get() = Alignment.BottomCenter

/** A fragment event: CoroutineTask kind 2 handles the bookmark results. */
suspend fun ReaderFragment.handleFragmentEvent(event: Any?) {
    @Suppress("UNCHECKED_CAST")
    (ReaderEventObserver(2, null, this) as suspend (Any?) -> Any?).invoke(event)
}

fun ReaderFragment.showTtsPreferences() = ProviderFactory(this, 2).create()

// NotePopupCoroutine's parts.

typealias HostActivity = FragmentActivity

fun Fragment.hostActivity(): HostActivity? = activity

fun ReaderFragment.storage() = model.storage

/** What shows and clears the selection: the navigator. */
typealias Layout = Navigator

fun ReaderFragment.selectionPresenter(): Layout = navigator

object RandomSource {
    @JvmField val DEFAULT: Random = Random.Default
}

object CollectionFailures {
    fun empty(message: String): Nothing = throw NoSuchElementException(message)
}

/** Saves the note's new text, then closes the dialog. */
class SaveNoteListener(private val input: EditText, private val fragment: ReaderFragment, private val note: Note, private val dialog: android.app.AlertDialog, private val activity: HostActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.model.storage.store.notes.updateText(note.id!!, input.text.toString()) }
        NotePopupCoroutine.hideKeyboardAndDismiss(dialog, fragment, activity, input)
    }
}

/** Highlights the selection in the colour with the note's text, then closes the dialog. */
class CreateNoteListener(private val fragment: ReaderFragment, private val selection: Selection, private val color: Int, private val input: EditText, private val dialog: android.app.AlertDialog, private val activity: HostActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.model.addHighlight(selection.locator, color, input.text.toString()) }
        NotePopupCoroutine.hideKeyboardAndDismiss(dialog, fragment, activity, input)
    }
}

class CancelNoteListener(private val dialog: android.app.AlertDialog, private val fragment: ReaderFragment, private val activity: HostActivity, private val input: EditText) : View.OnClickListener {
    override fun onClick(view: View) = NotePopupCoroutine.hideKeyboardAndDismiss(dialog, fragment, activity, input)
}

// ReaderScrollModeCoroutine's parts: the EPUB reader fragment and lifecycle-bound collection.

/** The navigator's decoration listeners by group (its view model's listenersByGroup). */
@Suppress("UNCHECKED_CAST")
val ReaderViewModel.n get() = listenersByGroup as MutableMap<String, List<Any?>>

/** The view's lifecycle owner. */
fun EpubReaderFragment.n() = viewLifecycleOwner

/** The navigator, once made. */
val EpubReaderFragment.n0: Navigator? get() = childFragmentManager.findFragmentByTag("navigator") as Navigator?

/** Whether the navigator scrolls (its overflow). */
val Navigator.scrollModeFlow get() = Z().derivedState.source

suspend fun RangeAndLifecycleCalls.C(owner: LifecycleOwner, state: Lifecycle.State, block: suspend (CoroutineScope) -> Unit) = owner.repeatOnLifecycle(state) { block(this) }

suspend fun PlaceIconHelpers.e(flow: Flow<Any?>, collector: FlowCollector<Any?>) = flow.collect(collector)

/** Kind 28: while the view is created, the menu follows the navigator's scroll mode. */
class ScrollModeMenuFollower(private val kind: Int, completion: Any?, private val fragment: EpubReaderFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.n0?.scrollModeFlow?.collect(zx(11, null, fragment)) ?: Unit
}

/** Kind 11: a new scroll mode rebuilds the menu. */
class zx(private val kind: Int, completion: Any?, private val fragment: EpubReaderFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = fragment.requireActivity().invalidateOptionsMenu()
}

/** While the view is resumed, the system UI follows the navigator. */
class SystemUiFollower(private val fragment: EpubReaderFragment, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.updateSystemUi()
}
