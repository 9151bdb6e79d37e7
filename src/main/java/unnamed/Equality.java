package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null-tolerant equality (Intrinsics.areEqual) in the form the app's code calls. */
public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
