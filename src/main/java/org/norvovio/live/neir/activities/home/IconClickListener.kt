/*
 * A dialog callback whose action click ignores the payload and does nothing.
 */
package org.norvovio.live.neir.activities.home

import com.example.core.model.CheckInOutPayload
import org.norvovio.live.neir.fragments.dialogs.CustomDialogFragment

class IconClickListener : CustomDialogFragment.Callback {
    override fun onActionClick(checkInOutPayload: CheckInOutPayload) {
    }
}
