/*
 * Describes a text-content modifier as a value object. `create` builds a ContentNode from the
 * seven constructor values, and `update` pushes the same values into an existing node through
 * `updateContent`. `equals` compares every field, but compares `colorProvider` by reference.
 */
package unnamed

internal class ContentElement(
    val text: EventSource?,
    val style: EffectFactory?,
    val singleLine: Boolean,
    val softWrap: Boolean,
    val label: String?,
    val overflow: SemanticRole?,
    val colorProvider: () -> Unit
) : NodeElement() {

    /**
     * Each call returns a new ContentNode; reusing an existing node goes through `update` instead.
     */
    override fun create(): ModifierNode {
        return ContentNode(
            text = text,
            style = style,
            singleLine = singleLine,
            softWrap = softWrap,
            label = label,
            overflow = overflow,
            colorProvider = colorProvider
        )
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as ContentElement
        // Because `colorProvider` uses `===`, two elements built with different lambda instances
        // are never equal, even if the lambdas do the same thing.
        return text == other.text &&
                style == other.style &&
                singleLine == other.singleLine &&
                softWrap == other.softWrap &&
                label == other.label &&
                overflow == other.overflow &&
                colorProvider === other.colorProvider
    }

    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + singleLine.hashCode()
        result = 31 * result + softWrap.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        // This slot hashes `overflow.value` rather than `overflow` itself, and a null `overflow`
        // contributes 0.
        result = 31 * result + (overflow?.value?.hashCode() ?: 0)
        result = 31 * result + colorProvider.hashCode()
        return result
    }

    /**
     * The node must be a ContentNode, such as one returned by `create`; any other node type throws
     * ClassCastException at the cast.
     */
    override fun update(node: ModifierNode) {
        (node as ContentNode).updateContent(
            text, style, singleLine, softWrap, label, overflow, colorProvider,
        )
    }
}
