package org.norvovio.live.neir.fragments.biodata

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatSpinner
import com.example.core.common.Utils
import com.example.core.custom.CustomDialog
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.chip.ChipGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import javax.inject.Inject
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.activities.forms.ChildBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildFollowUpActivity
import org.norvovio.live.neir.activities.forms.ChildRegistryActivity
import pk.gov.norvovio.neirvone.R

class ChildBioDataFragment : FormBioDataFragment() {

    @Inject
    lateinit var dialog: CustomDialog

    /**
     * Validates the child bio-data form for whichever child activity hosts this fragment and
     * returns true only if every required field passes. Each validator gets the running allValid
     * and returns it combined with its own result. Every field is checked even after a failure, so
     * all errors show at once and the scroll target is the first invalid field. Ends by telling
     * the host activity the result and scrolling to the first error.
     */
    fun validate() : Boolean{

        var allValid = true
        // Clears the first-invalid-view marker so the scroll at the end only reflects failures
        // from this run; validators set it when a field fails.
        Utils.setFirstViewToScroll(null)

        // Enrollment and follow-up both require a patient id and EPI number. The registry and BR
        // enrollment branches below make these optional.
        if(activity is ChildEnrollmentActivity || activity is ChildFollowUpActivity){
            val tfPatientIdLayout: TextInputLayout = requireView().findViewById<View>(R.id.childQR).findViewById(R.id.tilPatientId)
            val tfPatientId: TextInputEditText = requireView().findViewById<View>(R.id.childQR).findViewById(R.id.etPatientId)
            allValid = validatePatientId(tfPatientIdLayout,tfPatientId,allValid)

            val epiNumber: TextInputLayout = requireView().findViewById(R.id.epiNumber)
            val etEpiNumber: TextInputEditText = requireView().findViewById<View>(R.id.epiNumber).findViewById(R.id.etEpiNumber)

            allValid = validateEPINumber(epiNumber,etEpiNumber,allValid)

            // In enrollment, ticking cbIsChildNamed skips the child name check; follow-up always
            // requires the name.
            if(activity is ChildEnrollmentActivity){
                var cbIsChildNamed : MaterialCheckBox = requireView().findViewById(R.id.cbIsChildNamed)
                if(!cbIsChildNamed.isChecked) {
                    val tfCTNamLayout: TextInputLayout = requireView().findViewById(R.id.childName)
                    val etName: TextInputEditText = requireView().findViewById<View>(R.id.childName).findViewById(R.id.etName)
                    allValid = validateName(tfCTNamLayout, etName,allValid)
                }
            }else{
                val tfCTNamLayout: TextInputLayout = requireView().findViewById(R.id.childName)
                val etName: TextInputEditText = requireView().findViewById<View>(R.id.childName).findViewById(R.id.etName)
                allValid = validateName(tfCTNamLayout, etName,allValid)
            }

            val tfFaNamLayout = requireView().findViewById<TextInputLayout>(R.id.fatherName)
            val etFaName = requireView().findViewById<View>(R.id.fatherName).findViewById<TextInputEditText>(R.id.etName)
            allValid = validateName(tfFaNamLayout, etFaName,allValid)


            val tfCnicFLayout = requireView().findViewById<TextInputLayout>(R.id.cnic)
            val bindCnic = requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC)
            allValid = validateCNIC(tfCnicFLayout, bindCnic,allValid)

            val tfMoNamLayout = requireView().findViewById<TextInputLayout>(R.id.motherName)
            val etMoName = requireView().findViewById<View>(R.id.motherName).findViewById<TextInputEditText>(R.id.etName)
            allValid = validateName(tfMoNamLayout, etMoName,allValid)

            val tfCnicMLayout = requireView().findViewById<TextInputLayout>(R.id.cnicM)
            val bindMotherCnic = requireView().findViewById<View>(R.id.cnicM).findViewById<TextInputEditText>(R.id.etCNIC)
            allValid = validateCNIC(tfCnicMLayout, bindMotherCnic,allValid)

            val cbOtherCitizen : MaterialCheckBox = requireView().findViewById(R.id.cbOtherCitizen)

            // Nationality fields: an Afghan citizen needs an Afghan CNIC only when the registered
            // switch is on, and any other foreign citizen needs a passport or registration number
            // instead.
            if(cbOtherCitizen.isChecked){
                val cbAfghani : MaterialCheckBox = requireView().findViewById(R.id.cbAfghani)
                if(cbAfghani.isChecked){
                    val sIsRegisteredAfghani : SwitchMaterial = requireView().findViewById(R.id.isRegisteredAfghani)
                    if(sIsRegisteredAfghani.isChecked){
                        val tfAfghaniCnicLayout = requireView().findViewById<TextInputLayout>(R.id.afghanCnic)
                        val bindAfghanCnic = requireView().findViewById<View>(R.id.afghanCnic).findViewById<TextInputEditText>(R.id.etAfghanCNIC)
                        allValid = validateAfghanCNIC(tfAfghaniCnicLayout, bindAfghanCnic,allValid)
                    }
                }else{
                    val tilOtherRegistrationNumber : TextInputLayout = requireView().findViewById(R.id.tilOtherRegistrationNumber)
                    val etOtherRegistrationNumber : TextInputEditText = requireView().findViewById(R.id.etOtherRegistrationNumber)
                    allValid=validatePassport(tilOtherRegistrationNumber,etOtherRegistrationNumber,allValid)
                }
            }

            val layoutGender = requireView().findViewById<View>(R.id.gender)
            val tvGen = layoutGender.findViewById<MaterialTextView>(R.id.tvGender)
            val cgGen = layoutGender.findViewById<ChipGroup>(R.id.cgGender)
            allValid = validateGender(tvGen,cgGen,allValid)

            // Date of birth is required in enrollment only; follow-up does not check it.
            if(activity is ChildEnrollmentActivity){
                val layoutDob = requireView().findViewById<View>(R.id.layoutDOB)
                val tilDOB = layoutDob.findViewById<TextInputLayout>(R.id.tilDOB)
                val etDOB = layoutDob.findViewById<TextInputEditText>(R.id.etDOB)
                allValid = validateEmptyField(tilDOB, etDOB,allValid)
            }

            val cbOutOfProvince : MaterialCheckBox = requireView().findViewById(R.id.cbOutOfProvince)
            // The province dropdown is checked only when the child is out of province. Its result
            // goes through the inherited result field and isValid, not a validateX helper.
            if(cbOutOfProvince.isChecked){
                result = validator.valLocation(requireView().findViewById<View>(R.id.province).findViewById<AutoCompleteTextView>(R.id.dropdown))
                val tvProvinceLayout : TextInputLayout = requireView().findViewById<View>(R.id.province).findViewById(R.id.edm)
                allValid = isValid(tvProvinceLayout, result , allValid)

            }

            var layoutAddress = requireView().findViewById<View>(R.id.layoutAddress)
            allValid = validateHierarchy(layoutAddress,allValid)

            var tfAddress = layoutAddress.findViewById<TextInputLayout>(R.id.tilAddress)
            val etAddress = layoutAddress.findViewById<TextInputEditText>(R.id.etAddress)
            allValid = validateAddress(tfAddress, etAddress,allValid)

            var tilLandmark = layoutAddress.findViewById<TextInputLayout>(R.id.tilLandmark)
            val etLandmark = layoutAddress.findViewById<TextInputEditText>(R.id.etLandmark)

            allValid = validateLandmark(tilLandmark, etLandmark,allValid)


            val edmDeliveryDetails = requireView().findViewById<View>(R.id.deliveryDetails).findViewById<TextInputLayout>(R.id.edm)
            val dropdown = requireView().findViewById<View>(R.id.deliveryDetails).findViewById<AutoCompleteTextView>(R.id.dropdown)
            allValid = validateDeliveryDetailsDropdown(edmDeliveryDetails,dropdown,allValid)

            if (activity is ChildEnrollmentActivity){
                var provinceVillage = requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownProvince).text.toString()

                // The village rules below apply only when the province dropdown text matches the
                // kpk string, so changing that resource changes which addresses get the extra
                // checks.
                if (provinceVillage == resources.getString(R.string.kpk)) {

                    var villageAddress = requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownVillage).isSelected
                    if (!villageAddress) {

                        var getVisibilityHousehold =
                            requireView().findViewById<View>(R.id.layoutAddress)
                                .findViewById<TextInputLayout>(R.id.edmVillage)
                        // The village dropdown is checked only while its layout is visible, so a
                        // hidden village field never blocks submission.
                        if (getVisibilityHousehold.visibility == View.VISIBLE) {
                            allValid = validateOtherField(
                                requireView().findViewById<View>(R.id.layoutAddress)
                                    .findViewById(R.id.edmVillage),
                                requireView().findViewById<View>(R.id.layoutAddress)
                                    .findViewById(R.id.dropdownVillage),
                                requireView().findViewById<View>(R.id.layoutAddress)
                                    .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).isSelected,
                                false
                            )
                        }

                    }

                    var otherVal = requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).text.toString()
                    // Choosing the "other" village entry makes the free-text village field
                    // required.
                    if (otherVal == getString(R.string.ru_other)) {
                        val etOtherVillage = requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById<TextInputEditText>(R.id.etOtherVillage)
                        val tilEtOtherVillage = requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById<TextInputLayout>(R.id.edmOther)
                        allValid = validateEmptyField(tilEtOtherVillage, etOtherVillage, allValid)
                    }

                }
            }

        }else if (activity is ChildRegistryActivity) {


            var patientId = requireView().findViewById<View>(R.id.childQR)
                .findViewById<TextInputEditText>(R.id.etPatientId).text.toString()

            // The patient id is optional in the registry: it is validated only when something was
            // entered, and otherwise any old error is cleared so it does not stay on screen.
            if (patientId.length > 0) {
                val tfPatientIdLayout: TextInputLayout =
                    requireView().findViewById<View>(R.id.childQR).findViewById(R.id.tilPatientId)
                val tfPatientId: TextInputEditText =
                    requireView().findViewById<View>(R.id.childQR).findViewById(R.id.etPatientId)
                allValid = validatePatientId(tfPatientIdLayout, tfPatientId, allValid)

            } else {
                requireView().findViewById<View>(R.id.childQR)
                    .findViewById<TextInputLayout>(R.id.tilPatientId).error = null
                requireView().findViewById<View>(R.id.childQR)
                    .findViewById<TextInputLayout>(R.id.tilPatientId).isErrorEnabled = false
            }

            var cbIsKeponActivity =
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsPolioActivity)

            // The team name, team number, house number and incomplete vaccination chips are
            // required only when the cbIsPolioActivity box is ticked.
            if (cbIsKeponActivity.isChecked) {

                var etteamName = requireView().findViewById<TextInputLayout>(R.id.etteamName)
                var etName =
                    requireView().findViewById<View>(R.id.etteamName).findViewById<TextInputEditText>(R.id.etName)
                allValid = validateEmptyField(etteamName, etName, allValid)

                var etteamNumber = requireView().findViewById<TextInputLayout>(R.id.etteamNumber)
                var etNumber = requireView().findViewById<View>(R.id.etteamNumber)
                    .findViewById<TextInputEditText>(R.id.etTeamNumber)
                allValid = validateEmptyField(etteamNumber, etNumber, allValid)

                var etPolioHouseNumber =
                    requireView().findViewById<TextInputLayout>(R.id.etPolioHouseNumber)
                // The house number text is read through the etTeamNumber id inside the
                // etPolioHouseNumber layout.
                var etHouseNumber = requireView().findViewById<View>(R.id.etPolioHouseNumber)
                    .findViewById<TextInputEditText>(R.id.etTeamNumber)
                allValid = validateEmptyField(etPolioHouseNumber, etHouseNumber, allValid)
                var chipGroupIncompleteVaccination = requireView().findViewById<View>(R.id.incompleteVaccination)
                allValid = validateChipGroup(chipGroupIncompleteVaccination,allValid)

            }


            var cbChildNamed = requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed)

            // In the registry, ticking cbIsChildNamed skips the father name check. Here it is the
            // father's name that depends on the box, not the child's as in enrollment.
            if (!cbChildNamed.isChecked) {

                var cbIsChildNamed =
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed)
                if (!cbIsChildNamed.isChecked) {
                    val tfFNamLayout: TextInputLayout = requireView().findViewById(R.id.fatherName)
                    val etFName: TextInputEditText = requireView().findViewById<View>(R.id.fatherName)
                        .findViewById(R.id.etName)
                    allValid = validateName(tfFNamLayout, etFName, allValid)
                }
            }

            val tfCnicFLayout: TextInputLayout = requireView().findViewById(R.id.cnic)
            val bindCnic = requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC)
            allValid = validateCNIC(tfCnicFLayout, bindCnic, allValid)

            val tfCTMLayout: TextInputLayout = requireView().findViewById(R.id.motherName)
            val etCTMName: TextInputEditText =
                requireView().findViewById<View>(R.id.motherName).findViewById(R.id.etName)

            allValid = validateName(tfCTMLayout, etCTMName, allValid)

            val tfCnicMLayout: TextInputLayout = requireView().findViewById(R.id.cnicM)
            val bindMotherCnic =
                requireView().findViewById<View>(R.id.cnicM).findViewById<TextInputEditText>(R.id.etCNIC)
            allValid = validateCNIC(tfCnicMLayout, bindMotherCnic, allValid)


            var cbOtherCitizen = requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen)

            if (cbOtherCitizen.isChecked) {
                val cbAfghani: MaterialCheckBox = requireView().findViewById(R.id.cbAfghani)
                if (cbAfghani.isChecked) {
                    val sIsRegisteredAfghani: SwitchMaterial =
                        requireView().findViewById(R.id.isRegisteredAfghani)
                    if (sIsRegisteredAfghani.isChecked) {
                        val tfAfghaniCnicLayout =
                            requireView().findViewById<TextInputLayout>(R.id.afghanCnic)
                        val bindAfghanCnic = requireView().findViewById<View>(R.id.afghanCnic)
                            .findViewById<TextInputEditText>(R.id.etAfghanCNIC)
                        allValid =
                            validateAfghanCNIC(tfAfghaniCnicLayout, bindAfghanCnic, allValid)
                    }
                } else {
                    val tilOtherRegistrationNumber: TextInputLayout =
                        requireView().findViewById(R.id.tilOtherRegistrationNumber)
                    val etOtherRegistrationNumber: TextInputEditText =
                        requireView().findViewById(R.id.etOtherRegistrationNumber)
                    allValid = validatePassport(
                        tilOtherRegistrationNumber,
                        etOtherRegistrationNumber,
                        allValid
                    )
                }
            }

            var layoutGender = requireView().findViewById<View>(R.id.gender)
            var tvGen = layoutGender.findViewById<MaterialTextView>(R.id.tvGender)
            var cgGen = layoutGender.findViewById<ChipGroup>(R.id.cgGender)
            allValid = validateGender(tvGen, cgGen, allValid)


            var layoutDob = requireView().findViewById<View>(R.id.layoutDOB)
            var tilDOB = layoutDob.findViewById<TextInputLayout>(R.id.tilDOB)
            var etDOB = layoutDob.findViewById<TextInputEditText>(R.id.etDOB)
            allValid = validateEmptyField(tilDOB, etDOB, allValid)

            var layoutAddress = requireView().findViewById<View>(R.id.layoutAddress)
            allValid = validateHierarchy(layoutAddress, allValid)

            var tfAddress = layoutAddress.findViewById<TextInputLayout>(R.id.tilAddress)
            val etAddress = layoutAddress.findViewById<TextInputEditText>(R.id.etAddress)
            allValid = validateAddress(tfAddress, etAddress, allValid)

            var tilLandmark = layoutAddress.findViewById<TextInputLayout>(R.id.tilLandmark)
            val etLandmark = layoutAddress.findViewById<TextInputEditText>(R.id.etLandmark)

            allValid = validateLandmark(tilLandmark, etLandmark, allValid)

            var provinceVillage = requireView().findViewById<View>(R.id.layoutAddress)
                .findViewById<AutoCompleteTextView>(R.id.dropdownProvince).text.toString()

            // Same kpk village rules as the enrollment branch, but for the registry they always
            // apply.
            if (provinceVillage == resources.getString(R.string.kpk)) {

                var villageAddress = requireView().findViewById<View>(R.id.layoutAddress)
                    .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).isSelected
                if (!villageAddress) {

                    var getVisibilityHousehold = requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById<TextInputLayout>(R.id.edmVillage)
                    if (getVisibilityHousehold.visibility == View.VISIBLE) {
                        allValid = validateOtherField(
                            requireView().findViewById<View>(R.id.layoutAddress)
                                .findViewById(R.id.edmVillage),
                            requireView().findViewById<View>(R.id.layoutAddress)
                                .findViewById(R.id.dropdownVillage),
                            requireView().findViewById<View>(R.id.layoutAddress)
                                .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).isSelected,
                            false
                        )
                    }

                }

                var otherVal = requireView().findViewById<View>(R.id.layoutAddress)
                    .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).text.toString()
                if (otherVal == getString(R.string.ru_other)) {
                    val etOtherVillage = requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById<TextInputEditText>(R.id.etOtherVillage)
                    val tilEtOtherVillage = requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById<TextInputLayout>(R.id.edmOther)
                    allValid = validateEmptyField(tilEtOtherVillage, etOtherVillage, allValid)
                }

            }
        }else if(activity is ChildBREnrollmentActivity){
            // BR enrollment checks two patient ids, the mother's from womanQR and the child's from
            // childQR, and both are required.
            var tfPatientIdLayout: TextInputLayout = requireView().findViewById<View>(R.id.womanQR).findViewById(R.id.tilPatientId)
            var tfPatientId: TextInputEditText = requireView().findViewById<View>(R.id.womanQR).findViewById(R.id.etPatientId)
            allValid = validatePatientId(tfPatientIdLayout,tfPatientId,allValid)

            tfPatientIdLayout= requireView().findViewById<View>(R.id.childQR).findViewById(R.id.tilPatientId)
            tfPatientId= requireView().findViewById<View>(R.id.childQR).findViewById(R.id.etPatientId)
            allValid = validatePatientId(tfPatientIdLayout,tfPatientId,allValid)

            val childBornAt: TextInputLayout = requireView().findViewById(R.id.edmChildBornAt)
            val childBornAtDropDown: AutoCompleteTextView = requireView().findViewById(R.id.dropdownChildBornAt)

            // Where the child was born must be chosen before the form can pass.
            allValid = validateDropdown(childBornAt,childBornAtDropDown,allValid)

            var etEpiNumber: TextInputEditText = requireView().findViewById<View>(R.id.epiNumber).findViewById(R.id.etEpiNumber)

            var epiTrim = etEpiNumber.text.toString().trim()

            // The EPI number is optional here. It is validated only when non-blank after trimming;
            // otherwise any stale error is cleared.
            if (epiTrim.length > 0){
                val epiNumber: TextInputLayout = requireView().findViewById(R.id.epiNumber)
                etEpiNumber= requireView().findViewById<View>(R.id.epiNumber).findViewById(R.id.etEpiNumber)

                allValid = validateEPINumber(epiNumber,etEpiNumber,allValid)
            }
            else{
                requireView().findViewById<TextInputLayout>(R.id.epiNumber).error = null
                requireView().findViewById<TextInputLayout>(R.id.epiNumber).isErrorEnabled = false
            }

            var cbIsChildNamed : MaterialCheckBox = requireView().findViewById(R.id.cbIsChildNamed)
            if(!cbIsChildNamed.isChecked) {
                val tfCTNamLayout: TextInputLayout = requireView().findViewById(R.id.childName)
                val etName: TextInputEditText = requireView().findViewById<View>(R.id.childName).findViewById(R.id.etName)
                allValid = validateName(tfCTNamLayout, etName,allValid)
            }
            val tfFaNamLayout = requireView().findViewById<TextInputLayout>(R.id.fatherName)
            val etFaName = requireView().findViewById<View>(R.id.fatherName).findViewById<TextInputEditText>(R.id.etName)
            allValid = validateName(tfFaNamLayout, etFaName,allValid)


            val tfCnicFLayout = requireView().findViewById<TextInputLayout>(R.id.cnic)
            val bindCnic = requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC)
            allValid = validateCNIC(tfCnicFLayout, bindCnic,allValid)

            val tfCTMLayout: TextInputLayout = requireView().findViewById(R.id.motherName)
            val etCTMName: TextInputEditText = requireView().findViewById<View>(R.id.motherName).findViewById(R.id.etName)


            allValid = validateName(tfCTMLayout, etCTMName,allValid)


            val tfCnicMLayout = requireView().findViewById<TextInputLayout>(R.id.cnicM)
            val bindMotherCnic = requireView().findViewById<View>(R.id.cnicM).findViewById<TextInputEditText>(R.id.etCNIC)
            allValid = validateCNIC(tfCnicMLayout, bindMotherCnic,allValid)


            // Gender Validation
            val layoutGender = requireView().findViewById<View>(R.id.gender)
            val tvGen = layoutGender.findViewById<MaterialTextView>(R.id.tvGender)
            val cgGen = layoutGender.findViewById<ChipGroup>(R.id.cgGender)
            allValid = validateGender(tvGen,cgGen,allValid)


            val layoutDob = requireView().findViewById<View>(R.id.layoutDOB)
            val tilDOB = layoutDob.findViewById<TextInputLayout>(R.id.tilDOB)
            val etDOB = layoutDob.findViewById<TextInputEditText>(R.id.etDOB)
            allValid = validateEmptyField(tilDOB, etDOB,allValid)

            var layoutAddress = requireView().findViewById<View>(R.id.layoutAddress)
            allValid = validateHierarchy(layoutAddress,allValid)

            var tfAddress = layoutAddress.findViewById<TextInputLayout>(R.id.tilAddress)
            val etAddress = layoutAddress.findViewById<TextInputEditText>(R.id.etAddress)
            allValid = validateAddress(tfAddress, etAddress,allValid)

            var tilLandmark = layoutAddress.findViewById<TextInputLayout>(R.id.tilLandmark)
            val etLandmark = layoutAddress.findViewById<TextInputEditText>(R.id.etLandmark)
            allValid = validateLandmark(tilLandmark, etLandmark,allValid)

            // The empty mobile and CNIC check only runs when every other field already passed, so
            // the confirmation dialog is never shown on top of field errors. Its result replaces
            // allValid, which means declining the dialog blocks submission.
            if (Utils.isPrivileged("MCCT_IMAGE_CAPTURE")){
                if (allValid){
                    val passMobile = requireView().findViewById<View>(R.id.layoutMobile).findViewById<TextInputEditText>(R.id.etPrimaryNum).text.toString()
                    val passCNIC = requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC).text.toString()

                    // Both fields must be empty for the dialog; a mobile number alone or a
                    // father's CNIC alone skips it.
                    if (passMobile.length == 0 && passCNIC.length == 0){
                        val dialog = CustomDialog()
                        val message = getString(R.string.without_cnic_dialog_message)
                        allValid = dialog.showConfirmationWaitDialog(requireContext(),message)
                    }

                }
            }

        }else{
            // Activities outside the four child forms skip field checks; only the shared mobile
            // check below can fail them.
            allValid = true
        }


        // Runs for every activity, including the fallback branch that forces allValid to true, so
        // mobile number errors still fail the form there.
        allValid = validateNumbers(requireView().findViewById(R.id.layoutMobile),allValid)

        if (activity is ChildRegistryActivity){

            // Zero Dose
            val layoutZeroDose = requireView().findViewById<View>(R.id.zeroDose)
            allValid = validateChipGroup(layoutZeroDose,allValid)

            // Reasons for refusal

            if (requireView().findViewById<AppCompatSpinner>(R.id.spReasonForRefusal).selectedItem.toString() == getString(R.string.select_placeholder)) {
                requireView().findViewById<MaterialTextView>(R.id.tvReasonForRefusal).error =
                    "Select"
                allValid = false
            }

            // Choosing "other" as the reason makes the free-text reason required; an empty string
            // fails it.
            if ( requireView().findViewById<AppCompatSpinner>(R.id.spReasonForRefusal).selectedItem.toString() == getString(R.string.other) ){
                var valueOther = requireView().findViewById<TextInputEditText>(R.id.etOtherReasonForRefusal)
                    .text!!

                if (valueOther.toString().length == 0){
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherReasonForRefusal).error = "Specify"
                    allValid = false
                }

            }

        }

        (activity as FormActivity).showBioDataFragmentIfNotVisible(allValid)

        // Only runs when a validator recorded a first invalid view; the reset at the top keeps an
        // earlier call's target from being reused. The offset is the tops of the view and its
        // three ancestors added up, minus 100 px so the field sits below the top edge rather than
        // flush with it. This assumes the invalid view is nested exactly three levels under the
        // scroll content; a deeper or shallower layout scrolls to the wrong place.
        if (Utils.getFirstViewToScroll() != null){
            val scrollView = requireView().findViewById<ScrollView>(R.id.scrollView)
            // Offset of the first invalid field relative to the scroll content, summed over its three enclosing layouts
            scrollView.smoothScrollTo(0,(Utils.getFirstViewToScroll()!!.parent.parent.parent as View).top + (Utils.getFirstViewToScroll()!!.parent.parent as View).top + (Utils.getFirstViewToScroll()!!.parent as View).top + Utils.getFirstViewToScroll()!!.top - 100)
        }

        return allValid
    }


}
