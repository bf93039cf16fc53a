/*
 * Renders one saved stock entry as a card whose title, superscripted day of month and two icon
 * buttons are all set up once in the init block. The title depends on whether any daily row
 * carries opening vials, and the day comes from the stock's dd/MM/yyyy date. Both buttons open the
 * same dialog, a CustomDialogFragment wrapping an AddEditStockFragment, and differ only in the
 * isEdit flag. Confirming the dialog saves the returned stock list and shows a snackbar, on the
 * outer coordinatorLayout, that links to SavedStocksActivity.
 */
package org.norvovio.live.neir.customviews

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import com.example.core.common.DateTimeUtils
import com.example.core.common.InventoryType
import com.example.core.db.StockDBHelper
import com.example.core.model.CheckInOutPayload
import com.example.core.model.DailyStock
import com.example.core.model.Stock
import com.google.android.material.snackbar.Snackbar
import org.norvovio.live.neir.activities.stocks.SavedStocksActivity
import org.norvovio.live.neir.fragments.dialogs.CustomDialogFragment
import org.norvovio.live.neir.fragments.stock.AddEditStockFragment
import pk.gov.norvovio.neirvone.R

class StockFormView(
    context: Context,
    val stock: Stock,
    fm: FragmentManager,
    val coordinatorLayout: CoordinatorLayout
) :
    LinearLayout(context) {

    private val view: LinearLayout
    /**
     * Ordinal suffixes indexed by day of month, with 32 slots so days 1 to 31 index directly; 1,
     * 21 and 31 give st, 2 and 22 give nd, 3 and 23 give rd, while 11, 12 and 13 give th.
     */
    var suffixes = arrayOf(
        "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
        "th", "th", "th", "th", "th", "th", "th", "th", "th", "th",
        "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
        "th", "st"
    )

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view = inflater.inflate(R.layout.layout_stock_item, this, false) as LinearLayout
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvDate = view.findViewById<TextView>(R.id.ivDate)
        val btnView = view.findViewById<AppCompatImageView>(R.id.ivView)
        val btnEdit = view.findViewById<AppCompatImageView>(R.id.ivEdit)
        var isOpening = false
        // A single row with a non-empty openingVials string marks the whole entry as opening
        // stock, and later rows cannot clear the flag.
        for (item in stock.dailyStock) {
            if (item.openingVials.length > 0) {
                isOpening = true
            }
        }
        if (isOpening) {
            tvTitle.text = context.getString(R.string.opening_received_stock)
        } else {
            tvTitle.text = "Received Stock"
        }
        val currentDate = DateTimeUtils.StringToDate(stock.stockDate, "dd/MM/yyyy")
        val formattedDate = DateTimeUtils.DateToString(currentDate, "dd")
        // The dd pattern yields two digits and toInt drops the leading zero, so 07 looks up slot 7
        // and text becomes 07th.
        val text = formattedDate + suffixes[formattedDate.toInt()]
        val spannableStringBuilder = SpannableStringBuilder(text)
        // The suffix is always the last two characters, so both spans cover exactly it, raising it
        // and shrinking it to 75 percent.
        spannableStringBuilder.setSpan(
            SuperscriptSpan(),
            text.length - 2, text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableStringBuilder.setSpan(
            RelativeSizeSpan(0.75f), text.length - 2, text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvDate.text = spannableStringBuilder
        btnView.setOnClickListener(
            OnItemClickedListener(
                context,
                fm, DateTimeUtils.dateIntoDateTime(stock.stockDate), stock.dailyStock, false
            )
        )
        btnEdit.setOnClickListener(
            OnItemClickedListener(
                context,
                fm, DateTimeUtils.dateIntoDateTime(stock.stockDate), stock.dailyStock, true
            )
        )
        // The layout was inflated with attachToRoot false, so it appears only once it is added
        // here.
        this.addView(view)
    }

    /**
     * Inner so that the save callback can reach the outer view's coordinatorLayout for the
     * snackbar; each instance keeps the date, rows and edit flag it was built with.
     */
    inner class OnItemClickedListener(
        val context: Context,
        val fm: FragmentManager,
        val dateTime: String,
        val dailyStockData: List<DailyStock>?,
        val isEdit: Boolean
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // toMutableList hands the fragment a new list instead of the stock's own, and
            // InventoryType.EDIT is passed for both buttons, leaving isEdit alone to separate
            // viewing from editing.
            val addStockFragment = AddEditStockFragment(
                InventoryType.EDIT,
                dateTime,
                dailyStockData!!.toMutableList(),
                isEdit = isEdit
            )
            val fragment = CustomDialogFragment.newInstance(null, listOf(addStockFragment))
            fragment.setCallback(object : CustomDialogFragment.Callback {
                override fun onActionClick(checkInOutPayload: CheckInOutPayload) {
                    // When the payload carries no stock list, nothing is saved and no snackbar is
                    // shown.
                    checkInOutPayload.stockList?.let {
                        StockDBHelper.saveStocks(it)
                        Snackbar.make(
                            coordinatorLayout, "Stock form mehfooz ho chuka hai",
                            Snackbar.LENGTH_LONG
                        ).setAction("View") {
                            context.startActivity(
                                Intent(
                                    context,
                                    SavedStocksActivity::class.java
                                )
                            )
                        }.show()
                    }
                }
            })
            fragment.show(fm, context.getString(R.string.stock_tag))
        }
    }
}
