/*
 * Serves the settings screen by turning location records into arrays of display names and by
 * reading saved preferences. Location lookups go through BaseUtils and LocationDbHelper. Each
 * preference key is a string resource resolved through the attached view, so takeView must come
 * before any getCurrent call or getAllLanguage. After dropView, those calls throw on the `!!`.
 */
package org.norvovio.live.neir.fragments.settings

import com.example.core.R
import com.example.core.common.DevicePreferences
import com.example.core.db.LocationDbHelper
import com.example.core.model.Location
import org.norvovio.live.neir.common.BaseUtils

class SettingsPresenterImpl : SettingsContract.Presenter {

    /**
     * Set by takeView and cleared by dropView, so it is null before the first takeView and after
     * dropView.
     */
    private var view: SettingsContract.View? = null

    override fun getDistrictNames(): Array<String> {
        val list = arrayListOf<String>()
        // Only each location's fullName is kept, in the order BaseUtils returns them; an empty
        // result gives an empty array.
        BaseUtils.getDistricts(null).map { location -> list.add(location.fullName) }
        return list.toTypedArray()
    }

    override fun getTownNamesByDistrictId(id: Long): Array<String> {
        val list = arrayListOf<String>()
        BaseUtils.getTownsByDistrictId(id).map { location -> list.add(location.fullName) }
        return list.toTypedArray()
    }

    override fun getUCNamesByTownId(id: Long): Array<String> {
        val list = arrayListOf<String>()
        BaseUtils.getUcsByTownId(id).map { location -> list.add(location.fullName) }
        return list.toTypedArray()
    }

    override fun getLocationByName(name: String): Location {
        return LocationDbHelper.getLocationByName(name)
    }

    override fun getCurrentLanguage(): String {
        val string = DevicePreferences.getString(view!!.getResource(R.string.pref_languages))
        // When no language is saved, or it is empty, the resource string is returned; otherwise
        // the preference is read again and returned.
        if (string.isNullOrEmpty())
            return view!!.getResource(pk.gov.norvovio.neirvone.R.string.roman_urdu)
        else
            return DevicePreferences.getString(view!!.getResource(R.string.pref_languages))
    }

    override fun getAllLanguage(): Array<String> = view!!.resourceArray

    override fun getCurrentProvince(): String {
        return DevicePreferences.getString(view!!.getResource(R.string.pref_province))
    }

    override fun getCurrentDistrict(): String {
        return DevicePreferences.getString(view!!.getResource(R.string.pref_district))
    }

    override fun getCurrentTown(): String {
        return DevicePreferences.getString(view!!.getResource(R.string.pref_town))
    }

    override fun getCurrentUC(): String {
        return DevicePreferences.getString(view!!.getResource(R.string.pref_uc))
    }

    override fun takeView(view: SettingsContract.View) {
        this.view = view
    }

    override fun dropView() {
        view = null
    }

}
