package unnamed

import android.text.Layout

/**
 * A platform text layout as Compose's text layout reads it: line ends, and the primary and
 * secondary horizontal positions of an offset, where upstream puts an offset on a line break at the
 * end of the line before.
 */
class PlatformTextLayout(@JvmField val f: Layout) {
    fun e(line: Int): Int = f.getLineEnd(line)

    fun i(offset: Int, upstream: Boolean): Float = horizontal(offset, upstream, f.getPrimaryHorizontal(offset))

    fun j(offset: Int, upstream: Boolean): Float = horizontal(offset, upstream, f.getSecondaryHorizontal(offset))

    private fun horizontal(offset: Int, upstream: Boolean, downstream: Float): Float {
        val line = StdlibCalls.C(f, offset, upstream)
        if (line == f.getLineForOffset(offset)) return downstream
        return if (f.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT) f.getLineLeft(line) else f.getLineRight(line)
    }
}

/** The line of an offset; upstream, an offset on a line break belongs to the line that ends there. */
fun StdlibCalls.C(layout: Layout, offset: Int, upstream: Boolean): Int {
    val line = layout.getLineForOffset(offset)
    return if (upstream && line > 0 && offset == layout.getLineStart(line)) line - 1 else line
}

/** A scroll step: scrolls by delta and answers the distance consumed. */
fun interface ScrollDeltaConsumer {
    fun G(delta: Float): Any
}
