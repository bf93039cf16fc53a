/*
 * Lets the user pick a campaign, save it and go on to the home screen. onCreate reaches
 * getCampaigns, which, when online, downloads campaigns for the location named in the pref_uc
 * preference and stores them. Either way, setCampaignAdapter fills the dropdown from the database.
 * The Done button resolves the dropdown text to a stored campaign, saves it to DevicePreferences
 * and starts HomeActivity.
 */
package org.norvovio.live.neir.activities.login

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import com.example.core.common.DevicePreferences
import com.example.core.common.Utils
import com.example.core.db.CampaignDBHelper
import com.example.core.db.LocationDbHelper
import com.example.core.model.Campaign
import com.example.core.model.payloads.BaseResponse
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.google.android.material.button.MaterialButton
import org.norvovio.live.neir.activities.base.BaseActivity
import org.norvovio.live.neir.activities.home.HomeActivity
import pk.gov.norvovio.neirvone.R

class CampaignSelectionActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_campaign_selection)
        setView()
        setListeners()
    }

    private fun setView() {
        getCampaigns()
    }

    private fun setListeners() {
        findViewById<MaterialButton>(R.id.btnDone).setOnClickListener {
            val campaignDropdown = findViewById<AutoCompleteTextView>(R.id.campaignDropdown)
            // Empty text means setCampaignAdapter found no stored campaigns, hence the
            // no-campaigns message; otherwise the text must match a stored campaign name.
            if (campaignDropdown.text.toString().isNotEmpty()) {
                val campaign = CampaignDBHelper.getCampaignByName(campaignDropdown.text.toString())
                saveCampaign(campaign)
                startActivity(Intent(this, HomeActivity::class.java))
            } else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.login_no_campaigns_found),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    /**
     * The progress dialog opened here is dismissed by downloadCampaigns or its callbacks.
     */
    private fun getCampaigns() {
        if (Utils.isInternetAvailable(this)) {
            dialog.showProgressAlertDialog(this, resources.getString(com.example.core.R.string.dialog_downloading_please_wait))
            downloadCampaigns()
        } else {
            setCampaignAdapter()
        }
    }

    private fun setCampaignAdapter() {
        // Always read from the database, so a download shows up only after it has been saved, and
        // offline the previously stored campaigns are used.
        val campaigns = CampaignDBHelper.getCampaigns()
        val campaignDropdown = findViewById<AutoCompleteTextView>(R.id.campaignDropdown)
        val adapter = ArrayAdapter(this, R.layout.dropdown_menu_popup_item, campaigns.toTypedArray())
        campaignDropdown.setAdapter(adapter)
        // Preselects the first campaign so Done works without a choice; with no campaigns the text
        // is blank, which Done rejects.
        campaignDropdown.setText(if (!adapter.isEmpty) adapter.getItem(0)!!.toString() else "")
        // setText starts filtering by the new text, which would narrow the popup to matching
        // names; filtering with null shows the full list again.
        adapter.filter.filter(null)
    }


    fun downloadCampaigns() {
        // The location id sent to the server comes from looking up the name stored under pref_uc.
        val vc = LocationDbHelper.getLocationByName(DevicePreferences.getString(resources.getString(com.example.core.R.string.pref_uc)))
        // With no matching location nothing is requested, so the progress dialog opened by
        // getCampaigns is dismissed and stored campaigns are shown.
        if (vc != null) {
            ApiService.getCampaign(vc.id.toString(), object : OnResponseReceivedListener {
                override fun onSuccessReceived(response: Any?) {
                    dialog.dismissDialog()
                    val baseResponse = response as BaseResponse
                    // The && skips saving vaccines when saving campaigns fails, and the dropdown
                    // is refilled only when both succeed.
                    if (CampaignDBHelper.saveCampaigns(baseResponse.params.metadata.campaign)
                        && CampaignDBHelper.saveCampaignVaccines(baseResponse.params.metadata.campaignVaccine)
                    ) {
                        setCampaignAdapter()
                    } else {
                        Toast.makeText(this@CampaignSelectionActivity, resources.getString(R.string.login_error_saving_campaigns), Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailureReceived(errorMessage: String?, responseCode: Int) {
                    dialog.dismissDialog()
                    Toast.makeText(this@CampaignSelectionActivity, errorMessage, Toast.LENGTH_SHORT).show()
                    // After a failed download the stored campaigns are still offered.
                    setCampaignAdapter()
                }

            })
        } else {
            dialog.dismissDialog()
            setCampaignAdapter()
        }
    }

    override fun onBackPressed() {
        // Finishes this screen and returns to a new LoginActivity.
        super.onBackPressed()
        finish()
        startActivity(Intent(this, LoginActivity::class.java))
    }

    fun saveCampaign(campaign: Campaign) {
        DevicePreferences.saveCampaign(campaign)
    }
}
