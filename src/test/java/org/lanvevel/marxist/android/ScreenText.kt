package org.lanvevel.marxist.android

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
