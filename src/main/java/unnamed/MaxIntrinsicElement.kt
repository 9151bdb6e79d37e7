/*
 * Modifier element that sets its node to IntrinsicSize.Max with y true, both on creation in f and
 * on update in h. Every instance equals every other, and the hash is built from the same two
 * constants.
 */
package unnamed

import androidx.compose.foundation.layout.IntrinsicSize

internal class MaxIntrinsicElement : NodeElementBase<IntrinsicWidthModifierNode>() {

    override fun f(): IntrinsicWidthModifierNode = IntrinsicWidthModifierNode().apply {
        x = IntrinsicSize.Max
        y = true
    }

    override fun h(node: IntrinsicWidthModifierNode) {
        node.x = IntrinsicSize.Max
        node.y = true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is MaxIntrinsicElement
    }

    override fun hashCode(): Int {
        val hash = IntrinsicSize.Max.hashCode() * 31
        return true.hashCode() + hash
    }
}
