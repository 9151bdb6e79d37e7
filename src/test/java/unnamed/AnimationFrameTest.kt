/*
 * Drives single frames of a 1000 ms linear tween from 0 to 100 through TimedInvoker and checks the
 * value that the frame time gives under a duration scale. frame wraps a fresh AnimationScope in a
 * TimeBase inside a ValueHolder. It invokes TimedInvoker with the frame time in nanoseconds and
 * asserts that the callback received that scope. state is shared across calls.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class AnimationFrameTest {
    private val animation = TargetBasedAnimation(tween<Float>(1000, easing = LinearEasing), Float.VectorConverter, 0f, 100f)

    private val state = AnimationState(Float.VectorConverter, 0f)

    private fun frame(frameMillis: Long, durationScale: Float): AnimationScope<Float, AnimationVector1D> {
        val scope = AnimationScope(0f, Float.VectorConverter, AnimationVector1D(0f), 0L, 100f, 0L, true) {}
        val holder = ValueHolder().apply { value = TimeBase(scope) }
        var seen: Any? = null
        TimedInvoker(holder, durationScale, InvokeScope(animation), InvokeDispatcher(state), object : Function {
            override fun invoke(argument: Any?): Any? { seen = argument; return Unit }
        }).invoke(frameMillis * 1_000_000L)
        assertEquals(scope, seen)
        return scope
    }

    @Test
    fun aFramePlaysTheAnimationAtItsTimeOverTheDurationScale() {
        // 500 ms at scale 1 is half of 1000 ms, so 50; the shared state follows.
        assertEquals(50f, frame(500, 1f).value)
        assertEquals(50f, state.value)
        // At scale 2, the same 500 ms counts as 250 ms, so 25.
        assertEquals(25f, frame(500, 2f).value)
        // Scale 0 ends the animation at once: value 100 and no longer running.
        val end = frame(1, 0f)
        assertEquals(100f, end.value)
        assertFalse(end.isRunning)
    }
}
