/*
 * Continuation that keeps the value it resumes with and calls back into its owning task's run,
 * passing itself.
 */
package unnamed;

public final class ResumableContinuation2 extends SuspendContinuation {

    public Object result;

    public final SuspendingTask owner;
    public int label;

    public ResumableContinuation2(SuspendingTask owner, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit changes; for example, a label of 1 becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
