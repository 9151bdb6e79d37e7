package unnamed

/** Kotlin's collection builders under the name the decompiled files use. */
object m77 {
    @JvmStatic fun I(elements: Array<Any?>): List<Any?> = elements.asList()
    /** Throws NullPointerException for null. */
    @JvmStatic fun N(value: Any?) { java.util.Objects.requireNonNull(value) }
}
