package unnamed

import java.util.Objects
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

class LicenseDocumentLoader(
    val config: LicenseService,
    val reader: DocumentSource,
    val cache: LicenseCache,
    val verify: Boolean,
) {

    suspend fun load(): Any? = suspendCancellableCoroutine { continuation ->
        val callback = ResumeCallback(continuation, 0)
        val holder = ValueHolder()
        val bytes = reader.read()
        holder.value = bytes

        val json: JSONObject
        // Any parse failure is reported as invalidJson.
        try {
            json = JSONObject(String(bytes, TextEncoding.charset))
        } catch (unused: Exception) {
            throw LicenseException(LicenseError.invalidJson)
        }

        // provider, id and a parseable issued date are required. updated is optional and its parse
        // result is not kept.
        if (Property.optString(json, "provider", false) == null) {
            Failures.fail(LicenseError.invalidDocument)
        }
        if (Property.optString(json, "id", false) == null) {
            Failures.fail(LicenseError.invalidDocument)
        }

        val issued = Property.optString(json, "issued", false)
        if (issued == null || Dates.parse(issued) == null) {
            Failures.fail(LicenseError.invalidDocument)
        }

        val updated = Property.optString(json, "updated", false)
        if (updated != null) {
            Dates.parse(updated)
        }

        // encryption, links and signature are required, while user and rights default to an empty
        // object.
        val encryption = json.optJSONObject("encryption")
            ?: Failures.fail(LicenseError.invalidDocument)
        EncryptionInfo(encryption)

        val linksArray = json.optJSONArray("links")
            ?: Failures.fail(LicenseError.invalidDocument)
        val links = LinkList(linksArray)

        UserInfo(json.optJSONObject("user") ?: JSONObject())
        RightsInfo(json.optJSONObject("rights") ?: JSONObject())

        val signature = json.optJSONObject("signature")
            ?: Failures.fail(LicenseError.invalidDocument)
        // Missing signature fields report invalidSignature, not invalidDocument.
        if (Property.optString(signature, "algorithm", false) == null) {
            Failures.fail(LicenseError.invalidSignature)
        }
        if (Property.optString(signature, "certificate", false) == null) {
            Failures.fail(LicenseError.invalidSignature)
        }
        if (Property.optString(signature, "value", false) == null) {
            Failures.fail(LicenseError.invalidSignature)
        }

        if (links.find("hint", null) == null || links.find("publication", null) == null) {
            Failures.fail(LicenseError.invalidDocument)
        }

        // The publication href must parse as an absolute URL. A failed cast also lands in the
        // catch.
        try {
            Urls.parse(links.find("publication", null)!!.href, UrlParsing.standard, 1) as AbsoluteUrl
        } catch (err: Exception) {
            throw LicenseException(LicenseError("The JSON is not representing a valid document", null))
        }

        Objects.toString(json)
        Log.tree.debug()

        val network = config.network
        val storage = config.storage
        val crypto = config.crypto
        val repository = config.repository
        val analytics = config.analytics
        val isLocal = reader is LocalDocumentSource
        val onValidated = BoundAction(config, holder, reader, 12)
        val validation = LicenseValidation(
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
        // The bytes are read back from holder, which onValidated also receives.
        val document = holder.value as ByteArray
        val observer = ObserverAction(config, callback, validation, 11)
        // The document is sent before observing. The observer fires once and then resumes the
        // caller through callback.
        validation.send(DocumentBytes(document))
        Observers.observe(validation, ObservePolicy.Once, observer)
    }
}
