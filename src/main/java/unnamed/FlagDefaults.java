/*
 * Holds INITIAL_FLAGS, set to zero in a static initializer.
 */
package unnamed;

public abstract class FlagDefaults {

	public static final int INITIAL_FLAGS;

	static {
		INITIAL_FLAGS = 0;
		BitFlags.combine(0, 0, 0, 0, 5);
	}
}
