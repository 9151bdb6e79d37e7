// Stand-in for Readium's EPUB navigator (EpubNavigatorFragment), a renderer that no registry serves: a plain
// fragment that shows the text of the current resource of the publication (its body, as Android's Html renders it)
// and moves between locators, so that the reader's own code runs around it.
package unnamed

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import kotlinx.coroutines.flow.MutableStateFlow

open class ReaderNavigator : i52() {
    lateinit var publication: xp3

    /** Where the reader is: the start of the reading order until it goes elsewhere. */
    val currentLocator by lazy { MutableStateFlow(publication.f(publication.m.first())) }

    private var text: TextView? = null

    override fun x(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) =
        ScrollView(M()).apply { addView(TextView(M()).also { text = it }) }.also { goTo(currentLocator.value) }

    /** Shows the resource of the locator; false when the publication has none at its href. */
    fun goTo(locator: jn3): Boolean {
        val html = publication.read(locator.href.toString())?.toString(Charsets.UTF_8) ?: return false
        currentLocator.value = locator
        text?.text = Html.fromHtml(html.substringAfter("<body").substringAfter('>').substringBefore("</body>"), Html.FROM_HTML_MODE_LEGACY)
        return true
    }

    /** Moves to the next (step 1) or previous (step -1) resource of the reading order. */
    fun go(step: Int): Boolean {
        val order = publication.m.map { it.href }
        val next = order.indexOf(currentLocator.value.href.toString()) + step
        return next in order.indices && goTo(publication.f(publication.m[next]))
    }
}
