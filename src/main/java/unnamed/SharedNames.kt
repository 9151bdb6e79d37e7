package unnamed

// A name that TaskHub shares with the kotlin-reflect pieces, also written in another worktree at the same time:
// this file goes when that one lands.

/** A member's JVM signature, the key of a class's member annotations. */
open class MemberSignature(@JvmField val signature: String) {
    override fun equals(other: Any?) = other is MemberSignature && other.signature == signature

    override fun hashCode() = signature.hashCode()
}
