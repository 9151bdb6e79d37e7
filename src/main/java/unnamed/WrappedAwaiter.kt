/*
 * Frame clock whose waiting strategy is fixed by the constructor used, and each strategy registers
 * a callback or waiter and hooks cancellation to undo that registration. The third form wraps
 * another WrappedAwaiter behind a Latch that starts open, so it normally delegates at once.
 * withFrameNanos does nothing but call await.
 */
package unnamed

import android.view.Choreographer
import androidx.compose.runtime.MonotonicFrameClock
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

class WrappedAwaiter private constructor(
    val kind: Int,
    val host: Any,
    val state: Any,
) : MonotonicFrameClock {
    constructor(choreographer: Choreographer, dispatcher: ChoreographerDispatcher) : this(
        0,
        choreographer,
        dispatcher,
    )

    constructor(frameHost: FrameHost) : this(1, frameHost, FrameRequests(0))

    constructor(wrappedAwaiter: WrappedAwaiter) : this(
        2,
        wrappedAwaiter,
        Latch().also {
            it.lock = Any()
            it.waiters = ArrayList()
            it.spareWaiters = ArrayList()
            it.isOpen = true
        },
    )

    override operator fun plus(context: CoroutineContext): CoroutineContext {
        return super.plus(context)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return super.minusKey(key)
    }

    /**
     * fold visits only this element, so the clock acts as a single context element under
     * AwaiterKeys.key.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }

    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        super.get(
            key,
        )

    override val key: CoroutineContext.Key<*>
        get() = AwaiterKeys.key

    // 0: posts to the choreographer, 1: registers a frame request, 2: waits for the latch, then delegates
    suspend fun <R> await(onFrame: (Long) -> R): R = when (kind) {
        0 -> {
            val dispatcher = state as ChoreographerDispatcher
            suspendCancellableCoroutine { continuation ->
                val callback = FrameResumeCallback(continuation, this, onFrame)
                // When the dispatcher drives this same choreographer, the callback joins its list,
                // and framePosted, checked under lock, makes sure only one shared frame callback
                // is posted until that frame runs.
                if (dispatcher.choreographer == host as Choreographer) {
                    synchronized(dispatcher.lock) {
                        dispatcher.callbacks.add(callback)
                        if (!dispatcher.framePosted) {
                            dispatcher.framePosted = true
                            dispatcher.choreographer.postFrameCallback(dispatcher.frameCallback)
                        }
                    }
                    // The cancellation hook targets the dispatcher here and this awaiter in the
                    // other branch, matching where the callback was registered.
                    continuation.invokeOnCancellation(CancellationHandler(3, dispatcher, callback))
                } else {
                    (host as Choreographer).postFrameCallback(callback)
                    continuation.invokeOnCancellation(CancellationHandler(4, this, callback))
                }
            }
        }

        1 -> {
            val requests = state as FrameRequests
            suspendCancellableCoroutine { continuation ->
                val request = FrameRequest()
                request.continuation = continuation
                request.action = onFrame
                val handle = requests.register(request, host as FrameHost)
                // The handle returned by register is disposed if the coroutine is cancelled before
                // the frame.
                continuation.invokeOnCancellation(DisposeAction(7, handle))
            }
        }

        else -> {
            val latch = state as Latch
            // isOpen is read under the lock. If the latch is closed, the continuation is added to
            // waiters under the same lock and only then suspends, with a cancellation hook on the
            // latch. After that, the call delegates to the wrapped awaiter.
            val open = synchronized(latch.lock) { latch.isOpen }
            if (!open) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    synchronized(latch.lock) { latch.waiters.add(continuation) }
                    continuation.invokeOnCancellation(CancellationHandler(11, latch, continuation))
                }
            }
            (host as WrappedAwaiter).await(onFrame)
        }
    }

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = await(onFrame)
}
