/*
 * Adds nothing to MappedFlowFrame; resuming re-enters the owner's collect through the inherited
 * invokeSuspend.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** MappedFlow.collect's frame for kind 0. */
public final class MappedFlowFirstFrame extends MappedFlowFrame {
    public MappedFlowFirstFrame(MappedFlow owner, Continuation<Object> completion) {
        super(owner, completion);
    }
}
