package unnamed

import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/** Where ElevationEmitter sends the value. */
class ElevationOwner(@JvmField val emitter: FlowCollector<Any?>)

typealias ElevationConfig = State<Any?>

/** emit with the continuation first. */
fun FlowCollector<Any?>.emit(continuation: Continuation<Any?>, value: Any?): Any? {
    val block: suspend () -> Any? = { emit(value) }
    return block.startCoroutineUninterceptedOrReturn(continuation)
}

/** What ElevationEmitter applies to config's value before emitting it; what it does is not known, so the value passes unchanged. */
class ElevationScale private constructor() {
    fun apply(value: Any?): Any? = value

    companion object {
        @JvmField val INSTANCE = ElevationScale()
    }
}
