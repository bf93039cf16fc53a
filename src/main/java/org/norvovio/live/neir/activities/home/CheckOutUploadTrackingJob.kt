/*
 * Hands the tracking upload to the activity when execute() is called.
 */
package org.norvovio.live.neir.activities.home

internal class CheckOutUploadTrackingJob(
    private val activity: HomeActivity
) {
    fun execute() {
        activity.uploadTracking()
    }
}
