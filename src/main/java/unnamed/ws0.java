package unnamed;

import kotlin.jvm.functions.Function1;

/** A function of one argument (Kotlin's Function1, an onValueChange) under the name the decompiled files use; c() is its invoke(). */
public interface ws0 extends Function1<Object, Object> {
    default Object c(Object value) {
        return invoke(value);
    }
}
