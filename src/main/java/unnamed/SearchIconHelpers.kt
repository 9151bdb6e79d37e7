package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search

/** Compose's TextRange packing and the Outlined.Search icon in the form the app's code calls. */
object SearchIconHelpers {
    /** A range packed into one long, start in the high 32 bits and end in the low 32. */
    @JvmStatic fun c(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)

    @JvmStatic fun j() = VectorImage(Icons.Outlined.Search)
}
