/*
 * Schedules and cancels the one-time upload job through WorkManager, keyed by the unique work name
 * from Constants.
 */
package org.norvovio.live.neir.backgroundsJob

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import org.norvovio.live.neir.common.Constants

class WorkerUtils(private val mContext: Context) {

    fun startWorker() {
        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = OneTimeWorkRequestBuilder<UploadWorker>()
            .setConstraints(constraints)
            .build()
        // With KEEP, a second call while the named job is still queued or running is dropped
        // rather than replacing it. The job waits until any network is connected.
        WorkManager.getInstance(mContext).enqueueUniqueWork(Constants.UNIQUE_WORKER,ExistingWorkPolicy.KEEP,
            request)

    }

    /**
     * Throws if jobID is null, and cancels by tag rather than by the unique work name.
     */
    fun stopWorker(jobID: String?) {
        WorkManager.getInstance(mContext)
            .cancelAllWorkByTag(jobID!!)
    }
    fun deleteWorker() {

        WorkManager.getInstance(mContext).cancelUniqueWork(Constants.UNIQUE_WORKER)
    }
    companion object {
        private const val JOB_INTERVAL = 15
    }

}
