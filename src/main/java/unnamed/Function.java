package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A function of one argument (Kotlin's Function1) in the form the app's code calls; some
 * implement it as invoke(), others as apply() (java.util.function's name), each is the other.
 */
public interface Function extends Function1<Object, Object> {
    @Override
    default Object invoke(Object argument) {
        return apply(argument);
    }

    default Object apply(Object argument) {
        return invoke(argument);
    }
}
