/*
 * Shows one editable row per DailyStock on a daily vaccine stock update screen and writes each
 * edit straight back into that DailyStock, so getDailyStocks returns what was entered. Each row
 * looks up its StockVaccine by id to get doses per vial, turns closed vials wastage into doses,
 * and for non-fixed events works out open doses wastage from vials opened and administered doses.
 * The isFixedType flag, taken from eventType, decides whether open doses wastage is typed in or
 * computed. validate checks the whole list for incomplete entries and shows one alert. For
 * non-fixed events it then scrolls the fragment's list to the first row whose computed wastage was
 * negative.
 */
package org.norvovio.live.neir.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.example.core.common.VaccinationEventType
import com.example.core.custom.CustomDialog
import com.example.core.db.StockVaccineDBHelper
import com.example.core.model.DailyStock
import com.example.core.model.StockVaccine
import com.google.android.material.textview.MaterialTextView
import org.norvovio.live.neir.fragments.stock.OutreachStockFragment
import pk.gov.norvovio.neirvone.R

/**
 * When fromSavedStocks is false, focusing an administered doses field that already holds text
 * shows a warning dialog. When isEdit is false, every input is disabled and shows an N/A hint.
 */
public class UpdateStockAdapter(context: Context, list: List<DailyStock>, fragment: OutreachStockFragment?, val fromSavedStocks: Boolean = true, val isEdit: Boolean = true, val eventType: String) :
    RecyclerView.Adapter<UpdateStockAdapter.ViewHolder>() {

    private val smoothScroller: RecyclerView.SmoothScroller
    private val context: Context
    val fragment: OutreachStockFragment?
    val list: List<DailyStock>
    // Positions whose computed open doses wastage came out negative
    private val invalidOpenDosesWastage: BooleanArray
    /**
     * True only when eventType equals the FIXED constant's string form; it switches open doses
     * wastage between typed entry and computed display.
     */
    val isFixedType: Boolean

    /**
     * Holds the child views of one inflated row, looked up once when the row is created.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layoutClosedWastage: View
        var tvVaccineName: MaterialTextView
        var etVialsOpened: AppCompatEditText
        var etAdministeredDoses: AppCompatEditText
        var etOpenDosesWastage: AppCompatEditText
        var tvDosesPerVial: MaterialTextView
        val llOpenDosesWastage: LinearLayout
        val horizontalDivider: View
        var tvOpenDosesWastage: MaterialTextView

        init {
            layoutClosedWastage = itemView.findViewById(R.id.layoutClosedWastage)
            tvVaccineName = itemView.findViewById(R.id.tvVaccineName)
            llOpenDosesWastage = itemView.findViewById(R.id.llOpenDosesWastage)
            horizontalDivider = itemView.findViewById(R.id.horizontalDivider)
            etVialsOpened = itemView.findViewById(R.id.etVialsOpened)
            etAdministeredDoses = itemView.findViewById(R.id.etAdministeredDoses)
            etOpenDosesWastage = itemView.findViewById(R.id.etOpenDosesWastage)
            tvDosesPerVial = itemView.findViewById(R.id.tvDosesPerVial)
            tvOpenDosesWastage = itemView.findViewById(R.id.tvOpenDosesWastage)
        }
    }
    init {
        this.context = context
        this.list = list
        this.fragment = fragment
        // One flag per row, sized once from the list passed in and indexed by adapter position.
        invalidOpenDosesWastage = BooleanArray(list.size)
        // SNAP_TO_START makes validate's scroll stop with the target row at the top of the list.
        smoothScroller = object : LinearSmoothScroller(context) {
            protected override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        isFixedType = eventType == VaccinationEventType.FIXED.toString()
    }

    /**
     * Returns the same list the rows edit in place, so it carries every value typed so far.
     */
    fun getDailyStocks(): List<DailyStock> {
        return list
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpdateStockAdapter.ViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.layout_update_stock_item, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    public override fun onBindViewHolder(
        holder: UpdateStockAdapter.ViewHolder,
        position: Int
    ) {
        val dailyStock: DailyStock = list[position]
        // vaccineId must be non-null and hold an integer, since it is parsed to look the vaccine
        // up.
        val vaccineID: String = dailyStock.vaccineId!!
        val vaccine: StockVaccine =
            StockVaccineDBHelper.getVaccineById(Integer.parseInt(vaccineID))
        val tvVials: MaterialTextView =
            holder.layoutClosedWastage.findViewById<MaterialTextView>(R.id.tvVials)
        val etVials: AppCompatEditText =
            holder.layoutClosedWastage.findViewById<AppCompatEditText>(R.id.etVials)
        val tvDoses: MaterialTextView =
            holder.layoutClosedWastage.findViewById<MaterialTextView>(R.id.tvDoses)
        val viewEmptyStart: View =
            holder.layoutClosedWastage.findViewById<View>(R.id.viewEmptyStart)
        val viewEmptyEnd: View = holder.layoutClosedWastage.findViewById<View>(R.id.viewEmptyEnd)
        val llDoses: LinearLayout =
            holder.layoutClosedWastage.findViewById<LinearLayout>(R.id.llDoses)
        // Doses per vial; both the closed vials conversion and the open wastage calculation
        // multiply by it.
        val doses: Int = vaccine.doses!!
        tvVials.text = "Closed Vials Wastage"

        holder.tvVaccineName.text = vaccine.name
        // For a vaccine with doses 10 this reads "1 <name> Vial = 10 Doses"; with doses 1 the
        // trailing "s" is dropped.
        holder.tvDosesPerVial.text =
            "1 " + vaccine.name + " Vial = " + doses + " Dose" + (if (doses > 1) "s" else "")

        etVials.imeOptions = EditorInfo.IME_ACTION_DONE

        // Read before any colour change so setOpenDosesWastage can restore it when an input is
        // cleared.
        val defaultTextColor: Int = holder.tvOpenDosesWastage.currentTextColor
        // Fixed events show the open wastage section only for multi-dose vaccines, and the typed
        // value is stored as entered.
        if (isFixedType) {
            holder.llOpenDosesWastage.visibility =
                if (vaccine.isMultiDose!!) View.VISIBLE else View.GONE
            holder.horizontalDivider.visibility =
                if (vaccine.isMultiDose!!) View.VISIBLE else View.GONE
            holder.etOpenDosesWastage.addTextChangedListener(object : TextWatcher {
                public override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                public override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                public override fun afterTextChanged(s: Editable) {
                    val openDosesWastage: String = s.toString()
                    if (openDosesWastage.length == 0) {
                        dailyStock.openDosesWastage = ""
                    } else {
                        dailyStock.openDosesWastage = openDosesWastage
                    }
                }
            })
        } else {
            // Non-fixed events always show the section, but only as computed text, so the edit
            // field is hidden.
            holder.llOpenDosesWastage.visibility = View.VISIBLE
            holder.horizontalDivider.visibility = View.VISIBLE
            holder.etOpenDosesWastage.visibility = View.GONE
        }

        // The text watchers below are still attached, so the prefill at the end of this method
        // still writes to the DailyStock.
        if (!isEdit) {
            holder.etVialsOpened.setEnabled(false)
            holder.etAdministeredDoses.setEnabled(false)
            holder.etOpenDosesWastage.setEnabled(false)
            etVials.setEnabled(false)
            holder.etVialsOpened.setHint("N/A")
            holder.etAdministeredDoses.setHint("N/A")
            holder.etOpenDosesWastage.setHint("N/A")
            etVials.setHint("N/A")
        }

        if (!fromSavedStocks) {
            // The warning appears only when the field gains focus while it already has text.
            holder.etAdministeredDoses.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus && (holder.etAdministeredDoses.getText().toString().length > 0)) {
                    CustomDialog().showAlertDialogOK(
                        context,
                        "Warning",
                        "Administered Doses ke tadad system say nikali gayi hai. Sirf yakeeni surat e haal mein tabdeel kerein.",
                        null
                    )
                }
            }
        }
        // Every keystroke stores vials opened; for non-fixed events it also recomputes wastage
        // with the current administered doses text.
        holder.etVialsOpened.addTextChangedListener(object : TextWatcher {
            public override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            public override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            public override fun afterTextChanged(s: Editable) {
                val vialsOpened: String = s.toString()
                if (vialsOpened.length == 0) {
                    dailyStock.vialsOpened = ""
                } else {
                    dailyStock.vialsOpened = vialsOpened
                }
                if (!isFixedType) {
                    val administeredDoses: String =
                        holder.etAdministeredDoses.getText().toString()
                    setOpenDosesWastage(
                        holder,
                        position,
                        administeredDoses,
                        vialsOpened,
                        doses,
                        defaultTextColor
                    )
                }
            }
        })

        // Mirrors the vials opened watcher: stores administered doses, then recomputes wastage for
        // non-fixed events using the current vials opened text.
        holder.etAdministeredDoses.addTextChangedListener(object : TextWatcher {
            public override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            public override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            public override fun afterTextChanged(s: Editable) {
                val administeredDoses: String = s.toString()

                if (administeredDoses.length == 0) {
                    dailyStock.administeredDoses = ""
                } else {
                    dailyStock.administeredDoses = administeredDoses
                }
                if (!isFixedType) {
                    val vialsOpened: String = holder.etVialsOpened.getText().toString()
                    setOpenDosesWastage(
                        holder,
                        position,
                        administeredDoses,
                        vialsOpened,
                        doses,
                        defaultTextColor
                    )
                }
            }
        })

        // Stores closed vials wastage as typed, even when it is empty, and keeps
        // closedDosesWastage in step with it.
        etVials.addTextChangedListener(object : TextWatcher {
            public override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            public override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            public override fun afterTextChanged(s: Editable) {
                dailyStock.closedVialsWastage = s.toString()
                // Empty input clears the derived dose count and swaps the doses label for the
                // spacer views.
                if (s.toString().length == 0) {
                    viewEmptyStart.visibility = View.VISIBLE
                    viewEmptyEnd.visibility = View.VISIBLE
                    llDoses.visibility = View.GONE
                    dailyStock.closedDosesWastage = ""
                } else {
                    // For example, 2 vials of a 10-dose vaccine store "20" and show "20 Doses"; 1
                    // vial of a 1-dose vaccine shows "1 Dose".
                    val totalDoses: String =
                        ("" + (Integer.parseInt(s.toString()) * doses))
                    dailyStock.closedDosesWastage = totalDoses
                    viewEmptyStart.visibility = View.GONE
                    viewEmptyEnd.visibility = View.GONE
                    llDoses.visibility = View.VISIBLE
                    tvDoses.text =
                        totalDoses + " Dose" + (if (Integer.parseInt(totalDoses) > 1) "s" else "")
                }
            }
        })

        // Fills the fields from each list entry with this row's vaccineId. The watchers are
        // registered first, so each setText runs them, rewriting the DailyStock fields and, for
        // non-fixed events, recomputing wastage. If several entries share the id, the last one's
        // values stay in the fields.
        for (ds: DailyStock in list) {
            if (ds.vaccineId == dailyStock.vaccineId) {
                holder.etVialsOpened.setText(ds.vialsOpened)
                holder.etAdministeredDoses.setText(ds.administeredDoses)
                holder.etOpenDosesWastage.setText(ds.openDosesWastage)
                etVials.setText(ds.closedVialsWastage)
            }
        }
    }

    /**
     * Recomputes open doses wastage for one row, which is vials opened times doses per vial minus
     * administered doses. It updates the row's label, the stored openDosesWastage and the row's
     * flag in invalidOpenDosesWastage, which validate reads later.
     */
    @SuppressLint("SetTextI18n")
    fun setOpenDosesWastage(
        holder: ViewHolder,
        position: Int,
        administeredDoses: String,
        vialsOpened: String,
        dosesPerVial: Int,
        defaultTextColor: Int
    ) {
        val dailyStock: DailyStock = list[position]
        // With either input empty, the stored wastage is cleared, the placeholder prompt and
        // default colour come back, and the row is unflagged so validate does not block on it.
        if (administeredDoses.isEmpty() || vialsOpened.isEmpty()) {
            dailyStock.openDosesWastage = ""
            holder.tvOpenDosesWastage.text = "'Open Doses Wastage' ki tadad yahan aegi."
            holder.tvOpenDosesWastage.setTextColor(defaultTextColor)
            invalidOpenDosesWastage[position] = false
        } else {
            holder.llOpenDosesWastage.visibility = View.VISIBLE
            // The subtraction reads administered doses from the row's edit field. For example, 3
            // vials × 10 doses − 25 administered = 5, shown in the primary colour; with 35
            // administered the result is −5.
            val openDosesWastage: Int =
                Integer.parseInt(vialsOpened) * dosesPerVial - Integer.parseInt(
                    holder.etAdministeredDoses.getText().toString()
                )
            // A negative result turns the label red with an error message and flags the row.
            if (openDosesWastage < 0) {
                holder.tvOpenDosesWastage.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.example.core.R.color.red_alert
                    )
                )
                holder.tvOpenDosesWastage.text =
                    "Administered doses ki tadad vials mein maujood doses se zyada hai."
                invalidOpenDosesWastage[position] = true
            } else {
                holder.tvOpenDosesWastage.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.example.core.R.color.style_color_primary
                    )
                )
                holder.tvOpenDosesWastage.text = ("" + openDosesWastage + "\n" + "Open Doses Wastage")
                invalidOpenDosesWastage[position] = false
            }
            // The result is stored even when negative (e.g. "-5"), so validate's empty checks see
            // it as entered and only the flag blocks saving.
            dailyStock.openDosesWastage = ("" + openDosesWastage)
        }
    }

    public override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Returns true only if no alert was needed and, for non-fixed events, no row is flagged for
     * negative wastage. It builds three vaccine name lists and shows them together in one alert.
     */
    fun validate(): Boolean {
        var result: Boolean = true
        val openedVialsMsg: StringBuilder = StringBuilder()
        val openDosesWastageMsg: StringBuilder = StringBuilder()
        val administeredDosesMsg: StringBuilder = StringBuilder()
        val errorMsg: StringBuilder = StringBuilder()
        for (dailyStock: DailyStock in list) {
            val vaccineID: String = dailyStock.vaccineId!!
            val vaccine: StockVaccine =
                StockVaccineDBHelper.getVaccineById(Integer.parseInt(vaccineID))
            // For example, vials opened "2" with administered doses "" puts this vaccine under the
            // heading that asks for administered doses.
            if (dailyStock.vialsOpened != "" && dailyStock.administeredDoses == "") {
                openedVialsMsg.append("- " + vaccine.vaccineName + "\n")
            }
            // Only fixed events need typed wastage: a multi-dose vaccine with vials opened set to
            // anything but "" or "0" must have openDosesWastage filled.
            if (isFixedType) {
                if (vaccine.isMultiDose!! && (dailyStock.vialsOpened != "" && dailyStock.vialsOpened != "0") && dailyStock.openDosesWastage == "") {
                    openDosesWastageMsg.append("- " + vaccine.vaccineName + "\n")
                }
            }
            // For example, administered doses "5", or any wastage value, with vials opened "" puts
            // this vaccine under the heading that asks for vials opened; administered "0" with no
            // wastage does not.
            if (((dailyStock.administeredDoses != "" && dailyStock.administeredDoses != "0") || dailyStock.openDosesWastage != "") && dailyStock.vialsOpened == "") {
                administeredDosesMsg.append("- " + vaccine.vaccineName + "\n")
            }
        }
        if (openedVialsMsg.length > 0) {
            errorMsg.append("In tamam vaccine(s) k 'Administered Doses' darj karen: \n" + openedVialsMsg)
        }
        // Sections are separated by a newline only when an earlier section is non-empty, so the
        // alert never starts with a blank line.
        if (openDosesWastageMsg.length > 0) {
            if (openedVialsMsg.length > 0) {
                errorMsg.append("\n")
            }
            errorMsg.append("In tamam vaccine(s) k 'Open Doses Wastage' darj karen: \n" + openDosesWastageMsg)
        }
        if (administeredDosesMsg.length > 0) {
            if (openedVialsMsg.length > 0 || openDosesWastageMsg.length > 0) {
                errorMsg.append("\n")
            }
            errorMsg.append("In tamam vaccine(s) k 'Vials Opened' darj karen: \n" + administeredDosesMsg)
        }
        if (errorMsg.length > 0) {
            CustomDialog().showAlertDialogOK(context, "Alert", errorMsg.toString(), null)
            result = false
        }

        // The negative wastage check runs only when no alert was shown, and it stops at the lowest
        // flagged position.
        if (result) {
            if (!isFixedType) {
                for (i in invalidOpenDosesWastage.indices) {
                    if (invalidOpenDosesWastage[i]) {
                        smoothScroller.setTargetPosition(i)
                        // This needs a non-null fragment whose view is created and contains the
                        // RecyclerView with a layout manager; otherwise a !! throws.
                        fragment!!.getView()!!.findViewById<RecyclerView>(R.id.listVaccinesStockOutreach).layoutManager!!.startSmoothScroll(
                            smoothScroller
                        )
                        result = false
                        break
                    }
                }
            }
        }

        return result
    }

    /**
     * The id is the position, so it stays tied to the row index and not to the DailyStock.
     */
    public override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives every row its own view type; onCreateViewHolder ignores
     * viewType and inflates the same layout.
     */
    public override fun getItemViewType(position: Int): Int {
        return position
    }
}
