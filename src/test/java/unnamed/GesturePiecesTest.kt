/*
 * Two checks on gesture support. The first checks the padding that lets a node smaller than the
 * minimum target still be reached by touch. The second drives a drag animation frame by frame from
 * a fake clock until it finishes.
 */
package unnamed

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** A pointer handler's touch padding, an animatable's run to its target. */
class GesturePiecesTest {
    @Test
    fun touchPaddingIsHalfWhatTheSizeLacksOfTheMinimumTarget() {
        // Density 2: the 48dp minimum target is 96px; the node is 10 by 20 px.
        val owner = LayoutOwner(Density(2f), GlobalScope, (10L shl 32) or 20L, CurrentSize(DpSize(48.dp, 48.dp)))
        // Padding per axis is (96 - size) / 2: (96 - 10) / 2 = 43 horizontally and (96 - 20) / 2 =
        // 38 vertically, with x packed high and y low.
        val padding = DelegatingDensity(owner, Continuation(EmptyCoroutineContext) {}).centeredOffset()
        assertEquals(43f, Float.fromBits((padding shr 32).toInt()))
        assertEquals(38f, Float.fromBits(padding.toInt()))
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun animationRunsTheAnimatableToItsTarget() {
        val converter = Float.VectorConverter as TwoWayConverter<Any?, vi>
        val animatable = tg(converter, 0f)
        // Each frame advances the clock by 16 ms, so the 100 ms tween ends after a few frames with
        // no real waiting.
        val clock = object : MonotonicFrameClock {
            var now = 0L
            override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(16_000_000L.also { now += it }.let { now })
        }
        val result = runBlocking(clock) {
            animatable.dragTo(0f, TargetBasedAnimation(tween<Float>(100), Float.VectorConverter, 0f, 10f) as Animation<Any?, vi>, Long.MIN_VALUE)
        }
        // The Finished reason and the value 10 must show both in the result and in the
        // animatable's own state.
        assertEquals(AnimationEndReason.Finished, result.endReason)
        assertEquals(10f, result.endState.value)
        assertEquals(10f, animatable.c.value)
        assertEquals(10f, animatable.e.value)
        assertEquals(false, animatable.d.value)
    }
}
