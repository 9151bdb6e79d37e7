package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.okio.OkioSerializer
import androidx.datastore.preferences.core.PreferencesSerializer
import java.io.File
import kotlinx.coroutines.flow.map

// The graph's other parts. No job calls them yet: each holds what the graph gives it, and the screens that use
// one add the members that they call.

/** The app's preference store: a preferences DataStore over a file in the app's files. */
@Suppress("UNCHECKED_CAST")
class PreferenceStore(val context: Context, val config: PreferenceConfig, val source: DataStoreCore) :
    DataStore<androidx.datastore.preferences.core.Preferences> by (source as DataStore<androidx.datastore.preferences.core.Preferences>) {
    constructor(context: Context, config: PreferenceConfig) : this(
        context,
        config,
        DataStoreCore(File(context.filesDir, "datastore/app.preferences_pb"), PreferencesSerializer as OkioSerializer<Any?>, emptyList())
    )
}

/** The preference store's settings. */
class PreferenceConfig

/** Preferences read through the store. */
class PreferenceDataSource(val store: PreferenceStore)

/** The app's own preferences: the text scale of posts. */
class AppPreferences(val context: Context) {
    val textScale = kotlinx.coroutines.flow.MutableStateFlow(1f)
}

/** Whether the device is online, for the post screens. */
class NetworkMonitor(val context: Context)

/** The saved posts. */
class SavedPostRepository(val dao: SavedPostDao) {
    /** The posts' ids as they are saved or unsaved. */
    val events = kotlinx.coroutines.flow.MutableSharedFlow<Any?>(extraBufferCapacity = 16)

    suspend fun save(postId: Int) = dao.save(postId, System.currentTimeMillis()).also { events.emit(postId) }

    suspend fun unsave(postId: Int) = dao.delete(postId).also { events.emit(postId) }

    /** The saved posts, again on each change. */
    fun observe() = RoomFlows.createFlow(dao.db, arrayOf("saved_posts", "posts"), RoomQuery { dao.savedPosts() })
}

/** The books of the catalogue, as the book screens read them. */
class BookRepository(val dao: BookDao) {
    companion object {
        @JvmField val LOCK = Any()
    }
}

/** Bookmarked books. */
class BookmarkUseCase(val repository: BookmarkRepository)

/** A book's bookmark state. */
class BookmarkStateUseCase(val repository: BookmarkRepository)

/** The bookmarks feed with its categories and tags. */
class BookmarkFeedUseCase(val bookmarks: BookmarkUseCase, val categories: CategoryUseCase, val tags: TagUseCase)

/** Bookmark actions with categories and tags. */
class BookmarkActionsUseCase(val state: BookmarkStateUseCase, val categories: CategoryUseCase, val tags: TagUseCase)

/** A bookmark's details. */
class BookmarkDetailUseCase(val state: BookmarkStateUseCase, val saved: SavedPostUseCase, val categories: CategoryUseCase, val tags: TagUseCase)

/** The categories. */
class CategoryUseCase(val repository: CategoryRepository)

/** The list of categories. */
class CategoryListUseCase(val categories: CategoryUseCase)

/** The tags. */
class TagUseCase(val repository: TagRepository)

/** Categories and tags together. */
class TaxonomyUseCase(val categories: CategoryUseCase, val tags: TagUseCase)

/** The last read, with categories and tags. */
class LastReadUseCase(val categories: CategoryUseCase, val tags: TagUseCase)

/** Saves and unsaves a post; its events are the posts' ids as they are. */
class SavedPostUseCase(val repository: SavedPostRepository) : ModelStore, PostEventSource {
    override suspend fun save(postId: Int) = repository.save(postId)

    override suspend fun unsave(postId: Int) = repository.unsave(postId)

    override fun observe() = repository.events
}

/** The saved posts (the saved posts' screen's source). */
class SavedPostsUseCase(val repository: SavedPostRepository) : ScopedSource {
    override fun observe() = repository.observe()
}

/** The saved posts' ids, as a set. */
class SavedPostStateUseCase(val repository: SavedPostRepository) : UserFlowSource {
    override fun observe() = repository.observe().map { posts -> (posts as List<*>).map { (it as BlogPost).id }.toSet() }
}

/** The latest posts: the feed's state, after a sync of the latest page (the feed's FlowViewModel loads it). */
class LatestArticlesUseCase(val repository: ContentRepository) : Repository {
    override suspend fun load(): ScreenState {
        val sync = repository.syncPosts(PAGE)
        val posts = repository.dao.latest(PAGE)
        return if (posts.isEmpty() && sync !is SyncSuccess) ErrorState(sync.toString())
        else LoadedState(posts, repository.context.getString(org.lanvevel.marxist.android.R.string.posts_count, posts.size))
    }

    companion object {
        const val PAGE = 50
    }
}

/** A post's details. */
class ArticleDetailUseCase(val repository: ContentRepository)

/** Posts of a category. */
class CategoryFilterUseCase(val repository: ContentRepository)

/** Posts, fetched when online. */
class ConnectedArticleUseCase(val repository: ContentRepository, val networkMonitor: NetworkMonitor)

/** Search over the posts: all of their text (ResultSuspendLambda kind 2). */
class SearchPostsUseCase(repository: ContentRepository) : PostSearchSources(repository)

/** The search preview list. */
class SearchPreviewListUseCase(val repository: ContentRepository)

/** Links from posts to the reader. */
class ReaderLinkUseCase(val repository: ContentRepository)

/** The books with their categories and tags. */
class BookUseCase(val books: BookRepository, val categories: CategoryRepository, val tags: TagRepository)

/** The books of a category or tag. */
class BookCategoryUseCase(val books: BookRepository, val categories: CategoryRepository, val tags: TagRepository)

/** A stored link. */
class LinkInfoUseCase(val store: PreferenceStore)

/** Stores a URI. */
class SaveUriUseCase(val store: PreferenceStore)

/** Whether a URI is stored. */
class EmptyUriUseCase(val store: PreferenceStore)

/** Clears the stored URI. */
class ClearUriUseCase(val store: PreferenceStore)

/** A stored preference. */
class UnsupportedGenreRepository(val store: PreferenceStore)

/** A stored preference. */
class HypePreferenceRepository(val store: PreferenceStore)

/** Deletes stored media. */
class DeleteMediaUseCase(val store: PreferenceStore)

/** A stored preference. */
class ClipDiceUseCase(val store: PreferenceStore)

/** A stored preference. */
class ClipFlashUseCase(val store: PreferenceStore)

/** A stored preference. */
class ClipFloatUseCase(val store: PreferenceStore)

/** Removes a stored clip. */
class RemoveClipUseCase(val store: PreferenceStore)

/** A stored preference. */
class TerminateHypeUseCase(val store: PreferenceStore)

/** The app's preferences (a post's screen reads its settings here). */
class AppPreferenceUseCase(val preferences: AppPreferences) : SettingsFlowSource {
    override fun observe() = preferences.textScale
}

/** The device's preferences. */
class DevicePreferenceUseCase(val preferences: AppPreferences)

/** A clip preference. */
class ClipPreferenceUseCase(val preferences: AppPreferences)
