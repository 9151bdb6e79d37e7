/*
 * Frame for a suspended LockedState.acquire call: resuming stores the result, sets the sign bit of
 * state and re-enters acquire with this same frame.
 */
package unnamed;

public final class AcquireContinuation extends ContinuationFrame {
    public LockHandle mutex;
    public Object result;
    public int state;
    public final LockedState owner;

    public AcquireContinuation(LockedState owner, ContinuationFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.acquire(this);
    }
}
