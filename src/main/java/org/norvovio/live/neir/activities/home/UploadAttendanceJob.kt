/*
 * Starts the activity's attendance upload; it makes the same call as the check-out attendance job.
 */
package org.norvovio.live.neir.activities.home

internal class UploadAttendanceJob(
    private val activity: HomeActivity
) {
    fun execute() {
        activity.uploadAttendance()
    }
}
