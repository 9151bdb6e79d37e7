package unnamed;

import kotlin.coroutines.Continuation;

/** MappedFlow.collect's frame for the other kinds. */
public final class MappedFlowThirdFrame extends MappedFlowFrame {
    public MappedFlowThirdFrame(MappedFlow owner, Continuation<Object> completion) {
        super(owner, completion);
    }
}
