package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics under its obfuscated name; l caches the Outlined.Link icon. */
public final class au2 {
    public static vn2 l;

    /** Kotlin's throwUninitializedPropertyAccessException: the lateinit property of that name was read unset. */
    public static void i0(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean n(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
