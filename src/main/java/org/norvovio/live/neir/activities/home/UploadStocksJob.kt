/*
 * Uploads stocks through the activity only if the payload has a stock list; an empty but non-null
 * list still starts the upload.
 */
package org.norvovio.live.neir.activities.home

import com.example.core.model.CheckInOutPayload

internal class UploadStocksJob(
    private val checkInOutPayload: CheckInOutPayload,
    private val activity: HomeActivity
) {
    fun execute() {
        if (checkInOutPayload.stockList != null) {
            activity.uploadStocks()
        }
    }
}
