/*
 * A continuation object for mapFlow. It stores the value it resumes with and its state label, then
 * calls back into the owner.
 */
package unnamed;

public final class SuspendingCall extends ResumableTask {
    public Object input;
    public int label;
    public final MappedFlow owner;

    public SuspendingCall(MappedFlow mappedFlow, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.owner = mappedFlow;
    }

    @Override
    public final Object resume(Object obj) {
        this.input = obj;
        // Setting the sign bit marks the label as a resumption, and mapFlow is re-entered with
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.mapFlow(null, this);
    }
}
