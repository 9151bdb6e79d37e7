@file:Suppress("INVISIBLE_REFERENCE")

package unnamed

import android.graphics.ColorFilter
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toAndroidBlendMode
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPorterDuffMode

/** The platform's blend-mode colour filter (API 29), as Compose's BlendModeColorFilterHelper builds it. */
object BlendModeHelper {
    @JvmStatic fun prepare() {}

    @JvmStatic fun createColorFilter(color: Int, mode: android.graphics.BlendMode): ColorFilter =
        android.graphics.BlendModeColorFilter(color, mode)
}

/** Compose's blend modes (packed ints) as the platform's modes. */
object BlendModeMapper {
    @JvmStatic fun toBlendMode(mode: Int) = BlendMode(mode).toAndroidBlendMode()

    @JvmStatic fun toPorterDuffMode(mode: Int) = BlendMode(mode).toPorterDuffMode()
}

object BlendModeNames {
    @JvmStatic fun nameOf(mode: Int) = BlendMode(mode).toString()
}

/** Compose's colours (packed longs): ARGB, equality and text. */
object ColorConversions {
    @JvmStatic fun toArgb(color: Long) = Color(color.toULong()).toArgb()
}

object LongValues {
    @JvmStatic fun equalsValue(a: Long, b: Long) = Color(a.toULong()) == Color(b.toULong())
}

object Color2 {
    @JvmStatic fun describe(color: Long) = Color(color.toULong()).toString()
}
