package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A function of no arguments (Kotlin's Function0) in the form the app's code calls; get() is its invoke(),
 * and some files call it create().
 */
public interface Supplier extends Function0<Object> {
    Object get();

    default Object create() {
        return get();
    }

    @Override
    default Object invoke() {
        return get();
    }
}
