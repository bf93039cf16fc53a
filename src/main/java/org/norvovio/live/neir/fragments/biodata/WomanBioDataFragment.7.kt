package org.norvovio.live.neir.fragments.biodata

import android.view.View
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import org.norvovio.live.neir.common.BaseUtils
import pk.gov.norvovio.neirvone.R

// Fills the form fields of the woman's bio data from the given values and sets up the
// location pickers and their listeners.
class WomanBioDataFragment : FormBioDataFragment() {

    private fun updateFields(
        epi: String?,
        mrNumber: String?,
        name: String?,
        dob: String?,
        fatherName: String?,
        husbandName: String?,
        isOutOfProvince: Boolean?,
        province: String?,
        district: String?,
        town: String?,
        uc: String?,
        village: String?,
        otherVillage: String?,
        address: String?,
        landmark: String?,
        primaryNum: String?,
        secondaryNum: String?,
        isPatientFetched: Boolean
    ) {

        // Only the last four characters of the EPI number are shown, e.g. "ABC12345" becomes
        // "2345". Shorter values are shown whole, and a null EPI leaves the field untouched.
        epi?.let { fullEpi ->
            if (fullEpi.length >= 4) {
                requireView().findViewById<View>(R.id.epiNumber).findViewById<TextInputEditText>(R.id.etEpiNumber)
                    .setText(fullEpi.substring(fullEpi.length - 4))
            } else {
                requireView().findViewById<View>(R.id.epiNumber).findViewById<TextInputEditText>(R.id.etEpiNumber)
                    .setText(fullEpi)
            }
        }

        // Null values clear the field with "" so text from an earlier fill does not remain.
        requireView().findViewById<View>(R.id.mrNumber).findViewById<TextInputEditText>(R.id.etMRNumber)
            .setText(mrNumber ?: "")

        requireView().findViewById<View>(R.id.womanName).findViewById<TextInputEditText>(R.id.etName)
            .setText(name ?: "")

        requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB)
            .setText(dob ?: "")

        requireView().findViewById<View>(R.id.fatherName).findViewById<TextInputEditText>(R.id.etName)
            .setText(fatherName ?: "")

        requireView().findViewById<View>(R.id.husbandName).findViewById<TextInputEditText>(R.id.etName)
            .setText(husbandName ?: "")

        requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputEditText>(R.id.etOtherVillage)
            .setText(otherVillage ?: "")

        // A null out-of-province flag is treated as unchecked.
        val isPOtherProvince = isOutOfProvince ?: false
        val checkBox = requireView().findViewById<View>(R.id.cbOutOfProvince) as MaterialCheckBox

        checkBox.isChecked = isPOtherProvince

        // Id of the "other" location; saved ids equal to it fall back to the current defaults
        val other = BaseUtils.getLocationByName(getString(R.string.ru_other)).id.toInt()
        val provinceSpinner = requireView().findViewById<View>(R.id.province)

        // Province is only resolved for the listener when the record is out of province, so the
        // listener gets null otherwise.
        val provLoc = if (!province.isNullOrEmpty() && isPOtherProvince)
            BaseUtils.getLocationById(province.toInt()) else null

        // A saved district, town or UC id equal to the "other" id falls back to the current
        // location, so the listener never starts on "other". toInt() throws on a non-numeric id.
        val districtLocId = if (!district.isNullOrEmpty() && district.toInt() != other) {
            BaseUtils.getLocationById(district.toInt())
        } else {
            BaseUtils.getLocationByName(BaseUtils.currentDistrict)
        }

        val townLocId = if (!town.isNullOrEmpty() && town.toInt() != other) {
            BaseUtils.getLocationById(town.toInt())
        } else {
            BaseUtils.getLocationByName(BaseUtils.currentTown)
        }

        val ucLocId = if (!uc.isNullOrEmpty() && uc.toInt() != other) {
            BaseUtils.getLocationById(uc.toInt())
        } else {
            BaseUtils.getLocationByName(BaseUtils.currentUC)
        }

        val otherVillageIncludeLayout = requireView().findViewById<View>(R.id.layoutAddress)

        // The listener is attached before the checkbox state and adapters below are applied, so it
        // must tolerate the checked state already set above.
        setOutOfProvinceListener(
            checkBox,
            provinceSpinner,
            provLoc,
            districtLocId,
            townLocId,
            ucLocId,
            otherVillageIncludeLayout
        )

        // With no saved province the adapter starts on the current province.
        val provinceLocation =
            if (!province.isNullOrEmpty()) BaseUtils.getLocationById(province.toInt()) else BaseUtils.getLocationByName(
                BaseUtils.currentProvince
            )
        setProvinceAdapter(
            requireView().findViewById<View>(R.id.province),
            provinceLocation
        )
        // Out of province switches the address block to the free-entry "other" hierarchy and skips
        // the district, town and UC pickers.
        if (isPOtherProvince) {
            toggleHierarchy(
                false,
                requireView().findViewById<View>(R.id.province),
                requireView().findViewById<View>(R.id.layoutAddress)
            )
            setOtherHierarchy(requireView().findViewById<View>(R.id.layoutAddress))
        } else {
            toggleHierarchy(
                true,
                requireView().findViewById<View>(R.id.province),
                requireView().findViewById<View>(R.id.layoutAddress)
            )
            // Without a saved province the location pickers are not set up in this branch.
            if (!province.isNullOrEmpty()) {
                val selectedProvince = BaseUtils.getLocationById(province.toInt())
                // The `!!` throws if the saved province id has no matching location. The KPK
                // branch is chosen by comparing the location's full name with the R.string.kpk
                // text, so both must match exactly.
                if (selectedProvince!!.fullName.toString() == (resources.getString(R.string.kpk))) {
                    setKPKLocationAdapterAndListeners(
                        requireView().findViewById<View>(R.id.layoutAddress),
                        selectedProvince.fullName,
                        if (!district.isNullOrEmpty()) BaseUtils.getLocationById(district.toInt())
                        else if (!isPatientFetched) BaseUtils.getLocationByName(BaseUtils.currentDistrict) else null,
                        if (!town.isNullOrEmpty()) BaseUtils.getLocationById(town.toInt())
                        else if (!isPatientFetched) BaseUtils.getLocationByName(BaseUtils.currentTown) else null,
                        if (!uc.isNullOrEmpty()) BaseUtils.getLocationById(uc.toInt())
                        else if (!isPatientFetched) BaseUtils.getLocationByName(BaseUtils.currentUC) else null,
                        if (!village.isNullOrEmpty() && village.toInt() != other) BaseUtils.getLocationById(
                            village.toInt()
                        ) else if (!village.isNullOrEmpty() && village.toInt() == other) BaseUtils.getLocationById(
                            other
                        ) else if (isPatientFetched && !village.isNullOrEmpty()) BaseUtils.getLocationById(
                            village.toInt()
                        ) else null
                    )
                } else {
                    setLocationAdapterAndListeners(
                        requireView().findViewById<View>(R.id.layoutAddress),
                        selectedProvince.fullName,
                        if (!district.isNullOrEmpty()) BaseUtils.getLocationById(district.toInt())
                        else if (!isPatientFetched) BaseUtils.getLocationByName(BaseUtils.currentDistrict) else null,
                        if (!town.isNullOrEmpty()) BaseUtils.getLocationById(town.toInt())
                        else if (!isPatientFetched) BaseUtils.getLocationByName(BaseUtils.currentTown) else null,
                        if (!uc.isNullOrEmpty()) BaseUtils.getLocationById(uc.toInt())
                        else if (!isPatientFetched) BaseUtils.getLocationByName(BaseUtils.currentUC) else null
                    )
                }
            }
        }

        requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputEditText>(R.id.etAddress)
            .setText(address ?: "")
        requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputEditText>(R.id.etLandmark)
            .setText(landmark ?: "")
        requireView().findViewById<View>(R.id.layoutMobile).findViewById<TextInputEditText>(R.id.etPrimaryNum)
            .setText(primaryNum ?: "")
        requireView().findViewById<View>(R.id.layoutMobile).findViewById<TextInputEditText>(R.id.etSecondaryNum)
            .setText(secondaryNum ?: "")

    }
}
