/*
 * Drives the clinical part of an adverse-event report. It builds a symptom checklist,
 * type-of-issue and hospitalization chips, an outcome dropdown with date-of-death and autopsy
 * fields, and a per-vaccine row list, then fills them from the activity-scoped AdverseVM's
 * last-vaccination LiveData. onViewCreated registers the fragment on AdverseEventActivity,
 * subscribes to the data and then builds the views. setComplainsView must run before setListeners,
 * because the "other" checkbox is reached as the last child of ll_multi_select, and the childCount
 * captured there is reused by validate and getPayload. validate threads one running result through
 * the inherited field checks; getPayload copies the loaded visit and overlays the answers;
 * populateData does the reverse for saved visits.
 */
package org.norvovio.live.neir.fragments.adverseEvent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.core.common.DateTimeUtils
import com.example.core.db.VaccineDBHelper
import com.example.core.model.AdverseVM
import com.example.core.model.ChildAdverseEventVaccDetailsList
import com.example.core.model.ENTITY_TYPE
import com.example.core.model.LastVaccinationVisit
import com.example.core.validation.ValidatorResult
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import org.norvovio.live.neir.activities.base.adverse.AdverseEventActivity
import org.norvovio.live.neir.adapter.VaccineInfoAdapter
import org.norvovio.live.neir.common.CalenderListener
import org.norvovio.live.neir.common.ValidatorUtil
import org.norvovio.live.neir.fragments.biodata.FormBioDataFragment
import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.MultiSelectItemBinding
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AdverseClinicalInfoFragment : FormBioDataFragment() {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance the sibling
     * visit-info fragment observes.
     */
    private var adverseVM: AdverseVM? = null

    /**
     * The latest emitted visit; the date pickers and getPayload dereference it with !!, so they
     * must only run after the LiveData has delivered a value.
     */
    private var lastVaccinationVisit: LastVaccinationVisit? = null
    /**
     * One binding per entry of R.array.symptoms, in array order; getComplainList reads it and
     * updateComplains writes to it.
     */
    val complainViews: MutableList<MultiSelectItemBinding> = mutableListOf()
    lateinit var childAdverseEventInfo: ChildAdverseEventVaccDetailsList
    lateinit var complains: List<String>
    /**
     * Replaced by a fresh list on every getPayload call, so repeated calls do not accumulate rows.
     */
    var childAdverseEventInfoList: ArrayList<ChildAdverseEventVaccDetailsList>? = null
    lateinit var vaccineInfoAdapter: VaccineInfoAdapter
    /**
     * Reset to 0 at the start of validate and set to 1 once a checked complaint is seen; after
     * that, every later iteration counts as valid.
     */
    private var count: Int = 0
    /**
     * Number of rows in ll_multi_select when setListeners ran; childCount - 1 addresses the last
     * row (the "other" box) in setListeners, validate and getPayload, e.g. 8 symptoms gives index
     * 7.
     */
    var childCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_adverse_clinical_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity-scoped, so data loaded by the activity or the other fragment is visible here.
        adverseVM = ViewModelProvider(requireActivity()).get(AdverseVM::class.java)
        (requireActivity() as AdverseEventActivity).adverseClinicalInfoFragment = this
        // The subscription comes before setCommonViews creates vaccineInfoAdapter. LiveData only
        // delivers to an observer once the view lifecycle is started, which happens after
        // onViewCreated returns, so the lateinit adapter is already set when the observer first
        // runs.
        subcribeUIData()
        setCommonViews()

    }

    private fun subcribeUIData() {
        adverseVM?.lastVaccinationLiveData?.observe(viewLifecycleOwner, { data ->
            data?.apply {
                lastVaccinationVisit = data
                // The adapter is given the whole visit on every emission, so its vaccine rows
                // always follow the latest value.
                vaccineInfoAdapter.swap(data)
                // Only visits flagged as saved push stored answers back into the widgets; a new
                // report keeps the blank form.
                if (data.saved!!)
                    populateData(data)
            }
        })
    }

    /**
     * The reused include layouts repeat the same inner ids (tvName, tv, cYes, cNo, edm, tilDate),
     * so each widget is found inside its container first. The same cYes/cNo chips become
     * major/minor for type of issue and stay yes/no for hospitalized.
     */
    private fun setCommonViews() {
        requireView().findViewById<View>(R.id.headerSymptoms).findViewById<MaterialTextView>(R.id.tvName).text =
            getString(R.string.layout_header_symptoms)
        requireView().findViewById<View>(R.id.type_of_issue).findViewById<MaterialTextView>(R.id.tv).text =
            getString(R.string.type_of_issue)

        requireView().findViewById<View>(R.id.type_of_issue).findViewById<Chip>(R.id.cYes).text =
            getString(R.string.major)

        requireView().findViewById<View>(R.id.type_of_issue).findViewById<Chip>(R.id.cNo).text =
            getString(R.string.minor)

        requireView().findViewById<View>(R.id.hospitalized).findViewById<MaterialTextView>(R.id.tv)
            .text =
            getString(R.string.hospitalized)

        requireView().findViewById<TextInputLayout>(R.id.tilHospitalName).hint =
            getString(R.string.hospital_name)

        requireView().findViewById<TextInputLayout>(R.id.tilHospitalAddress).hint =
            getString(R.string.address_of_hospital)

        requireView().findViewById<View>(R.id.headerOutcome)
            .findViewById<MaterialTextView>(R.id.tvName).text =
            getString(R.string.layout_header_outcome)

        requireView().findViewById<View>(R.id.headerVaccinationInfo)
            .findViewById<MaterialTextView>(R.id.tvName).text =
            getString(R.string.layout_header_vaccination_info)

        requireView().findViewById<View>(R.id.outcome)
            .findViewById<TextInputLayout>(R.id.edm).hint =
            getString(R.string.layout_header_outcome)

        requireView().findViewById<View>(R.id.layoutOnSetDate).findViewById<TextInputLayout>(R.id.tilDate).hint =
            getString(R.string.symptoms_onset_date)

        // The date-of-death picker gets an empty hint; its label comes from tvDOD, which is shown
        // and hidden together with it.
        requireView().findViewById<View>(R.id.layoutDOD).findViewById<TextInputLayout>(R.id.tilDate).hint =
            ""

        // Null means no preselected outcome; populateData later calls this again with the stored
        // outcome.
        setTextAdapter(
            requireView().findViewById<View>(R.id.outcome),
            resources.getStringArray(R.array.outcome).toList(),
            null
        )



        // Order matters: setListeners reaches the "other" checkbox through rows that
        // setComplainsView has just added.
        setComplainsView()
        setListeners()
        setVaccinationInfoAdapter()
    }

    private fun setListeners() {
        // Captured once, after setComplainsView has filled the container.
        childCount =
            requireView().findViewById<LinearLayout>(R.id.ll_multi_select).getChildCount()

        // the last entry of the complaint list is the "other" option
        requireView().findViewById<LinearLayout>(R.id.ll_multi_select).get(childCount - 1)
            .findViewById<CheckBox>(R.id.complain_cb)
            .setOnCheckedChangeListener { compoundButton, b ->
                if (compoundButton.isChecked) {
                    // Checking "other" reveals the free-text field and focuses it; unchecking only
                    // hides it, so any typed text stays in the field.
                    requireView().findViewById<LinearLayout>(R.id.llOthers).visibility = View.VISIBLE
                    requireView().findViewById<TextInputEditText>(R.id.etOthers).requestFocus()
                } else
                    requireView().findViewById<LinearLayout>(R.id.llOthers).visibility = View.GONE
            }

        requireView().findViewById<View>(R.id.outcome)
            .findViewById<AutoCompleteTextView>(R.id.dropdown)
            .onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The placeholder entry is drawn grey and any real choice black.
                if (requireView().findViewById<View>(R.id.outcome)
                        .findViewById<AutoCompleteTextView>(R.id.dropdown)
                        .text.toString() == getString(R.string.select_placeholder)
                ) requireView().findViewById<View>(R.id.outcome)
                    .findViewById<AutoCompleteTextView>(R.id.dropdown)
                    .setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.gray_mid
                        )
                    )
                else
                    requireView().findViewById<View>(R.id.outcome)
                        .findViewById<AutoCompleteTextView>(R.id.dropdown)
                        .setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.black
                            )
                        )

                // Only the exact text "Died" reveals date of death and autopsy. Any other choice
                // hides them, but values already entered remain and are ignored by validate and
                // getPayload.
                if (requireView().findViewById<View>(R.id.outcome)
                        .findViewById<AutoCompleteTextView>(R.id.dropdown).text.toString() == "Died"
                ) {
                    requireView().findViewById<MaterialTextView>(R.id.tvDOD).visibility =
                        View.VISIBLE
                    requireView().findViewById<View>(R.id.layoutDOD).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.llAutopsy).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<MaterialTextView>(R.id.tvDOD).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.layoutDOD).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llAutopsy).visibility = View.GONE

                }
            }

        }

        // Hospital name and address rows appear only after Yes is tapped and disappear on No;
        // validate requires the name only when Yes is checked.
        requireView().findViewById<View>(R.id.hospitalized).findViewById<Chip>(R.id.cYes)
            .setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id.llHospitalName).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llHospitalAddress).visibility =
                    View.VISIBLE
            }

        requireView().findViewById<View>(R.id.hospitalized).findViewById<Chip>(R.id.cNo)
            .setOnClickListener {
                requireView().findViewById<LinearLayout>(R.id.llHospitalName).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.llHospitalAddress).visibility =
                    View.GONE
            }

        requireView().findViewById<View>(R.id.layoutOnSetDate).findViewById<MaterialTextView>(R.id.ivCalendar).setOnClickListener {

            // Offline-fetched visits are parsed with DateTimeUtils' default pattern (null); the
            // others with yyyy/MM/dd HH:mm:ss.
            val vaccinationDate =
                if (lastVaccinationVisit!!.offlineFetched!!) DateTimeUtils.StringToDate(
                    lastVaccinationVisit!!.dateOfImmunization,
                    null
                )
                else DateTimeUtils.StringToDate(
                    lastVaccinationVisit!!.dateOfImmunization,
                    "yyyy/MM/dd HH:mm:ss"
                )
            val currentDate = Date()

            // The picker is bounded from the immunization date up to now, so an onset date before
            // the vaccination cannot be picked.
            showCalendar(
                vaccinationDate,
                currentDate,
                false,
                requireView().findViewById<View>(R.id.layoutOnSetDate).findViewById<TextInputEditText>(R.id.etDate),
                requireView().findViewById<View>(R.id.layoutOnSetDate).findViewById<TextInputEditText>(R.id.etDate).text.toString()
            )

        }

        requireView().findViewById<View>(R.id.layoutDOD).findViewById<MaterialTextView>(R.id.ivCalendar).setOnClickListener {
            val calendar = Calendar.getInstance()
            // A fresh Calendar is stored in the inherited calendar field before opening the
            // picker; the onset-date picker above does not do this.
            this.calendar = calendar

            val vaccinationDate =
                if (lastVaccinationVisit!!.offlineFetched!!) DateTimeUtils.StringToDate(
                    lastVaccinationVisit!!.dateOfImmunization,
                    null
                )
                else DateTimeUtils.StringToDate(
                    lastVaccinationVisit!!.dateOfImmunization,
                    "yyyy/MM/dd HH:mm:ss"
                )
            val currentDate = Date()

            // Date of death uses the same immunization-to-now bounds as the onset date.
            showCalendar(
                vaccinationDate,
                currentDate,
                false,
                requireView().findViewById<View>(R.id.layoutDOD).findViewById<TextInputEditText>(R.id.etDate),
                requireView().findViewById<View>(R.id.layoutDOD).findViewById<TextInputEditText>(R.id.etDate).text.toString()
            )
        }
    }

    /**
     * Each symptom row is inflated detached (null parent, false) and then added explicitly, so
     * rows appear in R.array.symptoms order and complainViews keeps the same order.
     */
    private fun setComplainsView() {
        complains = resources.getStringArray(R.array.symptoms).toList()
        for (complain in complains) {
            val binding = DataBindingUtil.inflate<MultiSelectItemBinding>(
                layoutInflater,
                R.layout.multi_select_item, null, false
            )
            binding.complainTv.text = complain
            complainViews.add(binding)
            requireView().findViewById<LinearLayout>(R.id.ll_multi_select).addView(binding.root)
        }

    }


    /**
     * The Calender listener lets each vaccine row's expiry field open openCalender, which uses a
     * wider range than the visit-date pickers.
     */
    fun setVaccinationInfoAdapter() {
        vaccineInfoAdapter = VaccineInfoAdapter(
            requireContext(),
            Calender(),
        )
        requireView().findViewById<RecyclerView>(R.id.vaccInfoRcView).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.vaccInfoRcView).adapter = vaccineInfoAdapter
    }


    /**
     * Returns true only if every required answer is present. Each helper receives the running
     * result and its return value replaces it, so a later check never sees earlier errors lost.
     */
    fun validate(): Boolean {
        count = 0;
        var validate = true

        // The loop overwrites validate rather than combining it. For example, with 3 complaints
        // and the second checked: iteration 1 uses valCheckBox, iteration 2 clears the error and
        // sets true, iteration 3 keeps true. If any box is checked the loop ends true; if none is,
        // the last valCheckBox result stands.
        for (multiSelectBinding in complainViews) {
            // complainCB is the first complain_cb found under ll_multi_select; it is passed to
            // valCheckBox on every unchecked iteration.
            val complainCB = requireView().findViewById<LinearLayout>(R.id.ll_multi_select)
                .findViewById<CheckBox>(R.id.complain_cb)
            if (count == 0) {
                if (multiSelectBinding.complainCb.isChecked) {
                    count++
                    requireView().findViewById<MaterialTextView>(R.id.titleTV).error = null
                    // a checked complaint satisfies the requirement
                    validate = true
                } else {
                    val result: ValidatorResult =
                        ValidatorUtil(requireContext()).valCheckBox(complainCB)
                    if (!result.isValid) {
                        validate = result.isValid
                        requireView().findViewById<MaterialTextView>(R.id.titleTV).error =
                            result.message
                    } else {
                        validate = result.isValid
                    }
                }
            } else {
                requireView().findViewById<MaterialTextView>(R.id.titleTV).error = null
                validate = true
            }
        }

        // The free-text "other" field is required only while the last checkbox is ticked.
        if (requireView().findViewById<LinearLayout>(R.id.ll_multi_select).get(childCount - 1)
                .findViewById<CheckBox>(R.id.complain_cb).isChecked
        )
            validate = validateEmptyField(
                requireView().findViewById<TextInputLayout>(R.id.tilOthers),
                requireView().findViewById<TextInputEditText>(R.id.etOthers),
                validate
            )

        validate = validateDropdown(
            requireView().findViewById<View>(R.id.outcome)
                .findViewById<TextInputLayout>(R.id.edm),
            requireView().findViewById<View>(R.id.outcome)
                .findViewById<AutoCompleteTextView>(R.id.dropdown),
            validate
        )

        // Date of death and an autopsy answer are required only when the outcome text is exactly
        // "Died".
        if (requireView().findViewById<View>(R.id.outcome)
                .findViewById<AutoCompleteTextView>(R.id.dropdown).text.toString() == "Died"
        ) {
            validate = validateEmptyField(
                requireView().findViewById<View>(R.id.layoutDOD).findViewById<TextInputLayout>(R.id.tilDate),
                requireView().findViewById<View>(R.id.layoutDOD).findViewById<TextInputEditText>(R.id.etDate),
                validate
            )
            validate = validateChips(
                requireView().findViewById<ChipGroup>(R.id.cgAutopsy),
                requireView().findViewById<MaterialTextView>(R.id.tvAutopsy),
                validate
            )
        }

        // The symptom onset date is always required.
        validate = validateEmptyField(
            requireView().findViewById<View>(R.id.layoutOnSetDate).findViewById<TextInputLayout>(R.id.tilDate),
            requireView().findViewById<View>(R.id.layoutOnSetDate).findViewById<TextInputEditText>(R.id.etDate),
            validate
        )

        // Both chip groups must have a selection, whatever the other answers are.
        validate = validateChip(
            requireView().findViewById<View>(R.id.type_of_issue),
            validate
        )

        validate = validateChip(
            requireView().findViewById<View>(R.id.hospitalized),
            validate
        )

        // Only the hospital name is checked; the address stays optional.
        if (requireView().findViewById<View>(R.id.hospitalized).findViewById<Chip>(R.id.cYes).isChecked)
            validate = validateEmptyField(
                requireView().findViewById<TextInputLayout>(R.id.tilHospitalName),
                requireView().findViewById<TextInputEditText>(R.id.etHospitalName),
                validate
            )

        return validate

    }

    /**
     * Builds a new visit instead of editing lastVaccinationVisit: identity and context fields are
     * copied across, then the form answers are written into its adverse-event form. Every read
     * goes through the current widget state, so validate should pass first.
     */
    fun getPayload(): LastVaccinationVisit? {
        val newLastVaccinationVisit = LastVaccinationVisit()
        // Child visits carry demographics and programDetail; any other entity carries
        // womenDemographics only.
        if (lastVaccinationVisit!!.entity == ENTITY_TYPE.CHILD.toString()) {
            newLastVaccinationVisit.demographics = lastVaccinationVisit?.demographics
            newLastVaccinationVisit.programDetail = lastVaccinationVisit?.programDetail
        } else {
            newLastVaccinationVisit.womenDemographics = lastVaccinationVisit?.womenDemographics
        }
        newLastVaccinationVisit.clinicalInfo = lastVaccinationVisit?.clinicalInfo
        newLastVaccinationVisit.vaccineNames = lastVaccinationVisit?.vaccineNames
        newLastVaccinationVisit.qrId = lastVaccinationVisit?.qrId
        newLastVaccinationVisit.vaccinationCenter = lastVaccinationVisit?.vaccinationCenter
        newLastVaccinationVisit.vaccinator = lastVaccinationVisit?.vaccinator
        newLastVaccinationVisit.offlineFetched = lastVaccinationVisit?.offlineFetched

        newLastVaccinationVisit.childAdverseEventPayload.entity =
            lastVaccinationVisit!!.entity

        // payload is an alias into newLastVaccinationVisit, so every assignment below ends up in
        // the returned object; the !! relies on a new LastVaccinationVisit already holding a form.
        val payload =
            newLastVaccinationVisit.childAdverseEventPayload.adverseEventForm!!

        // Saved visits keep their stored date. Offline, unsaved ones are converted from dd/MM/yyyy
        // into yyyy/MM/dd HH:mm:ss (e.g. day/month/year becomes year/month/day followed by a
        // time). All others pass through unchanged.
        if (lastVaccinationVisit!!.saved == true)
            newLastVaccinationVisit.dateOfImmunization =
                lastVaccinationVisit?.dateOfImmunization
        else if (lastVaccinationVisit!!.offlineFetched == true)
            newLastVaccinationVisit.dateOfImmunization = DateTimeUtils.changeFormat(
                "dd/MM/yyyy",
                lastVaccinationVisit?.dateOfImmunization,
                "yyyy/MM/dd HH:mm:ss"
            )
        else
            newLastVaccinationVisit.dateOfImmunization =
                lastVaccinationVisit?.dateOfImmunization

        // Re-submitting a saved report keeps its original user, center, location and tracking
        // data; a new report only stamps trackingDate with the current time.
        if (lastVaccinationVisit!!.saved!!) {
            payload.userId =
                lastVaccinationVisit!!.childAdverseEventPayload.adverseEventForm!!.userId
            payload.vaccinationCenterId =
                lastVaccinationVisit!!.childAdverseEventPayload.adverseEventForm!!.vaccinationCenterId
            payload.latitude =
                lastVaccinationVisit!!.childAdverseEventPayload.adverseEventForm!!.latitude
            payload.longitude =
                lastVaccinationVisit!!.childAdverseEventPayload.adverseEventForm!!.longitude
            payload.trackingDate =
                lastVaccinationVisit!!.childAdverseEventPayload.adverseEventForm!!.trackingDate
            payload.trackingAccuracy =
                lastVaccinationVisit!!.childAdverseEventPayload.adverseEventForm!!.trackingAccuracy
        } else
            payload.trackingDate = DateTimeUtils.getDateTimeYYMMDD()

        newLastVaccinationVisit.entity = lastVaccinationVisit!!.entity

        childAdverseEventInfoList = ArrayList()

        // One detail row per vaccine name. This assumes vaccineInfoAdapter can return a view
        // holder for every position from 0 to size - 1.
        for (i in 0 until lastVaccinationVisit!!.vaccineNames.size) {
            val holder = vaccineInfoAdapter.getViewHolder(i)
            childAdverseEventInfo = ChildAdverseEventVaccDetailsList()
            childAdverseEventInfo.manufacturerName =
                holder.etManufacturerName.text.toString()
            childAdverseEventInfo.batchNo = holder.etBatchNo.text.toString()
            childAdverseEventInfo.expiryDate = holder.etExpiryDate.text.toString()
            // The vaccine id is looked up by the row's displayed name, so the label must match a
            // vaccine name in VaccineDBHelper.
            childAdverseEventInfo.vaccineId = VaccineDBHelper.getVaccineByName(holder.vaccine_name_tv!!.text.toString()).id.toInt()
            childAdverseEventInfoList!!.add(childAdverseEventInfo)
        }

        payload.dateOfImmunization =
            newLastVaccinationVisit.dateOfImmunization
        // toString turns a null qrId into the text "null".
        payload.mappedId = lastVaccinationVisit!!.qrId.toString()

        // The list of checked symptom labels, in checklist order.
        payload.registeredComplains = getComplainList()
        payload.childAdverseEventVaccinationDetailsList =
            childAdverseEventInfoList as ArrayList<ChildAdverseEventVaccDetailsList>

        // The displayed chip text is mapped to the stored value: the major label gives ru_major,
        // and anything else, including no selection, gives ru_minor.
        payload.typeOfIssue = if (getSelectedChipText(
                requireView().findViewById<View>(R.id.type_of_issue).findViewById<ChipGroup>(
                    R.id.cg
                )
            ) == getString(R.string.major)
        )
            getString(R.string.ru_major) else getString(R.string.ru_minor)

        // True only when the selected hospitalized chip reads yes; no selection gives false.
        payload.isHospitalized =
            getSelectedChipText(requireView().findViewById<View>(R.id.hospitalized).findViewById<ChipGroup>(R.id.cg)) == getString(
                R.string.yes
            )

        if (getSelectedChipText(requireView().findViewById<View>(R.id.hospitalized).findViewById<ChipGroup>(R.id.cg)) == getString(
                R.string.yes
            )
        ) {
            payload.hospitalName = requireView().findViewById<TextInputEditText>(R.id.etHospitalName).text.toString()
            // The address is only written when typed; otherwise the form keeps its default.
            if (requireView().findViewById<TextInputEditText>(R.id.etHospitalAddress).text!!.isNotEmpty())
                payload.hospitalAddress =requireView().findViewById<TextInputEditText>(R.id.etHospitalAddress).text.toString()
        }

        // The symptom description is optional and is only written when non-empty.
        if (requireView().findViewById<TextInputEditText>(R.id.etSymptomsDescription).text!!.isNotEmpty())
            payload.symptoms =
                requireView().findViewById<TextInputEditText>(R.id.etSymptomsDescription).text.toString()

        // Converted from the picker's dd/MM/yyyy into yyyy/MM/dd HH:mm:ss, the reverse of
        // populateData.
        payload.onSetSymptomDate = DateTimeUtils.changeFormat(
            "dd/MM/yyyy",
            requireView().findViewById<View>(R.id.layoutOnSetDate).findViewById<TextInputEditText>(R.id.etDate).text.toString(),
            "yyyy/MM/dd HH:mm:ss"
        )

        payload.outcome =
            requireView().findViewById<View>(R.id.outcome).findViewById<AutoCompleteTextView>(R.id.dropdown).text.toString()

        // Death fields are written only for the exact outcome "Died", matching validate.
        if (requireView().findViewById<View>(R.id.outcome)
                .findViewById<AutoCompleteTextView>(R.id.dropdown).text.toString() == "Died"
        ) {
            payload.deathDate = DateTimeUtils.changeFormat(
                "dd/MM/yyyy",
                requireView().findViewById<View>(R.id.layoutDOD).findViewById<TextInputEditText>(R.id.etDate).text.toString(),
                "yyyy/MM/dd HH:mm:ss"
            )
            val cgAutopsy =
                requireView().findViewById<ChipGroup>(R.id.cgAutopsy)

            // Each displayed yes/no/unknown label maps to its ru_ value; if no chip matches,
            // deathAutopsy is left unset.
            if (getSelectedChipText(cgAutopsy) == getString(R.string.yes)) payload.deathAutopsy =
                getString(R.string.ru_yes)
            else if (getSelectedChipText(cgAutopsy) == getString(R.string.no)) payload.deathAutopsy =
                getString(R.string.ru_no)
            else if (getSelectedChipText(cgAutopsy) == getString(R.string.unknown)) payload.deathAutopsy =
                getString(R.string.ru_unknown)

        }

        // The "other" text is sent only while its checkbox is ticked, even if the hidden field
        // still holds text.
        if (requireView().findViewById<LinearLayout>(R.id.ll_multi_select).get(childCount - 1)
                .findViewById<CheckBox>(R.id.complain_cb).isChecked
        )
            payload.other = requireView().findViewById<TextInputEditText>(R.id.etOthers).text.toString()

        return newLastVaccinationVisit
    }

    /**
     * Reverse of getPayload for a saved visit: it ticks symptoms, reveals and fills optional
     * sections only when their stored values are non-null, and converts stored yyyy/MM/dd HH:mm:ss
     * dates into dd/MM/yyyy for display.
     */
    private fun populateData(payload: LastVaccinationVisit) {
        val adverseForm = payload.childAdverseEventPayload.adverseEventForm
        adverseForm?.let {
            updateComplains(it.registeredComplains)
        }

        adverseForm?.other?.let {
            requireView().findViewById<LinearLayout>(R.id.llOthers).visibility = View.VISIBLE
            requireView().findViewById<TextInputEditText>(R.id.etOthers).setText(adverseForm.other)
        }

        // A non-null hospital name reveals both hospital rows, matching what a Yes tap does.
        adverseForm?.hospitalName?.let {
            requireView().findViewById<LinearLayout>(R.id.llHospitalName).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llHospitalAddress).visibility = View.VISIBLE
            requireView().findViewById<TextInputEditText>(R.id.etHospitalName).setText(adverseForm.hospitalName)
            requireView().findViewById<TextInputEditText>(R.id.etHospitalAddress).setText(adverseForm.hospitalAddress)
        }

        val cg = requireView().findViewById<View>(R.id.type_of_issue).findViewById<ChipGroup>(R.id.cg)
        // The stored issue value is turned into a chip id by getSelectedIssue; the same helper is
        // reused for the autopsy group below.
        cg.check(getSelectedIssue(cg, adverseForm?.typeOfIssue))

        val hcg = requireView().findViewById<View>(R.id.hospitalized).findViewById<ChipGroup>(R.id.cg)
        // toString gives "true", "false", or "null" when the form or the flag is absent;
        // getSelectedChip picks the chip from that text.
        hcg.check(
            getSelectedChip(
                hcg,
                adverseForm?.isHospitalized.toString()
            )
        )

        adverseForm?.symptoms?.let {
            requireView().findViewById<TextInputEditText>(R.id.etSymptomsDescription)
                .setText(adverseForm.symptoms.toString())
        }

        // From here on, adverseForm is dereferenced with !!, so a saved visit must carry a form.
        requireView().findViewById<View>(R.id.layoutOnSetDate).findViewById<TextInputEditText>(R.id.etDate).setText(
            DateTimeUtils.changeFormat(
                "yyyy/MM/dd HH:mm:ss",
                adverseForm!!.onSetSymptomDate,
                "dd/MM/yyyy"
            )
        )

        // The outcome dropdown is rebuilt with the stored outcome preselected; the item-click
        // listener does not fire for this, so the death rows are revealed by the deathDate and
        // deathAutopsy checks below.
        setTextAdapter(
            requireView().findViewById<View>(R.id.outcome),
            resources.getStringArray(R.array.outcome).toList(),
            adverseForm.outcome
        )

        adverseForm.deathDate?.let {
            requireView().findViewById<View>(R.id.layoutDOD).visibility =
                View.VISIBLE
            requireView().findViewById<MaterialTextView>(R.id.tvDOD).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layoutDOD).findViewById<TextInputEditText>(R.id.etDate).setText(
                DateTimeUtils.changeFormat(
                    "yyyy/MM/dd HH:mm:ss",
                    adverseForm.deathDate,
                    "dd/MM/yyyy"
                )
            )
        }

        adverseForm.deathAutopsy?.let {
            requireView().findViewById<LinearLayout>(R.id.llAutopsy).visibility = View.VISIBLE
            val cgA = requireView().findViewById<ChipGroup>(R.id.cgAutopsy)
            cgA.check(getSelectedIssue(cgA, adverseForm.deathAutopsy))
        }
    }


    /**
     * Matches stored labels against row text exactly. It only ever ticks boxes, never clears them;
     * unknown labels are ignored, and a label repeated in the checklist ticks every matching row.
     */
    fun updateComplains(complains: ArrayList<String>) {
        for (complain in complains) {
            for (binding in complainViews) {
                if (binding.complainTv.text.toString() == complain) binding.complainCb.isChecked =
                    true
            }
        }
    }

    /**
     * Returns labels in complainViews order, which is the symptoms array order, not the order in
     * which they were ticked.
     */
    private fun getComplainList(): ArrayList<String> {
        val list: ArrayList<String> = arrayListOf()
        for (binding in complainViews) {
            if (binding.complainCb.isChecked)
                list.add(binding.complainTv.text.toString())
        }
        return list
    }

    /**
     * Expiry dates may range from two years before to five years after the current day.
     */
    private fun openCalender(etExpiryDate: TextInputEditText) {

        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 5);

        val calendar1 = Calendar.getInstance()
        calendar1.add(Calendar.YEAR, -2);
        val minDate: Date = calendar1.time
        val maxDate: Date = calendar.time
        showCalendar(
            minDate,
            maxDate,
            false,
            etExpiryDate,
            etExpiryDate.text.toString()
        )

    }

    /**
     * Bridges the adapter's CalenderListener to openCalender and ignores null fields.
     */
    private inner class Calender : CalenderListener {
        override fun onCalenderClick(etDate: TextInputEditText?) {
            if (etDate != null) {
                openCalender(etDate)
            }
        }
    }

    /**
     * The arguments are stored under ARG_PARAM1/ARG_PARAM2 and read back in onCreate.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AdverseClinicalInfoFragment().apply  {
                val args = Bundle()
                args.putString(ARG_PARAM1, param1)
                args.putString(ARG_PARAM2, param2)
                this.arguments = args
            }

    }
}
