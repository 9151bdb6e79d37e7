package unnamed;

import kotlin.ranges.RangesKt;

/** Kotlin's range helpers in the form the app's code calls. */
public final class Ranges {
    private Ranges() {
    }

    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
