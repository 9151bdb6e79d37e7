package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null-tolerant equality (Intrinsics.areEqual) under the name the decompiled files use. */
public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
