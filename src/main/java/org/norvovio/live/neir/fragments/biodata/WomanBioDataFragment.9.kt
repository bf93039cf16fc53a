package org.norvovio.live.neir.fragments.biodata

import android.view.View
import com.example.core.model.Women
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.widget.LinearLayout
import org.norvovio.live.neir.activities.forms.WomanBRFollowUpActivity
import org.norvovio.live.neir.common.BaseUtils
import org.joda.time.DateTime
import org.joda.time.Weeks
import pk.gov.norvovio.neirvone.R

/**
 * Fragment for Woman Bio Data Form.
 * Extends [FormBioDataFragment] to reuse common bio data capture logic
 * and adds fields specific to Woman Bio Data Form.
 */
class WomanBioDataFragment : FormBioDataFragment() {

    private var isConvertedToBirthRegistry = false
    private var liveBirthsTemp = ""



    fun updateFieldsOffline(id: String, women: Women) {
        // The id is written into the patient-id field inside the womanQR include, which is
        // separate from patientId passed to updateFields.
        requireView().findViewById<View>(R.id.womanQR)
            .findViewById<TextInputEditText>(R.id.etPatientId).setText(id)
        var isOtherCitizen = false
        // city, town and UC all pointing to the "other" location
        val otherLoc = BaseUtils.getLocationByName(getString(R.string.ru_other)).id.toInt()
        if (women.address_city_id == otherLoc
            && women.address_town_id == otherLoc
            && women.address_uc_id == otherLoc) isOtherCitizen = true

        // A null address is not flagged here, only an empty one.
        if (women.address?.isEmpty() == true) {
            requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputLayout>(R.id.tilAddress)
                .error = getString(R.string.empty_field)
        }
        if (women.primaryContactNo?.isEmpty() == true) {
            requireView().findViewById<View>(R.id.layoutMobile).findViewById<TextInputLayout>(R.id.tilPrimaryNum)
                .error = getString(R.string.empty_field)
        }

        // update fields
        updateFields(
            women.epiNumber,
            women.patientId,
            women.firstName,
            women.dateOfBirth,
            women.fatherFirstName,
            women.husbandFirstName,
            isOtherCitizen,
            women.provinceId,
            if (women.address_city_id != null && women.address_city_id != 0) women.address_city_id.toString() else null,
            if (women.address_town_id != null && women.address_town_id != 0) women.address_town_id.toString() else null,
            if (women.address_uc_id != null && women.address_uc_id != 0) women.address_uc_id.toString() else null,
            null,
            null,
            women.address,
            women.landmark,
            women.primaryContactNo,
            women.secondaryContactNo,
            true
        )

        // CNIC
        requireView().findViewById<View>(R.id.cnic)
            .findViewById<TextInputEditText>(R.id.etCNIC)
            .setText(women.nic ?: "")

        // A non-empty CNIC takes precedence: the other-citizen checkbox is locked and the
        // isOtherCitizen/Afghan branches are skipped entirely.
        if (women.nic != null && women.nic.toString().isNotEmpty()){
            requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isEnabled = false
        }else if (women.isOtherCitizen == true){
            requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isEnabled = false
            requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isChecked = true
            requireView().findViewById<View>(R.id.cnic).visibility = View.GONE
            if (women.isAfghani == true){
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled = false
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked = true
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLL).visibility = View.VISIBLE
                // toString on a null number yields "null", which is non-empty. So this check only
                // rejects an empty string.
                if (women.afghanRegisterationNumber.toString().isNotEmpty()) {
                    requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).isChecked = true
                    requireView().findViewById<View>(R.id.afghanCnicNo).findViewById<TextInputEditText>(
                        R.id.etAfghanCNIC).setText(women.afghanRegisterationNumber.toString())
                } else
                    requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).isChecked = false
            }else {
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.VISIBLE
                // The literal "null" is treated as absent here, alongside an empty string.
                if (women.otherRegistrationNumber != "null" && women.otherRegistrationNumber!!.length > 0){
                    requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNo).
                    setText(women.otherRegistrationNumber.toString())
                    // Once a non-Afghan registration number is present, the Afghan checkbox is
                    // forced off and locked so the classification can't change.
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked = false
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled = false
                }else{
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked = false
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled = true
                }
            }
        }
        if (activity is WomanBRFollowUpActivity) {
            // The flag is set only when enrollment is null or false, and it is never cleared in
            // this method.
            if (women.isRegistryEnrollment == null || women.isRegistryEnrollment == false) isConvertedToBirthRegistry = true
            // The original live-births value is kept as a string, or as empty when null.
            liveBirthsTemp = women.liveBirths?.toString() ?: ""

            requireView().findViewById<TextInputEditText>(R.id.etNumLiveBirths).setText(women.liveBirths?.toString() ?: "")
            requireView().findViewById<TextInputEditText>(R.id.etHospitalID).setText(women.patientId ?: "")
            // number of ANC visits
            requireView().findViewById<TextInputEditText>(R.id.etNumberOfANCVisit)
                .setText(women.ancVisits?.let { (it + 1).toString() } ?: "")

            val pregDuration = women.pregnancyDuration ?: ""
            val lastVisitDate = women.lastVisitDate ?: ""

            // weeks of pregnancy
            if (pregDuration.isEmpty())
                requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).setText("")
            else if (lastVisitDate.isEmpty())
                requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).setText("")
            else {
                // Whole weeks are counted from the last visit date to now, rounded down by Joda
                // Weeks. For example, a visit 20 days ago adds 2 weeks to the stored duration. The
                // date string must match "yyyy-MM-dd HH:mm:ss.S". If it doesn't, parse throws
                // ParseException.
                val calPregWeek = getWeeks(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).parse(lastVisitDate), Date())
                // The stored duration must be an integer string, otherwise toInt throws. For
                // example, a duration of "12" and 3 elapsed weeks shows 15.
                requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).setText((pregDuration.toInt() + calPregWeek).toString())
            }

            // The EDD is converted from the stored "yyyy-MM-dd HH:mm:ss.S" form to dd/MM/yyyy for
            // display. A mismatched format throws.
            val edd = women.deliveryDuedate ?: ""
            // expected delivery date
            if (edd.isEmpty())
                requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate).setText("")
            else
                requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate)
                    .setText(
                        SimpleDateFormat("dd/MM/yyyy", Locale.US).format(
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).parse(edd)!!))
        }
    }


    /**
     * Returns the signed number of full weeks from start to end. A null date falls back to the
     * current instant in Joda's DateTime.
     */
    private fun getWeeks(startDate: Date?, endDate: Date?): Int {
        val startDateTime = DateTime(startDate)
        val endDateTime = DateTime(endDate)
        val weeks = Weeks.weeksBetween(startDateTime, endDateTime)
        return weeks.weeks
    }

}
