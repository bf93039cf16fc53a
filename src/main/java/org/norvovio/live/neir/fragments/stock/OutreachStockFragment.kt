/*
 * Builds a daily stock update form for outreach vaccination events around a Stock supplied by the
 * caller. When the view is created, it titles the form with the stock date. It then fills each
 * DailyStock row either from dailyStockData or from counts of outreach administered records, and
 * shows the rows through an UpdateStockAdapter. validate and getUpdatedStocks both read that
 * adapter, so the host may call them only after onViewCreated.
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

class OutreachStockFragment(
    val dateTime: String,
    var dailyStockData: List<DailyStock>?,
    val stock: Stock,
    private val fromSavedStocks: Boolean = false
) : Fragment() {

    lateinit var updateStockAdapter: UpdateStockAdapter
    /**
     * This is computed once at construction. It must parse as dd/MM/yyyy for the title, and it is
     * the day used for the administered-record lookups.
     */
    private val stockDate = Utils.getStockDate(dateTime)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return (requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.fragment_outreach_stock,
            container,
            false
        )
    }

    /**
     * Mutates the constructor's Stock rather than a copy: its rows become the adapter's list and
     * its event type becomes OUTREACH. The same instance is returned.
     */
    fun getUpdatedStocks(): Stock {
        stock.dailyStock = updateStockAdapter.getDailyStocks()
        stock.eventType = VaccinationEventType.OUTREACH.toString()
        return stock
    }


    /**
     * Throws UninitializedPropertyAccessException if called before onViewCreated has assigned
     * updateStockAdapter.
     */
    fun validate(): Boolean {
        return updateStockAdapter.validate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = requireView().findViewById<MaterialTextView>(R.id.titleOutreach)
        // Converts the numeric-month date into a form with the month written out for the heading.
        val stockDateTitle = DateTimeUtils.DateToString(
            DateTimeUtils.StringToDate(stockDate, "dd/MM/yyyy"), "dd/MMMM/yyyy"
        )
        title.text = "Daily Stock Update: $stockDateTitle"
        updateInventoryTitle()
        // Setup recycler view
        setAdapters()

    }

    private fun updateInventoryTitle() {
        val inventoryTxt = requireView().findViewById<TextView>(R.id.tvFormTypeOutreach)
        inventoryTxt.text = "Inventory Type: UPDATE"
    }

    private fun setAdapters() {
        // stock list Adapter
        val vaccinesRecyclerView = requireView().findViewById<RecyclerView>(R.id.listVaccinesStockOutreach)
        vaccinesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        if (dailyStockData != null) {
            // The copied list still holds the same DailyStock objects, so these assignments land
            // in stock.dailyStock. Only the first row whose vaccineId matches is filled, and
            // missing values are stored as empty strings.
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
                // Counts outreach records for this vaccine on stockDate. For example, three
                // records set "3", while a null or empty result sets "0". vaccineId must be
                // non-null and numeric or this throws.
                val administered = AdministeredDBHelper.getAllAdministeredByVaccinationEvent(
                    it.vaccineId!!.toInt(),
                    stockDate,
                    VaccinationEventType.OUTREACH
                )
                if (administered?.isNotEmpty() == true) {
                    it.administeredDoses = "${administered.size}"
                } else {
                    it.administeredDoses = "0"
                }
            }

        }
        // Unlike FixedStockFragment, which passes null, this hands the fragment itself to the
        // adapter as its third argument.
        updateStockAdapter =
            UpdateStockAdapter(
                requireContext(),
                stock.dailyStock.toList(),
                this,
                fromSavedStocks = fromSavedStocks,
                isEdit = true,
                eventType = VaccinationEventType.OUTREACH.toString()
            )
        // This must precede attaching the adapter, because RecyclerView throws if stable ids
        // change after observers are registered.
        updateStockAdapter.setHasStableIds(true)
        vaccinesRecyclerView.adapter = updateStockAdapter
    }
}
