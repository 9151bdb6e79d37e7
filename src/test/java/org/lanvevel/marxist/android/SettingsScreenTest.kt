/*
 * Tests the settings page opened by tapping Settings on MainActivity, reading the state of its
 * choices from Compose semantics. The first test taps three choices and builds a second
 * MainActivity to see them restored as selected. It then reads the PreferenceStore's data flow to
 * check the values stored under Params' three keys. The help test checks only the texts of the
 * settings topic.
 */
package org.lanvevel.marxist.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.WordPressStandIn
import unnamed.MainApplication
import unnamed.Params
import unnamed.PreferenceStore

/** The settings page reached from the main screen: picking stores each value, a new start shows them; its help. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val standIn = WordPressStandIn()

    /**
     * Each call builds a new MainActivity in the same application, so a later call sees settings
     * stored by an earlier one.
     */
    private fun settings(): MainActivity {
        System.setProperty("api.base.url", standIn.url)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { click(it, "Settings") }
    }

    @After
    fun stop() = standIn.stop()

    /** The labels of the choices shown as selected. */
    private fun selected(activity: Activity): List<String> {
        // Called only to idle the main looper before semantics are read.
        screenText(activity)
        // Uses the merged root node, unlike screenText's unmerged tree, so texts of merged
        // descendants appear on the node that carries Selected.
        fun roots(v: View): List<SemanticsNode> = when (v) {
            is ViewRootForTest -> listOf(v.semanticsOwner.rootSemanticsNode)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun find(n: SemanticsNode): List<String> = if (n.config.getOrNull(SemanticsProperties.Selected) == true)
            // Stops descending at a selected node; config[...] throws if that node has no Text.
            n.config[SemanticsProperties.Text].map { it.text } else n.children.flatMap(::find)
        return roots(activity.window.decorView).flatMap(::find)
    }

    @Test
    fun pickedSettingsAreStoredAndANewStartShowsThem() {
        val activity = settings()
        waitFor(activity, "Dark")
        assertEquals(emptyList<String>(), selected(activity))
        listOf("Listen", "Scroll", "Dark").forEach { click(activity, it) }
        val again = settings()
        // Polls until the selected labels are exactly these three, in screen order.
        waitUntil(again) { selected(again) == listOf("Listen", "Scroll", "Dark") }
        val store = (activity.application as MainApplication).component.preferenceStoreProvider.get() as PreferenceStore
        val stored = runBlocking { store.data.first() }
        // Each picked label is stored in upper case, e.g. Listen under KEY_TYPE as LISTEN.
        assertEquals(listOf("LISTEN", "SCROLL", "DARK"), listOf(Params.KEY_TYPE, Params.KEY_SOURCE, Params.KEY_KIND).map { stored[it] })
    }

    @Test
    fun helpOpensTheSettingsTopic() {
        val activity = settings()
        click(activity, "Help")
        val texts = screenText(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Settings", "Theme", "Choose a light or a dark theme.", "Notifications")))
    }
}
