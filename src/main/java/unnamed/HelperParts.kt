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
class rq4(@JvmField val operations: List<*>, @JvmField val followedBy: List<*>) {
    /** This structure with next after each of its ends. */
    fun then(next: rq4): rq4 =
        if (followedBy.isEmpty()) rq4(operations + next.operations, next.followedBy) else rq4(operations, followedBy.map { (it as rq4).then(next) })
}

/** kotlinx-datetime's PlainStringParserOperation: the literal string. */
class tt4(@JvmField val string: String)

/** kotlinx-datetime's NumberSpanParserOperation: one span of digits shared by consumers. */
class eg4(@JvmField val consumers: List<*>)

/** kotlinx-datetime's UnsignedIntConsumer: minLength to maxLength digits, set through setter (negated when negative). */
class j47(@JvmField val minLength: Int?, @JvmField val maxLength: Int?, @JvmField val setter: b25, name: String,
          @JvmField val negative: Boolean) : NumberConsumer(if (minLength == maxLength) minLength else null, name) {
    override fun a(receiver: Any?, input: CharSequence, start: Int, end: Int): NumberConsumptionError? {
        val digits = end - start
        if (minLength != null && digits < minLength) return DigitCountError(minLength, 2)
        if (maxLength != null && digits > maxLength) return DigitCountError(maxLength, 3)
        var value = 0
        for (i in start until end) value = value * 10 + (input[i] - '0')
        return setter.a(receiver, if (negative) -value else value)?.let(::ConflictingValueError)
    }
}

/** A mutable list (kotlin's ArrayList as buildList makes it) under the name the decompiled files use. */
class xj3 : ArrayList<Any?>()

/** Kotlin's UInt under the name the decompiled files use. */
class e27(@JvmField val value: Int)

/** Kotlin's ULong under the name the decompiled files use. */
class j27(@JvmField val value: Long)

/** Kotlin's text helpers: B endsWith, F repeat, J startsWith, K toIntOrNull. */
object gc6 {
    @JvmStatic fun B(text: String, suffix: String, ignoreCase: Boolean) = text.endsWith(suffix, ignoreCase)
    @JvmStatic fun F(count: Int, text: String) = text.repeat(count)
    @JvmStatic fun J(text: String, prefix: String, ignoreCase: Boolean) = text.startsWith(prefix, ignoreCase)
    @JvmStatic fun K(text: String) = text.toIntOrNull()
}

/** Kotlin's checkRadix (o) and Compose's findRootCoordinates (v). */
object wi7 {
    @JvmStatic fun o(radix: Int) = require(radix in 2..36) { "radix $radix was not in valid range 2..36" }
    @JvmStatic fun v(coordinator: ke4) = ke4(coordinator.coordinates.findRootCoordinates())
}

/** Compose's Rect under the name the decompiled files use; e is Rect.Zero. */
class te5(@JvmField val rect: Rect) {
    companion object {
        @JvmField val e = te5(Rect.Zero)
    }
}

/** A node's LayoutCoordinates: r1 its bounds in the root, N the bounds of other within it. */
class ke4(@JvmField val coordinates: LayoutCoordinates) {
    fun r1() = te5(coordinates.boundsInRoot())
    fun N(other: ke4, clipBounds: Boolean) = te5(coordinates.localBoundingBoxOf(other.coordinates, clipBounds))
}

/** A node that asks to be drawn again (invalidate). */
interface dx5 : DrawModifierNode

/** A node's layout, as invalidate reaches it: G draws it again. */
class NodeLayout(private val node: DrawModifierNode) {
    fun G() = node.invalidateDraw()
}

/** Compose's AnnotatedString.Range under the name the decompiled files use: a the item, b and c its start and end. */
class bj(@JvmField val a: Any?, @JvmField val b: Int, @JvmField val c: Int)

/** A LinkAnnotation under the name the decompiled files use. */
class lj3(@JvmField val link: LinkAnnotation)

/** Compose's range intersection: whether [start, end) and [otherStart, otherEnd) meet (an empty range at an edge counts). */
object dj {
    private fun contains(start: Int, end: Int, innerStart: Int, innerEnd: Int) =
        start <= innerStart && innerEnd <= end && (end != innerEnd || (innerStart == innerEnd) == (start == end))

    @JvmStatic fun b(start: Int, end: Int, otherStart: Int, otherEnd: Int) = maxOf(start, otherStart) < minOf(end, otherEnd) ||
        contains(start, end, otherStart, otherEnd) || contains(otherStart, otherEnd, start, end)
}

/** A primary style of a colour scheme (Material defaults). */
class t94(@JvmField val scheme: qg0)

/** A secondary style of a colour scheme (Material defaults). */
class cb4(@JvmField val scheme: qg0)

/** Five colours of a Material defaults object (0 unspecified). */
class g21(@JvmField val colors: LongArray)

/** A Material defaults object: its primary and secondary styles and its colours. */
class jn(@JvmField val primary: t94, @JvmField val secondary: cb4, @JvmField val colors: g21, kind: Int)

/** The primary style of a scheme. */
object yf3 {
    @JvmStatic fun g(scheme: qg0) = t94(scheme)
}

/** The colours of a defaults object, each given or (0) left unspecified. */
object da4 {
    @JvmStatic fun a(first: Long, second: Long, third: Long, fourth: Long, fifth: Long, composer: s92, mask: Int) =
        g21(longArrayOf(first, second, third, fourth, fifth))
}

/** okio's Path under the name the decompiled files use: b is its name. */
class gr4(@JvmField val path: okio.Path) {
    fun b() = path.name
}

/** OkHttp's Protocol, the two that a status line names. */
enum class d55(@JvmField val protocol: Protocol) { HTTP_1_0(Protocol.HTTP_1_0), HTTP_1_1(Protocol.HTTP_1_1) }

/** OkHttp's StatusLine under the name the decompiled files use. */
class vb(protocol: d55, code: Int, message: String) {
    @JvmField val line = StatusLine(protocol.protocol, code, message)
}

/** The window size classes (compact 0, medium 1, expanded 2). */
object wf7 {
    @JvmField val k = setOf(0, 1, 2)
}

/** androidx.core's PathDataNode under the name the decompiled files use. */
class ds4(@JvmField val node: PathParser.PathDataNode)

/** androidx.core's PathParser (f nodes of path data, o nodes to a Path) and savedstate's key-not-found error (m). */
object q44 {
    @JvmStatic fun f(pathData: String): Array<ds4> = PathParser.createNodesFromPathData(pathData).map(::ds4).toTypedArray()
    @JvmStatic fun o(nodes: Array<ds4>, path: android.graphics.Path) = PathParser.PathDataNode.nodesToPath(nodes.map { it.node }.toTypedArray(), path)
    @JvmStatic fun m(key: String): Nothing = throw IllegalArgumentException("No valid saved state was found for the key '$key'.")
}

/** Rethrows a parse failure with its message. */
object ry3 {
    @JvmStatic fun o(message: String, cause: Throwable): Nothing = throw IllegalArgumentException(message, cause)
}

/**
 * Kotlin's failures (f an IllegalArgumentException, h an IllegalStateException); an instance places spaced items from
 * the start (offset 0).
 */
class v8 : (Int, LayoutDirection) -> Int {
    override fun invoke(size: Int, direction: LayoutDirection) = 0

    companion object {
        @JvmStatic fun f(message: String): Nothing = throw IllegalArgumentException(message)
        @JvmStatic fun h(message: String): Nothing = throw IllegalStateException(message)
    }
}
