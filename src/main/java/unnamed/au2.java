package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics under its obfuscated name; l caches the Outlined.Link icon. */
public final class au2 {
    public static vn2 l;

    public static boolean n(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
