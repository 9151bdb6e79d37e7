/*
 * Coroutine body serving a BookShelfModel in three ways, chosen by stage. Stage 0 marks the books
 * returned by the download index as Downloaded in bookStates. Stage 1 collects a flow of book rows
 * combined with bookStates. Stage 2 runs a sync refresh, reports the outcome through syncStatus
 * and holds syncing true while it works. invoke starts a fresh instance of the same stage, and
 * label records where invokeSuspend resumes after a suspension.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

public class BookSyncJob(
    @JvmField public val owner: BookShelfModel,
    completion: StepContinuation?,
    @JvmField public val stage: Int
) : SuspendBlock(2, completion), Callable2 {
    /**
     * Starts at 0 and is set to 1 just before each suspending call. A resume with any other value
     * throws.
     */
    @JvmField
    public var label: Int = 0

    override fun invoke(first: Any?, second: Any?): Any? {
        val scope = first as TaskScope
        val completion = second as StepContinuation
        return when (stage) {
            // All three branches do the same thing: they copy this job with its own stage and
            // start the copy with Unit, so the scope argument is not used.
            0 -> (create(completion, scope) as BookSyncJob).invokeSuspend(Result.success(Unit))
            1 -> (create(completion, scope) as BookSyncJob).invokeSuspend(Result.success(Unit))
            else -> (create(completion, scope) as BookSyncJob).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * A new instance with the same owner and stage gives each invocation its own label. The value
     * argument is ignored.
     */
    override fun create(completion: StepContinuation?, value: Any?): StepContinuation {
        when (stage) {
            0 -> {
                return BookSyncJob(owner, completion, 0)
            }

            1 -> {
                return BookSyncJob(owner, completion, 1)
            }

            else -> {
                return BookSyncJob(owner, completion, 2)
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // On resume, result carries the value of the call that suspended, and getOrThrow rethrows
        // that call's failure here before any branch runs.
        var outcome: Any? = result.getOrThrow()
        when (stage) {
            0 -> {
                when (label) {
                    0 -> {
                        val downloads = owner.downloads
                        label = 1
                        // label is set to 1 before the call, so a resumption skips to the label 1
                        // branch and then reads the index result from outcome.
                        outcome = CoroutineLaunch.withContext(
                            IoScheduler.shared,
                            DownloadIndexTask(1, null, downloads.index),
                            this
                        )
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> {}

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val booksSet = outcome as Set<String>
                // An empty set writes nothing to bookStates.
                if (booksSet.isNotEmpty()) {
                    val bookStates = owner.bookStates
                    // Marks every downloaded book, retrying while another writer changed the map in between.
                    while (true) {
                        val current = bookStates.value
                        // The map plus operator lets the new entries override existing ones. For
                        // example, current {a: X, b: Y} and booksSet {b} give {a: X, b:
                        // Downloaded}.
                        val updated = (current as Map<String, BookDownloadState>) +
                            booksSet.associateWith { BookDownloadState.Downloaded }
                        if (bookStates.compareAndSet(current, updated)) {
                            break
                        }
                    }
                }
                return Unit
            }

            1 -> {
                when (label) {
                    0 -> {
                        // Pipeline: rows of a query observed on the books table are mapped,
                        // combined with bookStates, passed through a step bound to owner, and
                        // finally collected into owner by BookListCollector.
                        val bookRows = QueryFlows.observe(
                            owner.library.repository.dao.database,
                            arrayOf("books"),
                            BookRowsQuery(0)
                        )
                        val books = MappedFlow(bookRows, 0)
                        val withStates = DerivedFlow(books, owner.bookStates, BookFlowStep(3, null, 0), 0)
                        val flow = SideEffectFlow(withStates, BookFlowStep(owner, null, 1), 1)
                        val collector = BookListCollector(2, owner)
                        label = 1
                        if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> {}

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached only after collect returns, either directly or on resumption.
                return Unit
            }

            else -> {
                val syncing = owner.syncing
                val syncStatus = owner.syncStatus
                when (label) {
                    0 -> {
                        // syncing goes true before the refresh. The catch resets it if refresh
                        // throws while starting.
                        syncing.updateState(null, true)
                        try {
                            val sync = owner.sync
                            label = 1
                            outcome = sync.client.refresh(this)
                            if (outcome === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            syncing.updateState(null, false)
                            throw e
                        }
                    }

                    1 -> {}

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    when (val resp = outcome as SyncResult) {
                        is SyncSuccess -> {
                            // A success replaces only an error status with IdleStatus, so any
                            // other status stays as it is.
                            if (syncStatus.value is SyncErrorStatus) {
                                syncStatus.updateState(null, IdleStatus)
                            }
                        }

                        is NetworkFailure -> {
                            // For example, a NetworkFailure with a null message gives
                            // SyncErrorStatus("Network error").
                            syncStatus.updateState(null, SyncErrorStatus(resp.message ?: "Network error"))
                        }

                        is EmptyResponse -> {
                            syncStatus.updateState(null, SyncErrorStatus("Request failed or empty response"))
                        }

                        is SyncException -> {
                            syncStatus.updateState(
                                null,
                                SyncErrorStatus(resp.error.message ?: "Something went wrong")
                            )
                        }
                    }
                } catch (e: Throwable) {
                    // syncing returns to false whether handling the response throws or finishes.
                    syncing.updateState(null, false)
                    throw e
                }
                syncing.updateState(null, false)
                return Unit
            }
        }
    }
}
