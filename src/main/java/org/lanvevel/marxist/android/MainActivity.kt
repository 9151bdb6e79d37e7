package org.lanvevel.marxist.android

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.lanvevel.marxist.android.data.source.local.database.AppDatabase
import unnamed.ActivityProvider
import unnamed.AppDependencies
import unnamed.BookDownloads
import unnamed.BookIdResolver
import unnamed.BookRepository
import unnamed.BookShelfModel
import unnamed.BookmarkRepository
import unnamed.FileDataSource
import unnamed.HttpFetcher
import unnamed.RecordMapper
import unnamed.AppPreferenceUseCase
import unnamed.ContentRepository
import unnamed.FlowViewModel
import unnamed.LoadingState
import unnamed.MainApplication
import unnamed.MainViewModel
import unnamed.PostSources
import unnamed.PostViewModel
import unnamed.PreferenceStore
import unnamed.Repository
import unnamed.SavedPostStateUseCase
import unnamed.SavedPostUseCase
import unnamed.SavedPostsUseCase
import unnamed.ScopedStateModel
import unnamed.SearchPostsUseCase
import unnamed.ServiceFactory
import unnamed.SocketConnection

/** The start: the app's one activity. */
@Suppress("UNCHECKED_CAST")
class MainActivity : ComponentActivity() {
    /** The feed's view model, through the three producers that ActivityProvider hands on. */
    private val feed by ViewModelLazy(
        FlowViewModel::class, ActivityProvider(this, 0) as () -> ViewModelStore,
        ActivityProvider(this, 1) as () -> ViewModelProvider.Factory, ActivityProvider(this, 2) as () -> CreationExtras
    )

    private val component get() = (application as MainApplication).component

    /** What the graph builds as ServiceFactory's case index. */
    private fun graph(index: Int) = ServiceFactory(component, index).get()

    /** Builds the feed's view model over the latest-posts use case (ServiceFactory 37). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory { initializer { FlowViewModel(graph(37) as Repository) } }

    /** The activity's view model under key, made by create the first time. */
    private inline fun <reified T : ViewModel> model(key: String, crossinline create: () -> T) =
        ViewModelProvider(viewModelStore, viewModelFactory { initializer { create() } })[key, T::class.java]

    /** The view model of the post with the id. */
    fun post(id: Int) = model("post$id") {
        val posts = component.contentRepositoryProvider.get() as ContentRepository
        PostViewModel(
            SavedStateHandle(mapOf("postId" to id)), PostSources(posts), graph(33) as SavedPostStateUseCase, graph(51) as AppPreferenceUseCase,
            graph(29) as SavedPostUseCase, posts, ProcessLifecycleOwner.get().lifecycleScope, posts,
            component.httpClientProvider.get() as SocketConnection, component.appPreferencesProvider.get() as unnamed.AppPreferences
        )
    }

    /** The saved posts' view model. */
    fun saved() = model("saved") { ScopedStateModel(graph(32) as SavedPostsUseCase, graph(29) as SavedPostUseCase) }

    /** The bookshelf's view model. */
    fun books() = model("books") { BookShelfModel(downloads, component.bookRepositoryProvider.get() as BookRepository, component.bookmarkRepositoryProvider.get() as BookmarkRepository) }

    private val downloads by lazy { BookDownloads(File(filesDir, "books"), component.httpFetcherProvider.get() as HttpFetcher) }

    /** The downloaded book with the catalogue id in the reader's library: its id there, imported the first time; or null. */
    suspend fun importBook(bookId: String): Long? {
        val links = (component.appDatabaseProvider.get() as AppDatabase).readerLinkDao()
        return links.readerBookId(bookId) ?: model("import") {
            BookIdResolver(application, FileDataSource(downloads), component.jsonProvider.get() as RecordMapper, AppDependencies(AppDependencies.Store(links)))
        }.let { resolver -> suspendCoroutineUninterceptedOrReturn { resolver.resolveBookId(bookId, it) } } as Long?
    }

    /** The settings' view model over the preference store. */
    fun settings() = model("settings") { MainViewModel(component.preferenceStoreProvider.get() as PreferenceStore) }

    /** The post search's use case. */
    fun search() = graph(44) as SearchPostsUseCase

    /** The three producers that `by viewModels()` takes (ActivityProvider kinds 0, 1 and 2). */
    fun supplyPrimary(): Any = viewModelStore

    fun supplySecondary(): Any = defaultViewModelProviderFactory

    fun supplyDefault(): Any = defaultViewModelCreationExtras

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state = feed.state.collectAsState()
            MaterialTheme { MainScreen(remember(state) { derivedStateOf { state.value ?: LoadingState } }, this) }
        }
    }
}
