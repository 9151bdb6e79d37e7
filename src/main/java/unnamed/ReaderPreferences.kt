package unnamed

import java.util.Locale
import kotlin.math.roundToInt

/** Kotlin's Unit under the name OffsetAdjuster uses. */
object Done {
    @JvmField val INSTANCE = Unit
}

/** A value that a preference stores as a string (Readium's string-valued enums such as the column count). */
interface StringValued {
    fun getValue(): String
}

/** The five text sizes whose switch map SizeSwitchMap holds. */
enum class SizeOption { SMALL, MEDIUM, NORMAL, LARGE, EXTRA_LARGE }

/** The range a number preference accepts. */
class ValueRange(@JvmField val start: Double, @JvmField val end: Double)

/** How far one press of a stepper moves a number preference. */
class StepSize(@JvmField val value: Double)

/** Formats a number preference for the stepper: kind 10 as a percentage, the others with one decimal. */
class NumberFormatSpec(@JvmField val kind: Int, @JvmField val flags: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any {
        val number = (value as Number).toDouble()
        return if (kind == 10) "${(number * 100).roundToInt()}%" else String.format(Locale.ROOT, "%.1f", number)
    }
}

/**
 * Readium's RangePreference: a number preference read through valueGetter (null when unset) and defaultGetter,
 * effective when enabledGetter says so, written through setter, kept within range and stepped by step.
 */
class RangeSetting(
    @JvmField val valueGetter: NoArgFunction, @JvmField val defaultGetter: NoArgFunction, private val enabledGetter: () -> Any?,
    private val setter: (Any?) -> Any?, @JvmField val labeler: NumberFormatSpec, @JvmField val range: ValueRange,
    @JvmField val step: StepSize
) {
    fun isEffective() = enabledGetter() as Boolean

    /** Stores value, held within the range. */
    fun set(value: Double) {
        setter(value.coerceIn(range.start, range.end))
    }
}

/** Readium's Color: an ARGB colour value. */
data class SettingColor(@JvmField val a: Int)

/**
 * Readium's EnumPreference: a choice among options, read through valueGetter (null when unset) and defaultGetter,
 * effective when enabledGetter says so, written through setter.
 */
open class ChoiceSetting(
    private val valueGetter: () -> Any?, private val defaultGetter: () -> Any?, private val enabledGetter: () -> Any?,
    private val setter: (Any?) -> Any?, private val options: List<*>
) {
    fun getValue() = valueGetter()
    fun getDefaultValue() = defaultGetter()
    fun isEnabled() = enabledGetter() as Boolean
    fun getOptions() = options
    fun set(value: Any?) { setter(value) }
}

/** Readium's colour preference: a ChoiceSetting of SettingColor colours, any colour allowed. */
class ColorSetting(valueGetter: () -> Any?, defaultGetter: () -> Any?, enabledGetter: () -> Any?, setter: (Any?) -> Any?) :
    ChoiceSetting(valueGetter, defaultGetter, enabledGetter, setter, emptyList<Any?>())

/** Sets the picked value on a choice (kind 20) or colour (kind 19) setting, then runs onChange. */
class SettingSetter(@JvmField val kind: Int, @JvmField val setting: ChoiceSetting, @JvmField val onChange: NoArgFunction) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any {
        setting.set(value)
        onChange.a()
        return Unit
    }
}
