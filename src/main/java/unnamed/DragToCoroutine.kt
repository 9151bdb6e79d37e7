package unnamed

import androidx.compose.animation.core.Animation
import java.util.concurrent.CancellationException

/**
 * Runs [animation] on this state starting from [initialVelocity].
 *
 * @return the final state together with whether a bound was reached or the animation finished.
 */
public suspend fun tg.dragTo(initialVelocity: Any?, animation: Animation<Any?, vi>, startTime: Long): mi {
    try {
        c.l = a.a.c(initialVelocity) as vi
        e.value = animation.c
        d.value = true
        val current = c
        val runningState = pi(current.j, current.k.value, StdlibCalls.r(current.l), current.m, Long.MIN_VALUE, current.o)
        val reachedBound = BoundFlag()
        RefreshIconHelpers.d(runningState, animation, startTime, AnimationFrameBlock(this, runningState, reachedBound, 0))
        // reachedBound is only handed to the frame block, so only that block can mark a bound hit.
        val endReason = if (reachedBound.j) gi.BoundReached else gi.Finished
        c()
        return mi(runningState, endReason)
    } catch (exception: CancellationException) {
        // c() runs on both normal completion and cancellation, and cancellation is still rethrown.
        c()
        throw exception
    }
}
