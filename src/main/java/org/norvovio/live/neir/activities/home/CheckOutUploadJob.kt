/*
 * Runs the check-out upload sequence. The ILR upload runs first. The stocks and tracking uploads
 * then start concurrently in the caller's scope, and the saved-stocks check runs only after both
 * finish.
 */
package org.norvovio.live.neir.activities.home

import com.example.core.model.CheckInOutPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class CheckOutUploadJob(
    private val activity: HomeActivity,
    private val checkInOutPayload: CheckInOutPayload
) {
    suspend fun execute(scope: CoroutineScope) {
        activity.uploadILR()

        // The stocks job itself skips the upload when the payload has no stock list.
        val stocksJob = scope.async {
            CheckOutUploadStocksJob(checkInOutPayload, activity).run { execute() }
        }
        val trackingJob = scope.async {
            CheckOutUploadTrackingJob(activity).run { execute() }
        }

        // Awaiting both deferreds rethrows a failure from either upload, so checkForSavedStocks is
        // reached only when both complete normally.
        stocksJob.await()
        trackingJob.await()
        activity.checkForSavedStocks()
    }
}
