/*
 * Hosts the child enrollment form, with the enrollment_form type: a bio-data fragment and two
 * vaccine fragments that a bottom navigation bar switches between. Submission goes through
 * validateForm, which checks bio-data, then vaccines, then asks the user to confirm a missing
 * address or mobile number. When the MCCT_POPUP_VERIFICATION privilege is held, it also asks the
 * user to confirm the mobile number itself. Only when every step passes does setEssentials fill
 * the inherited patientId, formPayload and childCompulsoryVaccines. getPayload merges bio-data
 * with scheduled and supplementary vaccinations and derives the zeroDose flag.
 */
package org.norvovio.live.neir.activities.forms

import android.os.Bundle
import android.view.View
import com.example.core.common.Utils
import com.example.core.model.VaccinationStatus
import com.example.core.model.payloads.ChildPayload
import com.google.android.material.textfield.TextInputEditText
import org.norvovio.live.neir.activities.base.child.ChildActivity
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.fragments.biodata.ChildBioDataFragment
import org.norvovio.live.neir.fragments.vaccination.ChildAdditionalVaccinesFragment
import org.norvovio.live.neir.fragments.vaccination.ChildCompulsoryVaccinesFragment
import pk.gov.norvovio.neirvone.R

class ChildEnrollmentActivity : ChildActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        setEnrollmentAppbar(findViewById<View>(R.id.titleBar).findViewById(R.id.toolbar), getString(R.string.child))

        formType = "enrollment_form"

        bioDataFragment = ChildBioDataFragment()
        compulsoryVaccinesFragment = ChildCompulsoryVaccinesFragment()
        additionalVaccinesFragment = ChildAdditionalVaccinesFragment()

        // Any intent extras at all mark the form as an offline edit, but populateIfFromSearch
        // clears this again when the extras come from search.
        isOfflineEditMode = intent.extras != null
        addFragments()
        showBioDataFragment()
        setBottomNavigation(findViewById(R.id.bottomNavigation), R.menu.navigation_child)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only on creation, so search extras are handed to the bio-data
        // fragment each time the activity becomes visible.
        populateIfFromSearch()
    }

    private fun populateIfFromSearch() {
        val extras = intent.extras
        // Search extras win over offline edit mode: the record is treated as a new enrollment and
        // the bundle is passed to the bio-data fragment.
        if (extras != null && extras.getBoolean(getResource(R.string.key_is_from_search))) {
            isOfflineEditMode = false
            (bioDataFragment as ChildBioDataFragment).setFromSearch(extras)
        }
    }

    fun validateForm(): Boolean {
        Utils.hideKeyboard(this)
        var validForm = (bioDataFragment as ChildBioDataFragment).validate()
        if (validForm) {
            // Vaccine checks run only after bio-data passes, and their result is handed to
            // showVaccineFragmentIfNotVisible.
            validForm = validateChildVaccines(allValid = true, isFollowup = false)
            showVaccineFragmentIfNotVisible(validForm)
        }

        if (validForm) {
            val msg = StringBuilder()
            // Address and mobile are read straight from the fragment's views, so its view must
            // exist; view!! throws otherwise.
            val strAddress = (bioDataFragment as ChildBioDataFragment).view!!
                    .findViewById<View>(R.id.layoutAddress)
                    .findViewById<TextInputEditText>(R.id.etAddress).text.toString()
            val strMobile = (bioDataFragment as ChildBioDataFragment).view!!
                    .findViewById<View>(R.id.layoutMobile)
                    .findViewById<TextInputEditText>(R.id.etPrimaryNum).text.toString()
            if (strAddress.isEmpty()) msg.append("- " + getResource(R.string.no_address_message) + "\n\n")
            if (strMobile.isEmpty()) msg.append("- " + getResource(R.string.no_mobile_message) + "\n\n")

            // Example: address empty and mobile filled gives one bullet, then are_you plus
            // address_lc plus without_these_params. If both are empty, there are two bullets and
            // the address_n_mobile wording.
            if (strAddress.isEmpty() || strMobile.isEmpty()) {
                msg.append(
                        getString(R.string.are_you) + when {
                    strAddress.isEmpty() && strMobile.isNotEmpty() -> getString(R.string.address_lc)
                    strAddress.isNotEmpty() && strMobile.isEmpty() -> getString(R.string.mobile_no_lc)
                    else -> getString(R.string.address_n_mobile)
                }
                ).append(getString(R.string.without_these_params))
                // The dialog answer replaces validForm. Declining leaves the form unsubmitted and
                // puts focus on the first empty field, address before mobile.
                validForm = dialog.showConfirmationWaitDialog(this, msg.toString())
                if (!validForm) {
                    if (strAddress.isEmpty()) (bioDataFragment as ChildBioDataFragment).view!!
                            .findViewById<View>(R.id.layoutAddress)
                            .findViewById<TextInputEditText>(R.id.etAddress).requestFocus()
                    else (bioDataFragment as ChildBioDataFragment).view!!
                            .findViewById<View>(R.id.layoutMobile)
                            .findViewById<TextInputEditText>(R.id.etPrimaryNum).requestFocus()

                    showBioDataFragment()
                    // The bottom bar is re-selected to navItem after switching back to the
                    // bio-data screen.
                    nav.selectedItemId = navItem
                }
            }

            // This second prompt appears only if the first was accepted or never needed, the
            // privilege is held and a mobile number exists. The number is shown to the user for
            // confirmation.
            if (validForm && Utils.isPrivileged("MCCT_POPUP_VERIFICATION") && strMobile.isNotEmpty()) {
                validForm = Utils.showConfirmationWaitDialog(this, getString(R.string.valid_mobile_number), strMobile)
                if (!validForm) {
                    (bioDataFragment as ChildBioDataFragment).view!!.findViewById<View>(R.id.layoutMobile)
                            .findViewById<TextInputEditText>(R.id.etPrimaryNum).requestFocus()
                    showBioDataFragment()
                    nav.selectedItemId = navItem
                }
            }
        }
        // State is stored only for a fully valid form, so a rejected submission leaves formPayload
        // and the related fields as they were.
        if (validForm) setEssentials()
        return validForm
    }

    /**
     * Builds the enrollment payload from bio-data, scheduled vaccinations read for
     * FormActivity.formType, and supplementary vaccinations, then passes it through
     * setCommonChildPayload. zeroDose starts as "true" and becomes "false" at the first RETRO or
     * RETRO_DATE_MISSING status. For example, with three vaccines where the second is RETRO, the
     * flag is "false" and the loop stops there.
     */
    fun getPayload(): ChildPayload {
        return (bioDataFragment as ChildBioDataFragment).getPayload().apply {
            immunization = (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).getScheduleVaccinations(FormActivity.formType)
            zeroDose = "true"
            for (vaccine in immunization) {
                if (vaccine.vaccStatus == VaccinationStatus.RETRO.name ||
                        vaccine.vaccStatus == VaccinationStatus.RETRO_DATE_MISSING.name) {
                    zeroDose = "false"; break
                }
            }
            vacSupp = additionalVaccinesFragment!!.getSupplementaryVaccinations()
        }.run { setCommonChildPayload(this) }
    }

    /**
     * The patient id is read from the QR field text. The compulsory vaccine list is fetched again
     * here, separately from the copy inside the payload.
     */
    private fun setEssentials() {
        patientId = (bioDataFragment as ChildBioDataFragment).view!!
                .findViewById<View>(R.id.childQR)
                .findViewById<TextInputEditText>(R.id.etPatientId).text.toString()
        formPayload = getPayload()
        childCompulsoryVaccines = (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment)
                .getScheduleVaccinations(formType)
    }
}
