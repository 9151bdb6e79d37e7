/*
 * collect is a two-step suspend state machine over a LimitedFlowFrame. Step 0 checks the IntBox
 * and either counts the value or forwards it to next. Step 1 is the resume after next.collect
 * suspended. The counter is shared, so its count carries over between calls.
 */
package unnamed

// Counts values until the limit is reached and only forwards the ones after that.
class LimitedFlow(
    val counter: IntBox,
    val limit: Int,
    val next: ValueSink
) : ValueSink {
    override fun collect(value: Any?, continuation: CoroutineContinuation): Any? {
        val frame: LimitedFlowFrame
        // A LimitedFlowFrame with the sign bit of label set is this call being resumed; the bit is
        // cleared and the frame reused, otherwise a new frame wraps the caller's continuation.
        if (continuation is LimitedFlowFrame && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            frame = continuation
        } else {
            frame = LimitedFlowFrame(this, continuation)
        }
        val outcome = frame.result
        val step = frame.label
        val done = Unit
        if (step != 0) {
            if (step == 1) {
                ResultChecks.throwOnFailure(outcome)
                return done
            }
            Errors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultChecks.throwOnFailure(outcome)
        val counter = this.counter
        val count = counter.value
        // With limit 2 and values a, b, c: a moves the count from 0 to 1, b moves it to 2, and c
        // finds 2 >= 2 and is forwarded. A limit of 0 or less forwards every value.
        if (count >= limit) {
            frame.label = 1
            val emitted = next.collect(value, frame)
            val suspended = SuspendMarker.COROUTINE_SUSPENDED
            if (emitted === suspended) {
                return suspended
            }
            return done
        }
        counter.value = count + 1
        return done
    }
}
