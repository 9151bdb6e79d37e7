/*
 * Wraps a layout owner so that one coroutine can use density conversions and wait for pointer
 * events, while the object itself serves as the continuation that finishes that coroutine. Most
 * conversion methods forward to the owner, but R and d0 divide or multiply by a(). awaitPass
 * suspends and stores its continuation in pendingContinuation together with the requested pass.
 * runWithTimeout launches timeoutBlock on the owner's scope, runs the block and cancels that job
 * afterwards. When the coroutine completes, resumeWith removes this object from the owner's
 * pending set under the owner's lock and then resumes the wrapped continuation.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class DelegatingDensity(
    private val owner: LayoutOwner,
    private val continuation: Continuation<Any?>,
) : DensityLetters, Continuation<Any?> {

    private val density: LayoutOwner = owner
    private var pass: PointerEventPass = PointerEventPass.Main
    /**
     * Set by awaitPass, and runWithTimeout resumes it with a timeout failure when the timeout is
     * not positive.
     */
    internal var pendingContinuation: CancellableContinuation<Any?>? = null

    override fun J(value: Float): Long = density.J(value)

    override fun O(value: Int): Float = density.O(value)

    /**
     * With a() of 2, R(10) gives 5 and d0(5) gives 10.
     */
    override fun R(value: Float): Float = value / a()

    override fun V(): Float = density.V()

    override fun a(): Float = density.a()

    override fun d0(value: Float): Float = a() * value

    override fun h0(value: Long): Int = density.h0(value)

    override fun n(value: Float): Long = density.n(value)

    override fun o(value: Long): Long = density.o(value)

    override fun o0(value: Float): Int = density.o0(value)

    override fun s0(value: Long): Long = density.s0(value)

    override fun v0(value: Long): Float = density.v0(value)

    override fun w(value: Long): Float = density.w(value)

    suspend fun awaitPass(pass: PointerEventPass): Any? = suspendCancellableCoroutine { cont ->
        this.pass = pass
        pendingContinuation = cont
    }

    // Half the excess of the converted current size over the last size on each axis, packed as two floats.
    fun centeredOffset(): Long {
        val node: LayoutOwner = this.owner
        val minSize: Long = node.s0(getCurrentSize().packedSize())
        val size: Long = node.lastSize
        // If the converted width is 300 and the last width 200, horizontal is 50; a smaller
        // converted width gives 0 because of the max.
        val horizontal: Float = kotlin.math.max(
            0.0f,
            java.lang.Float.intBitsToFloat((minSize shr 32).toInt())
            - (size shr 32).toInt(),
        ) / 2.0f
        val vertical: Float = kotlin.math.max(
            0.0f,
            java.lang.Float.intBitsToFloat((minSize and 4294967295L).toInt())
            - (size and 4294967295L).toInt(),
        ) / 2.0f
        // Packs horizontal as raw float bits in the high 32 bits and vertical in the low 32 bits,
        // matching how the sizes were unpacked.
        return (java.lang.Float.floatToRawIntBits(horizontal).toLong() shl 32) or
            (java.lang.Float.floatToRawIntBits(vertical).toLong() and 4294967295L)
    }

    fun getCurrentSize(): CurrentSize {
        return owner.currentSize
    }

    suspend fun runWithTimeout(timeMillis: Long, block: ContinuationBlock): Any? {
        // A non-positive timeout fails any pending await with PointerEventTimeoutCancellationException at once, but the block still
        // runs.
        if (timeMillis <= 0L) {
            val pending = pendingContinuation
            if (pending != null) {
                val timeout = PointerEventTimeoutCancellationException(timeMillis)
                pending.resumeWith(Result.failure(timeout))
            }
        }

        // The timer job runs beside the block on the owner's scope context, with timeMillis and
        // this object as receiver.
        val timeoutJob: Job = owner.scopeContext().launch {
            timeoutBlock(timeMillis, this@DelegatingDensity)
        }

        try {
            return block.G(this)
        } finally {
            // Cancelling in finally stops the timer on both a normal return and an exception.
            timeoutJob.cancel(TimeoutCancellation.instance)
        }
    }

    suspend fun withTimeoutOrNull(timeMillis: Long, block: ContinuationBlock): Any? {
        try {
            return runWithTimeout(timeMillis, block)
        } catch (timeout: PointerEventTimeoutCancellationException) {
            return null
        }
    }

    override fun resumeWith(result: Result<Any?>) {
        val lock: Any = owner.lock
        // The owner's pending collection is shared, so this object is removed under its lock
        // before the wrapped continuation is resumed.
        synchronized(lock) {
            owner.pending.remove(this)
        }
        this.continuation.resumeWith(result)
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
