/*
 * Runs the birth-registry woman enrollment form. onCreate sets the shared form type, creates the
 * bio-data and compulsory-vaccine fragments, treats any intent extras as offline editing, shows
 * the bio-data fragment first and wires the bottom navigation. validateForm checks in stages:
 * bio-data, then birth-registry vaccines, then a confirmation when address or mobile is blank.
 * Only when every stage passes does it store patientId, formPayload and womanVaccines. getPayload
 * merges the vaccines into the bio-data payload before the shared woman fields are applied.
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

/**
 * bioDataFragment, compulsoryVaccinesFragment, isOfflineEditMode, patientId, formPayload,
 * womanVaccines and dialog are inherited from WomanActivity; only their assignment happens here.
 */
class WomanBREnrollmentActivity : WomanActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        val toolbar = findViewById<View>(R.id.titleBar).findViewById<MaterialToolbar>(R.id.toolbar)
        setAppbar(toolbar, "Birth Registry Woman Registration")
        // formType is set through FormActivity rather than this instance, so it holds whichever
        // value the most recently created form screen wrote.
        FormActivity.formType = "women_birth_registry_form"
        // Both fragments are assigned before addFragments runs. The casts in validateForm and
        // getPayload rely on these exact types.
        bioDataFragment = WomanBioDataFragment()
        compulsoryVaccinesFragment = WomanCompulsoryVaccinesFragment()
        // Any extras at all, whatever their keys, switch on offline edit mode.
        isOfflineEditMode = intent.extras != null
        addFragments()
        showBioDataFragment()
        val navigationView = findViewById<View>(R.id.bottomNavigation)
        // bottomNavigation in activity_base must be a BottomNavigationView, or this cast throws.
        setBottomNavigation(
            navigationView as BottomNavigationView,
            R.menu.navigation_tt
        )

    }

    /**
     * Returns true only if bio-data validation passes, then vaccine validation, then the user
     * confirms any missing address or mobile. A later stage runs only when every earlier one
     * passed.
     */
    fun validateForm(isSaved: Boolean): Boolean {
        var isValid: Boolean
        Utils.hideKeyboard(this)
        isValid = (bioDataFragment as WomanBioDataFragment).validate(isSaved)
        if (isValid) {
            if (!(compulsoryVaccinesFragment as WomanCompulsoryVaccinesFragment)
                    .validateBirthReg()
            ) {
                // On a vaccine failure the vaccine fragment is brought forward, so the user sees
                // what to correct.
                showVaccineFragmentIfNotVisible(false)
                isValid = false
            }
        }

        if (isValid) {
            val message = StringBuilder()
            // requireView throws if the bio-data fragment's view has not been created, so this
            // needs that fragment's view to exist.
            val address: String = (bioDataFragment as WomanBioDataFragment)
                .requireView().findViewById<View>(R.id.layoutAddress)
                .findViewById<TextInputEditText>(R.id.etAddress)
                .text.toString()
            val mobile: String = (bioDataFragment as WomanBioDataFragment)
                .requireView().findViewById<View>(R.id.layoutMobile)
                .findViewById<TextInputEditText>(R.id.etPrimaryNum)
                .text.toString()
            // Each blank field adds a line starting with "- " followed by a blank line.
            if (address.isEmpty())
                message.append(
                    "- ${getString(R.string.no_address_message_with_utility_women)}\n\n"
                )
            if (mobile.isEmpty()) message.append(
                "- ${getString(R.string.no_mobile_message_women)}\n\n"
            )
            // Example: address blank and mobile filled gives the address bullet, then are_you +
            // address_lc + without_these_params. If both are blank, both bullets appear and
            // address_n_mobile is used.
            if (address.isEmpty() || mobile.isEmpty()) {
                message.append(
                    getString(R.string.are_you) + when {
                        address.isEmpty() && mobile.isNotEmpty() -> getString(R.string.address_lc)
                        address.isNotEmpty() && mobile.isEmpty() -> getString(R.string.mobile_no_lc)
                        else -> getString(R.string.address_n_mobile)
                    }
                ).append(getString(R.string.without_these_params))
                // The dialog's Boolean answer becomes the result, so declining stops the save
                // path.
                isValid = dialog.showConfirmationWaitDialog(this, message.toString())
            }
        }
        if (isValid) {
            // Reached only on success; after a failed validation, patientId, formPayload and
            // womanVaccines keep their earlier values.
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
     * The bio-data fragment builds the payload, its vaccination field is overwritten with
     * vaccinesBirthReg, and setCommonWomanPayload's return value is what callers receive.
     */
    fun getPayload(): WomenPayload {
        val footBeatInStethoFragment = bioDataFragment as WomanBioDataFragment
        val pay = footBeatInStethoFragment.getPayload()
        pay.vaccination =
            (compulsoryVaccinesFragment as WomanCompulsoryVaccinesFragment).vaccinesBirthReg
        return setCommonWomanPayload(pay)
    }


}
