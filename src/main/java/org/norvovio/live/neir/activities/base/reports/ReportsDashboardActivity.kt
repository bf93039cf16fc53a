/*
 * Shows a report dashboard for one location and date range, with tabs switched through a bottom
 * navigation bar. onCreate injects the presenter, binds the layout, attaches this activity as the
 * presenter's view and gets the ReportVM. It then wires navigation and asks for today's report for
 * the presenter's default location. The presenter hands results back through onDataReceived, which
 * posts them to the ViewModel's LiveData. The filter menu opens a date bottom sheet, and
 * callbackMethodDates fetches again for the chosen range and location.
 */
package org.norvovio.live.neir.activities.base.reports

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI

import com.example.core.common.DateTimeUtils
import com.example.core.model.ReportData
import com.example.core.model.ReportVM
import com.google.android.material.appbar.MaterialToolbar

import javax.inject.Inject

import org.norvovio.live.neir.Application
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.activities.home.HomeActivity
import org.norvovio.live.neir.common.BaseUtils
import org.norvovio.live.neir.common.DateFilterListener
import org.norvovio.live.neir.fragments.reports.DateBottomSheetFragment
import org.norvovio.live.neir.fragments.sessiontype.OnSessionTypeFragmentListner

import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.ActivityReportsDashboardBinding

class ReportsDashboardActivity : FormActivity(), ReportContract.View, DateFilterListener,
    OnSessionTypeFragmentListner {
    private lateinit var rootView: ActivityReportsDashboardBinding
    private lateinit var navController: NavController

    /**
     * Filled by component.inject in onCreate, which must run before takeView or any other
     * presenter call.
     */
    @Inject
    lateinit var reportsDashboardPresenter: ReportContract.Presenter
    /**
     * Both ends start at the current date and are only overwritten by callbackMethodDates.
     */
    var fromDate: String? =
        DateTimeUtils.getCurrentDate()
    var toDate: String? = DateTimeUtils.getCurrentDate()
    /**
     * Fallback location for callbackMethodDates when it receives a null or empty id; first set in
     * setViews.
     */
    var locationId: String? = null
    var reportVM: ReportVM? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as Application).component.inject(this)
        rootView= DataBindingUtil.setContentView(this,R.layout.activity_reports_dashboard)
        // The presenter reports progress, data and errors to the view attached here.
        reportsDashboardPresenter.takeView(this)
        // ViewModelProvider scoped to this activity returns the same ReportVM instance across
        // configuration changes, so posted report data survives a rotation.
        reportVM = ViewModelProvider(this)[ReportVM::class.java]
        loadViews()
    }

    /**
     * Always returns true, so every item counts as handled, including ones matched by neither
     * branch.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.menu_item_filter -> {
                showFiltersBottomSheet()
            }
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.filter_menu, menu)
        return true
    }


    private fun loadViews() {
        // navController must be assigned before initAppbar and setViews, because both use it
        // straight away.
        navController= findNavController(R.id.nav_host_fragment_activity_dashboard)
        formType="reports"
        initAppbar()
        setViews()
    }

     private  fun setUpBottomNavigation(){
         // On every destination change, the toolbar title becomes the current destination's label,
         // or the dashboard string when that label is null.
         navController.addOnDestinationChangedListener { controller, destination, arguments ->
             if (navController.currentDestination!!.label != null) setAppbar(
                 rootView.titleBar.findViewById(
                     R.id.toolbar
                 ), navController.currentDestination!!.label.toString()
             ) else setAppbar(
                 rootView.titleBar.findViewById(R.id.toolbar),
                 getString(R.string.dashboard)
             )
         }
         NavigationUI.setupWithNavController(rootView.bottomNavview, navController)
    }

    private fun initAppbar(){
        val toolbar = rootView.titleBar.findViewById<MaterialToolbar>(R.id.toolbar)
        setAppbar(toolbar, getString(R.string.dashboard))
        // The toolbar's navigation icon pops the nav back stack rather than going through
        // onBackPressed.
        rootView.titleBar.findViewById<MaterialToolbar>(R.id.toolbar)?.setNavigationOnClickListener{ view ->
            navController.popBackStack()
        }
        NavigationUI.setupActionBarWithNavController(this, navController)
    }

    override fun onBackPressed() {
        // The top-level report tabs close the screen instead of navigating back
        when (navController.currentDestination!!.id) {
            R.id.navigation_child_due ,
            R.id.navigation_women_default,
            R.id.navigation_women_due -> {
                finish()
            }else->{
            super.onBackPressed()
        }
        }
    }

    private fun setViews(){
        setUpBottomNavigation()
        // getUcId() must not return null here, or the !! throws before anything is fetched.
        rootView.villageTv.text = BaseUtils.getLocationById(reportsDashboardPresenter.getUcId()!!)?.fullName.toString()
        rootView.daterangeTv.text = DateTimeUtils.getCurrentDate() +" to "+ DateTimeUtils.getCurrentDate()
        // The first load covers a single day, with the current date passed as both the start and
        // the end.
        reportsDashboardPresenter.fetchReportData(
            this,
            DateTimeUtils.getCurrentDate(),
            DateTimeUtils.getCurrentDate(),
            reportsDashboardPresenter.getUcId().toString()
        )
        // Stored as text so a later callback with no location falls back to this id.
        locationId = reportsDashboardPresenter.getUcId().toString()
    }

    /**
     * This activity implements DateFilterListener, and its callbackMethodDates handles a range
     * chosen in the sheet.
     */
    private fun showFiltersBottomSheet() {
        val dialogFragment = DateBottomSheetFragment()
        dialogFragment.show(supportFragmentManager, dialogFragment.tag)
    }

    override fun getResource(resourceId: Int): String {
        TODO("Not yet implemented")
    }

    override fun showProgressDialog() {
        dialog.showProgressAlertDialog(this, getString(com.example.core.R.string.dialog_please_wait))
    }

    override fun dismissProgressDialog() {
        dialog.dismissDialog()
    }

    override fun onDataReceived(data: ReportData) {
        // postValue may be called from any thread, and observers get the latest value on the main
        // thread; reportVM is non-null once onCreate has run.
        reportVM!!.reportMutableLiveData!!.postValue(data)
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.dropView()
    }

    /**
     * fromDate and toDate must be non-null. For example, locationId "" uses the stored
     * this.locationId for the fetch, while "12" fetches and labels location 12 and replaces the
     * stored id.
     */
    override fun callbackMethodDates(fromDate: String?, toDate: String?, locationId: String?) {
        reportsDashboardPresenter.fetchReportData(
            this, fromDate!!, toDate!!,
            if (locationId.isNullOrEmpty()) this.locationId!! else locationId
        )
        rootView.daterangeTv.text = fromDate +" to "+toDate
        this.fromDate = fromDate
        this.toDate = toDate
        // A non-empty id must parse as an Int, or toInt throws after the fetch has already
        // started.
        if (!locationId.isNullOrEmpty()) {
            this.locationId=locationId
            rootView.villageTv.text = BaseUtils.getLocationById(locationId.toInt())?.fullName
        }else{
            // With no location chosen, the label shows the presenter's default location, not the
            // stored locationId.
            rootView.villageTv.text = BaseUtils.getLocationById(reportsDashboardPresenter.getUcId()!!)?.fullName.toString()

        }
    }

    override fun setChecInType(ischeckin: String) {
        HomeActivity.getInstance()?.setHomePageTittle()
    }
}
