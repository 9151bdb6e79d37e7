@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda

/**
 * Kotlin's RestrictedSuspendLambda (a suspend lambda on a restricted scope such as Compose's AwaitPointerEventScope)
 * with its parts named by letter: s is its create (completion first), u its invokeSuspend and G its invoke,
 * so that the scope runs it as its own suspend block.
 */
abstract class RestrictedSuspendFrame(arity: Int, completion: CompiledContinuation?) : RestrictedSuspendLambda(arity, completion), CompiledContinuation, ContinuationBlock, (Any?, Any?) -> Any? {
    abstract fun s(continuation: CompiledContinuation, argument: Any?): CompiledContinuation

    abstract fun u(outcome: Any?): Any?

    final override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        s(CompiledContinuation.of(completion), value) as Continuation<Unit>

    final override fun invokeSuspend(result: Result<Any?>): Any? = u(result.getOrThrow())

    final override fun invoke(receiver: Any?, continuation: Any?): Any? = G(receiver, CompiledContinuation.of(continuation as Continuation<*>))
}
