package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/** Compose's padding modifier in the form the app's code calls; M caches the Outlined.Bookmark icon. */
object PaddingModifiers {
    @JvmField var M: VectorImage? = null

    @JvmStatic fun W(modifier: a34, padding: PaddingValuesAdapter): a34 = a34(modifier.padding(padding))
    @JvmStatic fun X(modifier: a34, all: Float): a34 = a34(modifier.padding(all.dp))
    @JvmStatic fun Z(modifier: a34, horizontal: Float, vertical: Float, mask: Int): a34 = a34(modifier.padding(horizontal.dp, vertical.dp))
    @JvmStatic fun b0(modifier: a34, start: Float, top: Float, end: Float, bottom: Float, mask: Int): a34 =
        a34(modifier.padding(start.dp, top.dp, end.dp, bottom.dp))
}
