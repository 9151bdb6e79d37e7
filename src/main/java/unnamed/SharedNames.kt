package unnamed


// Names that TaskHub shares with other files, each also written in another worktree at the same time: this
// file goes when theirs lands.

/** A member's JVM signature, the key of a class's member annotations. */
open class MemberSignature(@JvmField val signature: String) {
    override fun equals(other: Any?) = other is MemberSignature && other.signature == signature

    override fun hashCode() = signature.hashCode()
}
