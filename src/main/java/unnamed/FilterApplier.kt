package unnamed

import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class FilterApplier(
    private val scope: CoroutineContext,
    private val viewModel: zm5,
    private val retry: Boolean,
    private val force: Boolean,
    private val callback: l72
) {
    /**
     * The lambda runs with scope as its context; this suspends until it returns its result.
     */
    suspend fun applyFilter(): Any? =
        withContext(scope,
            SuspendWrapperLambda(viewModel, retry, force, callback))
}
