package unnamed

/** Ends a when that met a value it does not know (Kotlin's NoWhenBranchMatchedException). */
object vg0 {
    @JvmStatic fun d(): Nothing = throw NoWhenBranchMatchedException()
}
