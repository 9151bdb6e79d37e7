package unnamed

import android.graphics.drawable.Drawable
import android.view.textclassifier.TextClassification
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.intl.LocaleList
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/** The pieces TextClassifierImpl (a text field's smart-selection menu) calls, under the names it uses. */
typealias qt0 = CoroutineContext
typealias cq4<T> = MutableState<T>

/** What hands TextClassifierImpl its classification session; it keeps it and reads nothing from it. */
interface iw5

/** The text-context-menu source that TextClassifierImpl is. */
interface lu4

/** Compose's LocaleList as TextClassifierImpl reads it: entries (j) that hold a platform locale (a). */
class bn3(locales: LocaleList) : Iterable<bn3.Entry> {
    class Entry(@JvmField val a: Locale)

    @JvmField val j: List<Entry> = locales.localeList.map { Entry(it.platformLocale) }

    override fun iterator() = j.iterator()
}

/** The current locales (Compose's LocaleList.current), as z(). */
class au4 {
    fun z() = bn3(LocaleList.current)

    companion object {
        @JvmField val a = au4()
    }
}

/** Kotlin's collectionSizeOrDefault. */
object ag0 {
    @JvmStatic fun Z(items: Iterable<*>, default: Int) = if (items is Collection<*>) items.size else default
}

/** The mutex's tryLock (f) and lock (b) that TextClassifierImpl calls. */
fun o74.f() = tryLock()

suspend fun o74.b() = lock()

/** TextRange on its packed value (start in the high 32 bits, end in the low): b is equality, f the start, e the end. */
fun km6.b(a: Long, b: Long) = a == b

fun km6.f(range: Long) = (range shr 32).toInt()

fun km6.e(range: Long) = range.toInt()

/** A classification kept for a text (a) and selection (b), with its actions' icons (d) beside it (c). */
class mj6(@JvmField val a: CharSequence, @JvmField val b: Long, @JvmField val c: TextClassification, @JvmField val d: List<Drawable?>)

/** One item of the text menu: the classification's action at index (or, at -1, the classification itself) with its icon. */
class dk6(val tag: Any, val classification: TextClassification, val index: Int, val icon: Drawable?) {
    val label: CharSequence? get() = if (index < 0) classification.label else classification.actions[index].title
}

/** The text menu being built: a.a(item) adds an item. */
class oj6 {
    class Items {
        val items = ArrayList<dk6>()

        fun a(item: dk6) = items.add(item)
    }

    @JvmField val a = Items()
}

/** What builds the rest of the text menu (c). */
fun interface pg {
    fun c(builder: oj6)
}
