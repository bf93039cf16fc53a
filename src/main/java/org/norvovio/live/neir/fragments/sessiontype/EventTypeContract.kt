/*
 * Contract between the session-type presenter and its view. The presenter records check-in and
 * check-out events, keeps the current type, start date and campaign, fetches campaigns and opens
 * the next screen. The view only fills the campaign dropdown, shows or hides a progress dialog and
 * closes itself. takeView must bind the view before any presenter call that reports back to it.
 */
package org.norvovio.live.neir.fragments.sessiontype

import android.content.Context
import android.location.Location

import androidx.lifecycle.MutableLiveData

import com.example.core.model.Campaign

import org.norvovio.live.neir.common.BasePresenter
import org.norvovio.live.neir.common.BaseView

interface EventTypeContract {

    interface Presenter : BasePresenter<View> {
        /**
         * scrrenId is a string resource id that navigateScreen maps to an activity; location may
         * be null.
         */
        fun postEventType(isCheckIn: Boolean, eventType: String, location: Location?, context: Context?, scrrenId: Int)
        fun saveEventTracking(eventType: String, location: Location?)
        fun setEventType(type: String)
        fun getEventType(): String?
        fun setSessionStartDate(startDate: String)
        fun getSessionStartDate(): String?
        fun setCheckIn(checkin: String): MutableLiveData<String>
        fun downloadCampaigns()
        fun getCampaignByName(name: String): Campaign
        fun saveCampaign(campaign: Campaign?)
        fun getCampaigns(): List<Campaign>
        fun isVaccinatorTypeCampaign(): Boolean
        fun navigateScreen(context: Context, screenId: Int)
    }

    interface View : BaseView {
        fun setCampaignAdapter()
        fun showProgressDialog()
        fun dismissProgressDialog()
        fun dismissDialog()
    }

}
