package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A function of no arguments (Kotlin's Function0) under the name the decompiled files use; get() is its invoke(),
 * and some files write it as create(): each implementation overrides one of the two.
 */
public interface Supplier extends Function0<Object> {
    default Object get() {
        return create();
    }

    default Object create() {
        return get();
    }

    @Override
    default Object invoke() {
        return get();
    }
}
