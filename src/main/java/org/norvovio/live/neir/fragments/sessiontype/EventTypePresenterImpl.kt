/*
 * Session-type presenter backed by local storage and the network. Check-in and check-out each
 * build an EventType from the current location and save it through EventTrackDBHelper. They keep
 * the session type and start date in DevicePreferences, which the getters read back; check-out
 * copies the stored start date before clearing both. After either one, a background worker starts,
 * the bound view is dismissed and navigateScreen opens the activity mapped from the screen id.
 * Campaigns are fetched for the location named by a preference, saved locally and then shown
 * through the view.
 */
package org.norvovio.live.neir.fragments.sessiontype

import android.content.Context
import android.content.Intent
import android.location.Location

import androidx.lifecycle.MutableLiveData

import com.example.core.R
import com.example.core.common.DevicePreferences
import com.example.core.common.VaccinationEventType
import com.example.core.db.CampaignDBHelper
import com.example.core.db.EventTrackDBHelper
import com.example.core.db.LocationDbHelper
import com.example.core.model.Campaign
import com.example.core.model.EventType
import com.example.core.model.payloads.BaseResponse
import com.example.core.model.payloads.EventTrackPayload
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener

import java.util.Calendar

import org.norvovio.live.neir.activities.base.adverse.AdverseEventActivity
import org.norvovio.live.neir.activities.base.reports.ReportsDashboardActivity
import org.norvovio.live.neir.activities.calendar.CalendarActivity
import org.norvovio.live.neir.activities.forms.BigCatchUpActivity
import org.norvovio.live.neir.activities.forms.CampaignActivity
import org.norvovio.live.neir.activities.forms.ChildBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildFollowUpActivity
import org.norvovio.live.neir.activities.forms.ChildRegistryActivity
import org.norvovio.live.neir.activities.forms.ChildZeroDoseActivity
import org.norvovio.live.neir.activities.forms.FridgeTagActivity
import org.norvovio.live.neir.activities.forms.TCVCampaignActivity
import org.norvovio.live.neir.activities.forms.TicketSystemActivity
import org.norvovio.live.neir.activities.forms.WomanBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanBRFollowUpActivity
import org.norvovio.live.neir.activities.forms.WomanEnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanFollowUpActivity
import org.norvovio.live.neir.activities.savedforms.SavedFormsActivity
import org.norvovio.live.neir.activities.search.SearchActivity
import org.norvovio.live.neir.backgroundsJob.WorkerUtils
import org.norvovio.live.neir.common.Constants

class EventTypePresenterImpl : EventTypeContract.Presenter {
    /**
     * Set by takeView and cleared by dropView; most callbacks reach it through safe calls and are
     * skipped when no view is bound.
     */
    private var view: EventTypeContract.View? = null

    override fun postEventType(
            isCheckIn: Boolean,
            eventType: String,
            location: Location?,
            context: Context?,
            scrrenId: Int
    ) {
        val eventTrackPayload = EventTrackPayload()
        // At most one of these lists gets an entry: the check-in list when isCheckIn is true,
        // otherwise the check-out list, and neither when location is null.
        val checkIn = ArrayList<EventType>()
        val checkOut = ArrayList<EventType>()
        if (isCheckIn) {
            // With a null location nothing is saved and the stored type and date stay unchanged,
            // yet the worker, dismissal and navigation below still run.
            if (location != null) {
                checkIn.add(
   EventType().apply {
                        latitude = location.latitude.toString()
                        longitude = location.longitude.toString()
                        date = Calendar.getInstance().time.toString()
                        startDate = Calendar.getInstance().time.toString()
                        endDate = null
                        // Requires a last user in DevicePreferences; the !! throws when there is
                        // none.
                        userId = DevicePreferences.getLastUser()!!.mappedId
                        accuracy = location.accuracy.toString()
                        this.eventType = eventType
                        sessionType = Constants.SESSION_TYPE.CHECKIN.sessionType
                        // Inside apply, this is the EventType, so the event is saved first and the
                        // presenter's setters are reached through this@EventTypePresenterImpl.
                        EventTrackDBHelper.saveEventTracking(this)
                        this@EventTypePresenterImpl.setEventType(eventType)
                        this@EventTypePresenterImpl.setSessionStartDate(Calendar.getInstance().time.toString())
}
                )
            }
        } else {
            if (location != null) {
                checkOut.add(
   EventType().apply {
                        latitude = location.latitude.toString()
                        longitude = location.longitude.toString()
                        date = Calendar.getInstance().time.toString()
                        userId = DevicePreferences.getLastUser()!!.mappedId
                        accuracy = location.accuracy.toString()
                        endDate = Calendar.getInstance().time.toString()
                        // The start date stored at check-in is copied here before it is cleared
                        // below.
                        startDate = this@EventTypePresenterImpl.getSessionStartDate()
                        this.eventType = eventType
                        sessionType = Constants.SESSION_TYPE.CHECKOUT.sessionType
                        EventTrackDBHelper.saveEventTracking(this)
                        // An empty type is what setDefaultViews reads as "no open session", so the
                        // check-in button comes back.
                        this@EventTypePresenterImpl.setEventType("")
                        this@EventTypePresenterImpl.setSessionStartDate("")
}
                )
            }
        }
        eventTrackPayload.checkIn = checkIn
        eventTrackPayload.checkOut = checkOut
        // context must not be null; the !! throws otherwise. The worker starts on every call, even
        // when no event was saved.
        WorkerUtils(context!!).startWorker()
        view?.dismissDialog()
        // context is smart-cast to non-null after the !! above.
        navigateScreen(context, scrrenId)
    }

    /**
     * Saves an event with no session type or start and end dates; a null location saves nothing.
     */
    override fun saveEventTracking(eventType: String, location: Location?) {
        if (location != null) {
            val obj = EventType()
            obj.latitude = location.latitude.toString()
            obj.longitude = location.longitude.toString()
            obj.date = Calendar.getInstance().time.toString()
            obj.userId = DevicePreferences.getLastUser()!!.mappedId
            obj.accuracy = location.accuracy.toString()
            obj.eventType = eventType
            EventTrackDBHelper.saveEventTracking(obj)
        }
    }

    /**
     * The type lives in DevicePreferences, so it outlives this presenter and is what
     * isVaccinatorTypeCampaign and the fragment read.
     */
    override fun setEventType(type: String) {
        DevicePreferences.setVaccinatorType(type)
    }

    override fun getEventType() : String? {
       return DevicePreferences.getVaccinatorType()
    }

    override fun setSessionStartDate(startDate: String) {
        DevicePreferences.setSessionStartDate(startDate)
    }

    override fun getSessionStartDate(): String? {
        return DevicePreferences.getSessionStartDate()
    }

    /**
     * Returns a new LiveData on each call. postValue delivers on the main thread later, so value
     * can still be null right after return.
     */
    override fun setCheckIn(checkIn: String): MutableLiveData<String> {
        return MutableLiveData<String>().apply {
            postValue(checkIn)
        }
    }

    override fun downloadCampaigns() {
        // Needs an attached view to read the preference key; with no location stored under that
        // name the request is skipped, the progress dialog is dismissed and stored campaigns are
        // shown.
        LocationDbHelper.getLocationByName( DevicePreferences.getString(view?.getResource(R.string.pref_uc)!!))?.apply {
            // The id of the stored location is sent as the campaign request's parameter.
            ApiService.getCampaign(id.toString(), object : OnResponseReceivedListener {
                override fun onSuccessReceived(response: Any?) {
                    view?.dismissProgressDialog()
                    // Assumes the success payload is a BaseResponse; the cast throws otherwise.
                    val baseResponse = response as BaseResponse
                    // The dropdown is refreshed only when both the campaigns and the campaign
                    // vaccines save. If the first save fails, && skips the second and an error
                    // toast shows.
                    if (CampaignDBHelper.saveCampaigns(baseResponse.params.metadata.campaign) &&
                            CampaignDBHelper.saveCampaignVaccines(baseResponse.params.metadata.campaignVaccine)
                    ) {
                        view?.setCampaignAdapter()
                    } else {
                        view?.showToast(view?.getResource(pk.gov.norvovio.neirvone.R.string.login_error_saving_campaigns)!!)
                    }
                }

                // On failure the stored campaigns are still shown, after a toast with the message,
                // or an empty toast when there is none.
                override fun onFailureReceived(errorMessage: String?, responseCode: Int) {
                    view?.dismissProgressDialog()
                    view?.showToast(errorMessage ?: "")
                    view?.setCampaignAdapter()
                }

            })
        } ?: run {
            view?.dismissProgressDialog()
            view?.setCampaignAdapter()
        }
    }

    override fun getCampaignByName(name: String): Campaign {
        return CampaignDBHelper.getCampaignByName(name)
    }

    /**
     * Passing null clears the saved campaign, as check-out does for campaign sessions.
     */
    override fun saveCampaign(campaign: Campaign?) {
        DevicePreferences.saveCampaign(campaign)
    }

    override fun getCampaigns(): List<Campaign> {
        return CampaignDBHelper.getCampaigns()

    }

    /**
     * Compares the stored type with the campaign type's string form.
     */
    override fun isVaccinatorTypeCampaign(): Boolean {
        return if (DevicePreferences.getVaccinatorType() == VaccinationEventType.CAMPAIGN.toString())
            true
        else
            false
    }

    /**
     * screenId is a string resource id from either the core or the app R class; an id with no
     * case, such as -1, opens nothing.
     */
    override fun navigateScreen(context: Context, screenId: Int) {
        when (screenId) {
            R.string.child_enrollment -> {
                startIntent(context, ChildEnrollmentActivity::class.java)
            }
            R.string.woman_enrollment -> {

                startIntent(context, WomanEnrollmentActivity::class.java)

            }

            R.string.birth_registry_woman_enrollment -> {

                startIntent(context, WomanBREnrollmentActivity::class.java)

            }
            R.string.birth_registry_woman_followup -> {

                startIntent(context, WomanBRFollowUpActivity::class.java)

            }
            R.string.birth_registry_child -> {

                startIntent(context, ChildBREnrollmentActivity::class.java)

            }
            R.string.child_followup -> {
                            startIntent(
                                    context,
                                    ChildFollowUpActivity::class.java
                            )
            }
            R.string.woman_followup -> {

           startIntent(
                                context,
                                WomanFollowUpActivity::class.java
                        )

            }
            R.string.saved_forms -> {

                startIntent(
                        context,
                        SavedFormsActivity::class.java
                )
            }
            R.string.child_registry -> {

                startIntent(context, ChildRegistryActivity::class.java)

            }
            R.string.campaign -> {

   startIntent(context, CampaignActivity::class.java)

            }

            R.string.tcv_campaign -> {

                startIntent(context, TCVCampaignActivity::class.java)

            }
            pk.gov.norvovio.neirvone.R.string.epi_rehnuma -> {

                //epi Rehnuma
                startEPIRehnuma(context)

            }

            R.string.search -> {

     startIntent(context, SearchActivity::class.java)

            }
            R.string.fridge_tag -> {

   startIntent(context, FridgeTagActivity::class.java)

            }
            R.string.calendar -> {

          startIntent(context, CalendarActivity::class.java)

            }
            pk.gov.norvovio.neirvone.R.string.due_defaulter_reports -> {

          startIntent(context, ReportsDashboardActivity::class.java)

            }
            pk.gov.norvovio.neirvone.R.string.child_aef -> {


                 startIntent(context, AdverseEventActivity::class.java)

            }
            pk.gov.norvovio.neirvone.R.string.ticket -> {


                 startIntent(context, TicketSystemActivity::class.java)

            }
            pk.gov.norvovio.neirvone.R.string.bcu_form -> {

                startIntent(context, BigCatchUpActivity::class.java)
            }
            R.string.zero_dose_child -> {

                 startIntent(context, ChildZeroDoseActivity::class.java)
            }
        }
    }

    private fun startEPIRehnuma(context: Context) {
    }

    private fun startIntent(context: Context, activityToStart: Class<*>) {
        val intent = Intent(context, activityToStart)
        // REORDER_TO_FRONT brings an existing instance of the activity forward instead of creating
        // another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        context.startActivity(intent)
    }

    /**
     * Must be called before downloadCampaigns or postEventType if the view is to get their
     * callbacks.
     */
    override fun takeView(view: EventTypeContract.View) {
        this.view = view
    }

    override fun dropView() {
        this.view = null
    }
}
