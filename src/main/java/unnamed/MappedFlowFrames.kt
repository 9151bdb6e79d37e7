package unnamed

/** The frame of MappedFlow.collect: re-enters it with the result that it was resumed with. */
abstract class MappedFlowFrame(private val owner: MappedFlow, completion: CoroutineContinuation) : ContinuationFrame(completion) {
    @JvmField var label = 0
    @JvmField var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.collect(null, this)
    }
}

/** MappedFlow.collect's frame for kind 0. */
class MappedFlowFirstFrame(owner: MappedFlow, completion: CoroutineContinuation) : MappedFlowFrame(owner, completion)

/** MappedFlow.collect's frame for kind 1. */
class MappedFlowSecondFrame(owner: MappedFlow, completion: CoroutineContinuation) : MappedFlowFrame(owner, completion)

/** MappedFlow.collect's frame for the other kinds. */
class MappedFlowThirdFrame(owner: MappedFlow, completion: CoroutineContinuation) : MappedFlowFrame(owner, completion)
