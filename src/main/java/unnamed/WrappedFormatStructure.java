/*
 * Format node that forwards requests for its structure and pattern to a wrapped FormatElement.
 */
package unnamed;

public final class WrappedFormatStructure implements FormatNode {
    public final FormatElement delegate;

    public WrappedFormatStructure(FormatElement delegate) {
        this.delegate = delegate;
    }

    @Override
    public final ParseTree getStructure() {
        return this.delegate.structure();
    }

    @Override
    public final PrintTree getPattern() {
        return this.delegate.pattern();
    }

    /**
     * Equality and the hash both come from the delegate alone, so two wrappers around equal
     * elements match.
     */
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof WrappedFormatStructure) && this.delegate.equals(((WrappedFormatStructure) obj).delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final String toString() {
        // The text labels the delegate as BasicFormatStructure.
        return "BasicFormatStructure(" + this.delegate + ")";
    }
}
