package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search

/** Compose's TextRange packing and the Outlined.Search icon under the name the decompiled files use. */
object d94 {
    /** A range packed into one long, start in the high 32 bits and end in the low 32. */
    @JvmStatic fun c(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)

    @JvmStatic fun j() = vn2(Icons.Outlined.Search)
}
