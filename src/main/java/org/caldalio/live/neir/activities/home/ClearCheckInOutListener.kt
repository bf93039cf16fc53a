/*
 * Confirming the dialog clears the activity's check-in/out state by passing null; declining does
 * nothing.
 */
package org.caldalio.live.neir.activities.home

import com.example.core.common.DialogListener

class ClearCheckInOutListener(private val activity: HomeActivity) : DialogListener {

    override fun onPositiveButtonClick() {
        activity.setCheckInOut(null)
    }

    override fun onNegativeButtonClick() {}
}
