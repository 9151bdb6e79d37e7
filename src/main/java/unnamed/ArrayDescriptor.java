/*
 * Describes a possibly nested array type as an element type plus a nesting depth. Equality and
 * hashing use both parts.
 */
package unnamed;

public final class ArrayDescriptor {
	public final ElementType elementType;
	public final int dimensions;

	@Override
	public final boolean equals(final Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof ArrayDescriptor)) {
			return false;
		} else {
			ArrayDescriptor descriptor = (ArrayDescriptor) other;
			return this.elementType.equals(descriptor.elementType) && this.dimensions == descriptor.dimensions;
		}
	}

	@Override
	public final int hashCode() {
		return this.elementType.hashCode() * 31 + Integer.hashCode(this.dimensions);
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();

		// The type is written as nested wrappers: dimensions 2 with element X gives
		// "kotlin/Array<kotlin/Array<X>>", and dimensions 0 gives just X.
		for (int i = 0; i < this.dimensions; ++i) {
			builder.append("kotlin/Array<");
		}

		builder.append(this.elementType);

		for (int i = 0; i < this.dimensions; ++i) {
			builder.append(">");
		}

		return builder.toString();
	}

	public ArrayDescriptor(final ElementType elementType, final int dimensions) {
		this.elementType = elementType;
		this.dimensions = dimensions;
	}
}
