/*
 * Shows a read-only summary of the visit an adverse event is reported against. It binds
 * fragment_adverse_visit_info and wires the expand arrow and the recent-events adapter while the
 * view is being created. When the activity-scoped AdverseVM emits a LastVaccinationVisit, it fills
 * identity, demographics, contact and immunization-date fields. Child and woman visits take
 * separate paths that relabel the same widgets. Clinical events reach AdverseEventsAdapter only
 * for visits not fetched offline, while offline visits show the offline status instead; the arrow,
 * visible when clinicalInfo is non-empty, toggles hiddenView.
 */
package org.norvovio.live.neir.fragments.adverseEvent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.example.core.common.DateTimeUtils
import com.example.core.model.AdverseVM
import com.example.core.model.ClinicalInfo
import com.example.core.model.ENTITY_TYPE
import com.example.core.model.LastVaccinationVisit
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.JvmStatic
import org.norvovio.live.neir.adapter.AdverseEventsAdapter
import org.norvovio.live.neir.common.BaseUtils
import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.FragmentAdverseVisitInfoBinding

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
class AdverseVisitInfoFragment : Fragment(), View.OnClickListener {
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var rootView: FragmentAdverseVisitInfoBinding
    private lateinit var adverseVM: AdverseVM
    private var adverseEventAdapter: AdverseEventsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_adverse_visit_info,
                container,
                false
            )

        // This runs inside onCreateView, before the fragment has a view, so the setup it calls
        // works only through the binding and never through requireView.
        loadViews()

        return rootView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same activity-scoped instance that AdverseClinicalInfoFragment observes.
        adverseVM = ViewModelProvider(
            requireActivity()
        ).get(AdverseVM::class.java)

        subcribeUIData()
    }

    private fun loadViews() {
        setListners()
        setCommonViews()
        initEventsAdapter()
    }

    /**
     * Only the arrow button is registered with this listener, in setListners.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.arrow_button -> {
                showHideView()
            }
        }
    }

    private fun subcribeUIData() {
        // Runs on each emission while the view lifecycle is active; requireView is valid here
        // because observation is tied to viewLifecycleOwner.
        adverseVM.getLastVaccinationLiveData()?.observe(viewLifecycleOwner, { it ->
            it?.let { lastVisit ->
                rootView.tvVaccineName.text = lastVisit.commasVaccineNames
                rootView.childIdTv.text = it.qrId

                // Any entity other than the child type is shown as a woman visit.
                if (it.entity == ENTITY_TYPE.CHILD.toString())
                    setChildData(it)
                else setWomanData(it)


                // Offline records that are not yet saved keep their raw date
                if (it.offlineFetched && it.saved)
                    // Offline records that have been saved, and all online ones, hold yyyy/MM/dd
                    // HH:mm:ss and are shown as dd/MM/yyyy.
                    requireView().findViewById<MaterialTextView>(R.id.tvDateActual).text =
                        String.format(
                            "Vaccinated on: %s",
                            DateTimeUtils.changeFormat(
                                "yyyy/MM/dd HH:mm:ss",
                                it.dateOfImmunization,
                                "dd/MM/yyyy"
                            )
                        )
                else if (it.offlineFetched)
                    requireView().findViewById<MaterialTextView>(R.id.tvDateActual).text =
                        String.format(
                            "Vaccinated on: %s",
                            it.dateOfImmunization
                        )
                else requireView().findViewById<MaterialTextView>(R.id.tvDateActual).text =
                    String.format(
                        "Vaccinated on: %s",
                        DateTimeUtils.changeFormat(
                            "yyyy/MM/dd HH:mm:ss",
                            it.dateOfImmunization,
                            "dd/MM/yyyy"
                        )
                    )

                // Offline visits only get the status label; their clinicalInfo is never handed to
                // the adapter.
                if (it.offlineFetched)
                    rootView.tvStatus.text = getString(R.string.status_offline)

                if (it.offlineFetched == true)
                    rootView.tvStatus.visibility = View.VISIBLE
                else adverseEventAdapter?.swap(it.clinicalInfo as ArrayList<ClinicalInfo>?)

                // The arrow appears whenever clinicalInfo has entries, even for offline visits
                // whose list was not given to the adapter.
                if ((it.clinicalInfo?.size ?: 0) > 0)
                    rootView.arrowButton.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Reuses the child labels and fields for a woman: the id and name labels are swapped, and
     * gender is always shown as female.
     */
    private fun setWomanData(it: LastVaccinationVisit) {
        requireView().findViewById<MaterialTextView>(R.id.child_id_lbl)
            .text = getString(R.string.woman_id)

        requireView().findViewById<MaterialTextView>(R.id.child_name_lbl)
            .text = getString(R.string.woman_full_name)

        // A husband's name is preferred whenever it is non-empty. The father's name is shown only
        // when the husband's is empty, e.g. husband empty and father present gives the father
        // label and name.
        if (it.womenDemographics.husbandFirstName.isNullOrEmpty().not()
            && it.womenDemographics.fatherFirstName.isNullOrEmpty().not()
        ) {
            requireView().findViewById<MaterialTextView>(R.id.father_name_lbl)
                .text = getString(R.string.husband_name)

            rootView.fatherNameTv.text =
                it.womenDemographics.husbandFirstName
        } else {
            if (it.womenDemographics.husbandFirstName.isNullOrEmpty()) {
                requireView().findViewById<MaterialTextView>(R.id.father_name_lbl)
                    .text = getString(R.string.father_name)

                rootView.fatherNameTv.text =
                    it.womenDemographics.fatherFirstName
            } else {
                requireView().findViewById<MaterialTextView>(R.id.father_name_lbl)
                    .text = getString(R.string.husband_name)

                rootView.fatherNameTv.text =
                    it.womenDemographics.husbandFirstName
            }
        }

        rootView.childNameTv.text = it.womenDemographics.womenFirstName
        rootView.genderTv.text = getString(R.string.gender_female)
        rootView.ucTv.text = it.womenDemographics.addressUC
        rootView.townTv.text = it.womenDemographics.addressTown

        // Id 0 means no village, so the row is hidden. A location whose fullName equals ru_other
        // shows the free-text villageOther instead of its own name.
        if (it.womenDemographics.villageMuhallaId != 0) {
            val location = BaseUtils.getLocationById(it.womenDemographics.villageMuhallaId)!!
            if (location.fullName.equals(getString(R.string.ru_other)))
                rootView.villageTv.text = it.womenDemographics.villageOther
            else rootView.villageTv.text = location.toString()
        } else rootView.villageLl.visibility = View.GONE

        rootView.dobTv.text = it.womenDemographics.dob

        // Missing contacts and addresses are shown as "N/A" rather than left blank.
        if (it.womenDemographics.secondaryContact.isNullOrEmpty().not())
            rootView.scontactTv.text =
                it.womenDemographics.secondaryContact
        else rootView.scontactTv.text = "N/A"

        if (it.womenDemographics.primaryContact.isNullOrEmpty().not())
            rootView.pcontactTv.text =
                it.womenDemographics.primaryContact
        else rootView.pcontactTv.text = "N/A"

        if (it.womenDemographics.address.isNullOrEmpty().not())
            rootView.addressTv.text =
                it.womenDemographics.address
        else rootView.addressTv.text = "N/A"
    }

    private fun setChildData(it: LastVaccinationVisit) {
        requireView().findViewById<MaterialTextView>(R.id.child_id_lbl)
            .text = getString(R.string.child_id)
        requireView().findViewById<MaterialTextView>(R.id.child_name_lbl)
            .text = getString(R.string.child_name)

        rootView.childNameTv.text = it.demographics.childdFirstName
        rootView.fatherNameTv.text = it.demographics.fatherFirstName
        rootView.dobTv.text = it.demographics.dob

        // Normalises case: "MALE" is shown as "Male".
        rootView.genderTv.text =
            it.demographics.childGender.substring(0, 1).uppercase() +
                    it.demographics.childGender.substring(1).lowercase()

        // UC and town are resolved from numeric ids only when present; otherwise the fields keep
        // their layout text.
        if (it.demographics.ucId != null && it.demographics.ucId!!.isNotEmpty())
            rootView.ucTv.text = BaseUtils.getLocationById(
                it.demographics.ucId!!.toInt()
            ).toString()

        if (it.demographics.townId != null && it.demographics.townId!!.isNotEmpty())
            rootView.townTv.text = BaseUtils.getLocationById(
                it.demographics.townId!!.toInt()
            ).toString()

        // A missing, non-numeric or zero village id hides the village row.
        if ((it.demographics.villageId?.toIntOrNull() ?: 0) != 0) {
            val location = BaseUtils.getLocationById(it.demographics.villageId!!.toInt())!!
            if (location.fullName.equals(getString(R.string.ru_other)))
                rootView.villageTv.text = it.demographics.villageOther
            else rootView.villageTv.text = location.toString()
        } else rootView.villageLl.visibility = View.GONE

        rootView.pcontactTv.text = it.programDetail.reminderPrimaryNo

        if (it.programDetail.reminderSecondaryNo.isNullOrEmpty().not())
            rootView.scontactTv.text =
                it.programDetail.reminderSecondaryNo
        else rootView.scontactTv.text = "N/A"

        // This decides the shown primary number: the reminder number, or "N/A" when it is null or
        // empty.
        if (it.programDetail.reminderPrimaryNo.isNullOrEmpty().not())
            rootView.pcontactTv.text =
                it.programDetail.reminderPrimaryNo
        else rootView.pcontactTv.text = "N/A"

        if (it.demographics.address.isNullOrEmpty().not())
            rootView.addressTv.text =
                it.demographics.address
        else rootView.addressTv.text = "N/A"
    }

    private fun setCommonViews() {
        rootView.headerBasicInfo.
            findViewById<MaterialTextView>(R.id.tvName).text =
            getString(R.string.layout_header_basic_info)

        rootView.headerVaccinations.
            findViewById<MaterialTextView>(R.id.tvName).text =
            getString(R.string.recent_vaccinations)
    }

    private fun setListners() {
        rootView.arrowButton.setOnClickListener(this)
    }

    private fun initEventsAdapter() {
        adverseEventAdapter = AdverseEventsAdapter(requireContext())
        rootView.eventsList.adapter = adverseEventAdapter
    }

    /**
     * Toggles the hidden section and switches the arrow between its expand-more and expand-less
     * icons.
     */
    private fun showHideView() {
        if (rootView.hiddenView.visibility == View.VISIBLE) {

            rootView.hiddenView.visibility = View.GONE
            rootView.arrowButton.setImageResource(R.drawable.ic_baseline_expand_more_24)
        }

        else {
            rootView.hiddenView.visibility = View.VISIBLE
            rootView.arrowButton.setImageResource(R.drawable.ic_baseline_expand_less_24)
        }
    }

    /**
     * Arguments use literal "param1"/"param2" keys, the same ones onCreate reads.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AdverseVisitInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
