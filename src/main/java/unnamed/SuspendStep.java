package unnamed;

import kotlin.coroutines.Continuation;

/** The base of coroutine frames whose invokeSuspend is named invokeStep. */
public abstract class SuspendStep extends ContinuationFrame implements ResumeTarget {
    public SuspendStep(Continuation<Object> completion) {
        super(completion);
    }

    public abstract Object invokeStep(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return invokeStep(result);
    }
}
