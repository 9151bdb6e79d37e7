/*
 * Caches one text classification for a selection and turns it into context-menu items.
 * classifyText does the slow work: it returns early when the cache already holds the same text and
 * selection, and otherwise calls the platform TextClassifier, loads action icons through
 * createResult and stores the entry. replyFromCache only reads the cache, so a menu shown before a
 * matching entry is stored gets no classification items. The mutex guards cache between the two.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.os.LocaleList
import android.text.TextUtils
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import androidx.compose.runtime.MutableState
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class TextClassifierImpl(
    val scope: CoroutineContext,
    val context: Context,
    val sessionSource: ClassificationSessionSource,
    val localeSource: LocaleEntries?
) : TextContextMenuSource {
    var textClassifier: TextClassifier? = null
    val mutex = OwnedMutex()
    val cache: MutableState<CachedClassification?> = UiHelpers.m(null) as MutableState<CachedClassification?>
    val tag = Any()

    fun replyFromCache(
        builder: TextMenuBuilder,
        text: String,
        selection: Long,
        callback: pg
    ) {
        val mutex = mutex
        var classificationResult: CachedClassification? = null
        // Only a cached result that is free right now is used; otherwise the menu is shown as is.
        if (mutex.f()) {
            val value = cache.value
            classificationResult = if (value == null || !PackedTextRange.b(selection, value.b) || text != value.a) {
                null
            } else {
                value
            }
            // The lock is released before any menu item is built, and the rest works on the entry
            // read while it was held.
            mutex.h(null)
        }
        if (classificationResult == null) {
            callback.c(builder)
            return
        }
        val drawables = classificationResult.d
        val classification = classificationResult.c
        // When actions are present, the first becomes item 0 with drawables[0]. Otherwise a single
        // item with index -1 and the classification's own icon is added, but only when there is an
        // icon or label and also an intent or click listener.
        if (classification.actions.isNotEmpty()) {
            builder.a.a(TextMenuItem(tag, classification, 0, drawables[0]))
        } else if ((classification.icon != null || !TextUtils.isEmpty(classification.label)) &&
            (classification.intent != null || classification.onClickListener != null)
        ) {
            val icon: Drawable? = classification.icon
            builder.a.a(TextMenuItem(tag, classification, -1, icon))
        }
        // callback.c sits between the first item and the rest, so with three actions item 0 is
        // added before it and items 1 and 2 after it.
        callback.c(builder)

        val actions = classification.actions
        for (index in actions.indices) {
            if (index > 0) {
                builder.a.a(TextMenuItem(tag, classification, index, drawables[index]))
            }
        }
    }

    suspend fun classifyText(
        text: CharSequence,
        selection: Long,
        classifier: TextClassifier
    ) {
        // The lock covers only this check and the store below, while classifier.classifyText runs
        // without it.
        mutex.b()
        try {
            val classificationResult = cache.value
            if (classificationResult != null && PackedTextRange.b(selection, classificationResult.b) && text == classificationResult.a) {
                return
            }
        } finally {
            mutex.h(null)
        }
        val classificationResult = createResult(
            text,
            selection,
            classifier.classifyText(
                TextClassification.Request.Builder(text, PackedTextRange.f(selection), PackedTextRange.e(selection))
                    .setDefaultLocales(defaultLocales())
                    .build()
            )
        )
        mutex.b()
        try {
            cache.value = classificationResult
        } finally {
            mutex.h(null)
        }
    }

    fun createResult(text: CharSequence, selection: Long, classification: TextClassification): CachedClassification {
        val size = classification.actions.size
        val drawables = ArrayList<Drawable?>(size)
        // drawables gets one entry per action in the same order, with null where the icon is
        // hidden or absent, so replyFromCache can index it by action index. For actions A and B
        // where B does not ask to show its icon, it holds A's drawable (or null) and then null.
        for (index in 0 until size) {
            val action = classification.actions[index]
            var drawable: Drawable? = null
            // Only the first action always shows its icon; the others only when asked to.
            val shownAction = if (index != 0 && !action.shouldShowIcon()) null else action
            if (shownAction != null) {
                val icon: Icon? = shownAction.icon
                if (icon != null) {
                    drawable = icon.loadDrawable(context)
                }
            }
            drawables.add(drawable)
        }
        return CachedClassification(text, selection, classification, drawables)
    }

    fun defaultLocales(): LocaleList {
        // Uses the localeSource entries in their own order. If localeSource is null, only the
        // first entry's locale from CurrentLocales.a.z() is used.
        val localeSource = localeSource
        if (localeSource != null) {
            val locales = ArrayList<Locale>(CollectionSizes.Z(localeSource, 10))
            for (entry in localeSource.j) {
                locales.add(entry.a)
            }
            return LocaleList(*locales.toTypedArray())
        }
        return LocaleList(CurrentLocales.a.z().j[0].a)
    }
}
