package unnamed

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.DeviceInfo
import androidx.media3.common.FlagSet
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.util.Clock
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

// The pieces of media3's player that PlaybackPlayer (Readium's TtsSessionAdapter) and ValueConsumer use, under
// their names: the timeline, the listener set and its events, the device volume, and the launched player actions.

/** A timeline (media3's Timeline) under the member names PlaybackPlayer calls. */
abstract class MediaTimeline : Timeline() {
    fun nextIndex(windowIndex: Int, repeatMode: Int, shuffle: Boolean) = getNextWindowIndex(windowIndex, repeatMode, shuffle)

    fun previousIndex(windowIndex: Int, repeatMode: Int, shuffle: Boolean) = getPreviousWindowIndex(windowIndex, repeatMode, shuffle)

    fun fillWindow(windowIndex: Int, window: Window): Window = getWindow(windowIndex, window)
}

/** A timeline of the given media items, one window and one period each, of unknown duration. */
class ListTimeline(@JvmField val items: List<*>) : MediaTimeline() {
    override fun getWindowCount() = items.size

    override fun getWindow(windowIndex: Int, window: Window, defaultPositionProjectionUs: Long): Window = window.set(
        windowIndex, items[windowIndex] as MediaItem, null, C.TIME_UNSET, C.TIME_UNSET, C.TIME_UNSET,
        false, false, null, 0, C.TIME_UNSET, windowIndex, windowIndex, 0
    )

    override fun getPeriodCount() = items.size

    override fun getPeriod(periodIndex: Int, period: Period, setIds: Boolean): Period =
        period.set(periodIndex, periodIndex, periodIndex, C.TIME_UNSET, 0)

    override fun getIndexOfPeriod(uid: Any) = if (uid is Int && uid in items.indices) uid else C.INDEX_UNSET

    override fun getUidOfPeriod(periodIndex: Int): Any = periodIndex
}

class TrackParamsBuilder : TrackSelectionParameters.Builder {
    constructor() : super()

    constructor(parameters: TrackSelectionParameters) : super(parameters)
}

class TrackParams(builder: TrackParamsBuilder) : TrackSelectionParameters(builder)

/** DeviceInfo's builder with the volume bounds as fields. */
class OutputDeviceInfoBuilder(private val playbackType: Int) {
    @JvmField var minVolume = 0

    @JvmField var maxVolume = 0

    fun build(): DeviceInfo = DeviceInfo.Builder(playbackType).setMinVolume(minVolume).setMaxVolume(maxVolume).build()
}

/** A player's error (PlaybackException). */
class PlayerError(message: String?, cause: Throwable?, errorCode: Int) : PlaybackException(message, cause, errorCode)

class IllegalSeekException : IllegalStateException()

object TimeUtil {
    @JvmStatic
    fun usToMs(timeUs: Long) = Util.usToMs(timeUs)
}

/** The adapter's own scope, on the main thread. */
object ScopeFactory {
    @JvmStatic
    fun create(): CoroutineScope = MainScope()
}

fun interface PlaybackStopper {
    fun stop()
}

fun interface PlaybackParamsSetter {
    fun set(parameters: PlaybackParameters)
}

/** Turns an engine's error into the player's error. */
fun interface ErrorMapper {
    fun map(error: PlatformError): Any?
}

/** What the adapter's helpers reach it through. */
class PlayerCallbacks(@JvmField val player: PlaybackPlayer)

/** The volume of the stream the player plays on (media3's StreamVolumeManager); a change reaches the listeners. */
class VolumeController(context: Application, handler: Handler, @JvmField val listener: PlayerCallbacks) {
    @JvmField val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @JvmField var streamType = AudioManager.STREAM_MUSIC

    @JvmField var volume = audioManager.getStreamVolume(streamType)

    @JvmField var muted = audioManager.isStreamMute(streamType)

    fun minVolume() = audioManager.getStreamMinVolume(streamType)

    fun refresh() {
        val newVolume = audioManager.getStreamVolume(streamType)
        val newMuted = audioManager.isStreamMute(streamType)
        if (newVolume == volume && newMuted == muted) return
        volume = newVolume
        muted = newMuted
        listener.player.listenerSet?.send(Player.EVENT_DEVICE_VOLUME_CHANGED, ListenerCallback(30, this))
    }
}

/** The audio attributes that audio focus is asked for with. */
class AudioFocusHelper(context: Application, handler: Handler, @JvmField val callbacks: PlayerCallbacks) {
    @JvmField var attributes: AudioAttributes? = null

    fun updateAttributes(attributes: AudioAttributes) {
        this.attributes = attributes
    }
}

/** Pauses the player when the audio output becomes noisy (headphones unplugged), while enabled. */
class NoisyAudioHelper(private val context: Application, private val handler: Handler, @JvmField val callbacks: PlayerCallbacks) {
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) callbacks.player.pause()
        }
    }

    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        if (enabled == this.enabled) return
        this.enabled = enabled
        if (enabled) {
            context.registerReceiver(receiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), null, handler)
        } else {
            context.unregisterReceiver(receiver)
        }
    }
}

/** A player listener as the adapter keeps it: the same for the same listener, with the error events ValueConsumer sends. */
class PlayerListener(@JvmField val listener: Player.Listener) : ResultSink {
    override fun resultOrNull(error: PlayerError?) = listener.onPlayerErrorChanged(error)

    override fun result(error: PlayerError) = listener.onPlayerError(error)

    override fun equals(other: Any?) = other is PlayerListener && other.listener == listener

    override fun hashCode() = listener.hashCode()
}

interface ResultSink {
    fun resultOrNull(error: PlayerError?)

    fun result(error: PlayerError)
}

/** The player's listeners (media3's ListenerSet), which hear the events on the looper. */
class ListenerRegistry(looper: Looper, flushHandler: ListenerFlushHandler) {
    private val listeners = ListenerSet<PlayerListener>(looper, Clock.DEFAULT, flushHandler)

    fun add(listener: PlayerListener) = listeners.add(listener)

    fun remove(listener: PlayerListener) = listeners.remove(listener)

    fun send(event: Int, callback: ValueCallback) = listeners.sendEvent(event, callback)
}

/** After each round of events, a listener hears them together (onEvents). */
class ListenerFlushHandler(private val player: PlaybackPlayer) : ListenerSet.IterationFinishedEvent<PlayerListener> {
    override fun invoke(listener: PlayerListener, flags: FlagSet) = listener.listener.onEvents(player, Player.Events(flags))
}

/** One player event for each listener, by kind. */
class ListenerCallback(private val kind: Int, private val value: Any?) : ValueCallback {
    override fun accept(sink: Any?) {
        val listener = (sink as PlayerListener).listener
        when (kind) {
            4 -> listener.onPlaybackStateChanged(value as Int)
            5 -> listener.onPlayWhenReadyChanged(value as Boolean, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
            7 -> listener.onIsPlayingChanged(value as Boolean)
            12 -> listener.onPlaybackParametersChanged(value as PlaybackParameters)
            21 -> listener.onDeviceInfoChanged(value as DeviceInfo)
            else -> (value as VolumeController).let { listener.onDeviceVolumeChanged(it.volume, it.muted) }
        }
    }
}

/** Kind 0: a new player state reaches the listeners as the events it makes; kind 1: new playback parameters. */
class PlayerUpdateCollector(private val player: PlaybackPlayer, completion: Any?, private val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val listeners = player.listenerSet
        if (kind == 1) {
            if (value == player.playbackParameters) return
            player.playbackParameters = value as PlaybackParameters
            listeners.send(Player.EVENT_PLAYBACK_PARAMETERS_CHANGED, ListenerCallback(12, value))
            return
        }
        val old = player.currentState
        val new = value as PlayerState
        player.currentState = new
        if (old.playWhenReady != new.playWhenReady) {
            listeners.send(Player.EVENT_PLAY_WHEN_READY_CHANGED, ListenerCallback(5, new.playWhenReady))
        }
        if (old.status != new.status) {
            listeners.send(Player.EVENT_PLAYBACK_STATE_CHANGED, ListenerCallback(4, PlaybackPlayer.mediaTypeOf(new.status)))
            val status = ValueHolder().also { it.value = new.status }
            listeners.send(Player.EVENT_PLAYER_ERROR, ValueConsumer(status, player))
            if (new.status is FailedStatus) listeners.send(Player.EVENT_PLAYER_ERROR, ValueConsumer(player, status))
        }
        if (PlaybackPlayer.isIdleReady(old) != PlaybackPlayer.isIdleReady(new)) {
            listeners.send(Player.EVENT_IS_PLAYING_CHANGED, ListenerCallback(7, PlaybackPlayer.isIdleReady(new)))
        }
    }
}

class OnEachFlow(holder: StateHolder, action: PlayerUpdateCollector, kind: Int) : Flow<Any?> by holder.flow.onEach(action)

object FlowLauncher {
    @JvmStatic
    fun launchIn(flow: Flow<Any?>, scope: CoroutineScope) = flow.launchIn(scope)
}

object TaskLauncher {
    /** launch with the default context and start (the mask says which arguments are left out). */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: Any?, start: Any?, block: suspend (CoroutineScope) -> Unit, mask: Int) =
        scope.launch { block(this) }
}

/** Kind 0 prepares the player (a TTS player is ready once made), 2 goes back an utterance, 3 forward one. */
class ControllerAction(private val player: TtsPlayer, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> player.previousUtterance()
            3 -> player.nextUtterance()
        }
    }
}

/** Reads the media item at the index (the timeline's only one) from its start. */
class ControllerSeekAction(private val player: TtsPlayer, private val index: Int, completion: Any?, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = player.restart()
}
