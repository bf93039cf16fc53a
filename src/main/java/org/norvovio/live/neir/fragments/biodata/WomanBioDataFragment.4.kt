package org.norvovio.live.neir.fragments.biodata

import android.content.res.ColorStateList
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import androidx.core.content.ContextCompat
import com.example.core.common.DateTimeUtils
import com.example.core.common.Utils
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.common.BaseUtils
import org.norvovio.live.neir.fragments.vaccination.WomanCompulsoryVaccinesFragment
import pk.gov.norvovio.neirvone.R

class WomanBioDataFragment : FormBioDataFragment() {
    /**
     * Hold the pregnancy status and live-birth count as they stood before the user's changes. The
     * live-birth arithmetic in onPregnancyStatusSelected relies on them.
     */
    private var pregStatusTemp: String = ""
    private var liveBirthsTemp: String = ""
    /**
     * Gives the entered date of birth, parsed as dd/MM/yyyy, to the vaccines fragment. The host
     * activity must be a FormActivity whose vaccines fragment is a
     * WomanCompulsoryVaccinesFragment, or the cast throws.
     */
    private fun setDOB()
    {
        ((activity as FormActivity).compulsoryVaccinesFragment as WomanCompulsoryVaccinesFragment).womenDob = DateTimeUtils.StringToDate(view!!.findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB).text.toString(),"dd/MM/yyyy")
    }

    private fun setAddressHierarchy() {

        // KPK takes an extra village level, which is null when no current village is set.
        if (BaseUtils.currentProvince == resources.getString(R.string.kpk)) {
            setKPKLocationAdapterAndListeners(
                view = view!!.findViewById(R.id.layoutAddress),
                provinceSelected = BaseUtils.currentProvince,
                districtSelected = BaseUtils.getLocationByName(BaseUtils.currentDistrict),
                tehsilSelected = BaseUtils.getLocationByName(BaseUtils.currentTown),
                ucSelected = BaseUtils.getLocationByName(BaseUtils.currentUC),
                villageSelected = if (BaseUtils.currentVillage.isNotEmpty()) BaseUtils.getLocationByName(BaseUtils.currentVillage) else null
            )
        } else {
            setLocationAdapterAndListeners(
                view = view!!.findViewById(R.id.layoutAddress),
                provinceSelected = BaseUtils.currentProvince,
                districtSelected = BaseUtils.getLocationByName(BaseUtils.currentDistrict),
                tehsilSelected = BaseUtils.getLocationByName(BaseUtils.currentTown),
                ucSelected = BaseUtils.getLocationByName(BaseUtils.currentUC),
            )
        }
    }

    companion object{
        /**
         * Lives in the companion object, so the fragment is passed in explicitly. It needs a view
         * attached, because every access here uses view!! and requireContext().
         */
        private fun onPregnancyStatusSelected(fragment: WomanBioDataFragment,
                                              parent: AdapterView<*>?,
                                              view: View?,
                                              position: Int,
                                              id: Long){
            // While the placeholder is showing, the text is gray so it reads as not chosen yet.
            // Any real choice turns it black.
            if (fragment.view!!.findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() == fragment.requireContext().getString(R.string.select_placeholder)) {
                fragment.view!!.findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.gray_mid))
            } else {
                fragment.view!!.findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.black))
            }

            // The branches match the visible dropdown text, so these literals have to match the
            // dropdown entries exactly. Any other value, the placeholder included, goes to the
            // else branch.
            when (fragment.view!!.findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString()){
                "Delivered" -> {
                    fragment.view!!.findViewById<View>(R.id.layoutDate).visibility = View.VISIBLE
                    fragment.view!!.findViewById<View>(R.id.layoutEDD).visibility = View.GONE
                    // The same layout holds both the delivery date and the miscarriage date, so
                    // the hint has to be set again each time the status changes.
                    fragment.view!!.findViewById<View>(R.id.layoutDate).findViewById<TextInputLayout>(R.id.tilDate).hint = "Delivery Date"
                    fragment.view!!.findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy).isEnabled = true
                    fragment.view!!.findViewById<TextInputLayout>(R.id.tilNumberOfANCVisit).isEnabled = true
                    fragment.view!!.findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = false
                    fragment.view!!.findViewById<View>(R.id.layoutNextVisitDate).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = false
                    fragment.view!!.findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isEnabled = false
                    // The delivered child is counted once, unless the saved status already was "Delivered"
                    if(fragment.liveBirthsTemp.isEmpty()){
                        fragment.view!!.findViewById<TextInputEditText>(R.id.etNumLiveBirths).setText("1")
                        fragment.view!!.findViewById<TextInputLayout>(R.id.tilNumLiveBirths).helperText = "Delivered child is added"
                        fragment.view!!.findViewById<TextInputLayout>(R.id.tilNumLiveBirths).setHelperTextColor(ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), com.example.core.R.color.style_color_primary)))
                    } else if (fragment.pregStatusTemp != "Delivered") {
                        // Counts one more than the stored births, so "2" becomes "3". Done only
                        // when the stored status was not already "Delivered", which keeps a
                        // re-selection from adding the same child twice.
                        fragment.view!!.findViewById<TextInputEditText>(R.id.etNumLiveBirths).setText((fragment.liveBirthsTemp.toInt() + 1).toString())
                        fragment.view!!.findViewById<TextInputLayout>(R.id.tilNumLiveBirths).helperText = "Delivered child is added"
                        fragment.view!!.findViewById<TextInputLayout>(R.id.tilNumLiveBirths).setHelperTextColor(ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), com.example.core.R.color.style_color_primary)))
                    }
                }
                "Miscarriage", "Still birth" -> {
                    // Weeks of pregnancy is disabled here but enabled for "Delivered" and in the
                    // else branch.
                    fragment.view!!.findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy).isEnabled = false
                    fragment.view!!.findViewById<View>(R.id.layoutDate).visibility = View.VISIBLE
                    fragment.view!!.findViewById<View>(R.id.layoutDate).findViewById<TextInputLayout>(R.id.tilDate).hint = "Miscarriage Date"
                    fragment.view!!.findViewById<View>(R.id.layoutEDD).visibility = View.GONE
                    fragment.view!!.findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = false
                    fragment.view!!.findViewById<View>(R.id.layoutNextVisitDate).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = false
                    fragment.view!!.findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isEnabled = false
                    // Puts back the stored births count, taking away any child that choosing
                    // "Delivered" had added. If the stored value is empty, the field is emptied.
                    fragment.view!!.findViewById<TextInputEditText>(R.id.etNumLiveBirths).setText((fragment.liveBirthsTemp))
                    fragment.view!!.findViewById<TextInputLayout>(R.id.tilNumLiveBirths).helperText = ""
                }
                else -> {
                    // Reverses everything the outcome branches did, bringing back the EDD,
                    // next-visit date and ANC checkbox controls and hiding the outcome date.
                    fragment.view!!.findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy).isEnabled = true
                    fragment.view!!.findViewById<View>(R.id.layoutEDD).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = true
                    fragment.view!!.findViewById<View>(R.id.layoutEDD).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = true
                    fragment.view!!.findViewById<View>(R.id.layoutEDD).visibility = View.VISIBLE
                    fragment.view!!.findViewById<View>(R.id.layoutDate).visibility = View.GONE
                    fragment.view!!.findViewById<TextInputLayout>(R.id.tilNumberOfANCVisit).isEnabled = true
                    fragment.view!!.findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = true
                    fragment.view!!.findViewById<View>(R.id.layoutNextVisitDate).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = true
                    fragment.view!!.findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isEnabled = true
                    fragment.view!!.findViewById<TextInputEditText>(R.id.etNumLiveBirths).setText((fragment.liveBirthsTemp))
                    fragment.view!!.findViewById<TextInputLayout>(R.id.tilNumLiveBirths).helperText = ""
                }
            }
            // The error is checked again after every selection, so choosing a valid status clears
            // an earlier validation error.
            Utils.removeErrorIfPresent(
                fragment.view!!.findViewById<TextInputLayout>(R.id.edmPregnancyStatus),
                fragment.validator.valSpinner(fragment.view!!.findViewById<AutoCompleteTextView>(
                    R.id.dropdownPregnancyStatus
                ))
            )
        }

    }
}
