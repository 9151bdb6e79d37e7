package unnamed

import android.content.Context

// The graph's other parts. No job calls them yet: each holds what the graph gives it, and the screens that use
// one add the members that they call.

/** The app's preference store. */
class PreferenceStore(val context: Context, val config: PreferenceConfig)

/** The preference store's settings. */
class PreferenceConfig

/** Preferences read through the store. */
class PreferenceDataSource(val store: PreferenceStore)

/** The app's own preferences. */
class AppPreferences(val context: Context)

/** Whether the device is online, for the post screens. */
class NetworkMonitor(val context: Context)

/** The saved posts. */
class SavedPostRepository(val dao: SavedPostDao)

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

/** A saved post. */
class SavedPostUseCase(val repository: SavedPostRepository)

/** The saved posts. */
class SavedPostsUseCase(val repository: SavedPostRepository)

/** A post's saved state. */
class SavedPostStateUseCase(val repository: SavedPostRepository)

/** The latest posts. */
class LatestArticlesUseCase(val repository: ContentRepository)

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

/** The app's preferences. */
class AppPreferenceUseCase(val preferences: AppPreferences)

/** The device's preferences. */
class DevicePreferenceUseCase(val preferences: AppPreferences)

/** A clip preference. */
class ClipPreferenceUseCase(val preferences: AppPreferences)
