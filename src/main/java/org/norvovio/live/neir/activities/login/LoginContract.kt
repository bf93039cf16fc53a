/*
 * Declares a login screen and its presenter as a pair. The View exposes dialog, toast, snackbar
 * and navigation calls. The Presenter takes credentials for online or offline sign-in, keeps
 * vaccinator type, campaign and user choices, and starts campaign download and sync.
 */
package org.norvovio.live.neir.activities.login

import android.content.Context
import com.example.core.model.Campaign
import com.example.core.model.User
import com.example.core.network.OnMsgResponseReceivedListener
import org.norvovio.live.neir.common.BasePresenter
import org.norvovio.live.neir.common.BaseView

interface LoginContract {

    interface View : BaseView {
        fun setCampaignAdapter()
        fun startHomeScreen(user: User)
        fun showSnackBarLong(msg: String)
        fun showErrorDialog(message: String)
        fun showProgressDialog()
        fun showSyncProgressDialog()
        fun showBiometricDialog(user: User)
        fun startMetadataService()
        fun showResponseToast(response: String)
        fun showLoginAlertDialog(message: String)
        fun dismissDialog()
    }

    interface Presenter :BasePresenter<View> {

        fun signInWithInternet(
            username: String,
            password: String,
            versionName: String
        )

        /**
         * Unlike the online sign-in, this one also takes a Context.
         */
        fun signInOffline(
            username: String,
            password: String,
            appversion: String,
            context: Context
        )

        fun setVaccinatorType(vaccinatorType: String)
        /**
         * Nullable, as is getCampaignName below.
         */
        fun getVaccinatorType(): String?

        fun removeVaccinatorType()
        fun getCampaignName(): String?
        fun setCampaignName(campaignName : String)

        fun isVaccinatorTypeCampaign(): Boolean
        fun saveCampaign(campaign: Campaign)
        fun rememberUser(remember: Boolean)
        fun saveUser(user: User)
        fun isLocationsPresent(): Boolean
        fun removeUser()
        /**
         * Nullable result, so callers have to handle a null user.
         */
        fun getUserByUsername(username: String): User?
        fun downloadCampaigns()
        fun getCampaigns(): MutableList<Campaign>
        /**
         * Declared non-null, unlike getUserByUsername and getLastUser.
         */
        fun getCampaignByName(name: String): Campaign
        fun isUserRemembered(): Boolean
        fun requestForMetadataService()
        fun doSync()
        fun doSyncAfterLogin(user: User)
        fun getLastUser(): User?


        fun authLogin(
            username: String,
            password: String,
            versionName: String
        )

        /**
         * Delivers its result through the listener rather than a return value.
         */
        fun getMsg(param: OnMsgResponseReceivedListener)
        fun reset()
    }
}
