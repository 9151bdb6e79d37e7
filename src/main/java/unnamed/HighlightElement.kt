/*
 * Modifier element that builds a HighlightNode around a delegate from factory.nodeFor(key). Create
 * attaches the first delegate, and update detaches the old delegate before attaching a fresh one,
 * so a node holds one delegate at a time. Equality and hash use only key and factory.
 */
package unnamed

internal class HighlightElement(
    val key: ElementKey,
    val factory: NodeFactory
) : NodeElement() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val element = other as? HighlightElement ?: return false
        if (key != element.key) {
            return false
        }
        if (factory != element.factory) {
            return false
        }
        return true
    }

    override fun create(): ModifierNode {
        val created = factory.nodeFor(key)
        val node = HighlightNode()
        node.delegate = created
        node.attachDelegate(created)
        return node
    }

    override fun update(node: ModifierNode) {
        val highlightNode = node as HighlightNode
        val created = factory.nodeFor(key)
        highlightNode.detachDelegate(highlightNode.delegate)
        highlightNode.delegate = created
        highlightNode.attachDelegate(created)
    }

    override fun hashCode(): Int {
        var i = key.hashCode() * 31
        i += factory.hashCode()
        return i
    }
}
