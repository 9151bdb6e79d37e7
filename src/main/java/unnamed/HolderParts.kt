package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.TypedValue
import android.widget.PopupWindow
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.DrawableLookup
import androidx.collection.MutableScatterMap
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import java.nio.charset.Charset
import kotlinx.coroutines.Job
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter

// The library classes that JsonTypedArrayHolder's constructors stand for, under the names it uses.

/** A supertype of the merged class that none of its callers reads through. */
interface b85

/** Retrofit's Converter: h is its convert (the request-body converter's). */
interface RequestBodyConverter : Converter<Any?, Any?> {
    fun h(value: Any?): Any?

    override fun convert(value: Any?): Any? = h(value)
}

// The (n91, ug5), (ie5), (ns2, methods, method) and (me0, items, next) constructors: classes not identified, which
// nothing in the app builds; their types hold no members that the holder calls.
interface n91
interface ug5
interface ie5
interface ns2
interface me0

class dt(@JvmField val kind: Int)

class yu(@JvmField val kind: Int)

/** The (ie5) constructor's lambda (kind 9 of MergedCaptureLambda's merged class), not identified: it keeps what it captures. */
fun MergedCaptureLambda(kind: Int, owner: JsonTypedArrayHolder, source: ie5): Any = arrayOf(kind, owner, source)

// appcompat's TintTypedArray.

fun SettingsIconAndShapes.z(context: Context, id: Int): ColorStateList? = AppCompatResources.getColorStateList(context, id)

fun lv.z(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)

/** appcompat's AppCompatDrawableManager; a is its resource manager, whose e is the lookup that fails for an unknown id. */
class vl private constructor() {
    @JvmField val a = this

    fun e(context: Context, id: Int, failIfNotKnown: Boolean): Drawable? = DrawableLookup.getDrawable(context, id, failIfNotKnown)

    companion object {
        private val instance = vl()

        @JvmStatic fun a() = instance
    }
}

/** core's ResourcesCompat font loading (a is the object itself). */
object ResourcesCompatFonts {
    val a get() = this

    /** The flags (from a layout inflater, cached only) are the ones getFont passes itself. */
    fun b(context: Context, id: Int, value: TypedValue, style: Int, callback: rm?, fromInflater: Boolean, cachedOnly: Boolean) =
        ResourcesCompat.getFont(context, id, value, style, callback)
}

typealias rm = ResourcesCompat.FontCallback

/** appcompat's TwilightManager state: whether it is night, and when that is next worked out. */
class id {
    @JvmField var isNight = false
    @JvmField var nextUpdate = 0L
}

/** appcompat's PopupMenu menu; e is the callback it is given. */
class PopupMenuBuilder(context: Context) : MenuBuilder(context) {
    @JvmField var e: Any? = null
}

/** appcompat's PopupMenu helper: f is its gravity, j its dismiss listener. */
class PopupMenuHelper(context: Context, menu: PopupMenuBuilder, anchor: android.view.View, overflowOnly: Boolean, styleAttr: Int, styleRes: Int) :
    MenuPopupHelper(context, menu, anchor, overflowOnly, styleAttr, styleRes) {
    var f: Int
        get() = gravity
        set(value) { gravity = value }

    var j: PopupWindow.OnDismissListener? = null
        set(value) { field = value; setOnDismissListener(value) }
}

/** PopupMenu's dismiss listener, which has no listener of its own to tell here. */
class PopupMenuDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() = Unit
}

// Compose runtime's SnapshotThreadLocal and the saveable-state registry's map.

/** Compose's emptyThreadMap. */
object ea {
    @JvmField val e = ThreadMap(LongArray(0), arrayOfNulls(0))
}

/** Compose's ThreadMap: thread ids in order (keys), their values in c; b gives a copy with the id's value set. */
class ThreadMap(private val keys: LongArray, @JvmField val c: Array<Any?>) {
    fun a(threadId: Long): Int = keys.binarySearch(threadId).coerceAtLeast(-1)

    fun b(threadId: Long, value: Any?): ThreadMap {
        val at = keys.binarySearch(threadId)
        if (at >= 0) return ThreadMap(keys, c.copyOf().also { it[at] = value })
        val index = -at - 1
        val newKeys = LongArray(keys.size + 1)
        val newValues = arrayOfNulls<Any?>(keys.size + 1)
        keys.copyInto(newKeys, 0, 0, index)
        keys.copyInto(newKeys, index + 1, index)
        c.copyInto(newValues, 0, 0, index)
        c.copyInto(newValues, index + 1, index)
        newKeys[index] = threadId
        newValues[index] = value
        return ThreadMap(newKeys, newValues)
    }
}

object CurrentThreadId {
    @JvmStatic fun p(): Long = Thread.currentThread().id
}

/** The main thread's id. */
object MainThreadId {
    @JvmField val a: Long = Looper.getMainLooper().thread.id
}

/** androidx.collection's MutableScatterMap: k removes a key, m sets it. */
class ScatterMapRegistry {
    private val map = MutableScatterMap<Any?, Any?>()

    fun k(key: Any?): Any? = map.remove(key)

    fun m(key: Any?, value: Any?) = map.set(key, value)

    operator fun get(key: Any?): Any? = map[key]

    fun forEach(block: (Any?, Any?) -> Unit) = map.forEach(block)
}

/** The scatter map's file class (a is the object itself). */
object ScatterMapKt {
    val a get() = this
}

// lifecycle's ServiceLifecycleDispatcher.

/** lifecycle's ServiceLifecycleDispatcher.DispatchRunnable: hands the event to the registry, once. */
class DispatchRunnable(private val registry: LifecycleRegistry, @JvmField val event: Lifecycle.Event) : Runnable {
    private var wasExecuted = false

    override fun run() {
        if (!wasExecuted) {
            registry.handleLifecycleEvent(event)
            wasExecuted = true
        }
    }
}

// Retrofit's kotlinx-serialization request-body converter.

/** The converter's serializer: k is its string format. */
class rc5(@JvmField val k: Any?)

fun StringFormat.b(serializer: SerializationStrategy<Any?>, value: Any?): String = encodeToString(serializer, value)

fun MediaType.Companion.a(mediaType: MediaType): Charset? = mediaType.charset()

/** OkHttp's RequestBody companion (a is the object itself). */
object RequestBodyCompanion {
    val a get() = RequestBody
}

object MediaTypeParser {
    fun m(value: String): MediaType = value.toMediaType()
}

/** Okio's checkOffsetAndCount. */
object OffsetCountCheck {
    fun a(size: Long, offset: Long, byteCount: Long) {
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }
}

fun tj5(contentType: MediaType?, byteCount: Int, content: ByteArray): RequestBody = content.toRequestBody(contentType, 0, byteCount)

// Compose foundation's lazy-layout item-count and layout-info helper.

/**
 * The lazy layout's measured layout: a the visible items (MeasuredLazyItem), b the last item's size, c the spacing after it,
 * f the viewport's start offset, g its end offset, h how many items beyond the visible ones are kept.
 */
class MeasuredLazyLayout(@JvmField val a: List<Any?>, @JvmField val b: Int, @JvmField val c: Int, @JvmField val f: Int, @JvmField val g: Int, @JvmField val h: Int)

/** A measured item of the lazy layout: a its index, j its offset. */
class MeasuredLazyItem(@JvmField val a: Int, @JvmField val j: Int)

fun CollectionFunctions.q0(items: List<*>): Any? = items.first()

fun CollectionFunctions.z0(items: List<*>): Any? = items.last()

// The mutex-guarded current job.

/** Whether the job is active; the holder reads it and goes on either way. */
fun Job.b() = isActive

fun Job.h(cause: JobReplacedException) = cancel(cause)

suspend fun Job.P() = join()

/** The cancellation a job gets when a newer one of its owner replaces it. */
class JobReplacedException(@JvmField val owner: rc5) : kotlinx.coroutines.CancellationException("Replaced by a newer job")

fun StdlibCalls.J(element: Any?): List<Any?> = listOfNotNull(element)

/** The merged lambda class d63 without a capture (kind 3: LCP's default authentication, which asks for nothing). */
fun d63(kind: Int) = d63(kind, null)
