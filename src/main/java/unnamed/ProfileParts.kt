package unnamed

import android.app.Activity
import android.graphics.Rect
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.profileinstaller.ProfileInstaller
import androidx.sqlite.SQLiteConnection
import java.io.ByteArrayInputStream
import java.util.zip.ZipInputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.json.JSONObject

// The interfaces and classes that ProfileInstallerHelper's roles use, under the names it gives them.

// Compose's BuildDrawCacheParams, in three parts.
interface DrawParams {
    fun scale(): Scale
}

interface LayoutInfo {
    fun getLayoutDirection(): LayoutDirection
}

interface SizeProvider {
    fun packedSize(): Long
}

typealias Scale = DensityValues

typealias LayoutDirection = androidx.compose.ui.unit.LayoutDirection

/** Compose's Density(density, fontScale). */
class SimpleScale(override val density: Float, override val fontScale: Float) : Scale

/** androidx.window's bounds of an activity's window. */
interface WindowBoundsProvider {
    fun computeBounds(activity: Activity): Rect
}

/** Readium's PreferencesSerializer: preferences to JSON and back. */
interface PreferencesSerializer {
    fun serialize(serialized: StoredValue): String

    fun deserialize(json: String): StoredValue
}

/** profileinstaller's DiagnosticsCallback; the compressed-profile diagnostic (5) goes to onProfileCompressed. */
interface DiagnosticsCallback : ProfileInstaller.DiagnosticsCallback {
    fun onProfileCompressed()

    override fun onDiagnosticReceived(code: Int, data: Any?) {
        if (code == ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED) onProfileCompressed()
    }
}

/** kotlin-reflect's DFS.Neighbors. */
interface ChildrenProvider {
    fun childrenOf(msg: Any?): Iterable<*>
}

/** lifecycle's CreationExtras.Key. */
interface KeyDescriptor : CreationExtras.Key<Any?>

/** kotlin-reflect's ModuleCapability: a name (kind of its merged class). */
class NamedKey(@JvmField val name: String, @JvmField val kind: Int) {
    override fun toString() = name
}

/** Not identified (three values, 0 to 2). */
class AlignOption(@JvmField val value: Int)

/** Not identified (kinds 7 and 8 of a merged class). */
class IndexedToken(@JvmField val kind: Int)

/** The links sheet: the reader's LinksFragment reads the same "links" argument; it stands here until that compiles. */
typealias LinksSheet = androidx.fragment.app.Fragment

// Not identified: a callback source and its wrapper.
interface CallbackSource

open class CallbackSourceImpl : CallbackSource

class CallbackWrapper(@JvmField val source: CallbackSourceImpl)

typealias SpotlightText = Locator.Text

object JsonFields {
    /** Readium's optNullableString: the string under name, null when it is missing or JSON null; remove drops it. */
    fun optString(json: JSONObject, name: String, remove: Boolean): String? {
        if (!json.has(name) || json.isNull(name)) return null
        return json.getString(name).also { if (remove) json.remove(name) }
    }
}

// Readium LCP's licence.

/** A licence document: info.id is its id. */
interface LicensedItem {
    val info: Info

    interface Info {
        val id: String
    }
}

interface LicenseSettings

typealias LicenseRepository = ea1

interface LicenseListener

typealias SharedStateStream = StateFlow<Any?>

/** Readium's License: the scope its state lives in, the document, its settings and the copies left. */
class LicenseState(@JvmField val scope: CoroutineScope, @JvmField val item: LicensedItem, @JvmField val settings: LicenseSettings, @JvmField val copiesLeft: SharedStateStream)

object Scopes {
    fun create(): CoroutineScope = MainScope()
}

/** A right left on a licence (kind 10 copies, 12 prints), read from the licences table. */
class LicenseQuery(private val id: String, private val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? =
        connection.prepare("SELECT ${if (kind == 10) "copy" else "print"} FROM licenses WHERE id = ?").use {
            it.bindText(1, id)
            if (it.step() && !it.isNull(0)) it.getLong(0).toInt() else null
        }
}

fun RoomFlows.createFlow(db: RoomDatabaseBase, tables: Array<String>, query: LicenseQuery): Flow<Any?> =
    db.invalidationTracker.createFlow(*tables).map { db.perform(true, false, query) }

suspend fun FlowOps.awaitStateIn(flow: Flow<Any?>, scope: CoroutineScope): StateFlow<Any?> = flow.stateIn(scope)

// Readium's TTS preferences.

/** Readium's Configurable.Preferences. */
interface StoredValue

/** Readium's AndroidTtsPreferences. */
@Serializable
data class TtsSettings(val language: String? = null, val pitch: Double? = null, val speed: Double? = null, val voices: Map<String, String>? = null) : StoredValue

object JsonCodec {
    val default: Json = Json
}

fun <T> Json.encode(serializer: SerializationStrategy<T>, value: T): String = encodeToString(serializer, value)

fun <T> Json.decode(serializer: DeserializationStrategy<T>, json: String): T = decodeFromString(serializer, json)

// Readium's streaming ZIP archive opener.

typealias ExportRequest = MediaTypeSet

val MediaTypeSet.formats: Set<FormatSpec> get() = specifications

object ExportFormat {
    val TARGET = FormatSpec.ZIP
}

typealias DocumentSource = ByteSource

/** Readium's Resource: a source with the URL it comes from. */
interface KeyedSource : ByteSource {
    fun sourceKey(): AbsoluteResourceUrl? = delegate
}

/** What an opened archive is handed back as: with its format (an asset) or as a sniffed container. */
class FormattedWrite private constructor() {
    companion object {
        @JvmField val INSTANCE = FormattedWrite()
    }
}

class PlainWrite private constructor() {
    companion object {
        @JvmField val INSTANCE = PlainWrite()
    }
}

class IoDispatcher private constructor() {
    companion object {
        @JvmField val INSTANCE: CoroutineContext = Dispatchers.IO
    }
}

suspend fun Coroutines.withContext(context: CoroutineContext, block: suspend (CoroutineScope) -> Any?): Any? =
    kotlinx.coroutines.withContext(context) { block(this) }

/** An opened ZIP archive: its entries by path, the URL it was read from, and how it is handed back. */
class ExportedData(@JvmField val entries: Map<String, ByteArray>, @JvmField val sourceKey: AbsoluteResourceUrl?, @JvmField val writer: Any)

/** Reads the source whole and opens it as a ZIP archive; a read failure is thrown as ExportException. */
class ExportTask(
    private val source: DocumentSource,
    private val writer: Any,
    private val helper: ProfileInstallerHelper,
    private val key: AbsoluteResourceUrl?,
    completion: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val read = source.readSpan(null)
        if (read is Failure) throw ExportException(read.error as ErrorInfo)
        val entries = LinkedHashMap<String, ByteArray>()
        ZipInputStream(ByteArrayInputStream((read as Success).value as ByteArray)).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                if (!entry.isDirectory) entries[entry.name] = zip.readBytes()
            }
        }
        if (entries.isEmpty()) throw ExportException(ReadError("Not a ZIP archive."))
        return ExportedData(entries, key, writer)
    }
}

/** Readium's ReadException: a read error thrown. */
class ExportException(@JvmField val reason: ErrorInfo) : Exception(reason.message)

/** Readium's ArchiveOpenError.FormatNotSupported. */
class UnsupportedFormatError(message: String, cause: ErrorInfo?) : ReadError(message, cause)

/** Readium's ArchiveOpenError.Reading. */
class ExportFailure(reason: ErrorInfo) : ReadError("An error occurred while attempting to read the resource.", reason)

/** Readium's ReadError.Decoding of an unexpected exception. */
class UnexpectedError(@JvmField val throwable: Throwable) : ReadError("An error occurred while attempting to decode the content.", ThrowableError(throwable.message ?: throwable.toString(), throwable))

/** Readium's SniffError.Reading. */
class ReadFailure(reason: ErrorInfo) : ReadError("An error occurred while attempting to read the resource.", reason)

/** Readium's SniffError.NotRecognized. */
class GenericReadFailure private constructor() : ReadError("Format of resource could not be inferred.") {
    companion object {
        @JvmField val INSTANCE = GenericReadFailure()
    }
}

// kotlin-reflect's supertype walk.

/** A class descriptor: its type constructor's supertypes. */
interface TypeHolder {
    fun typeConstructor(): TypeConstructorRef
}

interface TypeConstructorRef {
    fun supertypes(): Iterable<*>
}

/** A supertype: the class descriptor it is declared by. */
interface SupertypeRef {
    fun declarationDescriptor(): Any?
}

/** Sequence.asIterable (kind 3 of a merged class). */
class SequenceIterable(@JvmField val kind: Int, private val sequence: Sequence<*>) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = sequence.iterator()
}

/** Iterable.asSequence (kind 1 of a merged class). */
class IterableSequence(@JvmField val kind: Int, private val items: Iterable<*>) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> = items.iterator()
}

object Sequences {
    fun map(sequence: Sequence<Any?>, transform: (Any?) -> Any?): Sequence<Any?> = sequence.map(transform)
}

/** Maps a supertype to the class descriptor it is declared by. */
class SupertypeMapper private constructor() : (Any?) -> Any? {
    override fun invoke(type: Any?): Any? = (type as SupertypeRef).declarationDescriptor()

    companion object {
        @JvmField val INSTANCE = SupertypeMapper()
    }
}

interface GraphNode {
    fun children(): Iterable<*>?
}

/** Kotlin's EmptyList. */
class EmptyItems private constructor() : List<Any?> by emptyList() {
    companion object {
        @JvmField val INSTANCE = EmptyItems()
    }
}

/** Kotlin's Reflection: factory.classOf gives a class's KClass. */
object ReflectionBridge {
    val factory = ClassFactory

    object ClassFactory {
        fun classOf(type: Class<*>) = type.kotlin
    }
}

fun kotlin.reflect.KClass<*>.displayName(): String? = simpleName

typealias OwnerKey = ViewModelStoreOwner
