/*
 * Static helpers that throw IllegalStateException with a message, compare two objects by Kotlin's
 * equality, or raise Kotlin's uninitialized-property exception; each pair of like-named methods
 * forwards to the same call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's intrinsic checks in the form the app's code calls. */
public final class Checks {
    private Checks() {
    }

    /** Kotlin's error(): an illegal state. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Null-aware: two nulls are equal, otherwise a.equals(b) decides.
     */
    public static boolean equal(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
