/*
 * Maps the three attendance states onto a shared boolean holder that the caller passes in. Only a
 * check-in sets it true. Having no status and having checked out both clear it, and each shows its
 * own toast telling the user why.
 */
package org.caldalio.live.neir.activities.home

import com.example.core.common.AttendanceStatus

import kotlin.jvm.internal.Ref

import pk.gov.norvovio.neirvone.R

class CheckedInStatusListener(
    private val isCheckedInFlag: Ref.BooleanRef, private val activity: HomeActivity
) : AttendanceStatus {
    override fun checkInStatus() {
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
