package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex

// The owners and spilled-local types of the coroutine frames, under the names those frames use.

/** A continuation (Kotlin's) that a frame resumes when it is done. */
interface ResumeTarget : Continuation<Any?>

/** Owner of AcquireContinuation: its suspend acquire in compiled form. */
interface LockedState {
    fun acquire(continuation: Continuation<Any?>): Any?
}

/** kotlinx.coroutines' Mutex under the name the coroutine frames use. */
interface LockHandle : Mutex

/** Owner of ResumableState: its suspend V in compiled form. */
interface ResumableStateOwner {
    fun V(continuation: Continuation<Any?>): Any?
}

/** Owner of ResumingContinuation: its suspend resume in compiled form. */
interface ContinuationOwner {
    fun resume(state: StateHolder?, first: Collector?, second: Collector?, continuation: Continuation<Any?>): Any?
}

/** kotlinx.coroutines' FlowCollector under the name the coroutine frames use. */
interface Collector : FlowCollector<Any?>

/** kotlinx.coroutines' Channel under the name the coroutine frames use. */
interface Channel : kotlinx.coroutines.channels.Channel<Any?>

/** A state flow under the name the coroutine frames use. */
class StateHolder(@JvmField val flow: StateFlow<Any?>)
