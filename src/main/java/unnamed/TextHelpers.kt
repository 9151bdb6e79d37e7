package unnamed

/** Base of Kotlin's string-function facades. */
abstract class StringUtilsBase

/** The lines of a text as a sequence (a merged Sequence; kind 4, the only one called, splits source into lines). */
class IndexedMapper(@JvmField val kind: Int, @JvmField val source: Any?) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> = (source as CharSequence).lineSequence().iterator()
}

/** The mapping of a line (a merged lambda; kind 21, the only one called, puts the indent before the line). */
class LineMapper(@JvmField val indent: String, @JvmField val kind: Int) : Function {
    override fun invoke(argument: Any?): Any? = indent + argument
}

object CollectionsSizes {
    @JvmStatic fun collectionSizeOrDefault(items: Iterable<*>, default: Int) = if (items is Collection<*>) items.size else default
}

object CharClass {
    @JvmStatic fun isWhitespace(c: Char) = c.isWhitespace()
}

object IndexOverflow {
    @JvmStatic fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

    /** Kotlin's listOf. */
    @JvmStatic fun of(items: Array<out Any?>) = items.toList()
    @JvmStatic fun listOf(items: Array<out Any?>) = items.toList()
}

/** Kotlin's require failures. */
object ErrorLog {
    @JvmStatic fun log(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun error(message: String): Nothing = throw IllegalArgumentException(message)
}

object StringJoiner {
    /** Kotlin's joinTo with the defaults for what is passed as null. */
    @JvmStatic fun joinTo(items: Iterable<*>, buffer: Appendable, separator: CharSequence, prefix: CharSequence?,
                          postfix: CharSequence?, transform: ((Any?) -> CharSequence)?, defaults: Int): Appendable =
        items.joinTo(buffer, separator, prefix ?: "", postfix ?: "", transform = transform)
}

object StringPrefixMatcher {
    /** Whether text has prefix at index. */
    @JvmStatic fun matchesAt(index: Int, text: String, prefix: String, ignoreCase: Boolean) = text.startsWith(prefix, index, ignoreCase)
}
