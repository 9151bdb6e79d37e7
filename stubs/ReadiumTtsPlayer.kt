// Stand-in for Readium's TTS player and Android TTS engine (org.readium.navigator.media.tts), which no registry
// serves: reads a publication's utterances one after another through Android's TextToSpeech (Robolectric's on
// this host), with play, pause, next and previous utterance; its state is the one the media session follows.
package unnamed

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import kotlinx.coroutines.flow.MutableStateFlow

/** Readium's TtsPlayer.State: ready, ended or failed. */
sealed class PlaybackStatus

object ReadyStatus : PlaybackStatus()

object EndedStatus : PlaybackStatus()

open class FailedStatus : PlaybackStatus()

/** The engine failed (Readium's Failure.Engine) with its error. */
class PlatformFailure(@JvmField val error: PlatformError) : FailedStatus()

interface PlatformError

/** The content could not be read (Failure.Content). */
class LoadFailure(@JvmField val error: LoadError) : FailedStatus()

interface LoadError {
    fun message(): String

    fun cause(): LoadError?
}

/** Reading the content over the network failed, for a reason. */
class NetworkLoadError(@JvmField val reason: NetworkReason, private val message: String, private val cause: LoadError?) : LoadError {
    override fun message() = message

    override fun cause() = cause
}

sealed class NetworkReason

object BadStatusReason : NetworkReason()

object TimeoutReason : NetworkReason()

object ConnectionReason : NetworkReason()

/** The player's state: its status, whether it plays when ready, the utterance it is at, and its settings. */
data class PlayerState(
    @JvmField val status: PlaybackStatus,
    @JvmField val playWhenReady: Boolean,
    @JvmField val position: Int,
    override val speed: Double,
    override val pitch: Double
) : TtsPlayer.Settings

/** The publication's text, one utterance per element, from a locator on. */
interface UtteranceSource : ContentService {
    fun utterances(start: Locator?): List<String>
}

/** Android's TextToSpeech as the engine: speaks one utterance at a time and reports which one is done. */
class AndroidTtsEngine(@JvmField val tts: TextToSpeech) : TtsEngine {
    companion object

    @Volatile
    var onDone: (String) -> Unit = {}

    init {
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) = Unit
            override fun onDone(utteranceId: String) = onDone.invoke(utteranceId)
            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) = Unit
        })
    }

    fun speak(text: String, id: String) = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, id)

    fun apply(preferences: TtsPreferences) {
        preferences.language?.let { tts.setLanguage(it.locale) }
        preferences.pitch?.let { tts.setPitch(it.toFloat()) }
        preferences.speed?.let { tts.setSpeechRate(it.toFloat()) }
    }
}

class UtterancePlayer(
    private val engine: AndroidTtsEngine,
    private val utterances: List<String>,
    preferences: TtsPreferences
) : TtsPlayer {
    override val state = MutableStateFlow<Any?>(
        PlayerState(ReadyStatus, false, 0, preferences.speed ?: 1.0, preferences.pitch ?: 1.0)
    )

    private val current get() = state.value as PlayerState

    init {
        engine.apply(preferences)
        engine.onDone = { id -> if (id == current.position.toString() && current.playWhenReady) go(current.position + 1) }
    }

    override fun submitPreferences(preferences: TtsPreferences) {
        engine.apply(preferences)
        state.value = current.copy(speed = preferences.speed ?: current.speed, pitch = preferences.pitch ?: current.pitch)
    }

    override fun play() = go(current.position, true)

    override fun pause() {
        engine.tts.stop()
        state.value = current.copy(playWhenReady = false)
    }

    override fun nextUtterance() = go(current.position + 1)

    override fun previousUtterance() = go(maxOf(0, current.position - 1))

    override fun restart() = go(0)

    override fun close() {
        engine.tts.stop()
        state.value = current.copy(playWhenReady = false)
    }

    /** At an utterance past the last one the player has ended. */
    private fun go(index: Int, playWhenReady: Boolean = current.playWhenReady) {
        if (index >= utterances.size) {
            state.value = current.copy(status = EndedStatus, playWhenReady = false)
            return
        }
        state.value = current.copy(status = ReadyStatus, playWhenReady = playWhenReady, position = index)
        if (playWhenReady) engine.speak(utterances[index], index.toString()) else engine.tts.stop()
    }

    companion object : TtsPlayer.Factory {
        /** Null when the content has nothing to read. */
        override suspend fun create(engine: TtsEngine, iterator: UtteranceIterator, preferences: TtsPreferences): Any? {
            val source = iterator.publication.services.find(ContentService::class) as UtteranceSource
            val utterances = source.utterances(iterator.start)
            return if (utterances.isEmpty()) null else UtterancePlayer(engine as AndroidTtsEngine, utterances, preferences)
        }
    }
}

// Readium's Android TTS engine provider around TtsServiceInitializer.

typealias ServiceScope = android.content.Context

typealias TtsContext = Publication

typealias TtsService = AndroidTtsEngine

/** The publication's part that the engine settings read. */
val Publication.engineState: Publication get() = this

val Publication.engine: Publication.Manifest get() = manifest

/** The engine's defaults: the language when the preferences name none. */
class TtsConfig(@JvmField val language: Language? = null)

/** Picks the voice of a language among the engine's voices. */
fun interface TtsDispatcher {
    fun select(language: java.util.Locale, voices: Set<android.speech.tts.Voice>): android.speech.tts.Voice?
}

/** Resolves the engine settings from the preferences and the defaults. */
class TtsEngineSpec(@JvmField val metadata: Publication.Manifest, @JvmField val config: TtsConfig)

class TtsInitException(message: String) : Exception(message)

/** Creates Android's TextToSpeech and waits for it to start; null when it fails to. */
suspend fun AndroidTtsEngine.Companion.create(
    context: ServiceScope, spec: TtsEngineSpec, dispatcher: TtsDispatcher, settings: TtsSettings
): AndroidTtsEngine? {
    val started = kotlinx.coroutines.CompletableDeferred<Int>()
    val tts = TextToSpeech(context) { started.complete(it) }
    if (started.await() != TextToSpeech.SUCCESS) {
        tts.shutdown()
        return null
    }
    val language = settings.language?.let { Language(it) } ?: spec.config.language
    val engine = AndroidTtsEngine(tts)
    engine.apply(TtsPreferences(language, settings.pitch, settings.speed))
    language?.let { dispatcher.select(it.locale, tts.voices.orEmpty())?.let(tts::setVoice) }
    return engine
}

/** TaskHub's engine provider: TtsServiceInitializer with the navigator's preferences. */
class AndroidTtsEngineProvider(@JvmField val initializer: TtsServiceInitializer) : TtsEngineProvider {
    override suspend fun createEngine(publication: Publication, preferences: TtsPreferences): Any =
        initializer.initialize(
            publication,
            TtsSettings(preferences.language?.code, preferences.pitch, preferences.speed, preferences.voices?.entries?.associate { (k, v) -> (k as Language).code to v.toString() })
        )

    /** The engine's error as the player's error. */
    override fun mapEngineError(error: Any?): Any? =
        PlayerError(error.toString(), error as? Throwable, androidx.media3.common.PlaybackException.ERROR_CODE_UNSPECIFIED)
}
