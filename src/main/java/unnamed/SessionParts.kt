package unnamed

import android.os.Looper
import android.util.LruCache
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.session.MediaSession
import com.google.common.base.Preconditions
import com.google.common.util.concurrent.Futures

// media3-session's pieces that NotificationController (a media session's builder state) and PlaybackCommandReceiver
// (a controller's command run on the session's player) use, under their names, over the real media session.

class ItemCache(maxSize: Int) : LruCache<Any, Any>(maxSize)

/** A read-only list (Guava's ImmutableList) of a session's command buttons. */
open class ItemListView(items: List<Any?>) : List<Any?> by items

class ItemList private constructor(items: List<Any?>) : ItemListView(items) {
    companion object {
        @JvmField val EMPTY = ItemList(emptyList())
    }
}

object ItemLists {
    @JvmField val DEFAULT: ItemListView = ItemList.EMPTY
}

/** What the session asks about its controllers (MediaSession.Callback). */
interface NotificationListener : MediaSession.Callback

object Conditions {
    @JvmStatic
    fun require(expression: Boolean) = Preconditions.checkArgument(expression)
}

/** The media session of the builder's state, over its player. */
fun NotificationController.build(): MediaSession {
    val builder = MediaSession.Builder(context, options).setId(channelId).setExtras(extras).setSessionExtras(state)
    pendingIntent?.let { builder.setSessionActivity(it) }
    listener?.let { builder.setCallback(it) }
    return builder.build()
}

/** A controller's command (MediaSessionLegacyStub's task for it). */
fun interface CommandListener {
    fun dispatch(controller: ControllerInfo)
}

class PlaybackHost(@JvmField val session: PlaybackSession)

/** The session's player as its controllers' commands reach it (media3's PlayerWrapper). */
class WrappedPlayer(player: Player) : ForwardingPlayer(player) {
    fun getCurrentEntry() = currentMediaItem
}

/** What a controller's custom command is handed to. */
fun interface SessionCallback {
    fun onCustomCommand(controller: ControllerInfo)
}

/** A media session as it runs its controllers' commands (media3's MediaSessionImpl): on its player's thread. */
class PlaybackSession(mediaSession: MediaSession, @JvmField val callback: SessionCallback) {
    @JvmField val player = WrappedPlayer(mediaSession.player)

    /** Whether play is offered while playback is suppressed. */
    @JvmField var playIfSuppressed = true

    private val connected = LinkedHashSet<ControllerInfo>()

    fun verifyApplicationThread() =
        check(Looper.myLooper() == player.applicationLooper) { "Player callback method is called from a wrong thread." }

    /** The connected controller that is the given one, or the given one. */
    fun resolveController(controller: ControllerInfo) = connected.firstOrNull { it == controller } ?: controller

    fun handleCustomCommand(controller: ControllerInfo) = callback.onCustomCommand(resolveController(controller))

    fun notifyController(controller: ControllerInfo, isConnected: Boolean) {
        if (isConnected) connected.add(controller) else connected.remove(controller)
    }
}

object PlayerUtils {
    @JvmField val TAG = "MediaSessionLegacyStub"

    @JvmStatic
    fun shouldShowPlayButton(player: WrappedPlayer?, playIfSuppressed: Boolean) = Util.shouldShowPlayButton(player, playIfSuppressed)

    @JvmStatic
    fun handlePlayButtonAction(player: WrappedPlayer?) = Util.handlePlayButtonAction(player)
}

object FutureResults {
    @JvmStatic
    fun immediate(value: Any?) = Futures.immediateFuture(value)
}
