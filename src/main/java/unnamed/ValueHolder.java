package unnamed;

/** A mutable cell for one value (Kotlin's Ref.ObjectRef), shared by a lambda and its maker. */
public final class ValueHolder {
    public Object value;
}
