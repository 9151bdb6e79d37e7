/*
 * Runs each sync worker directly instead of through WorkManager scheduling. run builds
 * WorkerParameters by hand, has the AppComponent's workerFactory create the worker by class name
 * and calls doWork on it. The component is built over a plain Application, and stored reads the
 * results straight from the Room database. One WordPressStandIn is started for the class, and each
 * test points api.base.url at it first.
 */
package org.lanvevel.marxist.android.data.worker

import android.app.Application
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.WordPressStandIn
import unnamed.AppComponent
import unnamed.RoomDatabaseBase

/** The three syncs, each worker built by the app's worker factory and run against the WordPress stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the workers on their own, without the syncs that the app's start enqueues
class SyncWorkersTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so it is first built inside a test, after pointAtStandIn has set the property.
     */
    private val graph by lazy { AppComponent(app) }

    @Before
    fun pointAtStandIn() {
        System.setProperty("api.base.url", standIn.url)
    }

    private fun run(worker: KClass<out CoroutineWorker>, input: Data = Data.EMPTY): Result = runBlocking {
        // The executors run each Runnable on the calling thread; the progress and foreground
        // updaters throw, so a worker that reports either fails the test.
        val params = WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            Runnable::run, Dispatchers.Default, WorkManagerTaskExecutor(Runnable::run), graph.workerFactory,
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
        (graph.workerFactory.createWorkerWithDefaultFallback(app, worker.java.name, params) as CoroutineWorker).doWork()
    }

    /**
     * ORDER BY 1 sorts on the single selected column, so the expected lists do not depend on
     * insert order.
     */
    private fun stored(table: String, column: String) = runBlocking {
        (graph.appDatabaseProvider.get() as RoomDatabaseBase).perform(true, false) { connection ->
            connection.prepare("SELECT `$column` FROM `$table` ORDER BY 1").use { buildList { while (it.step()) add(it.getText(0)) } }
        }
    }

    @Test
    fun postsSyncStoresOnePageOfPerPagePosts() {
        // With per_page 2 only two titles end up stored, shown here sorted.
        assertEquals(Result.success(), run(SyncWorker::class, workDataOf("per_page" to 2)))
        assertEquals(listOf("May Day", "Reading Capital"), stored("posts", "title"))
    }

    @Test
    fun postsSyncFailsWithTheStandInDown() {
        // Points the property at an instance that was started and then stopped; @Before resets it
        // for the next test.
        System.setProperty("api.base.url", WordPressStandIn().start().apply { stop() }.url)
        assertEquals(Result.failure(), run(SyncWorker::class))
    }

    @Test
    fun taxonomySyncStoresCategoriesAndTags() {
        assertEquals(Result.success(), run(TaxonomySyncWorker::class))
        assertEquals(listOf("History", "Theory"), stored("categories", "name"))
        assertEquals(listOf("Marx", "Political economy"), stored("tags", "name"))
    }

    @Test
    fun bookSyncStoresTheCatalogue() {
        assertEquals(Result.success(), run(BookSyncWorker::class))
        assertEquals(listOf("manifesto", "wage-labour"), stored("books", "bookid"))
    }

    companion object {
        /**
         * Started when the companion is first initialised and never stopped here, so every test
         * shares it.
         */
        val standIn = WordPressStandIn().start()
    }
}
