/*
 * Lists the stock forms saved on the device, grouped by date, and lets the user queue an upload of
 * all of them. Each resume and each update() call runs populateForms, which rebuilds the container
 * from StockDBHelper. It adds a StockDateView header for each sorted date, then one
 * SavedStockFormView per stored form, with that form's JSON parsed into a StockList. The companion
 * instance lets other code reach the live activity.
 */
package org.norvovio.live.neir.activities.stocks

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.JobIntentService

import com.example.core.common.Utils
import com.example.core.custom.CustomDialog
import com.example.core.db.StockDBHelper
import com.example.core.model.StockList
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

import javax.inject.Inject

import org.norvovio.live.neir.customviews.SavedStockFormView
import org.norvovio.live.neir.customviews.StockDateView
import org.norvovio.live.neir.services.UploaderStocksService
import org.json.JSONObject

import pk.gov.norvovio.neirvone.R

class SavedStocksActivity : AppCompatActivity(), SavedStockFormView.UpdateStocks {
    @Inject
    lateinit var dialog: CustomDialog
    var dates: List<String>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_stocks)
        // Set on every creation and cleared in onDestroy only if it still points here, so
        // destroying an older instance after a newer one exists leaves the newer reference in
        // place.
        instance = this
        findViewById<MaterialButton>(R.id.btnUploadAll).setOnClickListener {
            // The upload is queued only when Utils reports a connection; otherwise the tap does
            // nothing.
            if (Utils.isInternetAvailable(this)) {
                // JobIntentService needs the same job id, here 1012, for all work enqueued to the
                // same service class.
                JobIntentService.enqueueWork(
                    applicationContext, UploaderStocksService::class.java,
                    1012, Intent(applicationContext, UploaderStocksService::class.java)
                )
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onResume() {
        // Rebuilding on every resume lets the list pick up forms that were saved or removed while
        // the screen was in the background.
        update()
        super.onResume()
    }
    private fun populateForms() {
        // Clearing first keeps repeated update calls from stacking duplicate rows.
        findViewById<LinearLayout>(R.id.linearLayoutContainer).removeAllViews()
        dates = Utils.sortDates(StockDBHelper.getStockDates())
        // With no dates, only the llEmpty placeholder shows, and the scroll view and upload-all
        // button are hidden.
        if (dates!!.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.llEmpty).visibility = View.GONE
            findViewById<ScrollView>(R.id.scrollViewMain).visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.btnUploadAll).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.llEmpty).visibility = View.VISIBLE
            findViewById<ScrollView>(R.id.scrollViewMain).visibility = View.GONE
            findViewById<MaterialButton>(R.id.btnUploadAll).visibility = View.GONE
        }

        dates!!.forEach { date ->
            val stockForms = StockDBHelper.getStocksWithDate(date)
            findViewById<LinearLayout>(R.id.linearLayoutContainer).addView(StockDateView(this, date))
            for (i in stockForms.indices) {
                val data = stockForms[i].formData
                // formData goes through JSONObject and back to text before Gson reads it, so a
                // record that is not a JSON object throws here and stops the rest of the rebuild.
                val jsonObj = JSONObject(data)
                val stockObj = Gson().fromJson(jsonObj.toString(), StockList::class.java)
                findViewById<LinearLayout>(R.id.linearLayoutContainer).addView(
                    SavedStockFormView(
                        this, applicationContext, stockObj, supportFragmentManager,
                        stockForms[i].uploadError, stockForms[i].uploadErrorCode
                    )
                )
            }
        }
    }
    /**
     * This is the UpdateStocks callback the form views receive through this activity. It simply
     * redraws the whole list.
     */
    override fun update() {
        populateForms()
    }

    override fun onDestroy() {
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    companion object {
        /** The most recently created instance, for the stock uploader; cleared when it is destroyed. */
        var instance: SavedStocksActivity? = null
    }
}
