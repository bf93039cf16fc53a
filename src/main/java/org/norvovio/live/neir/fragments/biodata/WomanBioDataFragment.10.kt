package org.norvovio.live.neir.fragments.biodata

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import com.example.core.common.DateTimeUtils
import com.example.core.model.WomenDemographics
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.norvovio.live.neir.activities.forms.WomanBRFollowUpActivity
import org.norvovio.live.neir.common.BaseUtils
import pk.gov.norvovio.neirvone.R

/**
 * Bio data form for a woman. Fills the form from saved demographics and builds
 * the age picker and the address and mobile payloads.
 */
class WomanBioDataFragment : FormBioDataFragment() {
    private var liveBirthsTemp = ""
    private var isConvertedToBirthRegistry = false

    fun updateFieldsOnline(id: String, demog: WomenDemographics) {
        requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputEditText>(R.id.etPatientId).setText(id)
        // The district, town and UC count as unknown only when all three ids equal the id of the
        // "other" location. A match on only one or two of them does not set isUnknown.
        val unknownLoc = (BaseUtils.getLocationByName(getString(R.string.ru_other))!!.id).toInt()
        var isUnknown = false
        if (demog.addressCityId == unknownLoc && demog.addressTownId == unknownLoc && demog.addressUcId == unknownLoc) {
            isUnknown = true
        }
        // A null address is skipped, and only an empty address is flagged on the field. The same
        // rule applies to the primary contact below.
        if (demog.address != null && demog.address!!.isEmpty()) {
            requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputLayout>(R.id.tilAddress)
                .setError(getString(R.string.empty_field))
        }
        if (demog.primaryContact != null && demog.primaryContact!!.isEmpty()) {
            requireView().findViewById<View>(R.id.layoutMobile).findViewById<TextInputLayout>(R.id.tilPrimaryNum)
                .setError(getString(R.string.empty_field))
        }
        // The zero ids and empty village strings are sent as null so that updateFields sees them
        // as not set. The final true is passed on every online fill.
        updateFields(demog.epiNo?.toString(), demog.patientId, demog.womenFirstName, demog.dob,
            demog.fatherFirstName, demog.husbandFirstName, isUnknown, demog.addressProvince, demog.addressCityId.takeIf { it != 0 }?.toString(),
            demog.addressTownId.takeIf { it != 0 }?.toString(), demog.addressUcId.takeIf { it != 0 }?.toString(),
            demog.address_village?.takeIf { it.isNotEmpty() }?.toString(),demog.villageOther?.takeIf { it.isNotEmpty() }?.toString(),demog.address,demog.addressLandmark,demog.primaryContact,demog.secondaryContact,true)
        requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC).setText(demog.womenNic ?: "")
        // When a CNIC is present the other-citizen checkbox is locked and the citizenship branch
        // is skipped. Any saved foreign registration number is then not shown.
        if (demog.womenNic != null && demog.womenNic!!.isNotEmpty()) {
            requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isEnabled = false
        } else {
            val strIsOtherCitizen = if (demog.isOtherCitizen == "1") "true" else "false"
            val strIsRegAfghani = if (demog.isRegisteredAfghani == "1") "true" else "false"
            val isRegAfghani = if (demog.isRegisteredAfghani == "1") "true" else "false"
            // The saved values are the strings "1" and "0". Only "1" turns on the foreign-citizen
            // and Afghan flags, and any other value leaves them unchecked.
            if (strIsOtherCitizen == "true") {
                val checkbox = requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen)
                checkbox.isEnabled = false
                checkbox.setChecked(true)
                requireView().findViewById<View>(R.id.cnic).setVisibility(View.GONE)
                if (strIsRegAfghani == "true") {
                    val cbIsAfghani = requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani)
                    cbIsAfghani.isEnabled = false
                    cbIsAfghani.isChecked = true
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLL).visibility = View.VISIBLE
                    if (isRegAfghani == "true") {
                        requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani)
                            .setChecked(true)
                        requireView().findViewById<View>(R.id.afghanCnicNo).findViewById<TextInputEditText>(R.id.etAfghanCNIC).setText(demog.afghanRegisterationNumber ?: "")
                    } else requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).setChecked(false)
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.VISIBLE
                    // The literal string "null" is treated the same as a missing number, so it
                    // never appears in the field.
                    if(!demog.otherRegistrationNumber.isNullOrEmpty() && demog.otherRegistrationNumber != "null"){
                        requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNo).setText(demog.otherRegistrationNumber ?: "")
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked = false
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled = false
                    }
                    else{
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked = false
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled = true
                    }
                }
            }
        }
        if(activity is WomanBRFollowUpActivity) {
            // A record that was not enrolled through birth registry is marked as converted when it
            // is opened in the follow-up activity.
            if(demog.isBirthRegistryEnrollment != "true")
                isConvertedToBirthRegistry = true

            // The saved live-birth count is kept as text, or as "" when it is absent.
            this.liveBirthsTemp = demog.liveBirths?.toString() ?: ""
            requireView().findViewById<TextInputEditText>(R.id.etNumLiveBirths).setText(demog.liveBirths?.toString() ?: "")
            requireView().findViewById<TextInputEditText>(R.id.etHospitalID).setText(demog.patientId ?: "")
            // The field is filled with the next visit number, so a woman with 2 recorded ANC
            // visits shows 3. When ancVisits is null the field is left empty.
            requireView().findViewById<TextInputEditText>(R.id.etNumberOfANCVisit).setText(demog.ancVisits?.plus(1)?.toString() ?: "")
            val weeks = demog.weeksOfPregnancy?.toString() ?: ""
            val lastVisitDate = demog.lastVisitDate ?: ""
            if(weeks.isEmpty()) requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).setText("")
            else if(lastVisitDate.isEmpty()) requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).setText("")
            else {
                // The last visit date is parsed as yyyy-MM-dd, and a value in any other form
                // throws ParseException, which is not caught here.
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(lastVisitDate)
                val currentDate = Date()
                // Weeks of pregnancy are stored as of the last visit, so the whole weeks since
                // that visit are added to bring the value up to today. With 20 stored weeks and a
                // last visit 3 weeks ago, the field shows 23.
                val weeksDiff = getWeeks(date!!, currentDate)
                requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).setText((weeks.toInt() + weeksDiff ).toString())
            }
            val EDD = demog.deliveryDueDate ?: ""
            if(EDD.isEmpty()) requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate).setText("")
            else
            {
                // The EDD is stored as yyyy-MM-dd and shown as dd/MM/yyyy. With Locale.US the
                // digits stay ASCII whatever the device locale.
                requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate).setText(
                    SimpleDateFormat("dd/MM/yyyy",  Locale.US).format(
                        SimpleDateFormat("yyyy-MM-dd",  Locale.US).parse(
                            EDD)!!)
                )
            }
        }
    }

    private fun showWomanAgeDialog(et: TextInputEditText){
        val view: View = requireActivity().layoutInflater.inflate(R.layout.dialog_picker_woman_age, null)

        val dialog: AlertDialog = MaterialAlertDialogBuilder(requireContext(),com.example.core.R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter)
            .setTitle(getString(R.string.calculate_dob))
            .setView(view)
            .show()
        val picker = view.findViewById<NumberPicker>(R.id.numberPicker)
        // The age range is 15 to 50, so the value checked below is always positive.
        picker.setMaxValue(50)
        picker.setMinValue(15)
        val okBtn = view.findViewById<MaterialButton>(R.id.btnOk)
        okBtn.setOnClickListener{
            if(picker.getValue() > 0) {
                val cal = Calendar.getInstance()
                cal.time = Date()
                // Only the year is moved back by the picked age, and the day and month stay as
                // today. Picking 30 in a given year gives the same day and month 30 years earlier.
                cal.set(
                    Calendar.YEAR,
                    Calendar.getInstance().get(Calendar.YEAR) - picker.getValue()
                )
                // Marks the date of birth as an estimate because it comes from an age and not a
                // real date.
                setEstimatedDOB(true)
                try {
                    et.setText(DateTimeUtils.getDateFormat().format(cal.time))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                dialog.dismiss()
            }
        }

    }

    private fun valWeeksOfPregnancy(til: TextInputLayout, et: TextInputEditText, allValid: Boolean): Boolean {
        result = validator.valWeeksOfPregnancy(et.text.toString())
        return isValid(til, result, allValid)
    }

    private fun getAddressDetails(dropdownDistrict: AutoCompleteTextView, dropdownTown: AutoCompleteTextView,
                                  dropdownUC: AutoCompleteTextView, dropdownVillage: AutoCompleteTextView, etAddress: TextInputEditText, etLandmark: TextInputEditText): WomenDemographics {
        val demographics = WomenDemographics()
        // Each dropdown text is looked up by location name. A name with no match throws, so all
        // three levels must hold a valid selection before this is called.
        demographics.addressCity = BaseUtils.getLocationByName(dropdownDistrict.text.toString())!!.id.toString()
        demographics.addressTown = BaseUtils.getLocationByName(dropdownTown.text.toString())!!.id.toString()
        demographics.addressUC = BaseUtils.getLocationByName(dropdownUC.text.toString())!!.id.toString()
        // A village id is set only when a real village is chosen. The placeholder or an empty text
        // stores null.
        demographics.address_village = if(dropdownVillage.text.toString() != resources.getString(R.string.select_placeholder) && dropdownVillage.text.toString().isNotEmpty())
            BaseUtils.getLocationByName(dropdownVillage.text.toString())!!.id.toString()
                                       else
            null
        val villageOther = requireView().findViewById<TextInputEditText>(R.id.etOtherVillage)!!.text.toString()
        // Empty free text is stored as null instead of "".
        demographics.villageOther = if(villageOther.isNotEmpty())
            villageOther
        else
            null
        // Address and landmark are stored as typed, and an empty field stays "".
        demographics.address = etAddress.text.toString()
        demographics.addressLandmark = etLandmark.text.toString()
        return demographics
    }

    /**
     * Changes the given object and returns that same object, so calls can be chained after
     * getAddressDetails.
     */
    private fun getMobilePayload(view: View, demog: WomenDemographics): WomenDemographics {
        demog.primaryContact = view.findViewById<TextInputEditText>(R.id.etPrimaryNum).text.toString()
        demog.secondaryContact = view.findViewById<TextInputEditText>(R.id.etSecondaryNum).text.toString()
        return demog
    }
}
