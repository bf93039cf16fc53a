/*
 * Drives the login screen: it checks credentials against the locally saved user or the server,
 * pulls metadata, stores the vaccinator's location names in device preferences and opens the home
 * screen. Network calls go through ApiService with anonymous listeners whose callbacks act on the
 * view, which takeView attaches and dropView detaches. A successful online login first wipes local
 * state with reset, saves the returned user with its encrypted password, then runs
 * doSyncAfterLogin. That sync writes the UC, town, district and province names that later steps
 * such as downloadCampaigns read back. Most remaining methods are thin wrappers over
 * DevicePreferences and the database helpers.
 */
package org.norvovio.live.neir.activities.login

import android.content.Context
import android.util.Log

import com.example.core.common.DevicePreferences
import com.example.core.common.SecurityUtils
import com.example.core.common.Utils
import com.example.core.common.VaccinationEventType
import com.example.core.db.CampaignDBHelper
import com.example.core.db.ChildDBHelper
import com.example.core.db.ChildVaccineDBHelper
import com.example.core.db.LocationDbHelper
import com.example.core.db.UserDBHelper
import com.example.core.db.WomenDBHelper
import com.example.core.db.WomenVaccineDBHelper
import com.example.core.model.Campaign
import com.example.core.model.Location
import com.example.core.model.User
import com.example.core.model.payloads.AuthPayload
import com.example.core.model.payloads.BaseResponse
import com.example.core.model.payloads.LoginPayload
import com.example.core.network.ApiService
import com.example.core.network.OnMsgResponseReceivedListener
import com.example.core.network.OnResponseReceivedListener

import java.util.Locale

import org.norvovio.live.neir.common.BaseUtils
import org.norvovio.live.neir.services.SyncMetadataService
import org.joda.time.Days
import org.joda.time.LocalDate

import pk.gov.norvovio.neirvone.R

/**
 * Apart from the attached view, every piece of state this presenter touches lives in
 * DevicePreferences or the database helpers, so it can be recreated without losing anything.
 */
class LoginPresenterImpl : LoginContract.Presenter {

    /**
     * Null whenever no screen is attached; every callback reaches it through a safe call, so
     * responses arriving after dropView are silently ignored.
     */
    private var view: LoginContract.View? = null

    private var msg : String = ""




    /**
     * Returns the device to a first-run state before a different user's data is saved: the
     * first-time flag is raised, the metadata-synced flag is cleared, the vaccinator type and
     * stored user are dropped and remember-me is turned off.
     */
    override fun reset() {
        DevicePreferences.invalidateFirstTimeFlag(true)
        DevicePreferences.putBoolean("ISMETASYNC", false)
        DevicePreferences.setVaccinatorType("")
        DevicePreferences.removeUser()
        DevicePreferences.rememberUser(false)

        // set date to data rollback
        DevicePreferences.saveLastOfflineSyncDate("2017-01-01")

        // Local child and women records, including their vaccinations, are deleted so nothing from
        // the previous user remains.
        ChildDBHelper.removeAll()
        ChildVaccineDBHelper.removeAll()
        WomenDBHelper.removeAll()
        WomenVaccineDBHelper.removeAll()
    }

    /**
     * Relays every callback of the message request to the caller's listener unchanged, only
     * logging success and failure on the way.
     */
    override fun getMsg(param: OnMsgResponseReceivedListener){

        ApiService.getMsg(object: OnMsgResponseReceivedListener{
            override fun onSuccessReceived(response: Any?) {
              Log.d("msg_received", "Message received: $response")
              param.onSuccessReceived(response)
            }

            override fun onFailureReceived(error: String?, statusCode: Int) {
                Log.d("errorMessage", "Message received: $error")
                param.onFailureReceived(error, statusCode)
            }


            override fun onMessageReceived(
                message: String?,
                isDoMetaDataSync: Boolean,
                metaDataSyncStartTime: String,
                isLogoutUser: Boolean,
                hasUpdateOption: Boolean,
                isPopUpRequired: Boolean,
                ppCancelable: Boolean,
                ppTitle: String?,
                ppMessage: String?,
                dsblTitle: String?,
                dsblMsg: String?,
                versionNumber: String?,
                listUserId: ArrayList<String>,
                listDisabledUserId: ArrayList<String>
            ) {
                param.onMessageReceived(message, isDoMetaDataSync, metaDataSyncStartTime, isLogoutUser, hasUpdateOption, isPopUpRequired, ppCancelable, ppTitle, ppMessage, dsblTitle, dsblMsg, versionNumber, listUserId, listDisabledUserId)
            }
        })


    }

    /**
     * Shows no progress dialog itself but dismisses one on both outcomes, so the caller is
     * expected to have opened it.
     */
    override fun doSync() {
        ApiService.getMetadata(object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any?) {
                val baseResponse = response as BaseResponse

                val isSaved = Utils.saveMetadata(baseResponse.params.metadata)
                if (isSaved) {
                    // With a safe call the argument is evaluated only when view is non-null, so
                    // the view!! inside it cannot throw here.
                    view?.showToast(view!!.getResource(R.string.app_synced))
                } else {
                    view?.showToast(view!!.getResource(R.string.metadata_error))
                }
                view?.dismissDialog()

            }

            override fun onFailureReceived(error: String?, statusCode: Int) {
                // ToDo Handle exception properly
                view?.showToast(view!!.getResource(R.string.app_sync_failed))
                view?.dismissDialog()
            }
        })
    }


    /**
     * Completes an online login. The home screen opens only when the downloaded metadata is saved;
     * otherwise a toast is shown and the user stays on the login screen.
     */
    override fun doSyncAfterLogin(user: User) {
        view?.showSyncProgressDialog()

        ApiService.getMetadata(object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any?) {
                view?.dismissDialog()

                val baseResponse = response as BaseResponse

                val isSaved = Utils.saveMetadata(baseResponse.params.metadata)
                if (isSaved) {
                    view?.showToast(view!!.getResource(R.string.app_synced))

                    // These flags are written before the location lookups below, so they are
                    // already recorded even if one of those lookups throws.
                    DevicePreferences.invalidateFirstTimeFlag(false)
                    DevicePreferences.putBoolean("ISMETASYNC", true)
                    DevicePreferences.edit.putBoolean("db_version_change", false).apply()
                    val currentDate = LocalDate.now()
                    DevicePreferences.putString("METADATA_SYNC_DATE", currentDate.toString())
                    // The province is resolved only when the saved user has a centre id; the
                    // hierarchy call below still assumes one exists.
                    DevicePreferences.getLastUser()?.centreId?.let {
                        setVaccinatorProvince(it)
                    }
                    setVaccinatorLocationHeirachy()

                    view?.startHomeScreen(user)
                } else {
                    view?.showToast(view!!.getResource(R.string.metadata_error))
                }
            }

            override fun onFailureReceived(error: String?, statusCode: Int) {
                // ToDo Handle exception properly
                view?.dismissDialog()
                view?.showToast(view!!.getResource(R.string.app_sync_failed))
            }
        })
    }

    /**
     * Climbs three parents up from the last user's centre. The value held in centerId is the
     * centre's parent, ucId holds that location's parent, and townId holds the next parent up.
     * Their full names are stored under the UC, town and district preference keys, and every step
     * must resolve or a non-null assertion throws.
     */
    private fun setVaccinatorLocationHeirachy() {
        val centerId = getUcByCenterId()!!
        val ucId = getTownIdByUc(centerId)!!
        val townId = getDistrictIdByTown(ucId)
        val ucLocation = centerId?.let { BaseUtils.getLocationById(it) }
        val townLocation = ucId?.let { BaseUtils.getLocationById(it) }
        val districtLocation = BaseUtils.getLocationById(townId!!)
        DevicePreferences.putString(Utils.getString(com.example.core.R.string.pref_district), districtLocation!!.fullName)
        DevicePreferences.putString(Utils.getString(com.example.core.R.string.pref_uc), ucLocation!!.fullName)
        DevicePreferences.putString(Utils.getString(com.example.core.R.string.pref_town), townLocation!!.fullName)
    }

    /**
     * @function fetch the union council of the last user's centre
     */
    private fun getUcByCenterId(): Int? {
        // Requires a saved last user with a centre id; the result is the parent id of that
        // centre's location, or null when the centre is not in the table.
        val ucId = BaseUtils.getLocationById(DevicePreferences.getLastUser()!!.centreId!!)
        return ucId?.parentId
    }

    private fun getTownIdByUc(ucId: Int): Int? {
        val townId = BaseUtils.getLocationById(ucId)
        return townId?.parentId
    }

    private fun getDistrictIdByTown(townId: Int): Int? {
        val districtId = BaseUtils.getLocationById(townId)
        return districtId?.parentId
    }

    /**
     * Walks up the location tree starting at the given id, which is itself the first location
     * read, and stops at the first location whose type is 11. That location's short name is stored
     * as the province under both preference keys.
     */
    private fun setVaccinatorProvince(vaccinatorId: Int) {
        var parentId = vaccinatorId
        var location = Location()
        var locationType = -1
        // Every location on the way must exist and have a parent until type 11 is reached,
        // otherwise a non-null assertion ends the loop with an exception.
        while (locationType != 11) {
            Log.e("parentid", "" + parentId)
            location = LocationDbHelper.getLocationById(parentId)!!
            parentId = location.parentId!!
            locationType = location.locationType
        }
        DevicePreferences.putString(Utils.getString(com.example.core.R.string.vaccinator_pref_province), location.shortName)
        DevicePreferences.putString(Utils.getString(com.example.core.R.string.pref_province), location.shortName)
    }

    /**
     * Finds the local location whose name matches the stored UC preference and downloads that
     * location's campaigns. If no location matches, it skips the request and just refreshes the
     * list from what is already stored.
     */
    override fun downloadCampaigns() {

        // download and save campaigns
        val location = LocationDbHelper.getLocationByName(DevicePreferences.getString(view?.getResource(com.example.core.R.string.pref_uc)!!))
        if (location != null) {
            ApiService.getCampaign(location.id.toString(), object : OnResponseReceivedListener {
                override fun onSuccessReceived(response: Any?) {
                    view?.dismissDialog()
                    val baseResponse = response as BaseResponse

                    val isCampaignSaved = CampaignDBHelper.saveCampaigns(baseResponse.params.metadata.campaign)

                    // Campaign vaccines are saved only when the campaigns themselves were saved,
                    // because && stops at the first false.
                    if (isCampaignSaved && CampaignDBHelper.saveCampaignVaccines(baseResponse.params.metadata.campaignVaccine)) {
                        view?.setCampaignAdapter()
                    } else {
                        view?.showToast(view!!.getResource(R.string.login_error_saving_campaigns))
                    }
                }

                // Even on failure the adapter is rebuilt, so the screen shows whatever campaigns
                // were stored earlier.
                override fun onFailureReceived(error: String?, statusCode: Int) {
                    view?.dismissDialog()
                    view?.showToast(error ?: "")
                    view?.setCampaignAdapter()
                }
            })
        } else {
            view?.dismissDialog()
            view?.setCampaignAdapter()
        }
    }


    /**
     * Tries the last saved user first and falls back to the server only when the device is online.
     * Offline with no match, or with no saved user, shows the invalid-credentials alert.
     */
    override fun signInOffline(username: String, password: String, appversion: String, context: Context) {
        val lastUser = getLastUser()
        var msg : String? = null

        if (lastUser != null) {
            val decrypt = SecurityUtils.decrypt(lastUser.password, lastUser.username)

            // The stored password was encrypted with the username as key, so decrypting with
            // lastUser.username recovers the plain text for comparison.
            if (lastUser.username.equals(username) && decrypt.equals(password))
            {

                    lastUser.username = username

                    if(isPrivileged("BIOMETRIC_VERIFICATION", lastUser)){
                        view?.showBiometricDialog(lastUser)
                    }else{
                        view?.startHomeScreen(lastUser)
                    }

            }else {
                // A mismatch is not rejected outright while online, since the server may know a
                // different or updated account.
                if (Utils.isInternetAvailable(context)) {
                    authLogin(username, password, appversion)
                } else {
                    msg = view?.getResource(R.string.login_username_password_invalid)
                    view?.showLoginAlertDialog(msg!!)
                }
            }
        }else{
            if (Utils.isInternetAvailable(context)) {
                authLogin(username, password, appversion)
            } else {
                msg = view?.getResource(R.string.login_username_password_invalid)
                view?.showLoginAlertDialog(msg!!)
            }
        }
    }

    /**
     * On success the dialog is closed and a new one is opened by the metadata sync. On failure the
     * dialog closes with no message to the user.
     */
    override fun signInWithInternet(username: String, password: String, versionName: String) {

            ApiService.doLogin(
                getPayload(username, password, versionName),
                object : OnResponseReceivedListener {

                    override fun onSuccessReceived(response: Any?) {
                        view?.dismissDialog()
                        syncMetadataAfterSignInWithInternet(username)
                    }

                    override fun onFailureReceived(error: String?, statusCode: Int) {
                        view?.dismissDialog()
                    }
                })
    }

    /**
     * Authenticates against the server; on success the local data of any previous user is replaced
     * by the returned user.
     */
    override fun authLogin(username: String, password: String, versionName: String) {
        view?.showProgressDialog()

        // Keyed by the username exactly as typed, unlike getPayload, which lowercases it first.
        val encryptPassword = SecurityUtils.encrypt(password, username)

        ApiService.doAuthLogin(AuthPayload(username, encryptPassword, versionName), object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any?) {
                view?.dismissDialog()

                // Must run before saveUser, because reset removes the stored user and would
                // otherwise erase the one just received.
                reset()

                val user = response as User
                // Storing the encrypted form is what lets signInOffline decrypt and compare it
                // later.
                user.password = encryptPassword

                saveUser(user)
                DevicePreferences.setUserLogin(true)
                doSyncAfterLogin(user)
            }

            override fun onFailureReceived(error: String?, statusCode: Int) {
                view?.dismissDialog()
                view?.showErrorDialog(error.toString())
            }
        })
    }

    /**
     * Saves fresh metadata and only then looks the user up in the local user table. A username
     * missing there gives the user-metadata toast instead of navigation.
     */
    fun syncMetadataAfterSignInWithInternet(username: String) {
        view?.showProgressDialog()

        ApiService.getMetadata(object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any?) {
                view?.dismissDialog()
                val baseResponse = response as BaseResponse

                val isSaved = Utils.saveMetadata(baseResponse.params.metadata)
                if (isSaved) {
                    val user = getUserByUsername(username)
                    if (user != null) {
                        user.username = username

                        if(isPrivileged("BIOMETRIC_VERIFICATION", user)){
                            view?.showBiometricDialog(user)
                        }else{
                            view?.startHomeScreen(user)
                        }

                        view?.showToast(view!!.getResource(R.string.app_synced))
                    } else {
                        view?.showToast(view!!.getResource(R.string.user_metadata_error))
                    }
                } else {
                    view?.showToast(view!!.getResource(R.string.metadata_error))
                }
            }

            override fun onFailureReceived(error: String?, statusCode: Int) {
                // ToDo Handle exception properly
                view?.dismissDialog()
                view?.showToast(error ?: "")
            }
        })
    }

    /**
     * The parameters are shadowed by mutable copies so the encryption key can be lowercased while
     * the payload keeps the username as typed.
     */
    private fun getPayload(
        et_login_user_name: String,
        et_login_user_password: String,
        versionName: String
    ): LoginPayload {
        var et_login_user_name = et_login_user_name
        var et_login_user_password = et_login_user_password
        val loginPayload = LoginPayload()
        try {
            loginPayload.username = et_login_user_name
            // Only the encryption key is lowercased; loginPayload.username was already set from
            // the original input.
            et_login_user_name = et_login_user_name.lowercase(Locale.ROOT)
            et_login_user_password = SecurityUtils.encrypt(et_login_user_password, et_login_user_name)
            loginPayload.password = et_login_user_password
            loginPayload.appVersion = versionName
            loginPayload.userType = "vac"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return loginPayload
    }

    /**
     * daysBetween(today, lastSync) is negative once the stored sync date is earlier than today.
     * For example, a sync made yesterday gives -1 and returns true, while a sync made today gives
     * 0 and returns false.
     */
    private fun isMetadataSyncDay(): Boolean {
        val currentDate = LocalDate.now()
        val previousMetadataSyncDate = LocalDate.parse(DevicePreferences.getString("METADATA_SYNC_DATE", "2017-01-01"))

        val daysDiff = Days.daysBetween(currentDate, previousMetadataSyncDate).days

        return daysDiff < 0
    }

    /**
     * Starts the metadata service at most once per day, and never while an instance is already
     * running.
     */
    override fun requestForMetadataService() {
        if (isMetadataSyncDay()) {
            if (!SyncMetadataService.isServiceRunning) {
                view?.startMetadataService()
            }
        }
    }

    override fun isLocationsPresent(): Boolean {
        return !LocationDbHelper.isEmpty()
    }

    /**
     * Reads only the local user table; no network call is made.
     */
    override fun getUserByUsername(username: String): User? {
        return UserDBHelper.getUserByUsername(username)
    }

    override fun saveUser(user: User) {
        return DevicePreferences.saveUser(user)
    }

    override fun rememberUser(remember: Boolean) {
        DevicePreferences.rememberUser(remember)
    }

    override fun isUserRemembered(): Boolean {
        return DevicePreferences.isUserRemembered()
    }

    override fun getLastUser(): User? {
        return DevicePreferences.getLastUser()
    }

    override fun removeUser() {
        DevicePreferences.removeUser()
    }

    override fun getCampaigns(): MutableList<Campaign> {
        return CampaignDBHelper.getCampaigns()
    }

    override fun setVaccinatorType(vaccinatorType: String) {
        DevicePreferences.setVaccinatorType(vaccinatorType)
    }

    override fun setCampaignName(campaignName: String) {
        DevicePreferences.setCampaignName(campaignName)
    }

    override fun getVaccinatorType(): String? {
        return DevicePreferences.getVaccinatorType()
    }

    override fun getCampaignName(): String? {
        return DevicePreferences.getCampaignName()
    }

    /**
     * Compares the stored string against the enum constant's toString, so the value saved by
     * setVaccinatorType must use that same form.
     */
    override fun isVaccinatorTypeCampaign(): Boolean {
        return DevicePreferences.getVaccinatorType() == VaccinationEventType.CAMPAIGN.toString()
    }

    override fun removeVaccinatorType() {
        DevicePreferences.removeVaccinatorType()
    }

    override fun getCampaignByName(name: String): Campaign {
        return CampaignDBHelper.getCampaignByName(name)
    }

    override fun saveCampaign(campaign: Campaign) {
        DevicePreferences.saveCampaign(campaign)
    }

    /**
     * Must be called before any request whose callbacks are expected to reach the screen.
     */
    override fun takeView(view: LoginContract.View) {
        this.view = view
    }

    override fun dropView() {
        this.view = null
    }
}
