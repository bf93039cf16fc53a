/*
 * Fetches child and woman report lists from the network and hands them to the attached view. Each
 * fetch shows a progress dialog first. On success or failure the dialog is dismissed, and then
 * either the ReportData is delivered or the error is shown as a toast. Every view call is
 * null-safe, so a reply that arrives after dropView is dropped without effect.
 */
package org.norvovio.live.neir.activities.base.reports

import android.content.Context
import com.example.core.common.DevicePreferences
import com.example.core.model.payloads.BaseResponse
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import org.norvovio.live.neir.common.BaseUtils

class ListReportPresenterImpl : ListReportContract.Presenter {
    private var view: ListReportContract.View? = null

    override fun fetchChildList(context: Context, fromDate: String, toDate: String, vaccineId: String, locationId: String) {

        view?.showProgressDialog()
        // The listener runs later, when the reply arrives. At that point it reads the view field
        // afresh, so it sees whatever view is attached at that time.
        ApiService.getChildReport(fromDate, toDate, vaccineId, locationId, object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any?) {
                view?.dismissProgressDialog()
                // The listener passes the payload as Any?, so it is cast to BaseResponse to reach
                // params.data.
                val res = response as BaseResponse
                val data = res.params.data
                data.defaulterChildrenList = res.params.data.defaulterChildrenList
                data.dueChildrenList = res.params.data.dueChildrenList

                view?.onChildListReceived(data)
            }

            override fun onFailureReceived(errorMessage: String?, responseCode: Int) {
                view?.dismissProgressDialog()
                // A null error message is shown as an empty toast.
                view?.showToast(errorMessage ?: "")
            }
        })
    }

    override fun fetchWomenList(context: Context, fromDate: String, toDate: String, vaccineId: String, locationId: String) {
        view?.showProgressDialog()
        ApiService.getWomanReport(fromDate, toDate, vaccineId, locationId, object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any?) {
                view?.dismissProgressDialog()
                val res = response as BaseResponse
                val data = res.params.data
                data.defaulterWomenList = res.params.data.defaulterWomenList
                data.dueWomanList = res.params.data.dueWomanList

                view?.onWomenListReceived(data)
            }

            override fun onFailureReceived(errorMessage: String?, responseCode: Int) {
                view?.dismissProgressDialog()
                view?.showToast(errorMessage ?: "")
            }
        })
    }

    /**
     * Looks up the last user's centre as a location and returns that location's parent id. It
     * returns null when no location matches. The !! assertion throws if there is no last user or
     * its centreId is null.
     */
    override fun getUcId(): Int? {
        val userProfile = DevicePreferences.getLastUser()
        val ucLocation = BaseUtils.getLocationById(userProfile?.centreId!!)
        return ucLocation?.parentId
    }

    override fun takeView(view: ListReportContract.View) {
        this@ListReportPresenterImpl.view = view
    }

    override fun dropView() {
        view = null
    }
}
