/*
 * Immutable pairing of a CallKey with a CallValue.
 */
package unnamed;

public final class CallPair {
	public final CallKey first;
	public final CallValue second;

	public CallPair(final CallKey first, final CallValue second) {
		this.first = first;
		this.second = second;
	}
}
