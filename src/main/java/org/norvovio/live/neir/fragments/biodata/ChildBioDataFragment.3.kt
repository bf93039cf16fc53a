package org.norvovio.live.neir.fragments.biodata

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.example.core.common.Utils
import com.example.core.common.afterTextChanged
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import org.norvovio.live.neir.activities.forms.ChildBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivity
import org.norvovio.live.neir.common.BaseUtils
import pk.gov.norvovio.neirvone.R

class ChildBioDataFragment : FormBioDataFragment() {

    // Wires up the click, check, item-selection and text-change listeners of the child biodata form.
    private fun setListeners() {
        // Out-of-province handling starts from the current district, town and UC, looked up by
        // name, and shows or hides the address layout.
        setOutOfProvinceListener(
            requireView().findViewById(R.id.cbOutOfProvince),
            requireView().findViewById(R.id.province),
            null,
            BaseUtils.getLocationByName(BaseUtils.currentDistrict),
            BaseUtils.getLocationByName(BaseUtils.currentTown),
            BaseUtils.getLocationByName(BaseUtils.currentUC),
            layoutAddress = requireView().findViewById(R.id.layoutAddress)
        )

        // The click listener set here is overwritten further down, where the same button gets a
        // handler that calls showImagePopUp instead.
        requireView().findViewById<MaterialButton>(R.id.btnCaptureChildImage)
            .setOnClickListener {
                setImagePopUp(
                    Constants.IMAGE_NAME_CHILD
                )
            }

        requireView().findViewById<FloatingActionButton>(R.id.btnAdditionalFields)
            .setOnClickListener {
                validateDOB(childBioDataBinding.layoutDOB)
            }
        requireView().findViewById<View>(R.id.childQR).findViewById<ShapeableImageView>(R.id.ivScan)
            .setOnClickListener {
                // English uses the dialog that fills the child QR binding in place; any other
                // language goes through the qRCodeResultUrdu launcher with Constants.CHILD.
                if (AppPreferences.appLanguage == "en") {
                    popupQRDialog(
                        isWomanQr = false,
                        mainView = childBioDataBinding.root,
                        binding = childBioDataBinding.childQR!!,
                        this,
                        this,
                        this.getValidator(),
                        AppConstants.ACTIVITY_POLIO,
                    )
                } else {
                    qRCodeResultUrdu.launch(Constants.CHILD)
                }
            }

        requireView().findViewById<View>(R.id.womanQR).findViewById<ShapeableImageView>(R.id.ivScan)
            .setOnClickListener {
                // Same split as the child scanner, but this fills the woman QR binding, or passes
                // Constants.WOMAN to the launcher.
                if (AppPreferences.appLanguage == "en") {
                    popupQRDialog(
                        isWomanQr = true,
                        mainView = childBioDataBinding.root,
                        binding = childBioDataBinding.womanQR!!,
                        this,
                        this,
                        this.getValidator(),
                        AppConstants.ACTIVITY_POLIO,
                    )
                } else {
                    qRCodeResultUrdu.launch(Constants.WOMAN)
                }
            }

        requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed)
            .setOnCheckedChangeListener { _, isChecked ->
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed).isChecked =
                    isChecked
                // Ticking or unticking always wipes the typed name and its error, so a name from
                // the other state is never kept.
                requireView().findViewById<TextInputEditText>(R.id.etChildName).text = null
                requireView().findViewById<TextInputEditText>(R.id.etChildName).error = null
                // The identity-number rules follow the checkbox state; applyCNICPolicy runs on
                // every toggle, before the name field is enabled or disabled.
                applyCNICPolicy(isChecked)
                if (isChecked) {
                    requireView().findViewById<TextInputLayout>(R.id.til_child_name).isEnabled =
                        false
                    // While checked, the name field is disabled and emptied a second time, so it
                    // stays empty until the box is unticked.
                    requireView().findViewById<TextInputEditText>(R.id.etChildName).text?.clear()
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.til_child_name).isEnabled =
                        true
                }
            }
        requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked)
                    setOtherCitizenshipSelected()
            }

        requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    setAfghaniCitizenshipSelected()
                }
            }

        requireView().findViewById<SwitchMaterial>(R.id.isRegisteredAfghani)
            .setOnCheckedChangeListener { _, isChecked ->
                requireView().findViewById<TextInputLayout>(R.id.til_af_cnic_number).error = null
                // Each toggle clears the old error first, so a message from the previous state
                // never shows on a field that was just enabled or disabled.
                requireView().findViewById<TextInputLayout>(R.id.til_af_cnic_number).isErrorEnabled =
                    false
                if (isChecked) {
                    requireView().findViewById<TextInputLayout>(R.id.til_af_cnic_number).isEnabled =
                        true
                } else {
                    // Turning the switch off empties the Afghan number before disabling its field,
                    // so no hidden value is left behind.
                    requireView().findViewById<TextInputEditText>(R.id.etAfghanCNIC).text?.clear()
                    requireView().findViewById<TextInputLayout>(R.id.til_af_cnic_number).isEnabled =
                        false
                }
            }

        // Registered after the listener on the same button, so this one replaces it: a tap runs
        // showImagePopUp, and the setImagePopUp handler is never called.
        requireView().findViewById<MaterialButton>(R.id.btnCaptureChildImage)
            .setOnClickListener {
                showImagePopUp()
            }

        requireView().findViewById<ImageButton>(R.id.removeImgBtn).setOnClickListener {
            // Resetting to resource 0 before setting the placeholder makes sure the earlier
            // captured bitmap is replaced, not kept.
            requireView().findViewById<ShapeableImageView>(R.id.ivChildImage)
                .setImageResource(0)
            requireView().findViewById<ShapeableImageView>(R.id.ivChildImage)
                .setImageResource(R.drawable.default_image_placeholder)
            requireView().findViewById<MaterialCardView>(R.id.childImageCardView).isVisible = false
            childBioDataBinding.removeImgBtn.isVisible = false
        }

        requireView().findViewById<MaterialCheckBox>(R.id.permissionCheckBox)
            .setOnCheckedChangeListener { _, isChecked ->
                requireView().findViewById<MaterialCheckBox>(R.id.permissionCheckBox).isChecked =
                    isChecked
                // Giving permission turns the image on and opens the capture popup at once; taking
                // it back only disables the image.
                if (isChecked) {
                    enableImage()
                    showImagePopUp()
                } else {
                    disableImage()
                }
            }

        // The calendar and age icons open the same picker, passing the DOB layout and age-unit
        // spinner, so the date and age unit are set from either icon.
        requireView().findViewById<View>(R.id.layoutDOB).findViewById<MaterialTextView>(R.id.ivCalendar)
            .setOnClickListener {
                showDatePicker(
                    binding = requireView().findViewById(R.id.layoutDOB),
                    mainView = requireView(),
                    spinner = requireView().findViewById(R.id.spinner_age_unit),
                )
            }
        requireView().findViewById<View>(R.id.layoutDOB).findViewById<MaterialTextView>(R.id.ivAge)
            .setOnClickListener {
                showDatePicker(
                    binding = requireView().findViewById(R.id.layoutDOB),
                    mainView = requireView(),
                    spinner = requireView().findViewById(R.id.spinner_age_unit),
                )
            }

        requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownVillage)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    // An empty or null edit leaves the selected state alone; typing any character
                    // clears it, so a value typed in by hand no longer counts as a pick from the
                    // list.
                    if (p0?.toString()?.length!! > 0) {
                        requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownVillage)
                            .isSelected = false
                    }
                }

            })

        requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputLayout>(R.id.tilDOB).error =
                        null
                    requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputLayout>(R.id.tilDOB).isErrorEnabled =
                        false
                    // The error is cleared before the age is recomputed and saved, so a stale
                    // message never stays beside a date that has since been re-entered.
                    calculateAgeInMonths(
                        requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB).text.toString()
                    )
                    saveChildDob(requireView().findViewById(R.id.layoutDOB))
                    // A changed date of birth makes a schedule built for the old age stale, so the
                    // enrollment screens clear it; other hosts keep theirs.
                    if (activity is ChildEnrollmentActivity || activity is ChildBREnrollmentActivity) {
                        resetScheduleCompletely()
                    }
                }
            })

        requireView().findViewById<View>(R.id.womanQR).findViewById<MaterialTextView>(R.id.tvFetch)
            .setOnClickListener {
                validatePatientId()

                // validatePatientId writes any problem into tilPatientId; a non-null error there
                // stops the fetch before the failed-ID check.
                if (requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputLayout>(R.id.tilPatientId).error != null) {
                    return@setOnClickListener
                }

                // IDs in failedPatientId get an info box and stop here, so a lookup that already
                // failed is not tried again.
                if (failedPatientId.contains(
                        requireView().findViewById<View>(R.id.womanQR)
                            .findViewById<TextInputEditText>(R.id.etPatientId).text.toString()
                    )
                ) {
                    Utils.showInfoBox(
                        this.requireActivity() as AppCompatActivity,
                        title = "Patient ID Error",
                        message = getString(R.string.patient_id_not_found)
                    )
                    return@setOnClickListener
                }
            }

        requireView().findViewById<AutoCompleteTextView>(R.id.dropdownChildBornAt)
            .setOnItemClickListener { _, _, i, _ ->
                requireView().findViewById<TextInputEditText>(R.id.etChildBornAt).error = null
                selectedYesNo = adapterYesNo.getItem(i).toString()
                // havingName is "Yes" only when the picked item equals adapter item 0, whatever
                // that item's text is; the visibility switch below compares the text itself with
                // "yes", ignoring case.
                val havingName =
                    if (adapterYesNo.getItem(0).toString() == selectedYesNo) "Yes" else "No"

                if (selectedYesNo?.lowercase() == "yes") {
                    requireView().findViewById<TextInputLayout>(R.id.til_child_name).isVisible =
                        false
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed).isVisible =
                        true
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.til_child_name).isVisible =
                        true
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed).isVisible =
                        false
                }

                // In the two enrollment screens, choosing the second option drops any schedule
                // built so far, so it must be rebuilt from the current answers.
                if ((activity is ChildEnrollmentActivity || activity is ChildBREnrollmentActivity) && havingName == "No") {
                    resetScheduleCompletely()
                }
            }

        requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputEditText>(R.id.etPatientId)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.womanQR).findViewById(
                        R.id.tilPatientId
                    ), getValidator().validatePatientId(it)
                )
            }

        requireView().findViewById<View>(R.id.childQR).findViewById<TextInputEditText>(R.id.etPatientId)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.childQR).findViewById(R.id.tilPatientId),
                    getValidator().validatePatientId(it)
                )
            }

        requireView().findViewById<View>(R.id.epiNumber).findViewById<TextInputEditText>(R.id.etEpiNumber)
            .afterTextChanged {
                // For ChildBREnrollmentActivity the EPI number may be blank: empty text clears the
                // error with no validation. Other screens validate every edit.
                if (activity is ChildBREnrollmentActivity) {
                    if (it.isNotEmpty()) {
                        Utils.removeErrorIfPresent(
                            requireView().findViewById(R.id.epiNumber),
                            getValidator().validateEpiNo(it)
                        )
                    } else {
                        requireView().findViewById<TextInputLayout>(R.id.epiNumber).error = null
                        requireView().findViewById<TextInputLayout>(R.id.epiNumber).isErrorEnabled =
                            false
                    }
                } else {
                    Utils.removeErrorIfPresent(
                        requireView().findViewById(R.id.epiNumber),
                        getValidator().validateEpiNo(it)
                    )
                }
            }

        requireView().findViewById<View>(R.id.etteamName).findViewById<TextInputEditText>(R.id.etName)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById(R.id.etteamName),
                    getValidator().valCheckEmpty(requireView().findViewById<View>(R.id.etteamName).findViewById<TextInputEditText>(R.id.etName))
                )
            }

        requireView().findViewById<View>(R.id.etteamNumber)
            .findViewById<TextInputEditText>(R.id.etTeamNumber).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById(R.id.etteamNumber),
                    getValidator().valCheckEmpty(
                        requireView().findViewById<View>(R.id.etteamNumber)
                            .findViewById<TextInputEditText>(R.id.etTeamNumber)
                    )
                )
            }

        // This lookup uses the etTeamNumber id, but inside the etPolioHouseNumber include, so it
        // is a separate field from the team number.
        requireView().findViewById<View>(R.id.etPolioHouseNumber)
            .findViewById<TextInputEditText>(R.id.etTeamNumber).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById(R.id.etPolioHouseNumber),
                    getValidator().valCheckEmpty(requireView().findViewById<View>(R.id.etPolioHouseNumber).findViewById<TextInputEditText>(R.id.etTeamNumber))
                )
            }

        requireView().findViewById<View>(R.id.childName).findViewById<TextInputEditText>(R.id.etName)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById(R.id.childName),
                    getValidator().validateName(it)
                )
            }

        requireView().findViewById<View>(R.id.fatherName).findViewById<TextInputEditText>(R.id.etName)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById(R.id.fatherName),
                    getValidator().validateName(it)
                )
            }

        requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById(R.id.cnic),
                    getValidator().validateNIC(it)
                )
            }

        requireView().findViewById<View>(R.id.motherName).findViewById<TextInputEditText>(R.id.etName)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById(R.id.motherName),
                    getValidator().validateName(it)
                )
            }

        requireView().findViewById<View>(R.id.cnicM).findViewById<TextInputEditText>(R.id.etCNIC)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById(R.id.cnicM),
                    getValidator().validateNIC(it)
                )
            }

        requireView().findViewById<View>(R.id.afghanCnic)
            .findViewById<TextInputEditText>(R.id.etAfghanCNIC)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById(R.id.afghanCnic),
                    getValidator().validateAfghanNIC(it)
                )
            }

        requireView().findViewById<View>(R.id.gender).findViewById<ChipGroup>(R.id.cgGender)
            .setOnCheckedChangeListener { group, checkedId ->
                lateinit var selectedGenderCode: String
                // Re-checking the id the group reports keeps that chip selected. Any id other than
                // male or female, including none, stores an empty gender code.
                group.check(checkedId)
                when (checkedId) {
                    R.id.cMale -> {
                        selectedGenderCode = "M"
                    }
                    R.id.cFemale -> {
                        selectedGenderCode = "F"
                    }
                    else -> {
                        selectedGenderCode = ""
                    }
                }
                updateChild("gender_code", selectedGenderCode)
            }

        requireView().findViewById<View>(R.id.motherTongue).findViewById<TextInputEditText>(R.id.etOther)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.motherTongue)
                        .findViewById(R.id.tilOther),
                    getValidator().valEmptyField(it)
                )
            }

        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etAddress).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.layoutAddress).findViewById(R.id.tilAddress),
                    getValidator().validateAddress(it)
                )
            }

        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etLandmark).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.layoutAddress).findViewById(R.id.tilLandmark),
                    getValidator().validateLandmark(it)
                )
            }

        requireView().findViewById<View>(R.id.sameCentre).findViewById<ChipGroup>(R.id.cg)
            .setOnCheckedChangeListener { group, checkedId ->
                group.check(checkedId)
            }

        requireView().findViewById<View>(R.id.layoutMobile)
            .findViewById<TextInputEditText>(R.id.etPrimaryNum).afterTextChanged {
                // Both numbers are checked again only while one of them is already in error, so
                // typing clears a message but never brings up a new one.
                if (requireView().findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputLayout>(R.id.tilPrimaryNum).error != null ||
                    requireView().findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputLayout>(R.id.tilSecondaryNum).error != null
                )
                    validateNumbers(requireView().findViewById(R.id.layoutMobile), true)
            }

        requireView().findViewById<View>(R.id.layoutMobile)
            .findViewById<TextInputEditText>(R.id.etSecondaryNum).afterTextChanged {
                if (requireView().findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputLayout>(R.id.tilPrimaryNum).error != null ||
                    requireView().findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputLayout>(R.id.tilSecondaryNum).error != null
                )
                    validateNumbers(requireView().findViewById(R.id.layoutMobile), true)
            }

        requireView().findViewById<View>(R.id.zeroDose).findViewById<ChipGroup>(R.id.cg)
            .setOnCheckedChangeListener { _, _ ->
            }

        requireView().findViewById<View>(R.id.incompleteVaccination)
            .findViewById<ChipGroup>(R.id.cg)
            .setOnCheckedChangeListener { _, checkedId ->
                if (checkedId != 1) {
                    // Choosing id 0 empties the other-reason field and its error; all other ids, 1
                    // included, leave it as it is.
                    if (checkedId == 0) {
                        requireView().findViewById<View>(R.id.incompleteVaccination)
                            .findViewById<TextInputEditText>(R.id.etOtherReason).text = null
                        requireView().findViewById<View>(R.id.incompleteVaccination)
                            .findViewById<TextInputEditText>(R.id.etOtherReason).error = null
                    }
                }
            }

        requireView().findViewById<TextInputEditText>(R.id.etOtherReasonForRefusal)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherReasonForRefusal),
                    getValidator().valEmptyField(
                        it
                    )
                )
            }

        requireView().findViewById<View>(R.id.deliveryDetails)
            .findViewById<AutoCompleteTextView>(R.id.dropdown).setOnItemClickListener { _, _, _, _ ->
            }
    }
}
