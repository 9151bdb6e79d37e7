/*
 * A two-argument suspend lambda that reads config.value, passes it through
 * ElevationScale.INSTANCE.apply and emits the result on owner.emitter, with itself as the
 * continuation. invoke starts a fresh copy made by create, which carries owner, config and
 * dispatchKind over, so each call begins at state 0. Both dispatchKind branches run the same
 * steps: state 0 reads and emits, and state 1 is the resume after emit and returns Unit.
 */
package unnamed

class ElevationEmitter(
    val owner: ElevationOwner,
    val config: ElevationConfig,
    completion: CoroutineContinuation?,
    val dispatchKind: Int
) : CoroutineLambda(2, completion), BinaryFunction {
    /**
     * 0 before emit and 1 after it; any other value goes to Errors.fail.
     */
    var state: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val completion = p2 as CoroutineContinuation
        return when (dispatchKind) {
            0 -> (create(completion, p1) as ElevationEmitter).invokeSuspend(Result.success(Unit))
            else -> (create(completion, p1) as ElevationEmitter).invokeSuspend(Result.success(Unit))
        }
    }

    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation {
        val config = this.config
        val owner = this.owner
        return when (dispatchKind) {
            0 -> ElevationEmitter(owner, config, completion, 0)
            else -> ElevationEmitter(owner, config, completion, 1)
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val data: Any? = result.getOrThrow()
        var a: Any? = Unit
        val config = this.config
        val owner = this.owner
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (dispatchKind) {
            0 -> {
                val current = state
                if (current != 0) {
                    if (current == 1) {
                        ResultChecks.throwOnFailure(data)
                    } else {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        a = null
                    }
                } else {
                    // A failed result passed in at the start is rethrown before any value is read
                    // or emitted.
                    ResultChecks.throwOnFailure(data)
                    val e = owner.emitter
                    // config is read when the lambda runs, not when it is created, so each run
                    // emits the value config holds at that moment.
                    val c = config.value
                    val a1 = ElevationScale.INSTANCE.apply(c)
                    val f = a1
                    // Set before emit, so that if emit suspends, the resume returns Unit instead
                    // of emitting again.
                    state = 1
                    // Only the suspend marker is passed up; any other value returned by emit is
                    // dropped and Unit is returned.
                    if (e.emit(this, f) === suspended) {
                        a = suspended
                    }
                }
                return a
            }
            else -> {
                val current = state
                if (current != 0) {
                    if (current == 1) {
                        ResultChecks.throwOnFailure(data)
                    } else {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        a = null
                    }
                } else {
                    ResultChecks.throwOnFailure(data)
                    val e = owner.emitter
                    val c = config.value
                    val a1 = ElevationScale.INSTANCE.apply(c)
                    val f = a1
                    state = 1
                    if (e.emit(this, f) === suspended) {
                        a = suspended
                    }
                }
                return a
            }
        }
    }
}
