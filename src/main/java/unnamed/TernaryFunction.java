package unnamed;

import kotlin.jvm.functions.Function3;

/** A function of three arguments (Kotlin's Function3) in the form the app's code calls; x() is its invoke(). */
public interface TernaryFunction extends Function3<Object, Object, Object, Object> {
    Object x(Object first, Object second, Object third);

    @Override
    default Object invoke(Object first, Object second, Object third) {
        return x(first, second, third);
    }
}
