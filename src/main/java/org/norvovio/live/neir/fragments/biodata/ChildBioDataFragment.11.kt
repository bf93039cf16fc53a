package org.norvovio.live.neir.fragments.biodata

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.core.model.Child
import com.example.core.model.ChildCampaign
import com.example.core.model.Params
import com.example.core.model.payloads.ChildPayload
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildFollowUpActivity
import org.norvovio.live.neir.adapter.CampaignAdapter
import org.norvovio.live.neir.common.BaseUtils
import pk.gov.norvovio.neirvone.R

class ChildBioDataFragment : FormBioDataFragment() {

    private var isZeroImmunizationId = ""

    fun updateFieldsOnline(id: String, params: Params) {
        val childDemographics = params.childDemographics
        val childAnalysis = params.childAnalysis
        val childProgramDetail = params.programDetail
        // The location name comes from a string resource, so this lookup depends on the current
        // locale's text matching a stored location name.
        val ruOther = BaseUtils.getLocationByName(getString(R.string.ru_other)).id
        // The record counts as RU only when city, town and union council all equal the id of the
        // "other" location; a match on one or two of them is not enough.
        val isRU = childDemographics.cityId == ruOther.toString() && childDemographics.townId == ruOther.toString()
                && childDemographics.ucId == ruOther.toString()
        childQR.etPatientId.setText(id)
        // A null address leaves the field without an error; only an empty string marks it.
        if (childDemographics.address != null) {
            if (childDemographics.address.isEmpty()) {
                layoutAddress.tilAddress.error = getString(R.string.empty_field)
            }
        }
        // The primary number gets an error only when it is present but empty, mirroring the
        // address rule above.
        if (childProgramDetail != null){
            if (childProgramDetail.reminderPrimaryNo != null){
                if (childProgramDetail.reminderPrimaryNo.isEmpty()) {
                    layoutMobile.tilPrimaryNum.error = getString(R.string.empty_field)
                }
            }
        }


        // Any gender other than the localized male label, including null, selects female.
        if (childDemographics.childGender.equals(getString(R.string.ru_male), ignoreCase = true)) {
            gender.cgGender.check(R.id.male)
        } else {
            gender.cgGender.check(R.id.female)
        }
        updateFields(
            null,
            childDemographics.epiNo,
            childDemographics.patientId,
            childDemographics.childdFirstName,
            childDemographics.fatherFirstName,
            childDemographics.fatherCnic,
            childDemographics.motherFirstName,
            childDemographics.motherCnic,
            childDemographics.isOtherCitizen,
            childDemographics.otherRegistrationNumber,
            childDemographics.isAfghani,
            childDemographics.isRegisteredAfghani,
            childDemographics.afghanRegisterationNumber,
            childDemographics.dob,
            childAnalysis?.motherTongue,
            childDemographics.address_hrmp,
            isRU,
            childDemographics.provinceId,
            childDemographics.cityId,
            childDemographics.townId,
            childDemographics.ucId,
            childDemographics.villageId,
            childDemographics.villageOther,
            childDemographics.address,
            childDemographics.landmark,
            childAnalysis?.motherEducation,
            childAnalysis?.motherVaccineCourse,
            childAnalysis?.placeOfBirth,
            childProgramDetail?.reminderPrimaryNo,
            childProgramDetail?.reminderSecondaryNo,
            true
        )
    }

    fun updateFieldsOffline(id: String, child: Child) {
        val ruOther = BaseUtils.getLocationByName(getString(R.string.ru_other)).id
        val isRU = child.cityId == ruOther.toString() && child.townId == ruOther.toString()
                && child.ucId == ruOther.toString()
        childQR.etPatientId.setText(id)
        if (child.address1 != null) {
            if (child.address1.isEmpty()) {
                layoutAddress.tilAddress.error = getString(R.string.empty_field)
            }
        }
        child.reminderPrimaryNo.let {
            if (it != null){
                if (it.isEmpty()) {
                    layoutMobile.tilPrimaryNum.error = getString(R.string.empty_field)
                }
            }
        }

        // The stored gender text is matched against the chip labels; when nothing matches, the
        // returned id is 0.
        gender.cgGender.check(getSelectedChipComplete(gender.cgGender,child.gender))

        updateFields(
            null,
            child.epiNumber,
            child.patientId,
            child.childFirstName,
            child.fatherFirstName,
            child.fatherNIC,
            child.motherFirstName,
            child.motherCnic,
            child.isOtherCitizen.toString(),
            child.otherRegistrationNumber,
            child.isAfghani.toString(),
            child.isRegisteredAfghani.toString(),
            child.afghanRegisterationNumber,
            child.dob,
            child.motherLanguage,
            child.addressHRMP,
            isRU,
            child.provinceId,
            child.cityId,
            child.townId,
            child.ucId,
            null,
            null,
            child.address1,
            child.landmark,
            child.motherEducation,
            child.motherTTVaccineCourse,
            child.placeOfDelivery,
            child.reminderPrimaryNo,
            child.reminderSecondaryNo,
            true
        )
    }

    fun setFromSearch(bundle: Bundle) {
        layoutDOB.ivCalendar.visibility = View.VISIBLE
        layoutDOB.ivAge.visibility = View.VISIBLE

        updateFields(
            "${bundle.getString("zeroImmunizationId")}",
            null,
            null,
            bundle.getString("childFirstName"),
            bundle.getString("fatherFirstName"),
            bundle.getString("fatherNIC"),
            bundle.getString("motherFirstName"),
            bundle.getString("motherNIC"),
            "${bundle.getBoolean("isOtherCitizen")}",
            "${bundle.getString("otherRegistrationNumber")}",
            "${bundle.getBoolean("isAfghani")}",
            "${bundle.getBoolean("isRegisteredAfghani")}",
            bundle.getString("afghanRegisterationNumber"),
            bundle.getString("dob"),
            bundle.getString("motherLanguage"),
            null,
            null,
            null,
            bundle.getString("cityId"),
            bundle.getString("townId"),
            bundle.getString("ucId"),
            null,
            null,
            bundle.getString("address"),
            bundle.getString("landmark"),
            null,
            null,
            bundle.getString("placeOfDelivery"),
            bundle.getString("reminderPrimaryNo"),
            bundle.getString("reminderSecondaryNo"),
            true
        )
        // The identifier is applied after updateFields so it wins over anything that call writes
        // into the patient id field.
        if (bundle.getString("identifier") != null) {
            childQR.etPatientId.setText(bundle.getString("identifier"))
        }

        if (bundle.getString("childGender").equals(getString(R.string.ru_male), ignoreCase = true)) {
            gender.cgGender.check(R.id.male)
        } else {
            gender.cgGender.check(R.id.female)
        }

        // The !! throws when the bundle has no "zeroDose" entry; a value other than "true" selects
        // the "no" chip, and a label with no matching chip yields 0.
        zeroDose.cg.check(getSelectedChipYesNo(zeroDose.cg, bundle.getString("zeroDose")!!))

        // getLong on a key written as a String returns 0, so this holds the id only when the
        // bundle stores it as a Long; the text field above receives the String form of the same
        // key.
        if (bundle.containsKey("zeroImmunizationId")) {
            isZeroImmunizationId = "${bundle.getLong("zeroImmunizationId")}"
        }
    }

    private var campaignList: List<ChildCampaign>? = null
    /**
     * An empty or null list hides the button but keeps the previously stored list, so it still
     * holds the last non-empty campaigns.
     */
    fun updateCampaignDetails(childCampaign: List<ChildCampaign>?) {
        if (childCampaign != null && childCampaign.isNotEmpty()) {
            campaignList = childCampaign
            btnCampaignDetails.visibility = View.VISIBLE
        } else {
            btnCampaignDetails.visibility = View.GONE
        }

        // The listener reads campaignList at click time, so a later call with new data is
        // reflected without re-registering.
        btnCampaignDetails.setOnClickListener {
            updateCampaignData(campaignList)
        }

    }

    private fun updateCampaignData(childCampaign: List<ChildCampaign>?) {
        childCampaign?.let {
            // The view is inflated without a parent because the dialog owns it once setView is
            // called.
            val view = layoutInflater.inflate(R.layout.campaign_detail_layout, null)
            MaterialAlertDialogBuilder(
                requireContext(),
                R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
            ).apply {
                setTitle(getString(R.string.campaign_details))
                setView(view)
                // Only the OK button can close this dialog.
                setCancelable(false)
                setPositiveButton(getString(R.string.ok)) { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                }
                show()
            }
            // The list is filled after show(); this works because the dialog keeps the same view
            // instance that is being configured here.
            val campaignAdapter = CampaignAdapter(childCampaign, activity)
            val rvCampaigns = view.findViewById<RecyclerView>(R.id.rv_campaign)
            rvCampaigns.adapter = campaignAdapter
            rvCampaigns.layoutManager = LinearLayoutManager(activity)
            rvCampaigns.itemAnimator = DefaultItemAnimator()
        }
    }


    private fun validateChipGroup(layout: View, allValid: Boolean): Boolean {
        setResult(validator.valChipGroup(layout.cg))
        return isValid(layout.tv, result, allValid)
    }

    private fun getSelectedChipYesNo(chipGroup: ChipGroup, value: String?): Int {
        // 0 is returned as "no chip" both for null input and when no label matches.
        if (value == null) return 0
        var selectedId = 0
        var text = ""
        // Only the exact lowercase text "true" maps to yes; "True" or any other value maps to no.
        text = if (value.equals("true")) {
            getString(R.string.yes)
        } else {
            getString(R.string.no)
        }

        //Loop through the children of the given chip group
        for (index in 0 until chipGroup.childCount) {
            val chipIndexed = chipGroup.getChildAt(index)
            // Get a chip
            val chip = chipIndexed as Chip

            // Matching is on the visible label, so this depends on the chip text equalling the
            // yes/no resource strings in the current locale.
            if (chip.text.toString() == text) { // Compare selected text with chip label
                selectedId = chip.id
                break
            }
        }

        return selectedId // Return the selected chip id
    }


    private fun validateGender(
        tvGender: MaterialTextView,
        cgGender: ChipGroup,
        allValid: Boolean
    ): Boolean {
        setResult(validator.valChipGroup(cgGender))
        return isValid(tvGender, result, allValid)
    }


    private fun getAddressDetails(
        dropdownDistrict: AutoCompleteTextView,
        dropdownTown: AutoCompleteTextView,
        dropdownUC: AutoCompleteTextView,
        dropdownVillage: AutoCompleteTextView,
        etAddress: TextInputEditText,
        etLandmark: TextInputEditText
    ): ChildPayload {
        val payload = ChildPayload()
        payload.addressCity = BaseUtils.getLocationByName(dropdownDistrict.text.toString()).id.toString()
        payload.addressTown = BaseUtils.getLocationByName(dropdownTown.text.toString()).id.toString()
        payload.addressUC = BaseUtils.getLocationByName(dropdownUC.text.toString()).id.toString()
        // The village is sent only when something other than the placeholder is chosen; otherwise
        // it is null instead of a looked-up id.
        payload.address_village = if (dropdownVillage.text.toString() != resources.getString(R.string.select_placeholder) && dropdownVillage.text.toString().isNotEmpty()) BaseUtils.getLocationByName(dropdownVillage.text.toString()).id.toString() else null
        // Empty free text is sent as null rather than an empty string.
        payload.villageOther = if (etOtherVillage.text.toString().isNotEmpty()) etOtherVillage.text.toString() else null
        payload.addressHno = etAddress.text.toString()
        payload.addressLandmark = etLandmark.text.toString()
        // The HRMP flag is written only from the enrollment and follow-up screens; elsewhere the
        // payload keeps its default.
        if (activity is ChildEnrollmentActivity || activity is ChildFollowUpActivity) {
            payload.address_hrmp = cbHRMP.isChecked
        }
        return payload
    }

    private fun setDOBPayload(payload: ChildPayload) {
        // A missing estimate flag counts as false; toBoolean treats any text other than "true",
        // ignoring case, as false.
        isEstimatedDOB = payload.estimatedDOB?.toBoolean() ?: false
        days = payload.dobDay
        months = payload.dobMonth
        weeks = payload.dobWeek
        years = payload.dobYear

    }

    // Mobile number
    private fun getMobilePayload(layoutMobile: View, payload: ChildPayload): ChildPayload {
        payload.reminderPrimaryNo =
            layoutMobile.etPrimaryNum.text.toString()
        payload.reminderSecondaryNo =
            layoutMobile.etSecondaryNum.text.toString()
        return payload
    }

    // Child named check box
    private fun getChildNamedPayload(
        cbIsChildNamed: MaterialCheckBox,
        payload: ChildPayload
    ): ChildPayload {
        // The flag is inverted: an unchecked box means the child is named, so the name is captured
        // and childNamed becomes "true".
        if (cbIsChildNamed.isChecked.not()) {
            payload.childNamed = "true"
            payload.childFirstName = childName.etName.text.toString()
        } else {
            // When the box is checked, childFirstName is left as it was in the payload.
            payload.childNamed = "false"
        }
        return payload
    }


}
