/*
 * Uploads the monitoring form through the activity, and skips the upload when the payload has no
 * monitoring form payload.
 */
package org.norvovio.live.neir.activities.home

import com.example.core.model.CheckInOutPayload

internal class UploadMonitoringFormJob(
    private val checkInOutPayload: CheckInOutPayload,
    private val activity: HomeActivity
) {
    fun execute() {
        if (checkInOutPayload.monitoringFormPayload != null) {
            activity.uploadMonitoringForm()
        }
    }
}
