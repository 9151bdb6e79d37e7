package unnamed

import androidx.sqlite.SQLiteConnection
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.lanvevel.marxist.network.model.BookDTO

// The bookshelf (BookShelfModel, whose coroutines are BookSyncJob's three stages) and what it is made of.

/** Kotlin's Continuation under the name BookSyncJob uses. */
typealias StepContinuation = Continuation<Any?>

/** The coroutine scope under the name BookSyncJob uses. */
typealias TaskScope = CoroutineScope

/** A function of two arguments (Kotlin's Function2) under the name BookSyncJob uses. */
typealias Callable2 = (Any?, Any?) -> Any?

/** A book's download state on the shelf. */
enum class BookDownloadState { NotDownloaded, Downloading, Downloaded }

/** The state of the shelf's sync with the catalogue: idle, or its last error. */
sealed class SyncStatus

/** No sync error to show. */
object IdleStatus : SyncStatus()

/** The last sync failed with message. */
class SyncErrorStatus(@JvmField val message: String) : SyncStatus()

/** A book on the shelf with its download state. */
data class ShelfBook(val book: BookDTO, val state: BookDownloadState)

/** MutableStateFlow's value set (expected null) or compared and set, under the name BookSyncJob uses. */
@Suppress("UNCHECKED_CAST")
fun <T> MutableStateFlow<T>.updateState(expected: Any?, value: T) = if (expected == null) true.also { this.value = value } else compareAndSet(expected as T, value)

/** The dispatcher of blocking work (Dispatchers.IO) in the form the app's code calls. */
object IoScheduler {
    @JvmField val shared: CoroutineContext = Dispatchers.IO
}

/** withContext in compiled form: runs block in context, for the continuation. */
fun withContextFor(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?, continuation: Continuation<Any?>): Any? =
    suspend { kotlinx.coroutines.withContext(context, block) }.startCoroutineUninterceptedOrReturn(continuation)

/** withContext in compiled form under the name BookSyncJob uses. */
fun CoroutineLaunch.withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?, continuation: Continuation<Any?>) =
    withContextFor(context, block, continuation)

/** The downloaded books: index is the folder that holds each as bookid.epub. */
class BookDownloads(@JvmField val index: File, private val fetcher: HttpFetcher) {
    /** The downloaded EPUB of the book with the id, if there is one. */
    fun fileOf(bookId: String) = File(index, "$bookId.epub").takeIf { it.isFile }

    /** Downloads the book's EPUB into the index. */
    suspend fun download(book: BookDTO) = File(index.apply { mkdirs() }, "${book.bookid}.epub").writeBytes(fetcher.fetch(book.epub))
}

/** Reads the ids of the downloaded books from the index (kind 1). */
class DownloadIndexTask(kind: Int, completion: Any?, private val index: File) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        index.listFiles().orEmpty().filter { it.name.endsWith(".epub") }.map { it.name.removeSuffix(".epub") }.toSet()
}

/** Room's query flow over a connection under the name BookSyncJob uses. */
object QueryFlows {
    fun observe(db: RoomDatabaseBase, tables: Array<String>, query: (SQLiteConnection) -> Any?): Flow<Any?> =
        RoomFlows.createFlow(db, tables) { db.perform(true, false, query) }
}

/** The rows of the books table (kind 0). */
class BookRowsQuery(kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection) =
        connection.prepare("SELECT `title`, `date`, `bookid`, `image`, `epub` FROM `books`").use { s ->
            buildList { while (s.step()) add(BookDTO(s.getText(0), s.getText(1), s.getText(2), s.getText(3), s.getText(4))) }
        }
}

/** Kotlin's combine of two flows under the name BookSyncJob uses. */
class DerivedFlow(first: Flow<Any?>, second: Flow<Any?>, step: BookFlowStep, kind: Int) : Flow<Any?> by combine(first, second, { a, b -> step.combine(a, b) })

/** Kotlin's onEach under the name BookSyncJob uses; collect is in compiled form. */
class SideEffectFlow(flow: Flow<Any?>, step: BookFlowStep, kind: Int) {
    private val flow = flow.onEach { step.sideEffect(it) }

    fun collect(collector: FlowCollector<Any?>, continuation: Continuation<Any?>): Any? =
        flow::collect.startCoroutineUninterceptedOrReturn(collector, continuation)
}

/** The shelf's steps: kind 0 puts the books together with their states, kind 1 gives each listed book a state. */
@Suppress("UNCHECKED_CAST")
class BookFlowStep private constructor(private val owner: BookShelfModel?, private val kind: Int) {
    constructor(arity: Int, completion: Any?, kind: Int) : this(null, kind)
    constructor(owner: BookShelfModel, completion: Any?, kind: Int) : this(owner, kind)

    fun combine(books: Any?, states: Any?) = (books as List<BookDTO>).map { ShelfBook(it, (states as Map<String, BookDownloadState>)[it.bookid] ?: BookDownloadState.NotDownloaded) }

    fun sideEffect(shelf: Any?) = owner!!.bookStates.update { states -> states + (shelf as List<ShelfBook>).filter { it.book.bookid !in states }.associate { it.book.bookid to it.state } }
}

/** Puts each shelf into the owner's books (kind 2). */
class BookListCollector(kind: Int, private val owner: BookShelfModel) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) { owner.books.value = value as List<ShelfBook> }
}

/** The books of the catalogue as the shelf reads them (repository). */
class BookLibrary(@JvmField val repository: BookRepository)

/** The shelf's sync with the catalogue: client refreshes it. */
class BookSync(@JvmField val client: BookSyncClient)

/** Refreshes the catalogue's books (refresh is in compiled form). */
class BookSyncClient(private val repository: BookmarkRepository) {
    fun refresh(continuation: Continuation<Any?>): Any? = repository::syncBooks.startCoroutineUninterceptedOrReturn(continuation)
}

/** The bookshelf: the catalogue's books (books) with their download states, the catalogue's sync and its status. */
class BookShelfModel(@JvmField val downloads: BookDownloads, books: BookRepository, catalogue: BookmarkRepository) : ViewModelBase() {
    @JvmField val library = BookLibrary(books)
    @JvmField val sync = BookSync(BookSyncClient(catalogue))
    @JvmField val bookStates = MutableStateFlow<Map<String, BookDownloadState>>(emptyMap())
    @JvmField val books = MutableStateFlow<List<ShelfBook>>(emptyList())
    @JvmField val syncing = MutableStateFlow(false)
    @JvmField val syncStatus = MutableStateFlow<SyncStatus>(IdleStatus)

    init {
        @Suppress("UNCHECKED_CAST")
        for (stage in 0..2) ViewModelScopes.of(this).launch(block = BookSyncJob(this, null, stage) as suspend CoroutineScope.() -> Unit)
    }

    /** Downloads the book, its state Downloading until it is Downloaded. */
    fun download(book: BookDTO) = ViewModelScopes.of(this).launch {
        bookStates.update { it + (book.bookid to BookDownloadState.Downloading) }
        val state = runCatching { downloads.download(book) }.fold({ BookDownloadState.Downloaded }, { BookDownloadState.NotDownloaded })
        bookStates.update { it + (book.bookid to state) }
    }
}
