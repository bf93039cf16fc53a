/*
 * Answers the hierarchy screen's location queries by passing each one straight to BaseUtils or
 * LocationDbHelper, with no caching, and keeps the attached view between takeView and dropView.
 */
package org.norvovio.live.neir.fragments.hierarchy

import com.example.core.common.DevicePreferences
import com.example.core.db.ChildDBHelper
import com.example.core.db.ChildVaccineDBHelper
import com.example.core.db.LocationDbHelper
import com.example.core.db.WomenDBHelper
import com.example.core.db.WomenVaccineDBHelper
import com.example.core.model.Location
import org.norvovio.live.neir.common.BaseUtils

class HierarchyPresenterImpl : HierarchyContract.Presenter {

    /**
     * Null until takeView and again after dropView; nothing in this class reads it.
     */
    private var view: HierarchyContract.View? = null

    override fun getLocationByName(name: String): Location? {
        return LocationDbHelper.getLocationByName(name)

    }

    override fun getDistricts(province: String): List<Location> {
        val districts = BaseUtils.getDistricts(province)
        return districts
    }

    override fun getTownsByDistrictId(id: Long): List<Location> {
        val towns = BaseUtils.getTownsByDistrictId(id)
        return towns
    }

    override fun getUcsByTownId(id: Long): List<Location> {
        val ucs = BaseUtils.getUcsByTownId(id)
        return ucs
    }

    override fun getVillagesByUcId(id: Long): List<Location> {
        // Villages come from the WithEmpty variant of the BaseUtils query, unlike the other
        // levels.
        val villages = BaseUtils.getVillagesByUcIdWithEmpty(id)
        return villages
    }

    override fun getMuhallasByVillageId(id: Long): List<Location> {
        val muhallas = BaseUtils.getMuhallasByVillageId(id)
        return muhallas
    }

    /**
     * Clears the remembered user through DevicePreferences, writes a fixed last offline sync value
     * and calls removeAll on the child, child vaccine, women and women vaccine helpers.
     */
    override fun reset() {
        DevicePreferences.removeUser()
        DevicePreferences.rememberUser(false)
        DevicePreferences.saveLastOfflineSyncDate("2017-01-01")
        ChildDBHelper.removeAll()
        ChildVaccineDBHelper.removeAll()
        WomenDBHelper.removeAll()
        WomenVaccineDBHelper.removeAll()
    }

    override fun takeView(view: HierarchyContract.View) {
        this.view = view


    }

    override fun dropView() {
        view = null
    }


}
