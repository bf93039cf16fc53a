package org.norvovio.live.neir.fragments.biodata

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import com.example.core.model.payloads.WomenPayload
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import org.norvovio.live.neir.activities.forms.WomanBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanBRFollowUpActivity
import org.norvovio.live.neir.activities.forms.WomanEnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanFollowUpActivity
import pk.gov.norvovio.neirvone.R

/**
 * Bio-data form shared by four hosts; populateData picks the fields to fill by checking which
 * activity the fragment is attached to, so it must only run while the fragment is attached and its
 * view exists.
 */
class WomanBioDataFragment : FormBioDataFragment() {
    private var isConvertedToBirthRegistry: Boolean =false
    private var liveBirthsTemp: String =""
    private var pregStatusTemp: String = ""

    /**
     * Fills the form fields from the given payload, depending on which activity hosts the fragment.
     *
     * @param payload
     */
    fun populateData(payload: WomenPayload) {
        val demographics = payload.demographics
        isConvertedToBirthRegistry = payload.isConvertedtoBirthRegistry
        // The QR field shows projectId, not patientId. A missing demographics block writes "" to
        // every field, so nothing from an earlier record stays in the form.
        requireView().findViewById<View>(R.id.womanQR)
            .findViewById<TextInputEditText>(R.id.etPatientId)
            .setText(demographics?.projectId ?: "")
        // The last argument is passed as false for every host. Fields shared by all four hosts are
        // filled first, then the host-specific branch below fills the rest.
        updateFields(
            demographics?.epiNo?.toString(),
            demographics?.patientId,
            demographics?.womenFirstName,
            demographics?.dob,
            demographics?.fatherFirstName,
            demographics?.husbandFirstName,
            demographics?.outOfProvince,
            demographics?.addressProvince,
            demographics?.addressCity,
            demographics?.addressTown,
            demographics?.addressUC,
            demographics?.address_village,
            demographics?.villageOther,
            demographics?.address,
            demographics?.addressLandmark,
            demographics?.primaryContact,
            demographics?.secondaryContact,
            false
        )
        // Enrollment leaves the citizenship checkboxes enabled so the user can still change them,
        // while follow-up disables most of them so the saved answers stay fixed. Each branch below
        // mirrors the other except for those isEnabled values.
        if (activity is WomanEnrollmentActivity) {

            requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW).isChecked =
                payload.immunizedByLHW?.toBoolean() ?: false
            requireView().findViewById<View>(R.id.cnic)
                .findViewById<TextInputEditText>(R.id.etCNIC)
                .setText(demographics?.womenNic ?: "")

            // The other-citizen fields are shown only when no national ID is stored. A stored ID
            // means the CNIC field stays visible and the other-citizen checkbox is left unchecked.
            if (demographics?.womenNic.isNullOrEmpty()) {

                // These flags are strings in the payload, so only the exact value "true" counts.
                // Null, "True" or "1" are all treated as false.
                if(demographics?.isOtherCitizen=="true"){
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isEnabled =true
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isChecked =true
                    requireView().findViewById<View>(R.id.cnic)
                        .visibility=View.GONE

                    // Afghan citizens use the registered-Afghan block instead of the generic
                    // other-registration field, so exactly one of the two is made visible.
                    if(demographics?.isAfghani=="true"){
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled =true
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked =true
                        requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo)
                            .visibility=View.GONE
                        requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLL)
                            .visibility=View.VISIBLE

                        if(demographics?.isRegisteredAfghani=="true"){
                            requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).isChecked = true
                            requireView().findViewById<View>(R.id.afghanCnicNo)
                                .findViewById<TextInputEditText>(R.id.etAfghanCNIC)
                                .setText(demographics?.afghanRegisterationNumber?.toString() ?: "")
                        }else{
                            requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).isChecked = false
                        }

                    }else{
                        requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo)
                            .visibility=View.VISIBLE
                        // The number is written only when it is non-empty. Either way the Afghan
                        // checkbox ends up unchecked and enabled here.
                        if( !demographics?.otherRegistrationNumber.isNullOrEmpty()){
                            requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNo)
                                .setText(demographics?.otherRegistrationNumber.toString())
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked =false
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled =true

                        }else{
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked =false
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled =true
                        }
                    }
                }

            }else{
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isEnabled =true
            }

        } else if (activity is WomanFollowUpActivity) {

            // In follow-up the patient id is shown as the MR number. The BR hosts put the same
            // value in the hospital-id field.
            requireView().findViewById<View>(R.id.mrNumber)
                .findViewById<TextInputEditText>(R.id.etMRNumber)
                .setText(demographics?.patientId ?: "")
            requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW).isChecked =
                payload.immunizedByLHW?.toBoolean() ?: false
            requireView().findViewById<View>(R.id.cnic)
                .findViewById<TextInputEditText>(R.id.etCNIC)
                .setText(demographics?.womenNic ?: "")

            if (demographics?.womenNic.isNullOrEmpty()) {

                if(demographics?.isOtherCitizen=="true"){
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isEnabled =false
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isChecked =true
                    requireView().findViewById<View>(R.id.cnic)
                        .visibility=View.GONE

                    if(demographics?.isAfghani=="true"){
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled =false
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked =true
                        requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo)
                            .visibility=View.GONE
                        requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLL)
                            .visibility=View.VISIBLE

                        if(demographics?.isRegisteredAfghani=="true"){
                            requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).isChecked = true
                            requireView().findViewById<View>(R.id.afghanCnicNo)
                                .findViewById<TextInputEditText>(R.id.etAfghanCNIC)
                                .setText(demographics?.afghanRegisterationNumber?.toString() ?: "")
                        }else{
                            requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).isChecked = false
                        }

                    }else{
                        requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo)
                            .visibility=View.VISIBLE
                        // Unlike enrollment, the Afghan checkbox is locked only when a number was
                        // saved. With no number the user can still mark the woman as Afghan.
                        if( !demographics?.otherRegistrationNumber.isNullOrEmpty()){
                            requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNo)
                                .setText(demographics?.otherRegistrationNumber.toString())
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked =false
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled =false

                        }else{
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked =false
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled =true
                        }
                    }
                }

            }else{
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isEnabled =false
            }

        } else if (activity is WomanBREnrollmentActivity ||
            activity is WomanBRFollowUpActivity
        ) {

            // Keeps the loaded live-birth count and pregnancy status, with null stored as "", so
            // later code can compare them with what the user enters.
            liveBirthsTemp =demographics?.liveBirths?.toString() ?: ""
            pregStatusTemp=demographics?.pregnancyStatus ?: ""
            requireView().findViewById<TextInputEditText>(R.id.etNumLiveBirths).setText(
                demographics?.liveBirths?.toString() ?: ""
            )

            val psAutoCompleteTextView = requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus)

            // Loads the pregnancy-status choices from resources and selects the stored value, if
            // there is one.
            setDropdownAdapter(
                psAutoCompleteTextView,
                demographics?.pregnancyStatus,
                resources.getStringArray(R.array.pregnancy_status).toList()
            )

            // Dropdown strings are matched exactly, so a status that differs in case or spacing
            // from these labels falls to the else branch and gets the same layout as "Pregnancy
            // continued", without restoring the ANC-date checkbox.
            when(demographics?.pregnancyStatus){
                "Pregnancy continued" -> {

                    requireView().findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutEDD).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutEDD).visibility= View.VISIBLE
                    requireView().findViewById<View>(R.id.layoutDate).visibility= View.GONE
                    requireView().findViewById<TextInputLayout>(R.id.tilNumberOfANCVisit).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = true
                    requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isEnabled = true

                    // This check repeats the branch condition and is always true here. The
                    // ANC-date checkbox is only ticked, never cleared, so a box already ticked
                    // stays ticked.
                    if(demographics?.pregnancyStatus=="Pregnancy continued"){
                        if(demographics?.followUpDateNotProvided == true){
                            requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isChecked = true
                        }
                    }

                }
                "Miscarriage", "Still birth" -> {

                    // Miscarriage and still birth share one date field labelled "Miscarriage
                    // Date", filled from miscarriageDate. The EDD and next-visit inputs are turned
                    // off.
                    requireView().findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy).isEnabled = false
                    requireView().findViewById<View>(R.id.layoutDate).visibility= View.VISIBLE
                    requireView().findViewById<View>(R.id.layoutDate).findViewById<TextInputLayout>(R.id.tilDate).hint="Miscarriage Date"
                    // The date is set while layoutDate is visible. The hint strings are literals,
                    // not resources, so they are not translated.
                    requireView().findViewById<View>(R.id.layoutDate).findViewById<TextInputEditText>(R.id.etDate).setText(demographics?.miscarriageDate ?: "")

                    requireView().findViewById<View>(R.id.layoutEDD).visibility= View.GONE
                    requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = false
                    requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = false
                    requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isEnabled = false

                }
                "Delivered" -> {

                    // For deliveries the same date field is relabelled "Delivery Date" and filled
                    // from deliveryDate. Weeks of pregnancy stays enabled here, unlike the
                    // miscarriage case.
                    requireView().findViewById<View>(R.id.layoutDate).visibility= View.VISIBLE
                    requireView().findViewById<View>(R.id.layoutDate).findViewById<TextInputLayout>(R.id.tilDate).hint="Delivery Date"
                    requireView().findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutDate).findViewById<TextInputEditText>(R.id.etDate).setText(demographics?.deliveryDate ?: "")

                    requireView().findViewById<View>(R.id.layoutEDD).visibility= View.GONE
                    requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = false
                    requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = false
                    requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isEnabled = false

                }
                else -> {

                    requireView().findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutEDD).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutEDD).visibility= View.VISIBLE
                    requireView().findViewById<View>(R.id.layoutDate).visibility= View.GONE
                    requireView().findViewById<TextInputLayout>(R.id.tilNumberOfANCVisit).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = true
                    requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isEnabled = true

                }
            }

            // These fields are filled for every status, even when their inputs were disabled
            // above, so the saved values are kept and shown.
            requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).setText(
                demographics?.weeksOfPregnancy?.toString() ?: ""
            )

            requireView().findViewById<TextInputEditText>(R.id.etNumberOfANCVisit).setText(
                demographics?.ancVisits?.toString() ?: ""
            )

            // layoutEDD and layoutNextVisitDate each hold a child with the same etDate id.
            // Searching inside each parent picks the right one. Searching from the root would
            // return only the first match.
            requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate).setText(
                demographics?.deliveryDueDate ?: ""
            )

            requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputEditText>(R.id.etDate).setText(
                demographics?.nextVisitDate ?: ""
            )

            // The CNIC is written again here because the BR hosts skip the earlier citizenship
            // branches.
            requireView().findViewById<View>(R.id.cnic)
                .findViewById<TextInputEditText>(R.id.etCNIC)
                .setText(demographics?.womenNic ?: "")

            if (activity is WomanBREnrollmentActivity) {
                val encounterEventAutoCompleteTextView = requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent)

                setDropdownAdapter(

                    encounterEventAutoCompleteTextView,
                    demographics?.encounterEvent,
                    resources.getStringArray(R.array.encounter_events).toList()
                )

                // The hospital-id field is shown only when the encounter event is exactly
                // "Hospital", and it reuses patientId. For other events the field keeps whatever
                // visibility the layout gives it.
                if (demographics?.encounterEvent == "Hospital") {
                    requireView().findViewById<TextInputLayout>(R.id.tilHospitalID).visibility = View.VISIBLE
                    requireView().findViewById<TextInputEditText>(R.id.etHospitalID).setText(
                        demographics?.patientId?.toString() ?: ""
                    )
                }
                val motherTongue = demographics?.motherTongue
                // Loads the language choices into the motherTongue view and selects the stored
                // language. A null language is passed through unchanged.
                setTextAdapter(
                    requireView().findViewById<View>(R.id.motherTongue),
                            resources.getStringArray(R.array.languages).toList(),
                    motherTongue
                )
            } else {
                // BR follow-up always writes patientId into the hospital-id field but leaves its
                // visibility as the layout sets it.
                requireView().findViewById<TextInputEditText>(R.id.etHospitalID).setText(
                    demographics?.patientId?.toString() ?: ""
                )
            }
        }
    }

}
