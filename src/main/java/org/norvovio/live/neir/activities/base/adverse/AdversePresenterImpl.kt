/*
 * Loads the latest vaccination visit of a child or a woman for the adverse event screen and hands
 * it to the view as a LastVaccinationVisit. The visit can come from the server, from a saved form
 * passed in an Intent, or from local database records. fetchChildData and fetchWomenData are the
 * entry points: they use the server when connectivity is available, and otherwise build the visit
 * from local records narrowed to the entries on the latest vaccination date. The attached view is
 * kept between calls, so takeView must come first; after dropView, any later result is dropped
 * because every call goes through view?. Form save, delete and update calls go straight to
 * SyncableFormsDBHelper.
 */
package org.norvovio.live.neir.activities.base.adverse

import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.example.core.R
import com.example.core.common.DateTimeUtils
import com.example.core.common.DialogListener
import com.example.core.common.Utils
import com.example.core.custom.CustomDialog
import com.example.core.db.CentreDBHelper
import com.example.core.db.ChildDBHelper
import com.example.core.db.ChildVaccineDBHelper
import com.example.core.db.SyncableFormsDBHelper
import com.example.core.db.VaccineDBHelper
import com.example.core.db.WomenDBHelper
import com.example.core.db.WomenVaccineDBHelper
import com.example.core.model.ChildVM
import com.example.core.model.ChildVaccine
import com.example.core.model.ENTITY_TYPE
import com.example.core.model.LastVaccinationVisit
import com.example.core.model.WomenDemographics
import com.example.core.model.WomenVM
import com.example.core.model.WomenVaccine
import com.example.core.model.payloads.BaseResponse
import com.example.core.model.payloads.ChildDemographics
import com.example.core.model.payloads.ProgramDetail
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.google.gson.Gson

import java.text.ParseException
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Date

import javax.inject.Inject

import org.norvovio.live.neir.common.BaseUtils

 class AdversePresenterImpl : AdverseEventContract.Presenter {

    /**
     * Set by takeView and cleared by dropView; asynchronous callbacks read it when they fire, so a
     * view dropped mid-request gets nothing.
     */
    private var view: AdverseEventContract.View? = null
    /**
     * Injected, but fetchChildData and fetchWomenData replace it with a new CustomDialog before
     * showing the not-found prompt.
     */
    @Inject
    lateinit var dialog: CustomDialog


    //for getting child data from api
    override fun fetchFollowUpData(id: String, fetchDialog: AlertDialog, entity: String) {
        // Both callbacks below dismiss this progress dialog, so it closes whether the request
        // succeeds or fails.
        view?.showProgressDialog()
        ApiService.getChild(id,object:OnResponseReceivedListener{
            override fun onSuccessReceived(data: Any) {
                view?.dismissProgressDialog()
                // The listener hands back an untyped result; it is cast to BaseResponse, so any
                // other type throws a ClassCastException here.
                val baseResponse= data as BaseResponse
                val lastVaccinationVisit=baseResponse.params.mostRecentVaccinationVisit
                lastVaccinationVisit.response = baseResponse
                lastVaccinationVisit.qrId=id
                lastVaccinationVisit.entity=entity
                // saved=false marks the visit as fresh from the server, unlike fetchSavedData,
                // which sets it to true.
                lastVaccinationVisit.saved =false
                lastVaccinationVisit.demographics=baseResponse.params.childDemographics
                lastVaccinationVisit.programDetail=baseResponse.params.programDetail

                // The ID entry dialog is closed only on success; on failure it stays open so the
                // user can try another ID.
                if(fetchDialog.isShowing) fetchDialog.dismiss()
                view?.onDataReceived(lastVaccinationVisit)
            }

            // On failure only a toast is shown and onDataReceived is not called.
            override fun onFailureReceived(message: String,responseCode : Int) {
                view?.dismissProgressDialog()
                view?.showToast(message)
            }

        })
    }

    //for getting woman data from api
    override fun fetchWomanFollowUpData(id: String, fetchDialog: AlertDialog, entity: String)  {
        view?.showProgressDialog()
        ApiService.getWoman(id,object:OnResponseReceivedListener{
            override fun onSuccessReceived(data: Any) {
                view?.dismissProgressDialog()
                // Same flow as fetchFollowUpData, except the woman's demographics go into
                // womenDemographics and no programDetail is copied.
                val baseResponse= data as BaseResponse
                val lastVaccinationVisit=baseResponse.params.mostRecentVaccinationVisit
                lastVaccinationVisit.response = baseResponse
                lastVaccinationVisit.womenDemographics=baseResponse.params.demographics
                lastVaccinationVisit.qrId=id
                lastVaccinationVisit.entity=entity
                lastVaccinationVisit.saved =false
                if(fetchDialog.isShowing) fetchDialog.dismiss()
                view?.onDataReceived(lastVaccinationVisit)
            }

            override fun onFailureReceived(message: String,responseCode : Int) {
                view?.dismissProgressDialog()
                view?.showToast(message)
            }

        })
    }

    //get visit details from the saved form json passed in the intent
    override fun fetchSavedData(intent: Intent?) {
        // Stays null when the Intent or its extras are missing, and then nothing is sent to the
        // view.
        var json:String?=null

            intent?.extras?.let {
                json=it.getString(Utils.getString(R.string.key_json))
            }
        if(json !=null) {
            // The whole visit is rebuilt from JSON, so its fields are exactly those of the saved
            // form.
            val lastVaccinationVisit = Gson().fromJson(
                json,
                LastVaccinationVisit::class.java)
            lastVaccinationVisit.saved = true
            view?.onDataReceived(lastVaccinationVisit)
        }
    }

    /**
     * Returns null when no local child matches the trimmed ID; otherwise returns a ChildVM whose
     * vaccines are only those from the latest vaccination date.
     */
    override fun fetchChildOffline(childId: String): ChildVM? {
        var returnValue:ChildVM?=null

        val offChild= ChildDBHelper.getChildByIdentifier(childId.trim())
        var offChildVaccine:List<ChildVaccine>?=null
        offChild?.let {
            returnValue= ChildVM()
            returnValue!!.childinfo=it
            // childID is converted with toInt, so it must hold a numeric string or a
            // NumberFormatException is thrown.
            offChildVaccine= ChildVaccineDBHelper.getVaccinesByChildID(it.childID.toInt())


        }
        returnValue?.let {
            // When the vaccine query gives null, childVaccines keeps whatever ChildVM starts with.
            if(offChildVaccine !=null)
                returnValue!!.childVaccines= getRecentChildVaccines(offChildVaccine!!)
        }

        return returnValue
    }

    //get most recent vaccines from whole list of vaccines
    private fun getRecentChildVaccines(childVaccineList:List<ChildVaccine>):List<ChildVaccine>{

        val vaccineListOnLastDate= mutableListOf<ChildVaccine>()

        //return empty list if childVaccineList is empty
        if(childVaccineList.isEmpty()) return vaccineListOnLastDate

        //prepare a list of all vaccination dates
        val vaccinationDates=mutableListOf<Date>()
        // Blank or unparseable dates are left out, so one bad record does not stop
        // the others from being considered.
        for(i in 0..childVaccineList.size.minus(1)){
            if (!childVaccineList[i].vaccinationDate.isNullOrEmpty()) {
                try {
                    val vaccinationDate = DateTimeUtils.StringToDate(childVaccineList[i].vaccinationDate, "dd/MM/yyyy") ?: continue
                    vaccinationDates.add(vaccinationDate)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }

        //return empty list if no vaccination date could be read
        if(vaccinationDates.isEmpty()) return vaccineListOnLastDate

        //Get the recent vaccination date
        val recentVaccinationDate:String=DateTimeUtils.DateToString(getRecentVaccinationDate(vaccinationDates), "dd/MM/yyyy")

        //Get vaccines list that matches recent vaccination date
        childVaccineList.forEach{
            // Only entries whose stored text is exactly equal to the re-formatted latest date are
            // kept, so a stored date written in another text form is not matched.
            if(it.vaccinationDate==recentVaccinationDate){
                vaccineListOnLastDate.add(it)
            }
        }

        return vaccineListOnLastDate
    }

    /**
     * Uses the natural Date order. Collections.max throws on an empty list, and both callers check
     * for emptiness before calling this.
     */
    fun getRecentVaccinationDate(dates: List<Date>):Date {
        val comparator = Comparator<Date> { obj, anotherDate -> obj.compareTo(anotherDate) }
        return Collections.max(dates, comparator)
    }

    /**
     * Returns null when no local woman matches; womenId is used as given, without trimming.
     */
    override fun fetchWomenOffline(womenId: String): WomenVM? {
        val offWomen= WomenDBHelper.getWomenByIdentifier(womenId)
        var returnValue:WomenVM?=null
        offWomen?.let {
            // womenID must be numeric for toInt.
            val offWomenVaccine= WomenVaccineDBHelper.getWomenVaccinesByID(it.womenID.toInt())
            returnValue= WomenVM()
            returnValue!!.womeninfo=it

            returnValue!!.womenVaccines= getRecentWomenVaccines(offWomenVaccine)


        }
        return returnValue
    }
    /**
     * Works like getRecentChildVaccines, but the second pass parses each stored date again and
     * re-formats it before comparing, so the match is made on the formatted form rather than on
     * the raw text.
     */
    private fun getRecentWomenVaccines(womenVaccineList:List<WomenVaccine>):List<WomenVaccine>{
        // Blank or unparseable dates are left out, as in the child path.
        val arrayList=ArrayList<Date>()
        for(i in 0..womenVaccineList.size.minus(1)){
            if (womenVaccineList[i].vaccinationDate.isNullOrEmpty()) continue
            try {
                val vaccinationDate= DateTimeUtils.StringToDate(womenVaccineList[i].vaccinationDate,"dd/MM/yyyy") ?: continue
                arrayList.add(vaccinationDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        // With no readable date there is no latest date, so an empty list is returned.
        if(arrayList.isEmpty()) return ArrayList()
        val recentVaccinationDate:String=DateTimeUtils.DateToString(getRecentVaccinationDate(arrayList), "dd/MM/yyyy")
        val lastVaccinationVisits=ArrayList<WomenVaccine>()
        for(i in 0..womenVaccineList.size.minus(1)){
            if (womenVaccineList[i].vaccinationDate.isNullOrEmpty()) continue
            try {
                // An entry whose date throws ParseException here is skipped by the catch below and
                // left out of the result.
                val date= DateTimeUtils.StringToDate(womenVaccineList[i].vaccinationDate,null)
                if(DateTimeUtils.DateToString(date,"dd/MM/yyyy")==recentVaccinationDate){
                    lastVaccinationVisits.add(womenVaccineList[i])
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return lastVaccinationVisits
    }


    /**
     * Builds a visit from local records only. offlineFetched=true tells it apart from the server
     * path, and saved is not set here.
     */
    override fun updateChildOffline(id: String, childVM: ChildVM, entity: String) {
        val lastVaccinationVisit = LastVaccinationVisit()
        lastVaccinationVisit.demographics=getChildDemographics(childVM)
        lastVaccinationVisit.programDetail=getProgramDetails(childVM)
        lastVaccinationVisit.vaccineNames=getChildVaccineNames(childVM)
        lastVaccinationVisit.qrId=id
        lastVaccinationVisit.entity=entity
        // These fields are set only when there is at least one vaccine.
        // All entries share the latest date, so the first one gives the vaccinator, centre and
        // date of that visit.
        if(childVM.childVaccines.isNotEmpty()) {
            lastVaccinationVisit.vaccinator=childVM.childVaccines.first().vaccinatorName
            // The centre ID must be numeric, and the returned centre is used directly for its
            // name.
            val vaccinationCentre=CentreDBHelper.getCentreByLocationId(childVM.childVaccines.first().vaccinationCentreID.toInt())
            lastVaccinationVisit.vaccinationCenter=vaccinationCentre.name
            lastVaccinationVisit.dateOfImmunization=childVM.childVaccines.first().vaccinationDate
        }
        lastVaccinationVisit.offlineFetched=true
        view?.onDataReceived(lastVaccinationVisit)
    }

    /**
     * The woman counterpart of updateChildOffline; it copies no programDetail.
     */
    override fun updateWomenOffline(id: String, womenVM: WomenVM,entity: String) {
        val lastVaccinationVisit = LastVaccinationVisit()
        lastVaccinationVisit.womenDemographics=getWomenDemographics(womenVM)
        lastVaccinationVisit.vaccineNames=getWomenVaccineNames(womenVM)
        lastVaccinationVisit.qrId=id
        lastVaccinationVisit.entity=entity
        // Same as the child path: these fields are set only when womenVaccines is not empty.
        if(womenVM.womenVaccines.isNotEmpty()) {
            lastVaccinationVisit.vaccinator=womenVM.womenVaccines.first().vaccinatorName
            val vaccinationCentre=CentreDBHelper.getCentreByLocationId(womenVM.womenVaccines.first().vaccinationCentreID.toInt())
            lastVaccinationVisit.vaccinationCenter=vaccinationCentre.name
            lastVaccinationVisit.dateOfImmunization=womenVM.womenVaccines.first().vaccinationDate
        }
        lastVaccinationVisit.offlineFetched=true
        view?.onDataReceived(lastVaccinationVisit)
    }

    private fun getWomenDemographics(womenVM: WomenVM):WomenDemographics{
        val woman=womenVM.womeninfo
        val womenDemographics=WomenDemographics()
        womenDemographics.womenFirstName=woman.firstName
        womenDemographics.fatherFirstName=woman.fatherFirstName
        womenDemographics.husbandFirstName=woman.husbandFirstName
        womenDemographics.dob=woman.dateOfBirth
        // A location that is not found gives a null union council name rather than an error, and
        // the same holds for the town below.
        womenDemographics.addressUC=BaseUtils.getLocationById(woman.address_uc_id)?.fullName
        womenDemographics.addressTown=BaseUtils.getLocationById(woman.address_town_id)?.fullName
        womenDemographics.primaryContact=woman.primaryContactNo
        womenDemographics.secondaryContact=woman.secondaryContactNo
        womenDemographics.address=woman.address
        return womenDemographics
    }
    /**
     * Looks up each vaccine by numeric ID, so the names follow the same order as womenVaccines.
     */
    private fun getWomenVaccineNames(womenVM: WomenVM):ArrayList<String>{
        val vaccineNames=ArrayList<String>()
        val offWomenVaccine= womenVM.womenVaccines
        for(i in 0..offWomenVaccine.size.minus(1)){
            // The returned vaccine is used directly for its name.
            val vaccine=VaccineDBHelper.getVaccineById(offWomenVaccine[i].vaccineID.toInt())
            vaccineNames.add(vaccine.name)

        }
        return vaccineNames
    }
    /**
     * Copies the UC and town IDs as they are; no location names are looked up here, unlike
     * getWomenDemographics.
     */
    private fun getChildDemographics(childVM: ChildVM):ChildDemographics{
        val child=childVM.childinfo
        val childDemographics=ChildDemographics()
        childDemographics.childdFirstName=child.childFirstName
        childDemographics.fatherFirstName=child.fatherFirstName
        childDemographics.dob=child.dob
        childDemographics.childGender=child.gender
        childDemographics.address=child.address1
        childDemographics.ucId=child.ucId
        childDemographics.townId=child.townId

        return childDemographics
    }
    private fun getProgramDetails(childVM: ChildVM): ProgramDetail {
        val child=childVM.childinfo
        val programDetail=ProgramDetail()
        programDetail.reminderPrimaryNo=child.reminderPrimaryNo
        programDetail.reminderSecondaryNo=child.reminderSecondaryNo

        return programDetail
    }

    /**
     * Produces one name per entry of childVaccines, in the same order, by looking up each vaccine
     * ID in the local table.
     */
    private fun getChildVaccineNames(childVM: ChildVM):ArrayList<String>{
        val vaccineNames=ArrayList<String>()
        val offChildVaccine= childVM.childVaccines
        for(i in 0..offChildVaccine.size.minus(1)){
            val vaccine=VaccineDBHelper.getVaccineById(offChildVaccine[i].vaccineID.toInt())
            vaccineNames.add(vaccine.name)

        }
        return vaccineNames
    }


    override fun takeView(view: AdverseEventContract.View) {
        this.view = view
    }

    override fun dropView() {
        this.view = null
    }

     /**
      * Returns whatever SyncableFormsDBHelper reports; no view callback is made.
      */
     override fun saveForm(userID: String,formData: Any):Boolean{
         return SyncableFormsDBHelper.saveForm(userID,formData)
     }

     /**
      * Uses the helper's edited-form delete for formId and passes its Boolean result back.
      */
     override fun deleteForm(formId: String): Boolean {
         return SyncableFormsDBHelper.deleteEditedForm(formId)
     }

    /**
     * Overwrites the stored form with this ID and returns the helper's result.
     */
    override fun updatePreviousForm(formID: String, formData: Any): Boolean {
        return SyncableFormsDBHelper.updatePreviousForm(formID, formData)
    }

    /**
     * Picks the path by connectivity at the moment of the call. Online, the trimmed ID goes to
     * fetchFollowUpData. Offline, a local match is shown at once; with no match, the user is asked
     * to go online or re-enter the ID.
     */
    override fun fetchChildData(context: Context,childId: String, fetchDialog: AlertDialog) {
        if(!Utils.isInternetAvailable(context)) {
            //offline
            var childVM=fetchChildOffline(childId)
            if(childVM==null) {

                dialog= CustomDialog()
                //offline not exist
                dialog.showAlertDialogYesNo(context, Utils.getString(pk.gov.norvovio.neirvone.R.string.child_offline_not_saved),
                Utils.getString(pk.gov.norvovio.neirvone.R.string.child_not_found),Utils.getString(pk.gov.norvovio.neirvone.R.string.use_internet),
                    Utils.getString(pk.gov.norvovio.neirvone.R.string.re_enter_id),object :DialogListener{
                    override fun onPositiveButtonClick() {
                        // Connectivity is checked again at click time, since it may have changed
                        // while the prompt was open; if still offline, only a toast is shown.
                        if(Utils.isInternetAvailable(context)){
                            fetchFollowUpData(childId.trim(), fetchDialog, ENTITY_TYPE.CHILD.toString())
                        }
                        else{
                            Toast.makeText(context,Utils.getString(pk.gov.norvovio.neirvone.R.string.no_internet),Toast.LENGTH_SHORT).show()
                        }
                    }

                    // Does nothing, which leaves fetchDialog open so the user can enter another
                    // ID.
                    override fun onNegativeButtonClick() {

                    }

                })
            }else{
                //exist
                updateChildOffline(childId.trim(), childVM, ENTITY_TYPE.CHILD.toString())
                // The visit has already been delivered by updateChildOffline, so the ID dialog is
                // closed here without checking whether it is showing.
                fetchDialog.dismiss()

            }
        }
        else{
            //online
            fetchFollowUpData(childId.trim(), fetchDialog, ENTITY_TYPE.CHILD.toString())
        }
    }

    /**
     * Same branching as fetchChildData, using the woman lookups and ENTITY_TYPE.WOMEN.
     */
    override fun fetchWomenData(context: Context, womenId: String, fetchDialog: AlertDialog) {
        if(!Utils.isInternetAvailable(context)) {
            //offline
            var womenVM=fetchWomenOffline(womenId)
            if(womenVM==null) {

                dialog= CustomDialog()
                //offline not exist
                dialog.showAlertDialogYesNo(context, Utils.getString(pk.gov.norvovio.neirvone.R.string.woman_not_found),
                Utils.getString(pk.gov.norvovio.neirvone.R.string.woman_offline_not_saved),Utils.getString(pk.gov.norvovio.neirvone.R.string.use_internet),
                    Utils.getString(pk.gov.norvovio.neirvone.R.string.re_enter_id),object :DialogListener{
                    override fun onPositiveButtonClick() {
                        // Rechecks connectivity before trying the server, as in the child path.
                        if(Utils.isInternetAvailable(context)){
                            fetchWomanFollowUpData(womenId.trim(), fetchDialog, ENTITY_TYPE.WOMEN.toString())
                        }
                        else{
                            Toast.makeText(context,Utils.getString(pk.gov.norvovio.neirvone.R.string.no_internet),Toast.LENGTH_SHORT).show()
                        }
                    }

                    // Leaves fetchDialog open for the user to re-enter the ID.
                    override fun onNegativeButtonClick() {

                    }

                })

            }else{
                //exist
                updateWomenOffline(womenId.trim(), womenVM,ENTITY_TYPE.WOMEN.toString())
                // Closed after the offline visit has been delivered to the view.
                fetchDialog.dismiss()

            }
        }
        else{
            //online
            fetchWomanFollowUpData(womenId.trim(), fetchDialog,ENTITY_TYPE.WOMEN.toString())
        }
    }

}
