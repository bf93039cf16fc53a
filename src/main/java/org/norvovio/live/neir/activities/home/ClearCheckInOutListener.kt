package org.norvovio.live.neir.activities.home

import com.example.core.common.DialogListener

/**
 * The positive button discards any pending check-in/out payload; the negative button keeps it.
 */
class ClearCheckInOutListener(private val activity: HomeActivity) : DialogListener {
    override fun onPositiveButtonClick() {
        activity.checkInOut = null
    }

    override fun onNegativeButtonClick() {
    }
}
