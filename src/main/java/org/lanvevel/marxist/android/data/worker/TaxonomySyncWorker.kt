/*
 * Background job that runs the taxonomy sync and folds its Kotlin Result into a worker result. It
 * chooses only by success or failure and ignores both the success value and the exception.
 */
package org.lanvevel.marxist.android.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import unnamed.SyncTaxonomyUseCase
import unnamed.al3
import unnamed.zk3

class TaxonomySyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val syncTaxonomyUseCase: SyncTaxonomyUseCase
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Exceptions wrapped in the Result are not rethrown; they only select the failure branch.
        return syncTaxonomyUseCase()
            .fold(
                onSuccess = { al3() },
                onFailure = { zk3() }
            )
    }
}
