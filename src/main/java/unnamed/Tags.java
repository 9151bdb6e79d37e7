package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** The changed flags that a restarted composable passes on (Compose's updateChangedFlags). */
public final class Tags {
    private Tags() {
    }

    public static int tagFor(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
