package unnamed

import android.view.Choreographer
import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.Continuation
import kotlinx.coroutines.DisposableHandle

/** The key a frame clock stands under in a coroutine context (Compose's MonotonicFrameClock.Key). */
object AwaiterKeys {
    @JvmField val key = MonotonicFrameClock.Key
}

/** Runs the frame callbacks of a choreographer in batches: one posted frame callback runs all that waited for it. */
class ChoreographerDispatcher(val choreographer: Choreographer) {
    val lock = Any()
    val callbacks = ArrayList<Choreographer.FrameCallback>()
    var framePosted = false
    val frameCallback = Choreographer.FrameCallback { frameTimeNanos ->
        val due = synchronized(lock) {
            framePosted = false
            callbacks.toList().also { callbacks.clear() }
        }
        due.forEach { it.doFrame(frameTimeNanos) }
    }
}

/** Resumes a frame's awaiter with what onFrame makes of the frame's time. */
class FrameResumeCallback<R>(
    private val continuation: Continuation<R>,
    private val awaiter: WrappedAwaiter,
    private val onFrame: (Long) -> R,
) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) = continuation.resumeWith(runCatching { onFrame(frameTimeNanos) })
}

/** What a cancelled frame wait undoes (kind 3: leave the dispatcher's batch, 4: the choreographer's callbacks, 11: the latch's waiters). */
class CancellationHandler(private val kind: Int, private val owner: Any, private val waiter: Any) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            3 -> (owner as ChoreographerDispatcher).let { synchronized(it.lock) { it.callbacks.remove(waiter) } }
            4 -> ((owner as WrappedAwaiter).host as Choreographer).removeFrameCallback(waiter as Choreographer.FrameCallback)
            else -> (owner as Latch).let { synchronized(it.lock) { it.waiters.remove(waiter) } }
        }
    }
}

/** A source of frames: sendFrame runs the frame requests registered with it. */
class FrameHost {
    val requests = ArrayList<FrameRequest>()

    @Suppress("UNCHECKED_CAST")
    fun sendFrame(frameTimeNanos: Long) {
        val due = synchronized(requests) { requests.toList().also { requests.clear() } }
        due.forEach { (it.continuation as Continuation<Any?>).resumeWith(runCatching { it.action(frameTimeNanos) }) }
    }
}

/** One wait for a frame: who waits and what it makes of the frame's time. */
class FrameRequest {
    lateinit var continuation: Continuation<*>
    lateinit var action: (Long) -> Any?
}

/** Registers frame requests with a host; the handle takes a request back. */
class FrameRequests(val kind: Int) {
    fun register(request: FrameRequest, host: FrameHost): DisposableHandle {
        synchronized(host.requests) { host.requests.add(request) }
        return DisposableHandle { synchronized(host.requests) { host.requests.remove(request) } }
    }
}

/** Disposes a handle when a wait is cancelled. */
class DisposeAction(val kind: Int, private val handle: Any) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = (handle as DisposableHandle).dispose()
}

/** The latch of a pausable frame clock: while closed, frame waits queue in waiters. */
class Latch {
    lateinit var lock: Any
    lateinit var waiters: ArrayList<Continuation<Unit>>
    lateinit var spareWaiters: ArrayList<Continuation<Unit>>
    var isOpen = true
}
