package unnamed

import androidx.compose.runtime.LaunchedEffect
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The in-book search's joins: Kotlin's coroutine types and stdlib pieces under the names its files use.

/** Kotlin's Continuation in the form the suspend lambdas use. */
typealias Continuation = kotlin.coroutines.Continuation<Any?>

/** The suspend lambdas' base: Kotlin's own SuspendLambda (CoroutineLambda). */
typealias SuspendLambda = CoroutineLambda

/** Kotlin's Ref.ObjectRef: a value that a lambda shares with its caller. */
class Property {
    @JvmField var value: Any? = null

    companion object {
        /** The key of an animation's play time, which its listener is told of on each update (SwitchedLambda kind 9). */
        @JvmField val CURRENT_TIME = Property()

        /** LaunchedEffect: block runs in the composition's scope while key stays. */
        @JvmStatic fun launchEffect(block: SuspendBlock, composer: UiComposer, key: Any?) = composer.composable {
            LaunchedEffect(key) {
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    @Suppress("UNCHECKED_CAST")
                    (block as (Any?, Any?) -> Any?).invoke(this, continuation)
                }
            }
        }

        @JvmStatic fun observe(flow: kotlinx.coroutines.flow.StateFlow<Any?>, composer: UiComposer) = unnamed.observe(flow, composer)
    }
}

/** Kotlin's IntRange and until under the names the search uses. */
typealias IntegerRange = IntRange

object RangeFactory {
    fun until(start: Int, end: Int) = start until end
}

/** launch (E, D) and withContext (T); the block is a compiled suspend lambda. */
object CoroutineBuilders {
    /** launch, with context (1) and start (2) left out as mask marks. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun E(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Any, mask: Int) =
        D(scope, if (mask and 1 != 0) EmptyCoroutineContext else context!!, if (mask and 2 != 0) CoroutineStart.DEFAULT else start!!, block)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun D(scope: CoroutineScope, context: CoroutineContext, start: CoroutineStart, block: Any) =
        scope.launch(context, start, block as suspend CoroutineScope.() -> Unit)

    @Suppress("UNCHECKED_CAST")
    suspend fun T(context: CoroutineContext, block: Any) = withContext(context, block as suspend CoroutineScope.() -> Any?)
}

/** The engine's createSearchLocator in compiled form, for SearchMatchesCoroutine's state machine. */
fun PublicationSearchEngine.createSearchLocator(index: Int, locator: MatchContext, text: String, range: IntegerRange, continuation: Continuation) =
    suspend { createSearchLocator(index, locator, text, range) }.startCoroutineUninterceptedOrReturn(continuation)

/** The engine's search options (none given: Readium's defaults). */
val PublicationSearchEngine.searchOptions get() = searchConfig ?: SearchOptions(null, null, null)
