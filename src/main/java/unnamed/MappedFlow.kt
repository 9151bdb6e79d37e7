package unnamed

// Passes each value through the mapper before handing it on.
class MappedFlow(
    val upstream: ValueSink,
    val mapper: UnaryFunction,
    val kind: Int
) : ValueSink {
    /**
     * kind only selects the frame class. All three branches map the value and forward it the same
     * way.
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
                // The top bit of label marks a frame handed back for resumption. Clearing it
                // reuses the frame and its saved label instead of starting over.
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
                    // The mapper runs before label is set to 1, so resuming never maps the value
                    // twice.
                    val mapped = mapper.invoke(value)
                    frame.label = 1
                    // The suspend marker is passed up so the caller suspends too. Otherwise Unit
                    // is returned.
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
}
