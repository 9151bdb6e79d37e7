/*
 * A continuation frame that stores the resume value and passes itself back to its owner's V.
 */
package unnamed;

public final class ResumableState extends SuspendFrame {
    public int label;
    public final ResumableStateOwner owner;
    public Object result;
    public PublicationLink source;

    public ResumableState(ResumableStateOwner owner, SuspendFrame continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object u(Object result) {
        this.result = result;
        // Sets the top bit and keeps the low bits, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.V(this);
    }
}
