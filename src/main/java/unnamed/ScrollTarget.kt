package unnamed

/** What the scroll role of SuspendWrapperLambda scrolls. */
interface ScrollTarget {
    fun canScrollBackward(): Boolean

    fun canScrollForward(): Boolean

    suspend fun scroll(flag: Boolean, action: ScrollStep): Any?
}

/** The block that the scroll role of SuspendWrapperLambda hands to its target. */
interface TargetAction

/** One scroll step of SuspendWrapperLambda's scroll role: its settle and direction flags, target and block. */
class ScrollStep(
    val settle: Boolean,
    val flag: Boolean,
    val target: ScrollTarget,
    val completion: Any?,
    val block: TargetAction,
    val kind: Int
)
