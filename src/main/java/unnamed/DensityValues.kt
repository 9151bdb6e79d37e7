package unnamed

import androidx.compose.foundation.magnifier
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/** Compose's Density. */
interface DensityValues : Density {
    fun a() = density
    fun d0(value: Float) = value.dp.toPx()
}

/** LocalDensity as the callers read it: its value as a DensityValues. */
object LocalComposeDensity {
    @JvmField val h = compositionLocalWithComputedDefaultOf<DensityValues> {
        object : DensityValues, Density by LocalDensity.currentValue {}
    }
}

/** Compose's IntSize: a packs width (high 32 bits) and height. */
class PackedIntSize(@JvmField val a: Long)

/** The centre of a text field's magnifier, from its manager and the magnifier's size in state (kind 24 of a merged lambda class). */
class MergedCaptureLambda(@JvmField val kind: Int, @JvmField val manager: FieldSelectionManager, @JvmField val state: ComposeMutableState) : NoArgFunction {
    override fun invoke(): Any = manager.magnifierCenter((state.value as PackedIntSize).a)
}

/** Stores the magnifier's size, turned to pixels by density, in state. */
class MagnifierSizeSetter(@JvmField val density: DensityValues, @JvmField val state: ComposeMutableState, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(size: Any?): Any {
        val dp = size as DpSize
        state.value = with(density) { PackedIntSize((dp.width.roundToPx().toLong() shl 32) or (dp.height.roundToPx().toLong() and 0xffffffffL)) }
        return Unit
    }
}

/** A magnifier's source centre and size callback (kind 6 of a merged lambda class). */
class kq(@JvmField val kind: Int, @JvmField val center: NoArgFunction, @JvmField val onSize: (Any?) -> Any?)

/** Compose's magnifier modifier. */
object MagnifierModifiers {
    /** materialize: the modifier with its composed parts resolved. */
    @JvmStatic fun x(composer: ComposerBase, modifier: Modifier): Modifier = (composer as ComposerAdapter).composer.materialize(modifier)

    @JvmStatic fun j(modifier: Modifier, spec: kq): Modifier =
        modifier.magnifier(sourceCenter = { spec.center.a() as Offset }, onSizeChanged = { spec.onSize.invoke(it) })
}

/** What DefaultBranchMarker.a holds: a value that ComposeLambda's default branch reads and leaves unused. */
class si

/** Holds a, read and left unused by ComposeLambda's default branch. */
object DefaultBranchMarker { @JvmField val a = si() }
