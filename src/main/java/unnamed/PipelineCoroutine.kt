/*
 * Suspend state machine for two pointer-gesture bodies that share one set of fields, chosen by
 * label. G builds a fresh instance through s with the event scope as result, then runs u. u
 * switches on i, stores anything it needs after a suspension in result or extra, and sets i before
 * each suspending call. That way a later resume with outcome continues from the right point. Label
 * 0 waits for one Initial-pass event and passes everything to DragGestures.g. Label 1 launches a
 * press job, forwards the press, and reports the release or its absence.
 */
package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

/** Holds two coroutine bodies; [label] picks which one runs. */
class PipelineCoroutine : RestrictedSuspendFrame, ContinuationBlock {

    /**
     * Resume point: 0 before the first run, 1 and 2 after each suspension; any other value makes u
     * report an invalid resume.
     */
    var i: Int = 0
    /**
     * Holds the event scope across the first suspension. In label 1 it then holds the launched job
     * while waiting for the release.
     */
    var result: Any? = null
    val label: Int
    val scope: Any?
    val callback: kotlin.Function<*>
    val onDone: kotlin.Function<*>
    val input: Any?
    var extra: Any? = null

    constructor(
            scope: CoroutineScope,
            callback: suspend PressGestureScope.(Offset) -> Unit,
            completion: le,
            input: PressGestureScope,
            continuation: CompiledContinuation
    ) : super(2, continuation) {
        label = 1
        this.scope = scope
        this.callback = callback
        this.onDone = completion
        this.input = input
    }

    constructor(
            extra: (Offset) -> Unit,
            scope: aq,
            callback: () -> Unit,
            completion: () -> Unit,
            input: Ref.LongRef,
            continuation: CompiledContinuation
    ) : super(2, continuation) {
        label = 0
        this.extra = extra
        this.scope = scope
        this.callback = callback
        this.onDone = completion
        this.input = input
    }

    /**
     * Both branches do the same thing: each invocation runs on a new copy from s, so the shared
     * state in i, result and extra is never reused.
     */
    override fun G(receiver: Any?, continuation: Any?): Any? {
        val unit = Unit
        val eventScope = receiver as AwaitPointerEventScope
        val parent = continuation as CompiledContinuation

        return when (label) {
            0 -> (s(parent, eventScope) as PipelineCoroutine).u(unit)
            else -> (s(parent, eventScope) as PipelineCoroutine).u(unit)
        }
    }

    /**
     * The copy starts with i = 0 and argument in result, which u reads as the
     * AwaitPointerEventScope.
     */
    override fun s(continuation: CompiledContinuation, argument: Any?): CompiledContinuation {

        if (label == 0) {
            val pipelineCoroutine =
                    PipelineCoroutine(
                            extra as (Offset) -> Unit,
                            scope as aq,
                            callback as () -> Unit,
                            onDone as () -> Unit,
                            input as Ref.LongRef,
                            continuation
                    )
            pipelineCoroutine.result = argument
            return pipelineCoroutine
        }
        val pipelineCoroutine =
                PipelineCoroutine(
                        scope as CoroutineScope,
                        callback as suspend PressGestureScope.(Offset) -> Unit,
                        onDone as le,
                        input as PressGestureScope,
                        continuation
                )
        pipelineCoroutine.result = argument

        return pipelineCoroutine
    }

    override fun u(outcome: Any?): Any? {
        val unit: Any? = Unit
        val suspended = COROUTINE_SUSPENDED

        // Label 0 waits for one Initial-pass event, then hands everything to DragGestures.g.
        if (label == 0) {
            val state = i
            val eventScope: AwaitPointerEventScope
            val awaited: Any?
            when (state) {
                0 -> {
                    ResultChecks.throwOnFailure(outcome)
                    eventScope = result as AwaitPointerEventScope
                    result = eventScope
                    // i is set before the call, so a resume after suspension enters branch 1 with
                    // the event as outcome.
                    i = 1
                    awaited = TapGestures.a(eventScope, false, PointerEventPass.Initial, this)
                    if (awaited === suspended) {
                        return suspended
                    }
                }
                1 -> {
                    eventScope = result as AwaitPointerEventScope
                    ResultChecks.throwOnFailure(outcome)
                    awaited = outcome
                }
                2 -> {
                    ResultChecks.throwOnFailure(outcome)
                    return unit
                }
                else -> {
                    FailuresAndStartOffset.h("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            val change = awaited as PointerChange
            val first = extra as (Offset) -> Unit
            val target = scope as aq
            val onEvent = callback as () -> Unit
            val onResult = onDone as () -> Unit
            val extraInput = input as Ref.LongRef
            // result is cleared and i set to 2, so resuming after DragGestures.g only checks
            // outcome for failure and returns Unit.
            result = null
            i = 2
            if (DragGestures.g(eventScope, change, first, target, onEvent, onResult, extraInput, this) !== suspended) {
                return unit
            }
            return suspended
        }

        // Label 1 starts a job undispatched, waits for a press, and forwards it to the job unless
        // the callback is TapGestures.a. It then waits on the Main pass for the release.
        val coroutineScope = scope as CoroutineScope
        val handle = input as PressGestureScope
        val state = i
        val job: Job
        val released: Any?
        if (state == 2) {
            job = result as Job
            ResultChecks.throwOnFailure(outcome)
            released = outcome
        } else {
            val eventScope: AwaitPointerEventScope
            val pressed: Any?
            when (state) {
                0 -> {
                    ResultChecks.throwOnFailure(outcome)
                    eventScope = result as AwaitPointerEventScope
                    val start = ei6(handle, null, 0)
                    // The job starts undispatched, so its block runs in the caller's thread until
                    // it first suspends, before the press wait begins.
                    job = CoroutineBuilders.E(coroutineScope, null, CoroutineStart.UNDISPATCHED, start, 1)
                    result = eventScope
                    // The job goes into extra because result is holding the event scope during the
                    // press wait.
                    extra = job
                    i = 1
                    pressed = TapGestures.b(eventScope, this, 3)
                    if (pressed === suspended) {
                        return suspended
                    }
                }
                1 -> {
                    job = extra as Job
                    eventScope = result as AwaitPointerEventScope
                    ResultChecks.throwOnFailure(outcome)
                    pressed = outcome
                }
                else -> {
                    FailuresAndStartOffset.h("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            val down = pressed as PointerChange
            down.a()
            val action = callback as suspend PressGestureScope.(Offset) -> Unit
            if (action !== TapGestures.a) {
                // When the callback is the TapGestures.a sentinel, nothing is forwarded to the job
                // for this press.
                TapGestures.f(coroutineScope, job, onPressBlock(action, handle, down, null, 16))
            }
            // The job moves to result and extra is cleared, so state 2 can find the job without
            // the event scope.
            result = job
            extra = null
            i = 2
            released = TapGestures.i(eventScope, PointerEventPass.Main, this)
            if (released === suspended) {
                return suspended
            }
        }
        val up = released as PointerChange?
        if (up == null) {
            TapGestures.f(coroutineScope, job, di6(handle, null, 0))
        } else {
            up.a()
            TapGestures.f(coroutineScope, job, di6(handle, null, 1))
            val onRelease = onDone as le
            val position = up.c
            onRelease.c(Offset(position))
        }
        return unit
    }
}
