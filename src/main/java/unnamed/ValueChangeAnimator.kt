@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "INVISIBLE_SETTER")

package unnamed

import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.Transition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ValueChangeAnimator(
    private val target: Any?,
    private val current: Any?,
    private val transitionState: SeekableTransitionState<Any?>,
    private val transition: Transition<Any?>,
    private val speed: Float,
) {
    suspend fun run(scope: CoroutineScope) {
        val myTargetValue = target
        // Equal target and current with the state already at the target returns early and starts nothing.
        if (myTargetValue != current) {
            transitionState.H0()
        } else {
            transitionState.x = null
            if (transitionState.currentState == myTargetValue) {
                return
            }
        }
        val flag = myTargetValue == current
        // The transition is reset and retargeted only when the target actually changed.
        if (!flag) {
            transition.updateTarget(myTargetValue)
            transition.playTimeNanos = 0L
            transitionState.targetState = myTargetValue
            transition.resetAnimationFraction(speed)
        }
        transitionState.M0(speed)
        // Without initial-value animations (w) none is launched; v is set to Long.MIN_VALUE instead.
        if (transitionState.w.isNotEmpty()) {
            // Launched, so run returns without waiting for the animation.
            scope.launch { transitionState.runAnimation() }
        } else {
            transitionState.v = Long.MIN_VALUE
        }
        transitionState.P0()
        transitionState.L0()
    }
}
