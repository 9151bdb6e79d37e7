/*
 * Drives a read-aloud SessionManager over a one-chapter publication whose content service gives
 * three fixed utterances, with Robolectric's TextToSpeech shadow as the engine. open() starts a
 * session and completes engine initialisation. The tests then check reading to the end,
 * play/pause, next, previous and stop, preference changes reaching the player state, a
 * MediaController driving the player through the media session, and a reading failure reaching the
 * session's player as an error. The Unconfined dispatcher runs coroutine work right away on the
 * calling thread, so most state can be checked just after each call; the After method stops the
 * manager before cancelling the scope.
 */
package unnamed

import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class ReadAloudSessionTest {
    /**
     * SupervisorJob keeps a failing child coroutine from cancelling the rest of the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    private val publication = object : Publication {
        override val manifest = object : Publication.Manifest {
            override val readingOrder = listOf("chapter1.xhtml")
        }
        override val services = object : Publication.Services {
            // Only a ContentService lookup returns the utterances, and every other service is
            // absent.
            override fun find(service: KClass<*>) = if (service == ContentService::class) text else null
        }
    }

    private val text = object : UtteranceSource {
        override fun utterances(start: Locator?) = listOf("Workers of the world.", "Unite.", "The end.")
    }

    private val manager = SessionManager(
        scope,
        5000,
        TaskHub(
            RuntimeEnvironment.getApplication(),
            publication,
            AndroidTtsEngineProvider(TtsServiceInitializer(RuntimeEnvironment.getApplication(), TtsConfig(), { _, _ -> null })),
            object : UnaryFunction {
                override fun invoke(language: Any?) = null
            },
            0
        ),
        SessionStore(scope),
        ConnectionSettings()
    )

    @After
    fun cancel() {
        // Stopping the manager comes first, while the scope its work runs in is still active.
        manager.stop()
        scope.cancel()
    }

    /** Starts a session and lets the host's TTS engine come up. */
    private fun open(): ShadowTextToSpeech {
        manager.start(null)
        // The session reports that it is opening until the engine finishes initialising.
        assertEquals(true, manager.openingState.value)
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Reporting SUCCESS to the init listener is what completes the opening.
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        return engine
    }

    @Test
    fun readsThePublicationAloudToItsEnd() {
        val engine = open()
        assertEquals(true, manager.sessionState.value)
        assertEquals(false, manager.openingState.value)
        assertEquals(true, manager.connected.value)
        // Idling the main looper lets all three utterances be spoken, after which the status is
        // EndedStatus and connected turns false.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Workers of the world.", "Unite.", "The end."), engine.spokenTextList)
        assertEquals(EndedStatus, (manager.statusFlow.value as PlayerState).status)
        assertEquals(false, manager.connected.value)
    }

    @Test
    fun pausesResumesSkipsAndStops() {
        val engine = open()
        // While the engine is speaking, playPause stops it and turns connected false, and the next
        // call resumes the current utterance.
        manager.playPause()
        assertTrue(engine.isStopped)
        assertEquals(false, manager.connected.value)
        manager.playPause()
        assertEquals(true, manager.connected.value)
        assertEquals("Workers of the world.", engine.lastSpokenText)
        // Next moves from the first utterance to the second, and previous moves back to the first.
        manager.next()
        assertEquals("Unite.", engine.lastSpokenText)
        manager.previous()
        assertEquals("Workers of the world.", engine.lastSpokenText)
        manager.stop()
        assertEquals(false, manager.sessionState.value)
        assertNull(manager.currentSession())
        assertFalse(manager.connected.value as Boolean)
    }

    @Test
    fun changedPreferencesReachTheReadingSession() {
        open()
        // Setting the connection's settings flow is enough for the player state to show the new
        // speed and pitch at once.
        manager.connection.settings.value = TtsPreferences(pitch = 1.5, speed = 2.0)
        val state = manager.statusFlow.value as PlayerState
        assertEquals(2.0, state.speed, 0.0)
        assertEquals(1.5, state.pitch, 0.0)
    }

    @Test
    fun theMediaSessionSeesThePlayerPlayPauseAndStop() {
        open()
        // Pausing first makes the controller connect to a player that is ready but does not play
        // when ready.
        manager.playPause()
        val connecting = MediaController.Builder(RuntimeEnvironment.getApplication(), manager.host.mediaSession!!.token).buildAsync()
        shadowOf(Looper.getMainLooper()).idle()
        // buildAsync returns a future, and the main looper is idled before get() so the connection
        // can finish.
        val controller = connecting.get()
        assertEquals(Player.STATE_READY, controller.playbackState)
        assertFalse(controller.playWhenReady)
        val playing = mutableListOf<Boolean>()
        controller.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                playing += isPlaying
            }
        })

        // play() from the controller reads the remaining utterances to the end, so isPlaying goes
        // true and then false, and the state becomes STATE_ENDED.
        controller.play()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false), playing)
        assertEquals(Player.STATE_ENDED, controller.playbackState)

        // The adapter is kept before stopping, because currentSession() is null once the session
        // has stopped.
        val adapter = manager.currentSession()!!.sessionAdapter
        controller.stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, manager.sessionState.value)
        assertNull(manager.host.mediaSession)
        assertFalse(controller.isConnected)
        // A stop from the controller ends the session, releases the media session, disconnects the
        // controller and cancels the adapter's coroutine scope.
        assertFalse(adapter.coroutineScope.isActive)
    }

    @Test
    fun aReadingFailureReachesTheSessionPlayerAsItsPlaybackError() {
        open()
        manager.playPause()
        val adapter = manager.currentSession()!!.sessionAdapter
        val errors = mutableListOf<PlaybackException?>()
        adapter.addListener(object : Player.Listener {
            override fun onPlayerErrorChanged(error: PlaybackException?) {
                errors += error
            }

            override fun onPlayerError(error: PlaybackException) {
                errors += error
            }
        })
        val player = manager.currentSession()!!.player as UtterancePlayer
        val reading = player.state.value as PlayerState
        // Forces a load failure by copying the current reading state with a network timeout as its
        // status.
        player.state.value = reading.copy(status = LoadFailure(NetworkLoadError(TimeoutReason, "Timed out.", null)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Player.STATE_IDLE, adapter.playbackState)
        // Both listener methods are called, and the second entry carries the network-timeout code.
        assertEquals(2, errors.size)
        assertEquals(PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT, errors[1]!!.errorCode)
        assertEquals("Timed out.", adapter.playerError!!.message)

        // Restoring the earlier state clears the error: the last callback reports null and
        // playerError becomes null.
        player.state.value = reading
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(errors.last())
        assertNull(adapter.playerError)
    }
}
