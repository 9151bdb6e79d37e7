package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Kotlin's SuspendLambda under the name the decompiled Java uses: s is its create (completion first), u its
 * invokeSuspend and G its invoke, so that Kotlin runs the lambdas as suspend functions of one argument.
 */
public abstract class xe6 extends SuspendLambda implements zr0, Function2<Object, Object, Object> {
    public xe6(int arity, zr0 completion) {
        super(arity, completion);
    }

    public abstract zr0 s(zr0 completion, Object value);

    public abstract Object u(Object result);

    public abstract Object G(Object value, Object completion);

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation<?>) s(zr0.of(completion), value);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return u(result);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return G(value, zr0.of((Continuation<?>) completion));
    }
}
