/*
 * Builds a daily stock update form for fixed vaccination events around a Stock supplied by the
 * caller. When the view is created, it titles the form with the stock date. It then fills each
 * DailyStock row either from dailyStockData or from counts of administered records, and shows the
 * rows through an UpdateStockAdapter. The host reads results with validate and getUpdatedStocks,
 * which only work after onViewCreated has set the adapter.
 */
package org.norvovio.live.neir.fragments.stock

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.core.common.DateTimeUtils
import com.example.core.common.Utils
import com.example.core.common.VaccinationEventType
import com.example.core.db.AdministeredDBHelper
import com.example.core.model.DailyStock
import com.example.core.model.Stock
import com.google.android.material.textview.MaterialTextView
import org.norvovio.live.neir.adapter.UpdateStockAdapter
import pk.gov.norvovio.neirvone.R

class FixedStockFragment(
    val dateTime: String,
    var dailyStockData: List<DailyStock>?,
    val stock: Stock,
    val fromSavedStocks: Boolean = false
) : Fragment() {

    lateinit var updateStockAdapter: UpdateStockAdapter
    /**
     * This is computed once at construction. onViewCreated parses it as dd/MM/yyyy, and
     * setAdapters uses it as the day for administered-record lookups.
     */
    val stockDate = Utils.getStockDate(dateTime)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return (requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.fragment_fixed_stock,
            container,
            false
        )
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onViewCreated has created
     * updateStockAdapter.
     */
    fun validate(): Boolean {
        return updateStockAdapter.validate()
    }

    /**
     * Mutates the constructor's Stock instead of a copy: its rows are replaced by the adapter's
     * list, it is stamped FIXED, and the same instance is returned.
     */
    fun getUpdatedStocks(): Stock {
        stock.dailyStock = updateStockAdapter.getDailyStocks()
        stock.eventType = VaccinationEventType.FIXED.toString()
        return stock
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = requireView().findViewById<MaterialTextView>(R.id.titleFixed)
        // Re-parses the dd/MM/yyyy date so the title spells out the month instead of giving its
        // number.
        val stockDateTitle = DateTimeUtils.DateToString(
            DateTimeUtils.StringToDate(stockDate, "dd/MM/yyyy"), "dd/MMMM/yyyy"
        )
        title.text = "Daily Stock Update: $stockDateTitle"
        updateInventoryTitle()
        // Setup recycler view
        setAdapters()

    }

    private fun updateInventoryTitle() {
        val inventoryTxt = requireView().findViewById<TextView>(R.id.tvFormTypeFixed)
        inventoryTxt.text = "Inventory Type: UPDATE"
    }

    private fun setAdapters() {
        // stock list Adapter
        val vaccinesRecyclerView = requireView().findViewById<RecyclerView>(R.id.listVaccinesStockFixed)
        vaccinesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        if (dailyStockData != null) {
            // toList copies the list but shares its DailyStock objects, so writing to ds changes
            // stock.dailyStock itself. Only the first row with a matching vaccineId is filled, and
            // null fields become empty strings.
            dailyStockData!!.toList().forEach { d ->
                for (ds in stock.dailyStock.toList()) {
                    if (d.vaccineId == ds.vaccineId) {
                        ds.vialsOpened = d.vialsOpened ?: ""
                        ds.administeredDoses = d.administeredDoses ?: ""
                        ds.openDosesWastage = d.openDosesWastage ?: ""
                        ds.closedVialsWastage = d.closedVialsWastage ?: ""
                        ds.closedDosesWastage = d.closedDosesWastage ?: ""
                        break
                    }
                }
            }
        } else {
            stock.dailyStock.toList().forEach {
                // Five returned records give "5", and a null or empty result gives "0". A null or
                // non-numeric vaccineId throws here.
                val administered = AdministeredDBHelper.getAllAdministeredByVaccinationEvent(
                    it.vaccineId!!.toInt(),
                    stockDate,
                    VaccinationEventType.FIXED
                )
                if (administered?.isNotEmpty() == true) {
                    it.administeredDoses = "${administered.size}"
                } else {
                    it.administeredDoses = "0"
                }
            }

        }
        updateStockAdapter = UpdateStockAdapter(
            requireContext(),
            stock.dailyStock.toList(),
            null,
            fromSavedStocks = fromSavedStocks,
            isEdit = true,
            eventType = VaccinationEventType.FIXED.toString()
        )
        // RecyclerView refuses to change stable ids once the adapter has observers, so this must
        // come before the adapter is attached below.
        updateStockAdapter.setHasStableIds(true)

        vaccinesRecyclerView.adapter = updateStockAdapter
    }
}
