/*
 * Drives a vaccination-campaign form for one child and turns it into a ChildPayload, for either a
 * CampaignActivity or a TCVCampaignActivity host. onViewCreated sets the labels, seeds the address
 * dropdowns from the current district, town and UC, then attaches listeners. For a
 * TCVCampaignActivity host, the CNIC, the address block and the two campaign vaccine lists are
 * hidden, and a single Typhoid given/refused card is shown instead. Ticking Zm locks the
 * demographic inputs until a child is fetched by ID, either online through ApiService or offline
 * through the host. isFetched then governs unticking Zm and what validate() checks. payload reads
 * the widgets afresh on every access, together with the shared fields vaccinesGiven,
 * vaccinesRefused, isGiven and isEstimatedDOB.
 */
package org.norvovio.live.neir.fragments.biodata

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ScrollView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView

import com.example.core.common.DateTimeUtils
import com.example.core.common.DevicePreferences
import com.example.core.common.DialogListener
import com.example.core.common.afterTextChanged
import com.example.core.common.ISelvaMultiSpinnerListener
import com.example.core.common.Utils
import com.example.core.custom.SelvaMultiSpinner
import com.example.core.custom.VaccineMultiSpinner
import com.example.core.db.LocationDbHelper
import com.example.core.model.Child
import com.example.core.model.payloads.BaseResponse
import com.example.core.model.payloads.ChildDemographics
import com.example.core.model.payloads.ChildPayload
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.activities.forms.CampaignActivity
import org.norvovio.live.neir.activities.forms.TCVCampaignActivity
import org.norvovio.live.neir.common.BaseUtils
import org.norvovio.live.neir.common.ValidatorUtil
import pk.gov.norvovio.neirvone.R

/**
 * Implements ISelvaMultiSpinnerListener so that both VaccineMultiSpinner widgets report their
 * selections back through itemsSelected.
 */
class CampaignFragment : FormBioDataFragment() ,
    ISelvaMultiSpinnerListener {

    /**
     * Vaccines picked in the multiCampVaccines spinner. Null, never an empty array, means nothing
     * is selected, and validateVaccines relies on that.
     */
    var vaccinesGiven: Array<String>? = null
    /**
     * Vaccines picked in the multiCampRefusedVaccines spinner, with the same rule that null, never
     * an empty array, stands for no selection.
     */
    var vaccinesRefused: Array<String>? = null
    /**
     * Becomes true in setFetchedEssentials once a fetched record has filled the form. It returns
     * to false only through the warning dialog's Ok. The Zm checkbox listener and validate both
     * branch on it.
     */
    var isFetched = false
    /**
     * TCV status set by the check and reset buttons. It starts false, so unless the check button
     * is tapped, payload lists Typhoid as refused.
     */
    private var isGiven = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_campaign, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Labels and the TCV visibility are applied first, then the address dropdowns are seeded,
        // and only after that are the field listeners attached.
        setViews()
        setAddressHierarchy()
        setListeners()
    }

    /**
     * The headers, the name fields and the zero-dose section each reuse an included layout. The
     * same inner id (tvName, tv) is therefore looked up inside a different parent view for each
     * label.
     */
    private fun setViews() {
        requireView().findViewById<View>(R.id.headerBasicInfo)
            .findViewById<MaterialTextView>(R.id.tvName).text =
            getString(R.string.layout_header_basic_info)
        requireView().findViewById<View>(R.id.headerAddressInfo)
            .findViewById<MaterialTextView>(R.id.tvName).text =
            getString(R.string.layout_header_address_info)
        requireView().findViewById<View>(R.id.headerVaccineDetails)
            .findViewById<MaterialTextView>(R.id.tvName).text =
            getString(R.string.vaccine_details)

        requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed).text =
            getString(R.string.child_no_name_message)
        requireView().findViewById<MaterialCheckBox>(R.id.cbIsZm).text =
            getString(R.string.child_enrolled_in_zm)

        requireView().findViewById<TextInputLayout>(R.id.childName).hint =
            getString(R.string.child_name)
        requireView().findViewById<TextInputLayout>(R.id.fatherName).hint =
            getString(R.string.father_name)
        requireView().findViewById<TextInputLayout>(R.id.motherName).hint =
            getString(R.string.mother_name)

        // Sets the landmark field's keyboard action to Done.
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etLandmark).imeOptions = EditorInfo.IME_ACTION_DONE


        requireView().findViewById<View>(R.id.zeroDose)
            .findViewById<MaterialTextView>(R.id.tv)
            .setText(R.string.ru_enrollment_label_ZeroDose)

        // Runs last, so the TCV-specific visibility changes override whatever the layout declares.
        setViewsForTCV()
    }

    /**
     * Only for a TCVCampaignActivity host, hides the father CNIC, the whole address block and both
     * campaign vaccine lists, and shows the single Typhoid card. validate and payload skip the
     * same sections for any host that is not a CampaignActivity.
     */
    private fun setViewsForTCV() {
        if (activity is TCVCampaignActivity) {
            requireView().findViewById<View>(R.id.cnic).visibility = View.GONE
            requireView().findViewById<View>(R.id.headerAddressInfo).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llAddressInfo).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llCampVaccines).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llRefusedVaccines).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.tcvVaccine).visibility = View.VISIBLE
        }
    }

    /**
     * Seeds the address dropdowns with the location records for the current district, town and UC
     * names from BaseUtils. The warning dialog also calls this to reset the address after a
     * fetched child is cleared.
     */
    private fun setAddressHierarchy() {
        setAddressAdapterAndListeners(
            requireView().findViewById(R.id.layoutAddress),
            BaseUtils.getLocationByName(BaseUtils.getCurrentDistrict()),
            BaseUtils.getLocationByName(BaseUtils.getCurrentTown()),
            BaseUtils.getLocationByName(BaseUtils.getCurrentUC())
        )
    }

    /**
     * Both spinners report here, and the spinner is matched by view id to decide which list to
     * replace. An empty selection resets that list to null. Example: unselecting every item in
     * multiCampRefusedVaccines sets vaccinesRefused to null, which validateVaccines reads as
     * nothing refused.
     */
    override fun itemsSelected(selectedItems: Array<String>, spinner: SelvaMultiSpinner) {
        if (spinner.id == requireView().findViewById<VaccineMultiSpinner>(R.id.multiCampVaccines).id) {
            vaccinesGiven = if (selectedItems.isNotEmpty()) selectedItems else null
        } else if (spinner.id == requireView().findViewById<VaccineMultiSpinner>(R.id.multiCampRefusedVaccines).id) {
            vaccinesRefused = if (selectedItems.isNotEmpty()) selectedItems else null
        }
        // Hands the title built from the current selection back to the spinner, so that it shows
        // what was picked.
        spinner.addItems(spinner, spinner.getTitleFromSelectedItems(selectedItems), this)


        // The errors on both labels clear together as soon as either list has an item, matching
        // validateVaccines, which requires at least one list. A clash between the two lists is
        // only reported again on the next validate.
        if ((vaccinesGiven != null && vaccinesGiven!!.isNotEmpty())
            || (vaccinesRefused != null && vaccinesRefused!!.isNotEmpty())
        ) {
            requireView().findViewById<MaterialTextView>(R.id.textViewCampVaccines).error = null
            requireView().findViewById<MaterialTextView>(R.id.textViewCampRefusedVaccines).error =
                null
        }
    }


    /**
     * Fills the form from a ChildDemographics record and then locks the fetched fields. Each
     * missing value becomes an empty string, so stale text from earlier input is overwritten.
     */
    fun updateFieldsOffline(demog: ChildDemographics) {
        requireView().findViewById<View>(R.id.childName)
            .findViewById<TextInputEditText>(R.id.etName).setText(demog.childdFirstName ?: "")
        requireView().findViewById<View>(R.id.fatherName)
            .findViewById<TextInputEditText>(R.id.etName).setText(demog.fatherFirstName ?: "")
        requireView().findViewById<View>(R.id.cnic)
            .findViewById<TextInputEditText>(R.id.etCNIC).setText(demog.fatherCnic ?: "")
        requireView().findViewById<View>(R.id.motherName)
            .findViewById<TextInputEditText>(R.id.etName).setText(demog.motherFirstName ?: "")
        requireView().findViewById<View>(R.id.cnicM)
            .findViewById<TextInputEditText>(R.id.etCNIC).setText(demog.motherCnic ?: "")
        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<TextInputEditText>(R.id.etDOB).setText(demog.dob ?: "")
        // Checks the gender chip that getSelectedChipComplete picks for the stored gender value.
        requireView().findViewById<View>(R.id.gender)
            .findViewById<ChipGroup>(R.id.cgGender)
            .check(
                getSelectedChipComplete(
                    requireView().findViewById<View>(R.id.gender)
                        .findViewById<ChipGroup>(R.id.cgGender), demog.childGender
                )
            )
        // Location id of the entry named by the "other" string. A city, town or UC id that is
        // null, empty or equal to it is passed as null instead of being looked up. Example: with
        // otherID 99, a townId of "99" gives a null town, while a cityId of "12" is looked up as
        // location 12. A non-numeric id makes toInt throw NumberFormatException.
        val otherID = BaseUtils.getLocationByName(getString(R.string.other)).id

        setAddressAdapterAndListeners(
            requireView().findViewById(R.id.layoutAddress),
            if (demog.cityId != null && demog.cityId.isNotEmpty() && demog.cityId != otherID.toString()) LocationDbHelper.getLocationById(
                demog.cityId.toInt()
            ) else null,
            if (demog.townId != null && demog.townId.isNotEmpty() && demog.townId != otherID.toString()) LocationDbHelper.getLocationById(
                demog.townId.toInt()
            ) else null,
            if (demog.ucId != null && demog.ucId.isNotEmpty() && demog.ucId != otherID.toString()) LocationDbHelper.getLocationById(
                demog.ucId.toInt()
            ) else null
        )

        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etAddress).setText(demog.address ?: "")
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etLandmark).setText(demog.landmark ?: "")

        // Called last, so the locking and the isFetched flag take effect only after every field
        // holds the fetched values.
        setFetchedEssentials()
    }

    /**
     * First enables the demographic inputs and clears their errors through toggleEnabledDisabled.
     * It then disables the ID field, scan, fetch, calendar and age controls, so a fetched child's
     * ID and date of birth cannot be changed without first unticking Zm.
     */
    private fun setFetchedEssentials() {
        toggleEnabledDisabled(true)
        requireView().findViewById<MaterialTextView>(R.id.ivFetch).isEnabled = false
        requireView().findViewById<MaterialTextView>(R.id.ivScan).isEnabled = false
        requireView().findViewById<TextInputLayout>(R.id.tilChildId).isEnabled = false
        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled =
            false
        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<MaterialTextView>(R.id.ivAge).isEnabled = false
        // Marks the fetch, so unticking Zm asks for confirmation and validate runs the full field
        // checks.
        isFetched = true
    }

    /**
     * Fills the form the same way as the ChildDemographics overload, but from a Child record
     * loaded offline by the host. Only the source property names differ, such as fatherNIC and
     * address1.
     */
    private fun updateFieldsOffline(child: Child) {
        requireView().findViewById<View>(R.id.childName)
            .findViewById<TextInputEditText>(R.id.etName).setText(child.childFirstName ?: "")
        requireView().findViewById<View>(R.id.fatherName)
            .findViewById<TextInputEditText>(R.id.etName).setText(child.fatherFirstName ?: "")
        requireView().findViewById<View>(R.id.cnic)
            .findViewById<TextInputEditText>(R.id.etCNIC).setText(child.fatherNIC ?: "")
        requireView().findViewById<View>(R.id.motherName)
            .findViewById<TextInputEditText>(R.id.etName).setText(child.motherFirstName ?: "")
        requireView().findViewById<View>(R.id.cnicM)
            .findViewById<TextInputEditText>(R.id.etCNIC).setText(child.motherCnic ?: "")
        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<TextInputEditText>(R.id.etDOB).setText(child.dob ?: "")
        requireView().findViewById<View>(R.id.gender)
            .findViewById<ChipGroup>(R.id.cgGender)
            .check(
                getSelectedChipComplete(
                    requireView().findViewById<View>(R.id.gender)
                        .findViewById<ChipGroup>(R.id.cgGender), child.gender
                )
            )
        val otherID = BaseUtils.getLocationByName(getString(R.string.other)).id

        setAddressAdapterAndListeners(
            requireView().findViewById(R.id.layoutAddress),
            if (child.cityId != null && child.cityId.isNotEmpty() && child.cityId != otherID.toString()) LocationDbHelper.getLocationById(
                child.cityId.toInt()
            ) else null,
            if (child.townId != null && child.townId.isNotEmpty() && child.townId != otherID.toString()) LocationDbHelper.getLocationById(
                child.townId.toInt()
            ) else null,
            if (child.ucId != null && child.ucId.isNotEmpty() && child.ucId != otherID.toString()) LocationDbHelper.getLocationById(
                child.ucId.toInt()
            ) else null
        )

        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etAddress).setText(child.address1 ?: "")
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etLandmark).setText(child.landmark ?: "")

        setFetchedEssentials()
    }

    /**
     * Wires every interactive control. Each text listener passes its field's fresh validation
     * result to Utils.removeErrorIfPresent as the user types. validate() runs the complete checks
     * separately.
     */
    private fun setListeners() {
        requireView().findViewById<VaccineMultiSpinner>(R.id.multiCampVaccines)
            .setListener(this)
        requireView().findViewById<VaccineMultiSpinner>(R.id.multiCampRefusedVaccines)
            .setListener(this)
        // Ticking Zm before a fetch shows the ID row and disables the demographic inputs, so the
        // data has to come from a fetch. Ticking it after a fetch changes nothing. Unticking
        // before a fetch hides the row and re-enables the inputs. Unticking after a fetch goes
        // through showWarningDialog, whose Cancel ticks the box again.
        requireView().findViewById<MaterialCheckBox>(R.id.cbIsZm)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    if (!isFetched) {
                        requireView().findViewById<LinearLayout>(R.id.llID).visibility =
                            View.VISIBLE
                        toggleEnabledDisabled(false)
                    }
                } else {
                    if (isFetched) {
                        showWarningDialog()
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.llID).visibility = View.GONE
                        toggleEnabledDisabled(true)
                    }
                }
            }
        // This box is ticked when the child has no name. Ticking it hides the name field, validate
        // then skips the name, and payload sends childNamed false.
        requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    requireView().findViewById<View>(R.id.childName).visibility = View.GONE
                } else {
                    requireView().findViewById<View>(R.id.childName).visibility = View.VISIBLE
                }
            }

        // Builds the two dates passed to showCalendar. For a CampaignActivity host, both are day
        // offsets back from today taken from the stored campaign: ageLimitUpper for the first and
        // ageLimitLower for the second. Example: limits of 1825 and 270 give dates 1825 and 270
        // days before today. Other hosts use 15 years back and 9 months back, the same span the
        // TCV age dialog accepts.
        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<MaterialTextView>(R.id.ivCalendar).setOnClickListener {
                val currentDate = Calendar.getInstance()
                val minD = Calendar.getInstance()
                if (activity is CampaignActivity) {
                    // The !! throws if no campaign is stored in DevicePreferences.
                    val campaign = DevicePreferences.getCampaign()!!
                    currentDate.add(
                        Calendar.DAY_OF_MONTH,
                        campaign.ageLimitUpper.toInt() * -1
                    ) // to show till max year
                    val campaignMin = DevicePreferences.getCampaign()!!
                    minD.add(Calendar.DAY_OF_MONTH, campaignMin.ageLimitLower.toInt() * -1)
                } else {
                    currentDate.add(Calendar.YEAR, -15) // to show till max year
                    minD.add(Calendar.MONTH, -9) // to show 0 month
                }
                showCalendar(
                    currentDate.time, minD.time,
                    true, requireView().findViewById<View>(R.id.layoutDOB)
                        .findViewById<TextInputEditText>(R.id.etDOB), null
                )
            }
        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<MaterialTextView>(R.id.ivAge).setOnClickListener {
                // TCV hosts get the local picker, limited to 0-15 years and 0-12 months. Other
                // hosts use the showCalculateAgeDialog targeting etDOB.
                if (activity is TCVCampaignActivity) {
                    calculateAgeDialog()
                } else {
                    showCalculateAgeDialog(
                        requireView().findViewById<View>(R.id.layoutDOB)
                            .findViewById(R.id.etDOB)
                    )
                }
            }
        requireView().findViewById<MaterialTextView>(R.id.ivScan).setOnClickListener {
            // showQRDialog is given the child ID field as its target. fetch reads that same field.
            showQRDialog(
                requireView().findViewById(R.id.etChildId)
            )
        }

        requireView().findViewById<MaterialTextView>(R.id.ivFetch).setOnClickListener { fetch() }

        // Marks the TCV Typhoid dose as given: the status text and icon change, the check button
        // gives way to reset, and isGiven makes payload put Typhoid in givenVaccines.
        requireView().findViewById<MaterialButton>(R.id.imageViewCheck).setOnClickListener {
            requireView().findViewById<MaterialTextView>(R.id.tvDateActual).text = "Status: Given"
            requireView().findViewById<AppCompatImageView>(R.id.vaccine_status)
                .setImageResource(R.drawable.tick_new)
            requireView().findViewById<MaterialButton>(R.id.imageViewCheck).visibility = View.GONE
            requireView().findViewById<MaterialButton>(R.id.reset).visibility = View.VISIBLE
            isGiven = true
        }
        // Reverts to refused, which is also the state payload reports when neither button has been
        // used.
        requireView().findViewById<MaterialButton>(R.id.reset).setOnClickListener {
            requireView().findViewById<MaterialTextView>(R.id.tvDateActual).text =
                "Status: Refused"
            requireView().findViewById<AppCompatImageView>(R.id.vaccine_status)
                .setImageResource(R.drawable.danger)
            requireView().findViewById<MaterialButton>(R.id.imageViewCheck).visibility =
                View.VISIBLE
            requireView().findViewById<MaterialButton>(R.id.reset).visibility = View.GONE
            isGiven = false
        }
        // Passes the ID's patient-ID validation result to Utils.removeErrorIfPresent on every
        // change, for the tilChildId layout.
        requireView().findViewById<TextInputEditText>(R.id.etChildId).afterTextChanged {
            Utils.removeErrorIfPresent(
                requireView().findViewById<TextInputLayout>(R.id.tilChildId),
                validator.validatePatientId(it)
            )
        }

        requireView().findViewById<View>(R.id.childName)
            .findViewById<TextInputEditText>(R.id.etName).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.childName),
                    validator.validateName(it)
                )
            }

        requireView().findViewById<View>(R.id.fatherName)
            .findViewById<TextInputEditText>(R.id.etName).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.fatherName),
                    validator.validateName(it)
                )
            }
        requireView().findViewById<View>(R.id.cnic)
            .findViewById<TextInputEditText>(R.id.etCNIC).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.cnic),
                    validator.validateNIC(it)
                )
            }
        requireView().findViewById<View>(R.id.motherName)
            .findViewById<TextInputEditText>(R.id.etName).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.motherName),
                    validator.validateName(it)
                )
            }
        requireView().findViewById<View>(R.id.cnicM)
            .findViewById<TextInputEditText>(R.id.etCNIC).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.cnicM),
                    validator.validateNIC(it)
                )
            }

        // Revalidates the gender chip group on every selection change, using the group itself
        // rather than the callback arguments.
        requireView().findViewById<View>(R.id.gender)
            .findViewById<ChipGroup>(R.id.cgGender)
            .setOnCheckedChangeListener { chipGroup: ChipGroup?, checkedId: Int ->
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.gender)
                        .findViewById<MaterialTextView>(R.id.tvGender),
                    validator.valChipGroup(
                        requireView()
                            .findViewById<View>(R.id.gender)
                            .findViewById<ChipGroup>(R.id.cgGender)
                    )
                )
            }
        // Any change to the date of birth, whether typed, picked from the calendar or computed by
        // an age dialog, drops its error outright without revalidating.
        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<TextInputEditText>(R.id.etDOB).afterTextChanged {
                requireView().findViewById<View>(R.id.layoutDOB)
                    .findViewById<TextInputLayout>(R.id.tilDOB).error = null
                requireView().findViewById<View>(R.id.layoutDOB)
                    .findViewById<TextInputLayout>(R.id.tilDOB).isErrorEnabled = false
            }

        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etAddress).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById<TextInputLayout>(R.id.tilAddress),
                    validator.validateAddress(it)
                )
            }
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etLandmark).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById<TextInputLayout>(R.id.tilLandmark),
                    validator.validateLandmark(it)
                )
            }
        // Revalidates the zero-dose Yes/No group on every selection change, and reports against
        // its label.
        requireView().findViewById<View>(R.id.zeroDose)
            .findViewById<ChipGroup>(R.id.cg)
            .setOnCheckedChangeListener { chipGroup: ChipGroup?, checkedId: Int ->
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.zeroDose)
                        .findViewById<MaterialTextView>(R.id.tv),
                    validator.valChipGroup(
                        requireView()
                            .findViewById<View>(R.id.zeroDose)
                            .findViewById<ChipGroup>(R.id.cg)
                    )
                )
            }
    }

    /**
     * Shows a two-wheel age picker for TCV hosts and writes today minus the picked age into etDOB.
     * One-element IntArrays hold the picks so that the click lambda can update them. Accepted ages
     * run from 9 months to exactly 15 years: 0 years 8 months and 15 years 1 month are both
     * rejected with a toast, and the dialog stays open.
     */
    private fun calculateAgeDialog() {
        val years = IntArray(1)
        val months = IntArray(1)
        val view = layoutInflater.inflate(R.layout.calculate_age_layout_tcv, null)
        val dialog =
            MaterialAlertDialogBuilder(requireContext(), R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                .setTitle("Calculate Age")
                .setView(view.rootView)
                .show()

        // set values for months
        view?.findViewById<NumberPicker>(R.id.numberPickerMonths)?.apply {
            // Thirteen entries, 0 through 12, so a full year can also be entered as 12 months.
            // Example: 0 years 12 months passes the under-9-months check.
            val monthsValues = Array(13) { "" }
            for (i in monthsValues.indices) {
                monthsValues[i] = (i).toString()
            }
            this.minValue = 0
            this.maxValue = monthsValues.size - 1
            this.wrapSelectorWheel = false
            this.displayedValues = monthsValues
            this.value = 0
        }

        view?.findViewById<NumberPicker>(R.id.numberPickerYears)?.apply {
            // Sixteen entries, 0 through 15 years. With wrapping off, the wheel stops at both
            // ends.
            val yearsValues = Array(16) { "" }
            for (i in yearsValues.indices) {
                yearsValues[i] = (i).toString()
            }
            this.minValue = 0
            this.maxValue = yearsValues.size - 1
            this.wrapSelectorWheel = false
            this.displayedValues = yearsValues
            this.value = 0
        }

        view?.findViewById<Button>(R.id.btnCalculateAge)?.setOnClickListener {

            years[0] = view.findViewById<NumberPicker>(R.id.numberPickerYears).value
            months[0] = view.findViewById<NumberPicker>(R.id.numberPickerMonths).value

            // Years and months are stored before the range checks, so a rejected entry is still
            // recorded in the years and months fields.
            this.years = (years[0].toString())
            this.months = (months[0].toString())

            // Rejects any age under 9 months, that is 0 years with 0-8 months. Example: 1 year 0
            // months passes because years is not below 1.
            if (years[0] < 1 && months[0] < 9) {
                Toast.makeText(
                    context,
                    "Is campaign ke liye bache ki umr 9 mahiney se zyada honi chahiye",
                    Toast.LENGTH_LONG
                ).show()
            } else if (years[0] == 15 && months[0] > 0) {
                // Reached only when 15 years is picked together with a non-zero month.
                Toast.makeText(
                    context,
                    "Is campaign ke liye bache ki umr 15 saal se kam honi chahiye",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                // calculate date
                val dateOfBirth: Calendar = GregorianCalendar.getInstance()
                // Subtracts the years and then the months from the current date and time. Example:
                // 2 years 3 months gives a date 27 months before today, formatted with
                // DateTimeUtils.getDateFormat.
                dateOfBirth.setTime(Date())
                dateOfBirth.add(Calendar.YEAR, -years[0])
                dateOfBirth.add(Calendar.MONTH, -months[0])
                val date: String = DateTimeUtils.getDateFormat().format(dateOfBirth.getTime())
                dialog.dismiss()
                // Flags the date as estimated, so payload sends estimatedDOB as true.
                super.isEstimatedDOB = true
                requireView().findViewById<View>(R.id.layoutDOB)
                    .findViewById<TextInputEditText>(R.id.etDOB)
                    .setText(DateTimeUtils.getDateFormat().format(dateOfBirth.getTime()))
            }
        }

    }


    /**
     * Checks the child ID with a fresh ValidatorUtil. If the ID fails, nothing further happens
     * beyond the error that isValid reports.
     */
    private fun fetch() {
        if (isValid(
                requireView().findViewById<TextInputLayout>(R.id.tilChildId),
                ValidatorUtil(requireContext()).validatePatientId(
                    (requireView().findViewById<View>(R.id.etChildId) as TextInputEditText).text.toString()
                ),
                true
            )
        ) {
            // When online, the record is requested from the server. When offline, the host looks
            // it up locally, and a miss offers a retry online that checks connectivity again at
            // click time.
            if (Utils.isInternetAvailable(requireContext())) {
                fetchOnline((requireView().findViewById<View>(R.id.etChildId) as TextInputEditText).text.toString())
            } else {
                // The cast to FormActivity? followed by !! throws if the fragment has no host or
                // the host is not a FormActivity.
                val childVM =
                    (activity as FormActivity?)!!.fetchOffline((requireView().findViewById<View>(R.id.etChildId) as TextInputEditText).text.toString())
                if (childVM == null) {
                    val dialog = Utils.showYesNoSweetDialog(
                        requireContext(),
                        "Child offline save nahi he.",
                        "CHILD NOT FOUND",
                        "Use Internet",
                        "Re-enter ID", object : DialogListener {
                            override fun onPositiveButtonClick() {
                                if (Utils.isInternetAvailable(requireContext())) {
                                    fetchOnline((requireView().findViewById<View>(R.id.etChildId) as TextInputEditText).text.toString())
                                } else {
                                    Toast.makeText(
                                        requireContext(),
                                        getString(R.string.no_internet),
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            }

                            // The negative choice takes no action and leaves the entered ID for
                            // the user to correct.
                            override fun onNegativeButtonClick() {}
                        })
                    dialog!!.show()
                } else {
                    // The offline record's childinfo fills and locks the form through the Child
                    // overload.
                    updateFieldsOffline(childVM.childinfo)
                }
            }
        }
    }

    /**
     * Shows a progress dialog and requests the child by ID. On success it stores the BaseResponse
     * on the host and asks the host to fill the form: a CampaignActivity host uses its own
     * updateFieldsOnline, and any other host is cast to TCVCampaignActivity. On failure it
     * dismisses the progress dialog and toasts the message received.
     */
    fun fetchOnline(id: String) {
        (activity as FormActivity?)!!.dialog.showProgressAlertDialog(
            requireContext(), getString(com.example.core.R.string.dialog_please_wait)
        )
        ApiService.getChild(id, object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any) {
                (activity as FormActivity?)!!.dialog.dismissDialog()
                (activity as FormActivity?)!!.response = response as BaseResponse
                if (activity is CampaignActivity) {
                    (activity as CampaignActivity?)!!.updateFieldsOnline()
                } else {
                    (activity as TCVCampaignActivity?)!!.updateFieldsOnline()
                }
            }

            override fun onFailureReceived(errorMessage: String, responseCode: Int) {
                (activity as FormActivity?)!!.dialog.dismissDialog()
                (activity as FormActivity?)!!.showToast(errorMessage)
            }
        })
    }


    /**
     * Runs the checks and returns the combined result, leaving errors on the failed fields and
     * scrolling to the view recorded in Utils.firstViewToScroll. Each isValid call gets the
     * running result as its third argument, so one failure carries through the later checks
     * without stopping them. The vaccine check runs last and only when everything else passed, so
     * its error dialog never appears on top of field errors.
     */
    fun validate(): Boolean {
        // Cleared first because this is shared static state. A view left from an earlier run would
        // otherwise be scrolled to, and the null checks below would keep this run's failing view
        // from being recorded.
        Utils.firstViewToScroll = null
        val util = ValidatorUtil(requireContext())
        // The child ID is checked only when Zm is ticked; otherwise the result starts as true.
        var isValid = if (requireView().findViewById<MaterialCheckBox>(R.id.cbIsZm).isChecked) isValid(
            requireView().findViewById<TextInputLayout>(R.id.tilChildId),
            util.validatePatientId(
                (requireView().findViewById<View>(R.id.etChildId) as TextInputEditText).text.toString()
            ),
            true
        ) else true

        // With Zm ticked and nothing fetched, the demographic fields are disabled, so their checks
        // are skipped and only the fetch prompt below applies.
        if (requireView().findViewById<MaterialCheckBox>(R.id.cbIsZm).isChecked && !isFetched) { //Zm enabled and not fetched
        } else {
            if (!requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed).isChecked) //Skip the child's name if not provided
                isValid = isValid(
                    requireView().findViewById<TextInputLayout>(R.id.childName),
                    util.validateName(
                        (requireView().findViewById<View>(R.id.childName)
                            .findViewById<TextInputEditText>(R.id.etName)).text.toString()
                    ), isValid
                )
            isValid = isValid(
                requireView().findViewById<TextInputLayout>(R.id.fatherName),
                util.validateName(
                    (requireView().findViewById<View>(R.id.fatherName)
                        .findViewById<TextInputEditText>(R.id.etName)).text.toString()
                ), isValid
            )
            isValid = isValid(
                requireView().findViewById<TextInputLayout>(R.id.motherName),
                util.validateName(
                    (requireView().findViewById<View>(R.id.motherName)
                        .findViewById<TextInputEditText>(R.id.etName)).text.toString()
                ), isValid
            )
            // The father CNIC is checked only for CampaignActivity hosts, matching the TCV layout
            // that hides it.
            if (activity is CampaignActivity) isValid = isValid(
                requireView().findViewById<TextInputLayout>(R.id.cnic),
                util.validateNIC(
                    (requireView().findViewById<View>(R.id.cnic)
                        .findViewById<TextInputEditText>(R.id.etCNIC)).text.toString()
                ), isValid
            )
            isValid = isValid(
                requireView().findViewById<View>(R.id.gender)
                    .findViewById<MaterialTextView>(R.id.tvGender),
                util.valChipGroup(
                    requireView()
                        .findViewById<View>(R.id.gender)
                        .findViewById(R.id.cgGender)
                ),
                isValid
            )

            isValid = isValid(
                requireView().findViewById<View>(R.id.layoutDOB)
                    .findViewById<TextInputLayout>(R.id.tilDOB),
                util.valEmptyField(
                    (requireView().findViewById<View>(R.id.layoutDOB)
                        .findViewById<TextInputEditText>(R.id.etDOB)).text.toString()
                ), isValid
            )

            // The district, town, UC, address and landmark are validated only for CampaignActivity
            // hosts, since setViewsForTCV hides that block for TCV.
            if (activity is CampaignActivity) {
                isValid = validateHierarchy(
                    requireView().findViewById<View>(R.id.layoutAddress),
                    isValid
                )
                isValid = validateAddress(
                    requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById(R.id.tilAddress),
                    requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById(R.id.etAddress),
                    isValid
                )
                isValid = validateLandmark(
                    requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById(R.id.tilLandmark),
                    requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById(R.id.etLandmark),
                    isValid
                )
            }

            // The zero-dose Yes/No choice is required for every host.
            val vaccinesValidation = util.valChipGroup(
                requireView().findViewById<View>(R.id.zeroDose)
                    .findViewById(R.id.cg)
            )

            isValid = isValid(
                requireView().findViewById<View>(R.id.zeroDose).findViewById<MaterialTextView>(R.id.tv),
                vaccinesValidation,
                isValid
            )
        }
        // When Zm is ticked and no child has been fetched, a valid ID still fails, with a prompt
        // on the ID field. Example: Zm ticked, a well-formed ID and no fetch means the ID check
        // gives true and the field checks are skipped. This branch then sets "Please fetch Child"
        // and returns false.
        if (isValid) {
            if (requireView().findViewById<MaterialCheckBox>(R.id.cbIsZm).isChecked) if (!isFetched) {
                requireView().findViewById<TextInputLayout>(R.id.tilChildId).error =
                    "Please fetch Child"
                if (Utils.firstViewToScroll == null) Utils.firstViewToScroll =
                    requireView().findViewById<TextInputLayout>(
                        R.id.tilChildId
                    )
                isValid = false
            }
        }
        // Runs only if everything else passed. validateVaccines shows its own dialog and sets the
        // label errors, and the given-vaccines label becomes the scroll target unless an earlier
        // check already claimed it.
        if (activity is CampaignActivity && isValid) {
            if (!validateVaccines()) {
                if (Utils.firstViewToScroll == null) {
                    Utils.firstViewToScroll = requireView().findViewById(R.id.textViewCampVaccines)
                }
                isValid = false
            }
        }

        // Approximates the target's offset in the scroll content by adding its top to the tops of
        // its three nearest ancestors. It then subtracts 100 px so the field is not flush with the
        // top edge. Example: tops of 10, 30, 120 and 400 scroll to 460. The target must have at
        // least three ancestors, or the parent casts fail.
        if (Utils.firstViewToScroll != null) {
            requireView().findViewById<ScrollView>(R.id.scrollView).smoothScrollTo(
                0, (Utils.firstViewToScroll!!.parent.parent.parent as View).top +
                        (Utils.firstViewToScroll!!.parent.parent as View).top +
                        (Utils.firstViewToScroll!!.parent as View).top +
                        Utils.firstViewToScroll!!.top - 100
            )
        }
        return isValid
    }


    /**
     * Builds a new ChildPayload from the current widget values on every read, with nothing cached.
     * The !! on the stored campaign throws if none is saved. Yes/no fields are sent as the strings
     * "true" and "false".
     */
    val payload: ChildPayload
        get() {
            val payload = ChildPayload()
            val campaign =
                DevicePreferences.getCampaign()!!
            payload.campaignId = campaign.campaignId.toInt()
            payload.isZm =
                if (requireView().findViewById<MaterialCheckBox>(R.id.cbIsZm).isChecked) "true" else "false"

            // The program ID is sent only when Zm is ticked; otherwise childProgID keeps the new
            // payload's default.
            if (requireView().findViewById<MaterialCheckBox>(R.id.cbIsZm).isChecked) payload.childProgID =
                (requireView().findViewById<View>(R.id.etChildId) as TextInputEditText).text.toString()
            payload.fatherFirstName =
                (requireView().findViewById<View>(R.id.fatherName)
                    .findViewById<TextInputEditText>(R.id.etName)).text.toString()
            payload.motherFirstName =
                (requireView().findViewById<View>(R.id.motherName)
                    .findViewById<TextInputEditText>(R.id.etName)).text.toString()
            payload.dob =
                (requireView().findViewById<View>(R.id.layoutDOB)
                    .findViewById<TextInputEditText>(R.id.etDOB)).text.toString()
            // Zero dose is "true" only for a chip whose text is exactly "Yes"; any other text
            // gives "false".
            payload.zeroDose =
                if (getSelectedChipText(requireView().findViewById<View>(R.id.zeroDose).findViewById(R.id.cg)) == "Yes") "true" else "false"

            // The checkbox means the child has no name. An unticked box therefore sends childNamed
            // "true" with the typed name, and a ticked one sends "false" without a name.
            if (!requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed).isChecked) {
                payload.childNamed = "true"
                payload?.childFirstName =
                    (requireView().findViewById<View>(R.id.childName)
                        .findViewById<TextInputEditText>(R.id.etName)).text.toString()
            } else payload.childNamed = "false"

            // The vaccination time is the moment payload is read, formatted as dd/MM/yyyy
            // HH:mm:ss.
            payload.dateOfVaccination = DateTimeUtils.DateToString(Date(), "dd/MM/yyyy HH:mm:ss")
            payload.fatherFirstName =
                (requireView().findViewById<View>(R.id.fatherName)
                    .findViewById<TextInputEditText>(R.id.etName)).text.toString()
            payload.fatherNIC =
                (requireView().findViewById<View>(R.id.cnic)
                    .findViewById<TextInputEditText>(R.id.etCNIC)).text.toString()
            payload.motherFirstName =
                (requireView().findViewById<View>(R.id.motherName)
                    .findViewById<TextInputEditText>(R.id.etName)).text.toString()
            payload.motherCnic =
                (requireView().findViewById<View>(R.id.cnicM)
                    .findViewById<TextInputEditText>(R.id.etCNIC)).text.toString()

            // getDOBPayload receives the partly built payload. The object it returns gets all the
            // remaining fields and is what payload yields.
            val dobPayload: ChildPayload = getDOBPayload(payload)
            // Any gender chip text other than "Male" maps to "F".
            dobPayload.childGender =
                if (getSelectedChipText(requireView().findViewById<View>(R.id.gender).findViewById(R.id.cgGender)) == "Male") "M" else "F"
            // The address and both multi-select lists come from the form only for CampaignActivity
            // hosts. Each dropdown's visible text is turned back into a location id through
            // LocationDbHelper.getLocationByName. A null given or refused list is sent as an empty
            // list.
            if (activity is CampaignActivity) {
                dobPayload.addressCity =
                    LocationDbHelper.getLocationByName(
                        (requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById<AutoCompleteTextView>(R.id.dropdownDistrict)).text.toString()
                    ).id.toString()
                dobPayload.addressTown =
                    LocationDbHelper.getLocationByName(
                        (requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById<AutoCompleteTextView>(R.id.dropdownTown)).text.toString()
                    ).id.toString()
                dobPayload.addressUC =
                    LocationDbHelper.getLocationByName(
                        (requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById<AutoCompleteTextView>(R.id.dropdownUC)).text.toString()
                    ).id.toString()
                dobPayload.addressHno =
                    (requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById<TextInputEditText>(R.id.etAddress)).text.toString()
                dobPayload.addressLandmark =
                    (requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById<TextInputEditText>(R.id.etLandmark)).text.toString()
                dobPayload.givenVaccines = vaccinesGiven?.toList() ?: ArrayList()
                dobPayload.refusedVaccine = vaccinesRefused?.toList() ?: ArrayList()
            } else { //TCV CAMP
                // Other hosts send a single Typhoid entry: in givenVaccines when isGiven is true
                // and in refusedVaccine otherwise, with the other list left empty.
                val vaccines = ArrayList<String>()
                vaccines.add("Typhoid")
                if (isGiven) {
                    dobPayload.givenVaccines = vaccines
                    dobPayload.refusedVaccine = ArrayList()
                } else {
                    dobPayload.givenVaccines = ArrayList()
                    dobPayload.refusedVaccine = vaccines
                }
            }
            // isEstimatedDOB comes from the base class, is set to true by the TCV age dialog, and
            // is sent as a string.
            dobPayload.estimatedDOB = isEstimatedDOB.toString()
            return dobPayload
        }

    /**
     * Clears both label errors first. It fails if neither list has a selection, or if any vaccine
     * appears in both lists when compared without regard to case. Example: given ["OPV"] and
     * refused ["opv"] fails with a dialog naming 'OPV'. Each clash shows its own dialog, and the
     * last clash's message stays on both labels.
     */
    private fun validateVaccines(): Boolean {
        requireView().findViewById<MaterialTextView>(R.id.textViewCampVaccines).error = null
        requireView().findViewById<MaterialTextView>(R.id.textViewCampRefusedVaccines).error = null
        // This null test covers an empty selection because itemsSelected stores empty arrays as
        // null.
        if (vaccinesGiven == null && vaccinesRefused == null) {
            val str = "At least one vaccine needed as 'Refused' or 'Given'"
            Utils.showDismissibleFailedDialog(requireContext(), str, "Error").show()
            requireView().findViewById<MaterialTextView>(R.id.textViewCampVaccines).error = str
            requireView().findViewById<MaterialTextView>(R.id.textViewCampRefusedVaccines).error =
                str
            return false
        }
        // if something is both given and refused ...
        if (vaccinesGiven != null) {
            var isValid = true
            for (given in vaccinesGiven!!) {
                // When nothing is refused, no clash is possible, so the first given item returns
                // true at once.
                if (vaccinesRefused == null) return isValid
                for (refused in vaccinesRefused!!) {
                    if (given.equals(refused, ignoreCase = true)) {
                        val str = "'$given' Can not be both Given and Refused"
                        Utils.showDismissibleFailedDialog(requireContext(), str, "Error").show()
                        requireView().findViewById<MaterialTextView>(R.id.textViewCampVaccines).error =
                            str
                        requireView().findViewById<MaterialTextView>(R.id.textViewCampRefusedVaccines).error =
                            str
                        isValid = false
                    }
                }
            }
            return isValid
        }
        return true
    }

    /**
     * Asks before discarding a fetched child after Zm is unticked. Cancel ticks Zm again, and the
     * listener then sees isFetched still true and does nothing. Ok hides the ID row and re-enables
     * the inputs along with the scan, fetch and ID controls. It then empties every field and
     * gender chip, resets the address to the current district, town and UC, and clears isFetched.
     */
    private fun showWarningDialog() {
        AlertDialog.Builder(context)
            .setMessage("All the data you fetched will be clear")
            .setTitle("Are you sure?")
            .setNegativeButton(
                "Cancel"
            ) { _: DialogInterface?, _: Int ->
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsZm).isChecked = true
            }
            .setPositiveButton(
                "Ok"
            ) { _: DialogInterface?, _: Int ->
                requireView().findViewById<LinearLayout>(R.id.llID).visibility = View.GONE
                // toggleEnabledDisabled leaves scan, fetch and the ID field alone, so the three
                // lines below re-enable what setFetchedEssentials disabled.
                toggleEnabledDisabled(true)

                requireView().findViewById<MaterialTextView>(R.id.ivScan).isEnabled = true
                requireView().findViewById<MaterialTextView>(R.id.ivFetch).isEnabled = true
                requireView().findViewById<TextInputLayout>(R.id.tilChildId).isEnabled = true

                requireView().findViewById<TextInputEditText>(R.id.etChildId).setText("")
                requireView().findViewById<View>(R.id.childName)
                    .findViewById<TextInputEditText>(R.id.etName).setText("")
                requireView().findViewById<View>(R.id.fatherName)
                    .findViewById<TextInputEditText>(R.id.etName).setText("")
                requireView().findViewById<View>(R.id.cnic)
                    .findViewById<TextInputEditText>(R.id.etCNIC).setText("")
                requireView().findViewById<View>(R.id.motherName)
                    .findViewById<TextInputEditText>(R.id.etName).setText("")
                requireView().findViewById<View>(R.id.cnicM)
                    .findViewById<TextInputEditText>(R.id.etCNIC).setText("")
                requireView().findViewById<View>(R.id.gender)
                    .findViewById<Chip>(R.id.cMale).isChecked = false
                requireView().findViewById<View>(R.id.gender)
                    .findViewById<Chip>(R.id.cFemale).isChecked = false
                requireView().findViewById<View>(R.id.gender)
                    .findViewById<Chip>(R.id.cUnknown).isChecked = false
                requireView().findViewById<View>(R.id.layoutDOB)
                    .findViewById<TextInputEditText>(R.id.etDOB).setText("")
                // Resets the dropdowns to the current district, town and UC, replacing the fetched
                // child's locations.
                setAddressHierarchy()
                requireView().findViewById<View>(R.id.layoutAddress)
                    .findViewById<TextInputEditText>(R.id.etAddress).setText("")
                requireView().findViewById<View>(R.id.layoutAddress)
                    .findViewById<TextInputEditText>(R.id.etLandmark).setText("")
                // Cleared last, so the next Zm tick starts from the unfetched state again.
                isFetched = false
            }
            .show()
    }

    /**
     * Enables or disables every demographic, address, zero-dose and vaccine input. It does not
     * touch the ID field, scan or fetch controls; callers handle those.
     */
    private fun toggleEnabledDisabled(toEnable: Boolean) {
        requireView().findViewById<View>(R.id.cbIsChildNamed).isEnabled = toEnable
        requireView().findViewById<View>(R.id.childName).isEnabled = toEnable
        requireView().findViewById<View>(R.id.fatherName).isEnabled = toEnable
        requireView().findViewById<View>(R.id.cnic).isEnabled = toEnable
        requireView().findViewById<View>(R.id.motherName).isEnabled = toEnable
        requireView().findViewById<View>(R.id.cnicM).isEnabled = toEnable
        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled =
            toEnable
        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<MaterialTextView>(R.id.ivAge).isEnabled = toEnable
        requireView().findViewById<View>(R.id.gender)
            .findViewById<Chip>(R.id.cMale).isEnabled = toEnable
        requireView().findViewById<View>(R.id.gender)
            .findViewById<Chip>(R.id.cFemale).isEnabled = toEnable
        requireView().findViewById<View>(R.id.gender)
            .findViewById<Chip>(R.id.cUnknown).isEnabled = toEnable
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputLayout>(R.id.edmDistrict).isEnabled = toEnable
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputLayout>(R.id.edmTown).isEnabled = toEnable
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputLayout>(R.id.edmUC).isEnabled = toEnable
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputLayout>(R.id.tilAddress).isEnabled = toEnable
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputLayout>(R.id.tilLandmark).isEnabled = toEnable
        requireView().findViewById<View>(R.id.zeroDose)
            .findViewById<Chip>(R.id.cYes).isEnabled = toEnable
        requireView().findViewById<View>(R.id.zeroDose)
            .findViewById<Chip>(R.id.cNo).isEnabled = toEnable
        requireView().findViewById<VaccineMultiSpinner>(R.id.multiCampVaccines).isEnabled = toEnable
        requireView().findViewById<VaccineMultiSpinner>(R.id.multiCampRefusedVaccines).isEnabled =
            toEnable
        // Errors on the ID, demographic and address fields are cleared whatever toEnable is.
        // Locking the fields when Zm is ticked therefore also removes stale messages.
        requireView().findViewById<TextInputLayout>(R.id.tilChildId).error = null
        requireView().findViewById<TextInputLayout>(R.id.childName).error = null
        requireView().findViewById<TextInputLayout>(R.id.fatherName).error = null
        requireView().findViewById<TextInputLayout>(R.id.cnic).error = null
        requireView().findViewById<TextInputLayout>(R.id.motherName).error = null
        requireView().findViewById<TextInputLayout>(R.id.cnicM).error = null
        requireView().findViewById<View>(R.id.gender)
            .findViewById<MaterialTextView>(R.id.tvGender).error = null
        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<TextInputLayout>(R.id.tilDOB).error = null
        requireView().findViewById<View>(R.id.zeroDose)
            .findViewById<MaterialTextView>(R.id.tv).error = null
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputLayout>(R.id.edmDistrict).error = null
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputLayout>(R.id.edmTown).error = null
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputLayout>(R.id.edmUC).error = null
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputLayout>(R.id.tilAddress).error = null
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputLayout>(R.id.tilLandmark).error = null
        requireView().findViewById<TextInputLayout>(R.id.tilChildId).isErrorEnabled = false
        requireView().findViewById<TextInputLayout>(R.id.childName).isErrorEnabled = false
        requireView().findViewById<TextInputLayout>(R.id.fatherName).isErrorEnabled = false
        requireView().findViewById<TextInputLayout>(R.id.cnic).isErrorEnabled = false
        requireView().findViewById<TextInputLayout>(R.id.motherName).isErrorEnabled = false
        requireView().findViewById<TextInputLayout>(R.id.cnicM).isErrorEnabled = false
        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<TextInputLayout>(R.id.tilDOB).isErrorEnabled = false
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputLayout>(R.id.edmDistrict).isErrorEnabled = false
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputLayout>(R.id.edmTown).isErrorEnabled = false
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputLayout>(R.id.edmUC).isErrorEnabled = false
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputLayout>(R.id.tilAddress).isErrorEnabled = false
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputLayout>(R.id.tilLandmark).isErrorEnabled = false
    }
}
