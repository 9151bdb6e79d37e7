package unnamed

internal class PaddingElement(
        val start: Float,
        val top: Float,
        val end: Float,
        val bottom: Float
) : g34<xl4>() {
    init {
        // Negative values are rejected, but NaN passes because each check reads "non-negative or
        // NaN".
        if (!(start >= 0.0f || start.isNaN()) ||
                !(top >= 0.0f || top.isNaN()) ||
                !(end >= 0.0f || end.isNaN()) ||
                !(bottom >= 0.0f || bottom.isNaN())
        ) {
            lq2.a("Padding must be non-negative")
        }
    }

    override fun f(): xl4 {
        val node = xl4()
        node.x = start
        node.y = top
        node.z = end
        node.A = bottom
        node.B = true
        return node
    }

    override fun h(node: xl4) {
        node.x = start
        node.y = top
        node.z = end
        node.A = bottom
        node.B = true
    }

    override fun equals(other: Any?): Boolean {
        val otherElement = other as? PaddingElement

        return otherElement != null &&
                xd1.b(start, otherElement.start) &&
                xd1.b(top, otherElement.top) &&
                xd1.b(end, otherElement.end) &&
                xd1.b(bottom, otherElement.bottom)
    }

    override fun hashCode(): Int {
        // The four floats are folded with multiplier 31, then true's hash is added for the flag
        // that is always set.
        val hash = rv1.b(rv1.b(rv1.b(start.hashCode() * 31, top, 31), end, 31), bottom, 31)
        return true.hashCode() + hash
    }
}
