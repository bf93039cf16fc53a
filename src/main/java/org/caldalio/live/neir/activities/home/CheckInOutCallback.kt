/*
 * Forwards the check-in/out payload from the custom dialog's action click straight to the home
 * activity's setCheckInOut.
 */
package org.caldalio.live.neir.activities.home

import com.example.core.model.CheckInOutPayload

import org.norvovio.live.neir.fragments.dialogs.CustomDialogFragment

class CheckInOutCallback(private val activity: HomeActivity) : CustomDialogFragment.Callback {
    override fun onActionClick(checkInOutPayload: CheckInOutPayload) {
        activity.setCheckInOut(checkInOutPayload)
    }
}
