package unnamed

/** kotlinx-datetime's unsigned-int field directive: its field, least digit count, and the width that spaces pad to. */
abstract class BaseMarker(@JvmField val field: MarkerType, @JvmField val minDigits: Int, @JvmField val spacePadding: Int?)

/** The field that a directive reads (kotlinx-datetime's field spec). */
enum class MarkerType { INLINE }

/** kotlinx-datetime's Padding. */
enum class SpaceType { NONE, ZERO, SPACE }

/** kotlinx-datetime's format structure: its parser (structure) and formatter (pattern). */
interface FormatNode {
    fun getStructure(): ParseTree
    fun getPattern(): PrintTree
}

/** A field directive of a format. */
interface FormatElement {
    fun structure(): ParseTree
    fun pattern(): PrintTree
}

/** How a format parses. */
interface ParseTree

/** How a format prints. */
interface PrintTree

/** kotlinx-datetime's NumberConsumer: reads one field from a span of digits; length is the fixed count or null for any. */
abstract class NumberConsumer(@JvmField val length: Int?, @JvmField val whatThisExpects: String) {
    /** Null when the span fits, else why not. */
    abstract fun a(receiver: Any?, input: CharSequence, start: Int, end: Int): NumberConsumptionError?
}

/** Why a span of digits was refused (kotlinx-datetime's NumberConsumptionError). */
interface NumberConsumptionError

/** Not the expected constant. */
class WrongConstantError(@JvmField val expected: String, @JvmField val kind: Int) : NumberConsumptionError

/** Too few (kind 2) or too many (kind 3) digits. */
class DigitCountError(@JvmField val digits: Int, @JvmField val kind: Int) : NumberConsumptionError

/** The field already holds another value. */
class ConflictingValueError(@JvmField val conflicting: Any?) : NumberConsumptionError

/** kotlinx-datetime's DecimalFraction: fractionalPart / 10^digits. */
data class DecimalFraction(val fractionalPart: Int, val digits: Int)

/** A field that a parse sets (kotlinx-datetime's AssignableField): a returns the value it already held, or null once set. */
fun interface AssignableField {
    fun a(target: Any?, value: Any?): Any?
}
