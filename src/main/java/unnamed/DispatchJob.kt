/*
 * A two-argument suspend lambda that passes itself as the continuation to
 * PriorityRunner.runWithPriority. It uses MutationPriority.Default when dispatchKind is 0 and
 * MutationPriority.UserInput for any other value. invoke builds a fresh copy through create and
 * starts it, so each call runs its own state machine from state 0. In invokeSuspend, state 0 makes
 * the call and passes the suspend marker up, and state 1 is the resume after that call and ends
 * with Unit.
 */
package unnamed

class DispatchJob(
    val scope: PriorityRunner,
    completion: CoroutineContinuation?,
    val dispatchKind: Int
) : CoroutineLambda(2, completion), BinaryFunction {
    /**
     * 0 before the runWithPriority call and 1 once it has been made; any other value reaches
     * Errors.fail.
     */
    var state: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val completion = p2 as CoroutineContinuation
        return when (dispatchKind) {
            // create ignores the first argument, so only the completion and dispatchKind carry
            // over into the new job.
            0 -> (create(completion, p1) as DispatchJob).invokeSuspend(Result.success(Unit))
            else -> (create(completion, p1) as DispatchJob).invokeSuspend(Result.success(Unit))
        }
    }

    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation {
        return when (dispatchKind) {
            0 -> DispatchJob(scope, completion, 0)
            else -> DispatchJob(scope, completion, 1)
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val data: Any? = result.getOrThrow()
        var a: Any? = Unit
        val scope = this.scope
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
                    ResultChecks.throwOnFailure(data)
                    // Set before the call, so a later resume lands in the state 1 branch and
                    // runWithPriority is not called a second time.
                    state = 1
                    if (scope.runWithPriority(MutationPriority.Default, this) === suspended) {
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
                    state = 1
                    if (scope.runWithPriority(MutationPriority.UserInput, this) === suspended) {
                        a = suspended
                    }
                }
                return a
            }
        }
    }
}
