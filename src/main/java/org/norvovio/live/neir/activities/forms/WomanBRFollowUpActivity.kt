/*
 * Runs the birth-registry woman follow-up form, reusing the enrollment screen's bio-data and
 * compulsory-vaccine fragments. onCreate decides between offline editing and a fresh follow-up.
 * For a follow-up opened from search, it copies the identifier from the extras, and for every
 * fresh follow-up it opens the fetch dialog. validateForm checks bio-data, then birth-registry
 * vaccines, then asks for confirmation when address or mobile is blank, and only on success stores
 * patientId, formPayload and womanVaccines. getPayload puts vaccinesBirthReg into the bio-data
 * payload before setCommonWomanPayload.
 */
package org.norvovio.live.neir.activities.forms

import android.os.Bundle
import android.view.View

import com.example.core.common.Utils
import com.example.core.model.payloads.WomenPayload
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputEditText

import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.activities.base.woman.WomanActivity
import org.norvovio.live.neir.fragments.biodata.WomanBioDataFragment
import org.norvovio.live.neir.fragments.vaccination.WomanCompulsoryVaccinesFragment

import pk.gov.norvovio.neirvone.R

class WomanBRFollowUpActivity : WomanActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        val toolbar = findViewById<View>(R.id.titleBar).findViewById<MaterialToolbar>(R.id.toolbar)
        setAppbar(toolbar, "Birth Registry Woman Follow-up")
        // Written through FormActivity, so the value is shared and replaced by whichever form
        // screen sets it next.
        FormActivity.formType = "women_br_followup_form"
        bioDataFragment = WomanBioDataFragment()
        compulsoryVaccinesFragment = WomanCompulsoryVaccinesFragment()
        // Opened with extras but not from search means an offline record is being edited
        isOfflineEditMode = intent.extras != null && !intent.extras!!.getBoolean(getString(R.string.key_is_from_search), false)
        // Set before addFragments and the navigation setup; the enrollment screen does not set it.
        enableNav = true
        addFragments()
        showBioDataFragment()
        val navigationView = findViewById<View>(R.id.bottomNavigation)
        setBottomNavigation(
            navigationView as BottomNavigationView,
            R.menu.navigation_tt
        )
        // Not offline editing means either no extras or a launch from search. Both paths open the
        // fetch dialog; only the search path supplies an identifier first.
        if(!isOfflineEditMode) {
            intent.extras?.let {
                if (it.getBoolean(getString(R.string.key_is_from_search))) {
                    // The !! requires key_identifier to be present whenever the search flag is
                    // true; otherwise this throws.
                    identifier = it.getString(getString(R.string.key_identifier))!!
                }
            }
            openFetchDialog(true)
        }
    }

    /**
     * isSavedFromBR may be null and is passed unchanged to the bio-data fragment's validate.
     */
    fun validateForm(isSavedFromBR: Boolean?): Boolean {
        var isValid: Boolean
        Utils.hideKeyboard(this)
        isValid = (bioDataFragment as WomanBioDataFragment).validate(isSavedFromBR)
        if (isValid) {
            if (!(compulsoryVaccinesFragment as WomanCompulsoryVaccinesFragment)
                    .validateBirthReg()
            ) {
                // A vaccine failure brings the vaccine fragment forward and blocks the later
                // steps.
                showVaccineFragmentIfNotVisible(false)
                isValid = false
            }
        }

        if (isValid) {
            val message = StringBuilder()
            // requireView throws unless the bio-data fragment's view exists.
            val address: String = (bioDataFragment as WomanBioDataFragment)
                .requireView().findViewById<View>(R.id.layoutAddress)
                .findViewById<TextInputEditText>(R.id.etAddress)
                .text.toString()
            val mobile: String = (bioDataFragment as WomanBioDataFragment)
                .requireView().findViewById<View>(R.id.layoutMobile)
                .findViewById<TextInputEditText>(R.id.etPrimaryNum)
                .text.toString()
            if (address.isEmpty())
                message.append(
                    "- ${getString(R.string.no_address_message_with_utility_women)}\n\n"
                )
            if (mobile.isEmpty()) message.append(
                "- ${getString(R.string.no_mobile_message_women)}\n\n"
            )
            if (address.isEmpty() || mobile.isEmpty()) {
                // This question uses literal text rather than string resources. With both fields
                // blank it reads "Kya aap address aur mobile number ke bagair aagey jana chahen
                // ge?", after the two bullet lines.
                message.append(
                    "Kya aap " + when {
                        address.isEmpty() && mobile.isNotEmpty() -> "address"
                        address.isNotEmpty() && mobile.isEmpty() -> "mobile number"
                        else -> "address aur mobile number"
                    }
                ).append(" ke bagair aagey jana chahen ge?")
                // Declining the dialog makes validation fail.
                isValid = dialog.showConfirmationWaitDialog(this, message.toString())
            }
        }
        if (isValid) {
            // Runs only after every check and the confirmation succeed.
            patientId = (
                (bioDataFragment as WomanBioDataFragment).requireView()
                    .findViewById<View>(R.id.womanQR)
                    .findViewById<TextInputEditText>(R.id.etPatientId)
                    .text.toString()
            )
            formPayload = getPayload()
            womanVaccines = (compulsoryVaccinesFragment as WomanCompulsoryVaccinesFragment).vaccinesBirthReg
        }
        return isValid
    }

    /**
     * The returned payload combines the bio-data fields and vaccinesBirthReg, then passes through
     * setCommonWomanPayload.
     */
    fun getPayload(): WomenPayload {
        val footBeatInStethoFragment = bioDataFragment as WomanBioDataFragment
        val pay = footBeatInStethoFragment.getPayload()
        pay.vaccination =
            (compulsoryVaccinesFragment as WomanCompulsoryVaccinesFragment).vaccinesBirthReg
        return setCommonWomanPayload(pay)
    }

}
