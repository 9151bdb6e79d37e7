package unnamed;

/**
 * Carries the resumed value back into DelayedCollector.emit, which receives this object as its
 * continuation.
 */
public final class SuspendContinuation2 extends SuspendStep {
    public Object result;
    public final DelayedCollector owner;

    public int label;

    public SuspendContinuation2(DelayedCollector owner, ResumeTarget completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeStep(Object result) {
        this.result = result;
        // The sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
