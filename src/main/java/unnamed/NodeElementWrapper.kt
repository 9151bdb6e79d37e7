/*
 * Modifier element that creates an ActionNode holding the BoundAction. On update it swaps in the
 * current action and invalidates the node.
 */
package unnamed

class NodeElementWrapper(val node: BoundAction) :
    NodeElement() {

    override fun create(): ModifierNode {
        return ActionNode().apply { this.action = this@NodeElementWrapper.node }
    }

    override fun update(modifier: ModifierNode) {
        val result = modifier as ActionNode
        result.action = node
        ComposeHelpers.invalidate(result)
    }

    override fun hashCode(): Int {
        return node.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // Equality uses node identity, which agrees with hashCode.
        return this === other || (other is NodeElementWrapper && other.node === node)
    }

}
