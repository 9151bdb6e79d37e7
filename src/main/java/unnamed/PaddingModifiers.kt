/*
 * Applies Compose padding to a modifier from plain floats, each read as dp.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Compose's padding modifier in the form the app's code calls; M caches the Outlined.Bookmark icon. */
object PaddingModifiers {
    @JvmField var M: VectorImage? = null

    @JvmStatic fun W(modifier: Modifier, padding: PaddingValuesAdapter): Modifier = modifier.padding(padding)
    @JvmStatic fun X(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
    /**
     * Horizontal pads both start and end, vertical both top and bottom: 8 and 4 give 8dp at each
     * side and 4dp above and below.
     */
    @JvmStatic fun Z(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier = modifier.padding(horizontal.dp, vertical.dp)
    @JvmStatic fun b0(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)
}
