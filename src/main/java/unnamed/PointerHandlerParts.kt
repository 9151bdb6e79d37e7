@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

/** Compose's Density under the letters that DelegatingDensity overrides: a() is density, V() fontScale, the rest its conversions on packed values. */
interface DensityLetters {
    fun a(): Float
    fun V(): Float
    private val of get() = Density(a(), V())
    fun J(value: Float): Long = with(of) { Dp(value).toSp().packedValue }
    fun O(value: Int): Float = with(of) { value.toDp().value }
    fun R(value: Float): Float = with(of) { value.toDp().value }
    fun d0(value: Float): Float = with(of) { Dp(value).toPx() }
    fun h0(value: Long): Int = with(of) { TextUnit(value).roundToPx() }
    fun n(value: Float): Long = with(of) { value.toSp().packedValue }
    fun o(value: Long): Long = with(of) { Size(value).toDpSize().packedValue }
    fun o0(value: Float): Int = with(of) { Dp(value).roundToPx() }
    fun s0(value: Long): Long = with(of) { androidx.compose.ui.unit.DpSize(value).toSize().packedValue }
    fun v0(value: Long): Float = with(of) { TextUnit(value).toPx() }
    fun w(value: Long): Float = with(of) { TextUnit(value).toDp().value }
}

/** The pointer-input node whose handler DelegatingDensity is: its density, scope, last size (IntSize packed), minimum touch target, and handlers under a lock. */
class LayoutOwner(
    private val of: Density,
    private val scope: CoroutineScope,
    @JvmField var lastSize: Long,
    @JvmField val currentSize: CurrentSize,
) : DensityLetters {
    @JvmField val lock = Any()
    @JvmField val pending = mutableListOf<Any?>()

    override fun a() = of.density
    override fun V() = of.fontScale
    fun scopeContext() = scope
}

/** The view configuration's minimum touch target size. */
class CurrentSize(private val minimumTouchTarget: androidx.compose.ui.unit.DpSize) {
    fun packedSize(): Long = minimumTouchTarget.packedValue
}

/** What cancels the timeout job when the block ends first. */
object TimeoutCancellation {
    @JvmField val instance = CancellationException("block ended before the timeout")
}

/** After timeMillis, fails the pending await of density with the timeout. */
suspend fun timeoutBlock(timeMillis: Long, density: DelegatingDensity) {
    delay(timeMillis)
    density.pendingContinuation?.resumeWith(Result.failure(PointerEventTimeoutCancellationException(timeMillis)))
}

/** A suspend block in continuation-passing form: G(receiver, continuation). */
interface ContinuationBlock {
    fun G(receiver: Any?, continuation: Any?): Any?
}

suspend fun ContinuationBlock.G(receiver: Any?): Any? = suspendCoroutineUninterceptedOrReturn { G(receiver, it) }

/** The press gesture scope: f() waits for the release and says whether it came. */

suspend fun PressGestureScope.f(): Boolean = tryAwaitRelease()

/** A text field's press state as ScopedActionRunner keeps it: the press position while pressed, null after. */
fun ComposeMutableState.onPress(position: Long) {
    value = Offset(position)
}

fun ComposeMutableState.onRelease(released: Any?) {
    value = null
}
