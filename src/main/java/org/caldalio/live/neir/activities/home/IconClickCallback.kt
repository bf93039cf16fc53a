/*
 * Implements the dialog callback with an empty action handler, so clicking the action changes
 * nothing.
 */
package org.caldalio.live.neir.activities.home

import com.example.core.model.CheckInOutPayload

import org.norvovio.live.neir.fragments.dialogs.CustomDialogFragment

class IconClickCallback : CustomDialogFragment.Callback {
    override fun onActionClick(checkInOutPayload: CheckInOutPayload) {}
}
