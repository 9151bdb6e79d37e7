/*
 * Reads a license document's bytes, checks its JSON structure, then starts a LicensedPublication
 * validation and suspends. Top-level fields, the signature object and the hint and publication
 * links are checked in that order, and the first failed check aborts through Failures.raise. The
 * raw bytes sit in a ValueHolder that is shared with the BoundAction run after validation. The
 * continuation, wrapped in a ResumeCallback, is handed to an observer that is registered once on
 * the validation.
 */
package unnamed

import java.util.Objects
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

class LicenseDocumentLoader(
    val config: LicenseService,
    val reader: ResourceReader,
    val cache: AuthProvider,
    val verify: Boolean,
) {

    suspend fun load(): Any? = suspendCancellableCoroutine { continuation ->
        val callback = ResumeCallback(continuation, 0)
        val holder = ValueHolder()
        val bytes = reader.read()
        holder.value = bytes

        val json: JSONObject
        try {
            // Any failure to parse, including text that is not valid JSON, becomes MALFORMED_JSON,
            // and the original exception is dropped.
            json = JSONObject(String(bytes, TextEncoding.charset))
        } catch (unused: Exception) {
            throw LicenseException(ParseError.MALFORMED_JSON)
        }

        if (JsonUtils.optNullableString(json, "provider", false) == null) {
            Failures.raise(ParseError.MISSING_FIELD)
        }
        if (JsonUtils.optNullableString(json, "id", false) == null) {
            Failures.raise(ParseError.MISSING_FIELD)
        }

        val issued = JsonUtils.optNullableString(json, "issued", false)
        // issued must be present and must parse as a date. updated is optional and, when present,
        // is only parsed.
        if (issued == null || Dates.parse(issued) == null) {
            Failures.raise(ParseError.MISSING_FIELD)
        }

        val updated = JsonUtils.optNullableString(json, "updated", false)
        if (updated != null) {
            Dates.parse(updated)
        }

        // encryption and links are required, while user and rights fall back to empty objects.
        val encryption = json.optJSONObject("encryption")
            ?: Failures.raise(ParseError.MISSING_FIELD)
        Encryption(encryption)

        val linksArray = json.optJSONArray("links")
            ?: Failures.raise(ParseError.MISSING_FIELD)
        val links = LinkList(linksArray)

        User(json.optJSONObject("user") ?: JSONObject())
        Rights(json.optJSONObject("rights") ?: JSONObject())

        val signature = json.optJSONObject("signature")
            ?: Failures.raise(ParseError.MISSING_FIELD)
        // A missing signature field raises INVALID_SIGNATURE rather than MISSING_FIELD.
        if (JsonUtils.optNullableString(signature, "algorithm", false) == null) {
            Failures.raise(ParseError.INVALID_SIGNATURE)
        }
        if (JsonUtils.optNullableString(signature, "certificate", false) == null) {
            Failures.raise(ParseError.INVALID_SIGNATURE)
        }
        if (JsonUtils.optNullableString(signature, "value", false) == null) {
            Failures.raise(ParseError.INVALID_SIGNATURE)
        }

        // Both a hint link and a publication link are required, and the publication href must then
        // build into a ResolvedHref.
        if (links.firstWithType("hint", null) == null || links.firstWithType("publication", null) == null) {
            Failures.raise(ParseError.MISSING_FIELD)
        }

        // A failed build, or a result of another type, becomes a LicenseException with a generic
        // message.
        try {
            UrlBuilder.build(links.firstWithType("publication", null)!!.href, UrlOptions.DEFAULT, 1) as ResolvedHref
        } catch (err: Exception) {
            throw LicenseException(ParseError("The JSON is not representing a valid document", null))
        }

        Objects.toString(json)
        Log.tree.debug()

        val network = config.crl
        val storage = config.device
        val crypto = config.network
        val repository = config.passphrases
        val analytics = config.context
        // A reader that is also a ResourceWriter marks the document as local.
        val isLocal = reader is ResourceWriter
        val onValidated = BoundAction(config, holder, reader, 12)
        val validation = LicensedPublication(
            cache,
            verify,
            isLocal,
            network,
            storage,
            crypto,
            repository,
            analytics,
            onValidated
        )
        val document = holder.value as ByteArray
        val observer = ObserverAction(config, callback, validation, 11)
        // The fetched event is published before the observer is attached.
        validation.publishEvent(LicenseFetched(document))
        LicenseRegistry.observe(validation, ObserverMode.Once, observer)
    }
}
