/*
 * Runs the women enrollment form. onCreate sets up the bio-data and compulsory-vaccines fragments,
 * the toolbar and the bottom navigation, and sets the shared form type that the vaccine checks
 * read. validateForm checks the two fragments in turn and switches to the fragment that needs
 * fixing. It then asks the user to confirm a missing address or mobile number. On success it
 * stores the patient ID, the payload and the vaccines in inherited fields. The payload property
 * combines the bio-data payload with the vaccines and the common woman fields.
 */
package org.norvovio.live.neir.activities.forms

import android.os.Bundle
import android.view.View
import com.example.core.common.Utils
import com.example.core.model.payloads.WomenPayload
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputEditText
import java.text.ParseException
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.activities.base.woman.WomanActivity
import org.norvovio.live.neir.fragments.biodata.WomanBioDataFragment
import org.norvovio.live.neir.fragments.vaccination.WomanCompulsoryVaccinesFragment
import pk.gov.norvovio.neirvone.R

class WomanEnrollmentActivity : WomanActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as org.norvovio.live.neir.Application).component.inject(this as WomanActivity)
        setContentView(R.layout.activity_base)
        val materialToolbar = findViewById<View>(R.id.titleBar).findViewById<MaterialToolbar>(R.id.toolbar)
        setEnrollmentAppbar(materialToolbar, getString(com.example.core.R.string.womens))
        // Every validateAndGetVaccines call below reads this shared value, so it must be set
        // before validateForm runs.
        FormActivity.formType = "women_enrollment_form"

        bioDataFragment = WomanBioDataFragment()
        compulsoryVaccinesFragment = WomanCompulsoryVaccinesFragment()
        // Any intent extras turn on offline edit mode; a launch with no extras counts as a new
        // enrollment.
        isOfflineEditMode = intent.extras != null
        // The fragments are added before one is shown, so showBioDataFragment has something to
        // show.
        addFragments()
        showBioDataFragment()
        setBottomNavigation(findViewById<BottomNavigationView>(R.id.bottomNavigation), R.menu.navigation_tt)
    }

    fun validateForm(): Boolean {
        Utils.hideKeyboard(this)
        // Each later check runs only while isValid is still true, so one call reports at most one
        // kind of problem.
        var isValid = (bioDataFragment as WomanBioDataFragment).validate(null)
        // Invalid if neither the father's nor the husband's name is given.
        if (isValid && findViewById<View>(R.id.fatherName)
                .findViewById<TextInputEditText>(R.id.etName).length() == 0 &&
            findViewById<View>(R.id.husbandName)
                .findViewById<TextInputEditText>(R.id.etName).length() == 0
        ) {
            dialog.showAlertDialogOK(this, getString(R.string.error), getString(R.string.husband_or_father_name_error_message), null)
            isValid = false
            showBioDataFragmentIfNotVisible(false)
        }

        // Invalid if the woman's vaccines are not valid.
        if (isValid && (compulsoryVaccinesFragment as WomanCompulsoryVaccinesFragment)
                .validateAndGetVaccines(FormActivity.formType) == null
        ) {
            isValid = false
            showVaccineFragmentIfNotVisible(false)
        }

        // Ask for confirmation if the woman's address or mobile number is missing.
        if (isValid) {
            val ask = StringBuilder()
            val womanAddress =
                (bioDataFragment as WomanBioDataFragment).view!!.findViewById<View>(R.id.layoutAddress)
                    .findViewById<TextInputEditText>(R.id.etAddress).text.toString()
            val womanMobile =
                (bioDataFragment as WomanBioDataFragment).view!!.findViewById<View>(R.id.layoutMobile)
                    .findViewById<TextInputEditText>(R.id.etPrimaryNum).text.toString()
            // Each missing field adds its own dash line. For example, an empty address with a
            // filled mobile gives one line, then are_you plus address_lc plus
            // without_these_params. If both are empty, there are two lines and address_n_mobile.
            if (womanAddress.isEmpty()) ask.append("- " + getResource(R.string.no_address_message_women) + "\n\n")
            if (womanMobile.isEmpty()) ask.append("- " + getString(R.string.no_mobile_message_women) + "\n\n")
            if (womanAddress.isEmpty() || womanMobile.isEmpty()) {
                ask.append(
                    getString(R.string.are_you) +
                            if (womanAddress.isEmpty() && womanMobile.length > 0) getString(R.string.address_lc)
                            else if (womanAddress.length > 0 && womanMobile.isEmpty()) getString(R.string.mobile_no_lc)
                            else getString(R.string.address_n_mobile)
                ).append(getString(R.string.without_these_params))
                // The user's answer becomes the result; declining keeps the form invalid.
                isValid = dialog.showConfirmationWaitDialog(this, ask.toString())
                if (!isValid) {
                    // The address is checked first, so when both fields are empty the address
                    // field gets focus.
                    if (womanAddress.isEmpty())
                        (bioDataFragment as WomanBioDataFragment).view!!.findViewById<View>(R.id.layoutAddress)
                            .findViewById<TextInputEditText>(R.id.etAddress).requestFocus()
                    else if (womanMobile.isEmpty())
                        (bioDataFragment as WomanBioDataFragment).view!!.findViewById<View>(R.id.layoutMobile)
                            .findViewById<TextInputEditText>(R.id.etPrimaryNum).requestFocus()
                    showBioDataFragment()
                    // Selecting navItem again keeps the bottom navigation in step with the
                    // bio-data fragment just shown.
                    nav.selectedItemId = navItem
                }
            }
            // Confirm the woman's mobile number when MCCT popup verification is privileged.
            if (isValid && Utils.isPrivileged("MCCT_POPUP_VERIFICATION") && womanMobile.isNotEmpty()) {
                isValid = Utils.showConfirmationWaitDialog(this, getString(R.string.valid_women_mobile_no), womanMobile)
                if (!isValid) {
                    (bioDataFragment as WomanBioDataFragment).view!!.findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputEditText>(R.id.etPrimaryNum).requestFocus()
                    showBioDataFragment()
                    nav.selectedItemId = navItem
                }
            }
        }


        // Store the payload if all the above conditions are met.
        if (isValid) {
            // Get Woman Patient ID.
            patientId =
                (bioDataFragment as WomanBioDataFragment).view!!.findViewById<View>(R.id.womanQR)
                    .findViewById<TextInputEditText>(R.id.etPatientId).text.toString()
            // Reading payload runs validateAndGetVaccines again, and the next statement runs it
            // once more. A ParseException from the getter is not caught here, so it leaves
            // validateForm.
            formPayload = payload
            womanVaccines =
                (compulsoryVaccinesFragment as WomanCompulsoryVaccinesFragment).validateAndGetVaccines(FormActivity.formType)
        }
        return isValid
    }

    val payload: WomenPayload
        @Throws(ParseException::class)
        get() {
            // The bio-data payload gets the vaccination list first. setCommonWomanPayload then
            // returns the payload that is used.
            var payload = (bioDataFragment as WomanBioDataFragment).getPayload()
            payload.vaccination = (compulsoryVaccinesFragment as WomanCompulsoryVaccinesFragment)
                .validateAndGetVaccines(FormActivity.formType)
            payload = setCommonWomanPayload(payload)
            return payload
        }
}
