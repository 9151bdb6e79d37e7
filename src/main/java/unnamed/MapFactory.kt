package unnamed

/** Kotlin's mapOf(vararg pairs) for the app's Pair. */
object MapFactory {
    @JvmStatic
    fun mapOf(pairs: Array<Pair>): Map<Any?, Any?> = pairs.associate { it.first to it.second }
}
