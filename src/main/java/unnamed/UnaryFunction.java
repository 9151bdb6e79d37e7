package unnamed;

import kotlin.jvm.functions.Function1;

/** A function of one argument (Kotlin's Function1) in the form the app's code calls. */
public interface UnaryFunction extends Function1<Object, Object> {
}
