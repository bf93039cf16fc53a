package org.norvovio.live.neir.fragments.biodata

import android.view.View
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.AppCompatSpinner
import com.example.core.common.DevicePreferences
import com.example.core.common.Utils
import com.example.core.db.LocationDbHelper
import com.example.core.model.payloads.ChildPayload
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.chip.ChipGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.jvm.internal.Ref
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.activities.forms.ChildBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildFollowUpActivity
import org.norvovio.live.neir.activities.forms.ChildRegistryActivity
import org.norvovio.live.neir.common.BaseUtils
import pk.gov.norvovio.neirvone.R

class ChildBioDataFragment : FormBioDataFragment() {

    private var isZeroImmunizationId = ""

    private var motherTT = ""
    private var motherEducation = ""

    // Builds the child's payload from the form views: the address, the immunization, name,
    // parent and contact fields, and the citizenship and registration answers.
    fun getPayload(): ChildPayload {
        // A Ref holder is used because the element is replaced several times by helper calls that
        // return a new or changed payload.
        val payload = Ref.ObjectRef<ChildPayload>()
        val dropdownDistrict = requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<AutoCompleteTextView>(R.id.dropdownDistrict)
        val dropdownTown = requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<AutoCompleteTextView>(R.id.dropdownTown)
        val dropdownUC = requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<AutoCompleteTextView>(R.id.dropdownUC)
        val dropdownVillage = requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<AutoCompleteTextView>(R.id.dropdownVillage)
        val etAddress = requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etAddress)
        val etLandmark = requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etLandmark)
        // The address helper creates the payload, so it must run before any field below is set on
        // payload.element.
        payload.element = getAddressDetails(
            dropdownDistrict, dropdownTown, dropdownUC, dropdownVillage, etAddress, etLandmark,
        )
        // Each activity fills a different field set; an activity not listed here gets only the
        // address and the shared fields after the when.
        when (activity) {
            is ChildEnrollmentActivity, is ChildFollowUpActivity -> {
                payload.element.immunizedByLHW = requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW).isChecked.toString()
                // When the dropdown shows the localized "other" text, the free text field supplies
                // the value instead.
                payload.element.motherTongue = if (requireView().findViewById<View>(R.id.motherTongue).findViewById<AutoCompleteTextView>(R.id.dropdown)
                        .text.toString() == getString(R.string.other)
                ) {
                    requireView().findViewById<View>(R.id.motherTongue).findViewById<TextInputEditText>(R.id.etOther)
                        .text.toString()
                } else {
                    requireView().findViewById<View>(R.id.motherTongue).findViewById<AutoCompleteTextView>(R.id.dropdown).text.toString()
                }
                payload.element.isOutOfProvince =
                    requireView().findViewById<MaterialCheckBox>(R.id.cbOutOfProvince).isChecked
                // The province is stored as the location id looked up by the displayed name, so a
                // name missing from the lookup fails at this point.
                payload.element.addressProvince = BaseUtils.getLocationByName(
                    requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownProvince).text.toString()
                ).id.toString()

                payload.element.motherEducation = motherEducation
                payload.element.motherVaccineCourse = motherTT
                payload.element.placeOfBirth =
                    requireView().findViewById<View>(R.id.deliveryDetails).findViewById<AutoCompleteTextView>(R.id.dropdown)
                        .text.toString()
                payload.element.mrNumber =
                    requireView().findViewById<View>(R.id.mrNumber).findViewById<TextInputEditText>(R.id.etMRNumber).text.toString()
                payload.element.zeroImmunizationId = isZeroImmunizationId

                // Enrollment stores the scanned id as childProgID, while follow-up stores it in
                // chlid together with the typed first name.
                if (activity is ChildEnrollmentActivity) {
                    payload.element.childProgID =
                        requireView().findViewById<View>(R.id.childQR).findViewById<TextInputEditText>(R.id.etPatientId)
                            .text.toString()
                    val cbIsChildNamed = requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed)
                    payload.element = getChildNamedPayload(cbIsChildNamed, payload.element)
                    // Enrollment always marks the record as not from the same centre.
                    payload.element.sameCentre = "false"
                } else {
                    payload.element.chlid = requireView()
                        .findViewById<View>(R.id.childQR).findViewById<TextInputEditText>(R.id.etPatientId).text.toString()
                    payload.element.childFirstName =
                        requireView().findViewById<View>(R.id.childName).findViewById<TextInputEditText>(R.id.etName).text.toString()
                }

                // Image data is sent only when the device holds this privilege. The child image is
                // attached only when the activity's isChecked is false, while isCaptured is copied
                // in both cases.
                if (Utils.isPrivileged("MCCT_IMAGE_CAPTURE")) {
                    if ((activity as FormActivity).isChecked) {
                        payload.element.isCaptured = (activity as FormActivity).isCaptured
                    } else {
                        payload.element.isCaptured = (activity as FormActivity).isCaptured
                        payload.element.childImage =
                            Utils.bitmapToString(requireView().findViewById<CircleImageView>(R.id.ivChildImage))
                    }
                }

                val cbOtherCitizen = requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen)
                // Registration numbers apply only to other citizens: an Afghan citizen's number is
                // read only when the registered switch is on, otherwise the other-registration
                // number is used.
                if (cbOtherCitizen.isChecked) {
                    payload.element.isOtherCitizen = "true"
                    val cbAfghani = requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani)
                    if (cbAfghani.isChecked) {
                        payload.element.isAfghani = "true"
                        val isRegisteredAfghani = requireView().findViewById<SwitchMaterial>(R.id.isRegisteredAfghani)
                        if (isRegisteredAfghani.isChecked) {
                            payload.element.isRegisteredAfghani = "true"
                            payload.element.afghanRegisterationNumber =
                                requireView().findViewById<View>(R.id.afghanCnic).findViewById<TextInputEditText>(R.id.etAfghanCNIC)
                                    .text.toString()
                        } else payload.element.isRegisteredAfghani = "false"
                    } else {
                        payload.element.isAfghani = "false"
                        payload.element.otherRegistrationNumber =
                            requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNumber).text.toString()
                    }
                } else payload.element.isOtherCitizen = "false"


            }
            is ChildRegistryActivity -> {
                requireView().findViewById<View>(R.id.childQR)
                    ?.findViewById<TextInputEditText>(R.id.etPatientId)
                    ?.text
                    ?.toString()
                    ?.let { id ->
                        if (id.isNotEmpty()) payload.element.childProgID = id
                    }
                // This null is temporary, since epiNo is set again after the when.
                payload.element.epiNo = null

                payload.element.immunizedByLHW =
                    requireView().findViewById<View>(R.id.cbImmunizedByLHW)
                        ?.let { it as? MaterialCheckBox }
                        ?.isChecked
                        ?.toString()
                        ?: "false"

                // Only the registry branch forces the named-child lookup with !!, so a layout
                // without a MaterialCheckBox cbIsChildNamed throws here instead of leaving the
                // payload unchanged.
                payload.element =
                    requireView().findViewById<View>(R.id.cbIsChildNamed)
                        ?.let { it as? MaterialCheckBox }
                        ?.let { getChildNamedPayload(it, payload.element) }!!

                // The flag is "true" only when the selected chip text equals the localized "yes";
                // no selection or a missing view gives "false".
                payload.element.zeroDose =
                    if ((requireView().findViewById<View>(R.id.zeroDose)
                            ?.findViewById<ChipGroup>(R.id.cg)
                            ?.let { cg -> getSelectedChipText(cg) }) == getString(R.string.yes)
                    ) "true" else "false"

                payload.element.polioActivity =
                    requireView().findViewById<View>(R.id.cbIsPolioActivity)
                        ?.let { it as? MaterialCheckBox }
                        ?.isChecked
                        ?.toString()
                        ?: "false"

                // The listener is attached on every call and captures this call's payload
                // reference, so later toggles act on that payload object, not on one built by a
                // later call.
                requireView().findViewById<View>(R.id.cbIsPolioActivity)?.let { v ->
                    (v as? MaterialCheckBox)?.setOnCheckedChangeListener { btn, isChecked ->
                        onPolioActivityCheckedChanged(payload, btn, isChecked)
                    }
                }

                val checkBoxResult = requireView().findViewById<View>(R.id.cbIsPolioActivity)
                    ?.let { it as? MaterialCheckBox }
                    ?.isChecked
                    ?.toString()
                    ?: "false"

                // Team, house and incomplete-vaccination fields are written only for polio
                // activity. An empty or missing field becomes an empty string.
                if (checkBoxResult == "true") {
                    requireView().findViewById<View>(R.id.etteamNumber)
                        ?.findViewById<TextInputEditText>(R.id.etTeamNumber)
                        ?.text
                        ?.toString()
                        ?.let { teamNumber ->
                            payload.element.teamNumber =
                                if (teamNumber.isNotEmpty()) teamNumber else ""
                        } ?: run {
                        payload.element.teamNumber = ""
                    }

                    requireView().findViewById<View>(R.id.etteamName)
                        ?.findViewById<TextInputEditText>(R.id.etName)
                        ?.text
                        ?.toString()
                        ?.let { teamName ->
                            payload.element.teamName =
                                if (teamName.isNotEmpty()) teamName else ""
                        } ?: run {
                        payload.element.teamName = ""
                    }

                    requireView().findViewById<View>(R.id.etPolioHouseNumber)
                        ?.findViewById<TextInputEditText>(R.id.etTeamNumber)
                        ?.text
                        ?.toString()
                        ?.let { houseNumber ->
                            payload.element.polioHouseNumber =
                                if (houseNumber.isNotEmpty()) houseNumber else ""
                        } ?: run {
                        payload.element.polioHouseNumber = ""
                    }

                    payload.element.incompleteVaccination =
                        if ((requireView().findViewById<View>(R.id.incompleteVaccination)
                                ?.findViewById<ChipGroup>(R.id.cg)
                                ?.let { cg -> getSelectedChipText(cg) }) == getString(R.string.yes)
                        ) "true" else "false"
                }

                // This repeats the earlier guarded read of the same field, so childProgID ends up
                // set only when the scanned id is non-empty and otherwise keeps whatever
                // getAddressDetails produced.
                if (requireView().findViewById<View>(R.id.childQR)
                        .findViewById<TextInputEditText>(R.id.etPatientId).text.toString().isNotEmpty()
                ) {
                    payload.element.childProgID =
                        requireView().findViewById<View>(R.id.childQR).findViewById<TextInputEditText>(R.id.etPatientId)
                            .text.toString()
                }
                // zeroFormId comes from the hosting registry activity's patientId.
                payload.element.zeroFormId = (activity as ChildRegistryActivity).patientId
                payload.element.addressProvince = BaseUtils.getLocationByName(
                    requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownProvince).text.toString()
                ).id.toString()
                payload.element.reasonIfNotGiven =
                    requireView().findViewById<AppCompatSpinner>(R.id.spReasonForRefusal).selectedItem.toString()

                // This overwrites the value set just above; when the spinner shows "other", the
                // free text field wins and its text must not be null or the !! throws.
                if (requireView().findViewById<AppCompatSpinner>(R.id.spReasonForRefusal).selectedItem.toString() != getString(R.string.other)) {
                    payload.element.reasonIfNotGiven =
                        requireView().findViewById<AppCompatSpinner>(R.id.spReasonForRefusal).selectedItem.toString()
                } else {
                    payload.element.reasonIfNotGiven =
                        requireView().findViewById<TextInputEditText>(R.id.etOtherReasonForRefusal).text!!.toString()
                }

                val cbOtherCitizen = requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen)
                if (cbOtherCitizen.isChecked) {
                    payload.element.isOtherCitizen = "true"
                    val cbAfghani = requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani)
                    if (cbAfghani.isChecked) {
                        payload.element.isAfghani = "true"
                        val isRegisteredAfghani =
                            requireView().findViewById<SwitchMaterial>(R.id.isRegisteredAfghani)
                        if (isRegisteredAfghani.isChecked) {
                            payload.element.isRegisteredAfghani = "true"
                            payload.element.afghanRegisterationNumber =
                                requireView().findViewById<View>(R.id.afghanCnic)
                                    .findViewById<TextInputEditText>(R.id.etAfghanCNIC).text.toString()
                        } else {
                            payload.element.isRegisteredAfghani = "false"
                        }
                    } else {
                        payload.element.isAfghani = "false"
                        payload.element.otherRegistrationNumber =
                            requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNumber).text.toString()
                    }
                } else payload.element.isOtherCitizen = "false"
            }
            is ChildBREnrollmentActivity -> {
                // Birth-registry enrollment always sends immunizedByLHW as "false".
                payload.element.isBirthRegistryEnrollment = true
                payload.element.immunizedByLHW = "false"
                payload.element.motherProgID =
                    requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputEditText>(R.id.etPatientId).text.toString()
                payload.element.childProgID =
                    requireView().findViewById<View>(R.id.childQR).findViewById<TextInputEditText>(R.id.etPatientId).text.toString()
                payload.element.placeOfBirth = requireView().findViewById<AutoCompleteTextView>(R.id.dropdownChildBornAt).text.toString()
                val cbIsChildNamed = requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed)
                payload.element = getChildNamedPayload(cbIsChildNamed, payload.element)
                // Unlike the other branches, the province comes from the saved device preference,
                // not from the address dropdown.
                payload.element.addressProvince = LocationDbHelper.getLocationByName(
                    DevicePreferences.getString(requireActivity().getString(com.example.core.R.string.pref_province))
                ).id.toString()
                payload.element.mrNumber =
                    requireView().findViewById<View>(R.id.mrNumber).findViewById<TextInputEditText>(R.id.etMRNumber).text.toString()
            }
        }
        // epiNo is always overwritten here for every activity, so the null set in the registry
        // branch never reaches the returned payload. The value is the layout prefix text joined to
        // the typed number; with no prefix set, prefixText.toString() yields the text "null" in
        // front of the number.
        payload.element.epiNo =
            requireView().findViewById<TextInputLayout>(R.id.epiNumber).prefixText.toString() +
                    requireView().findViewById<View>(R.id.epiNumber).findViewById<TextInputEditText>(R.id.etEpiNumber).text

        payload.element.fatherFirstName =
            requireView().findViewById<View>(R.id.fatherName).findViewById<TextInputEditText>(R.id.etName).text.toString()
        // Other citizens get no father CNIC, so the field keeps its earlier value rather than
        // being cleared.
        if (!(requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen).isChecked)) {
            payload.element.fatherNIC = requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC).text.toString()
        }
        payload.element.motherFirstName =
            requireView().findViewById<View>(R.id.motherName).findViewById<TextInputEditText>(R.id.etName).text.toString()
        payload.element.motherCnic =
            requireView().findViewById<View>(R.id.cnicM).findViewById<TextInputEditText>(R.id.etCNIC).text.toString()
        payload.element.dob =
            requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB).text.toString()

        payload.element = getMobilePayload(requireView().findViewById(R.id.layoutMobile), payload.element)
        // The SMS reminder flag depends only on the primary number being non-empty, not on whether
        // it is valid.
        payload.element.smsReminderApp = if (requireView()
                .findViewById<View>(R.id.layoutMobile)
                .findViewById<TextInputEditText>(R.id.etPrimaryNum).text
                .toString().isNotEmpty()
        ) "true" else "false"

        // Gender maps to "M" or "F" by comparing chip text with the localized strings; no
        // selection or any other text yields "U".
        payload.element.childGender = when {
            getSelectedChipText(
                requireView().findViewById<View>(R.id.gender)
                    .findViewById(R.id.cgGender)
            ) == getString(R.string.male) -> "M"
            getSelectedChipText(
                requireView().findViewById<View>(R.id.gender)
                    .findViewById(R.id.cgGender)
            ) == getString(R.string.female) -> "F"
            else -> "U"
        }
        // Follow-up payloads skip the estimated-DOB flag and the DOB-derived fields, keeping only
        // the raw dob text read above.
        if (activity !is ChildFollowUpActivity) {
            payload.element.estimatedDOB = isEstimatedDOB().toString()
            payload.element = getDOBPayload(payload.element)
        }

        return payload.element
    }

         }
