package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import sun.misc.Unsafe

/** A job that a ChainNode can attach to (kotlinx.coroutines' Job). */
interface ChainOwner : Job

/** What a ChainNode's link field holds. */
interface NodeValue

interface NodeReference {
    val node: ChainNode
}

/** A ChainNode's link to the parent node that it attached to. */
class ParentLink(override val node: ChainNode) : NodeValue, NodeReference

object UnsafeHolder {
    @JvmField
    val unsafe: Unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
}

/** A coroutine context in the form the app's code calls. */
class ExecutionContext(context: CoroutineContext) : CoroutineContext by context
