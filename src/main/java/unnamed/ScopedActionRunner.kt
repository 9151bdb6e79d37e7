/*
 * Launches the press callback in scope, suspends on flow.f(), then launches the release callback
 * with its result, so release always follows that suspension.
 */
package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopedActionRunner(private val scope: CoroutineScope, private val callback: ComposeMutableState) {
    suspend fun execute(flow: PressGestureScope, timestamp: Long) {
        with(this.scope) {
            launch { callback.onPress(timestamp) }
            val released = flow.f()
            launch { callback.onRelease(released) }
        }
    }
}
