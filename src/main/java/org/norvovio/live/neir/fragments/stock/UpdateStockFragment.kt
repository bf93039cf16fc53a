/*
 * Shows a two-tab pager for updating stock, with fixed-site stock on the first tab and outreach
 * stock on the second, each edited by its own child fragment. onViewCreated builds both children,
 * handing each one inner list of dailyStockData and a fresh blank Stock template, and wires them
 * to the tabs through ViewPagerAdapter. The host later calls validate and getUpdatedStocksList,
 * which read from those same two child fragments, so both calls must come after onViewCreated has
 * set the lateinit fields.
 */
package org.norvovio.live.neir.fragments.stock

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.core.common.DevicePreferences
import com.example.core.common.InventoryType
import com.example.core.db.StockVaccineDBHelper
import com.example.core.model.DailyStock
import com.example.core.model.Stock
import com.example.core.model.StockList
import com.google.android.material.tabs.TabLayout
import pk.gov.norvovio.neirvone.R

class UpdateStockFragment(
    val dateTime: String,
    var dailyStockData: List<List<DailyStock>>?,
    val fromSavedStocks: Boolean = false,
    val fromAttendance: Boolean = false,
    val isEdit: Boolean = true
) : Fragment() {

    /**
     * Set in onViewCreated; reading either field before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fixedStockFragment: FixedStockFragment
    lateinit var outreachStockFragment: OutreachStockFragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutInflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        return layoutInflater.inflate(R.layout.fragment_stock_update, container, false)

    }

    /**
     * The result always holds two entries, fixed-site stock at index 0 and outreach at index 1,
     * matching the tab order and the split of dailyStockData.
     */
    fun getUpdatedStocksList(): StockList {
        val updatedStockList = StockList()
        updatedStockList.stock.add(fixedStockFragment.getUpdatedStocks())
        updatedStockList.stock.add(outreachStockFragment.getUpdatedStocks())
        return updatedStockList
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabs =
            arrayOf(
                resources.getString(R.string.login_duty_type_fixed),
                resources.getString(R.string.login_duty_type_outreach)
            )

        // A non-null dailyStockData needs at least two inner lists, since index 1 is read below; a
        // null one passes null to both children. getStockEssentials runs once per child, so each
        // child gets its own Stock object.
        fixedStockFragment =
            FixedStockFragment(dateTime, dailyStockData?.get(0), getStockEssentials())
        outreachStockFragment =
            OutreachStockFragment(dateTime, dailyStockData?.get(1), getStockEssentials())

        val adapter =
            ViewPagerAdapter(childFragmentManager, tabs, fixedStockFragment, outreachStockFragment)
        this@UpdateStockFragment.requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        requireView().findViewById<TabLayout>(R.id.tabLayout)
            .setupWithViewPager(this@UpdateStockFragment.requireView().findViewById<ViewPager>(R.id.viewPager))

    }


    // Builds an empty update-stock template with one daily entry per known vaccine
    private fun getStockEssentials(): Stock {
        val allStockVaccines = StockVaccineDBHelper.getAllStockVaccines()
        val stockDate = dateTime

        val stock = Stock()
        stock.stockDate = stockDate
        // Throws if no last user is stored, since the !! allows no null.
        stock.vaccinatorId = DevicePreferences.getLastUser()!!.mappedId.toString()
        stock.centerId = DevicePreferences.getLastUser()!!.centreId.toString()
        stock.inventoryType = InventoryType.UPDATE
        stock.defaultInventoryType = InventoryType.UPDATE

        stock.dailyStock = ArrayList()
        // Entries follow the order the database helper returns the vaccines; with no vaccines the
        // list stays empty.
        for (i in allStockVaccines.indices) {
            val dailyStock = DailyStock()
            dailyStock.vaccineId = allStockVaccines[i].stockVaccineId.toString()
            stock.dailyStock.add(dailyStock)

        }
        return stock
    }


    fun validate(): Boolean {


        // Outreach is checked only when fixed passes, so at most one tab is selected, and the one
        // shown is the first failing tab.
        var isValid = fixedStockFragment.validate()
        if (!isValid) {
            requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        }
        if (isValid) {

            if (!outreachStockFragment.validate()) {
                isValid = false
                requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
            }

        }

        return isValid
    }

    /**
     * Hands back the same two fragment instances it was given rather than creating new ones, so
     * the pages are the objects UpdateStockFragment later reads from. Only the visible page is
     * resumed, and a null fm throws at construction.
     */
    class ViewPagerAdapter(
        fm: FragmentManager?,
        var mTitles: Array<String>,
        var fixedStockFragment: FixedStockFragment,
        var outreachStockFragment: OutreachStockFragment
    ) : FragmentStatePagerAdapter(
        fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> fixedStockFragment
                1 -> outreachStockFragment
                else -> Fragment()
            }

        }

        override fun getCount(): Int {
            // Two titles give two pages, and the pager only asks getItem for positions below this
            // count.
            return mTitles.size
        }

        /**
         * setupWithViewPager reads these titles to label the tabs.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }
    }
}
