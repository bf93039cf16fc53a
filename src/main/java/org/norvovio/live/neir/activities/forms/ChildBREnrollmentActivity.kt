/*
 * Birth-registry child enrollment screen with a bio-data fragment and a compulsory-vaccines
 * fragment under bottom navigation. validateForm runs its gates in order: field validation, then a
 * check for missed eligible vaccines, then confirmation when address or mobile is blank. Last, it
 * collects the patient id, payload and schedule and lists centres for the chosen UC. Each gate
 * runs only while valid is still true, so an earlier failure skips every later step.
 */
package org.norvovio.live.neir.activities.forms

import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import com.example.core.common.Utils
import com.example.core.model.Location
import com.example.core.model.payloads.ChildPayload
import com.example.core.validation.ValidatorResult
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputEditText
import org.norvovio.live.neir.activities.base.child.ChildActivity
import org.norvovio.live.neir.common.BaseUtils
import org.norvovio.live.neir.common.VaccinationValidator
import org.norvovio.live.neir.fragments.biodata.ChildBioDataFragment
import org.norvovio.live.neir.fragments.vaccination.ChildCompulsoryVaccinesFragment
import pk.gov.norvovio.neirvone.R

class ChildBREnrollmentActivity : ChildActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)

        val header = findViewById<View>(R.id.titleBar)
        val toolbar = header.findViewById<MaterialToolbar>(R.id.toolbar)
        this.setAppbar(toolbar, "Birth Registry Child Registration")

        formType = "child_birth_registry_form"
        bioDataFragment = ChildBioDataFragment()
        compulsoryVaccinesFragment = ChildCompulsoryVaccinesFragment()
        // Any extras bundle, whatever its keys, switches the screen into offline edit mode.
        this.isOfflineEditMode = this.intent.extras != null
        this.addFragments()
        this.showBioDataFragment()

        val navView = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        this.setBottomNavigation(navView, R.menu.navigation_child_br)
    }

    fun validateForm(): Boolean {
        Utils.hideKeyboard(this)

        var valid = (bioDataFragment as ChildBioDataFragment?)!!.validate()

        if (valid) {
            // Check for any missed eligible vaccines
            val rows = (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment?)!!.getRows()
            val result: ValidatorResult = VaccinationValidator.checkMissingEligibleVaccines(rows)

            // On missing vaccines, the vaccine fragment is brought forward and the validator's
            // message is shown as an error. valid becomes false, so no confirmation or payload
            // step follows.
            if (!result.isValid) {
                this.showVaccineFragmentIfNotVisible(false)
                dialog.showAlertDialogOK(
                    this, getString(R.string.error),
                    result.message.trimIndent(), null
                )
                valid = false
            }
        }

        if (valid) {
            val address: String = (bioDataFragment as ChildBioDataFragment?)!!.requireView()
                .findViewById<View?>(R.id.layoutAddress)
                .findViewById<TextInputEditText>(R.id.etAddress)
                .text.toString()
            val mobile: String? = (bioDataFragment as ChildBioDataFragment?)!!.requireView()
                .findViewById<View?>(R.id.layoutMobile)
                .findViewById<TextInputEditText>(R.id.etPrimaryNum)
                .getText().toString()

            val builder: StringBuilder = StringBuilder()

            if (address.isEmpty()) {
                builder.append("- " + getResource(R.string.no_address_message) + "\n\n")
            }

            if (mobile!!.isEmpty()) {
                builder.append("- " + getString(R.string.no_mobile_message) + "\n\n")
            }

            // The confirmation lists every blank field and names what is missing. A blank address
            // with a filled mobile uses address_lc, and a filled address with a blank mobile uses
            // mobile_no_lc. When both are blank, the text is address_n_mobile.
            if (address.isEmpty() || mobile.isEmpty()) {
                val text = if (address.isEmpty() && !mobile.isEmpty()) {
                    getString(R.string.address_lc)
                } else if (!address.isEmpty() && mobile.isEmpty()) {
                    getString(R.string.mobile_no_lc)
                } else {
                    getString(R.string.address_n_mobile)
                }

                builder
                    .append(getString(R.string.are_you) + text)
                    .append(getString(R.string.without_these_params))

                // The user's answer in the confirmation dialog becomes the validation result, so
                // declining stops the save.
                valid = dialog.showConfirmationWaitDialog(this, builder.toString())
            }
        }

        if (valid) {
            val fragment: ChildBioDataFragment? =
                (bioDataFragment as ChildBioDataFragment?)
            // The patient id is read from the QR section's text field, replacing any earlier
            // value.
            patientId = fragment!!.requireView()
                .findViewById<View?>(R.id.childQR)
                .findViewById<TextInputEditText>(R.id.etPatientId)
                .text.toString()
            formPayload = getPayload()
            childCompulsoryVaccines = (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment?)!!
                .getScheduleVaccinations(formType)

            val ucId: String = (bioDataFragment as ChildBioDataFragment?)!!.requireView()
                .findViewById<View?>(R.id.layoutAddress)
                .findViewById<AutoCompleteTextView>(R.id.dropdownUC)
                .text.toString()
            // The UC dropdown's text is matched by name, and the non-null assertion throws if no
            // location has that name.
            val uc: Location = BaseUtils.getLocationByName(ucId)!!
            val centres: MutableList<Location?>? = BaseUtils.getCentresByUCId(uc.id)

            val builder: StringBuilder = StringBuilder()
            // Each centre goes on its own line under the referral text. An empty list shows only
            // the heading line.
            for (l in centres!!) {
                builder.append("\n")
                builder.append(l!!.fullName)
            }

            dialog.showOkWaitDialog(
                this, null,
                "Please refer the child to below vaccination centre(s): \n" + builder
            )
        }

        return valid
    }

    /**
     * The immunization list comes from the vaccine fragment's schedule for formType, or is null if
     * that fragment is absent. Supplementary vaccines are always set to an empty list before the
     * common fields are filled in.
     */
    fun getPayload(): ChildPayload {
        val payload = (bioDataFragment as ChildBioDataFragment?)!!.getPayload()
        payload.setImmunization((if (this.compulsoryVaccinesFragment != null) (this.compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).getScheduleVaccinations(
            formType
        ) else null))
        payload.setVacSupp(emptyList())
        return setCommonChildPayload(payload)
    }
}
