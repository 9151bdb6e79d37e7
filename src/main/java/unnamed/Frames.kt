package unnamed

/** The suspend functions whose coroutine frames re-enter them: each takes its frame last and may return the suspended marker. */
interface Stage {
    fun invoke(time: Long, block: Any?, frame: ContinuationFrame): Any?
}

interface SuspendingOperation {
    fun execute(input: Any?, frame: ResumableContinuation): Any?
}

interface SuspendingTask {
    fun run(input: Any?, frame: ResumableContinuation2): Any?
}
