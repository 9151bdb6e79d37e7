package unnamed

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScrollModifierNode
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.requireView
import androidx.compose.ui.unit.Velocity
import java.lang.reflect.Method
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/** Compose's scrolling types in the form the app's code calls. */
typealias Orientation = androidx.compose.foundation.gestures.Orientation
typealias Axis = Orientation
typealias ScrollScope = androidx.compose.foundation.gestures.ScrollScope
typealias MutationPriority = MutatePriority
typealias FlingStrategy = FlingBehavior
typealias SourceState = ScrollableState
typealias ScrollableNode = ReaderNode

/** A Compose Velocity packed as an Offset is (x in the high 32 bits, y in the low); a is packed. */
class PackedVelocity(val packed: Long) {
    val a: Long get() = packed

    fun toVelocity() = Velocity(OffsetMath.x(packed), OffsetMath.y(packed))

    companion object {
        @JvmStatic fun of(velocity: Velocity) = PackedVelocity(OffsetMath.pack(velocity.x, velocity.y))

        @JvmStatic fun subtract(a: Long, b: Long) = OffsetMath.minus(a, b)

        @JvmStatic fun d(a: Long, b: Long) = subtract(a, b)

        /** Velocity's copy(x, y) with its default mask: bit 1 keeps x, bit 2 keeps y. */
        @JvmStatic fun copyWithMask(velocity: Long, x: Float, y: Float, mask: Int) = OffsetMath.pack(
            if (mask and 1 != 0) OffsetMath.x(velocity) else x, if (mask and 2 != 0) OffsetMath.y(velocity) else y,
        )
    }
}

typealias FlingVelocity = PackedVelocity

/** Compose's Offset arithmetic on packed offsets. */
object OffsetMath {
    fun x(packed: Long) = Float.fromBits((packed shr 32).toInt())

    fun y(packed: Long) = Float.fromBits(packed.toInt())

    fun pack(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

    @JvmStatic fun times(factor: Float, offset: Long) = pack(x(offset) * factor, y(offset) * factor)

    @JvmStatic fun minus(a: Long, b: Long) = pack(x(a) - x(b), y(a) - y(b))

    @JvmStatic fun plus(a: Long, b: Long) = pack(x(a) + x(b), y(a) + y(b))

    /** Offset's copy with its default mask and one value: mask 1 keeps x and sets y, mask 2 keeps y and sets x. */
    @JvmStatic fun copyWithMask(offset: Long, value: Float, mask: Int) =
        if (mask and 1 != 0) pack(x(offset), value) else pack(value, y(offset))
}

/** The scrollable state a ScrollController scrolls (Compose's ScrollableState). */
class ScrollableTarget(val state: ScrollableState) {
    suspend fun scroll(priority: MutationPriority, block: suspend ScrollScope.() -> Unit) = state.scroll(priority, block)

    fun canScrollForward() = state.canScrollForward

    fun canScrollBackward() = state.canScrollBackward

    fun isScrollInProgress() = state.isScrollInProgress

    fun dispatchScroll(delta: Float) = state.dispatchRawDelta(delta)
}

/** Compose's OverscrollEffect over packed velocities: it wraps a fling step. */
class OverscrollHandler(val effect: OverscrollEffect) {
    suspend fun applyToFling(velocity: Long, fling: DeltaAnimator) =
        effect.applyToFling(PackedVelocity(velocity).toVelocity()) { fling.animate(PackedVelocity.of(it).packed).toVelocity() }

    fun isActive() = effect.isInProgress
}

/** Compose's NestedScrollSource from the number the callers pass: 1 a user's input, else a side effect. */
private fun source(value: Int) = if (value == 1) NestedScrollSource.UserInput else NestedScrollSource.SideEffect

/** Compose's NestedScrollDispatcher in the form the app's code calls; node leads to its parent's connection. */
class NodeDispatcher(val dispatcher: NestedScrollDispatcher = NestedScrollDispatcher()) {
    val node: NestedConnectionNode get() = NestedConnectionNode(dispatcher)

    suspend fun dispatchPreFling(available: Long) = PackedVelocity.of(dispatcher.dispatchPreFling(PackedVelocity(available).toVelocity()))

    suspend fun dispatchPostFling(consumed: Long, available: Long) = PackedVelocity.of(
        dispatcher.dispatchPostFling(PackedVelocity(consumed).toVelocity(), PackedVelocity(available).toVelocity()),
    )
}

/** The nested-scroll parent of a dispatcher's node (none gives what a missing parent would: nothing consumed). */
class NestedConnectionNode(private val dispatcher: NestedScrollDispatcher) {
    fun parentNode() = this

    fun preScroll(source: Int, available: Long) = dispatcher.dispatchPreScroll(Offset(available), source(source)).packedValue

    fun postScroll(source: Int, consumed: Long, available: Long) =
        dispatcher.dispatchPostScroll(Offset(consumed), Offset(available), source(source)).packedValue
}

/** The owner (AndroidComposeView) of a node; the reflective dispatchOnScrollChanged is found once and kept. */
class OwnerView(private val view: View) {
    val viewTreeObserver: ViewTreeObserver get() = view.viewTreeObserver

    companion object {
        @JvmStatic var dispatchScrollMethod: Method? = null
    }
}

object NodeOwners {
    @JvmStatic fun requireOwner(node: DelegatableNode): Any = OwnerView(node.requireView())
}

/** What a ScrollController was configured with beyond its parts; nothing reads it. */
class ScrollConfig

/** The scroll scope in place before a scroll starts (Compose's NoOpScrollScope): it consumes everything. */
object ScrollScopes {
    @JvmField val EMPTY: ScrollScope = object : ScrollScope {
        override fun scrollBy(pixels: Float) = pixels
    }
}

/** The nested scroll scope of a ScrollController: a scroll by an offset goes through its nested pre, own and post scroll. */
class NestedScrollScopeImpl(private val controller: ScrollController) {
    fun scrollBy(offset: Long, source: Int) = controller.scrollAndConsume(controller.dragEvent, offset, source)
}

/** ScrollController's kind of TaggedCallback (11, its overscroll's scroll step); nothing calls it, so the owner stays out. */
fun TaggedCallback(tag: Int, owner: ScrollController) = TaggedCallback(tag)

/** Kotlin's Ref.LongRef in the form the app's code calls. */
class LongHolder {
    var value = 0L
}

/** The block a ScrollController scrolls in: it keeps the state's scope (dragEvent) and runs block in its nested scope. */
fun ScopedScrollBlock(controller: ScrollController, block: suspend (Any?) -> Unit, completion: Any?, kind: Int): suspend ScrollScope.() -> Unit = {
    controller.dragEvent = this
    block(controller.nestedScope)
}

/** The fling animation of a ScrollController: the fling strategy scrolls through the nested scope; remaining gets the velocity left. */
fun DragScrollBlock(controller: ScrollController, remaining: LongHolder, velocity: Long, completion: Any?): suspend (Any?) -> Unit = { scope ->
    val nested = scope as NestedScrollScopeImpl
    val reversed = object : ScrollScope {
        override fun scrollBy(pixels: Float) = with(controller) {
            applySignToComponent(toComponent(nested.scrollBy(applySignToOffset(toOffset(pixels)), 2)))
        }
    }
    val left = with(controller.mouseWheelScrollNode) { reversed.performFling(controller.applySignToComponent(controller.toComponent(velocity))) }
    remaining.value = controller.toOffset(controller.applySignToComponent(left))
}

/** The fling of a scrollable when none is given: an exponential decay that stops where the content stops scrolling. */
class DefaultFling : FlingBehavior {
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        var velocity = initialVelocity
        var last = 0f
        AnimationState(0f, initialVelocity).animateDecay(exponentialDecay()) {
            val consumed = scrollBy(value - last)
            if (abs(value - last - consumed) > 0.5f) cancelAnimation()
            last = value
            velocity = this.velocity
        }
        return velocity
    }
}

/** Runs stopScroll of a scrollable state at a priority, for a coroutine frame that passes its continuation. */
class PriorityRunner(private val state: ScrollableState) {
    fun runWithPriority(priority: MutationPriority, completion: CoroutineContinuation): Any? =
        suspend { state.stopScroll(priority) }.startCoroutineUninterceptedOrReturn(completion)
}

/**
 * The scrollable node (Compose's ScrollableNode is internal): a drag along the orientation scrolls state through a
 * ScrollController, lifting the finger flings it; its nested-scroll connection is FlingPostScrollConnection.
 */
class ReaderNode(
    overscroll: OverscrollEffect?, fling: FlingBehavior?, interactionSource: MutableInteractionSource?, bringIntoView: Any?,
    orientation: Axis, state: SourceState, enabled: Boolean, reverse: Boolean,
) : ModifierNode() {
    private val dispatcher = NestedScrollDispatcher()
    val controller = ScrollController(
        ScrollableTarget(state), overscroll?.let(::OverscrollHandler), fling ?: DefaultFling(), orientation, reverse,
        NodeDispatcher(dispatcher), this, ScrollConfig(),
    )
    private val connection = FlingPostScrollConnection(controller, enabled)

    init {
        delegate(nestedScrollModifierNode(connection, dispatcher))
        delegate(SuspendingPointerInputModifierNode {
            val tracker = VelocityTracker()
            var deltas = Channel<Long>(Channel.UNLIMITED)
            var scroll: Job? = null
            fun end(fling: Boolean) {
                deltas.close()
                val velocity = tracker.calculateVelocity()
                val job = scroll
                if (fling) coroutineScope.launch { job?.join(); controller.performFling(PackedVelocity.of(velocity).packed, false) }
            }
            detectDragGestures(
                onDragStart = {
                    tracker.resetTracking()
                    deltas = Channel(Channel.UNLIMITED)
                    val pending = deltas
                    scroll = coroutineScope.launch {
                        controller.runAnimation(MutationPriority.UserInput) { scope ->
                            for (delta in pending) (scope as NestedScrollScopeImpl).scrollBy(delta, 1)
                        }
                    }
                },
                onDragEnd = { end(true) },
                onDragCancel = { end(false) },
            ) { change, amount ->
                tracker.addPosition(change.uptimeMillis, change.position)
                if (connection.enabled) {
                    val along = controller.dominantAxisComponent(amount.packedValue)
                    if (along != 0f) deltas.trySend(controller.toOffset(along))
                }
            }
        })
    }

    fun reconfigure(
        overscroll: OverscrollEffect?, fling: FlingBehavior?, interactionSource: MutableInteractionSource?, bringIntoView: Any?,
        orientation: Axis, state: SourceState, enabled: Boolean, reverse: Boolean,
    ) {
        controller.scrollingLogic = ScrollableTarget(state)
        controller.mouseWheelScrollingLogic = overscroll?.let(::OverscrollHandler)
        controller.mouseWheelScrollNode = fling ?: DefaultFling()
        controller.orientation = orientation
        controller.reverseDirection = reverse
        connection.enabled = enabled
    }
}

/** Compose's NestedScrollConnection as FlingPostScrollConnection writes it: packed offsets and velocities, the source first. */
interface ScrollConnection : NestedScrollConnection {
    fun onPostScroll(source: Int, consumed: Long, available: Long): Long

    suspend fun onPostFling(consumed: Long, available: Long): FlingVelocity

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource) =
        Offset(onPostScroll(if (source == NestedScrollSource.UserInput) 1 else 2, consumed.packedValue, available.packedValue))

    override suspend fun onPostFling(consumed: Velocity, available: Velocity) =
        onPostFling(PackedVelocity.of(consumed).packed, PackedVelocity.of(available).packed).toVelocity()
}
