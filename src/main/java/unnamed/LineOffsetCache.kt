/*
 * Holds either a text layout or a scroll delta consumer, chosen by constructor, plus one cached
 * key and offset pair. measureOffset reuses the cached float when its key matches and stores new
 * values only when cache is true. accumulateOffset adds consumed deltas into the same cachedOffset
 * field.
 */
package unnamed

class LineOffsetCache {
    private var cachedKey: Int
    private var cachedOffset = 0f
    private val source: Any

    constructor(cachedKey: Int, source: ScrollDeltaConsumer) {
        this.cachedKey = cachedKey
        this.source = source
    }

    constructor(source: PlatformTextLayout) {
        this.source = source
        // Key -1 never equals a key built from a non-negative offset, so the first such lookup
        // always computes.
        cachedKey = -1
    }

    /**
     * Works only for a PlatformTextLayout source; a ScrollDeltaConsumer source makes the cast fail.
     */
    fun measureOffset(offset: Int, upstream: Boolean, cache: Boolean, primary: Boolean): Float {
        val layout = source as PlatformTextLayout
        var variant = 1
        // Boundaries are checked only for upstream lookups; downstream always counts as off a
        // boundary.
        val isLineBoundary: Int = if (upstream) {
            val line = StdlibCalls.C(layout.f, offset, upstream)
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
     * Works only for a ScrollDeltaConsumer source.
     */
    suspend fun accumulateOffset(delta: Float) {
        val consumed = ((source as ScrollDeltaConsumer).G(delta) as Number).toFloat()
        cachedOffset += consumed
    }
}
