package org.norvovio.live.neir.activities.home

import com.example.core.model.CheckInOutPayload
import org.norvovio.live.neir.fragments.dialogs.CustomDialogFragment

/**
 * Hands the payload chosen in the dialog to the activity, which checks in or out with it.
 */
class CheckInOutCallback(private val activity: HomeActivity) : CustomDialogFragment.Callback {
    override fun onActionClick(checkInOutPayload: CheckInOutPayload) {
        activity.setCheckInOut(checkInOutPayload)
    }
}
