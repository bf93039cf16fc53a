/*
 * Hosts a bio-data-only child registry form with no bottom navigation, using the
 * zero_immunization_form type. A new record gets a patient id from the current time in
 * milliseconds. When intent extras are present, the form is in offline edit mode and patientId is
 * not assigned here. validateForm checks bio-data and asks for confirmation when both mobile and
 * CNIC are blank. Only after that does it store the payload built by getPayload.
 */
package org.norvovio.live.neir.activities.forms

import android.os.Bundle
import android.view.View
import com.example.core.common.Utils
import com.example.core.model.payloads.ChildPayload
import com.google.android.material.textfield.TextInputEditText
import org.norvovio.live.neir.activities.base.child.ChildActivity
import org.norvovio.live.neir.fragments.biodata.ChildBioDataFragment
import pk.gov.norvovio.neirvone.R

class ChildRegistryActivity : ChildActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base_without_navigation)
        setAppbar(findViewById<View>(R.id.titleBar).findViewById(R.id.toolbar), "Child Registry")

        formType = "zero_immunization_form"

        bioDataFragment = ChildBioDataFragment()

        isOfflineEditMode = intent.extras != null

        // A millisecond timestamp serves as a new patient id, so two records created within the
        // same millisecond would share it.
        if (!isOfflineEditMode) patientId = System.currentTimeMillis().toString()

        addFragment()
        showBioDataFragment()
    }

    fun validateForm(): Boolean {
        Utils.hideKeyboard(this)
        var validForm = (bioDataFragment as ChildBioDataFragment).validate()
        if (validForm) {

            // Ask for confirmation only when neither a mobile number nor a CNIC was entered
            if (bioDataFragment!!.view!!.findViewById<View>(R.id.layoutMobile)
                            .findViewById<TextInputEditText>(R.id.etPrimaryNum).text.toString().isEmpty()
                    && bioDataFragment!!.view!!.findViewById<View>(R.id.cnic)
                            .findViewById<TextInputEditText>(R.id.etCNIC).text.toString().isEmpty()) {
                // Declining the dialog makes the form invalid, so setEssentials is skipped and no
                // payload is stored.
                validForm = Utils.showConfirmationWaitDialog(this, getString(R.string.no_nic_number_message))
            }

        }
        if (validForm) setEssentials()
        return validForm
    }

    fun getPayload(): ChildPayload {
        // The registry payload carries only bio-data after setCommonChildPayload, with no
        // vaccination lists.
        return (bioDataFragment as ChildBioDataFragment).getPayload().run { setCommonChildPayload(this) }
    }

    private fun setEssentials() {
        formPayload = getPayload()
    }
}
