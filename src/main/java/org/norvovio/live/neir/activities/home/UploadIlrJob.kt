/*
 * Starts the activity's ILR upload each time execute() is called.
 */
package org.norvovio.live.neir.activities.home

internal class UploadIlrJob(
    private val activity: HomeActivity
) {
    fun execute() {
        activity.uploadILR()
    }
}
