/*
 * Holds three untyped slots (context, layoutInfo, value), and each constructor fills them for one
 * separate role. Every method casts the slots to the types its role expects, so it works only on
 * an instance built by the matching constructor; on any other instance the cast throws. The roles
 * are a TypedArray wrapper for resource lookups, a per-thread value store, and lazy-layout scroll
 * metrics that read a count function and a MeasuredLazyLayout. There is also a serializing
 * request-body converter, a mutex-guarded job slot, lifecycle event posting, listener removal from
 * a registry, a completion chain and a publication-opener builder.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.lang.reflect.Method
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import org.lanvevel.marxist.android.R
import org.readium.r2.lcp.persistence.LcpDatabase
import org.readium.r2.navigator.R2BasicWebView
import org.readium.r2.navigator.epub.fxl.R2FXLLayout

class JsonTypedArrayHolder : b85, RequestBodyConverter {
    /**
     * First slot, set once by every constructor; its type depends on which constructor ran.
     */
    @JvmField val context: Any?
    @JvmField var layoutInfo: Any? = null
    /**
     * Third slot; several roles overwrite it after construction, such as getFont, postFrame,
     * setCurrent, runSuspend and resetAndAwait.
     */
    @JvmField var value: Any? = null

    constructor(context: n91, layoutInfo: ug5) {
        this.context = context
        this.layoutInfo = layoutInfo
        // This role starts with an empty concurrent map in value.
        value = ConcurrentHashMap<Any, Any>()
    }

    constructor(source: ie5) {
        context = dt(0)
        layoutInfo = yu(0)
        // The lambda captures this holder together with source.
        value = MergedCaptureLambda(9, this, source)
    }

    constructor(instance: Any?, kind: Any?, tertiary: Any?) {
        context = instance
        layoutInfo = kind
        value = tertiary
    }

    /**
     * Lifecycle role: postFrame later fills value with the last posted DispatchRunnable, and it
     * stays null until then.
     */
    constructor(owner: LifecycleOwner) {
        context = LifecycleRegistry(owner)
        layoutInfo = Handler(Looper.getMainLooper())
    }

    constructor(layout: R2FXLLayout, firstView: R2BasicWebView, secondLayout: R2FXLLayout, secondView: R2BasicWebView) {
        this.context = firstView
        this.layoutInfo = secondLayout
        value = secondView
    }

    constructor(target: ns2, methods: kotlin.Array<Method>, method: Method) {
        this.context = target
        layoutInfo = methods
        value = method
    }

    /**
     * Count role for getItemCount. layoutInfo must be assigned separately before any scroll metric
     * runs, or getLayoutInfo throws.
     */
    constructor(countSource: NoArgFunction) {
        this.context = countSource
    }

    /**
     * Chain node: items is kept in layoutInfo and the following node in value.
     */
    constructor(head: me0, items: List<*>, next: JsonTypedArrayHolder?) {
        this.context = head
        layoutInfo = items
        value = next
    }

    /**
     * TypedArray role used by getColorStateList, getDrawable, getCompatDrawable, getFont and
     * recycle2; value is filled lazily by getFont.
     */
    constructor(context: Context, typedArray: TypedArray) {
        this.context = context
        layoutInfo = typedArray
    }

    constructor(context: Context, locationManager: LocationManager) {
        this.value = id()
        this.context = context
        this.layoutInfo = locationManager
    }

    /**
     * Job-slot role: the OwnedMutex guards value, which runSuspend and resetAndAwait read and
     * replace.
     */
    constructor(owner: rc5) {
        this.context = owner
        layoutInfo = OwnedMutex()
    }

    constructor(context: Context, view: View) {
        val menu = PopupMenuBuilder(context)
        this.context = menu
        // The handler is given this holder, so it is created before the helper and sees a partly
        // built instance.
        menu.e = d63(23, this)
        val helper = PopupMenuHelper(context, menu, view, false, R.attr.popupMenuStyle, 0)
        layoutInfo = helper
        helper.f = 0
        helper.j = PopupMenuDismissListener()
    }

    constructor(state: ComposeState, parent: JsonTypedArrayHolder?) {
        // isComplete later compares state.value against this captured value by identity.
        this.context = state
        layoutInfo = parent
        value = state.value
    }

    /**
     * 13 sets up the atomic snapshot and lock object used by current and setCurrent. 17 sets up
     * three weak maps. Any other number builds a ScatterMapRegistry, as removeListener expects.
     */
    constructor(i: Int) {
        when (i) {
            13 -> {
                context = AtomicReference(ea.e)
                layoutInfo = Any()
            }
            17 -> {
                context = WeakHashMap<Any, Any>()
                layoutInfo = WeakHashMap<Any, Any>()
                value = WeakHashMap<Any, Any>()
            }
            else -> {
                // initialises ScatterMapKt before the map is built
                ScatterMapKt.a
                context = ScatterMapRegistry()
            }
        }
    }

    constructor(host: dn1) {
        // The same client instance is handed to the AssetRetriever here and to the parser at the
        // end, so both share it.
        this.context = DefaultHttpClient(29)
        val contentSource = AssetRetriever(host.contentResolver, this.context as DefaultHttpClient)
        this.layoutInfo = contentSource
        te3.a
        var lcpEntry: ze3? = null
        var lcpService: jh3? = null
        // LCP support is only wired in when liblcp can be loaded
        val lcpAvailable = try {
            // Any exception thrown while reading te3.b.value, including the one from !! on null,
            // marks LCP as unavailable.
            te3.b.value!!
            true
        } catch (e: Exception) {
            false
        }
        if (lcpAvailable) {
            val lock = LcpDatabase.l
            // The database is read without the lock first, and the lock is taken only when nothing
            // is cached yet.
            val database = LcpDatabase.m ?: run {
                val migration = r14(1, 2, 14)
                synchronized(lock) {
                    // Checked again under the lock, so a holder built meanwhile on another thread is reused.
                    LcpDatabase.m ?: run {
                        val applicationContext = host.applicationContext
                        val builder = RoomAndTocCalls.t(applicationContext, LcpDatabase::class.java, "lcpdatabase")
                        // The migration built outside the lock is registered before build, so the
                        // stored database always carries it.
                        builder.a(migration)
                        val created = builder.b() as LcpDatabase
                        LcpDatabase.m = created
                        created
                    }
                }
            }
            val dao = database.r()
            // Three ea1 accessors over one DAO go to the state check, the reader and the service
            // respectively.
            val primaryAccess = ea1(dao)
            val secondaryAccess = ea1(dao, false)
            val tertiaryAccess = ea1(dao, false)
            // One sharedState instance is given to the check, the CrlService and jh3, so all three
            // see the same state.
            val sharedState = xr3(16)
            val stateCheck = fx6(primaryAccess, sharedState, host)
            val stateSource = CrlService(sharedState, host)
            val reader = yq4(secondaryAccess)
            lcpService = jh3(tertiaryAccess, stateSource, stateCheck, sharedState, reader, host, contentSource)
        }
        // Without LCP this is a Failure, getOrNull below yields null, and lcpEntry stays null.
        val serviceResult: Outcome = if (lcpService != null) {
            Success(lcpService)
        } else {
            val missing = MessageError("liblcp is missing on the classpath")
            val failure = pf3(missing)
            Failure(failure)
        }
        val defaultHandler = d63(3)
        val service = serviceResult.getOrNull() as jh3?
        if (service != null) {
            val serviceSource = service.q
            lcpEntry = ze3(service, defaultHandler, serviceSource)
        }
        val list = StdlibCalls.J(lcpEntry)
        val source = this.layoutInfo as AssetRetriever
        val store = this.context as DefaultHttpClient
        val jl = DefaultPublicationParser(host, store, source)
        // value receives the parser combined with the list built from lcpEntry.
        this.value = nk2(jl, list)
    }

    /** Value stored for the calling thread's id. */
    val current: Any?
        get() {
            val threadId = CurrentThreadId.p()
            // The thread whose id equals MainThreadId.a keeps its value in the plain field. Other threads
            // read a snapshot without locking, and a negative index means the thread has no entry
            // yet.
            if (threadId == MainThreadId.a) {
                return value
            }
            // Needs the holder from constructor 13; l.c is indexed by the slot a() returns for the
            // thread id.
            val l = (context as AtomicReference<*>).get() as ThreadMap
            val index = l.a(threadId)

            return if (index >= 0) l.c[index] else null
        }

    /**
     * A resource id is resolved through SettingsIconAndShapes.z first. The TypedArray's own lookup is used when the
     * attribute is absent, the id is 0, or that resolution returns null.
     */
    fun getColorStateList(i: Int): ColorStateList? {
        val context2 = layoutInfo as TypedArray

        if (context2.hasValue(i)) {
            val resourceId = context2.getResourceId(i, 0)

            if (resourceId != 0) {
                val drawable = SettingsIconAndShapes.z(context as Context, resourceId)

                if (drawable != null) {
                    return drawable
                }
            }
        }

        return context2.getColorStateList(i)
    }

    /**
     * Unlike getColorStateList, a nonzero resource id returns lv.z's result directly, even null,
     * with no fallback to the TypedArray.
     */
    fun getDrawable(i: Int): Drawable? {
        val context2 = layoutInfo as TypedArray

        if (context2.hasValue(i)) {
            val resourceId = context2.getResourceId(i, 0)

            if (resourceId != 0) {
                return lv.z(context as Context, resourceId)
            }
        }

        return context2.getDrawable(i)
    }

    /**
     * Returns null when the attribute is absent or its id is 0, with no TypedArray fallback. The
     * lookup runs while holding the manager's lock.
     */
    fun getCompatDrawable(i: Int): Drawable? {
        if ((layoutInfo as TypedArray).hasValue(i)) {
            val resourceId = (layoutInfo as TypedArray).getResourceId(i, 0)

            if (resourceId != 0) {
                val manager = vl.a()
                val context2 = context as Context
                return synchronized(manager) {
                    manager.a.e(context2, resourceId, true)
                }
            }
        }

        return null
    }

    val scrollOffsetStart: Int
        get() {
            // -1 when the layout has no items. Otherwise it is the a value of the item from
            // CollectionFunctions.q0 minus h, floored at 0: a=5, h=2 gives 3, and a=1, h=3 gives
            // 0.
            val layoutInfo = getLayoutInfo()

            return if (layoutInfo.a.isEmpty()) {
                -1
            } else {
                val coerceAtLeast =
                        ((CollectionFunctions.q0(getLayoutInfo().a) as MeasuredLazyItem).a.toLong() -
                                        getLayoutInfo().h)
                                .coerceAtLeast(
                                        0L
                                )

                coerceAtLeast.toInt()
            }
        }

    fun getFont(i: Int, style: Int, callback: rm?): Typeface? {
        val resourceId = (layoutInfo as TypedArray).getResourceId(i, 0)
        if (resourceId != 0) {
            // One TypedValue is created on first use, kept in value and reused by later calls.
            var tv = value as TypedValue?
            if (tv == null) {
                tv = TypedValue()
                value = tv
            }
            val context2 = context as Context
            ResourcesCompatFonts.a
            // Returns null for a restricted context or a zero resource id.
            if (!context2.isRestricted) {
                return ResourcesCompatFonts.b(context2, resourceId, tv, style, callback, true, false)
            }
        }
        return null
    }

    fun hasVisibleItems(): Boolean = getLayoutInfo().a.isNotEmpty()

    /**
     * A media type without a charset is re-parsed with "; charset=utf-8" appended. If that parse
     * fails the body has a null media type. Encoding uses the declared charset or falls back to
     * Charsets.UTF_8.
     */
    override fun h(body: Any?): Any? {
        val factory = value as rc5
        val mediaType = context as MediaType
        val serializer = layoutInfo as SerializationStrategy<Any?>
        // factory.k must be a StringFormat; it turns body into a string with the serializer held
        // in layoutInfo.
        val encoded = (factory.k as StringFormat).b(serializer, body)
        RequestBodyCompanion.a
        val defaultCharset = MediaType.a(mediaType)

        val defaultMediaType: MediaType? =
                    if (defaultCharset == null) {
                        val withCharset = "$mediaType; charset=utf-8"

                        try {
                            MediaTypeParser.m(withCharset)
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    } else {
                        mediaType
                    }

        // When no charset was declared the text is encoded as UTF-8, which matches the
        // charset=utf-8 appended above.
        val bytes = encoded.toByteArray(defaultCharset ?: Charsets.UTF_8)
        val length = bytes.size

        OffsetCountCheck.a(bytes.size.toLong(), 0L, length.toLong())

        return tj5(defaultMediaType, length, bytes)
    }

    fun getNextPageOffset(): Int {
        // -1 when the layout has no items. Otherwise it is the a value of the item from
        // CollectionFunctions.z0 plus h, capped at getItemCount()-1: a=8, h=3 and 10 items give 9.
        val layoutInfo = getLayoutInfo()

        return if (layoutInfo.a.isEmpty()) {
            -1
        } else {
            val coerceAtMost =
                    ((CollectionFunctions.z0(getLayoutInfo().a) as MeasuredLazyItem).a.toLong() +
                                    getLayoutInfo().h)
                            .coerceAtMost(
                                    getItemCount() -
                                            1L
                            )

            coerceAtMost.toInt()
        }
    }

    /**
     * A null layoutInfo ends in a NullPointerException after the KotlinIntrinsics call; a
     * non-layout value fails the cast instead.
     */
    fun getLayoutInfo(): MeasuredLazyLayout {
        val layoutInfo = layoutInfo as MeasuredLazyLayout?
        if (layoutInfo == null) {
            KotlinIntrinsics.i0("layoutInfo")
            throw NullPointerException()
        }
        return layoutInfo
    }

    fun getScrollRange(): Int {
        // 0 for an empty layout. Otherwise it is |j + b + c - g| using the z0 item's j: j=100,
        // b=20, c=10, g=50 gives 80.
        val layoutInfo = getLayoutInfo()

        return if (layoutInfo.a.isEmpty()) {
            0
        } else {
            val abs =
                    Math.abs(
                            (CollectionFunctions.z0(getLayoutInfo().a) as MeasuredLazyItem)
                                            .j +
                                    getLayoutInfo().b +
                                    getLayoutInfo().c -
                                    getLayoutInfo().g
                    )

            abs
        }
    }

    fun getStartOffset(): Int {
        // 0 for an empty layout. Only a non-positive j - f counts, returned as its magnitude:
        // j=30, f=50 gives 20, while j=60, f=50 gives 0.
        val layoutInfo = getLayoutInfo()

        return if (layoutInfo.a.isEmpty()) {
            0
        } else {
            val offset =
                    (CollectionFunctions.q0(getLayoutInfo().a) as MeasuredLazyItem).j +
                            -getLayoutInfo().f
            val abs =
                    Math.abs(
                            if (offset <= 0) offset else 0
                    )

            abs
        }
    }

    /**
     * Calls the count function on every use, so the value tracks its source rather than being
     * cached.
     */
    fun getItemCount(): Int = ((context as NoArgFunction).a() as Number).toInt()

    /**
     * Walks the parent chain recursively. A node is incomplete only while its state still holds
     * the captured value and its parent is missing or incomplete; once the state changes, the node
     * counts as complete.
     */
    fun isComplete(): Boolean {
        if ((context as ComposeState).value === value) {
            val jVar: JsonTypedArrayHolder? = layoutInfo as JsonTypedArrayHolder?
            if (jVar == null || !jVar.isComplete()) {
                return false
            }
        }

        return true
    }

    /**
     * Clears the slot only if the given job is still the stored one, compared by identity, so a
     * newer job set by resetAndAwait stays in place. The mutex is released in finally.
     */
    suspend fun runSuspend(job: Job): Any? {
        val mutex = layoutInfo as OwnedMutex
        mutex.b()
        try {
            if (job === value as Job?) {
                value = null
            }
        } finally {
            mutex.h(null)
        }

        return Unit
    }

    fun postFrame(frame: Lifecycle.Event) {
        // Any earlier runnable is run synchronously here before the new one is posted, so an
        // earlier event is not skipped.
        val previous = value as DispatchRunnable?
        previous?.run()
        val x = DispatchRunnable(context as LifecycleRegistry, frame)
        value = x
        (layoutInfo as Handler).postAtFrontOfQueue(x)
    }

    fun recycle2() = (layoutInfo as TypedArray).recycle()

    @Suppress("UNCHECKED_CAST")
    fun setCurrent(newValue: Any?) {
        val threadId = CurrentThreadId.p()

        if (threadId == MainThreadId.a) {
            value = newValue
            return
        }

        synchronized(layoutInfo as Any) {
            val read = (context as AtomicReference<ThreadMap>).get()
            val index = read.a(threadId)
            if (index >= 0) {
                read.c[index] = newValue
                return
            }

            (context as AtomicReference<ThreadMap>).set(read.b(threadId, newValue))
        }
    }

    suspend fun resetAndAwait(job: Job): Any? {
        // Under the mutex, the stored job receives b(), h() with a JobReplacedException for the
        // context owner, and P() before the new job takes its place. The mutex is released in
        // finally.
        val mutex = layoutInfo as OwnedMutex
        mutex.b()

        try {
            val previous = value as Job?

            previous?.b()
            previous?.h(JobReplacedException(context as rc5))
            if (previous != null) {
                previous.P()
            }

            value = job
            return true
        } finally {
            mutex.h(null)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun removeListener() {
        val registry = context as ScatterMapRegistry
        val key = layoutInfo as String?

        val listeners = registry.k(key) as MutableList<Any?>?
        if (listeners != null) {
            listeners.remove(value as NoArgFunction)
        }

        // The list is written back only when listeners remain; an emptied list is not stored
        // again.
        if (listeners != null && !listeners.isEmpty()) {
            registry.m(key, listeners)
        }
    }

    companion object {
        @JvmField
        var instance: JsonTypedArrayHolder? = null

        @JvmStatic
        fun obtain(
                context: Context,
                set: AttributeSet?,
                ints: IntArray,
                i: Int
        ): JsonTypedArrayHolder {
            // The defStyleRes passed to obtainStyledAttributes is 0; the caller must call recycle2
            // once done.
            return JsonTypedArrayHolder(
                    context,
                    context.obtainStyledAttributes(set, ints, i, 0)
            )
        }
    }
}
