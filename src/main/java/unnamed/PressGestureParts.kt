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
import androidx.compose.ui.input.pointer.PointerEventPass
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
// over Compose's own pointer-input functions.

/** kotlinx.coroutines' launch with its defaults: a null context is the scope's own. */
@Suppress("UNCHECKED_CAST")
fun CoroutineBuilders.E(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart, block: Any, defaults: Int): Job =
    scope.launch(context ?: EmptyCoroutineContext, start, block as suspend CoroutineScope.() -> Unit)

/** Consumes the change. */
fun PointerChange.a() = change.consume()

/** A tap callback (kind 10's class), c its invoke. */
fun le.c(value: Any?): Any? = invoke(value)

/** Runs block in the pointer-event scope as a step of the gesture body whose continuation is cont. */
@Suppress("UNCHECKED_CAST")
private fun <T> AwaitPointerEventScope.step(cont: CompiledContinuation, block: suspend AwaitPointerEventScope.() -> T): Any? =
    block.startCoroutineUninterceptedOrReturn(this, cont as kotlin.coroutines.Continuation<T>)

/** Compose's tap gesture functions (TapGestureDetector.kt), each taking the gesture body as its continuation. */
object TapGestures {
    /** The press handler that does nothing: with it no press job is launched. */
    @JvmField val a: suspend PressGestureScope.(Offset) -> Unit = {}

    /** awaitFirstDown: the first pointer to go down, on the given pass. */
    fun a(scope: AwaitPointerEventScope, requireUnconsumed: Boolean, pass: PointerEventPass, cont: CompiledContinuation): Any? =
        scope.step(cont) { PointerChange(awaitFirstDown(requireUnconsumed, pass)) }

    /** awaitFirstDown with its defaults (unconsumed, Main pass). */
    fun b(scope: AwaitPointerEventScope, cont: CompiledContinuation, defaults: Int): Any? = scope.step(cont) { PointerChange(awaitFirstDown()) }

    /** waitForUpOrCancellation: the up that ends the press, or null when it was cancelled. */
    fun i(scope: AwaitPointerEventScope, pass: PointerEventPass, cont: CompiledContinuation): Any? = scope.step(cont) { waitForUpOrCancellation(pass)?.let(::PointerChange) }

    /** launchAwaitingReset: block runs once the press scope's reset (resetJob) is through. */
    @Suppress("UNCHECKED_CAST")
    fun f(scope: CoroutineScope, resetJob: Job, block: Any): Job = scope.launch {
        resetJob.join()
        (block as suspend CoroutineScope.() -> Unit)()
    }
}

/** Resets the press scope for a new press. */
fun ei6(scope: PressGestureScope, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit = { (scope as PressGestureScopeImpl).reset() }

/** Ends the press: kind 0 cancelled, 1 released. */
fun di6(scope: PressGestureScope, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    if (kind == 0) (scope as PressGestureScopeImpl).cancel() else (scope as PressGestureScopeImpl).release()
}

/** Runs the press handler from the down's position. */
fun onPressBlock(onPress: suspend PressGestureScope.(Offset) -> Unit, scope: PressGestureScope, down: PointerChange, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    scope.onPress(down.change.position)
}

// The drag detector's body after its first down (DragGestureDetector.kt's detectDragGestures).

/** Called with each change of the drag and how far it moved. */
typealias aq = (PointerInputChange, Offset) -> Unit

object DragGestures {
    fun g(scope: AwaitPointerEventScope, down: PointerChange, onDragStart: (Offset) -> Unit, onDrag: aq, onDragEnd: () -> Unit, onDragCancel: () -> Unit, overSlop: Ref.LongRef, cont: CompiledContinuation): Any? =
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
