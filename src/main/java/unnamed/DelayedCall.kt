/*
 * On run, wraps the player's current position in a PositionEvent and passes it, with the
 * collector, to the delegate.
 */
package unnamed

class DelayedCall(
    val delegate: suspend (StateCollector, PositionEvent) -> Any?,
    val collector: StateCollector,
    val playerState: PlayerState,
    val kind: Int,
) {
    suspend fun run() {
        val position = playerState.position
        val event = PositionEvent(position)
        delegate(collector, event)
    }

}
