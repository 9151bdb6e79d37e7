/*
 * Maps values with a UnaryFunction and hands them on, in two roles. Built with the primary
 * constructor, it is a ValueSink: collect(value, continuation) runs the mapper and passes the
 * result to upstream, suspending when upstream does. Built with the secondary constructor, it is a
 * Flow: collect(collector) goes through mapFlow, which wraps the collector in a new sink-role
 * MappedFlow with the same mapper and kind, then collects source into it.
 */
package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.lanvevel.marxist.network.model.BookDTO

// Passes each value through the mapper before handing it on.
class MappedFlow(
    val upstream: ValueSink,
    val mapper: UnaryFunction,
    val kind: Int
) : ValueSink, Flow<Any?> {
    /**
     * Every kind runs the same two steps with its own frame class. Step 0 maps the value and calls
     * upstream.collect, and step 1 is the resume after that call suspended and returns Unit. Kinds
     * 0 and 1 have their own branches; any other kind uses the third frame.
     */
    override fun collect(value: Any?, continuation: CoroutineContinuation): Any? {
        val kind = this.kind
        var a: Any? = Unit
        val mapper = this.mapper
        val upstream = this.upstream
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                val frame: MappedFlowFirstFrame
                // A frame of this class with the sign bit of label set is this call being resumed,
                // so clearing the bit keeps its label; otherwise a fresh frame wraps the caller's
                // continuation.
                if (continuation is MappedFlowFirstFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    frame = continuation
                } else {
                    frame = MappedFlowFirstFrame(this, continuation)
                }
                val outcome = frame.result
                val step = frame.label
                if (step != 0) {
                    if (step == 1) {
                        ResultChecks.throwOnFailure(outcome)
                    } else {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        a = null
                    }
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val mapped = mapper.invoke(value)
                    // Set before upstream.collect, so a resume after suspension skips the mapping
                    // and does not send the value twice.
                    frame.label = 1
                    if (upstream.collect(mapped, frame) === suspended) {
                        a = suspended
                    }
                }
                return a
            }
            1 -> {
                val frame: MappedFlowSecondFrame
                if (continuation is MappedFlowSecondFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    frame = continuation
                } else {
                    frame = MappedFlowSecondFrame(this, continuation)
                }
                val outcome = frame.result
                val step = frame.label
                if (step != 0) {
                    if (step == 1) {
                        ResultChecks.throwOnFailure(outcome)
                    } else {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        a = null
                    }
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val mapped = mapper.invoke(value)
                    frame.label = 1
                    if (upstream.collect(mapped, frame) === suspended) {
                        a = suspended
                    }
                }
                return a
            }
            else -> {
                val frame: MappedFlowThirdFrame
                if (continuation is MappedFlowThirdFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    frame = continuation
                } else {
                    frame = MappedFlowThirdFrame(this, continuation)
                }
                val outcome = frame.result
                val step = frame.label
                if (step != 0) {
                    if (step == 1) {
                        ResultChecks.throwOnFailure(outcome)
                    } else {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        a = null
                    }
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val mapped = mapper.invoke(value)
                    frame.label = 1
                    if (upstream.collect(mapped, frame) === suspended) {
                        a = suspended
                    }
                }
                return a
            }
        }
    }

    /**
     * Set only by the secondary constructor. mapFlow dereferences it with !!, so collecting as a
     * Flow an instance built with the primary constructor throws NullPointerException.
     */
    private var source: Flow<Any?>? = null

    /** The map flow itself: source's values passed through kind's mapper (its collector gets its downstream on collect). */
    constructor(source: Flow<Any?>, kind: Int) : this(ValueSink { _, _ -> Unit }, mapperOf(kind), kind) {
        this.source = source
    }

    /**
     * Bridges the suspend signature to mapFlow, which returns either Unit or the suspend marker.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        suspendCoroutineUninterceptedOrReturn { mapFlow(collector, it) }
    }

    /** collect in compiled form: collects source into a MappedFlow over collector. Its frame is SuspendingCall. */
    fun mapFlow(collector: Any?, continuation: CoroutineContinuation): Any? {
        // Same frame-reuse rule as collect: the sign bit on label marks a resume of this
        // SuspendingCall.
        val frame = if (continuation is SuspendingCall && continuation.label and Int.MIN_VALUE != 0) {
            continuation.also { it.label -= Int.MIN_VALUE }
        } else {
            SuspendingCall(this, continuation)
        }
        when (frame.label) {
            0 -> {
                ResultChecks.throwOnFailure(frame.input)
                // Set before starting source's collect, so a resume only rethrows a failure
                // instead of collecting again.
                frame.label = 1
                @Suppress("UNCHECKED_CAST")
                val sink = MappedFlow(ValueSink.of(collector as FlowCollector<Any?>), mapper, kind)
                if (source!!::collect.startCoroutineUninterceptedOrReturn(sink, frame) === SuspendMarker.COROUTINE_SUSPENDED) {
                    return SuspendMarker.COROUTINE_SUSPENDED
                }
            }
            1 -> ResultChecks.throwOnFailure(frame.input)
            else -> Errors.fail("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * mapperOf ignores kind and gives every kind the same mapper. The mapper casts the input to
     * List<BookDTO> and returns a new list sorted by title, keeping the order of equal titles, so
     * titles "B", "A" come out as "A", "B". A value that is not a List throws ClassCastException.
     */
    companion object {
        /** Kind 0 turns the books table's rows into the shelf's order, by title. */
        @Suppress("UNCHECKED_CAST")
        private fun mapperOf(kind: Int) = UnaryFunction { rows -> (rows as List<BookDTO>).sortedBy { it.title } }
    }
}
