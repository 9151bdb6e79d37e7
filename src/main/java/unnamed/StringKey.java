/*
 * Wraps a String so equality, hashing and text all come from it. value must be non-null for equals
 * and hashCode, and a StringKey never equals a bare String.
 */
package unnamed;

public final class StringKey {
	public final String value;

	public StringKey(final String value) {
		this.value = value;
	}

	@Override
	public final boolean equals(final Object other) {
		if (other instanceof StringKey) {
			final String otherValue = ((StringKey) other).value;
			return this.value.equals(otherValue);
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		return this.value.hashCode();
	}

	@Override
	public final String toString() {
		return this.value;
	}
}
