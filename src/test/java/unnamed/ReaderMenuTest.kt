/*
 * Tests the read-aloud control bar composed in a bare activity, and the reader's app-bar menu on a
 * book imported from the server that WordPressStandIn starts. descriptions, nodes, all and tap
 * walk the Compose semantics trees under the window's decor view: descriptions first flushes
 * snapshot changes and advances the looper, and tap fires the click action of a clickable node
 * whose subtree carries the label. The menu test runs its steps in order on one reader (settings,
 * bookmark twice, contents, search, read aloud) and stops the server in finally, even when an
 * assertion fails.
 */
package unnamed

import android.os.Looper
import androidx.appcompat.widget.SearchView
import com.garvirex.epub.reader.barMenu
import com.garvirex.epub.reader.importManifesto
import com.garvirex.epub.reader.openReader
import org.lanvevel.marxist.android.R
import org.lanvevel.marxist.android.waitUntil
import org.robolectric.shadows.ShadowToast
import standin.WordPressStandIn
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** The reader's menu and its read-aloud control bar. */
@RunWith(RobolectricTestRunner::class)
class ReaderMenuTest {
    /**
     * The Unconfined dispatcher runs session work on the calling thread, so the effect of a tap
     * can be checked right after it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    @After
    fun cancel() = scope.cancel()

    private fun descriptions(root: View): List<String> {
        // Several rounds of applying snapshot changes and advancing the looper 100 ms let
        // recompositions settle before the nodes are read.
        repeat(3) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return nodes(root).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
    }

    /**
     * Only Compose roots (ViewRootForTest) give semantics nodes, other view groups are searched
     * through their children, and plain views give none.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Lists a node before its children, depth first.
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)

    /**
     * Nodes come parent before child, so last() prefers a nested clickable node over a clickable
     * ancestor that also contains the label; the !! fails if the click action has no handler.
     */
    private fun tap(root: View, label: String) = nodes(root).last { node ->
        SemanticsActions.OnClick in node.config && all(node).any { label in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
    }.config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun ttsBarPlaysPausesSkipsAndStopsTheSession() {
        val publication = object : Publication {
            override val manifest = object : Publication.Manifest {
                override val readingOrder = listOf("chapter1.xhtml")
            }
            override val services = object : Publication.Services {
                override fun find(service: KClass<*>) = if (service == ContentService::class) text else null
            }
            val text = object : UtteranceSource {
                override fun utterances(start: Locator?) = listOf("Workers of the world.", "Unite.")
            }
        }
        val app = RuntimeEnvironment.getApplication()
        // Same wiring as in the session tests, but the publication has only two utterances.
        val tts = SessionManager(scope, 5000, TaskHub(app, publication, AndroidTtsEngineProvider(TtsServiceInitializer(app, TtsConfig(), { _, _ -> null })),
            object : UnaryFunction {
                override fun invoke(language: Any?) = null
            }, 0), SessionStore(scope), ConnectionSettings())
        var preferencesOpened = false
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The settings callback only records that it was called.
        activity.setContent { PlaybackControls(tts, { preferencesOpened = true }, Modifier) }
        val root = activity.window.decorView
        // With no session, the bar shows no controls at all.
        assertEquals(emptyList<String>(), descriptions(root))

        tts.start(null)
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        // Read to its end, the session stays open and paused.
        assertEquals(listOf("Previous", "Play", "Stop", "Next", "Read-aloud settings"), descriptions(root))
        tap(root, "Previous")
        tap(root, "Play")
        assertEquals(true, tts.connected.value)
        assertEquals("Workers of the world.", engine.lastSpokenText)
        tap(root, "Next")
        assertEquals("Unite.", engine.lastSpokenText)
        // The same button pauses (the bar has not been redrawn yet: it still reads Play).
        tap(root, "Play")
        assertEquals(false, tts.connected.value)
        assertTrue(engine.isStopped)
        tap(root, "Read-aloud settings")
        assertTrue(preferencesOpened)
        // Stop ends the session, and the bar is empty again.
        tap(root, "Stop")
        assertEquals(false, tts.sessionState.value)
        assertEquals(emptyList<String>(), descriptions(root))
    }

    @Test
    fun menuItemsOpenTheOutlineTheSettingsSheetAndTheSearchAddABookmarkAndReadAloud() {
        val standIn = WordPressStandIn().start()
        try {
            val reader = openReader(importManifesto(standIn))
            // Waits until the page shows the opening text of the book.
            waitUntil(reader) { texts -> texts.any { "A spectre" in it } }
            // Reading is immersive: the action bar hides with the system bars, until the system shows them again (a swipe from the edge).
            assertFalse(reader.supportActionBar!!.isShowing)
            // Opening the bar menu also brings back the hidden action bar.
            val menu = reader.barMenu()
            assertTrue(reader.supportActionBar!!.isShowing)
            // The first four items are visible, and the drm item is hidden for this book.
            assertEquals(listOf(true, true, true, true, false), listOf(R.id.toc, R.id.search, R.id.settings, R.id.tts, R.id.drm).map { menu.findItem(it).isVisible })
            fun choose(id: Int) = assertTrue(menu.performIdentifierAction(id, 0))

            choose(R.id.settings)
            // The sheet dialog is shown only after the main looper is idled.
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = reader.supportFragmentManager.findFragmentByTag("Settings") as SettingsDialog
            assertTrue(sheet.requireDialog().isShowing)
            sheet.dismissNow()

            choose(R.id.bookmark)
            waitUntil(reader) { ShadowToast.getTextOfLatestToast() == "Bookmark added" }
            // A second bookmark at the same place is refused with a different toast.
            choose(R.id.bookmark)
            waitUntil(reader) { ShadowToast.getTextOfLatestToast() == "Bookmark already exists" }

            choose(R.id.toc)
            waitUntil(reader) { "Modern Industry" in it }
            // The contents list takes the reader fragment's place, and popping the back stack
            // returns to the reader.
            assertFalse(reader.readerFragment.isVisible)
            reader.supportFragmentManager.popBackStackImmediate()

            (menu.findItem(R.id.search).actionView as SearchView).setQuery("industry", true)
            // Submitting the query shows results whose text starts with the chapter title.
            waitUntil(reader) { texts -> texts.any { it.startsWith("I. Bourgeois and Proletarians") } }
            assertTrue(reader.supportFragmentManager.findFragmentByTag("search") is SearchFragment)

            choose(R.id.tts)
            val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
            // Completing engine initialisation starts reading the current page, whose first
            // sentence must be among the spoken text.
            engine.onInitListener.onInit(TextToSpeech.SUCCESS)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(engine.spokenTextList.toString(), "A spectre is haunting Europe, the spectre of communism." in engine.spokenTextList)
        } finally {
            standIn.stop()
        }
    }
}
