/*
 * Distinct subclass only: its label, result and re-entry into the owner's collect all come from
 * MappedFlowFrame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** MappedFlow.collect's frame for kind 1. */
public final class MappedFlowSecondFrame extends MappedFlowFrame {
    public MappedFlowSecondFrame(MappedFlow owner, Continuation<Object> completion) {
        super(owner, completion);
    }
}
