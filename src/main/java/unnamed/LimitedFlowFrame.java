package unnamed;

import kotlin.coroutines.Continuation;

/** The frame of LimitedFlow.collect: re-enters it with the result that it was resumed with. */
public final class LimitedFlowFrame extends ContinuationFrame {
    public int label;
    public Object result;
    private final LimitedFlow owner;

    public LimitedFlowFrame(LimitedFlow owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
