package unnamed

import androidx.compose.ui.input.pointer.PointerInputChange

/** A Compose PointerInputChange with c, its position, packed. */
class PointerChange(@JvmField val change: PointerInputChange) {
    @JvmField val c: Long = change.position.packedValue
}

/** Holds k, the observer that a drag starts at a pointer's position. */
class DragStartObserver(@JvmField val k: Start) {
    /** Starts at a packed position with a selection adjustment. */
    fun interface Start { fun a(position: Long, adjustment: SelectionAdjustment) }
}

/** A selection adjustment (Compose's SelectionAdjustment); q is the one a drag starts with. */
class SelectionAdjustment private constructor() {
    companion object { @JvmField val q = SelectionAdjustment() }
}
