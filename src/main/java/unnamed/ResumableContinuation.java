/*
 * Continuation that stores the value it resumes with and calls its owner's execute again, passing
 * itself.
 */
package unnamed;

public final class ResumableContinuation extends SuspendContinuation {

    public Object result;

    public final SuspendingOperation owner;
    public int label;

    public ResumableContinuation(SuspendingOperation owner, SuspendContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the lower bits, so a label of 2 becomes 2 |
        // Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
