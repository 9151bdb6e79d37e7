package unnamed;

import kotlin.coroutines.Continuation;

/** The frame of MappedFlow.collect: re-enters it with the result that it was resumed with. */
public abstract class MappedFlowFrame extends ContinuationFrame {
    public int label;
    public Object result;
    private final MappedFlow owner;

    public MappedFlowFrame(MappedFlow owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.collect((Object) null, this);
    }
}
