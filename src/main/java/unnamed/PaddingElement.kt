/*
 * Padding modifier element with four side values. f builds a PaddingModifierNode and h copies the
 * same values onto an existing node, setting B to true each time. Equality compares each side with
 * DpEquality.b.
 */
package unnamed

internal class PaddingElement(
        val start: Float,
        val top: Float,
        val end: Float,
        val bottom: Float
) : NodeElementBase<PaddingModifierNode>() {
    init {
        // NaN is let through, but any other negative side, such as start = -1f, is reported
        // through ArgumentChecks.a.
        if (!(start >= 0.0f || start.isNaN()) ||
                !(top >= 0.0f || top.isNaN()) ||
                !(end >= 0.0f || end.isNaN()) ||
                !(bottom >= 0.0f || bottom.isNaN())
        ) {
            ArgumentChecks.a("Padding must be non-negative")
        }
    }

    override fun f(): PaddingModifierNode {
        val node = PaddingModifierNode()
        node.x = start
        node.y = top
        node.z = end
        node.A = bottom
        node.B = true
        return node
    }

    override fun h(node: PaddingModifierNode) {
        node.x = start
        node.y = top
        node.z = end
        node.A = bottom
        node.B = true
    }

    override fun equals(other: Any?): Boolean {
        val otherElement = other as? PaddingElement

        return otherElement != null &&
                DpEquality.b(start, otherElement.start) &&
                DpEquality.b(top, otherElement.top) &&
                DpEquality.b(end, otherElement.end) &&
                DpEquality.b(bottom, otherElement.bottom)
    }

    override fun hashCode(): Int {
        // Chains the four side hashes with factor 31 in start, top, end, bottom order, then adds
        // the hash of true.
        val hash = FloatHashes.b(FloatHashes.b(FloatHashes.b(start.hashCode() * 31, top, 31), end, 31), bottom, 31)
        return true.hashCode() + hash
    }
}
