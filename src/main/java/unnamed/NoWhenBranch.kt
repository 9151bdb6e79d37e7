package unnamed

/** Ends a when that met a value it does not know (Kotlin's NoWhenBranchMatchedException). */
object NoWhenBranch {
    @JvmStatic fun d(): Nothing = throw NoWhenBranchMatchedException()
}
