package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

// Readium's shared types under the names the app gives them: the one result type (Try), errors,
// URLs, media types and formats, the resource and container interfaces, the format sniffer.

/** Readium's Try: Success(value) or Failure(error). Result is another name for it in the app. */
sealed class Outcome {
    fun getOrNull(): Any? = (this as? Success)?.value
}

class Success(@JvmField val value: Any?) : Outcome()

class Failure(@JvmField val error: Any?) : Outcome()

/** Readium's Error. */
interface ErrorInfo {
    val message: String
    val cause: ErrorInfo?
}

open class ReadError(override val message: String, override val cause: ErrorInfo? = null) : ErrorInfo

abstract class ResourceReadError(override val message: String, override val cause: ErrorInfo?) : ErrorInfo {
    abstract fun getSource(): ErrorInfo
}

class AccessError(cause: ErrorInfo) : ReadError("An error occurred while attempting to access data.", cause)

class MemoryError(@JvmField val throwable: OutOfMemoryError) : ReadError("The resource is too large to be read on this device.")

class SniffReadError(cause: ErrorInfo) : ReadError("An error occurred while attempting to decode the content.", cause)

class UnsupportedOperationError(message: String, cause: ErrorInfo?) : ReadError(message, cause)

/** An error carrying a Throwable (Readium's ThrowableError and the content resolver's errors). */
open class ThrowableError(override val message: String, @JvmField val throwable: Throwable?) : ErrorInfo {
    override val cause: ErrorInfo? get() = null
}

class UnavailableError(message: String, throwable: Throwable?) : ThrowableError(message, throwable)

class FileNotFoundError(throwable: Throwable) : ThrowableError("File not found.", throwable)

class IoError(throwable: Throwable) : ThrowableError("An IO error occurred.", throwable)

class ForbiddenError(throwable: Throwable) : ThrowableError("You are not allowed to access the resource.", throwable)

/** Readium's DebugError. */
class MessageError(message: String) : ThrowableError(message, null)

class UnsupportedSchemeError(@JvmField val scheme: String) : ThrowableError("Url scheme $scheme is not supported.", null)

/** Readium's Url; AbsoluteResourceUrl and RelativeResourceUrl are its two kinds. */
sealed class ResourceUrl(@JvmField val uri: Uri) {
    fun scheme(): String = uri.scheme.orEmpty().lowercase()

    fun isHttp(): Boolean = scheme() == "http" || scheme() == "https"

    override fun equals(other: Any?) = other is ResourceUrl && other.javaClass == javaClass && other.uri == uri

    override fun hashCode() = uri.hashCode()

    override fun toString() = uri.toString()
}

class AbsoluteResourceUrl(uri: Uri) : ResourceUrl(uri)

class RelativeResourceUrl(uri: Uri) : ResourceUrl(uri)

fun Uri.toLocation(): ResourceUrl? = when {
    scheme != null -> AbsoluteResourceUrl(this)
    toString().isNotEmpty() -> RelativeResourceUrl(this)
    else -> null
}

/** Readium's Locator. */
data class Locator(
    @JvmField val href: ResourceUrl,
    @JvmField val mediaType: MediaType,
    @JvmField val title: String? = null,
    @JvmField val locations: Locations = Locations(),
    @JvmField val text: Text = Text(),
) : Parcelable {
    override fun describeContents() = 0

    /** A locator is parcelled as its JSON. */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(toJson())

    data class Locations(
        @JvmField val fragments: List<String> = emptyList(),
        @JvmField val progression: Double? = null,
        @JvmField val position: Int? = null,
        @JvmField val totalProgression: Double? = null,
    )

    data class Text(@JvmField val before: String? = null, @JvmField val highlight: String? = null, @JvmField val after: String? = null)

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Locator> {
            override fun createFromParcel(source: Parcel) = locatorOf(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Locator>(size)
        }
    }
}

/** Readium's MediaType: type/subtype with parameters. */
class MediaType private constructor(@JvmField val type: String, @JvmField val subtype: String, private val text: String) {
    /** Type and subtype are compared; parameters and a * on either side are ignored. */
    fun matches(other: MediaType?): Boolean = other != null &&
        (type == "*" || other.type == "*" || type == other.type) &&
        (subtype == "*" || other.subtype == "*" || subtype == other.subtype)

    override fun equals(other: Any?) = other is MediaType && other.text == text

    override fun hashCode() = text.hashCode()

    override fun toString() = text

    companion object {
        fun parse(value: String): MediaType? {
            val base = value.substringBefore(';').trim().lowercase()
            val parts = base.split('/')
            if (parts.size != 2 || parts.any { it.isBlank() }) return null
            return MediaType(parts[0], parts[1], value.trim())
        }

        private fun of(value: String) = parse(value)!!

        @JvmField val DEFAULT = of("application/octet-stream")
        @JvmField val JSON = of("application/json")
        @JvmField val ZIP = of("application/zip")
        @JvmField val EPUB = of("application/epub+zip")
        @JvmField val LPF = of("application/lpf+zip")
        @JvmField val OPDS2 = of("application/opds+json")
        @JvmField val OPDS2_PUBLICATION = of("application/opds-publication+json")
        @JvmField val OPDS_AUTHENTICATION = of("application/opds-authentication+json")
        @JvmField val W3C_WPUB_MANIFEST = of("application/x.readium.w3c.wpub+json")
        @JvmField val HTML = of("text/html")
    }
}

fun parseMediaType(value: String): MediaType? = MediaType.parse(value)

/** Readium's Specification: what a format conforms to. */
enum class FormatSpec {
    JSON, ZIP, XML, HTML, XHTML, RDF, OPF, PDF, BITMAP, RAR, EPUB, LPF, LCP_LICENSE, W3C_PUB_MANIFEST,
    OPDS2, OPDS2_PUBLICATION, OPDS_AUTHENTICATION, RWPM, DIVINA, AUDIOBOOK, CBZ
}

/** Readium's Format: its specifications, media type and file extension. */
class MediaTypeSet(@JvmField val specifications: Set<FormatSpec>, @JvmField val mediaType: MediaType, @JvmField val name: String) {
    fun hasSpec(spec: FormatSpec) = spec in specifications

    /** True when this format has every specification of the other one. */
    fun conformsTo(other: MediaTypeSet) = specifications.containsAll(other.specifications)

    override fun equals(other: Any?) = other is MediaTypeSet && other.specifications == specifications &&
        other.mediaType == mediaType && other.name == name

    override fun hashCode() = specifications.hashCode() * 31 + mediaType.hashCode()

    override fun toString() = "Format($specifications, $mediaType, $name)"
}

/** Readium's Resource (and Readable): a source of bytes. */
interface ByteSource {
    /** The absolute URL the bytes come from, when there is one. */
    val delegate: AbsoluteResourceUrl?

    fun close()

    /** Success(Long) or Failure(ReadError). */
    suspend fun getSize(): Outcome

    /** Success(PropertyMap) or Failure(ReadError). */
    suspend fun fetchMetadata(): Outcome

    /** Success(ByteArray) of the whole resource, or of the inclusive range. */
    suspend fun readSpan(range: LongRange?): Outcome
}

/** Readium's Container: resources by URL. */
interface ResourceContainer {
    operator fun contains(url: ResourceUrl): Boolean

    operator fun get(url: ResourceUrl): ByteSource?
}

/** Readium's FormatHints. */
class SniffContext(@JvmField val mediaTypes: List<String> = emptyList(), @JvmField val fileExtensions: List<String> = emptyList()) {
    fun hasFileExtension(extension: String) = fileExtensions.any { it.equals(extension, ignoreCase = true) }

    fun hasMediaType(mediaType: String): Boolean {
        val wanted = parseMediaType(mediaType) ?: return false
        return mediaTypes.any { parseMediaType(it)?.let { type -> type.type == wanted.type && type.subtype == wanted.subtype } == true }
    }
}

/** Readium's FormatSniffer: from hints, then from a container, then from a resource's bytes. */
interface Sniffer {
    fun resolve(context: SniffContext): MediaTypeSet? = null

    suspend fun resolveSuspend(mediaType: MediaTypeSet, container: ResourceContainer): Outcome = Success(mediaType)

    suspend fun resolveSuspendWith(mediaType: MediaTypeSet, resource: ByteSource): Outcome = Success(mediaType)
}

/** Readium's Properties. */
class PropertyMap(map: MutablePropertyMap) {
    private val values: Map<String, Any?> = map.values.toMap()

    operator fun get(key: String): Any? = values[key]
}

/** Readium's Properties builder. */
class MutablePropertyMap {
    @JvmField val values = LinkedHashMap<String, Any?>()

    fun putTitle(title: String?) {
        if (title == null) values.remove("title") else values["title"] = title
    }

    fun remove(key: String) {
        values.remove(key)
    }

    fun put(value: String, key: String) {
        values[key] = value
    }
}
