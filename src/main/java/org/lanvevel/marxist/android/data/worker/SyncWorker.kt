/*
 * Background job that syncs posts with a page size read from the work input. It maps a SyncSuccess
 * to one worker result and anything else to another.
 */
package org.lanvevel.marxist.android.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import unnamed.SyncPostsUseCase
import unnamed.SyncSuccess
import unnamed.al3
import unnamed.zk3

class SyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val syncPostsUseCase: SyncPostsUseCase
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // When no per_page key is present, for example when the work is enqueued without input
        // data, 50 is passed to the use case.
        val perPage = inputData.getInt("per_page", 50)
        return when (syncPostsUseCase(perPage)) {
            is SyncSuccess -> al3()
            else -> zk3()
        }
    }
}
