@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// What PipelineCoroutine's two gesture bodies (Compose foundation's tap-and-press and drag detectors) are made of,
// under the names the decompiled files use, over Compose's own pointer-input functions.

/** A function of any arity (kotlin.Function): the callbacks a gesture body holds. */
typealias t72 = kotlin.Function<*>

/** Kotlin's Unit. */
object n37 {
    @JvmField val a = Unit
}

/** The marker a suspend function returns when it suspends. */
object cu0 {
    @JvmField val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

typealias y76 = Job

/** kotlinx.coroutines' launch with its defaults: a null context is the scope's own. */
@Suppress("UNCHECKED_CAST")
fun xw3.E(scope: bu0, context: CoroutineContext?, start: CoroutineStart, block: Any, defaults: Int): Job =
    scope.launch(context ?: EmptyCoroutineContext, start, block as suspend CoroutineScope.() -> Unit)

/** The pointer events of one gesture, awaited in a restricted coroutine. */
typealias cf6 = AwaitPointerEventScope

/** Consumes the change. */
fun yv4.a() = change.consume()

/** A press handler: runs in the press scope from the down position on. */
typealias rk6 = suspend PressGestureScope.(Offset) -> Unit

/** A position, boxed. */
typealias sg4 = Offset

/** A tap callback (kind 10's class), c its invoke. */
fun le.c(value: Any?): Any? = invoke(value)

/** Runs block in the pointer-event scope as a step of the gesture body whose continuation is cont. */
@Suppress("UNCHECKED_CAST")
private fun <T> cf6.step(cont: zr0, block: suspend cf6.() -> T): Any? =
    block.startCoroutineUninterceptedOrReturn(this, cont as kotlin.coroutines.Continuation<T>)

/** Compose's tap gesture functions (TapGestureDetector.kt), each taking the gesture body as its continuation. */
object ki6 {
    /** The press handler that does nothing: with it no press job is launched. */
    @JvmField val a: rk6 = {}

    /** awaitFirstDown: the first pointer to go down, on the given pass. */
    fun a(scope: cf6, requireUnconsumed: Boolean, pass: sv4, cont: zr0): Any? =
        scope.step(cont) { yv4(awaitFirstDown(requireUnconsumed, pass)) }

    /** awaitFirstDown with its defaults (unconsumed, Main pass). */
    fun b(scope: cf6, cont: zr0, defaults: Int): Any? = scope.step(cont) { yv4(awaitFirstDown()) }

    /** waitForUpOrCancellation: the up that ends the press, or null when it was cancelled. */
    fun i(scope: cf6, pass: sv4, cont: zr0): Any? = scope.step(cont) { waitForUpOrCancellation(pass)?.let(::yv4) }

    /** launchAwaitingReset: block runs once the press scope's reset (resetJob) is through. */
    @Suppress("UNCHECKED_CAST")
    fun f(scope: bu0, resetJob: Job, block: Any): Job = scope.launch {
        resetJob.join()
        (block as suspend CoroutineScope.() -> Unit)()
    }
}

/** Resets the press scope for a new press. */
fun ei6(scope: o05, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit = { (scope as PressGestureScopeImpl).reset() }

/** Ends the press: kind 0 cancelled, 1 released. */
fun di6(scope: o05, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    if (kind == 0) (scope as PressGestureScopeImpl).cancel() else (scope as PressGestureScopeImpl).release()
}

/** Runs the press handler from the down's position. */
fun k94(onPress: rk6, scope: o05, down: yv4, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    scope.onPress(down.change.position)
}

// The drag detector's body after its first down (DragGestureDetector.kt's detectDragGestures).

/** Called with the position where the drag starts, once the pointer has moved past the touch slop. */
typealias wl0 = (Offset) -> Unit

/** Called with each change of the drag and how far it moved. */
typealias aq = (PointerInputChange, Offset) -> Unit

/** Called when the pointers went up. */
typealias h0 = () -> Unit

/** Called when another gesture took the events. */
typealias ko3 = () -> Unit

/** The packed offset by which the pointer went past the slop. */
typealias e0 = Ref.LongRef

object ze1 {
    fun g(scope: cf6, down: yv4, onDragStart: wl0, onDrag: aq, onDragEnd: h0, onDragCancel: ko3, overSlop: e0, cont: zr0): Any? =
        scope.step(cont) {
            val start = awaitTouchSlopOrCancellation(down.change.id) { change, over ->
                change.consume()
                overSlop.element = over.packedValue
            }
            if (start != null) {
                onDragStart(start.position)
                onDrag(start, Offset(overSlop.element))
                if (drag(start.id) { onDrag(it, it.positionChange()); it.consume() }) onDragEnd() else onDragCancel()
            }
        }
}
