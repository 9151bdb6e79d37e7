/*
 * Frame for a suspended Stage call: resuming stores the result, sets the sign bit of label and
 * re-enters downstream.invoke with zero, null and this frame.
 */
package unnamed;

public class SuspendContinuation extends ContinuationFrame {
    public long time;
    public Supplier block;
    public ResultCollector collector;
    public Object result;
    public int label;
    public final Stage downstream;

    public SuspendContinuation(Stage downstream, ContinuationFrame completion) {
        super(completion);
        this.downstream = downstream;
    }

    /** The base of the frames that re-enter an owner of their own (ResumableContinuation, ResumableContinuation2). */
    public SuspendContinuation(kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        // downstream stays null here, so a subclass built this way must override invokeSuspend, or
        // resuming throws NullPointerException.
        this.downstream = null;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.downstream.invoke(0L, null, this);
    }
}
