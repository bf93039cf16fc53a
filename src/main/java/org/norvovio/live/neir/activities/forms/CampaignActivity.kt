/*
 * Campaign form screen built on FormActivity that shows CampaignFragment as its only bio-data
 * page. The fragment validates the input, and its payload is completed by setCommonChildPayload
 * and stored in formPayload. formType and bioDataFragment are assigned before addFragment and
 * showBioDataFragment run.
 */
package org.norvovio.live.neir.activities.forms

import android.os.Bundle
import android.view.View
import com.example.core.common.Utils
import com.example.core.model.payloads.ChildPayload
import com.google.android.material.appbar.MaterialToolbar
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.fragments.biodata.CampaignFragment
import pk.gov.norvovio.neirvone.R

class CampaignActivity : FormActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_without_navigation)

        val header = findViewById<View>(R.id.titleBar)
        val toolbar = header.findViewById<MaterialToolbar>(R.id.toolbar)
        this.setAppbar(toolbar, "Campaign")

        formType = "campaign"
        bioDataFragment = CampaignFragment()
        addFragment()
        this.showBioDataFragment()
        // The patient id is the current epoch time in milliseconds, written as a decimal string.
        this.patientId = System.currentTimeMillis().toString()
    }

    /**
     * Requires response, its params and childDemographics to be non-null, and throws otherwise.
     * The demographics are passed to the fragment's updateFieldsOffline.
     */
    fun updateFieldsOnline() {
        val response = this.response!!
        val payload = response.params!!.childDemographics!!
        val fragment = bioDataFragment as CampaignFragment?
        fragment!!.updateFieldsOffline(payload)
    }

    /**
     * formPayload is refreshed only when validation passes, so a failed check leaves the earlier
     * payload in place.
     */
    fun validateForm(): Boolean {
        Utils.hideKeyboard(this)

        val fragment = bioDataFragment as CampaignFragment?
        val valid = fragment!!.validate()

        if (valid) {
            this.setEssentials()
        }

        return valid
    }

    fun getPayload(): ChildPayload {
        val payload = (bioDataFragment as CampaignFragment?)!!.payload
        return setCommonChildPayload(payload)
    }

    private fun setEssentials() {
        formPayload = getPayload()
    }

}
