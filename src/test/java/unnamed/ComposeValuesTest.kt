/*
 * Robolectric unit tests that check small value types and helpers against the Compose, Android and
 * kotlinx behaviour they copy. The areas covered are packed size and rect arithmetic, hash and
 * text output that must match Compose's own classes, and a platform colour filter. They also cover
 * text-selection clamping, a key/value iterator, matrix syncing between layers, popup actions on a
 * looper, a threshold picker, a view hidden from the inspector and date-time-unit serializers.
 * Each test builds its subject locally and asserts only on its outputs; the class holds no fields,
 * so tests share no state and can run in any order.
 */
package unnamed

import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.ResolvedTextDirection
import kotlinx.datetime.DateTimeUnit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lanvevel.marxist.android.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComposeValuesTest {
    @Test
    fun dpSizeUnpacksWidthHighHeightLowAndNamesTheUnspecifiedSentinel() {
        // Width and height are packed as raw float bits into one long; the two accessor asserts
        // pin which half of the long each accessor reads.
        val packed = 0x3F80000040000000L
        assertEquals(1f, DpSize.b(packed))
        assertEquals(2f, DpSize.a(packed))
        assertEquals("1.0.dp x 2.0.dp", DpSize(packed).toString())
        // This one bit pattern is special-cased: toString prints the sentinel's name instead of
        // two dp values.
        assertEquals("DpSize.Unspecified", DpSize(0x7FC000007FC00000L).toString())
    }

    @Test
    fun floatRectContainsIntersectsAndOffsetsLikeComposeRect() {
        val rect = FloatRect(0f, 0f, 10f, 4f)
        // Packs (x, y) like the rect does: x's bits in the high word, and y's bits masked to the
        // low word so a negative y such as -1f can't sign-extend over x.
        fun point(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
        // Containment is half-open: the left and top edges count as inside, so (0, 3.9) hits,
        // while x = 10 on the right edge misses.
        assertTrue(rect.containsPacked(point(0f, 3.9f)))
        assertFalse(rect.containsPacked(point(10f, 1f)))
        // The center is the midpoint of each span: 0..10 gives 5 and 0..4 gives 2.
        assertEquals(point(5f, 2f), rect.center())
        // Rects that only share the edge x = 10 do not intersect, and their intersection is empty.
        assertFalse(rect.intersects(FloatRect(10f, 0f, 12f, 4f)))
        assertTrue(rect.intersect(FloatRect(10f, 0f, 12f, 4f)).isEmpty)
        // Offsetting by (1, -1) shifts both edges of each axis: 0..10 becomes 1..11 and 0..4
        // becomes -1..3.
        assertEquals(FloatRect(1f, -1f, 11f, 3f), rect.offsetPacked(point(1f, -1f)))
        assertEquals("Rect.fromLTRB(1.0, 2.5, 3.0, 4.0)", FloatRect(1f, 2.5f, 3f, 4f).toString())
    }

    @Test
    fun curveToHashesAndPrintsAsComposePathNode() {
        // NaN and signed zero show that equality follows boxed Float rules, as in a Kotlin data
        // class: NaN equals itself, while -0f and 0f differ.
        val curve = CurveTo(1f, 2f, 3f, 4f, 5f, Float.NaN)
        val real = PathNode.CurveTo(1f, 2f, 3f, 4f, 5f, Float.NaN)
        assertEquals(real.hashCode(), curve.hashCode())
        assertEquals(real.toString(), curve.toString())
        assertEquals(CurveTo(1f, 2f, 3f, 4f, 5f, Float.NaN), curve)
        assertNotEquals(CurveTo(1f, 2f, 3f, 4f, 5f, -0f), CurveTo(1f, 2f, 3f, 4f, 5f, 0f))
    }

    @Test
    fun anchorInfoHashesAsSelectionAnchorInfo() {
        // Direction, offset and the long selectable id must match the real Selection.AnchorInfo
        // field by field for the hash and the text to agree.
        val anchor = AnchorInfo(ResolvedTextDirection.Rtl, 7, 1L shl 32)
        val real = Selection.AnchorInfo(ResolvedTextDirection.Rtl, 7, 1L shl 32)
        assertEquals(real.hashCode(), anchor.hashCode())
        assertEquals(real.toString(), anchor.toString())
    }

    @Test
    fun blendModeColorFilterBuildsThePlatformFilterAndComparesByColorAndMode() {
        // The colour is Compose's packed colour value as a Long, and mode 5 is the one the
        // platform filter reports as SRC_IN.
        val filter = BlendModeColorFilter(Color.Red.value.toLong(), 5)
        val platform = filter.colorFilter as android.graphics.BlendModeColorFilter
        assertEquals(android.graphics.BlendMode.SRC_IN, platform.mode)
        assertEquals(android.graphics.Color.RED, platform.color)
        assertEquals(BlendModeColorFilter(Color.Red.value.toLong(), 5), filter)
        // Equality includes the mode, so the same colour with mode 3 is unequal.
        assertNotEquals(BlendModeColorFilter(Color.Red.value.toLong(), 3), filter)
        assertEquals("BlendModeColorFilter(color=${Color.Red}, blendMode=${BlendMode.SrcIn})", filter.toString())
    }

    @Test
    fun setSelectionClampsToTheTextAndOrdersItsEnds() {
        val processor = EditProcessor()
        processor.reset(TextFieldValue("0123456789"), null)
        // A negative start clamps to 0 and an end past the text clamps to its length, 10.
        assertEquals(TextRange(0, 10), processor.apply(listOf(SetSelectionCommand(-3, 50))).selection)
        // Reversed ends (5, 2) come back ordered as 2..5.
        assertEquals(TextRange(2, 5), processor.apply(listOf(SetSelectionCommand(5, 2))).selection)
    }

    @Test
    fun pairIteratorReadsKeysAndValuesInPairs() {
        val owner = object : Encoder {}
        val iterator = PairIterator(owner)
        // The flat array alternates key and value; each step consumes two slots and yields one
        // MappedPair.
        iterator.keysAndValues = arrayOf("a", 1, "b", 2)
        val entries = iterator.asSequence().map { (it as MappedPair).let { e -> e.key to e.value } }.toList()
        assertEquals(listOf("a" to 1, "b" to 2), entries)
    }

    /**
     * Counts onMatrixChanged calls, so the test can see whether a repeated push notifies again.
     */
    private class TestLayer : Layer() {
        var changes = 0
        override val traverseKey: Any get() = "layer"
        override fun onMatrixChanged() { changes++ }
    }

    @Test
    fun propertySyncPushesAChangedMatrixDownOnceAndCopiesOneUp() {
        val owner = TestLayer().apply { matrix = Matrix().apply { setScale(2f, 2f) } }
        val child = TestLayer()
        // Mode 0 pushes the owner's matrix down into a visited layer; the test uses mode 1 below
        // to pull an ancestor's matrix up into the owner.
        val push = PropertySyncFunction(owner, 0)
        assertEquals(TraversalResult.SkipSubtreeAndContinueTraversal, push.apply(child))
        // A second push with the same matrix must not raise changes above 1.
        push.apply(child)
        assertEquals(owner.matrix, child.appliedMatrix)
        assertEquals(1, child.changes)
        val ancestor = TestLayer().apply { matrix = Matrix().apply { setTranslate(1f, 0f) } }
        // In mode 1 the first ancestor visited is copied from, and false is returned.
        assertEquals(false, PropertySyncFunction(owner, 1).apply(ancestor))
        assertEquals(ancestor.matrix, owner.appliedMatrix)
    }

    @Test
    fun popupActionsStoreTheSizeAndRunOnTheViewsLooper() {
        val calls = mutableListOf<String>()
        var handler: Handler? = null
        // Records the call order; getHandler starts as null.
        val view = object : PopupView {
            override fun handleEvent(event: ViewEvent) { calls += "event" }
            override fun setPopupContentSize_fhxjrPA(size: PopupSize) { calls += "size" }
            override fun updateLayout() { calls += "layout" }
            override fun getHandler() = handler
        }
        // With no handler, mode 1 stores the size and then lays out, in that order.
        ActionDispatcher(view, 1).apply(object : PopupSize {})
        assertEquals(listOf("size", "layout"), calls)
        // Once a main-looper handler exists, mode 2 runs the supplier inline on the main thread
        // but posts it when called from another thread.
        handler = Handler(Looper.getMainLooper())
        ActionDispatcher(view, 2).apply(Supplier { calls.add("inline") })
        val thread = Thread { ActionDispatcher(view, 2).apply(Supplier { calls.add("posted") }) }
        thread.start(); thread.join()
        assertEquals("inline", calls.last())
        // The posted supplier runs only when the paused main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("posted", calls.last())
    }

    @Test
    fun conditionalValuePicksTheFirstBelowHalfWhileEnabled() {
        // Two empty objects that serve only as identity markers for the pick.
        val first = object : FloatValue2 {}
        val second = object : FloatValue2 {}
        fun pick(enabled: Boolean, fraction: Float) =
            ConditionalValueSupplier(enabled, first, second, object : ObservableValue { override val value: Any = fraction }).a()
        // While enabled, a fraction below 0.5 picks the first value; exactly 0.5, or any fraction
        // while disabled, picks the second.
        assertEquals(first, pick(true, 0.4f))
        assertEquals(second, pick(true, 0.5f))
        assertEquals(second, pick(false, 0.1f))
    }

    @Test
    fun rippleContainerMeasuresToNothingAndHidesFromTheInspector() {
        // Even with an exact 100 px width spec the group measures to 0 wide, and it carries the
        // inspector-hiding tag and one child from construction.
        val group = InspectorHiddenGroup(RuntimeEnvironment.getApplication())
        group.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), 0)
        assertEquals(0, group.measuredWidth)
        assertEquals(true, group.getTag(R.id.hide_in_inspector_tag))
        assertEquals(1, group.childCount)
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun unitSerializerWritesEachUnitWithItsOwnSerializerAndALocalWithoutDefaultFails() {
        // Entry 22 gives a DateTimeUnit serializer that writes a type discriminator plus the
        // unit's own fields, so MONTH * 3 becomes MonthBased with months 3.
        val units = LocalDefaults(22).get() as KSerializer<DateTimeUnit>
        val json = Json.encodeToString(units, DateTimeUnit.MONTH * 3)
        assertEquals("""{"type":"kotlinx.datetime.MonthBased","months":3}""", json)
        assertEquals(DateTimeUnit.DAY * 2, Json.decodeFromString(units, """{"type":"kotlinx.datetime.DayBased","days":2}"""))
        // Entry 23 gives a descriptor whose first element is named days.
        assertEquals("days", (LocalDefaults(23).get() as SerialDescriptor).getElementName(0))
        // Entry 9 has no default, so get() throws, naming the missing local.
        val failure = assertThrows(IllegalStateException::class.java) { LocalDefaults(9).get() }
        assertEquals("CompositionLocal LocalDensity not present", failure.message)
    }
}
