/*
 * Adapts Kotlin's lazy to the app's type: every call goes to the one Lazy made at construction,
 * which runs the initializer under the chosen mode.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/** Kotlin's lazy value; mode is the LazyThreadSafetyMode's ordinal (0 synchronized, 1 publication, 2 none). */
public final class LazyValue implements Lazy<Object> {
    private final Lazy<Object> lazy;

    public LazyValue(int mode, Function0<Object> initializer) {
        // A mode outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
        this.lazy = LazyKt.lazy(LazyThreadSafetyMode.values()[mode], initializer);
    }

    @Override
    public Object getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
