@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

/** A layout node's factory (ComposeUiNode.Constructor). */
class LayoutNodeFactory(@JvmField val factory: () -> Any)

/** A layout node's setter (ComposeUiNode.Set…). */
open class NodeSetter(@JvmField val block: (Any, Any?) -> Unit)

/** The setter of a layout node's compound key hash. */
class KeyHashSetter(block: (Any, Any?) -> Unit) : NodeSetter(block)

/** ComposeUiNode's companion. */
object ComposeUiNodeCompanion {
    @JvmField val c: Any = ComposeUiNode.Companion
}

/** ComposeUiNode.Constructor. */
object NodeConstructor {
    @JvmField val Y = LayoutNodeFactory(ComposeUiNode.Constructor)
}

/** ComposeUiNode's setters: n modifier, o composition locals, p measure policy, q compound key hash. */
object UiNodeSetters {
    @JvmField val n = NodeSetter { node, value -> ComposeUiNode.SetModifier.invoke(node as ComposeUiNode, value as Modifier) }
    @JvmField val o = NodeSetter { node, value -> ComposeUiNode.SetResolvedCompositionLocals.invoke(node as ComposeUiNode, (value as CompositionLocalsHolder).map) }
    @JvmField val p = NodeSetter { node, value -> ComposeUiNode.SetMeasurePolicy.invoke(node as ComposeUiNode, (value as? RowMeasurePolicyHolder)?.policy ?: (value as ColumnMeasurePolicyHolder).policy) }
    @JvmField val q = KeyHashSetter { node, value -> ComposeUiNode.SetCompositeKeyHash.invoke(node as ComposeUiNode, value as Int) }
}

/** Compose's Updater.set: applies setter when value differs from the last one. */
object NodeUpdater {
    @JvmStatic fun o(setter: NodeSetter, composer: ComposerBase, value: Any?) {
        Updater<Any>((composer as ComposerAdapter).composer).set(value) { setter.block(this, it) }
    }

    /** Ends the node's key-hash step; Compose's Updater has nothing more to do there. */
    @JvmStatic fun m(composer: ComposerBase) {}
}

/** The compound key hash set on a node (the inlined form of NodeUpdater.o with UiNodeSetters.q). */
object KeyHashUpdater {
    @JvmStatic fun s(hash: Int, composer: ComposerBase, setter: KeyHashSetter, same: ComposerBase) = NodeUpdater.o(setter, composer, hash)
}
