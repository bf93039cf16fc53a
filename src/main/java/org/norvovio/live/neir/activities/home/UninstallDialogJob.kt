/*
 * Asks the home activity to show its uninstall dialog on execute().
 */
package org.norvovio.live.neir.activities.home

internal class UninstallDialogJob(
    private val activity: HomeActivity
) {
    fun execute() {
        activity.showUninstallDialog()
    }
}
