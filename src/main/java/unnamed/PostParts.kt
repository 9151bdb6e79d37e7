package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

// What PostViewModel (a post's screen) is made of, under the names it uses.

/** androidx's ViewModel as the view models extend it. */
abstract class ViewModelBase : ViewModel()

/** The view model's saved state (SavedStateHandle). */
typealias SavedState = SavedStateHandle

/** Kotlin's MutableStateFlow in the form the app's code calls. */
typealias MutableStateStream<T> = MutableStateFlow<T>

/** Kotlin's StateFlow in the form the app's code calls. */
typealias StateStream<T> = StateFlow<T>

/** The posts as a post's screen reads and fetches them. */
typealias PostRepository = ContentRepository

/** The store that holds the posts fetched so far. */
typealias PostCache = ContentRepository

/** The app's preferences. */
typealias Preferences = AppPreferences

/** The scope of the app's session (outliving a screen). */
typealias SessionScope = CoroutineScope

/** A connection to a server (the app's HTTP client is one). */
interface SocketConnection

/** A source of a flow: the saved posts' ids (UserFlowSource), the reading settings (SettingsFlowSource), post events (PostEventSource). */
interface UserFlowSource { fun observe(): Flow<Any?> }

/** See UserFlowSource. */
interface SettingsFlowSource { fun observe(): Flow<Any?> }

/** See UserFlowSource. */
interface PostEventSource { fun observe(): Flow<Any?> }

/** A query that Room runs again on each change of its tables. */
fun interface RoomQuery { suspend fun call(): Any? }

/** The id → name map of a taxonomy table (categories, tags), again on each change. */
class NameTable(private val db: RoomDatabaseBase, private val table: String) {
    fun observe(): Flow<Map<Int, String>> = RoomFlows.createFlow(db, arrayOf(table), RoomQuery {
        db.perform(true, false) { c ->
            c.prepare("SELECT `id`, `name` FROM `$table`").use { s -> buildMap { while (s.step()) put(s.getLong(0).toInt(), s.getText(1)) } }
        }
    }).map { @Suppress("UNCHECKED_CAST") (it as Map<Int, String>) }
}

/** What a post's screen reads: the posts (posts.store), the category names (authors.source), the tag names (stats.source). */
class PostSources(repository: ContentRepository) {
    /** Holds the posts' store. */
    class Posts(@JvmField val store: ContentRepository)

    /** Holds a name table. */
    class Names(@JvmField val source: NameTable)

    @JvmField val posts = Posts(repository)
    @JvmField val authors = Names(NameTable(repository.dao.db, "categories"))
    @JvmField val stats = Names(NameTable(repository.dao.db, "tags"))
}

/** Kotlin's MutableStateFlow (mutable) and combine in the form the app's code calls. */
object FlowFactory {
    fun <T> mutable(value: T): MutableStateStream<T> = MutableStateFlow(value)

    fun combine(first: Flow<Any?>, second: Flow<Any?>, third: Flow<Any?>, transform: PostCombiner): Flow<Any?> =
        combine(first, second, third) { a, b, c -> transform.invoke(a, b, c) }
}

/** Kotlin's asStateFlow (readOnly) and stateIn in the form the app's code calls. */
object FlowOps {
    fun <T> readOnly(flow: MutableStateStream<T>): StateStream<T> = flow.asStateFlow()

    fun stateIn(flow: Flow<Any?>, scope: CoroutineScope, started: SharingStarted, initial: Any?): StateStream<Any?> =
        flow.stateIn(scope, started, initial)
}

/** Kotlin's launch in the form the app's code calls; mask marks context (1) and start (2) as left out. */
object Coroutines {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend (CoroutineScope) -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { block(this) }
}

/** androidx's viewModelScope in the form the app's code calls. */
object ViewModelScopes {
    fun of(model: ViewModel) = model.viewModelScope

    @JvmStatic
    fun scopeOf(model: ViewModel) = model.viewModelScope
}

/** Room's query flow in the form the app's code calls: the query's result, again on each change of the tables. */
object RoomFlows {
    fun createFlow(db: RoomDatabaseBase, tables: Array<String>, query: RoomQuery): Flow<Any?> = db.invalidationTracker.createFlow(*tables).map { query.call() }
}

/** The post with the id (null until it is stored). */
class PostQuery(private val id: Int, private val dao: PostDao) : RoomQuery {
    override suspend fun call() = dao.getPost(id)
}

/** A flow with each value different from the last (kinds 2 for the post, 0 for the names). */
class FlowTransform(flow: Flow<Any?>, kind: Int) : Flow<Any?> by flow.distinctUntilChanged()

/** See FlowTransform. */
class AuthorTransform(flow: Flow<Any?>, kind: Int) : Flow<Any?> by flow.distinctUntilChanged()

/** See FlowTransform. */
class StatsTransform(flow: Flow<Any?>, kind: Int) : Flow<Any?> by flow.distinctUntilChanged()

/** A post with the names of its categories and tags. */
class PostData(@JvmField val post: BlogPost, @JvmField val categories: List<String>, @JvmField val tags: List<String>)

/** Puts the post (null until stored) together with its category and tag names. */
@Suppress("UNCHECKED_CAST")
class PostCombiner(kind: Int, completion: Any?, sources: PostSources) {
    fun invoke(post: Any?, categories: Any?, tags: Any?) = (post as BlogPost?)?.let {
        PostData(it, it.categories.mapNotNull { id -> (categories as Map<Int, String>)[id] }, it.tags.mapNotNull { id -> (tags as Map<Int, String>)[id] })
    }
}

/** Kotlin's combine over an array of flows in the form the app's code calls. */
class CombinedFlow(kind: Int, flows: Array<Flow<Any?>>, transform: PostUiMapper) : Flow<Any?> by combine(*flows, transform = { transform.invoke(it) })

/** What a post's screen shows: the post (null while loading), whether it is saved, the item selected, the text scale. */
class PostUiState(@JvmField val post: PostData?, @JvmField val saved: Boolean, @JvmField val selected: Any?, @JvmField val textScale: Float)

/** Makes the screen's state from the post, the saved posts' ids, the selected item and the settings. */
class PostUiMapper(kind: Int, completion: Any?, private val model: PostViewModel) {
    fun invoke(values: Array<Any?>) =
        PostUiState(values[0] as PostData?, model.postId in (values[1] as Set<*>), values[2], values[3] as Float)
}

/** Kotlin's SharingStarted.WhileSubscribed in the form the app's code calls. */
class SubscriptionPolicy(stopTimeout: Long, replayExpiration: Long) : SharingStarted by SharingStarted.WhileSubscribed(stopTimeout, replayExpiration)

/** The post screen's state before the post comes. */
object PostUiDefaults {
    @JvmField val INITIAL = PostUiState(null, false, null, 1f)
}

/** The post screen's tasks: kind 6 collects the post events into the selected item. */
class CollectTask(private val source: PostEventSource, private val model: PostViewModel, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = source.observe().collect { model.selectedItem.value = it }
}

/** Kind 1 fetches the posts when the one to show is not stored yet. */
class PostLoadTask(kind: Int, completion: Any?, private val model: PostViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (model.postRepository.dao.getPost(model.postId) == null) model.postRepository.syncPosts(LatestArticlesUseCase.PAGE)
    }
}
