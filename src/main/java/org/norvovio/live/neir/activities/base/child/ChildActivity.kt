/*
 * Runs the child immunization form screens, binding them to an injected presenter that stores
 * forms and vaccine records. After onCreate registers the activity as the presenter's view, the
 * presenter calls back through the view overrides, and most of those overrides cast the compulsory
 * vaccines fragment and pass the call on to it. parseDetails fills the fragments from a payload,
 * choosing by formType. saveChildForm either creates, replaces or updates the stored form,
 * depending on offline edit mode and whether the patient id changed. Both methods rely on state
 * inherited from FormActivity, such as formType, patientId, formPayload and the fragment
 * references.
 */
package org.norvovio.live.neir.activities.base.child

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.example.core.common.DateTimeUtils
import com.example.core.common.DevicePreferences
import com.example.core.model.ChildRegistry
import com.example.core.model.ChildVM
import com.example.core.model.ChildVaccine
import com.example.core.model.Vaccination
import com.example.core.model.VaccineScheduleRow
import com.example.core.model.payloads.BaseResponse
import com.example.core.model.payloads.ChildPayload
import com.example.core.model.payloads.Immunization
import com.google.gson.Gson
import javax.inject.Inject
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.fragments.biodata.ChildBioDataFragment
import org.norvovio.live.neir.fragments.vaccination.ChildAdditionalVaccinesFragment
import org.norvovio.live.neir.fragments.vaccination.ChildCompulsoryVaccinesFragment
import pk.gov.norvovio.neirvone.R

open class ChildActivity : FormActivity(), ChildContract.View {
    @Inject
    lateinit var presenterChild: ChildContract.Presenter
    /**
     * Previously stored form. saveChildForm compares its chlid or childProgID with patientId, and
     * the enrollment and birth registry branches build their schedule from its immunization list.
     */
    var childForm: ChildPayload? = null
    /**
     * Set only in the follow-up branch of parseDetails, by parsing the childPayload JSON. Its
     * immunization list, or an empty one, seeds the follow-up schedule.
     */
    var savedPayload:ChildPayload? = null
    var childPayload: String? = null
    /**
     * Must be non-null whenever a save succeeds, because every successful branch of saveChildForm
     * dereferences it with !!.
     */
    var childCompulsoryVaccines: List<Immunization>? = null
    var additionalVaccinesFragment: ChildAdditionalVaccinesFragment? = null
    /**
     * Serialized and stored by setFollowUpEssentials when no response string is available.
     */
    var childVM: ChildVM? = null
    /**
     * Injection has to run before takeView, which uses presenterChild. takeView registers this
     * activity so that presenter callbacks such as setVaccinations and handleScheduleError reach
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = application as org.norvovio.live.neir.Application
        val component = application.component
        component.inject(this)
        presenterChild.takeView(this)
    }

    /**
     * Runs three separate transactions, and only the show transaction carries the slide
     * animations. All three fragment references must be non-null, or the !! operators throw before
     * any later transaction is committed.
     */
    fun showSupplementaryFragment() {
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.animator.slide_left_enter,
            R.animator.slide_left_exit,
            R.animator.slide_right_enter,
            R.animator.slide_right_exit
        )
            .show(additionalVaccinesFragment!!).commit()
        supportFragmentManager.beginTransaction().hide(
            compulsoryVaccinesFragment!!
        ).commit()
        supportFragmentManager.beginTransaction().hide(
            bioDataFragment!!
        ).commit()
    }

    /**
     * Stores one string under the patientId key in the forms preferences, so a later save for the
     * same patient overwrites it. patientId must be non-null.
     */
    private fun setFollowUpEssentials(childResponse: String?, childVM: ChildVM?, patientId: String?) {
        val sharedPreferences = getSharedPreferences(getString(R.string.key_forms), MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        var responseString = childResponse

        // Without a stored response, keep the serialized view model instead
        if (responseString == null) {
            val gson = Gson()
            // When childVM is also null, Gson serializes it as the text "null", so the key is
            // still written.
            responseString = gson.toJson(childVM)

        }



        editor.putString(patientId!!, responseString)
        // apply queues the write to disk asynchronously and does not report failure.
        editor.apply()
    }

    /**
     * While the compulsory fragment's adapter is in multiple selection mode, back only leaves that
     * mode: it redraws the list, shows refresh again and hides multiCancel. The activity closes
     * only on a later back press. A non-null fragment with a null adapter throws here.
     */
    override fun onBackPressed() {
        if (this !is ChildRegistry
            && compulsoryVaccinesFragment != null && (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).vaccinesAdapter!!.multipleSelectionMode
        ) {
            (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).vaccinesAdapter!!
                .multipleSelectionMode = false
            (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).vaccinesAdapter!!
                .notifyDataSetChanged()
            (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).refresh.visibility =
                View.VISIBLE
            (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).multiCancel.visibility =
                View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Decides the save path. Outside offline edit mode it creates a new form. In offline edit mode
     * it compares the stored form's id with the current patientId to choose between replacing the
     * form and updating it in place.
     */
    fun saveChildForm() {
        if (!isOfflineEditMode) {
            // A false result is reported as the form already existing, and nothing else is written
            // in that case.
            if (presenterChild.saveForm(
                    patientId!!,
                    formPayload!!
                )
            ) {
                if (formType == "followup_form") {
                    // Keep the follow-up response for this patient in shared preferences
                    setFollowUpEssentials(childResponse, childVM, patientId)
                }
                // Administered vaccines are recorded only after the form save succeeds, keyed by
                // the same patientId.
                presenterChild.updateAdministeredChildVaccines(
                    patientId!!,
                    childCompulsoryVaccines!!
                )
                // Compliance is marked only on this online create path, not on either offline edit
                // path.
                DevicePreferences.markTodayCompliance()
                dialog.showDismissibleOkDialog(
                    this,
                    getString(R.string.success),
                    getString(R.string.form_saved_message)
                )
            } else {
                dialog.showAlertDialogOK(
                    this, getString(R.string.error),
                    getString(R.string.child_woman_form_already_exist_message), null
                )
            }
        } else {
            // Follow-up forms are keyed by chlid, other form types by childProgID. For example, a
            // stored childProgID "A" with patientId "A" means no change, so the form is updated in
            // place.
            var programIdChanged = true
            if (formType == "followup_form") {
                if (childForm!!.chlid == patientId) {
                    programIdChanged = false
                }
            } else {
                if (childForm!!.childProgID == patientId) {
                    programIdChanged = false
                }
            }
            // The id changed, for example stored "A" and current "B". The form is first saved
            // under "B", and only when that succeeds are "A"'s form and administered records
            // deleted. A failed save therefore leaves the old data intact.
            if (programIdChanged) {
                if (presenterChild.saveForm(
                        patientId!!,
                        formPayload!!
                    )
                ) {
                    presenterChild.deleteForm(if (formType == "followup_form") childForm!!.chlid else childForm!!.childProgID)
                    // This runs before the vaccines are written under the new id, so removing old
                    // records cannot touch the new ones.
                    presenterChild.deleteAllAdministeredWithPatientId(if (formType == "followup_form") childForm!!.chlid else childForm!!.childProgID)
                    presenterChild.updateAdministeredChildVaccines(
                        patientId!!,
                        childCompulsoryVaccines!!
                    )
                    dialog.showDismissibleOkDialog(
                        this,
                        getString(R.string.success),
                        getString(R.string.form_saved_message)
                    )
                } else {
                    dialog.showAlertDialogOK(
                        this,
                        getString(R.string.error),
                        getString(R.string.child_woman_form_already_exist_message),
                        null
                    )
                }
            } else {
                // The id is unchanged, so the existing record is overwritten rather than inserted,
                // which avoids the already-exists result that saveForm gives.
                if (presenterChild.updatePreviousForm(
                        patientId!!,
                        formPayload!!
                    )
                ) {

                    presenterChild.updateAdministeredChildVaccines(
                        patientId!!,
                        childCompulsoryVaccines!!
                    )
                    dialog.showDismissibleOkDialog(
                        this,
                        getString(R.string.success),
                        getString(R.string.form_saved_message)
                    )
                } else {
                    // A failed update uses the dismissible dialog with an error title, not the
                    // alert dialog used by the other failure paths.
                    dialog.showDismissibleOkDialog(
                        this,
                        getString(R.string.error),
                        getString(R.string.form_not_saved_message)
                    )
                }
            }
        }
    }

    /**
     * Copies the location and date fields common to every form type, enables navigation, and then
     * fills the fragments according to formType. Unknown form types get only the common fields.
     */
    fun parseDetails(payload: ChildPayload?) {
        // Ensure the payload is not null
        if (payload == null) {
            Log.e("ChildActivity", "parseDetails: payload is null.")
            return
        }

        // Set common properties
        latitude = payload.latitude
        longitude = payload.longitude
        trackingAccuracy = payload.trackingAccuracy
        trackDate = payload.trackDate
        vaccinationCenterVisitDate = payload.vaccinationCenterVisitDate
        enrollmentDate = payload.enrollmentDate
        enableNav = true

        // Handle different form types safely
        when (formType) {
            "enrollment_form" -> {
                (bioDataFragment as? ChildBioDataFragment)?.apply {
                    populateData(payload)
                }

                // Safely update vaccination schedule
                val vaccinationSchedule = (compulsoryVaccinesFragment as? ChildCompulsoryVaccinesFragment)
                    ?.updateVaccinationSchedule(childForm?.immunization ?: emptyList())
                (vaccinationSchedule as? List<Vaccination>)?.let {
                    presenterChild.setFieldEditable(it)
                } ?: run {
                    Log.e("ChildActivity", "Invalid vaccination schedule or failed to cast to List<Vaccination>")
                }

                // Supplementary vaccines are loaded only for enrollment and follow-up forms.
                additionalVaccinesFragment?.setSupplementaryVaccines(payload.vacSupp)
            }

            "zero_immunization_form" -> {
                (bioDataFragment as? ChildBioDataFragment)?.apply {
                    populateData(payload)
                }
            }

            "followup_form" -> {
                (bioDataFragment as? ChildBioDataFragment)?.apply {
                    populateData(payload)
                }

                val compulsoryFragment = compulsoryVaccinesFragment as? ChildCompulsoryVaccinesFragment
                if (compulsoryFragment != null) {
                    // Set the childDob safely with fallback
                    compulsoryFragment.childDob = DateTimeUtils.StringToDate(payload.dob, null)
                    additionalVaccinesFragment?.setSupplementaryVaccines(payload.vacSupp)

                    // Parse responses and immunization data in one place
                    val parsedChildVM = childResponse?.let { Gson().fromJson(it, ChildVM::class.java) }
                    // savedPayload must be assigned here, before either branch below builds the
                    // schedule from its immunization list.
                    savedPayload = childPayload?.let { Gson().fromJson(it, ChildPayload::class.java) }

                    // Compare vaccines safely
                    val childVaccines = parsedChildVM?.childVaccines
                    if (childVaccines != null) {
                        val vaccinationSchedule = compulsoryFragment.updateVaccinationSchedule(savedPayload?.immunization ?: emptyList())
                        // The vaccines from the stored view model drive the comparison, so the
                        // immunization argument is null.
                        presenterChild.compareVaccines(null, vaccinationSchedule, childVaccines)
                    } else {
                        // Fallback to response parsing if ChildVM is null
                        val baseResponse = childResponse?.let { Gson().fromJson(it, BaseResponse::class.java) }
                        val immunization = baseResponse?.params?.immunization
                        if (immunization != null) {
                            val vaccinationSchedule = compulsoryFragment.updateVaccinationSchedule(savedPayload?.immunization ?: emptyList())
                            // In this fallback the roles are swapped: the response's immunization
                            // list is passed and childVaccines is null.
                            presenterChild.compareVaccines(immunization, vaccinationSchedule, null)
                        } else {
                            Log.e("ChildActivity", "Immunization data is missing in the response")
                        }
                    }
                } else {
                    Log.e("ChildActivity", "Compulsory vaccines fragment is null or invalid")
                }
            }

            "child_birth_registry_form" -> {
                (bioDataFragment as? ChildBioDataFragment)?.apply {
                    populateData(payload)
                }

                // Safely update vaccination schedule
                val vaccinationSchedule = (compulsoryVaccinesFragment as? ChildCompulsoryVaccinesFragment)
                    ?.updateVaccinationSchedule(childForm?.immunization ?: emptyList())
                (vaccinationSchedule as? List<Vaccination>)?.let {
                    presenterChild.setFieldEditable(it)
                } ?: run {
                    Log.e("ChildActivity", "Invalid vaccination schedule or failed to cast to List<Vaccination>")
                }
            }

            else -> {
                // Handle other form types if necessary
            }
        }
    }
    /**
     * Clears the fragment's cached schedule state so it can be built again. It throws if the
     * compulsory fragment is null or of another type.
     */
    fun resetVaccinationScheduleVariables() {
        // Access the ChildCompulsoryVaccinesFragment instance
        val fragment = compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment

        // Reset all vaccination schedule-related variables
        fragment.vaccines = null
        fragment.vaccinations = null
        fragment.listRows = null
        fragment.listRowsDuplicate = null
        fragment.duplicateRows = null
        fragment.vaccinesAdapter = null
    }
    /**
     * Shows the error to the user first, then writes the stack trace to the log.
     */
    override fun handleScheduleError(e: Exception) {
        dialog.showAlertDialogOK(
            this, getString(R.string.error),
            getString(R.string.schedule_update_error_message), null
        )
        e.printStackTrace()
    }

    /**
     * Creates a new instance each time and replaces any earlier reference. It is not attached to
     * the fragment manager here.
     */
    override fun setCompulsorySchedule() {
        compulsoryVaccinesFragment = ChildCompulsoryVaccinesFragment()
    }

    /**
     * Like the other schedule overrides below, this assumes the fragment is a
     * ChildCompulsoryVaccinesFragment and fails at the cast otherwise.
     */
    override fun updateSchedule() {
        (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).updateSchedule()
    }

    /**
     * Passes the call straight to the presenter. Callers supply either immuniz or childVaccines,
     * matching the two shapes parseDetails handles.
     */
    fun compareVaccines(
        immuniz: List<Immunization>?,
        list: List<Vaccination>,
        childVaccines: List<ChildVaccine>?
    ) {
        presenterChild.compareVaccines(immuniz, list, childVaccines)
    }

    fun updateVaccinationSchedule(childVaccineList: List<ChildVaccine>) {
        presenterChild.updateVaccinationSchedule(childVaccineList)
    }

    /**
     * Adds the activity's isOfflineEditMode to the presenter's validation, so callers pass only
     * the other two flags.
     */
    fun validateChildVaccines(
        allValid: Boolean,
        isFollowup: Boolean
    ): Boolean {
        return presenterChild.validateChildVaccines(
            allValid,
            isOfflineEditMode,
            isFollowup
        )
    }

    /**
     * Throws when setCompulsorySchedule has not yet created the fragment.
     */
    override fun getCompulsorySchedule(): Fragment {
        return compulsoryVaccinesFragment!!
    }

    override fun setVaccinations(list: List<Vaccination>) {
        (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).setVaccinations(list)
    }

    override fun generateDefaultSchedule():ArrayList<VaccineScheduleRow>{
        return (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).generateDefaultSchedule()
    }

    override fun setScheduleRows(listRows: ArrayList<VaccineScheduleRow>) {
        (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).setScheduleRows(
            listRows
        )
    }

    override fun setListRows(rows: ArrayList<VaccineScheduleRow>) {
        (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).setListRows(
            rows
        )
    }

    /**
     * Returns the fragment's current rows list directly, not a copy made here.
     */
    override fun getRows(): List<VaccineScheduleRow> {
        return (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).rows
    }

    override fun showToastLong(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Errors are shown in a dialog with an OK button, while showToastLong shows a brief
     * long-duration toast.
     */
    override fun showErrorMessage(message: String) {
        dialog.showAlertDialogOK(
            this,
            getString(R.string.error),
            message, null
        )
    }
}
