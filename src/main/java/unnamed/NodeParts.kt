@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

/** A layout node's factory (ComposeUiNode.Constructor) under the name the decompiled files use. */
class cp1(@JvmField val factory: () -> Any)

/** A layout node's setter (ComposeUiNode.Set…) under the name the decompiled files use. */
open class c10(@JvmField val block: (Any, Any?) -> Unit)

/** The setter of a layout node's compound key hash. */
class kk0(block: (Any, Any?) -> Unit) : c10(block)

/** ComposeUiNode's companion under the name the decompiled files use. */
object lk0 {
    @JvmField val c: Any = ComposeUiNode.Companion
}

/** ComposeUiNode.Constructor under the name the decompiled files use. */
object f93 {
    @JvmField val Y = cp1(ComposeUiNode.Constructor)
}

/** ComposeUiNode's setters: n modifier, o composition locals, p measure policy, q compound key hash. */
object ds0 {
    @JvmField val n = c10 { node, value -> ComposeUiNode.SetModifier.invoke(node as ComposeUiNode, value as Modifier) }
    @JvmField val o = c10 { node, value -> ComposeUiNode.SetResolvedCompositionLocals.invoke(node as ComposeUiNode, (value as ss4).map) }
    @JvmField val p = c10 { node, value -> ComposeUiNode.SetMeasurePolicy.invoke(node as ComposeUiNode, (value as? un5)?.policy ?: (value as eh0).policy) }
    @JvmField val q = kk0 { node, value -> ComposeUiNode.SetCompositeKeyHash.invoke(node as ComposeUiNode, value as Int) }
}

/** Compose's Updater.set under the name the decompiled files use: applies setter when value differs from the last one. */
object s54 {
    @JvmStatic fun o(setter: c10, composer: s92, value: Any?) {
        Updater<Any>((composer as ComposerAdapter).composer).set(value) { setter.block(this, it) }
    }

    /** Ends the node's key-hash step; Compose's Updater has nothing more to do there. */
    @JvmStatic fun m(composer: s92) {}
}

/** The compound key hash set on a node (the inlined form of s54.o with ds0.q). */
object bk4 {
    @JvmStatic fun s(hash: Int, composer: s92, setter: kk0, same: s92) = s54.o(setter, composer, hash)
}
