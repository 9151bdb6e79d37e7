package unnamed

/** Kotlin's failing preconditions under the names the files call. */
object Failures {
    @JvmStatic
    fun raise(value: Any?, message: String): Nothing = throw IllegalArgumentException(message + value)

    @JvmStatic
    fun raise(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
