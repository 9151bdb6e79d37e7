package unnamed;

/** A merged holder picked by kind; kind 18 is the ripple container's map of ripple hosts (Compose's RippleHostMap). */
public final class ObjectPool {
    public final int kind;

    public ObjectPool(int kind) {
        this.kind = kind;
    }
}
