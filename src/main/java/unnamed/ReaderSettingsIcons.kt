package unnamed

import androidx.compose.ui.graphics.vector.PathNode

// The reader settings' text-alignment icons and labels and spread labels (SwitchedLambda's kinds 16–18).

/** The reader's text alignment (Readium's TextAlign). */
enum class Alignment { CENTER, JUSTIFY, START, END, LEFT, RIGHT }

/** The reader's spread setting (Readium's Spread). */
enum class Overflow { AUTO, NEVER, ALWAYS }

/** Compose's ImageVector under this name (VectorImage elsewhere); image is Compose's own. */
class ImageVector(@JvmField val image: androidx.compose.ui.graphics.vector.ImageVector) {
    /** Compose's ImageVector.Builder (ImageVectorBuilder elsewhere), with its arguments and mask. */
    class Builder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, tint: Long,
                  blendMode: Int, autoMirror: Boolean, mask: Int) {
        private val builder = ImageVectorBuilder(name, width, height, viewportWidth, viewportHeight, tint, blendMode, autoMirror, mask)

        fun build() = ImageVector(builder.b().image)

        companion object {
            @JvmStatic fun addPath(builder: Builder, nodes: List<PathNode>, fill: SolidColor) = ImageVectorBuilder.a(builder.builder, nodes, fill.fill)
        }
    }
}

/** Compose's SolidColor under this name (SolidColorFill elsewhere). */
class SolidColor(color: Long) {
    @JvmField val fill = SolidColorFill(color)
}

/** Compose's PathBuilder under this name (eo elsewhere): q is verticalLineToRelative, i horizontalLineToRelative. */
class PathBuilder(kind: Int, flag: Boolean) {
    private val path = eo(kind, flag)
    @JvmField val nodes: List<PathNode> = path.a

    fun moveTo(x: Float, y: Float) = path.l(x, y)
    fun lineTo(x: Float, y: Float) = path.j(x, y)
    fun q(dy: Float) = path.q(dy)
    fun i(dx: Float) = path.i(dx)
    fun close() = path.e()
}

/** The material icons' default path fill type (PathFillTypes elsewhere). */
object Brush {
    @JvmField val DEFAULT_BLEND_MODE = PathFillTypes.a
}

/** The material icons' fill colour, black (ComposeColors elsewhere). */
object Colors {
    @JvmField val DEFAULT_COLOR = ComposeColors.b
    @JvmField val BLACK = ComposeColors.b
    @JvmField val WHITE = androidx.compose.ui.graphics.Color.White.value.toLong()
}

/** The End/Right text-alignment icon, built on first use. */
object AutoMirroredRightCache {
    @JvmField var imageVector: ImageVector? = null
}

/** The Center text-alignment icon, built on first use. */
object CenterCache {
    @JvmField var imageVector: ImageVector? = null

    @JvmStatic fun defaults(palette: ColorPalette) = cardColorsOf(palette)
}
