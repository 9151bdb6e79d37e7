package unnamed;

import kotlin.coroutines.Continuation;

/** The base of decompiled coroutine frames whose invokeSuspend is named u. */
public abstract class as0 extends ContinuationFrame {
    public as0(Continuation<Object> completion) {
        super(completion);
    }

    public abstract Object u(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return u(result);
    }
}
