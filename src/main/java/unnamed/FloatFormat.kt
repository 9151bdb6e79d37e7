package unnamed

import androidx.compose.ui.unit.Dp

/** Dp's text and equality in the form its callers use (DpSize, ShadowGraphicsLayerElement). */
object FloatFormat {
    @JvmStatic fun areEqual(a: Float, b: Float) = Dp(a) == Dp(b)

    @JvmStatic fun format(value: Float) = Dp(value).toString()
}
