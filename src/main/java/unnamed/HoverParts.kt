package unnamed

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.IntSize
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Compose's hover interactions, interaction source and pointer pass under the names SessionRecorder uses. */
typealias InteractionSink = MutableInteractionSource
typealias StartEvent = HoverInteraction.Enter
typealias EndEvent = HoverInteraction.Exit
typealias PointerPass = PointerEventPass

/** A pointer event as SessionRecorder reads it: its type's number (Compose's: 1 press, 2 release, 3 move, 4 enter, 5 exit, 6 scroll). */
class PointerEventData(val event: PointerEvent) {
    val type: Int = when (event.type) {
        PointerEventType.Press -> 1
        PointerEventType.Release -> 2
        PointerEventType.Move -> 3
        PointerEventType.Enter -> 4
        PointerEventType.Exit -> 5
        PointerEventType.Scroll -> 6
        else -> 0
    }
}

/** Compose's PointerInputModifierNode as SessionRecorder writes it: bounds packed, onStop when the input is cancelled. */
interface PointerInputNode : PointerInputModifierNode {
    fun onPointerEvent(event: PointerEventData, pass: PointerPass, bounds: Long)

    fun onStop()

    override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) =
        onPointerEvent(PointerEventData(pointerEvent), pass, bounds.packedValue)

    override fun onCancelPointerInput() = onStop()
}

/** Kotlin's launch with its defaults (null context or start: the default one). */
object JustifyCache {
    @JvmStatic fun startJob(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    /** The reader settings' Justify text-alignment icon, built on first use (SwitchedLambda kind 16). */
    @JvmField var imageVector: ImageVector? = null

    @JvmStatic fun render(modifier: Modifier, shape: androidx.compose.ui.graphics.Shape, colors: ControlColors, border: Any?, content: ComposableBlock,
                          composer: UiComposer, changed: Int, mask: Int) = card(modifier, shape, colors, border, content, composer, changed, mask)
}

/** A SessionRecorder's hover step: mode 0 emits the start (enter), 1 the end (exit). */
class RecorderTask(private val recorder: SessionRecorder, completion: Any?, private val mode: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = if (mode == 0) recorder.ensureBuffer() else recorder.flushBuffer()
}

/** The hoverable element (Compose's HoverableElement): a SessionRecorder that emits hover interactions to source. */
private class HoverableElement(private val source: InteractionSink) : ModifierNodeElement<SessionRecorder>() {
    override fun create() = SessionRecorder().also { it.source = source }

    override fun update(node: SessionRecorder) {
        if (node.source != source) node.releaseBuffer()
        node.source = source
    }

    override fun equals(other: Any?) = other is HoverableElement && other.source == source

    override fun hashCode() = source.hashCode()
}

/** Emits hover enter and exit interactions to source while a mouse hovers over the layout. */
fun Modifier.hoverable(source: InteractionSink): Modifier = this then HoverableElement(source)
