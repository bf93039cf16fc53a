/*
 * Pairs a view that switches between the province and hierarchy screens and records a province
 * with a presenter that syncs for a chosen province and supplies the province list.
 */
package org.norvovio.live.neir.fragments.province

import org.norvovio.live.neir.common.BasePresenter
import org.norvovio.live.neir.common.BaseView

interface ProvinceContract {

    interface View : BaseView {
        fun showHierarchyFragment()
        fun showProvinceFragment()
        fun setProvince(province: String)
    }

    interface Presenter : BasePresenter<View> {
        fun doSync(province: String)
        fun setVaccinatorProvince(vaccinatorId: Int)
        fun setupRestClient(province: String)
        fun revertToPreviousRestClient()
        fun getProvinces(): List<String>
    }
}
