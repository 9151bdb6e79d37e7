/*
 * Passes scroll and fling amounts that a nested child leaves over to the scroller when enabled,
 * and reports what the scroller used. While a gesture scroll is active, no fling is started, so
 * the full available velocity is reported as used.
 */
package unnamed

class FlingPostScrollConnection(val scroller: ScrollController, var enabled: Boolean) :
    ScrollConnection {

    override fun onPostScroll(source: Int, consumed: Long, available: Long): Long {
        // The sign is applied both before the dispatch and to its result, so the returned offset
        // is in the caller's direction.
        if (enabled && !scroller.scrollingLogic.isScrollInProgress()) {
            val delta = scroller.scrollingLogic.dispatchScroll(
                scroller.applySignToComponent(scroller.toComponent(available))
            )
            return scroller.toOffset(scroller.applySignToComponent(delta))
        }
        return 0L
    }

    override suspend fun onPostFling(consumed: Long, available: Long): FlingVelocity {
        var a = 0L
        if (enabled) {
            val isDragging = scroller.isGestureScrolling

            if (!isDragging) {
                a = scroller.flingToSettle(available).packed
            }

            a = FlingVelocity.subtract(available, a)
        }
        return FlingVelocity(a)
    }

}
