/*
 * Thin entry points to Kotlin's standard collection calls and errors.
 */
package unnamed

/** Kotlin's collection builders. */
object StdlibCalls {
    /**
     * asList wraps the array without copying, so writes through either show in both.
     */
    @JvmStatic fun I(elements: Array<Any?>): List<Any?> = elements.asList()
    /** Throws NullPointerException for null. */
    @JvmStatic fun N(value: Any?) { java.util.Objects.requireNonNull(value) }
    @JvmStatic fun H(element: Any?): List<Any?> = listOf(element)
    @JvmStatic fun u() = MutableItemList()
    @JvmStatic fun n(list: MutableItemList) = list
    @JvmStatic fun V(): Nothing = throw ArithmeticException("Index overflow has happened.")
}
