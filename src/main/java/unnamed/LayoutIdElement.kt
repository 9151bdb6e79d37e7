package unnamed

import androidx.compose.ui.Modifier

private data class LayoutIdElement(val layoutId: String) :
    NodeElementBase<LayoutIdModifierNode>() {
    override fun f(): LayoutIdModifierNode {
        val node = LayoutIdModifierNode()
        node.layoutId = layoutId
        return node
    }

    /**
     * Reuses the existing node and only copies the current id onto it.
     */
    override fun h(node: LayoutIdModifierNode) {
        node.layoutId = layoutId
    }
}

/** Tags a layout's child with the id that the layout finds it by. */
fun Modifier.layoutId(layoutId: String): Modifier = this then LayoutIdElement(layoutId)
