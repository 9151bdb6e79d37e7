package unnamed

import kotlinx.coroutines.CoroutineScope

// kind selects which of the two blocks sharing this class runs.
class SuspendWrapperLambda(
    val kind: Int,
    val source: ScrollTarget,
    val flagA: Boolean,
    val flagB: Boolean,
    val block: TargetAction
) : suspend (CoroutineScope) -> Any? {
    private var database: RoomDatabaseBase? = null
    private var callback: ((Any?) -> Any?)? = null

    /** Room's perform step (kind 2): runs callback on a connection of db, in a transaction when inTransaction is set. */
    constructor(db: RoomDatabaseBase, readOnly: Boolean, inTransaction: Boolean, callback: (Any?) -> Any?) :
        this(2, Unscrolled, readOnly, inTransaction, Unscrolled) {
        database = db
        this.callback = callback
    }

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                // This is true only when flagA is set and the source cannot scroll in at least one
                // direction.
                val settle = (!source.canScrollBackward() || !source.canScrollForward()) && flagA
                val action = ScrollStep(settle, flagB, source, null, block, 0)
                source.scroll(flagB, action)
            }

            2 -> database!!.performOnConnection(flagA, flagB, callback!!)

            else -> {
                val action = ScrollStep(flagB, flagA, source, null, block, 1)
                source.scroll(flagA, action)
            }
        }
    }
}

/** The scroll target of Room's perform step, which scrolls nothing. */
private object Unscrolled : ScrollTarget, TargetAction {
    override fun canScrollBackward() = false

    override fun canScrollForward() = false

    override suspend fun scroll(flag: Boolean, action: ScrollStep): Any? = null
}
