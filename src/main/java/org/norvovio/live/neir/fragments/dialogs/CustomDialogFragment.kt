/*
 * Hosts a sequence of form fragments in a full-screen, non-cancelable dialog and walks the user
 * through them page by page with Back and Next. Each page is validated by validate(), which copies
 * that fragment's data into the shared CheckInOutPayload. On the last page the payload is either
 * handed to a Callback or saved locally and uploaded from here, depending on the form type.
 * currFragment and currIndex are moved by hand in step with the view pager, so the two must stay
 * in sync. Stock forms are checked against the local database for an existing form of the same
 * date before they can be saved or submitted. Closing goes through dismissDialog, which also
 * refreshes HomeActivity when one exists.
 */
package org.norvovio.live.neir.fragments.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.core.common.DateTimeUtils
import com.example.core.common.DialogListener
import com.example.core.common.InventoryType
import com.example.core.common.Utils
import com.example.core.custom.CustomDialog
import com.example.core.db.StockDBHelper
import com.example.core.db.StockVaccineDBHelper
import com.example.core.db.SyncableFormsDBHelper
import com.example.core.model.CheckInOutPayload
import com.example.core.model.DailyStock
import com.example.core.model.payloads.BaseResponse
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.example.core.network.ResponseStatus
import com.google.android.material.textview.MaterialTextView
import org.norvovio.live.neir.activities.base.BaseActivity
import org.norvovio.live.neir.activities.home.HomeActivity
import org.norvovio.live.neir.activities.stocks.SavedStocksActivity
import org.norvovio.live.neir.activities.stocks.StockManagementActivity
import org.norvovio.live.neir.adapter.AddEditStockAdapter
import org.norvovio.live.neir.common.FusedLocation
import org.norvovio.live.neir.customviews.CustomViewPager
import org.norvovio.live.neir.fragments.ccm.ColdChainMonitoringFragment
import org.norvovio.live.neir.fragments.compliance.ComplianceFragment
import org.norvovio.live.neir.fragments.compliance.DutyDayFragment
import org.norvovio.live.neir.fragments.ilr.ILRFragment
import org.norvovio.live.neir.fragments.stock.AddEditStockFragment
import org.norvovio.live.neir.fragments.stock.UpdateStockFragment
import pk.gov.norvovio.neirvone.R

/**
 * The page flow is driven entirely from the header buttons and the back key; the pager is never
 * swiped by code paths other than nextPage and previousPage.
 */
class CustomDialogFragment : DialogFragment {
    /**
     * Root view inflated in onCreateView; every button, title and pager lookup goes through it, so
     * it must be assigned before initViews and setListeners run.
     */
    lateinit var v: View
    /**
     * Receives the finished payload; it is dereferenced with !! wherever it is called, so it must
     * be set through setCallback or directly before any flow reaches onActionClick.
     */
    @JvmField
    var callback: Callback? = null
    /**
     * The fragment on the visible page. The pager does not update it, so nextPage, previousPage
     * and initViews assign it from formsList[currIndex] alongside every page move.
     */
    lateinit var currFragment: Fragment
    /**
     * Zero-based index into formsList of the visible page; starts at the first form and is
     * pre-incremented or pre-decremented together with the pager's currentItem.
     */
    var currIndex: Int = 0
    /**
     * Single accumulator shared by all pages: each successful validate() writes only the fields
     * belonging to the current fragment type, and this same instance is passed to the callback.
     */
    val checkInOutPayload = CheckInOutPayload()
    /**
     * Used for the result dialogs of the stock upload flow; the upload code also declares a local
     * progress dialog with the same name, so result dialogs reach this field through
     * this@CustomDialogFragment.
     */
    val alertDialog = CustomDialog()
    /**
     * Nullable on purpose: for ILR pages true selects the morning payload and false the day-end
     * payload, while null together with a cold chain form marks a standalone cold chain dialog in
     * setFinalPageButtonsLayout and previousPage.
     */
    private var isCheckIn: Boolean? = null
    /**
     * Pager adapter built in initViews over formsList; its count decides which page is the last
     * one.
     */
    private lateinit var adapter: MyAdapter
    /**
     * Pages in display order; the adapter reads this list directly, so its order is the order the
     * user steps through.
     */
    private lateinit var formsList: List<Fragment>

    /**
     * Used when the framework recreates the dialog; formsList is then left uninitialised and is
     * rebuilt from the saved state in onCreateView.
     */
    constructor() {}

    /**
     * Normal entry through newInstance: isCheckIn selects which payload an ILR page fills, and
     * formsList supplies the pages.
     */
    constructor(isCheckIn: Boolean?, formsList: List<Fragment>) {
        this.isCheckIn = isCheckIn
        this.formsList = formsList
    }

    /**
     * The inflater parameter is shadowed by one taken from the context's system service. The order
     * of the steps below matters: formsList must exist before initViews, and initViews sets
     * currFragment, which setSoftInputMode reads.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        v = inflater.inflate(R.layout.fragment_custom_dialog, container, false)
        // Restores only when formsList was not passed in, which is the case after the no-argument
        // constructor; a dialog created through newInstance keeps its own list.
        if (savedInstanceState != null && !this::formsList.isInitialized) {
            isCheckIn = savedInstanceState.getBoolean("IS_CHECK_IN")
            savedInstanceState.getParcelableArrayList<Parcelable>("FORMS_LIST")?.let { list ->
                formsList = list.map { it as Fragment }
            }
        }
        // initViews also sets currFragment and the adapter, which the listeners set next depend
        // on.
        initViews()
        setListeners()
        setSoftInputMode()
        return v
    }

    /**
     * Writes the two keys that onCreateView reads back when restoring.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("IS_CHECK_IN", isCheckIn ?: false)
        val list: MutableList<Parcelable> = formsList.map { it as Parcelable }.toMutableList()
        outState.putParcelableArrayList("FORMS_LIST", ArrayList(list))
    }

    /**
     * Applies the cold-chain window tweaks, attaches the pager adapter, and sets the title and
     * final-page buttons for the starting page.
     */
    private fun initViews() {
        var isColdChain = false
        // One cold chain form anywhere in the list is enough to switch the whole dialog to pan
        // mode and size the status bar spacer to the real status bar height.
        for (tempForm in formsList) {
            if (tempForm is ColdChainMonitoringFragment) {
                isColdChain = true
                break
            }
        }
        if (isColdChain) {
            dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            v.findViewById<View>(R.id.statusBarEmpty)
                .setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getStatusBarHeight(requireContext())))
        }
        // currIndex is still at its starting value here, so the first form becomes current.
        currFragment = formsList[currIndex]
        adapter = MyAdapter(childFragmentManager)
        v.findViewById<CustomViewPager>(R.id.viewPager).adapter = adapter
        // Right after the adapter is attached the pager shows its first item, so this test is true
        // only for a single-form list: a count of 1 gives 0 == 1 - 1 and the Save/Submit or Done
        // layout is shown at once.
        val currentPage = v.findViewById<CustomViewPager>(R.id.viewPager).currentItem
        if (currentPage == adapter.count - 1) {
            setFinalPageButtonsLayout()
        }
        updateTitle()
    }

    /**
     * Returns false and shows a notice when a stock form for the same date is already stored on
     * the device. Forms opened from saved stocks skip the check, and any other fragment type
     * passes straight through with true.
     */
    private fun validateOffline(): Boolean {
        if (currFragment is AddEditStockFragment) {
            // The add/edit form takes its date from its stock object, while the update form reads
            // it from its fixedStockFragment.
            if (!(currFragment as AddEditStockFragment).fromSavedStocks) {
                val dateTime = (currFragment as AddEditStockFragment).stock.stockDate
                val isExists = isStockFormPresent(dateTime)
                if (isExists) {
                    showExistsDialog()
                    return false
                }
            }
        } else if (currFragment is UpdateStockFragment) {
            if (!(currFragment as UpdateStockFragment).fromSavedStocks) {
                val dateTime = (currFragment as UpdateStockFragment).fixedStockFragment.dateTime
                val isExists = isStockFormPresent(dateTime)
                if (isExists) {
                    showExistsDialog()
                    return false
                }
            }
        }
        return true
    }

    /**
     * The OK button only acts for forms opened from attendance: it drops the stock list from the
     * payload, passes the rest to the callback and closes, so that flow can continue without
     * stock. In every other case the notice just closes and the user stays on the form.
     */
    private fun showExistsDialog() {
        CustomDialog().showAlertDialogOK(requireContext(),
            "Stock Already Saved",
            "Is tareekh ka stock form pehley se device mein mehfooz hai, baraye meherbani tamam stock forms upload kar len.",
            object : DialogListener {
                override fun onPositiveButtonClick() {
                    if ((currFragment is AddEditStockFragment && (currFragment as AddEditStockFragment).fromAttendance)
                        || (currFragment is UpdateStockFragment && (currFragment as UpdateStockFragment).fromAttendance)
                    ) {
                        checkInOutPayload.stockList = null
                        callback!!.onActionClick(checkInOutPayload)
                        dismissDialog()
                    }
                }

                override fun onNegativeButtonClick() {
                }
            }
        )
    }

    /**
     * The add/edit form and the update form are stored separately, so the lookup picks the
     * matching helper; any fragment that is not AddEditStockFragment falls to the update check,
     * which is why callers use this only for the two stock types.
     */
    private fun isStockFormPresent(dateTime: String): Boolean {
        return if (currFragment is AddEditStockFragment) {
            // Utils.getStockDate normalises the form's date string before it is compared with
            // stored forms.
            StockDBHelper.isAddOrEditStockFormPresent(Utils.getStockDate(dateTime))
        } else {
            StockDBHelper.isUpdateStockFormPresent(Utils.getStockDate(dateTime))
        }
    }

    /**
     * The common close path: it re-initialises the home screen and rechecks saved stocks when a
     * HomeActivity instance exists, then dismisses. The cold chain Dismissible at the end of
     * setFinalPageButtonsLayout is the one path that calls dismiss() without this refresh.
     */
    fun dismissDialog() {
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance()!!.initUI()
            HomeActivity.getInstance()!!.checkForSavedStocks()
        }
        dismiss()
    }

    /**
     * Wires Back, Next, Save and Submit, hides the keyboard on page change, and routes the
     * hardware back key into previousPage.
     */
    private fun setListeners() {
        v.findViewById<AppCompatImageButton>(R.id.ibBack).setOnClickListener {
            previousPage()
        }
        // Next advances only when location permission is granted and location services are on;
        // otherwise it asks for permission or hands over to the activity's FusedLocation, and the
        // user has to tap again.
        v.findViewById<MaterialTextView>(R.id.tvNext).setOnClickListener {
            if (Utils.hasPermissions(context, *Utils.locationPERMISSIONS)) {
                if (Utils.isLocationServiceEnabled(context)) {
                    if (validate()) {
                        nextPage()
                    }
                } else {
                    // The host activity is cast to BaseActivity with !!, so this dialog must be
                    // shown from a BaseActivity subclass.
                    val fusedLocation: FusedLocation? = (activity as BaseActivity?)!!.fusedLocation
                    fusedLocation?.checkForLocation((activity as BaseActivity?)!!)
                }
            } else {
                Utils.requestPermissions(requireContext())
            }
        }
        // Save keeps the form on the device or hands it to the caller. Cold chain forms are stored
        // in SyncableFormsDBHelper, stock forms go to the callback after the duplicate check and
        // validation, and any other fragment type does nothing here.
        v.findViewById<ImageButton>(R.id.ibSave).setOnClickListener {
            Utils.hideSoftKeyboard(v)
            if (currFragment is ColdChainMonitoringFragment) {
                if (validate()) {
                    // The save proceeds only when the confirmation call returns true.
                    if (CustomDialog().showConfirmationWaitDialog(
                            requireContext(),
                            "Kya aap is form ko mehfooz karna chahtey hein?"
                        )
                    ) {
                        // Stored under the form's ccmFormId, the same key Submit deletes after a
                        // successful upload.
                        SyncableFormsDBHelper.saveForm(
                            checkInOutPayload.monitoringFormPayload.ccmFormId,
                            checkInOutPayload.monitoringFormPayload
                        )
                        // The dialog closes only after the user acknowledges the success message.
                        CustomDialog().showAlertDialogOK(requireContext(), "Success",
                            getString(R.string.form_saved_message),
                            object : DialogListener {
                                override fun onPositiveButtonClick() {
                                    dismissDialog()
                                }

                                override fun onNegativeButtonClick() {}
                            })
                    }
                }
            } else if (currFragment is AddEditStockFragment || currFragment is UpdateStockFragment) {
                // The duplicate check runs before validate, so the payload's stockList is rebuilt
                // only when no stock form for that date is already stored.
                if (validateOffline()) {
                    if (validate()) {
                        CustomDialog().showAlertDialogYesNo(requireContext(), "Alert",
                            "Kya aap mutmayeen hein k aapney stock ka indraaj durust kiya hai?",
                            "Yes",
                            "No",
                            object : DialogListener {
                                override fun onPositiveButtonClick() {
                                    // For stock forms Save only hands the validated payload to the
                                    // caller and closes; nothing is written to the database from
                                    // this class.
                                    callback!!.onActionClick(checkInOutPayload)
                                    dismissDialog()
                                }

                                override fun onNegativeButtonClick() {}
                            })
                    }
                }
            }
        }
        // Submit uploads cold chain and stock forms directly. For any other page type (ILR,
        // compliance) it behaves like a final Next, validating and then handing the payload to the
        // callback.
        v.findViewById<ImageButton>(R.id.ibSubmit).setOnClickListener {
            Utils.hideSoftKeyboard(v)
            if (currFragment is ColdChainMonitoringFragment) {
                if (validate()) {
                    if (CustomDialog().showConfirmationWaitDialog(
                            requireContext(),
                            "Kya aap is form ko upload karna chahtey hein?"
                        )
                    ) {
                        // On success the local copy stored by Save under the same ccmFormId is
                        // deleted once the user taps OK; on failure the form stays stored.
                        ApiService.postMonitoringForm(
                            checkInOutPayload.monitoringFormPayload,
                            object : OnResponseReceivedListener {
                                override fun onSuccessReceived(response: Any) {
                                    CustomDialog().showAlertDialogOK(
                                        requireContext(), getString(R.string.success),
                                        getString(R.string.form_submitted_message),
                                        object : DialogListener {
                                            override fun onPositiveButtonClick() {
                                                SyncableFormsDBHelper.deleteForm(
                                                    checkInOutPayload.monitoringFormPayload.ccmFormId
                                                )
                                                dismissDialog()
                                            }

                                            override fun onNegativeButtonClick() {}
                                        })
                                }

                                // The title is picked from the status: 2 shows form_error, 4
                                // server_error, 11 internet_error, and any other value the generic
                                // error; the body is the message received.
                                override fun onFailureReceived(msg: String, status: Int) {
                                    CustomDialog().showAlertDialogOK(requireContext(),
                                        if (status == 2) getString(R.string.form_error) else if (status == 4) getString(
                                            R.string.server_error
                                        ) else if (status == 11) getString(
                                            R.string.internet_error
                                        ) else getString(
                                            R.string.error
                                        ), msg, null
                                    )
                                }
                            })
                    }
                }
            } else if (currFragment is AddEditStockFragment || currFragment is UpdateStockFragment) {
                // Same order as Save: the local duplicate check first, then validation, then a
                // yes/no confirmation before anything is sent.
                if (validateOffline()) {
                    if (validate()) {
                        CustomDialog().showAlertDialogYesNo(requireContext(), "Alert",
                            "Kya aap mutmayeen hein k aapney stock ka indraaj durust kiya hai?",
                            "Yes",
                            "No",
                            object : DialogListener {
                                override fun onPositiveButtonClick() {
                                    // Connectivity is checked before posting; without it only a
                                    // toast is shown and the form is neither sent nor stored.
                                    if (Utils.isInternetAvailable(requireContext())) {
                                        // Only the update form is patched here, and only the first
                                        // stock entry's daily rows are touched.
                                        if (currFragment is UpdateStockFragment) {
                                            for (dailyStock in checkInOutPayload.stockList.stock[0].dailyStock) {
                                                // Blank counts are sent as "0"; for example a row
                                                // with vialsOpened "" and administeredDoses "3" goes
                                                // out as "0" and "3".
                                                if (dailyStock.vialsOpened == "") {
                                                    dailyStock.vialsOpened = "0"
                                                }
                                                if (dailyStock.administeredDoses == "") {
                                                    dailyStock.administeredDoses = "0"
                                                }
                                                if (dailyStock.openDosesWastage == "") {
                                                    dailyStock.openDosesWastage = "0"
                                                }
                                                if (dailyStock.closedVialsWastage == "") {
                                                    dailyStock.closedVialsWastage = "0"
                                                    // A blank closed-vials wastage also forces the
                                                    // closed-doses wastage to "0", whatever it held.
                                                    dailyStock.closedDosesWastage = "0"
                                                }
                                            }
                                        }
                                        // This local progress dialog shadows the field of the same
                                        // name; it is dismissed first in both the success and
                                        // failure callbacks, and the nested stock reload below
                                        // reuses it.
                                        val alertDialog = CustomDialog()
                                        alertDialog.showProgressAlertDialog(
                                            requireContext(),
                                            getString(com.example.core.R.string.dialog_please_wait)
                                        )
                                        ApiService.postStocks(
                                            checkInOutPayload.stockList,
                                            object : OnResponseReceivedListener {
                                                // After a successful upload the stock list is
                                                // cleared before the callback, so the caller
                                                // receives the payload without stock data.
                                                override fun onSuccessReceived(response: Any?) {
                                                    alertDialog.dismissDialog()
                                                    this@CustomDialogFragment.alertDialog.showAlertDialogOK(
                                                        requireContext(),
                                                        getString(R.string.success),
                                                        requireContext().getString(R.string.form_submitted_message),
                                                        object : DialogListener {
                                                            override fun onPositiveButtonClick() {
                                                                checkInOutPayload.stockList = null
                                                                callback!!.onActionClick(
                                                                    checkInOutPayload
                                                                )
                                                                dismissDialog()
                                                            }

                                                            override fun onNegativeButtonClick() {}
                                                        })
                                                }

                                                // A "stock already exists" status on an add/edit
                                                // form offers to load the server's form for that
                                                // date and turn this form into an edit. Every other
                                                // failure, and this status on an update form, just
                                                // shows the message.
                                                override fun onFailureReceived(msg: String?, status: Int) {
                                                    alertDialog.dismissDialog()
                                                    if (ResponseStatus.STATUS_STOCK_ALREADY_EXISTS.id == status && currFragment is AddEditStockFragment) {
                                                        this@CustomDialogFragment.alertDialog.showAlertDialogYesNo(
                                                            requireContext(),
                                                            "Stock Already Exist",
                                                            "Is tareekh per stock form pehley se darj ho chuka hai. Kya aap pehley se maujood stock form ko edit karna chahen ge?",
                                                            getString(R.string.yes),
                                                            getString(R.string.no),
                                                            object : DialogListener {
                                                                override fun onPositiveButtonClick() {
                                                                    // The date comes from the first stock entry in the
                                                                    // payload that was just rejected, normalised the
                                                                    // same way as in isStockFormPresent.
                                                                    val stockDate =
                                                                        Utils.getStockDate(checkInOutPayload.stockList.stock[0].stockDate)
                                                                    alertDialog.showProgressAlertDialog(
                                                                        requireContext(),
                                                                        getString(com.example.core.R.string.dialog_please_wait)
                                                                    )
                                                                    // Fetches the server's stock for that date; the
                                                                    // first argument is passed as null.
                                                                    ApiService.getStocks(
                                                                        null,
                                                                        stockDate,
                                                                        object : OnResponseReceivedListener {
                                                                            override fun onSuccessReceived(response: Any?) {
                                                                                alertDialog.dismissDialog()
                                                                                // The response is cast to BaseResponse; only its
                                                                                // first stock entry is used, and an empty list falls
                                                                                // through to the "Stock not found" message.
                                                                                val updatedStockList =
                                                                                    (response as BaseResponse).params.stock
                                                                                if (updatedStockList.isNotEmpty()) {
                                                                                    val updatedStock =
                                                                                        updatedStockList[0]
                                                                                    (currFragment as AddEditStockFragment).dailyStockData =
                                                                                        ArrayList()
                                                                                    // Rebuilds the fragment's dailyStockData from the
                                                                                    // server entry, one DailyStock per daily row.
                                                                                    for (i in updatedStock.dailyStock.indices) {
                                                                                        val dailyStockObj =
                                                                                            DailyStock()
                                                                                        // The vaccine id string is parsed to an Int to look
                                                                                        // up the vaccine locally, because its dose count is
                                                                                        // needed to derive vials.
                                                                                        val id =
                                                                                            updatedStock.dailyStock[i].vaccineId.toInt()
                                                                                        val vaccine =
                                                                                            StockVaccineDBHelper.getVaccineById(
                                                                                                id
                                                                                            )
                                                                                        dailyStockObj.vaccineId =
                                                                                            updatedStock.dailyStock[i].vaccineId
                                                                                        // Vials are derived by integer division of doses by
                                                                                        // the vaccine's doses per vial; for example
                                                                                        // openingDoses "25" with 10 doses per vial gives
                                                                                        // openingVials "2". A blank dose field leaves both
                                                                                        // fields on dailyStockObj unset.
                                                                                        if (updatedStock.dailyStock[i].openingDoses.length > 0) {
                                                                                            dailyStockObj.openingVials =
                                                                                                (updatedStock.dailyStock[i].openingDoses.toInt() / vaccine.doses).toString()
                                                                                            dailyStockObj.openingDoses =
                                                                                                updatedStock.dailyStock[i].openingDoses
                                                                                        }
                                                                                        // Received vials are derived the same way:
                                                                                        // receivedDoses "40" at 10 doses per vial gives
                                                                                        // receivedVials "4".
                                                                                        if (updatedStock.dailyStock[i].receivedDoses.length > 0) {
                                                                                            dailyStockObj.receivedVials =
                                                                                                (updatedStock.dailyStock[i].receivedDoses.toInt() / vaccine.doses).toString()
                                                                                            dailyStockObj.receivedDoses =
                                                                                                updatedStock.dailyStock[i].receivedDoses
                                                                                        }
                                                                                        (currFragment as AddEditStockFragment).dailyStockData!!
                                                                                            .add(
                                                                                                dailyStockObj
                                                                                            )
                                                                                    }
                                                                                    // Reformats the server date from the dd/MM/yyyy
                                                                                    // pattern to dd/MMMM/yyyy, with the full month name,
                                                                                    // for the title.
                                                                                    val actualDate =
                                                                                        DateTimeUtils.DateToString(
                                                                                            DateTimeUtils.StringToDate(
                                                                                                updatedStock.stockDate,
                                                                                                "dd/MM/yyyy"
                                                                                            ), "dd/MMMM/yyyy"
                                                                                        )
                                                                                    // After the title, the fragment's stock is switched
                                                                                    // to the server's date and to InventoryType.EDIT, so
                                                                                    // this form now stands for the existing server
                                                                                    // record.
                                                                                    requireView().findViewById<MaterialTextView>(
                                                                                        R.id.title
                                                                                    ).text =
                                                                                        "Stock Received On: $actualDate"
                                                                                    (currFragment as AddEditStockFragment).stock.stockDate =
                                                                                        DateTimeUtils.dateIntoDateTime(
                                                                                            updatedStock.stockDate
                                                                                        )
                                                                                    (currFragment as AddEditStockFragment).stock.inventoryType =
                                                                                        InventoryType.EDIT
                                                                                    // Assign old values
                                                                                    if ((currFragment as AddEditStockFragment).dailyStockData != null) {
                                                                                        // Copies the server values onto the fragment's rows
                                                                                        // with the same vaccineId, turning nulls into "".
                                                                                        // Rows with no match keep what the user typed, and
                                                                                        // toList() iterates over snapshots of both lists.
                                                                                        for (objStock in (currFragment as AddEditStockFragment).dailyStockData!!.toList()) {
                                                                                            for (dailyStock in (currFragment as AddEditStockFragment).stock.dailyStock.toList()) {
                                                                                                if (objStock.vaccineId == dailyStock.vaccineId) {
                                                                                                    dailyStock.openingVials =
                                                                                                        objStock.openingVials ?: ""
                                                                                                    dailyStock.receivedVials =
                                                                                                        objStock.receivedVials ?: ""
                                                                                                    dailyStock.openingDoses =
                                                                                                        objStock.openingDoses ?: ""
                                                                                                    dailyStock.receivedDoses =
                                                                                                        objStock.receivedDoses ?: ""
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    (currFragment as AddEditStockFragment).addEditStockAdapter =
                                                                                        AddEditStockAdapter(
                                                                                            requireContext(),
                                                                                            (currFragment as AddEditStockFragment).stock.dailyStock.toList(),
                                                                                            currFragment as AddEditStockFragment,
                                                                                            (currFragment as AddEditStockFragment).getOpeningVisibilityInfo()
                                                                                        )
                                                                                    (currFragment as AddEditStockFragment).addEditStockAdapter
                                                                                        .setHasStableIds(
                                                                                            true
                                                                                        )
                                                                                    // A new AddEditStockAdapter over the updated rows
                                                                                    // replaces the list's adapter, so the loaded values
                                                                                    // appear in the form.
                                                                                    requireView().findViewById<RecyclerView>(
                                                                                        R.id.listVaccinesStock
                                                                                    ).adapter =
                                                                                        (currFragment as AddEditStockFragment).addEditStockAdapter
                                                                                } else {
                                                                                    // The server returned no stock for that date, so the
                                                                                    // form is left unchanged.
                                                                                    this@CustomDialogFragment.alertDialog.showAlertDialogOK(
                                                                                        requireContext(),
                                                                                        null,
                                                                                        "Stock not found",
                                                                                        null
                                                                                    )
                                                                                }
                                                                            }

                                                                            // The progress dialog is closed before the server's
                                                                            // message is shown; the form stays as it was.
                                                                            override fun onFailureReceived(
                                                                                msg: String?,
                                                                                status: Int
                                                                            ) {
                                                                                alertDialog.dismissDialog()
                                                                                this@CustomDialogFragment.alertDialog.showAlertDialogOK(
                                                                                    requireContext(),
                                                                                    null,
                                                                                    msg!!,
                                                                                    null
                                                                                )
                                                                            }
                                                                        })
                                                                }

                                                                override fun onNegativeButtonClick() {}
                                                            })
                                                    } else {
                                                        this@CustomDialogFragment.alertDialog.showAlertDialogOK(
                                                            requireContext(),
                                                            null,
                                                            msg!!,
                                                            null
                                                        )
                                                    }
                                                }
                                            })
                                    } else {
                                        // No connectivity: the user stays on the form and nothing
                                        // is saved.
                                        Toast.makeText(
                                            requireContext(),
                                            getString(R.string.no_internet),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }

                                override fun onNegativeButtonClick() {}
                            })
                    }
                }
            } else {
                // ILR and compliance pages on Submit: validate writes their data into the payload,
                // which is then handed to the caller.
                if (validate()) {
                    callback!!.onActionClick(checkInOutPayload)
                    dismissDialog()
                }
            }
        }
        // Hides the keyboard whenever another page is selected.
        v.findViewById<CustomViewPager>(R.id.viewPager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    Utils.hideSoftKeyboard(v)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

        // Outside touches and the default back handling cannot close the dialog. Back on key-up is
        // routed to previousPage and consumed; key-down returns false, so it is not handled here.
        dialog!!.setCancelable(false)
        dialog!!.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.action == KeyEvent.ACTION_UP)) {
                previousPage()
                return@OnKeyListener true
            } else {
                return@OnKeyListener false
            }
        })
    }

    /**
     * Replaces the listener that receives the payload when a form finishes.
     */
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Picks the header text from the current fragment's type; a type not listed here keeps
     * whatever title was shown before.
     */
    private fun updateTitle() {
        if (currFragment is ILRFragment) {
            v.findViewById<MaterialTextView>(R.id.tvTitle)
                .setText(getString(R.string.temperature_form))
        } else if (currFragment is ColdChainMonitoringFragment) {
            v.findViewById<MaterialTextView>(R.id.tvTitle)
                .setText(getString(R.string.cold_chain_monitoring_form))
        } else if (currFragment is AddEditStockFragment) {
            v.findViewById<MaterialTextView>(R.id.tvTitle)
                .setText(getString(R.string.vaccination_stock_form))
        } else if (currFragment is UpdateStockFragment) {
            v.findViewById<MaterialTextView>(R.id.tvTitle)
                .setText(getString(R.string.vaccination_stock_form))
        } else if (currFragment is DutyDayFragment || currFragment is ComplianceFragment) {
            v.findViewById<MaterialTextView>(R.id.tvTitle)
                .setText(getString(R.string.compliance_form))
        }
    }

    /**
     * Decides the last page's buttons. Standalone forms (a cold chain form with null isCheckIn, or
     * stock forms not opened from attendance) get Save and Submit, with Next hidden. Other forms
     * keep Next, relabelled Done. Example: an add/edit form with fromAttendance false,
     * fromSavedStocks true and isEdit true ends with Save shown and Submit and Next hidden.
     */
    private fun setFinalPageButtonsLayout() {
        if ((isCheckIn == null && currFragment is ColdChainMonitoringFragment)
            || (currFragment is AddEditStockFragment && !(currFragment as AddEditStockFragment).fromAttendance)
            || (currFragment is UpdateStockFragment && !(currFragment as UpdateStockFragment).fromAttendance)
        ) {
            v.findViewById<View>(R.id.ibSave).visibility = View.VISIBLE
            v.findViewById<View>(R.id.ibSubmit).visibility = View.VISIBLE
            v.findViewById<View>(R.id.tvNext).visibility = View.GONE
            // Lets the cold chain fragment close this dialog itself; that path calls dismiss()
            // directly and skips dismissDialog's home refresh.
            if (currFragment is ColdChainMonitoringFragment) {
                (currFragment as ColdChainMonitoringFragment).setDismissible(object :
                    ColdChainMonitoringFragment.Dismissible {
                    override fun dismiss() {
                        this@CustomDialogFragment.dismiss()
                    }
                })
            }
            // A form opened from saved stocks can be saved again but not submitted from here.
            if (currFragment is AddEditStockFragment) {
                if ((currFragment as AddEditStockFragment).fromSavedStocks) {
                    v.findViewById<View>(R.id.ibSubmit).visibility = View.GONE
                }
            }
            if (currFragment is UpdateStockFragment) {
                if ((currFragment as UpdateStockFragment).fromSavedStocks) {
                    v.findViewById<View>(R.id.ibSubmit).visibility = View.GONE
                }
            }
            // A stock form that is not in edit mode ends with Save, Submit and Next all hidden, so
            // only Back remains.
            if (currFragment is AddEditStockFragment) {
                if (!(currFragment as AddEditStockFragment).isEdit) {
                    v.findViewById<View>(R.id.ibSave).visibility = View.GONE
                    v.findViewById<View>(R.id.ibSubmit).visibility = View.GONE
                }
            }
            if (currFragment is UpdateStockFragment) {
                if (!(currFragment as UpdateStockFragment).isEdit) {
                    v.findViewById<View>(R.id.ibSave).visibility = View.GONE
                    v.findViewById<View>(R.id.ibSubmit).visibility = View.GONE
                }
            }
        } else {
            // With Next relabelled Done, the next tap goes through nextPage's finishing branch.
            v.findViewById<View>(R.id.tvNext).visibility = View.VISIBLE
            v.findViewById<MaterialTextView>(R.id.tvNext).text = getString(R.string.done)
        }
    }

    /**
     * Matches the window's keyboard behaviour to the current page: pan mode for cold chain and a
     * fixed mode for the stock forms; other types keep the current mode.
     */
    private fun setSoftInputMode() {
        if (currFragment is ColdChainMonitoringFragment) {
            dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else if (currFragment is AddEditStockFragment || currFragment is UpdateStockFragment) {
            dialog!!.window!!.setSoftInputMode(512)
        }
    }

    /**
     * currPage is the index after the visible one, so it equals the count only on the last page.
     * Example: with 3 pages on page 1, currPage 2 != 3, so the dialog moves to page 2, and because
     * 2 == 3 - 1 the final-page buttons are set before scrolling. On page 2, currPage 3 == 3 and
     * the form finishes.
     */
    private fun nextPage() {
        val currPage = v.findViewById<CustomViewPager>(R.id.viewPager).currentItem + 1
        if (currPage != adapter.count) {
            // currIndex is pre-incremented so currFragment becomes the fragment of the page about
            // to be shown.
            currFragment = formsList[++currIndex]
            val nextPage = v.findViewById<CustomViewPager>(R.id.viewPager).currentItem + 1
            if (nextPage == adapter.count - 1) {
                setFinalPageButtonsLayout()
            }
            v.findViewById<CustomViewPager>(R.id.viewPager)
                .setCurrentItem(v.findViewById<CustomViewPager>(R.id.viewPager).currentItem + 1, true)
            updateTitle()
            setSoftInputMode()
        } else {
            // Finishing from the last page: validate has already run in the Next listener. Stock
            // forms still get the local duplicate check and a confirmation, while other types hand
            // the payload over at once.
            if (currFragment is AddEditStockFragment || currFragment is UpdateStockFragment) {
                if (validateOffline()) {
                    CustomDialog().showAlertDialogYesNo(requireContext(), "Alert",
                        "Kya aap mutmayeen hein k aapney stock ka indraaj durust kiya hai?",
                        "Yes",
                        "No",
                        object : DialogListener {
                            override fun onPositiveButtonClick() {
                                callback!!.onActionClick(checkInOutPayload)
                                dismissDialog()
                            }

                            override fun onNegativeButtonClick() {}
                        })
                }
            } else {
                callback!!.onActionClick(checkInOutPayload)
                dismissDialog()
            }
        }
    }

    /**
     * On the first page, Back closes the dialog. Editable standalone stock forms and standalone
     * cold chain forms ask first; everything else closes straight away. On later pages it steps
     * back one page.
     */
    private fun previousPage() {
        if (v.findViewById<CustomViewPager>(R.id.viewPager).currentItem == 0) {
            if ((currFragment is AddEditStockFragment && !(currFragment as AddEditStockFragment).fromAttendance && (currFragment as AddEditStockFragment).isEdit)
                || (currFragment is UpdateStockFragment && !(currFragment as UpdateStockFragment).fromAttendance && (currFragment as UpdateStockFragment).isEdit)
            ) {
                // Stock forms not opened from saved stocks warn that the form was not submitted;
                // forms from saved stocks warn that the changes were not saved.
                val text: String =
                    if ((currFragment is AddEditStockFragment && !(currFragment as AddEditStockFragment).fromSavedStocks) || (currFragment is UpdateStockFragment && !(currFragment as UpdateStockFragment).fromSavedStocks)) {
                        getString(R.string.form_not_submitted_close_message)
                    } else {
                        getString(R.string.form_not_saved_close_message)
                    }
                CustomDialog().showAlertDialogYesNo(
                    requireContext(), null, text,
                    getString(R.string.yes_quit_now),
                    getString(R.string.cancel),
                    object : DialogListener {
                        override fun onPositiveButtonClick() {
                            dismissDialog()
                        }

                        override fun onNegativeButtonClick() {}
                    })
            } else if (currFragment is ColdChainMonitoringFragment && isCheckIn == null) {
                val text = getString(R.string.form_not_submitted_close_message)
                CustomDialog().showAlertDialogYesNo(
                    requireContext(), null, text,
                    getString(R.string.yes_quit_now),
                    getString(R.string.cancel),
                    object : DialogListener {
                        override fun onPositiveButtonClick() {
                            dismissDialog()
                        }

                        override fun onNegativeButtonClick() {}
                    })
            } else {
                dismissDialog()
            }
        } else {

            // Set initial layout
            v.findViewById<View>(R.id.tvNext).visibility = View.VISIBLE
            // Any page reached by going back has one after it, so it cannot be the last; the
            // final-page buttons are cleared here and nextPage restores them when the last page is
            // reached again.
            v.findViewById<MaterialTextView>(R.id.tvNext).text = "Next"
            v.findViewById<View>(R.id.ibSave).visibility = View.GONE
            v.findViewById<View>(R.id.ibSubmit).visibility = View.GONE

            // Set previous page
            v.findViewById<CustomViewPager>(R.id.viewPager)
                .setCurrentItem(v.findViewById<CustomViewPager>(R.id.viewPager).currentItem - 1, true)

            // Pre-decremented so currFragment matches the page the pager is moving to.
            currFragment = formsList[--currIndex]
            updateTitle()
        }
    }

    /**
     * Dispatches on the current fragment type: the fragment validates itself, and on success its
     * data is copied into the matching payload field. An unknown fragment type returns false, so
     * Next, Save and Submit stop on it.
     */
    private fun validate(): Boolean {
        if (currFragment is ILRFragment) {
            // Validate
            (currFragment as ILRFragment).submitData()
            // submitData() runs before validate() so the fragment's input has been collected when
            // it is checked.
            if ((currFragment as ILRFragment).validate()) {
                // Update payload
                if (isCheckIn!!) {
                    // isCheckIn is dereferenced with !!, so ILR pages need a non-null isCheckIn:
                    // true fills morningPayload and false fills dayEndPayload.
                    checkInOutPayload.morningPayload = (currFragment as ILRFragment).morningPayload
                } else {
                    checkInOutPayload.dayEndPayload = (currFragment as ILRFragment).dayEndPayload
                }
            } else {
                return false
            }
        } else if (currFragment is ColdChainMonitoringFragment) {
            if ((currFragment as ColdChainMonitoringFragment).validate()) {
                // Update payload
                checkInOutPayload.monitoringFormPayload =
                    (currFragment as ColdChainMonitoringFragment).getPayload()
            } else {
                return false
            }
        } else if (currFragment is AddEditStockFragment) {
            if ((currFragment as AddEditStockFragment).validate()) {
                // Update payload
                checkInOutPayload.stockList = (currFragment as AddEditStockFragment).getUpdatedStocks()
            } else {
                return false
            }
        } else if (currFragment is UpdateStockFragment) {
            if ((currFragment as UpdateStockFragment).validate()) {
                // Update payload
                checkInOutPayload.stockList = (currFragment as UpdateStockFragment).getUpdatedStocksList()
            } else {
                return false
            }
        } else if (currFragment is DutyDayFragment) {
            if ((currFragment as DutyDayFragment).validate()) {
                // Update payload
                checkInOutPayload.compliant = (currFragment as DutyDayFragment).getCompliantStatus()
            } else {
                return false
            }
        } else if (currFragment is ComplianceFragment) {
            if ((currFragment as ComplianceFragment).validate()) {
                // Update payload
                checkInOutPayload.compliant = (currFragment as ComplianceFragment).getCompliantStatus()
                // Compliance pages set both the status and the reason, while the duty day page
                // sets only the status.
                checkInOutPayload.compliantReason =
                    (currFragment as ComplianceFragment).getCompliantReason()
            } else {
                return false
            }
        } else {
            return false
        }
        return true
    }

    override fun onDetach() {
        super.onDetach()
        // When the dialog leaves a saved stocks or stock management screen, that activity is told
        // to update so its list reflects what was saved or submitted.
        if (context is SavedStocksActivity) {
            (context as SavedStocksActivity).update()
        } else if (context is StockManagementActivity) {
            (context as StockManagementActivity).update()
        }
    }

    /**
     * Every instance uses the same dialog style.
     */
    override fun getTheme(): Int {
        return R.style.DialogFragmentTheme
    }

    /**
     * Serves formsList items as the pager's pages through the child fragment manager. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
     */
    private inner class MyAdapter(fm: FragmentManager?) :
        FragmentStatePagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        public override fun getItem(index: Int): Fragment {
            return formsList[index]
        }

        override fun getCount(): Int {
            return formsList.size
        }
    }

    /**
     * Implemented by the caller to receive the payload when a form is finished or handed back.
     */
    interface Callback {
        fun onActionClick(checkInOutPayload: CheckInOutPayload)
    }

    /**
     * Creates the dialog with its check-in flag and pages; callers still set the callback before
     * it is shown.
     */
    companion object {
        // new instance of fragment
        fun newInstance(isCheckIn: Boolean?, formsList: List<Fragment>): CustomDialogFragment {
            return CustomDialogFragment(isCheckIn, formsList)
        }
    }
}
