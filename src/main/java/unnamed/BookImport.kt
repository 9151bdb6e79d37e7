package unnamed

import android.content.Context
import androidx.room.Room
import androidx.sqlite.SQLiteConnection
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import com.garvirex.epub.data.db.AppDatabase as ReaderDatabase

// A book's import into the reader's library (BookIdResolver) and what it is made of.

/** The downloaded books' files, where an import finds a book's EPUB. */
class FileDataSource(@JvmField val files: BookDownloads)

/** The app's record (de)serializer (its Json). */
typealias RecordMapper = ConfiguredJson

/** What an import stores into: the links from catalogue books to the reader's books (store.books). */
class AppDependencies(@JvmField val store: Store) {
    /** Holds the links' DAO. */
    class Store(@JvmField val books: ReaderLinkDao)
}

/** Kotlin's MutableSharedFlow in the form the app's code calls. */
typealias EventStream = MutableSharedFlow<Any?>

/** Kotlin's read-only SharedFlow (asSharedFlow) in the form the app's code calls. */
class EventStreamView(flow: SharedFlow<Any?>, job: Job?) : SharedFlow<Any?> by flow

/** Kotlin's MutableSharedFlow() in the form the app's code calls; mask marks replay (1) and onBufferOverflow (4) as left out. */
object SharedFlows {
    fun create(extraBufferCapacity: Int, mask: Int, onBufferOverflow: BufferOverflow?): EventStream =
        MutableSharedFlow(0, extraBufferCapacity, if (mask and 4 != 0) BufferOverflow.SUSPEND else onBufferOverflow!!)
}

/** The marker that a suspended call returns, under the name BookIdResolver uses. */
object CoroutineState {
    @JvmField val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

/** Kotlin's error(message) under the name BookIdResolver uses. */
object Preconditions {
    fun fail(message: String): Nothing = error(message)
}

/** Kotlin's Unit under the name BookIdResolver uses. */
object UnitValue {
    @JvmField val INSTANCE = Unit
}

/** withContext in compiled form under the name BookIdResolver uses. */
object AppUtils {
    fun withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?, continuation: Continuation<Any?>) =
        withContextFor(context, block, continuation)
}

/** Room's performSuspending in compiled form under the name BookIdResolver uses. */
object AsyncCalls {
    fun perform(continuation: Continuation<Any?>, db: RoomDatabaseBase, readOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> Any?) =
        suspend { db.perform(readOnly, inTransaction, block) }.startCoroutineUninterceptedOrReturn(continuation)
}

/** The path of the downloaded EPUB of the book with key (kind 1), null if it is not downloaded. */
class PathLookup(private val files: BookDownloads, private val key: String?, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = key?.let(files::fileOf)?.path
}

/** A link from a catalogue book (key) to the reader's book (bookId). */
class BookEntry(@JvmField val bookId: Long, @JvmField val key: String?)

/** Stores an entry into book_reader_links (kind 8: the links DAO's insert). */
class DaoTask(kind: Int, private val dao: ReaderLinkDao, private val entry: BookEntry) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection) =
        connection.prepare("INSERT OR REPLACE INTO `book_reader_links` (`bookid`, `reader_book_id`) VALUES (?, ?)").use {
            it.bindText(1, entry.key!!)
            it.bindLong(2, entry.bookId)
            it.step()
        }
}

/** An application that holds the reader's library. */
interface ReaderApplication {
    val eBookReaderRepository: EBookReaderRepository

    /** Readium's setup: its publication opener (value, an nk2) with the LCP content protection. */
    val readium: JsonTypedArrayHolder
}

/** A book that the reader's library opened: its id there. */
class OpenedBook(@JvmField val bookId: Long)

/** The reader's library (the reader module's database): adds EPUB files to it. */
class EBookReaderRepository(context: Context) {
    val database by lazy { Room.databaseBuilder(context, ReaderDatabase::class.java, "reader.db").build() }

    /** Adds the EPUB file as a book of the library (addBook is in compiled form). */
    fun addBook(file: File, continuation: Continuation<Any?>): Any? = suspend { add(file) }.startCoroutineUninterceptedOrReturn(continuation)

    /** Where covers are stored. */
    private val covers = CoverStorage(context.filesDir)

    /** Stores the publication's own title and author, and its cover (kind 4); the file's name stands in for a missing title. */
    private suspend fun add(file: File) = withContext(Dispatchers.IO) { EpubPublication.open(file) }.let { publication ->
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, CoroutineTask(covers, publication.cover(), null, 4) as suspend CoroutineScope.() -> Any?)
        OpenedBook(database.bookDao().insertBook(EpubBook(null, file.nameWithoutExtension, publication.title ?: file.nameWithoutExtension,
            publication.author, file.path, null, System.currentTimeMillis())))
    }
}
