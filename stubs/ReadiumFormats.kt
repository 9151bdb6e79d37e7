// Stand-in for Readium's format sniffing (org.readium.r2.shared.util.format), not served by a
// registry: the default sniffers that ChainedFilter lists, JSON decoding of a publication
// manifest's links, and the checks the sniffers share. JSON, ZIP and EPUB are sniffed from content;
// the formats this app does not read are known by their file extension or media type only.
package unnamed

import android.net.Uri
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ArrayOps {
    fun <T> plusArray(first: Array<T>, second: Array<T>): Array<T> = first + second
}

/** The sniffers tried before the defaults: none unless a caller adds them. */
object SnifferDefaults {
    @JvmField val INITIAL: Array<Sniffer> = emptyArray()
}

object SniffChecks {
    fun lacksSpecification(format: MediaTypeSet, spec: FormatSpec) = !format.hasSpec(spec)

    /** Readium's canReadWholeBlob: a source under 5 MB (or of unknown size) is read whole. */
    suspend fun canReadJson(source: ByteSource) = ((source.getSize() as? Success)?.value as? Long ?: 0L) < 5L * 1024 * 1024

    /** Success(true) when the content is a JSON object holding every key. */
    suspend fun containsJsonKeys(source: ByteSource, keys: Array<String>): Outcome = when (val read = source.readSpan(null)) {
        is Success -> Success(JsonDecoding.parse(read.value as ByteArray)?.let { json -> keys.all(json::has) } == true)
        is Failure -> read
    }
}

/** A relative path: not empty, no leading slash, no scheme. */
object PathChecks {
    fun isValid(path: String) = path.isNotEmpty() && !path.startsWith("/") && ':' !in path
}

/** Readium's DecodeError: content that can't be decoded, or decoded content of another kind. */
sealed class DecodeError

class DecodeFailure(@JvmField val cause: ErrorInfo) : DecodeError()

object DecodeMismatch : DecodeError()

object JsonDecoding {
    fun parse(bytes: ByteArray): JSONObject? = try {
        JSONObject(String(bytes, Charsets.UTF_8))
    } catch (e: JSONException) {
        null
    }

    /** Success(JsonManifest); DecodeFailure when the content is no JSON object, DecodeMismatch when it is no manifest. */
    fun decode(bytes: ByteArray): Outcome {
        val json = try {
            JSONObject(String(bytes, Charsets.UTF_8))
        } catch (e: JSONException) {
            return Failure(DecodeFailure(ThrowableError("Content is not a JSON object.", e)))
        }
        return JsonManifest.fromJson(json)?.let { Success(it) } ?: Failure(DecodeMismatch)
    }

    /** Success(String) of UTF-8 text, or DecodeFailure. */
    fun decodeText(bytes: ByteArray): Outcome = try {
        Success(Charsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString())
    } catch (e: CharacterCodingException) {
        Failure(DecodeFailure(ThrowableError("Content is not UTF-8 text.", e)))
    }
}

/** Readium's Manifest, as far as its links: a JSON object with a metadata object. */
class JsonManifest(@JvmField val links: List<Link>) {
    class Link(@JvmField val href: String, @JvmField val mediaType: MediaType?, @JvmField val rels: List<String>)

    fun selfLink(): Link? = links.firstOrNull { "self" in it.rels }

    companion object {
        fun fromJson(json: JSONObject): JsonManifest? {
            if (json.optJSONObject("metadata") == null) return null
            val links = json.optJSONArray("links") ?: JSONArray()
            return JsonManifest((0 until links.length()).mapNotNull { i ->
                val link = links.optJSONObject(i) ?: return@mapNotNull null
                val rels = when (val rel = link.opt("rel")) {
                    is JSONArray -> (0 until rel.length()).map { rel.getString(it) }
                    is String -> listOf(rel)
                    else -> emptyList()
                }
                Link(link.optString("href"), link.optString("type").let(::parseMediaType), rels)
            })
        }
    }
}

private fun formatOf(extension: String, mediaType: String, vararg specs: FormatSpec) =
    MediaTypeSet(specs.toSet(), MediaType.parse(mediaType)!!, extension)

/** Knows a format by a file extension or a media type (a hint with a slash). */
open class HintSniffer(@JvmField val format: MediaTypeSet, private vararg val hints: String) : Sniffer {
    override fun resolve(context: SniffContext): MediaTypeSet? =
        format.takeIf { hints.any { if ('/' in it) context.hasMediaType(it) else context.hasFileExtension(it) } }
}

object OtherMarkupLangSniffer : HintSniffer(formatOf("xhtml", "application/xhtml+xml", FormatSpec.XML, FormatSpec.XHTML), "xhtml", "application/xhtml+xml")

object JsonSniffer : HintSniffer(formatOf("json", "application/json", FormatSpec.JSON), "json", "application/json") {
    override suspend fun resolveSuspendWith(mediaType: MediaTypeSet, resource: ByteSource): Outcome {
        if (mediaType.hasSpec(FormatSpec.JSON) || !SniffChecks.canReadJson(resource)) return Success(mediaType)
        return when (val read = resource.readSpan(null)) {
            is Success -> Success(if (JsonDecoding.parse(read.value as ByteArray) != null) format else mediaType)
            is Failure -> read
        }
    }
}

object RdfSniffer : HintSniffer(formatOf("rdf", "application/rdf+xml", FormatSpec.XML, FormatSpec.RDF), "rdf", "application/rdf+xml")

object OpfSniffer : HintSniffer(formatOf("opf", "application/oebps-package+xml", FormatSpec.XML, FormatSpec.OPF), "opf", "application/oebps-package+xml")

object W3cWpubManifestSniffer : HintSniffer(
    MediaTypeSet(setOf(FormatSpec.JSON, FormatSpec.W3C_PUB_MANIFEST), MediaType.W3C_WPUB_MANIFEST, "json"),
    MediaType.W3C_WPUB_MANIFEST.toString()
)

object LcpLicenseSniffer : HintSniffer(
    formatOf("lcpl", "application/vnd.readium.lcp.license.v1.0+json", FormatSpec.JSON, FormatSpec.LCP_LICENSE),
    "lcpl", "application/vnd.readium.lcp.license.v1.0+json"
)

object XmlSniffer : HintSniffer(formatOf("xml", "application/xml", FormatSpec.XML), "xml", "application/xml", "text/xml")

object HtmlSniffer : HintSniffer(formatOf("html", "text/html", FormatSpec.HTML), "html", "htm", "text/html")

object ZipSniffer : HintSniffer(formatOf("zip", "application/zip", FormatSpec.ZIP), "zip", "application/zip") {
    /** A ZIP file starts with the local file header signature PK\3\4. */
    override suspend fun resolveSuspendWith(mediaType: MediaTypeSet, resource: ByteSource): Outcome {
        if (mediaType.hasSpec(FormatSpec.ZIP)) return Success(mediaType)
        return when (val read = resource.readSpan(0L..3L)) {
            is Success -> Success(if ((read.value as ByteArray).contentEquals(byteArrayOf(0x50, 0x4B, 3, 4))) format else mediaType)
            is Failure -> read
        }
    }
}

object DivinaSniffer : HintSniffer(formatOf("divina", "application/divina+zip", FormatSpec.ZIP, FormatSpec.RWPM, FormatSpec.DIVINA), "divina", "application/divina+zip")

object PdfSniffer : HintSniffer(formatOf("pdf", "application/pdf", FormatSpec.PDF), "pdf", "application/pdf")

object RwpmSniffer : HintSniffer(formatOf("json", "application/webpub+json", FormatSpec.JSON, FormatSpec.RWPM), "application/webpub+json")

object CbzSniffer : HintSniffer(formatOf("cbz", "application/vnd.comicbook+zip", FormatSpec.ZIP, FormatSpec.CBZ), "cbz", "application/vnd.comicbook+zip")

object EpubSniffer : HintSniffer(formatOf("epub", "application/epub+zip", FormatSpec.ZIP, FormatSpec.EPUB), "epub", "application/epub+zip") {
    /** An EPUB container holds a mimetype entry reading application/epub+zip. */
    override suspend fun resolveSuspend(mediaType: MediaTypeSet, container: ResourceContainer): Outcome {
        if (mediaType.hasSpec(FormatSpec.EPUB)) return Success(mediaType)
        val entry = container[RelativeResourceUrl(Uri.parse("mimetype"))] ?: return Success(mediaType)
        return when (val read = entry.readSpan(null)) {
            is Success -> Success(if (String(read.value as ByteArray, Charsets.US_ASCII).trim() == "application/epub+zip") format else mediaType)
            is Failure -> read
        }
    }
}

object AudiobookSniffer : HintSniffer(formatOf("audiobook", "application/audiobook+zip", FormatSpec.ZIP, FormatSpec.RWPM, FormatSpec.AUDIOBOOK), "audiobook", "application/audiobook+zip")

object ArchiveSniffer : HintSniffer(formatOf("rar", "application/vnd.rar", FormatSpec.RAR), "rar", "application/vnd.rar")

object BitmapSniffer : HintSniffer(formatOf("png", "image/png", FormatSpec.BITMAP), "png", "image/png")
