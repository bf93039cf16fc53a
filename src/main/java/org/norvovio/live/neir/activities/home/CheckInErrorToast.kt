/*
 * Shows a short toast on the home activity with the given exception's message when execute() is
 * called.
 */
package org.norvovio.live.neir.activities.home

import android.widget.Toast

internal class CheckInErrorToast(
    private val activity: HomeActivity,
    private val e: Exception
) {
    fun execute() {
        Toast.makeText(activity, "Error occurred: ${e.message}", Toast.LENGTH_SHORT)
            .show()
    }
}
