/*
 * Fetches metadata for a chosen province. On a successful save it stores the province and sync
 * bookkeeping in device preferences and moves the view to the hierarchy screen; on a failed save
 * or a failed request it sends the view back to the province screen. The view is held only between
 * takeView and dropView, and every view call is a safe call. A response that arrives after
 * dropView therefore skips all UI, while the success path still writes preferences. When the last
 * user has a centre, the presenter also walks that centre's parent chain to store a province short
 * name and log the UC, town and district.
 */
package org.norvovio.live.neir.fragments.province

import android.util.Log

import com.example.core.common.DevicePreferences
import com.example.core.common.Utils
import com.example.core.db.LocationDbHelper
import com.example.core.model.Location
import com.example.core.model.payloads.BaseResponse
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.example.core.network.RestClient

import org.norvovio.live.neir.common.BaseUtils
import org.joda.time.LocalDate

import pk.gov.norvovio.neirvone.R

class ProvincePresenterImpl : ProvinceContract.Presenter {

    /**
     * Null before takeView and after dropView; the callbacks below rely on this to skip UI work.
     */
    private var view: ProvinceContract.View? = null

    override fun doSync(province: String) {
        val provinceKey = view?.getResource(com.example.core.R.string.pref_province)
        ApiService.getMetadata(object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any?) {
                val isSaved =
                    Utils.saveMetadata((response as BaseResponse).params.metadata)
                if (isSaved) {
                    // If view is null, the safe call skips the whole call, so the view!! argument
                    // is never evaluated.
                    view?.showToast(view!!.getResource(R.string.app_synced))
                    view?.setProvince(province)
                    view?.showHierarchyFragment()
                    // The preference key is read when the sync starts, so it is still saved if the
                    // view was dropped before the response came back. The toasts and navigation
                    // above are then silently skipped.
                    provinceKey?.let { DevicePreferences.putString(it, province) }
                    // These writes clear the first-time and db_version_change flags and stamp the
                    // sync date as an ISO year-month-day string from LocalDate.
                    DevicePreferences.invalidateFirstTimeFlag(false)
                    DevicePreferences.edit.putBoolean("db_version_change", false).apply()
                    DevicePreferences.putString(
                        "METADATA_SYNC_DATE",
                        LocalDate.now().toString()
                    )
                    setupRestClient(province)

                    // No vaccinator province is stored, nor its hierarchy walked, when there is no
                    // last user (after Reset User) or the user has no centreId.
                    DevicePreferences.getLastUser()?.let { user ->
                        user.centreId?.let {
                            setVaccinatorProvince(it)
                            setVaccinatorLocationHeirachy()
                        }
                    }

                } else {
                    // A failed save leaves the province and all sync preferences untouched.
                    view?.showToast(view!!.getResource(R.string.metadata_error))
                    view?.showProvinceFragment()
                }
            }

            override fun onFailureReceived(errorMessage: String?, responseCode: Int) {
                view?.showToast(view!!.getResource(R.string.app_sync_failed))
                view?.showProvinceFragment()
            }
        })
    }

    /**
     * Climbs three parent links from the last user's centre, centre → UC → town → district, and
     * only logs the ids and locations it finds.
     */
    private fun setVaccinatorLocationHeirachy() {
        val ucID = getUcByCenterId()!!
        val townID = getTownIdByUc(ucID)!!
        val districtID = getDistrictIdByTown(townID)

        val ucLocation = BaseUtils.getLocationById(ucID);
        val townLocatin = BaseUtils.getLocationById(townID);
        val districtLocation = BaseUtils.getLocationById(districtID!!);

        Log.v("Location Heirachi ", "-----")
        Log.v("Uc ID ", ucID.toString() + "  " + ucLocation)
        Log.v("Town ID ", townID.toString() + "  " + townLocatin)
        Log.v("District ID ", districtID.toString() + "  " + districtLocation)

    }

    /**
     * The centre's parent location is taken to be its UC.
     */
    private fun getUcByCenterId(): Int? {
        return BaseUtils.getLocationById(DevicePreferences.getLastUser()?.centreId!!)?.parentId

    }

    private fun getTownIdByUc(ucid: Int): Int? {
        return BaseUtils.getLocationById(ucid)?.parentId
    }

    private fun getDistrictIdByTown(townId: Int): Int? {
        return BaseUtils.getLocationById(townId)?.parentId
    }


    /**
     * Reads the stored province, or the default province if none is stored; both the key and the
     * default come from the view, so both are null once it is dropped.
     */
    override fun revertToPreviousRestClient() {
        setupRestClient(
            DevicePreferences.getString(
                view?.getResource(com.example.core.R.string.pref_province),
                view?.getResource(com.example.core.R.string.default_province)
            )
        )
    }

    /**
     * Climbs parents from the given location until one has locationType 11 and stores that
     * location's shortName. For example, id 7 (type 5, parent 3) leads to id 3 (type 11), whose
     * shortName is saved. The check runs after each read, so a starting location that is already
     * type 11 is itself stored.
     */
    override fun setVaccinatorProvince(vaccinatorId: Int) {
        var id: Int = vaccinatorId
        var type = -1
        var loc = Location()
        // Walk up the parent locations until a location of type 11 is reached
        while (type != 11) {
            loc = LocationDbHelper.getLocationById(id)
            id = loc.parentId
            type = loc.locationType
        }
        // The preference key comes from a string resource, and the value is the short name of the
        // last location the loop read.
        with(DevicePreferences) { putString(Utils.getString(com.example.core.R.string.vaccinator_pref_province), loc.shortName) }
    }

    override fun setupRestClient(province: String) {
        RestClient.setupRestClient2()
    }

    override fun getProvinces(): List<String> = Utils.getProvinces()

    override fun takeView(view: ProvinceContract.View) {
        this.view = view
    }

    override fun dropView() {
        view = null
    }
}
