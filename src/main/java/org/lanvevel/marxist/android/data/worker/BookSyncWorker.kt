/*
 * Background job that runs the book sync through the use case's repository. It turns a SyncSuccess
 * into one worker result and every other sync outcome into another.
 */
package org.lanvevel.marxist.android.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import unnamed.SyncBooksUseCase
import unnamed.SyncSuccess
import unnamed.al3
import unnamed.zk3

class BookSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val syncBooksUseCase: SyncBooksUseCase
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // The else branch catches every non-success outcome, including result types added later.
        return when (syncBooksUseCase.repository.syncBooks()) {
            is SyncSuccess -> al3()
            else -> zk3()
        }
    }
}
