@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "INVISIBLE_SETTER")

package unnamed

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.copy
import androidx.compose.animation.core.updateState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

typealias vi = AnimationVector
typealias pi = AnimationState<Any?, vi>
typealias mi6 = Animation<Any?, vi>
typealias gi = AnimationEndReason
typealias mi = AnimationResult<Any?, vi>

/** An Animatable (Compose's) as DragToCoroutine runs it: a its type converter, c its state, d whether it runs, e its target. */
class tg(@JvmField val a: TwoWayConverter<Any?, vi>, initialValue: Any?) {
    @JvmField val c: pi = AnimationState(a, initialValue)
    @JvmField val d = mutableStateOf(false)
    @JvmField val e = mutableStateOf(initialValue)

    /** Ends the animation: no velocity, no frame time, not running. */
    fun c() {
        c.velocityVector.reset()
        c.lastFrameTimeNanos = AnimationConstants.UnspecifiedTime
        d.value = false
    }
}

/** Converts a value to its vector. */
val TwoWayConverter<Any?, vi>.a get() = convertToVector

fun ((Any?) -> vi).c(value: Any?) = invoke(value)

/** The AnimationState's parts under DragToCoroutine's letters: j its converter, k itself as a State, l its velocity, m its last frame time, o whether it runs. */
val pi.j get() = typeConverter
val pi.k: State<Any?> get() = this
var pi.l: vi
    get() = velocityVector
    set(value) { velocityVector = value }
val pi.m get() = lastFrameTimeNanos
val pi.o get() = isRunning

/** The animation's target value. */
val mi6.c get() = targetValue

/** Whether the animation ended at a bound. */
class bg5 { @JvmField var j = false }

fun m77.r(vector: vi): vi = vector.copy()

/** Runs animation on state from startTime, handing each frame to block. */
suspend fun m14.d(state: pi, animation: mi6, startTime: Long, block: AnimationFrameBlock) = state.animate(animation, startTime) { block(this) }

/** Each frame of DragToCoroutine's animation: copies it into the animatable's state. The animatable holds no bounds, so reachedBound stays false. */
class AnimationFrameBlock(
    private val animatable: tg,
    private val state: pi,
    private val reachedBound: bg5,
    private val kind: Int,
) : (AnimationScope<Any?, vi>) -> Unit {
    override fun invoke(frame: AnimationScope<Any?, vi>) = frame.updateState(animatable.c)
}
