package org.norvovio.live.neir.fragments.biodata

import android.view.View
import android.widget.AutoCompleteTextView
import com.example.core.model.payloads.WomenPayload
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.norvovio.live.neir.activities.forms.WomanBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanBRFollowUpActivity
import org.norvovio.live.neir.activities.forms.WomanEnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanFollowUpActivity
import org.norvovio.live.neir.common.BaseUtils
import pk.gov.norvovio.neirvone.R

class WomanBioDataFragment : FormBioDataFragment()  {
    private var isConvertedToBirthRegistry = false
    /**
     * Builds the women payload by reading the current form widgets. It must be called only while
     * the fragment's view exists, because requireView() throws otherwise. The fields filled in
     * depend on which host activity this fragment is attached to.
     */
    fun getPayload(): WomenPayload {
        val payload = WomenPayload()

        //region Address Data
        val dropdownDistrict = requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownDistrict)
        val dropdownTown = requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownTown)
        val dropdownUC = requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownUC)
        val dropdownVillage = requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownVillage)
        val etAddress = requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputEditText>(R.id.etAddress)
        val etLandmark = requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputEditText>(R.id.etLandmark)
        var demog = getAddressDetails(
            dropdownDistrict,
            dropdownTown,
            dropdownUC,
            dropdownVillage,
            etAddress,
            etLandmark
        )
        //endregion

        demog.projectId =
            requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputEditText>(R.id.etPatientId).text.toString()
        val epiNumberLayout = requireView().findViewById<TextInputLayout>(R.id.epiNumber)
        // The EPI number is the layout's prefix text joined directly to the typed digits, with no
        // separator in between.
        demog.epiNo = epiNumberLayout.prefixText.toString() + requireView().findViewById<View>(R.id.epiNumber).findViewById<TextInputEditText>(R.id.etEpiNumber).text

        demog.womenFirstName  = requireView().findViewById<View>(R.id.womanName).findViewById<TextInputEditText>(R.id.etName).text.toString()
        val dob = requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB).text.toString()
        // An empty date of birth is sent as null, not as an empty string.
        demog.dob = if (dob.isEmpty()) null else dob
        demog.husbandFirstName  = requireView().findViewById<View>(R.id.husbandName).findViewById<TextInputEditText>(R.id.etName).text.toString()
        val cbIsOtherCitizen = requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen)
        // The CNIC is only read for local citizens. When the other-citizen box is ticked, womenNic
        // is left unset.
        if (!cbIsOtherCitizen.isChecked) {
            demog.womenNic = requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC).text.toString()
        }

        val mobileLayout = requireView().findViewById<View>(R.id.layoutMobile)
        demog = getMobilePayload(mobileLayout, demog)
        // If the host is none of the four listed activities, only the address, IDs, names and
        // mobile are filled. In that case immunizedByLHW and the birth-registry flags stay at
        // their defaults.
        when (activity) {
            is WomanEnrollmentActivity,
            is WomanFollowUpActivity -> {
                demog.patientId  = requireView().findViewById<View>(R.id.mrNumber).findViewById<TextInputEditText>(R.id.etMRNumber).text.toString()
                val cbOutOfProvince = requireView().findViewById<MaterialCheckBox>(R.id.cbOutOfProvince)
                demog.outOfProvince = cbOutOfProvince.isChecked
                val dropdownProvince = requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownProvince)
                // The province is sent as the id of the location whose name matches the dropdown
                // text, converted to a string.
                demog.addressProvince = BaseUtils.getLocationByName(dropdownProvince.text.toString()).id.toString()

                // Handle payload for WomanEnrollmentActivity
                when (activity) {
                    is WomanEnrollmentActivity -> {
                        demog.fatherFirstName  = requireView().findViewById<View>(R.id.fatherName).findViewById<TextInputEditText>(R.id.etName).text.toString()
                        val cbImmunizedByLHW =
                            requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW)
                        // Checkbox states are sent as the strings "true" or "false", not as
                        // booleans.
                        payload.immunizedByLHW = cbImmunizedByLHW.isChecked.toString()
                        val cbIsOtherCitizen =
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen)
                        // Only one identification path is filled. A registered Afghan gets
                        // afghanRegisterationNumber. A non-Afghan other citizen gets
                        // otherRegistrationNumber. An unregistered Afghan gets neither.
                        if (cbIsOtherCitizen.isChecked) {
                            demog.isOtherCitizen = true.toString()
                            val cbIsAfghani =
                                requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani)
                            if (cbIsAfghani.isChecked) {
                                demog.isAfghani  = true.toString()
                                val isRegisterAfghani =
                                    requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani)
                                if (isRegisterAfghani.isChecked) {
                                    demog.isRegisteredAfghani = true.toString()
                                    demog.afghanRegisterationNumber = requireView().findViewById<View>(R.id.afghanCnicNo)
                                        .findViewById<TextInputEditText>(R.id.etAfghanCNIC)
                                        .text.toString()
                                } else {
                                    demog.isRegisteredAfghani = false.toString()
                                }
                            } else {
                                demog.isAfghani  = false.toString()
                                demog.otherRegistrationNumber = requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNo).text.toString()
                            }
                        } else {
                            demog.isOtherCitizen = false.toString()
                        }
                    }

                    // Handle payload for WomanFollowUpActivity
                    is WomanFollowUpActivity -> {
                        demog.fatherFirstName  = requireView().findViewById<View>(R.id.fatherName).findViewById<TextInputEditText>(R.id.etName).text.toString()
                        val cbImmunizedByLHW = requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW)
                        payload.immunizedByLHW = cbImmunizedByLHW.isChecked.toString()
                        val cbIsOtherCitizen = requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen)
                        if (cbIsOtherCitizen.isChecked) {
                            demog.isOtherCitizen = true.toString()
                            val cbIsAfghani =
                                requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani)
                            if (cbIsAfghani.isChecked) {
                                demog.isAfghani  = true.toString()
                                val isRegisterAfghani =
                                    requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani)
                                if (isRegisterAfghani.isChecked) {
                                    demog.isRegisteredAfghani = true.toString()
                                    demog.afghanRegisterationNumber = requireView().findViewById<View>(R.id.afghanCnicNo)
                                        .findViewById<TextInputEditText>(R.id.etAfghanCNIC)
                                        .text.toString()
                                } else {
                                    demog.isRegisteredAfghani = false.toString()
                                }
                            } else {
                                demog.isAfghani  = false.toString()
                                demog.otherRegistrationNumber = requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNo).text.toString()
                            }
                        } else {
                            demog.isOtherCitizen = false.toString()
                        }
                    }
                }
            }
            is WomanBREnrollmentActivity, is WomanBRFollowUpActivity -> {
                when (activity) {
                    is WomanBREnrollmentActivity -> {
                        // When the mother tongue dropdown reads "Other", the free-text field is
                        // sent instead of the dropdown value.
                        demog.motherTongue  = (if (requireView().findViewById<View>(
                                R.id.motherTongue
                            ).findViewById<AutoCompleteTextView>(R.id.dropdown).text.toString() == "Other") requireView().findViewById<View>(
                            R.id.motherTongue
                        ).findViewById<TextInputEditText>(
                            R.id.etOther
                        ).text.toString() else requireView().findViewById<View>(
                            R.id.motherTongue
                        ).findViewById<AutoCompleteTextView>(R.id.dropdown)
                            .text.toString())
                        demog.encounterEvent = requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent).text.toString()
                        // In birth-registry enrollment, patientId is taken from the hospital ID
                        // only when the encounter event is "Hospital". Otherwise it stays unset.
                        // Follow-up always reads the hospital ID.
                        if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent).text.toString() == "Hospital") {
                            demog.patientId = requireView().findViewById<TextInputEditText>(R.id.etHospitalID).text.toString()
                        }
                    }
                    else -> {
                        demog.patientId = requireView().findViewById<TextInputEditText>(R.id.etHospitalID).text.toString()
                    }
                }
                // For "Miscarriage" and "Still birth", weeks of pregnancy, EDD and follow-up
                // fields are skipped entirely.
                if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() != "Miscarriage" && requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() != "Still birth") {
                    val weeksOfPregnancy = requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).text.toString()
                    // An empty weeks field becomes null. Non-numeric text would throw
                    // NumberFormatException from toInt().
                    demog.weeksOfPregnancy = if (weeksOfPregnancy.isNotEmpty()) weeksOfPregnancy.toInt() else null
                    // EDD and follow-up data apply only to pregnancies not yet delivered.
                    if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() != "Delivered") {
                        val deliveryDueDate = requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate).text.toString()
                        demog.deliveryDueDate = if (deliveryDueDate.isEmpty()) null else deliveryDueDate
                        if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() == "Pregnancy continued") {
                            // A next visit date is only sent for "Pregnancy continued" when the
                            // ANC-date-not-provided box is unticked.
                            if (!requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isChecked) {
                                demog.nextVisitDate = requireView().findViewById<View>(
                                    R.id.layoutNextVisitDate
                                ).findViewById<TextInputEditText>(R.id.etDate).text.toString()
                            }
                        }
                        // This flag is sent for every non-delivered, non-miscarriage status, even
                        // when no next visit date was read.
                        demog.followUpDateNotProvided = requireView().findViewById<MaterialCheckBox>(
                                R.id.cbAncDateNotProvided
                            ).isChecked
                    }
                }
                val ancVisits = requireView().findViewById<TextInputEditText>(R.id.etNumberOfANCVisit).text.toString()
                demog.ancVisits = if (ancVisits.isNotEmpty()) ancVisits.toInt() else null
                if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() == "Delivered") {
                    // layoutDate holds a single date field. It becomes deliveryDate for
                    // "Delivered" and miscarriageDate for "Miscarriage" or "Still birth". For any
                    // other status it is not sent.
                    demog.deliveryDate = requireView().findViewById<View>(R.id.layoutDate).findViewById<TextInputEditText>(R.id.etDate).text.toString()
                }
                if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() == "Miscarriage" || requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() == "Still birth") {
                    demog.miscarriageDate = requireView().findViewById<View>(R.id.layoutDate).findViewById<TextInputEditText>(R.id.etDate).text.toString()
                }
                // Unlike weeks and ANC visits, live births has no empty check. An empty field
                // makes toInt() throw NumberFormatException, so this field must be filled before
                // the payload is built.
                demog.liveBirths = requireView().findViewById<TextInputEditText>(R.id.etNumLiveBirths).text.toString().toInt()
                demog.pregnancyStatus = requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString()
                // Birth-registry forms always report immunizedByLHW as "false", whatever the
                // checkbox shows.
                payload.immunizedByLHW = false.toString()
                // A converted record sets isConvertedtoBirthRegistry to true and
                // birthRegistryEnrollment to false. Otherwise only birthRegistryEnrollment is set
                // to true.
                if (isConvertedToBirthRegistry) {
                    payload.isConvertedtoBirthRegistry = true
                    payload.birthRegistryEnrollment = false
                } else {
                    payload.birthRegistryEnrollment = true
                }
            }
        }
        // demog may have been replaced by getMobilePayload, so the returned instance is the one
        // attached here.
        payload.demographics = demog
        return payload
    }
}
