/*
 * Receives the attendance status callback and records in the shared flag whether the user is
 * checked in. The two not-checked-in outcomes also show a toast explaining why.
 */
package org.norvovio.live.neir.activities.home

import com.example.core.common.AttendanceStatus
import kotlin.jvm.internal.Ref
import pk.gov.norvovio.neirvone.R

internal class CheckedInStatusListener(
    private val isCheckedInFlag: Ref.BooleanRef,
    private val activity: HomeActivity
) : AttendanceStatus {
    override fun checkInStatus() {
        // The BooleanRef is shared with the caller, so writing element is how the result reaches
        // it.
        isCheckedInFlag.element = true
    }

    override fun noStatus() {
        isCheckedInFlag.element = false
        activity.showToast(activity.getString(R.string.home_mark_attendance_first))
    }

    override fun checkOutStatus() {
        isCheckedInFlag.element = false
        activity.showToast(activity.getString(R.string.home_not_checked_in))
    }
}
