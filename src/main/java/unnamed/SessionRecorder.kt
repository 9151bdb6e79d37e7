/*
 * Pointer input node that keeps at most one unmatched StartEvent in pending and closes it with an
 * EndEvent. Main-pass pointer events of type 4 or 5 launch a RecorderTask with mode 0 or 1
 * respectively.
 */
package unnamed

class SessionRecorder : ModifierNode(), PointerInputNode {
    lateinit var source: InteractionSink
    var pending: StartEvent? = null

    override fun onStop() {
        releaseBuffer()
    }

    override fun onPause() {
        releaseBuffer()
    }

    suspend fun ensureBuffer() {
        if (pending == null) {
            val instance = StartEvent()
            // pending is set only after emit returns, so a cancelled emit leaves no StartEvent
            // recorded.
            source.emit(instance)
            pending = instance
        }
    }

    suspend fun flushBuffer() {
        pending?.let {
            source.emit(EndEvent(it))
            pending = null
        }
    }

    /**
     * Non-suspending variant for the lifecycle callbacks; pending is cleared whatever tryEmit
     * returns.
     */
    fun releaseBuffer() {
        pending?.let {
            source.tryEmit(EndEvent(it))
            pending = null
        }
    }

    override fun onPointerEvent(event: PointerEventData, pass: PointerPass, bounds: Long) {
        val type = event.type
        if (pass == PointerPass.Main && (type == 4 || type == 5)) {
            JustifyCache.startJob(
                nodeScope(), null, null, RecorderTask(
                    this,
                    null,
                    if (type == 4) 0 else 1
                ), 3
            )
        }
    }
}
