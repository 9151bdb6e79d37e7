package unnamed

internal class MaxIntrinsicElement : g34<yt2>() {

    override fun f(): yt2 = yt2().apply {
        x = vt2.Max
        y = true
    }

    override fun h(node: yt2) {
        node.x = vt2.Max
        node.y = true
    }

    /**
     * All instances set the same constant state, so any two are equal. hashCode is built from the
     * same constants.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is MaxIntrinsicElement
    }

    override fun hashCode(): Int {
        val hash = vt2.Max.hashCode() * 31
        return true.hashCode() + hash
    }
}
