/*
 * Declares a view and presenter pair for a summary report. The presenter fetches data for a
 * location over optional from and to dates, and the view receives a single ReportData.
 */
package org.norvovio.live.neir.activities.base.reports

import android.content.Context
import com.example.core.model.ReportData
import org.norvovio.live.neir.common.BasePresenter
import org.norvovio.live.neir.common.BaseView

interface ReportContract {
    interface View : BaseView {
        fun onDataReceived(data: ReportData)
        fun showProgressDialog()
        fun dismissProgressDialog()
    }

    interface Presenter : BasePresenter<View> {

        fun fetchReportData(context: Context, fromDate: String?, toDate: String?, locationId: String)
        fun getUcId(): Int?
    }
}
