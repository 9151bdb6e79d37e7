/*
 * A modifier element that creates a TargetKeyModifierNode holding target, and gives an existing
 * node the new target on update.
 */
package unnamed

private class TargetKeyElement(val target: NoArgFunction) :
    NodeElementBase<TargetKeyModifierNode>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TargetKeyElement) {
            return false
        }
        // Compares target by reference, so distinct NoArgFunction instances never count as equal.
        return target === other.target
    }

    override fun f(): TargetKeyModifierNode {
        return TargetKeyModifierNode(target)
    }

    override fun h(node: TargetKeyModifierNode) {
        node.target = target
    }

    override fun hashCode(): Int {
        return target.hashCode()
    }
}
