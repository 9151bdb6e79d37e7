package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** Compose's ScopeUpdateScope: d is the block that runs the function again. */
class ScopeUpdateHolder(scope: ScopeUpdateScope) {
    @JvmField var d: Any? = null

    init {
        @Suppress("UNCHECKED_CAST")
        scope.updateScope { composer, changed -> (d as (Any?, Any?) -> Any?).invoke(ComposerAdapter(composer), changed) }
    }
}

/**
 * Compose's ComposableLambda, over a block that takes the composer as a ComposerBase:
 * a Function2 (composer, changed) or a Function3 (scope, composer, changed). A remembered one (RememberedComposableLambda.D0) recomposes
 * where it ran whenever its block is replaced, as Compose's own does.
 */
@OptIn(ComposeCompilerApi::class)
class ComposableLambdaBridge(@JvmField val lambda: ComposableLambda) : ComposableBlock {
    constructor(block: Any, tracked: Boolean, key: Int) : this(composableLambdaInstance(key, tracked, bridge(block)))

    fun x(scope: Any?, composer: Any?, changed: Any?): Any? = lambda.invoke(scope, (composer as ComposerAdapter).composer, changed as Int)

    override fun invoke(composer: Composer, changed: Int) {
        lambda.invoke(composer, changed)
    }

    companion object {
        /** block (a Function2 or a Function3) with Compose's composer handed to it as a ComposerBase. */
        @JvmStatic fun bridge(block: Any): Any = if (block is Function3<*, *, *, *>) Block3(block) else Block2(block)
    }

    private class Block2(private val block: Any) : (Composer, Int) -> Any? {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(composer: Composer, changed: Int) = (block as (Any?, Any?) -> Any?).invoke(ComposerAdapter(composer), changed)
    }

    private class Block3(private val block: Any) : (Any?, Composer, Int) -> Any? {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(scope: Any?, composer: Composer, changed: Int) =
            (block as (Any?, Any?, Any?) -> Any?).invoke(scope, ComposerAdapter(composer), changed)
    }
}

/** rememberComposableLambda: one lambda per call site, its block the latest. */
@OptIn(ComposeCompilerApi::class)
object RememberedComposableLambda {
    @JvmStatic fun D0(key: Int, block: Any, composer: ComposerBase) = ComposableLambdaBridge(composer.composable { rememberComposableLambda(key, true, ComposableLambdaBridge.bridge(block)) })
}

/** The composer's current CompositionLocalMap. */
open class CompositionLocalsHolder(@JvmField val map: CompositionLocalMap)

/** A row's MeasurePolicy. */
open class RowMeasurePolicyHolder(@JvmField val policy: MeasurePolicy)

/** A column's MeasurePolicy. */
class ColumnMeasurePolicyHolder(@JvmField val policy: MeasurePolicy)

/** Alignment.Vertical. */
class sy(@JvmField val alignment: Alignment.Vertical)

/** Compose's alignments: t Top, u CenterVertically, w Start. */
object ComposeAlignments {
    @JvmField val t = sy(Alignment.Top)
    @JvmField val u = sy(Alignment.CenterVertically)
    @JvmField val w: Alignment.Horizontal = Alignment.Start
}

/** Compose's arrangements: c Top, f Start. */
object bp {
    @JvmField val c: Arrangement.Vertical = Arrangement.Top
    @JvmField val f: Arrangement.Horizontal = Arrangement.Start
}

/** Arrangement.spacedBy(space); alignment places the items from the start. */
class zo(space: Float, rtlMirror: Boolean, alignment: FailuresAndStartOffset) : Arrangement.HorizontalOrVertical by Arrangement.spacedBy(space.dp)

/** Compose's size modifiers: b fillMaxWidth, c height, f size, k widthIn(min). */
object SizeModifiers {
    @JvmStatic fun b(modifier: Modifier, fraction: Float) = modifier.fillMaxWidth(fraction)
    @JvmStatic fun c(modifier: Modifier, height: Float) = modifier.height(height.dp)
    @JvmStatic fun f(modifier: Modifier, size: Float) = modifier.size(size.dp)
    @JvmStatic fun k(modifier: Modifier, min: Float, max: Float, mask: Int) = modifier.widthIn(min = min.dp)
}

/** Rounded shapes: a(radius) rounded corners, a the circle. */
object RoundShapes {
    @JvmField val a: Shape = CircleShape
    @JvmStatic fun a(radius: Float): Shape = RoundedCornerShape(radius.dp)
}

/** Compose's background modifier (j), and a completed state's value (S). */
object BackgroundAndStateValue {
    /** A completed state's value (already unboxed here). */
    @JvmStatic fun S(state: Any?) = state

    @JvmStatic fun j(modifier: Modifier, color: Long, shape: Shape) = modifier.background(Color(color.toULong()), shape)
}

/** Compose's BorderStroke. */
class BorderStrokeHolder(@JvmField val stroke: BorderStroke)

/** BorderStroke(width, color). */
object BorderStrokes {
    @JvmStatic fun b(width: Float, color: Long) = BorderStrokeHolder(BorderStroke(width.dp, Color(color.toULong())))
}

/** Compose's Spacer. */
object ComposeSpacer {
    @JvmStatic fun b(composer: ComposerBase, modifier: Modifier) = composer.composable { Spacer(modifier) }
}

/** painterResource. */
object PainterResources {
    @JvmStatic fun r(id: Int, composer: ComposerBase): Painter = composer.composable { painterResource(id) }
}

/** Material's Surface (a) and clickable Surface (b). */
object MaterialSurface {
    @JvmStatic fun a(modifier: Modifier?, shape: Shape, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
                     border: BorderStrokeHolder?, content: ComposableLambdaBridge, composer: ComposerBase, changed: Int, mask: Int) = composer.composable {
        Surface(modifier ?: Modifier, shape, Color(color.toULong()), border = border?.stroke, content = { content(currentComposer, 0) })
    }

    @JvmStatic fun b(onClick: NoArgFunction, modifier: Modifier?, enabled: Boolean, shape: Shape, color: Long, contentColor: Long,
                     tonalElevation: Float, border: BorderStrokeHolder?, interactionSource: Any?, content: ComposableLambdaBridge, composer: ComposerBase, changed: Int,
                     mask: Int) = composer.composable {
        Surface({ onClick.a() }, modifier ?: Modifier, enabled, shape, Color(color.toULong()), Color(contentColor.toULong()),
            border = border?.stroke, content = { content(currentComposer, 0) })
    }
}

/** An icon (vector image) with its description, as a surface's content: StepIcon's (kind 0) and ToggleIconButton's (kind 1). */
class SurfaceIconContent(@JvmField val icon: VectorImage, @JvmField val contentDescription: String, @JvmField val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any =
        (composer as ComposerBase).composable { Icon(icon.image, contentDescription, Modifier.padding(6.dp)) }
}

/**
 * ReaderHelpItem's icon (the one-argument form, a surface's content) and the block that runs ReaderHelpItem again
 * (with changed).
 */
class HelpItemIconBlock private constructor(@JvmField val item: HelpItem, @JvmField val changed: Int, private val content: Boolean) :
    (Any?, Any?) -> Any? {
    constructor(item: HelpItem) : this(item, 0, true)
    constructor(item: HelpItem, changed: Int) : this(item, changed, false)

    override fun invoke(composer: Any?, changed: Any?): Any {
        if (content) (composer as ComposerBase).composable { Icon(item.painter!!, null, Modifier.padding(10.dp)) }
        else ComposeHelpers.ReaderHelpItem(item, composer as ComposerBase, this.changed or 1)
        return Unit
    }
}

/** A choice setting's options as radio rows: the picked one is value, or defaultValue when unset. */
class RadioOptionsContent(@JvmField val value: Any?, @JvmField val defaultValue: Any?, @JvmField val options: List<*>,
                          @JvmField val enabled: Boolean, @JvmField val optionLabel: (Any?) -> Any?,
                          @JvmField val optionSubtitle: ((Any?) -> Any?)?, @JvmField val onOptionSelected: (Any?) -> Any?,
                          @JvmField val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any = (composer as ComposerBase).composable {
        for (option in options) {
            Row(Modifier.fillMaxWidth().clickable(enabled) { onOptionSelected.invoke(option) }, verticalAlignment = Alignment.CenterVertically) {
                RadioButton(option == (value ?: defaultValue), { onOptionSelected.invoke(option) }, enabled = enabled)
                Column {
                    Text(optionLabel.invoke(option) as String)
                    optionSubtitle?.let { Text(it.invoke(option) as String) }
                }
            }
        }
    }
}

/**
 * The background colour row's content: a swatch of the current colour that opens (expanded) the swatches to pick
 * from; picking one hands its colour to onColorSelected and closes them.
 */
class ColorSwatchesContent(@JvmField val color: Int, @JvmField val enabled: Boolean, @JvmField val expanded: ComposeMutableState,
                           @JvmField val isDefault: Boolean, @JvmField val onColorSelected: (Any?) -> Any?) :
    (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any = (composer as ComposerBase).composable {
        @androidx.compose.runtime.Composable fun swatch(argb: Int, description: String, palette: Boolean, onClick: () -> Unit) =
            Surface(onClick, Modifier.size(36.dp), enabled, CircleShape, Color(argb), border = BorderStroke(1.dp, Color.Gray)) {
                Text(description, Modifier.padding(2.dp), Color.Transparent)
                if (palette) PaletteIconLambda(Color(argb).value.toLong(), enabled).call(null, ComposerAdapter(currentComposer), 0)
            }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            swatch(color, if (isDefault) "Default" else "Current", true) { expanded.value = expanded.value != true }
            if (expanded.value == true) for (argb in SWATCHES) swatch(argb, "#%06X".format(argb and 0xffffff), false) {
                onColorSelected.invoke(SettingColor(argb))
                expanded.value = false
            }
        }
    }

    companion object {
        /** White, sepia, grey and night. */
        val SWATCHES = intArrayOf(0xffffffff.toInt(), 0xfffaf4e8.toInt(), 0xffd6d6d6.toInt(), 0xff121212.toInt())
    }
}
