package unnamed

import android.content.Context
import android.net.ConnectivityManager
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.lanvevel.marxist.network.model.PostDTO
import retrofit2.Response

/** The posts sync (SyncWorker's use case): syncs one page of [perPage] posts. */
class ArticleInteractor(val repository: ContentRepository) {
    suspend operator fun invoke(perPage: Int) = repository.syncPosts(perPage)
}

typealias SyncPostsUseCase = ArticleInteractor

/** The books sync (BookSyncWorker's use case). */
class BookmarkInteractor(val repository: BookmarkRepository, val connectivityChecker: ConnectivityChecker)

typealias SyncBooksUseCase = BookmarkInteractor

/** The categories and tags sync (TaxonomySyncWorker's use case): a failure of either is the result's. */
class CategoryInteractor(val categoryRepository: CategoryRepository, val tagRepository: TagRepository) {
    suspend operator fun invoke() = runCatching { categoryRepository.sync(); tagRepository.sync() }
}

typealias SyncTaxonomyUseCase = CategoryInteractor

/** The posts: the database's and the server's. */
class ContentRepository(
    val dao: PostDao, val readerLinkDao: ReaderLinkDao, val remote: ContentRemoteDataSource, val httpFetcher: HttpFetcher, val context: Context
) {
    suspend fun syncPosts(perPage: Int) = fetchAndStore({ remote.getPosts(perPage) }) { posts -> dao.upsert(posts.map { it.toBlogPost() }) }

    companion object {
        /** The words of a search query, lower-cased. */
        fun tokenize(query: String) = query.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
    }
}

/** The post as the app stores it. */
fun PostDTO.toBlogPost() = BlogPost(id, date, slug, title?.rendered, content?.rendered, excerpt?.rendered, tags, categories)

/** The books catalogue: the database's and the server's. */
class BookmarkRepository(val dao: BookDao, val dataSource: BookmarkDataSource) {
    suspend fun syncBooks() = fetchAndStore({ dataSource.getBooks() }) { dao.upsert(it.books) }
}

/** The categories: the database's and the server's. */
class CategoryRepository(val dao: CategoryDao, val dataSource: CategoryDataSource) {
    suspend fun sync() = dao.upsert(dataSource.getCategories())
}

/** The tags: the database's and the server's. */
class TagRepository(val dao: TagDao, val dataSource: TagDataSource) {
    suspend fun sync() = dao.upsert(dataSource.getTags())
}

/** Fetches with [fetch] and stores the body with [store]: success, or why not. */
suspend fun <T> fetchAndStore(fetch: suspend () -> Response<T>, store: suspend (T) -> Unit): SyncResult = try {
    val response = fetch()
    val body = response.body()
    if (!response.isSuccessful || body == null) EmptyResponse else SyncSuccess.also { store(body) }
} catch (e: CancellationException) {
    throw e
} catch (e: IOException) {
    NetworkFailure(e.message)
} catch (e: Exception) {
    SyncException(e)
}

/** The server's posts. */
class ContentRemoteDataSource(val api: ContentApi) {
    suspend fun getPosts(perPage: Int) = api.getPosts(perPage)
}

/** The server's books catalogue. */
class BookmarkDataSource(val api: RemoteApi) {
    suspend fun getBooks() = api.getBooks()
}

/** The server's categories (all of them: WordPress sends at most 100 a page). */
class CategoryDataSource(val api: RemoteApi) {
    suspend fun getCategories() = api.getCategories(100)
}

/** The server's tags (at most 100). */
class TagDataSource(val api: RemoteApi) {
    suspend fun getTags() = api.getTags(100)
}

/** Plain HTTP fetches over the app's client. */
class HttpFetcher(val client: HttpClient) {
    /** The body of a GET of url; an IOException if the server answers with an error. */
    suspend fun fetch(url: String) = withContext(Dispatchers.IO) {
        client.newCall(okhttp3.Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}") else response.body!!.bytes()
        }
    }
}

/** Tells whether the device has a network; check's frame is SuspendingContinuation2. */
class ConnectivityChecker(val context: Context) {
    suspend fun check() = withContext(Dispatchers.IO) {
        context.getSystemService(ConnectivityManager::class.java)?.activeNetwork != null
    }
}
