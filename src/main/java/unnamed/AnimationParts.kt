@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "INVISIBLE_SETTER")

package unnamed

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.copy
import androidx.compose.animation.core.updateState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.collection.MutableObjectList
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

typealias vi = AnimationVector
typealias pi = AnimationState<Any?, vi>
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
val Animation<Any?, vi>.c get() = targetValue

/** Whether the animation ended at a bound. */
class BoundFlag { @JvmField var j = false }

fun StdlibCalls.r(vector: vi): vi = vector.copy()

/** Runs animation on state from startTime, handing each frame to block. */
suspend fun RefreshIconHelpers.d(state: pi, animation: Animation<Any?, vi>, startTime: Long, block: AnimationFrameBlock) = state.animate(animation, startTime) { block(this) }

/** Each frame of DragToCoroutine's animation: copies it into the animatable's state. The animatable holds no bounds, so reachedBound stays false. */
class AnimationFrameBlock(
    private val animatable: tg,
    private val state: pi,
    private val reachedBound: BoundFlag,
    private val kind: Int,
) : (AnimationScope<Any?, vi>) -> Unit {
    override fun invoke(frame: AnimationScope<Any?, vi>) = frame.updateState(animatable.c)
}

/** SeekableTransitionState's private members that seekTo's step (ValueChangeAnimator) uses, looked up on its class. */
private fun SeekableTransitionState<Any?>.member(name: String) = SeekableTransitionState::class.java.getDeclaredField(name).apply { isAccessible = true }

private fun SeekableTransitionState<Any?>.invokePrivate(name: String, vararg args: Any?): Any? = try {
    SeekableTransitionState::class.java.declaredMethods.first { it.name == name }.apply { isAccessible = true }.invoke(this, *args)
} catch (e: InvocationTargetException) {
    throw e.targetException
}

/** Moves the animation to the old target into the initial-value animations (moveAnimationToInitialState). */
fun SeekableTransitionState<Any?>.H0() { invokePrivate("moveAnimationToInitialState") }

/** The animation to the target (currentAnimation). */
var SeekableTransitionState<Any?>.x: Any?
    get() = member("currentAnimation").get(this)
    set(value) = member("currentAnimation").set(this, value)

/** The initial-value animations, still moving the old states' values (initialValueAnimations). */
val SeekableTransitionState<Any?>.w get() = member("initialValueAnimations").get(this) as MutableObjectList<*>

/** The time of the last frame (lastFrameTimeNanos). */
var SeekableTransitionState<Any?>.v: Long
    get() = member("lastFrameTimeNanos").getLong(this)
    set(value) = member("lastFrameTimeNanos").setLong(this, value)

/** Sets how far the transition is to its target (setFraction). */
fun SeekableTransitionState<Any?>.M0(fraction: Float) { invokePrivate("setFraction", fraction) }

/** Waits until the composition has taken the new target (waitForCompositionAfterTargetStateChange). */
suspend fun SeekableTransitionState<Any?>.P0() = suspendCoroutineUninterceptedOrReturn<Unit> { invokePrivate("waitForCompositionAfterTargetStateChange", it) }

/** Seeks the transition's animations to the fraction (seekToFraction). */
fun SeekableTransitionState<Any?>.L0() { invokePrivate("seekToFraction") }

/** Runs the initial-value animations to their end (runAnimations). */
suspend fun SeekableTransitionState<Any?>.runAnimation() = suspendCoroutineUninterceptedOrReturn<Unit> { invokePrivate("runAnimations", it) }
