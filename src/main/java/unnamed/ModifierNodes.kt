package unnamed

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.LayoutIdParentData
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.invalidatePlacement
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrain
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import kotlinx.coroutines.CoroutineScope

/**
 * Compose's Modifier.Node (also called ElementNode here): a delegating
 * node, so that a node can host another; j is the node itself, w whether it is attached; onPause is its onDetach and
 * nodeScope() its coroutine scope.
 */
abstract class ModifierNode : DelegatingNode() {
    @JvmField val j: ModifierNode = this
    @JvmField var w = false

    open fun onPause() {}

    override fun onAttach() { w = true }

    override fun onDetach() { w = false; onPause() }

    fun nodeScope(): CoroutineScope = coroutineScope
}

typealias ElementNode = ModifierNode

/** Compose's ModifierNodeElement in the form the app's code calls, with create() and update(node). */
typealias NodeElement = ModifierNodeElement<ModifierNode>

/** Compose's ModifierNodeElement whose create and update the app's elements name createNode and updateNode. */
abstract class BindingBase : ModifierNodeElement<ModifierNode>() {
    abstract fun createNode(): ModifierNode

    abstract fun updateNode(target: ModifierNode)

    final override fun create() = createNode()

    final override fun update(node: ModifierNode) = updateNode(node)
}

/** Compose's ModifierNodeElement whose create and update are named f and h here. */
abstract class NodeElementBase<N : Modifier.Node> : ModifierNodeElement<N>() {
    abstract fun f(): N

    abstract fun h(node: N)

    final override fun create() = f()

    final override fun update(node: N) = h(node)
}

/** The node of Modifier.layoutId: the id that a layout reads from its child's parent data. */
class LayoutIdModifierNode : Modifier.Node(), ParentDataModifierNode, LayoutIdParentData {
    override var layoutId: Any = ""

    override fun Density.modifyParentData(parentData: Any?) = this@LayoutIdModifierNode
}

/** Sizes its content to the content's intrinsic width, the x one (min or max); y keeps it within the incoming constraints. */
class IntrinsicWidthModifierNode : Modifier.Node(), LayoutModifierNode {
    var x: IntrinsicSize = IntrinsicSize.Max
    var y: Boolean = true

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val width = if (x == IntrinsicSize.Min) measurable.minIntrinsicWidth(constraints.maxHeight) else measurable.maxIntrinsicWidth(constraints.maxHeight)
        val fixed = Constraints.fixedWidth(width.coerceAtLeast(0))
        val placeable = measurable.measure(if (y) constraints.constrain(fixed) else fixed)
        return layout(placeable.width, placeable.height) { placeable.placeRelative(0, 0) }
    }
}

/** The padding node: start, top, end and bottom in dp (x, y, z, A); B takes start and end by layout direction. */
class PaddingModifierNode : Modifier.Node(), LayoutModifierNode {
    var x = 0f
    var y = 0f
    var z = 0f
    var A = 0f
    var B = true

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val horizontal = x.dp.roundToPx() + z.dp.roundToPx()
        val vertical = y.dp.roundToPx() + A.dp.roundToPx()
        val placeable = measurable.measure(constraints.offset(-horizontal, -vertical))
        val width = constraints.constrainWidth(placeable.width + horizontal)
        val height = constraints.constrainHeight(placeable.height + vertical)
        return layout(width, height) {
            if (B) placeable.placeRelative(x.dp.roundToPx(), y.dp.roundToPx()) else placeable.place(x.dp.roundToPx(), y.dp.roundToPx())
        }
    }
}

/** Throws IllegalArgumentException (Kotlin's require). */
object ArgumentChecks {
    @JvmStatic fun a(message: String): Nothing = throw IllegalArgumentException(message)
}

/** Compose's Dp equality. */
object DpEquality {
    @JvmStatic fun b(a: Float, b: Float) = Dp(a) == Dp(b)
}

/** One step of a hashCode: add a float's hash, then multiply. */
object FloatHashes {
    @JvmStatic fun b(hash: Int, value: Float, multiplier: Int) = (hash + value.hashCode()) * multiplier
}

/** One step of a hashCode: add a flag's hash, then multiply. */
object Hashes {
    @JvmStatic fun combine(hash: Int, multiplier: Int, flag: Boolean) = (hash + flag.hashCode()) * multiplier
}

/** A node holding a target function. */
class TargetKeyModifierNode(var target: NoArgFunction) : Modifier.Node()

/** The node of an on-globally-positioned element: callback gets the node's coordinates each time they change. */
class CallbackNode : ModifierNode(), GlobalPositionAwareModifierNode {
    var callback: (Any?) -> Unit = {}

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) = callback(coordinates)
}

/** Compose's MutableInteractionSource, IndicationNodeFactory and Role under the names ContentElement uses. */
typealias EventSource = MutableInteractionSource
typealias EffectFactory = IndicationNodeFactory

class SemanticRole(val value: Role)

/**
 * The clickable node (Compose's own is internal): text is its interaction source, style its indication, singleLine
 * whether the indication is the local one, softWrap whether it is enabled, label its click label, overflow its role
 * and colorProvider its click. A tap runs the click while enabled; so does the semantics' click action.
 */
class ContentNode(
    private var text: EventSource?,
    private var style: EffectFactory?,
    private var singleLine: Boolean,
    private var softWrap: Boolean,
    private var label: String?,
    private var overflow: SemanticRole?,
    private var colorProvider: () -> Unit,
) : ModifierNode(), SemanticsModifierNode {
    init {
        delegate(SuspendingPointerInputModifierNode { detectTapGestures { if (softWrap) colorProvider() } })
    }

    fun updateContent(
        text: EventSource?, style: EffectFactory?, singleLine: Boolean, softWrap: Boolean, label: String?,
        overflow: SemanticRole?, colorProvider: () -> Unit,
    ) {
        this.text = text
        this.style = style
        this.singleLine = singleLine
        this.softWrap = softWrap
        this.label = label
        this.overflow = overflow
        this.colorProvider = colorProvider
        invalidateSemantics()
    }

    override fun SemanticsPropertyReceiver.applySemantics() {
        overflow?.let { role = it.value }
        onClick(label) { colorProvider(); true }
        if (!softWrap) disabled()
    }
}

/** Compose's InteractionSource and IndicationNodeFactory under the names HighlightElement uses; nodeFor is create. */
typealias ElementKey = InteractionSource
typealias NodeFactory = IndicationNodeFactory

fun NodeFactory.nodeFor(key: ElementKey): DelegatableNode = create(key)

/** The indication node: it hosts the node that the indication factory made (delegate). */
class HighlightNode : ModifierNode() {
    var delegate: DelegatableNode? = null

    fun attachDelegate(node: DelegatableNode) = delegate(node)

    fun detachDelegate(node: DelegatableNode?) = node?.let(::undelegate)
}

/** A graphics-layer node: listener is its layer block, N0() redraws the layer with the current one. */
class ListenerNode : ModifierNode(), LayoutModifierNode {
    var listener: Function1<*, *> = {}

    @Suppress("UNCHECKED_CAST")
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) { placeable.placeWithLayer(0, 0, layerBlock = listener as GraphicsLayerScope.() -> Unit) }
    }

    fun N0() = invalidatePlacement()
}

/** Compose's Shape under the name ShadowGraphicsLayerElement uses. */
typealias OutlineShape = Shape

/** The layer block of a shadow element (kind 16 of a merged lambda class): its elevation (3 dp), shape, clip and colours. */
class LayerBlock(val kind: Int, val element: ShadowGraphicsLayerElement) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) = with(scope) {
        shadowElevation = 3.dp.toPx()
        shape = element.shape
        clip = element.clip
        ambientShadowColor = Color(element.ambientColor.toULong())
        spotShadowColor = Color(element.spotColor.toULong())
    }
}

/** The graphics-layer node of a shadow: its content is placed in a layer that shadowElement draws. */
class ShadowNode(var shadowElement: LayerBlock) : ModifierNode(), LayoutModifierNode {
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) { placeable.placeWithLayer(0, 0, layerBlock = shadowElement) }
    }
}

/** The coordinator that draws a layout node's layer; target is the one to update. */
class LayerCoordinator(private val node: LayoutModifierNode) {
    val target: LayerCoordinator? get() = this

    /** Has the layer drawn again with block (it is placed anew, reading its node's block). */
    fun invalidateLayer(block: LayerBlock, force: Boolean) = node.invalidatePlacement()
}

object NodeCoordinators {
    @JvmStatic fun requireCoordinator(node: ShadowNode, kind: Int) = LayerCoordinator(node)
}

object PackedValues {
    @JvmStatic fun equal(a: Long, b: Long) = Color(a.toULong()) == Color(b.toULong())
}

object HashMix {
    @JvmStatic fun withBoolean(hash: Int, multiplier: Int, value: Boolean) = (hash + value.hashCode()) * multiplier

    @JvmStatic fun withLong(hash: Int, multiplier: Int, value: Long) = (hash + value.hashCode()) * multiplier
}

object ColorValue {
    @JvmStatic fun toString(value: Long) = Color(value.toULong()).toString()
}
