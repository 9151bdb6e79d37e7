package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.StateFlow
import org.lanvevel.marxist.android.R

// The read-aloud control bar (PlaybackControls.java) in real Compose: what its compiled code calls, and the Kotlin
// composable that ReaderFragment's overlay calls it through.

/** The control bar over the reader's read-aloud session: onPreferences opens the TTS preferences. */
@Composable
fun PlaybackControls(tts: SessionManager, onPreferences: () -> Unit, modifier: Modifier) =
    PlaybackControls.PlaybackControls(tts, object : Callback {
        override fun get() = onPreferences()
    }, modifier, ComposerAdapter(currentComposer), 0)

/** A control's action (Kotlin's Function0). */
interface Callback : Supplier

object RoundedShapes {
    @JvmStatic fun of(radius: Float): Shape = RoundedCornerShape(radius.dp)
}

/** Compose's ScopeUpdateScope as the control bar sets it: updateBlock runs the function again. */
class RestartScope(scope: ScopeUpdateHolder) {
    @JvmField var updateBlock: Any? = null

    init {
        @Suppress("UNCHECKED_CAST")
        scope.d = { composer: Any?, changed: Any? -> (updateBlock as (Any?, Any?) -> Any?).invoke(composer, changed) }
    }
}

/** The composer's empty slot (ComposerSlots.EMPTY) under the name the control bar uses. */
object CompositionSlots {
    @JvmField val EMPTY: EmptyToken = EmptySlotMarker.a
}

/** A compiled composable lambda (ComposableLambdaBridge) as the control bar hands it on. */
interface ComposableBlock : (Composer, Int) -> Unit

/** The theme's colours that the bar reads: a container (primaryDark) and the content on it. */
class ColorPalette(scheme: ColorScheme) {
    @JvmField val primaryDark = scheme.secondaryContainer.value.toLong()
    @JvmField val contentColor = scheme.onSecondaryContainer.value.toLong()
}

object ThemeLocals {
    @JvmField val PALETTE = staticCompositionLocalOf { ColorPalette(lightColorScheme()) }
}

object ColorValues {
    /** The container of a disabled bar: light grey. */
    @JvmField val SELECTED = 0xFFE0E0E0L shl 32

    @JvmStatic fun withAlpha(alpha: Float, color: Long) = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}

/** Material's CardColors: container, content, and both when disabled. */
class ControlColors(@JvmField val colors: CardColors) {
    fun copy(container: Long, content: Long, disabledContainer: Long, disabledContent: Long) =
        ControlColors(colors.copy(Color(container.toULong()), Color(content.toULong()), Color(disabledContainer.toULong()), Color(disabledContent.toULong())))
}

/** CardDefaults.cardColors over the palette (CenterCache.defaults). */
fun cardColorsOf(palette: ColorPalette) = Color(palette.primaryDark.toULong()).let { container ->
    Color(palette.contentColor.toULong()).let { content -> ControlColors(CardColors(container, content, container, content)) }
}

/** Material's Card with the content drawn inside, border none: null (JustifyCache.render). */
fun card(modifier: Modifier, shape: Shape, colors: ControlColors, border: Any?, content: ComposableBlock, composer: UiComposer, changed: Int, mask: Int) =
    composer.composable { Card(modifier, shape, colors.colors) { (content as ComposableLambdaBridge).x(this, ComposerAdapter(currentComposer), 0) } }

object PlaceholderContent {
    /** What shows while a session opens: a progress bar. */
    @JvmField val DEFAULT: ComposableBlock = ComposableLambdaBridge({ _: Any?, composer: Any?, _: Any? -> (composer as ComposerBase).composable { LinearProgressIndicator() } }, false, 0)
}

/** Collects a flow as Compose state, collectAsState (Property.observe). */
fun observe(flow: StateFlow<Any?>, composer: UiComposer): ObservableValue = composer.composable {
    object : ObservableValue, androidx.compose.runtime.State<Any?> by flow.collectAsState() {}
}

/** A bound reference to one of SessionManager's controls: kind 19 stop, 20 previous, 21 next. */
class BoundFunctionReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Callback {
    override fun get(): Any {
        val manager = boundReceiver as SessionManager
        when (kind) {
            19 -> manager.stop()
            20 -> manager.previous()
            else -> manager.next()
        }
        return Unit
    }

    override fun invoke() = get()
}

/** PlaybackControls run again with its arguments (kind 22). */
class RestartLambda(private val tts: SessionManager, private val onPreferences: Callback, private val modifier: Modifier, private val changed: Int, kind: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, flags: Any?): Any =
        PlaybackControls.PlaybackControls(tts, onPreferences, modifier, composer as UiComposer, changed or 1)
}

/** PlaybackButtons run again with its arguments. */
class ButtonsRestartLambda(private val connected: Boolean, private val onConnect: Callback, private val onStop: Callback, private val onPrevious: Callback,
                           private val onNext: Callback, private val onCollapse: Callback, private val modifier: Modifier, private val changed: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, flags: Any?): Any =
        PlaybackControls.PlaybackButtons(connected, onConnect, onStop, onPrevious, onNext, onCollapse, modifier, composer as UiComposer, changed or 1)
}

/** The bar's buttons: previous, play or pause (pause while connected, i.e. playing), stop, next and preferences. */
class ButtonsContent(private val onPrevious: Callback, private val onConnect: Callback, private val onStop: Callback, private val onNext: Callback,
                     private val onCollapse: Callback, private val connected: Boolean) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any = (composer as ComposerBase).composable {
        Row {
            Control(onPrevious, R.string.tts_previous, Icons.Filled.KeyboardArrowLeft)
            if (connected) Control(onConnect, R.string.tts_pause, null) else Control(onConnect, R.string.tts_play, Icons.Filled.PlayArrow)
            Control(onStop, R.string.tts_stop, Icons.Filled.Close)
            Control(onNext, R.string.tts_next, Icons.Filled.KeyboardArrowRight)
            Control(onCollapse, R.string.tts_settings, Icons.Filled.Settings)
        }
    }

    /** An icon button; without a vector, the pause drawable. */
    @Composable
    private fun Control(action: Callback, label: Int, icon: ImageVector?) = IconButton({ action.get() }) {
        if (icon != null) Icon(icon, stringResource(label)) else Icon(painterResource(R.drawable.ic_pause), stringResource(label))
    }
}
