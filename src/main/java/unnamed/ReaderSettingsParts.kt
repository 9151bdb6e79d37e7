package unnamed

import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

// The names that PaletteIconLambda (the colour swatch's palette icon) and NodeElementWrapper use.

/** A function of three arguments (Kotlin's Function3) under the name PaletteIconLambda implements; call is its invoke. */
interface TripleArgFunction {
    fun call(scope: Any?, composer: Any?, flags: Any?): Any?
}

/** The composer under the names PaletteIconLambda uses. */
abstract class ComposeRecorder : ComposerBase() {
    fun shouldRender(flags: Int, parametersChanged: Boolean) = Q(flags, parametersChanged)
    fun startGroup(key: Int) = Y(key)
    fun endGroup(node: Boolean) = q(node)
    fun skipGroup() = T()
}

/** Compose's ImageVector under the name PaletteIconLambda uses. */
class VectorIcon(@JvmField val image: androidx.compose.ui.graphics.vector.ImageVector)

/** The palette icon, built on first use. */
object PaletteIconCache {
    @JvmField var palette: VectorIcon? = null
}

/** Compose's ImageVector.Builder under the name PaletteIconLambda uses (ImageVectorBuilder elsewhere). */
class VectorIconBuilder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, tint: Long,
                        blendMode: Int, autoMirror: Boolean, mask: Int) {
    private val builder = ImageVectorBuilder(name, width, height, viewportWidth, viewportHeight, tint, blendMode, autoMirror, mask)

    fun build() = VectorIcon(builder.b().image)

    companion object {
        @JvmStatic fun addPath(builder: VectorIconBuilder, nodes: List<*>, fill: FlatBrush) = ImageVectorBuilder.a(builder.builder, nodes, fill.fill)
    }
}

/** Compose's SolidColor under the name PaletteIconLambda uses. */
class FlatBrush(color: Long) {
    @JvmField val fill = SolidColorFill(color)
}

/** The material icons' default path fill type. */
object VectorDefaults {
    @JvmField val defaultFillType = PathFillTypes.a
}

/** Compose's PathBuilder under the name PaletteIconLambda uses; smooth curves are its reflective curves. */
class PathCommands(kind: Int, flag: Boolean) {
    private val path = PathBuilder()
    @JvmField val nodes: List<PathNode> = path.nodes

    fun moveTo(x: Float, y: Float) { path.moveTo(x, y) }
    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { path.curveTo(x1, y1, x2, y2, x3, y3) }
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        path.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    }
    fun smoothCurveTo(x1: Float, y1: Float, x2: Float, y2: Float) { path.reflectiveCurveTo(x1, y1, x2, y2) }
    fun smoothCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { path.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }
    fun horizontalLineTo(x: Float) { path.horizontalLineTo(x) }
    fun close() { path.close() }
}

/** Material's Icon under the name PaletteIconLambda uses. */
object IconRenderer {
    @JvmStatic fun draw(icon: VectorIcon, contentDescription: String?, modifier: Modifier?, tint: Long, composer: ComposeRecorder, changed: Int,
                        mask: Int) = composer.composable { Icon(icon.image, contentDescription, modifier ?: Modifier, Color(tint.toULong())) }
}

object ColorMath {
    @JvmStatic fun luminance(color: Long) = Color(color.toULong()).luminance()
}

/** Kotlin's Unit under the name PaletteIconLambda uses. */
object UnitResult {
    @JvmField val INSTANCE = Unit
}

/** NodeElementWrapper's node: it holds the bound action and is drawn again (ComposeHelpers.invalidate) when that is replaced. */
class ActionNode : ModifierNode(), InvalidatableNode {
    lateinit var action: BoundAction

    override fun ContentDrawScope.draw() = drawContent()
}
