package unnamed;

import kotlin.coroutines.Continuation;

/** The frame of BookIdResolver.resolveBookId: re-enters it with the result that it was resumed with. */
public final class ResolveBookIdContinuation extends ContinuationFrame {
    public Object result;
    public int label;
    public String key;
    public long bookId;
    private final BookIdResolver owner;

    public ResolveBookIdContinuation(BookIdResolver owner, Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.resolveBookId(key == null ? "" : key, this);
    }
}
