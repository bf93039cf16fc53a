/*
 * Shows an editable per-vaccine stock form for one date and hands the entered values back to its
 * host. onViewCreated builds a blank Stock with one row per vaccine in the local table, merges any
 * dailyStockData passed in by vaccine id, and gives the rows to AddEditStockAdapter. When opened
 * from attendance for a type other than UPDATE, a fetch button loads the server's stock for the
 * date, turns doses into vials, switches the form to EDIT and rebuilds the adapter. The host calls
 * validate() and getUpdatedStocks(), which need the adapter that setAdapters creates in
 * onViewCreated.
 */
package org.norvovio.live.neir.fragments.stock

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.core.common.DateTimeUtils
import com.example.core.common.DevicePreferences
import com.example.core.common.DialogListener
import com.example.core.common.InventoryType
import com.example.core.common.KeyboardUtils
import com.example.core.common.Utils
import com.example.core.custom.CustomDialog
import com.example.core.db.StockVaccineDBHelper
import com.example.core.model.DailyStock
import com.example.core.model.Stock
import com.example.core.model.StockList
import com.example.core.model.payloads.BaseResponse
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.TypeToken
import com.google.gson.Gson
import javax.inject.Inject
import org.norvovio.live.neir.Application
import org.norvovio.live.neir.adapter.AddEditStockAdapter
import pk.gov.norvovio.neirvone.R

class AddEditStockFragment(
    var inventoryType: InventoryType,
    val dateTime: String,

    var dailyStockData: MutableList<DailyStock>?,
    val fromSavedStocks: Boolean = false,
    val fromAttendance: Boolean = false,
    val isEdit: Boolean = true
) :
    Fragment() {
    lateinit var addEditStockAdapter: AddEditStockAdapter
    /**
     * Derived from dateTime; the title code parses it as "dd/MM/yyyy" and fetchDetails sends it as
     * the date to query.
     */
    private val stockDate = Utils.getStockDate(dateTime)

    /**
     * Filled by the inject call in onViewCreated, so it cannot be used before the view exists.
     */
    @Inject
    lateinit var dialog: CustomDialog
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return (this.requireContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.fragment_stock,
            container,
            false
        )
    }

    /**
     * Set only after a successful fetch, so the keyboard listener stops showing the fetch button
     * again.
     */
    var isFetched: Boolean = false

    /**
     * Delegates to the adapter; because addEditStockAdapter is lateinit, calling this before
     * onViewCreated throws.
     */
    fun validate(): Boolean {
        return addEditStockAdapter.validate()
    }
    /**
     * Replaced in onViewCreated and again after a fetch; getUpdatedStocks writes the adapter's
     * rows back into it.
     */
    var stock: Stock = Stock()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity().application as Application).component.inject(this)

        // ADD and EDIT get the "Received On" title and any other type gets "Daily Stock Update";
        // the date is reparsed so the month prints by name.
        requireView().findViewById<MaterialTextView>(R.id.title).text =
            if (inventoryType == InventoryType.ADD || inventoryType == InventoryType.EDIT)
                "Stock Received On: " + DateTimeUtils.DateToString(
                    DateTimeUtils.StringToDate(stockDate, "dd/MM/yyyy"),
                    "dd/MMMM/yyyy"
                ) else "Daily Stock Update: " + DateTimeUtils.DateToString(
                DateTimeUtils.StringToDate(stockDate, "dd/MM/yyyy"),
                "dd/MMMM/yyyy"
            )
        updateInventoryTitle()
        // Must run before setAdapters, which merges the passed values into this skeleton's rows.
        stock = getStockEssentials(inventoryType)

        // Read-only mode: blocks focus on the list so its input rows cannot take typing.
        if (!isEdit) {
            requireView().findViewById<RecyclerView>(R.id.listVaccinesStock).descendantFocusability =
                ViewGroup.FOCUS_BLOCK_DESCENDANTS
            requireView().findViewById<RecyclerView>(R.id.listVaccinesStock).isFocusable = false
        }
        // While the keyboard is up the fetch button is hidden; when it closes, the button returns
        // only if nothing has been fetched yet.
        if (fromAttendance && inventoryType != InventoryType.UPDATE) {
            KeyboardUtils.addKeyboardToggleListener(requireActivity()) { show ->
                if (requireView().findViewById<ExtendedFloatingActionButton>(R.id.fabFetch) != null) if (show) requireView().findViewById<ExtendedFloatingActionButton>(
                    R.id.fabFetch
                ).visibility =
                    View.GONE else if (!isFetched) requireView().findViewById<ExtendedFloatingActionButton>(
                    R.id.fabFetch
                ).visibility =
                    View.VISIBLE
            }
        } else {
            // The fetch option is not offered here, so the list padding is dropped and the button
            // hidden.
            requireView().findViewById<RecyclerView>(R.id.listVaccinesStock).setPadding(0, 0, 0, 0)
            requireView().findViewById<ExtendedFloatingActionButton>(R.id.fabFetch).visibility =
                View.GONE
        }
        setAdapters()

        requireView().findViewById<ExtendedFloatingActionButton>(R.id.fabFetch).setOnClickListener {
            fetchDetails()
        }
    }

    private fun updateInventoryTitle() {
        requireView().findViewById<TextView>(R.id.tvFormType).text =
            "Inventory Type: $inventoryType"
    }

    /**
     * Needs connectivity; the progress dialog opened here is dismissed in both the success and the
     * failure callback.
     */
    private fun fetchDetails() {
        if (Utils.isInternetAvailable(requireContext())) {
            dialog.showProgressAlertDialog2(
                requireContext(),
                getString(com.example.core.R.string.dialog_please_wait)
            )
            ApiService.getStocks(
                null,
                stockDate,
                object : OnResponseReceivedListener {
                    override fun onSuccessReceived(response: Any?) {
                        dialog.dismissDialog()
                        // Only the first stock entry returned for the date is used; any others are
                        // ignored.
                        val fetchedList = (response as BaseResponse).params.stock
                        //assuming that above list will always contain one item
                        if (fetchedList.isNotEmpty()) {
                            val stockToConsider = fetchedList.get(0)
                            dailyStockData = mutableListOf()
                            for (i in stockToConsider.dailyStock.indices) {
                                val stockToAdd = DailyStock()
                                val vaccineModel = StockVaccineDBHelper.getVaccineById(
                                    stockToConsider.dailyStock[i].vaccineId.toInt()
                                )
                                stockToAdd.vaccineId = stockToConsider.dailyStock[i].vaccineId
                                if (stockToConsider.dailyStock[i].openingDoses.isNotEmpty()) {
                                    // Vials come from integer division by the vaccine's doses per
                                    // vial, e.g. 25 doses at 10 per vial gives "2" and the
                                    // remainder is dropped. A blank dose value leaves both fields
                                    // unset.
                                    stockToAdd.openingVials =
                                        (stockToConsider.dailyStock[i].openingDoses.toInt() / vaccineModel.doses).toString()
                                    stockToAdd.openingDoses =
                                        stockToConsider.dailyStock[i].openingDoses
                                }
                                if (stockToConsider.dailyStock[i].receivedDoses.isNotEmpty()) {

                                    stockToAdd.receivedVials =
                                        (stockToConsider.dailyStock[i].receivedDoses.toInt() / vaccineModel.doses).toString()
                                    stockToAdd.receivedDoses =
                                        stockToConsider.dailyStock[i].receivedDoses
                                }

                                dailyStockData?.add(stockToAdd)

                            }
                            // Builds a fresh EDIT skeleton, then sets the field so
                            // updateInventoryTitle below shows EDIT.
                            stock = getStockEssentials(InventoryType.EDIT)
                            inventoryType = InventoryType.EDIT
                            // Copies fetched values onto matching skeleton rows; vaccines missing
                            // from the response keep blank fields, and nulls become empty strings.
                            dailyStockData?.toList()?.forEach { stock1 ->
                                stock.dailyStock.toList().forEach { stock ->
                                    if (stock1.vaccineId == stock.vaccineId) {
                                        stock.openingVials = stock1.openingVials ?: ""

                                        stock.receivedVials = stock1.receivedVials ?: ""

                                        stock.openingDoses = stock1.openingDoses ?: ""

                                        stock.receivedDoses = stock1.receivedDoses ?: ""

                                    }
                                }
                            }
                            // The adapter is replaced so validate and getUpdatedStocks read the
                            // fetched rows; dailyStockData is now non-null, so opening visibility
                            // depends on the fetched vials.
                            addEditStockAdapter = AddEditStockAdapter(
                                requireContext(),
                                stock.dailyStock.toList(),
                                this@AddEditStockFragment,
                                getOpeningVisibilityInfo()
                            )
                            addEditStockAdapter.setHasStableIds(true)
                            requireView().findViewById<RecyclerView>(R.id.listVaccinesStock).adapter =
                                addEditStockAdapter
                            updateInventoryTitle()
                            requireView().findViewById<RecyclerView>(R.id.listVaccinesStock)
                                .setPadding(0, 0, 0, 0)
                            requireView().findViewById<ExtendedFloatingActionButton>(R.id.fabFetch).visibility =
                                View.GONE
                            // Keeps the fetch button hidden on later keyboard toggles.
                            isFetched = true
                        } else {

                            // When nothing is found, form state is left unchanged and the fetch
                            // button stays available for another try.
                            dialog.showAlertDialogOK(
                                requireContext(),
                                "Error",
                                "Stock not found for today.",
                                object :
                                    DialogListener {
                                    override fun onPositiveButtonClick() {
                                    }

                                    override fun onNegativeButtonClick() {

                                    }

                                })
                        }
                    }

                    // Shows the server's message as given; form state is not changed.
                    override fun onFailureReceived(errorMessage: String?, responseCode: Int) {
                        dialog.dismissDialog()
                        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()

                    }

                })
        } else
            Toast.makeText(
                requireContext(),
                getString(R.string.no_internet),
                Toast.LENGTH_SHORT
            ).show()
    }


    /**
     * With no passed data, reads the cached month stocks JSON: it returns true when that list is
     * empty or its first entry has no stock date. With no cache at all, it returns true when the
     * first-time flag is false (also the default). Otherwise it returns false. With passed data,
     * it returns true when any row has a non-empty openingVials.
     */
    fun getOpeningVisibilityInfo(): Boolean {
        if (dailyStockData == null) {
            val currentMonthStock = DevicePreferences.getString(
                DevicePreferences.getUserKey("current_month_stocks")
            )
            if (currentMonthStock.isNotEmpty()) {
                val listOfStockType = object : TypeToken<List<Stock>>() {}.type
                val currentMonthStocks: List<Stock>? =
                    Gson().fromJson(currentMonthStock, listOfStockType)
                if (currentMonthStocks.isNullOrEmpty() || currentMonthStocks[0].stockDate == null || currentMonthStocks[0].stockDate.isEmpty())
                    return true
            } else {
                val isFirstTime = DevicePreferences.preferences.getBoolean(
                    DevicePreferences.getUserKey(requireContext().getString(com.example.core.R.string.pref_is_first_time_opening)),
                    false
                )
                if (!isFirstTime) {
                    return true
                }
            }
            return false
        }
        return dailyStockData!!.any { it.openingVials != null && it.openingVials.isNotEmpty() }
    }

    private fun setAdapters() {
        requireView().findViewById<RecyclerView>(R.id.listVaccinesStock)
            .layoutManager =
            LinearLayoutManager(requireContext())
        // Matches rows by vaccineId string; passed rows whose vaccine is not in the local table
        // are dropped, and null fields become empty strings.
        dailyStockData?.toList()?.forEach { stock1 ->
            stock.dailyStock.forEach { stock ->
                if (stock1.vaccineId == stock.vaccineId) {
                    stock.openingVials = stock1.openingVials ?: ""
                    stock.receivedVials = stock1.receivedVials ?: ""
                    stock.openingDoses = stock1.openingDoses ?: ""
                    stock.receivedDoses = stock1.receivedDoses ?: ""
                }
            }
        }

        // The adapter gets a new list but the same DailyStock objects, so edits made through it
        // can change these rows directly.
        addEditStockAdapter = AddEditStockAdapter(
            requireContext(),
            stock.dailyStock.toList(),
            this,
            getOpeningVisibilityInfo(),
            isEdit
        )
        addEditStockAdapter.setHasStableIds(true)
        requireView().findViewById<RecyclerView>(R.id.listVaccinesStock).adapter =
            addEditStockAdapter
    }

    /**
     * Takes the rows from the adapter rather than stock.dailyStock, so the result reflects what is
     * on screen; it needs the adapter to exist and wraps the single Stock in a StockList.
     */
    fun getUpdatedStocks(): StockList {
        stock.dailyStock = addEditStockAdapter.getDailyStocks()
        val stockList = StockList()
        stockList.stock.add(stock)
        return stockList
    }

    /**
     * Makes one blank DailyStock per vaccine in the local table's order. Vaccinator and centre
     * come from the last stored user, and the !! throws if none is stored. The full dateTime, not
     * stockDate, becomes the stock date, and both inventory type fields are set to the argument.
     */
    fun getStockEssentials(inventoryType: InventoryType): Stock {
        val allVaccines = StockVaccineDBHelper.getAllStockVaccines()
        val stockToReturn = Stock()
        stockToReturn.stockDate = dateTime
        stockToReturn.vaccinatorId = DevicePreferences.getLastUser()!!.mappedId.toString()
        stockToReturn.centerId = DevicePreferences.getLastUser()!!.centreId.toString()
        stockToReturn.eventType = DevicePreferences.getVaccinatorType()
        stockToReturn.inventoryType = inventoryType
        stockToReturn.defaultInventoryType = inventoryType
        stockToReturn.dailyStock = mutableListOf()
        for (i in allVaccines.indices) {
            val stock = DailyStock()
            stock.vaccineId = allVaccines[i].stockVaccineId.toString()
            stockToReturn.dailyStock.add(stock)
        }
        return stockToReturn
    }
}
