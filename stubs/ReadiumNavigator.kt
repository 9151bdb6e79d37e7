// Stand-in for Readium's EPUB navigator (EpubNavigatorFragment), a renderer that no registry serves: a plain
// fragment that shows the text of the current resource of the publication (its body, as Android's Html renders it)
// and moves between locators, so that the reader's own code runs around it. Decorations are drawn as coloured spans
// over the text they locate, the text can be selected (with the configured selection menu), and taps reach the input
// listeners. Its view model is the reader's ReaderViewModel (Z()), which turns decorations into scripts; no script
// engine runs them here. Also the navigator's configuration, decoration and script types, and its settings pipeline.
package unnamed

import android.graphics.PointF
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.net.Uri
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ActionMode
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableStateFlow

/** Readium's Navigator under the name ReaderNavigator that the reader's Kotlin files use. */
typealias ReaderNavigator = Navigator

/** The navigator (EpubNavigatorFragment): its publication, configuration, input listeners (C0) and decorations. */
open class Navigator : BaseFragment() {
    lateinit var publication: EpubPublication

    /** The configuration that the reader set up before the navigator was made. */
    var config = NavigatorConfig()

    /** Where the reader is (currentLocator; Java reads it as currentFont): the start of the reading order until it goes elsewhere. */
    lateinit var currentFont: MutableStateFlow<Locator>

    val currentLocator get() = currentFont

    /** The input listeners (a) that taps are handed to. */
    @JvmField val C0 = InputListeners()

    /** The decorations applied, by group. */
    val decorations = LinkedHashMap<String, List<Decoration>>()

    /** The scripts that the last decoration change produced; no script engine runs them here. */
    val scripts = ArrayList<ScriptCommand>()

    private var text: TextView? = null

    /** The navigator's view model: the reader activity's ReaderViewModel. */
    fun Z() = ViewModelProvider(K())[ReaderViewModel::class.java]

    override fun x(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) = ScrollView(M()).apply {
        addView(TextView(M()).also {
            text = it
            it.setTextIsSelectable(true)
            it.movementMethod = android.text.method.LinkMovementMethod.getInstance()
            it.customSelectionActionModeCallback = config.actionModeCallback
            val taps = GestureDetector(M(), object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent) = C0.a.any { listener -> listener.onTap(PointF(e.x, e.y)) }
            })
            it.setOnTouchListener { _, event -> taps.onTouchEvent(event) && false }
        })
    }.also { if (!::currentFont.isInitialized) currentFont = MutableStateFlow(publication.f(publication.m.first())); goTo(currentFont.value) }

    /** Shows the resource of the locator; false when the publication has none at its href. */
    fun goTo(locator: Locator): Boolean {
        val html = publication.read(locator.href.toString())?.toString(Charsets.UTF_8) ?: return false
        if (::currentFont.isInitialized) currentFont.value = locator else currentFont = MutableStateFlow(locator)
        shown = html
        // Footnotes are hidden in the text; their links show them.
        val body = html.substringAfter("<body").substringAfter('>').substringBefore("</body>").replace(FOOTNOTE, "")
        text?.text = SpannableString(Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY)).apply {
            getSpans(0, length, URLSpan::class.java).forEach { span ->
                setSpan(LinkSpan(span.url), getSpanStart(span), getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                removeSpan(span)
            }
        }
        render()
        return true
    }

    /** What link activations are handed to. */
    interface Listener {
        fun onExternalLinkActivated(url: AbsoluteResourceUrl)

        /** Whether to go to an internal link; a footnote's link comes with the footnote's text. */
        fun shouldFollowInternalLink(link: PublicationLink, footnote: CharSequence?): Boolean
    }

    var listener: Listener? = null

    private var shown = ""

    /** A link in the text: an external one goes to the listener, an internal one is followed unless the listener keeps it. */
    inner class LinkSpan(val href: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            val uri = Uri.parse(href)
            if (uri.scheme != null) return listener?.onExternalLinkActivated(AbsoluteResourceUrl(uri)) ?: Unit
            val link = PublicationLink(java.net.URI(currentLocator.value.href.toString()).resolve(href).toString(), null, null, emptyList())
            val footnote = href.substringAfter('#', "").takeIf { href.startsWith("#") && it.isNotEmpty() }?.let { id ->
                FOOTNOTE.findAll(shown).map { it.value }.firstOrNull { "id=\"$id\"" in it }?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).trim() }
            }
            if (listener?.shouldFollowInternalLink(link, footnote) != false) goTo(publication.f(link))
        }
    }

    /** go(locator), as the reader calls it. */
    fun a0(locator: Locator) = goTo(locator)

    /** Moves to the next (step 1) or previous (step -1) resource of the reading order. */
    fun go(step: Int): Boolean {
        val order = publication.m.map { it.href }
        val next = order.indexOf(currentLocator.value.href.toString()) + step
        return next in order.indices && goTo(publication.f(publication.m[next]))
    }

    /** Applies the group's decorations: the view model works out their scripts, and the text shows them. */
    suspend fun applyDecorations(list: List<Decoration>, group: String) {
        @Suppress("UNCHECKED_CAST")
        val commands = suspendCoroutineUninterceptedOrReturn { Z().getDecorationScript(ArrayList(list), group, CallerFrame(it)) } as List<ScriptCommand>
        scripts.addAll(commands)
        decorations[group] = list
        render()
    }

    /** Draws each highlight decoration of the current resource as its tint behind the first text it locates. */
    private fun render() {
        val view = text ?: return
        val spanned = SpannableString(view.text)
        spanned.getSpans(0, spanned.length, BackgroundColorSpan::class.java).forEach(spanned::removeSpan)
        decorations.values.flatten().filter { it.locator.href == currentLocator.value.href }.forEach { decoration ->
            val quote = decoration.locator.text.highlight ?: return@forEach
            val start = spanned.indexOf(quote).takeIf { it >= 0 } ?: return@forEach
            val tint = (decoration.style as? Decoration.Highlight)?.tint ?: return@forEach
            spanned.setSpan(BackgroundColorSpan(tint), start, start + quote.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = spanned
    }

    /** The current selection, its text in context as the locator's text, or null (currentSelection in compiled form). */
    fun currentSelection(continuation: Continuation): Any? {
        val view = text ?: return null
        val (start, end) = minOf(view.selectionStart, view.selectionEnd) to maxOf(view.selectionStart, view.selectionEnd)
        if (start < 0 || start == end) return null
        val all = view.text.toString()
        val quote = Locator.Text(all.substring(maxOf(0, start - 50), start), all.substring(start, end), all.substring(end, minOf(all.length, end + 50)))
        return Selection(currentLocator.value.copy(text = quote), null)
    }

    fun clearSelection() {
        text?.clearFocus()
        text?.let { android.text.Selection.removeSelection(it.text as? android.text.Spannable ?: return) }
    }

    /** Runs a script in the content; no script engine runs here, so it is only recorded. */
    fun evaluate(command: ScriptCommand) = scripts.add(command)

    private companion object {
        val FOOTNOTE = Regex("<aside[^>]*epub:type=\"footnote\"[^>]*>.*?</aside>", RegexOption.DOT_MATCHES_ALL)
    }
}

/** A frame that hands a suspend call's result on to its caller. */
private class CallerFrame(completion: Continuation) : ContinuationFrame(completion) {
    override fun invokeSuspend(result: Result<Any?>) = result.getOrThrow()
}

/** What a tap in the content is handed to. */
interface InputListener {
    fun onTap(point: PointF): Boolean
}

class InputListeners {
    @JvmField val a = ArrayList<InputListener>()
}

/** The navigator's configuration (EpubNavigatorFragment.Configuration). */
class NavigatorConfig {
    @JvmField var actionModeCallback: ActionMode.Callback? = null
    @JvmField var servedAssets: List<String> = emptyList()
    @JvmField val decorationTemplates = DecorationTemplates(LinkedHashMap())
    @JvmField val fontFamilies = LinkedHashMap<String, Any>()

    companion object {
        /** Declares a font family by name; declaration builds its sources. */
        @JvmStatic fun addFontFamily(config: NavigatorConfig, name: String, declaration: Any) {
            config.fontFamilies[name] = declaration
        }
    }
}

/** The HTML templates of decoration styles, by style class. */
class DecorationTemplates(@JvmField val templates: MutableMap<Any?, Any?>) : MutableMap<Any?, Any?> by templates

/** A decoration: an id, where it is, and its style. */
data class Decoration(@JvmField val id: String, @JvmField val locator: Locator, @JvmField val style: Any) {
    /** A highlight in a tint (an ARGB colour). */
    data class Highlight(@JvmField val tint: Int)
}

/** A selection in the content. */
class Selection(@JvmField val locator: Locator, @JvmField val rect: android.graphics.RectF?)

/** A script to run in the content of one resource (UrlTarget), all of them (ALL), or the current one (CURRENT). */
class ScriptCommand(@JvmField val script: String, @JvmField val target: ScriptTarget)

open class ScriptTarget {
    companion object {
        @JvmField val ALL = ScriptTarget()
        @JvmField val CURRENT = ScriptTarget()
    }
}

class UrlTarget(@JvmField val url: ResourceUrl) : ScriptTarget()

/** A decoration's change in one resource (DecorationChange): its kind ("add", "update" or "remove") and the decoration. */
class DecorationChange(@JvmField val kind: String, @JvmField val decoration: Decoration)

/** The script that applies a resource's decoration changes to its group. */
object DecorationScripts {
    fun forGroup(changes: List<*>, group: String, templates: DecorationTemplates): String? = changes.filterIsInstance<DecorationChange>()
        .joinToString("") { "readium.getDecorations('$group').${it.kind}(${if (it.kind == "remove") "'${it.decoration.id}'" else "{id: '${it.decoration.id}', style: '${it.decoration.style}'}"});" }
        .ifEmpty { null }?.let { "requestAnimationFrame(function () { $it });" }
}

/** The navigator's settings: how fixed-layout spreads and reflowable columns are shown, and whether it scrolls. */
enum class TriState { AUTO, OFF, ON }

class EpubSettings(@JvmField val fixedMode: TriState, @JvmField val reflowMode: TriState, @JvmField val scroll: Boolean)

/** The preferences that the navigator's settings resolve (each null: the default's). */
class ReaderPreferences(@JvmField val fixedMode: TriState? = null, @JvmField val reflowMode: TriState? = null, @JvmField val scroll: Boolean? = null)

/** The defaults that apply where neither the preferences nor the publication say. */
typealias PreferenceDefaults = ReaderPreferences

/** Resolves preferences into settings: a preference, else the publication's (base), else the default, else AUTO. */
class SettingsResolver(private val base: ReaderPreferences, private val defaults: PreferenceDefaults) {
    fun settingsFor(preferences: ReaderPreferences) = EpubSettings(
        preferences.fixedMode ?: base.fixedMode ?: defaults.fixedMode ?: TriState.AUTO,
        preferences.reflowMode ?: base.reflowMode ?: defaults.reflowMode ?: TriState.AUTO,
        preferences.scroll ?: base.scroll ?: defaults.scroll ?: false,
    )
}

/** What a publication presets for the navigator (its preferences) under the name Navigation. */
class Navigation(@JvmField val state: NavigationState)

class NavigationState(@JvmField val preferences: ReaderPreferences)

/** The kind of layout a publication has. */
enum class LayoutKind { REFLOWABLE, FIXED }

/** LayoutKind's when-mapping: FIXED maps to 1, REFLOWABLE to 2. */
object LayoutSwitchMaps {
    @JvmField val `$SwitchMap$unnamed$m76` = intArrayOf(2, 1)
}

/** The navigator's CSS: its layout (language, stylesheets, direction), the publication's metadata and resources, and the settings it was built for. */
enum class FontWeightMode { Default }

class TextSettings(@JvmField val language: String?, @JvmField val stylesheets: FontWeightMode, @JvmField val direction: Direction)

class CssProperties(vararg values: Any?) {
    @JvmField val values = values.toList()
}

data class LayoutState(val layout: TextSettings, val metadata: Any?, val css: CssProperties, val resources: Any?, val fonts: List<*>, val baseUrl: Any?, val settings: EpubSettings? = null)

object CssBuilder {
    fun build(state: LayoutState, settings: EpubSettings, defaults: Any?) = state.copy(settings = settings)
}

/** Where the navigator's resources are served from. */
class UrlResolver(@JvmField val baseUrlSource: BaseUrlSource) {
    companion object {
        @JvmField val START_URL = RelativeResourceUrl(android.net.Uri.parse("readium/"))
        @JvmField val DEFAULT_BASE_URL = AbsoluteResourceUrl(android.net.Uri.parse("https://readium/"))
    }
}

class BaseUrlSource(private val url: AbsoluteResourceUrl?) {
    fun current() = url
}

fun AbsoluteResourceUrl.resolve(url: ResourceUrl?): AbsoluteResourceUrl = AbsoluteResourceUrl(android.net.Uri.parse(java.net.URI(toString()).resolve(url.toString()).toString()))
