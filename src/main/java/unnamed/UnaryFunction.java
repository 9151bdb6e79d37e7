package unnamed;

import kotlin.jvm.functions.Function1;

/** A function of one argument (Kotlin's Function1) under the name the decompiled files use. */
public interface UnaryFunction extends Function1<Object, Object> {
}
