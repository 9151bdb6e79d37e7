package unnamed;

import kotlin.jvm.functions.Function1;

/** A function of one argument (Kotlin's Function1, an onValueChange) in the form the app's code calls; c() is its invoke(). */
public interface ValueChangeCallback extends Function1<Object, Object> {
    default Object c(Object value) {
        return invoke(value);
    }
}
