package unnamed;

import kotlin.coroutines.Continuation;

/** The base of coroutine frames whose invokeSuspend is named u. */
public abstract class SuspendFrame extends ContinuationFrame {
    public SuspendFrame(Continuation<Object> completion) {
        super(completion);
    }

    public abstract Object u(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return u(result);
    }
}
