/*
 * Drives the main screen of a vaccinator app. It builds icon grids that depend on the user's
 * privileges and duty type, and runs the daily check-in/check-out flow. It also gates most forms
 * and reports behind a check-in and an active session type, and starts background upload and sync
 * jobs. User actions go from views and drawer items into HomeContract.Presenter, and the presenter
 * calls back through the View, downloading and PDF listener methods here to show progress, post
 * notifications, save files and open results. Check-in state lives both in the isCheckedIn field
 * and in DevicePreferences, and the vaccinator type stored in DevicePreferences decides the title,
 * the drawer shift text, which grids appear and whether a session counts as active.
 */
package org.caldalio.live.neir.activities.home

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.print.PdfConverter
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.example.core.Core
import com.example.core.common.AttendanceStatus
import com.example.core.common.CCMFormType
import com.example.core.common.CalendarListener
import com.example.core.common.DateListener
import com.example.core.common.DateTimeUtils
import com.example.core.common.DateTimeUtils.DateToString
import com.example.core.common.DateTimeUtils.getTodaysDateWithoutTime
import com.example.core.common.DevicePreferences
import com.example.core.common.DialogListener
import com.example.core.common.DownloadingListener
import com.example.core.common.PdfListener
import com.example.core.common.ReportName
import com.example.core.common.Utils
import com.example.core.common.Utils.changeStatusBarColor
import com.example.core.common.Utils.hasPermissions
import com.example.core.common.Utils.isInternetAvailable
import com.example.core.common.Utils.isLocationServiceEnabled
import com.example.core.common.Utils.isPrivileged
import com.example.core.common.Utils.locationPERMISSIONS
import com.example.core.common.Utils.sortDates
import com.example.core.common.VaccinationEventType
import com.example.core.custom.DateRange
import com.example.core.db.IlrDBHelper.getILRData
import com.example.core.db.StockDBHelper.getStockDates
import com.example.core.db.StockDBHelper.getStockForms
import com.example.core.db.StockDBHelper.getStocksWithDate
import com.example.core.db.SyncableFormsDBHelper
import com.example.core.model.CheckInOutPayload
import com.example.core.model.Download
import com.example.core.model.HomeIcon
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_home.*

import okhttp3.ResponseBody

import org.norvovio.live.neir.Application
import org.norvovio.live.neir.activities.base.BaseActivity
import org.norvovio.live.neir.activities.base.adverse.AdverseEventActivity
import org.norvovio.live.neir.activities.base.reports.ReportsDashboardActivity
import org.norvovio.live.neir.activities.calendar.CalendarActivity
import org.norvovio.live.neir.activities.forms.AdvanceTourPlanActivity
import org.norvovio.live.neir.activities.forms.CampaignActivity
import org.norvovio.live.neir.activities.forms.ChildBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildFollowUpActivity
import org.norvovio.live.neir.activities.forms.ChildRegistryActivity
import org.norvovio.live.neir.activities.forms.ChildZeroDoseActivity
import org.norvovio.live.neir.activities.forms.FridgeTagActivity
import org.norvovio.live.neir.activities.forms.TCVCampaignActivity
import org.norvovio.live.neir.activities.forms.TicketSystemActivity
import org.norvovio.live.neir.activities.forms.WomanBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanBRFollowUpActivity
import org.norvovio.live.neir.activities.forms.WomanEnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanFollowUpActivity
import org.norvovio.live.neir.activities.home.HomeContract
import org.norvovio.live.neir.activities.login.LoginActivity
import org.norvovio.live.neir.activities.savedforms.SavedFormsActivity
import org.norvovio.live.neir.activities.search.SearchActivity
import org.norvovio.live.neir.activities.settings.SettingsActivity
import org.norvovio.live.neir.activities.stocks.SavedStocksActivity
import org.norvovio.live.neir.activities.stocks.StockManagementActivity
import org.norvovio.live.neir.adapter.HomeIconsAdapter
import org.norvovio.live.neir.common.HomeListener
import org.norvovio.live.neir.fragments.ccm.ColdChainMonitoringFragment
import org.norvovio.live.neir.fragments.dialogs.CustomDialogFragment
import org.norvovio.live.neir.fragments.sessiontype.EventTypeFragment
import org.norvovio.live.neir.fragments.sessiontype.OnSessionTypeFragmentListner
import org.norvovio.live.neir.services.SyncMetadataService
import org.norvovio.live.neir.services.SyncOfflineDataService
import org.norvovio.live.neir.services.SyncZeroDoseDataService
import org.norvovio.live.neir.services.UploadTrackingService
import org.norvovio.live.neir.services.UploaderAttendanceService
import org.norvovio.live.neir.services.UploaderILRService
import org.norvovio.live.neir.services.UploaderMonitoringService
import org.norvovio.live.neir.services.UploaderStocksService

import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.DialogDownloadDailyReportBinding
import pk.gov.norvovio.neirvone.databinding.DialogDownloadRangeReportBinding

/**
 * Implements several listener interfaces so the presenter, the date pickers, the download helpers,
 * the session type fragment and the PDF converter can all call back into this one activity.
 * Several of those callbacks write into dialog bindings and notification fields that other methods
 * must have created first.
 */
class HomeActivity : BaseActivity(), HomeContract.View, HomeListener, CalendarListener,
    DownloadingListener,OnSessionTypeFragmentListner,PdfListener {

    /**
     * Holds only the adapter most recently built by initUI. Each grid keeps its own adapter
     * through GridView.adapter, so after initUI this field points at the adapter of the last
     * section that was filled.
     */
    lateinit var adapter: HomeIconsAdapter


    /**
     * Shared by the check-in/out forms dialog and the cold chain monitoring dialog; each time
     * either opens, it replaces the previous reference.
     */
    var checkInOutDialogFragment: DialogFragment? = null
    /**
     * Rebuilt by each report dialog; the daily and range report dialogs both reuse this builder
     * and materialDialog.
     */
    lateinit var materialDialogBuilder: MaterialAlertDialogBuilder
    /**
     * Set by showDownloadDailyReportDialog and read by onDailyEndDateReceive, so the daily date
     * callback needs that dialog to have been opened first or the lateinit access throws.
     */
    lateinit var dialogDownloadDailyReportBinding: DialogDownloadDailyReportBinding
    /**
     * Set by showReportRangeDialog and read by onStartDateReceive and onEndDateReceive, so the
     * range date callbacks need a range dialog to have been opened first.
     */
    lateinit var dialogRangeReportBinding: DialogDownloadRangeReportBinding
    /**
     * Seeded from DevicePreferences when the activity is constructed. The check-in, check-out and
     * no-status UI methods keep this field and the stored preference in step, and both attendance
     * checks pass it to Utils.checkUserTodayAttendance.
     */
    var isCheckedIn = DevicePreferences.getCheckInStatus()
    private var notificationManager: NotificationManager? = null
    /**
     * Created by showNotification, then changed by onDownloading and onDownloadComplete. Those two
     * dereference it and notificationManager with !!, so showNotification has to run before either
     * of them.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null

    @Inject
    lateinit var presenter: HomeContract.Presenter
    lateinit var materialDialog: AlertDialog
    /**
     * Scratch list reused for every section in initUI; after a run it holds the icons of the last
     * section that initUI asked the presenter for.
     */
    var homeIcons: List<HomeIcon> = emptyList()
    /**
     * Set from the button label when the attendance button is pressed, and read later by
     * setCheckInOut once a confirmation or forms dialog is submitted. For example, a button
     * showing the check-in label makes the next submit a check-in.
     */
    var isCheckInRequest = true

    /**
     * Request code that pairs the save-file picker started in createPdfFile with its result in
     * onActivityResult.
     */
    private val CREATE_FILE = 1
    /**
     * Date range of the pending PDF request; onActivityResult reads these fields rather than
     * anything in the picker's result intent.
     */
    private var pdfStartDate: String? = null
    private var pdfEndDate: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any synthetic view reference such as toolbar or
        // drawerLayout is touched.
        setContentView(R.layout.activity_home)
        val app = application as Application
        // Injection fills presenter, and takeView then attaches this activity as its view, so
        // every presenter call below depends on these two lines coming first.
        app.component.inject(this)
        presenter.takeView(this)
        setSupportActionBar(toolbar)
        setHomePageTittle()
        // The up button becomes the drawer opener; onOptionsItemSelected maps android.R.id.home to
        // opening the drawer.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        // Publishes this activity through the companion instance property; each newly created
        // HomeActivity overwrites it.
        homeActivityRunningInstance = this
        // Ties the toolbar's drawer icon to the drawer's open and close events. syncState then
        // matches the icon to the drawer's current state.
        val toggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            R.string.drawer_open,
            R.string.drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        initDrawer()
        initTrackingUI()
        initListeners()
        // Data from earlier days is cleared on every launch, before any upload or sync starts.
        presenter.deletePreviousDaysUploadedAttendance()
        presenter.deletePreviousDaysAdministered()
        // The remaining steps talk to the server, so they run only when a network is available at
        // launch; an offline launch skips them until a later online start.
        if (isInternetAvailable(this)) {


            //Offline Backup
            presenter.requestForOfflineBackup()

            //Save ATP Form on Device
            if (presenter.isPrivileged("ADD_ADVANCE_TOUR_PLAN")) {
                // The tour plan is fetched only when the user may add one and none is stored yet.
                // The progress dialog shown here stays open until dismissDialog is called.
                if (!presenter.isATPFormPresentOnDevice()) {
                    dialog.showProgressAlertDialog(
                        this,
                        getResource(R.string.dialog_user_information)
                    )
                    presenter.saveCurrentMonthATPFormOnDevice()
                }
            }

            //Save Subject on Device
            presenter.saveSubjectOnDevice()

            //Save Ticket Type on Device
            presenter.saveTicketTypeOnDevice()

            // Uses the Utils privilege check, whereas the checks above go through the presenter.
            if (isPrivileged("VIEW_ZERO_DOSE_REGISTRY")) {
                presenter.saveZeroDoseChildList()
            }
        }
    }

    /**
     * Manual location tracking: the card is hidden without ADD_LOCATION_MANUALLY, and a tap saves
     * the current location only while the user is checked in.
     */
    private fun initTrackingUI() {
        if (!presenter.isPrivileged("ADD_LOCATION_MANUALLY")) {
            cvTrack.visibility = View.GONE
        }
        btnAddTrack.setOnClickListener {
            if (checkIfCheckedIn()) {
                // The button is disabled for 500 ms after a save, so a fast double tap cannot
                // store two tracking points.
                btnAddTrack.isEnabled = false
                presenter.saveTracking(location)
                Handler(Looper.getMainLooper()).postDelayed({ btnAddTrack.isEnabled = true }, 500)
            }
        }
    }

    /**
     * Fills the drawer header from the presenter's user and hides the menu items the user lacks
     * privileges for. With no user, the header texts keep their layout values, but the menu hiding
     * still runs.
     */
    private fun initDrawer() {
        val user = presenter.user
        if (user != null) {
            val header = navigationView.getHeaderView(0)
            val name = header.findViewById<TextView>(R.id.userName)
            name.text = user.username
            val centreId = user.centreId
            if (centreId != null) {
                // The centre is looked up once for the null test and again for its name; when the
                // lookup returns null, the centre line keeps its layout text.
                if (presenter.getCentreById(centreId) != null) {
                    val centre = header.findViewById<TextView>(R.id.userCentre)
                    centre.text = presenter.getCentreById(centreId)!!.name
                }
            }

            setVaccinationTypeheader()
        }
        // Each drawer entry stays visible only for users holding the matching privilege.
        if (!presenter.isPrivileged("SYNC_DATA")) {
            navigationView.menu.findItem(R.id.offline_data_sync).isVisible = false
        }
        if (!presenter.isPrivileged("ADD_STOCK_INVENTORY")) {
            navigationView.menu.findItem(R.id.stock).isVisible = false
        }
        if (!presenter.isPrivileged("VIEW_REPORTS_TAB")) {
            navigationView.menu.findItem(R.id.reports).isVisible = false
        }
    }

    /**
     * Wires the attendance button, the drawer menu and the saved stocks button.
     */
    private fun initListeners() {
        btnAttendance.setOnClickListener {

//Check if Location Permissions Granted
            if (hasPermissions(this, *locationPERMISSIONS)) {
                //Check if Location Service is Enabled
                if (isLocationServiceEnabled(this)) {
                    // Disabled while the flow starts and re-enabled 200 ms later, so repeated taps
                    // cannot open several dialogs.
                    btnAttendance.isEnabled = false
                    // The button label decides the direction: it shows the check-in text while the
                    // user is checked out, and setCheckInUI switches it to the check-out text.
                    isCheckInRequest =
                        btnAttendance.text.contentEquals(getString(R.string.home_check_in))

                    // Birth registry users only confirm with yes/no and send no payload. Everyone
                    // else fills in the presenter's form list for this direction.
                    if (presenter.isPrivileged("ADD_BIRTH_REGISTRY_ENROLLMENT")) {
                        val msg =
                            if (isCheckInRequest) getString(R.string.home_check_in_msg) else getString(
                                R.string.home_check_out_msg
                            )

                        val positiveButtonTitle = getString(R.string.dialog_yes)
                        val negativeButtonTitle = getString(R.string.dialog_no)
                        dialog.showAlertDialogYesNo(
                            this,
                            null,
                            msg,
                            positiveButtonTitle,
                            negativeButtonTitle,
                            object : DialogListener {
                                override fun onPositiveButtonClick() {
                                    setCheckInOut(null)
                                }

                                override fun onNegativeButtonClick() {
                                }
                            }
                        )
                    } else {
                        // A payload submitted by the forms dialog flows to setCheckInOut. With no
                        // forms configured, the action runs at once with a null payload.
                        val fragments = presenter.getFormsList(isCheckInRequest)
                        if (fragments.isNotEmpty()) {
                            checkInOutDialogFragment =
                                CustomDialogFragment.newInstance(isCheckInRequest, fragments)
                            (checkInOutDialogFragment as CustomDialogFragment).setCallback(
                                object : CustomDialogFragment.Callback {
                                    override fun onSubmit(checkInOutPayload: CheckInOutPayload?) {
                                        setCheckInOut(checkInOutPayload)
                                    }
                                }
                            )
                            checkInOutDialogFragment!!.show(supportFragmentManager, "CUSTOM_DIALOG")
                        } else {
                            setCheckInOut(null)
                        }
                    }

                    Handler(Looper.getMainLooper()).postDelayed({ btnAttendance.isEnabled = true }, 200)
                } else {
                    //Enable Location Service
                    fusedLocation?.checkForLocation(this)
                }
            } else {
                //Request Permissions if not Granted
                Utils.requestPermissions(this)
            }
        }

        // Each drawer action runs 300 ms after the tap, while closeDrawers runs immediately, so
        // the drawer starts closing before a new screen or dialog appears.
        navigationView.setNavigationItemSelectedListener { menuItem ->
            Handler(Looper.getMainLooper()).postDelayed({
                when (menuItem.itemId) {
                    R.id.logout -> logout()
                    R.id.settings -> startActivity(
                        Intent(
                            this,
                            SettingsActivity::class.java
                        ).putExtra(getString(R.string.pref_is_logged_in), true)
                    )

                    R.id.offline_data_sync -> offlineBackup()
                    R.id.meta_data_sync -> onlineBackup()
                    R.id.session_enable_item -> {
                        if (checkIfCheckedIn()) {
                            showSessionTypeDialoge(menuItem.itemId)
                        }
                    }

                    // Stock management and most reports need both a check-in and an active session
                    // type. Without a session, a toast is shown and the session type dialog opens
                    // with the menu item id as its Screen argument.
                    R.id.stock_management -> {
                        if (checkIfCheckedIn()) {
                            if (checkIfSessionIn()) {
                                startActivity(Intent(this, StockManagementActivity::class.java))
                            } else {
                                showToast(getString(R.string.home_not_session_in))
                                showSessionTypeDialoge(menuItem.itemId)
                            }
                        }
                    }
                    // Viewing saved stocks needs no check-in or session.
                    R.id.view_stocks -> {
                        startActivity(Intent(this, SavedStocksActivity::class.java))
                    }

                    R.id.daily_immunization ->
                        if (checkIfCheckedIn()) {
                            if (checkIfSessionIn()) {
                                showDownloadDailyReportDialog()
                            } else {
                                showToast(getString(R.string.home_not_session_in))
                                showSessionTypeDialoge(menuItem.itemId)

                            }
                        }

                    // Defaulter reports open the date range dialog with no check-in or session
                    // check.
                    R.id.children_defaulter -> {
                        showReportRangeDialog(ReportName.CHILDREN_DEFAULTERS)
                    }

                    R.id.women_defaulter -> {
                        showReportRangeDialog(ReportName.WOMEN_DEFAULTERS)
                    }
                    R.id.zero_dose_child_registry -> {
                        if (checkIfCheckedIn()) {
                            if (checkIfSessionIn()) {
                                showReportRangeDialog(ReportName.ZERO_DOSE_CHILD_REGISTRY)
                            } else {
                                showToast(getString(R.string.home_not_session_in))
                                showSessionTypeDialoge(menuItem.itemId)
                            }
                        }
                    }
                    R.id.permanantRegisterWomen -> {
                        if (checkIfCheckedIn()) {
                            if (checkIfSessionIn()) {
                                showReportRangeDialog(ReportName.PERMANENT_REGISTER_WOMEN)
                            } else {
                                showToast(getString(R.string.home_not_session_in))
                                showSessionTypeDialoge(menuItem.itemId)

                            }
                        }
                    }
                    R.id.permanantRegisterChild -> {
                        if (checkIfCheckedIn()) {
                            if (checkIfSessionIn()) {
                                showReportRangeDialog(ReportName.PERMANENT_REGISTER_CHILD)
                            } else {
                                showToast(getString(R.string.home_not_session_in))
                                showSessionTypeDialoge(menuItem.itemId)

                            }
                        }

                    }
                    // Builds the offline report with empty dates and no network check, and only
                    // when offline child or woman records exist.
                    R.id.offline_daily_registry -> {
                        //check for existing of offline entry for today
                        if (presenter.isOfflineChildrenOrWomenExist()) {
                            presenter.downloadOfflineReport(ReportName.OFFLINE_DAILY_REGISTRY, "", "")
                        }else{
                            showToast("No Offline Forms exist for Report")
                        }
                    }
                }
            }, 300)

            drawerLayout.closeDrawers()
            // Returning true marks the tapped item as the selected item in the navigation view.
            return@setNavigationItemSelectedListener true
        }


        btnViewSavedStocks.setOnClickListener {
            startActivity(Intent(this, SavedStocksActivity::class.java))
        }
    }

     /**
      * Maps the stored vaccinator type to its localized duty title by comparing enum names as
      * strings; a null or unmatched value falls back to the plain home title.
      */
     fun setHomePageTittle()
    {
        toolbar_title.text=when(DevicePreferences.getVaccinatorType()){
            VaccinationEventType.OUTREACH.toString() -> {
                getString(R.string.login_duty_type_outreach)
            }
            VaccinationEventType.CAMPAIGN.toString() -> {
                getString(R.string.login_duty_type_campaign)
            }
            VaccinationEventType.FIXED.toString() -> {
                getString(R.string.login_duty_type_fixed)
            }
            VaccinationEventType.HEALTH_HOUSE.toString() -> {
                getString(R.string.login_duty_type_health_house)
            }
            VaccinationEventType.VAN.toString() -> {
                getString(R.string.login_duty_type_van)
            }
            else -> getString(R.string.home_title)

        }
    }
    /**
     * Shows the stored vaccinator type under the user name: blank when null or empty, a spaced
     * label for HEALTH_HOUSE, and the stored text as-is for any other value.
     */
    fun setVaccinationTypeheader(){
        val header = navigationView.getHeaderView(0)
        val shift = header.findViewById<TextView>(R.id.userShift)
        shift.text = if(DevicePreferences.getVaccinatorType()==null||DevicePreferences.getVaccinatorType()?.isEmpty()==true) { ""
        }else{
            if(DevicePreferences.getVaccinatorType().toString()==VaccinationEventType.HEALTH_HOUSE.toString())
            {
                "HEALTH HOUSE"
            }else{
                DevicePreferences.getVaccinatorType().toString()
            }
        }
    }

    /**
     * Opens EventTypeFragment with the originating menu item or icon id under the Screen key. This
     * activity implements OnSessionTypeFragmentListner, and its setChecInType refreshes the title,
     * grids and header.
     */
    private fun showSessionTypeDialoge(screen:Int) {
        var eventDialog= EventTypeFragment()
        var bundle=Bundle()
        bundle.putInt("Screen",screen)
        eventDialog.arguments=bundle
        eventDialog.show(supportFragmentManager, eventDialog.tag)
    }

    /**
     * Runs on every return to the screen, so the grids, the saved stock card and the attendance
     * styling reflect changes made in other activities. The attendance check picks one of three UI
     * states from isCheckedIn and today's attendance.
     */
    override fun onResume() {
        super.onResume()
        initUI()
        checkForSavedStocks()
        Utils.checkUserTodayAttendance(isCheckedIn, object : AttendanceStatus {
            override fun checkInStatus() {
                setCheckInUI()
            }

            override fun checkOutStatus() {
                setCheckOutUI()
            }

            override fun noStatus() {
                setNoStatusUI()

            }
        })
    }

     /**
      * Rebuilds the icon grids for the current duty mode. Campaign mode hides the routine section
      * and fills the campaign and campaign extras sections. Any other mode hides the campaign
      * section and fills the birth registry, routine and extras sections. A section with no icons
      * is hidden, and each filled grid gets a fresh adapter plus a height fix.
      */
     fun initUI() {
        if (presenter.isVaccinatorTypeCampaign()) {
            routineSection.visibility = View.GONE
            // The sections share homeIcons and adapter, so each is reassigned before every section
            // uses it.
            homeIcons = presenter.getCampaignHomeIcons()
            if (homeIcons.isNotEmpty()) {
                campaignSection.visibility = View.VISIBLE
                campaignSection.findViewById<MaterialTextView>(R.id.tvSectionHeader).text =
                    getString(R.string.home_forms)
                adapter = HomeIconsAdapter(this, homeIcons)
                campaignSection.findViewById<GridView>(R.id.gvHomeIcons).adapter = adapter
                setGridViewHeight(campaignSection.findViewById<GridView>(R.id.gvHomeIcons))
            } else {
                campaignSection.visibility = View.GONE
            }
            homeIcons = presenter.getCampaignExtrasHomeIcons()
            if (homeIcons.isNotEmpty()) {
                extrasSection.visibility = View.VISIBLE
                extrasSection.findViewById<MaterialTextView>(R.id.tvSectionHeader).text =
                    getString(R.string.home_extras)
                adapter = HomeIconsAdapter(this, homeIcons)
                extrasSection.findViewById<GridView>(R.id.gvHomeIcons).adapter = adapter
                setGridViewHeight(extrasSection.findViewById<GridView>(R.id.gvHomeIcons))
            } else {
                extrasSection.visibility = View.GONE
            }
        } else {
            campaignSection.visibility = View.GONE
            homeIcons = presenter.getBirthRegHomeIcons()
            if (homeIcons.isNotEmpty()) {
                birthRegSection.visibility = View.VISIBLE
                birthRegSection.findViewById<MaterialTextView>(R.id.tvSectionHeader).text =
                    getString(R.string.home_birth_registry_forms)
                adapter = HomeIconsAdapter(this, homeIcons)
                birthRegSection.findViewById<GridView>(R.id.gvHomeIcons).adapter = adapter
                setGridViewHeight(birthRegSection.findViewById<GridView>(R.id.gvHomeIcons))
            } else {
                birthRegSection.visibility = View.GONE
            }
            homeIcons = presenter.getRoutineHomeIcons()
            if (homeIcons.isNotEmpty()) {
                routineSection.visibility = View.VISIBLE
                // The routine and extras branches also force the section header visible before
                // setting its text.
                routineSection.findViewById<MaterialTextView>(R.id.tvSectionHeader).visibility =
                    View.VISIBLE
                routineSection.findViewById<MaterialTextView>(R.id.tvSectionHeader).text =
                    getString(R.string.home_routine_forms)
                adapter = HomeIconsAdapter(this, homeIcons)
                routineSection.findViewById<GridView>(R.id.gvHomeIcons).adapter = adapter
                setGridViewHeight(routineSection.findViewById<GridView>(R.id.gvHomeIcons))
            } else {
                routineSection.visibility = View.GONE
            }
            homeIcons = presenter.getExtrasHomeIcons()
            if (homeIcons.isNotEmpty()) {
                extrasSection.visibility = View.VISIBLE
                extrasSection.findViewById<MaterialTextView>(R.id.tvSectionHeader).visibility =
                    View.VISIBLE
                extrasSection.findViewById<MaterialTextView>(R.id.tvSectionHeader).text =
                    getString(R.string.home_extras)
                adapter = HomeIconsAdapter(this, homeIcons)
                extrasSection.findViewById<GridView>(R.id.gvHomeIcons).adapter = adapter
                setGridViewHeight(extrasSection.findViewById<GridView>(R.id.gvHomeIcons))
            } else {
                extrasSection.visibility = View.GONE
            }

        }
    }

    /**
     * Sizes a GridView to the full height of all its rows, taking the first cell's height for
     * every row, so the whole grid shows within the page instead of scrolling on its own.
     */
    private fun setGridViewHeight(gridView: GridView) {
        // Expand the grid to show all rows once it has been laid out
        gridView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the sizing runs once per call; setting layoutParams below
                // triggers a new layout pass that would otherwise call this again.
                gridView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val gridAdapter = gridView.adapter ?: return
                val columns = gridView.numColumns
                // An empty adapter or a non-positive column count leaves the laid-out height
                // unchanged, which also avoids a division by zero in the row count.
                if (gridAdapter.count == 0 || columns <= 0) return
                val item = gridAdapter.getView(0, null, gridView)
                // measure(0, 0) passes UNSPECIFIED for both dimensions, so the cell reports its
                // natural height.
                item.measure(0, 0)
                // Ceiling division: 7 icons in 3 columns give (7 + 3 - 1) / 3 = 3 rows.
                val rows = (gridAdapter.count + columns - 1) / columns
                val params = gridView.layoutParams
                // Rows plus the gaps between them: with 120 px cells and 16 px spacing, 3 rows
                // give 120 * 3 + 16 * 2 = 392 px.
                params.height = item.measuredHeight * rows + gridView.verticalSpacing * (rows - 1)
                gridView.layoutParams = params
            }
        })
    }

    /**
     * Shared entry point for both attendance paths; the direction comes from isCheckInRequest as
     * set by the last button press, and the payload may be null.
     */
    fun setCheckInOut(checkInOutPayload: CheckInOutPayload?) {
        if (isCheckInRequest) {
            doCheckIn(checkInOutPayload)
        } else {
            doCheckOut(checkInOutPayload)
        }
    }

    /**
     * Switches the UI and the stored flag to checked-in before anything is saved, then saves and
     * uploads. Attendance upload runs on every path.
     */
    private fun doCheckIn(checkInOutPayload: CheckInOutPayload?) {
        setCheckInUI()
        // Only non-birth-registry users with a form payload store a full check-in and trigger the
        // form uploads. Everyone else, including a null payload, records a plain attendance entry.
        if (!presenter.isPrivileged("ADD_BIRTH_REGISTRY_ENROLLMENT") && checkInOutPayload != null) {
            // When ILR rows exist, the check-in is stored only if at least one row's date differs
            // from today's yyyy-MM-dd text. If every row is dated today, nothing new is saved, but
            // the uploads below still run.
            if (getILRData().isNotEmpty()) {
                val list = getILRData()
                val today = DateToString(getTodaysDateWithoutTime(), "yyyy-MM-dd")
                if (list.any { it.date.toString() != today }) {
                    presenter.saveCheckInData(checkInOutPayload, location)
                }
            } else {
                //save check in data to database
                presenter.saveCheckInData(checkInOutPayload, location)
            }
            // Each upload helper checks the network itself and does nothing when offline.
            uploadILR()
            if (checkInOutPayload.monitoringFormPayload != null) {
                uploadMonitoringForm()
            }
            if (checkInOutPayload.stockList != null) {
                uploadStocks()
            }
            // Refreshes the saved stock card after stock forms may have been queued.
            checkForSavedStocks()
        } else {
            presenter.saveAttendance(true, location)
        }
        uploadAttendance()
    }

    /**
     * Applies the checked-in styling and persists the flag. The button switches to the check-out
     * label, which the next press reads as a check-out request.
     */
    private fun setCheckInUI() {
        header.background = ContextCompat.getDrawable(this, R.drawable.curved_background)
        changeStatusBarColor(this, R.color.style_color_primary_dark)
        attendance_note_tv.visibility = View.GONE
        isCheckedIn = true
        DevicePreferences.setCheckIn(isCheckedIn)
        btnAttendance.visibility = View.VISIBLE
        btnAttendance.text = getString(R.string.home_check_out)
        toggleHeaderUI(
            R.color.lightest_blue,
            R.color.style_color_primary,
            R.drawable.round_top_background
        )
    }

    /**
     * Mirrors doCheckIn for leaving: the full payload path saves check-out data, uploads ILR and
     * stocks, and also queues the tracking upload.
     */
    private fun doCheckOut(checkInOutPayload: CheckInOutPayload?) {
        setCheckOutUI()
        if (!presenter.isPrivileged("ADD_BIRTH_REGISTRY_ENROLLMENT") && checkInOutPayload != null) {
            //save checked out data to database
            presenter.saveCheckOutData(checkInOutPayload, location)

            uploadILR()
            if (checkInOutPayload.stockList != null) {
                uploadStocks()
            }
            checkForSavedStocks()

           uploadTracking()
        } else {
            presenter.saveAttendance(false, location)
        }
        uploadAttendance()
    }

    /**
     * Returns the screen to the checked-out state and clears the stored vaccinator type and
     * session start date, so checkIfSessionIn reports false until a new session type is chosen.
     */
    private fun setCheckOutUI() {
        header.background = ContextCompat.getDrawable(this, R.drawable.curved_background_red)
        changeStatusBarColor(this, R.color.red_alert)
        attendance_note_tv.visibility = View.VISIBLE
        isCheckedIn = false
        attendance_note_tv.text = resources.getString(R.string.attendance_note_checkin)
        btnAttendance.visibility = View.VISIBLE
        btnAttendance.setText(R.string.home_check_in)
        toggleHeaderUI(
            R.color.red_light,
            R.color.red_alert,
            R.drawable.round_top_background_gray
        )
        // The title is recomputed after the type is cleared, so it reflects the cleared value.
        DevicePreferences.setVaccinatorType("")
        DevicePreferences.setSessionStartDate("")
        DevicePreferences.setCheckIn(isCheckedIn)
        setHomePageTittle()

    }

    /**
     * Applies the same visual and preference reset as setCheckOutUI; onResume picks it when
     * today's attendance has no status.
     */
    private fun setNoStatusUI() {
        header.background = ContextCompat.getDrawable(this, R.drawable.curved_background_red)
        changeStatusBarColor(this, R.color.red_alert)
        attendance_note_tv.visibility = View.VISIBLE
        isCheckedIn = false
        attendance_note_tv.text = resources.getString(R.string.attendance_note_checkin)
        btnAttendance.visibility = View.VISIBLE
        btnAttendance.setText(R.string.home_check_in)
        toggleHeaderUI(
            R.color.red_light,
            R.color.red_alert,
            R.drawable.round_top_background_gray
        )
        DevicePreferences.setVaccinatorType("")
        DevicePreferences.setSessionStartDate("")
        DevicePreferences.setCheckIn(isCheckedIn)
        setHomePageTittle()

    }

    /**
     * Recolours the drawer header's details panel, its three text lines and the rounded strip
     * below it. Callers pass colour and drawable resource ids, not resolved values.
     */
    private fun toggleHeaderUI(
        headerColor: Int,
        textColor: Int,
        bottomRoundedBackground: Int
    ) {
        val headerLayout = navigationView.getHeaderView(0)
        headerLayout.findViewById<LinearLayout>(R.id.llDetails)
            .setBackgroundColor(
                ContextCompat.getColor(this, headerColor)
            )
        headerLayout.findViewById<TextView>(R.id.userName)
            .setTextColor(ContextCompat.getColor(this, textColor))
        headerLayout.findViewById<TextView>(R.id.userCentre)
            .setTextColor(ContextCompat.getColor(this, textColor))
        headerLayout.findViewById<TextView>(R.id.userShift)
            .setTextColor(ContextCompat.getColor(this, textColor))
        headerLayout.findViewById<View>(R.id.bottom_rounded_view).background =
            ContextCompat.getDrawable(this, bottomRoundedBackground)
    }


    /**
     * ILR upload needs both a network and the ADD_ILR privilege.
     */
    private fun uploadILR() {
        if (isInternetAvailable(this) && isPrivileged("ADD_ILR")) {
            UploaderILRService().uploadILRForms()
        }
    }

    private fun uploadAttendance() {
        if (isInternetAvailable(this)) {
            UploaderAttendanceService(applicationContext).uploadAttendance()
        }
    }

    /**
     * Queues the upload on JobIntentService. Each service here uses its own fixed job id, and
     * JobIntentService expects the same id for a given service class every time.
     */
    private fun uploadMonitoringForm() {
        if (isInternetAvailable(this)) {
            val intent = Intent(applicationContext, UploaderMonitoringService::class.java)
            JobIntentService.enqueueWork(
                applicationContext,
                UploaderMonitoringService::class.java,
                1011,
                intent
            )
        }
    }

    private fun uploadStocks() {
        if (isInternetAvailable(this)) {
            val intent = Intent(applicationContext, UploaderStocksService::class.java)
            JobIntentService.enqueueWork(
                applicationContext,
                UploaderStocksService::class.java,
                1012,
                intent
            )
        }
    }

    fun startZeroDoseService() {
        if (DevicePreferences.isSameUser()) {
            callingZeroDoseService()
        } else {
            callingZeroDoseService()
        }
    }

    /**
     * Enqueues a one-time WorkManager job that waits for any connected network, so it can be
     * requested while offline and runs once connected.
     */
    private fun callingZeroDoseService() {
        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val uploadWorkRequest: WorkRequest =
            OneTimeWorkRequest.Builder(SyncZeroDoseDataService::class.java)
                .setConstraints(constraints)
                .build()
        WorkManager.getInstance().enqueue(uploadWorkRequest as OneTimeWorkRequest)
    }

    /**
     * Handles home grid taps. Without today's check-in, only the due/defaulter reports icon works.
     * When checked in but without a session type, every other icon shows a toast, opens the
     * session type dialog with the icon id and returns.
     */
    override fun onIconClickListener(iconId: Int) {

        if (checkIfCheckedIn()) {
            if (!checkIfSessionIn()) {
                if(iconId!=R.string.due_defaulter_reports) {
                    showToast(getString(R.string.home_not_session_in))
                    showSessionTypeDialoge(iconId)
                    return
                }else startIntent(ReportsDashboardActivity::class.java)
            }

            // Icon ids are the string resources of the icon labels, so each branch matches the
            // label of the tapped icon.
            when (iconId) {

                R.string.due_defaulter_reports -> {
                    startIntent(ReportsDashboardActivity::class.java)
                }
                R.string.epi_rehnuma -> {
                    startEPIRehnuma()
                }
                R.string.child_registry -> {
                    startIntent(ChildRegistryActivity::class.java)

                }
                R.string.child_followup -> {
                    startIntent(ChildFollowUpActivity::class.java)

                }
                R.string.birth_registry_child -> {
                    startIntent(ChildBREnrollmentActivity::class.java)

                }
                R.string.child_enrollment -> {
                    startIntent(ChildEnrollmentActivity::class.java)

                }
                R.string.woman_enrollment -> {
                    startIntent(WomanEnrollmentActivity::class.java)

                }
                R.string.birth_registry_woman_enrollment -> {
                    startIntent(WomanBREnrollmentActivity::class.java)
                }

                R.string.birth_registry_woman_followup -> {
                    startIntent(WomanBRFollowUpActivity::class.java)
                }
                R.string.woman_followup -> {
                    startIntent(WomanFollowUpActivity::class.java)

                }
                R.string.calendar -> {
                    startIntent(CalendarActivity::class.java)

                }
                // The tour plan form opens only when none is saved on the device; otherwise an
                // alert is shown.
                R.string.advance_tour_plan -> {
                    //check for already filled
                    if (!SyncableFormsDBHelper.isATPFormExist()) startIntent(
                        AdvanceTourPlanActivity::class.java
                    )
                    else dialog.showAlertDialogOK(
                        this,
                        "Alert",
                        "Ye form pehley se aap k device mein mehfooz hai, baraye meherbani tamam forms upload kar len",
                        null
                    )
                }
                R.string.zero_dose_child -> {
                    startIntent(ChildZeroDoseActivity::class.java)


                }
                // Cold chain monitoring opens as a single ColdChainMonitoringFragment in EDIT mode
                // inside CustomDialogFragment, with no check-in direction, and only when no such
                // form is already saved.
                R.string.cold_chain_monitoring -> {
                    if (!SyncableFormsDBHelper.isCCMFormExist()) {
                        val fragments = ArrayList<Fragment>().apply {
                            add(ColdChainMonitoringFragment(CCMFormType.EDIT))
                        }
                        checkInOutDialogFragment =
                            CustomDialogFragment.newInstance(null, fragments)
                        (checkInOutDialogFragment as CustomDialogFragment).setCallback(
                            object : CustomDialogFragment.Callback {
                                override fun onSubmit(checkInOutPayload: CheckInOutPayload?) {
                                }
                            }
                        )
                        checkInOutDialogFragment!!.show(supportFragmentManager, "CUSTOM_DIALOG")
                    } else {
                        dialog.showAlertDialogOK(
                            this,
                            "Alert",
                            "Ye form pehley se aap k device mein mehfooz hai, baraye meherbani tamam forms upload kar len",
                            null
                        )
                    }

                }
                R.string.tcv_campaign -> {
                    startIntent(TCVCampaignActivity::class.java)

                }
                R.string.saved_forms -> {
                    startIntent(SavedFormsActivity::class.java)

                }
                R.string.fridge_tag -> {
                    startIntent(FridgeTagActivity::class.java)

                }
                R.string.child_aef -> {
                    startIntent(AdverseEventActivity::class.java)

                }
                R.string.search -> {
                    startIntent(SearchActivity::class.java)

                }
                R.string.campaign -> {
                    startIntent(CampaignActivity::class.java)

                }
                R.string.ticket -> {
                    startIntent(TicketSystemActivity::class.java)

                }
            }
        } else {
            // Not checked in: checkIfCheckedIn has already shown its toast, and only the reports
            // icon goes on.
            if(iconId==R.string.due_defaulter_reports) {
                startIntent(ReportsDashboardActivity::class.java)
            }
        }



    }

    /**
     * Queues the tracking upload when a network is available; used on the check-out path.
     */
    fun uploadTracking() {
        if (isInternetAvailable(this)) {
            val intent = Intent(applicationContext, UploadTrackingService::class.java)
            JobIntentService.enqueueWork(
                applicationContext,
                UploadTrackingService::class.java,
                1015,
                intent
            )
        }
    }


     /**
      * Shows the saved stock card when unsent stock forms exist and counts the forms date by date.
      * For example, two dates holding 3 and 1 forms give 4 and the plural text, while a total of
      * exactly 1 uses the singular text. The scroll view is reset to the top first.
      */
     fun checkForSavedStocks() {
        scroll.scrollTo(0, 0)
        var totalOfflineStocks = 0
        if (getStockForms().size > 0) {
            cvSavedStock.visibility = View.VISIBLE
            for (date in sortDates(getStockDates())) {
                for (item in getStocksWithDate(date)) {
                    totalOfflineStocks++
                }
            }
            if (totalOfflineStocks == 1) {
                tvStockSaved.text = "$totalOfflineStocks stock form is not uploaded yet."
            } else {
                tvStockSaved.text = "$totalOfflineStocks stock forms are not uploaded yet."
            }
        } else {
            cvSavedStock.visibility = View.GONE
        }
    }



    /**
     * ischeckIn is written inside the callbacks and returned right after the call, so it holds
     * whichever callback ran before checkUserTodayAttendance returned; if none ran, false is
     * returned. The checked-out and no-status cases both show a toast.
     */
    private fun checkIfCheckedIn(): Boolean {
        var ischeckIn = false
        Utils.checkUserTodayAttendance(isCheckedIn, object : AttendanceStatus {
            override fun checkInStatus() {
                ischeckIn = true
            }

            override fun checkOutStatus() {
                ischeckIn = false
                showToast(getString(R.string.session_check_in))
            }

            override fun noStatus() {
                ischeckIn = false
                showToast(getString(R.string.session_check_in))
            }

        })
        return ischeckIn
    }
    /**
     * A session counts as active while any non-empty vaccinator type is stored; check-out and
     * no-status clear it.
     */
    private fun checkIfSessionIn(): Boolean {
        return    if(DevicePreferences.getVaccinatorType().isNullOrEmpty()) false  else true
    }

    /**
     * Collects one end date for the daily immunization report, with the centre-wise chip
     * preselected. The chip's checked state is sent as the last download argument, and the start
     * date is null.
     */
    private fun showDownloadDailyReportDialog() {
        dialogDownloadDailyReportBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.dialog_download_daily_report,
            null,
            false
        )

        dialogDownloadDailyReportBinding.recordType.findViewById<ChipGroup>(R.id.cg)
            .check(dialogDownloadDailyReportBinding.recordType.findViewById<Chip>(R.id.cCenterWise).id)

        materialDialogBuilder = MaterialAlertDialogBuilder(
            this,
            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter
        )
            .setTitle(getString(R.string.drawer_daily_immunization_report))
            .setView(dialogDownloadDailyReportBinding.root)
            .setPositiveButton(R.string.dialog_ok, null)
            .setNegativeButton(R.string.dialog_cancel) { materialDialog, which ->
                materialDialog.dismiss()
            }
        // The positive button is created with a null listener and wired in the show listener
        // instead. A missing date or network then only shows a toast and the dialog stays open;
        // only a started download dismisses it.
        materialDialog = materialDialogBuilder.create()
        materialDialog.setOnShowListener { _ ->
            val button = materialDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button.setOnClickListener { v ->
                if (dialogDownloadDailyReportBinding.endDate.text.toString().isEmpty()) {
                    showToast(getString(R.string.drawer_select_date))

                } else {
                    if (isInternetAvailable(this)) {
                        // The progress dialog stays open for the download flow until dismissDialog
                        // closes it.
                        dialog.showProgressAlertDialog(
                            this, getString(
                                R.string.dialog_downloading_please_wait
                            )
                        )
                        presenter.downloadReport(
                            ReportName.DAILY_IMMUNIZATION,
                            null,
                            dialogDownloadDailyReportBinding.endDate.text.toString(),
                            dialogDownloadDailyReportBinding.recordType.findViewById<Chip>(R.id.cCenterWise).isChecked
                        )
                        materialDialog.dismiss()
                    } else {
                        showToast(getString(R.string.no_internet))
                    }
                }
            }
        }
        materialDialog.show()

        // The picker is wired after show; the chosen date comes back through onDailyEndDateReceive
        // as dd-MM-yyyy text.
        val endDateListener = DateListener(
            this,
            dialogDownloadDailyReportBinding.endCalendar,
            dialogDownloadDailyReportBinding.endDate,
            this
        )
        dialogDownloadDailyReportBinding.endCalendar.setOnClickListener(endDateListener)

    }

    /**
     * Collects a start and end date for a named report. The record type chips are shown for the
     * two defaulter reports, with centre-wise preselected. The title comes from the report name
     * and is blank for other names.
     */
    private fun showReportRangeDialog(reportName: ReportName) {
        dialogRangeReportBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.dialog_download_range_report,
            null,
            false
        )
        if (reportName == ReportName.CHILDREN_DEFAULTERS || reportName == ReportName.WOMEN_DEFAULTERS) {
            dialogRangeReportBinding.recordType.visibility = View.VISIBLE
            dialogRangeReportBinding.recordType.findViewById<ChipGroup>(R.id.cg)
                .check(dialogRangeReportBinding.recordType.findViewById<Chip>(R.id.cCenterWise).id)
        }
        materialDialogBuilder = MaterialAlertDialogBuilder(
            this,
            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter
        )
            .setTitle(
                when (reportName) {
                    ReportName.CHILDREN_DEFAULTERS -> getString(R.string.drawer_children_defaulters_report)
                    ReportName.WOMEN_DEFAULTERS -> getString(R.string.drawer_women_defaulters_report)
                    ReportName.PERMANENT_REGISTER_CHILD -> getString(R.string.drawer_permanent_register_child)
                    ReportName.PERMANENT_REGISTER_WOMEN -> getString(R.string.drawer_permanent_register_women)
                    ReportName.ZERO_DOSE_CHILD_REGISTRY -> getString(R.string.drawer_zero_dose_child_registry)
                    else -> ""
                }
            )
            .setView(dialogRangeReportBinding.root)
            .setPositiveButton(R.string.dialog_ok, null)
            .setNegativeButton(R.string.dialog_cancel) { materialDialog, which ->
                materialDialog.dismiss()
            }
        materialDialog = materialDialogBuilder.create()
        materialDialog.setOnShowListener { _ ->
            val button = materialDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            // Both dates are required, and the start date is checked first.
            button.setOnClickListener { v ->
                if (dialogRangeReportBinding.startDate.text.toString().isEmpty()) {
                    showToast(getString(R.string.home_select_from_date))

                } else if (dialogRangeReportBinding.endDate.text.toString().isEmpty()) {
                    showToast(getString(R.string.home_select_to_date))
                }else{
                    // The offline registry report is built from local data with no network check
                    // and leaves the dialog open. Other reports need a network, show progress and
                    // dismiss the dialog.
                    if (ReportName.OFFLINE_DAILY_REGISTRY==reportName) {
                            presenter.downloadOfflineReport(
                                reportName,
                                dialogRangeReportBinding.startDate.text.toString(),
                                dialogRangeReportBinding.endDate.text.toString()
                        )
                    } else {
                        if (isInternetAvailable(this)) {
                            dialog.showProgressAlertDialog(
                                this, getString(
                                    R.string.dialog_downloading_please_wait
                                )
                            )
                            presenter.downloadReport(
                                reportName,
                                dialogRangeReportBinding.startDate.text.toString(),
                                dialogRangeReportBinding.endDate.text.toString(),
                                dialogRangeReportBinding.recordType.findViewById<Chip>(R.id.cCenterWise).isChecked
                            )
                           materialDialog.dismiss()
                        }else
                        {
                            showToast(getString(R.string.no_internet))
                        }
                    }
                }
            }
        }

        materialDialog.show()
        // Both calendar icons get a DateRange built on the same views with this activity as
        // listener; picked dates return through onStartDateReceive and onEndDateReceive.
        val endDateRangeListener = DateRange(
            this,
            dialogRangeReportBinding.startCalendar,
            dialogRangeReportBinding.endCalendar,
            dialogRangeReportBinding.startDate,
            dialogRangeReportBinding.endDate,
            this
        )
        dialogRangeReportBinding.endCalendar.setOnClickListener(endDateRangeListener)
        val startDateRangeListener = DateRange(
            this,
            dialogRangeReportBinding.startCalendar,
            dialogRangeReportBinding.endCalendar,
            dialogRangeReportBinding.startDate,
            dialogRangeReportBinding.endDate,
            this
        )
        dialogRangeReportBinding.startCalendar.setOnClickListener(startDateRangeListener)

    }

    /**
     * Posts the download notification under id 231, which onDownloading and onDownloadComplete
     * reuse to replace it in place. On Android O and later, a high-importance channel is created
     * first, because notifications there need a channel.
     */
    override fun showNotification() {

        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val channelId = getString(R.string.channel_download_file)

        val channelDescription = getString(R.string.channel_name_download_file)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelId,
                channelDescription,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager!!.createNotificationChannel(notificationChannel)
        }

        // The builder is kept in a field so later progress updates change this same notification.
        notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.drawable.ic_download)
            .setContentTitle(getString(R.string.report))
            .setContentText(getString(R.string.downloading_file))

        notificationManager!!.notify(231, notificationBuilder!!.build())
    }

    /**
     * The service's isServiceRunning flag stops a second offline sync from starting while one
     * runs; the start itself goes through the presenter.
     */
    private fun offlineBackup() {
        if (isInternetAvailable(this)) {
            if (!SyncOfflineDataService.isServiceRunning) {
                presenter.doOfflineSync()
            } else {
                showToast(getString(R.string.sync_already_in_progress))
            }
        } else {
            showToast(getString(R.string.no_internet))
        }
    }

    /**
     * Uses the same guard for the metadata sync, which this activity starts directly.
     */
    private fun onlineBackup() {
        if (isInternetAvailable(this)) {
            if (!SyncMetadataService.isServiceRunning) {
                startMetaDataService()
            } else {
                showToast(getString(R.string.sync_already_in_progress))
            }
        } else {
            showToast(getString(R.string.no_internet))
        }
    }

    /**
     * View contract call that queues the offline data sync service on JobIntentService.
     */
    override fun startOfflineSyncService() {
        val intent = Intent(applicationContext, SyncOfflineDataService::class.java)
        JobIntentService.enqueueWork(
            applicationContext,
            SyncOfflineDataService::class.java,
            65,
            intent
        )
    }

    /**
     * Also reachable through the View contract, not only from onlineBackup, so the network check
     * is repeated here.
     */
    override fun startMetaDataService() {
        if (isInternetAvailable(this)) {
            val intent = Intent(applicationContext, SyncMetadataService::class.java)
            JobIntentService.enqueueWork(
                applicationContext,
                SyncMetadataService::class.java,
                1003,
                intent
            )
        }
    }

    /**
     * Returns the root of shared external storage as an absolute path string.
     */
    override fun getAbsoluteStoragePath(): String {
        return Environment.getExternalStorageDirectory()
            .absolutePath
    }

    /**
     * Presenter callback for a locally built report: it opens the save-file picker through
     * createPdfFile.
     */
    override fun createReportFile(fileName: String, startDate: String?, endDate: String) {
        createPdfFile(fileName, startDate, endDate)
    }

    override fun showLastSyncDatetime(lastSyncDate: Any) {
        TODO("Not yet implemented")
    }

    override fun onImageFetchSuccess(imageUrl: String?) {
        TODO("Not yet implemented")
    }

    override fun onImageFetchFailure(errorMessage: String) {
        TODO("Not yet implemented")
    }

    /**
     * Starts the system save-file picker for a PDF. The date range rides along as extras under
     * "startDate" and "endDate", and is also kept in fields so onActivityResult can rebuild the
     * report. startDate may be null.
     */
    private fun createPdfFile(pdfFileName: String, startDate: String?, endDate: String) {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/pdf"
        intent.putExtra(Intent.EXTRA_TITLE, pdfFileName)
        intent.putExtra("startDate", startDate)
        intent.putExtra("endDate", endDate)
        pdfStartDate = startDate
        pdfEndDate = endDate
        // The picker's outcome arrives in onActivityResult under CREATE_FILE.
        startActivityForResult(intent, CREATE_FILE)
    }

    /**
     * Acts only on a successful save-file result with a document URI. It keeps access to that
     * document, builds the offline registry HTML for the stored date range and converts it into
     * the document as a PDF; onFileCompleted then opens it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        if (requestCode == CREATE_FILE && resultCode == Activity.RESULT_OK) {
            resultData?.data?.also { uri ->
                val modeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                // A persistable grant keeps the chosen document readable and writable after this
                // activity ends.
                contentResolver.takePersistableUriPermission(uri, modeFlags)

                // The dates are taken from the fields that createPdfFile set for the request.
                val startDate = pdfStartDate
                val endDate = pdfEndDate
                val offlineRegistry = presenter.getOfflineRegistryData(startDate, endDate)
                // Line separators are removed so the HTML reaches the converter as one line; for
                // example, two rows separated by a newline become adjacent markup.
                val htmlPlainText = offlineRegistry.replace(System.lineSeparator(), "");
                Log.d("html",htmlPlainText)
                // This activity is passed as the PdfListener that receives onFileCompleted.
                PdfConverter.getInstance().convert(this, htmlPlainText, uri,this)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /**
     * android.R.id.home is the toolbar up button enabled in onCreate; here it opens the drawer.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_logout -> logout()
            android.R.id.home -> drawerLayout.openDrawer(GravityCompat.START)
        }
        return false
    }

    /**
     * After confirmation, the stored login flag is cleared and LoginActivity starts in a fresh
     * task. CLEAR_TASK removes the existing back stack, and finish also ends this activity.
     */
    private fun logout() {
        val msg = getString(R.string.home_logout_msg)
        val positiveButtonTitle = getString(R.string.dialog_yes)
        val negativeButtonTitle = getString(R.string.dialog_no)
        dialog.showAlertDialogYesNo(
            this,
            null,
            msg,
            positiveButtonTitle,
            negativeButtonTitle,
            object : DialogListener {
                override fun onPositiveButtonClick() {
                    DevicePreferences.setUserLogin(false)
                    val intent = Intent(this@HomeActivity, LoginActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                }

                override fun onNegativeButtonClick() {
                }
            })
    }

    /**
     * REORDER_TO_FRONT brings an existing instance of the target activity to the top instead of
     * stacking a new one.
     */
    private fun startIntent(activityToStart: Class<*>) {
        val intent = Intent(this, activityToStart)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    /**
     * Back closes an open drawer first; otherwise the user confirms leaving. The isFinishing check
     * stops the default back handling from running on an activity that is already finishing.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            val msg = getString(R.string.home_app_close_msg)
            val positiveButtonTitle = getString(R.string.dialog_yes)
            val negativeButtonTitle = getString(R.string.dialog_no)
            dialog.showAlertDialogYesNo(
                this,
                null,
                msg,
                positiveButtonTitle,
                negativeButtonTitle,
                object : DialogListener {
                    override fun onPositiveButtonClick() {
                        if (!isFinishing) {
                            super@HomeActivity.onBackPressed()
                        }
                    }

                    override fun onNegativeButtonClick() {
                    }
                })
        }
    }

    /**
     * Updates notification 231 with a 0 to 100 progress bar and a size line. For example, progress
     * 40, current size 2 and total 5 show the bar at 40 and the text 2/5 MB.
     */
    override fun onDownloading(download: Download, totalFileSize: Int) {

        notificationBuilder!!.setProgress(100, download.progress, false)
        notificationBuilder!!.setContentText(
            getString(R.string.downloading_file) +
                    " " + download.currentFileSize + "/" + totalFileSize + " MB"
        )
        notificationManager!!.notify(231, notificationBuilder!!.build())
    }

    /**
     * Turns notification 231 into a tappable completed notification that opens the PDF from the
     * app's external Downloads folder. fileName must be non-null. The file is shared through
     * FileProvider, whose authority string must match a provider declared for the app.
     */
    override fun onDownloadComplete(fileName: String?) {

        showToast(getString(R.string.download_completed))

        val rootPath =
            Core.getInstance().appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val pdfFile = File(rootPath, fileName!!)

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(
            FileProvider.getUriForFile(
                applicationContext,
                "pk.gov.norvovio.neirvone.provider",
                pdfFile
            ),
            "application/pdf"
        )
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        // PendingIntent.FLAG_IMMUTABLE is needed for PendingIntents when targeting recent Android
        // versions.
        val contentIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // The old notification is cancelled before the same id is reposted as a completed one.
        notificationManager!!.cancel(231)
        // setProgress(0, 0, false) removes the progress bar.
        notificationBuilder!!.setProgress(0, 0, false)
        notificationBuilder!!.setSmallIcon(com.example.core.R.drawable.ic_report)
        notificationBuilder!!.setContentIntent(contentIntent)
        notificationBuilder!!.setAutoCancel(true)
        notificationBuilder!!.setContentTitle(fileName)
        notificationBuilder!!.setContentText(getString(R.string.file_downloaded))
        notificationManager!!.notify(231, notificationBuilder!!.build())
    }

    @Throws(IOException::class)
    override fun downloadFile(fileName: String, response: ResponseBody) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            val policy: StrictMode.ThreadPolicy =
                StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
            Utils.downloadFile(response, fileName, this)
        }
    }

    override fun dismissDialog() {
        dialog.dismissDialog()
    }

    /**
     * Called by the DateRange pickers; writes the date as dd-MM-yyyy into the current range
     * dialog's binding.
     */
    override fun onEndDateReceive(calendar: Calendar) {
        dialogRangeReportBinding.endDate.setText(
            DateTimeUtils.DateToString(calendar.time, "dd-MM-yyyy"))
    }

    override fun onStartDateReceive(calendar: Calendar) {
        dialogRangeReportBinding.startDate.setText(
            DateTimeUtils.DateToString(calendar.time, "dd-MM-yyyy"))
    }

    /**
     * Called by the daily dialog's DateListener; writes the date as dd-MM-yyyy into the daily
     * dialog's binding.
     */
    override fun onDailyEndDateReceive(calendar: Calendar) {
        dialogDownloadDailyReportBinding.endDate.setText(
            DateTimeUtils.DateToString(calendar.time, "dd-MM-yyyy"))    }

    /**
     * Session type callback: re-reads the stored vaccinator type to rebuild the title, the grids
     * and the drawer header.
     */
    override fun setChecInType(ischeckin: String) {
        setHomePageTittle()
        initUI()
        setVaccinationTypeheader()
    }

    private fun startEPIRehnuma() {
    }

    override fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun getResource(resourceId: Int): String {
        return resources.getString(resourceId)
    }

    /**
     * Static access to the activity recorded in onCreate; it holds the latest created instance and
     * stays null until the first onCreate.
     */
    companion object {
        private var homeActivityRunningInstance: HomeActivity? = null

        val instance: HomeActivity?
            get() = homeActivityRunningInstance
    }

    /**
     * PDF converter callback: opens the written document through an app chooser and grants the
     * viewer read access. NO_HISTORY keeps the viewer off the back stack once the user leaves it.
     */
    override fun onFileCompleted(pdfUri: Uri) {
        showToast("Report Generated")
        val uriString = pdfUri.toString()
        val pdfOpenintent = Intent(Intent.ACTION_VIEW)
        pdfOpenintent.setDataAndType(Uri.parse(uriString), "application/pdf")
        pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        pdfOpenintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(
            Intent.createChooser(
                pdfOpenintent,
                "select an app to open this file"
            )
        )
    }
}
