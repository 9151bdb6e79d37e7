package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

// Names that TaskHub shares with other files, each also written in another worktree at the same time: this
// file goes when theirs lands.

/** A member's JVM signature, the key of a class's member annotations. */
open class MemberSignature(@JvmField val signature: String) {
    override fun equals(other: Any?) = other is MemberSignature && other.signature == signature

    override fun hashCode() = signature.hashCode()
}

object Scopes {
    fun create(): CoroutineScope = MainScope()
}
