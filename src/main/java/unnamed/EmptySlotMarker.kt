package unnamed

/** The type of the composer's empty-slot marker (Compose's Composer.Empty). */
class EmptySlot internal constructor() : EmptyToken()

/** Holds the empty-slot marker that ComposerBase.L() returns for a slot never filled. */
object EmptySlotMarker {
    @JvmField val a = EmptySlot()
}
