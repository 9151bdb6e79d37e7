/*
 * A layer element for a shadow with a fixed elevation of 3.0f, plus its shape, clip flag and
 * ambient and spot colors. create builds a ShadowNode around a LayerBlock of this element. update
 * replaces that block and, while the node is attached, calls invalidateLayer with it on its
 * coordinator's target.
 */
package unnamed

class ShadowGraphicsLayerElement(
    val shape: OutlineShape,
    val clip: Boolean,
    val ambientColor: Long,
    val spotColor: Long
) : NodeElement() {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is ShadowGraphicsLayerElement) {
                // Elevation is the constant 3.0f on both sides, so only shape, clip and the two
                // packed colors decide equality.
                if (FloatFormat.areEqual(3.0f, 3.0f) && Equality.areEqual(shape, other.shape) && clip == other.clip) {
                    val otherAmbient = other.ambientColor
                    if (PackedValues.equal(ambientColor, otherAmbient) && PackedValues.equal(spotColor, other.spotColor)) {
                        return true
                    }
                }
            }
            return false
        }
        return true
    }

    override fun create(): ElementNode {
        return ShadowNode(LayerBlock(16, this))
    }

    override fun update(node: ElementNode) {
        val shadowNode = node as ShadowNode
        val block = LayerBlock(16, this)
        shadowNode.shadowElement = block
        // A detached node only keeps the new block; no coordinator is looked up.
        if (shadowNode.node.isAttached) {
            val ke = NodeCoordinators.requireCoordinator(shadowNode, 2).target
            if (ke != null) {
                ke.invalidateLayer(block, true)
            }
        }
    }

    override fun hashCode(): Int {
        // Folds the same fields as equals with the factor 31, so equal elements get equal hashes.
        val i = 3.0f.hashCode() * 31
        val f = HashMix.withBoolean((shape.hashCode() + i) * 31, 31, clip)
        val d = HashMix.withLong(f, 31, ambientColor)
        return spotColor.hashCode() + d
    }

    override fun toString(): String {
        val s = FloatFormat.format(3.0f)
        val s1 = ColorValue.toString(ambientColor)
        val s2 = ColorValue.toString(spotColor)
        return StringTemplates.concat(
            StringBuilder("ShadowGraphicsLayerElement(elevation=").append(s).append(", shape=").append(shape).append(
                ", clip="
            ).append(clip).append(", ambientColor=").append(s1).append(", spotColor="), s2, ")"
        )
    }
}
