/*
 * Immutable value class that pairs an int position with a possibly null value; equality, hashing
 * and text are built from both fields.
 */
package unnamed;

public final class IndexedValue {
    public final int index;
    public final Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedValue)) {
            return false;
        }
        IndexedValue indexedValue = (IndexedValue) obj;
        return this.index == indexedValue.index && Checks.areEqual(this.value, indexedValue.value);
    }

    @Override
    public final int hashCode() {
        // Computes 31*index plus the value's hash, with null counting as 0; e.g. index 2 with a
        // null value hashes to 62.
        int iHashCode = Integer.hashCode(this.index) * 31;
        Object value = this.value;
        return iHashCode + (value == null ? 0 : value.hashCode());
    }

    @Override
    public final String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ')';
    }
}
