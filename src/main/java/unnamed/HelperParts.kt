package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.graphics.PathParser
import okhttp3.Protocol
import okhttp3.internal.http.StatusLine

/** kotlinx-datetime's ParserStructure: operations, then one of followedBy. */
class ParserStructure(@JvmField val operations: List<*>, @JvmField val followedBy: List<*>) {
    /** This structure with next after each of its ends. */
    fun then(next: ParserStructure): ParserStructure =
        if (followedBy.isEmpty()) ParserStructure(operations + next.operations, next.followedBy) else ParserStructure(operations, followedBy.map { (it as ParserStructure).then(next) })
}

/** kotlinx-datetime's PlainStringParserOperation: the literal string. */
class PlainStringOperation(@JvmField val string: String)

/** kotlinx-datetime's NumberSpanParserOperation: one span of digits shared by consumers. */
class NumberSpanOperation(@JvmField val consumers: List<*>)

/** kotlinx-datetime's UnsignedIntConsumer: minLength to maxLength digits, set through setter (negated when negative). */
class UnsignedIntConsumer(@JvmField val minLength: Int?, @JvmField val maxLength: Int?, @JvmField val setter: AssignableField,
                          name: String, @JvmField val negative: Boolean) : NumberConsumer(if (minLength == maxLength) minLength else null, name) {
    override fun a(receiver: Any?, input: CharSequence, start: Int, end: Int): NumberConsumptionError? {
        val digits = end - start
        if (minLength != null && digits < minLength) return DigitCountError(minLength, 2)
        if (maxLength != null && digits > maxLength) return DigitCountError(maxLength, 3)
        var value = 0
        for (i in start until end) value = value * 10 + (input[i] - '0')
        return setter.a(receiver, if (negative) -value else value)?.let(::ConflictingValueError)
    }
}

/** A mutable list (kotlin's ArrayList as buildList makes it). */
class MutableItemList : ArrayList<Any?>()

/** Kotlin's UInt. */
class UIntValue(@JvmField val value: Int)

/** Kotlin's ULong. */
class ULongValue(@JvmField val value: Long)

/** Kotlin's text helpers: B endsWith, F repeat, J startsWith, K toIntOrNull. */
object TextHelpers {
    @JvmStatic fun B(text: String, suffix: String, ignoreCase: Boolean) = text.endsWith(suffix, ignoreCase)
    @JvmStatic fun F(count: Int, text: String) = text.repeat(count)
    @JvmStatic fun J(text: String, prefix: String, ignoreCase: Boolean) = text.startsWith(prefix, ignoreCase)
    @JvmStatic fun K(text: String) = text.toIntOrNull()
}

/** Kotlin's checkRadix (o) and Compose's findRootCoordinates (v). */
object RadixAndRootHelpers {
    @JvmStatic fun o(radix: Int) = require(radix in 2..36) { "radix $radix was not in valid range 2..36" }
    @JvmStatic fun v(coordinator: NodeCoordinates) = NodeCoordinates(coordinator.coordinates.findRootCoordinates())
}

/** Compose's Rect; e is Rect.Zero. */
class BoundsRect(@JvmField val rect: Rect) {
    companion object {
        @JvmField val e = BoundsRect(Rect.Zero)
    }
}

/** A node's LayoutCoordinates: r1 its bounds in the root, N the bounds of other within it. */
class NodeCoordinates(@JvmField val coordinates: LayoutCoordinates) {
    fun r1() = BoundsRect(coordinates.boundsInRoot())
    fun N(other: NodeCoordinates, clipBounds: Boolean) = BoundsRect(coordinates.localBoundingBoxOf(other.coordinates, clipBounds))
}

/** A node that asks to be drawn again (invalidate). */
interface InvalidatableNode : DrawModifierNode

/** A node's layout, as invalidate reaches it: G draws it again. */
class NodeLayout(private val node: DrawModifierNode) {
    fun G() = node.invalidateDraw()
}

/** Compose's AnnotatedString.Range: a the item, b and c its start and end. */
class bj(@JvmField val a: Any?, @JvmField val b: Int, @JvmField val c: Int)

/** A LinkAnnotation. */
class LinkAnnotationHolder(@JvmField val link: LinkAnnotation)

/** Compose's range intersection: whether [start, end) and [otherStart, otherEnd) meet (an empty range at an edge counts). */
object dj {
    private fun contains(start: Int, end: Int, innerStart: Int, innerEnd: Int) =
        start <= innerStart && innerEnd <= end && (end != innerEnd || (innerStart == innerEnd) == (start == end))

    @JvmStatic fun b(start: Int, end: Int, otherStart: Int, otherEnd: Int) = maxOf(start, otherStart) < minOf(end, otherEnd) ||
        contains(start, end, otherStart, otherEnd) || contains(otherStart, otherEnd, start, end)
}

/** A primary style of a colour scheme (Material defaults). */
class PrimaryStyle(@JvmField val scheme: SchemeColors)

/** A secondary style of a colour scheme (Material defaults). */
class SecondaryStyle(@JvmField val scheme: SchemeColors)

/** Five colours of a Material defaults object (0 unspecified). */
class DefaultsColors(@JvmField val colors: LongArray)

/** A Material defaults object: its primary and secondary styles and its colours. */
class jn(@JvmField val primary: PrimaryStyle, @JvmField val secondary: SecondaryStyle, @JvmField val colors: DefaultsColors, kind: Int)

/** The primary style of a scheme. */
object PrimaryStyles {
    @JvmStatic fun g(scheme: SchemeColors) = PrimaryStyle(scheme)
}

/** The colours of a defaults object, each given or (0) left unspecified. */
object DefaultsColorsFactory {
    @JvmStatic fun a(first: Long, second: Long, third: Long, fourth: Long, fifth: Long, composer: ComposerBase, mask: Int) =
        DefaultsColors(longArrayOf(first, second, third, fourth, fifth))
}

/** okio's Path: b is its name. */
class OkioPath(@JvmField val path: okio.Path) {
    fun b() = path.name
}

/** OkHttp's Protocol, the two that a status line names. */
enum class StatusLineProtocol(@JvmField val protocol: Protocol) { HTTP_1_0(Protocol.HTTP_1_0), HTTP_1_1(Protocol.HTTP_1_1) }

/** OkHttp's StatusLine. */
class vb(protocol: StatusLineProtocol, code: Int, message: String) {
    @JvmField val line = StatusLine(protocol.protocol, code, message)
}

/** The window size classes (compact 0, medium 1, expanded 2). */
object WindowSizeClasses {
    @JvmField val k = setOf(0, 1, 2)
}

/** androidx.core's PathDataNode. */
class PathDataNodeHolder(@JvmField val node: PathParser.PathDataNode)

/** androidx.core's PathParser (f nodes of path data, o nodes to a Path) and savedstate's key-not-found error (m). */
object PathParsing {
    @JvmStatic fun f(pathData: String): Array<PathDataNodeHolder> = PathParser.createNodesFromPathData(pathData).map(::PathDataNodeHolder).toTypedArray()
    @JvmStatic fun o(nodes: Array<PathDataNodeHolder>, path: android.graphics.Path) = PathParser.PathDataNode.nodesToPath(nodes.map { it.node }.toTypedArray(), path)
    @JvmStatic fun m(key: String): Nothing = throw IllegalArgumentException("No valid saved state was found for the key '$key'.")
}

/** Rethrows a parse failure with its message. */
object ParseFailures {
    @JvmStatic fun o(message: String, cause: Throwable): Nothing = throw IllegalArgumentException(message, cause)
}

/**
 * Kotlin's failures (f an IllegalArgumentException, h an IllegalStateException); an instance places spaced items from
 * the start (offset 0).
 */
class FailuresAndStartOffset : (Int, LayoutDirection) -> Int {
    override fun invoke(size: Int, direction: LayoutDirection) = 0

    companion object {
        @JvmStatic fun f(message: String): Nothing = throw IllegalArgumentException(message)
        @JvmStatic fun h(message: String): Nothing = throw IllegalStateException(message)
    }
}
