/*
 * Modifier element behind scrollable. It carries the state, axis and two flags into a ReaderNode,
 * creating the node once and reconfiguring it in place on update. equals and hashCode cover all
 * four fields, so changing any field yields an unequal element.
 */
package unnamed

import androidx.compose.ui.Modifier

private class ReaderKey(
    val source: SourceState,
    val mode: Axis,
    val isReadOnly: Boolean,
    val isStrict: Boolean,
): BindingBase(){
    override fun createNode(): ModifierNode {
        return ReaderNode(null, null, null, null, mode, source, isReadOnly, isStrict)
    }

    override fun updateNode(target: ModifierNode) {
        (target as ReaderNode).reconfigure(null, null, null, null, mode, source, isReadOnly, isStrict)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReaderKey) return false

        // source is compared with equals, but mode is compared by identity.
        return source == other.source && mode === other.mode &&
            isReadOnly == other.isReadOnly && isStrict == other.isStrict
    }

    override fun hashCode(): Int {
        val i = source.hashCode() * 31
        // Folds source, mode and both flags into the hash in that order with fixed multipliers, so
        // fields that compare equal give equal hashes.
        return Hashes.combine(Hashes.combine((mode.hashCode() + i) * 961, 31, isReadOnly), 29791, isStrict)
    }
}

/** Makes a layout scroll state by drags along orientation (and fling on release); enabled, and reversed for reverseDirection. */
fun Modifier.scrollable(state: SourceState, orientation: Axis, enabled: Boolean = true, reverseDirection: Boolean = false): Modifier =
    this then ReaderKey(state, orientation, enabled, reverseDirection)
