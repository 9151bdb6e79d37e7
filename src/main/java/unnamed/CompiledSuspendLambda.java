package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Kotlin's SuspendLambda as the compiled lambdas in Java extend it: s is its create (completion first), u its
 * invokeSuspend and G its invoke, so that Kotlin runs the lambdas as suspend functions of one argument.
 */
public abstract class CompiledSuspendLambda extends SuspendLambda implements CompiledContinuation, Function2<Object, Object, Object> {
    public CompiledSuspendLambda(int arity, CompiledContinuation completion) {
        super(arity, completion);
    }

    public abstract CompiledContinuation s(CompiledContinuation completion, Object value);

    public abstract Object u(Object result);

    public abstract Object G(Object value, Object completion);

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation<?>) s(CompiledContinuation.of(completion), value);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return u(result);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return G(value, CompiledContinuation.of((Continuation<?>) completion));
    }
}
