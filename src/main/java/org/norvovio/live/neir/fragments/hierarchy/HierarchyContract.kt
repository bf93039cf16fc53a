/*
 * Declares the two sides of the location hierarchy screen: the presenter supplies each level's
 * locations from its parent's id, a lookup by name and a reset, while the view adds nothing to
 * BaseView.
 */
package org.norvovio.live.neir.fragments.hierarchy

import com.example.core.model.Location
import org.norvovio.live.neir.common.BasePresenter
import org.norvovio.live.neir.common.BaseView

/**
 * Hierarchy fragment data & handlers for presenter
 */
interface HierarchyContract {
    interface Presenter : BasePresenter<View> {
        fun getDistricts(province: String): List<Location>
        fun getTownsByDistrictId(id: Long): List<Location>
        fun getUcsByTownId(id: Long): List<Location>
        fun getVillagesByUcId(id: Long): List<Location>
        fun getMuhallasByVillageId(id: Long): List<Location>
        fun getLocationByName(name: String): Location?

        fun reset()
    }

    interface View : BaseView
}
