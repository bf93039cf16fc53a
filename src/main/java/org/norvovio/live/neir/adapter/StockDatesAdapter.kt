/*
 * Lists stock entry dates with one selected row highlighted. clickedPosition holds the selection,
 * and binding compares each row to it. A tap stores that row's position and redraws every row, so
 * the highlight moves.
 */
package org.norvovio.live.neir.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.core.common.DateTimeUtils
import com.example.core.model.Stock
import pk.gov.norvovio.neirvone.R

class StockDatesAdapter(private val context: Context, private val stocks: List<Stock>) :
    RecyclerView.Adapter<StockDatesAdapter.ViewHolder>() {
   //initialize a position holder
    var clickedPosition = 0

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tvStockDate: TextView = itemView.findViewById(R.id.tvStockDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.layout_stock_date_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
//         changing background color of selected row
        if (clickedPosition == position) {
            holder.tvStockDate.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.gray_lighter
                )
            )
        } else {
            holder.tvStockDate.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.white
                )
            )
        }
        // Parses stockDate as dd/MM/yyyy and rewrites it in dd/MMMM/yyyy form, which spells out
        // the full month name.
        holder.tvStockDate.text = DateTimeUtils.DateToString(
            DateTimeUtils.StringToDate(
                stocks[position].stockDate,
                "dd/MM/yyyy"
            ), "dd/MMMM/yyyy"
        )
        // The position captured at bind time is stored, and notifyDataSetChanged rebinds all rows
        // so the tapped one turns gray_lighter and the rest turn white.
        holder.tvStockDate.setOnClickListener {
            clickedPosition = position
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return stocks.size
    }
}
