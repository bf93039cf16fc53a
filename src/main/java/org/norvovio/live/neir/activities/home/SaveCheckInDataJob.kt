/*
 * Passes the check-in payload and the activity's current location to the presenter to be saved.
 */
package org.norvovio.live.neir.activities.home

import com.example.core.model.CheckInOutPayload

internal class SaveCheckInDataJob(
    private val activity: HomeActivity,
    private val checkInOutPayload: CheckInOutPayload
) {
    fun execute() {
        activity.presenter.saveCheckInData(checkInOutPayload, activity.getLocation())
    }
}
