/*
 * Declares the home screen's view-presenter contract as three nested interfaces with no behaviour
 * of their own. The View receives calls to start background services, show the last sync time,
 * report image fetch outcomes, create or save report files and dismiss a dialog. The Presenter is
 * bound to a nullable View through BasePresenter. It exposes user and centre lookups, offline data
 * and sync, attendance, tracking and check-in/out saves, report downloads and the lists of home
 * icons. The listener carries image fetch results, with a status code only on failure.
 */
package org.norvovio.live.neir.activities.home

import android.location.Location
import androidx.fragment.app.Fragment
import com.example.core.common.ReportName
import com.example.core.model.Centre
import com.example.core.model.CheckInOutPayload
import com.example.core.model.HomeIcon
import com.example.core.model.User
import com.example.core.network.OnMsgResponseReceivedListener
import okhttp3.ResponseBody
import org.norvovio.live.neir.common.BasePresenter
import org.norvovio.live.neir.common.BaseView

interface HomeContract {

    interface View : BaseView {
        fun startMetaDataService()
        fun startOfflineSyncService()
        fun showNotification()
        fun showLastSyncDatetime(lastSyncDate: Any?)
        fun onImageFetchSuccess(imageUrl: String)
        fun onImageFetchFailure(errorMessage: String)
        fun createReportFile(fileName: String, stringDate: String?, stringDate1: String)
        /**
         * The View gets the raw OkHttp ResponseBody rather than bytes, so reading the body's
         * stream into the file happens on the View side.
         */
        fun downloadFile(fileName: String, saveWebSiteContent: ResponseBody)
        fun dismissDialog()
        fun getAbsoluteStoragePath(): String?
    }

    /**
     * Several methods here, such as getLastSyncDatetime, fetchUserImage and the download methods,
     * return Unit. Any result they produce has to come back as a side effect, for example through
     * the View callbacks.
     */
    interface Presenter : BasePresenter<View?> {
        fun getUser(): User?

        fun getOfflineRegistryData(tableName: String, selectAll: String): String
        fun isOfflineChildrenOrWomenExist(): Boolean
        fun downloadOfflineReport(reportName: ReportName, stringDate: String, stringDate1: String)
        fun saveTracking(location: Location?)
        fun saveAttendance(isAttendance: Boolean, location: Location?)
        fun saveCompliant(key: String?, location: Location?, hasCompliant: Boolean)

        fun isATPFormPresentOnDevice(): Boolean
        fun isFormSavedOrSubmittedTodayByUser(): Boolean
        fun getCheckInDate(): String
        fun saveSubjectOnDevice()
        fun saveTicketTypeOnDevice()
        fun deletePreviousDaysAdministered()
        fun deletePreviousDaysUploadedAttendance()
        fun isVaccinatorTypeCampaign(): Boolean
        fun getFormsList(fromMainMenu: Boolean): MutableList<Fragment>
        fun saveCheckInData(checkIn: CheckInOutPayload, location: Location?)
        fun saveCheckOutData(checkOutData: CheckInOutPayload, location: Location?)
        fun doOfflineSync()
        fun getCentreById(centerId: Int): Centre?
        fun requestForOfflineBackup()
        fun saveZeroDoseChildList()
        fun getMsg(listener: OnMsgResponseReceivedListener)
        fun isProvinceGB(): Boolean

        /**
         * fromDate may be null but toDate may not; isCentersReport is a separate flag passed along
         * with the report name.
         */
        fun downloadReport(
            reportName: ReportName,
            fromDate: String?,
            toDate: String,
            isCentersReport: Boolean
        )

        fun saveCurrentMonthATPFormOnDevice()
        fun fetchUserImage(mappedId: String)

        fun getCampaignHomeIcons(): MutableList<HomeIcon>

        fun getRoutineHomeIcons(): MutableList<HomeIcon>

        fun getBirthRegHomeIcons(): MutableList<HomeIcon>

        fun getExtrasHomeIcons(): MutableList<HomeIcon>

        fun getCampaignExtrasHomeIcons(): MutableList<HomeIcon>

        fun getLastSyncDatetime()
        fun getVaccinatorType(): String
    }

    interface OnImageResponseReceivedListener {
        fun onSuccessReceived(imageUrl: String)
        /**
         * Unlike the success path, a failure carries an integer status code along with the
         * message.
         */
        fun onFailureReceived(errorMessage: String, statusCode: Int)
    }
}
