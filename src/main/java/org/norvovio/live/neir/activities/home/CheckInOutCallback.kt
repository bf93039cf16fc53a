package org.norvovio.live.neir.activities.home

import com.example.core.model.CheckInOutPayload
import org.norvovio.live.neir.fragments.dialogs.CustomDialogFragment

/**
 * Stores the payload chosen in the dialog on the activity, replacing any earlier one.
 */
class CheckInOutCallback(private val activity: HomeActivity) : CustomDialogFragment.Callback {
    override fun onActionClick(checkInOutPayload: CheckInOutPayload) {
        activity.checkInOut = checkInOutPayload
    }
}
