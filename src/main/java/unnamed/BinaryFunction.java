package unnamed;

import kotlin.jvm.functions.Function2;

/** A function of two arguments (Kotlin's Function2) in the form the app's code calls. */
public interface BinaryFunction extends Function2<Object, Object, Object> {
}
