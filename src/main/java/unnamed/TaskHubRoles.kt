package unnamed

import android.app.PendingIntent
import android.content.Context
import android.media.session.MediaSession
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.util.Log
import android.util.SparseArray
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.Socket
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import okio.sink
import okio.source

// The types that TaskHub's roles use, by kind (see TaskHub): the library kinds that the app does not reach
// hold only the members TaskHub calls.

// The roles' interfaces that TaskHub implements.

/** kotlin-reflect's AnnotationVisitor (kind 1). */
interface AnnotationVisitor {
    fun visitAnnotation(classId: ClassId, source: AnnotationSource): AnnotationArgumentVisitor

    fun visitEnd()
}

/** kotlin-reflect's AnnotationArgumentVisitor (kind 3, and the collector it delegates to). */
interface AnnotationArgumentVisitor {
    fun visit(name: Name, value: Any?)

    fun visitClassLiteral(name: Name, value: ClassLiteralValue)

    fun visitEnum(name: Name, classId: ClassId, entryName: Name)

    fun visitAnnotation(classId: ClassId, name: Name): AnnotationArgumentVisitor

    fun visitArray(name: Name): AnnotationArrayVisitor

    fun visitEnd()
}

/** kotlin-reflect's AnnotationArrayArgumentVisitor (kind 4). */
interface AnnotationArrayVisitor {
    fun visit(value: Any?)

    fun visitEnum(classId: ClassId, entryName: Name)

    fun visitClassLiteral(value: ClassLiteralValue)

    fun visitAnnotation(classId: ClassId): AnnotationArgumentVisitor

    fun visitEnd()
}

/** media3's FutureCallback of a connection result (kind 17). */
interface ResultCallback {
    fun onSuccess(result: Any?)

    fun onFailure(t: Throwable)

    /** Completes with the value: a success. */
    fun complete(value: Any?) = onSuccess(value)
}

/** Readium's Preference (kind 22): the value, the current value, whether it is effective, and set. */
interface ValueCell {
    fun getValue(): Any?

    fun currentValue(): Any?

    fun isSatisfied(): Boolean

    fun set(value: Any?)
}

/** kotlin-reflect's ClassDataFinder (kind 23). */
interface ClassDataFinder {
    fun findClassData(classId: ClassId): ClassData?
}

/** A function of no arguments whose result the roles read (kinds 20 and 22). */
fun interface ValueSupplier {
    fun supply(): Any?
}

// Kinds 1, 3, 4, 7, 21, 23: kotlin-reflect's annotation loading and class lookup.

interface ClassId

interface Name {
    fun asString(): String
}

interface SourceElement {
    companion object {
        @JvmField
        val NO_SOURCE: SourceElement = object : SourceElement {}
    }
}

typealias AnnotationSource = SourceElement

interface ClassLiteralValue

interface AnnotationDescriptor

interface ModuleHandle

interface ModuleDescriptor

interface ClassDescriptor {
    val parameters: List<ValueParameter>
}

interface ValueParameter {
    val name: Name

    fun getType(): Any?
}

interface MemberAnnotationVisitor {
    val memberAnnotations: Any?
    val loader: Any?
}

interface AnnotationLoader {
    val module: Any?

    fun loadAnnotation(classId: ClassId, source: AnnotationSource, result: MutableList<Any?>): AnnotationArgumentCollector

    fun loadAnnotationWithSource(classId: ClassId, source: SourceElement, result: MutableList<Any?>): AnnotationArgumentCollector

    fun isRepeatableContainer(classId: ClassId): Boolean
}

interface AnnotationArgumentCollector : AnnotationArgumentVisitor {
    val annotationClass: Any?
    val arguments: Any?
    val loader: Any?
    val annotationClassId: Any?
    val result: Any?
}

class AnnotationValue(@JvmField val value: AnnotationDescriptor)

class TypedArrayValue(@JvmField val values: List<Any?>, @JvmField val type: Any?)

class ErrorValue(@JvmField val message: String)

class EnumValue(@JvmField val classId: ClassId, @JvmField val entryName: Name)

class NormalClassValue(@JvmField val value: ClassLiteralValue)

class KClassValue(@JvmField val value: NormalClassValue)

object DescriptorResolver {
    fun findParameterByName(name: Name, descriptor: ClassDescriptor): ValueParameter? =
        descriptor.parameters.firstOrNull { it.name == name }
}

object Lists {
    /** The list with no spare capacity; an empty or one-element list becomes an immutable one. */
    fun compact(list: ArrayList<Any?>): List<Any?> = when (list.size) {
        0 -> emptyList()
        1 -> listOf(list[0])
        else -> list.apply { trimToSize() }
    }
}

object ConstantValueFactory {
    /** The constant for a primitive or string value; null for what an annotation argument cannot hold. */
    fun createConstantValue(module: ModuleHandle, value: Any?): Any? =
        if (value is String || value is Number || value is Boolean || value is Char) value else null
}

interface NameResolver {
    fun getName(index: Int): Name

    fun getClassId(index: Int): ClassId
}

object NameResolverUtil {
    fun getName(resolver: NameResolver, index: Int) = resolver.getName(index)

    fun getClassId(resolver: NameResolver, index: Int) = resolver.getClassId(index)
}

interface EnumEntryProto {
    val name: Int
}

interface ClassProto {
    val fqName: Int
    val enumEntryList: List<EnumEntryProto>
}

interface PackageFragmentProto {
    val classList: List<ClassProto>
}

interface MetadataVersion

interface DeserializedClass {
    val classProto: ClassProto
    val context: Context

    interface Context {
        val nameResolver: NameResolver
        val components: Components
    }

    interface Components {
        val storageManager: StorageManager
    }
}

interface MemoizedFunction {
    fun compute(key: Any?): Any?
}

interface StorageManager {
    fun createMemoizedFunction(compute: Any): MemoizedFunction

    fun createMemoizedFunctionWithNullableValues(compute: Any): MemoizedFunction
}

/** The memoized computations TaskHub hands to the storage manager, with the role that owns them. */
class NotFoundClassFunction(@JvmField val owner: TaskHub, @JvmField val variant: Int)

class EntryDescriptorFactory(@JvmField val variant: Int, @JvmField val owner: TaskHub, @JvmField val ownerClass: DeserializedClass)

class EnumMemberNames(@JvmField val variant: Int, @JvmField val owner: TaskHub)

class LockedLazyValue(@JvmField val storageManager: StorageManager, @JvmField val computation: Any)

data class ClassRequest(val classId: ClassId, val typeParametersCount: List<*>)

fun interface SourceFunction {
    fun apply(classId: ClassId): Any?
}

data class ClassData(val nameResolver: NameResolver, val classProto: ClassProto, val metadataVersion: MetadataVersion, val source: SourceElement)

// Kind 11: kotlin-metadata's enum flag delegate.

interface MutableIntProperty {
    fun get(node: Any?): Any

    fun set(node: Any?, value: Int)
}

interface NumberedEnum {
    fun number(): Int
}

interface FlagField {
    fun extract(flags: Int): Any
}

interface EnumEntryList

interface IndexedEnumEntries : EnumEntryList {
    fun get(index: Int): Any
}

interface FlagSpec {
    val bitWidth: Int
    val offset: Int
    val value: Int
}

interface PropertyRef

interface FlagNode

// Kind 25: DataStore's SimpleActor.

fun interface CompletionCallback : ResultCallback {
    fun invoke(cause: Throwable?)

    override fun onSuccess(result: Any?) = invoke(null)

    override fun onFailure(t: Throwable) = invoke(t)
}

fun interface UndeliveredCallback {
    fun invoke(message: Any?, cause: Throwable?)
}

interface MessageConsumer

class CounterCell(@JvmField val variant: Int) {
    @JvmField
    val remaining = AtomicInteger()
}

/** When the actor's scope ends: report it, close the queue, and hand every message left to onUndelivered. */
class ActorCompletionHandler(
    val onComplete: CompletionCallback,
    val actor: TaskHub,
    val onUndelivered: UndeliveredCallback,
    val variant: Int
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        onComplete.invoke(cause)
        @Suppress("UNCHECKED_CAST")
        val queue = actor.tertiary as Channel<Any?>
        queue.close(cause)
        while (true) {
            val message = queue.tryReceive().getOrNull() ?: break
            onUndelivered.invoke(message, cause)
        }
    }
}

// Kind 6: Okio's socket adapter.

/** Okio's Socket: a source and a sink over one connection. */
interface SocketStreams {
    fun source(): okio.Source

    fun sink(): okio.Sink
}

class SocketSource(hub: TaskHub) : okio.Source by (hub.primary as Socket).source()

class SocketSink(hub: TaskHub) : okio.Sink by (hub.primary as Socket).sink()

// Kind 10: OkHttp's dispatcher.

interface RealCall {
    val originalRequest: okhttp3.Request
    val client: Client

    fun noMoreExchanges(e: IOException): IOException?

    interface Client {
        val dispatcher: TaskHub
    }
}

interface AsyncCall : Runnable {
    val call: RealCall
    var callsPerHost: AtomicInteger
    val responseCallback: Callback

    interface Callback {
        fun onFailure(e: IOException)
    }
}

object HttpUtil {
    const val clientName = "OkHttp"
}

fun NamedThreadFactory(name: String, daemon: Boolean) = okhttp3.internal.threadFactory(name, daemon)

class ListHolder(@JvmField val items: List<*>)

// Kind 12: the Fragment store.

interface Fragment {
    val who: String
    val childFragmentManager: FragmentManager
    val retainInstance: Boolean
    var added: Boolean
}

interface FragmentManager {
    val fragmentStore: TaskHub

    companion object {
        @JvmStatic
        fun isLoggingEnabled(level: Int) = Log.isLoggable("FragmentManager", level)
    }
}

interface FragmentStateManager {
    val fragment: Fragment
}

interface FragmentManagerViewModel {
    fun removeRetainedFragment(fragment: Fragment)
}

object StateErrors {
    fun throwWithPrefix(value: Any, prefix: String): Nothing = throw IllegalStateException(prefix + value)

    fun throwWithAffixes(value: Any, suffix: String, prefix: String): Nothing =
        throw IllegalArgumentException(prefix + value + suffix)
}

// Kind 14: Readium's HttpRequest builder.

interface UriResource {
    val uri: android.net.Uri
}

interface RequestMethod

class ByteRange(@JvmField val start: Long, @JvmField val end: Long)

class HttpRequest(
    @JvmField val resource: UriResource,
    @JvmField val method: RequestMethod,
    @JvmField val headers: Map<String, List<String>>,
    @JvmField val extras: Bundle
)

// Kind 16.

interface SessionOwner

interface SessionConfig

interface SessionListener

class ControllerRegistry(@JvmField val owner: TaskHub, @JvmField val config: SessionConfig)

// Kind 17: media3-session's connection of a controller.

/** The controller's callback binder; ControllerInfo holds it as sessionToken. */
interface SessionToken {
    val remote: IInterface
}

class RemoteUser(@JvmField val packageName: String, @JvmField val uid: Int)

class PackageInfo(@JvmField val remoteUser: RemoteUser)

class ConnectionResult(
    @JvmField val accepted: Boolean,
    @JvmField val sessionCommands: SessionCommandSet,
    @JvmField val playerCommands: PlayerCommandSet,
    @JvmField val customLayout: List<*>?,
    @JvmField val mediaButtonPreferences: List<*>?,
    @JvmField val sessionExtras: Bundle?
)

class SessionCommandSet {
    companion object {
        @JvmField
        val EMPTY = SessionCommandSet()
    }
}

typealias PlayerCommandSet = androidx.media3.common.Player.Commands

interface SessionStub {
    val pendingControllers: MutableSet<ControllerInfo>
    val controllers: Controllers

    fun maskPlayerInfo(info: Any?): PlayerInfo

    fun copyPlayerInfo(info: Any?): Any?

    interface PlayerInfo {
        val timeline: Any?
        val tracks: Any?
    }

    interface Controllers {
        val controllerStates: Any?

        fun isConnected(controller: ControllerInfo): Boolean

        fun addController(binder: IBinder, controller: ControllerInfo, sessionCommands: SessionCommandSet, playerCommands: PlayerCommandSet)

        fun getSequencedFutureManager(controller: ControllerInfo): SequencedFutures?

        fun verifyThread()
    }

    interface SequencedFutures {
        fun obtainNextSequenceNumber(): Int
    }
}

interface ControllerStateMap {
    fun get(controller: ControllerInfo): Any?
}

interface ControllerState {
    var lastTimeline: Any?
    var lastTracks: Any?
}

interface SessionImpl {
    val playerWrapper: PlayerWrapper
    val playerInfo: Any?
    val legacyStub: LegacyStub
    val sessionActivity: PendingIntent?
    val customLayout: List<*>?
    val mediaButtonPreferences: List<*>?
    val commandButtons: List<*>?
    val mediaSession: Session
    val sessionExtras: Bundle?

    fun isReleased(): Boolean

    fun verifyApplicationThread()

    interface PlayerWrapper {
        fun availableCommands(): PlayerCommandSet
    }

    interface LegacyStub {
        val sessionCompat: SessionCompat
    }

    interface SessionCompat {
        val impl: Any?
    }

    interface Session {
        val params: Params
    }

    interface Params {
        val extras: Bundle
    }
}

interface SessionCompatImpl {
    val compatToken: CompatToken

    interface CompatToken {
        val token: MediaSession.Token
    }
}

/** What a connected controller gets: versions, the session's binder, its commands, extras and player state. */
class ConnectionState(
    @JvmField val libraryVersion: Int,
    @JvmField val sessionInterfaceVersion: Int,
    @JvmField val sessionBinder: Any?,
    @JvmField val sessionActivity: PendingIntent?,
    @JvmField val customLayout: List<*>?,
    @JvmField val mediaButtonPreferences: List<*>?,
    @JvmField val commandButtons: List<*>?,
    @JvmField val sessionCommands: SessionCommandSet,
    @JvmField val playerCommandsFromSession: PlayerCommandSet,
    @JvmField val playerCommandsFromPlayer: PlayerCommandSet,
    @JvmField val tokenExtras: Bundle,
    @JvmField val sessionExtras: Bundle?,
    @JvmField val playerInfo: Any?,
    @JvmField val platformToken: MediaSession.Token?,
    @JvmField val extra: Any?
) {
    fun toBundleForRemoteProcess(controllerInterfaceVersion: Int): Bundle {
        val bundle = Bundle()
        bundle.putInt("libraryVersion", libraryVersion)
        bundle.putInt("sessionInterfaceVersion", sessionInterfaceVersion)
        bundle.putInt("controllerInterfaceVersion", controllerInterfaceVersion)
        bundle.putParcelable("sessionActivity", sessionActivity)
        bundle.putBundle("tokenExtras", tokenExtras)
        bundle.putBundle("sessionExtras", sessionExtras)
        bundle.putParcelable("platformToken", platformToken)
        return bundle
    }

    companion object {
        const val IN_PROCESS_BINDER = "in_process_binder"
    }
}

class ConnectionStateBinder(@JvmField val state: ConnectionState) : Binder()

interface ControllerCallback {
    @Throws(RemoteException::class)
    fun onConnected(sequenceNumber: Int, bundle: Bundle)

    @Throws(RemoteException::class)
    fun onDisconnected(sequenceNumber: Int)
}

interface LocalControllerCallback : ControllerCallback

object ControllerCallbacks {
    fun sendDisconnected(callback: ControllerCallback) {
        try {
            callback.onDisconnected(0)
        } catch (e: RemoteException) {
            Logs.warn("MediaSessionStub", "Failed to send disconnected: $e")
        }
    }
}

object Logs {
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}

// Kind 18: emoji2's MetadataRepo.

/** A flatbuffer table: a field's offset in the vtable, the table's position, its buffer; item(i) is entry i of the list. */
interface MetadataList {
    val position: Int
    val buffer: ByteBuffer

    fun fieldOffset(field: Int): Int

    fun item(index: Int): MetadataList
}

class EmojiMetadata(@JvmField val repo: TaskHub, @JvmField val index: Int) {
    fun metadataItem(): MetadataList = (repo.primary as MetadataList).item(index)

    /** The i-th code point of the entry's code point vector (field 16). */
    fun codepointAt(i: Int): Int {
        val item = metadataItem()
        val position = item.fieldOffset(16) + item.position
        val vectorStart = item.buffer.getInt(position) + position
        return item.buffer.getInt(vectorStart + 4 + i * 4)
    }
}

/** A node of the emoji lookup tree, keyed by code point; the last code point's node holds the entry. */
class EmojiNode(capacity: Int) {
    private val children = SparseArray<EmojiNode>(capacity)

    @JvmField
    var data: EmojiMetadata? = null

    fun put(metadata: EmojiMetadata, start: Int, end: Int) {
        val codepoint = metadata.codepointAt(start)
        var child = children.get(codepoint)
        if (child == null) {
            child = EmojiNode(1)
            children.put(codepoint, child)
        }
        if (end > start) child.put(metadata, start + 1, end) else child.data = metadata
    }
}

object Throwables {
    fun throwInvalid(message: String): Nothing = throw IllegalArgumentException(message)

    fun throwUnsupported(message: String): Nothing = throw IllegalArgumentException(message)
}

// Kind 19: navigationevent's dispatcher.

interface DispatcherOwner

interface EventInput

interface DirectEventInput : EventInput

interface NavigationEvent

class InProgressState(@JvmField val event: NavigationEvent)

abstract class EventHandler {
    @JvmField
    var dispatcher: TaskHub? = null

    @JvmField
    var isEnabled = true

    abstract fun onStarted(event: NavigationEvent)
}

/** The dispatcher's shared state: its handlers (latest first), inputs by priority, and the gesture in progress. */
class EventProcessor {
    @JvmField
    var activePriority = 0

    @JvmField
    var inProgressHandler: EventHandler? = null

    @JvmField
    var inProgressInput: EventInput? = null

    @JvmField
    val state = EventState()

    @JvmField
    val handlers = ArrayDeque<EventHandler>()

    @JvmField
    val inputs = LinkedHashMap<EventInput, Int>()

    @JvmField
    var hasEnabledHandler = false

    fun resolveHandler(priority: Int): EventHandler? = handlers.firstOrNull { it.isEnabled }

    fun addInput(dispatcher: TaskHub, input: EventInput, priority: Int) {
        inputs[input] = priority
    }

    fun refreshEnabledHandlers() {
        hasEnabledHandler = handlers.any { it.isEnabled }
    }
}

class EventState {
    @JvmField
    val value = MutableStateFlow<Any?>(null)

    fun offer(expected: Any?, next: Any?) = value.compareAndSet(expected, next)
}

// Kind 20: Compose's NestedScrollDispatcher.

interface NestedScrollNode {
    val scope: CoroutineScope?

    fun findParent(): NestedScrollNode?

    suspend fun onPreFling(available: Long): Any

    suspend fun onPostFling(consumed: Long, available: Long): Any
}

class Velocity(@JvmField val packedValue: Long)

/** The dispatcher's scope supplier: the scope of the node it is attached to. */
class BoundCallback(@JvmField val variant: Int, @JvmField val owner: TaskHub) : ValueSupplier {
    override fun supply(): Any? = (owner.primary as NestedScrollNode?)?.scope
}

// Kind 26: Material's SnackbarManager.

interface SnackbarCallback {
    val owner: Any?
}

class SnackbarRecord(@JvmField val duration: Int, callback: SnackbarCallback) {
    @JvmField
    val callback = WeakReference(callback)

    @JvmField
    var paused = false
}

/** A timed-out record is dismissed when it is still the current or the next one. */
class SnackbarHandlerCallback(@JvmField val manager: TaskHub) : Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        if (message.what != 0) {
            return false
        }
        val record = message.obj as SnackbarRecord
        synchronized(manager.primary!!) {
            if (manager.tertiary === record || manager.quaternary === record) {
                manager.cancelRecord(record, 2)
            }
        }
        return true
    }
}

object TransientBar {
    @JvmField
    val handler = Handler(Looper.getMainLooper())
}

// Kind 27: AppCompat's action mode callback wrapper.

typealias SupportActionMode = androidx.appcompat.view.ActionMode

typealias SupportMenu = androidx.core.internal.view.SupportMenu

typealias SupportMenuItem = androidx.core.internal.view.SupportMenuItem

typealias MenuWrapper = androidx.appcompat.view.menu.MenuWrapperICS

typealias MenuItemWrapper = androidx.appcompat.view.menu.MenuItemWrapperICS

typealias ArrayMapCompat = androidx.collection.SimpleArrayMap<Any?, Any?>

class ActionModeWrapper(context: Context, @JvmField val wrappedMode: SupportActionMode) :
    androidx.appcompat.view.SupportActionModeWrapper(context, wrappedMode)

// Kind 28: WorkManager's TimeLimiter.

typealias HandlerScheduler = androidx.work.impl.DefaultRunnableScheduler

typealias WorkLauncher = androidx.work.impl.WorkLauncher

typealias StartStopToken = androidx.work.impl.StartStopToken

/** Stops the work of a token that ran past the limit. */
class TimeoutRunnable(@JvmField val variant: Int, @JvmField val limiter: TaskHub, @JvmField val token: StartStopToken) : Runnable {
    override fun run() {
        (limiter.secondary as WorkLauncher).stopWork(token, androidx.work.WorkInfo.STOP_REASON_TIMEOUT)
    }
}

// The parent-chain key lookup.

interface ScopeKey
