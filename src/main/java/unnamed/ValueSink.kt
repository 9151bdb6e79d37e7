package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/** Kotlin's FlowCollector in the form the app's code calls; collect(value, continuation) is emit in compiled form. */
fun interface ValueSink : FlowCollector<Any?> {
    fun collect(value: Any?, continuation: CoroutineContinuation): Any?

    override suspend fun emit(value: Any?) {
        suspendCoroutineUninterceptedOrReturn { collect(value, it) }
    }

    companion object {
        /** The collector as a ValueSink. */
        fun of(collector: FlowCollector<Any?>): ValueSink = collector as? ValueSink
            ?: ValueSink { value, continuation -> collector::emit.startCoroutineUninterceptedOrReturn(value, continuation) }
    }
}
