package unnamed;

import kotlin.jvm.functions.Function3;

/** A function of three arguments (Kotlin's Function3) under the name the decompiled files use; x() is its invoke(). */
public interface x72 extends Function3<Object, Object, Object, Object> {
    Object x(Object first, Object second, Object third);

    @Override
    default Object invoke(Object first, Object second, Object third) {
        return x(first, second, third);
    }
}
