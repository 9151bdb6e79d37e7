package unnamed

import androidx.work.ListenableWorker

/** What a sync of posts or books comes to. */
sealed class SyncResult

/** The sync stored what the server sent. */
object SyncSuccess : SyncResult()

/** The server could not be reached. */
class NetworkFailure(val message: String?) : SyncResult()

/** The server answered with an error or with nothing. */
object EmptyResponse : SyncResult()

/** The sync failed on its own side (decoding, storing). */
class SyncException(val error: Throwable) : SyncResult()

/** ListenableWorker.Result.success() under the name the workers call. */
fun al3(): ListenableWorker.Result = ListenableWorker.Result.success()

/** ListenableWorker.Result.failure() under the name the workers call. */
fun zk3(): ListenableWorker.Result = ListenableWorker.Result.failure()
