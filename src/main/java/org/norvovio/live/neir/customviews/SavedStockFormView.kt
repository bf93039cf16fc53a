/*
 * Builds one row of a saved-stock list from a StockList and decides what its icons do. The first
 * stock entry sets the row's label, the date and the vaccine lines passed to the view and edit
 * screens, and the inventory type that picks between a fragment for UPDATE forms and an add/edit
 * fragment for the rest. A non-empty error switches the row into a delete-and-explain mode;
 * otherwise it shows edit and synced icons. Every path that changes local stock data, whether
 * save, update or delete, ends by calling the host's UpdateStocks.update() so the list can
 * refresh.
 */
package org.norvovio.live.neir.customviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.example.core.common.DateTimeUtils
import com.example.core.common.DialogListener
import com.example.core.common.InventoryType
import com.example.core.common.Utils
import com.example.core.custom.CustomDialog
import com.example.core.db.StockDBHelper
import com.example.core.db.StockVaccineDBHelper
import com.example.core.model.CheckInOutPayload
import com.example.core.model.DailyStock
import com.example.core.model.StockList
import com.example.core.model.payloads.BaseResponse
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import javax.inject.Inject
import org.norvovio.live.neir.Application
import org.norvovio.live.neir.adapter.AddEditStockAdapter
import org.norvovio.live.neir.fragments.dialogs.CustomDialogFragment
import org.norvovio.live.neir.fragments.stock.AddEditStockFragment
import org.norvovio.live.neir.fragments.stock.UpdateStockFragment
import pk.gov.norvovio.neirvone.R

/**
 * Row view for one saved stock form. The constructor fills in everything, so stockList.stock must
 * hold at least one entry and the view's context must implement UpdateStocks.
 */
class SavedStockFormView(
    context: Context,
    appContext: Context,
    val stockList: StockList,
    val fm: FragmentManager,
    error: String?,
    errorCode: Int?
) :
    LinearLayout(context) {

    /**
     * The inflated row layout. It is created with attachToRoot false and then added to this
     * LinearLayout by hand.
     */
    private lateinit var view: LinearLayout
    /**
     * Set at the end of init from the view's context. The save, update and delete callbacks call
     * it with !!, so it has to be set by then.
     */
    var listener: UpdateStocks? = null
    /**
     * Read when the edit/delete icon is clicked, not when the listener is set up. The error branch
     * further down therefore decides whether a click edits or deletes.
     */
    var showEdit: Boolean = true

    /**
     * Dependency injection has to run first, because the error-icon click handler and showDialog
     * both use the injected dialog field.
     */
    init {
        (appContext as Application).component.inject(this)
        val vi =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view = vi.inflate(R.layout.layout_saved_stock_item, this, false) as LinearLayout
        val ivEditOrDelete = view.findViewById<ImageView>(R.id.ivEditOrDelete)
        val ivIsSynced = view.findViewById<ImageView>(R.id.ivIsSynced)
        val ivView = view.findViewById<ImageView>(R.id.ivView)
        val dateTime = stockList.stock[0].stockDate
        val dailyStockData = stockList.stock[0].dailyStock
        // The view icon opens the same form as edit but with isEdit false, so the form opens
        // read-only from the saved list.
        ivView.setOnClickListener(OnItemClickedListener(context, dateTime, dailyStockData, false))
        this.addView(view)

        // ADD and EDIT forms count as received stock. Every other inventory type, UPDATE included,
        // is labelled as administered/wastage.
        if (stockList.stock[0].inventoryType == InventoryType.ADD ||
            stockList.stock[0].inventoryType == InventoryType.EDIT
        ) {
            var isOpening = false
            // A single vaccine line with non-empty openingVials is enough for the opening label.
            // For example, lines with openingVials "" and "3" give isOpening true.
            for (stock in dailyStockData)
                if (stock.openingVials.isNotEmpty()) {
                    isOpening = true
                }
            if (isOpening)
                view.findViewById<MaterialTextView>(R.id.tvFormType).text =
                    context.getString(R.string.opening_received_stock)
            else
                view.findViewById<MaterialTextView>(R.id.tvFormType).text =
                    "Received Stock"
        } else {
            view.findViewById<MaterialTextView>(R.id.tvFormType).text =
                context.getString(R.string.administered_wastage_stock)
        }
        // The edit listener is rebuilt on each click from stockList.stock[0], so it gets the same
        // date and lines as the view icon but with isEdit true.
        ivEditOrDelete.setOnClickListener {
            if (showEdit)
                OnItemClickedListener(context, stockList.stock[0].stockDate, stockList.stock[0].dailyStock, true)
                    .onClick(ivEditOrDelete)
            else showDialog()
        }
        // Any non-empty error turns the row into an error row: edit is turned off, the action icon
        // becomes delete, and the sync icon shows the error details when tapped.
        if (!error.isNullOrEmpty()) {
            showEdit = false
            ivEditOrDelete.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_delete
                )
            )
            ivIsSynced.setImageResource(R.drawable.ic_error_svg)
            ivIsSynced.setOnClickListener {
                when (it.id) {
                    R.id.ivIsSynced -> {
                        // Error code 14: a stock form for this date already exists on the server
                        if (errorCode != null && errorCode == 14) {
                            // The offer to replace the form only applies to ADD/EDIT forms. Other
                            // inventory types with this code fall through to the plain error
                            // dialog below.
                            if (stockList.stock[0].inventoryType == InventoryType.ADD ||
                                stockList.stock[0].inventoryType == InventoryType.EDIT
                            ) {
                                CustomDialog().showAlertDialogYesNo(
                                    context,
                                    "Stock Already Exist",
                                    "Is tareekh per stock form pehley se darj ho chuka hai. Kya aap is form ko delete kar k pehley se maujood stock form ko edit karna chahen ge?",
                                    context.getString(R.string.yes),
                                    context.getString(R.string.no),
                                    object : DialogListener {
                                        override fun onPositiveButtonClick() {
                                            // The saved date is converted with Utils.getStockDate
                                            // before use. The same converted value is the server
                                            // query key and the key for the local delete.
                                            val dateTime = Utils.getStockDate(stockList.stock[0].stockDate)
                                            val loadingDialog = CustomDialog()
                                            loadingDialog.showProgressAlertDialog(
                                                context,
                                                context.getString(R.string.dialog_please_wait)
                                            )
                                            // The server request is asynchronous. The progress
                                            // dialog stays open until a success or failure
                                            // callback dismisses it, and each path dismisses it
                                            // before showing anything else.
                                            ApiService.getStocks(null, dateTime, object : OnResponseReceivedListener {
                                                override fun onSuccessReceived(response: Any?) {
                                                    loadingDialog.dismissDialog()
                                                    // Only the first stock form the server returns is
                                                    // used. An empty list shows a not-found alert and
                                                    // leaves local data alone.
                                                    val clientStockList = (response as BaseResponse).params.stock
                                                    if (clientStockList.isNotEmpty()) {
                                                        val stockListData = clientStockList[0]
                                                        // The local unsynced form for this date and
                                                        // inventory type is deleted before the server's form
                                                        // opens. This happens before the user saves anything
                                                        // in the new fragment.
                                                        StockDBHelper.deleteWithDateAndInventoryType(
                                                            dateTime,
                                                            stockList.stock[0].inventoryType
                                                        )
                                                        val stockFragment =
                                                            AddEditStockFragment(
                                                                InventoryType.EDIT,
                                                                DateTimeUtils.dateIntoDateTime(stockListData.stockDate),
                                                                null
                                                            )

                                                        // The fragment's vaccine lines are rebuilt from the
                                                        // server data. Counts the server leaves empty stay
                                                        // unset instead of being turned into zero.
                                                        stockFragment.dailyStockData = arrayListOf()
                                                        for (i in 0 until stockListData.dailyStock.size) {
                                                            val daily = DailyStock()
                                                            val dbData = StockVaccineDBHelper.getVaccineById(
                                                                stockListData.dailyStock[i].vaccineId.toInt()
                                                            )
                                                            daily.vaccineId = stockListData.dailyStock[i].vaccineId
                                                            // The vial count is the dose count divided by the
                                                            // local vaccine record's doses value. For example,
                                                            // openingDoses "20" with doses 10 gives 2.
                                                            // getVaccineById must find a record for every
                                                            // vaccineId the server returns.
                                                            if (stockListData.dailyStock[i].openingDoses.isNotEmpty()) {
                                                                daily.openingVials =
                                                                    (stockListData.dailyStock[i].openingDoses.toInt() / dbData.doses).toString()
                                                                daily.openingDoses = stockListData.dailyStock[i].openingDoses
                                                            }
                                                            if (stockListData.dailyStock[i].receivedDoses.isNotEmpty()) {
                                                                daily.receivedVials =
                                                                    (stockListData.dailyStock[i].receivedDoses.toInt() / dbData.doses).toString()
                                                                daily.receivedDoses = stockListData.dailyStock[i].receivedDoses
                                                            }
                                                            stockFragment.dailyStockData!!.add(daily)
                                                        }
                                                        // The fragment's own EDIT template comes first. The
                                                        // server values are then copied onto the matching
                                                        // template lines by vaccineId. Template vaccines the
                                                        // server did not send keep their template values.
                                                        stockFragment.stock = stockFragment.getStockEssentials(InventoryType.EDIT)
                                                        stockFragment.stock.inventoryType = InventoryType.EDIT
                                                        // Both lists are copied with toList() before
                                                        // iterating. The dStock objects are still changed in
                                                        // place, so the fragment's stock.dailyStock gets the
                                                        // values. Null fields become empty strings.
                                                        stockFragment.dailyStockData?.toList()?.forEach { dAdd ->
                                                            stockFragment.stock.dailyStock.toList().forEach { dStock ->
                                                                if (dAdd.vaccineId == dStock.vaccineId) {
                                                                    dStock.openingVials = dAdd.openingVials ?: ""
                                                                    dStock.receivedVials = dAdd.receivedVials ?: ""
                                                                    dStock.openingDoses = dAdd.openingDoses ?: ""
                                                                    dStock.receivedDoses = dAdd.receivedDoses ?: ""
                                                                }
                                                            }
                                                        }
                                                        // The adapter gets the merged template lines, so the
                                                        // grid shows server values for the vaccines the
                                                        // server returned.
                                                        stockFragment.addEditStockAdapter =
                                                            AddEditStockAdapter(
                                                                context, stockFragment.stock.dailyStock.toList(),
                                                                stockFragment, stockFragment.getOpeningVisibilityInfo()
                                                            )
                                                        stockFragment.addEditStockAdapter.setHasStableIds(true)
                                                        showStockFragment(stockFragment)
                                                    } else
                                                        CustomDialog().showAlertDialogOK(context, null, "Stock not found", null)
                                                }

                                                override fun onFailureReceived(errorMsg: String?, responseCode: Int) {
                                                    loadingDialog.dismissDialog()
                                                    CustomDialog().showAlertDialogOK(context, null, errorMsg!!, null)
                                                }
                                            }
                                            )
                                        }

                                        override fun onNegativeButtonClick() {}
                                    })
                                // Returns early so the generic error dialog below does not also
                                // open over the yes/no prompt.
                                return@setOnClickListener
                            }
                        }
                        // Fallback for every other error code, and for error code 14 on
                        // non-ADD/EDIT forms: shows the raw error text with only an OK button.
                        dialog.showAlertDialogPositive(
                            context, context.getString(R.string.error),
                            context.getString(R.string.ok), error, null
                        )
                    }
                }
            }
        } else {
            showEdit = true
            ivEditOrDelete.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_edit
                )
            )
            ivIsSynced.setImageResource(R.drawable.ic_check)
        }
        listener = (context) as UpdateStocks
    }

    @Inject
    lateinit var dialog: CustomDialog

    /**
     * Opens a stock form in check-in mode. With no argument it builds an empty ADD form for the
     * current date and time.
     */
    private fun showStockFragment(
        addEditStockFragment: AddEditStockFragment? = null
    ) {
        val addEditStockFrag = addEditStockFragment ?: AddEditStockFragment(
            InventoryType.ADD, DateTimeUtils.getDateTime(), null
        )

        val checkInFrag = CustomDialogFragment.newInstance(
            isCheckIn = true, formsList = listOf(addEditStockFrag)
        )
        // When the dialog returns a stock list, it is saved locally and the host is told to
        // refresh. A payload with no stockList is ignored.
        checkInFrag.setCallback(object : CustomDialogFragment.Callback {
            override fun onActionClick(checkInOutPayload: CheckInOutPayload) {
                checkInOutPayload.stockList?.let {
                    StockDBHelper.saveStocks(it)
                    listener!!.update()
                }
            }
        })
        checkInFrag.show(fm, context.getString(R.string.stock_tag))
    }

    /**
     * Delete path, reached only from error rows where showEdit is false. It confirms first, then
     * removes the local form by converted date and inventory type.
     */
    private fun showDialog() {
        dialog.showAlertDialogYesNo(
            context,
            getContext().getString(R.string.dialog_title_alert),
            "Kya aap is stock ko delete karna chahtey hein?",
            getContext().getString(R.string.yes),
            getContext().getString(R.string.no),
            object : DialogListener {
                override fun onPositiveButtonClick() {
                    val dateTime = stockList.stock[0].stockDate
                    StockDBHelper.deleteWithDateAndInventoryType(
                        Utils.getStockDate(dateTime),
                        stockList.stock[0].inventoryType
                    )
                    // The refresh happens right after the synchronous database delete, so the host
                    // redraws without the deleted row.
                    listener!!.update()
                }

                override fun onNegativeButtonClick() {}
            })
    }

    /**
     * Implemented by the host Activity, which is reached through the view's context. It reloads
     * the saved list after any local change.
     */
    interface UpdateStocks {
        fun update()
    }

    /**
     * Shared by the view and edit icons, which differ only in isEdit. It picks the fragment from
     * the row's first stock entry.
     */
    inner class OnItemClickedListener(
        val context: Context,
        val dateTime: String,
        val dailyStockData: List<DailyStock>?,
        val isEdit: Boolean,
    ) :
        OnClickListener {

        override fun onClick(v: View) {
            var addEditStock: Fragment? = null
            // UPDATE forms may hold several stock entries, so all their vaccine lists are passed
            // together. The dailyStockData argument is not used in this branch.
            if (stockList.stock[0].inventoryType == InventoryType.UPDATE) {
                val dailyStockList = arrayListOf<List<DailyStock>>()
                stockList.stock.forEach {
                    dailyStockList.add(it.dailyStock)
                }
                addEditStock = UpdateStockFragment(
                    dateTime, dailyStockList,
                    fromSavedStocks = true, isEdit = isEdit
                )
            } else {
                // Non-UPDATE forms use only the lines passed in. dailyStockData must not be null
                // here, and it is copied into a mutable list for the fragment.
                addEditStock =
                    AddEditStockFragment(
                        stockList.stock[0].inventoryType,
                        dateTime,
                        dailyStockData!!.toMutableList(),
                        isEdit = isEdit,
                        fromSavedStocks = true
                    )
            }
            // isCheckIn is null here, unlike the true used in showStockFragment, so this dialog
            // opens in a different mode from new check-ins.
            val addEditStockFrag = CustomDialogFragment.newInstance(
                isCheckIn = null, formsList = listOf(addEditStock)
            )
            addEditStockFrag.setCallback(object : CustomDialogFragment.Callback {
                override fun onActionClick(checkInOutPayload: CheckInOutPayload) {
                    when {
                        checkInOutPayload.stockList != null -> {
                            // The lambda parameter hides the row's own stockList. The update uses
                            // the edited list's first entry as its key and stores the whole edited
                            // list as JSON.
                            checkInOutPayload.stockList?.let { stockList ->
                                StockDBHelper.updateStocks(
                                    stockList.stock[0].stockDate,
                                    stockList.stock[0].inventoryType,
                                    stockList.stock[0].defaultInventoryType,
                                    Gson().toJson(stockList)
                                )
                                listener!!.update()
                            }
                        }
                    }
                }
            })
            // Both icon paths show their dialog under the same stock tag through the
            // FragmentManager passed in.
            addEditStockFrag.show(fm, context.getString(R.string.stock_tag))
        }
    }
}
