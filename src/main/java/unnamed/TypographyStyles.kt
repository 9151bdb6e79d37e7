package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.node.requireLayoutCoordinates

/** Material's Typography, its styles in declaration order: g titleLarge … o labelSmall. */
class TypographyStyles(typography: Typography) {
    @JvmField val g = typography.titleLarge
    @JvmField val i = typography.titleSmall
    @JvmField val k = typography.bodyMedium
    @JvmField val m = typography.labelLarge
    @JvmField val n = typography.labelMedium
    @JvmField val o = typography.labelSmall
}

/** The typography that the composables read (Material's own unless the app provides another). */
object LocalTypographyHolder {
    @JvmField val a = staticCompositionLocalOf { TypographyStyles(Typography()) }
}

/** Material's ColorScheme, its colours packed and in declaration order: a primary … A outline. */
class SchemeColors(scheme: ColorScheme) {
    @JvmField val a = scheme.primary.value.toLong()
    @JvmField val b = scheme.onPrimary.value.toLong()
    @JvmField val c = scheme.primaryContainer.value.toLong()
    @JvmField val d = scheme.onPrimaryContainer.value.toLong()
    @JvmField val p = scheme.surface.value.toLong()
    @JvmField val q = scheme.onSurface.value.toLong()
    @JvmField val r = scheme.surfaceVariant.value.toLong()
    @JvmField val s = scheme.onSurfaceVariant.value.toLong()
    @JvmField val A = scheme.outline.value.toLong()
}

/** Material's colour scheme as the composables read it (ColorSchemeReader.n): the app's, through LocalColorSchemeHolder.a. */
object ColorSchemeReader {
    @JvmStatic fun n(composer: ComposerBase) = composer.j(LocalColorSchemeHolder.a) as SchemeColors

    /** The node's layout coordinates (requireCoordinator). */
    @JvmStatic fun B(node: ModifierNode, kind: Int) = NodeCoordinates(node.requireLayoutCoordinates())

    /** The node's layout (requireLayoutNode). */
    @JvmStatic fun D(node: androidx.compose.ui.node.DrawModifierNode) = NodeLayout(node)
}

/** TextAlign (by its value: 1 Left, 2 Right, 3 Center …). */
class TextAlignValue(value: Int) {
    val align = TextAlign.values()[value - 1]
}

/** The colour scheme that the composables read (Material's own unless the app provides another). */
object LocalColorSchemeHolder {
    @JvmField val a = staticCompositionLocalOf { SchemeColors(lightColorScheme()) }
}

/** Material's Text; a set bit of mask leaves that parameter at its default. */
object MaterialText {
    @JvmStatic fun b(text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: Any?, letterSpacing: Long,
                     textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
                     maxLines: Int, minLines: Int, style: TextStyle?, composer: ComposerBase, changed: Int, changed1: Int, mask: Int) {
        // mask counts Text's parameters as declared: text 0, modifier 1, color 2, autoSize 3, fontSize 4, fontStyle 5,
        // fontWeight 6, fontFamily 7, letterSpacing 8 … minLines 15, onTextLayout 16, style 17
        fun given(bit: Int) = mask and (1 shl bit) == 0
        fun unit(packed: Long) = when (packed ushr 32) {
            1L -> Float.fromBits(packed.toInt()).sp
            2L -> Float.fromBits(packed.toInt()).em
            else -> TextUnit.Unspecified
        }
        composer.composable {
            Text(
                text, if (given(1) && modifier != null) modifier else Modifier,
                if (given(2)) Color(color.toULong()) else Color.Unspecified,
                if (given(4)) unit(fontSize) else TextUnit.Unspecified,
                fontWeight = if (given(6)) fontWeight as FontWeight? else null,
                letterSpacing = if (given(8)) unit(letterSpacing) else TextUnit.Unspecified,
                textDecoration = if (given(9)) textDecoration else null,
                textAlign = if (given(10)) (textAlign as? TextAlignValue)?.align ?: textAlign as TextAlign? else null,
                lineHeight = if (given(11)) unit(lineHeight) else TextUnit.Unspecified,
                overflow = if (given(12) && overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
                softWrap = if (given(13)) softWrap else true,
                maxLines = if (given(14)) maxLines else Int.MAX_VALUE,
                minLines = if (given(15)) minLines else 1,
                style = if (given(17) && style != null) style else androidx.compose.material3.LocalTextStyle.current
            )
        }
    }
}
