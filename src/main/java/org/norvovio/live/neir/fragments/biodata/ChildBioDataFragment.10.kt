package org.norvovio.live.neir.fragments.biodata

import android.view.View
import android.widget.LinearLayout
import com.example.core.model.Location
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildRegistryActivity
import org.norvovio.live.neir.common.BaseUtils
import pk.gov.norvovio.neirvone.R

class ChildBioDataFragment : FormBioDataFragment() {

    /**
     * These hold the last loaded values and start empty until updateFields runs.
     */
    private var placeOfBirth: String = ""
    private var motherTT = ""
    private var motherEducation = ""

    private fun updateFields(
        qr: String?, childID: String?, mrNumber: String?, childName: String?,
        fatherName: String?, cnic: String?, motherFirstName: String?, motherCnic: String?,
        isUnRegisteredAfganiCitizen: String?,
        otherRegistrationNumber: String?,
        afghani: String?, isRegisteredAfghani: String?, cnicAfghan: String?, dob: String?,
        language: String?, isHRMP: Boolean?, isOtherProvince: Boolean?, province: String?,
        district: String?, tehsil: String?, uc: String?, village: String?, otherVillage: String?,
        address: String?, landmark: String?, motherEducation: String?, motherTT: String?,
        placeOfBirth: String?, primaryNumber: String?, secondaryNumber: String?,
        isEnroll: Boolean
    ) {
        // Only the last four characters of the child ID are shown; IDs shorter than four
        // characters, or null, clear the field instead of throwing in substring.
        if (childID != null && childID.length >= 4)
            requireView().findViewById<View>(R.id.epiNumber)
                .findViewById<TextInputEditText>(R.id.etEpiNumber)
                .setText(childID.substring(childID.length - 4))
        else
            requireView().findViewById<View>(R.id.epiNumber)
                .findViewById<TextInputEditText>(R.id.etEpiNumber)
                .setText("")

        requireView().findViewById<View>(R.id.mrNumber)
            .findViewById<TextInputEditText>(R.id.etMRNumber)
            .setText(mrNumber ?: "")

        requireView().findViewById<View>(R.id.childName)
            .findViewById<TextInputEditText>(R.id.etName)
            .setText(childName ?: "")

        requireView().findViewById<View>(R.id.fatherName)
            .findViewById<TextInputEditText>(R.id.etName)
            .setText(fatherName ?: "")

        requireView().findViewById<View>(R.id.cnic)
            .findViewById<TextInputEditText>(R.id.etCNIC)
            .setText(cnic ?: "")

        requireView().findViewById<View>(R.id.motherName)
            .findViewById<TextInputEditText>(R.id.etName)
            .setText(motherFirstName ?: "")

        requireView().findViewById<View>(R.id.cnicM)
            .findViewById<TextInputEditText>(R.id.etCNIC)
            .setText(motherCnic ?: "")

        // The Afghan and other-citizen fields are editable only when the child ID is set, the host
        // is an enrollment or registry form, and no QR value is present; every other path shows
        // them read-only.
        if (childID != null) {
            if (activity is ChildEnrollmentActivity || activity is ChildRegistryActivity) {
                // Check if ChildImmunization ID is present
                if (qr?.isNotEmpty() == true)
                    updateAfghanFields(
                        cnic,
                        isUnRegisteredAfganiCitizen,
                        otherRegistrationNumber,
                        afghani,
                        isRegisteredAfghani,
                        cnicAfghan,
                        false
                    )
                else { // No ChildImmunization ID, so the fields stay editable
                    updateAfghanFields(
                        cnic,
                        isUnRegisteredAfganiCitizen,
                        otherRegistrationNumber,
                        afghani,
                        isRegisteredAfghani,
                        cnicAfghan,
                        true
                    )
                }
            } else
            // Just show the fields that are being filled
                updateAfghanFields(
                    cnic,
                    isUnRegisteredAfganiCitizen,
                    otherRegistrationNumber,
                    afghani,
                    isRegisteredAfghani,
                    cnicAfghan,
                    false
                )
        } else {
            updateAfghanFields(
                cnic,
                isUnRegisteredAfganiCitizen,
                otherRegistrationNumber,
                afghani,
                isRegisteredAfghani,
                cnicAfghan,
                false
            )
        }

        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<TextInputEditText>(R.id.etDOB)
            .setText(dob ?: "")

        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etOtherVillage)
            .setText(otherVillage ?: "")

        setTextAdapter(
            requireView().findViewById(R.id.motherTongue),
            requireContext().resources.getStringArray(R.array.languages).toList(),
            language
        )


        requireView().findViewById<MaterialCheckBox>(R.id.cbHRMP).isChecked = isHRMP ?: false

        // A null flag counts as in-province.
        val isOtherProvinceFlag = isOtherProvince ?: false
        requireView().findViewById<MaterialCheckBox>(R.id.cbOutOfProvince).isChecked =
            isOtherProvinceFlag



        // Village, district, tehsil and UC ids are compared against this "other" location id; a
        // matching district, tehsil or UC id is treated like a missing one and replaced by the
        // current location's entry.
        val otherId = BaseUtils.getLocationByName(requireContext().resources.getString(R.string.ru_other)).id
        // When the out-of-province flag is off, the listener gets a null province. Missing
        // district, tehsil and UC values fall back to the current location names held in
        // BaseUtils.
        setOutOfProvinceListener(
            requireView().findViewById(R.id.cbOutOfProvince),
            requireView().findViewById(R.id.province),
            if (!province.isNullOrEmpty() && isOtherProvinceFlag) BaseUtils.getLocationById(province.toInt()) else null,
            if (district.isNullOrEmpty() || district.toInt() == otherId.toInt()) BaseUtils.getLocationByName(BaseUtils.currentDistrict) else BaseUtils.getLocationById(district.toInt()),
            if (tehsil.isNullOrEmpty() || tehsil.toInt() == otherId.toInt()) BaseUtils.getLocationByName(BaseUtils.currentTown) else BaseUtils.getLocationById(tehsil.toInt()),
            if (uc.isNullOrEmpty() || uc.toInt() == otherId.toInt()) BaseUtils.getLocationByName(BaseUtils.currentUC) else BaseUtils.getLocationById(uc.toInt()),
            requireView().findViewById(R.id.layoutAddress)
        )



        // The province adapter falls back to the current province name when no province id is
        // stored, regardless of the out-of-province flag.
        setProvinceAdapter(
            requireView().findViewById(R.id.province),
            if (!province.isNullOrEmpty()) BaseUtils.getLocationById(province.toInt()) else BaseUtils.getLocationByName(
                BaseUtils.currentProvince
            )
        )

        // When out-of-province is set, the hierarchy dropdowns are turned off and the free "other"
        // hierarchy is used, so the location adapters below are skipped.
        if (isOtherProvinceFlag) {
            toggleHierarchy(false, requireView().findViewById(R.id.province), requireView().findViewById(R.id.layoutAddress))
            setOtherHierarchy(requireView().findViewById(R.id.layoutAddress))
        } else {
            toggleHierarchy(true, requireView().findViewById(R.id.province), requireView().findViewById(R.id.layoutAddress))
            if (!province.isNullOrEmpty())
                // Only the stored province id decides between the KPK adapter, which also takes a
                // village, and the plain adapter; when province is null or empty neither adapter
                // is set here. A province id with no location would throw on the non-null
                // assertion.
                if (BaseUtils.getLocationById(province.toInt())!!.fullName == resources.getString(R.string.kpk)
                )
                    setKPKLocationAdapterAndListeners(
                        requireView().findViewById(R.id.layoutAddress),
                        BaseUtils.getLocationById(province.toInt())!!.fullName,
                        if (!district.isNullOrEmpty()) BaseUtils.getLocationById(district.toInt()) else if (!isEnroll) BaseUtils.getLocationByName(
                            BaseUtils.currentDistrict
                        ) else null,
                        if (!tehsil.isNullOrEmpty()) BaseUtils.getLocationById(tehsil.toInt()) else if (!isEnroll) BaseUtils.getLocationByName(
                            BaseUtils.currentTown
                        ) else null,
                        if (!uc.isNullOrEmpty()) BaseUtils.getLocationById(uc.toInt()) else if (!isEnroll) BaseUtils.getLocationByName(
                            BaseUtils.currentUC
                        ) else null,
                        if (!village.isNullOrEmpty() && village.toInt() != otherId.toInt()) BaseUtils.getLocationById(village.toInt())
                        else if(!village.isNullOrEmpty() && village.toInt() == otherId.toInt()) BaseUtils.getLocationById(otherId.toInt())
                        else if (isEnroll && !village.isNullOrEmpty()) BaseUtils.getLocationById(
                            village.toInt()
                        ) else null
                    )
                else
                    setLocationAdapterAndListeners(
                        requireView().findViewById(R.id.layoutAddress),
                        BaseUtils.getLocationById(province.toInt())!!.fullName,
                        if (!district.isNullOrEmpty()) BaseUtils.getLocationById(district.toInt()) else if (!isEnroll) BaseUtils.getLocationByName(
                            BaseUtils.currentDistrict
                        ) else null,
                        if (!tehsil.isNullOrEmpty()) BaseUtils.getLocationById(tehsil.toInt()) else if (!isEnroll) BaseUtils.getLocationByName(
                            BaseUtils.currentTown
                        ) else null,
                        if (!uc.isNullOrEmpty()) BaseUtils.getLocationById(uc.toInt()) else if (!isEnroll) BaseUtils.getLocationByName(
                            BaseUtils.currentUC
                        ) else null

                    )
        }

        // This uses the placeOfBirth field before it is updated below, so the adapter gets the
        // previous value, not the argument passed in this call.
        setTextAdapter(
            requireView().findViewById(R.id.deliveryDetails),
            requireContext().resources.getStringArray(R.array.birth_location).toList(),
            placeOfBirth
        )

        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etAddress)
            .setText(address ?: "")

        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etLandmark)
            .setText(landmark ?: "")

        requireView().findViewById<View>(R.id.layoutMobile)
            .findViewById<TextInputEditText>(R.id.etPrimaryNum)
            .setText(primaryNumber ?: "")

        requireView().findViewById<View>(R.id.layoutMobile)
            .findViewById<TextInputEditText>(R.id.etSecondaryNum)
            .setText(secondaryNumber ?: "")

        // These values are only stored here; null becomes an empty string so later reads never see
        // null.
        this.motherEducation = motherEducation ?: ""
        this.motherTT = motherTT ?: ""
        this.placeOfBirth = placeOfBirth ?: ""
    }

    /**
     * The flags arrive as strings and count as set only when equal to "1"; null, "0" or any other
     * value reads as false. When a CNIC is present, only the other-citizen checkbox's enabled
     * state changes and no flag is applied.
     */
    fun updateAfghanFields(
        nic: String?, _isOtherCitizen: String?, otherRegistrationNumber: String?, _isAfghani: String?,
        _isRegisterAfghani: String?, afghanRegisterationNumber: String?, isEditable: Boolean
    ) {

        if (!nic.isNullOrEmpty()) { // if cnic exists

            requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen).isEnabled = isEditable

        } else { // No cnic

            // Checking if otherCitizen
            val isOtherCitizen = if (_isOtherCitizen == "1") "true" else "false"
            val isAfghani = if (_isAfghani == "1") "true" else "false"
            val isRegisterAfghani = if (_isRegisterAfghani == "1") "true" else "false"

            if (isOtherCitizen == "true") {

                requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen).isEnabled =
                    isEditable
                requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen).isChecked = true
                // For an other citizen the national CNIC input is hidden, since a different
                // identifier applies.
                requireView().findViewById<View>(R.id.cnic).visibility = View.GONE

                if (isAfghani == "true") {

                    requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani).isEnabled =
                        isEditable
                    requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani).isChecked = true
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNumber).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLayout).visibility =
                        View.VISIBLE

                    // Only the switch is set when the registration flag is off; the Afghan CNIC
                    // field keeps whatever text it already had.
                    if (isRegisterAfghani == "true") {
                        requireView().findViewById<SwitchMaterial>(R.id.isRegisteredAfghani).isChecked =
                            true
                        requireView().findViewById<View>(R.id.afghanCnic)
                            .findViewById<TextInputEditText>(R.id.etAfghanCNIC)
                            .setText(afghanRegisterationNumber.toString())

                    } else {
                        requireView().findViewById<SwitchMaterial>(R.id.isRegisteredAfghani).isChecked =
                            false
                    }

                } else {

                    // A non-Afghan other citizen always shows the other registration number field.
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNumber).visibility =
                        View.VISIBLE
                    // The literal string "null" is rejected alongside null and empty, so a stored
                    // "null" never fills the field.
                    if (otherRegistrationNumber != null && otherRegistrationNumber != "null" && otherRegistrationNumber.isNotEmpty()) {
                        requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNumber)
                            .setText(otherRegistrationNumber)
                        requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani).isChecked =
                            false
                        requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani).isEnabled =
                            isEditable
                    } else {
                        requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani).isChecked =
                            false
                        // With no registration number the Afghani checkbox is always enabled,
                        // ignoring isEditable, so the user can still pick a citizenship.
                        requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani).isEnabled =
                            true
                    }
                }
            }
        }
    }
}
