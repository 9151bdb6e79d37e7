package unnamed

/**
 * Holds a single remembered value; a new key replaces it.
 */
class LineOffsetCache {
    private var cachedKey: Int
    private var cachedOffset = 0f
    private val source: Any

    constructor(cachedKey: Int, source: ek0) {
        this.cachedKey = cachedKey
        this.source = source
    }

    constructor(source: xl6) {
        this.source = source
        // Starts at -1, which matches no key for a non-negative offset.
        cachedKey = -1
    }

    /**
     * Works only for an xl6 source; an ek0 source makes the cast fail.
     */
    fun measureOffset(offset: Int, upstream: Boolean, cache: Boolean, primary: Boolean): Float {
        val layout = source as xl6
        var variant = 1
        // The line boundary is checked only when upstream; otherwise it counts as not on a
        // boundary.
        val isLineBoundary: Int = if (upstream) {
            val line = m77.C(layout.f, offset, upstream)
            val lineStart = layout.f.getLineStart(line)
            val lineEnd: Int = layout.e(line)
            if (offset == lineStart || offset == lineEnd) 1 else 0
        } else 0
        // Each offset has four cache slots, one per combination of boundary and direction
        val key = offset * 4 + (if (primary) {
            if (isLineBoundary != 0) {
                variant = 0
            }
            variant
        } else if (isLineBoundary != 0) 2 else 3)
        return if (cachedKey == key) cachedOffset else run {
            val value = if (primary) layout.i(offset, upstream) else layout.j(offset, upstream)
            if (cache) {
                cachedKey = key
                cachedOffset = value
            }
            value
        }
    }

    /**
     * Works only for an ek0 source.
     */
    suspend fun accumulateOffset(delta: Float) {
        val consumed = ((source as ek0).G(delta) as Number).toFloat()
        cachedOffset += consumed
    }
}
