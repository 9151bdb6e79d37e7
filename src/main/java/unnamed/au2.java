package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics under its obfuscated name. */
public final class au2 {
    public static boolean n(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
