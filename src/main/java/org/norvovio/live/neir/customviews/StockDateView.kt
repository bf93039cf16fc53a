/*
 * Builds a heading for one stock date when the view is constructed: the dd/MM/yyyy input is
 * parsed, rewritten with the month spelled out in full and shown in tvDate.
 */
package org.norvovio.live.neir.customviews

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.example.core.common.DateTimeUtils
import com.google.android.material.textview.MaterialTextView
import pk.gov.norvovio.neirvone.R

class StockDateView(context: Context, val date: String) :
    LinearLayout(context) {

    private val view: LinearLayout

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without attaching, so the addView call below is what puts the layout on screen.
        view = inflater.inflate(R.layout.layout_date, this, false) as LinearLayout
        val currentDate = DateTimeUtils.StringToDate(date, "dd/MM/yyyy")
        val formattedDate = DateTimeUtils.DateToString(currentDate, "dd/MMMM/yyyy")
        view.findViewById<MaterialTextView>(R.id.tvDate).text = "Doses Stock for: $formattedDate"
        this.addView(view)
    }
}
