/*
 * Runs a monthly cold-chain monitoring form with four equipment sections (ILR, cold box, SVC,
 * TMD), each a yes/no chip question above a RecyclerView of Device rows. Each section keeps its
 * own ArrayList that its adapter renders. Add buttons, delete dialogs and server data all change
 * that list and then rebuild the adapter through the matching set method. Data from
 * ApiService.getLastMonitoringDetails fills the sections and decides whether ccmFormType ends up
 * ADD or EDIT, which in turn decides whether a deletion removes a row or marks it voided. validate
 * and getPayload are public and read the live views through requireView, so they only work once
 * onViewCreated has run.
 */
package org.norvovio.live.neir.fragments.ccm

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.core.common.CCMFormType
import com.example.core.common.DateTimeUtils
import com.example.core.common.DevicePreferences
import com.example.core.common.DialogListener
import com.example.core.common.KeyboardUtils
import com.example.core.common.Utils
import com.example.core.custom.CustomDialog
import com.example.core.model.Device
import com.example.core.model.payloads.BaseResponse
import com.example.core.model.payloads.MonitoringFormPayload
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import javax.inject.Inject

import org.norvovio.live.neir.Application
import org.norvovio.live.neir.adapter.DeviceAdapter
import org.norvovio.live.neir.adapter.ILRAdapter
import org.norvovio.live.neir.common.ValidatorUtil
import org.norvovio.live.neir.fragments.biodata.FormBioDataFragment

import pk.gov.norvovio.neirvone.R

/**
 * The form type passed in is only a starting value: fetchAtStart and fetchDetails overwrite
 * ccmFormType from the month of the last stored monitoring, and getPayload sends whatever value it
 * holds at that moment.
 */
class ColdChainMonitoringFragment(
    private var ccmFormType: CCMFormType,
) :
    FormBioDataFragment() {

    /**
     * Set by validate and by the row validators once a failure has triggered a scroll, so later
     * failures in the same pass do not scroll again; validate resets it to false at the start of
     * each pass.
     */
    var firstErrorFound = false

    /**
     * Set to "ccm_form" in onViewCreated and copied into the payload; it is null until the view
     * has been created.
     */
    var formType: String? = null
    /**
     * A millisecond timestamp string taken once in each onViewCreated; getPayload sends it as
     * ccmFormId, so a recreated view produces a different id.
     */
    var formId: String? = null

    /**
     * Injected in onViewCreated, and reading it earlier throws because it is lateinit. Progress,
     * alert and yes/no dialogs all go through this one instance, which is why several callbacks
     * check dialog.dialog.isShowing before dismissing.
     */
    @Inject
    lateinit var dialog: CustomDialog
    /**
     * Backing list for the ILR section, handed to each new ILRAdapter. updateUI replaces this
     * object with a new list built from the server response, so code must not keep its own
     * reference to an older list.
     */
    private var ilrDevices: ArrayList<Device> = ArrayList()
    /**
     * The cold box, SVC and TMD lists follow the same rules as ilrDevices and feed DeviceAdapter
     * with equipment type ids 2, 3 and 4.
     */
    private var coldBoxDevices: ArrayList<Device> = ArrayList()
    private var svcDevices: ArrayList<Device> = ArrayList()
    private var tmdDevices: ArrayList<Device> = ArrayList()

    /**
     * Each set method stores a new adapter instance here and on the RecyclerView instead of
     * notifying the existing one.
     */
    private var ilrAdapter: ILRAdapter? = null
    private var coldBoxAdapter: DeviceAdapter? = null
    private var svcAdapter: DeviceAdapter? = null
    private var tmdAdapter: DeviceAdapter? = null
    /**
     * Becomes true only after fetchDetails loads data; the keyboard listener reads it so the fetch
     * button and empty view stay hidden once data has been shown.
     */
    var isFetched = false
    /**
     * Optional host callback that closes the form from fetchAtStart's dialogs; the calls use ?. so
     * nothing happens when no host has registered one.
     */
    var dismissible: Dismissible? = null
        private set

    /**
     * The property is read only when a dialog button is tapped, so the host must call this before
     * the user can answer fetchAtStart's error or no-internet dialog.
     */
    fun setDismissible(dismissible: Dismissible) {
        this.dismissible = dismissible
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val inflater = requireContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // Inflated with attachToRoot false because the fragment host attaches the returned view to
        // container itself; the inflater comes from the context's LAYOUT_INFLATER_SERVICE rather
        // than from the parameter.
        val v: View = inflater.inflate(R.layout.fragment_monitoring, container, false)
        return v
    }


    /**
     * Setup order matters: injection provides dialog, setViews, setAdapters and setListeners then
     * need the inflated layout through requireView, and only after that can the EDIT fetch or the
     * keyboard listener touch those views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity().application as Application).component.inject(this)

        formType = "ccm_form"
        formId = System.currentTimeMillis().toString()

        setViews()
        // setAdapters runs before setListeners, so each section already holds one blank Device
        // when the chip listeners first fire.
        setAdapters()
        setListeners()

        // Only ADD forms watch the keyboard: while it is open the fetch button and empty view are
        // hidden, and when it closes they return unless isFetched is set. The findViewById null
        // checks keep the callback from failing when either view is absent.
        if (ccmFormType == CCMFormType.ADD)
            KeyboardUtils.addKeyboardToggleListener(requireActivity())
            { isKeyboardOpen ->
                if (requireView().findViewById<ExtendedFloatingActionButton>(R.id.fabFetch) != null
                    && requireView().findViewById<View>(R.id.emptyView) != null
                ) {
                    if (isKeyboardOpen) {
                        requireView().findViewById<ExtendedFloatingActionButton>(R.id.fabFetch)
                            .visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.emptyView).visibility =
                            View.GONE
                    } else {
                        if (!isFetched) {
                            requireView().findViewById<ExtendedFloatingActionButton>(R.id.fabFetch)
                                .visibility =
                                View.VISIBLE
                            requireView().findViewById<View>(R.id.emptyView).visibility =
                                View.VISIBLE
                        }
                    }

                }
            }

        // An EDIT form loads the last monitoring at once, so the manual fetch button and empty
        // view are hidden right away; fetchAtStart may still switch ccmFormType back to ADD, but
        // these views stay hidden.
        if (ccmFormType == CCMFormType.EDIT) {
            fetchAtStart()
            requireView().findViewById<View>(R.id.emptyView).visibility =
                View.GONE
            requireView().findViewById<ExtendedFloatingActionButton>(R.id.fabFetch).visibility =
                View.GONE
        }
        // The current month string from getDateMMyyyy is parsed with the MM/yyyy pattern and
        // reformatted with MMMM, yyyy, so the title shows the full month name, a comma and the
        // four-digit year.
        requireView().findViewById<MaterialTextView>(R.id.title).text =
            "CCM for the month of " + DateTimeUtils.DateToString(
                DateTimeUtils.StringToDate(
                    DateTimeUtils.getDateMMyyyy(), "MM/yyyy"
                ), "MMMM, yyyy"
            )

        // Shows the type chosen so far; the fetch callbacks call updateFormType again after they
        // change ccmFormType.
        updateFormType()
    }

    /**
     * Focus is first handed to the root scroll view and then cleared from all four lists, so no
     * input inside a device row keeps focus afterwards.
     */
    fun removeFocusFromAllRVs() {
        requireView().findViewById<NestedScrollView>(R.id.root).requestFocus()
        requireView().findViewById<RecyclerView>(R.id.rvILRDevices)
            .clearFocus()
        requireView().findViewById<RecyclerView>(R.id.rvColdBoxDevices)
            .clearFocus()
        requireView().findViewById<RecyclerView>(R.id.rvSVCDevices)
            .clearFocus()
        requireView().findViewById<RecyclerView>(R.id.rvTMDDevices)
            .clearFocus()
    }

    /**
     * Writes the enum's toString into the label, so the label matches ccmFormType only when this
     * is called after each change.
     */
    private fun updateFormType() {
        requireView().findViewById<TextView>(R.id.tvFormType).text =
            "Form Type: $ccmFormType"
    }

    /**
     * Loads the last stored monitoring when the form opens in EDIT mode. The progress dialog is
     * shown before the connectivity check, so every branch must close it: the no-data, failure and
     * offline paths dismiss it directly, and the data path leaves it to updateUI.
     */
    private fun fetchAtStart() {
        dialog.showProgressAlertDialog2(
            requireContext(),
            getString(com.example.core.R.string.dialog_please_wait)
        )
        if (Utils.isInternetAvailable(requireContext()))
            ApiService.getLastMonitoringDetails(object : OnResponseReceivedListener {
                override fun onSuccessReceived(response: Any) {

                    // The response is cast to BaseResponse; a stored monitoring counts only when
                    // both the object and its monitoringDate are non-null, otherwise the form
                    // stays empty and becomes ADD.
                    val monitoring = (response as BaseResponse).params.monitoring
                    if (monitoring != null && monitoring.monitoringDate != null) {

                        // Data from an earlier month starts a new form, so the server ids are dropped
                        if (monitoring.monitoringDate != DateTimeUtils.getDateMMyyyy()) {
                            monitoring.ilrDevices.forEach {
                                it.equipmentManagementId = null
                            }
                            monitoring.coldBoxDevices.forEach {
                                it.equipmentManagementId = null
                            }
                            monitoring.svcDevices.forEach {
                                it.equipmentManagementId = null
                            }
                            monitoring.tmdDevices.forEach {
                                it.equipmentManagementId = null
                            }
                            // A form from an earlier month is resubmitted as a new one; with its
                            // ids cleared, removeILRDevice and removeDevice drop its rows outright
                            // instead of voiding them.
                            ccmFormType = CCMFormType.ADD
                        } else {
                            // Same month: the stored form is edited in place and keeps its server
                            // ids, so deletions mark devices voided instead of removing them.
                            ccmFormType = CCMFormType.EDIT
                        }
                        // updateUI closes the progress dialog once the lists have been rebuilt.
                        updateUI(monitoring)
                    } else {
                        // No stored monitoring: the blank rows seeded by setAdapters remain and
                        // the form is treated as new.
                        dialog.dismissDialog()
                        ccmFormType = CCMFormType.ADD
                    }
                    updateFormType()
                }

                // On a failed request the OK button closes the host through dismissible, not just
                // the dialog.
                override fun onFailureReceived(errorMessage: String, responseCode: Int) {
                    dialog.dismissDialog()
                    dialog.showAlertDialogOK(
                        requireContext(),
                        "Error",
                        errorMessage,
                        object : DialogListener {
                            override fun onPositiveButtonClick() {
                                dismissible?.dismiss()
                            }

                            override fun onNegativeButtonClick() {

                            }
                        }
                    )

                }

            })
        else {
            dialog.dismissDialog()
            // Without a connection the user can retry, which calls fetchAtStart again and opens a
            // fresh progress dialog, or cancel, which closes the host through dismissible.
            dialog.showAlertDialogYesNo(
                requireContext(),
                title = "Internet Error",
                getString(R.string.no_internet),
                getString(R.string.use_internet),
                getString(R.string.cancel),
                object : DialogListener {
                    override fun onPositiveButtonClick() {
                        fetchAtStart()
                    }

                    override fun onNegativeButtonClick() {
                        dismissible?.dismiss()
                    }

                }
            )

        }
    }

    /**
     * Asks for confirmation before deleting the ILR row at position; nothing changes if the user
     * answers No.
     */
    fun removeILRDevice(position: Int) {
        dialog.showAlertDialogYesNo(requireContext(),
            title = "Alert",
            msg = "Kya aap ye delete kerna chahte hein?",
            "Yes",
            "No",
            object : DialogListener {
                override fun onPositiveButtonClick() {
                    dialog.showProgressAlertDialog2(
                        requireContext(),
                        getString(com.example.core.R.string.dialog_please_wait)
                    )
                    // The progress dialog is shown first and the change is posted 100 ms later on
                    // the main looper, so the dialog is up before the list is rebuilt.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        // The row is removed when the form is ADD or the device has no
                        // equipmentManagementId; a stored device in EDIT is flagged isVoided so
                        // getPayload still sends it. Example: in EDIT with two loaded rows,
                        // deleting one keeps the list size at 2 with one non-voided device.
                        if (ccmFormType == CCMFormType.ADD || ilrDevices[position].equipmentManagementId == null) {
                            ilrDevices.removeAt(position)
                        } else if (ccmFormType == CCMFormType.EDIT)
                            ilrDevices[position].isVoided = true
                        // Rebuilds the adapter and recounts non-voided rows for the add-button
                        // limit.
                        setILR()

                        // When nothing active is left, either no rows or an EDIT list where every
                        // device is voided, the chip is switched to No, which fires the chip
                        // listener and hides the row container.
                        if (ilrDevices.isEmpty()
                            || (ccmFormType == CCMFormType.EDIT && !isVoidedILRPresent())
                        ) {
                            requireView().findViewById<View>(R.id.haveILR)
                                .findViewById<ChipGroup>(R.id.cg).check(
                                    getSelectedChipComplete(
                                        requireView().findViewById<View>(R.id.haveILR)
                                            .findViewById<ChipGroup>(R.id.cg),
                                        getString(R.string.no)
                                    )
                                )
                        }
                        // The dismissal is posted to the RecyclerView so it runs on a later
                        // main-thread turn, after the rebuild; isShowing keeps it from dismissing
                        // a dialog that is already closed.
                        requireView().findViewById<RecyclerView>(R.id.rvILRDevices).post {
                            if (dialog.dialog.isShowing)
                                dialog.dismissDialog()

                        }
                    }, 100)
                }

                override fun onNegativeButtonClick() {

                }

            }
        )
    }

    /**
     * Same flow as removeILRDevice for the other three sections; equipmentTypeId picks the list,
     * adapter and chip group, and an id other than 2, 3 or 4 leaves every list untouched and skips
     * the dismissal.
     */
    fun removeDevice(position: Int, equipmentTypeId: Long) {
        dialog.showAlertDialogYesNo(requireContext(),
            title = "Alert",
            msg = "Kya aap ye delete kerna chahte hein?",
            "Yes",
            "No",
            object : DialogListener {
                override fun onPositiveButtonClick() {
                    dialog.showProgressAlertDialog2(
                        requireContext(),
                        getString(com.example.core.R.string.dialog_please_wait)
                    )
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        // 2 = cold box, 3 = SVC, 4 = TMD
                        if (equipmentTypeId == 2L) {
                            // Removal and voiding follow the ILR rule: ADD forms and rows without
                            // an equipmentManagementId are removed, while stored rows in EDIT are
                            // flagged isVoided.
                            if (ccmFormType == CCMFormType.ADD || coldBoxDevices[position].equipmentManagementId == null) {
                                coldBoxDevices.removeAt(position)
                            } else if (ccmFormType == CCMFormType.EDIT)
                                coldBoxDevices[position].isVoided = true
                            setColdbox()
                            // An emptied list, or an EDIT list with only voided rows, resets the
                            // chip to No, which hides the section through its listener.
                            if (coldBoxDevices.isEmpty() || (ccmFormType == CCMFormType.EDIT && !isVoidedColdboxPresent())) {
                                requireView().findViewById<View>(R.id.haveColdBox)
                                    .findViewById<ChipGroup>(R.id.cg).check(
                                        getSelectedChipComplete(
                                            requireView().findViewById<View>(
                                                R.id.haveColdBox
                                            )
                                                .findViewById<ChipGroup>(R.id.cg),
                                            getString(R.string.no)
                                        )
                                    )
                            }
                            requireView().findViewById<RecyclerView>(R.id.rvColdBoxDevices)
                                .post {
                                    if (dialog.dialog.isShowing)
                                        dialog.dismissDialog()
                                }
                        } else if (equipmentTypeId == 3L) {
                            if (ccmFormType == CCMFormType.ADD || svcDevices[position].equipmentManagementId == null)
                                svcDevices.removeAt(position)
                            else if (ccmFormType == CCMFormType.EDIT)
                                svcDevices[position].isVoided = true
                            setSVC()
                            if (svcDevices.isEmpty() || (ccmFormType == CCMFormType.EDIT && !isVoidedSVCPresent())) {
                                requireView().findViewById<View>(R.id.haveSVC)
                                    .findViewById<ChipGroup>(R.id.cg).check(
                                        getSelectedChipComplete(
                                            requireView().findViewById<View>(
                                                R.id.haveSVC
                                            )
                                                .findViewById<ChipGroup>(R.id.cg),
                                            getString(R.string.no)
                                        )
                                    )
                            }
                            requireView().findViewById<RecyclerView>(R.id.rvSVCDevices).post {
                                if (dialog.dialog.isShowing)
                                    dialog.dismissDialog()
                            }
                        } else if (equipmentTypeId == 4L) {
                            if (ccmFormType == CCMFormType.ADD || tmdDevices[position].equipmentManagementId == null)
                                tmdDevices.removeAt(position)
                            else if (ccmFormType == CCMFormType.EDIT)
                                tmdDevices[position].isVoided = true
                            setTMD()
                            if (tmdDevices.isEmpty() || (ccmFormType == CCMFormType.EDIT && !isVoidedTMDPresent())) {
                                requireView().findViewById<View>(R.id.haveTMD)
                                    .findViewById<ChipGroup>(R.id.cg).check(
                                        getSelectedChipComplete(
                                            requireView().findViewById<View>(
                                                R.id.haveTMD
                                            )
                                                .findViewById<ChipGroup>(R.id.cg),
                                            getString(R.string.no)
                                        )
                                    )
                            }
                            requireView().findViewById<RecyclerView>(R.id.rvTMDDevices).post {
                                if (dialog.dialog.isShowing)
                                    dialog.dismissDialog()
                            }
                        }
                    }, 100)
                }

                override fun onNegativeButtonClick() {

                }

            }
        )
    }

    /**
     * Seeds one blank Device when the list is empty, so a section answered Yes always shows at
     * least one row to fill in; it runs at start and from updateUI after a server list replaces
     * the local one.
     */
    private fun setILRAdapter() {
        setRecyclerView(requireView().findViewById(R.id.rvILRDevices))
        if (ilrDevices.isEmpty())
            ilrDevices.add(Device())
        setILR()
    }

    private fun setILR() {
        ilrAdapter = ILRAdapter(
            activity,
            ilrDevices,
            this
        )
        requireView().findViewById<RecyclerView>(R.id.rvILRDevices)
            .setAdapter(ilrAdapter)
        // count starts at 1 and adds one for each non-voided device, so the add button hides once
        // 10 devices are active: 9 active gives 10 and the button stays, 10 active gives 11 and it
        // is hidden. Voided rows stay in the list but are not counted.
        var count = 1
        ilrDevices.forEach {
            if (!it.isVoided)
                count++
        }
        if (count > 10)
            requireView().findViewById<View>(R.id.btnAddILR).visibility = View.GONE
        else
            requireView().findViewById<View>(R.id.btnAddILR).visibility = View.VISIBLE
    }

    /**
     * Same seeding rule as setILRAdapter, applied to the cold box list.
     */
    private fun setColdboxAdapter() {
        setRecyclerView(requireView().findViewById(R.id.rvColdBoxDevices))
        if (coldBoxDevices.isEmpty())
            coldBoxDevices.add(Device())
        setColdbox()

    }

    /**
     * Same as setILR with DeviceAdapter and equipment type 2; the same 10-device limit controls
     * btnAddColdbox.
     */
    private fun setColdbox() {
        coldBoxAdapter = DeviceAdapter(
            activity,
            coldBoxDevices,
            2L,
            this
        )
        requireView().findViewById<RecyclerView>(R.id.rvColdBoxDevices)
            .setAdapter(coldBoxAdapter)
        var count = 1
        coldBoxDevices.forEach {
            if (!it.isVoided)
                count++
        }
        if (count > 10)
            requireView().findViewById<View>(R.id.btnAddColdbox).visibility = View.GONE
        else
            requireView().findViewById<View>(R.id.btnAddColdbox).visibility =
                View.VISIBLE
    }

    /**
     * Same seeding rule as setILRAdapter, applied to the SVC list.
     */
    private fun setSVCAdapter() {
        setRecyclerView(requireView().findViewById(R.id.rvSVCDevices))
        if (svcDevices.isEmpty())
            svcDevices.add(Device())
        setSVC()

    }

    /**
     * Same as setILR with equipment type 3; the 10-device limit controls btnAddSVC.
     */
    private fun setSVC() {
        svcAdapter = DeviceAdapter(
            activity,
            svcDevices,
            3L,
            this
        )
        requireView().findViewById<RecyclerView>(R.id.rvSVCDevices)
            .setAdapter(svcAdapter)
        var count = 1
        svcDevices.forEach {
            if (!it.isVoided)
                count++
        }
        if (count > 10)
            requireView().findViewById<View>(R.id.btnAddSVC).visibility = View.GONE
        else
            requireView().findViewById<View>(R.id.btnAddSVC).visibility =
                View.VISIBLE
    }

    /**
     * Same seeding rule as setILRAdapter, applied to the TMD list.
     */
    private fun setTMDAdapter() {
        setRecyclerView(requireView().findViewById(R.id.rvTMDDevices))
        if (tmdDevices.isEmpty())
            tmdDevices.add(Device())
        setTMD()

    }

    /**
     * Same as setILR with equipment type 4; the 10-device limit controls btnAddTMD.
     */
    private fun setTMD() {
        tmdAdapter = DeviceAdapter(
            activity,
            tmdDevices,
            4L,
            this
        )
        requireView().findViewById<RecyclerView>(R.id.rvTMDDevices)
            .setAdapter(tmdAdapter)
        var count = 1
        tmdDevices.forEach {
            if (!it.isVoided)
                count++
        }
        if (count > 10)
            requireView().findViewById<View>(R.id.btnAddTMD).visibility = View.GONE
        else
            requireView().findViewById<View>(R.id.btnAddTMD).visibility = View.VISIBLE
    }

    /**
     * Runs once from onViewCreated; after it, every list holds at least one Device.
     */
    private fun setAdapters() {
        setILRAdapter()
        setColdboxAdapter()
        setSVCAdapter()
        setTMDAdapter()
    }

    /**
     * Nested scrolling is off so the list scrolls with the outer NestedScrollView instead of on
     * its own, fixed size is off because rows are added and removed, and a vertical
     * LinearLayoutManager stacks the rows.
     */
    private fun setRecyclerView(recyclerView: RecyclerView) {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(false)
        recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    /**
     * The four question blocks reuse the same tv and cg ids, so each lookup starts from its block
     * container; a plain requireView().findViewById(R.id.tv) would return only the first match.
     */
    private fun setViews() {
        requireView().findViewById<View>(R.id.haveILR)
            .findViewById<MaterialTextView>(R.id.tv).text =
            getString(R.string.have_ilr_ques)

        requireView().findViewById<View>(R.id.haveColdBox)
            .findViewById<MaterialTextView>(R.id.tv).text =
            getString(R.string.have_cold_box_ques)

        requireView().findViewById<View>(R.id.haveSVC)
            .findViewById<MaterialTextView>(R.id.tv).text =
            getString(R.string.have_svc_ques)

        requireView().findViewById<View>(R.id.haveTMD)
            .findViewById<MaterialTextView>(R.id.tv).text =
            getString(R.string.have_tmd_ques)
    }

    /**
     * Returns true as soon as one ILR device is not voided, and false for an empty list or one
     * where every entry is voided. The three methods below apply the same test to their own lists.
     */
    private fun isVoidedILRPresent(): Boolean {
        ilrDevices.forEach {
            if (!it.isVoided)
                return true
        }
        return false
    }

    private fun isVoidedColdboxPresent(): Boolean {
        coldBoxDevices.forEach {
            if (!it.isVoided)
                return true
        }
        return false
    }

    private fun isVoidedSVCPresent(): Boolean {
        svcDevices.forEach {
            if (!it.isVoided)
                return true
        }
        return false
    }

    private fun isVoidedTMDPresent(): Boolean {
        tmdDevices.forEach {
            if (!it.isVoided)
                return true
        }
        return false
    }

    /**
     * Wires the four chip questions, the four add buttons and the fetch button; it must run after
     * setAdapters because the Yes branches read and extend the device lists.
     */
    private fun setListeners() {
        requireView().findViewById<View>(R.id.haveILR)
            .findViewById<ChipGroup>(R.id.cg)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    // Choosing Yes when the list is empty, or when an EDIT list holds only voided
                    // devices, first appends a blank Device so there is a row to fill; otherwise
                    // the existing rows are shown as they are.
                    R.id.cYes -> if (ilrDevices.isEmpty() || (ccmFormType == CCMFormType.EDIT && !isVoidedILRPresent())) {
                        requireView().findViewById<LinearLayout>(R.id.llILR).visibility =
                            View.VISIBLE
                        ilrDevices.add(Device())
                        setILR()
                    } else
                        requireView().findViewById<LinearLayout>(R.id.llILR).visibility =
                            View.VISIBLE
                    // Choosing No only hides the rows and leaves the list intact; getPayload
                    // decides from the chip state what to send.
                    R.id.cNo -> {
                        requireView().findViewById<LinearLayout>(R.id.llILR).visibility =
                            View.GONE
                    }
                }
                // Runs after every chip change with the validator result for the group, so an
                // error that validate left on the question text can be cleared once a chip is
                // picked.
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.haveILR)
                        .findViewById<MaterialTextView>(R.id.tv),
                    validator.valChipGroup(
                        requireView().findViewById<View>(R.id.haveILR)
                            .findViewById(R.id.cg)
                    )
                )
            }
        // The cold box, SVC and TMD listeners repeat the ILR logic with their own list, set method
        // and row container.
        requireView().findViewById<View>(R.id.haveColdBox)
            .findViewById<ChipGroup>(R.id.cg)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.cYes -> if (coldBoxDevices.isEmpty() || (ccmFormType == CCMFormType.EDIT && !isVoidedColdboxPresent())) {
                        requireView().findViewById<LinearLayout>(R.id.llColdBox).visibility =
                            View.VISIBLE
                        coldBoxDevices.add(Device())
                        setColdbox()
                    } else
                        requireView().findViewById<LinearLayout>(R.id.llColdBox).visibility =
                            View.VISIBLE
                    R.id.cNo -> {
                        requireView().findViewById<LinearLayout>(R.id.llColdBox).visibility =
                            View.GONE
                    }
                }
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.haveColdBox)
                        .findViewById<MaterialTextView>(R.id.tv),
                    validator.valChipGroup(
                        requireView().findViewById<View>(R.id.haveColdBox)
                            .findViewById(R.id.cg)
                    )
                )
            }
        requireView().findViewById<View>(R.id.haveSVC)
            .findViewById<ChipGroup>(R.id.cg)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.cYes -> if (svcDevices.isEmpty() || (ccmFormType == CCMFormType.EDIT && !isVoidedSVCPresent())) {
                        requireView().findViewById<LinearLayout>(R.id.llSVC).visibility =
                            View.VISIBLE
                        svcDevices.add(Device())
                        setSVC()
                    } else
                        requireView().findViewById<LinearLayout>(R.id.llSVC).visibility =
                            View.VISIBLE
                    R.id.cNo -> {
                        requireView().findViewById<LinearLayout>(R.id.llSVC).visibility =
                            View.GONE
                    }
                }
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.haveSVC)
                        .findViewById<MaterialTextView>(R.id.tv),
                    validator.valChipGroup(
                        requireView().findViewById<View>(R.id.haveSVC)
                            .findViewById(R.id.cg)
                    )
                )
            }
        requireView().findViewById<View>(R.id.haveTMD)
            .findViewById<ChipGroup>(R.id.cg)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.cYes -> if (tmdDevices.isEmpty() || (ccmFormType == CCMFormType.EDIT && !isVoidedTMDPresent())) {
                        requireView().findViewById<LinearLayout>(R.id.llTMD).visibility =
                            View.VISIBLE
                        tmdDevices.add(Device())
                        setTMD()
                    } else
                        requireView().findViewById<LinearLayout>(R.id.llTMD).visibility =
                            View.VISIBLE
                    R.id.cNo -> {
                        requireView().findViewById<LinearLayout>(R.id.llTMD).visibility =
                            View.GONE
                    }
                }
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.haveTMD)
                        .findViewById<MaterialTextView>(R.id.tv),
                    validator.valChipGroup(
                        requireView().findViewById<View>(R.id.haveTMD)
                            .findViewById(R.id.cg)
                    )
                )
            }

        // The add button stays disabled until the new row's post runs, so a second tap during the
        // 50 ms delay cannot queue another Device. Re-enabling does not override setILR hiding the
        // button at the 10-device limit, because the visibility is set on the outer btnAddILR
        // view.
        requireView().findViewById<View>(R.id.btnAddILR)
            .findViewById<ExtendedFloatingActionButton>(R.id.btnAdd)
            .setOnClickListener {
                requireView().findViewById<View>(R.id.btnAddILR)
                    .findViewById<ExtendedFloatingActionButton>(R.id.btnAdd).isEnabled = false
                dialog.showProgressAlertDialog2(
                    requireContext(),
                    getString(com.example.core.R.string.dialog_please_wait)
                )
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    ilrDevices.add(Device())
                    setILR()
                    requireView().findViewById<RecyclerView>(R.id.rvILRDevices).post {
                        if (dialog.dialog.isShowing)
                            dialog.dismissDialog()
                        requireView().findViewById<View>(R.id.btnAddILR)
                            .findViewById<ExtendedFloatingActionButton>(R.id.btnAdd).isEnabled =
                            true
                    }
                }, 50)
            }
        // The cold box, SVC and TMD add buttons follow the same disable, delay, append and
        // re-enable sequence.
        requireView().findViewById<View>(R.id.btnAddColdbox)
            .findViewById<ExtendedFloatingActionButton>(R.id.btnAdd)
            .setOnClickListener {
                requireView().findViewById<View>(R.id.btnAddColdbox)
                    .findViewById<ExtendedFloatingActionButton>(R.id.btnAdd).isEnabled = false
                dialog.showProgressAlertDialog2(
                    requireContext(),
                    getString(com.example.core.R.string.dialog_please_wait)
                )
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    coldBoxDevices.add(Device())
                    setColdbox()
                    requireView().findViewById<RecyclerView>(R.id.rvColdBoxDevices).post {
                        if (dialog.dialog.isShowing)
                            dialog.dismissDialog()
                        requireView().findViewById<View>(R.id.btnAddColdbox)
                            .findViewById<ExtendedFloatingActionButton>(R.id.btnAdd).isEnabled =
                            true
                    }
                }, 50)
            }
        requireView().findViewById<View>(R.id.btnAddSVC)
            .findViewById<ExtendedFloatingActionButton>(R.id.btnAdd)
            .setOnClickListener {
                requireView().findViewById<View>(R.id.btnAddSVC)
                    .findViewById<ExtendedFloatingActionButton>(R.id.btnAdd).isEnabled = false
                dialog.showProgressAlertDialog2(
                    requireContext(),
                    getString(com.example.core.R.string.dialog_please_wait)
                )
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    svcDevices.add(Device())
                    setSVC()
                    requireView().findViewById<RecyclerView>(R.id.rvSVCDevices).post {
                        if (dialog.dialog.isShowing)
                            dialog.dismissDialog()
                        requireView().findViewById<View>(R.id.btnAddSVC)
                            .findViewById<ExtendedFloatingActionButton>(R.id.btnAdd).isEnabled =
                            true
                    }
                }, 50)
            }
        requireView().findViewById<View>(R.id.btnAddTMD)
            .findViewById<ExtendedFloatingActionButton>(R.id.btnAdd)
            .setOnClickListener {
                requireView().findViewById<View>(R.id.btnAddTMD)
                    .findViewById<ExtendedFloatingActionButton>(R.id.btnAdd).isEnabled = false
                dialog.showProgressAlertDialog2(
                    requireContext(),
                    getString(com.example.core.R.string.dialog_please_wait)
                )
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    tmdDevices.add(Device())
                    setTMD()
                    requireView().findViewById<RecyclerView>(R.id.rvTMDDevices).post {
                        if (dialog.dialog.isShowing)
                            dialog.dismissDialog()
                        requireView().findViewById<View>(R.id.btnAddTMD)
                            .findViewById<ExtendedFloatingActionButton>(R.id.btnAdd).isEnabled =
                            true
                    }
                }, 50)
            }

        // Manual fetch for ADD forms; in EDIT the button is hidden because fetchAtStart has
        // already run.
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.fabFetch)
            .setOnClickListener {
                fetchDetails()
            }
    }

    /**
     * Pulls the last stored monitoring on request. Unlike fetchAtStart, the progress dialog is
     * shown only after the connectivity check, a missing record only shows a not-found message,
     * and a failure leaves the host open.
     */
    private fun fetchDetails() {
        if (Utils.isInternetAvailable(requireContext())) {
            dialog.showProgressAlertDialog2(
                requireContext(),
                getString(com.example.core.R.string.dialog_please_wait)
            )
            ApiService.getLastMonitoringDetails(object : OnResponseReceivedListener {
                override fun onSuccessReceived(response: Any) {

                    val monitoring = (response as BaseResponse).params.monitoring
                    if (monitoring != null && monitoring.monitoringDate != null) {
                        // The month rule matches fetchAtStart: an earlier month loses its
                        // equipmentManagementIds and becomes ADD, and the current month becomes
                        // EDIT.
                        if (monitoring.monitoringDate != DateTimeUtils.getDateMMyyyy()) {
                            monitoring.ilrDevices.forEach {
                                it.equipmentManagementId = null
                            }
                            monitoring.coldBoxDevices.forEach {
                                it.equipmentManagementId = null
                            }
                            monitoring.svcDevices.forEach {
                                it.equipmentManagementId = null
                            }
                            monitoring.tmdDevices.forEach {
                                it.equipmentManagementId = null
                            }
                            ccmFormType = CCMFormType.ADD
                        } else {
                            ccmFormType = CCMFormType.EDIT
                        }
                        updateUI(monitoring)
                        // A successful load hides the fetch button and empty view, and isFetched
                        // keeps the keyboard listener from showing them again.
                        requireView().findViewById<ExtendedFloatingActionButton>(R.id.fabFetch).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.emptyView).visibility =
                            View.GONE
                        isFetched = true
                    } else {
                        dialog.dismissDialog()
                        dialog.showAlertDialogOK(
                            requireContext(),
                            "Error",
                            getString(R.string.monitoring_data_not_found),
                            null
                        )
                    }
                    updateFormType()
                }

                override fun onFailureReceived(errorMessage: String, responseCode: Int) {
                    dialog.dismissDialog()
                    dialog.showAlertDialogOK(requireContext(), "Error", errorMessage, null)

                }

            })
        } else {
            // Offline, only a toast is shown and no dialog is opened, so there is nothing to
            // dismiss.
            Toast.makeText(
                requireContext(),
                getString(R.string.no_internet),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Fills the form from a stored monitoring. For each section the chip is set from the quantity
     * string, then a non-empty server list replaces the local one and the adapter is rebuilt; an
     * empty server list leaves the current rows in place.
     */
    private fun updateUI(monitoring: MonitoringFormPayload) {
        // Only the exact string "0" selects No; any other value, null included, selects Yes. If
        // the local list still has a non-voided row, such as the blank Device from setAdapters,
        // the Yes listener only reveals the section, and the server list replaces the rows below.
        requireView().findViewById<View>(R.id.haveILR).findViewById<ChipGroup>(R.id.cg).check(
            getSelectedChipComplete(
                requireView().findViewById<View>(R.id.haveILR).findViewById(R.id.cg),
                if (monitoring.ilrQuantity == "0") {
                    getString(R.string.no)
                } else {
                    getString(R.string.yes)
                }
            )
        )
        if (monitoring.ilrDevices.isNotEmpty()) {
            ilrDevices.clear()
            // The old list is cleared first, which also empties it for the adapter still bound to
            // it, and a new ArrayList holding the server's Device objects takes its place;
            // setILRAdapter then binds a fresh adapter to it.
            ilrDevices = ArrayList(monitoring.ilrDevices)
            setILRAdapter()
            // Each rebuilt section posts its own dismissal and scroll to the top; the first post
            // closes the dialog, and the isShowing check makes the later ones skip the dismissal.
            requireView().findViewById<RecyclerView>(R.id.rvILRDevices).post {
                if (dialog.dialog.isShowing)
                    dialog.dismissDialog()
                requireView().findViewById<NestedScrollView>(R.id.root).fullScroll(
                    View.FOCUS_UP
                )

            }
        }
        requireView().findViewById<View>(R.id.haveColdBox).findViewById<ChipGroup>(R.id.cg).check(
            getSelectedChipComplete(
                requireView().findViewById<View>(R.id.haveColdBox).findViewById(R.id.cg),
                if (monitoring.coldBoxQuantity == "0") {
                    getString(R.string.no)
                } else {
                    getString(R.string.yes)
                }
            )
        )
        if (monitoring.coldBoxDevices.isNotEmpty()) {
            coldBoxDevices.clear()
            coldBoxDevices = ArrayList(monitoring.coldBoxDevices)
            setColdboxAdapter()
            requireView().findViewById<RecyclerView>(R.id.rvColdBoxDevices).post {
                if (dialog.dialog.isShowing)
                    dialog.dismissDialog()
                requireView().findViewById<NestedScrollView>(R.id.root).fullScroll(
                    View.FOCUS_UP
                )
            }
        }
        requireView().findViewById<View>(R.id.haveSVC).findViewById<ChipGroup>(R.id.cg).check(
            getSelectedChipComplete(
                requireView().findViewById<View>(R.id.haveSVC)
                    .findViewById(R.id.cg),
                if (monitoring.svcQuantity == "0") {
                    getString(R.string.no)
                } else {
                    getString(R.string.yes)
                }
            )
        )
        if (monitoring.svcDevices.isNotEmpty()) {
            svcDevices.clear()
            svcDevices = ArrayList(monitoring.svcDevices)
            setSVCAdapter()
            requireView().findViewById<RecyclerView>(R.id.rvSVCDevices).post {
                if (dialog.dialog.isShowing)
                    dialog.dismissDialog()
                requireView().findViewById<NestedScrollView>(R.id.root).fullScroll(
                    View.FOCUS_UP
                )
            }
        }
        requireView().findViewById<View>(R.id.haveTMD).findViewById<ChipGroup>(R.id.cg).check(
            getSelectedChipComplete(
                requireView().findViewById<View>(R.id.haveTMD).findViewById(R.id.cg),
                if (monitoring.tmdQuantity == "0") {
                    getString(R.string.no)
                } else {
                    getString(R.string.yes)
                }
            )
        )
        if (monitoring.tmdDevices.isNotEmpty()) {
            tmdDevices.clear()
            tmdDevices = ArrayList(monitoring.tmdDevices)
            setTMDAdapter()
            requireView().findViewById<RecyclerView>(R.id.rvTMDDevices).post {
                if (dialog.dialog.isShowing)
                    dialog.dismissDialog()
                requireView().findViewById<NestedScrollView>(R.id.root).fullScroll(
                    View.FOCUS_UP
                )
            }
        }
        // When all four quantities are "0", the dialog is closed and the view scrolled up directly
        // instead of through a RecyclerView post.
        if (monitoring.ilrQuantity == "0" && monitoring.coldBoxQuantity == "0" && monitoring.svcQuantity == "0" && monitoring.tmdQuantity == "0") {
            if (dialog.dialog.isShowing)
                dialog.dismissDialog()
            requireView().findViewById<NestedScrollView>(R.id.root).fullScroll(
                View.FOCUS_UP
            )
        }
    }

    /**
     * Builds the submission from the chip states and device lists. Each Device is copied into a
     * new object with only the fields the payload carries, so the payload does not share instances
     * with the rows the adapters edit.
     */
    fun getPayload(): MonitoringFormPayload {
        val payload = MonitoringFormPayload()

        // The has-flag is the Yes chip's checked state; when neither chip is checked it is false
        // and this method sets no quantity or devices for the section.
        payload.setHasILR(requireView().findViewById<View>(R.id.haveILR).findViewById<Chip>(R.id.cYes).isChecked)
        if (requireView().findViewById<View>(R.id.haveILR).findViewById<Chip>(R.id.cYes).isChecked) {
            // The quantity is the full list size, voided entries included: an EDIT list with 3
            // rows, one of them voided, sends "3" and three devices, with the voided one flagged.
            payload.ilrQuantity = ilrDevices.size.toString()
            val list = ArrayList<Device>()
            // ILR rows copy type as well as model, functional state, reason, void flag and id; the
            // other sections go through getDevices, which does not copy type.
            ilrDevices.forEachIndexed { index, it ->
                val device = Device()
                device.type =
                    ilrDevices[index].type
                device.model =
                    ilrDevices[index].model
                device.isFunctional =
                    ilrDevices[index].isFunctional
                device.notFunctioningReason =
                    ilrDevices[index].notFunctioningReason
                device.isVoided = ilrDevices[index].isVoided
                device.equipmentManagementId =
                    ilrDevices[index].equipmentManagementId
                list.add(device)
            }
            payload.ilrDevices = list
        } else {
            // Answering No on an EDIT form still reports stored ILR devices so they can be voided:
            // only rows with an equipmentManagementId are sent, each with isVoided true, and the
            // quantity is their count. Example: a row with an id, a blank row and another row with
            // an id give a list and quantity of 2. In ADD mode a No sends nothing.
            if (requireView().findViewById<View>(R.id.haveILR)
                    .findViewById<Chip>(R.id.cNo).isChecked && ccmFormType == CCMFormType.EDIT
            ) {
                val list = ArrayList<Device>()
                ilrDevices.forEachIndexed { index, device ->
                    if (ilrDevices[index].equipmentManagementId != null) {
                        val device = Device()
                        device.type =
                            ilrDevices[index].type
                        device.model =
                            ilrDevices[index].model
                        device.isFunctional =
                            ilrDevices[index].isFunctional
                        device.notFunctioningReason =
                            ilrDevices[index].notFunctioningReason
                        device.isVoided = true
                        device.equipmentManagementId =
                            ilrDevices[index].equipmentManagementId
                        list.add(device)
                    }
                }
                payload.ilrDevices = list
                payload.ilrQuantity = list.size.toString()
            }
        }

        payload.setHasColdBox(requireView().findViewById<View>(R.id.haveColdBox).findViewById<Chip>(R.id.cYes).isChecked)
        if (requireView().findViewById<View>(R.id.haveColdBox).findViewById<Chip>(R.id.cYes).isChecked) {
            payload.coldBoxQuantity = coldBoxDevices.size.toString()
            // Cold box and SVC pass isTMD false, so fridgeTagNumber is not copied; TMD below
            // passes true.
            payload.coldBoxDevices = getDevices(coldBoxDevices, isTMD = false)
        } else {
            if (requireView().findViewById<View>(R.id.haveColdBox)
                    .findViewById<Chip>(R.id.cNo).isChecked && ccmFormType == CCMFormType.EDIT
            ) {
                // Same No-in-EDIT rule as ILR, handled by getDevicesVoided.
                payload.coldBoxDevices = getDevicesVoided(coldBoxDevices, isTMD = false)
                payload.coldBoxQuantity =
                    payload.coldBoxDevices.size.toString()
            }
        }

        payload.setHasSVC(requireView().findViewById<View>(R.id.haveSVC).findViewById<Chip>(R.id.cYes).isChecked)
        if (requireView().findViewById<View>(R.id.haveSVC).findViewById<Chip>(R.id.cYes).isChecked) {
            payload.svcQuantity = svcDevices.size.toString()
            payload.svcDevices = getDevices(svcDevices, isTMD = false)
        } else {
            if (requireView().findViewById<View>(R.id.haveSVC)
                    .findViewById<Chip>(R.id.cNo).isChecked && ccmFormType == CCMFormType.EDIT
            ) {
                payload.svcDevices = getDevicesVoided(svcDevices, isTMD = false)
                payload.svcQuantity = payload.svcDevices.size.toString()
            }
        }

        payload.setHasTMD(requireView().findViewById<View>(R.id.haveTMD).findViewById<Chip>(R.id.cYes).isChecked)
        if (requireView().findViewById<View>(R.id.haveTMD).findViewById<Chip>(R.id.cYes).isChecked) {
            payload.tmdQuantity = tmdDevices.size.toString()
            payload.tmdDevices = getDevices(tmdDevices, isTMD = true)
        } else {
            if (requireView().findViewById<View>(R.id.haveTMD)
                    .findViewById<Chip>(R.id.cNo).isChecked && ccmFormType == CCMFormType.EDIT
            ) {
                payload.tmdDevices = getDevicesVoided(tmdDevices, isTMD = true)
                payload.tmdQuantity = payload.tmdDevices.size.toString()
            }
        }
        // The monitoring month is today's date formatted as MM/yyyy, the same pattern the title
        // uses to parse getDateMMyyyy and the form that the fetch callbacks compare against to
        // choose between ADD and EDIT.
        payload.monitoringDate =
            DateTimeUtils.DateToString(DateTimeUtils.getTodaysDateWithoutTime(), "MM/yyyy")
        // The !! throws a NullPointerException when DevicePreferences has no last user, so a user
        // must be stored before the payload is built.
        payload.userId = DevicePreferences.getLastUser()!!.mappedId.toString()
        payload.ccmFormType = ccmFormType.toString()
        // formId and formType come from onViewCreated, so repeated calls within one view lifetime
        // send the same id.
        payload.ccmFormId = formId
        payload.formType = formType
        return payload
    }

    /**
     * Copies each Device field by field into a new list, keeping voided rows and their ids;
     * fridgeTagNumber is copied only when isTMD is true. An empty input gives an empty list.
     */
    private fun getDevices(list: ArrayList<Device>, isTMD: Boolean): List<Device> {
        val array = ArrayList<Device>()
        list.forEachIndexed { index, it ->
            val device = Device()
            device.model = list[index].model
            if (isTMD)
                device.fridgeTagNumber = list[index].fridgeTagNumber
            device.isFunctional = list[index].isFunctional
            device.notFunctioningReason = list[index].notFunctioningReason
            device.isVoided = list[index].isVoided
            device.equipmentManagementId = list[index].equipmentManagementId
            array.add(device)
        }
        return array
    }

    /**
     * Keeps only devices that have an equipmentManagementId and marks every copy voided whatever
     * its current flag; rows added locally without an id are dropped.
     */
    private fun getDevicesVoided(list: ArrayList<Device>, isTMD: Boolean): List<Device> {
        val array = ArrayList<Device>()
        list.forEachIndexed { index, it ->
            if (list[index].equipmentManagementId != null) {
                val device = Device()
                device.model = list[index].model
                if (isTMD)
                    device.fridgeTagNumber = list[index].fridgeTagNumber
                device.isFunctional = list[index].isFunctional
                device.notFunctioningReason = list[index].notFunctioningReason
                device.isVoided = true
                device.equipmentManagementId = list[index].equipmentManagementId
                array.add(device)
            }
        }
        return array
    }

    /**
     * Checks the four chip questions in screen order and, for each Yes, the rows of that section.
     * allValid is carried through every check, and the page scrolls only to the first failure:
     * question failures test firstErrorFound, and row failures require allValid to still be true.
     */
    fun validate(): Boolean {
        val validatorUtil = ValidatorUtil(activity)
        firstErrorFound = false

        // EXISTING ILR
        val result3 =
            validatorUtil.valChipGroup(requireView().findViewById<View>(R.id.haveILR).findViewById(R.id.cg))
        // scroll to the question if not valid
        if (!result3.isValid && !firstErrorFound) {
            firstErrorFound = true
            // The block's top is relative to its parent, so the top of the block's grandparent is
            // added to get an offset the root scroll view can use.
            val y =
                requireView().findViewById<View>(R.id.haveILR).top + (requireView().findViewById<View>(
                    R.id.haveILR
                )
                    .parent.parent as View).top

            requireView().findViewById<NestedScrollView>(R.id.root).smoothScrollTo(
                0,
                y
            )
        }
        // The chain starts from true here; each later isValid call receives the running result, so
        // one failure keeps allValid false to the end while the later fields are still checked.
        var allValid: Boolean = isValid(requireView().findViewById<View>(R.id.haveILR)
            .findViewById<MaterialTextView>(R.id.tv),
            result3, true)
        // Rows are validated only when Yes is checked; with No, or no answer, the rows are ignored
        // even if they hold incomplete input.
        if (requireView().findViewById<View>(R.id.haveILR)
                .findViewById<Chip>(R.id.cYes).isChecked
        ) {
            allValid = validateILR(allValid)
        }

        // EXISTING COLDBOX
        val result2 =
            validatorUtil.valChipGroup(requireView().findViewById<View>(R.id.haveColdBox).findViewById(R.id.cg))
        // scroll to the question if not valid
        if (!result2.isValid && !firstErrorFound) {
            firstErrorFound = true
            val y =
                requireView().findViewById<View>(R.id.haveColdBox).top + (requireView().findViewById<View>(
                    R.id.haveColdBox
                )
                    .parent.parent as View).top

            requireView().findViewById<NestedScrollView>(R.id.root).smoothScrollTo(
                0,
                y
            )
        }
        allValid = isValid(requireView().findViewById<View>(R.id.haveColdBox)
            .findViewById<MaterialTextView>(R.id.tv), result2, allValid)
        if (requireView().findViewById<View>(R.id.haveColdBox).findViewById<Chip>(R.id.cYes).isChecked)
            // allValid already includes the ILR result, so a failing ILR row also stops
            // validateDevices from scrolling to a cold box row.
            allValid = validateDevices(
                allValid, requireView().findViewById(R.id.rvColdBoxDevices),
                coldBoxDevices
            )

        // EXISTING SVC
        val result4 =
            validatorUtil.valChipGroup(requireView().findViewById<View>(R.id.haveSVC).findViewById(R.id.cg))
        // scroll to the question if not valid
        if (!result4.isValid && !firstErrorFound) {
            firstErrorFound = true
            val y =
                requireView().findViewById<View>(R.id.haveSVC).top + (requireView().findViewById<View>(
                    R.id.haveSVC
                )
                    .parent.parent as View).top

            requireView().findViewById<NestedScrollView>(R.id.root).smoothScrollTo(
                0,
                y
            )
        }
        allValid = isValid(requireView().findViewById<View>(R.id.haveSVC)
            .findViewById<MaterialTextView>(R.id.tv), result4, allValid)
        if (requireView().findViewById<View>(R.id.haveSVC).findViewById<Chip>(R.id.cYes).isChecked)
            allValid = validateDevices(
                allValid, requireView().findViewById(R.id.rvSVCDevices),
                svcDevices
            )

        // EXISTING TMD
        val result5 =
            validatorUtil.valChipGroup(requireView().findViewById<View>(R.id.haveTMD).findViewById(R.id.cg))
        // scroll to the question if not valid
        if (!result5.isValid && !firstErrorFound) {
            firstErrorFound = true
            val y =
                requireView().findViewById<View>(R.id.haveTMD).top + (requireView().findViewById<View>(
                    R.id.haveTMD
                )
                    .parent.parent as View).top

            requireView().findViewById<NestedScrollView>(R.id.root).smoothScrollTo(
                0,
                y
            )
        }
        allValid = isValid(requireView().findViewById<View>(R.id.haveTMD)
            .findViewById<MaterialTextView>(R.id.tv), result5, allValid)
        if (requireView().findViewById<View>(R.id.haveTMD).findViewById<Chip>(R.id.cYes).isChecked)
            allValid =
                validateDevices(
                    allValid,
                    requireView().findViewById(R.id.rvTMDDevices),
                    tmdDevices
                )
        // True only when every question and every row of each Yes section has passed.
        return allValid
    }

    /**
     * Validates each laid-out ILR row from its views, not from ilrDevices: type, model when the
     * type is a concrete choice, the functional chip, and the not-functioning reason when No is
     * checked. It returns the combined result and remembers the first failing child index for
     * scrolling.
     */
    private fun validateILR(allValid: Boolean): Boolean {
        val validatorUtil = ValidatorUtil(activity)
        var valid = allValid
        var errorFound = false
        var errorChild: Int? = null

        // childCount is the number of row views currently attached to the RecyclerView, which is
        // what getChildAt indexes.
        val childCount = requireView().findViewById<RecyclerView>(R.id.rvILRDevices).childCount
        for (i in 0 until childCount) {
            val v = requireView().findViewById<RecyclerView>(R.id.rvILRDevices)
                .getChildAt(i)

            val deviceType = v.findViewById<TextInputLayout>(R.id.edmILRType)
            val deviceTypeDropdown = v.findViewById<AutoCompleteTextView>(R.id.ilrTypeDropdown)
            val deviceTypeOther = v.findViewById<TextInputLayout>(R.id.tilILRTypeOther)
            val deviceTypeOtherET = v.findViewById<TextInputEditText>(R.id.etILRTypeOther)

            val model = v.findViewById<TextInputLayout>(R.id.edmILRModel)
            val modelDropdown = v.findViewById<AutoCompleteTextView>(R.id.ilrModelDropdown)
            val modelOther = v.findViewById<TextInputLayout>(R.id.tilILRModelOther)
            val modelOtherET = v.findViewById<TextInputEditText>(R.id.etILRModelOther)

            val isFunctional = v.findViewById<ChipGroup>(R.id.cgILRFunctional)
            val isFunctionalTV = v.findViewById<MaterialTextView>(R.id.tvILRFunctional)
            val notFuncReason = v.findViewById<TextInputLayout>(R.id.edmILRNotFunc)
            val notFuncReasonDropdown = v.findViewById<AutoCompleteTextView>(R.id.ilrNotFuncDropdown)
            val notFuncReasonOther = v.findViewById<TextInputLayout>(R.id.tilReasonILRNotFuncOther)
            val notFuncReasonOtherET = v.findViewById<TextInputEditText>(R.id.etReasonILRNotFuncOther)
            val notFuncReasonResult =
                v.findViewById<Chip>(R.id.cILRFunctionalNo)

            // Each check below folds its result into valid; errorFound keeps errorChild at the
            // first failing row even when later rows also fail.
            val result =
                validatorUtil.valSpinnerOther(deviceTypeDropdown, deviceTypeOtherET)
            if (!result.isValid && !errorFound) {
                errorChild = i
                errorFound = true
            }
            valid =
                isValidSpinnerOther(deviceType, deviceTypeOther, result, valid)

            // The model is checked only for a concrete type: when the type dropdown shows "Other"
            // or the select placeholder, the model fields are skipped, so a row typed as "Other"
            // passes without a model.
            if (deviceTypeDropdown.text.toString() != "Other" && deviceTypeDropdown.text.toString() != requireContext().getString(
                    R.string.select_placeholder
                )
            ) {
                val result =
                    validatorUtil.valSpinnerOther(modelDropdown, modelOtherET)
                if (!result.isValid && !errorFound) {
                    errorChild = i
                    errorFound = true
                }
                valid =
                    isValidSpinnerOther(model, modelOther, result, valid)
            }

            val result1 =
                validatorUtil.valChipGroup(isFunctional)
            if (!result1.isValid && !errorFound) {
                errorChild = i
                errorFound = true
            }
            valid = isValid(isFunctionalTV, result1, valid)

            // The reason is required only when the not-functional chip is checked; a functional or
            // unanswered row skips it.
            if (notFuncReasonResult.isChecked) {
                val result =
                    validatorUtil.valSpinnerOther(notFuncReasonDropdown, notFuncReasonOtherET)
                if (!result.isValid && !errorFound) {
                    errorChild = i
                    errorFound = true
                }
                valid =
                    isValidSpinnerOther(notFuncReason, notFuncReasonOther, result, valid)
            }
        }
        // Scrolling happens only if everything before this section was valid and a row here
        // failed, so an earlier question error keeps the view where validate put it. errorChild is
        // set whenever errorFound is true, which is what the !! depends on.
        if (allValid && errorFound) {
            firstErrorFound = true
            // The row's y is relative to the RecyclerView and is used without the grandparent
            // offset that validateDevices adds.
            val y =
                requireView().findViewById<RecyclerView>(R.id.rvILRDevices)
                    .getChildAt(errorChild!!).y
            // The scroll is posted so it runs after the current pass; the zero-velocity fling is
            // issued before smoothScrollTo to replace any fling already in progress.
            requireView().findViewById<NestedScrollView>(R.id.root).post {
                requireView().findViewById<NestedScrollView>(R.id.root)
                    .fling(0)
                requireView().findViewById<NestedScrollView>(R.id.root).smoothScrollTo(
                    0,
                    y.toInt()

                )
            }
        }
        return valid
    }

    /**
     * Row validation for the cold box, SVC and TMD sections, using the given RecyclerView's
     * laid-out children: model with its Other field, the functional chip, and a non-empty reason
     * when the not-functional chip is checked.
     */
    private fun validateDevices(
        allValid: Boolean,
        v: RecyclerView,
        devices: ArrayList<Device>
    ): Boolean {
        val validatorUtil = ValidatorUtil(activity)
        var valid = allValid
        var errorFound = false
        var errorChild: Int? = null

        val childCount = v.childCount
        for (i in 0 until childCount) {
            // The loop variable shadows the RecyclerView parameter, so inside the loop v is the
            // row view; after the loop v is the RecyclerView again.
            val v = v
                .getChildAt(i)

            val model = v.findViewById<TextInputLayout>(R.id.edmDeviceModel)
            val modelDropdown = v.findViewById<AutoCompleteTextView>(R.id.DeviceModel_dropdown)
            val modelOther = v.findViewById<TextInputLayout>(R.id.tilDeviceModelOther)
            val modelOtherET = v.findViewById<TextInputEditText>(R.id.etDeviceModelOther)

            val isFunctional = v.findViewById<ChipGroup>(R.id.cgDeviceFunctional)
            val isFunctionalTV = v.findViewById<MaterialTextView>(R.id.tvDeviceFunctional)
            val notWorkingResult =
                v.findViewById<Chip>(R.id.cDeviceFunctionalNo)
            val reason =
                v.findViewById<TextInputLayout>(R.id.tilReasonDeviceNotFuncOther)
            val reasonET =
                v.findViewById<TextInputEditText>(R.id.etReasonDeviceNotFuncOther)

            val result =
                validatorUtil.valSpinnerOther(modelDropdown, modelOtherET)
            if (!result.isValid && !errorFound) {
                errorChild = i
                errorFound = true
            }
            valid =
                isValidSpinnerOther(model, modelOther, result, valid)

            val result1 =
                validatorUtil.valChipGroup(isFunctional)
            if (!result1.isValid && !errorFound) {
                errorChild = i
                errorFound = true
            }
            valid = isValid(isFunctionalTV, result1, valid)

            // Unlike ILR rows, the reason here is a free-text field checked with valCheckEmpty,
            // not a dropdown with an Other field.
            if (notWorkingResult.isChecked) {
                val result1 = validatorUtil.valCheckEmpty(
                    reasonET
                )
                if (!result1.isValid && !errorFound) {
                    errorChild = i
                    errorFound = true
                }
                valid = isValid(reason, result1, valid)
            }
        }

        // Same first-error rule as validateILR; here the top of the RecyclerView's grandparent is
        // added to the row's y to turn it into a scroll target.
        if (allValid && errorFound) {
            firstErrorFound = true
            val y =
                v.getChildAt(errorChild!!).y + (v.parent.parent as View).top
            requireView().findViewById<NestedScrollView>(R.id.root)
                .post {
                    requireView().findViewById<NestedScrollView>(R.id.root)
                        .fling(0)
                    requireView().findViewById<NestedScrollView>(R.id.root).smoothScrollTo(
                        0,
                        y.toInt()
                    )

                }
        }
        return valid
    }

    /**
     * Implemented by the host to close the form; fetchAtStart's failure OK button and its
     * no-internet cancel button call it.
     */
    interface Dismissible {
        fun dismiss()
    }

}
