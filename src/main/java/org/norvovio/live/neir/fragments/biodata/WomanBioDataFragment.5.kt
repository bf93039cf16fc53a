package org.norvovio.live.neir.fragments.biodata

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ScrollView
import com.example.core.common.Utils
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.activities.forms.WomanBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanBRFollowUpActivity
import org.norvovio.live.neir.activities.forms.WomanEnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanFollowUpActivity
import pk.gov.norvovio.neirvone.R

class WomanBioDataFragment :
    FormBioDataFragment() {


    // Checks the woman's bio-data fields for the hosting form activity and
    // scrolls to the first invalid field, if any.
    fun validate(isSavedFromBR: Boolean?): Boolean {
        // The validators are expected to record the first failing field in this shared slot, so it
        // is cleared first; otherwise a field from an earlier run would be scrolled to even when
        // everything now passes.
        Utils.firstViewToScroll = null
        // Each validator takes the running result and returns it combined with its own check, so
        // every field is still checked and marked even after an earlier one fails, and one false
        // keeps the result false.
        var allValid = true
        allValid = validatePatientId(
            requireView().findViewById<View>(R.id.womanQR).findViewById(R.id.tilPatientId),
            requireView().findViewById<View>(R.id.womanQR).findViewById(R.id.etPatientId),
            allValid
        )
        if (activity is WomanEnrollmentActivity || activity is WomanFollowUpActivity) {
            allValid = validateEPINumber(
                requireView().findViewById(R.id.epiNumber),
                requireView().findViewById<View>(R.id.epiNumber).findViewById(R.id.etEpiNumber),
                allValid
            )
            allValid = validateName(
                requireView().findViewById(R.id.womanName),
                requireView().findViewById<View>(R.id.womanName).findViewById(R.id.etName),
                allValid
            )
            // At least one of father or husband name is required for these forms; the alert covers
            // the case where both are empty, and each name that is filled in is then checked for
            // format below.
            if (requireView().findViewById<View>(R.id.fatherName)
                    .findViewById<TextInputEditText>(R.id.etName).text.toString().isEmpty() &&
                requireView().findViewById<View>(R.id.husbandName)
                    .findViewById<TextInputEditText>(R.id.etName).text.toString().isEmpty()
            ) {
                (activity as FormActivity).dialog.showAlertDialogOK(
                    requireContext(), getString(R.string.error),
                    getString(R.string.husband_or_father_name_error_message), null
                )
                // This forces failure without going through a validator, so no field is marked and
                // the scroll target stays whatever the other checks set.
                allValid = false
            }
            if (requireView().findViewById<View>(R.id.fatherName)
                    .findViewById<TextInputEditText>(R.id.etName).text.toString().isNotEmpty()
            ) {
                allValid = validateName(
                    requireView().findViewById(R.id.fatherName),
                    requireView().findViewById<View>(R.id.fatherName)
                        .findViewById(R.id.etName),
                    allValid
                )
            }
            if (requireView().findViewById<View>(R.id.husbandName)
                    .findViewById<TextInputEditText>(R.id.etName).text.toString().isNotEmpty()
            ) {
                allValid = validateName(
                    requireView().findViewById(R.id.husbandName),
                    requireView().findViewById<View>(R.id.husbandName)
                        .findViewById(R.id.etName),
                    allValid
                )
            }
            allValid = validateCNIC(
                requireView().findViewById(R.id.cnic),
                requireView().findViewById<View>(R.id.cnic).findViewById(R.id.etCNIC),
                allValid
            )
            // Only foreign citizens are asked for a foreign document: Afghan citizens need their
            // card number only when the register switch is on, and everyone else is checked for a
            // passport number.
            if (requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isChecked) {
                if (requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked) {
                    allValid = if (requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani)
                            .isChecked
                    ) validateAfghanCNIC(
                        requireView().findViewById(R.id.afghanCnicNo),
                        requireView().findViewById<View>(R.id.afghanCnicNo).findViewById(R.id.etAfghanCNIC),
                        allValid
                    ) else allValid
                } else {
                    allValid = validatePassport(
                        requireView().findViewById(R.id.tilOtherRegistrationNo),
                        requireView().findViewById(R.id.etOtherRegistrationNo),
                        allValid
                    )
                }
            }
            // Date of birth is required on enrollment but not on follow-up.
            if (activity is WomanEnrollmentActivity) {
                allValid = validateEmptyField(
                    requireView().findViewById<View>(R.id.layoutDOB).findViewById(R.id.tilDOB),
                    requireView().findViewById<View>(R.id.layoutDOB).findViewById(R.id.etDOB),
                    allValid
                )
            }
            if (requireView().findViewById<MaterialCheckBox>(R.id.cbOutOfProvince).isChecked) {
                result = validator.valLocation(
                    requireView().findViewById<View>(R.id.province)
                        .findViewById(R.id.dropdown)
                )
                allValid = isValid(
                    requireView().findViewById<View>(R.id.province)
                        .findViewById(R.id.edm), result, allValid
                )
            }
            // The village rules apply only when the province dropdown shows the KPK string from
            // resources, so the check follows the displayed, localized text.
            if (requireView().findViewById<View>(R.id.layoutAddress)
                    .findViewById<AutoCompleteTextView>(R.id.dropdownProvince).text.toString() ==
                resources.getString(R.string.kpk)
            ) {
                if (!requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).isSelected
                ) {
                    // The result of this call replaces the running result instead of being
                    // combined with it, so a failure found earlier in this form is lost if the
                    // village check passes.
                    if (requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById<TextInputLayout>(R.id.edmVillage).visibility == View.VISIBLE
                    ) allValid = validateOtherField(
                        requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById(R.id.edmVillage),
                        requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById(R.id.dropdownVillage),
                        requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).isSelected,
                        false
                    )
                }
                // Choosing the "other" village entry makes the free-text village field required.
                if (requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).text.toString() ==
                    getString(R.string.ru_other)
                ) {
                    allValid = validateEmptyField(
                        requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById(R.id.edmOther),
                        requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById(R.id.etOtherVillage),
                        allValid
                    )
                }
            }
            allValid = validateHierarchy(
                requireView().findViewById(R.id.layoutAddress),
                allValid
            )
            allValid = validateAddress(
                requireView().findViewById<View>(R.id.layoutAddress).findViewById(R.id.tilAddress),
                requireView().findViewById<View>(R.id.layoutAddress).findViewById(R.id.etAddress),
                allValid
            )
            allValid = validateLandmark(
                requireView().findViewById<View>(R.id.layoutAddress).findViewById(R.id.tilLandmark),
                requireView().findViewById<View>(R.id.layoutAddress)
                    .findViewById(R.id.etLandmark),
                allValid
            )
        } else if (activity is WomanBREnrollmentActivity || activity is WomanBRFollowUpActivity) {
            if (activity is WomanBREnrollmentActivity) {
                allValid = validateDropdown(
                    requireView().findViewById(R.id.edmEncounterEvent),
                    requireView().findViewById(R.id.dropdownEncounterEvent),
                    allValid
                )
            }
            // The EPI number is optional in the BR forms: it is checked only when something other
            // than whitespace is entered, and otherwise any old error is cleared.
            if (requireView().findViewById<View>(R.id.epiNumber)
                    .findViewById<TextInputEditText>(R.id.etEpiNumber).text.toString().trim()
                    .isNotEmpty()
            ) {
                allValid = validateEPINumber(
                    requireView().findViewById(R.id.epiNumber),
                    requireView().findViewById<View>(R.id.epiNumber).findViewById(R.id.etEpiNumber),
                    allValid
                )
            } else {
                // The error is cleared on the epiNumber layout itself, while the enrollment path
                // passes that same layout to validateEPINumber as its container.
                requireView().findViewById<TextInputLayout>(R.id.epiNumber).error = null
            }
            allValid = validateName(
                requireView().findViewById(R.id.womanName),
                requireView().findViewById<View>(R.id.womanName).findViewById(R.id.etName),
                allValid
            )
            allValid = validateName(
                requireView().findViewById(R.id.husbandName),
                requireView().findViewById<View>(R.id.husbandName).findViewById(R.id.etName),
                allValid
            )
            allValid = validateCNIC(
                requireView().findViewById(R.id.cnic),
                requireView().findViewById<View>(R.id.cnic).findViewById(R.id.etCNIC),
                allValid
            )
            // A record saved from BR skips the date-of-birth check, and the stale error on that
            // field is cleared so the form does not show a failure that no longer counts.
            allValid = if (isSavedFromBR == true) {
                requireView().findViewById<View>(R.id.layoutDOB)
                    .findViewById<TextInputLayout>(R.id.tilDOB).error = null
                allValid
            } else {
                validateEmptyField(
                    requireView().findViewById<View>(R.id.layoutDOB).findViewById(R.id.tilDOB),
                    requireView().findViewById<View>(R.id.layoutDOB).findViewById(R.id.etDOB),
                    allValid
                )
            }
            if (activity is WomanBREnrollmentActivity) {
                allValid = validateDropdownOther(
                    requireView().findViewById<View>(R.id.motherTongue),
                    allValid
                )
            }
            allValid = validateDropdown(
                requireView().findViewById(R.id.edmPregnancyStatus),
                requireView().findViewById(R.id.dropdownPregnancyStatus),
                allValid
            )
            allValid = validateEmptyField(
                requireView().findViewById(R.id.tilNumLiveBirths),
                requireView().findViewById(R.id.etNumLiveBirths),
                allValid
            )
            // This throws when a null flag reaches the BR branch, although the earlier DOB check
            // treats null like false; callers on this path have to pass true or false.
            if (!isSavedFromBR!! &&
                requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() != "Miscarriage" && requireView().findViewById<AutoCompleteTextView>(
                    R.id.dropdownPregnancyStatus
                ).text.toString() != "Still birth"
            ) {
                // Weeks of pregnancy and EDD are skipped for miscarriage and still birth, and also
                // for records saved from BR.
                allValid = valWeeksOfPregnancy(
                    requireView().findViewById(R.id.tilWeeksOfPregnancy),
                    requireView().findViewById(R.id.etWeeksOfPregnancy),
                    allValid
                )
                // A delivered pregnancy has no expected delivery date, so only non-delivered
                // statuses check EDD: an empty EDD is reported as empty, and a filled one is
                // checked as a date.
                if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() != "Delivered") {
                    if (requireView().findViewById<View>(R.id.layoutEDD)
                            .findViewById<TextInputEditText>(R.id.etDate)
                            .text.toString().isEmpty()
                    ) {
                        allValid = validateEmptyField(
                            requireView().findViewById<View>(R.id.layoutEDD)
                                .findViewById(R.id.tilDate),
                            requireView().findViewById<View>(R.id.layoutEDD)
                                .findViewById(R.id.etDate),
                            allValid
                        )
                    } else {
                        allValid = validateDeliveryDate(
                            requireView().findViewById<View>(R.id.layoutEDD)
                                .findViewById(R.id.tilDate),
                            requireView().findViewById<View>(R.id.layoutEDD)
                                .findViewById(R.id.etDate),
                            allValid
                        )
                    }
                    // The next ANC visit date is required only while the pregnancy continues and
                    // the "date not provided" box is unchecked; in every other case its error is
                    // cleared.
                    if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() == "Pregnancy continued" &&
                        !requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isChecked
                    ) {
                        allValid = validateEmptyField(
                            requireView().findViewById<View>(R.id.layoutNextVisitDate)
                                .findViewById(R.id.tilDate),
                            requireView().findViewById<View>(R.id.layoutNextVisitDate)
                                .findViewById(R.id.etDate),
                            allValid
                        )
                    } else {
                        requireView().findViewById<View>(R.id.layoutNextVisitDate)
                            .findViewById<TextInputLayout>(R.id.tilDate).error = null
                    }
                }
            } else {
                // When these checks are skipped, their old errors are cleared so hidden or
                // irrelevant fields do not keep showing a failure.
                requireView().findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy).error = null
                requireView().findViewById<View>(R.id.layoutEDD)
                    .findViewById<TextInputLayout>(R.id.tilDate).error = null
            }
            // The outcome date is required only for delivered, miscarriage or still birth; for any
            // other status its error is cleared. The status strings are compared as literal
            // English text, not string resources.
            if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() != "Delivered" &&
                requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() != "Miscarriage" &&
                requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() != "Still birth"
            ) {
                requireView().findViewById<View>(R.id.layoutDate)
                    .findViewById<TextInputLayout>(R.id.tilDate).error = null
            } else allValid =
                validateEmptyField(
                    requireView().findViewById<View>(R.id.layoutDate)
                        .findViewById(R.id.tilDate),
                    requireView().findViewById<View>(R.id.layoutDate).findViewById(R.id.etDate),
                    allValid
                )
            allValid = validateANCVisit(
                requireView().findViewById(R.id.tilNumberOfANCVisit),
                requireView().findViewById(R.id.etNumberOfANCVisit),
                allValid
            )
            allValid = validateHierarchy(
                requireView().findViewById(R.id.layoutAddress),
                allValid
            )
            allValid = validateAddress(
                requireView().findViewById<View>(R.id.layoutAddress).findViewById(R.id.tilAddress),
                requireView().findViewById<View>(R.id.layoutAddress).findViewById(R.id.etAddress),
                allValid
            )
            allValid = validateLandmark(
                requireView().findViewById<View>(R.id.layoutAddress).findViewById(R.id.tilLandmark),
                requireView().findViewById<View>(R.id.layoutAddress)
                    .findViewById(R.id.etLandmark),
                allValid
            )
        }
        // Mobile numbers are checked for every form type, including activities that match neither
        // branch above.
        allValid = validateNumbers(
            requireView().findViewById(R.id.layoutMobile),
            allValid
        )
        (activity as FormActivity).showBioDataFragmentIfNotVisible(allValid)
        if (Utils.firstViewToScroll != null) {
            val y = requireView().findViewById<ScrollView>(R.id.scrollView)
            // The target offset adds the tops of the field and its three nearest ancestors, which
            // only gives the field's offset inside the scroll view when exactly that many nested
            // parents lie between them; a layout with a different depth scrolls to the wrong
            // place. The final 100 pixels leave room above the field, so with tops of 400, 50, 20
            // and 10 the scroll lands at 380.
            y.smoothScrollTo(
                0,
                (
                        (
                                (Utils.firstViewToScroll!!
                                    .getParent()
                                    .getParent()
                                    .getParent() as View).getTop()
                            ) +
                                (Utils.firstViewToScroll!!.getParent()
                                    .getParent() as View
                                    ).getTop() +
                                (Utils.firstViewToScroll!!.getParent() as View
                                    ).getTop() +
                                Utils.firstViewToScroll!!.getTop()
                                - 100
                        )
            )
        }
        return allValid

    }


}
