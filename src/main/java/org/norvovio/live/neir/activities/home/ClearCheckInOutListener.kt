package org.norvovio.live.neir.activities.home

import com.example.core.common.DialogListener

/**
 * The positive button goes on with the check-in or check-out without a payload; the negative
 * button does nothing.
 */
class ClearCheckInOutListener(private val activity: HomeActivity) : DialogListener {
    override fun onPositiveButtonClick() {
        activity.setCheckInOut(null)
    }

    override fun onNegativeButtonClick() {
    }
}
