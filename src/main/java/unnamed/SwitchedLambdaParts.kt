package unnamed

import androidx.collection.MutableIntList
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.text.SpanStyle
import androidx.sqlite.SQLiteStatement
import kotlin.math.roundToLong

// What SwitchedLambda's library kinds take and make.

/** A Compose node that draws. */
interface DrawNode : DrawModifierNode

interface Item

/** An annotated string's range (AnnotatedString.Range): its value over start until end. */
class TextRange(@JvmField val value: Any?, @JvmField val start: Int, @JvmField val end: Int)

/** A value of an annotated string that carries a text style span. */
interface TextHolder {
    fun span(): TextStyleSpan?
}

/** A text style's parts that make a span of their own. */
class TextStyleSpan(@JvmField val paragraph: ParagraphStyle?, @JvmField val spanStyle: Any?, @JvmField val fontFamily: Any?,
                    @JvmField val textDecoration: Any?)

/**
 * Compose's SpanStyle under this name, by its synthetic constructor: its one caller leaves every argument at its
 * default (mask 65535), which is SpanStyle().
 */
class ParagraphStyle(color: Long, fontSize: Long, fontWeight: Any?, fontStyle: Any?, fontSynthesis: Any?, fontFamily: Any?,
                     fontFeatureSettings: Any?, letterSpacing: Long, baselineShift: Any?, textGeometricTransform: Any?,
                     localeList: Any?, background: Long, textDecoration: Any?, shadow: Any?, mask: Int) {
    @JvmField val style = SpanStyle()
}

/** A semantics receiver: put sets a property. */
fun interface PropertyReceiver {
    fun put(key: Any, value: Any?)
}

object PropertyKeys {
    /** A semantics property whose value is only Unit (a flag). */
    @JvmField val UNIT_KEY = Any()
}

/** androidx.sqlite's SQLiteStatement: hasNext steps to the next row. */
class Reader(@JvmField val statement: SQLiteStatement) {
    fun hasNext() = statement.step()

    fun getLong(index: Int) = statement.getLong(index)
}

/** androidx.collection's MutableIntList under this name. */
class IntList {
    @JvmField val list = MutableIntList()

    fun add(value: Int) = list.add(value)
}

object IntArrays {
    @JvmStatic fun toArray(ints: IntList) = IntArray(ints.list.size) { ints.list[it] }
}

/** A played animation (kind 9): its play time, the listener told of each update and the timeline it records to. */
abstract class Animation {
    @JvmField var playTime = 0L
    @JvmField var listener: Listener? = null
    @JvmField var listenerValue: Any? = null
    @JvmField var timeline: Timeline? = null

    abstract fun rewind()

    abstract fun begin()
}

fun interface Listener {
    fun onUpdate(animation: Animation, property: Property, value: Any?)
}

/** Where an animation's time is recorded: from startTime on, its last time and, without a target, its loop start. */
class Timeline(@JvmField val curve: Curve) {
    @JvmField var startTime = 0L
    @JvmField var lastTime = 0L
    @JvmField var target: Any? = null
    @JvmField var loopStart = 0L
}

/** The fraction of a timeline at an index. */
fun interface Curve {
    fun valueAt(index: Int): Double
}

object MathUtil {
    @JvmStatic fun roundToLong(value: Double) = value.roundToLong()
}

open class Font

/** A font lookup's result: font, or defaultFont when there is none. */
class FontCursor(@JvmField val font: Font?, @JvmField val defaultFont: Font?)

/** What has children by index. */
interface Parent {
    fun childCount(): Int

    fun childAt(index: Int): Any?
}

/** The children of a parent from index on. */
class ParentIterator(private val parent: Parent, private var index: Int) : Iterator<Any?> {
    override fun hasNext() = index < parent.childCount()

    override fun next() = if (hasNext()) parent.childAt(index++) else throw NoSuchElementException()
}

class Size(@JvmField val width: Float, @JvmField val height: Float)

class Offset(@JvmField val x: Float, @JvmField val y: Float)

/** A type projection (Kotlin's KTypeProjection): its variance (null for *) and type. */
class Variance(@JvmField val variance: VarianceKind?, @JvmField val type: Type?)

/** Kotlin's KVariance. */
enum class VarianceKind { INVARIANT, IN, OUT }

/** Kotlin's KType. */
interface Type

/** A class type, rendered by its name (Kotlin's TypeReference.asString). */
interface ClassType : Type {
    fun render(convertPrimitiveToWrapper: Boolean): String
}

/** A float as a Compose animation vector (Float's VectorConverter). */
class FloatValue(value: Float) {
    @JvmField val vector = AnimationVector1D(value)
}
