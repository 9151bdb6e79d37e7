/*
 * Composes ReaderSettingsContent through ComposerAdapter in a bare activity, backed by a
 * preferences flow, and taps its semantics nodes. The tests cover the font size stepper and its
 * bounds, picking a background colour, flipping the publisher-styles toggle, and the topics in
 * ReaderHelpDialog. nodes flushes snapshot changes and advances the looper before it walks every
 * node, so text read after a tap reflects the recomposed sheet. JUnit makes a new instance for
 * each test, so each test starts from its own default preferences, and a tap changes that flow
 * directly.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reader's settings sheet content and help dialog, composed in real Compose through the composer adapter. */
@RunWith(RobolectricTestRunner::class)
class ReaderSettingsTest {
    private val preferences = MutableStateFlow(EpubPreferences())

    /**
     * Only Compose roots (ViewRootForTest) count; other view groups are searched through their
     * children.
     */
    private fun roots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(root: View): List<SemanticsNode> {
        repeat(3) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        return roots(root).flatMap(::all)
    }

    private fun texts(root: View) = nodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * Matches a content description that contains label, or a text equal to label, on this node or
     * any node below it.
     */
    private fun SemanticsNode.shows(label: String): Boolean =
        config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true ||
            config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true || children.any { it.shows(label) }

    /** Taps the innermost clickable node that shows label (as text or description). */
    private fun tap(root: View, label: String) {
        // Nodes are listed parent before child, so last() prefers a nested clickable node over its
        // clickable ancestor.
        val node = nodes(root).last { SemanticsActions.OnClick in it.config && it.shows(label) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun sheet(): View {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The content is a composable function object, called here through an adapter wrapping
        // currentComposer.
        activity.setContent { ReaderSettingsContent(preferences).invoke(ComposerAdapter(currentComposer), 0) }
        return activity.window.decorView
    }

    @Test
    fun fontSizeStepperChangesThePreferencesWithinItsBounds() {
        val root = sheet()
        assertTrue(texts(root).toString(), "100%" in texts(root))
        tap(root, "Increase")
        // One step up from the default of 1.0 gives 1.1, shown as 110%, and the old 100% is gone.
        assertEquals(1.1, preferences.value.fontSize!!, 1e-9)
        assertTrue(texts(root).toString(), "110%" in texts(root) && "100%" !in texts(root))
        // At 0.1, Decrease leaves the value unchanged, so 0.1 (10%) is the lower bound.
        preferences.value = EpubPreferences(fontSize = 0.1)
        tap(root, "Decrease")
        assertEquals(0.1, preferences.value.fontSize!!, 1e-9)
        assertTrue(texts(root).toString(), "10%" in texts(root))
        // At 5.0, Increase has no effect, so 5.0 (500%) is the upper bound.
        preferences.value = EpubPreferences(fontSize = 5.0)
        tap(root, "Increase")
        assertEquals(5.0, preferences.value.fontSize!!, 1e-9)
        assertTrue(texts(root).toString(), "500%" in texts(root))
    }

    @Test
    fun pickingABackgroundColourAppliesIt() {
        val root = sheet()
        tap(root, "Change color")
        // Tapping the swatch sets the background colour and closes the choices, so only Current is
        // shown afterwards.
        tap(root, "#FAF4E8")
        assertEquals(SettingColor(0xfffaf4e8.toInt()), preferences.value.backgroundColor)
        assertTrue(texts(root).toString(), "Current" in texts(root) && "#FAF4E8" !in texts(root))
    }

    @Test
    fun toggleFlipsAndStaysFlipped() {
        val root = sheet()
        tap(root, "Publisher styles")
        assertEquals(false, preferences.value.publisherStyles)
        // Tapping another control does not reset the toggle.
        tap(root, "Increase")
        assertEquals(false, preferences.value.publisherStyles)
        tap(root, "Publisher styles")
        assertEquals(true, preferences.value.publisherStyles)
    }

    @Test
    fun helpDialogListsItsTopics() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ReaderHelpDialog()
        dialog.show(activity.supportFragmentManager, "ReaderHelp")
        // The dialog's window exists only after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(dialog.requireDialog().window!!.decorView)
        // The first four texts must come in this order, and the other topics only need to appear
        // somewhere.
        assertEquals(listOf("Using the reader", "Pages", "Swipe or tap the edges of the page to turn it.", "Contents"), shown.take(4))
        assertTrue(shown.toString(), listOf("Bookmarks", "Read aloud", "Text settings", "Search").all { it in shown })
    }
}
