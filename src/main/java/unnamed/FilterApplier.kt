package unnamed

import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class FilterApplier(
    private val context: CoroutineContext,
    private val database: RoomDatabaseBase,
    private val readOnly: Boolean,
    private val inTransaction: Boolean,
    private val callback: (Any?) -> Any?
) {
    /**
     * The lambda runs in context; this suspends until it returns its result.
     */
    suspend fun applyFilter(): Any? =
        withContext(context,
            SuspendWrapperLambda(database, readOnly, inTransaction, callback))
}
