package unnamed

import android.graphics.drawable.Drawable
import android.view.textclassifier.TextClassification
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.intl.LocaleList
import java.util.Locale
import kotlin.coroutines.CoroutineContext

// The pieces TextClassifierImpl (a text field's smart-selection menu) calls, under the names it uses.

/** What hands TextClassifierImpl its classification session; it keeps it and reads nothing from it. */
interface ClassificationSessionSource

/** The text-context-menu source that TextClassifierImpl is. */
interface TextContextMenuSource

/** Compose's LocaleList as TextClassifierImpl reads it: entries (j) that hold a platform locale (a). */
class LocaleEntries(locales: LocaleList) : Iterable<LocaleEntries.Entry> {
    class Entry(@JvmField val a: Locale)

    @JvmField val j: List<Entry> = locales.localeList.map { Entry(it.platformLocale) }

    override fun iterator() = j.iterator()
}

/** The current locales (Compose's LocaleList.current), as z(). */
class CurrentLocales {
    fun z() = LocaleEntries(LocaleList.current)

    companion object {
        @JvmField val a = CurrentLocales()
    }
}

/** Kotlin's collectionSizeOrDefault. */
object CollectionSizes {
    @JvmStatic fun Z(items: Iterable<*>, default: Int) = if (items is Collection<*>) items.size else default
}

/** The mutex's tryLock (f) and lock (b) that TextClassifierImpl calls. */
fun OwnedMutex.f() = tryLock()

suspend fun OwnedMutex.b() = lock()

/** TextRange on its packed value (start in the high 32 bits, end in the low): b is equality, f the start, e the end. */
fun PackedTextRange.b(a: Long, b: Long) = a == b

fun PackedTextRange.f(range: Long) = (range shr 32).toInt()

fun PackedTextRange.e(range: Long) = range.toInt()

/** A classification kept for a text (a) and selection (b), with its actions' icons (d) beside it (c). */
class CachedClassification(@JvmField val a: CharSequence, @JvmField val b: Long, @JvmField val c: TextClassification, @JvmField val d: List<Drawable?>)

/** One item of the text menu: the classification's action at index (or, at -1, the classification itself) with its icon. */
class TextMenuItem(val tag: Any, val classification: TextClassification, val index: Int, val icon: Drawable?) {
    val label: CharSequence? get() = if (index < 0) classification.label else classification.actions[index].title
}

/** The text menu being built: a.a(item) adds an item. */
class TextMenuBuilder {
    class Items {
        val items = ArrayList<TextMenuItem>()

        fun a(item: TextMenuItem) = items.add(item)
    }

    @JvmField val a = Items()
}

/** What builds the rest of the text menu (c). */
fun interface pg {
    fun c(builder: TextMenuBuilder)
}
