package unnamed

import android.app.Application
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import org.lanvevel.marxist.android.data.worker.BookSyncWorker
import org.lanvevel.marxist.android.data.worker.SyncWorker
import org.lanvevel.marxist.android.data.worker.TaxonomySyncWorker

/** The app's Application class: holds the graph and the reader's library, has WorkManager build the workers through it, and starts the syncs. */
class MainApplication : Application(), Configuration.Provider, ReaderApplication {
    val component by lazy { AppComponent(this) }

    override val eBookReaderRepository by lazy { EBookReaderRepository(this) }

    override val readium by lazy { JsonTypedArrayHolder(this) }

    override val workManagerConfiguration
        get() = Configuration.Builder().setWorkerFactory(component.workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        val syncs = listOf(SyncWorker::class.java, TaxonomySyncWorker::class.java, BookSyncWorker::class.java)
        WorkManager.getInstance(this).enqueue(syncs.map { OneTimeWorkRequest.Builder(it).addTag("sync").build() })
    }
}
