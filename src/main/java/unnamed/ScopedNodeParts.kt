package unnamed

// kotlin-reflect's declarations under the names ScopedNodeImpl (a type alias's constructor) gives them.

/** A declaration that owns others. */
interface Host

/** What holds a declaration's members in scope. */
interface ScopeOwner

/** A type alias: it owns its constructors and holds them in scope. */
interface HostNode : Host, ScopeOwner

/** A declaration; its self is the one it was copied from, or itself. */
interface Node {
    fun getSelf(): Node
}

interface Root : Node

interface Resolvable

/** A declaration's annotations, its source, its modality and its visibility. */
interface NodeContext
interface Config
interface Input
interface Args

/** Makes a declaration's lazy values. */
interface ScopeSource

/** A type: the values it holds. */
fun interface Bounds {
    fun contains(value: Any?): Boolean
}

/** Lets a value through or not; ALL lets everything through, of(bounds) what the bounds hold. */
fun interface Filter {
    fun accepts(value: Any?): Boolean

    companion object {
        @JvmField val ALL = Filter { true }

        @JvmStatic fun of(bounds: Bounds?): Filter = if (bounds == null) ALL else Filter(bounds::contains)
    }
}

/** A type alias's underlying constructor: the one under a filter, or null where it does not resolve. */
interface ParentNode {
    fun getSelf(): ParentNode
    fun resolve(filter: Filter): ParentNode?
}

/** A merged lambda; kind picks the body, target and arg are what it closes over. */
class Action(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val arg: Any?, @JvmField val flag: Boolean)

/** A value that the source makes from the action when first read. */
class LazyBinding(@JvmField val source: ScopeSource, @JvmField val action: Action)

/** A declaration's companion. */
class Factory

object Defaults {
    /** The name a constructor leaves empty. */
    const val EMPTY = ""
}

/** What a copy of owner is to be: its owner (scope), modality (input), visibility (args) and kind. */
class Builder(@JvmField val owner: NodeBase, @JvmField val filter: Filter) {
    @JvmField var scope: Host? = null
    @JvmField var input: Input? = null
    @JvmField var args: Args? = null
    @JvmField var kind = 0
    @JvmField var cached = false
}

/**
 * A declaration that can be copied: kind tells how it came to be (0 the declaration itself, never a copy), owner
 * holds it, self is the declaration it was copied from, and bounds is its type.
 */
abstract class NodeBase(@JvmField val kind: Int, @JvmField val context: NodeContext?, private val owner: Host, self: Node?,
                        @JvmField val name: String, @JvmField val config: Config?) : Node, Root, Resolvable {
    private val self: Node = self ?: this
    @JvmField var bounds: Bounds? = null

    open fun getOwner(): Host = owner
    override fun getSelf(): Node = self
    abstract fun getRoot(): Root
    abstract fun asResolvable(): Resolvable
    abstract fun getScope(): ScopeOwner
    abstract fun getBounds(): Bounds?
    abstract fun schedule(host: Host, input: Input, args: Args): Root
    abstract fun newInstance(kind: Int, context: NodeContext?, host: Host, node: Node?, scope: Scope?, config: Config?): NodeBase
    abstract fun bind(filter: Filter): Resolvable?

    /** This declaration under the filter: itself under ALL, null where the filter refuses it, else a copy. */
    open fun resolve(filter: Filter): NodeBase? = when {
        filter === Filter.ALL -> this
        !filter.accepts(this) -> null
        else -> newBuilder(filter).let { it.owner.build(it) }
    }

    fun newBuilder(filter: Filter) = Builder(this, filter).also { it.kind = kind }

    /** The copy that the builder describes, with this declaration's type. */
    fun build(builder: Builder): NodeBase =
        newInstance(builder.kind, context, builder.scope ?: owner, self, null, config).also { it.bounds = bounds }
}

/** Holds a client's scope and configuration. */
open class HttpClientHolder(@JvmField val scope: Scope, @JvmField val config: ClientConfig)

interface ClientConfig
