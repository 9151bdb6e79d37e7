/*
 * Builds the app's dependency graph from numbered ServiceFactory entries, most wrapped in
 * SharedProvider so each builds once on first get() and is then reused. WorkManager asks
 * workerFactory for a worker by class name. The factory maps that name to a ServiceFactory index
 * and casts that entry's result to SwitchingProvider. The SwitchingProvider then builds the worker
 * with a use case taken from the same graph. NullChecks turns a null provided value into an
 * exception.
 */
package unnamed

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import org.lanvevel.marxist.android.data.worker.BookSyncWorker
import org.lanvevel.marxist.android.data.worker.SyncWorker
import org.lanvevel.marxist.android.data.worker.TaxonomySyncWorker

/** The app's dependency graph (Hilt's singleton component): the providers that ServiceFactory reads. */
class AppComponent(context: Context) {
    @JvmField val contextModule = ContextModule(context)
    @JvmField val contentRepositoryProvider = shared(2)
    @JvmField val appDatabaseProvider = shared(3)
    @JvmField val contentRemoteDataSourceProvider = shared(4)
    @JvmField val contentApiProvider = shared(5)
    @JvmField val restClientProvider = shared(6)
    @JvmField val jsonProvider = shared(7)
    @JvmField val httpClientProvider = shared(8)
    @JvmField val httpFetcherProvider = shared(9)
    @JvmField val bookmarkRepositoryProvider = shared(12)
    @JvmField val bookmarkDataSourceProvider = shared(13)
    @JvmField val remoteApiProvider = shared(14)
    @JvmField val connectivityCheckerProvider = shared(15)
    @JvmField val categoryRepositoryProvider = shared(18)
    @JvmField val categoryDataSourceProvider = shared(19)
    @JvmField val tagRepositoryProvider = shared(20)
    @JvmField val tagDataSourceProvider = shared(21)
    @JvmField val preferenceStoreProvider = shared(23)
    @JvmField val preferenceConfigProvider = shared(24)
    /**
     * Not wrapped in shared(), so each get() goes to the ServiceFactory again rather than
     * returning a first-built instance.
     */
    @JvmField val bookmarkUseCaseProvider = ServiceFactory(this, 26)
    @JvmField val categoryUseCaseProvider = ServiceFactory(this, 27)
    @JvmField val tagUseCaseProvider = ServiceFactory(this, 28)
    @JvmField val savedPostUseCaseProvider = ServiceFactory(this, 29)
    @JvmField val savedPostRepositoryProvider = shared(30)
    @JvmField val networkMonitorProvider = shared(41)
    @JvmField val bookmarkStateUseCaseProvider = ServiceFactory(this, 43)
    @JvmField val appPreferencesProvider = shared(52)
    @JvmField val bookRepositoryProvider = shared(56)

    /** WorkManager's factory: each worker comes from its SwitchingProvider (ServiceFactory 0, 10 and 16). */
    val workerFactory = object : WorkerFactory() {
        // Keys become fully qualified class names because WorkManager passes workerClassName as a
        // string; for example, BookSyncWorker's name maps to index 10.
        private val workers = mapOf(SyncWorker::class to 0, BookSyncWorker::class to 10, TaxonomySyncWorker::class to 16)
            .mapKeys { it.key.java.name }

        // A class name missing from the map gives null. A found index must yield a
        // SwitchingProvider, or the cast throws ClassCastException.
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
            workers[workerClassName]?.let { (ServiceFactory(this@AppComponent, it).get() as SwitchingProvider).create(appContext, workerParameters) }
    }

    /**
     * Each call makes a new SharedProvider, so every field keeps its own cached instance.
     */
    private fun shared(index: Int) = SharedProvider(ServiceFactory(this, index))
}

/** The component's context. */
class ContextModule(@JvmField val context: Context)

/** A provider of one dependency (javax.inject.Provider). */
fun interface InstanceProvider {
    fun get(): Any?
}

/** A provider that builds its instance once, on the first get(), and then hands that one out (Dagger's DoubleCheck). */
class SharedProvider(provider: InstanceProvider) : InstanceProvider {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls build once; a null result
     * is cached too.
     */
    private val instance by lazy { provider.get() }

    override fun get() = instance
}

/** The workers' assisted factory (Hilt's SwitchingProvider): instance n builds worker n with its use case. */
class SwitchingProvider(private val factory: ServiceFactory, private val id: Int) {
    fun create(context: Context, params: WorkerParameters): ListenableWorker {
        val graph = factory.component
        // An id of 0 gives SyncWorker (use case 1) and 1 gives BookSyncWorker (11); every other id
        // gives TaxonomySyncWorker (17).
        return when (id) {
            0 -> SyncWorker(context, params, ServiceFactory(graph, 1).get() as SyncPostsUseCase)
            1 -> BookSyncWorker(context, params, ServiceFactory(graph, 11).get() as SyncBooksUseCase)
            else -> TaxonomySyncWorker(context, params, ServiceFactory(graph, 17).get() as SyncTaxonomyUseCase)
        }
    }
}

/** Dagger's Preconditions.checkNotNullFromProvides. */
object NullChecks {
    /**
     * Returns value unchanged, or throws IllegalStateException with this message when it is null.
     */
    @JvmStatic
    fun requireProvided(value: Any?) = checkNotNull(value) { "Cannot return null from a non-@Nullable @Provides method" }
}
