/*
 * Declares the view and presenter pair for list reports. The presenter fetches child or woman
 * lists filtered by date range, vaccine and location. The view shows a progress dialog while
 * waiting and then receives the resulting ReportData.
 */
package org.norvovio.live.neir.activities.base.reports

import android.content.Context
import com.example.core.model.ReportData
import org.norvovio.live.neir.common.BasePresenter
import org.norvovio.live.neir.common.BaseView

interface ListReportContract {
    interface View : BaseView {
        fun onWomenListReceived(data: ReportData)
        fun onChildListReceived(data: ReportData)
        fun showProgressDialog()
        fun dismissProgressDialog()
    }

    interface Presenter : BasePresenter<View> {

        fun fetchChildList(context: Context, fromDate: String, toDate: String, vaccineId: String,  locationId:String)
        fun fetchWomenList(context: Context, fromDate: String, toDate: String, vaccineId: String,  locationId:String)
        fun getUcId(): Int?
    }
}
