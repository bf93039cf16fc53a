/*
 * Wraps a single call to the activity's attendance upload, run by execute().
 */
package org.norvovio.live.neir.activities.home

internal class CheckOutUploadAttendanceJob(
    private val activity: HomeActivity
) {
    fun execute() {
        activity.uploadAttendance()
    }
}
