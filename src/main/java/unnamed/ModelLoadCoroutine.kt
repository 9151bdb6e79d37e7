/*
 * Coroutine body for a DateStatusFragment that runs one of two model calls, chosen by kind. Kind 0
 * loads a date and shows it formatted in the binding's dateText. Any other kind calls confirm and,
 * on success, posts a fragment result bundle with hasReturned set to true. Both branches read the
 * call's return as an Outcome: a Success does its UI work, and a Failure passes its error to
 * ErrorHandling.unhandled. The label field tells a repeated invokeSuspend whether the call has
 * already been started.
 */
package unnamed

import android.os.Bundle

import java.util.Date

class ModelLoadCoroutine(
    val owner: DateStatusFragment,
    completion: CoroutineContinuation?,
    val kind: Int
) : CoroutineLambda(2, completion), BinaryFunction {

    /**
     * 0 before the model call and 1 once it has been made; any other value fails on resume.
     */
    var label: Int = 0

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as CoroutineContinuation, scope) as ModelLoadCoroutine).invokeSuspend(Result.success(UnitValue.INSTANCE))
    }

    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation {
        // Passes kind through, mapping every non-zero kind to 1, so the new instance runs the same
        // branch.
        return when (kind) {
            0 -> ModelLoadCoroutine(owner, completion, 0)
            else -> ModelLoadCoroutine(owner, completion, 1)
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        var outcome: Any? = result.getOrThrow()
        val unit = UnitValue.INSTANCE
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val owner = this.owner
        when (kind) {
            0 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val model = owner.model
                    // Set before calling so that a suspended loadDate resumes in the label 1
                    // branch with its outcome.
                    this.label = 1
                    outcome = model.loadDate(this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                val status = outcome as Outcome
                if (status is Success) {
                    val date = status.value as Date
                    owner.binding().dateText.setText(AppUtils.formatDate(date))
                }
                // An outcome that is neither Success nor Failure also ends here with Unit.
                if (status !is Failure) {
                    return unit
                }
                // A Failure with no error throws NullPointerException instead of reaching the
                // handler.
                if (status.error == null) {
                    throw NullPointerException()
                }
                ErrorHandling.unhandled(owner, status.error)
                return null
            }
            else -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val model = owner.model
                    this.label = 1
                    outcome = model.confirm(this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                val status = outcome as Outcome
                if (status is Success) {
                    val bundle = Bundle()
                    bundle.putBoolean("hasReturned", true)
                    FragmentResults.setResult(owner, bundle, "ts3")
                }
                if (status !is Failure) {
                    return unit
                }
                if (status.error == null) {
                    throw NullPointerException()
                }
                ErrorHandling.unhandled(owner, status.error)
                return null
            }
        }
    }
}
