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

class WomanBioDataFragment : FormBioDataFragment() {

    /**
     * These fields are declared but never read or written in this file.
     */
    private var isConvertedToBirthRegistry = false
    private var liveBirthsTemp = ""
    private var pregStatusTemp = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_woman_biodata, container, false)
    }

    /**
     * Views are set up before the address hierarchy and the listeners are attached. Later steps
     * may depend on visibility and adapters being in place already.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViews()
        setAddressHierarchy()
        setListeners()
    }

    private fun setViews() {
        //CommonViews
        setCommonViews()
        //Individual Views
        setIMEAction()
        // Any other host activity gets only the common views and the IME setup, with no per-form
        // visibility changes.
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
        requireView().findViewById<View>(R.id.motherTongue)
            .findViewById<TextInputLayout>(R.id.edm).hint = "Ghar mein boli janey wali zaban"
        requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).text =
            getString(R.string.non_pakistan_citizen)
        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).text =
            getString(R.string.afghan_mahajir)
        requireView().findViewById<TextInputLayout>(R.id.afghanCnicNo).hint =
            "Afghan CNIC Number"

        // A province that matches neither Sindh nor KPK falls back to the generic town label.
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
            requireView().findViewById<View>(R.id.layoutAddress)
                .findViewById<TextInputLayout>(R.id.edmProvince).visibility =
                View.VISIBLE
        }

        //Hide fields the user has no privilege for
        if (!Utils.isPrivileged("OUT_OF_PROVINCE")) {
            requireView().findViewById<View>(R.id.cbOutOfProvince).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.province).visibility =
                View.GONE
        }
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

        // Only the BR activities make the patient ID the last field, so only they switch its IME
        // action to Done. Every other host keeps the layout's default action.
        if (!isEnrollment && isBREnrollment) {
            requireView().findViewById<View>(R.id.womanQR)
                .findViewById<TextInputEditText>(R.id.etPatientId).imeOptions =
                EditorInfo.IME_ACTION_DONE
        }
    }

    /**
     * On non-BR forms the pregnancy, ANC, EDD, next-visit and mother-tongue inputs are all
     * removed, and none of them gets an adapter.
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

        // The province dropdown is filled with the current province's location entry but cannot be
        // edited. The user can only view the preset province.
        requireView().findViewById<View>(R.id.province)
            .findViewById<TextInputLayout>(R.id.edm).isEnabled = false
        val provinceAddrLevel = BaseUtils.getLocationByName(BaseUtils.getCurrentProvince())
        setProvinceAdapter(requireView().findViewById(R.id.province), provinceAddrLevel)

        // In follow-up the woman already exists. Scanning and editing the ID are turned off, as
        // are the DOB calendar and age pickers, so identity and birth date stay fixed.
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

    /**
     * BR forms drop the father name, LHW, MR number and out-of-province inputs. They turn on the
     * "ANC date not provided" checkbox instead.
     */
    private fun setViewsBREnrollmentAndFollowUp() {
        requireView().findViewById<View>(R.id.cbOutOfProvince).visibility = View.GONE
        requireView().findViewById<View>(R.id.mrNumber).visibility = View.GONE
        requireView().findViewById<View>(R.id.province).visibility = View.GONE
        // This checkbox is made visible only here, so non-BR forms never show it unless the layout
        // shows it by default.
        requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).visibility =
            View.VISIBLE
        requireView().findViewById<View>(R.id.fatherName).visibility = View.GONE
        requireView().findViewById<View>(R.id.cbImmunizedByLHW).visibility = View.GONE
        //Default the Next Visit Date to one month from today and set its end icon
        val calendar = Calendar.getInstance()
        // Calendar.add clamps the day to the end of a shorter month. Today being January 31 gives
        // a date in the last days of February, not a day in March.
        calendar.add(Calendar.MONTH, 1)
        requireView().findViewById<View>(R.id.layoutNextVisitDate)
            .findViewById<TextInputEditText>(R.id.etDate).setText(
                DateTimeUtils.getDateFormat().format(calendar.time)
            )
        // The clear drawable is assigned, but END_ICON_NONE is set right after it. Reordering
        // these two calls changes which icon state is left on the date field.
        requireView().findViewById<View>(R.id.layoutNextVisitDate)
            .findViewById<TextInputLayout>(R.id.tilDate).endIconDrawable =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_baseline_clear
            )
        requireView().findViewById<View>(R.id.layoutNextVisitDate)
            .findViewById<TextInputLayout>(R.id.tilDate).endIconMode = TextInputLayout.END_ICON_NONE
        val langList: List<String> =
            resources.getStringArray(R.array.languages).toList()
        // Mother tongue is a free-text field with language suggestions. Passing null leaves it
        // with no preselected value.
        setTextAdapter(requireView().findViewById(R.id.motherTongue), langList, null)

        val encounterEvents: List<String> =
            resources.getStringArray(R.array.encounter_events).toList()
        // Passing null as the second argument leaves the encounter event dropdown without a
        // preselected value. The pregnancy status dropdown below is set up the same way.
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



        // This block runs after motherTongue and the encounter event dropdown have adapters. On
        // follow-up it hides them again, so their adapters stay attached but are not shown.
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
            // tilHospitalID is hidden for every host in setCommonViews. Only BR follow-up shows it
            // again, and it stays disabled so the value cannot be edited.
            requireView().findViewById<TextInputLayout>(R.id.tilHospitalID).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputLayout>(R.id.tilHospitalID).isEnabled = false
        }
    }

}
