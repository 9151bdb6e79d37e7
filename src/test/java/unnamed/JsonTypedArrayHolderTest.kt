package unnamed

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class JsonTypedArrayHolderTest {
    /** SnapshotThreadLocal: the main thread keeps its value in the field, other threads each their own. */
    @Test
    fun threadLocalValuesPerThread() {
        val local = JsonTypedArrayHolder(13)
        local.setCurrent("main")
        var seen: List<Any?> = emptyList()
        val other = Thread {
            val before = local.current
            local.setCurrent("other")
            seen = listOf(before, local.current)
        }
        other.start()
        other.join()
        assertEquals(listOf(null, "other"), seen)
        assertEquals("main", local.current)
    }

    /** The lazy layout's offsets, with the examples their comments give. */
    @Test
    fun lazyLayoutOffsets() {
        val holder = JsonTypedArrayHolder(object : NoArgFunction {
            override fun invoke(): Any = 10
        })
        holder.layoutInfo = MeasuredLazyLayout(listOf(MeasuredLazyItem(12, 10), MeasuredLazyItem(8, 30)), 4, 2, 25, 50, 5)
        assertEquals(7, holder.scrollOffsetStart)
        assertEquals(9, holder.getNextPageOffset())
        assertEquals(15, holder.getStartOffset())
        assertEquals(14, holder.getScrollRange())
        holder.layoutInfo = MeasuredLazyLayout(emptyList(), 0, 0, 0, 0, 5)
        assertEquals(-1, holder.scrollOffsetStart)
        assertFalse(holder.hasVisibleItems())
    }

    /** The request-body converter: a media type without a charset gets utf-8, and the body is the serialized value. */
    @Test
    fun requestBodyGetsUtf8Charset() {
        val converter = JsonTypedArrayHolder("application/json".toMediaType(), String.serializer(), rc5(Json))
        val body = converter.convert("Kapital") as RequestBody
        assertEquals("application/json; charset=utf-8", body.contentType().toString())
        assertEquals("\"Kapital\"", Buffer().also { body.writeTo(it) }.readUtf8())
    }

    /** The service lifecycle dispatcher: a new frame first runs the one still pending. */
    @Test
    fun postFrameRunsThePreviousFrameFirst() {
        val owner = object : LifecycleOwner {
            override val lifecycle get() = registry!!
        }
        val dispatcher = JsonTypedArrayHolder(owner)
        registry = dispatcher.context as LifecycleRegistry
        dispatcher.postFrame(Lifecycle.Event.ON_CREATE)
        dispatcher.postFrame(Lifecycle.Event.ON_START)
        assertEquals(Lifecycle.State.CREATED, registry!!.currentState)
        ShadowLooper.idleMainLooper()
        assertEquals(Lifecycle.State.STARTED, registry!!.currentState)
    }

    private var registry: LifecycleRegistry? = null

    /** The current-job holder: a new job cancels and awaits the previous one; only the current job clears the slot. */
    @Test
    fun newJobReplacesThePrevious() = runBlocking {
        val holder = JsonTypedArrayHolder(rc5(null))
        val first = launch(start = CoroutineStart.UNDISPATCHED) { awaitCancellation() }
        val second = launch(start = CoroutineStart.UNDISPATCHED) { awaitCancellation() }
        holder.resetAndAwait(first)
        holder.resetAndAwait(second)
        assertTrue(first.isCancelled && !second.isCancelled)
        holder.runSuspend(first)
        assertTrue(holder.value === second)
        holder.runSuspend(second)
        assertNull(holder.value)
        second.cancel()
    }

    /** The typeface tracker: a node is stale once its state changed, or while its parent is. */
    @Test
    fun typefaceTrackerStaleness() {
        val state = mutableStateOf<Any?>("a")
        val parent = JsonTypedArrayHolder(StateBox(state), null)
        val child = JsonTypedArrayHolder(StateBox(mutableStateOf("b")), parent)
        assertFalse(child.isComplete())
        state.value = "c"
        assertTrue(parent.isComplete() && child.isComplete())
    }

    /** SavedStateHolder over the saveable registry: state saved through one holder is restored through the next. */
    @Test
    fun savedStateRoundTrip() {
        val first = SaveableRegistry(null) { true }
        SavedStateHolder(first).savedStateRegistry.registerSavedStateProvider("page") { Bundle().apply { putInt("n", 42) } }
        val dropped = first.registerProvider("dropped") { 1 }
        dropped.unregister()
        val saved = first.performSave()
        assertFalse("dropped" in saved)
        val restored = SavedStateHolder(SaveableRegistry(saved) { true })
        assertEquals(42, restored.savedStateRegistry.consumeRestoredStateForKey("page")!!.getInt("n"))
    }
}
