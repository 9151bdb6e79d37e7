/*
 * Packs many unrelated helpers into one class: the integer kind, fixed by the constructor, decides
 * which methods apply and what the four untyped slots hold. Each method casts the slots to the
 * types its own constructor stored, so calling it on an instance built for another kind fails at
 * the cast. One kind is a call dispatcher that moves queued asynchronous calls into a running
 * queue under per-host and global limits. Others are a fragment store keyed by who, a snackbar
 * timeout manager on the main looper, and annotation argument collectors that nest by creating new
 * instances pointing back at their parent. Further kinds build lookup tables from serialized
 * metadata, create a text-to-speech navigator, register a device for a license, run data store
 * init tasks once, connect media controllers, and route back-event inputs and handlers.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.media.session.MediaSession
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import java.io.IOException
import java.io.InterruptedIOException
import java.net.Socket
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import okio.Sink
import okio.Source

/**
 * Plays one of several roles, selected by [kind]; the four slots hold that role's state.
 */
class TaskHub : AnnotationVisitor, AnnotationArgumentVisitor, AnnotationArrayVisitor, SocketStreams,
    ResultCallback, ValueCell, ClassDataFinder {

    /**
     * Role selector written once by each constructor. Only visitEnd and toString branch on it;
     * every other method assumes the matching kind without checking.
     */
    @JvmField
    var kind: Int = 0

    /**
     * First role slot. For example it holds the lazily created executor for kind 10, the
     * added-fragment list for kind 12, the lock object for kind 26 and the collected element list
     * for kind 4.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second role slot. For example it holds the ready-call queue for kind 10, the active-fragment
     * map for kind 12 and the main-looper Handler for kind 26.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third role slot. For example it holds the running asynchronous calls for kind 10, saved
     * state for kind 12 and the currently shown snackbar record for kind 26.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Fourth role slot. For example it holds the running synchronous calls for kind 10 and the
     * next queued snackbar record for kind 26.
     */
    @JvmField
    var quaternary: Any? = null

    /**
     * Kind 11, an enum-valued bit-field accessor. getFlagValue reads through flags, flagField and
     * entries. setFlagValue looks up flagValues by enum ordinal.
     */
    constructor(flags: MutableIntProperty, flagField: FlagField, entries: EnumEntryList, flagValues: ArrayList<*>) {
        kind = 11
        primary = flags
        secondary = flagField
        tertiary = entries
        quaternary = flagValues
    }

    /**
     * Kind 8, device registration for licenses. The device id is read from shared preferences or
     * created once, and the device name is derived from Build; registerLicense sends both.
     */
    constructor(repository: DeviceRepository, network: NetworkService, context: AppContext) {
        kind = 8
        primary = repository
        secondary = network
        val preferences: SharedPreferences = context.getSharedPreferences("org.readium.r2.settings", 0)
        var deviceId = preferences.getString("lcp_device_id", null)
        // On first use a random UUID is generated and stored, so later constructions read back the
        // same id. apply writes the value asynchronously.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString()
            val editor = preferences.edit()
            editor.putString("lcp_device_id", deviceId)
            editor.apply()
        }
        tertiary = deviceId
        // The device name is the manufacturer and model joined with a single space.
        quaternary = Build.MANUFACTURER + " " + Build.MODEL
    }

    /**
     * Kind 21. Two memoized functions are built over this instance; findNotFoundClass queries only
     * the one stored in quaternary.
     */
    constructor(storageManager: StorageManager, module: ModuleDescriptor) {
        kind = 21
        primary = storageManager
        secondary = module
        tertiary = storageManager.createMemoizedFunction(NotFoundClassFunction(this, 0))
        quaternary = storageManager.createMemoizedFunction(NotFoundClassFunction(this, 1))
    }

    constructor(
        fragment: PackageFragmentProto,
        nameResolver: NameResolver,
        metadataVersion: MetadataVersion,
        classSource: SourceFunction
    ) {
        // Kind 23, backing findClassData. Class protos are indexed by the ClassId that the name
        // resolver produces for their fqName.
        kind = 23
        primary = nameResolver
        secondary = metadataVersion
        tertiary = classSource
        // associateBy keeps the last proto when two resolve to the same ClassId.
        quaternary = (fragment.classList as Iterable<ClassProto>).associateBy {
            NameResolverUtil.getClassId(primary as NameResolver, it.fqName)
        }
    }

    constructor(scheduler: HandlerScheduler, launcher: WorkLauncher) {
        // Kind 28, a timeout tracker. tertiary is the lock that guards the token-to-runnable map
        // in quaternary, and both track and cancel use it.
        kind = 28
        primary = scheduler
        secondary = launcher
        tertiary = Any()
        quaternary = LinkedHashMap<Any?, Any?>()
    }

    constructor(
        scope: CoroutineScope,
        onComplete: CompletionCallback,
        onUndeliveredElement: UndeliveredCallback,
        consumer: MessageConsumer
    ) {
        // Kind 25. It owns a channel whose capacity is Int.MAX_VALUE, so sends never wait for
        // space.
        kind = 25
        primary = scope
        secondary = consumer
        tertiary = Channel<Any?>(Int.MAX_VALUE)
        quaternary = CounterCell(12)
        val job = scope.coroutineContext[Job]
        // The completion handler is registered only when the scope's context carries a Job.
        // Without one, nothing reacts to the scope finishing.
        if (job != null) {
            job.invokeOnCompletion(ActorCompletionHandler(onComplete, this, onUndeliveredElement, 20))
        }
    }

    @Throws(IOException::class)
    constructor(socket: Socket) {
        // Kind 6, socket streams. source and sink return the wrappers created here, and toString
        // reports the socket's own string.
        kind = 6
        primary = socket
        secondary = AtomicInteger()
        tertiary = SocketSource(this)
        quaternary = SocketSink(this)
    }

    /**
     * Builds the kinds whose state needs no outside arguments. Kinds not listed below get the
     * dependency-graph state used by dfs.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 10, the call dispatcher. secondary holds ready asynchronous calls, tertiary
            // holds running asynchronous calls and quaternary holds running synchronous calls;
            // executorService fills primary on first use.
            10 -> {
                secondary = ArrayDeque<Any?>()
                tertiary = ArrayDeque<Any?>()
                quaternary = ArrayDeque<Any?>()
                return
            }
            // Kind 12, the fragment store. primary is the added list, secondary maps who to its
            // state manager, and tertiary maps who to a saved Bundle.
            12 -> {
                primary = ArrayList<Any?>()
                secondary = HashMap<Any?, Any?>()
                tertiary = HashMap<Any?, Any?>()
                return
            }
            20 -> {
                tertiary = BoundCallback(18, this)
                return
            }
            // Kind 26, the snackbar manager. primary is the lock, and the Handler delivers timeout
            // messages on the main thread.
            26 -> {
                primary = Any()
                secondary = Handler(Looper.getMainLooper(), SnackbarHandlerCallback(this))
                return
            }
            else -> {
                primary = ObjectPool(10)
                secondary = ArrayMapCompat(0)
                tertiary = ArrayList<Any?>()
                quaternary = HashSet<Any?>()
                return
            }
        }
    }

    constructor(
        application: AppContext,
        publication: Publication,
        engineProvider: TtsEngineProvider,
        tokenizerFactory: UnaryFunction,
        key: SwitchKey
    ) {
        // Kind 0, the factory used by createNavigator. tertiary is the engine provider and
        // quaternary is the tokenizer factory passed to the utterance iterator.
        kind = 0
        primary = application
        secondary = publication
        tertiary = engineProvider
        quaternary = tokenizerFactory
    }

    constructor(owner: DispatcherOwner) {
        // Kind 19, the back-event dispatcher. secondary processes events, tertiary is the
        // registered handler set used by addHandler, and quaternary is the registered input set
        // used by addInput.
        kind = 19
        primary = owner
        secondary = EventProcessor()
        LinkedHashSet<Any?>()
        tertiary = LinkedHashSet<Any?>()
        quaternary = LinkedHashSet<Any?>()
    }

    /**
     * Generic constructor that stores four values verbatim under the given kind; the caller must
     * match the slot layout that kind's methods expect.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        primary = first
        secondary = second
        tertiary = third
        quaternary = fourth
    }

    constructor(resource: UriResource, method: RequestMethod, headers: LinkedHashMap<*, *>, extras: Bundle) {
        // Kind 14, the request builder. setRange edits the header map in tertiary, and build
        // copies it.
        kind = 14
        primary = resource
        secondary = method
        tertiary = headers
        quaternary = extras
        resource.uri.buildUpon()
    }

    constructor(scheduler: HandlerScheduler) {
        kind = 13
        primary = ValueHolder()
        secondary = ValueHolder()
        quaternary = TaggedCallback(19)
    }

    constructor(owner: MemberAnnotationVisitor, signature: MemberSignature) {
        // Kind 1, collecting the annotations of one member signature into secondary.
        // visitAnnotation reads the owner from tertiary, and visitParameterAnnotation reads it
        // from quaternary.
        kind = 1
        quaternary = owner
        kind = 1
        tertiary = owner
        primary = signature
        secondary = ArrayList<Any?>()
    }

    constructor(owner: SessionOwner, config: SessionConfig, listener: SessionListener) {
        // Kind 16. The controller registry is given this instance together with the config.
        kind = 16
        primary = owner
        secondary = config
        tertiary = listener
        quaternary = ControllerRegistry(this, config)
    }

    constructor(context: Context, callback: ActionMode.Callback) {
        // Kind 27, adapting support action-mode callbacks to the platform ActionMode.Callback in
        // primary. tertiary caches mode wrappers and quaternary caches menu wrappers.
        kind = 27
        secondary = context
        primary = callback
        tertiary = ArrayList<Any?>()
        quaternary = ArrayMapCompat(0)
    }

    constructor(loader: AnnotationLoader, name: Name, parent: AnnotationArgumentCollector) {
        // Kind 4, an array-argument visitor. Elements collect in primary, and visitEnd hands them
        // to parent under name.
        kind = 4
        secondary = loader
        tertiary = name
        quaternary = parent
        primary = ArrayList<Any?>()
    }

    constructor(visitor: AnnotationArgumentCollector, parent: TaskHub, elements: ArrayList<*>) {
        // Kind 3, wrapping a nested annotation found inside an array. primary and secondary are
        // both the delegate visitor, and visitEnd adds the finished annotation to the parent
        // kind-4 instance's element list.
        kind = 3
        secondary = visitor
        tertiary = parent
        quaternary = elements
        primary = visitor
    }

    constructor(owner: DeserializedClass) {
        // Kind 7. Enum entry protos are indexed by their resolved name, with a per-name descriptor
        // function in secondary and a lazily computed value in tertiary.
        kind = 7
        quaternary = owner
        primary = (owner.classProto.enumEntryList as Iterable<EnumEntryProto>).associateBy {
            NameResolverUtil.getName(owner.context.nameResolver, it.name)
        }
        val ownerClass = quaternary as DeserializedClass
        secondary = ownerClass.context.components.storageManager
            .createMemoizedFunctionWithNullableValues(EntryDescriptorFactory(8, this, ownerClass))
        val storageManager = (quaternary as DeserializedClass).context.components.storageManager
        val computation = EnumMemberNames(16, this)
        tertiary = LockedLazyValue(storageManager, computation)
    }

    constructor(store: DataStoreCore, initTasks: List<*>) {
        // Kind 5, one-time data store initialization guarded by the mutex in primary and the
        // completion signal in secondary. The task list is copied, so later changes to the
        // caller's list are not seen.
        kind = 5
        quaternary = store
        primary = SimpleMutex()
        secondary = Signals.create()
        tertiary = initTasks.toList()
    }

    constructor(stub: SessionStub, controller: ControllerInfo, session: SessionImpl, caller: ControllerCallback) {
        // Kind 17, the result callback for one controller's connection attempt, handled by
        // onSuccess and onFailure.
        kind = 17
        quaternary = stub
        primary = controller
        secondary = session
        tertiary = caller
    }

    constructor(typeface: Typeface, metadataList: MetadataList) {
        // Kind 18. Builds a code-point table and a lookup tree from a flatbuffer emoji metadata
        // list.
        kind = 18
        quaternary = typeface
        primary = metadataList
        tertiary = EmojiNode(1024)
        // Length of the metadata vector stored in field 6 of the flatbuffer table.
        val listOffset = metadataList.fieldOffset(6)
        val listLength: Int
        if (listOffset != 0) {
            val position = listOffset + metadataList.position
            // Flatbuffer vector offsets are relative to where they are stored, so the stored int
            // is added to its own position. The first int at the vector start is the element
            // count.
            val vectorStart = (metadataList.buffer as ByteBuffer).getInt(position) + position
            listLength = (metadataList.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            listLength = 0
        }
        // Two chars per entry, with entry i starting at index 2*i. This leaves room for a
        // supplementary code point, which Character.toChars writes as a surrogate pair.
        secondary = CharArray(listLength * 2)
        val countOffset = metadataList.fieldOffset(6)
        val count: Int
        if (countOffset != 0) {
            val position = countOffset + metadataList.position
            val vectorStart = (metadataList.buffer as ByteBuffer).getInt(position) + position
            count = (metadataList.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            count = 0
        }
        for (index in 0 until count) {
            val metadata = EmojiMetadata(this, index)
            val item = metadata.metadataItem()
            val idOffset = item.fieldOffset(4)
            // An entry with no id field writes code point 0.
            Character.toChars(
                if (idOffset != 0) (item.buffer as ByteBuffer).getInt(idOffset + item.position) else 0,
                secondary as CharArray,
                index * 2
            )
            val lengthItem = metadata.metadataItem()
            val lengthOffset = lengthItem.fieldOffset(16)
            val codepointsLength: Int
            if (lengthOffset != 0) {
                val position = lengthOffset + lengthItem.position
                val vectorStart = (lengthItem.buffer as ByteBuffer).getInt(position) + position
                codepointsLength = (lengthItem.buffer as ByteBuffer).getInt(vectorStart)
            } else {
                codepointsLength = 0
            }
            // An entry with an empty or missing codepoint list is rejected before it reaches the
            // tree.
            if (codepointsLength <= 0) {
                Throwables.throwInvalid("invalid metadata codepoint length")
            }
            val root = tertiary as EmojiNode
            val endItem = metadata.metadataItem()
            val endOffset = endItem.fieldOffset(16)
            val endLength: Int
            if (endOffset != 0) {
                val position = endOffset + endItem.position
                val vectorStart = (endItem.buffer as ByteBuffer).getInt(position) + position
                endLength = (endItem.buffer as ByteBuffer).getInt(vectorStart)
            } else {
                endLength = 0
            }
            // The entry is inserted over indices 0 to length-1 of its codepoints; for example,
            // three codepoints give 0 and 2.
            root.put(metadata, 0, endLength - 1)
        }
    }

    /**
     * Builds a text-to-speech navigator and returns a failure outcome instead of throwing for each
     * missing prerequisite. The checks run in order: content service, non-empty content, engine
     * creation, then player creation.
     */
    suspend fun createNavigator(
        listener: TtsListener,
        initialLocator: Locator?,
        initialPreferences: TtsPreferences?
    ): Outcome {
        val engineProvider = tertiary as TtsEngineProvider
        val publication = secondary as Publication
        if (publication.services.find(ContentService::class) == null) {
            return OutcomeFailure(NavigatorError(MessageError("No content service found in publication.")))
        }
        // The initial locator is normalized against the publication only when one is given; null
        // starts from the iterator's default.
        val locator = if (initialLocator != null) Locators.normalize(publication, initialLocator) else null
        val preferences = initialPreferences ?: TtsPreferences(null, 15)
        val contentIterator = UtteranceIterator(publication, quaternary as UnaryFunction, locator)
        // Checking forward content before creating the engine means an empty publication fails
        // without allocating one.
        if (!(contentIterator.hasItems(Direction.Forward) as Boolean)) {
            return OutcomeFailure(NavigatorError(MessageError("Content iterator is empty.")))
        }
        val engineResult = engineProvider.createEngine(publication, preferences) as Outcome
        val engine = when (engineResult) {
            is OutcomeSuccess -> engineResult.value as TtsEngine
            is OutcomeFailure -> return OutcomeFailure(NavigatorError("Failed to initialize TTS engine.", null))
            else -> throw NoWhenBranchMatchedException()
        }
        val metadataProvider = MetadataProvider(publication)
        val publicationMetadata = metadataProvider.publicationMetadata() as MediaMetadata
        // One media item is built per reading-order index. An item without metadata falls back to
        // MediaMetadata.EMPTY, so the list length always equals the reading order length.
        val items = publication.manifest.readingOrder.indices.map { index ->
            val itemMetadata = metadataProvider.itemMetadata(index) as MediaMetadata?
            val clipping = ClippingBuilder()
            val drm = DrmBuilder()
            val live = LiveBuilder()
            val requestMetadata = RequestMetadata.EMPTY
            val scheme = drm.scheme as UUID?
            Preconditions.checkState(drm.licenseUri as Uri? == null || scheme != null)
            MediaItem(
                "",
                ClippingProperties(clipping),
                null,
                LiveConfiguration(live),
                itemMetadata ?: MediaMetadata.EMPTY,
                requestMetadata
            )
        }
        // A null player from the factory is reported as empty content.
        val player = TtsPlayer.factory.create(engine, contentIterator, preferences) as TtsPlayer?
            ?: return OutcomeFailure(NavigatorError(MessageError("Empty content.")))
        val scope = Scopes.create()
        // The player's state is mapped into a flow that lives in the new scope, and that scope is
        // later handed to the navigator.
        val playbackState = Flows.mapStateIn(player.state, scope, SwitchCallback(13, this))
        val eventCallback = PlayerEventCallback(this, player)
        val sessionAdapter = TtsSessionAdapter(
            primary as AppContext,
            player,
            publicationMetadata,
            items,
            listener::onStopRequested,
            playbackState,
            eventCallback,
            engineProvider::mapEngineError
        )
        val navigator = TtsNavigator(scope, publication, player, sessionAdapter)
        return OutcomeSuccess(navigator)
    }

    /**
     * Topological sort by depth-first search. Each node is appended only after all of its edges,
     * so dependencies precede dependents. For example, edges A to B and B to C make dfs(A) produce
     * C, B, A.
     */
    fun dfs(node: Any?, result: ArrayList<Any?>, tmpMarked: HashSet<Any?>) {
        // Nodes already in result are finished and skipped, so shared dependencies appear once.
        if (result.contains(node)) {
            return
        }
        // tmpMarked holds the nodes on the current path. Reaching one of them again means a cycle.
        if (tmpMarked.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        tmpMarked.add(node)
        val edges = (secondary as ArrayMapCompat).get(node) as ArrayList<Any?>?
        if (edges != null) {
            val size = edges.size
            for (i in 0 until size) {
                dfs(edges[i], result, tmpMarked)
            }
        }
        tmpMarked.remove(node)
        result.add(node)
    }

    /**
     * Starts an event only when no event is active, meaning activePriority is 0. It records the
     * handler resolved for priority -1 and the input; a null event records these without notifying
     * the handler or publishing state.
     */
    fun startEvent(input: EventInput, event: NavigationEvent?) {
        val processor = secondary as EventProcessor
        if (processor.activePriority == 0) {
            val handler = processor.resolveHandler(-1)
            processor.inProgressHandler = handler
            processor.activePriority = -1
            processor.inProgressInput = input
            if (event != null) {
                if (handler != null) {
                    handler.onStarted(event)
                }
                processor.state.offer(null, InProgressState(event))
            }
        }
    }

    /**
     * Fling velocity goes to this node's parent if it has one, otherwise to the node stored in
     * secondary. If neither exists, the result is zero velocity.
     */
    suspend fun dispatchPostFling(consumed: Long, available: Long): Velocity {
        val node = primary as NestedScrollNode?
        val parent = if (node != null) node.findParent() else null
        var result = 0L
        if (parent == null) {
            val lastParent = secondary as NestedScrollNode?
            if (lastParent != null) {
                result = (lastParent.onPostFling(consumed, available) as Velocity).packedValue
            }
        } else {
            val currentNode = primary as NestedScrollNode?
            val currentParent = if (currentNode != null) currentNode.findParent() else null
            if (currentParent != null) {
                result = (currentParent.onPostFling(consumed, available) as Velocity).packedValue
            }
        }
        return Velocity(result)
    }

    suspend fun dispatchPreFling(available: Long): Velocity {
        val node = primary as NestedScrollNode?
        val parent = if (node != null) node.findParent() else null
        // Without a parent nothing is consumed before the fling, so the result is zero velocity.
        val result = if (parent == null) {
            0L
        } else {
            (parent.onPreFling(available) as Velocity).packedValue
        }
        return Velocity(result)
    }

    /**
     * With init tasks, the state is produced under the store coordinator's lock by
     * InitTasksAction; without tasks it is read directly. Either way the cache receives the
     * resulting state.
     */
    suspend fun runInitTasks() {
        val store = quaternary as DataStoreCore
        val initTasks = tertiary as List<*>?
        val state: StoreState
        if (initTasks != null && !initTasks.isEmpty()) {
            val coordinator = store.coordinator()
            state = coordinator.lock(InitTasksAction(store, this, null)) as StoreState
        } else {
            state = store.readState(false) as StoreState
        }
        store.cache.update(state)
    }

    /**
     * Creates the executor lazily under the instance lock. It keeps no core threads and has no
     * thread limit, and idle threads exit after 60 seconds.
     */
    @Synchronized
    fun executorService(): ExecutorService {
        var executor = primary as ThreadPoolExecutor?
        if (executor == null) {
            val unit = TimeUnit.SECONDS
            // A SynchronousQueue stores nothing, so each task is handed straight to an idle thread
            // or a new thread is started. Concurrency limits therefore come from finish, not from
            // the pool.
            val queue = SynchronousQueue<Runnable>()
            val name = HttpUtil.clientName + " Dispatcher"
            val threadFactory = NamedThreadFactory(name, false)
            executor = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, unit, queue, threadFactory)
            primary = executor
        }
        return executor
    }

    /**
     * Returns null both for an unknown who and for a who whose entry makeInactive has cleared to
     * null.
     */
    fun findActiveFragment(who: String): Fragment? {
        val stateManager = (secondary as HashMap<String, FragmentStateManager?>)[who]
        if (stateManager != null) {
            return stateManager.fragment
        }
        return null
    }

    /**
     * Searches running calls first, then ready calls, and returns the first with the same host.
     * finish uses this so that every call to a host shares one per-host counter.
     */
    fun findExistingCall(host: String): AsyncCall? {
        for (call in tertiary as ArrayDeque<AsyncCall>) {
            if (call.call.originalRequest.url.host == host) {
                return call
            }
        }
        for (call in secondary as ArrayDeque<AsyncCall>) {
            if (call.call.originalRequest.url.host == host) {
                return call
            }
        }
        return null
    }

    /**
     * Searches each active fragment and then, recursively, its child fragment manager's store. The
     * first match in map iteration order wins.
     */
    fun findFragmentByWho(who: String): Fragment? {
        for (stateManager in (secondary as HashMap<String, FragmentStateManager?>).values) {
            if (stateManager != null) {
                val ownFragment = stateManager.fragment
                val fragment = if (who != ownFragment.who) {
                    ownFragment.childFragmentManager.fragmentStore.findFragmentByWho(who)
                } else {
                    ownFragment
                }
                if (fragment != null) {
                    return fragment
                }
            }
        }
        return null
    }

    /**
     * Looks up the wrapper by identity of the support mode and creates and caches one if absent,
     * so repeated callbacks for one mode get the same wrapper.
     */
    fun getActionModeWrapper(mode: SupportActionMode): ActionModeWrapper {
        val wrappers = tertiary as ArrayList<ActionModeWrapper?>
        val size = wrappers.size
        for (i in 0 until size) {
            val wrapper = wrappers[i]
            if (wrapper != null && wrapper.wrappedMode === mode) {
                return wrapper
            }
        }
        val wrapper = ActionModeWrapper(secondary as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    fun getActiveStateManagers(): ArrayList<FragmentStateManager> {
        val list = ArrayList<FragmentStateManager>()
        for (stateManager in (secondary as HashMap<String, FragmentStateManager?>).values) {
            if (stateManager != null) {
                list.add(stateManager)
            }
        }
        return list
    }

    /**
     * Null entries left by makeInactive are reported as null elements rather than skipped.
     */
    fun getActiveFragments(): ArrayList<Fragment?> {
        val list = ArrayList<Fragment?>()
        for (stateManager in (secondary as HashMap<String, FragmentStateManager?>).values) {
            if (stateManager != null) {
                list.add(stateManager.fragment)
                continue
            }
            list.add(null)
        }
        return list
    }

    fun findNotFoundClass(classId: ClassId, typeParametersCount: List<*>): ClassDescriptor {
        return (quaternary as MemoizedFunction).compute(ClassRequest(classId, typeParametersCount)) as ClassDescriptor
    }

    fun getCoroutineScope(): CoroutineScope {
        // The supplier returns null until a dispatcher is attached, and that case is turned into
        // an IllegalStateException.
        val scope = (tertiary as ValueSupplier).supply() as CoroutineScope?
        if (scope != null) {
            return scope
        }
        throw IllegalStateException(
            "in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first."
        )
    }

    /**
     * The empty check runs outside the lock and returns the shared immutable empty list. Otherwise
     * the caller gets a snapshot copied under the list's lock, which addFragment also takes.
     */
    fun getFragments(): List<Any?> {
        if ((primary as ArrayList<*>).isEmpty()) {
            return Collections.emptyList()
        }
        synchronized(primary as ArrayList<*>) {
            return ArrayList<Any?>(primary as ArrayList<*>)
        }
    }

    /**
     * Reads the node's int flags, extracts this field's number and returns the enum entry at that
     * index.
     */
    fun getFlagValue(node: Any?, property: PropertyRef): Enum<*> {
        val entries = tertiary as EnumEntryList
        val flags = ((primary as MutableIntProperty).get(node) as Number).toInt()
        val number = ((secondary as FlagField).extract(flags) as NumberedEnum).number()
        return (entries as IndexedEnumEntries).get(number) as Enum<*>
    }

    /**
     * True only when a current record exists and its callback reference yields exactly this
     * callback object; a null callback never matches.
     */
    fun isCurrent(callback: SnackbarCallback?): Boolean {
        val current = tertiary as SnackbarRecord?
        return current != null && callback != null && current.callback.get() === callback
    }

    /**
     * Walks the parent chain through primary. The result is true if this instance's key or any
     * ancestor's key equals key, and false once the chain ends without a match.
     */
    fun contains(key: ScopeKey): Boolean {
        if ((secondary as ScopeKey) != key) {
            val parent = primary as TaskHub?
            if (if (parent != null) !parent.contains(key) else true) {
                return false
            }
        }
        return true
    }

    /**
     * The first registration for a who wins; a non-null existing entry is kept and nothing is
     * logged.
     */
    fun makeActive(stateManager: FragmentStateManager) {
        val fragment = stateManager.fragment
        val who = fragment.who
        val active = secondary as HashMap<String, FragmentStateManager?>
        if (active[who] != null) {
            return
        }
        active[fragment.who] = stateManager
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Added fragment to active set $fragment")
        }
    }

    /**
     * Retained fragments are removed from the view model in quaternary first. The map entry is
     * then set to null rather than removed, but only when it still points to this exact state
     * manager.
     */
    fun makeInactive(stateManager: FragmentStateManager) {
        val active = secondary as HashMap<String, FragmentStateManager?>
        val fragment = stateManager.fragment
        if (fragment.retainInstance) {
            (quaternary as FragmentManagerViewModel).removeRetainedFragment(fragment)
        }
        if (active[fragment.who] === stateManager && active.put(fragment.who, null) != null &&
            FragmentManager.isLoggingEnabled(2)
        ) {
            Log.v("FragmentManager", "Removed fragment from active set $fragment")
        }
    }

    /**
     * The menu item gets a new wrapper on each click. The mode wrapper, by contrast, is reused
     * through getActionModeWrapper.
     */
    fun onActionItemClicked(mode: SupportActionMode, item: MenuItem): Boolean {
        return (primary as ActionMode.Callback).onActionItemClicked(
            getActionModeWrapper(mode),
            MenuItemWrapper(secondary as Context, item as SupportMenuItem)
        )
    }

    fun onCreateActionMode(mode: SupportActionMode, menu: SupportMenu): Boolean {
        val callback = primary as ActionMode.Callback
        val wrapper = getActionModeWrapper(mode)
        val menus = quaternary as ArrayMapCompat
        // Menu wrappers are cached per support menu, so the callback sees the same Menu object
        // across calls.
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapper(secondary as Context, menu)
            menus.put(menu, wrappedMenu)
        }
        return callback.onCreateActionMode(wrapper, wrappedMenu)
    }

    /**
     * Under the manager lock, pausing marks the current record paused and drops its pending
     * timeout messages. A record that is not current, or is already paused, is left unchanged.
     */
    fun pauseTimeout(callback: SnackbarCallback?) {
        synchronized(primary!!) {
            if (isCurrent(callback)) {
                val current = tertiary as SnackbarRecord
                if (!current.paused) {
                    current.paused = true
                    (secondary as Handler).removeCallbacksAndMessages(current)
                }
            }
        }
    }

    /**
     * Moves ready calls to the running queue and executes them; also records a finished or
     * newly enqueued call.
     */
    fun finish(enqueued: AsyncCall? = null, finishedCall: RealCall? = null, finishedAsync: AsyncCall? = null) {
        // The shutdown state is read once before locking, so the whole call treats the executor as
        // shut down or as running consistently.
        val shutdown = executorService().isShutdown
        val batch = synchronized(this) {
            // A finished synchronous call must still be in the running synchronous queue;
            // otherwise an IllegalStateException is thrown.
            if (finishedCall != null && !(quaternary as ArrayDeque<RealCall>).remove(finishedCall)) {
                throw IllegalStateException("Call wasn't in-flight!")
            }
            if (finishedAsync != null) {
                // The host counter is decremented before the queue removal, so the host slot is
                // released even if that removal then throws.
                finishedAsync.callsPerHost.decrementAndGet()
                if (!(tertiary as ArrayDeque<AsyncCall>).remove(finishedAsync)) {
                    throw IllegalStateException("Call wasn't in-flight!")
                }
            }
            if (enqueued != null) {
                (secondary as ArrayDeque<AsyncCall>).add(enqueued)
                // A new call adopts the counter of an existing call to the same host, so the limit
                // counts all calls per host.
                val existingCall = findExistingCall(enqueued.call.originalRequest.url.host)
                if (existingCall != null) {
                    enqueued.callsPerHost = existingCall.callsPerHost
                }
            }
            if ((finishedCall != null || finishedAsync != null) &&
                (shutdown || (tertiary as ArrayDeque<AsyncCall>).isEmpty())
            ) {
                (quaternary as ArrayDeque<RealCall>).isEmpty()
            }
            // Promotion walks the ready queue in order. It stops once 64 calls are running and
            // skips any call whose host already has 5, so later calls to other hosts can still be
            // promoted. For example, with 5 running to one host, its next ready call stays queued.
            if (!shutdown) {
                val list = ArrayList<AsyncCall>()
                val iterator = (secondary as ArrayDeque<AsyncCall>).iterator()
                while (iterator.hasNext()) {
                    val call = iterator.next()
                    if ((tertiary as ArrayDeque<AsyncCall>).size >= 64) {
                        break
                    }
                    if (call.callsPerHost.get() < 5) {
                        iterator.remove()
                        call.callsPerHost.incrementAndGet()
                        list.add(call)
                        (tertiary as ArrayDeque<AsyncCall>).add(call)
                    }
                }
                ListHolder(list)
            } else {
                // After shutdown, every ready call is drained so it can be failed below instead of
                // waiting forever.
                val list = (secondary as ArrayDeque<AsyncCall>).toList()
                (secondary as ArrayDeque<AsyncCall>).clear()
                ListHolder(list)
            }
        }
        // Executing or failing the batch happens outside the lock, so callbacks and executor work
        // never run while the dispatcher is locked.
        val size = batch.items.size
        for (i in 0 until size) {
            val call = batch.items[i] as AsyncCall
            // Each drained call fails with an InterruptedIOException, first ending its exchanges
            // and then notifying its response callback.
            if (shutdown) {
                val e = InterruptedIOException("executor rejected")
                e.initCause(null)
                call.call.noMoreExchanges(e)
                call.responseCallback.onFailure(e)
            } else {
                val executor: Executor = executorService()
                val realCall = call.call
                var executed = false
                try {
                    try {
                        executor.execute(call)
                        executed = true
                    } catch (e: RejectedExecutionException) {
                        val rejected = InterruptedIOException("executor rejected")
                        rejected.initCause(e)
                        call.call.noMoreExchanges(rejected)
                        call.responseCallback.onFailure(rejected)
                    }
                } finally {
                    // A call the executor rejected is failed and then passed to its client's
                    // dispatcher finish, which removes it from the running queue and releases its
                    // host count.
                    if (!executed) {
                        realCall.client.dispatcher.finish(finishedAsync = call)
                    }
                }
            }
        }
    }

    /**
     * Completes collection according to kind. Kind 1 stores member annotations, kind 3 hands a
     * nested annotation to its parent array, and any other kind resolves a finished array
     * argument.
     */
    override fun visitEnd() {
        when (kind) {
            1 -> {
                val annotations = secondary as ArrayList<Any?>
                // Empty annotation lists are not stored, so a member without annotations gets no
                // map entry.
                if (!annotations.isEmpty()) {
                    ((tertiary as MemberAnnotationVisitor).memberAnnotations as HashMap<MemberSignature, ArrayList<Any?>>)
                        .put(primary as MemberSignature, annotations)
                }
                return
            }
            3 -> {
                (secondary as AnnotationArgumentCollector).visitEnd()
                ((tertiary as TaskHub).primary as ArrayList<Any?>).add(
                    AnnotationValue((quaternary as ArrayList<*>).single() as AnnotationDescriptor)
                )
                return
            }
            else -> {
                val parent = quaternary as AnnotationArgumentCollector
                val name = tertiary as Name
                val elements = primary as ArrayList<Any?>
                val parameter = DescriptorResolver.findParameterByName(name, parent.annotationClass as ClassDescriptor)
                // If the annotation class declares the parameter, the elements become one typed
                // array value under that name.
                if (parameter != null) {
                    val arguments = parent.arguments as HashMap<Name, Any?>
                    val values = Lists.compact(elements)
                    val type = parameter.getType()
                    arguments.put(name, TypedArrayValue(values, type))
                } else if ((parent.loader as AnnotationLoader).isRepeatableContainer(parent.annotationClassId as ClassId) &&
                    name.asString() == "value"
                ) {
                    // For a repeatable container's value array, each nested annotation is unpacked
                    // into the parent's result list. Elements of any other kind are dropped, and
                    // if neither branch applies nothing is recorded.
                    val result = parent.result as MutableList<Any?>
                    for (annotation in elements.filterIsInstance<AnnotationValue>()) {
                        result.add(annotation.value as AnnotationDescriptor)
                    }
                }
                return
            }
        }
    }

    @Throws(LcpException::class)
    suspend fun registerLicense(license: License, link: LicenseLink): ByteArray? {
        val deviceName = quaternary as String
        val deviceId = tertiary as String
        val repository = primary as DeviceRepository
        if (repository.isDeviceRegistered(license) as Boolean) {
            return null
        }
        val query = mapOf("id" to deviceId, "name" to deviceName)
        // The id and name go both into the link's URL parameters and into the POST parameters.
        val url = LinkUrls.url(link.link, parameters = query).toString()
        val network = secondary as NetworkService
        val parameters = mapOf("id" to deviceId, "name" to deviceName)
        val data = (network.fetch(url, HttpMethod.POST, parameters) as Outcome).getOrNull() as ByteArray?
        if (data != null) {
            // The device is recorded as registered only after a non-null response, so a failed
            // request is retried on the next call.
            repository.registerDevice(license)
            return data
        }
        return null
    }

    /**
     * Starts a nested annotation inside an array. The loader fills the fresh list, and the
     * returned kind-3 wrapper moves the result into this array's elements at visitEnd.
     */
    override fun visitAnnotation(classId: ClassId): AnnotationArgumentVisitor {
        val list = ArrayList<Any?>()
        val visitor = (secondary as AnnotationLoader).loadAnnotationWithSource(classId, SourceElement.NO_SOURCE, list)
        return TaskHub(visitor, this, list)
    }

    /**
     * Resumes a paused current record by clearing the flag and scheduling a full new timeout
     * rather than the remainder.
     */
    fun restoreTimeoutIfPaused(callback: SnackbarCallback?) {
        synchronized(primary!!) {
            if (isCurrent(callback)) {
                val current = tertiary as SnackbarRecord
                if (current.paused) {
                    current.paused = false
                    scheduleTimeout(current)
                }
            }
        }
    }

    override fun source(): Source {
        return tertiary as SocketSource
    }

    /**
     * Double-checked one-time run. The first check skips locking once done, and the recheck under
     * the mutex stops concurrent callers from running the tasks twice.
     */
    suspend fun runIfNeeded() {
        val done = secondary as Completable
        if (done.isCompleted()) {
            return
        }
        val mutex = primary as SimpleMutex
        mutex.lock()
        try {
            if (done.isCompleted()) {
                return
            }
            runInitTasks()
            // Completion is signalled only after runInitTasks returns, so a thrown exception
            // leaves the signal open and the next call tries again.
            done.complete(Unit)
        } finally {
            mutex.unlock(null)
        }
    }

    override fun currentValue(): Any? {
        return (secondary as ValueSupplier).supply()
    }

    /**
     * Schedules the timeout message for a record. A duration of -2 schedules nothing; -1 becomes
     * 1500 ms; 0 or any other negative value becomes 2750 ms; positive values are used as
     * milliseconds.
     */
    fun scheduleTimeout(record: SnackbarRecord) {
        val handler = secondary as Handler
        var duration = record.duration
        if (duration == -2) {
            return
        }
        if (duration <= 0) {
            duration = if (duration == -1) 1500 else 2750
        }
        // Earlier messages for this record are cleared first, so at most one timeout is pending
        // per record.
        handler.removeCallbacksAndMessages(record)
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), duration.toLong())
    }

    override fun visit(name: Name, value: Any?) {
        (primary as AnnotationArgumentCollector).visit(name, value)
    }

    /**
     * Sets the Range header, replacing any earlier one. A negative start is clamped to 0, and the
     * end is included only when it is not before the start. For example, start -5 with end 99
     * gives "bytes=0-99", and start 100 with end 50 gives "bytes=100-".
     */
    fun setRange(range: ByteRange) {
        var start = range.start
        if (start < 0L) {
            start = 0L
        }
        val prefix = "$start-"
        val end = range.end
        (tertiary as LinkedHashMap<String, List<String>>)["Range"] =
            listOf("bytes=" + (if (end >= start) prefix + end else prefix))
    }

    /**
     * Adds a constant array element. A value the factory cannot convert becomes an error value
     * naming the argument, so the element still takes its place in the array.
     */
    override fun visit(value: Any?) {
        val elements = primary as ArrayList<Any?>
        val loader = secondary as AnnotationLoader
        val name = tertiary as Name
        var constant = ConstantValueFactory.createConstantValue(loader.module as ModuleHandle, value)
        if (constant == null) {
            val message = "Unsupported annotation argument: $name"
            constant = ErrorValue(message)
        }
        elements.add(constant)
    }

    /**
     * A non-null bundle stores state for who, and null removes it. Both paths return the previous
     * bundle, if any.
     */
    fun setSavedState(who: String, bundle: Bundle?): Bundle? {
        val savedState = tertiary as HashMap<String, Bundle>
        if (bundle != null) {
            return savedState.put(who, bundle)
        }
        return savedState.remove(who)
    }

    /**
     * Completes one controller's connection. The controller is always removed from the pending
     * set, and unless onConnected succeeds, the finally block sends a disconnect.
     */
    override fun onSuccess(result: Any?) {
        var connectionResult = result as ConnectionResult
        val caller = tertiary as ControllerCallback
        val session = secondary as SessionImpl
        val stub = quaternary as SessionStub
        val pendingControllers = stub.pendingControllers
        val registry = stub.controllers
        val controller = primary as ControllerInfo
        pendingControllers.remove(controller)
        var connected = false
        try {
            if (session.isReleased()) {
                return
            }
            val controllerStub = controller.sessionToken
            val callbackBinder: IBinder = controllerStub.remote.asBinder()
            val accepted = connectionResult.accepted
            // A rejected result proceeds only when controller.isPlaying is true, and then as an
            // accepted connection with empty session and player command sets.
            if (!accepted && !controller.isPlaying) {
                return
            }
            if (!accepted) {
                connectionResult = ConnectionResult(true, SessionCommandSet.EMPTY, PlayerCommandSet.EMPTY, null, null, null)
            }
            // A repeated request only logs a warning; the controller is still added again.
            if (registry.isConnected(controller)) {
                Logs.warn("MediaSessionStub", "Controller $controller has sent connection request multiple times")
            }
            registry.addController(callbackBinder, controller, connectionResult.sessionCommands, connectionResult.playerCommands)
            val sequencedFutures = registry.getSequencedFutureManager(controller)
            if (sequencedFutures == null) {
                Logs.warn("MediaSessionStub", "Ignoring connection request from unknown controller info")
                return
            }
            session.verifyApplicationThread()
            val playerWrapper = session.playerWrapper
            val playerInfo = session.playerInfo
            session.verifyApplicationThread()
            val availablePlayerCommands = connectionResult.playerCommands
            val maskedPlayerInfo = stub.maskPlayerInfo(stub.copyPlayerInfo(playerInfo))
            // For an already connected controller, the masked timeline and tracks are recorded in
            // its state for later comparison.
            if (registry.isConnected(controller)) {
                val timeline = maskedPlayerInfo.timeline
                val tracks = maskedPlayerInfo.tracks
                registry.verifyThread()
                val state = (registry.controllerStates as ControllerStateMap).get(controller) as ControllerState
                state.lastTimeline = timeline
                state.lastTracks = tracks
            }
            val token: MediaSession.Token =
                (session.legacyStub.sessionCompat.impl as SessionCompatImpl).compatToken.token
            session.verifyApplicationThread()
            val sessionActivity: PendingIntent? = session.sessionActivity
            var customLayout = connectionResult.customLayout
            if (customLayout == null) {
                session.verifyApplicationThread()
                customLayout = session.customLayout
            }
            var mediaButtonPreferences = connectionResult.mediaButtonPreferences
            if (mediaButtonPreferences == null) {
                session.verifyApplicationThread()
                mediaButtonPreferences = session.mediaButtonPreferences
            }
            session.verifyApplicationThread()
            val commandButtons = session.commandButtons
            val sessionCommands = connectionResult.sessionCommands
            val playerCommands = playerWrapper.availableCommands()
            val tokenExtras = session.mediaSession.params.extras
            val extras = Bundle(tokenExtras)
            var sessionExtras = connectionResult.sessionExtras
            if (sessionExtras == null) {
                session.verifyApplicationThread()
                sessionExtras = session.sessionExtras
            }
            val state = ConnectionState(
                1011000300, 10, stub, sessionActivity, customLayout, mediaButtonPreferences, commandButtons,
                sessionCommands, availablePlayerCommands, playerCommands, extras, sessionExtras, maskedPlayerInfo,
                token, null
            )
            // The session is checked again because building the state calls into session getters;
            // if it was released meanwhile, the finally block disconnects.
            if (session.isReleased()) {
                return
            }
            try {
                val sequenceNumber = sequencedFutures.obtainNextSequenceNumber()
                val bundle: Bundle
                // An in-process caller receives the state object through a binder in the bundle. A
                // remote caller receives a bundle built for the controller's player flags.
                if (caller is LocalControllerCallback) {
                    bundle = Bundle()
                    bundle.putBinder(ConnectionState.IN_PROCESS_BINDER, ConnectionStateBinder(state))
                } else {
                    bundle = state.toBundleForRemoteProcess(controller.playerFlags)
                }
                caller.onConnected(sequenceNumber, bundle)
                connected = true
            } catch (e: RemoteException) {
            }
        } finally {
            if (!connected) {
                ControllerCallbacks.sendDisconnected(caller)
            }
        }
    }

    /**
     * Clears the flag's bit field and adds the new value, which must fit in bitWidth bits. For
     * example, with bitWidth 2, offset 3 and current 0b11111, the mask 0b11000 clears the field to
     * 0b00111, and value 2 adds 16, giving 0b10111.
     */
    fun setFlagValue(node: FlagNode, property: PropertyRef, value: Enum<*>) {
        val flags = primary as MutableIntProperty
        val flag = (quaternary as ArrayList<*>)[value.ordinal] as FlagSpec
        val current = (flags.get(node) as Number).toInt()
        val mask = (1 shl flag.bitWidth) - 1
        val offset = flag.offset
        flags.set(node, (current and (mask shl offset).inv()) + (flag.value shl offset))
    }

    override fun getValue(): Any? {
        return (primary as ValueSupplier).supply()
    }

    /**
     * Promotes the next record to current. If its callback is gone, current is cleared again and
     * nothing is shown; otherwise message 0 carrying the callback's owner goes to the shared bar
     * handler.
     */
    fun showNext() {
        val next = quaternary as SnackbarRecord?
        if (next != null) {
            tertiary = next
            quaternary = null
            val callback = next.callback.get() as SnackbarCallback?
            if (callback != null) {
                val handler = TransientBar.handler
                handler.sendMessage(handler.obtainMessage(0, callback.owner))
                return
            }
            tertiary = null
        }
    }

    override fun visitEnum(classId: ClassId, entryName: Name) {
        (primary as ArrayList<Any?>).add(EnumValue(classId, entryName))
    }

    /**
     * Posts a timeout runnable that fires after 5,400,000 ms, which is 90 minutes, unless cancel
     * removes it first. The map is updated under the lock and the post happens outside it.
     */
    fun track(token: StartStopToken) {
        val timeout = TimeoutRunnable(15, this, token)
        synchronized(tertiary!!) {
            (quaternary as LinkedHashMap<StartStopToken, Runnable>).put(token, timeout)
        }
        ((primary as HandlerScheduler).handler as Handler).postDelayed(timeout, 5400000L)
    }

    override fun visitClassLiteral(name: Name, value: ClassLiteralValue) {
        (primary as AnnotationArgumentCollector).visitClassLiteral(name, value)
    }

    /**
     * Parameter annotations are keyed by the member signature plus "@" and the index; for example,
     * "run()V" with index 1 gives "run()V@1". One list per parameter is created on demand and
     * shared by all of that parameter's annotations.
     */
    fun visitParameterAnnotation(index: Int, classId: ClassId, source: AnnotationSource): AnnotationArgumentCollector {
        val signature = primary as MemberSignature
        val parameterSignature = MemberSignature(StringBuilder(signature.signature).append('@').append(index).toString())
        val owner = quaternary as MemberAnnotationVisitor
        val memberAnnotations = owner.memberAnnotations as HashMap<MemberSignature, MutableList<Any?>>
        var list = memberAnnotations[parameterSignature]
        if (list == null) {
            list = ArrayList()
            memberAnnotations[parameterSignature] = list
        }
        return (owner.loader as AnnotationLoader).loadAnnotation(classId, source, list)
    }

    override fun visitArray(name: Name): AnnotationArrayVisitor {
        return (primary as AnnotationArgumentCollector).visitArray(name)
    }

    override fun visitEnum(name: Name, classId: ClassId, entryName: Name) {
        (primary as AnnotationArgumentCollector).visitEnum(name, classId, entryName)
    }

    /**
     * On failure the controller leaves the pending set and is told it is disconnected, without any
     * registry entry being made.
     */
    override fun onFailure(t: Throwable) {
        (quaternary as SessionStub).pendingControllers.remove(primary as ControllerInfo)
        ControllerCallbacks.sendDisconnected(tertiary as ControllerCallback)
    }

    override fun visitAnnotation(classId: ClassId, name: Name): AnnotationArgumentVisitor {
        return (primary as AnnotationArgumentCollector).visitAnnotation(classId, name)
    }

    override fun isSatisfied(): Boolean {
        return (tertiary as ValueSupplier).supply() as Boolean
    }

    /**
     * Loads an annotation on the member into secondary's list; visitEnd later stores that list
     * under the member signature.
     */
    override fun visitAnnotation(classId: ClassId, source: AnnotationSource): AnnotationArgumentVisitor {
        return ((tertiary as MemberAnnotationVisitor).loader as AnnotationLoader)
            .loadAnnotation(classId, source, secondary as ArrayList<Any?>)
    }

    override fun sink(): Sink {
        return quaternary as SocketSink
    }

    override fun visitClassLiteral(value: ClassLiteralValue) {
        (primary as ArrayList<Any?>).add(KClassValue(NormalClassValue(value)))
    }

    /**
     * Adding the same fragment twice throws. The membership check runs outside the list lock, the
     * add runs inside it, and the fragment's added flag is set afterwards.
     */
    fun addFragment(fragment: Fragment) {
        val added = primary as ArrayList<Fragment>
        if (!added.contains(fragment)) {
            synchronized(added) {
                added.add(fragment)
            }
            fragment.added = true
            return
        }
        StateErrors.throwWithPrefix(fragment, "Fragment already added: ")
    }

    override fun set(value: Any?) {
        (quaternary as UnaryFunction).invoke(value)
    }

    override fun toString(): String {
        return when (kind) {
            6 -> (primary as Socket).toString()
            else -> super.toString()
        }
    }

    /**
     * The input set ignores duplicates, so only the first registration of an input is passed to
     * the processor, at priority -1.
     */
    fun addInput(input: EventInput) {
        if ((quaternary as LinkedHashSet<Any?>).add(input)) {
            (secondary as EventProcessor).addInput(this, input, -1)
        }
    }

    fun addInput(input: DirectEventInput, priority: Int) {
        // Only priorities 0 and 1 are accepted. Any other value is reported through
        // throwUnsupported and not registered.
        if (priority != 1 && priority != 0) {
            Throwables.throwUnsupported("Unsupported priority value: $priority")
            return
        }
        if ((quaternary as LinkedHashSet<Any?>).add(input)) {
            (secondary as EventProcessor).addInput(this, input, priority)
        }
    }

    /**
     * toMap copies the headers, so a later setRange does not alter an already built request.
     */
    fun build(): HttpRequest {
        return HttpRequest(
            primary as UriResource,
            secondary as RequestMethod,
            (tertiary as LinkedHashMap<String, List<String>>).toMap(),
            quaternary as Bundle
        )
    }

    /**
     * Returns null for a ClassId with no proto. The source element is computed by the source
     * function on every call.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val proto = (quaternary as Map<ClassId, ClassProto>)[classId] ?: return null
        return ClassData(
            primary as NameResolver,
            proto,
            secondary as MetadataVersion,
            (tertiary as SourceFunction).apply(classId) as SourceElement
        )
    }

    /**
     * The token's runnable is removed under the lock and then unposted outside it; an unknown
     * token does nothing.
     */
    fun cancel(token: StartStopToken) {
        val runnable = synchronized(tertiary!!) {
            (quaternary as LinkedHashMap<StartStopToken, Runnable>).remove(token)
        }
        if (runnable != null) {
            ((primary as HandlerScheduler).handler as Handler).removeCallbacks(runnable)
        }
    }

    /**
     * Cancels a record only if its callback still exists. It clears pending timeouts, sends
     * message 1 with event as the first argument, and returns true; otherwise it returns false and
     * touches nothing.
     */
    fun cancelRecord(record: SnackbarRecord, event: Int): Boolean {
        val callback = record.callback.get() as SnackbarCallback?
        if (callback != null) {
            (secondary as Handler).removeCallbacksAndMessages(record)
            val handler = TransientBar.handler
            handler.sendMessage(handler.obtainMessage(1, event, 0, callback.owner))
            return true
        }
        return false
    }

    companion object {
        @JvmField
        var sharedInstance: TaskHub? = null

        @JvmField
        val sharedCallback = SwitchCallback(12)

        @JvmField
        val sharedKey = SwitchKey(12, 0.toByte())

        @JvmField
        val sharedFactory = SwitchFactory(13)

        /**
         * Returns the shared snackbar manager (kind 26), creating it on the first call.
         */
        @JvmStatic
        fun getInstance(): TaskHub {
            var instance = sharedInstance
            if (instance == null) {
                instance = TaskHub(26)
                sharedInstance = instance
            }
            return instance
        }

        /**
         * Registers a handler once per dispatcher. A handler already owned by a dispatcher is
         * reported through throwWithAffixes. A new handler goes to the front of the processor's
         * list and is bound to this dispatcher, and the enabled handlers are then refreshed.
         */
        @JvmStatic
        fun addHandler(dispatcher: TaskHub, handler: EventHandler) {
            if ((dispatcher.tertiary as LinkedHashSet<EventHandler>).add(handler)) {
                val processor = dispatcher.secondary as EventProcessor
                if (handler.dispatcher == null) {
                    processor.handlers.addFirst(handler)
                    handler.dispatcher = dispatcher
                    processor.refreshEnabledHandlers()
                    return
                }
                StateErrors.throwWithAffixes(handler, "' is already registered with a dispatcher", "Handler '")
            }
        }
    }
}
