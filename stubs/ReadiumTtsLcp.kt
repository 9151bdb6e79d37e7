// Stand-in for the parts of Readium (org.readium.navigator.media.tts and org.readium.r2.lcp), which no registry
// serves, that TaskHub's TTS navigator factory (kind 0) and LCP device service (kind 8) use: the types with the
// members they call. The read-aloud and LCP issues fill them further; the media items and metadata are media3's.
package unnamed

import android.net.Uri
import androidx.media3.common.PlaybackParameters
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

typealias AppContext = android.app.Application

typealias OutcomeSuccess = Success

typealias OutcomeFailure = Failure

/** Readium's Publication, as far as the TTS navigator reads it. */
interface Publication {
    val manifest: Manifest
    val services: Services

    interface Manifest {
        val readingOrder: List<*>
    }

    interface Services {
        fun find(service: KClass<*>): Any?
    }
}

/** Readium's ContentService: the publication's content, which the utterances are read from. */
interface ContentService

object Locators {
    /** The locator with its href resolved against the publication; this tree's hrefs already are. */
    fun normalize(publication: Publication, locator: Locator): Locator = locator
}

/** A direction: of reading (Forward, Backward) or of text (LTR). */
enum class Direction { Forward, Backward, LTR }

/** The publication's utterances from a locator, split by the tokenizer. */
open class UtteranceIterator(
    @JvmField val publication: Publication,
    @JvmField val tokenizerFactory: UnaryFunction,
    @JvmField val start: Locator?
) {
    open suspend fun hasItems(direction: Direction): Any = publication.manifest.readingOrder.isNotEmpty()
}

/** Readium's AndroidTtsPreferences: language, pitch, speed and voices; (language, 15) leaves the rest unset. */
data class TtsPreferences(
    @JvmField val language: Language? = null,
    @JvmField val pitch: Double? = null,
    @JvmField val speed: Double? = null,
    @JvmField val voices: Map<*, *>? = null
) {
    constructor(language: Language?, defaultsMask: Int) : this(language)

    /** The serializer's constructor: seen marks the elements that were read, the others are absent. */
    constructor(seen: Int, language: Language?, pitch: Double?, speed: Double?, voices: Map<*, *>?) :
        this(language, pitch, speed, voices)

    companion object {
        /** The element serializers that are built on first use: voices (index 3) maps a language to a voice id. */
        @JvmField
        val lazySerializers: Array<LazyValue?> =
            arrayOf(null, null, null, LazyValue(1) { TypeSerializer(MapSerializer(LanguageSerializer, String.serializer())) })
    }
}

interface TtsEngine

interface TtsEngineProvider {
    /** Success(TtsEngine) or Failure(error). */
    suspend fun createEngine(publication: Publication, preferences: TtsPreferences): Any

    fun mapEngineError(error: Any?): Any?
}

interface TtsListener {
    fun onStopRequested()
}

class NavigatorError(@JvmField val message: String, @JvmField val cause: Throwable?) {
    constructor(error: MessageError) : this(error.message, null)
}

/** Readium's TtsPlayer: its settings (speed and pitch) as they change, and the preferences it is given. */
interface TtsPlayer {
    val state: StateFlow<Any?>

    fun submitPreferences(preferences: TtsPreferences)

    fun play()

    fun pause()

    fun nextUtterance()

    fun previousUtterance()

    /** Reads again from the first utterance. */
    fun restart()

    fun close()

    interface Settings {
        val speed: Double
        val pitch: Double
    }

    /** Creates a player, or null when the content has nothing to read; the read-aloud issue sets it. */
    interface Factory {
        suspend fun create(engine: TtsEngine, iterator: UtteranceIterator, preferences: TtsPreferences): Any?
    }

    companion object {
        var factory: Factory = UtterancePlayer
    }
}

/** The playback parameters of the player's settings (kind 13). */
class SwitchCallback(@JvmField val kind: Int, @JvmField val owner: Any? = null) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val settings = value as TtsPlayer.Settings
        return PlaybackParameters(settings.speed.toFloat(), settings.pitch.toFloat())
    }
}

/** The session's playback parameters handed back to the player as preferences. */
class PlayerEventCallback(@JvmField val factory: TaskHub, @JvmField val player: TtsPlayer) : (Any?) -> Unit {
    override fun invoke(parameters: Any?) {
        val playback = parameters as PlaybackParameters
        player.submitPreferences(TtsPreferences(pitch = playback.pitch.toDouble(), speed = playback.speed.toDouble()))
    }
}

class SwitchKey(@JvmField val kind: Int, @JvmField val flag: Byte)

class SwitchFactory(@JvmField val kind: Int)

object Flows {
    fun mapStateIn(flow: StateFlow<Any?>, scope: CoroutineScope, transform: (Any?) -> Any?): StateFlow<Any?> =
        flow.map { transform(it) }.stateIn(scope, SharingStarted.Eagerly, transform(flow.value))
}

/** The session's metadata: the publication's, and one per reading-order item. */
class MetadataProvider(@JvmField val publication: Publication) {
    fun publicationMetadata(): MediaMetadata =
        androidx.media3.common.MediaMetadata.Builder().setTotalTrackCount(publication.manifest.readingOrder.size).build()

    fun itemMetadata(index: Int): MediaMetadata? = androidx.media3.common.MediaMetadata.Builder().setTrackNumber(index + 1).build()
}

typealias MediaMetadata = androidx.media3.common.MediaMetadata

typealias RequestMetadata = androidx.media3.common.MediaItem.RequestMetadata

typealias ClippingBuilder = androidx.media3.common.MediaItem.ClippingConfiguration.Builder

typealias LiveBuilder = androidx.media3.common.MediaItem.LiveConfiguration.Builder

fun ClippingProperties(builder: ClippingBuilder) = builder.build()

fun LiveConfiguration(builder: LiveBuilder) = builder.build()

/** A media item's DRM settings: a licence URI needs a scheme. */
class DrmBuilder {
    @JvmField
    var scheme: UUID? = null

    @JvmField
    var licenseUri: Uri? = null
}

fun MediaItem(
    mediaId: String,
    clipping: androidx.media3.common.MediaItem.ClippingConfiguration,
    localConfiguration: Any?,
    live: androidx.media3.common.MediaItem.LiveConfiguration,
    metadata: MediaMetadata,
    requestMetadata: RequestMetadata
): androidx.media3.common.MediaItem = androidx.media3.common.MediaItem.Builder()
    .setMediaId(mediaId)
    .setClippingConfiguration(clipping)
    .setLiveConfiguration(live)
    .setMediaMetadata(metadata)
    .setRequestMetadata(requestMetadata)
    .build()

fun Preconditions.checkState(expression: Boolean) = check(expression)

/** Readium's TtsSessionAdapter is the app's PlaybackPlayer: the TTS player as the media3 player of a media session. */
typealias TtsSessionAdapter = PlaybackPlayer

fun TtsSessionAdapter(
    application: AppContext,
    player: TtsPlayer,
    metadata: MediaMetadata,
    mediaItems: List<*>,
    onStop: () -> Unit,
    playbackParameters: StateFlow<Any?>,
    updatePlaybackParameters: (Any?) -> Unit,
    mapEngineError: (Any?) -> Any?
) = PlaybackPlayer(
    application, player, metadata, mediaItems, PlaybackStopper { onStop() }, StateHolder(playbackParameters),
    PlaybackParamsSetter { updatePlaybackParameters(it) }, ErrorMapper { mapEngineError(it) }
)

class TtsNavigator(
    @JvmField val scope: CoroutineScope,
    @JvmField val publication: Publication,
    @JvmField val player: TtsPlayer,
    @JvmField val sessionAdapter: TtsSessionAdapter
)

// LCP's device registration.

/** Readium's LicenseDocument. */
interface License

/** A licence link: its href, a URI template such as .../register{?id,name}. */
interface LicenseLink {
    val link: String
}

object LinkUrls {
    /** The href with its {name} and {?name,...} templates expanded from the parameters. */
    fun url(href: String, parameters: Map<String, String>): Uri {
        val expanded = Regex("\\{([?&]?)([^}]*)\\}").replace(href) { match ->
            val names = match.groupValues[2].split(',').filter { it in parameters }
            val operator = match.groupValues[1]
            when {
                operator.isEmpty() -> names.joinToString(",") { Uri.encode(parameters[it]) }
                names.isEmpty() -> ""
                else -> operator + names.joinToString("&") { it + "=" + Uri.encode(parameters[it]) }
            }
        }
        return Uri.parse(expanded)
    }
}

interface DeviceRepository {
    suspend fun isDeviceRegistered(license: License): Any

    suspend fun registerDevice(license: License)
}

enum class HttpMethod { GET, POST }

interface NetworkService {
    /** Success(ByteArray) or Failure(error). */
    suspend fun fetch(url: String, method: HttpMethod, parameters: Map<String, String>): Any
}

class LcpException(message: String) : Exception(message)
