package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.sync.Mutex

/** A coroutine mutex (kotlinx's MutexImpl) in the form the app's code calls; r updates its owner, b() locks it, h() unlocks it. */
class OwnedMutex(private val mutex: Mutex = Mutex()) : Mutex by mutex {
    @Volatile @JvmField var owner: Any? = null

    fun h(owner: Any?) = mutex.unlock(owner)

    /** Locks the mutex without an owner. */
    suspend fun b() = mutex.lock(null)

    companion object {
        @JvmField val r: AtomicReferenceFieldUpdater<OwnedMutex, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(OwnedMutex::class.java, Any::class.java, "owner")
    }
}

/** A waiter for the mutex with the owner it locks for (kotlinx's CancellableContinuationWithOwner). */
class MutexWaiter(@JvmField val cont: CancellableContinuation<Unit>, @JvmField val owner: Any?)
