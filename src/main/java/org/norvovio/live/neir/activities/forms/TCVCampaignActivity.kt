/*
 * Hosts a TCV campaign form directly on FormActivity, with a single CampaignFragment and no
 * navigation. Each creation assigns a fresh millisecond-timestamp patient id after the fragment is
 * shown. validateForm defers entirely to the fragment and, on success, stores the payload from
 * getPayload. updateFieldsOnline pushes demographics from the stored response into the same
 * fragment.
 */
package org.norvovio.live.neir.activities.forms

import android.os.Bundle
import android.view.View
import com.example.core.common.Utils
import com.example.core.model.payloads.BaseResponse
import com.example.core.model.payloads.ChildPayload
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.fragments.biodata.CampaignFragment
import pk.gov.norvovio.neirvone.R

class TCVCampaignActivity : FormActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base_without_navigation)
        setAppbar(findViewById<View>(R.id.titleBar).findViewById(R.id.toolbar), "TCV Campaign")

        formType = "tcv_campaign"

        bioDataFragment = CampaignFragment()

        addFragment()
        showBioDataFragment()
        patientId = System.currentTimeMillis().toString()
    }

    fun updateFieldsOnline() {
        // response must already hold a BaseResponse, or the cast throws. The online data is
        // applied through the fragment's updateFieldsOffline method.
        val childDemographics = (response as BaseResponse).params.childDemographics
        (bioDataFragment as CampaignFragment).updateFieldsOffline(childDemographics)
    }

    fun validateForm(): Boolean {
        Utils.hideKeyboard(this)
        // The fragment alone decides validity; no confirmation dialog is shown here.
        val validForm = (bioDataFragment as CampaignFragment).validate()
        if (validForm) setEssentials()
        return validForm
    }

    fun getPayload(): ChildPayload {
        // The fragment's payload property is used as is, then passed through setCommonChildPayload
        // like the child forms.
        return (bioDataFragment as CampaignFragment).payload.run { setCommonChildPayload(this) }
    }

    private fun setEssentials() {
        formPayload = getPayload()
    }
}
