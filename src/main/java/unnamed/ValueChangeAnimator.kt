@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "INVISIBLE_SETTER")

package unnamed

import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.Transition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ValueChangeAnimator(
    private val target: Any?,
    private val current: Any?,
    private val viewModel: SeekableTransitionState<Any?>,
    private val animatable: Transition<Any?>,
    private val speed: Float,
) {
    suspend fun run(scope: CoroutineScope) {
        val myTargetValue = target
        // Equal target and current with l already at the target returns early and starts nothing.
        if (myTargetValue != current) {
            viewModel.H0()
        } else {
            viewModel.x = null
            if (viewModel.currentState == myTargetValue) {
                return
            }
        }
        val flag = myTargetValue == current
        // The animatable is reset and retargeted only when the target actually changed.
        if (!flag) {
            animatable.updateTarget(myTargetValue)
            animatable.playTimeNanos = 0L
            viewModel.targetState = myTargetValue
            animatable.resetAnimationFraction(speed)
        }
        viewModel.M0(speed)
        // Without initial-value animations (w) none is launched; v is set to Long.MIN_VALUE instead.
        if (viewModel.w.isNotEmpty()) {
            // Launched, so run returns without waiting for the animation.
            scope.launch { viewModel.runAnimation() }
        } else {
            viewModel.v = Long.MIN_VALUE
        }
        viewModel.P0()
        viewModel.L0()
    }
}
