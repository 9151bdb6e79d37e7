package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.os.BundleCompat
import kotlin.math.roundToInt
import kotlin.reflect.KClass

// What SwitchTask's library kinds take and make (Compose, androidx.navigation, Readium's services, kotlin-reflect).

/** A Kotlin class (KClass) as the reflection factory hands it out; equal for one class. */
data class ClassRef(@JvmField val kotlinClass: KClass<*>)

/** kotlin.jvm.internal.Reflection's factory: classOf is getOrCreateKotlinClass. */
object ClassRefs {
    @JvmField val FACTORY = ClassRefs

    fun classOf(type: Class<*>) = ClassRef(type.kotlin)
}

object JvmClasses {
    @JvmStatic fun javaClassOf(type: ClassRef): Class<*> = type.kotlinClass.java
}

object ListUtils {
    @JvmStatic fun listOf(items: Array<String>) = items.toList()
}

object StringConcat {
    @JvmStatic fun concat(first: String, second: String) = first + second
}

object MathUtils {
    @JvmStatic fun roundToInt(value: Float) = value.roundToInt()
}

object InternalErrors {
    @JvmStatic fun raise(message: String): Nothing = throw IllegalStateException(message)
}

// Kind 1: Readium's publication services builder.

class ServiceRegistry : LinkedHashMap<ClassRef, Any>() {
    fun register(type: ClassRef, factory: Any) = put(type, factory)
}

class ServiceBuilder {
    @JvmField val registry = ServiceRegistry()
}

// Kinds 3, 9: Compose's MutableVector, its live slots 0 until size.

class ObjectVector {
    @JvmField var content = arrayOfNulls<Any>(16)
    @JvmField var size = 0

    fun removeAt(index: Int): Any? {
        val removed = content[index]
        content.copyInto(content, index, index + 1, size)
        content[--size] = null
        return removed
    }
}

fun interface DeferredAction {
    fun run()
}

// Kind 4: the font family resolver resolves a typeface request (family, weight, style, synthesis, cache key).

class Measurer(@JvmField val weight: Int)

class MeasureKey(@JvmField val family: Any?, @JvmField val measurer: Measurer, @JvmField val width: Int, @JvmField val height: Int,
                 @JvmField val extra: Any?)

fun interface MeasureCache {
    fun lookup(key: MeasureKey): State<Any?>
}

/** Kind 5's flag: set once for all. */
object OneShot {
    @JvmField val FIRED = java.util.concurrent.atomic.AtomicBoolean()
}

// Kind 6: a graphics layer's draw lambda over the draw scope's canvas and layer.

interface DrawSurface

interface DrawLayer

fun interface DrawCallback {
    fun draw(surface: DrawSurface, layer: DrawLayer?)
}

class LayerDrawNode(@JvmField var drawCallback: DrawCallback?)

class PaintContext(private val canvas: DrawSurface, @JvmField val layer: DrawLayer?) {
    fun canvas() = canvas
}

fun interface PaintScope {
    fun drawContext(): PaintContext
}

// Kind 7: records a usage, then tells the listener.

interface MeterUsage

abstract class UsageRecorder {
    @JvmField var listener: UnaryFunction? = null

    abstract fun record(usage: MeterUsage)
}

// Kind 8.

interface ContentSource

class ContentSourceHandle(@JvmField val source: ContentSource)

// Kind 9: Compose's text input sessions: a closed connection leaves the registry, the last one stops the session.

fun interface TrackedInputConnection {
    fun closeConnection()
}

class ConnectionHolder(@JvmField var connection: TrackedInputConnection?)

fun interface InputSession {
    fun stop()
}

class InputSessionRegistry(@JvmField val session: InputSession) {
    @JvmField val connections = ObjectVector()
}

// Kinds 10, 15, 19: a lazy layout's item keys, slots and content types.

fun interface KeyProvider {
    fun keyAt(index: Int): Any
}

fun interface ContentTypeProvider {
    fun typeAt(index: Int): Any?
}

abstract class SlotProvider(@JvmField val defaultSlot: Any?) {
    abstract fun slotAt(index: Int, default: Any?): Any?
}

// Kinds 11, 16: LazyListState's and LazyGridState's scroll (onScroll): the layout is shifted by whole pixels when it can be,
// else remeasured.

fun interface Remeasurer {
    fun remeasure()
}

fun interface ListLayoutResult {
    fun shiftedBy(delta: Int, updateAnimations: Boolean): ListLayoutResult?
}

fun interface GridLayoutResult {
    fun shiftedBy(delta: Int, updateAnimations: Boolean): GridLayoutResult?
}

abstract class LazyScrollState<R>(@JvmField val layoutResult: State<R>, @JvmField val scrollSignal: MutableState<Any?>) {
    @JvmField var pendingScroll = 0f
    @JvmField var lookingAhead = false
    @JvmField var approachResult: R? = null
    @JvmField var remeasurer: Remeasurer? = null

    abstract fun canScrollForward(): Boolean

    abstract fun canScrollBackward(): Boolean

    abstract fun applyResult(result: R, lookingAhead: Boolean, visibleItemsStayedTheSame: Boolean)

    abstract fun onScrolled(distance: Float, result: R)

    abstract fun currentResult(): R
}

abstract class ListScrollState(layoutResult: State<ListLayoutResult>, scrollSignal: MutableState<Any?>) :
    LazyScrollState<ListLayoutResult>(layoutResult, scrollSignal)

abstract class GridScrollState(layoutResult: State<GridLayoutResult>, scrollSignal: MutableState<Any?>) :
    LazyScrollState<GridLayoutResult>(layoutResult, scrollSignal) {
    @JvmField var scrollInProgress = false
}

// Kinds 12, 13, 18, 20–22, 26–28 and the pager's (default).

interface ScrollObserver

interface ViewObserver

fun interface Invalidator {
    fun invalidate()
}

fun interface AnimatedFloat {
    fun value(): Any
}

interface LayerProperties {
    fun setScale(scale: Float)

    fun setOrigin(origin: Long)
}

/** A layer scaled from its base extent to its target extent, about the top left (TransformOrigin(0, 0)). */
object ScaleMath {
    @JvmField val ORIGIN = 0L

    @JvmStatic fun targetExtent(layer: LayerProperties, scale: Float) = scale

    @JvmStatic fun baseExtent(layer: LayerProperties, scale: Float) = 1f
}

/** Compose's dialog window. */
open class ReaderDialog(context: Context) : Dialog(context)

fun interface ResultSlot {
    fun setResult(result: Any?)
}

interface ItemOwner

class OwnedItem(@JvmField val owner: ItemOwner?)

interface SinkEvent

fun interface EventSink {
    fun accept(event: SinkEvent)
}

fun interface EntryListener {
    fun onEvent(event: Any?, tag: Any?)
}

class ListenerEntry(@JvmField val listener: EntryListener, @JvmField val tag: Any?)

class ListenerList {
    @JvmField val entries = ArrayList<ListenerEntry>()
}

fun interface PageRequests {
    fun request(page: Int)
}

abstract class PagerModel(@JvmField val scrollRequests: PageRequests) {
    abstract fun pageSize(): Int

    abstract fun currentPage(): Int

    abstract fun coercePage(page: Int): Int
}

class PagerController(@JvmField val pagerState: PagerModel)

// Kinds 23, 25: androidx.navigation's NavController state (rememberNavController's saver) and Navigator.navigate's entries.

class NavigatorStateStore {
    @JvmField val savedBackStacks = LinkedHashMap<String, EntryDeque>()
    @JvmField var navigatorState: Bundle? = null
    @JvmField var backStack: Array<Bundle>? = null
    @JvmField val backStackIdMap = LinkedHashMap<Int, String?>()
}

class NavigatorHost(@JvmField val context: Context) {
    @JvmField val stateStore = NavigatorStateStore()
    @JvmField var deepLinkHandled = false
}

object NavigatorHosts {
    @JvmStatic fun create(context: Context) = NavigatorHost(context)
}

object SavedStateErrors {
    @JvmStatic fun missingKey(key: String): Nothing = throw IllegalArgumentException("No valid saved state was found for the key '$key'.")
}

object BundleApi34 {
    @JvmStatic fun <T> getParcelableList(bundle: Bundle, key: String, type: Class<T>): List<T>? = BundleCompat.getParcelableArrayList(bundle, key, type)
}

class EntryDeque(capacity: Int) : java.util.ArrayDeque<SavedEntryState>(capacity)

class SavedEntryState(@JvmField val state: Bundle)

fun interface ArgumentsHolder {
    fun toBundle(): Bundle?
}

interface Destination {
    fun withDefaults(arguments: Bundle?): Bundle?
}

class StackEntry(@JvmField val destination: Destination?, @JvmField val argumentsHolder: ArgumentsHolder)

fun interface EntryFactory {
    fun createEntry(destination: Destination, arguments: Bundle?): StackEntry
}

interface EntryNavigator {
    fun resolveDestination(destination: Destination): Destination?

    fun navigatorState(): EntryFactory
}
