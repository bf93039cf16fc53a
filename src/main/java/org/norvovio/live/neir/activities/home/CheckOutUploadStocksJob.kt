/*
 * Uploads stocks through the activity only when the payload has a stock list; CheckOutUploadJob
 * runs it during check-out.
 */
package org.norvovio.live.neir.activities.home

import com.example.core.model.CheckInOutPayload

internal class CheckOutUploadStocksJob(
    private val checkInOutPayload: CheckInOutPayload,
    private val activity: HomeActivity
) {
    fun execute() {
        if (checkInOutPayload.stockList != null) {
            activity.uploadStocks()
        }
    }
}
