package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.sync.Mutex

/** A coroutine mutex (kotlinx's MutexImpl) under the name the decompiled files use; r updates its owner, b() locks it, h() unlocks it. */
class o74(private val mutex: Mutex = Mutex()) : Mutex by mutex {
    @Volatile @JvmField var owner: Any? = null

    fun h(owner: Any?) = mutex.unlock(owner)

    /** Locks the mutex without an owner. */
    suspend fun b() = mutex.lock(null)

    companion object {
        @JvmField val r: AtomicReferenceFieldUpdater<o74, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(o74::class.java, Any::class.java, "owner")
    }
}

/** A waiter for the mutex with the owner it locks for (kotlinx's CancellableContinuationWithOwner). */
class n74(@JvmField val cont: CancellableContinuation<Unit>, @JvmField val owner: Any?)
