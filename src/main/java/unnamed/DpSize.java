/*
 * Wraps one long that holds two floats, one in each 32-bit half. Equality and hashing compare only
 * the long.
 */
package unnamed;

public final class DpSize {
	public final long packedValue;

	@Override
	public final boolean equals(final Object other) {
		if (!(other instanceof DpSize)) {
			return false;
		} else {
			DpSize size = (DpSize) other;
			return this.packedValue == (size.packedValue);
		}
	}

	@Override
	public final int hashCode() {
		return Long.hashCode(this.packedValue);
	}

	@Override
	public final String toString() {
		final long packed = this.packedValue;
		// One reserved packed value prints as "DpSize.Unspecified". Any other value prints the
		// upper-half float, then " x ", then the lower-half float.
		if (packed != 9205357640488583168L) {
			return StringTemplates.concat(FloatFormat.format(b(packed)), " x ",
					FloatFormat.format(a(packed)));
		} else {
			return "DpSize.Unspecified";
		}
	}

	// lower 32 bits as a float
	public static final float a(long packed) {
		return Float.intBitsToFloat((int) (packed & 0xffffffffL));
	}

	// upper 32 bits as a float
	public static final float b(long packed) {
		// The shift moves the upper 32 bits down and the int cast keeps them. For packed
		// 0x3F80000040000000, b gives 1.0 and a gives 2.0.
		return Float.intBitsToFloat((int) (packed >> 32));
	}

	public DpSize(final long packedValue) {
		this.packedValue = packedValue;
	}
}
