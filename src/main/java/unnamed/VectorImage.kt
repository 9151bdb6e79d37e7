package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/**
 * Compose's ImageVector in the form the app's code calls, with its parts: a name, b and c default size (dp),
 * d and e viewport, f root group, g tint, h tint blend mode, i autoMirror, j a key that tells images apart.
 */
class VectorImage(@JvmField val image: ImageVector) {
    @JvmField val a = image.name
    @JvmField val b = image.defaultWidth.value
    @JvmField val c = image.defaultHeight.value
    @JvmField val d = image.viewportWidth
    @JvmField val e = image.viewportHeight
    @JvmField val f = ImageVectorGroup(image.root)
    @JvmField val g = image.tintColor.value.toLong()
    @JvmField val h = image.tintBlendMode.hashCode() // the mode's value
    @JvmField val i = image.autoMirror
    @JvmField val j = System.identityHashCode(image).toFloat()
}

/**
 * Compose's ImageVector.Builder in the form the app's code calls; mask marks the arguments left at their
 * defaults (32 the tint, 64 the blend mode, which is always the default here).
 */
class ImageVectorBuilder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, tint: Long,
          blendMode: Int, autoMirror: Boolean, mask: Int) {
    private val builder = ImageVector.Builder(name, width.dp, height.dp, viewportWidth, viewportHeight,
        if (mask and 32 != 0) Color.Unspecified else Color(tint.toULong()), autoMirror = autoMirror)

    fun b() = VectorImage(builder.build())

    companion object {
        /** Adds a path filled with fill. */
        @JvmStatic fun a(builder: ImageVectorBuilder, nodes: List<*>, fill: SolidColorFill) {
            builder.builder.addPath(nodes.map { (it as? PathStep)?.node ?: it as PathNode }, fill = fill.brush)
        }
    }
}

/** Compose's SolidColor in the form the app's code calls. */
class SolidColorFill(color: Long) {
    @JvmField val brush = SolidColor(Color(color.toULong()))
}

/** Compose's colour constants in the form the app's code calls: b is black. */
object ComposeColors {
    @JvmField val b = Color.Black.value.toLong()
}

/** Compose's DefaultFillType (PathFillType.NonZero, 0) in the form the app's code calls. */
object PathFillTypes {
    @JvmField val a = 0
}

/** Compose's PathBuilder in the form the app's code calls; a holds the nodes built so far. */
class eo(kind: Int, flag: Boolean) {
    private val path = PathBuilder()
    @JvmField val a: List<PathNode> = path.nodes

    fun l(x: Float, y: Float) { path.moveTo(x, y) }
    fun j(x: Float, y: Float) { path.lineTo(x, y) }
    fun k(dx: Float, dy: Float) { path.lineToRelative(dx, dy) }
    fun f(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { path.curveTo(x1, y1, x2, y2, x3, y3) }
    fun g(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        path.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    }
    fun n(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { path.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }
    fun h(x: Float) { path.horizontalLineTo(x) }
    fun i(dx: Float) { path.horizontalLineToRelative(dx) }
    fun p(y: Float) { path.verticalLineTo(y) }
    fun q(dy: Float) { path.verticalLineToRelative(dy) }
    fun e() { path.close() }
}
