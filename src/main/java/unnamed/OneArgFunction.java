package unnamed;

import kotlin.jvm.functions.Function1;

/** A function of one argument (Kotlin's Function1); c() is its invoke(). */
public interface OneArgFunction extends Function1<Object, Object> {
    default Object c(Object value) {
        return invoke(value);
    }
}
