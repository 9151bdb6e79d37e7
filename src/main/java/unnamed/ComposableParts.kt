package unnamed

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerLayoutInfo
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A Function3 (scope, composer, changed) under the name ComposableLambda implements. */
interface SuspendFunction : (Any?, Any?, Any?) -> Any?

/** The composer's empty-slot marker type (EmptySlotMarker.a is the one instance). */
open class EmptyToken

/** The composer's empty-slot marker under its readable name. */
object ComposerSlots {
    @JvmField val EMPTY: EmptyToken = EmptySlotMarker.a
}

/** rememberComposableLambda under its readable name. */
object ComposableLambdas {
    @JvmStatic fun remember(key: Int, block: Any, composer: UiComposer) = RememberedComposableLambda.D0(key, block, composer)
}

/** derivedStateOf under its readable name. */
object StateFactories {
    @JvmStatic fun derived(supplier: Supplier): ObservableValue = object : ObservableValue, State<Any?> by derivedStateOf({ supplier.get() }) {}
}

/** The composer's CompositionLocalMap under its readable name. */
class LocalMap(map: androidx.compose.runtime.CompositionLocalMap) : CompositionLocalsHolder(map)

/** Updater.set under its readable name (update) and the end of the key-hash step (finishKey). */
object NodeUpdates {
    @JvmStatic fun update(setter: NodeSetter, composer: UiComposer, value: Any?) = NodeUpdater.o(setter, composer, value)
    @JvmStatic fun finishKey(composer: UiComposer) = NodeUpdater.m(composer)
}

/** ComposeUiNode's setters under their readable names. */
object NodeSetters {
    @JvmField val measurePolicy = UiNodeSetters.p
    @JvmField val locals = UiNodeSetters.o
    @JvmField val compoundKey = UiNodeSetters.q
    @JvmField val modifier = UiNodeSetters.n
}

/** ComposeUiNode.Constructor under its readable name. */
object LayoutNodes {
    @JvmField val CONSTRUCTOR = NodeConstructor.Y
}

/** ComposeUiNode's companion under its readable name. */
object UiNodeFactory {
    @JvmField val companion = ComposeUiNodeCompanion.c
}

/** materialize under its readable name. */
object ModifierMaterializer {
    @JvmStatic fun materialize(composer: UiComposer, modifier: Modifier) = MagnifierModifiers.x(composer, modifier)
}

/** Padding modifiers: horizontal (mask 2 leaves vertical 0) and padded by insets. */
object Paddings {
    @JvmStatic fun horizontal(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int) = modifier.padding(horizontal.dp, vertical.dp)
    @JvmStatic fun padded(modifier: Modifier, insets: InsetValues) = modifier.padding(insets)
}

/** fillMaxWidth under its readable name. */
object Sizing {
    @JvmStatic fun fillWidth(modifier: Modifier, fraction: Float) = modifier.fillMaxWidth(fraction)
}

/** A row's MeasurePolicy under its readable name. */
class MeasurePolicyRef(policy: androidx.compose.ui.layout.MeasurePolicy) : RowMeasurePolicyHolder(policy)

/** rowMeasurePolicy under its readable name. */
object RowPolicies {
    @JvmStatic fun measurePolicy(arrangement: androidx.compose.foundation.layout.Arrangement.Horizontal, alignment: sy,
                                 composer: UiComposer, changed: Int) = MeasurePolicyRef(RowMeasurePolicies.a(arrangement, alignment, composer, changed).policy)
}

/** Arrangement.Start under its readable name. */
object Arrangements {
    @JvmField val start = bp.f
}

/** Alignment.CenterVertically under its readable name. */
object Alignments {
    @JvmField val vertical = ComposeAlignments.u
}

/** The receiver of a layout's content (ColumnScope, RowScope …). */
interface LayoutScope

/** The receiver of a FlowRow's content. */
interface FlowScope

/** The receiver of a lazy list item's content. */
interface ItemScope

/** A Scaffold's content padding under its readable name. */
class InsetValues(values: PaddingValues) : PaddingValues by values

/** Material's Surface under its readable name. */
object SurfaceComponent {
    @JvmStatic fun render(modifier: Modifier?, shape: androidx.compose.ui.graphics.Shape, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
                          border: BorderStrokeHolder?, content: ComposableLambdaBridge, composer: UiComposer, changed: Int, mask: Int) =
        MaterialSurface.a(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content, composer, changed, mask)
}

/** RoundedCornerShape under its readable name. */
object CornerShapes {
    @JvmStatic fun rounded(radius: Float) = RoundShapes.a(radius)
}

/** BorderStroke under its readable name. */
object Borders {
    @JvmStatic fun stroke(width: Float, color: Long) = BorderStrokes.b(width, color)
}

/** A pager's state: its layout, density and the extent of one page with its spacing. */
class PagerStateRef(@JvmField val state: PagerState, @JvmField val density: DensityRef) {
    fun layoutInfo() = PagerLayout(state.layoutInfo)
    fun pageExtent() = (state.layoutInfo.pageSize + state.layoutInfo.pageSpacing).toFloat()
}

/** A pager's layout: its orientation and page size. */
class PagerLayout(info: PagerLayoutInfo) {
    @JvmField val orientation = info.orientation
    @JvmField val pageSize = info.pageSize
    @JvmField val reverseLayout = info.reverseLayout
}

/** A pager's scroll direction (isForward: the velocity's, a reversed layout turned) and offset from its page in pixels. */
object PagerMath {
    @JvmStatic fun isForward(pager: PagerStateRef, velocity: Float) = if (pager.layoutInfo().reverseLayout) velocity < 0 else velocity > 0
    @JvmStatic fun currentOffset(pager: PagerStateRef) = pager.state.currentPageOffsetFraction * pager.layoutInfo().pageSize
}

/** The layout direction. */
enum class LayoutDir { Ltr, Rtl }

/** Density, toPx turning dp into pixels. */
class DensityRef(density: Density) : Density by density {
    fun toPx(value: Float) = value.dp.toPx()
}

/** A pager's snap settings. */
class SnapConfig

/** The default snap settings. */
object SnapDefaults {
    @JvmField val DEFAULT = SnapConfig()
}

/** An Offset under its readable name (packed x and y). */
class OffsetValue(@JvmField val packed: Long) {
    val offset get() = Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))
}

/** An animation spec. */
class AnimationSpecRef(@JvmField val spec: AnimationSpec<Offset>)

/** The magnifier's animation defaults: a spring and a visibility threshold of one pixel each way. */
object AnimationDefaults {
    @JvmField val spec = AnimationSpecRef(spring(visibilityThreshold = Offset(1f, 1f)))
    @JvmField val threshold = (1f.toRawBits().toLong() shl 32) or (1f.toRawBits().toLong() and 0xffffffffL)
}

/** An Animatable of an Offset. */
class AnimationStateRef(@JvmField val animatable: Animatable<Offset, *>)

/** An Offset animated from value (with its spec and threshold); state is its Animatable. */
class AnimatedValue(value: OffsetValue, @JvmField val spec: AnimationSpecRef, threshold: OffsetValue, flags: Int) {
    @JvmField val state = AnimationStateRef(Animatable(value.offset, Offset.VectorConverter, threshold.offset))
}

/** Follows state's value with the animation (kind 11 of a merged suspend lambda). */
class AnimationEffect(private val state: ObservableValue, private val animated: AnimatedValue, completion: kotlin.coroutines.Continuation<Any?>?,
                      kind: Int) : SuspendBlock(2, completion), (Any?, Any?) -> Any? {
    override fun create(completion: kotlin.coroutines.Continuation<Any?>, value: Any?) = AnimationEffect(state, animated, completion, 11)

    override fun invokeSuspend(result: Result<Any?>): Any? = Unit

    /** Starts following in scope and returns at once; what it starts ends with scope. */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val animatable = animated.state.animatable
        (scope as CoroutineScope).launch {
            snapshotFlow { (state.value as OffsetValue).offset }.collect { target ->
                launch { animatable.animateTo(target, animated.spec.spec) }
            }
        }
        return Unit
    }
}

/** The animated offset as an OffsetValue (kind 8 of a merged lambda). */
class OffsetModifierLambda(private val state: AnimationStateRef, kind: Int) : Supplier {
    override fun get(): Any {
        val offset = state.animatable.value
        return OffsetValue((offset.x.toRawBits().toLong() shl 32) or (offset.y.toRawBits().toLong() and 0xffffffffL))
    }
}

/** A tag group: its tags. */
class TagGroup(@JvmField val tags: ArrayList<String>)

/** A tag chip's colours. */
class ChipStyle(@JvmField val background: Long, @JvmField val borderColor: Long)

/** A tag chip's text (kind 0). */
class ChipContent(kind: Int, private val style: ChipStyle, private val tag: String) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any = (composer as ComposerBase).composable { Text(tag, Modifier.padding(8.dp, 4.dp)) }
}

/** A tag group's row: its tags, a tap running onClick. */
object TagViews {
    @JvmStatic fun tagRow(group: TagGroup, onClick: Supplier, modifier: Modifier, composer: UiComposer, changed: Int) = composer.composable {
        Text(group.tags.joinToString(" · "), modifier.clickable { onClick.get() })
    }
}

/** Kind 21 runs action with target; kind 26 plays or pauses the read-aloud session (action) whose playing state is target. */
class IndexedAction(private val kind: Int, private val action: Any?, private val target: Any?) : Callback {
    override fun get(): Any? = if (kind == 26) (action as SessionManager).playPause() else (action as UnaryFunction).invoke(target)
}

/** Draws one entry of a screen. */
interface ItemRenderer {
    fun render(entry: ItemEntry, modifier: Modifier, composer: UiComposer, changed: Int)
}

/** One entry of a screen. */
interface ItemEntry

/** What a slot's content adds (items), drawn by render. */
class SlotBuilder {
    @JvmField val items = ArrayList<Any?>()

    fun render(slot: SlotContent, composer: UiComposer, changed: Int) = slot.render(items, composer)
}

/** Draws a slot's items. */
fun interface SlotContent {
    fun render(items: List<*>, composer: UiComposer)
}

/** A span style's font parts. */
class SpanStyleRef(@JvmField val fontFamily: FontFamilyRef?, @JvmField val fontWeight: FontWeightRef?,
                   @JvmField val fontStyle: FontStyleRef?, @JvmField val fontSynthesis: FontSynthesisRef?)

/** A FontFamily. */
class FontFamilyRef(@JvmField val family: FontFamily?)

/** A FontWeight; normal is 400. */
class FontWeightRef(@JvmField val weight: FontWeight) {
    companion object {
        @JvmField val normal = FontWeightRef(FontWeight.Normal)
    }
}

/** A FontStyle by its value. */
class FontStyleRef(@JvmField val value: Int)

/** A FontSynthesis by its value. */
class FontSynthesisRef(@JvmField val value: Int)

/** Whoever holds a typeface cache. */
class TypefaceOwner(@JvmField val cache: Any?)

/** A typeface cache: its resolver and the results still loading (pending). */
class TypefaceCache(@JvmField val resolver: Any?) {
    @JvmField var pending: JsonTypedArrayHolder? = null
}

/** FontFamily.Resolver: resolve gives a typeface result. */
class FontResolver(private val resolver: androidx.compose.ui.text.font.FontFamily.Resolver) {
    fun resolve(family: FontFamilyRef?, weight: FontWeightRef, style: Int, synthesis: Int): ResolveResult {
        val state = resolver.resolve(family?.family, weight.weight, if (style == 1) FontStyle.Italic else FontStyle.Normal,
            if (synthesis == 0) FontSynthesis.None else FontSynthesis.All)
        return if (state.value is Typeface && state !is androidx.compose.runtime.MutableState<*>) ImmutableResult(state.value) else PendingResult(state)
    }
}

/** A typeface result (Compose's TypefaceResult), a State of the typeface. */
interface ResolveResult : ComposeState

/** A typeface result that may still change (TypefaceResult.Async). */
class PendingResult(private val state: State<Any>) : ResolveResult {
    override val value: Any? get() = state.value
}

/** A span that sets typeface on the text it covers. */
class CustomTypefaceSpan(kind: Int, private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) { paint.typeface = typeface }
    override fun updateMeasureState(paint: TextPaint) { paint.typeface = typeface }
}
