/*
 * Immutable pair of two flags, with shared constants for the all-false and all-true cases.
 */
package unnamed;

public final class BooleanPair {
    public static final BooleanPair NONE = new BooleanPair(false, false);
    public static final BooleanPair BOTH = new BooleanPair(true, true);
    public final boolean first;
    public final boolean second;

    public BooleanPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
