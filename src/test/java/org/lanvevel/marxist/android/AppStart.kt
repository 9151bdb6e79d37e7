/*
 * Runs the app's first start end to end under Robolectric with native graphics, against one
 * WordPressStandIn started for the class, whose url goes into the api.base.url system property
 * before any activity is built. start() waits out the loading text, then prints and screenshots
 * the main screen. It then idles the main looper until every sync-tagged WorkManager job has
 * finished and prints the titles stored in the posts and books tables. Last, it walks the
 * bookshelf through Download and Import and builds the reader from the intent that MainActivity
 * started.
 */
package org.lanvevel.marxist.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.work.WorkManager
import java.io.File
import kotlinx.coroutines.runBlocking
import com.garvirex.epub.reader.ReaderActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.WordPressStandIn
import unnamed.MainApplication
import unnamed.RoomDatabaseBase

/**
 * The README's start: launches MainActivity under Robolectric against the WordPress stand-in, prints what the screen
 * shows and what the start's syncs stored, and saves a screenshot as target/screen.png; then downloads and imports the
 * first book on the bookshelf, which opens in the reader (its text printed, its screenshot target/reader.png). Not a test (surefire's
 * default patterns leave it out); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Polls for up to 20 s, and each screenText call idles the main looper, so the feed can
        // progress; after the deadline it goes on with whatever is shown instead of failing.
        val end = System.currentTimeMillis() + 20_000
        while ("Loading…" in screenText(activity) && System.currentTimeMillis() < end) Thread.sleep(10)
        val text = screenText(activity)
        println("== the screen shows ==")
        text.forEach(::println)
        screenshot(activity, "target/screen.png")
        val app = activity.application as MainApplication
        fun syncs() = WorkManager.getInstance(app).getWorkInfosByTag("sync").get()
        // syncs() queries the tag again on each pass, so the main looper keeps idling until no
        // sync is enqueued or running; this loop has no deadline.
        while (!syncs().all { it.state.isFinished }) shadowOf(Looper.getMainLooper()).idle()
        // Labels each job by the last segment of its first dotted tag, e.g. a tag x.y.SyncWorker
        // prints as SyncWorker.
        syncs().forEach { println("${it.tags.first { '.' in it }.substringAfterLast('.')}: ${it.state}") }
        val db = app.component.appDatabaseProvider.get() as RoomDatabaseBase
        for (table in listOf("posts", "books")) runBlocking {
            println("== $table in the database ==")
            db.perform(true, false) { c -> c.prepare("SELECT `title` FROM `$table`").use { while (it.step()) println(it.getText(0)) } }
        }
        click(activity, "Books")
        click(activity, waitFor(activity, "Download").first { it == "Download" })
        click(activity, waitFor(activity, "Import").first { it == "Import" })
        val book = waitUntil(activity) { texts -> texts.any { it.endsWith(" is in the library.") } }.first { it.endsWith(" is in the library.") }
        println("== $book It opens in the reader, which shows ==")
        // nextStartedActivity also removes the import's intent from the shadow's queue of started
        // activities.
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitUntil(reader) { it.isNotEmpty() }.forEach(::println)
        screenshot(reader, "target/reader.png")
    }

    private fun screenshot(activity: Activity, path: String) {
        val root = activity.window.decorView
        // createBitmap rejects a zero width or height, so this needs a window already laid out by
        // setup().
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: $path ==")
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIn() {
            // Runs once before start(), so the property is set before MainActivity is built.
            System.setProperty("api.base.url", WordPressStandIn().start().url)
        }
    }
}
