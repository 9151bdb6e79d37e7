/*
 * Opens and closes sessions and exposes their state. The constructor derives sessionState,
 * connected, error and statusFlow from host.state as state flows shared in scope, and launches
 * observers of session changes and of connection settings. openSession resolves content for a
 * ContentRequest and asks transport for a navigator. It then either queues a start task on the
 * host's worker and activates the session, or sends a failure event on eventChannel; every exit
 * sets loading to false. closeSession queues a reset task without waiting for it.
 */
package unnamed

class SessionManager(
    val scope: TaskScope,
    val timeout: Long,
    val transport: TaskHub,
    val host: SessionStore,
    val connection: ConnectionSettings
) : SessionHost {
    /**
     * Cleared on every exit of openSession except a successful activation, and also by
     * closeSession.
     */
    var pendingJob: PendingTask? = null
    val eventChannel: EventChannel = EventChannels.create(-2, 6, null)
    /**
     * eventFlow reads from the same channel that openSession sends its failure and error events
     * into.
     */
    val eventFlow: ChannelStream = ChannelStream(eventChannel, false)
    val sessionState: StateView
    val loading: MutableStateHolder
    val openingState: MutableStateHolder
    val connected: StateView
    val error: StateView
    val statusFlow: StateView

    init {
        val stateFlow = host.state as StateView
        val mapper = StateMappers(14)
        val mapped = StateMappingStream(stateFlow, mapper, 1)
        // The mapper is applied to the current value right away, so sessionState has an initial
        // value before the mapped flow emits.
        val initial = mapper.invoke(stateFlow.value)
        val start = SharingDefaults.DEFAULT
        sessionState = FlowOps.stateIn(mapped, scope, start, initial)
        val initialFlag = false
        loading = MutableStates.create(initialFlag)
        // openingState is the same holder as loading, not a copy, so updates to loading show
        // through it.
        openingState = loading
        connected = FlowOps.stateIn(
            FlowTransforms.transform(stateFlow, SessionStateTransform(3, null, 0)), scope, start, initialFlag
        )
        error = FlowOps.stateIn(
            FlowTransforms.transform(stateFlow, SessionStateTransform(3, null, 1)), scope, start, null
        )
        statusFlow = FlowOps.stateIn(
            FlowTransforms.transform(stateFlow, SessionStatusTransform(4, null, this)), scope, start, null
        )
        // The jobs returned by both launchIn calls are not kept; the observers run in scope.
        val sessionChanges = FlowTransforms.transform(stateFlow, SessionStateTransform(3, null, 2))
        val sessionObserver = SessionObserver(this, null, 0)
        FlowLaunch.launchIn(OnEachStream(sessionChanges, sessionObserver, 3), scope)
        val settings = connection.settings
        val settingsObserver = SessionObserver(this, null, 1)
        FlowLaunch.launchIn(OnEachStream(settings, settingsObserver, 3), scope)
    }

    fun currentSession(): SessionInfo? {
        // Returns null when the state is null or holds no session.
        val value = (host.state as StateView).source.value as SessionState?
        if (value != null) {
            val session = value.session
            if (session != null) {
                return session
            }
        }
        return null
    }

    fun openSession(request: SessionRequest?, continuation: CoroutineFrame): Any? {
        val frame: SessionOpenFrame
        // The sign bit on label marks a resume of this frame; it is cleared, and the frame's label
        // and saved session are reused.
        if (continuation is SessionOpenFrame && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            frame = continuation
        } else {
            frame = SessionOpenFrame(this, continuation)
        }
        var outcome = frame.result
        val step = frame.label
        val events: SendPort = eventChannel
        val loading = this.loading
        val done = Unit
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        var session: SessionInfo? = null
        var descriptor: ContentDescriptor? = null
        lateinit var failure: Exception
        // Next block to run: 1 opens the session, 2 handles the open result,
        // 3 activates the session, 4 reports a failure, 5 finishes after a failure event.
        var next: Int
        when (step) {
            0 -> {
                ResultChecks.throwOnFailure(outcome)
                // Only a ContentRequest has content to resolve; any other request, or null, opens
                // with a null descriptor.
                val contentRequest = if (request is ContentRequest) request else null
                if (contentRequest == null) {
                    descriptor = null
                } else {
                    frame.label = 1
                    outcome = contentRequest.resolveContent(frame)
                    if (outcome === suspended) {
                        return suspended
                    }
                    descriptor = outcome as ContentDescriptor?
                }
                next = 1
            }
            1 -> {
                ResultChecks.throwOnFailure(outcome)
                descriptor = outcome as ContentDescriptor?
                next = 1
            }
            2 -> {
                ResultChecks.throwOnFailure(outcome)
                next = 2
            }
            3 -> {
                ResultChecks.throwOnFailure(outcome)
                next = 5
            }
            // This is the resume after the start task. The session comes back from the frame, and
            // a failed start goes to the failure path instead of activation.
            4 -> {
                session = frame.session
                try {
                    ResultChecks.throwOnFailure(outcome)
                    next = 3
                } catch (e: Exception) {
                    failure = e
                    next = 4
                }
            }
            else -> {
                Errors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (next == 1) {
            // The config is read from connection settings at this point, just before the navigator
            // is created.
            val config = connection.settings.value as ConnectionConfig?
            frame.label = 2
            outcome = transport.createNavigator(this, descriptor, config, frame)
            if (outcome === suspended) {
                return suspended
            }
            next = 2
        }
        if (next == 2) {
            val openResult = outcome as OpenResult?
            if (openResult is OpenSuccess) {
                session = openResult.value as SessionInfo?
                var started: Any? = null
                try {
                    val store = this.host
                    val timeout = this.timeout
                    // Saved in the frame, so the resume at label 4 can still close or activate
                    // this session.
                    frame.session = session
                    frame.label = 4
                    val queue = store.worker as TaskQueue
                    val startTask = SessionStartTask(store, session, timeout, null)
                    val completion = Completions.create()
                    val queued = QueuedTask(startTask, completion)
                    val channel: SendPort = queue.channel as EventChannel
                    // trySend does not suspend. If it reports ChannelFailure, the task is sent
                    // again through Blocking.run with a SendBlock, and getOrThrow rethrows a
                    // failure from either path.
                    val sent = channel.trySend(queued)
                    val sendResult: Any?
                    if (sent !is ChannelFailure) {
                        sendResult = done
                    } else {
                        val block = SendBlock(channel, queued, null, 14)
                        sendResult = (Blocking.run(EmptyContext.INSTANCE, block) as ChannelResult).holder
                    }
                    ChannelResult.getOrThrow(sendResult)
                    val awaited = completion.await(frame)
                    // If the start task finishes without suspending, started becomes Unit and the
                    // code falls through to activation at once.
                    started = if (awaited !== suspended) done else awaited
                    next = 3
                } catch (e: Exception) {
                    failure = e
                    next = 4
                }
                if (next == 3 && started === suspended) {
                    return suspended
                }
            } else if (openResult is OpenFailure) {
                val reason = openResult.value as FailureReason?
                val failedEvent = SessionFailedEvent(reason)
                val event = SessionEvent(failedEvent)
                frame.session = null
                // Label 3 makes the resume end through the final block, which resets loading and
                // clears pendingJob.
                frame.label = 3
                if (events.send(frame, event) === suspended) {
                    return suspended
                }
                next = 5
            } else {
                // A null OpenResult, or one that is neither OpenSuccess nor OpenFailure, ends
                // here.
                WhenErrors.noBranch()
                return null
            }
        }
        if (next == 4) {
            // The session is closed before the error event is sent and loading is reset.
            session!!.close()
            val errorEvent = SessionErrorEvent("Could not open session.", ErrorCause(failure), 1)
            events.trySend(SessionEvent(errorEvent))
            loading.updateState(null, false)
            pendingJob = null
            return done
        }
        if (next == 3) {
            // Activation happens only after the start task has completed without failure.
            session!!.handle.activate()
            loading.updateState(null, false)
            return done
        }
        // Reached after the OpenFailure event has been sent; it clears the pending job as the
        // error path does.
        loading.updateState(null, false)
        pendingJob = null
        return done
    }

    fun closeSession() {
        pendingJob = null
        val idle = false
        val loading = this.loading
        loading.updateState(null, idle)
        val store = this.host
        val queue = store.worker as TaskQueue
        val resetTask = SessionResetTask(1, null, store)
        val channel: SendPort = queue.channel as EventChannel
        // Queued with no completion, so closeSession returns without waiting for the reset to run.
        val queued = QueuedTask(resetTask, null)
        val sent = channel.trySend(queued)
        val sendResult: Any?
        if (sent !is ChannelFailure) {
            sendResult = Unit
        } else {
            val block = SendBlock(channel, queued, null, 14)
            sendResult = (Blocking.run(EmptyContext.INSTANCE, block) as ChannelResult).holder
        }
        ChannelResult.getOrThrow(sendResult)
    }
}
