package unnamed

/** Holds two coroutine bodies; [label] picks which one runs. */
class PipelineCoroutine : dl5, w72 {

    /**
     * Resume state: 0 on first run, 1 after the first suspension, 2 after the second. Any other
     * value means resume was called before invoke.
     */
    var i: Int = 0
    var result: Any? = null
    val label: Int
    val scope: Any?
    val callback: t72
    val onDone: t72
    val input: Any?
    var extra: Any? = null

    constructor(
            scope: bu0,
            callback: rk6,
            completion: le,
            input: o05,
            continuation: zr0
    ) : super(2, continuation) {
        label = 1
        this.scope = scope
        this.callback = callback
        this.onDone = completion
        this.input = input
    }

    constructor(
            extra: wl0,
            scope: aq,
            callback: h0,
            completion: ko3,
            input: e0,
            continuation: zr0
    ) : super(2, continuation) {
        label = 0
        this.extra = extra
        this.scope = scope
        this.callback = callback
        this.onDone = completion
        this.input = input
    }

    override fun G(receiver: Any?, continuation: Any?): Any? {
        val unit = n37.a
        val eventScope = receiver as cf6
        val parent = continuation as zr0

        return when (label) {
            0 -> (s(parent, eventScope) as PipelineCoroutine).u(unit)
            else -> (s(parent, eventScope) as PipelineCoroutine).u(unit)
        }
    }

    /**
     * Makes a fresh copy for each invocation using the same label's constructor. The argument
     * becomes result, which the first step reads as the event scope.
     */
    override fun s(continuation: zr0, argument: Any?): zr0 {

        if (label == 0) {
            val pipelineCoroutine =
                    PipelineCoroutine(
                            extra as wl0,
                            scope as aq,
                            callback as h0,
                            onDone as ko3,
                            input as e0,
                            continuation
                    )
            pipelineCoroutine.result = argument
            return pipelineCoroutine
        }
        val pipelineCoroutine =
                PipelineCoroutine(
                        scope as bu0,
                        callback as rk6,
                        onDone as le,
                        input as o05,
                        continuation
                )
        pipelineCoroutine.result = argument

        return pipelineCoroutine
    }

    override fun u(outcome: Any?): Any? {
        val unit: Any? = n37.a
        val suspended = cu0.COROUTINE_SUSPENDED

        // Label 0 waits for one Initial-pass event, then hands everything to ze1.g.
        if (label == 0) {
            val state = i
            val eventScope: cf6
            val awaited: Any?
            when (state) {
                0 -> {
                    b54.E(outcome)
                    eventScope = result as cf6
                    result = eventScope
                    i = 1
                    awaited = ki6.a(eventScope, false, sv4.Initial, this)
                    if (awaited === suspended) {
                        return suspended
                    }
                }
                1 -> {
                    eventScope = result as cf6
                    b54.E(outcome)
                    awaited = outcome
                }
                2 -> {
                    b54.E(outcome)
                    return unit
                }
                else -> {
                    v8.h("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            val change = awaited as yv4
            val first = extra as wl0
            val target = scope as aq
            val onEvent = callback as h0
            val onResult = onDone as ko3
            val extraInput = input as e0
            result = null
            // i is set to 2 before the call, so a later resume just returns unit.
            i = 2
            if (ze1.g(eventScope, change, first, target, onEvent, onResult, extraInput, this) !== suspended) {
                return unit
            }
            return suspended
        }

        // Label 1 starts a job undispatched, waits for a press, and forwards it to the job unless
        // the callback is ki6.a. It then waits on the Main pass for the release.
        val coroutineScope = scope as bu0
        val handle = input as o05
        val state = i
        val job: hw2
        val released: Any?
        if (state == 2) {
            job = result as hw2
            b54.E(outcome)
            released = outcome
        } else {
            val eventScope: cf6
            val pressed: Any?
            when (state) {
                0 -> {
                    b54.E(outcome)
                    eventScope = result as cf6
                    val start = ei6(handle, null, 0)
                    job = xw3.E(coroutineScope, null, eu0.UNDISPATCHED, start, 1)
                    result = eventScope
                    // The job is kept in extra across the first suspension and moved to result
                    // across the second, because extra is cleared there.
                    extra = job
                    i = 1
                    pressed = ki6.b(eventScope, this, 3)
                    if (pressed === suspended) {
                        return suspended
                    }
                }
                1 -> {
                    job = extra as y76
                    eventScope = result as cf6
                    b54.E(outcome)
                    pressed = outcome
                }
                else -> {
                    v8.h("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            val down = pressed as yv4
            down.a()
            val action = callback as rk6
            if (action !== ki6.a) {
                ki6.f(coroutineScope, job, k94(action, handle, down, null, 16))
            }
            result = job
            extra = null
            i = 2
            released = ki6.i(eventScope, sv4.Main, this)
            if (released === suspended) {
                return suspended
            }
        }
        val up = released as yv4?
        if (up == null) {
            ki6.f(coroutineScope, job, di6(handle, null, 0))
        } else {
            up.a()
            ki6.f(coroutineScope, job, di6(handle, null, 1))
            val onRelease = onDone as le
            val position = up.c
            onRelease.c(sg4(position))
        }
        return unit
    }
}
