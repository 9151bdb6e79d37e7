package unnamed

import androidx.compose.foundation.layout.padding

/** Compose's padding modifier under the name the decompiled files use; M caches the Outlined.Bookmark icon. */
object ln0 {
    @JvmField var M: vn2? = null

    @JvmStatic fun W(modifier: a34, padding: yl4): a34 = a34(modifier.padding(padding))
}
