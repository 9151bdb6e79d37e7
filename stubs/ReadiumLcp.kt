// Stand-in for Readium LCP (org.readium.r2.lcp), which no registry serves: the licence and status documents, the
// licence validation's errors, events, states and state machine graph, the licence server (a stand-in that always
// refuses), the passphrase and revocation-list services, and the native LCP library (liblcp), which can't be had: the
// reflection on it fails, so no protected publication is ever opened. Names are the ones the app's code calls.
package unnamed

import java.time.OffsetDateTime
import java.util.Date
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

// The documents.

/** An LCP licence document: its JSON, id, provider, links and encryption; a() is its bytes, as read when it was read. */
class LicenseDocument(@JvmField val json: JSONObject, private val data: ByteArray = json.toString().toByteArray(Charsets.UTF_8)) : License {
    constructor(data: ByteArray) : this(JSONObject(String(data, Charsets.UTF_8)), data)

    val id: String get() = json.getString("id")
    val provider: String get() = json.getString("provider")
    val links get() = LinkList(json.getJSONArray("links"))
    val encryption get() = Encryption(json.getJSONObject("encryption"))
    val rights get() = Rights(json.optJSONObject("rights") ?: JSONObject())

    fun a(): ByteArray = data.copyOf()
}

/** An LCP status document (with the licence's renew, return and register links). */
class Manifest(data: ByteArray) {
    private val json = JSONObject(String(data, Charsets.UTF_8))
    val links get() = LinkList(json.getJSONArray("links"))
}

class Link(@JvmField val json: JSONObject) : LicenseLink {
    val href: String get() = json.getString("href")
    override val link get() = href
}

class LinkList(private val json: JSONArray) {
    private val links get() = (0 until json.length()).map { Link(json.getJSONObject(it)) }

    /** The first link with the relation, and with the media type when one is given. */
    fun firstWithType(rel: String, type: Any?): Link? = links.firstOrNull { link ->
        link.json.optString("rel") == rel && (type == null || link.json.optString("type") == type.toString())
    }

    fun first(rel: String) = firstWithType(rel, null)
}

class Encryption(@JvmField val json: JSONObject) {
    val profile: String get() = json.getString("profile")
}

class User(@JvmField val json: JSONObject)

/** The licence's rights: end is the date the loan ends, if it has one. */
class Rights(@JvmField val json: JSONObject) {
    val end get() = JsonUtils.optNullableString(json, "end", false)?.let(Dates::parse)
}

val ContentType.Companion.LICENSE_DOCUMENT get() = PARSER.parse("application/vnd.readium.lcp.license.v1.0+json")
val ContentType.Companion.STATUS_DOCUMENT get() = PARSER.parse("application/vnd.readium.license.status.v1.0+json")

object JsonUtils {
    /** The string under name, or null when it is missing or JSON null; remove takes it out of the object. */
    fun optNullableString(json: JSONObject, name: String, remove: Boolean): String? {
        val value = if (json.isNull(name)) null else json.optString(name)
        if (remove) json.remove(name)
        return value
    }
}

object Dates {
    /** An ISO 8601 date with its offset, or null when it is not one. */
    fun parse(value: String): Date? = try {
        Date.from(OffsetDateTime.parse(value).toInstant())
    } catch (e: Exception) {
        null
    }
}

/** How a URL string is read: as it stands. */
enum class UrlOptions { DEFAULT }

typealias ResolvedHref = AbsoluteResourceUrl

// The errors.

class LicenseException(@JvmField val error: ErrorInfo) : Exception(error.message)

/** The licence document isn't well formed. */
class ParseError(message: String, throwable: Throwable?) : ThrowableError(message, throwable) {
    companion object {
        @JvmField val MALFORMED_JSON = ParseError("The JSON is malformed and can't be parsed.", null)
        @JvmField val MISSING_FIELD = ParseError("The JSON is not representing a valid document.", null)
        @JvmField val INVALID_SIGNATURE = ParseError("The licence has an invalid signature.", null)
    }
}

object ProfileError {
    @JvmField val UNSUPPORTED = MessageError("This licence has a profile identifier that this app cannot handle.")
}

/** A request to the licence server failed; error is why. */
class LicenseNetworkError(error: Any?) : ReadError("The licence server could not be reached: " + ((error as? ErrorInfo)?.message ?: error), error as? ErrorInfo)

/** A licence container can't be read (1: no licence in it, 2: unreadable) or written (3). */
class ErrorReason(@JvmField val kind: Int) : ReadError(
    when (kind) {
        1 -> "The licence is not found in the container."
        2 -> "The licence can't be read from the container."
        else -> "The licence can't be written into the container."
    }
)

fun Failures.raise(error: ThrowableError): Nothing = throw LicenseException(error)

// The licence server and the services the validation is built with.

/** The licence server: a stand-in that always refuses. */
class xr3(@JvmField val kind: Int) : NetworkService {
    override suspend fun fetch(url: String, method: HttpMethod, parameters: Map<String, String>): Any =
        Failure(MessageError("The licence server refused the request ($method $url)."))
}

typealias NetworkClient = NetworkService

/** A GET of the URL (headers and timeout are the server's business; the stand-in refuses them all). */
suspend fun NetworkService.fetch(url: String, timeout: Duration? = null, headers: Map<String, String> = emptyMap()) =
    fetch(url, HttpMethod.GET, headers) as Outcome

typealias AuthProvider = d63

typealias SecretLoader = yq4

typealias ReplyCallback = (LicenseDocument) -> Unit

typealias LicenseService = jh3


/** Readium's LcpClient over liblcp, reached through reflection; liblcp is absent here, so every call fails. */
object NativeClient {
    fun clientClass(): Class<*> = Class.forName("org.readium.lcp.sdk.Lcp")

    val lazyInstance get() = te3.b

    /** The first of the hashes that opens the licence. */
    fun matchHash(json: String, hashes: List<String>): String =
        clientClass().getMethod("findOneValidPassphrase", String::class.java, List::class.java).invoke(lazyInstance.value, json, hashes) as String

    fun wrapError(error: Throwable) = LicenseException(ThrowableError("The licence could not be opened: ${error.message}", error))
}

object NativeContexts {
    fun wrap(context: Any?) = context
}

enum class ObserverMode { Once, Always }

object LicenseRegistry {
    val supportedProfiles = setOf("http://readium.org/lcp/basic-profile", "http://readium.org/lcp/profile-1.0")

    var observers: List<kotlin.Pair<(ValidatedLicense?, Exception?) -> Unit, ObserverMode>> = emptyList()

    /** Observes the validation's outcome: at once when it has one, else when it comes. */
    fun observe(validation: LicensedPublication, mode: ObserverMode, observer: (ValidatedLicense?, Exception?) -> Unit) {
        synchronized(validation.document) {
            when (val state = validation.document.stateRef.get()) {
                is LicenseOpened -> observer(ValidatedLicense(state.license), null)
                is LicenseFailed -> observer(state.license?.let(::ValidatedLicense), state.error)
                else -> observers = observers + (observer to mode)
            }
        }
    }
}

// The validation's events and states.

abstract class LicenseEvent

class LicenseFetched(@JvmField val data: ByteArray) : LicenseEvent()

typealias DocumentBytes = LicenseFetched

class StatusFetched(@JvmField val data: ByteArray) : LicenseEvent()

/** The device registration's answer (null: already registered). */
class ResourceFetched(@JvmField val data: ByteArray?) : LicenseEvent()

class SecretRetrieved(@JvmField val passphrase: String) : LicenseEvent()

object SecretNotFound : LicenseEvent()

class ContextOpened(@JvmField val context: Any?) : LicenseEvent()

class LicenseFailure(@JvmField val error: Exception) : LicenseEvent()

abstract class LicenseBase

object LicenseStart : LicenseBase()

class StatusChecked(@JvmField val license: LicenseDocument, @JvmField val status: Manifest) : LicenseBase()

class PassphraseRequested(@JvmField val license: LicenseDocument) : LicenseBase()

class IntegrityChecked(@JvmField val license: LicenseDocument, @JvmField val passphrase: String) : LicenseBase()

class LicenseOpened(@JvmField val license: LicenseDocument, @JvmField val context: Any?) : LicenseBase()

class LicenseFailed(@JvmField val license: LicenseDocument?, @JvmField val error: Exception) : LicenseBase()

// The state machine.

class StateDef {
    val transitions = LinkedHashMap<Class<*>, (Any, Any) -> Any>()
    val onEnter = ArrayList<(Any, Any) -> Unit>()
    val onExit = ArrayList<(Any, Any) -> Unit>()
}

class ValidTransition(@JvmField val fromState: Any, @JvmField val event: Any, @JvmField val toState: Any)

class InvalidTransition(@JvmField val fromState: Any, @JvmField val event: Any)

class GraphBuilder {
    var initialState: Any? = null
    val states = LinkedHashMap<Class<*>, StateDef>()
    val listeners = ArrayList<(Any) -> Unit>()

    fun state(type: Class<*>) = states.getOrPut(type, ::StateDef)
}

class StateGraph(@JvmField val initialState: Any, @JvmField val states: Map<Class<*>, StateDef>, @JvmField val listeners: List<(Any) -> Unit>) {
    fun stateOf(state: Any) = states[state.javaClass] ?: StateDef()

    /** The transition that the event takes from the state: the state's own for the event's type, or none. */
    fun transition(state: Any, event: Any): Any =
        stateOf(state).transitions[event.javaClass]?.let { ValidTransition(state, event, it(state, event)) } ?: InvalidTransition(state, event)
}

/** The validation's graph (kind 0 of the merged lambda): each step runs off the caller, and its failure is an event. */
class GraphSetup(private val validation: LicensedPublication, @JvmField val kind: Int) : (GraphBuilder) -> Unit {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun step(block: suspend () -> Unit) = scope.launch {
        try {
            block()
        } catch (e: Exception) {
            validation.publishEvent(LicenseFailure(e))
        }
    }

    override fun invoke(builder: GraphBuilder) {
        builder.initialState = LicenseStart
        fun on(state: Class<*>, event: Class<*>, to: (Any, Any) -> Any) {
            builder.state(state).transitions[event] = to
        }
        fun license(state: Any) = when (state) {
            is ValidatedLicense -> state.license as LicenseDocument
            is StatusChecked -> state.license
            is PassphraseRequested -> state.license
            is IntegrityChecked -> state.license
            else -> null
        }
        on(LicenseStart::class.java, LicenseFetched::class.java) { _, e -> ValidatedLicense(LicenseDocument((e as LicenseFetched).data)) }
        on(ValidatedLicense::class.java, StatusFetched::class.java) { s, e -> StatusChecked(license(s)!!, Manifest((e as StatusFetched).data)) }
        on(StatusChecked::class.java, ResourceFetched::class.java) { s, _ -> PassphraseRequested(license(s)!!) }
        on(PassphraseRequested::class.java, SecretRetrieved::class.java) { s, e -> IntegrityChecked(license(s)!!, (e as SecretRetrieved).passphrase) }
        on(PassphraseRequested::class.java, SecretNotFound::class.java) { s, _ ->
            LicenseFailed(license(s), LicenseException(MessageError("The passphrase of this licence is not known.")))
        }
        on(IntegrityChecked::class.java, ContextOpened::class.java) { s, e -> LicenseOpened(license(s)!!, (e as ContextOpened).context) }
        for (state in listOf(LicenseStart.javaClass, ValidatedLicense::class.java, StatusChecked::class.java, PassphraseRequested::class.java, IntegrityChecked::class.java)) {
            on(state, LicenseFailure::class.java) { s, e -> LicenseFailed(license(s), (e as LicenseFailure).error) }
        }
        builder.state(ValidatedLicense::class.java).onEnter += { s, _ ->
            val license = license(s)!!
            validation.callback(license)
            step { validation.fetchStatus(license) }
        }
        builder.state(StatusChecked::class.java).onEnter += { s, _ ->
            val state = s as StatusChecked
            step {
                val register = state.status.links.first("register")
                if (register == null) validation.publishEvent(ResourceFetched(null)) else validation.fetchResource(state.license, register)
            }
        }
        builder.state(PassphraseRequested::class.java).onEnter += { s, _ -> step { validation.fetchHash(license(s)!!) } }
        builder.state(IntegrityChecked::class.java).onEnter += { s, _ -> step { validation.openContext(license(s)!!, (s as IntegrityChecked).passphrase) } }
        builder.state(LicenseOpened::class.java).onEnter += { s, _ -> LicensedPublication.notifyObservers(ValidatedLicense((s as LicenseOpened).license), null) }
        builder.state(LicenseFailed::class.java).onEnter += { s, _ ->
            LicensedPublication.notifyObservers((s as LicenseFailed).license?.let(::ValidatedLicense), s.error)
        }
    }
}
