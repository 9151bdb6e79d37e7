package unnamed

import android.app.Activity
import androidx.lifecycle.LifecycleRegistry
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import sun.misc.Unsafe

// What CoroutineTask's kinds are made of: the reader's events (kind 15), cover storage (kind 4), the decoration diff
// (kind 7), and the library pieces of its other kinds that it uses.

/** Kind 15's other reader events (ReaderEvent): follow a link that leads out of the publication (link.j its URL). */
class LinkEvent(@JvmField val link: LinkTarget) : ReaderEvent()

class LinkTarget(@JvmField val j: Uri)

/** Run an action that needs the activity. */
class ActionEvent(@JvmField val action: ReaderAction) : ReaderEvent()

fun interface ReaderAction {
    fun I(activity: Activity)
}

/** Where kind 4 stores the books' covers (managementDir/covers/). */
class CoverStorage(@JvmField val managementDir: File)

/** DiffUtil's result: a maps old positions to new, b dispatches the updates. */
class DiffResultTable(private val result: DiffUtil.DiffResult) {
    fun a(oldPosition: Int) = result.convertOldPositionToNew(oldPosition)
    fun b(callback: ListUpdateCallback) = result.dispatchUpdatesTo(callback)
}

// Kind 1: paging's diff of two item lists.

/** A list of items to diff (b its size). */
class DiffItems(@JvmField val items: List<Any?>) {
    @JvmField val b = items.size
}

/** The old (e) and new (d) lists. */
class DiffLists(@JvmField val e: DiffItems, @JvmField val d: DiffItems)

/** The differ's configuration: k its item callback. */
class xs(@JvmField val k: DiffItemCallback)

abstract class DiffItemCallback : DiffUtil.ItemCallback<Any>()

class ItemsDiffCallback(private val old: DiffItems, private val new: DiffItems, private val callback: DiffItemCallback, private val oldSize: Int, private val newSize: Int) : DiffUtil.Callback() {
    override fun getOldListSize() = oldSize
    override fun getNewListSize() = newSize
    override fun areItemsTheSame(o: Int, n: Int) = callback.areItemsTheSame(old.items[o]!!, new.items[n]!!)
    override fun areContentsTheSame(o: Int, n: Int) = callback.areContentsTheSame(old.items[o]!!, new.items[n]!!)
}

/** The diff, and whether an old position still maps to a new one. */
class DiffOutcome(@JvmField val result: DiffResultTable, @JvmField val hasOverlap: Boolean)

/** An int range (first..last) as compiled code iterates it. */
open class IndexRange(private val first: Int, private val last: Int) : Iterable<Int> {
    override fun iterator() = IndexRangeIterator(first, last)
}

/** The range's iterator: l tells whether a value is left. */
class IndexRangeIterator(first: Int, private val last: Int) : IntIterator() {
    private var next = first
    @JvmField var l = first <= last
    override fun hasNext() = l
    override fun nextInt() = next.also { if (it == last) l = false else next++ }
}

// Kinds 3 and 8: reading a file's bytes.

class FileLocation(@JvmField val file: File)

fun interface FileLoader {
    fun b(location: FileLocation): Any?
}

class FileBytesReader {
    @Throws(IOException::class)
    fun a(location: FileLocation) = location.file.readBytes()
}

/** Reading failed: access to the resource (ResourceAccessError, with its file-system error), or memory (ResourceMemoryError). */
class ResourceAccessError(cause: ErrorInfo) : ReadError("The resource could not be read.", cause)

class ResourceMemoryError(@JvmField val error: OutOfMemoryError) : ThrowableError("Not enough memory to read the resource.", error)

class FileForbiddenError(exception: Exception) : ThrowableError("Access to the file is forbidden.", exception)

class FileReadError(exception: Exception) : ThrowableError("The file could not be read.", exception)

// Kind 5: one job at a time in a holder.

class JobHolder {
    @JvmField val b = AtomicReference<Job?>()
}

/** The new job: the previous one is cancelled first. */
class v(private val previous: Job?, private val holder: JobHolder, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        previous?.cancelAndJoin()
    }
}

/** DataStore's state (its data is CollectedResult). */
interface DataStoreState

// Kind 10: an interruptible blocking call.

fun interface uc {
    fun a(): Any?
}

object yq {
    @JvmField val a: Unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
}

/** The calling thread's interruption on the job's cancellation: state 0 working, 2 and 3 finishing. */
class ThreadInterruption : (Throwable?) -> Unit {
    @Volatile @JvmField var state = 0
    @JvmField var o: DisposableHandle? = null
    private val thread = Thread.currentThread()

    override fun invoke(cause: Throwable?) {
        if (yq.a.compareAndSwapInt(this, p, 0, 1)) thread.interrupt()
    }

    /** The block ended: stops listening, and clears an interrupt that came meanwhile. */
    fun o() {
        o?.dispose()
        if (!yq.a.compareAndSwapInt(this, p, 0, 2)) Thread.interrupted()
    }

    companion object {
        @JvmField val p: Long = yq.a.objectFieldOffset(ThreadInterruption::class.java.getDeclaredField("state"))

        @JvmStatic fun p(state: Int): Nothing = throw IllegalStateException("Illegal state $state")
    }
}

object JobCalls {
    @JvmStatic fun L(context: CoroutineContext) = context.job

    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic fun S(job: Job, onCancelling: Boolean, handler: (Throwable?) -> Unit) = job.invokeOnCompletion(onCancelling, true, handler)

    @JvmStatic fun k(context: CoroutineContext, cause: java.util.concurrent.CancellationException?) = context.cancel(cause)
}

// Kind 11: an LCP licence decrypts data (the LCP library is not here: te3 always fails).

class se3

class qg3(@JvmField val k: LicenseDocuments)

fun interface LicenseDocuments {
    fun a(): se3
}

/** An LCP error. */
interface qf3

/** An LCP exception carrying its error (j). */
class rf3(@JvmField val j: qf3) : Exception()

class vc4(message: String) : IOException(message)

class nf3(exception: Exception) : ThrowableError("The network failed.", exception), qf3

// Kind 12: a lifecycle's coroutine scope, observing the lifecycle (j).

class LifecycleScopeObserver(@JvmField val j: LifecycleRegistry, private val context: CoroutineContext) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (j.currentState <= Lifecycle.State.DESTROYED) {
            j.removeObserver(this)
            context.cancel()
        }
    }
}

// Kind 13: a state flow (p) takes an update.

class uy(@JvmField val p: Any?)

class UpdatableStateFlow(initial: Any?) : MutableStateFlow<Any?> by MutableStateFlow(initial) {
    fun j(update: Any?) {
        value = update
    }
}

// Kind 14: a tap in a web view goes to its listener.

interface WebViewListener

fun interface WebViewTapListener : WebViewListener {
    fun e(point: PointF): Boolean
}

class TapEvent(@JvmField val b: PointF)

/** A fragment transaction (androidx's BackStackRecord): i makes a fragment of the class, j adds it (op 1), l hides one,
 *  c adds the transaction to the back stack, f commits it. */
class hv(private val manager: FragmentManager) {
    private val transaction = manager.beginTransaction()

    fun i(type: Class<out Fragment>, arguments: Bundle?) = manager.fragmentFactory.instantiate(type.classLoader!!, type.name).apply { this.arguments = arguments }

    fun j(containerViewId: Int, fragment: Fragment, tag: String?, op: Int) {
        transaction.add(containerViewId, fragment, tag)
    }

    fun l(fragment: Fragment) {
        transaction.hide(fragment)
    }

    fun c(name: String?) {
        transaction.addToBackStack(name)
    }

    fun f() = transaction.commit()
}

// Kind 15's link: a browser's VIEW intent (k) with no start options (l).

class CustomTabsIntentBuilder(private val kind: Int) {
    fun B() = br2(kind).also { it.k = Intent(Intent.ACTION_VIEW) }
}

object LinkOpenLog {
    @JvmStatic fun z0() = Log.w("ReaderActivity", "The link could not be opened.")
}

// Kinds 16 and 17: launching and blocking.

/** A deferred result: X whether it is complete, S its state (the value, or CompletedExceptionally for a failure) once it is. */
class DeferredResult : CompletableDeferred<Any?> by CompletableDeferred() {
    fun X() = isCompleted

    fun S(): Any? = getCompletionExceptionOrNull()?.let(::CompletedExceptionally) ?: getCompleted()
}

/** A state that has not completed. */
class IncompleteState

/** A failed state: a its exception. */
class CompletedExceptionally(@JvmField val a: Throwable)

/** Completes the deferred with the block's result. */
class DeferredCompletion(private val deferred: DeferredResult, private val block: ContinuationBlock, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        deferred.complete(block.G(scope))
    }
}

/** Kind 2: waits for the deferred (target). */
class DeferredAwait(private val kind: Int, completion: Any?, private val target: Any?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = (target as DeferredResult).await()
}

object BlockingRunner {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun d0(context: CoroutineContext, block: Any) = runBlocking(context, block as suspend CoroutineScope.() -> Any?)
}

// The footnote popup (the default kind): its close button.

class PopupCloseListener(private val kind: Int, private val popup: PopupWindow) : View.OnClickListener {
    override fun onClick(view: View) = popup.dismiss()
}

// Kind 0: a script whose result goes to a callback.

fun interface ScriptEvaluator {
    fun a(script: String, callback: BaseContextStep)
}
