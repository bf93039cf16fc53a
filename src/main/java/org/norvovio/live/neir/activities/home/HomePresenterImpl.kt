/*
 * Serves as the presenter behind HomeContract.View, turning user privileges and per-user
 * preference values into home icon lists and check-in or check-out form lists. It also stores
 * attendance, ILR, compliance, stock and cold chain records through the DB helpers, and fetches
 * reports, images, messages and reference data through ApiService or Retrofit. The attached view
 * is the only mutable field. Network callbacks reach it through safe calls, so results that arrive
 * after dropView are discarded. The icon, form and preference helpers dereference it with !! and
 * must run between takeView and dropView. Check-in writes month markers that getFormsList later
 * reads, so monthly forms already filled are not offered again.
 */
package org.norvovio.live.neir.activities.home

import android.location.Location
import android.util.Log
import androidx.fragment.app.Fragment
import com.example.core.R as CoreR
import com.example.core.common.CCMFormType
import com.example.core.common.DateTimeUtils
import com.example.core.common.DevicePreferences
import com.example.core.common.InventoryType
import com.example.core.common.ReportName
import com.example.core.common.VaccinationEventType
import com.example.core.db.AdministeredDBHelper
import com.example.core.db.AttendanceDBHelper
import com.example.core.db.CentreDBHelper
import com.example.core.db.ChildDBHelper
import com.example.core.db.ChildRegistryDBHelper
import com.example.core.db.ChildVaccineDBHelper
import com.example.core.db.IlrDBHelper
import com.example.core.db.StockDBHelper
import com.example.core.db.SyncableFormsDBHelper
import com.example.core.db.TrackDBHelper
import com.example.core.db.WomenDBHelper
import com.example.core.db.WomenVaccineDBHelper
import com.example.core.model.Attendence
import com.example.core.model.Centre
import com.example.core.model.CheckInOutPayload
import com.example.core.model.ChildStatus
import com.example.core.model.HomeIcon
import org.norvovio.live.neir.Subjects
import com.example.core.model.SyncableForm
import org.norvovio.live.neir.TicketType
import com.example.core.model.Track
import com.example.core.model.User
import com.example.core.model.payloads.BaseResponse
import com.example.core.model.payloads.ChildPayload
import com.example.core.model.payloads.UserImageResponse
import com.example.core.model.payloads.WomenPayload
import com.example.core.network.ApiInterface
import com.example.core.network.ApiService
import com.example.core.network.NetworkConstant
import com.example.core.network.OnMsgResponseReceivedListener
import com.example.core.network.OnResponseReceivedListener
import com.google.gson.Gson
import java.io.IOException
import java.util.Calendar
import okhttp3.ResponseBody
import org.norvovio.live.neir.common.HtmlBuilder
import org.norvovio.live.neir.fragments.ccm.ColdChainMonitoringFragment
import org.norvovio.live.neir.fragments.compliance.ComplianceFragment
import org.norvovio.live.neir.fragments.compliance.DutyDayFragment
import org.norvovio.live.neir.fragments.ilr.ILRFragment
import org.norvovio.live.neir.fragments.stock.AddEditStockFragment
import org.norvovio.live.neir.fragments.stock.UpdateStockFragment
import org.norvovio.live.neir.services.SyncOfflineDataService
import org.joda.time.Days
import org.joda.time.LocalDate
import org.json.JSONObject
import pk.gov.norvovio.neirvone.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The view reference is the class's only state. Every persistent value lives in DevicePreferences
 * or the DB helpers, so separate instances read and write the same data.
 */
class HomePresenterImpl : HomeContract.Presenter {

    /**
     * Set by takeView and cleared by dropView. Any call that goes through view!! throws
     * NullPointerException while this is null.
     */
    private var view: HomeContract.View? = null


    /**
     * Returns true only when the stored last offline sync date is strictly before today. If the
     * last sync was three days ago, daysBetween(today, last) gives -3, so the result is true. If
     * it was today, the value is 0, so the result is false. LocalDate.parse throws if the stored
     * value is not an ISO date.
     */
    private fun isOfflineSyncDay(): Boolean {
        val currentDate = LocalDate.now()
        val lastSyncDate: LocalDate = LocalDate.parse(DevicePreferences.getLastOfflineSyncDate())
        return Days.daysBetween(currentDate, lastSyncDate).days < 0
    }

     /**
      * Relays all three callbacks of ApiService.getMsg unchanged to the caller's listener. The
      * success and failure paths log first. This method does not touch the view.
      */
     override  fun getMsg(param: OnMsgResponseReceivedListener) {

         ApiService.getMsg(object : OnMsgResponseReceivedListener {
                     override fun onSuccessReceived(response: Any?) {
                            Log.d("msg_received", "Message received: $response")
                            param.onSuccessReceived(response)
                     }

                     override fun onFailureReceived(errorMessage: String?, responseCode: Int) {
                         Log.d("errorMessage", "Message received: $errorMessage")
                         param.onFailureReceived(errorMessage, responseCode)
                     }


                     // The server's control flags and user id lists are passed through in the same
                     // order, so the caller's listener decides what to do with them.
                     override fun onMessageReceived(
                         errorMessage: String?,
                         isDoMetadatasync: Boolean,
                         metadatasynctime: String,
                         logoutCurrentUser: Boolean,
                         showUpdateOption: Boolean,
                         showPopUp: Boolean,
                         popupCancelable: Boolean,
                         ppTitle: String?,
                         ppMsg: String?,
                         disableTitle: String?,
                         disableMsg: String?,
                         appversion: String?,
                         listUserId : java.util.ArrayList<String>,
                         listDisabledUserId : java.util.ArrayList<String>
                     ) {
                         param.onMessageReceived(
                             errorMessage,
                             isDoMetadatasync,
                             metadatasynctime,
                             logoutCurrentUser,
                             showUpdateOption,
                             showPopUp,
                             popupCancelable,
                             ppTitle,
                             ppMsg,
                             disableTitle,
                             disableMsg,
                             appversion,
                             listUserId,
                             listDisabledUserId
                         )
                     }
                 })
    }

    /**
     * Builds a fresh Retrofit client against BASE_URL_FDI on every call instead of using
     * ApiService. The request runs asynchronously and reports back only through the view.
     */
    override fun fetchUserImage(mappedId: String) {
        // Create Retrofit instance
        val retrofit = Retrofit.Builder()
            .baseUrl(NetworkConstant.BASE_URL_FDI)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        // Create API instance
        val apiService = retrofit.create(ApiInterface::class.java)

        // Make the API call
        val call = apiService.getUserImage(mappedId)

        // Asynchronous call to fetch image URL
        call.enqueue(object : Callback<UserImageResponse> {
            override fun onResponse(
                call: Call<UserImageResponse>,
                response: Response<UserImageResponse>
            ) {
                // A successful response whose body carries a null imageUrl calls neither
                // onImageFetchSuccess nor onImageFetchFailure.
                if (response.isSuccessful && response.body() != null) {
                    val imageUrl = response.body()?.imageUrl
                    if (imageUrl != null) {
                        view?.onImageFetchSuccess(imageUrl)
                    }
                } else {
                    // Non-2xx responses and empty bodies both land here, with the HTTP code in the
                    // message.
                    view?.onImageFetchFailure("Failed to retrieve image, code: ${response.code()}")
                }
            }

            // Transport failures such as no connectivity or timeouts come here. A throwable
            // without a message is reported as "Unknown error".
            override fun onFailure(call: Call<UserImageResponse>, t: Throwable) {
                view?.onImageFetchFailure(t.message ?: "Unknown error")
            }
        })
    }

    /**
     * Reads a key that is not user-scoped. When the key was never written it falls back to an
     * empty string, which is handed to the view as is.
     */
    override fun getLastSyncDatetime() {
        val lastSyncDatetime: String = DevicePreferences.getString("METADATA_SYNC_DATE_TIME", "")
        view?.showLastSyncDatetime(lastSyncDatetime)
    }

    /**
     * The callback dismisses the progress dialog and shows the notification before the file is
     * written, so both happen even if downloadFile then throws IOException.
     */
    override fun downloadReport(reportName: ReportName, startDate: String?, endDate: String, isCentreWise: Boolean) {

        ApiService.downloadPdf(startDate, endDate, reportName, isCentreWise, object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any) {
                //dismiss progress dialog
                view?.dismissDialog()

                //show notification
                view?.showNotification()


                //save report to device
                val responseBody = response as ResponseBody
                try {

                    // Only DAILY_IMMUNIZATION gets a complete name here, made from the title,
                    // endDate, the current time and .pdf. The other titles end in a space and are
                    // completed below. Any unlisted report starts from an empty name, so its file
                    // name begins with the date range.
                    var fileName = when (reportName) {
                        ReportName.DAILY_IMMUNIZATION -> "${view?.getResource(R.string.daily_immunization_report)} $endDate ${DateTimeUtils.getCurrentTimeWithoutDate()}" + ".pdf"
                        ReportName.CHILDREN_DEFAULTERS -> "${view?.getResource(R.string.children_defaulters_report)} "
                        ReportName.WOMEN_DEFAULTERS -> "${view?.getResource(R.string.women_defaulters_report)} "
                        ReportName.PERMANENT_REGISTER_CHILD -> "${view?.getResource(R.string.drawer_permanent_register_child)} "
                        ReportName.PERMANENT_REGISTER_WOMEN -> "${view?.getResource(R.string.drawer_permanent_register_women)} "
                        ReportName.ZERO_DOSE_CHILD_REGISTRY -> "${view?.getResource(R.string.child_registry_report)} "
                        else -> ""
                    }

                    //append date range for the other reports
                    if (reportName != ReportName.DAILY_IMMUNIZATION) {
                        // Example: a women defaulters report becomes "<title> <startDate> to
                        // <endDate> <time>.pdf". A null startDate is rendered by the string
                        // template as the text null.
                        fileName = "$fileName$startDate to $endDate ${DateTimeUtils.getCurrentTimeWithoutDate()}.pdf"
                    }



                    // The ResponseBody is handed to the view, which does the actual writing. Only
                    // an IOException from that step is caught.
                    view?.downloadFile(fileName, responseBody)

                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            // The server or transport message is shown to the user before the dialog is closed.
            override fun onFailureReceived(errorMessage: String, responseCode: Int) {
                view?.showToast(errorMessage)
                view?.dismissDialog()
            }
        })
    }

    /**
     * Only OFFLINE_DAILY_REGISTRY produces a file. Its name joins the title, endDate and time with
     * no separators, unlike the names in downloadReport. Every other report type is ignored.
     */
    override fun downloadOfflineReport(reportName: ReportName, startDate: String, endDate: String) {

        when (reportName) {

            ReportName.OFFLINE_DAILY_REGISTRY -> {
                val fileName = "${view?.getResource(R.string.offline_daily_registry)}$endDate${DateTimeUtils.getCurrentTimeWithoutDate()}.pdf"
                view?.createReportFile(fileName, startDate, endDate)
            }

            else -> {

                // do nothing
            }
        }

    }

    /**
     * Builds an HTML table from every locally saved form, without filtering by startDate or
     * endDate. Each form's JSON is read once to learn its form_type, then deserialised again with
     * Gson into the matching payload class.
     */
    override fun getOfflineRegistryData(startDate: String, endDate: String): String {

        // get saved forms
        val savedForms: List<SyncableForm> = SyncableFormsDBHelper.getSavedForms()

        val childPayloadList: MutableList<ChildPayload> = ArrayList<ChildPayload>()
        val womenPayloadList: MutableList<WomenPayload> = ArrayList<WomenPayload>()

        //extract children and women forms
        for (form: SyncableForm? in savedForms) {
            // A form with null formData becomes an empty string. The JSONObject constructor throws
            // JSONException for that, or for malformed JSON, and the exception leaves this method.
            val obj = JSONObject(form?.formData ?: "")
            // obj.get throws JSONException when form_type is missing. Types other than the four
            // listed are skipped silently.
            when (obj.get("form_type").toString()) {
                "enrollment_form", "followup_form" -> {
                    val childPayload = Gson().fromJson(form?.formData, ChildPayload::class.java)
                    childPayloadList.add(childPayload)
                }

                "women_enrollment_form", "women_followup_form" -> {
                    val womenPayload = Gson().fromJson(form?.formData, WomenPayload::class.java)
                    womenPayloadList.add(womenPayload)
                }
            }
        }

        //make cells of row
        val row: List<String> = listOf("ID", "Name", "Father/Husband Name", "DOB", "Gender", "Contact/Address", "Vaccination Date", "Given Vaccinations")

        //return html string
        return HtmlBuilder.Builder().addHtml().addHeader().addBody().addTitle().addTable().addTableTitle(row)
            .addTableChildList(childPayloadList)
            .addTableWomenList(womenPayloadList)
            .closeTable().addFooter().closeBody().closeHtml().build().htmlString

    }

    /**
     * Delegates to the DB helper; the result tells the caller whether any enrollment or followup
     * form is still stored on the device.
     */
    override fun isOfflineChildrenOrWomenExist(): Boolean {
        return SyncableFormsDBHelper.isChildrenOrWomenFormExist()
    }

    /**
     * Builds the routine tab's icons in a fixed order, adding each one only when isPrivileged
     * accepts its key. Each HomeIcon carries the string resource id, the resolved title and a
     * drawable. The list is empty when no key is granted. view!! throws if no view is attached.
     */
    override fun getRoutineHomeIcons(): MutableList<HomeIcon> {
        val icons: MutableList<HomeIcon> = mutableListOf()
        var title: String

        //Child enrollment
        if (isPrivileged("ADD_CHILD_ENROLLMENT")) {
            title = view!!.getResource(CoreR.string.child_enrollment)
            icons.add(HomeIcon(CoreR.string.child_enrollment, title, CoreR.drawable.enroll_child))
        }

        //Women enrollment
        if (isPrivileged("ADD_WOMEN_ENROLLMENT")) {
            title = view!!.getResource(CoreR.string.woman_enrollment)
            icons.add(HomeIcon(CoreR.string.woman_enrollment, title, CoreR.drawable.women_enrollment))
        }

        //Child registry
        if (isPrivileged("ADD_CHILD_REGISTRY")) {
            title = view!!.getResource(CoreR.string.child_registry)
            icons.add(HomeIcon(CoreR.string.child_registry, title, CoreR.drawable.child_reg))
        }

        //Child followup
        if (isPrivileged("ADD_CHILD_FOLLOWUP")) {
            title = view!!.getResource(CoreR.string.child_followup)
            icons.add(HomeIcon(CoreR.string.child_followup, title, CoreR.drawable.followup))
        }

        //Women followup
        if (isPrivileged("ADD_WOMAN_FOLLOWUP")) {
            title = view!!.getResource(CoreR.string.woman_followup)
            icons.add(HomeIcon(CoreR.string.woman_followup, title, CoreR.drawable.women_followup))
        }

        //zero dose child
        if (isPrivileged("VIEW_ZERO_DOSE_REGISTRY")) {
            title = view!!.getResource(CoreR.string.zero_dose_child)
            icons.add(HomeIcon(CoreR.string.zero_dose_child, title, CoreR.drawable.ic_zero_dose))
        }

        //aef
        if (isPrivileged("ADD_ADVERSE_EVENT")) {
            // This icon takes its title from the app module's R rather than CoreR, so the id
            // stored in HomeIcon belongs to that module.
            title = view!!.getResource(R.string.child_aef)
            icons.add(HomeIcon(R.string.child_aef, title, CoreR.drawable.ic_adverse_icon_four))
        }

        //refrigerator
        if (isPrivileged("ADD_FRIDGE_TAG")) {
            title = view!!.getResource(CoreR.string.fridge_tag)
            icons.add(HomeIcon(CoreR.string.fridge_tag, title, CoreR.drawable.fridge_tag_four))
        }

        return icons
    }

    /**
     * Both the woman enrollment icon and the child birth registry icon are gated by
     * ADD_BIRTH_REGISTRY_ENROLLMENT, so they always appear or disappear together.
     */
    override fun getBirthRegHomeIcons(): MutableList<HomeIcon> {
        val icons: MutableList<HomeIcon> = mutableListOf()
        var title: String

        //birth registry woman enrollment
        if (isPrivileged("ADD_BIRTH_REGISTRY_ENROLLMENT")) {
            title = view!!.getResource(CoreR.string.birth_registry_woman_enrollment)
            icons.add(HomeIcon(CoreR.string.birth_registry_woman_enrollment, title, CoreR.drawable.woman_birth_reg_enrollment))
        }

        //woman followup
        if (isPrivileged("ADD_BIRTH_REGISTRY_FOLLOWUP")) {
            title = view!!.getResource(CoreR.string.birth_registry_woman_followup)
            icons.add(HomeIcon(CoreR.string.birth_registry_woman_followup, title, CoreR.drawable.woman_birth_reg_followup))
        }

        //child birth registry enrollment
        if (isPrivileged("ADD_BIRTH_REGISTRY_ENROLLMENT")) {
            title = view!!.getResource(CoreR.string.birth_registry_child)
            icons.add(HomeIcon(CoreR.string.birth_registry_child, title, CoreR.drawable.child_birth_reg_enrollment))
        }

        return icons
    }

    /**
     * Adds up to ten utility icons, each gated by its own privilege key, in the order checked
     * below. Titles come from both CoreR and the app R, matching the resource id stored in each
     * icon.
     */
    override fun getExtrasHomeIcons(): MutableList<HomeIcon> {
        val icons: MutableList<HomeIcon> = mutableListOf()
        var title: String

        //atp form
        if (isPrivileged("ADD_ADVANCE_TOUR_PLAN")) {
            title = view!!.getResource(CoreR.string.advance_tour_plan)
            icons.add(HomeIcon(CoreR.string.advance_tour_plan, title, CoreR.drawable.advance_tour))
        }

        //ccm form
        if (isPrivileged("ADD_COLD_CHAIN_MONITORING")) {
            title = view!!.getResource(CoreR.string.cold_chain_monitoring)
            icons.add(HomeIcon(CoreR.string.cold_chain_monitoring, title, CoreR.drawable.cold_chain_monitoring))
        }

        //epi rehnuma
        if (isPrivileged("VIEW_EPI_REHNUMA")) {
            title = view!!.getResource(R.string.epi_rehnuma)
            icons.add(HomeIcon(R.string.epi_rehnuma, title, CoreR.drawable.epi_rehnuma))
        }

        //calendar icon
        if (isPrivileged("VIEW_CALENDAR")) {
            title = view!!.getResource(CoreR.string.calendar)
            icons.add(HomeIcon(CoreR.string.calendar, title, CoreR.drawable.calendar_home))
        }

        //search icon
        if (isPrivileged("VIEW_SEARCH")) {
            title = view!!.getResource(CoreR.string.search)
            icons.add(HomeIcon(CoreR.string.search, title, CoreR.drawable.search))
        }


        //saved forms icon
        if (isPrivileged("VIEW_SAVED_FORMS")) {
            title = view!!.getResource(CoreR.string.saved_forms)
            icons.add(HomeIcon(CoreR.string.saved_forms, title, CoreR.drawable.saved_forms))
        }

        //ticket ticketing
        if (isPrivileged("ADD_TICKETING")) {
            title = view!!.getResource(R.string.ticket)
            icons.add(HomeIcon(R.string.ticket, title, CoreR.drawable.ic_ticket))
        }


        // Each report shortcut is gated on the VIEW_DUE_DEFAULTER key.
        if (isPrivileged("VIEW_DUE_DEFAULTER")) {
            title = view!!.getResource(R.string.due_defaulter_reports)
            icons.add(HomeIcon(R.string.due_defaulter_reports, title, CoreR.drawable.ic_report))
        }

        //stocks
        if (isPrivileged("ADD_STOCK_INVENTORY")) {
            title = view!!.getResource(R.string.stocks)
            icons.add(HomeIcon(R.string.stocks, title, CoreR.drawable.ic_stocks_new_gray))
        }

        return icons
    }

    /**
     * The campaign and TCV campaign icons share the ADD_CAMPAIGN_DATA key, so a user with that
     * privilege always sees both.
     */
    override fun getCampaignHomeIcons(): MutableList<HomeIcon> {
        val icons: MutableList<HomeIcon> = mutableListOf()
        var title: String

        //child registry
        if (isPrivileged("ADD_CHILD_REGISTRY")) {
            title = view!!.getResource(CoreR.string.child_registry)
            icons.add(HomeIcon(CoreR.string.child_registry, title, CoreR.drawable.child_reg))
        }

        //campaign
        if (isPrivileged("ADD_CAMPAIGN_DATA")) {
            title = view!!.getResource(CoreR.string.campaign)
            icons.add(HomeIcon(CoreR.string.campaign, title, CoreR.drawable.campaign))
        }

        //tcv campaign
        if (isPrivileged("ADD_CAMPAIGN_DATA")) {
            title = view!!.getResource(CoreR.string.tcv_campaign)
            icons.add(HomeIcon(CoreR.string.tcv_campaign, title, CoreR.drawable.ic_tcv_campaign))
        }
        return icons
    }
    /**
     * A reduced extras list for campaign users, holding only the EPI rehnuma, search and saved
     * forms icons, each gated like its counterpart in getExtrasHomeIcons.
     */
    override fun getCampaignExtrasHomeIcons(): MutableList<HomeIcon> {
        val icons: MutableList<HomeIcon> = mutableListOf()
        var title: String

        //epi rehnuma
        if (isPrivileged("VIEW_EPI_REHNUMA")) {
            title = view!!.getResource(R.string.epi_rehnuma)
            icons.add(HomeIcon(R.string.epi_rehnuma, title, CoreR.drawable.epi_rehnuma))
        }

        //search icon
        if (isPrivileged("VIEW_SEARCH")) {
            title = view!!.getResource(CoreR.string.search)
            icons.add(HomeIcon(CoreR.string.search, title, CoreR.drawable.search))
        }
        //saved forms icon
        if (isPrivileged("VIEW_SAVED_FORMS")) {
            title = view!!.getResource(CoreR.string.saved_forms)
            icons.add(HomeIcon(CoreR.string.saved_forms, title, CoreR.drawable.saved_forms))
        }
        return icons
    }

    /**
     * Returns the forms to show in sequence for a check-in (true) or a check-out (false). The list
     * order is ILR, cold chain, duty day, compliance, then stock. Conditions other than privileges
     * come from the month markers and the compliance date in DevicePreferences.
     */
    override fun getFormsList(isCheckInRequest: Boolean): MutableList<Fragment> {
        val forms: MutableList<Fragment> = mutableListOf()

        //daily report (ILR forms)
        if (isPrivileged("ADD_ILR")) {
            forms.add(ILRFragment(isCheckInRequest))
        }

        //ccm form
        if (isCheckInRequest && isPrivileged("ADD_COLD_CHAIN_MONITORING") &&
            !ccmFormForCurrentMonthAlreadyPresent() && getVaccinatorType() == VaccinationEventType.FIXED.name){
            // At check-in, the cold chain form is offered only to FIXED vaccinators who have not
            // saved one in the current month. saveCheckInData writes that month marker.
            forms.add(ColdChainMonitoringFragment(CCMFormType.ADD))
        }

        //Duty Day Check in Form
        if (isCheckInRequest && isPrivileged("DUTY_DAY")) {
            forms.add(DutyDayFragment())
        }

        //Duty compliance
        if (!isCheckInRequest && !this.isFormSavedOrSubmittedTodayByUser() && isPrivileged("ADD_COMPLIANCE")) {
            //show at check out
            forms.add(ComplianceFragment())
        }

        //stock form
        if (isPrivileged("ADD_STOCK_INVENTORY")){

            // && binds tighter than ||, so this reads as (check-in && no stock form this month &&
            // FIXED) || check-out. At check-out an UpdateStockFragment is always added. At
            // check-in, a campaign vaccinator or one who already filled stock this month gets no
            // stock form.
            if (isCheckInRequest && !stockFormForCurrentMonthAlreadyPresent() && getVaccinatorType() == VaccinationEventType.FIXED.name || !isCheckInRequest) {
                forms.add(
                    if (isCheckInRequest)
                        AddEditStockFragment(InventoryType.ADD,
                            DateTimeUtils.getDateTime(),
                            null,
                            fromAttendance = true)
                    else
                        UpdateStockFragment(DateTimeUtils.getDateTime(),
                            null,
                            fromAttendance = true))
            }
        }

        return forms
    }

    /**
     * True when the per-user monitoring date preference equals the current month in MMyyyy form. A
     * marker from an earlier month, or none at all, gives false.
     */
    private fun ccmFormForCurrentMonthAlreadyPresent(): Boolean {
        val prefMonitoringDate = view!!.getResource(CoreR.string.pref_monitoring_form_date)
        val prefMonitoringDateKey = DevicePreferences.getUserKey(prefMonitoringDate)
        return DevicePreferences.getString(prefMonitoringDateKey) == DateTimeUtils.getDateMMyyyy()
    }

    /**
     * Same month comparison as the cold chain check, against the marker written by
     * saveStockFormPreferences.
     */
    private fun stockFormForCurrentMonthAlreadyPresent(): Boolean {
        val prefStockDateTime = view!!.getResource(CoreR.string.pref_stock_form_date)
        val prefStockDateKey = DevicePreferences.getUserKey(prefStockDateTime)
        return DevicePreferences.getString(prefStockDateKey) == DateTimeUtils.getDateMMyyyy()
    }

    /**
     * Stores everything collected at check-in in order: the morning ILR, a status 1 attendance
     * row, the check-in date, an optional compliance row, the cold chain form with its month
     * marker, and stock entries with their markers. The optional parts are written only when the
     * payload carries them.
     */
    override fun saveCheckInData(checkInOutPayload: CheckInOutPayload, location: Location?) {

        //save "ILR Forms" in local database
        IlrDBHelper.saveMorningILR(checkInOutPayload.morningPayload)

        //save check in datetime
        AttendanceDBHelper.saveAttendance(getAttendanceDetail(true, false, location, null))


        //save check in date
        val key = DevicePreferences.getUserKey("CHECK_IN_DATE")
        // A null pattern leaves the format to DateTimeUtils. getCheckInDate returns this stored
        // string unchanged.
        val value = DateTimeUtils.DateToString(DateTimeUtils.getTodaysDateWithoutTime(), null)
        DevicePreferences.putString(key, value)

        //save "Compliance Forms" in local database
        if (checkInOutPayload.compliant == true) {
            // compliant is nullable, so only an explicit true writes the status 2 row. A check-in
            // compliance record never carries a reason.
            this.saveCompliant(null, location, isCheckIn = true)
        }

        //save ccm form
        if (checkInOutPayload.monitoringFormPayload != null) {
            // The form is stored under its own ccmFormId. The month marker written next is what
            // stops getFormsList from offering the form again this month.
            SyncableFormsDBHelper.saveForm(checkInOutPayload.monitoringFormPayload?.ccmFormId, checkInOutPayload.monitoringFormPayload)

            //save date to preferences
            val ccmFormDateKey = DevicePreferences.getUserKey(view!!.getResource(CoreR.string.pref_monitoring_form_date))
            val ccmFormDate = DateTimeUtils.getDateMMyyyy()
            DevicePreferences.putString(ccmFormDateKey, ccmFormDate)
        }

        //save stock form
        if (checkInOutPayload.stockList != null) {
            // Check-in stock is the only path that writes the stock month marker; saveCheckOutData
            // saves stock without it.
            StockDBHelper.saveStocks(checkInOutPayload.stockList)

            //save date to preferences
            saveStockFormPreferences()
        }
    }

    /**
     * Writes the per-user stock month marker that stockFormForCurrentMonthAlreadyPresent compares
     * against. It also sets the per-user first-time flag to true, using apply, which commits
     * asynchronously.
     */
    private fun saveStockFormPreferences() {
        val stockFormDateKey = DevicePreferences.getUserKey(view!!.getResource(CoreR.string.pref_stock_form_date))
        val stockFormDate = DateTimeUtils.getDateMMyyyy()
        DevicePreferences.putString(stockFormDateKey, stockFormDate)

        //save value in preferences
        DevicePreferences.preferences.edit().putBoolean(DevicePreferences.getUserKey(view!!.getResource(CoreR.string.pref_is_first_time_opening)), true).apply()
    }

    /**
     * Writes one attendance row with status 1 or 0 and no compliance reason. It stores today's
     * date under CHECK_IN_DATE for both check-in and check-out calls.
     */
    override fun saveAttendance(isCheckIn: Boolean, location: Location?) {

        AttendanceDBHelper.saveAttendance(getAttendanceDetail(isCheckIn, false, location, null))

        //save check in date of the user
        val key = DevicePreferences.getUserKey("CHECK_IN_DATE")

        val value = DateTimeUtils.DateToString(DateTimeUtils.getTodaysDateWithoutTime(), null)
        DevicePreferences.putString(key, value)
    }

    /**
     * Both branches start the sync service. When the device's last user differs from the current
     * one, the local child and women tables are emptied first. The last sync date is then reset to
     * an early value so the sync is treated as due.
     */
    override fun doOfflineSync() {
        if (DevicePreferences.isSameUser) {
            view?.startOfflineSyncService()
        } else {
            ChildDBHelper.removeAll()
            ChildVaccineDBHelper.removeAll()
            WomenDBHelper.removeAll()
            WomenVaccineDBHelper.removeAll()
            DevicePreferences.saveLastOfflineSyncDate("2017-01-01")
            view?.startOfflineSyncService()
        }
    }

    /**
     * Always records status 2 through getAttendanceDetail; isCheckIn only matters for the
     * non-compliant path, so here it does not change the row.
     */
    override fun saveCompliant(reason: String?, location: Location?, isCheckIn: Boolean) {
        AttendanceDBHelper.saveAttendance(getAttendanceDetail(isCheckIn, true, location, reason))
    }

    /**
     * Check-out counterpart of saveCheckInData: evening ILR, a status 0 attendance row, stock
     * without a month marker, and a compliance row that carries the payload's reason.
     */
    override fun saveCheckOutData(checkInOutPayload: CheckInOutPayload, location: Location?) {
        //save  "ILR Forms" in local database
        IlrDBHelper.saveEveningILR(checkInOutPayload.dayEndPayload)

        // save check out datetime
        AttendanceDBHelper.saveAttendance(getAttendanceDetail(false, false, location, null))

        //save stock form
        if (checkInOutPayload.stockList != null) {
            StockDBHelper.saveStocks(checkInOutPayload.stockList)
        }

        //save "Compliance Forms" in local database
        if (checkInOutPayload.compliant == true) {
            this.saveCompliant(checkInOutPayload.compliantReason, location, isCheckIn = false)
        }
    }

    /**
     * Reads as (sync is due && service not running) || user changed. Example: a user switch
     * triggers doOfflineSync even while the service is already running. The same user triggers it
     * only when the last sync is older than today and no sync is in progress.
     */
    override fun requestForOfflineBackup() {
        if (isOfflineSyncDay() && !SyncOfflineDataService.isServiceRunning || !DevicePreferences.isSameUser) {
            doOfflineSync()
        }
    }

    /**
     * Builds one unsaved attendance row. Both timestamps use java.util.Date.toString, and
     * dateCreated holds only the day in yyyy-MM-dd form. The row starts with isUploaded 0.
     */
    private fun getAttendanceDetail(isCheckIn: Boolean, isCompliant: Boolean, location: Location?,reason: String?): Attendence {

        val attendence = Attendence()
        //set date
        attendence.createdDate = Calendar.getInstance().time.toString()
        attendence.date = Calendar.getInstance().time.toString()
        attendence.isUploaded = 0

        //get lat lng
        if (location != null) {
            attendence.latitude = location.latitude.toString()
            attendence.longitude = location.longitude.toString()
            attendence.trackingAccuracy = location.accuracy.toString()
        }

        //set status value
        if (!isCompliant) { //compliant value is 2, check in is 1, check out is 0
            attendence.status = if (isCheckIn) 1 else 0
        } else {
            attendence.status = 2
            attendence.reasonIfCompliant = reason
        }

        attendence.dateCreated = DateTimeUtils.DateToString(DateTimeUtils.getTodaysDateWithoutTime(), "yyyy-MM-dd")
        // Requires a stored last user; !! throws NullPointerException when there is none.
        attendence.userId = DevicePreferences.getLastUser()!!.mappedId.toInt()
        return attendence
    }

    /**
     * Compares the stored compliance date with today in ddMMyyyy form. A missing date counts as
     * not submitted.
     */
    override fun isFormSavedOrSubmittedTodayByUser(): Boolean {
        return if (DevicePreferences.getComplianceDate() != null)
         DevicePreferences.getComplianceDate().equals(DateTimeUtils.getDateddMMyyyy())
      else
         false
    }

    /**
     * Any non-empty value under the per-user key counts as present. The stored month is not
     * checked. saveCurrentMonthATPFormOnDevice writes this value.
     */
    override fun isATPFormPresentOnDevice(): Boolean {

        //get saved atp form of the current month
        val key = DevicePreferences.getUserKey("current_month_atp_form")
        val obj = DevicePreferences.getString(key)
        return obj.isNotEmpty()
    }

    /**
     * Delegates cleanup of earlier days' uploaded attendance rows to the DB helper.
     */
    override fun deletePreviousDaysUploadedAttendance() {
        AttendanceDBHelper.deletePreviousDaysUploadedAttendance()
    }

    /**
     * Delegates cleanup of earlier days' administered records to the DB helper.
     */
    override fun deletePreviousDaysAdministered() {
        AdministeredDBHelper.deletePreviousDaysAdministered()
    }

    /**
     * The current user's mappedId is both the request parameter and the userId stamped on each
     * saved child. Failures are ignored, and nothing is parsed when the list is null or empty.
     */
    override fun saveZeroDoseChildList() {
        val uniqueId = DevicePreferences.getLastUser()!!.mappedId.toString()
        ApiService.getZeroDoseResults(uniqueId, object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any) {
                val resp = response as BaseResponse
                if (resp.params != null && resp.params.zeroDoseChildren != null && resp.params.zeroDoseChildren.size != 0) {
                    parseAndSaveResponse(resp, uniqueId)
                }
            }

            override fun onFailureReceived(errorMessage: String, responseCode: Int) {}
        })
    }

    /**
     * Reconciles the server list with the local zero dose registry one child at a time.
     */
    private fun parseAndSaveResponse(resp: BaseResponse, uniqueId: String) {
        val children = resp.params.zeroDoseChildren ?: listOf()

        for (child in children) {
            // A child whose status is set to anything other than REFUSAL or NOT_COVERED is removed
            // locally. A child with a null status, REFUSAL or NOT_COVERED is kept and saved. For
            // example, a REFUSAL child is saved, while a child with any other non-null status is
            // removed.
            if (child.childStatus != null && child.childStatus != ChildStatus.REFUSAL.name && child.childStatus != ChildStatus.NOT_COVERED.name) {
                ChildRegistryDBHelper.removeChild(child.childID.toString())
            } else {
                child.userId = uniqueId
                // The server's dob string is parsed with the pattern yyyy-MM-dd HH:mm:ss into
                // dateOfBirth before the child is saved.
                child.dateOfBirth = DateTimeUtils.StringToDate(child.dob, "yyyy-MM-dd HH:mm:ss")
                ChildRegistryDBHelper.saveZeroDoseChild(child)
            }
        }
    }

    /**
     * Requests tours for today's ddMMyyyy date. The dialog is dismissed on both success and
     * failure.
     */
    override fun saveCurrentMonthATPFormOnDevice() {
        ApiService.getTours(DateTimeUtils.getDateddMMyyyy(), object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any) {
                view?.dismissDialog()

                val obj = (response as BaseResponse).params.tours

                // An empty tour list leaves any earlier stored value in place, so
                // isATPFormPresentOnDevice can still return true.
                if (obj.isNotEmpty()) {
                    val key = DevicePreferences.getUserKey("current_month_atp_form")
                    val value = Gson().toJson(obj)
                    DevicePreferences.putString(key, value)
                }
            }

            override fun onFailureReceived(errorMessage: String, responseCode: Int) {
                view?.dismissDialog()
            }
        })
    }

    /**
     * The response is cast unchecked to List<Subjects>. A non-empty list is stored as JSON under a
     * key that is not user-scoped, so it is shared by every user on the device.
     */
    override fun saveSubjectOnDevice() {
        ApiService.getSubjects(object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any) {

                val subjects = response as List<Subjects>
                if (subjects.isNotEmpty()) {
                    //save response in SharedPreference
                    DevicePreferences.putString("TICKET_SUBJECT", DevicePreferences.convertSubjectToJson(subjects))
                }
            }

            override fun onFailureReceived(errorMessage: String, responseCode: Int) {}
        })
    }

    /**
     * A null location does nothing and shows no toast. Otherwise one track row is saved, tagged as
     * a manual event, and the success toast follows.
     */
    override fun saveTracking(location: Location?) {
        if (location != null) {
            val track = Track()
            // get lat lng
            track.latitude = location.latitude.toString()
            track.longitude = location.longitude.toString()

            // get date
            track.date = Calendar.getInstance().time.toString()

            //get user id
            track.userId = DevicePreferences.getLastUser()!!.mappedId.toString()

            //get tracking accuracy
            track.trackingAccuracy = location.accuracy.toString()
            track.event = "MANUAL TRACKING"
            TrackDBHelper.saveATracking(track)

            view?.showToast(view!!.getResource(R.string.location_success_message))
        }
    }

    /**
     * Same pattern as saveSubjectOnDevice: an unchecked cast, storage only when the list is
     * non-empty, and a device-wide key.
     */
    override fun saveTicketTypeOnDevice() {

        ApiService.getTicketType(object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any) {

                val types = response as List<TicketType>
                if (types.isNotEmpty()) {
                    //save response in SharedPreference
                    DevicePreferences.putString("TICKET_TYPE", DevicePreferences.convertTicketTypeToJson(types))
                }
            }

            override fun onFailureReceived(errorMessage: String, responseCode: Int) {}
        })
    }
    /**
     * The stored province preference and the gb text both come from string resources. The result
     * is true only when the two strings match exactly.
     */
    override fun isProvinceGB(): Boolean {
        return DevicePreferences.getString(view!!.getResource(CoreR.string.pref_province)) == view?.getResource(R.string.gb)
    }

    /**
     * Returns the per-user check-in date written by saveCheckInData or saveAttendance, in the
     * format DateTimeUtils.DateToString produced.
     */
    override fun getCheckInDate(): String {
        val checkInDateKey = DevicePreferences.getUserKey("CHECK_IN_DATE")
        return DevicePreferences.getString(checkInDateKey)
    }

    override fun isVaccinatorTypeCampaign(): Boolean {
        return DevicePreferences.getVaccinatorType() == VaccinationEventType.CAMPAIGN.toString()
    }

    override fun getUser(): User? {
        return DevicePreferences.getLastUser()
    }

    /**
     * Looks up the centre through the DB helper by location id, so centreId is treated as a
     * location id.
     */
    override fun getCentreById(centreId: Int) : Centre {
        return CentreDBHelper.getCentreByLocationId(centreId)
    }

    override fun getVaccinatorType(): String {
        return DevicePreferences.getVaccinatorType()
    }

    /**
     * Must be called before any icon, form or preference helper, because those dereference the
     * view with !!.
     */
    override fun takeView(view: HomeContract.View?) {
        this.view = view
    }

    /**
     * After this, pending network callbacks skip their view calls, and the !! helpers throw until
     * takeView runs again.
     */
    override fun dropView() {
        this.view = null
    }
}
