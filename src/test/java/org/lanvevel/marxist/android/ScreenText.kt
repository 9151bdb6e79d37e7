package org.lanvevel.marxist.android

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf

/** The texts that an activity's screen shows: its TextViews' and its Compose nodes', in order. */
fun screenText(activity: Activity): List<String> {
    shadowOf(Looper.getMainLooper()).idle()
    val texts = mutableListOf<String>()
    fun node(n: SemanticsNode) {
        n.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
        n.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
        n.children.forEach(::node)
    }
    fun view(v: View) {
        if (v.visibility != View.VISIBLE) return
        when (v) {
            is ViewRootForTest -> node(v.semanticsOwner.unmergedRootSemanticsNode)
            is TextView -> texts += v.text.toString()
            is ViewGroup -> (0 until v.childCount).forEach { view(v.getChildAt(it)) }
        }
    }
    view(activity.window.decorView)
    return texts
}

/** Runs the main looper until the screen shows text (at most 20 s); the texts then shown. */
fun waitFor(activity: Activity, text: String) = waitUntil(activity) { text in it }

/** Runs the main looper until the screen's texts pass the test (at most 20 s); the texts then shown. */
fun waitUntil(activity: Activity, test: (List<String>) -> Boolean): List<String> {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        val texts = screenText(activity)
        if (test(texts)) return texts
        check(System.currentTimeMillis() < end) { "Not shown: $texts" }
        Thread.sleep(10)
    }
}

/** The Compose node that shows text, or one that takes text input if text is null. */
private fun nodeOf(activity: Activity, text: String?): SemanticsNode {
    fun find(n: SemanticsNode): SemanticsNode? =
        n.takeIf { if (text == null) SemanticsActions.SetText in n.config else n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            ?: n.children.firstNotNullOfOrNull(::find)
    fun roots(v: View): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> listOf(v.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }
    return roots(activity.window.decorView).firstNotNullOfOrNull(::find) ?: error("'$text' not shown: ${screenText(activity)}")
}

/** Taps what shows text (the nearest clickable node around it). */
fun click(activity: Activity, text: String) {
    var node: SemanticsNode? = nodeOf(activity, text)
    while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Types text into the text field on screen. */
fun type(activity: Activity, text: String) {
    nodeOf(activity, null).config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    shadowOf(Looper.getMainLooper()).idle()
}
