package unnamed;

import kotlinx.coroutines.JobSupport;

/**
 * kotlinx.coroutines' JobSupport in the form the app's code calls. attach is initParentJob and also
 * records, in the field at OFFSET, the link to a parent node; isTerminal is the job's handlesException and
 * isLeaf its onCancelComplete.
 */
public abstract class ChainNode extends JobSupport implements ChainOwner {
    public static final long OFFSET;

    private volatile NodeValue link;

    static {
        try {
            OFFSET = UnsafeHolder.unsafe.objectFieldOffset(ChainNode.class.getDeclaredField("link"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public ChainNode(boolean active) {
        super(active);
    }

    public final void attach(ChainOwner parent) {
        initParentJob(parent);
        if (parent instanceof ChainNode) {
            link = new ParentLink((ChainNode) parent);
        }
    }

    public abstract boolean isTerminal();

    public abstract boolean isLeaf();

    @Override
    public final boolean getHandlesException$kotlinx_coroutines_core() {
        return isTerminal();
    }

    @Override
    public final boolean getOnCancelComplete$kotlinx_coroutines_core() {
        return isLeaf();
    }
}
