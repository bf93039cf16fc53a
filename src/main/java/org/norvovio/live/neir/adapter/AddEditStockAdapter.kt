/*
 * Shows one row per DailyStock in a RecyclerView, with an opening-vials field and a received-vials
 * field. Each edit is written straight back into that row's DailyStock, together with a dose count
 * equal to vials times the vaccine's doses per vial, looked up through StockVaccineDBHelper. The
 * adapter keeps the caller's list itself, so getDailyStocks and validate see whatever the text
 * watchers have stored. During binding, the watchers are attached before the saved quantities are
 * put back, so restoring the text also fills in the dose lines.
 */
package org.norvovio.live.neir.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.example.core.custom.CustomDialog
import com.example.core.db.StockVaccineDBHelper
import com.example.core.model.DailyStock
import com.example.core.model.StockVaccine
import com.google.android.material.textview.MaterialTextView

import org.norvovio.live.neir.fragments.stock.AddEditStockFragment

import pk.gov.norvovio.neirvone.R

/**
 * openingVisibilityInfo shows or hides the whole opening block on every row. isEdit set to false
 * disables both fields and gives them an "N/A" hint.
 */
class AddEditStockAdapter constructor(
    private val context: Context,
    val list: List<DailyStock>,
    val fragmentAddEdit: AddEditStockFragment,
    private val openingVisibilityInfo: Boolean,
    val isEdit: Boolean = true
) : RecyclerView.Adapter<AddEditStockAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated against the parent for layout params but not attached; the
        // RecyclerView adds it.
        return ViewHolder(
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater).inflate(
                R.layout.layout_add_stock_item, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The watchers below hold this object, so edits in this row change the caller's list entry
        // directly.
        val item = list.get(position)
        val inflatedOpening = holder.layoutOpening
        val inflatedReceived = holder.layoutReceived

        /*
        Finding Id's of inflated layouts
         */
        val openingHeading: MaterialTextView = inflatedOpening.findViewById(R.id.tvVials)
        val receivedHeading: MaterialTextView = inflatedReceived.findViewById(R.id.tvVials)

        // Both blocks include the same layout and share view ids, so each lookup is scoped to its
        // own included block.
        val etOpening: AppCompatEditText = inflatedOpening.findViewById(R.id.etVials)
        val etReceived: AppCompatEditText = inflatedReceived.findViewById(R.id.etVials)

        val tvOpeningDose: MaterialTextView = inflatedOpening.findViewById(R.id.tvDoses)
        val tvReceivedDose: MaterialTextView = inflatedReceived.findViewById(R.id.tvDoses)
        val llOpeningDose: LinearLayout = inflatedOpening.findViewById(R.id.llDoses)
        val llReceivedDose: LinearLayout = inflatedReceived.findViewById(R.id.llDoses)
        val viewEmptyStartOpening: View = inflatedOpening.findViewById(R.id.viewEmptyStart)
        val viewEmptyEndOpening: View = inflatedOpening.findViewById(R.id.viewEmptyEnd)
        val viewEmptyStartReceived: View = inflatedReceived.findViewById(R.id.viewEmptyStart)
        val viewEmptyEndReceived: View = inflatedReceived.findViewById(R.id.viewEmptyEnd)


        /*
        Visibility of Opening layout
         */
        if (openingVisibilityInfo)
            holder.layoutOpening.visibility = View.VISIBLE
        else
            holder.layoutOpening.visibility = View.GONE

        /*
        if not edit
         */
        if (!isEdit) {
            etOpening.isEnabled = false
            etReceived.isEnabled = false
            etOpening.hint = "N/A"
            etReceived.hint = "N/A"
        }


        if (position == list.size - 1)
            // Only the last row's received field gets a Done action, so the keyboard closes there
            // instead of moving on to another field.
            etReceived.imeOptions = EditorInfo.IME_ACTION_DONE

        /*
        Setting headings
         */
        openingHeading.text = "Opening Vials"
        receivedHeading.text = "Received Vials"


        /*
        Find Vaccine for dose information
         */
        holder.tvVaccineName.text = StockVaccineDBHelper
            .getVaccineById(item.vaccineId.toInt()).name
        // The vaccine id is stored as text or a Long and is converted to Int for the lookup; doses
        // is the number of doses in one vial.
        val vaccine = StockVaccineDBHelper.getVaccineById(item.vaccineId.toInt())
        val doses: Int = vaccine.doses

        /*
        Opening vials Editor Listeners
         */
        etOpening.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // The raw text is stored even when it is not a number, so the vials field may hold
                // text that has no dose count.
                item.openingVials = s.toString()
                // Doses are vials times the vaccine's doses per vial, e.g. 3 vials of a 10-dose
                // vaccine give 30. An empty field, or a count whose doses do not fit an Int, clears
                // the stored dose count and hides the dose line instead of showing zero.
                val calculatedDoses = s.toString().toLongOrNull()?.times(doses)?.takeIf { it <= Int.MAX_VALUE }
                if (calculatedDoses == null) {
                    viewEmptyStartOpening.visibility = View.VISIBLE
                    viewEmptyEndOpening.visibility = View.VISIBLE
                    llOpeningDose.visibility = View.GONE
                    item.openingDoses = ""
                } else {
                    item.openingDoses = calculatedDoses.toString()
                    viewEmptyStartOpening.visibility = View.GONE
                    viewEmptyEndOpening.visibility = View.GONE
                    llOpeningDose.visibility = View.VISIBLE
                    // Only counts above one take the plural, so 0 vials shows "0 Dose" and 1 vial
                    // of a 1-dose vaccine shows "1 Dose".
                    tvOpeningDose.text = "$calculatedDoses Dose${if (calculatedDoses > 1) "s" else ""}"
                }
            }
        })


        /*
        Received vials Editor Listeners
         */
        etReceived.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                item.receivedVials = s.toString()
                // Same rule as the opening field, applied to the received quantities.
                val calculatedDoses = s.toString().toLongOrNull()?.times(doses)?.takeIf { it <= Int.MAX_VALUE }
                if (calculatedDoses == null) {
                    viewEmptyStartReceived.visibility = View.VISIBLE
                    viewEmptyEndReceived.visibility = View.VISIBLE
                    llReceivedDose.visibility = View.GONE
                    item.receivedDoses = ""
                } else {
                    item.receivedDoses = calculatedDoses.toString()
                    viewEmptyStartReceived.visibility = View.GONE
                    viewEmptyEndReceived.visibility = View.GONE
                    llReceivedDose.visibility = View.VISIBLE
                    tvReceivedDose.text = "$calculatedDoses Dose${if (calculatedDoses > 1) "s" else ""}"
                }
            }
        })


        /*
        Dose Info to Vials
         */
        val vaccineInfo: StockVaccine = StockVaccineDBHelper.getVaccineById(item.vaccineId.toInt())
        // For example, a vaccine with 20 doses per vial shows "1 <name> Vial = 20 Doses".
        holder.tvDosesPerVial.text =
            "1 ${vaccineInfo.name} Vial = $doses Dose${if (doses > 1) "s" else ""}"

        /*
        Previously Added Quantities
         */
        list.firstOrNull {
            // This matches the first entry with the same vaccine id, which is this item unless an
            // earlier entry shares its id. Calling setText fires the watchers added above, which
            // rebuild the dose line and store the values again.
            it.vaccineId == item.vaccineId
        }?.let { daily ->
            etOpening.setText(daily.openingVials)
            etReceived.setText(daily.receivedVials)
            // when not editing, zero quantities are shown as empty
            if (!isEdit) {
                // These checks run after the watchers have stored "0", so the item keeps its zero
                // even though the field is shown empty.
                if (etOpening.text.toString() == "0")
                    etOpening.setText("")
                if (etReceived.text.toString() == "0")
                    etReceived.setText("")
            }
        }

    }

    fun getDailyStocks(): List<DailyStock> {
        return list
    }

    /**
     * Passes when at least one row has any non-empty received text, whether or not it is numeric.
     * An empty list fails.
     */
    fun validate(): Boolean {
        var isValid = false
        list.forEach {
            if (it.receivedVials.isNotEmpty())
                isValid = true
        }
        if (!isValid) {
            // The alert is shown only on failure, and the caller still gets false back.
            CustomDialog().showAlertDialogOK(
                context,
                "Alert",
                "Kam az kam aik vaccine ke Received Vials ka darj hona lazmi hai.",
                null
            )
        }
        return isValid
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemId(position: Int): Long {
        // The item id is just the position, so ids follow positions rather than the stock entries.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position has its own view type, so a holder is only ever reused for the same row.
        return position
    }

    /**
     * The four views are looked up once when the holder is created. The per-block children are
     * looked up again on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layoutOpening: View = itemView.findViewById<View>(R.id.layoutOpening)
        var layoutReceived: View = itemView.findViewById<View>(R.id.layoutReceived)
        var tvVaccineName: MaterialTextView = itemView.findViewById(R.id.tvVaccineName)!!
        var tvDosesPerVial: MaterialTextView = itemView.findViewById(R.id.tvDosesPerVial)!!

    }
}
