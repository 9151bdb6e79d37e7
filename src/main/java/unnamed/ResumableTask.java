package unnamed;

import kotlin.coroutines.Continuation;

/** The base of coroutine frames whose invokeSuspend is named resume. */
public abstract class ResumableTask extends ContinuationFrame {
    public ResumableTask(Continuation<Object> completion) {
        super(completion);
    }

    public abstract Object resume(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return resume(result);
    }
}
