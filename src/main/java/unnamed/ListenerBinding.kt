/*
 * Wraps a graphics-layer block as a modifier element whose node holds the block, and graphicsLayer
 * appends that element to a Modifier chain. Equality and the hash depend only on the block,
 * compared by identity.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope

private class ListenerBinding(
    val listener: Function1<*, *>
): BindingBase() {
    override fun createNode(): ModifierNode {
        return ListenerNode().apply { listener = this@ListenerBinding.listener }
    }

    override fun updateNode(target: ModifierNode) {
        val node: ListenerNode = target as ListenerNode
        // A different lambda instance replaces the node's listener and calls N0 on it; the same
        // instance skips both.
        if (listener !== node.listener) {
            node.listener = listener

            node.N0()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListenerBinding) return false

        return other.listener === listener
    }

    override fun hashCode(): Int {
        return listener.hashCode()
    }
}

/** Draws a layout in a graphics layer that block sets up. */
fun Modifier.graphicsLayer(block: GraphicsLayerScope.() -> Unit): Modifier = this then ListenerBinding(block)
