/*
 * Loads the dashboard report through ApiService and relays the result to whichever view is
 * attached. takeView must be called before fetchReportData, or the progress, data and error calls
 * are skipped. dropView clears the view, so responses that arrive later are ignored through the
 * safe calls. getUcId gives the default location: the parent of the last user's centre.
 */
package org.norvovio.live.neir.activities.base.reports

import android.content.Context

import com.example.core.common.DevicePreferences
import com.example.core.model.payloads.BaseResponse
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener

import org.norvovio.live.neir.common.BaseUtils

class ReportsPresenterImpl: ReportContract.Presenter {
    /**
     * Nullable so a response arriving after dropView goes nowhere.
     */
    private var view: ReportContract.View? = null


    override fun fetchReportData(context: Context, fromDate: String?, toDate: String?, locationId: String) {
        view?.showProgressDialog()
        ApiService.getDashBoardReport(fromDate,toDate,locationId,object: OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any?) {
                view?.dismissProgressDialog()
                // The response must be a BaseResponse, or the cast throws ClassCastException
                // inside the callback.
                val data =(response as BaseResponse).params.data
                data.defaulterChildren = response.params.data.defaulterChildren
                data.dueChildren = response.params.data.dueChildren
                data.defaulterWomen = response.params.data.defaulterWomen
                data.dueWoman = response.params.data.dueWoman
                view?.onDataReceived(data)

            }
            override fun onFailureReceived(errorMessage: String?, responseCode: Int) {
                view?.dismissProgressDialog()
                // A null error message is shown as an empty toast.
                view?.showToast(errorMessage ?: "")
            }
        })
    }

    override fun getUcId(): Int? {
        // Throws if there is no last user or its centreId is null, and returns null if that
        // centre's location is not found.
        return BaseUtils.getLocationById(DevicePreferences.getLastUser()?.centreId!!)?.parentId
    }
    override fun takeView(view: ReportContract.View) {
        this.view = view
    }

    override fun dropView() {
        this.view = null
    }
}
