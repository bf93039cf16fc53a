/*
 * Shows the activity's progress dialog with the user-information string resource as its text.
 */
package org.norvovio.live.neir.activities.home

fun HomeActivity.showUserInformationProgress() {
        dialog.showProgressAlertDialog(
            this,
            getResource(com.example.core.R.string.dialog_user_information)
        )
    }
