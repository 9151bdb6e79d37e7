package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

// The read-aloud controller's pieces (SessionManager): kotlinx.coroutines under the names it uses, the media
// session's store with its worker queue, and the controls that the control bar and the reader call.

typealias PendingTask = Job
typealias CoroutineFrame = Continuation<Any?>
typealias StateView = StateFlow<Any?>
typealias MutableStateHolder = MutableStateFlow<Any?>
typealias ConnectionConfig = TtsPreferences
typealias ContentDescriptor = Locator
typealias SessionInfo = TtsNavigator
typealias FailureReason = NavigatorError
typealias OpenResult = Outcome
typealias OpenSuccess = Success
typealias OpenFailure = Failure

val OpenFailure.value: Any? get() = error

/** The flow a state flow reads from: itself. */
val StateView.source: StateView get() = this

/** Sets the value; expected is the compare-and-set value of StateFlowImpl.updateState, not checked here. */
fun MutableStateHolder.updateState(expected: Any?, state: Any?) {
    value = state
}

object MutableStates {
    fun create(initial: Any?): MutableStateHolder = MutableStateFlow(initial)
}

object SharingDefaults {
    val DEFAULT: SharingStarted = SharingStarted.Eagerly
}

object EmptyContext {
    val INSTANCE = EmptyCoroutineContext
}

/** A channel's sending side: trySend gives Unit or a ChannelFailure; send takes its continuation first. */
interface SendPort {
    fun trySend(element: Any?): Any?
    fun send(frame: CoroutineFrame, element: Any?): Any?
}

class EventChannel(@JvmField val channel: Channel<Any?>) : SendPort {
    override fun trySend(element: Any?): Any? =
        channel.trySend(element).let { if (it.isSuccess) Unit else ChannelFailure(it.exceptionOrNull()) }

    override fun send(frame: CoroutineFrame, element: Any?): Any? =
        suspend { channel.send(element) }.startCoroutineUninterceptedOrReturn(frame)

    /** Sends without waiting (the reader's events: the channel is buffered). */
    fun send(element: Any?) = trySend(element)
}

class ChannelFailure(@JvmField val cause: Throwable?)

/** A send's outcome: Unit, or the ChannelFailure that getOrThrow throws. */
class ChannelResult(@JvmField val holder: Any?) {
    companion object {
        fun getOrThrow(result: Any?): Any? {
            if (result is ChannelFailure) throw result.cause ?: IllegalStateException("Channel was closed")
            return result
        }
    }
}

object EventChannels {
    /** A channel of the given capacity (-2 buffered); the other arguments are the defaults' mask and handler. */
    fun create(capacity: Int, mask: Int, onUndelivered: Any?) = EventChannel(Channel(capacity))
}

/** The blocking send that a refused trySend falls back to. */
class SendBlock(private val port: SendPort, private val element: Any?, completion: Any?, arity: Int) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = ChannelResult(
        try {
            (port as EventChannel).channel.send(element)
        } catch (e: Exception) {
            ChannelFailure(e)
        }
    )
}

object Blocking {
    fun run(context: kotlin.coroutines.CoroutineContext, block: suspend (CoroutineScope) -> Any?): Any? =
        runBlocking(context) { block(this) }
}

/** The channel's events as a flow (receiveAsFlow). */
class ChannelStream(channel: EventChannel, consume: Boolean) : Flow<Any?> by channel.channel.receiveAsFlow()

/** Kind 14: whether the session state holds a session (the controls show). */
class StateMappers(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = (state as SessionState?)?.session != null
}

class StateMappingStream(flow: StateView, mapper: StateMappers, kind: Int) : Flow<Any?> by flow.map(mapper)

object FlowTransforms {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun transform(flow: Flow<Any?>, transform: suspend (FlowCollector<Any?>, Any?) -> Unit): Flow<Any?> =
        flow.transformLatest { transform(this, it) }
}

/** Per session state: kind 0 whether its player plays, 1 its player's error, 2 the session itself. */
class SessionStateTransform(arity: Int, completion: Any?, private val kind: Int) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, state: Any?) {
        val session = (state as SessionState?)?.session
        when {
            kind == 2 -> collector.emit(session)
            session == null -> collector.emit(if (kind == 0) false else null)
            kind == 0 -> collector.emitAll(session.player.state.map { (it as PlayerState).playWhenReady })
            else -> collector.emitAll(session.player.state.map { ((it as PlayerState).status as? FailedStatus) })
        }
    }
}

/** The session's player state, or null without a session. */
class SessionStatusTransform(arity: Int, completion: Any?, private val manager: SessionManager) :
    suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, state: Any?) {
        val session = (state as SessionState?)?.session
        if (session == null) collector.emit(null) else collector.emitAll(session.player.state)
    }
}

class OnEachStream(flow: Flow<Any?>, action: suspend (Any?) -> Unit, kind: Int) : Flow<Any?> by flow.onEach(action)

object FlowLaunch {
    fun launchIn(flow: Flow<Any?>, scope: CoroutineScope) = flow.launchIn(scope)
}

/** Kind 0: a new session gets the current preferences; kind 1: changed preferences go to the current session. */
class SessionObserver(private val manager: SessionManager, completion: Any?, private val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val preferences = (if (kind == 0) manager.connection.settings.value else value) as ConnectionConfig? ?: return
        (if (kind == 0) value as SessionInfo? else manager.currentSession())?.player?.submitPreferences(preferences)
    }
}

/** The TTS preferences as they change. */
class ConnectionSettings(@JvmField val settings: MutableStateFlow<Any?> = MutableStateFlow(null))

/** The media session's state: the navigator that is read aloud, if any. */
class SessionState(@JvmField val session: SessionInfo?)

/**
 * The media service's facade: the session state, the media session over the navigator that is read aloud, and the
 * worker queue that opens and closes sessions in order.
 */
class SessionStore(scope: CoroutineScope) {
    @JvmField val state: MutableStateHolder = MutableStates.create(null)
    @JvmField var mediaSession: androidx.media3.session.MediaSession? = null
    @JvmField val worker = TaskQueue(scope)
}

class TaskQueue(scope: CoroutineScope) {
    @JvmField val channel = EventChannels.create(-2, 6, null)

    init {
        scope.launch {
            for (queued in channel.channel) {
                queued as QueuedTask
                val result = runCatching { queued.task(this) }
                queued.completion?.complete(result)
            }
        }
    }
}

class QueuedTask(@JvmField val task: suspend (CoroutineScope) -> Any?, @JvmField val completion: Completion?)

/** A result to wait for (CompletableDeferred); await takes its continuation. */
class Completion {
    private val deferred = CompletableDeferred<Any?>()

    fun complete(result: Result<Any?>) = deferred.completeWith(result)

    fun await(frame: CoroutineFrame): Any? = suspend { deferred.await() }.startCoroutineUninterceptedOrReturn(frame)
}

object Completions {
    fun create() = Completion()
}

/** Makes the navigator the session's, with a media session over its player, within timeout milliseconds. */
class SessionStartTask(private val store: SessionStore, private val session: SessionInfo?, private val timeout: Long, completion: Any?) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = withTimeout(timeout) {
        store.state.value = SessionState(session)
        store.mediaSession = session?.sessionAdapter?.let { NotificationController(it.appContext, it).build() }
    }
}

/** Closes the current session and its media session, and clears the state. */
class SessionResetTask(arity: Int, completion: Any?, private val store: SessionStore) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        (store.state.value as SessionState?)?.session?.close()
        store.mediaSession?.release()
        store.mediaSession = null
        store.state.value = null
        return Unit
    }
}

/** A UI event: why a session did not open. */
class SessionEvent(@JvmField val event: Any?)

class SessionFailedEvent(@JvmField val reason: FailureReason?)

class SessionErrorEvent(@JvmField val message: String, @JvmField val cause: ErrorCause, kind: Int)

/** An error wrapped as a throwable. */
class ErrorCause(@JvmField val error: Any?) : Exception(error.toString(), error as? Throwable)

object WhenErrors {
    fun noBranch(): Nothing = throw NoWhenBranchMatchedException()
}

/** Where reading starts: a navigator's first visible locator. */
interface SessionRequest

interface ContentRequest : SessionRequest {
    fun resolveContent(frame: CoroutineFrame): Any?
}

/** Creates the TTS navigator with the manager as its listener, taking the continuation as its caller does. */
fun TaskHub.createNavigator(manager: SessionManager, start: Locator?, preferences: TtsPreferences?, frame: CoroutineFrame): Any? =
    suspend {
        createNavigator(object : TtsListener {
            override fun onStopRequested() = manager.stop()
        }, start, preferences)
    }.startCoroutineUninterceptedOrReturn(frame)

/** The navigator's playback handle, which activating plays. */
val SessionInfo.handle: TtsPlayer get() = player

fun TtsPlayer.activate() = play()

fun SessionInfo.close() {
    player.close()
    scope.cancel()
    sessionAdapter.release()
}

/** Starts reading aloud from where the request points; loading shows until the session opens or fails. */
fun SessionManager.start(request: SessionRequest?) {
    loading.value = true
    pendingJob = scope.launch { suspendCoroutineUninterceptedOrReturn<Any?> { openSession(request, it) } }
}

fun SessionManager.stop() = closeSession()

fun SessionManager.previous() {
    currentSession()?.player?.previousUtterance()
}

fun SessionManager.next() {
    currentSession()?.player?.nextUtterance()
}

fun SessionManager.playPause() {
    val player = currentSession()?.player ?: return
    if ((player.state.value as PlayerState).playWhenReady) player.pause() else player.play()
}

/** The collector that DelayedCall hands the player's position to. */
typealias StateCollector = FlowCollector<Any?>

/** The utterance the player is at. */
class PositionEvent(@JvmField val position: Int)
