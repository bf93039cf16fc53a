/*
 * Drives one woman bio-data form layout for four host activities: an enrollment and follow-up
 * pair, and a BR enrollment and BR follow-up pair. It shows, hides and relabels fields by host and
 * by user privilege. onViewCreated runs setViews, setAddressHierarchy and setListeners in that
 * order, and every step reads views through requireView(), so no public method may run before the
 * view exists. Saved records come in through populateData, updateFieldsOffline or
 * updateFieldsOnline, which all end in updateFields, and go out through validate and getPayload.
 * The fill methods also set liveBirthsTemp, pregStatusTemp and isConvertedToBirthRegistry, which
 * the pregnancy status handler and getPayload read later.
 */
package org.norvovio.live.neir.fragments.biodata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import com.example.core.common.DateTimeUtils
import com.example.core.common.Utils
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import java.util.Calendar
import org.norvovio.live.neir.activities.forms.WomanBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanBRFollowUpActivity
import org.norvovio.live.neir.activities.forms.WomanEnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanFollowUpActivity
import org.norvovio.live.neir.common.BaseUtils
import pk.gov.norvovio.neirvone.R
import android.text.Editable
import android.text.TextWatcher
import android.widget.AutoCompleteTextView
import androidx.core.view.isInvisible
import androidx.navigation.fragment.findNavController
import com.example.core.common.afterTextChanged
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.switchmaterial.SwitchMaterial
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import android.widget.LinearLayout
import android.content.res.ColorStateList
import android.widget.AdapterView
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.fragments.vaccination.WomanCompulsoryVaccinesFragment
import android.widget.ScrollView
import com.example.core.model.payloads.WomenPayload
import com.example.core.model.Women
import org.joda.time.DateTime
import org.joda.time.Weeks
import org.joda.time.LocalDate
import org.joda.time.Period
import org.joda.time.DateTimeZone
import com.example.core.common.CustomDialog
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import com.example.core.model.WomenDemographics
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.text.ParseException

/**
 * Builds on FormBioDataFragment. The class calls its validator, result, isValid, the validate
 * helpers, the location adapter setters, showCalendar, showQRDialog and the age fields years,
 * months, weeks, days and isEstimatedDOB directly.
 */
class WomanBioDataFragment : FormBioDataFragment() {

    /**
     * populateData copies this from the payload. The offline and online fills set it to true on
     * the BR follow-up host when the record is not marked as a registry enrollment. getPayload
     * reads it on the BR hosts only: true sends isConvertedtoBirthRegistry true and
     * isBirthRegistryEnrollment false, and false sends isBirthRegistryEnrollment true.
     */
    private var isConvertedToBirthRegistry = false
    /**
     * Saved live-birth count as text, "" when the record has none. On every status pick,
     * onPregnancyStatusSelected writes the live-birth field from this value instead of adding to
     * what the field holds. So picking Delivered twice in a row still shows the saved count plus
     * one, and moving from Delivered to another status restores the saved count. toInt() on it
     * throws when it is not a number.
     */
    private var liveBirthsTemp = ""
    /**
     * Saved pregnancy status, set only by populateData on the BR hosts. When it is already
     * "Delivered", picking Delivered again keeps the saved count, because that child is already in
     * it. The offline and online fills leave it as it was, which is "" on a fresh fragment, so a
     * Delivered pick there adds one.
     */
    private var pregStatusTemp = ""

    // Dates chosen in the form's pickers (setListeners): date of birth, visit date and next visit
    // date as picked, the EDD as the picker's epoch milliseconds in text. edDob is the day the EDD
    // picker opens at and enrolmentDate the woman's enrolment date, the visit date's lower bound.
    private var dob: Date? = null
    private var edDob: Calendar? = null
    private var edd: String? = null
    /**
     * The visit date picker dereferences this with !! on every host when it computes the duration,
     * and on non-enrollment hosts also as the lower bound. It must therefore hold a value before
     * that picker opens on a follow-up host and before any visit date pick is confirmed.
     */
    private var enrolmentDate: Calendar? = null
    private var visitDate: Date? = null
    private var nextVisitdate: Date? = null

    /**
     * Only inflates the layout. All wiring waits for onViewCreated, because every setup step
     * reaches the views through requireView().
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_woman_biodata, container, false)
    }

    /**
     * Once the view exists, the three setup steps run in order. Later calls to populateData or the
     * update methods rely on the adapters and listeners these steps install.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Host-specific labels and visibility are set before any watcher exists. So the default
        // next visit date text written for the BR hosts does not run the date watchers that
        // setListeners registers later.
        setViews()
        // Location adapters for the current province go onto the address layout first.
        // setListeners then hands that same layoutAddress to setOutOfProvinceListener.
        setAddressHierarchy()
        setListeners()
    }

    private fun setViews() {
        //CommonViews
        setCommonViews()
        //Individual Views
        setIMEAction()
        // A host that is none of the four activities gets only the common setup and the IME action
        // check, and keeps the layout's default visibility for everything else.
        when (activity) {
            is WomanEnrollmentActivity, is WomanFollowUpActivity -> {
                setViewsEnrollmentAndFollowUp()
            }
            is WomanBREnrollmentActivity, is WomanBRFollowUpActivity -> {
                setViewsBREnrollmentAndFollowUp()
            }
        }
    }

    private fun setCommonViews() {
        // Several include layouts reuse the same child ids (tvName, tilDate, edm, etName). Each
        // lookup therefore first finds the include by its own id and then the child inside it,
        // because a bare findViewById on a shared child id returns the first match in the tree.
        requireView().findViewById<View>(R.id.headerBasicInfo)
            .findViewById<MaterialTextView>(R.id.tvName).text =
            getString(R.string.layout_header_basic_info)
        requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW).text =
            getString(R.string.lhw_vaccinated_message)

        requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputLayout>(R.id.tilPatientId).hint =
            getString(R.string.woman_id)
        requireView().findViewById<TextInputLayout>(R.id.womanName).hint = getString(R.string.woman_full_name)
        requireView().findViewById<TextInputLayout>(R.id.fatherName).hint = getString(R.string.father_name)
        requireView().findViewById<TextInputLayout>(R.id.husbandName).hint = getString(R.string.husband_name)

        requireView().findViewById<View>(R.id.headerAddressInfo)
            .findViewById<MaterialTextView>(R.id.tvName).text =
            getString(R.string.layout_header_address_info)
        requireView().findViewById<View>(R.id.headerContactInfo)
            .findViewById<MaterialTextView>(R.id.tvName).text =
            getString(R.string.layout_header_contact_info)
        // Hidden here for every host. Only the BR follow-up setup, the Hospital encounter event
        // pick and populateData for a saved Hospital encounter show it again.
        requireView().findViewById<TextInputLayout>(R.id.tilHospitalID).visibility = View.GONE

        requireView().findViewById<MaterialCheckBox>(R.id.cbOutOfProvince).text =
            getString(R.string.out_of_province_message_woman)
        requireView().findViewById<View>(R.id.province)
            .findViewById<TextInputLayout>(R.id.edm).hint = getString(R.string.province)
        requireView().findViewById<View>(R.id.layoutEDD)
            .findViewById<TextInputLayout>(R.id.tilDate).hint =
            getString(R.string.expected_delivery_date)
        requireView().findViewById<View>(R.id.layoutDate)
            .findViewById<TextInputLayout>(R.id.tilDate).hint =
            getString(R.string.delivery_date)
        requireView().findViewById<View>(R.id.layoutNextVisitDate)
            .findViewById<TextInputLayout>(R.id.tilDate).hint =
            getString(R.string.next_visit_date)
        // The mother tongue hint is a literal text, unlike the resource-based hints set around it.
        requireView().findViewById<View>(R.id.motherTongue)
            .findViewById<TextInputLayout>(R.id.edm).hint = "Ghar mein boli janey wali zaban"
        requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).text =
            getString(R.string.non_pakistan_citizen)
        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).text =
            getString(R.string.afghan_mahajir)
        requireView().findViewById<TextInputLayout>(R.id.afghanCnicNo).hint =
            "Afghan CNIC Number"

        // The province name is compared with resource strings to pick the label of the town field.
        // The sindh string labels it taluka, the kpk string labels it town, and any other province
        // gets the town_lbl label.
        val province = BaseUtils.getCurrentProvince()
        when {
            (province.equals(resources.getString(R.string.sindh))) -> {
                requireView().findViewById<View>(R.id.layoutAddress)
                    .findViewById<TextInputLayout>(R.id.edmTown)
                    .hint = resources.getString(R.string.taluka)
            }
            (province.equals(resources.getString(R.string.kpk))) -> {
                requireView().findViewById<View>(R.id.layoutAddress)
                    .findViewById<TextInputLayout>(R.id.edmTown)
                    .hint = resources.getString(R.string.town)
            }
            else -> {
                requireView().findViewById<View>(R.id.layoutAddress)
                    .findViewById<TextInputLayout>(R.id.edmTown)
                    .hint = resources.getString(R.string.town_lbl)
            }
        }

        //Make Province Fields Visible when enrolling or editing the person
        if (activity is WomanEnrollmentActivity || activity is WomanFollowUpActivity) {
            // Only the enrollment and follow-up hosts make the province dropdown inside the
            // address layout visible. The BR hosts keep the layout's own visibility for it.
            requireView().findViewById<View>(R.id.layoutAddress)
                .findViewById<TextInputLayout>(R.id.edmProvince).visibility =
                View.VISIBLE
        }

        //Hide fields the user has no privilege for
        if (!Utils.isPrivileged("OUT_OF_PROVINCE")) {
            // Privileges are checked by name. Without OUT_OF_PROVINCE both the checkbox and the
            // province picker are hidden. updateFields can still check the box from a saved
            // record, and validate and getPayload read the box whether it is shown or not.
            requireView().findViewById<View>(R.id.cbOutOfProvince).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.province).visibility =
                View.GONE
        }
        // The LHW checkbox and the MR number field are hidden the same way. getPayload still reads
        // both on the enrollment and follow-up hosts, so a hidden field sends its current value.
        if (!Utils.isPrivileged("LHW_CHECK")) {
            requireView().findViewById<View>(R.id.cbImmunizedByLHW).visibility =
                View.GONE
        }
        if (!Utils.isPrivileged("MR_NUMBER")) {
            requireView().findViewById<View>(R.id.mrNumber).visibility =
                View.GONE
        }

    }

    private fun setIMEAction() {
        //Patient ID field finishes input on the BR forms

        val isEnrollment: Boolean =
            (activity is WomanEnrollmentActivity) || (activity is WomanFollowUpActivity)

        val isBREnrollment: Boolean =
            (activity is WomanBREnrollmentActivity) || (activity is WomanBRFollowUpActivity)

        if (!isEnrollment && isBREnrollment) {
            requireView().findViewById<View>(R.id.womanQR)
                .findViewById<TextInputEditText>(R.id.etPatientId).imeOptions =
                EditorInfo.IME_ACTION_DONE
        }
    }

    /**
     * Enrollment and follow-up hosts hide every pregnancy-tracking field: EDD, next visit date,
     * live births, weeks, ANC visits, mother tongue, pregnancy status and encounter event.
     * validate and getPayload read those fields only on the BR hosts, so the hidden values are
     * never checked or sent here.
     */
    private fun setViewsEnrollmentAndFollowUp() {
        requireView().findViewById<View>(R.id.layoutEDD).visibility = View.GONE
        requireView().findViewById<View>(R.id.layoutNextVisitDate).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(R.id.tilNumLiveBirths).visibility =
            View.GONE
        requireView().findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy).visibility =
            View.GONE
        requireView().findViewById<TextInputLayout>(R.id.tilNumberOfANCVisit).visibility =
            View.GONE
        requireView().findViewById<View>(R.id.motherTongue).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(R.id.edmPregnancyStatus).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(R.id.edmEncounterEvent).visibility = View.GONE

        // The standalone province include is disabled and given the current province's location
        // through setProvinceAdapter. updateFields later passes the saved province to the same
        // setter when a record is loaded.
        requireView().findViewById<View>(R.id.province)
            .findViewById<TextInputLayout>(R.id.edm).isEnabled = false
        val provinceAddrLevel = BaseUtils.getLocationByName(BaseUtils.getCurrentProvince())
        setProvinceAdapter(requireView().findViewById(R.id.province), provinceAddrLevel)

        // On the follow-up host the patient ID and date of birth already come from the saved
        // record. The scanner icon and the DOB calendar and age icons are hidden, and the ID field
        // is disabled.
        if (activity is WomanFollowUpActivity) {
            requireView().findViewById<View>(R.id.womanQR)
                .findViewById<ShapeableImageView>(R.id.ivScan).visibility = View.GONE
            requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputEditText>(R.id.etPatientId).isEnabled =
                false
            requireView().findViewById<View>(R.id.layoutDOB)
                .findViewById<MaterialTextView>(R.id.ivCalendar).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.layoutDOB)
                .findViewById<MaterialTextView>(R.id.ivAge).visibility = View.GONE
        }
    }

    private fun setViewsBREnrollmentAndFollowUp() {
        // BR hosts drop the out-of-province checkbox, MR number, province picker, father name and
        // LHW checkbox. They show cbAncDateNotProvided, which onPregnancyStatusSelected and
        // populateData then enable or disable by status.
        requireView().findViewById<View>(R.id.cbOutOfProvince).visibility = View.GONE
        requireView().findViewById<View>(R.id.mrNumber).visibility = View.GONE
        requireView().findViewById<View>(R.id.province).visibility = View.GONE
        requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).visibility =
            View.VISIBLE
        requireView().findViewById<View>(R.id.fatherName).visibility = View.GONE
        requireView().findViewById<View>(R.id.cbImmunizedByLHW).visibility = View.GONE
        //Default the Next Visit Date to one month from today and set its end icon
        val calendar = Calendar.getInstance()
        // Calendar.add clamps the day of month. From the last day of a 31-day month, the default
        // lands on the last day of the next month, for example the 30th of a 30-day month. The
        // text uses DateTimeUtils.getDateFormat(), and building() later tries to parse it to
        // preselect the date in the next visit picker.
        calendar.add(Calendar.MONTH, 1)
        requireView().findViewById<View>(R.id.layoutNextVisitDate)
            .findViewById<TextInputEditText>(R.id.etDate).setText(
                DateTimeUtils.getDateFormat().format(calendar.time)
            )
        requireView().findViewById<View>(R.id.layoutNextVisitDate)
            .findViewById<TextInputLayout>(R.id.tilDate).endIconDrawable =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_baseline_clear
            )
        requireView().findViewById<View>(R.id.layoutNextVisitDate)
            .findViewById<TextInputLayout>(R.id.tilDate).endIconMode = TextInputLayout.END_ICON_NONE
        // The mother tongue list comes from R.array.languages with no selection. populateData
        // builds it again with the saved value on the BR enrollment host.
        val langList: List<String> =
            resources.getStringArray(R.array.languages).toList()
        setTextAdapter(requireView().findViewById(R.id.motherTongue), langList, null)

        // Encounter events and pregnancy statuses start with no selection, and populateData
        // rebuilds both adapters with the saved values. The item click listeners in setListeners
        // react to the text each entry leaves in its dropdown.
        val encounterEvents: List<String> =
            resources.getStringArray(R.array.encounter_events).toList()
        setDropdownAdapter(
            requireView().findViewById(R.id.dropdownEncounterEvent),
            null,
            encounterEvents
        )

        val pregnancyStatuses: List<String> =
            resources.getStringArray(R.array.pregnancy_status).toList()
        setDropdownAdapter(
            requireView().findViewById(R.id.dropdownPregnancyStatus),
            null,
            pregnancyStatuses
        )



        // BR follow-up locks the ID and date of birth the same way the follow-up host does. It
        // also hides mother tongue and encounter event, which getPayload records only on BR
        // enrollment. It shows the hospital ID disabled; the fill methods put the saved patientId
        // into it and getPayload sends it back as patientId.
        if (activity is WomanBRFollowUpActivity) {
            requireView().findViewById<View>(R.id.womanQR)
                .findViewById<ShapeableImageView>(R.id.ivScan).visibility = View.GONE
            requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputEditText>(R.id.etPatientId).isEnabled =
                false
            requireView().findViewById<View>(R.id.layoutDOB)
                .findViewById<MaterialTextView>(R.id.ivCalendar).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.layoutDOB)
                .findViewById<MaterialTextView>(R.id.ivAge).visibility = View.GONE
            requireView().findViewById<View>(R.id.motherTongue).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(R.id.edmEncounterEvent).visibility =
                View.GONE
            requireView().findViewById<TextInputLayout>(R.id.tilHospitalID).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputLayout>(R.id.tilHospitalID).isEnabled = false
        }
    }



    private fun setListeners() {
            // Every view below is looked up again inside each callback through requireView(). The
            // callbacks therefore work only while the fragment has a view; one that fires after
            // the view is destroyed throws IllegalStateException.
            val cbOutOfProvince = requireView()
                .findViewById<MaterialCheckBox>(R.id.cbOutOfProvince)
            val tilProvince = requireView()
                .findViewById<View>(R.id.province)
            val layouts = requireView()
                .findViewById<View>(R.id.layoutAddress)

        // No default province is passed, only the current district, town and UC locations.
        // updateFields calls setOutOfProvinceListener again with the saved locations when a record
        // is loaded.
        setOutOfProvinceListener(
                cbOutOfProvince,
                tilProvince,
                defaultProvince = null,
                defaultDistrict = BaseUtils.getLocationByName(BaseUtils.currentDistrict),
                defaultTown = BaseUtils.getLocationByName(BaseUtils.currentTown),
                defaultUC = BaseUtils.getLocationByName(BaseUtils.currentUC),
                layoutAddress = layouts

            )
            // The scan icon navigates through the generated action, passing false as its argument.
            // Tapping the patient ID field itself opens showQRDialog instead.
            requireView().findViewById<View>(R.id.womanQR)
                .findViewById<ShapeableImageView>(R.id.ivScan)
                .setOnClickListener {
                    findNavController().navigate(
                        WomanBioDataFragmentDirections.actionBioDataWomanToScanner(false)
                    ) }
            // Other-citizen toggle. Checking it first clears the Afghani box, which runs that
            // box's own listener. It then hides cnicNo, shows afghanDropdown, shows cnic and hides
            // afghanCnicNo. Unchecking hides afghanDropdown. On WomanEnrollmentActivity cnic then
            // follows cnicNoAvailable and afghanCnicNo the opposite; on other hosts the same pair
            // follows the Afghani box.
            requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen)
                .setOnCheckedChangeListener { _, b ->
                    if (b) {
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani)
                            .isChecked = !b
                        requireView().findViewById<View>(R.id.cnicNo)
                            .visibility = View.GONE

                        requireView().findViewById<View>(R.id.afghanDropdown)
                            .visibility = View.VISIBLE

                        // Worked trace for a check: b is true and isGreen() is false. cnic gets
                        // true.visibility(false) = VISIBLE, and afghanCnicNo gets
                        // false.visibility(false) = GONE.
                        requireView().findViewById<View>(R.id.cnic)
                            .visibility = b.visibility(isGreen())
                        requireView().findViewById<View>(R.id.afghanCnicNo)
                            .visibility = (!b).visibility(isGreen())
                    } else {
                        // isInvisible is true only for View.INVISIBLE, not for GONE. So cnicNo
                        // comes back only while the Afghani box is exactly INVISIBLE.
                        if (requireView().findViewById<View>(R.id.cbIsAfghani)
                            .isInvisible
                        ) {
                            requireView().findViewById<View>(R.id.cnicNo)
                                .visibility = View.VISIBLE
                        }
                        requireView().findViewById<View>(R.id.afghanDropdown)
                            .visibility = View.GONE

                        requireView().findViewById<View>(R.id.cnic)
                            .visibility = if (requireActivity() is WomanEnrollmentActivity) {
                            requireView().findViewById<MaterialCheckBox>(R.id.cnicNoAvailable).isChecked.visibility(
                                false
                            )
                        } else {
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked.visibility(
                                isGreen()
                            )
                        }
                        requireView().findViewById<View>(R.id.afghanCnicNo)
                            .visibility = if (requireActivity() is WomanEnrollmentActivity) {
                            (!requireView().findViewById<MaterialCheckBox>(R.id.cnicNoAvailable).isChecked).visibility(false)
                        } else {
                            (!requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked).visibility(isGreen())
                        }
                        }
                    // On the follow-up hosts, where the patient ID is already fixed, it stays
                    // disabled and hidden on every change of this box; on the enrollment hosts
                    // it stays open, as validation asks for it.
                    if (requireActivity() is WomanFollowUpActivity || requireActivity() is WomanBRFollowUpActivity) {
                        requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputEditText>(R.id.etPatientId).disableInput()
                        requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputLayout>(R.id.tilPatientId).visibility = View.GONE
                        requireView().findViewById<View>(R.id.womanQR).findViewById<ShapeableImageView>(R.id.ivScan).visibility = View.GONE
                    }

                }
            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani)
                .setOnCheckedChangeListener { _, b ->
                    if (b) {
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen)
                            .isChecked = !b
                        requireView().findViewById<View>(R.id.guadianCheck)
                            .visibility = if (requireActivity() is WomanEnrollmentActivity) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        requireView().findViewById<View>(R.id.registerCheck)
                            .visibility = if (requireActivity() is WomanEnrollmentActivity) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        requireView().findViewById<MaterialCheckBox>(R.id.cnicNoAvailable)
                            .visibility = if (requireActivity() is WomanFollowUpActivity) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        requireView().findViewById<MaterialCheckBox>(R.id.cnicNoAvailable)
                            .isChecked = false
                        requireView().findViewById<View>(R.id.cnicNo)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.afghanDropdown)
                            .visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<View>(R.id.guadianCheck)
                            .visibility = View.GONE
                        if (requireView().findViewById<View>(R.id.cbIsOtherCitizen)
                            .isInvisible
                        ) {
                            requireView().findViewById<View>(R.id.cnicNo)
                                .visibility = View.VISIBLE
                        }
                        requireView().findViewById<MaterialCheckBox>(R.id.cnicNoAvailable)
                            .visibility = View.VISIBLE
                        requireView().findViewById<MaterialCheckBox>(R.id.cnicNoAvailable)
                            .isChecked = false
                        requireView().findViewById<View>(R.id.afghanDropdown)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.registerCheck)
                            .visibility = View.GONE
                    }

                    requireView().findViewById<View>(R.id.cnic)
                        .visibility = if (requireActivity() is WomanEnrollmentActivity) {
                        requireView().findViewById<MaterialCheckBox>(R.id.cnicNoAvailable).isChecked.visibility(
                            false
                        )
                    } else {
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isChecked.visibility(
                            isGreen()
                        )
                    }
                    }
            requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani)
                .setOnCheckedChangeListener { _, b ->
                    requireView().findViewById<View>(R.id.cnicNo).visibility =
                        b.visibility(false)
                    requireView().findViewById<View>(R.id.cnic).visibility =
                        b.visibility(false)
                    requireView().findViewById<View>(R.id.afghanCnicNo).visibility =
                        b.visibility(false)
                }


            requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent)
                .setOnItemClickListener { adapterView, _, i, _ ->
                    val item: EncounterEvent = adapterView.getItemAtPosition(
                        i
                    ) as EncounterEvent
                    if (item.display.equals("ANC")) {
                       var  weeksField = requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy)
                        if (weeksField != null) {
                            var weeks = requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).text.toString()
                            val weeksOfPregnancy = if (weeks.isNullOrEmpty()) 0 else weeks.toInt()
                            if (weeksOfPregnancy > 0 && weeksOfPregnancy >= 12) {
                                requireView().findViewById<View>(R.id.layoutANCCheckUp)
                                    .visibility = View.VISIBLE
                            } else {
                                showAlert("Weeks of pregnancy should be between 12 to 43!")
                                requireView().findViewById<MaterialCheckBox>(R.id.cbANCCheckup).isChecked =
                                    false
                                weeksField?.setText("")
                            }
                        }
                        if (requireActivity() is WomanFollowUpActivity) {
                            requireView().findViewById<View>(R.id.layoutWeeks)
                                .expand()
                            requireView().findViewById<View>(R.id.weight)
                                .collapse()
                            requireView().findViewById<View>(R.id.layoutBMI)
                                .collapse()
                            requireView().findViewById<View>(R.id.bp)
                                .collapse()
                        }

                    } else if (item.display.equals("Hypertension")) {
                        if (requireActivity() is WomanFollowUpActivity) {
                            requireView().findViewById<View>(R.id.layoutWeeks)
                                .collapse()
                            requireView().findViewById<View>(R.id.weight)
                                .expand()
                            requireView().findViewById<View>(R.id.layoutBMI)
                                .expand()
                            requireView().findViewById<View>(R.id.bp)
                                .expand()
                        }

                    } else if (item.display.equals("Obesity")) {
                        if (requireActivity() is WomanFollowUpActivity) {
                            requireView().findViewById<View>(R.id.layoutWeeks)
                                .collapse()
                            requireView().findViewById<View>(R.id.weight)
                                .expand()
                            requireView().findViewById<View>(R.id.layoutBMI)
                                .expand()
                            requireView().findViewById<View>(R.id.bp)
                                .collapse()
                        }
                    } else {
                        if (requireActivity() is WomanFollowUpActivity) {
                            requireView().findViewById<View>(R.id.layoutWeeks)
                                .collapse()
                            requireView().findViewById<View>(R.id.weight)
                                .collapse()
                            requireView().findViewById<View>(R.id.layoutBMI)
                                .collapse()
                            requireView().findViewById<View>(R.id.bp)
                                .collapse()
                        }

                    }
                }

            // Date of birth picker; DateValidatorPointBackward.now() blocks every day after today.
            // A confirmed pick stores dob and fills the age parts through calculateAgeDays. It
            // then writes etDOB as dd-MMM-yyyy in English, one of the two patterns setDOB reads,
            // and finally calls trimester().
            requireView().findViewById<View>(R.id.layoutDOB)
                .findViewById<MaterialTextView>(R.id.ivCalendar)
                .setOnClickListener {

                    val builder = MaterialDatePicker.Builder.datePicker()
                    builder.setTitleText("Date of birth")
                    // State that the date cannot past current date
                    val calendarConstraints = CalendarConstraints.Builder()
                        .setValidator(DateValidatorPointBackward.now())
                        .build()

                    builder.setCalendarConstraints(calendarConstraints)
                    val picker = builder.build()
                    picker.apply {
                        // The picker reports the chosen day as epoch milliseconds. Date(it) and
                        // the formatter below take that value as it is.
                        addOnPositiveButtonClickListener {
                            dob = Date(it)
                            calculateAgeDays(dob ?: Date(), this@WomanBioDataFragment.requireView())
                            this@WomanBioDataFragment.requireView().findViewById<View>(R.id.layoutDOB)
                                .findViewById<MaterialTextView>(R.id.ivCalendar)
                                .visibility = View.VISIBLE

                            this@WomanBioDataFragment.requireView().findViewById<View>(R.id.layoutDOB)
                                .findViewById<TextInputEditText>(R.id.etDOB).setText(
                                    SimpleDateFormat(
                                        "dd-MMM-yyyy",
                                        Locale.ENGLISH
                                    ).format(
                                        it
                                    )
                                )
                            trimester()
                        }
                    }
                    // Both guards keep the show call from running while the host activity is
                    // finishing or after the fragment has lost its view. The empty string is the
                    // fragment tag.
                    if (!requireActivity().isFinishing && view != null)
                        picker.show(requireActivity().supportFragmentManager, "")
                }

            // The age icon reuses the date of birth picker by clicking the calendar icon, so both
            // icons open the same dialog with the same constraints.
            requireView().findViewById<View>(R.id.layoutDOB)
                .findViewById<MaterialTextView>(R.id.ivAge)
                .setOnClickListener {
                    requireView().findViewById<View>(R.id.layoutDOB)
                        .findViewById<MaterialTextView>(R.id.ivCalendar)
                        .performClick()
                }
            // Expected delivery date picker. On the enrollment and follow-up hosts only today
            // onward can be picked, and the calendar opens at edDob or today. On the BR hosts the
            // first allowed day is edDob, or today when edDob is null. In both cases setStart
            // makes the current month the earliest month shown.
            requireView().findViewById<View>(R.id.layoutEDD)
                .findViewById<MaterialTextView>(R.id.ivCalendar)
                .setOnClickListener {
                    val builder = MaterialDatePicker.Builder.datePicker()
                    builder.setTitleText("Expected Date of Delivery")
                    // Only dates from the start point onward can be picked
                    val calendarConstraints =
                        if (requireActivity() is WomanEnrollmentActivity
                            || requireActivity() is WomanFollowUpActivity
                        ) {
                            CalendarConstraints.Builder()
                                .setValidator(DateValidatorPointForward.now())
                                .setOpenAt(edDob?.timeInMillis ?: Calendar.getInstance().timeInMillis)
                                .setStart(Calendar.getInstance().timeInMillis)
                                .build()
                        } else {
                            CalendarConstraints
                                .Builder()
                                .setValidator(
                                    DateValidatorPointForward.from(
                                        edDob?.timeInMillis
                                            ?: Calendar.getInstance().timeInMillis
                                    )
                                )
                                .setStart(Calendar.getInstance().timeInMillis)
                                .build()
                        }

                    builder.setCalendarConstraints(calendarConstraints)
                    val picker = builder.build()
                    picker.apply {
                        addOnPositiveButtonClickListener {
                            // edd keeps the raw epoch milliseconds as text, while the field shows
                            // dd-MMM-yyyy. validate and getPayload read the field text, not edd.
                            edd = it.toString()


                            this@WomanBioDataFragment.requireView().findViewById<View>(R.id.layoutEDD)
                                .findViewById<TextInputEditText>(R.id.etDate).setText(
                                    SimpleDateFormat(
                                        "dd-MMM-yyyy",
                                        Locale.ENGLISH
                                    ).format(
                                        it
                                    )
                                )
                            // The duration section is shown on every confirmed EDD pick. It is the
                            // same section trimester() shows when the EDD text is non-empty.
                            this@WomanBioDataFragment.requireView().findViewById<View>(R.id.lyTrimesters)
                                .visibility = View.VISIBLE
                        }
                    }
                    if (!requireActivity().isFinishing)
                        picker.show(requireActivity().supportFragmentManager, "")
                }

            // Visit or event date picker; on the BR hosts this layout holds the delivery or
            // miscarriage date. Enrollment hosts may pick only days before now. Follow-up hosts
            // may pick only days from enrolmentDate on, which must be set or the !! throws.
            requireView().findViewById<View>(R.id.layoutDate)
                .findViewById<MaterialTextView>(R.id.ivCalendar)
                .setOnClickListener {
                    val builder = MaterialDatePicker.Builder.datePicker()
                    // Enrollment forms allow only past dates, the others only dates from the enrolment date
                    val calendarConstraints = CalendarConstraints.Builder()
                        .setValidator(
                        if (activity is WomanEnrollmentActivity ||
                            activity is WomanBREnrollmentActivity
                        ) {
                            DateValidatorPointBackward.before(Calendar.getInstance().timeInMillis)
                        } else {
                            DateValidatorPointForward.from(enrolmentDate!!.timeInMillis)
                        }
                    ).build()
                    builder.setCalendarConstraints(calendarConstraints)

                    val picker = builder.build()
                    picker.apply {
                        addOnPositiveButtonClickListener {
                            visitDate = Date(it)
                            this@WomanBioDataFragment.requireView().findViewById<View>(R.id.layoutDate)
                                .findViewById<TextInputEditText>(R.id.etDate).setText(
                                    SimpleDateFormat(
                                        "dd-MMM-yyyy",
                                        Locale.ENGLISH
                                    ).format(
                                        it
                                    )
                                )
                            // tvDurationWeeks receives whole days, truncated, between the picked
                            // day and enrolmentDate. A visit 20 days after enrolment writes "20",
                            // and a pick before enrolment gives a negative number.
                            this@WomanBioDataFragment.requireView().findViewById<TextInputEditText>(R.id.tvDurationWeeks)
                                .setText(
                                    "${
                                        TimeUnit.MILLISECONDS.toDays(
                                            (visitDate?.time ?: Date().time) - enrolmentDate!!.timeInMillis
                                        )
                                    }"
                                )
                            // A pick after the current moment gets an error on layoutDate. The
                            // error is set after setText, so it stays until the field text changes
                            // again and its watcher clears it.
                            if(visitDate?.after(Date())!!){
                                setError(R.id.layoutDate, "Date should not be future date")
                            }
                        }
                    }
                    if (!requireActivity().isFinishing)
                        picker.show(requireActivity().supportFragmentManager, "")
                }

            // Next visit date picker. building() opens it at edDob or today, with the field's
            // current date preselected and no validator, so past days can be picked. The callback
            // below marks those with an error.
            requireView().findViewById<View>(R.id.layoutNextVisitDate)
                .findViewById<MaterialTextView>(R.id.ivCalendar)
                .setOnClickListener {
                    val builder = MaterialDatePicker.Builder.datePicker()
                        building(edDob, builder, requireView().findViewById<View>(R.id.layoutNextVisitDate)
                            .findViewById<TextInputEditText>(R.id.etDate)){
                            nextVisitdate = Date(it)
                            requireView().findViewById<View>(R.id.layoutNextVisitDate)
                                .findViewById<TextInputEditText>(R.id.etDate).setText(
                                    SimpleDateFormat(
                                        "dd-MMM-yyyy",
                                        Locale.ENGLISH
                                    ).format(
                                        it
                                    )
                                )
                            // The picker's UTC-midnight milliseconds are read as a UTC calendar
                            // day and compared with today's local date. Today itself passes, and
                            // only earlier days get the error.
                            if(LocalDate(it, DateTimeZone.UTC).isBefore(LocalDate.now())){
                                setError(R.id.layoutNextVisitDate, "Date should not be past date")
                            }
                        }

                }
            requireView().findViewById<View>(R.id.layoutNextVisitDate)
                .findViewById<TextInputLayout>(R.id.tilDate)
                .setEndIconOnClickListener {
                    val field = requireView().findViewById<TextInputLayout>(R.id.tilDate).editText?.text
                    field?.clear()
                    field?.clearSpans()
                }
        requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).setOnCheckedChangeListener { _, b ->
            requireView().findViewById<MaterialTextView>(R.id.ivCalendar).visibility = b.visibility(!b)
        }
        requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus)
                .setOnItemClickListener { parent, view, position, id ->
                    // The dropdown holds the pregnancy status texts, which onPregnancyStatusSelected
                    // branches on; the visit-type items below are SearchableItems.
                    onPregnancyStatusSelected(this, parent, view, position, id)
                    // The safe cast ends the handler for any item that is not a SearchableItem.
                    // onPregnancyStatusSelected above has already run for every pick, whatever the
                    // item type.
                    val item = parent.getItemAtPosition(position) as? SearchableItem ?: return@setOnItemClickListener
                    if (item.value == "ANC") {
                        if (parent.context is WomanEnrollmentActivity || parent.context is WomanEnrollmentActivity) {
                            requireView().findViewById<View>(R.id.layoutWeeks)
                                .visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<View>(R.id.layoutWeeks)
                                .visibility = View.GONE
                        }
                        requireView().findViewById<View>(R.id.htDate)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.lyTrimesters)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.layoutANCCheckUp)
                            .visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.weight)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.layoutBMI)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.bp)
                            .visibility = View.GONE
                    } else if (item.value == "Obesity") {
                        requireView().findViewById<View>(R.id.htDate)
                            .visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.layoutWeeks)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.lyTrimesters)
                            .visibility = View.GONE
                        if (parent.context is WomanEnrollmentActivity || parent.context is WomanEnrollmentActivity || requireActivity() is WomanFollowUpActivity) {
                            requireView().findViewById<View>(R.id.layoutWeeks)
                                .visibility = View.GONE
                            requireView().findViewById<View>(R.id.weight)
                                .visibility = View.VISIBLE
                            requireView().findViewById<View>(R.id.layoutBMI)
                                .visibility = View.VISIBLE
                            requireView().findViewById<View>(R.id.bp)
                                .visibility = View.GONE
                        }
                        requireView().findViewById<View>(R.id.layoutANCCheckUp)
                            .visibility = View.GONE
                    } else if (item.value == "Hypertension") {
                        requireView().findViewById<View>(R.id.htDate)
                            .visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.layoutWeeks)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.lyTrimesters)
                            .visibility = View.GONE
                        if (parent.context is WomanEnrollmentActivity || parent.context is WomanEnrollmentActivity || requireActivity() is WomanFollowUpActivity) {
                            requireView().findViewById<View>(R.id.layoutWeeks)
                                .visibility = View.GONE
                            requireView().findViewById<View>(R.id.weight)
                                .visibility = View.VISIBLE
                            requireView().findViewById<View>(R.id.layoutBMI)
                                .visibility = View.VISIBLE
                            requireView().findViewById<View>(R.id.bp)
                                .visibility = View.VISIBLE
                        }
                        requireView().findViewById<View>(R.id.layoutANCCheckUp)
                            .visibility = View.GONE
                    } else {
                        requireView().findViewById<View>(R.id.layoutWeeks)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.htDate)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.lyTrimesters)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.layoutANCCheckUp)
                            .visibility = View.GONE
                        if (parent.context is WomanEnrollmentActivity || parent.context is WomanEnrollmentActivity) {
                            requireView().findViewById<View>(R.id.weight)
                                .visibility = View.GONE
                            requireView().findViewById<View>(R.id.layoutBMI)
                                .visibility = View.GONE
                            requireView().findViewById<View>(R.id.bp)
                                .visibility = View.GONE
                        }
                    }
                }
            // Live check for text fields: on every edit the field's validator runs on the new
            // text. Its result goes to Utils.removeErrorIfPresent together with that field's
            // layout. The other text watchers below follow the same pattern.
            requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputEditText>(R.id.etPatientId).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputLayout>(R.id.tilPatientId),
                    validator.validatePatientId(it)
                )
            }
                // The EPI number is optional on the BR hosts. There, empty text clears and
                // disables the error instead of being validated. This matches validate, which
                // checks the EPI on those hosts only when the trimmed text is non-empty. Other
                // hosts always run validateEpiNo.
                requireView().findViewById<View>(R.id.epiNumber).findViewById<TextInputEditText>(R.id.etEpiNumber).afterTextChanged {
                    when {
                        activity is WomanBREnrollmentActivity || activity is WomanBRFollowUpActivity -> {
                            if (it.isNotEmpty()) {
                                Utils.removeErrorIfPresent(
                                    requireView().findViewById<TextInputLayout>(R.id.epiNumber),
                                    validator.validateEpiNo(it)
                                )
                            } else {
                                requireView().findViewById<TextInputLayout>(R.id.epiNumber).error =
                                    null
                                requireView().findViewById<TextInputLayout>(R.id.epiNumber)
                                    .isErrorEnabled = false
                            }
                        }
                        else -> {
                            Utils.removeErrorIfPresent(
                                requireView().findViewById<TextInputLayout>(R.id.epiNumber),
                                validator.validateEpiNo(it)
                            )
                        }
                    }
                }
            // The woman, father and husband name fields share the etName id inside their includes.
            // Each runs validateName against its own layout, which is why the include is looked up
            // first.
            requireView().findViewById<View>(R.id.womanName).findViewById<TextInputEditText>(R.id.etName).afterTextChanged {
                Utils.removeErrorIfPresent(requireView().findViewById<TextInputLayout>(R.id.womanName), validator.validateName(it))
            }

            requireView().findViewById<View>(R.id.fatherName).findViewById<TextInputEditText>(R.id.etName).afterTextChanged {
                Utils.removeErrorIfPresent(requireView().findViewById<TextInputLayout>(R.id.fatherName), validator.validateName(it))
            }
            requireView().findViewById<View>(R.id.husbandName).findViewById<TextInputEditText>(R.id.etName).afterTextChanged {
                Utils.removeErrorIfPresent(requireView().findViewById<TextInputLayout>(R.id.husbandName), validator.validateName(it))
            }
            // CNIC and Afghan CNIC each have their own validator, validateNIC and
            // validateAfghanNIC, applied to their own layouts.
            requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC).afterTextChanged {
                Utils.removeErrorIfPresent(requireView().findViewById<TextInputLayout>(R.id.cnic), validator.validateNIC(it))
            }
            requireView().findViewById<View>(R.id.afghanCnicNo).findViewById<TextInputEditText>(R.id.etAfghanCNIC).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.afghanCnicNo),
                    validator.validateAfghanNIC(it)
                )
            }
            // The text for an "Other" mother tongue is checked only for being non-empty, through
            // valEmptyField.
            requireView().findViewById<View>(R.id.motherTongue).findViewById<TextInputEditText>(R.id.etOther).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.motherTongue).findViewById<TextInputLayout>(R.id.tilOther),
                    validator.valEmptyField(it)
                )
            }

            // Each change of the etDOB text clears the DOB error. On the enrollment and follow-up
            // hosts it also calls setDOB, so the host's vaccines fragment must be a
            // WomanCompulsoryVaccinesFragment whenever this text changes, including while a record
            // is being filled.
            requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB).afterTextChanged {
                requireView().findViewById<View>(R.id.layoutDOB)
                    .findViewById<TextInputLayout>(R.id.tilDOB)
                    .apply {
                        error = null
                        isErrorEnabled = false
                    }
                if (activity is WomanEnrollmentActivity
                    || activity is WomanEnrollmentActivity
                    || activity is WomanFollowUpActivity) {
                    setDOB()

                }
            }
            // Live births only needs to be non-empty here. onPregnancyStatusSelected writes into
            // this same field when a status is picked.
            requireView().findViewById<TextInputEditText>(R.id.etNumLiveBirths).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.tilNumLiveBirths),
                    validator.valEmptyField(it)
                )
            }
            // Weeks of pregnancy go through valWeeksOfPregnancy. The range it accepts is defined
            // in the validator, not here.
            requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy),
                    validator.valWeeksOfPregnancy(it)
                )
            }
            // The three date fields and the ANC visit count only clear their error on change and
            // are not re-validated here. validate checks them again on save.
            requireView().findViewById<View>(R.id.layoutDate).findViewById<TextInputEditText>(R.id.etDate).afterTextChanged {
                requireView().findViewById<View>(R.id.layoutDate)
                    .findViewById<TextInputLayout>(R.id.tilDate)
                    .run {
                        error = null
                        isErrorEnabled = false
                    }
            }
            requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate).afterTextChanged {
                requireView().findViewById<View>(R.id.layoutEDD)
                    .findViewById<TextInputLayout>(R.id.tilDate)
                    .run {
                        error = null
                        isErrorEnabled = false
                    }
            }
            requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputEditText>(R.id.etDate).afterTextChanged {
                requireView().findViewById<View>(R.id.layoutNextVisitDate)
                    .findViewById<TextInputLayout>(R.id.tilDate)
                    .run {
                        error = null
                        isErrorEnabled = false
                    }
            }

            requireView().findViewById<TextInputEditText>(R.id.etNumberOfANCVisit).afterTextChanged {
                requireView().findViewById<TextInputLayout>(R.id.tilNumberOfANCVisit).run {
                    error = null
                    isErrorEnabled = false
                }
            }

            // Address and landmark each run their own validator, validateAddress and
            // validateLandmark, on every edit.
            requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputEditText>(R.id.etAddress).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputLayout>(R.id.tilAddress),
                    validator.validateAddress(it)
                )
            }

            requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputEditText>(R.id.etLandmark).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputLayout>(R.id.tilLandmark),
                    validator.validateLandmark(it)
                )
            }


            // The two numbers are re-validated together, and only while either already shows an
            // error, so typing into a clean form shows no number errors until one has been set.
            // validateNumbers gets true as its running flag, and its result is not kept.
            requireView().findViewById<View>(R.id.layoutMobile).findViewById<TextInputEditText>(R.id.etPrimaryNum).afterTextChanged {
                if (requireView().findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputLayout>(R.id.tilPrimaryNum)
                        .error != null
                    || requireView().findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputLayout>(R.id.tilSecondaryNum)
                        .error != null
                ) { validateNumbers(requireView().findViewById(R.id.layoutMobile), true) }
            }

            requireView().findViewById<View>(R.id.layoutMobile).findViewById<TextInputEditText>(R.id.etSecondaryNum).afterTextChanged {
                if (requireView().findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputLayout>(R.id.tilPrimaryNum)
                        .error != null
                    || requireView().findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputLayout>(R.id.tilSecondaryNum)
                        .error != null
                ) { validateNumbers(requireView().findViewById(R.id.layoutMobile), true) }
            }

            // Any non-empty text in the village dropdown sets its isSelected flag to false. On kpk
            // addresses, validate reads that flag and runs validateOtherField on the village when
            // the flag is false and the village field is visible.
            requireView().findViewById<View>(R.id.layoutAddress)
                .findViewById<AutoCompleteTextView>(R.id.dropdownVillage)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(editable: Editable?) {
                        val eLength = editable?.toString()?.length!!
                        if (eLength > 0) {
                            requireView().findViewById<View>(R.id.layoutAddress)
                                .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).isSelected = false

                        }
                    }
                })

        // Listener callbacks of the woman's bio-data form: they toggle the visibility of the
        // Afghani registration fields and open the QR, date and age pickers.

        requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputEditText>(R.id.etPatientId).setOnClickListener {

            // Tapping the patient ID field passes the field itself to showQRDialog.
            showQRDialog(requireView().findViewById<View>(R.id.womanQR).findViewById(R.id.etPatientId))

        }

        // Afghani toggle. When checked, the CNIC row hides, registeredAfghaniLL shows, the other
        // registration row stays hidden, and afghanCnicNo is shown only while the
        // isRegisterAfghani switch is on. When unchecked, the registered block, the Afghan CNIC
        // row and the other registration row hide, and the CNIC row comes back. When the
        // other-citizen box clears this box, that box's listener sets cnic after this one runs.
        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).setOnCheckedChangeListener { checkButton, isAfghani ->
            if (isAfghani) {
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.cnic).visibility = View.GONE

                if (requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked) {
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLL).visibility = View.VISIBLE
                    if(requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).isChecked){
                        requireView().findViewById<View>(R.id.afghanCnicNo).visibility = View.VISIBLE
                        requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE
                    } else {
                        requireView().findViewById<View>(R.id.afghanCnicNo).visibility = View.GONE
                        requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE


                    }
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.VISIBLE

                }

            } else {
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLL).visibility = View.GONE
                requireView().findViewById<View>(R.id.afghanCnicNo).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE
                requireView().findViewById<View>(R.id.cnic).visibility = View.VISIBLE
            }
        }

        requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).setOnCheckedChangeListener { compoundButton, registered ->

            if (registered) {
                requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLL).visibility = View.VISIBLE

                if (requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).isChecked) {
                    requireView().findViewById<View>(R.id.afghanCnicNo).visibility = View.VISIBLE
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE
                } else {
                    requireView().findViewById<View>(R.id.afghanCnicNo).visibility = View.GONE
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE
                }

            } else {


                requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLL).visibility = View.GONE
                requireView().findViewById<View>(R.id.afghanCnicNo).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.VISIBLE
            }
        }

        // Registered-Afghan switch: on shows the Afghan CNIC row, off hides it, and the other
        // registration row stays hidden either way. With both citizenship boxes checked, validate
        // checks the Afghan CNIC, and getPayload sends its number, only while this switch is on.
        requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).setOnCheckedChangeListener { compoundButton, isRegisterAfghani ->
            if (isRegisterAfghani) {
                requireView().findViewById<View>(R.id.afghanCnicNo).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE


            } else {
                requireView().findViewById<View>(R.id.afghanCnicNo).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE


            }

        }


        // Encounter event pick, read back from the dropdown text rather than from the adapter
        // item. "Hospital" shows the hospital ID field, which getPayload then sends as patientId
        // on BR enrollment. Any other text hides the field but leaves its typed value in place.
        requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent).setOnItemClickListener { parent, view, position, id ->

            val selectedItem = requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent).text.toString()

            // Show the hospital ID field only for hospital encounters

            if (selectedItem == "Hospital") {

                requireView().findViewById<TextInputLayout>(R.id.tilHospitalID).visibility = View.VISIBLE


            } else {

                requireView().findViewById<TextInputLayout>(R.id.tilHospitalID).visibility = View.GONE
            }


            // The placeholder entry is drawn gray and any real choice black.
            // onPregnancyStatusSelected applies the same rule to the status dropdown.
            if (selectedItem== requireContext().getString(R.string.select_placeholder)) {

                requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent).setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_mid))


            } else {
                requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))

            }


            // The dropdown is re-checked with valSpinner after each pick, so a real choice clears
            // an earlier "required" error.
            Utils.removeErrorIfPresent(
                requireView().findViewById<TextInputLayout>(R.id.edmEncounterEvent),
                validator.valSpinner(requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent))
            )
        }

        requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB).setOnClickListener {
            val futureDate = Calendar.getInstance()
            futureDate.add(Calendar.YEAR, -50)
            val minDate = Calendar.getInstance()

            minDate.add(Calendar.YEAR, -15)
            val futureDateTime = futureDate.time
            val minDateTime = minDate.time
            showCalendar(futureDateTime, minDateTime, true, requireView().findViewById<View>(R.id.layoutDOB).findViewById(R.id.etDOB), requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB).text.toString())

        }

        // Tapping the DOB text opens the age dialog. The chosen age is turned into a date of birth
        // in showWomanAgeDialog.
        requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB).setOnClickListener {
            showWomanAgeDialog(requireView().findViewById<View>(R.id.layoutDOB).findViewById(R.id.etDOB))

        }
        // Tapping the EDD text calls showCalendar with today and the same day twelve months ahead
        // as its two bounds, false as its flag, and the field's current text.
        requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate)
            .setOnClickListener {
                val futureDate = Calendar.getInstance()
                futureDate.add(Calendar.MONTH, 12)

                val currentDate = Date()
                val futureDateTime = futureDate.time
                showCalendar(
                    currentDate,
                    futureDateTime,
                    false,
                    requireView().findViewById<View>(R.id.layoutEDD)
                        .findViewById(R.id.etDate),
                    requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate).text
                        .toString()
                )
            }

        // Delivery or miscarriage date by text tap: the bounds run from nine months before today
        // to today.
        requireView().findViewById<View>(R.id.layoutDate).findViewById<TextInputEditText>(R.id.etDate).setOnClickListener {

            val futureDate = Calendar.getInstance()

            futureDate.add(Calendar.MONTH, -9)

            val minDateTime = futureDate.time
            val currentDate = Date()

            showCalendar(
                minDateTime,
                currentDate,
                false,
                requireView().findViewById<View>(R.id.layoutDate).findViewById(R.id.etDate),
                requireView().findViewById<View>(R.id.layoutDate)
                    .findViewById<TextInputEditText>(R.id.etDate).text
                    .toString()
            )
        }

        // Next visit date by text tap: the bounds run from today to two years ahead.
        requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputEditText>(R.id.etDate).setOnClickListener {

            val futureTime = Calendar.getInstance()
            futureTime.add(Calendar.MONTH, 1)
            val futureDate = Calendar.getInstance()

            futureDate.add(Calendar.YEAR, 2)

            val currentDate = Date()
            val futureDateTime = futureDate.time
            showCalendar(
                currentDate,
                futureDateTime,
                false,
                requireView().findViewById<View>(R.id.layoutNextVisitDate)
                    .findViewById(R.id.etDate),
                requireView().findViewById<View>(R.id.layoutNextVisitDate)
                    .findViewById<TextInputEditText>(R.id.etDate).text.toString()
            )
        }
        // A long press empties the next visit date. Returning true consumes the press, so no other
        // long-click handling such as text selection follows.
        requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputEditText>(R.id.etDate).setOnLongClickListener{
            requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputEditText>(R.id.etDate).setText("")
            true
        }

        // The NA switch only hides or shows the next visit layout. It does not clear the text, so
        // a date entered earlier stays in the field and can still be read.
        requireView().findViewById<SwitchMaterial>(R.id.sbNextVisitNA).setOnCheckedChangeListener { compoundButton, next ->

            if (next) {

                requireView().findViewById<View>(R.id.layoutNextVisitDate).visibility = View.GONE
            } else {

                requireView().findViewById<View>(R.id.layoutNextVisitDate).visibility = View.VISIBLE
            }
        }

    }


    /**
     * Gives the entered date of birth, parsed as dd/MM/yyyy or else dd-MMM-yyyy, to the vaccines
     * fragment. The host
     * activity must be a FormActivity whose vaccines fragment is a
     * WomanCompulsoryVaccinesFragment, or the cast throws.
     */
    private fun setDOB()
    {
        // Text in the picker's dd-MMM-yyyy form fails the first pattern and is read by the second.
        // When neither pattern fits, womenDob is set to null. view!! throws when the fragment has
        // no view.
        val dobText = view!!.findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB).text.toString()
        ((activity as FormActivity).compulsoryVaccinesFragment as WomanCompulsoryVaccinesFragment).womenDob = DateTimeUtils.StringToDate(dobText,"dd/MM/yyyy") ?: DateTimeUtils.StringToDate(dobText, "dd-MMM-yyyy")
    }

    private fun setAddressHierarchy() {

        // BaseUtils.currentProvince is compared with the kpk string. That province gets the KPK
        // adapter setter, which also takes a village, passing null when BaseUtils.currentVillage
        // is empty; every other province gets the setter without a village level.
        if (BaseUtils.currentProvince == resources.getString(R.string.kpk)) {
            setKPKLocationAdapterAndListeners(
                layoutAddress = view!!.findViewById(R.id.layoutAddress),
                provinceLocation = BaseUtils.currentProvince,
                districtLocation = BaseUtils.getLocationByName(BaseUtils.currentDistrict),
                townLocation = BaseUtils.getLocationByName(BaseUtils.currentTown),
                ucLocation = BaseUtils.getLocationByName(BaseUtils.currentUC),
                villageLocation = if (BaseUtils.currentVillage.isNotEmpty()) BaseUtils.getLocationByName(BaseUtils.currentVillage) else null
            )
        } else {
            setLocationAdapterAndListeners(
                layoutAddress = view!!.findViewById(R.id.layoutAddress),
                provinceLocation = BaseUtils.currentProvince,
                districtLocation = BaseUtils.getLocationByName(BaseUtils.currentDistrict),
                townLocation = BaseUtils.getLocationByName(BaseUtils.currentTown),
                ucLocation = BaseUtils.getLocationByName(BaseUtils.currentUC),
            )
        }
    }

    companion object{
        /**
         * This lives in the companion, so it takes the fragment as a parameter. Being inside the
         * class body, it can still read the private liveBirthsTemp and pregStatusTemp. The status
         * is read from the dropdown text rather than from position, and every view!! requires the
         * fragment to have a view.
         */
        private fun onPregnancyStatusSelected(fragment: WomanBioDataFragment,
                                              parent: AdapterView<*>?,
                                              view: View?,
                                              position: Int,
                                              id: Long){
            // The placeholder text turns the dropdown gray and any real status black, matching the
            // encounter event dropdown.
            if (fragment.view!!.findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() == fragment.requireContext().getString(R.string.select_placeholder)) {
                fragment.view!!.findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.gray_mid))
            } else {
                fragment.view!!.findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.black))
            }

            // Branches on the exact status text, so these strings must match the dropdown's texts
            // character for character. Any text not listed, the placeholder included, falls to the
            // else branch.
            when (fragment.view!!.findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString()){
                "Delivered" -> {
                    // Delivered: the shared date layout becomes the delivery date and EDD hides.
                    // Weeks and ANC visits stay enabled, while the next visit date, its calendar
                    // icon and cbAncDateNotProvided are disabled.
                    fragment.view!!.findViewById<View>(R.id.layoutDate).visibility = View.VISIBLE
                    fragment.view!!.findViewById<View>(R.id.layoutEDD).visibility = View.GONE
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
                        // Worked numbers: a saved count of "2" with saved status "Pregnancy
                        // continued" shows 3. With saved status "Delivered", both branches are
                        // skipped and the field keeps what it holds.
                        fragment.view!!.findViewById<TextInputEditText>(R.id.etNumLiveBirths).setText((fragment.liveBirthsTemp.toInt() + 1).toString())
                        fragment.view!!.findViewById<TextInputLayout>(R.id.tilNumLiveBirths).helperText = "Delivered child is added"
                        fragment.view!!.findViewById<TextInputLayout>(R.id.tilNumLiveBirths).setHelperTextColor(ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), com.example.core.R.color.style_color_primary)))
                    }
                }
                "Miscarriage", "Still birth" -> {
                    // Both statuses use the same "Miscarriage Date" label. The live-birth field
                    // goes back to the saved count with no helper text, which undoes the +1 of an
                    // earlier Delivered pick.
                    fragment.view!!.findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy).isEnabled = false
                    fragment.view!!.findViewById<View>(R.id.layoutDate).visibility = View.VISIBLE
                    fragment.view!!.findViewById<View>(R.id.layoutDate).findViewById<TextInputLayout>(R.id.tilDate).hint = "Miscarriage Date"
                    fragment.view!!.findViewById<View>(R.id.layoutEDD).visibility = View.GONE
                    fragment.view!!.findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = false
                    fragment.view!!.findViewById<View>(R.id.layoutNextVisitDate).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = false
                    fragment.view!!.findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isEnabled = false
                    fragment.view!!.findViewById<TextInputEditText>(R.id.etNumLiveBirths).setText((fragment.liveBirthsTemp))
                    fragment.view!!.findViewById<TextInputLayout>(R.id.tilNumLiveBirths).helperText = ""
                }
                else -> {
                    // Any other status reopens the EDD and next visit inputs, hides the event date
                    // and restores the saved live-birth count.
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
            // Re-checks the status dropdown after the layout change, so a real pick clears a
            // "required" error.
            Utils.removeErrorIfPresent(
                fragment.view!!.findViewById<TextInputLayout>(R.id.edmPregnancyStatus),
                fragment.validator.valSpinner(fragment.view!!.findViewById<AutoCompleteTextView>(
                    R.id.dropdownPregnancyStatus
                ))
            )
        }

    }



    // Checks the woman's bio-data fields for the hosting form activity and
    // scrolls to the first invalid field, if any.
    fun validate(isSavedFromBR: Boolean?): Boolean {
        // firstViewToScroll is reset here and read at the end. A non-null value there, set while
        // the checks below run, decides where the form scrolls.
        Utils.firstViewToScroll = null
        // Each check takes the running flag and its return value replaces it. There is no early
        // return, so every check runs and each invalid field can get its error in one pass.
        var allValid = true
        // The patient ID is checked on every host, before the host-specific checks.
        allValid = validatePatientId(
            requireView().findViewById<View>(R.id.womanQR).findViewById(R.id.tilPatientId),
            requireView().findViewById<View>(R.id.womanQR).findViewById(R.id.etPatientId),
            allValid
        )
        // Enrollment and follow-up hosts: the EPI and woman name are required, and at least one of
        // father and husband name must be filled.
        if (activity is WomanEnrollmentActivity || activity is WomanFollowUpActivity) {
            allValid = validateEPINumber(
                requireView().findViewById(R.id.epiNumber),
                requireView().findViewById<View>(R.id.epiNumber).findViewById(R.id.etEpiNumber),
                allValid
            )
            allValid = validateName(
                requireView().findViewById(R.id.womanName),
                requireView().findViewById<View>(R.id.womanName).findViewById(R.id.etName),
                allValid
            )
            // With both names empty, an OK dialog shows the error message and the flag turns
            // false. With only one filled, only that one goes through validateName below.
            if (requireView().findViewById<View>(R.id.fatherName)
                    .findViewById<TextInputEditText>(R.id.etName).text.toString().isEmpty() &&
                requireView().findViewById<View>(R.id.husbandName)
                    .findViewById<TextInputEditText>(R.id.etName).text.toString().isEmpty()
            ) {
                (activity as FormActivity).dialog.showAlertDialogOK(
                    requireContext(), getString(R.string.error),
                    getString(R.string.husband_or_father_name_error_message), null
                )
                allValid = false
            }
            if (requireView().findViewById<View>(R.id.fatherName)
                    .findViewById<TextInputEditText>(R.id.etName).text.toString().isNotEmpty()
            ) {
                allValid = validateName(
                    requireView().findViewById(R.id.fatherName),
                    requireView().findViewById<View>(R.id.fatherName)
                        .findViewById(R.id.etName),
                    allValid
                )
            }
            if (requireView().findViewById<View>(R.id.husbandName)
                    .findViewById<TextInputEditText>(R.id.etName).text.toString().isNotEmpty()
            ) {
                allValid = validateName(
                    requireView().findViewById(R.id.husbandName),
                    requireView().findViewById<View>(R.id.husbandName)
                        .findViewById(R.id.etName),
                    allValid
                )
            }
            allValid = validateCNIC(
                requireView().findViewById(R.id.cnic),
                requireView().findViewById<View>(R.id.cnic).findViewById(R.id.etCNIC),
                allValid
            )
            // Other citizens: an Afghani woman needs a valid Afghan CNIC only when the registered
            // switch is on; otherwise the flag passes through unchanged. A non-Afghani other
            // citizen needs a valid registration number through validatePassport.
            if (requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isChecked) {
                if (requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked) {
                    allValid = if (requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani)
                            .isChecked
                    ) validateAfghanCNIC(
                        requireView().findViewById(R.id.afghanCnicNo),
                        requireView().findViewById<View>(R.id.afghanCnicNo).findViewById(R.id.etAfghanCNIC),
                        allValid
                    ) else allValid
                } else {
                    allValid = validatePassport(
                        requireView().findViewById(R.id.tilOtherRegistrationNo),
                        requireView().findViewById(R.id.etOtherRegistrationNo),
                        allValid
                    )
                }
            }
            // DOB is required on enrollment only. The follow-up host does not check it here.
            if (activity is WomanEnrollmentActivity) {
                allValid = validateEmptyField(
                    requireView().findViewById<View>(R.id.layoutDOB).findViewById(R.id.tilDOB),
                    requireView().findViewById<View>(R.id.layoutDOB).findViewById(R.id.etDOB),
                    allValid
                )
            }
            // Out of province: valLocation's verdict goes into the shared result field, and
            // isValid combines it with the province layout and the running flag.
            if (requireView().findViewById<MaterialCheckBox>(R.id.cbOutOfProvince).isChecked) {
                result = validator.valLocation(
                    requireView().findViewById<View>(R.id.province)
                        .findViewById(R.id.dropdown)
                )
                allValid = isValid(
                    requireView().findViewById<View>(R.id.province)
                        .findViewById<TextInputLayout>(R.id.edm), result, allValid
                )
            }
            // kpk addresses get two extra checks. A village with isSelected false and a visible
            // village field goes through validateOtherField, and an "other" village needs text in
            // etOtherVillage.
            if (requireView().findViewById<View>(R.id.layoutAddress)
                    .findViewById<AutoCompleteTextView>(R.id.dropdownProvince).text.toString() ==
                resources.getString(R.string.kpk)
            ) {
                if (!requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).isSelected
                ) {
                    if (requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById<TextInputLayout>(R.id.edmVillage).visibility == View.VISIBLE
                    ) allValid = validateOtherField(
                        requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById(R.id.edmVillage),
                        requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById(R.id.dropdownVillage),
                        requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).isSelected,
                        false
                    )
                }
                if (requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).text.toString() ==
                    getString(R.string.ru_other)
                ) {
                    allValid = validateEmptyField(
                        requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById(R.id.edmOther),
                        requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById(R.id.etOtherVillage),
                        allValid
                    )
                }
            }
            // Hierarchy, address and landmark are checked on both host pairs. validateHierarchy
            // receives the whole address layout.
            allValid = validateHierarchy(
                requireView().findViewById(R.id.layoutAddress),
                allValid
            )
            allValid = validateAddress(
                requireView().findViewById<View>(R.id.layoutAddress).findViewById(R.id.tilAddress),
                requireView().findViewById<View>(R.id.layoutAddress).findViewById(R.id.etAddress),
                allValid
            )
            allValid = validateLandmark(
                requireView().findViewById<View>(R.id.layoutAddress).findViewById(R.id.tilLandmark),
                requireView().findViewById<View>(R.id.layoutAddress)
                    .findViewById(R.id.etLandmark),
                allValid
            )
        } else if (activity is WomanBREnrollmentActivity || activity is WomanBRFollowUpActivity) {
            if (activity is WomanBREnrollmentActivity) {
                allValid = validateDropdown(
                    requireView().findViewById(R.id.edmEncounterEvent),
                    requireView().findViewById(R.id.dropdownEncounterEvent),
                    allValid
                )
            }
            if (requireView().findViewById<View>(R.id.epiNumber)
                    .findViewById<TextInputEditText>(R.id.etEpiNumber).text.toString().trim()
                    .isNotEmpty()
            ) {
                allValid = validateEPINumber(
                    requireView().findViewById(R.id.epiNumber),
                    requireView().findViewById<View>(R.id.epiNumber).findViewById(R.id.etEpiNumber),
                    allValid
                )
            } else {
                requireView().findViewById<TextInputLayout>(R.id.epiNumber).error = null
            }
            allValid = validateName(
                requireView().findViewById(R.id.womanName),
                requireView().findViewById<View>(R.id.womanName).findViewById(R.id.etName),
                allValid
            )
            allValid = validateName(
                requireView().findViewById(R.id.husbandName),
                requireView().findViewById<View>(R.id.husbandName).findViewById(R.id.etName),
                allValid
            )
            allValid = validateCNIC(
                requireView().findViewById(R.id.cnic),
                requireView().findViewById<View>(R.id.cnic).findViewById(R.id.etCNIC),
                allValid
            )
            // isSavedFromBR true skips the DOB check and clears its error, while false or null
            // makes DOB required. Further down the flag is unwrapped with !!, so BR callers must
            // pass a non-null value.
            allValid = if (isSavedFromBR == true) {
                requireView().findViewById<View>(R.id.layoutDOB)
                    .findViewById<TextInputLayout>(R.id.tilDOB).error = null
                allValid
            } else {
                validateEmptyField(
                    requireView().findViewById<View>(R.id.layoutDOB).findViewById(R.id.tilDOB),
                    requireView().findViewById<View>(R.id.layoutDOB).findViewById(R.id.etDOB),
                    allValid
                )
            }
            // Mother tongue, together with its "Other" text, is checked on BR enrollment only,
            // through validateDropdownOther.
            if (activity is WomanBREnrollmentActivity) {
                allValid = validateDropdownOther(
                    requireView().findViewById<View>(R.id.motherTongue),
                    allValid
                )
            }
            allValid = validateDropdown(
                requireView().findViewById(R.id.edmPregnancyStatus),
                requireView().findViewById(R.id.dropdownPregnancyStatus),
                allValid
            )
            allValid = validateEmptyField(
                requireView().findViewById(R.id.tilNumLiveBirths),
                requireView().findViewById(R.id.etNumLiveBirths),
                allValid
            )
            // Weeks, EDD and next visit are skipped when saving from BR and for Miscarriage or
            // Still birth, and their errors are cleared instead. Delivered checks weeks only.
            // Other statuses require the EDD, and a non-empty EDD goes to validateDeliveryDate.
            // The next visit date is required only for "Pregnancy continued" with
            // cbAncDateNotProvided unchecked.
            if (!isSavedFromBR!! &&
                requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() != "Miscarriage" && requireView().findViewById<AutoCompleteTextView>(
                    R.id.dropdownPregnancyStatus
                ).text.toString() != "Still birth"
            ) {
                allValid = valWeeksOfPregnancy(
                    requireView().findViewById(R.id.tilWeeksOfPregnancy),
                    requireView().findViewById(R.id.etWeeksOfPregnancy),
                    allValid
                )
                if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() != "Delivered") {
                    if (requireView().findViewById<View>(R.id.layoutEDD)
                            .findViewById<TextInputEditText>(R.id.etDate)
                            .text.toString().isEmpty()
                    ) {
                        allValid = validateEmptyField(
                            requireView().findViewById<View>(R.id.layoutEDD)
                                .findViewById(R.id.tilDate),
                            requireView().findViewById<View>(R.id.layoutEDD)
                                .findViewById(R.id.etDate),
                            allValid
                        )
                    } else {
                        allValid = validateDeliveryDate(
                            requireView().findViewById<View>(R.id.layoutEDD)
                                .findViewById(R.id.tilDate),
                            requireView().findViewById<View>(R.id.layoutEDD)
                                .findViewById(R.id.etDate),
                            allValid
                        )
                    }
                    if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() == "Pregnancy continued" &&
                        !requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isChecked
                    ) {
                        allValid = validateEmptyField(
                            requireView().findViewById<View>(R.id.layoutNextVisitDate)
                                .findViewById(R.id.tilDate),
                            requireView().findViewById<View>(R.id.layoutNextVisitDate)
                                .findViewById(R.id.etDate),
                            allValid
                        )
                    } else {
                        requireView().findViewById<View>(R.id.layoutNextVisitDate)
                            .findViewById<TextInputLayout>(R.id.tilDate).error = null
                    }
                }
            } else {
                requireView().findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy).error = null
                requireView().findViewById<View>(R.id.layoutEDD)
                    .findViewById<TextInputLayout>(R.id.tilDate).error = null
            }
            // The event date in layoutDate is required for Delivered, Miscarriage and Still birth.
            // For any other status its error is cleared.
            if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() != "Delivered" &&
                requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() != "Miscarriage" &&
                requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() != "Still birth"
            ) {
                requireView().findViewById<View>(R.id.layoutDate)
                    .findViewById<TextInputLayout>(R.id.tilDate).error = null
            } else allValid =
                validateEmptyField(
                    requireView().findViewById<View>(R.id.layoutDate)
                        .findViewById(R.id.tilDate),
                    requireView().findViewById<View>(R.id.layoutDate).findViewById(R.id.etDate),
                    allValid
                )
            // The ANC visit count is checked on both BR hosts, whatever the status.
            allValid = validateANCVisit(
                requireView().findViewById(R.id.tilNumberOfANCVisit),
                requireView().findViewById(R.id.etNumberOfANCVisit),
                allValid
            )
            allValid = validateHierarchy(
                requireView().findViewById(R.id.layoutAddress),
                allValid
            )
            allValid = validateAddress(
                requireView().findViewById<View>(R.id.layoutAddress).findViewById(R.id.tilAddress),
                requireView().findViewById<View>(R.id.layoutAddress).findViewById(R.id.etAddress),
                allValid
            )
            allValid = validateLandmark(
                requireView().findViewById<View>(R.id.layoutAddress).findViewById(R.id.tilLandmark),
                requireView().findViewById<View>(R.id.layoutAddress)
                    .findViewById(R.id.etLandmark),
                allValid
            )
        }
        // Mobile numbers are checked for every host. The host is then told the outcome through
        // showBioDataFragmentIfNotVisible.
        allValid = validateNumbers(
            requireView().findViewById(R.id.layoutMobile),
            allValid
        )
        (activity as FormActivity).showBioDataFragmentIfNotVisible(allValid)
        // getTop() is relative to the parent, so the target adds the tops of the failing field and
        // its three nearest ancestors, then subtracts 100. The sum is the field's offset in the
        // scroll content when the great-grandparent sits directly in that content. Tops of 12, 40,
        // 300 and 900 give 1252 - 100 = 1152.
        if (Utils.firstViewToScroll != null) {
            val y = requireView().findViewById<ScrollView>(R.id.scrollView)
            y.smoothScrollTo(
                0,
                (
                        (
                                (Utils.firstViewToScroll!!
                                    .getParent()
                                    .getParent()
                                    .getParent() as View).getTop()
                            ) +
                                (Utils.firstViewToScroll!!.getParent()
                                    .getParent() as View
                                    ).getTop() +
                                (Utils.firstViewToScroll!!.getParent() as View
                                    ).getTop() +
                                Utils.firstViewToScroll!!.getTop()
                                - 100
                        )
            )
        }
        return allValid

    }



    fun getPayload(): WomenPayload {
        // getPayload expects a form that has passed validate. getAddressDetails unwraps the
        // location lookups with !!, and the live-birth count is parsed with toInt(), so unmatched
        // location names or an empty count throw.
        val payload = WomenPayload()

        //region Address Data
        val dropdownDistrict = requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownDistrict)
        val dropdownTown = requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownTown)
        val dropdownUC = requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownUC)
        val dropdownVillage = requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownVillage)
        val etAddress = requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputEditText>(R.id.etAddress)
        val etLandmark = requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputEditText>(R.id.etLandmark)
        // The address part becomes the base demographics object. Identity, contact and
        // host-specific fields are added onto it, and it is attached to the payload at the end.
        var demog = getAddressDetails(
            dropdownDistrict,
            dropdownTown,
            dropdownUC,
            dropdownVillage,
            etAddress,
            etLandmark
        )
        //endregion

        demog.projectId =
            requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputEditText>(R.id.etPatientId).text.toString()
        val epiNumberLayout = requireView().findViewById<TextInputLayout>(R.id.epiNumber)
        // The EPI number is the layout's prefix text, if any, joined directly to the typed digits,
        // with no separator in between.
        demog.epiNo = (epiNumberLayout.prefixText ?: "").toString() + requireView().findViewById<View>(R.id.epiNumber).findViewById<TextInputEditText>(R.id.etEpiNumber).text

        // Names go out as typed, with no trimming.
        demog.womenFirstName  = requireView().findViewById<View>(R.id.womanName).findViewById<TextInputEditText>(R.id.etName).text.toString()
        val dob = requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB).text.toString()
        // An empty DOB is sent as null rather than "".
        demog.dob = if (dob.isEmpty()) null else dob
        demog.husbandFirstName  = requireView().findViewById<View>(R.id.husbandName).findViewById<TextInputEditText>(R.id.etName).text.toString()
        val cbIsOtherCitizen = requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen)
        // The CNIC is sent only for non-other citizens. Otherwise womenNic keeps whatever a new
        // WomenDemographics starts with.
        if (!cbIsOtherCitizen.isChecked) {
            demog.womenNic = requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC).text.toString()
        }

        val mobileLayout = requireView().findViewById<View>(R.id.layoutMobile)
        // getMobilePayload fills the same object and returns it, so the reassignment keeps the
        // same instance.
        demog = getMobilePayload(mobileLayout, demog)
        when (activity) {
            is WomanEnrollmentActivity,
            is WomanFollowUpActivity -> {
                // On these hosts the MR number is sent as patientId. On the BR hosts patientId
                // comes from the hospital ID field instead.
                demog.patientId  = requireView().findViewById<View>(R.id.mrNumber).findViewById<TextInputEditText>(R.id.etMRNumber).text.toString()
                val cbOutOfProvince = requireView().findViewById<MaterialCheckBox>(R.id.cbOutOfProvince)
                demog.outOfProvince = cbOutOfProvince.isChecked
                val dropdownProvince = requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownProvince)
                // The province dropdown text is turned back into a location id by name lookup.
                demog.addressProvince = BaseUtils.getLocationByName(dropdownProvince.text.toString()).id.toString()

                // Handle payload for WomanEnrollmentActivity
                when (activity) {
                    is WomanEnrollmentActivity -> {
                        // Citizenship flags go out as the strings "true" and "false", which
                        // populateData compares against. The online fill instead reads "1" as
                        // true.
                        demog.fatherFirstName  = requireView().findViewById<View>(R.id.fatherName).findViewById<TextInputEditText>(R.id.etName).text.toString()
                        val cbImmunizedByLHW =
                            requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW)
                        // The LHW flag is sent as the string form of the checkbox state.
                        payload.immunizedByLHW = cbImmunizedByLHW.isChecked.toString()
                        val cbIsOtherCitizen =
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen)
                        // Nested flags: isOtherCitizen, then isAfghani, then isRegisteredAfghani.
                        // The Afghan number is sent only when registered, and
                        // otherRegistrationNumber only for non-Afghani other citizens.
                        if (cbIsOtherCitizen.isChecked) {
                            demog.isOtherCitizen = true.toString()
                            val cbIsAfghani =
                                requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani)
                            if (cbIsAfghani.isChecked) {
                                demog.isAfghani  = true.toString()
                                val isRegisterAfghani =
                                    requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani)
                                if (isRegisterAfghani.isChecked) {
                                    demog.isRegisteredAfghani = true.toString()
                                    demog.afghanRegisterationNumber = requireView().findViewById<View>(R.id.afghanCnicNo)
                                        .findViewById<TextInputEditText>(R.id.etAfghanCNIC)
                                        .text.toString()
                                } else {
                                    demog.isRegisteredAfghani = false.toString()
                                }
                            } else {
                                demog.isAfghani  = false.toString()
                                demog.otherRegistrationNumber = requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNo).text.toString()
                            }
                        } else {
                            demog.isOtherCitizen = false.toString()
                        }
                    }

                    // Handle payload for WomanFollowUpActivity
                    is WomanFollowUpActivity -> {
                        // The follow-up host reads the same views into the same fields as the
                        // enrollment branch above.
                        demog.fatherFirstName  = requireView().findViewById<View>(R.id.fatherName).findViewById<TextInputEditText>(R.id.etName).text.toString()
                        val cbImmunizedByLHW = requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW)
                        payload.immunizedByLHW = cbImmunizedByLHW.isChecked.toString()
                        val cbIsOtherCitizen = requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen)
                        if (cbIsOtherCitizen.isChecked) {
                            demog.isOtherCitizen = true.toString()
                            val cbIsAfghani =
                                requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani)
                            if (cbIsAfghani.isChecked) {
                                demog.isAfghani  = true.toString()
                                val isRegisterAfghani =
                                    requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani)
                                if (isRegisterAfghani.isChecked) {
                                    demog.isRegisteredAfghani = true.toString()
                                    demog.afghanRegisterationNumber = requireView().findViewById<View>(R.id.afghanCnicNo)
                                        .findViewById<TextInputEditText>(R.id.etAfghanCNIC)
                                        .text.toString()
                                } else {
                                    demog.isRegisteredAfghani = false.toString()
                                }
                            } else {
                                demog.isAfghani  = false.toString()
                                demog.otherRegistrationNumber = requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNo).text.toString()
                            }
                        } else {
                            demog.isOtherCitizen = false.toString()
                        }
                    }
                }
            }
            is WomanBREnrollmentActivity, is WomanBRFollowUpActivity -> {
                when (activity) {
                    is WomanBREnrollmentActivity -> {
                        // Mother tongue is the typed text when "Other" is chosen, and the dropdown
                        // text otherwise.
                        demog.motherTongue  = (if (requireView().findViewById<View>(
                                R.id.motherTongue
                            ).findViewById<AutoCompleteTextView>(R.id.dropdown).text.toString() == "Other") requireView().findViewById<View>(
                            R.id.motherTongue
                        ).findViewById<TextInputEditText>(
                            R.id.etOther
                        ).text.toString() else requireView().findViewById<View>(
                            R.id.motherTongue
                        ).findViewById<AutoCompleteTextView>(R.id.dropdown)
                            .text.toString())
                        demog.encounterEvent = requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent).text.toString()
                        // On BR enrollment only the Hospital event sends a patient ID. BR
                        // follow-up always sends the hospital ID field.
                        if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent).text.toString() == "Hospital") {
                            demog.patientId = requireView().findViewById<TextInputEditText>(R.id.etHospitalID).text.toString()
                        }
                    }
                    else -> {
                        demog.patientId = requireView().findViewById<TextInputEditText>(R.id.etHospitalID).text.toString()
                    }
                }
                // Weeks are sent for every status except Miscarriage and Still birth. EDD and the
                // not-provided flag are also left out for Delivered. Empty weeks and an empty EDD
                // go out as null.
                if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() != "Miscarriage" && requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() != "Still birth") {
                    val weeksOfPregnancy = requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).text.toString()
                    demog.weeksOfPregnancy = if (weeksOfPregnancy.isNotEmpty()) weeksOfPregnancy.toInt() else null
                    if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() != "Delivered") {
                        val deliveryDueDate = requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate).text.toString()
                        demog.deliveryDueDate = if (deliveryDueDate.isEmpty()) null else deliveryDueDate
                        if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() == "Pregnancy continued") {
                            // The next visit date is sent only for "Pregnancy continued" with
                            // cbAncDateNotProvided unchecked, the same rule validate applies.
                            if (!requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isChecked) {
                                demog.nextVisitDate = requireView().findViewById<View>(
                                    R.id.layoutNextVisitDate
                                ).findViewById<TextInputEditText>(R.id.etDate).text.toString()
                            }
                        }
                        demog.followUpDateNotProvided = requireView().findViewById<MaterialCheckBox>(
                                R.id.cbAncDateNotProvided
                            ).isChecked
                    }
                }
                val ancVisits = requireView().findViewById<TextInputEditText>(R.id.etNumberOfANCVisit).text.toString()
                // An empty ANC visit count goes out as null.
                demog.ancVisits = if (ancVisits.isNotEmpty()) ancVisits.toInt() else null
                // The shared date field goes out as deliveryDate for Delivered, and as
                // miscarriageDate for Miscarriage and Still birth.
                if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() == "Delivered") {
                    demog.deliveryDate = requireView().findViewById<View>(R.id.layoutDate).findViewById<TextInputEditText>(R.id.etDate).text.toString()
                }
                if (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() == "Miscarriage" || requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString() == "Still birth") {
                    demog.miscarriageDate = requireView().findViewById<View>(R.id.layoutDate).findViewById<TextInputEditText>(R.id.etDate).text.toString()
                }
                // toInt() throws on empty or non-numeric text; validate requires this field first.
                demog.liveBirths = requireView().findViewById<TextInputEditText>(R.id.etNumLiveBirths).text.toString().toInt()
                demog.pregnancyStatus = requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus).text.toString()
                // BR records always send immunizedByLHW as "false", whatever the hidden checkbox
                // holds.
                payload.immunizedByLHW = false.toString()
                if (isConvertedToBirthRegistry) {
                    payload.isConvertedtoBirthRegistry = true
                    payload.isBirthRegistryEnrollment = false
                } else {
                    payload.isBirthRegistryEnrollment = true
                }
            }
        }
        payload.demographics = demog
        return payload
    }

    // Fills the form fields of the woman's bio data from the given values and sets up the
    // location pickers and their listeners.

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

        // Only the last four characters of a saved EPI go into the field, so "ABCD1234" becomes
        // "1234"; shorter values are kept whole. getPayload puts the layout's prefix text back in
        // front.
        epi?.let { fullEpi ->
            if (fullEpi.length >= 4) {
                requireView().findViewById<View>(R.id.epiNumber).findViewById<TextInputEditText>(R.id.etEpiNumber)
                    .setText(fullEpi.substring(fullEpi.length - 4))
            } else {
                requireView().findViewById<View>(R.id.epiNumber).findViewById<TextInputEditText>(R.id.etEpiNumber)
                    .setText(fullEpi)
            }
        }

        // Null values become empty text, so a field from an earlier record is overwritten.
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

        // A null out-of-province flag counts as false. The checkbox is set before
        // setOutOfProvinceListener is called again below.
        val isPOtherProvince = isOutOfProvince ?: false
        val checkBox = requireView().findViewById<View>(R.id.cbOutOfProvince) as MaterialCheckBox

        checkBox.isChecked = isPOtherProvince

        // Id of the "other" location; saved ids equal to it fall back to the current defaults
        val other = BaseUtils.getLocationByName(getString(R.string.ru_other)).id.toInt()
        val provinceSpinner = requireView().findViewById<View>(R.id.province)

        // A saved province becomes the picker's default only when the record is out of province;
        // otherwise the default province passed on is null.
        val provLoc = if (!province.isNullOrEmpty() && isPOtherProvince)
            BaseUtils.getLocationById(province.toInt()) else null

        // District, town and UC fall back to the current ones when missing or equal to the other
        // id. For example, a saved town equal to the other location's id, or an empty one, gives
        // BaseUtils.currentTown's location.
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

        // Registers the out-of-province handling again, with the record's locations as defaults
        // instead of the current ones passed in setListeners.
        setOutOfProvinceListener(
            checkBox,
            provinceSpinner,
            provLoc,
            districtLocId,
            townLocId,
            ucLocId,
            otherVillageIncludeLayout
        )

        // The province picker shows the saved province, or the current one when none is saved.
        val provinceLocation =
            if (!province.isNullOrEmpty()) BaseUtils.getLocationById(province.toInt()) else BaseUtils.getLocationByName(
                BaseUtils.currentProvince
            )
        setProvinceAdapter(
            requireView().findViewById<View>(R.id.province),
            provinceLocation
        )
        // Out-of-province records get toggleHierarchy(false, …) and then setOtherHierarchy on the
        // address layout. Other records toggle the regular hierarchy on and, when a province is
        // saved, rebuild its adapters.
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
            if (!province.isNullOrEmpty()) {
                val selectedProvince = BaseUtils.getLocationById(province.toInt())
                // The saved province id must resolve to a location, or the !! throws.
                if (selectedProvince!!.fullName.toString() == (resources.getString(R.string.kpk))) {
                    // When district, town or UC is missing, a fill from populateData
                    // (isPatientFetched false) uses the current locations, while the offline and
                    // online fills (true) pass null. Any non-empty saved village id resolves to
                    // its own location, the other id included, and an empty one gives null.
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
                    // Non-kpk provinces follow the same district, town and UC rules, without a
                    // village level.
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

        // Address, landmark and numbers are written last, after the location adapters are in
        // place.
        requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputEditText>(R.id.etAddress)
            .setText(address ?: "")
        requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputEditText>(R.id.etLandmark)
            .setText(landmark ?: "")
        requireView().findViewById<View>(R.id.layoutMobile).findViewById<TextInputEditText>(R.id.etPrimaryNum)
            .setText(primaryNum ?: "")
        requireView().findViewById<View>(R.id.layoutMobile).findViewById<TextInputEditText>(R.id.etSecondaryNum)
            .setText(secondaryNum ?: "")

    }


    /**
     * Fills the form fields from the given payload, depending on which activity hosts the fragment.
     *
     * @param payload
     */
    fun populateData(payload: WomenPayload) {
        val demographics = payload.demographics
        // Copied on every host, but getPayload reads it only on the BR hosts.
        isConvertedToBirthRegistry = payload.isConvertedtoBirthRegistry
        requireView().findViewById<View>(R.id.womanQR)
            .findViewById<TextInputEditText>(R.id.etPatientId)
            .setText(demographics?.projectId ?: "")
        // isPatientFetched is false here, so an empty district, town or UC in the saved
        // demographics falls back to the current locations.
        updateFields(
            demographics?.epiNo?.toString(),
            demographics?.patientId,
            demographics?.womenFirstName,
            demographics?.dob,
            demographics?.fatherFirstName,
            demographics?.husbandFirstName,
            demographics?.outOfProvince,
            demographics?.addressProvince,
            demographics?.addressCity,
            demographics?.addressTown,
            demographics?.addressUC,
            demographics?.address_village,
            demographics?.villageOther,
            demographics?.address,
            demographics?.addressLandmark,
            demographics?.primaryContact,
            demographics?.secondaryContact,
            false
        )
        if (activity is WomanEnrollmentActivity) {

            // toBoolean() is true only for "true" in any letter case, so a null or any other value
            // leaves the box unchecked.
            requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW).isChecked =
                payload.immunizedByLHW?.toBoolean() ?: false
            requireView().findViewById<View>(R.id.cnic)
                .findViewById<TextInputEditText>(R.id.etCNIC)
                .setText(demographics?.womenNic ?: "")

            // A record without a CNIC restores its citizenship choices. Setting isChecked fires
            // that box's listener, so each explicit visibility set after it wins. For example, the
            // other-citizen listener shows cnic and the next statement hides it.
            if (demographics?.womenNic.isNullOrEmpty()) {

                if(demographics?.isOtherCitizen=="true"){
                    // On enrollment the restored boxes stay enabled, so the user may still change
                    // them. The follow-up branch below disables them.
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isEnabled =true
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isChecked =true
                    requireView().findViewById<View>(R.id.cnic)
                        .visibility=View.GONE

                    if(demographics?.isAfghani=="true"){
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled =true
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked =true
                        requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo)
                            .visibility=View.GONE
                        requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLL)
                            .visibility=View.VISIBLE

                        if(demographics?.isRegisteredAfghani=="true"){
                            requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).isChecked = true
                            requireView().findViewById<View>(R.id.afghanCnicNo)
                                .findViewById<TextInputEditText>(R.id.etAfghanCNIC)
                                .setText(demographics?.afghanRegisterationNumber?.toString() ?: "")
                        }else{
                            requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).isChecked = false
                        }

                    }else{
                        requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo)
                            .visibility=View.VISIBLE
                        if( !demographics?.otherRegistrationNumber.isNullOrEmpty()){
                            requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNo)
                                .setText(demographics?.otherRegistrationNumber.toString())
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked =false
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled =true

                        }else{
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked =false
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled =true
                        }
                    }
                }

            }else{
                // With a saved CNIC, the other-citizen box stays enabled on enrollment.
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isEnabled =true
            }

        } else if (activity is WomanFollowUpActivity) {

            // Follow-up shows the saved patientId as the MR number. getPayload sends the MR number
            // back as patientId on this host.
            requireView().findViewById<View>(R.id.mrNumber)
                .findViewById<TextInputEditText>(R.id.etMRNumber)
                .setText(demographics?.patientId ?: "")
            requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW).isChecked =
                payload.immunizedByLHW?.toBoolean() ?: false
            requireView().findViewById<View>(R.id.cnic)
                .findViewById<TextInputEditText>(R.id.etCNIC)
                .setText(demographics?.womenNic ?: "")

            if (demographics?.womenNic.isNullOrEmpty()) {

                if(demographics?.isOtherCitizen=="true"){
                    // Follow-up locks the saved citizenship by disabling both boxes. The one
                    // exception is a non-Afghani other citizen with no registration number, where
                    // the Afghani box stays enabled.
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isEnabled =false
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isChecked =true
                    requireView().findViewById<View>(R.id.cnic)
                        .visibility=View.GONE

                    if(demographics?.isAfghani=="true"){
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled =false
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked =true
                        requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo)
                            .visibility=View.GONE
                        requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLL)
                            .visibility=View.VISIBLE

                        if(demographics?.isRegisteredAfghani=="true"){
                            requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).isChecked = true
                            requireView().findViewById<View>(R.id.afghanCnicNo)
                                .findViewById<TextInputEditText>(R.id.etAfghanCNIC)
                                .setText(demographics?.afghanRegisterationNumber?.toString() ?: "")
                        }else{
                            requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).isChecked = false
                        }

                    }else{
                        requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo)
                            .visibility=View.VISIBLE
                        if( !demographics?.otherRegistrationNumber.isNullOrEmpty()){
                            requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNo)
                                .setText(demographics?.otherRegistrationNumber.toString())
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked =false
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled =false

                        }else{
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked =false
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled =true
                        }
                    }
                }

            }else{
                // A saved CNIC locks the other-citizen box on follow-up.
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isEnabled =false
            }

        } else if (activity is WomanBREnrollmentActivity ||
            activity is WomanBRFollowUpActivity
        ) {

            // The saved count and status go into the temp fields before the status dropdown is
            // set, so later status picks count from the saved values.
            liveBirthsTemp =demographics?.liveBirths?.toString() ?: ""
            pregStatusTemp=demographics?.pregnancyStatus ?: ""
            requireView().findViewById<TextInputEditText>(R.id.etNumLiveBirths).setText(
                demographics?.liveBirths?.toString() ?: ""
            )

            val psAutoCompleteTextView = requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus)

            // The status adapter is rebuilt with the saved status selected.
            setDropdownAdapter(
                psAutoCompleteTextView,
                demographics?.pregnancyStatus,
                resources.getStringArray(R.array.pregnancy_status).toList()
            )

            // Restores the layout for the saved status the way onPregnancyStatusSelected does, but
            // leaves the live-birth count at the saved value, with no +1 and no helper text.
            when(demographics?.pregnancyStatus){
                "Pregnancy continued" -> {

                    requireView().findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutEDD).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutEDD).visibility= View.VISIBLE
                    requireView().findViewById<View>(R.id.layoutDate).visibility= View.GONE
                    requireView().findViewById<TextInputLayout>(R.id.tilNumberOfANCVisit).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = true
                    requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isEnabled = true

                    if(demographics?.pregnancyStatus=="Pregnancy continued"){
                        // followUpDateNotProvided restores cbAncDateNotProvided only when true;
                        // false or null leaves the box as it is.
                        if(demographics?.followUpDateNotProvided == true){
                            requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isChecked = true
                        }
                    }

                }
                "Miscarriage", "Still birth" -> {

                    // Miscarriage and Still birth reuse the event date field, filled from
                    // miscarriageDate.
                    requireView().findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy).isEnabled = false
                    requireView().findViewById<View>(R.id.layoutDate).visibility= View.VISIBLE
                    requireView().findViewById<View>(R.id.layoutDate).findViewById<TextInputLayout>(R.id.tilDate).hint="Miscarriage Date"
                    requireView().findViewById<View>(R.id.layoutDate).findViewById<TextInputEditText>(R.id.etDate).setText(demographics?.miscarriageDate ?: "")

                    requireView().findViewById<View>(R.id.layoutEDD).visibility= View.GONE
                    requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = false
                    requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = false
                    requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isEnabled = false

                }
                "Delivered" -> {

                    // Delivered fills the same field from deliveryDate.
                    requireView().findViewById<View>(R.id.layoutDate).visibility= View.VISIBLE
                    requireView().findViewById<View>(R.id.layoutDate).findViewById<TextInputLayout>(R.id.tilDate).hint="Delivery Date"
                    requireView().findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutDate).findViewById<TextInputEditText>(R.id.etDate).setText(demographics?.deliveryDate ?: "")

                    requireView().findViewById<View>(R.id.layoutEDD).visibility= View.GONE
                    requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = false
                    requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = false
                    requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isEnabled = false

                }
                else -> {

                    // Any other or missing status gets the pregnancy-continued layout, without the
                    // checkbox restore.
                    requireView().findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutEDD).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutEDD).visibility= View.VISIBLE
                    requireView().findViewById<View>(R.id.layoutDate).visibility= View.GONE
                    requireView().findViewById<TextInputLayout>(R.id.tilNumberOfANCVisit).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputLayout>(R.id.tilDate).isEnabled = true
                    requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = true
                    requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).isEnabled = true

                }
            }

            // These fields are filled after the branches whatever the status, including EDD and
            // next visit fields that may be hidden.
            requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).setText(
                demographics?.weeksOfPregnancy?.toString() ?: ""
            )

            requireView().findViewById<TextInputEditText>(R.id.etNumberOfANCVisit).setText(
                demographics?.ancVisits?.toString() ?: ""
            )

            requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate).setText(
                demographics?.deliveryDueDate ?: ""
            )

            requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputEditText>(R.id.etDate).setText(
                demographics?.nextVisitDate ?: ""
            )

            requireView().findViewById<View>(R.id.cnic)
                .findViewById<TextInputEditText>(R.id.etCNIC)
                .setText(demographics?.womenNic ?: "")

            // Encounter event and mother tongue are restored on BR enrollment only. BR follow-up
            // fills the hospital ID from patientId directly.
            if (activity is WomanBREnrollmentActivity) {
                val encounterEventAutoCompleteTextView = requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent)

                setDropdownAdapter(

                    encounterEventAutoCompleteTextView,
                    demographics?.encounterEvent,
                    resources.getStringArray(R.array.encounter_events).toList()
                )

                // The hospital ID is shown and filled only for a saved Hospital encounter.
                if (demographics?.encounterEvent == "Hospital") {
                    requireView().findViewById<TextInputLayout>(R.id.tilHospitalID).visibility = View.VISIBLE
                    requireView().findViewById<TextInputEditText>(R.id.etHospitalID).setText(
                        demographics?.patientId?.toString() ?: ""
                    )
                }
                val motherTongue = demographics?.motherTongue
                setTextAdapter(
                    requireView().findViewById<View>(R.id.motherTongue),
                            resources.getStringArray(R.array.languages).toList(),
                    motherTongue
                )
            } else {
                requireView().findViewById<TextInputEditText>(R.id.etHospitalID).setText(
                    demographics?.patientId?.toString() ?: ""
                )
            }
        }
    }


    /**
     * Fragment for Woman Bio Data Form.
     * Extends [FormBioDataFragment] to reuse common bio data capture logic
     * and adds fields specific to Woman Bio Data Form.
     */




    fun updateFieldsOffline(id: String, women: Women) {
        // The passed id, not a field of women, fills the patient ID.
        requireView().findViewById<View>(R.id.womanQR)
            .findViewById<TextInputEditText>(R.id.etPatientId).setText(id)
        var isOtherCitizen = false
        // city, town and UC all pointing to the "other" location
        val otherLoc = BaseUtils.getLocationByName(getString(R.string.ru_other)).id.toInt()
        // The local named isOtherCitizen is what updateFields receives as isOutOfProvince. It is
        // true only when city, town and UC all hold the other id.
        if (women.address_city_id == otherLoc
            && women.address_town_id == otherLoc
            && women.address_uc_id == otherLoc) isOtherCitizen = true

        // Only an empty, non-null address is marked empty_field before filling; a null one gets no
        // error here.
        if (women.address?.isEmpty() == true) {
            requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputLayout>(R.id.tilAddress)
                .error = getString(R.string.empty_field)
        }
        // The primary number follows the same rule. Below, ids of 0 or null reach updateFields as
        // null, and no village or other village is passed, so with isPatientFetched true the
        // adapters get null for those levels.
        if (women.primaryContactNo?.isEmpty() == true) {
            requireView().findViewById<View>(R.id.layoutMobile).findViewById<TextInputLayout>(R.id.tilPrimaryNum)
                .error = getString(R.string.empty_field)
        }

        // update fields
        updateFields(
            women.epiNumber,
            women.patientId,
            women.firstName,
            women.dateOfBirth,
            women.fatherFirstName,
            women.husbandFirstName,
            isOtherCitizen,
            women.provinceId,
            if (women.address_city_id != null && women.address_city_id != 0) women.address_city_id.toString() else null,
            if (women.address_town_id != null && women.address_town_id != 0) women.address_town_id.toString() else null,
            if (women.address_uc_id != null && women.address_uc_id != 0) women.address_uc_id.toString() else null,
            null,
            null,
            women.address,
            women.landmark,
            women.primaryContactNo,
            women.secondaryContactNo,
            true
        )

        // CNIC
        requireView().findViewById<View>(R.id.cnic)
            .findViewById<TextInputEditText>(R.id.etCNIC)
            .setText(women.nic ?: "")

        // A saved CNIC locks the other-citizen box. Without one, a saved other-citizen flag checks
        // and locks it, hides the CNIC row and restores the Afghani choices the way populateData
        // does on follow-up.
        if (women.nic != null && women.nic.toString().isNotEmpty()){
            requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isEnabled = false
        }else if (women.isOtherCitizen == true){
            requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isEnabled = false
            requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isChecked = true
            requireView().findViewById<View>(R.id.cnic).visibility = View.GONE
            if (women.isAfghani == true){
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled = false
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked = true
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLL).visibility = View.VISIBLE
                // A null or empty number leaves the registration switch off.
                if (!women.afghanRegisterationNumber?.toString().isNullOrEmpty()) {
                    requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).isChecked = true
                    requireView().findViewById<View>(R.id.afghanCnicNo).findViewById<TextInputEditText>(
                        R.id.etAfghanCNIC).setText(women.afghanRegisterationNumber.toString())
                } else
                    requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).isChecked = false
            }else {
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.VISIBLE
                // The literal text "null" counts as no registration number, the same as null or
                // empty.
                if (women.otherRegistrationNumber != "null" && !women.otherRegistrationNumber.isNullOrEmpty()){
                    requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNo).
                    setText(women.otherRegistrationNumber.toString())
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked = false
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled = false
                }else{
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked = false
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled = true
                }
            }
        }
        // On BR follow-up, a record whose isRegistryEnrollment is null or false is marked
        // converted, and getPayload then sends it that way.
        if (activity is WomanBRFollowUpActivity) {
            if (women.isRegistryEnrollment == null || women.isRegistryEnrollment == false) isConvertedToBirthRegistry = true
            liveBirthsTemp = women.liveBirths?.toString() ?: ""

            requireView().findViewById<TextInputEditText>(R.id.etNumLiveBirths).setText(women.liveBirths?.toString() ?: "")
            // The hospital ID comes from patientId. The ANC count below is shown one higher than
            // saved, so 2 saved visits show 3 and a null count shows empty.
            requireView().findViewById<TextInputEditText>(R.id.etHospitalID).setText(women.patientId ?: "")
            // number of ANC visits
            requireView().findViewById<TextInputEditText>(R.id.etNumberOfANCVisit)
                .setText(women.ancVisits?.let { (it + 1).toString() } ?: "")

            // Weeks of pregnancy are advanced by the whole weeks since the last visit: a duration
            // of 20 with a last visit 15 days ago shows 22. If either value is missing, the field
            // is left empty.
            val pregDuration = women.pregnancyDuration ?: ""
            val lastVisitDate = women.lastVisitDate ?: ""

            // weeks of pregnancy
            if (pregDuration.isEmpty())
                requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).setText("")
            else if (lastVisitDate.isEmpty())
                requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).setText("")
            else {
                // lastVisitDate must match yyyy-MM-dd HH:mm:ss.S, or parse throws ParseException.
                // pregnancyDuration must be numeric for toInt().
                val calPregWeek = getWeeks(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).parse(lastVisitDate), Date())
                requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).setText((pregDuration.toInt() + calPregWeek).toString())
            }

            // The EDD is reformatted from the stored yyyy-MM-dd HH:mm:ss.S text to dd/MM/yyyy. An
            // unparsable value throws.
            val edd = women.deliveryDuedate ?: ""
            // expected delivery date
            if (edd.isEmpty())
                requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate).setText("")
            else
                requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate)
                    .setText(
                        SimpleDateFormat("dd/MM/yyyy", Locale.US).format(
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).parse(edd)!!))
        }
    }


    private fun getWeeks(startDate: Date?, endDate: Date?): Int {
        val startDateTime = DateTime(startDate)
        val endDateTime = DateTime(endDate)
        // Joda counts whole weeks and drops the remainder: 20 days gives 2, 6 days gives 0, and an
        // end before the start gives a negative count. A null Date makes the DateTime constructor
        // use the current instant.
        val weeks = Weeks.weeksBetween(startDateTime, endDateTime)
        return weeks.weeks
    }


    /**
     * Bio data form for a woman. Fills the form from saved demographics and builds
     * the age picker and the address and mobile payloads.
     */

    fun updateFieldsOnline(id: String, demog: WomenDemographics) {
        requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputEditText>(R.id.etPatientId).setText(id)
        // The other location must exist, or the !! throws.
        val unknownLoc = (BaseUtils.getLocationByName(getString(R.string.ru_other))!!.id).toInt()
        var isUnknown = false
        // As in the offline fill, all three ids equal to the other id makes updateFields treat the
        // record as out of province.
        if (demog.addressCityId == unknownLoc && demog.addressTownId == unknownLoc && demog.addressUcId == unknownLoc) {
            isUnknown = true
        }
        // An empty, non-null address or primary number is marked empty_field before filling.
        if (demog.address != null && demog.address!!.isEmpty()) {
            requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputLayout>(R.id.tilAddress)
                .setError(getString(R.string.empty_field))
        }
        if (demog.primaryContact != null && demog.primaryContact!!.isEmpty()) {
            requireView().findViewById<View>(R.id.layoutMobile).findViewById<TextInputLayout>(R.id.tilPrimaryNum)
                .setError(getString(R.string.empty_field))
        }
        // Zero ids and empty village texts become null. Unlike the offline fill, the saved village
        // and other village are passed on.
        updateFields(demog.epiNo?.toString(), demog.patientId, demog.womenFirstName, demog.dob,
            demog.fatherFirstName, demog.husbandFirstName, isUnknown, demog.addressProvince, demog.addressCityId.takeIf { it != 0 }?.toString(),
            demog.addressTownId.takeIf { it != 0 }?.toString(), demog.addressUcId.takeIf { it != 0 }?.toString(),
            demog.address_village?.takeIf { it.isNotEmpty() }?.toString(),demog.villageOther?.takeIf { it.isNotEmpty() }?.toString(),demog.address,demog.addressLandmark,demog.primaryContact,demog.secondaryContact,true)
        requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC).setText(demog.womenNic ?: "")
        if (demog.womenNic != null && demog.womenNic!!.isNotEmpty()) {
            requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isEnabled = false
        } else {
            // Online flags use "1" for true, and anything else, null included, counts as false.
            // They are then turned into the "true"/"false" strings that the checks below compare.
            val strIsOtherCitizen = if (demog.isOtherCitizen == "1") "true" else "false"
            val strIsAfghani = if (demog.isAfghani == "1") "true" else "false"
            val isRegAfghani = if (demog.isRegisteredAfghani == "1") "true" else "false"
            if (strIsOtherCitizen == "true") {
                val checkbox = requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen)
                checkbox.isEnabled = false
                checkbox.setChecked(true)
                requireView().findViewById<View>(R.id.cnic).setVisibility(View.GONE)
                if (strIsAfghani == "true") {
                    val cbIsAfghani = requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani)
                    cbIsAfghani.isEnabled = false
                    cbIsAfghani.isChecked = true
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLL).visibility = View.VISIBLE
                    if (isRegAfghani == "true") {
                        requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani)
                            .setChecked(true)
                        requireView().findViewById<View>(R.id.afghanCnicNo).findViewById<TextInputEditText>(R.id.etAfghanCNIC).setText(demog.afghanRegisterationNumber ?: "")
                    } else requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).setChecked(false)
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.VISIBLE
                    // As in the offline fill, the text "null" counts as no registration number.
                    if(!demog.otherRegistrationNumber.isNullOrEmpty() && demog.otherRegistrationNumber != "null"){
                        requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNo).setText(demog.otherRegistrationNumber ?: "")
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked = false
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled = false
                    }
                    else{
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked = false
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isEnabled = true
                    }
                }
            }
        }
        if(activity is WomanBRFollowUpActivity) {
            // Any isBirthRegistryEnrollment other than the exact string "true", null included,
            // marks the record converted.
            if(demog.isBirthRegistryEnrollment != "true")
                isConvertedToBirthRegistry = true

            this.liveBirthsTemp = demog.liveBirths?.toString() ?: ""
            requireView().findViewById<TextInputEditText>(R.id.etNumLiveBirths).setText(demog.liveBirths?.toString() ?: "")
            requireView().findViewById<TextInputEditText>(R.id.etHospitalID).setText(demog.patientId ?: "")
            // The ANC count is shown one higher than saved; a null count shows empty.
            requireView().findViewById<TextInputEditText>(R.id.etNumberOfANCVisit).setText(demog.ancVisits?.plus(1)?.toString() ?: "")
            val weeks = demog.weeksOfPregnancy?.toString() ?: ""
            val lastVisitDate = demog.lastVisitDate ?: ""
            if(weeks.isEmpty()) requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).setText("")
            else if(lastVisitDate.isEmpty()) requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).setText("")
            else {
                // Here lastVisitDate is read as yyyy-MM-dd. DateFormat.parse(String) stops where
                // the pattern ends, so a trailing time part is accepted. The weeks since that date
                // are added to the saved weeks, as in the offline fill.
                val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(lastVisitDate)
                val currentDate = Date()
                val weeksDiff = getWeeks(date!!, currentDate)
                requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).setText((weeks.toInt() + weeksDiff ).toString())
            }
            // The EDD is reformatted from yyyy-MM-dd to dd/MM/yyyy. An unparsable value throws.
            val EDD = demog.deliveryDueDate ?: ""
            if(EDD.isEmpty()) requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate).setText("")
            else
            {
                requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate).setText(
                    SimpleDateFormat("dd/MM/yyyy",  Locale.US).format(
                        SimpleDateFormat("yyyy-MM-dd",  Locale.US).parse(
                            EDD)!!)
                )
            }
        }
    }

    private fun showWomanAgeDialog(et: TextInputEditText){
        // Inflated with no parent, because the view is handed to the dialog builder.
        val view: View = requireActivity().layoutInflater.inflate(R.layout.dialog_picker_woman_age, null)

        val dialog: AlertDialog = MaterialAlertDialogBuilder(requireContext(),com.example.core.R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter)
            .setTitle(getString(R.string.calculate_dob))
            .setView(view)
            .show()
        // Ages from 15 to 50 can be chosen.
        val picker = view.findViewById<NumberPicker>(R.id.numberPicker)
        picker.setMaxValue(50)
        picker.setMinValue(15)
        val okBtn = view.findViewById<MaterialButton>(R.id.btnOk)
        okBtn.setOnClickListener{
            if(picker.getValue() > 0) {
                val cal = Calendar.getInstance()
                cal.time = Date()
                // Keeps today's month and day and moves the year back by the age, so 25 gives the
                // same day 25 years ago. On a 29 February, the lenient Calendar turns a non-leap
                // target year into 1 March.
                cal.set(
                    Calendar.YEAR,
                    Calendar.getInstance().get(Calendar.YEAR) - picker.getValue()
                )
                // isEstimatedDOB marks the date as derived from an age rather than picked on a
                // calendar.
                isEstimatedDOB = true
                try {
                    // The date is written with DateTimeUtils.getDateFormat(). The new text reaches
                    // setDOB through the etDOB watcher on the enrollment and follow-up hosts.
                    et.setText(DateTimeUtils.getDateFormat().format(cal.time))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                // The dialog closes from OK; dismissing it any other way writes no value.
                dialog.dismiss()
            }
        }

    }

    private fun valWeeksOfPregnancy(til: TextInputLayout, et: TextInputEditText, allValid: Boolean): Boolean {
        // The shared result field carries the validator's verdict, which is passed to isValid with
        // til and the running flag.
        result = validator.valWeeksOfPregnancy(et.text.toString())
        return isValid(til, result, allValid)
    }

    private fun getAddressDetails(dropdownDistrict: AutoCompleteTextView, dropdownTown: AutoCompleteTextView,
                                  dropdownUC: AutoCompleteTextView, dropdownVillage: AutoCompleteTextView, etAddress: TextInputEditText, etLandmark: TextInputEditText): WomenDemographics {
        val demographics = WomenDemographics()
        // District, town and UC texts are turned into location ids by name. Each text must match a
        // location, or the !! throws.
        demographics.addressCity = BaseUtils.getLocationByName(dropdownDistrict.text.toString())!!.id.toString()
        demographics.addressTown = BaseUtils.getLocationByName(dropdownTown.text.toString())!!.id.toString()
        demographics.addressUC = BaseUtils.getLocationByName(dropdownUC.text.toString())!!.id.toString()
        // A village is sent only when a real entry is shown; the placeholder or empty text gives
        // null.
        demographics.address_village = if(dropdownVillage.text.toString() != resources.getString(R.string.select_placeholder) && dropdownVillage.text.toString().isNotEmpty())
            BaseUtils.getLocationByName(dropdownVillage.text.toString())!!.id.toString()
                                       else
            null
        // etOtherVillage is looked up in the whole fragment view rather than in a passed layout.
        // Empty text gives null.
        val villageOther = requireView().findViewById<TextInputEditText>(R.id.etOtherVillage)!!.text.toString()
        demographics.villageOther = if(villageOther.isNotEmpty())
            villageOther
        else
            null
        // Address and landmark go out as typed, with empty text kept as "".
        demographics.address = etAddress.text.toString()
        demographics.addressLandmark = etLandmark.text.toString()
        return demographics
    }

    private fun getMobilePayload(view: View, demog: WomenDemographics): WomenDemographics {
        // Numbers are copied as typed, so empty fields become "" rather than null. The same object
        // is returned.
        demog.primaryContact = view.findViewById<TextInputEditText>(R.id.etPrimaryNum).text.toString()
        demog.secondaryContact = view.findViewById<TextInputEditText>(R.id.etSecondaryNum).text.toString()
        return demog
    }

    /** VISIBLE when true; when false INVISIBLE if [invisible], otherwise GONE. */
    private fun Boolean.visibility(invisible: Boolean): Int =
        if (this) View.VISIBLE else if (invisible) View.INVISIBLE else View.GONE

    /**
     * Whether a hidden ID row keeps its space (INVISIBLE) rather than leaving the form (GONE).
     * Nothing in the form or the woman models holds such a setting, so the rows go GONE like
     * every other row this form hides.
     */
    private fun isGreen(): Boolean = false

    /** Shows a section of the form. */
    private fun View.expand() {
        visibility = View.VISIBLE
    }

    /** Hides a section of the form. */
    private fun View.collapse() {
        visibility = View.GONE
    }

    /** The field takes no more input. */
    private fun TextInputEditText.disableInput() {
        isEnabled = false
    }

    private fun showAlert(message: String) {
        // Each alert uses a new CustomDialog with no title.
        CustomDialog().showAlertDialogOK(requireContext(), null, message, null)
    }

    /** Shows message as the error of the date field (tilDate) inside the date layout layoutId. */
    private fun setError(layoutId: Int, message: String) {
        // The error stays until the date field's text changes, when its watcher clears it.
        requireView().findViewById<View>(layoutId).findViewById<TextInputLayout>(R.id.tilDate).apply {
            isErrorEnabled = true
            error = message
        }
    }

    /**
     * Age at the picked date of birth, as whole years, months, weeks and days up to today, kept
     * in the form's age parts (years, months, weeks, days).
     */
    private fun calculateAgeDays(dob: Date, view: View) {
        // Joda's standard Period splits the span into years, months, weeks and days: 1 year, 2
        // months and 10 days gives years 1, months 2, weeks 1 and days 3. Both ends are local
        // dates, so the time of day is ignored.
        val age = Period(LocalDate(dob), LocalDate.now())
        years = age.years.toString()
        months = age.months.toString()
        weeks = age.weeks.toString()
        days = age.days.toString()
    }

    /** The pregnancy duration section shows once an EDD has been entered. */
    private fun trimester() {
        // Shows the section once the EDD text exists. This method never hides it again.
        if (!requireView().findViewById<View>(R.id.layoutEDD)
                .findViewById<TextInputEditText>(R.id.etDate).text.isNullOrEmpty()
        ) {
            requireView().findViewById<View>(R.id.lyTrimesters).visibility = View.VISIBLE
        }
    }

    /**
     * Builds and shows the date picker from builder: it opens at openAt (today when null) with
     * the date already in et selected, and onPicked gets the chosen epoch milliseconds.
     */
    private fun building(
        openAt: Calendar?,
        builder: MaterialDatePicker.Builder<Long>,
        et: TextInputEditText,
        onPicked: (Long) -> Unit
    ) {
        // Only the opening month is set here, with no validator, so any day can be picked.
        builder.setCalendarConstraints(
            CalendarConstraints.Builder()
                .setOpenAt(openAt?.timeInMillis ?: Calendar.getInstance().timeInMillis)
                .build()
        )
        // An existing date in et is preselected. DateTimeUtils.getDate is tried first and then
        // dd-MMM-yyyy; text that neither can parse leaves no selection.
        val current = et.text.toString()
        if (current.isNotEmpty()) {
            val date = DateTimeUtils.getDate(current)
                ?: DateTimeUtils.StringToDate(current, "dd-MMM-yyyy")
            if (date != null) builder.setSelection(date.time)
        }
        val picker = builder.build()
        // The chosen epoch milliseconds go straight to onPicked.
        picker.addOnPositiveButtonClickListener { onPicked(it) }
        // The picker is not shown while the activity is finishing.
        if (!requireActivity().isFinishing)
            picker.show(requireActivity().supportFragmentManager, "")
    }
}
