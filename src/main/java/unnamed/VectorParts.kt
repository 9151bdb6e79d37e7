@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.GroupComponent
import androidx.compose.ui.graphics.vector.PathComponent
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorNode
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.VectorPath

/** Compose's VectorNode (a group or a path of an image). */
abstract class ImageVectorNode

/** Compose's VectorGroup: j name, k rotation, l and m pivot, n and o scale, p and q translation, r clip path, s children. */
class ImageVectorGroup(group: VectorGroup) : ImageVectorNode() {
    @JvmField val j = group.name
    @JvmField val k = group.rotation
    @JvmField val l = group.pivotX
    @JvmField val m = group.pivotY
    @JvmField val n = group.scaleX
    @JvmField val o = group.scaleY
    @JvmField val p = group.translationX
    @JvmField val q = group.translationY
    @JvmField val r = group.clipPathData
    @JvmField val s = ArrayList<ImageVectorNode>(group.map { if (it is VectorGroup) ImageVectorGroup(it) else ImageVectorPath(it as VectorPath) })
}

/** Compose's VectorPath: k path, l fill type, m name, n fill, o fill alpha, p stroke, q stroke alpha, r width, s cap, t join, u miter, v and w trim. */
class ImageVectorPath(path: VectorPath) : ImageVectorNode() {
    @JvmField val k = path.pathData
    @JvmField val l = if (path.pathFillType == PathFillType.EvenOdd) 1 else 0
    @JvmField val m = path.name
    @JvmField val n = path.fill
    @JvmField val o = path.fillAlpha
    @JvmField val p = path.stroke
    @JvmField val q = path.strokeAlpha
    @JvmField val r = path.strokeLineWidth
    @JvmField val s = path.strokeLineCap.hashCode() // the cap's value
    @JvmField val t = path.strokeLineJoin.hashCode() // the join's value
    @JvmField val u = path.strokeLineMiter
    @JvmField val v = path.trimPathStart
    @JvmField val w = path.trimPathEnd
}

/**
 * Compose's PathComponent (a path of a drawn image): its parts are fields that
 * the caller writes, and c() hands them to the component.
 */
class PathComponentBuilder {
    internal val component = PathComponent()
    @JvmField var b: String = ""
    @JvmField var c: Brush? = null
    @JvmField var d: List<PathNode> = emptyList()
    @JvmField var e: Brush? = null
    @JvmField var f = 1f
    @JvmField var g = 1f
    @JvmField var h = 0f
    @JvmField var i = 0
    @JvmField var j = 0
    @JvmField var k = 4f
    @JvmField var l = 0f
    @JvmField var m = 1f
    @JvmField var n = false
    @JvmField var o = false
    @JvmField var p = false

    /** The fill type (0 non-zero, 1 even-odd). */
    @JvmField val s = FillTypeSlot(component)

    class FillTypeSlot internal constructor(private val component: PathComponent) {
        fun f(type: Int) { component.pathFillType = if (type == 1) PathFillType.EvenOdd else PathFillType.NonZero }
    }

    fun c() {
        component.name = b
        component.fill = c
        component.pathData = d
        component.stroke = e
        component.strokeAlpha = f
        component.fillAlpha = g
        component.strokeLineWidth = h
        component.strokeLineCap = listOf(StrokeCap.Butt, StrokeCap.Round, StrokeCap.Square)[i]
        component.strokeLineJoin = listOf(StrokeJoin.Miter, StrokeJoin.Round, StrokeJoin.Bevel)[j]
        component.strokeLineMiter = k
        component.trimPathStart = l
        component.trimPathEnd = m
    }
}

/** Compose's GroupComponent: k name, l rotation, m and n pivot, o and p scale, q and r translation, f clip path; e adds a child. */
class GroupComponentBuilder {
    internal val component = GroupComponent()
    @JvmField var f: List<PathNode> = emptyList()
    @JvmField var g = false
    @JvmField var k: String = ""
    @JvmField var l = 0f
    @JvmField var m = 0f
    @JvmField var n = 0f
    @JvmField var o = 1f
    @JvmField var p = 1f
    @JvmField var q = 0f
    @JvmField var r = 0f
    @JvmField var s = false

    fun c() {
        component.name = k
        component.rotation = l
        component.pivotX = m
        component.pivotY = n
        component.scaleX = o
        component.scaleY = p
        component.translationX = q
        component.translationY = r
        component.clipPathData = f
    }

    fun e(index: Int, child: Any) = component.insertAt(index, (child as? PathComponentBuilder)?.component ?: (child as GroupComponentBuilder).component)
}

/** Compose's Size (packed). */
class PackedSize(@JvmField val packed: Long) {
    val size get() = Size(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))
}

/** Compose's VectorComponent as the painter's setup sees it: g tint filter, i viewport size, c name. */
class VectorComponentState {
    @JvmField val g = mutableStateOf<Any?>(null)
    @JvmField val i = mutableStateOf<Any?>(null)
    @JvmField var c = ""
}

/** Compose's VectorPainter over root: o its size, p autoMirror and q its vector, which it hands on to the painter when drawn. */
class ComposeVectorPainter(root: GroupComponentBuilder) : Painter() {
    private val painter = VectorPainter(root.component)
    @JvmField val o = mutableStateOf<Any?>(null)
    @JvmField val p = mutableStateOf<Any?>(false)
    @JvmField val q = VectorComponentState()

    private fun synced(): VectorPainter = painter.apply {
        (o.value as? PackedSize)?.let { size = it.size }
        autoMirror = p.value == true
        intrinsicColorFilter = (q.g.value as? BlendModeColorFilter)?.colorFilter?.asComposeColorFilter()
        (q.i.value as? PackedSize)?.let { viewportSize = it.size }
        name = q.c
    }

    override val intrinsicSize get() = synced().intrinsicSize

    override fun DrawScope.onDraw() = with(synced()) { draw(size) }
}

/** A path node (MoveToStep MoveTo, HorizontalToStep HorizontalTo, RelativeHorizontalToStep RelativeHorizontalTo, RelativeVerticalToStep RelativeVerticalTo, CloseStep Close). */
abstract class PathStep(@JvmField val node: PathNode)
class MoveToStep(x: Float, y: Float) : PathStep(PathNode.MoveTo(x, y))
class HorizontalToStep(x: Float) : PathStep(PathNode.HorizontalTo(x))
class RelativeHorizontalToStep(dx: Float) : PathStep(PathNode.RelativeHorizontalTo(dx))
class RelativeVerticalToStep(dy: Float) : PathStep(PathNode.RelativeVerticalTo(dy))
class CloseStep private constructor() : PathStep(PathNode.Close) {
    companion object {
        @JvmField val c = CloseStep()
    }
}
