/*
 * Exercises the app's Compose pieces inside real compositions hosted by a ComponentActivity under
 * Robolectric. show sets the content at density 1, so one dp is one pixel, and lets 100 ms of
 * main-looper time pass. It records the uptime that touch and hover times count from and keeps the
 * Compose view in view; touch and hover dispatch MotionEvents to that view and idle the looper.
 * Layout results come back through ValueElement sinks of LayoutCoordinates. The frame-clock and
 * smart-selection tests run without show: one drives a FrameHost and the Choreographer, the other
 * TextClassifierImpl's cached menu.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.layoutId as idOf
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import java.time.Duration
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Compose pieces inside real compositions (layout elements, click, hover, scroll and fling), frame clocks, the smart-selection menu. */
@RunWith(RobolectricTestRunner::class)
class ComposePiecesTest {
    /**
     * Set by show, so touch and hover need a show call first.
     */
    private lateinit var view: View
    /**
     * Down time of every event; each event's time is this plus an offset in ms.
     */
    private var start = 0L

    /** Shows content at one pixel a dp; the Compose view is then view. */
    private fun show(content: @Composable () -> Unit) {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CompositionLocalProvider(LocalDensity provides Density(1f)) { content() } }
        // Lets the first frames run, so layout has happened before coordinates are read or events
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        start = SystemClock.uptimeMillis()
        // The first child of android.R.id.content is the view that setContent added.
        view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun touch(action: Int, y: Float, time: Long) {
        // x is always 50, the middle of a 100 dp box at density 1.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + time, action, 50f, y, 0))
        idle()
    }

    /**
     * The sink can receive several values, so tests read the last one.
     */
    private fun coordinates(sink: MutableList<LayoutCoordinates>) = Modifier.then(ValueElement { sink += it as LayoutCoordinates })

    @Test
    fun paddingPlacesTheContentInsideAndRejectsNegativeValues() {
        val outer = mutableListOf<LayoutCoordinates>()
        val inner = mutableListOf<LayoutCoordinates>()
        show {
            Box(coordinates(outer).then(PaddingElement(4f, 8f, 12f, 16f))) { Box(Modifier.size(10.dp).then(coordinates(inner))) }
        }
        // Width is 10 plus 4 left and 12 right, so 26; height is 10 plus 8 top and 16 bottom, so
        // 34.
        assertEquals(26 to 34, outer.last().size.let { it.width to it.height })
        // The inner box sits at the left and top padding.
        assertEquals(4f to 8f, inner.last().positionInRoot().let { it.x to it.y })
        // A negative value is rejected when the element is constructed.
        assertThrows(IllegalArgumentException::class.java) { PaddingElement(0f, -1f, 0f, 0f) }
    }

    @Test
    fun layoutFindsItsChildrenByTheirIds() {
        var ids = listOf<Any?>()
        show {
            Layout({ Box(Modifier.layoutId("title")); Box(Modifier.layoutId("body")) }) { measurables, _ ->
                ids = measurables.map { it.idOf }
                // Only the measurables' ids matter, so the layout takes no space.
                layout(0, 0) {}
            }
        }
        assertEquals(listOf("title", "body"), ids)
    }

    @Test
    fun maxIntrinsicWidthSizesAColumnToItsWidestFixedChild() {
        val column = mutableListOf<LayoutCoordinates>()
        show {
            Box(Modifier.width(200.dp)) {
                // The column takes its children's max intrinsic width: 30 from the fixed box,
                // since the fillMaxWidth box has no intrinsic width of its own, not the 200 its
                // parent allows.
                Column(Modifier.then(MaxIntrinsicElement()).then(coordinates(column))) {
                    Box(Modifier.width(30.dp).height(5.dp))
                    Box(Modifier.fillMaxWidth().height(5.dp))
                }
            }
        }
        assertEquals(30, column.last().size.width)
    }

    @Test
    fun aTapClicksOnlyWhileEnabled() {
        var clicks = 0
        // Read when the content is composed and not observed as state, so a second show is needed
        // for the change to reach ContentElement.
        var enabled = true
        fun tap() {
            // y 20 is inside the box, and down and up 50 ms apart make a tap.
            touch(MotionEvent.ACTION_DOWN, 20f, 100)
            touch(MotionEvent.ACTION_UP, 20f, 150)
        }
        show {
            Box(Modifier.size(100.dp).then(ContentElement(null, null, false, enabled, "open", SemanticRole(Role.Button)) { clicks++ }))
        }
        tap()
        assertEquals(1, clicks)
        enabled = false
        // Builds a new activity, and view now points at the disabled box, so the tap lands there.
        show {
            Box(Modifier.size(100.dp).then(ContentElement(null, null, false, enabled, "open", SemanticRole(Role.Button)) { clicks++ }))
        }
        tap()
        assertEquals(1, clicks)
    }

    @Test
    fun hoveringEmitsEnterThenExit() {
        val interactions = mutableListOf<Interaction>()
        // Delegates to a real source but records every emit and tryEmit in order.
        val source = object : MutableInteractionSource by MutableInteractionSource() {
            override suspend fun emit(interaction: Interaction) { interactions += interaction }

            override fun tryEmit(interaction: Interaction) = interactions.add(interaction)
        }
        show { Box(Modifier.size(100.dp).hoverable(source)) }
        fun hover(action: Int, x: Float, time: Long) {
            // A mouse tool type with SOURCE_MOUSE makes these single-pointer events hover input at
            // (x, 50).
            val properties = MotionEvent.PointerProperties().apply { toolType = MotionEvent.TOOL_TYPE_MOUSE }
            val coords = MotionEvent.PointerCoords().apply { this.x = x; y = 50f }
            view.dispatchGenericMotionEvent(
                MotionEvent.obtain(start, start + time, action, 1, arrayOf(properties), arrayOf(coords), 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0),
            )
            idle()
        }
        hover(MotionEvent.ACTION_HOVER_ENTER, 50f, 100)
        // Moving within the box adds nothing after the Enter.
        hover(MotionEvent.ACTION_HOVER_MOVE, 60f, 120)
        assertTrue(interactions.toString(), interactions.single() is HoverInteraction.Enter)
        // x 500 is outside the 100 px box, so this move leaves it.
        hover(MotionEvent.ACTION_HOVER_MOVE, 500f, 140)
        hover(MotionEvent.ACTION_HOVER_EXIT, 500f, 160)
        // The Exit names the Enter it ends.
        assertEquals((interactions[1] as HoverInteraction.Exit).enter, interactions[0])
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun aPressRunsItsHandlerAtTheDownAndEndsReleasedOnUpOrCancelledOnExit() {
        val ends = mutableListOf<String>()
        // Records the press position and whether tryAwaitRelease returned true for an up or false
        // for a cancel.
        val onPress: suspend PressGestureScope.(Offset) -> Unit = { at -> ends += "$at " + (if (tryAwaitRelease()) "released" else "cancelled") }
        show {
            Box(Modifier.size(100.dp).pointerInput(Unit) {
                val press = PressGestureScopeImpl(this)
                coroutineScope {
                    // Built with the press handler, the PressGestureScopeImpl and a no-op
                    // continuation, then cast to the block type awaitEachGesture takes, so it runs
                    // once per gesture.
                    val body = PipelineCoroutine(this, onPress, le(UiHelpers.m(null), 10), press, CompiledContinuation.of(Continuation<Unit>(EmptyCoroutineContext) {}))
                    awaitEachGesture(body as suspend AwaitPointerEventScope.() -> Unit)
                }
            })
        }
        touch(MotionEvent.ACTION_DOWN, 20f, 0)
        touch(MotionEvent.ACTION_UP, 20f, 50)
        touch(MotionEvent.ACTION_DOWN, 30f, 100)
        touch(MotionEvent.ACTION_CANCEL, 30f, 150)
        // Offsets are in the box's pixels: x 50 from touch and y from each down.
        assertEquals(listOf("${Offset(50f, 20f)} released", "${Offset(50f, 30f)} cancelled"), ends)
    }

    @Test
    fun aDragScrollsThroughTheControllerAndReleasingFlings() {
        var scrolled = 0f
        // Consumes every delta and sums it, so scrolled is the total distance scrolled.
        val state = ScrollableState { scrolled += it; it }
        // reverseDirection turns the upward drag into a positive scroll.
        show { Box(Modifier.size(100.dp).scrollable(state, Orientation.Vertical, reverseDirection = true)) }
        touch(MotionEvent.ACTION_DOWN, 90f, 0)
        // Four moves 20 px up at 10 ms steps, 80 px in all, so the drag can scroll at most 80.
        for (step in 1..4) touch(MotionEvent.ACTION_MOVE, 90f - 20f * step, 10L * step)
        val dragged = scrolled
        assertTrue("dragged $dragged", dragged > 40f && dragged <= 80f)
        // Released where the last move ended, after moving at about 2 px/ms, so the release flings
        // on.
        touch(MotionEvent.ACTION_UP, 10f, 50)
        // Two seconds of looper time let the fling run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue("flung from $dragged to $scrolled", scrolled > dragged + 50f)
        assertTrue(!state.isScrollInProgress)
    }

    @Test
    fun seekingMovesATransitionPartWayToItsTargetAndAgainOnlyMovesTheFraction() {
        // Current and target state both start at A.
        val state = SeekableTransitionState<Any?>("A")
        lateinit var transition: Transition<Any?>
        lateinit var value: State<Float>
        show {
            transition = rememberTransition(state)
            // A maps to 0 and B to 100 over a linear 1000 ms tween, so the value is the fraction
            // times 100.
            value = transition.animateFloat({ tween(1000, easing = LinearEasing) }) { if (it == "B") 100f else 0f }
        }
        fun seek(target: Any?, fraction: Float) {
            // Read before the seek, so ValueChangeAnimator gets the previous target as where it
            // comes from.
            val current = state.targetState
            MainScope().launch { ValueChangeAnimator(target, current, state, transition, fraction).run(this) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        seek("B", 0.5f)
        assertEquals("B", state.targetState)
        assertEquals("A", state.currentState)
        // Half way from A to B is 50, while currentState stays A.
        assertEquals(50f, value.value, 0.01f)
        seek("B", 0.25f)
        // Seeking again to the same target sets the fraction, 25, instead of adding to 50.
        assertEquals(25f, value.value, 0.01f)
    }

    @Test
    fun frameClocksHandOnFrameTimes() {
        val times = mutableListOf<Long>()
        // Unconfined launch runs each wait until withFrameNanos suspends; it then records twice
        // the frame time it receives.
        fun wait(context: CoroutineContext) = GlobalScope.launch(Dispatchers.Unconfined + context) { times += withFrameNanos { it * 2 } }
        val host = FrameHost()
        val clock = WrappedAwaiter(host)
        wait(clock)
        // A WrappedAwaiter over another one checks that frame requests pass through nesting.
        wait(WrappedAwaiter(clock))
        wait(clock).cancel()
        // Three waits, one of them cancelled, leave two requests at the host.
        assertEquals(2, host.requests.size)
        host.sendFrame(21)
        // Frame time 21 reaches both live waits as 42 each; the cancelled one records nothing.
        assertEquals(listOf(42L, 42L), times)

        val choreographer = Choreographer.getInstance()
        // The same wrapper over the Choreographer, dispatching through ChoreographerDispatcher.
        val main = WrappedAwaiter(choreographer, ChoreographerDispatcher(choreographer))
        repeat(2) { wait(main) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Both Choreographer waits record the same positive time, so they were served by one
        // frame.
        assertTrue(times.toString(), times.size == 4 && times[2] > 0 && times[2] == times[3])
    }

    @Test
    fun smartSelectionMenuServesTheClassificationOfTheSameTextAndSelectionOnly() {
        val context = RuntimeEnvironment.getApplication()
        val icon = Icon.createWithResource(context, android.R.drawable.ic_menu_call)
        val intent = PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        val classifier = object : TextClassifier {
            override fun classifyText(request: TextClassification.Request) = TextClassification.Builder()
                .setText(request.text.toString())
                .addAction(RemoteAction(icon, "Call", "call", intent))
                .addAction(RemoteAction(icon, "Copy", "copy", intent))
                .build()
        }
        val menu = TextClassifierImpl(EmptyCoroutineContext, context, object : ClassificationSessionSource {}, null)
        val selection = 5L
        // Classifies hello with selection 5, which fills the menu's cache.
        runBlocking { menu.classifyText("hello", selection, classifier) }
        idle() // the cache's state write schedules Compose's snapshot notifications on the main looper
        val before = mutableListOf<Int>()
        val builder = TextMenuBuilder()
        // before collects the builder's item count each time the callback runs.
        menu.replyFromCache(builder, "hello", selection) { before += it.a.items.size }
        assertEquals(listOf(1), before)
        // Both RemoteActions become menu items, with their labels in order.
        assertEquals(listOf("Call", "Copy"), builder.a.items.map { it.label.toString() })
        val other = TextMenuBuilder()
        // Same text with selection 3 does not match the cached entry, so the callback sees no
        // items.
        menu.replyFromCache(other, "hello", 3L) { before += it.a.items.size }
        assertEquals(listOf(1, 0), before)
    }
}
