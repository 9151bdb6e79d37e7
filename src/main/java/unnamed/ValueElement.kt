/*
 * Wraps a callback as a modifier element. Two elements are equal only if they hold the same lambda
 * instance. `create` builds a CallbackNode holding the callback, and `update` replaces the
 * callback on an existing node.
 */
package unnamed

internal class ValueElement(
    val value: (Any?) -> Unit
) : NodeElement() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueElement) return false
        return value === other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun create(): ModifierNode {
        return CallbackNode().apply {
            callback = value
        }
    }

    /**
     * The node must be a CallbackNode; any other type throws ClassCastException.
     */
    override fun update(node: ModifierNode) {
        (node as CallbackNode).callback = value
    }
}
