/*
 * Shows the vaccine stock screen, but onCreate only puts up a non-cancelable notice whose OK
 * button finishes the activity. The other methods follow one flow. validateOffline checks the
 * local database for a form dated today. validateStockAlreadyUploaded asks the server for today's
 * stock and either opens a blank ADD form or offers to edit the first stock returned, turning its
 * dose counts into vial counts. populateForms lists the month's uploaded stocks by date.
 * showStockFragment hosts the form in a dialog fragment and saves the returned stock list locally.
 */
package org.norvovio.live.neir.activities.stocks

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.example.core.common.DateTimeUtils
import com.example.core.common.DialogListener
import com.example.core.common.InventoryType
import com.example.core.common.Utils
import com.example.core.custom.CustomDialog
import com.example.core.db.LocationDbHelper
import com.example.core.db.StockDBHelper
import com.example.core.db.StockVaccineDBHelper
import com.example.core.model.CheckInOutPayload
import com.example.core.model.DailyStock
import com.example.core.model.Stock
import com.example.core.model.payloads.BaseResponse
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import org.norvovio.live.neir.adapter.AddEditStockAdapter
import org.norvovio.live.neir.customviews.StockFormView
import org.norvovio.live.neir.fragments.dialogs.CustomDialogFragment
import org.norvovio.live.neir.fragments.stock.AddEditStockFragment
import pk.gov.norvovio.neirvone.R

class StockManagementActivity : AppCompatActivity() {

    /**
     * Set by populateForms from the uploaded stock dates; it stays null until a response with at
     * least one stock arrives.
     */
    var sortedDates : List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_management)

        // Because the dialog is not cancelable, back presses and outside taps do not close it;
        // only OK closes it, and that also finishes the activity.
        AlertDialog.Builder(this).
        setTitle("Stock Management").
        setMessage("This feature is currently under development and will be available soon. \nThank you.").
        setPositiveButton("OK") { dialog, _ ->
            finish()
        }.
        setCancelable(false).
        create().
        show()

    }

    /**
     * Returns false, after showing an OK-only alert, when a saved add or edit stock form exists
     * for today's date. Otherwise it returns true.
     */
    private fun validateOffline(): Boolean {
        val addOrEditStockFormPresent = StockDBHelper.isAddOrEditStockFormPresent(DateTimeUtils.getDateddMMyyyy())
        if(addOrEditStockFormPresent) {
            val dialog = CustomDialog()
            dialog.showAlertDialogOK(this,
                "Stock Already Saved",
                "Aaj ki tareekh ka stock form pehley se device mein mehfooz hai, baraye meherbani tamam stock forms upload kar len.",
                null)
            return false
        }
        return true

    }

    /**
     * The progress dialog is dismissed in both callbacks before anything else runs. An empty
     * result and a failed request both open a blank ADD form.
     */
    private fun validateStockAlreadyUploaded() {
        val dialog = CustomDialog()
        val monthyear = DateTimeUtils.getDateddMMyyyy()
        dialog.showProgressAlertDialog(this, getString(com.example.core.R.string.dialog_please_wait))
        val onResponseReceived = object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any) {
                dialog.dismissDialog()
                val getStocksResponse = (response as BaseResponse)
                val stocks = getStocksResponse.params.stock
                // An empty list means no stock is recorded for today, so a new form is opened with
                // the current date-time.
                if(stocks.isEmpty()) {
                    showStockFragment()
                } else {
                    // Only the first stock in the response is offered for editing; any others are
                    // ignored.
                    val stock = stocks[0]
                    // This local shadows the outer progress dialog, which has already been
                    // dismissed.
                    val dialog = CustomDialog()
                    dialog.showAlertDialogYesNo(this@StockManagementActivity,
                        "Stock Already Exist",
                        "Aaj ki tareekh ka stock form pehley se darj ho chuka hai. Kya aap pehley se maujood stock form ko edit karna chahen ge?",
                        getString(R.string.yes),
                        getString(R.string.no),
                        object : DialogListener {
                            override fun onPositiveButtonClick() {
                                // The edit form is dated from the stock's own date, converted to
                                // date-time form, not from the current time.
                                val stockFrag = AddEditStockFragment(InventoryType.EDIT, DateTimeUtils.dateIntoDateTime(stock.stockDate), null)
                                stockFrag.dailyStockData = mutableListOf<DailyStock>()
                                // Each server entry is copied into a fresh DailyStock. Vials are
                                // integer-divided from doses by the vaccine's doses per vial, so
                                // 25 doses at 10 per vial gives "2". Empty dose strings leave both
                                // fields unset.
                                for(i in 0 until stock.dailyStock.size) {
                                    val dailyStock = DailyStock()
                                    val vaccineId = stock.dailyStock[i].vaccineId
                                    // toInt throws if the vaccine id is not numeric. The lookup
                                    // result is used without a null check.
                                    val vaccineById = StockVaccineDBHelper.getVaccineById(vaccineId.toInt())
                                    dailyStock.vaccineId = stock.dailyStock[i].vaccineId
                                    if(stock.dailyStock[i].openingDoses.isNotEmpty()) {
                                        dailyStock.openingVials = (stock.dailyStock[i].openingDoses.toInt()/vaccineById.doses).toString()
                                        dailyStock.openingDoses = stock.dailyStock[i].openingDoses
                                    }
                                    if(stock.dailyStock[i].receivedDoses.isNotEmpty()) {
                                        dailyStock.receivedVials = (stock.dailyStock[i].receivedDoses.toInt()/vaccineById.doses).toString()
                                        dailyStock.receivedDoses = stock.dailyStock[i].receivedDoses
                                    }
                                    stockFrag.dailyStockData!!.add(dailyStock)
                                }
                                // getStockEssentials builds the form's own daily stock rows. The
                                // loops below overwrite each row's vial and dose fields from the
                                // server entry with the same vaccineId, and null values become
                                // empty strings. Rows with no matching server entry keep what
                                // getStockEssentials produced.
                                stockFrag.stock = stockFrag.getStockEssentials(InventoryType.EDIT)
                                stockFrag.stock.setInventoryType(InventoryType.EDIT)
                                stockFrag.dailyStockData?.let {
                                    for(dailyStockData_ in it.toList()) {
                                        for(dailyStock_ in stockFrag.stock.dailyStock.toList()) {
                                            if(dailyStockData_.vaccineId == dailyStock_.vaccineId) {
                                                dailyStock_.openingVials = dailyStockData_.openingVials ?: ""
                                                dailyStock_.receivedVials = dailyStockData_.receivedVials ?: ""
                                                dailyStock_.openingDoses = dailyStockData_.openingDoses ?: ""
                                                dailyStock_.receivedDoses = dailyStockData_.receivedDoses ?: ""
                                            }
                                        }
                                    }
                                }
                                // The adapter is built on the prepared rows before the fragment is
                                // shown, so the form opens with the existing values already filled
                                // in.
                                stockFrag.addEditStockAdapter = AddEditStockAdapter(this@StockManagementActivity, stockFrag.stock.dailyStock.toList(), stockFrag, stockFrag.getOpeningVisibilityInfo())
                                stockFrag.addEditStockAdapter.setHasStableIds(true)
                                showStockFragment(stockFrag)
                            }

                            // Choosing No opens no form.
                            override fun onNegativeButtonClick() {
                            }
                        })
                }
            }

            override fun onFailureReceived(errMsg: String, errCode : Int) {
                // On failure the error message is dropped and the user still gets a blank ADD
                // form.
                dialog.dismissDialog()
                showStockFragment()
            }
        }
        // Today's date goes in the second argument with null for the first. populateForms instead
        // passes a month and a null date.
        ApiService.getStocks(null, monthyear, onResponseReceived)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun populateForms() {
        // Clears previously added stock views so repeated calls, such as through update, do not
        // stack duplicates.
        findViewById<LinearLayout>(R.id.linearLayoutContainer).removeAllViews()
        // Without a connection no request is made, and the empty-state panel is shown with a
        // shorter message.
        if(Utils.isInternetAvailable(this)) {
            val dialog = CustomDialog()
            val monthyear = DateTimeUtils.getDateddMMyyyy()
            dialog.showProgressAlertDialog(this, getString(com.example.core.R.string.dialog_please_wait))
            // The header, list and empty panel are all hidden while the request is pending, then
            // exactly one state is shown by the callbacks.
            findViewById<LinearLayout>(R.id.llUploadedStocksHeader).visibility = View.GONE
            findViewById<ScrollView>(R.id.scrollViewMain).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llEmpty).visibility = View.GONE
            val onResponseReceived = object : OnResponseReceivedListener {
                override fun onSuccessReceived(response_: Any) {
                    dialog.dismissDialog()
                    val getStocksResponse = (response_ as BaseResponse)
                    val stocks = getStocksResponse.params.stock
                    // A null list is handled here as well as an empty one, so both cases show the
                    // empty panel.
                    if (stocks == null || stocks.isEmpty()) {
                        findViewById<LinearLayout>(R.id.llUploadedStocksHeader).visibility = View.GONE
                        findViewById<ScrollView>(R.id.scrollViewMain).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.llEmpty).visibility = View.VISIBLE
                        findViewById<MaterialTextView>(R.id.tvEmptyText).text =
                            "Uploaded stock(s) of the month will appear here\nNo stocks found"
                    } else {
                        // The month-year string is parsed with pattern "MM/yyyy" and re-formatted
                        // as the full month name and year for the title.
                        findViewById<TextView>(R.id.tvTitleUploadedStocks).text =
                            "Uploaded Stock(s) in " + DateTimeUtils.DateToString(
                                DateTimeUtils.StringToDate(
                                    DateTimeUtils.getDateMMyyyy(
                                        monthyear
                                    ), "MM/yyyy"
                                ), "MMMM, yyyy"
                            )
                        // The centre name comes from the first stock only. It is hidden when the
                        // local location table has no entry for that id, and toInt throws on a
                        // non-numeric id.
                        val centerId = stocks[0].centerId
                        val center = LocationDbHelper.getLocationById(centerId.toInt())
                        center?.let {
                            findViewById<TextView>(R.id.tvCentreName).text =
                                center.fullName
                            findViewById<TextView>(R.id.tvCentreName).visibility = View.VISIBLE
                        } ?: run {
                            findViewById<TextView>(R.id.tvCentreName).visibility = View.GONE
                        }
                        findViewById<LinearLayout>(R.id.llUploadedStocksHeader).visibility = View.VISIBLE
                        findViewById<ScrollView>(R.id.scrollViewMain).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.llEmpty).visibility = View.GONE
                        // Stocks are ordered by the order Utils.sortDates returns for their stock
                        // dates. Each sorted date appends every stock whose stockDate equals it.
                        val uploadedDates = mutableListOf<String>()
                        for (stock in stocks) {
                            uploadedDates.add(stock.stockDate)
                        }
                        sortedDates = Utils.sortDates(uploadedDates)
                        val sortedStocks = mutableListOf<Stock>()
                        for (date in sortedDates!!) {
                            for (stock in stocks) {
                                if (date == stock.stockDate) {
                                    sortedStocks.add(stock)
                                }
                            }
                        }
                        // The container is cleared again just before filling, so only this
                        // response's views remain.
                        findViewById<LinearLayout>(R.id.linearLayoutContainer).removeAllViews()
                        for (stock in sortedStocks) {
                            // Vial counts are recomputed on the stock objects themselves before
                            // they are handed to StockFormView. Doses are integer-divided by doses
                            // per vial, and an empty dose string gives an empty vial string.
                            for (dailyStock_ in stock.dailyStock) {
                                val vaccineId = dailyStock_.vaccineId
                                val vaccineById = StockVaccineDBHelper.getVaccineById(vaccineId.toInt())
                                if (dailyStock_.openingDoses.isNotEmpty()) {
                                    dailyStock_.openingVials =
                                        (dailyStock_.openingDoses.toInt() / vaccineById.doses).toString()
                                } else {
                                    dailyStock_.openingVials = ""
                                }
                                if (dailyStock_.receivedDoses.isNotEmpty()) {
                                    dailyStock_.receivedVials =
                                        (dailyStock_.receivedDoses.toInt() / vaccineById.doses).toString()
                                } else {
                                    dailyStock_.receivedVials = ""
                                }
                            }
                            // One StockFormView is added per sorted stock. Each receives the
                            // fragment manager and the coordinator layout, so it can open its own
                            // dialogs and snackbars.
                            findViewById<LinearLayout>(R.id.linearLayoutContainer).addView(
                                StockFormView(
                                    this@StockManagementActivity,
                                    stock,
                                    supportFragmentManager,
                                    findViewById<CoordinatorLayout>(R.id.coordinateLayout)
                                )
                            )
                        }
                    }
                }

                // The error text is shown in an alert, and then the same empty state as a no-stock
                // response is displayed.
                override fun onFailureReceived(errMsg : String, errCode : Int) {
                    CustomDialog().showAlertDialogOK(this@StockManagementActivity, "Error", errMsg, null)
                    dialog.dismissDialog()
                    findViewById<LinearLayout>(R.id.llUploadedStocksHeader).visibility = View.GONE
                    findViewById<ScrollView>(R.id.scrollViewMain).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llEmpty).visibility = View.VISIBLE
                    findViewById<MaterialTextView>(R.id.tvEmptyText).text =
                        "Uploaded stock(s) of the month will appear here\n" + "No stocks found"
                }
            }
            // The request is filtered by the month of today's date, with no single date given.
            ApiService.getStocks(DateTimeUtils.getDateMMyyyy(monthyear), null, onResponseReceived)
        } else {
            findViewById<LinearLayout>(R.id.llUploadedStocksHeader).visibility = View.GONE
            findViewById<ScrollView>(R.id.scrollViewMain).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llEmpty).visibility = View.VISIBLE
            findViewById<MaterialTextView>(R.id.tvEmptyText).text =
                "Uploaded stock(s) of the month will appear here"
        }
    }

    /**
     * With no argument, a new ADD form stamped with the current date-time is created.
     * validateStockAlreadyUploaded passes a fully prepared EDIT fragment instead.
     */
    fun showStockFragment(addEditStockFrag : AddEditStockFragment? = null) {
        val stockFrag = addEditStockFrag ?: (AddEditStockFragment(InventoryType.ADD, DateTimeUtils.getDateTime(), null))
        val stockFragment = CustomDialogFragment.newInstance(true, listOf(stockFrag))
        stockFragment.setCallback(object : CustomDialogFragment.Callback{
            override fun onActionClick(checkInOutPayload: CheckInOutPayload) {
                // The payload is saved only when it carries a stock list; otherwise the action
                // does nothing. Saving goes to the local database, not the server.
                if(checkInOutPayload.stockList != null) {
                    StockDBHelper.saveStocks(checkInOutPayload.stockList)
                    val snackbar = Snackbar.make(findViewById(R.id.coordinateLayout),
                        "Stock form mehfooz ho chuka hai",
                        Snackbar.LENGTH_LONG)
                    val context = this@StockManagementActivity
                    // The snackbar's View action opens SavedStocksActivity, where locally saved
                    // forms are listed.
                    snackbar.setAction("View"){
                        val intent = Intent(context, SavedStocksActivity::class.java)
                        context.startActivity(intent)
                    }.show()
                }
            }
        })
        stockFragment.show(supportFragmentManager, getString(R.string.stock_tag))
    }

    /**
     * Up navigation is routed to the back action and reports itself as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * populateForms touches views, so it is posted to the UI thread. This lets update be called
     * from a callback running on another thread.
     */
    fun update() {
        runOnUiThread {
            populateForms()
        }
    }
}
