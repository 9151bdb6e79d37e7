package unnamed;

import kotlin.ranges.RangesKt;

/** Kotlin's range helpers under the name the decompiled files use. */
public final class Ranges {
    private Ranges() {
    }

    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
