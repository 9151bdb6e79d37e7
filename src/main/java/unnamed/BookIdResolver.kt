/*
 * Turns a key into a book id in three suspending steps: it looks up a path for the key among the
 * data source's files on the IO scheduler, adds the file at that path to the application's ebook
 * reader repository, and writes a BookEntry pairing the id with the key into the books store. The
 * frame's label records which step to resume after. Key and bookId are copied into the frame
 * before each suspension because locals are lost when the call suspends. A missing path or a
 * result that is not an OpenedBook ends the call with null, and then no entry is written.
 */
package unnamed

import android.content.Context

import java.io.File

/**
 * Resolves a book id by finding the ebook file path, opening the file with the
 * ebook reader repository and storing the key with the resulting id.
 */
class BookIdResolver(
    val context: Context,
    val dataSource: FileDataSource,
    val mapper: RecordMapper,
    val appDeps: AppDependencies
) : ViewModelBase() {
    /**
     * Event stream for this view model; flow wraps this same channel.
     */
    val channel: EventStream = SharedFlows.create(1, 5, null)
    val flow: EventStreamView = EventStreamView(channel, null)

    fun resolveBookId(key: String, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        val frame: ResolveBookIdContinuation
        // A frame of this type with the high bit of label set is being resumed, so the bit is
        // cleared and its saved state is reused; any other continuation gets a new frame wrapping
        // it.
        if (continuation is ResolveBookIdContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            frame = continuation
            frame.label = continuation.label - Int.MIN_VALUE
        } else {
            frame = ResolveBookIdContinuation(this, continuation)
        }
        var result: Any? = frame.result
        val label = frame.label
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        var currentKey: String? = key
        var opened = false
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    // Resuming after the store write returns the id saved in the frame before
                    // suspending.
                    if (label == 3) {
                        val bookId = frame.bookId
                        ResultChecks.throwOnFailure(result)
                        return bookId
                    }
                    Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                currentKey = frame.key
                ResultChecks.throwOnFailure(result)
                // Marks that addBook has already run, so result is the opened book and the file is
                // not added again.
                opened = true
            } else {
                currentKey = frame.key
                ResultChecks.throwOnFailure(result)
            }
        } else {
            ResultChecks.throwOnFailure(result)
            frame.key = currentKey
            // The label is set before the call so that a suspended lookup resumes in the label 1
            // branch with the path as its result.
            frame.label = 1
            // Find the ebook file path
            val files = dataSource.files
            result = AppUtils.withContext(IoScheduler.shared, PathLookup(files, currentKey, null, 1), frame)
            if (result === suspended) {
                return suspended
            }
        }
        if (!opened) {
            val path = result as String? ?: return null

            // Get the ebook reader repository
            val repository = (context as ReaderApplication).eBookReaderRepository
            val file = File(path)
            frame.key = currentKey
            frame.label = 2
            result = repository.addBook(file, frame)
            if (result === suspended) {
                return suspended
            }
        }

        // Take the book id from the opened file
        val success = result as? OpenedBook ?: return null
        val bookId: Long = success.bookId

        // Store the key with the book id
        frame.key = null
        frame.bookId = bookId
        frame.label = 3
        val books = appDeps.store.books
        val entry = BookEntry(bookId, currentKey)
        val written = AsyncCalls.perform(frame, books.database, false, true, DaoTask(8, books, entry))
        if ((if (written !== suspended) UnitValue.INSTANCE else written) !== suspended) {
            return bookId
        }
        return suspended
    }
}
