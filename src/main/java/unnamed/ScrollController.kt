/*
 * Drives scrolling along one axis. It converts between packed two-float offsets and the single
 * scalar that `scrollBy` takes, and flips signs when `reverseDirection` is set. In
 * `scrollAndConsume`, a delta goes through the nested parent's pre-scroll, then this node's own
 * scroll, then the parent's post-scroll. Flings run through the optional overscroll handler when
 * scrolling can continue, and otherwise through DeltaAnimator directly. `orientation` and
 * `reverseDirection` are mutable and read on every conversion, so changing them affects the next
 * call.
 */
package unnamed

import android.view.ViewTreeObserver
import kotlin.math.abs
import kotlin.math.atan2

class ScrollController(
    scrollingLogic: ScrollableTarget,
    mouseWheelScrollingLogic: OverscrollHandler?,
    mouseWheelScrollNode: FlingStrategy,
    orientation: Orientation,
    reverseDirection: Boolean,
    bringIntoViewSpec: NodeDispatcher,
    val nestedScrollDispatcher: ScrollableNode,
    val scrollableElement: ScrollConfig
) {

    var scrollingLogic: ScrollableTarget
    var mouseWheelScrollingLogic: OverscrollHandler?
    var mouseWheelScrollNode: FlingStrategy
    var orientation: Orientation
    var reverseDirection: Boolean


    var bringIntoViewSpec: NodeDispatcher
    /**
     * True only while `flingToSettle` is running.
     */
    var isGestureScrolling: Boolean = false


    init {
        this.scrollingLogic = scrollingLogic
        this.mouseWheelScrollingLogic = mouseWheelScrollingLogic
        this.mouseWheelScrollNode = mouseWheelScrollNode
        this.orientation = orientation
        this.reverseDirection = reverseDirection

        this.bringIntoViewSpec = bringIntoViewSpec

    }

    var pointerCount = 1

    var dragEvent: ScrollScope = ScrollScopes.EMPTY

    val nestedScope: NestedScrollScopeImpl = NestedScrollScopeImpl(this)

    val overscrollCallback: TaggedCallback = TaggedCallback(11, this)

    // Packs the value into the orientation's axis of an offset.
    fun toOffset(scaleFactor: Float): Long {
        // Zero returns 0L, which is the same as packing 0f on both axes, since the raw bits of 0f
        // are zero. Horizontal values go into the high 32 bits and vertical values into the low 32
        // bits; for example, 1.0f horizontal becomes 0x3F800000 shifted left by 32.
        if (scaleFactor == 0f)
            return 0L
        if (orientation == Orientation.Horizontal) {
            return (scaleFactor.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xffffffffL)
        }
        val zeroBits = 0f.toRawBits().toLong()
        return (scaleFactor.toRawBits().toLong() and 0xffffffffL) or (zeroBits shl 32)
    }

    /**
     * Inverse of `toOffset`: reads the high 32 bits for Horizontal and the low 32 bits for
     * Vertical, and reinterprets them as a Float.
     */
    fun toComponent(packedOffset: Long): Float {
        return Float.fromBits(
            (if (orientation == Orientation.Horizontal) packedOffset shr 32 else packedOffset and 0xffffffffL).toInt()
        )
    }

    fun applySignToComponent(delta: Float): Float {
        return if (reverseDirection) delta * -1.0f else delta
    }

    /**
     * Negates both packed components when reversed; `scrollAndConsume` applies this before and
     * after scrolling, so the result keeps the caller's sign convention.
     */
    fun applySignToOffset(offset: Long): Long {
        return if (reverseDirection) OffsetMath.times(-1.0f, offset) else offset
    }

    suspend fun performFling(
        rawVelocity: Long,
        canScroll: Boolean
    ) {
        // A fling that can scroll is skipped entirely when the strategy is DefaultFling.
        if (canScroll && mouseWheelScrollNode is DefaultFling) {
            return
        }
        val velocity = PackedVelocity.copyWithMask(
            rawVelocity,
            0.0f,
            0.0f,
            if (orientation == Orientation.Horizontal) 1 else 2
        )
        val initialState = DeltaAnimator(this)
        val overscroll = mouseWheelScrollingLogic
        // Overscroll handles the fling only if one is present and `canContinueScroll` holds;
        // otherwise DeltaAnimator animates the masked velocity directly.
        if (overscroll != null && canContinueScroll()) {
            overscroll.applyToFling(velocity, initialState)
        } else {
            initialState.animate(velocity)
        }
    }

    suspend fun flingToSettle(initialVelocity: Long): PackedVelocity {
        val remaining = LongHolder()
        remaining.value = initialVelocity
        isGestureScrolling = true
        // The finally block clears the flag even when the animation throws or is cancelled.
        try {
            runAnimation(MutationPriority.Default, DragScrollBlock(this, remaining, initialVelocity, null))
        } finally {
            isGestureScrolling = false
        }
        return PackedVelocity(remaining.value)
    }


    suspend fun runAnimation(
        priority: MutationPriority,
        block: suspend (Any?) -> Unit
    ) {
        // Runs the block inside `scrollingLogic.scroll` at the given priority, wrapped so that it
        // has this controller as context.
        scrollingLogic.scroll(priority, ScopedScrollBlock(this, block, null, 10))
    }

    fun canContinueScroll(): Boolean {
        if (scrollingLogic.canScrollForward() || scrollingLogic.canScrollBackward()) {
            return true
        }
        val overscroll = mouseWheelScrollingLogic
        return overscroll != null && overscroll.isActive()
    }

    /**
     * Splits a delta among the parent and this node, and returns the total consumed. Example,
     * vertical: with a delta of (0,30), the parent pre-consumes (0,10), leaving (0,20) available.
     * This node scrolls 20 and leaves (0,0) unconsumed. The parent's post-scroll then sees
     * consumed (0,20), and the result is 30 plus whatever the post-scroll consumes.
     */
    fun scrollAndConsume(
        scope: ScrollScope,
        recursiveDelta: Long,
        recursiveScrollPriority: Int
    ): Long {
        val parentNode = bringIntoViewSpec.node as NestedConnectionNode?
        val parentConnection = parentNode?.parentNode()
        // With no parent connection, nothing is pre-consumed and the whole delta is available
        // here.
        val preConsumed = parentConnection?.preScroll(recursiveScrollPriority, recursiveDelta) ?: 0L

        val available = OffsetMath.minus(recursiveDelta, preConsumed)
        val axisDelta = if (orientation == Orientation.Horizontal) {
            OffsetMath.copyWithMask(available, 0.0f, 1)
        } else {
            OffsetMath.copyWithMask(available, 0.0f, 2)
        }
        val ownScrollConsumed = applySignToOffset(
            toOffset(scope.scrollBy(toComponent(applySignToOffset(axisDelta))))
        )
        // Scroll-changed listeners are notified only while the dispatcher node is attached, since
        // the owner view is required to reach the observer.
        if (nestedScrollDispatcher.isAttached) {
            val observer = (NodeOwners.requireOwner(nestedScrollDispatcher) as OwnerView).viewTreeObserver
            invokeOnScrollChangeListeners(observer)
        }

        val unconsumed = OffsetMath.minus(available, ownScrollConsumed)
        val postNode = bringIntoViewSpec.node as NestedConnectionNode?
        val postConnection = postNode?.parentNode()
        val postConsumed = postConnection?.postScroll(recursiveScrollPriority, ownScrollConsumed, unconsumed) ?: 0L
        return OffsetMath.plus(OffsetMath.plus(preConsumed, ownScrollConsumed), postConsumed)
    }

    /**
     * The reflected method is looked up once and cached on OwnerView. Any failure, including a
     * missing method, leaves listeners un-notified and does not interrupt scrolling.
     */
    private fun invokeOnScrollChangeListeners(arg: ViewTreeObserver) {
        try {
            var method = OwnerView.dispatchScrollMethod
            if (method == null) {
                method = arg.javaClass.getDeclaredMethod("dispatchOnScrollChanged")
                method!!.setAccessible(true)
                OwnerView.dispatchScrollMethod = method
            }
            method!!.invoke(arg)
        } catch (ignore: Exception) {
            // Dispatching is best-effort; failures are ignored.
        }
    }

    // Returns the delta along the orientation's axis when the gesture leans toward that axis, else 0.
    fun dominantAxisComponent(delta: Long): Float {
        // The low 32 bits hold y and the high 32 bits hold x.
        val yBits = (0xffffffffL and delta).toInt()
        val absY = abs(Float.fromBits(yBits))
        val xBits = (delta shr 32).toInt()
        val angle = atan2(absY, abs(Float.fromBits(xBits))).toDouble()
        val current = orientation
        // 45 degrees in radians
        if (angle >= 0.7853981633974483) {
            if (current == Orientation.Vertical) {
                return Float.fromBits(yBits)
            }
            return 0.0f
        }
        if (current == Orientation.Horizontal) {
            return Float.fromBits(xBits)
        }
        return 0.0f
    }
}
