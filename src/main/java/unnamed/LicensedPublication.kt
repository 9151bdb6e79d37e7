/*
 * Parses and checks a bundled license document when constructed, records whether its JSON passes a
 * fixed hash check, and builds a state machine that the rest of the class feeds with events. Each
 * suspend method does one step: fetching the license or status document, asking cryptor for a
 * link's content, loading a secret, or opening a native context. Each step reports its outcome by
 * passing an event to publishEvent. publishEvent moves the shared current state under a lock, then
 * calls listeners and exit and enter handlers outside it. notifyObservers lets registered
 * observers see a validated license or an error.
 */
package unnamed

import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.json.JSONObject

class LicensedPublication(
    val context: AuthProvider,
    val strict: Boolean,
    val useTimeout: Boolean,
    val fetcher: CrlService,
    val cryptor: TaskHub,
    val client: NetworkClient,
    val loader: SecretLoader,
    appContext: AppContext,
    val callback: ReplyCallback
) {
    /**
     * Holds the state graph built at the end of init and the current-state reference; every event
     * goes through it in publishEvent.
     */
    val document: ObjectPool
    /**
     * True only when matchHash returned exactly the expected string; any exception during the
     * check leaves it false.
     */
    val verified: Boolean

    init {
        val `is`: InputStream = appContext.assets.open("prod-license.lcpl")
        val content = `is`.readBytes()
        // Any JSON parse error becomes a LicenseException with MALFORMED_JSON, whatever the
        // underlying exception was.
        val jro = try {
            JSONObject(String(content, Charsets.UTF_8))
        } catch (e: Exception) {
            throw LicenseException(ParseError.MALFORMED_JSON)
        }
        // The provider and id values are only checked for presence and are not stored.
        if (JsonUtils.optNullableString(jro, "provider", false) == null) Failures.raise(ParseError.MISSING_FIELD)
        if (JsonUtils.optNullableString(jro, "id", false) == null) Failures.raise(ParseError.MISSING_FIELD)
        val issued = JsonUtils.optNullableString(jro, "issued", false)
        // issued must be present and parse as a date, while updated below is optional and its
        // parse result is discarded.
        if (issued == null || Dates.parse(issued) == null) Failures.raise(ParseError.MISSING_FIELD)
        val updated = JsonUtils.optNullableString(jro, "updated", false)
        if (updated != null) Dates.parse(updated)
        // encryption and links are required; an Encryption is built from the object but is not
        // kept.
        val encryption = jro.optJSONObject("encryption") ?: Failures.raise(ParseError.MISSING_FIELD)
        Encryption(encryption)
        val links = LinkList(jro.optJSONArray("links") ?: Failures.raise(ParseError.MISSING_FIELD))
        // user and rights fall back to empty JSON objects, so leaving these sections out is not an
        // error here.
        val user = User(jro.optJSONObject("user") ?: JSONObject())
        val rights = Rights(jro.optJSONObject("rights") ?: JSONObject())
        // A signature missing algorithm, certificate or value raises INVALID_SIGNATURE rather than
        // MISSING_FIELD.
        val signature = jro.optJSONObject("signature") ?: Failures.raise(ParseError.MISSING_FIELD)
        if (JsonUtils.optNullableString(signature, "algorithm", false) == null) Failures.raise(ParseError.INVALID_SIGNATURE)
        if (JsonUtils.optNullableString(signature, "certificate", false) == null) Failures.raise(ParseError.INVALID_SIGNATURE)
        if (JsonUtils.optNullableString(signature, "value", false) == null) Failures.raise(ParseError.INVALID_SIGNATURE)
        // Both a hint link and a publication link are required; the !! below relies on this check
        // having passed.
        if (links.firstWithType("hint", null) == null || links.firstWithType("publication", null) == null) {
            Failures.raise(ParseError.MISSING_FIELD)
        }
        try {
            val publicationLink = links.firstWithType("publication", null)!!
            // A failing build or a result that is not a ResolvedHref is reported as the generic
            // invalid-document ParseError.
            UrlBuilder.build(publicationLink.href, UrlOptions.DEFAULT, 1) as ResolvedHref
        } catch (e: Exception) {
            throw LicenseException(ParseError("The JSON is not representing a valid document", null))
        }
        var verifiedSignature = false
        try {
            // matchHash gets the serialized JSON and a one-element list, and the signature counts
            // as verified only when the returned string equals that same value.
            verifiedSignature = NativeClient.matchHash(jro.toString(), listOf("7B7602FEF5DEDA10F768818FFACBC60B173DB223B7E66D8B2221EBE2C635EFAD")).equals("7B7602FEF5DEDA10F768818FFACBC60B173DB223B7E66D8B2221EBE2C635EFAD")
        }
        catch (ignored: Exception) { }
        verified = verifiedSignature
        // Build the state machine that drives the license events.
        val builder = GraphBuilder()
        // GraphSetup fills the builder for this instance; requireNotNull fails construction if no
        // initial state was set, and toMap and toList copy the builder's collections into the
        // graph.
        GraphSetup(this, 0).invoke(builder)
        val initialState = requireNotNull(builder.initialState)
        val components = StateGraph(initialState, builder.states.toMap(), builder.listeners.toList())
        document = ObjectPool(components)
    }

    /**
     * Prefers a license link with the license document type and falls back to any license link,
     * and having no link at all is an invalid-document error. The fetch always uses a 5 second
     * timeout. Success is published as LicenseFetched, while a network failure is thrown as
     * LicenseNetworkError instead of being published.
     */
    suspend fun fetchLicense(manifest: Manifest) {
        var d = manifest.links.firstWithType("license", ContentType.LICENSE_DOCUMENT)
        if (d == null) {
            d = manifest.links.first("license")
            if (d == null) throw LicenseException(ParseError("The JSON is not representing a valid document", null))
        }

        val rt = UrlBuilder.build(d.href, UrlOptions.DEFAULT, 1).toString()
        val m = client.fetch(
            rt,
            timeout = 5.toDuration(DurationUnit.SECONDS)
        )

        when (m) {
            is Success -> {
                val d = LicenseFetched(m.value as ByteArray)
                publishEvent(d)
            }

            is Failure -> throw LicenseException(LicenseNetworkError(m.error))
        }
    }

    /**
     * Same lookup and fallback as fetchLicense, but on the status link; the 5 second timeout
     * applies only when useTimeout is true, and the Accept header requests the status document
     * type.
     */
    suspend fun fetchStatus(publication: LicenseDocument) {
        var d = publication.links.firstWithType("status", ContentType.STATUS_DOCUMENT)
        if (d == null) {
            d = publication.links.first("status")
            if (d == null) throw LicenseException(ParseError("The JSON is not representing a valid document", null))
        }

        val rt = UrlBuilder.build(d.href, UrlOptions.DEFAULT, 1).toString()
        val m = client.fetch(
            rt,
            timeout = if (useTimeout) 5.toDuration(DurationUnit.SECONDS) else null,
            headers = Collections.singletonMap("Accept", ContentType.STATUS_DOCUMENT.toString())
        )

        when (m) {
            is Success -> {
                val d = StatusFetched(m.value as ByteArray)
                publishEvent(d)
            }
            is Failure -> throw LicenseException(LicenseNetworkError(m.error))
        }
    }

    /**
     * The transition is computed and stored inside synchronized, so two concurrent events cannot
     * both start from the same current state. Listeners and handlers run after the lock is
     * released.
     */
    fun publishEvent(event: LicenseEvent) {
        val machine = document
        val result = synchronized(machine) {
            val current = machine.stateRef.get()
            val transition = machine.transition(current, event)
            if (transition is ValidTransition) {
                machine.stateRef.set(transition.toState)
            }
            transition
        }

        // Every listener sees the result, including an invalid transition that changed no state
        // and fires no handlers.
        for (listener in machine.graph.listeners) {
            listener(result)
        }
        if (result is ValidTransition) {
            val from = result.fromState
            // Exit handlers of the old state run before enter handlers of the new state, and both
            // receive the triggering event.
            for (handler in machine.stateOf(from).onExit) {
                handler(from, event)
            }
            val to = result.toState
            for (handler in machine.stateOf(to).onEnter) {
                handler(to, event)
            }
        }
    }

    /**
     * Any exception from registerLicense propagates and no event is published.
     */
    suspend fun fetchResource(publication: LicenseDocument, link: Link) {
        val content = cryptor.registerLicense(publication, link)
        val event = ResourceFetched(content)
        publishEvent(event)
    }

    suspend fun fetchHash(publication: LicenseDocument) {
        // A null from the loader publishes SecretNotFound; any string is published as
        // SecretRetrieved.
        val hash: String? = loader.load(publication, context, strict)
        if (hash == null) {
            publishEvent(SecretNotFound)
        } else {
            publishEvent(SecretRetrieved(hash))
        }
    }

    suspend fun openContext(publication: LicenseDocument, uri: String) {
        // An unsupported encryption profile fails before any content fetch or native call.
        if (publication.encryption.profile !in LicenseRegistry.supportedProfiles) throw LicenseException(ProfileError.UNSUPPORTED)
        val json = publication.json.toString()
        val list = fetcher.fetchContent()
        // The native client is only reachable through reflection.
        val context = try {
            // createContext is looked up with three String parameters and called with the license
            // JSON, uri and fetched list. Exceptions thrown inside it arrive as
            // InvocationTargetException and are unwrapped through wrapError, while other
            // reflection errors propagate unchanged.
            val method = NativeClient.clientClass().getMethod("createContext", String::class.java, String::class.java, String::class.java)
            val instance = NativeClient.lazyInstance.value
            NativeContexts.wrap(method.invoke(instance, json, uri, list))
        } catch (e: InvocationTargetException) {
            throw NativeClient.wrapError(e.targetException)
        }
        val val1 = ContextOpened(context)
        publishEvent(val1)
    }

    companion object {
        @JvmStatic
        fun notifyObservers(license: ValidatedLicense?, e: Exception?) {
            for (c in LicenseRegistry.observers) {
                c.first(license, e)
            }

            LicenseRegistry.observers = ArrayList(LicenseRegistry.observers.filter { p -> p.second != ObserverMode.Once })
        }
    }
}
