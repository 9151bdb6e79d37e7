package unnamed

// kind selects which of the two blocks sharing this class runs.
class SuspendWrapperLambda(
    val kind: Int,
    val source: ScrollTarget,
    val flagA: Boolean,
    val flagB: Boolean,
    val block: TargetAction
) : suspend (bu0) -> Any? {

    override suspend fun invoke(scope: bu0): Any? {
        return when (kind) {
            0 -> {
                // This is true only when flagA is set and the source cannot scroll in at least one
                // direction.
                val settle = (!source.canScrollBackward() || !source.canScrollForward()) && flagA
                val action = pv0(settle, flagB, source, null, block, 0)
                source.scroll(flagB, action)
            }

            else -> {
                val action = pv0(flagB, flagA, source, null, block, 1)
                source.scroll(flagA, action)
            }
        }
    }
}
