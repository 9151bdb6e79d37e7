package unnamed

import org.joda.time.IllegalFieldValueException

/** A field that wraps another one (Joda-Time's decorated date-time field); value before instant. */
abstract class DateTimeField(@JvmField protected val wrappedField: DurationFieldType, @JvmField val type: DateTimeFieldType) {
    abstract fun add(value: Int, instant: Long): Long
    abstract fun difference(instant: Long, otherInstant: Long): Long
    abstract fun get(instant: Long): Int
    abstract fun getDurationField(): DurationField
    abstract fun getMaximumValue(): Int
    abstract fun getMinimumValue(): Int
    abstract fun isLeap(instant: Long): Boolean
    abstract fun roundFloor(instant: Long): Long
    abstract fun roundCeiling(instant: Long): Long
    abstract fun remainder(instant: Long): Long
    abstract fun set(value: Int, instant: Long): Long
}

/** The wrapped field: a Joda-Time date-time field, called with the value before the instant. */
class DurationFieldType(@JvmField val field: org.joda.time.DateTimeField) {
    fun add(value: Int, instant: Long): Long = field.add(instant, value)
    fun difference(instant: Long, otherInstant: Long): Long = field.getDifferenceAsLong(instant, otherInstant)
    fun get(instant: Long): Int = field.get(instant)
    fun getDurationField(): DurationField = DurationField(field.durationField)
    fun getMaximumValue(): Int = field.maximumValue
    fun isLeap(instant: Long): Boolean = field.isLeap(instant)
    fun roundFloor(instant: Long): Long = field.roundFloor(instant)
    fun roundCeiling(instant: Long): Long = field.roundCeiling(instant)
    fun remainder(instant: Long): Long = field.remainder(instant)
    fun set(value: Int, instant: Long): Long = field.set(instant, value)
}

/** A Joda-Time duration field. */
class DurationField(@JvmField val field: org.joda.time.DurationField)

/** A Joda-Time field type, the one that a field shows. */
class DateTimeFieldType(@JvmField val type: org.joda.time.DateTimeFieldType)

object FieldUtils {
    /** Throws Joda-Time's IllegalFieldValueException when value is outside lower..upper. */
    @JvmStatic fun verifyValueBounds(field: DateTimeField, value: Int, lower: Int, upper: Int) {
        if (value < lower || value > upper) throw IllegalFieldValueException(field.type.type, value, lower, upper)
    }
}
