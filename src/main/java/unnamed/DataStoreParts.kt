package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.core.okio.OkioSerializer
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import okio.buffer
import okio.sink
import okio.source
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// androidx DataStore's DataStoreImpl, in the parts that the app's code runs: its first read
// with the init tasks (TaskHub kind 5 and ResultCollector) and a write (ScopedTaskLambda). The value goes
// through a real datastore serializer (PreferencesSerializer for the preferences) into one file.

/** DataStore's DataStoreImpl over one file. */
class DataStoreCore(
    @JvmField val file: File,
    @JvmField val serializer: OkioSerializer<Any?>,
    initTasks: List<suspend (CollectorContext) -> Unit>
) : DataStore<Any?> {
    private val coordinator = StoreCoordinator()

    @JvmField
    val cache = StoreCache()

    // The init tasks run through ResultCollector, which calls each one as a BinaryFunction with its frame.
    private val initializer = TaskHub(this, initTasks.map { task ->
        BinaryFunction { api, frame ->
            task.startCoroutineUninterceptedOrReturn(api as CollectorContext, frame as CoroutineContinuation)
        }
    })

    fun coordinator(): StoreCoordinator = coordinator

    override val data: Flow<Any?> = flow {
        initializer.runIfNeeded()
        emitAll(cache.state.filterNotNull().map { it.payload })
    }

    override suspend fun updateData(transform: suspend (t: Any?) -> Any?): Any? {
        initializer.runIfNeeded()
        return coordinator.lock {
            val current = readState(true).payload
            val next = transform(current)
            if (next != current) {
                writeData(next, true)
            }
            next
        }
    }

    /** Reads the file (the serializer's default value when there is none yet) at the current version. */
    suspend fun readState(hasWriteLock: Boolean): CollectedResult {
        val value = if (file.exists()) file.source().buffer().use { serializer.readFrom(it) } else serializer.defaultValue
        return CollectedResult(value, value?.hashCode() ?: 0, coordinator.count())
    }

    /** readState in the form the coroutine frames call it, with their frame as the continuation. */
    fun load(hasWriteLock: Boolean, frame: CoroutineContinuation): Any? =
        suspend { readState(hasWriteLock) }.startCoroutineUninterceptedOrReturn(frame)

    /** Writes the value under a new version; with updateCache the cache takes it at that version. */
    suspend fun writeData(value: Any?, updateCache: Boolean): Int {
        val version = VersionRef()
        val scope = FileWriteScope(file, serializer)
        try {
            ScopedTaskLambda(version, this, value, updateCache).invoke(scope)
        } finally {
            scope.b.set(true)
        }
        return version.j
    }
}

typealias InitTasksAction = ResultCollector

/** DataStore's Data: a value, its hash and the version it was read or written at. */
class CollectedResult(@JvmField val payload: Any?, @JvmField val hash: Int, @JvmField val version: Int) : DataStoreState

typealias StoreState = CollectedResult

/** DataStore's in-memory cache: a state is taken only when it is newer than the one held. */
class StoreCache {
    @JvmField
    val state = MutableStateFlow<CollectedResult?>(null)

    fun update(next: CollectedResult) {
        state.update { current -> if (current == null || next.version > current.version) next else current }
    }
}

/** DataStore's single-process coordinator: the lock around read-modify-write, and the version (b.k). */
class StoreCoordinator {
    @JvmField
    val b = VersionCell()

    private val mutex = Mutex()

    suspend fun <R> lock(block: suspend () -> R): R = mutex.withLock { block() }

    /** The lambdas (ResultCollector) are suspend functions of no argument at run time. */
    @Suppress("UNCHECKED_CAST")
    suspend fun lock(action: UnaryFunction): Any? = lock(action as suspend () -> Any?)

    fun count(): Int = b.k.get()
}

class VersionCell {
    @JvmField
    val k = AtomicInteger()
}

/** Kotlin's IntRef for the new version. */
class VersionRef {
    @JvmField
    var j = 0
}

/** A write scope of the file storage: its context (a) and its closed flag (b). */
class FileWriteScope(@JvmField val file: File, @JvmField val serializer: OkioSerializer<Any?>) {
    @JvmField
    val a: CoroutineContext = Dispatchers.IO

    @JvmField
    val b = AtomicBoolean(false)
}

/** The scope's write: serialize into a temporary file, then move it over the data file. */
class FileWriteAction(val scope: FileWriteScope, val value: Any?, completion: CoroutineContinuation?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(context: CoroutineScope) {
        val temp = File(scope.file.path + ".tmp")
        scope.file.parentFile?.mkdirs()
        temp.sink().buffer().use { scope.serializer.writeTo(value, it) }
        if (!temp.renameTo(scope.file)) {
            throw IOException("Unable to rename $temp to ${scope.file}")
        }
    }
}

/** The init step's update lock (a Mutex); await is its lock called with the frame. */
class CompletableTask {
    private val mutex = Mutex()

    fun await(frame: CoroutineContinuation): Any? = suspend { mutex.lock() }.startCoroutineUninterceptedOrReturn(frame)

    fun complete(owner: Any?) = mutex.unlock(owner)

    suspend fun <R> withLock(block: suspend () -> R): R = mutex.withLock { block() }
}

typealias CompletableTaskImpl = CompletableTask

/** Kotlin's BooleanRef. */
class BoxedHolder : java.io.Serializable {
    @JvmField
    var value = false
}

/** Kotlin's ObjectRef. */
class SourceHolder : java.io.Serializable {
    @JvmField
    var value: Any? = null
}

/** DataStore's InitializerApi, which the init tasks get: updates write through until initialization is complete. */
class CollectorContext(
    val task: CompletableTask,
    val finished: BoxedHolder,
    val collected: SourceHolder,
    val source: DataStoreCore
) {
    suspend fun updateData(transform: suspend (t: Any?) -> Any?): Any? = task.withLock {
        check(!finished.value) { "InitializerApi.updateData should not be called after initialization is complete." }
        val next = transform(collected.value)
        if (next != collected.value) {
            source.writeData(next, false)
            collected.value = next
        }
        collected.value
    }
}

/** The once-only signal of the init step (a CompletableDeferred). */
class Completable {
    private val done = kotlinx.coroutines.CompletableDeferred<Unit>()

    fun isCompleted() = done.isCompleted

    fun complete(value: Unit) = done.complete(value)
}

object Signals {
    fun create() = Completable()
}

typealias SimpleMutex = Mutex

fun SimpleMutex(): Mutex = Mutex()

/** The charset that protobuf's Internal names; FreezableMap reads it. */
object ProtoInternal {
    @JvmField
    val CHARSET: java.nio.charset.Charset = Charsets.UTF_8
}
