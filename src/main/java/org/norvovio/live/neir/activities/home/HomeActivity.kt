/*
 * Runs the main screen after login: a navigation drawer with user and centre details, an
 * attendance check-in/check-out button, grids of form icons, report downloads and sync status
 * labels. HomeActivity is the view for an injected HomeContract.Presenter. It binds the presenter
 * in onCreate, then builds the drawer, which fills in the current user ids, and starts background
 * cleanup and downloads. Each onResume re-reads today's attendance, rebuilds the icon grids,
 * refreshes sync labels, may start a metadata sync and asks the server for a message that can show
 * a card and pop-ups. State is shared through DevicePreferences (check-in flag, vaccinator type,
 * sync time strings) and through fields such as isCheckedIn and isCheckInRequest; icon taps and
 * several drawer items need both a check-in and a non-empty vaccinator type. Reports arrive either
 * as a downloaded file tracked by a progress notification or as HTML turned into a PDF at a
 * location the user picks.
 */
package org.norvovio.live.neir.activities.home

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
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
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.example.core.Core
import com.example.core.R as CoreR
import com.example.core.common.AttendanceStatus
import com.example.core.common.CCMFormType
import com.example.core.common.CalendarListener
import com.example.core.common.DateListener
import com.example.core.common.DateTimeUtils
import com.example.core.common.DevicePreferences
import com.example.core.common.DialogListener
import com.example.core.common.DownloadingListener
import com.example.core.common.PdfListener
import com.example.core.common.ReportName
import com.example.core.common.Utils
import com.example.core.common.VaccinationEventType
import com.example.core.custom.DateRange
import com.example.core.db.EventTrackDBHelper
import com.example.core.db.IlrDBHelper
import com.example.core.db.StockDBHelper
import com.example.core.db.SyncableFormsDBHelper
import com.example.core.model.CheckInOutPayload
import com.example.core.model.Download
import com.example.core.model.HomeIcon
import com.example.core.model.User
import com.example.core.network.ApiService
import com.example.core.network.OnMsgResponseReceivedListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textview.MaterialTextView
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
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
 * Implements the presenter's view contract plus several listener interfaces, so that report date
 * pickers, the download helper, the PDF converter, the session type fragment and DevicePreferences
 * changes all call back into this activity directly.
 */
class HomeActivity : BaseActivity(), HomeContract.View, HomeListener, CalendarListener, DownloadingListener,
    OnSessionTypeFragmentListner, PdfListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Injected in onCreate through the application component. Any member that reads it before that
     * point throws for an uninitialized lateinit, so every presenter call here depends on onCreate
     * having run.
     */
    @Inject
    lateinit var presenter: HomeContract.Presenter

    /**
     * Holds whichever CustomDialogFragment is currently showing check-in/check-out forms or the
     * cold chain form; doCheckIn dismisses it once check-in data has been saved.
     */
    var checkInOutDialogFragment: DialogFragment? = null
    /**
     * Both notification fields are created by showNotification and dereferenced with !! in
     * onDownloading and onDownloadComplete, so showNotification must be called before either
     * download callback.
     */
    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Both report dialog bindings are replaced each time their dialog opens; the date callbacks
     * near the end of the class write into whichever binding was inflated most recently.
     */
    lateinit var dialogRangeReportBinding: DialogDownloadRangeReportBinding
    lateinit var dialogDownloadDailyReportBinding: DialogDownloadDailyReportBinding

    /**
     * These pop-up defaults feed the offline branch of getShowDynamicMsg. The online callback
     * passes its own values straight to showDynamicPopUp instead of storing them, and this class
     * does not assign these fields. So with showPopUp false, the offline call can only reach the
     * disabled-user dialog.
     */
    var logoutCurrentUser = false
    var showUpdateOption = false
    var showPopUp = false
    var ppMsg = "ppMsg"
    var ppTitle = "Title"
    var popupCancelable = true
    var disableMsg = "disableMsg"
    var disableTitle = "disableTitle"
    var appversion = "appversion"
    /**
     * Each entry may itself hold several ids separated by commas. showDynamicPopUp splits entries
     * before matching, so ["3,8", "11"] covers ids 3, 8 and 11.
     */
    var listUserId: ArrayList<String> = ArrayList()
    var listDisabledUserId = ArrayList<String>()
    /**
     * Filled from the stored user in initDrawer, and left empty when the user or centre cannot be
     * found. currentLoggedInUserId is sent to fetchUserImage and matched against the pop-up id
     * lists.
     */
    var currentLoggedInUserId = ""
    var currentLoggedInUserCenterId = ""
    var currentLoggedInUserRoleId = ""
    var loggedInUserStatus = ""
    /**
     * Interval set by the server message and parsed with toInt in callMetadataSyncAfterSevenDays,
     * where it is compared with the hour count from getDaysDifference; doMetadatasync enables that
     * comparison. Until the server answers, the interval is 1 and the flag is false.
     */
    var metadatasynctime: String = "1"
    var doMetadatasync = false


    /**
     * Shows server-driven pop-ups for the current user. A user whose stored status is DISABLED, or
     * whose id appears in listDisabledUserId, gets the disabled-user dialog. Then, only when
     * online and showPopUp is set, a user listed in listUserId (or any user when the list contains
     * ALL) gets the general pop-up. Both checks run in one call, so a disabled user who is also
     * targeted can see two dialogs.
     */
    internal fun showDynamicPopUp(
        showPopUp: Boolean,
        ppTitle: String,
        ppMsg: String,
        disableTitle: String,
        disableMsg: String,
        cancelable: Boolean,
        showUpdateOption: Boolean,
        logoutCurrentUser: Boolean,
        appversion: String,
        listUserId: ArrayList<String>,
        listDisabledUserId: ArrayList<String>,
        currentLoggedInUserId: String?
    ) {
        val user: User? = presenter.getUser()
        // A missing user or status becomes an empty string, which cannot equal DISABLED, so such
        // users are judged by the disabled id list alone. The comparison is case-sensitive.
        val userStatus = (user?.status ?: "".uppercase())
        val msg = user?.msg ?: ""
        // Check if the current user ID is in the disabled list
        val isDisabledUser = listDisabledUserId
            .flatMap { it.split(",") }
            .contains(currentLoggedInUserId)

        // Handle disabled user scenario first
        if (userStatus == "DISABLED" || isDisabledUser) {
            // No return follows this dialog, so execution continues into the general pop-up check
            // below.
            Utils.showAlertPopUpDialog_DisabledUser(
                this@HomeActivity, msg, ppTitle, disableMsg, disableTitle,
                logoutCurrentUser, cancelable, showUpdateOption, appversion,
                listUserId, listDisabledUserId, currentLoggedInUserId, userStatus
            )
        }

        // Proceed only if the internet is available and the popup is allowed
        if (Utils.isInternetAvailable(this) && showPopUp) {
            // Same comma splitting as the disabled list. Example: listUserId ["ALL"] makes every
            // non-null id eligible; ["4,9"] makes only ids 4 and 9 eligible, and an empty current
            // id is eligible only through ALL.
            val targetUserIds = listUserId
                .flatMap { it.split(",") }
            val isEligibleUser = currentLoggedInUserId != null &&
                    (targetUserIds.contains(currentLoggedInUserId) || targetUserIds.contains("ALL"))

            // Handle update pop-up logic
            when {
                // Update pop-up: shown only when the message mentions "update" in any letter case
                // and the server version differs from the installed versionName. Example: server
                // "2.3" with installed "2.2" shows it. Equal versions show nothing, because the
                // next branch needs showUpdateOption false. A null installed version counts as
                // different.
                isEligibleUser && showUpdateOption && ppMsg.contains("update", ignoreCase = true)
                        && appversion != getAppVersion() -> {
                    Utils.showAlertPopUpDialog(
                        this@HomeActivity, ppMsg, ppTitle, disableMsg, disableTitle,
                        logoutCurrentUser, cancelable, showUpdateOption, appversion,
                        listUserId, listDisabledUserId, currentLoggedInUserId
                    )
                }
                isEligibleUser && !showUpdateOption -> {
                    Utils.showAlertPopUpDialog(
                        this@HomeActivity, ppMsg, ppTitle, disableMsg, disableTitle,
                        logoutCurrentUser, cancelable, showUpdateOption, appversion,
                        listUserId, listDisabledUserId, currentLoggedInUserId
                    )
                }
            }
        }
    }

    /**
     * Reassigned for every section that initUI fills, so after initUI it refers to the adapter of
     * the last non-empty section.
     */
    lateinit var adapter: HomeIconsAdapter

    var homeIcons: List<HomeIcon> = emptyList()

    /**
     * Read from DevicePreferences once when the activity object is created, then kept in step by
     * setCheckInUI, setCheckOutUI and setNoStatusUI. Logout and back navigation refuse to leave
     * while it is true.
     */
    var isCheckedIn = DevicePreferences.getCheckInStatus()
    /**
     * Set from the attendance button's text at tap time: a button showing the check-in label means
     * the tap is a check-in. setCheckInOut uses it to choose between doCheckIn and doCheckOut.
     */
    var isCheckInRequest = true

    /**
     * Shared by both report dialogs. The positive-button handlers dismiss through materialDialog,
     * so opening one report dialog replaces the reference held for the previous one.
     */
    lateinit var materialDialogBuilder: MaterialAlertDialogBuilder
    lateinit var materialDialog: AlertDialog


    /**
     * Assigned only inside setOfflineDataSyncDT_text and setMetaDataSyncDT_Text.
     * callMetadataSyncAfterSevenDays reads tvLastMetaSyncDTS; a read before the first assignment
     * throws, and that method's outer catch logs it.
     */
    private lateinit var tvLastOfflineSyncDTS: TextView
    private lateinit var tvLastMetaSyncDTS: TextView
    var tvVersionName: TextView? = null
    private var lastApiCallTime: Long = 0
    private val CACHE_DURATION = 15 * 60 * 1000

    /**
     * Request code that links the document picker started in createPdfFile to the result handled
     * in onActivityResult.
     */
    private val CREATE_FILE = 1
    /**
     * Report range kept across the document picker round trip; onActivityResult reads it back,
     * defaulting to empty strings.
     */
    private var pdfStartDate: String? = null
    private var pdfEndDate: String? = null

    companion object {
        /**
         * Set in onCreate. getInstance therefore returns null until the first HomeActivity has
         * been created, and afterwards returns the most recently created one.
         */
        private var homeActivityRunningInstance: HomeActivity? = null    // for running activity instance
        fun getInstance(): HomeActivity? {
            if (homeActivityRunningInstance == null) return null
            return homeActivityRunningInstance
        }

    }


    /**
     * Set-up order matters here. The layout is set first so findViewById works, and the presenter
     * is injected and bound before initDrawer and initTrackingUI query it. The preference listener
     * registered below is removed again in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        (application as Application).component.inject(this)
        presenter.takeView(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        setHomePageTittle()
        // show the home button that opens the drawer
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        homeActivityRunningInstance = this
        val drawerToggle = ActionBarDrawerToggle(
            this, findViewById<DrawerLayout>(R.id.drawerLayout),
            R.string.drawer_open,
            R.string.drawer_close
        )
        findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(drawerToggle)
        // syncState matches the toolbar toggle icon to the drawer's current open or closed state.
        drawerToggle.syncState()
        // initDrawer also fills the currentLoggedInUser fields that onResume later passes to
        // fetchUserImage. It may open the unauthorized-user dialog when the stored user or its ids
        // are invalid.
        initDrawer()
        initTrackingUI()
        initListeners()
        DevicePreferences.preferences.registerOnSharedPreferenceChangeListener(this)
        setLastSyncDateTime()

        // Runs off the main thread. Earlier days' uploaded attendance and administered records are
        // removed even offline. Without a connection the coroutine stops there; otherwise it
        // requests an offline backup and caches the tour plan form, subjects, ticket types and,
        // for users allowed to view it, the zero dose child list.
        lifecycleScope.launch(Dispatchers.IO) {
            presenter.deletePreviousDaysUploadedAttendance()
            presenter.deletePreviousDaysAdministered()
            if (!Utils.isInternetAvailable(this@HomeActivity)) {
                return@launch
            }
            presenter.requestForOfflineBackup()
            if (presenter.isPrivileged("ADD_ADVANCE_TOUR_PLAN") &&
                !presenter.isATPFormPresentOnDevice()
            ) {
                // The toast needs the main thread, so the context switches before the tour plan
                // download continues on IO.
                withContext(Dispatchers.Main) {
                    showToast(getString(CoreR.string.dialog_downloading_please_wait))
                }

                presenter.saveCurrentMonthATPFormOnDevice()
            }
            presenter.saveSubjectOnDevice()
            presenter.saveTicketTypeOnDevice()
            if (Utils.isPrivileged("VIEW_ZERO_DOSE_REGISTRY")) {
                presenter.saveZeroDoseChildList()
            }
        }
    }

    /**
     * Loads the fetched picture into the drawer header only when the URL is non-empty, the device
     * is online and the image view exists; any other case just writes a log line.
     */
    override fun onImageFetchSuccess(imageUrl: String) {
        if (!imageUrl.isNullOrEmpty() && Utils.isInternetAvailable(this)
            && findViewById<ImageView>(R.id.profilePic) != null
        ) {
            Log.d("HomeActivity", "Image URL: $imageUrl") // Debugging URL
            Glide.with(this)
                .load(imageUrl) // Load the URL
                .centerCrop()
                .into(findViewById<ImageView>(R.id.profilePic))
        } else {
            Log.w("HomeActivity", "Image URL is null")

        }
    }

    /**
     * Falls back to the image URI stored locally and read by loadImageFromDirectory; with nothing
     * stored, the header picture is left unchanged.
     */
    override fun onImageFetchFailure(errorMessage: String) {
        val imageUri = loadImageFromDirectory(this)
        if (imageUri.isNotEmpty() && findViewById<ImageView>(R.id.profilePic) != null) {
            Glide.with(this)
                .load(imageUri)
                .centerCrop()
                .into(findViewById<ImageView>(R.id.profilePic))
        }
    }


    /**
     * Hides the manual tracking card for users without ADD_LOCATION_MANUALLY; the button listener
     * is still attached.
     */
    private fun initTrackingUI() {
        if (!presenter.isPrivileged("ADD_LOCATION_MANUALLY")) {
            findViewById<MaterialCardView>(R.id.cvTrack).visibility = View.GONE
        }

        val btnAddTrack = findViewById<MaterialButton>(R.id.btnAddTrack)
        // A tracking point is saved only while checked in; checkIfCheckedIn shows a toast
        // otherwise. The button is disabled for 500 ms so a quick second tap cannot save a
        // duplicate point.
        btnAddTrack.setOnClickListener {
            if (checkIfCheckedIn()) {
                btnAddTrack.isEnabled = false
                presenter.saveTracking(getLocation())
                Handler(Looper.getMainLooper()).postDelayed({
                    btnAddTrack.isEnabled = true
                }, 500)
            }
        }
    }

    /**
     * Fills the drawer header from the stored user and validates its ids. It returns early when
     * the navigation view, user or header is missing, and in that case menu visibility and the
     * shift label are not set either.
     */
    private fun initDrawer() {
        val navigationViews = findViewById<NavigationView>(R.id.navigationView)
        if (navigationViews == null) {
            Log.e("InitDrawer", "NavigationView not found.")
            return // Exit if NavigationView is not found
        }
        val user: User? = presenter.getUser()
        if (user == null) {
            Log.e("InitDrawer", "User is null.")
            showNullPopUpUserInfo()
            return // Exit if user is not found
        }

        val headerView = navigationViews.getHeaderView(0)
        if (headerView == null) {
            Log.e("InitDrawer", "Header view is null.")
            return // Exit if header view is not found
        }


        // Open the health facility info screen from the profile picture
        val profilePic = headerView.findViewById<ImageView>(R.id.profilePic)
        profilePic?.setOnClickListener {
            val intent = Intent(this, UploadHFInfoActivity::class.java)
            startActivity(intent)
        }

        // Safely set the username
        val userNameView = headerView.findViewById<TextView>(R.id.userName)
        userNameView?.text = user.username

        // Safely set the centre info
        val userCentreView = headerView.findViewById<TextView>(R.id.userCentre)
        // The centre is looked up only when the user has a centre id. Otherwise the header shows
        // N/A and the current ids stay empty.
        val centre = user.centreId?.let { presenter.getCentreById(it) }
        loggedInUserStatus = user.status ?: ""
        val msg = user.msg ?: ""
        if (centre != null) {
            // trimIndent strips the common leading whitespace so the three lines start flush.
            val centreInfo = """
            Center: ${centre.name}
            Loc: ${user.centreId}
            Vaccinator: ${user.mappedId}
        """.trimIndent()

            userCentreView?.text = centreInfo
            currentLoggedInUserId = user.mappedId?.toString() ?: ""
            currentLoggedInUserCenterId = user.centreId?.toString() ?: ""
            currentLoggedInUserRoleId = user.roleId?.toString() ?: ""
            // Show alert if any IDs are missing
            if (
                currentLoggedInUserId.isEmpty() ||
                currentLoggedInUserCenterId.isEmpty() ||
                currentLoggedInUserRoleId.isEmpty()
                ) {
                showNullPopUpUserInfo()
            } else {
                // A non-numeric id converts to 0 through toIntOrNull. So "abc", "0" or "-2" all
                // fail the check below and open the unauthorized-user dialog, while "17" passes.
                val mappedId = currentLoggedInUserId.toIntOrNull() ?: 0
                val centerId = currentLoggedInUserCenterId.toIntOrNull() ?: 0
                val roleId = currentLoggedInUserRoleId.toIntOrNull() ?: 0

                // Check if converted values are valid and greater than 0
                if (mappedId <= 0 || centerId <= 0 || roleId <= 0) {
                    showNullPopUpUserInfo()
                }
            }

        } else {
            Log.e("InitDrawer", "Center information not found.")
            userCentreView?.text = "N/A" // Display a placeholder if center info isn't found
        }

        // Initialize menu items if navigationView is available
        val navMenu = navigationViews.menu
        // Each drawer entry is shown only when the presenter grants the matching privilege.
        // findItem may return null, so a missing item is skipped.
        navMenu.findItem(R.id.offline_data_sync)?.isVisible =
            presenter.isPrivileged("SYNC_DATA")
        navMenu.findItem(R.id.stock)?.isVisible =
            presenter.isPrivileged("ADD_STOCK_INVENTORY")
        navMenu.findItem(R.id.reports)?.isVisible =
            presenter.isPrivileged("VIEW_REPORTS_TAB")
        setVaccinationTypeheader()
    }

    /**
     * Shows a non-cancelable dialog. After OK it waits 800 ms, opens LoginActivity in a cleared
     * task and finishes this activity. Unlike showPopUpDisabledUser, it does not remove the stored
     * user.
     */
    fun showNullPopUpUserInfo() {
        android.app.AlertDialog.Builder(this)
            .setTitle("Unauthorized User")
            .setCancelable(false)
            .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_error_svg))
            .setMessage("Please contact your admin or supervisor to resolve this issue.")
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                Handler(Looper.getMainLooper()).postDelayed({
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                    startActivity(intent)
                    finish()
                }, 800)
            }.show()
    }

    /**
     * After OK, the stored user is removed before login opens in a cleared task. An exception at
     * that point is printed and the activity stays open.
     */
    private fun showPopUpDisabledUser(title: String, msg: String) {
        val context: Context = this
        android.app.AlertDialog.Builder(context)
            .setTitle(title)
            .setCancelable(false)
            .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_error))
            .setMessage(msg)
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                try {
                    DevicePreferences.removeUser()
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .show()
    }

    /**
     * Reads the URI string saved under savedImageUri in the private AppPreferences file. A missing
     * or empty value yields an empty string, so callers can test isNotEmpty.
     */
    fun loadImageFromDirectory(context: Context): String {
        val sharedPreferences = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
        val imageUri = sharedPreferences.getString("savedImageUri", "")
        return if (!imageUri.isNullOrEmpty()) {
            val uri = Uri.parse(imageUri)

            uri.toString() // Return the image URI as a String
        } else {
            "" // Return an empty string if no image URI is found
        }
    }


    /**
     * Wires the attendance button, drawer navigation and saved-stock shortcut; called once from
     * onCreate.
     */
    private fun initListeners() {
        findViewById<MaterialButton>(R.id.btnAttendance).setOnClickListener {
            val context = this
            val btnAttendance = findViewById<MaterialButton>(R.id.btnAttendance)
            // A check-in or check-out needs three things, checked in this order: location
            // permission, automatic device date and time, and location services. Without
            // permission, the code requests it. If the date check fails, nothing further happens.
            // If location services are off, the request goes to fusedLocation.
            if (Utils.hasPermissions(context, *Utils.locationPERMISSIONS)) {

                if (Utils.checkAutoDeviceDateTime(context, false)) {
                    if (Utils.isLocationServiceEnabled(context)) {
                        // Disabled before the dialog is shown and re-enabled 200 ms later by the
                        // handler below, whether or not the dialog is still open.
                        btnAttendance.isEnabled = false
                        isCheckInRequest = btnAttendance.text.contentEquals(getString(R.string.home_check_in))
                        // Users with ADD_BIRTH_REGISTRY_ENROLLMENT only confirm with yes or no and
                        // proceed without a payload; the negative button does nothing.
                        if (presenter.isPrivileged("ADD_BIRTH_REGISTRY_ENROLLMENT")) {
                            dialog.showAlertDialogYesNo(
                                context,
                                null,
                                if (isCheckInRequest) getString(R.string.home_check_in_msg) else getString(R.string.home_check_out_msg),
                                getString(R.string.dialog_yes),
                                getString(R.string.dialog_no),
                                object : DialogListener {
                                    override fun onPositiveButtonClick() {
                                        dialog.dismissDialog()
                                        setCheckInOut(null)
                                    }

                                    override fun onNegativeButtonClick() {

                                    }

                                })
                        } else {
                            // Other users get the forms for this direction of attendance, and the
                            // CustomDialogFragment returns a CheckInOutPayload through its
                            // callback. With no forms the request goes ahead without a payload,
                            // which in doCheckIn and doCheckOut leads to a plain attendance
                            // record.
                            var formsList = presenter.getFormsList(isCheckInRequest)
                            if (formsList.isNotEmpty()) {
                                checkInOutDialogFragment =
                                    CustomDialogFragment.newInstance(isCheckInRequest, formsList)
                                (checkInOutDialogFragment as CustomDialogFragment).setCallback(
                                    object : CustomDialogFragment.Callback {
                                        override fun onActionClick(checkInOutPayload: CheckInOutPayload) {
                                            setCheckInOut(checkInOutPayload)
                                        }
                                    })
                                checkInOutDialogFragment!!.show(
                                    supportFragmentManager, "CUSTOM_DIALOG")
                            } else {
                                setCheckInOut(null)
                            }
                        }

                        Handler(Looper.getMainLooper()).postDelayed({
                            btnAttendance.isEnabled = true
                        }, 200)
                    } else {
                        fusedLocation?.checkForLocation(this)
                    }
                }
            } else {
                if (!Utils.hasPermissions(context, *Utils.locationPERMISSIONS))
                    Utils.requestPermissions(context)
            }
        }
        // The selected action runs 300 ms after the drawer starts closing; returning true marks
        // the item as handled.
        findViewById<NavigationView>(R.id.navigationView).setNavigationItemSelectedListener { menuItem ->

            Handler(Looper.getMainLooper()).postDelayed({
                when (menuItem.itemId) {
                    R.id.session_enable_item -> {
                        // Opening the session type picker needs a check-in; checkIfCheckedIn shows
                        // the reminder toast otherwise.
                        if (checkIfCheckedIn()) {
                            showSessionTypeDialoge(menuItem.itemId)
                        }
                    }
                    R.id.goto_youtube_playlist -> {
                        gotoYouTubePlaylist()
                    }
                    R.id.privacy_policy -> {
                        gotoPrivacyPolicy()
                    }

                    R.id.offline_data_sync -> {
                        offlineBackup()
                    }
                    R.id.meta_data_sync -> {
                        onlineBackup()
                    }
                    R.id.logout -> {
                        logout()
                    }
                    R.id.children_defaulter -> {
                        showReportRangeDialog(ReportName.CHILDREN_DEFAULTERS)
                    }
                    R.id.women_defaulter -> {
                        showReportRangeDialog(ReportName.WOMEN_DEFAULTERS)
                    }
                    // Daily immunization, the permanent registers, the zero dose registry and
                    // stock management need both a check-in and a chosen session. Without a
                    // session, the toast is shown and the session picker opens with this item's id
                    // as its Screen argument.
                    R.id.daily_immunization -> {
                        if (checkIfCheckedIn()) {
                            if (checkIfSessionIn()) {
                                showDownloadDailyReportDialog()
                            } else {
                                showToast(getString(R.string.home_not_session_in))
                                showSessionTypeDialoge(menuItem.itemId)
                            }
                        }
                    }
                    R.id.microplan -> {
                        showToast("Coming soon!")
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
                    R.id.stock_management -> {
                        if (checkIfCheckedIn()) {
                            if (checkIfSessionIn()) {
                                startActivity(
                                    Intent(this, StockManagementActivity::class.java)
                                )
                            } else {
                                showToast(getString(R.string.home_not_session_in))
                                showSessionTypeDialoge(menuItem.itemId)
                            }
                        }
                    }

                    R.id.view_stocks -> {
                        startActivity(
                            Intent(this, SavedStocksActivity::class.java)
                        )
                    }
                    // The offline daily registry skips the date dialog and calls the presenter
                    // with empty dates, provided offline children or women exist.
                    R.id.offline_daily_registry -> {
                        if (presenter.isOfflineChildrenOrWomenExist()) {
                            presenter.downloadOfflineReport(ReportName.OFFLINE_DAILY_REGISTRY, "", "")
                        } else {
                            showToast("No Offline Forms exist for Report")
                        }
                    }
                    R.id.settings -> {
                        startActivity(
                            Intent(this, SettingsActivity::class.java)
                                .putExtra(getString(CoreR.string.pref_is_logged_in), true)
                        )
                    }
                }
            }, 300)
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
            true
        }
        findViewById<MaterialButton>(R.id.btnViewSavedStocks).setOnClickListener {
            startActivity(Intent(this, SavedStocksActivity::class.java))
        }
    }

    /**
     * Shows a non-cancelable progress dialog for 1200 ms, then opens the policy page in a browser.
     * A device without a browser gets a toast through ActivityNotFoundException; any other launch
     * error shows its message.
     */
    private fun gotoPrivacyPolicy() {
        val context: Context = this@HomeActivity
        if (Utils.isInternetAvailable(context)!!) {
            val privacyProgressDialog = ProgressDialog(context)
            privacyProgressDialog.setMessage("Loading please wait...!")
            privacyProgressDialog.setCancelable(false)
            privacyProgressDialog.show()
            Handler(Looper.getMainLooper()).postDelayed({
                privacyProgressDialog.dismiss()
                val url = "https://portal.example/privacy-policy.html"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    privacyProgressDialog.dismiss()
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    privacyProgressDialog.dismiss()
                    Toast.makeText(this@HomeActivity, "No web browser found to open link!", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    privacyProgressDialog.dismiss()
                    Toast.makeText(this@HomeActivity, "Error opening link: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }, 1200) } else {
            Toast.makeText(context, "No Internet Available!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the playlist in the YouTube app when its launch intent resolves, otherwise in any
     * activity that can handle the link. It shows a toast when neither exists or when the device
     * is offline.
     */
    private fun gotoYouTubePlaylist() {
        val context: Context = this@HomeActivity
        if (Utils.isInternetAvailable(context)!!) {
            val link =
                "https://youtube.com/playlist?list=PLv6NwBUeWNJppIrxjm6bvdURuWSzyNOie&feature=shared"

            // Create an Intent to open the link
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))

            // Check if YouTube app is installed
            val packageName = "com.google.android.youtube"
            if (context.packageManager.getLaunchIntentForPackage(packageName) != null) {
                // If the YouTube app is installed, set the package to YouTube
                intent.setPackage(packageName)
                startActivity(intent)
            } else {
                // If the YouTube app is not installed, open it in a browser
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                if (browserIntent.resolveActivity(packageManager) != null) {
                    startActivity(browserIntent)
                } else {
                    Toast.makeText(context, "No browser found to open the link.", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        } else {
            Toast.makeText(context, "No internet connection.", Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * Maps the stored vaccinator type to a toolbar title. A non-empty type then replaces the
     * mapped value, so the toolbar shows the raw uppercased type; a stored "fixed " becomes
     * "FIXED". The mapped else value, home_title, appears when the type is empty.
     */
    fun setHomePageTittle() {
        val vaccinatorType = DevicePreferences.getVaccinatorType().trim().uppercase()
        var title = when (vaccinatorType) {
            VaccinationEventType.OUTREACH.toString() -> getString(R.string.login_duty_type_outreach)
            VaccinationEventType.CAMPAIGN.toString() -> getString(R.string.login_duty_type_campaign)
            VaccinationEventType.FIXED.toString() -> getString(R.string.login_duty_type_fixed)
            VaccinationEventType.HEALTH_HOUSE.toString() -> "HEALTH HOUSE"
            VaccinationEventType.VAN.toString() -> getString(R.string.login_duty_type_van)
            VaccinationEventType.ISD.toString() -> getString(R.string.login_duty_type_ISD)
            VaccinationEventType.IOA.toString() -> getString(R.string.login_duty_type_IOA)
            VaccinationEventType._24_7.toString() -> "24/7"
            VaccinationEventType.EVE_SHIFT.toString() -> "EVE SHIFT"
            else -> getString(R.string.home_title)
        }

        // Assign title if vaccinatorType is not empty
        if (vaccinatorType.isNotEmpty() && vaccinatorType != "") {
            title = vaccinatorType
        }

        // Set the title
        findViewById<MaterialTextView>(R.id.toolbar_title).text = title
    }


    /**
     * The header shift label shows the stored type, with three raw values replaced by readable
     * text, e.g. _24_7 becomes 24/7. An empty type leaves the label blank.
     */
    fun setVaccinationTypeheader() {
        val userShiftView = findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
            .findViewById<TextView>(R.id.userShift)
        userShiftView.text = if (DevicePreferences.getVaccinatorType().isNullOrEmpty()) {
            ""
        } else {
            when (DevicePreferences.getVaccinatorType()) {
                "HEALTH_HOUSE" -> "HEALTH HOUSE"
                "_24_7" -> "24/7"
                "EVE_SHIFT" -> "EVE SHIFT"
                else -> DevicePreferences.getVaccinatorType()
            }
        }
    }

    /**
     * The requesting menu item or icon id is passed as the Screen argument of the session type
     * picker.
     */
    private fun showSessionTypeDialoge(screen: Int){
        val sessionTypeFragment = EventTypeFragment()
        val bundle = Bundle()
        bundle.putInt("Screen", screen)
        sessionTypeFragment.setArguments(bundle)
        sessionTypeFragment.show(supportFragmentManager, sessionTypeFragment.tag)
    }

    /**
     * Runs on every return to the screen, refreshing attendance state, icon grids, the saved stock
     * card and sync labels before asking the server for its message. The metadata sync check here
     * uses the interval from the previous server answer, because getShowDynamicMsg stores new
     * values only when its callback arrives.
     */
    override fun onResume() {
        super.onResume()
        val context: Context = this
        Utils.checkAutoDeviceDateTime(context, false)
        initUI()
        checkForSavedStocks() // checking if any stock is saved
        // Translates today's attendance into one of three UI states; the same helper backs
        // checkIfCheckedIn.
        Utils.checkUserTodayAttendance(
            isCheckedIn,
            object : AttendanceStatus {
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
        setLastSyncDateTime()
        // Both metadata sync checks run only online. The schema-upgrade check can start metadata
        // and offline sync together.
        if (Utils.isInternetAvailable(context)) {
            callMetadataSyncAfterSevenDays(context)
            callMetadataSyncAfterDbSchemaupgrade(this)
        }
        // Uses the id filled by initDrawer in onCreate; it is empty when the user or centre could
        // not be read.
        presenter.fetchUserImage(currentLoggedInUserId) // calling Api
        getShowDynamicMsg()
    }

    /**
     * Acts on the metadata_sync_required flag in app_prefs. When neither sync service is running,
     * it starts metadata sync and an offline backup. The flag is cleared in both cases, so a run
     * skipped because a sync was already active is not retried through this flag.
     */
    private fun callMetadataSyncAfterDbSchemaupgrade(homeActivity: HomeActivity) {
        val prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        val methaDataSync = prefs.getBoolean("metadata_sync_required", false)
        if (methaDataSync) {
            if (!SyncMetadataService.isServiceRunning && !SyncOfflineDataService.isServiceRunning) {
                startMetaDataService()
                offlineBackup()
            }
            prefs.edit().putBoolean("metadata_sync_required", false).apply()
        }
    }

    /**
     * Online, it asks ApiService for the server message on an IO coroutine and applies the reply
     * on the UI thread. Offline, it hides the server message card and evaluates the pop-ups from
     * the field defaults.
     */
    private fun getShowDynamicMsg() {
        when {
            Utils.isInternetAvailable(this) -> {
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        ApiService.getMsg(object : OnMsgResponseReceivedListener {
                            // getMsg answers through onMessageReceived; a failed call is only logged.
                            override fun onSuccessReceived(t: Any?) {}

                            override fun onFailureReceived(message: String?, code: Int) {
                                Log.e("API_ERROR", "Error during API call: $message")
                            }

                            // The server's message (msg) is the text of the server message card.
                            override fun onMessageReceived(
                                serverMsgCard: String,
                                doMetadatasynctime: Boolean,
                                metadatasynctime: String,
                                logoutCurrentUser: Boolean,
                                showUpdateOption: Boolean,
                                showPopUp: Boolean,
                                cancelable: Boolean,
                                popupTitle: String,
                                ppMsg: String,
                                disableTitle: String,
                                disableMsg: String,
                                appversion: String,
                                listUserId: ArrayList<String>,
                                listDisabledUserId: ArrayList<String>
                            ) {
                                // View changes go through runOnUiThread because the reply is
                                // applied from a listener started on an IO coroutine. An empty
                                // card text hides the card, and the null check covers layouts
                                // without that card.
                                runOnUiThread {
                                    if (serverMsgCard.isNotEmpty()) {
                                        findViewById<MaterialCardView>(R.id.tvCardServerMsg).visibility = View.VISIBLE
                                        findViewById<TextView>(R.id.tvServerMsgTxt).text = serverMsgCard
                                    } else {
                                        if (findViewById<MaterialCardView>(R.id.tvCardServerMsg) != null) {
                                            findViewById<MaterialCardView>(R.id.tvCardServerMsg).visibility = View.GONE
                                        }
                                    }
                                    showDynamicPopUp(
                                        showPopUp, popupTitle, ppMsg, disableTitle, disableMsg, cancelable,
                                        showUpdateOption, logoutCurrentUser,
                                        appversion, listUserId, listDisabledUserId, currentLoggedInUserId
                                    )
                                }
                                // Stores the sync flag and interval first, so
                                // callMetadataSyncAfterSevenDays compares against the server's
                                // values. This block is posted after the pop-up block and runs
                                // after it.
                                runOnUiThread {
                                    doMetadatasync = doMetadatasynctime
                                    this@HomeActivity.metadatasynctime = metadatasynctime
                                    if (doMetadatasynctime) {
                                        callMetadataSyncAfterSevenDays(this@HomeActivity)
                                    }
                                }
                            }
                        })
                    } catch (e: Exception) {
                        Log.e("API_ERROR", "Error during API call: ${e.message}")
                    }
                }
            }
            else -> {
                // The offline path relies on the stored user's status and the field defaults. The
                // card is hidden because no fresh message is available.
                showDynamicPopUp(
                    showPopUp, ppTitle, ppMsg, disableTitle, disableMsg, popupCancelable,
                    showUpdateOption, logoutCurrentUser, appversion, listUserId,
                    listDisabledUserId,
                    currentLoggedInUserId
                )
                if (findViewById<MaterialCardView>(R.id.tvCardServerMsg) != null) {
                    findViewById<MaterialCardView>(R.id.tvCardServerMsg).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Reads both stored sync times on an IO coroutine and writes them on the main thread. An empty
     * value becomes the Not Synced fallback text, which the label setters colour red and which
     * callMetadataSyncAfterSevenDays looks for. The scope is not tied to the activity lifecycle.
     */
    fun setLastSyncDateTime() {
        CoroutineScope(Dispatchers.IO).launch {
            val last_offline_syncDTS = DevicePreferences.getString("OFFLINE_SYNC_DATE_TIME", "")
            val last_meta_syncDTS = DevicePreferences.getString("METADATA_SYNC_DATE_TIME", "")
            val user: User? = presenter.getUser()
            withContext(Dispatchers.Main) {
                setOfflineDataSyncDT_text(
                    if (last_offline_syncDTS.isEmpty()) "Offline Data Not Synced" else last_offline_syncDTS
                )
                setMetaDataSyncDT_Text(
                    if (last_meta_syncDTS.isEmpty()) "Metadata Not Synced" else last_meta_syncDTS
                )
            }
        }
    }

    // this function will make metadata sync, if the condition is fulfill
    private fun callMetadataSyncAfterSevenDays(context: Context) {

        // The whole check sits in one try. A non-numeric interval makes toInt throw, so nothing
        // syncs; an empty stored time also skips every branch.
        try {
            // Retrieve the last sync date from shared preferences
            val last_metadata_sync = DevicePreferences.getString("METADATA_SYNC_DATE_TIME", "")
            // Sync interval received from the server message
            val userint = metadatasynctime
            val userintconverted = userint.toInt() // Convert the interval string to an integer

            // Only proceed if last_metadata_sync is not empty
            if (last_metadata_sync.isNotEmpty()) {
                // Set the date format that will be used to parse the last sync date
                val dateFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH)

                // The stored time must match the dd-MM-yyyy hh:mm a pattern with an English AM/PM
                // marker. A value that does not parse leaves lastSyncDate null, and only a log
                // line is written.
                var lastSyncDate: Date? = null

                // Try to parse the last_metadata_sync string into a Date object
                try {
                    lastSyncDate = dateFormat.parse(last_metadata_sync)
                } catch (e: Exception) {
                    Log.e("callMetadataSync7days", "Date parsing error: ${e.message}") // Log parsing error
                }

                // If the lastSyncDate was successfully parsed
                if (lastSyncDate != null) {
                    val currentDate = Date() // Get the current date
                    val daysDifference = getDaysDifference(lastSyncDate, currentDate) // Difference in hours
                    // The difference counts whole hours. A last sync 30 hours ago gives 30 >= 7
                    // and starts onlineBackup. 5 hours with doMetadatasync true and interval "3"
                    // gives 5 >= 3 and syncs when online. 5 hours with the flag false falls
                    // through to the label check.
                    if (daysDifference >= 7) {
                        // Perform metadata sync once the difference reaches 7
                        onlineBackup()
                    } else if (doMetadatasync && daysDifference >= userintconverted) {
                        // check for Metadata sync true in Api call
                        if (Utils.isInternetAvailable(this)) {
                            // Server requested metadata sync and the configured interval has elapsed
                            onlineBackup()
                        }
                    } else {
                        // Last branch: syncs only while the label still shows a Not Synced
                        // fallback text; the Downloading.. text or a sync time does not match.
                        val syncText = tvLastMetaSyncDTS.text
                        if (syncText.contains("Not Synced", ignoreCase = true)) {
                            if (Utils.isInternetAvailable(this)) {
                                onlineBackup()
                            }
                        }
                    }
                } else {
                    Log.e("callMetadataSync7days", "Last sync date is null or invalid.")
                }
            }
        } catch (e: Exception) {
            Log.e("callMetadataSync7days", "Error: ${e.message}") // Log error message
        }
    }

    // Difference between two dates in whole hours
    fun getDaysDifference(startDate: Date, endDate: Date): Long {
        // Integer division truncates toward zero, so 7,199,999 ms gives 1. An end date before the
        // start, for example after a clock change, gives a negative count.
        val diffInMillis = endDate.time - startDate.time // Get the difference in milliseconds
        return diffInMillis / 3600000 // Convert milliseconds to hours
    }


    /**
     * Checks the listed packages on an IO coroutine and shows the uninstall dialog on the main
     * thread once for each package found, so two installed packages produce two dialogs.
     */
    private fun checklocationChangerApp() {


        // List of package names of spoofing apps to check
        val locationChangerApps = listOf(
            "com.locationchanger",
            "com.xyz.app"
        )

        // Launch coroutine for background processing
        CoroutineScope(Dispatchers.IO).launch {
            for (packageName in locationChangerApps) {
                if (isAppInstalled(packageName)) {
                    // If spoofing app is installed, show the dialog on the UI thread
                    withContext(Dispatchers.Main) {
                        showUninstallDialog()
                    }
                }
            }
        }
    }

    // Function to check if an app is installed
    private fun isAppInstalled(packageName: String): Boolean {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // is turned into false.
        return try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true // No exception means the app is installed
        } catch (e: PackageManager.NameNotFoundException) {
            false // App is not installed
        }
    }

    // Function to show the uninstall dialog
    internal fun showUninstallDialog() {
        // Use AlertDialog to show a popup
        val builder = AlertDialog.Builder(this)
        // Both buttons only dismiss the dialog; nothing here stops the app from being used
        // afterwards.
        builder.setTitle("Uninstall Required")
        builder.setMessage("Please uninstall the Location Changer application before using this app.")
        builder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
        }
        builder.setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }

    fun getAppVersion(): String? {
        // Reads versionName through the Core application context. It returns null when the package
        // lookup fails, and showDynamicPopUp then treats any server version as different.
        val context = Core.getInstance().getAppContext()
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Rebuilds the icon sections on each call. Campaign vaccinators see the campaign forms and
     * extras; others see the birth registry, routine and extras sections. A section whose icon
     * list is empty is hidden, and each visible grid is sized by setGridViewHeight.
     */
    fun initUI() {
        val routineSection = findViewById<View>(R.id.routineSection)
        val campaignSection = findViewById<View>(R.id.campaignSection)
        val extrasSection = findViewById<View>(R.id.extrasSection)
        val birthRegSection = findViewById<View>(R.id.birthRegSection)
        if (presenter.isVaccinatorTypeCampaign()) {
            routineSection.visibility = View.GONE
            homeIcons = presenter.getCampaignHomeIcons()
            if (homeIcons.isNotEmpty()) {
                campaignSection.visibility = View.VISIBLE
                campaignSection.findViewById<MaterialTextView>(R.id.tvSectionHeader).text =
                    getString(R.string.home_forms)
                adapter = HomeIconsAdapter(this, homeIcons)
                campaignSection.findViewById<GridView>(R.id.gvHomeIcons).adapter = adapter
                setGridViewHeight(campaignSection.findViewById(R.id.gvHomeIcons))
            } else {
                campaignSection.visibility = View.GONE

            }
            // adding extras section in campaign
            homeIcons = presenter.getCampaignExtrasHomeIcons()
            if (homeIcons.isNotEmpty()) {
                extrasSection.visibility = View.VISIBLE
                extrasSection.findViewById<MaterialTextView>(R.id.tvSectionHeader).text =
                    getString(R.string.home_extras)
                adapter = HomeIconsAdapter(this@HomeActivity, homeIcons)
                extrasSection.findViewById<GridView>(R.id.gvHomeIcons).adapter = adapter
                setGridViewHeight(extrasSection.findViewById(R.id.gvHomeIcons))
            } else {
                extrasSection.visibility = View.GONE
            }
        } else {
            campaignSection.visibility = View.GONE
            // showing birth registry forms
            homeIcons = presenter.getBirthRegHomeIcons()
            if (homeIcons.isNotEmpty()) {
                birthRegSection.visibility = View.VISIBLE
                birthRegSection.findViewById<MaterialTextView>(R.id.tvSectionHeader).text =
                    getString(R.string.home_birth_registry_forms)
                adapter = HomeIconsAdapter(this, homeIcons)
                birthRegSection.findViewById<GridView>(R.id.gvHomeIcons).adapter = adapter
                setGridViewHeight(birthRegSection.findViewById(R.id.gvHomeIcons))
            } else {
                birthRegSection.visibility = View.GONE
            }
            homeIcons = presenter.getRoutineHomeIcons()
            if (homeIcons.isNotEmpty()) {
                routineSection.visibility = View.VISIBLE
                routineSection.findViewById<MaterialTextView>(R.id.tvSectionHeader).visibility = View.VISIBLE
                routineSection.findViewById<MaterialTextView>(R.id.tvSectionHeader).text =
                    getString(R.string.home_routine_forms)
                adapter = HomeIconsAdapter(this, homeIcons)
                routineSection.findViewById<GridView>(R.id.gvHomeIcons).adapter = adapter
                setGridViewHeight(routineSection.findViewById(R.id.gvHomeIcons))
            } else {
                routineSection.visibility = View.GONE
            }

            homeIcons = presenter.getExtrasHomeIcons()
            if (homeIcons.isNotEmpty()) {
                extrasSection.visibility = View.VISIBLE
                extrasSection.findViewById<MaterialTextView>(R.id.tvSectionHeader).visibility = View.VISIBLE
                extrasSection.findViewById<MaterialTextView>(R.id.tvSectionHeader).text =
                    getString(R.string.home_extras)
                adapter = HomeIconsAdapter(this@HomeActivity, homeIcons)
                extrasSection.findViewById<GridView>(R.id.gvHomeIcons).adapter = adapter
                setGridViewHeight(extrasSection.findViewById(R.id.gvHomeIcons))
            } else {
                extrasSection.visibility = View.GONE
            }
        }
    }

    /**
     * The height is computed after a layout pass, when numColumns and columnWidth are known. The
     * listener removes itself so the calculation runs once per call, and an empty adapter or a
     * non-positive column count leaves the height unchanged.
     */
    private fun setGridViewHeight(gridView: GridView) {
        gridView.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    gridView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val listAdapter = gridView.adapter ?: return
                    val columns = gridView.numColumns
                    if (listAdapter.count == 0 || columns <= 0) return
                    // Grow the grid to fit all rows so the enclosing scroll view does the scrolling
                    val item = listAdapter.getView(0, null, gridView)
                    item.measure(
                        View.MeasureSpec.makeMeasureSpec(gridView.columnWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    // Ceiling division: 7 icons in 3 columns give (7 + 2) / 3 = 3 rows. With items
                    // 120 px tall and 16 px spacing, the height is 120 * 3 + 16 * 2 = 392 px.
                    val rows = (listAdapter.count + columns - 1) / columns
                    val params = gridView.layoutParams
                    params.height = item.measuredHeight * rows + gridView.verticalSpacing * (rows - 1)
                    gridView.layoutParams = params
                }
            }
        )
    }

    /**
     * isCheckInRequest was fixed when the attendance button was tapped, so the payload from a
     * later dialog still goes to the matching direction.
     */
    fun setCheckInOut(checkInOutPayload: CheckInOutPayload?) {
        if (isCheckInRequest) doCheckIn(checkInOutPayload) else doCheckOut(checkInOutPayload)
    }

    /**
     * Switches the screen to the checked-out state before any data is saved, which also clears the
     * stored vaccinator type and session start date. The save and uploads then run on an IO
     * coroutine; a failure there calls showCheckOutError without reverting the UI.
     */
    private fun doCheckOut(checkInOutPayload: CheckInOutPayload?) {
        setCheckOutUI()
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Form-filling users with a payload save check-out data and upload monitoring, ILR,
                // stocks and tracking. All others save a plain attendance record. Attendance is
                // uploaded in both cases.
                if (!presenter.isPrivileged("ADD_BIRTH_REGISTRY_ENROLLMENT")
                    && checkInOutPayload != null) {
                    presenter.saveCheckOutData(checkInOutPayload, getLocation())
                    withContext(Dispatchers.Main) {
                        uploadMonitoringForm()
                        CheckOutUploadJob(this@HomeActivity, checkInOutPayload).execute(this)
                    }
                } else {
                    presenter.saveAttendance(false, getLocation())
                }
                withContext(Dispatchers.Main) {
                    CheckOutUploadAttendanceJob(this@HomeActivity).execute()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    showCheckOutError(e)
                }
            }
        }

    }

    /**
     * Switches the screen to checked in first, then saves and uploads on an IO coroutine. Users
     * without the birth registry privilege who supplied a payload go through the ILR check and the
     * three upload jobs; others save a plain attendance record. Any exception is shown by
     * CheckInErrorToast on the main thread.
     */
    private fun doCheckIn(checkInOutPayload: CheckInOutPayload?) {
        setCheckInUI()
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                if (!presenter.isPrivileged("ADD_BIRTH_REGISTRY_ENROLLMENT")
                    && checkInOutPayload != null) {
                    val ilrData = IlrDBHelper.getILRData()
                    val todaysDate = DateTimeUtils.DateToString(
                        DateTimeUtils.getTodaysDateWithoutTime(), "yyyy-MM-dd")
                    // ILR is treated as due when no record exists or any stored record is from
                    // another day. Then the check-in data is saved and the form dialog is dismissed
                    // on Main.
                    val doILR = ilrData.isEmpty() || ilrData.any {
                        it.date.toString() != todaysDate
                    }
                    // When ILR is not due, this method neither saves the check-in data nor
                    // dismisses the form dialog.
                    if (doILR) {
                        SaveCheckInDataJob(this@HomeActivity, checkInOutPayload).execute()
                        withContext(Dispatchers.Main) {
                            checkInOutDialogFragment?.dismiss()
                        }
                    }
                    // The three upload jobs run concurrently inside this coroutine, and all of
                    // them are awaited before the saved stock card is refreshed, so the refresh
                    // happens after the stock upload job has returned.
                    val ilr = async { UploadIlrJob(this@HomeActivity).execute() }
                    val monitoring = async { UploadMonitoringFormJob(checkInOutPayload, this@HomeActivity).execute() }
                    val stocks = async { UploadStocksJob(checkInOutPayload, this@HomeActivity).execute() }
                    ilr.await()
                    monitoring.await()
                    stocks.await()
                    withContext(Dispatchers.Main) {
                        checkForSavedStocks()
                    }
                } else {
                    presenter.saveAttendance(true, getLocation())
                }
                withContext(Dispatchers.Main) {
                    UploadAttendanceJob(this@HomeActivity).execute()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    CheckInErrorToast(this@HomeActivity, e).execute()
                }
            }
        }
    }

    /**
     * Applies the checked-in look and persists the flag. The button now offers check-out, which
     * the next tap reads through isCheckInRequest.
     */
    private fun setCheckInUI() {
        val btnAttendance = findViewById<MaterialButton>(R.id.btnAttendance)
        findViewById<LinearLayout>(R.id.header).background =
            ContextCompat.getDrawable(this, CoreR.drawable.curved_background)
        Utils.changeStatusBarColor(this, R.color.style_color_primary_dark)
        findViewById<MaterialTextView>(R.id.attendance_note_tv).visibility = View.GONE
        isCheckedIn = true
        DevicePreferences.setCheckIn(isCheckedIn)
        btnAttendance.visibility = View.VISIBLE
        btnAttendance.setText(getString(R.string.home_check_out))
        btnAttendance.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.light_blue
            )
        )
        btnAttendance.setTextColor(ContextCompat.getColor(this, R.color.black))
        toggleHeaderUI(
            CoreR.color.lightest_blue,
            CoreR.color.style_color_primary,
            R.drawable.round_top_background
        )
    }

    /**
     * Besides the red look, this ends the session. Clearing the vaccinator type makes
     * checkIfSessionIn false until a session type is picked again, and the toolbar title is
     * refreshed to match.
     */
    private fun setCheckOutUI() {
        val btnAttendance = findViewById<MaterialButton>(R.id.btnAttendance)
        val attendanceNote = findViewById<MaterialTextView>(R.id.attendance_note_tv)
        findViewById<LinearLayout>(R.id.header).background =
            ContextCompat.getDrawable(this, CoreR.drawable.curved_background_red)
        Utils.changeStatusBarColor(this, CoreR.color.red_alert)
        attendanceNote.visibility = View.VISIBLE
        isCheckedIn = false
        attendanceNote.text = resources.getString(R.string.attendance_note_checkin)
        btnAttendance.visibility = View.VISIBLE
        btnAttendance.setText(R.string.home_check_in)
        btnAttendance.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.light_red
            )
        )
        toggleHeaderUI(
            R.color.red_light,
            CoreR.color.red_alert,
            CoreR.drawable.round_top_background_gray
        )
        btnAttendance.setTextColor(ContextCompat.getColor(this, R.color.black))
        DevicePreferences.setVaccinatorType("")
        DevicePreferences.setSessionStartDate("")
        DevicePreferences.setCheckIn(isCheckedIn)
        setHomePageTittle()
    }

    /**
     * Same state as setCheckOutUI for a day without attendance, except that the button background
     * colour is left as it was.
     */
    private fun setNoStatusUI() {
        val btnAttendance = findViewById<MaterialButton>(R.id.btnAttendance)
        val attendanceNote = findViewById<MaterialTextView>(R.id.attendance_note_tv)
        findViewById<LinearLayout>(R.id.header).background =
            ContextCompat.getDrawable(this, CoreR.drawable.curved_background_red)
        Utils.changeStatusBarColor(this, CoreR.color.red_alert)
        attendanceNote.visibility = View.VISIBLE
        isCheckedIn = false
        attendanceNote.text = resources.getString(R.string.attendance_note_checkin)
        btnAttendance.visibility = View.VISIBLE
        btnAttendance.setText(R.string.home_check_in)
        toggleHeaderUI(
            R.color.red_light,
            CoreR.color.red_alert,
            CoreR.drawable.round_top_background_gray
        )
        DevicePreferences.setVaccinatorType("")
        DevicePreferences.setSessionStartDate("")
        DevicePreferences.setCheckIn(isCheckedIn)
        setHomePageTittle()
    }

    /**
     * Recolours the drawer header: the background of the details block, the three text lines and
     * the rounded bottom view.
     */
    private fun toggleHeaderUI(llDetails: Int, text: Int, bottomRounded: Int) {
        val header = findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        header.findViewById<LinearLayout>(R.id.llDetails).setBackgroundColor(ContextCompat.getColor(this, llDetails))
        header.findViewById<TextView>(R.id.userName).setTextColor(ContextCompat.getColor(this, text))
        header.findViewById<TextView>(R.id.userCentre).setTextColor(ContextCompat.getColor(this, text))
        header.findViewById<TextView>(R.id.userShift).setTextColor(ContextCompat.getColor(this, text))
        header.findViewById<View>(R.id.bottom_rounded_view).background =
            ContextCompat.getDrawable(this, bottomRounded)

    }

    /**
     * Uploads ILR forms only when online and only for users with ADD_ILR.
     */
    internal fun uploadILR() {
        if (Utils.isInternetAvailable(this) && Utils.isPrivileged("ADD_ILR")) {
            UploaderILRService().uploadILRForms()
        }
    }

    internal fun uploadAttendance() {
        if (Utils.isInternetAvailable(this)) {
            UploaderAttendanceService(applicationContext).uploadAttendance()
        }
    }

    /**
     * JobIntentService needs a job id that stays fixed per service class. The services here use
     * 1011, 1012, 1015, 65 and 1003, and reusing one of these for another class is not allowed.
     */
    internal fun uploadMonitoringForm() {
        if (Utils.isInternetAvailable(this)) {
            val serviceIntent = Intent(applicationContext, UploaderMonitoringService::class.java)
            JobIntentService.enqueueWork(
                applicationContext,
                UploaderMonitoringService::class.java,
                1011, serviceIntent
            )
        }
    }

    internal fun uploadStocks() {
        if (Utils.isInternetAvailable(this)) {
            val serviceIntent = Intent(applicationContext, UploaderStocksService::class.java)
            JobIntentService.enqueueWork(
                applicationContext,
                UploaderStocksService::class.java,
                1012, serviceIntent
            )
        }
    }

    /**
     * Enqueues a one-time WorkManager job that runs only while a network connection exists, so the
     * request can be made offline and the work runs later.
     */
    private fun callingZeroDoseService() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val workRequest = OneTimeWorkRequest.Builder(SyncZeroDoseDataService::class.java)
            .setConstraints(constraints).build()
        WorkManager.getInstance().enqueue(workRequest)
    }

    fun startZeroDoseService() {
        if (DevicePreferences.isSameUser) {
            this.callingZeroDoseService()
        } else {
            this.callingZeroDoseService()
        }
    }

    /**
     * Dispatches a home icon tap by the string resource id that labels it, drawn from both the app
     * and core resources; an id matching no branch does nothing. Taps need a check-in and a chosen
     * session. The exception is the due and defaulter reports dashboard, which opens whenever it
     * is tapped.
     */
    override fun onIconClickListener(iconId: Int) {
        if (checkIfCheckedIn()) {
            if (checkIfSessionIn()) {
                when (iconId) {
                    CoreR.string.cold_chain_monitoring -> {
                        // Cold chain monitoring opens as a single-page CustomDialogFragment with
                        // no check-in flag and an empty callback. While a cold chain form is
                        // already stored on the device, an alert is shown instead.
                        if (!SyncableFormsDBHelper.isCCMFormExist()) {
                            val fragmentList = mutableListOf<Fragment>()
                            val coldChainMonitoringFragment = ColdChainMonitoringFragment(CCMFormType.EDIT)
                            fragmentList.add(coldChainMonitoringFragment)
                            checkInOutDialogFragment = CustomDialogFragment.newInstance(null, fragmentList)
                            (checkInOutDialogFragment as CustomDialogFragment).setCallback(
                                object : CustomDialogFragment.Callback {
                                    override fun onActionClick(checkInOutPayload: CheckInOutPayload) {
                                    }
                                })
                            checkInOutDialogFragment!!.show(supportFragmentManager, "CUSTOM_DIALOG")
                        } else {
                            dialog.showAlertDialogOK(
                                this,
                                "Alert", "Ye form pehley se aap k device mein mehfooz hai, baraye meherbani tamam forms upload kar len",
                                null
                            )
                        }
                    }
                    CoreR.string.calendar -> {
                        startIntent(CalendarActivity::class.java)
                    }
                    R.string.stocks -> {
                        startIntent(StockManagementActivity::class.java)
                    }
                    R.string.due_defaulter_reports -> {
                        startIntent(ReportsDashboardActivity::class.java)
                    }
                    CoreR.string.zero_dose_child -> {
                        startIntent(ChildZeroDoseActivity::class.java)
                    }

                    R.string.ticket -> startIntent(TicketSystemActivity::class.java)
                    CoreR.string.saved_forms -> startIntent(SavedFormsActivity::class.java)
                    R.string.epi_rehnuma -> startEPIRehnuma()
                    R.string.child_aef -> startIntent(AdverseEventActivity::class.java)
                    CoreR.string.tcv_campaign -> startIntent(TCVCampaignActivity::class.java)
                    CoreR.string.child_enrollment ->{
                        startIntent(ChildEnrollmentActivity::class.java)
                    }
                    CoreR.string.woman_enrollment -> {
                        startIntent(WomanEnrollmentActivity::class.java)
                    }
                    CoreR.string.child_followup -> {
                        startIntent(ChildFollowUpActivity::class.java)
                    }
                    CoreR.string.woman_followup -> {
                        startIntent(WomanFollowUpActivity::class.java)
                    }
                    CoreR.string.child_registry -> {
                        startIntent(ChildRegistryActivity::class.java)
                    }

                    CoreR.string.birth_registry_child -> {
                        startIntent(ChildBREnrollmentActivity::class.java)
                    }
                    CoreR.string.birth_registry_woman_enrollment -> {
                        startIntent(WomanBREnrollmentActivity::class.java)
                    }

                    CoreR.string.birth_registry_woman_followup -> {
                        startIntent(WomanBRFollowUpActivity::class.java)
                    }
                    CoreR.string.fridge_tag -> {
                        startIntent(FridgeTagActivity::class.java)
                    }
                    CoreR.string.campaign -> {
                        startIntent(CampaignActivity::class.java)
                    }
                    CoreR.string.advance_tour_plan -> {
                        // The tour plan form follows the same rule: while one is stored on the
                        // device, an alert is shown instead of the form.
                        if (!SyncableFormsDBHelper.isATPFormExist()) {
                            startIntent(AdvanceTourPlanActivity::class.java)
                        } else {
                            dialog.showAlertDialogOK(
                                this, "Alert",
                                "Ye form pehley se aap k device mein mehfooz hai, baraye meherbani tamam forms upload kar len",
                                null
                            )
                        }
                    }
                    CoreR.string.search -> {
                        startIntent(SearchActivity::class.java)
                    }
                }
            } else {
                // Without a session, only the reports dashboard opens; any other icon shows the
                // reminder and opens the session picker with the icon's id.
                if (iconId == R.string.due_defaulter_reports) {
                    startIntent(ReportsDashboardActivity::class.java)

                } else {
                    showToast(getString(R.string.home_not_session_in))
                    showSessionTypeDialoge(iconId)
                }
            }
        } else {
            // Not checked in: checkIfCheckedIn has already shown the reminder, and only the
            // reports dashboard opens.
            if (iconId == R.string.due_defaulter_reports) {
                startIntent(ReportsDashboardActivity::class.java)
            }
        }
    }

    fun uploadTracking() {
        if (Utils.isInternetAvailable(this)) {
            val serviceIntent = Intent(applicationContext, UploadTrackingService::class.java)
            JobIntentService.enqueueWork(
                applicationContext,
                UploadTrackingService::class.java,
                1015, serviceIntent
            )
        }
    }

    /**
     * Scrolls to the top and shows the pending stock card when stored stock forms exist. The count
     * is summed per stored date: dates holding 2 and 1 forms give "3 stock forms are not uploaded
     * yet", while exactly 1 uses the singular text.
     */
    fun checkForSavedStocks() {
        findViewById<ScrollView>(R.id.scroll).scrollTo(0, 0)
        var count = 0
        val forms = StockDBHelper.getStockForms()
        if (forms.size > 0) {
            findViewById<MaterialCardView>(R.id.cvSavedStock).visibility = View.VISIBLE
            val dates = StockDBHelper.getStockDates()
            val sortedDates = Utils.sortDates(dates)
            for (date in sortedDates) {
                val formsList = StockDBHelper.getStocksWithDate(date)
                count += formsList.size
            }
            val tvStockSaved = findViewById<MaterialTextView>(R.id.tvStockSaved)
            if (count == 1) tvStockSaved.text = "${count} stock form is not uploaded yet."
            else tvStockSaved.text = "${count} stock forms are not uploaded yet."
        } else {
            findViewById<MaterialCardView>(R.id.cvSavedStock).visibility = View.GONE
        }
    }

    /**
     * Returns true only when Utils.checkUserTodayAttendance calls checkInStatus before it returns.
     * The other two outcomes show the check-in reminder toast and return false.
     */
    private fun checkIfCheckedIn(): Boolean {
        var checkIn = false
        Utils.checkUserTodayAttendance(
            isCheckedIn,
            object : AttendanceStatus {
                override fun checkInStatus() {
                    checkIn = true
                }

                override fun checkOutStatus() {
                    showToast(getString(R.string.attendance_note_checkin))
                }

                override fun noStatus() {
                    showToast(getString(R.string.attendance_note_checkin))
                }
            })
        return checkIn
    }

    /**
     * A session counts as started while the stored vaccinator type is non-empty; setCheckOutUI and
     * setNoStatusUI clear it.
     */
    private fun checkIfSessionIn(): Boolean {
        return !DevicePreferences.getVaccinatorType().isNullOrEmpty()
    }

    /**
     * Builds the daily immunization report dialog with center-wise preselected. Only an end date
     * is asked for, and the download is sent with a null start date and the state of the
     * center-wise chip.
     */
    private fun showDownloadDailyReportDialog() {
        val context: Context = this
        dialogDownloadDailyReportBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_download_daily_report, null, false
        )

        dialogDownloadDailyReportBinding.recordType.findViewById<ChipGroup>(R.id.cg)
            .check(dialogDownloadDailyReportBinding.recordType.findViewById<Chip>(R.id.cCenterWise).id)

        materialDialogBuilder =
            MaterialAlertDialogBuilder(
                context,
                CoreR.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter
            )
                .setTitle(getString(R.string.drawer_daily_immunization_report))
                .setView(dialogDownloadDailyReportBinding.root)
                .setPositiveButton(R.string.dialog_ok, null)
                .setNegativeButton(CoreR.string.dialog_cancel) { dialog, which ->
                    dialog.dismiss()
                }
        materialDialog = materialDialogBuilder.create()
        // The positive button gets a null handler at build time, and that handler is replaced here
        // once the dialog is shown. A missing date or no connection therefore keeps the dialog
        // open, and it is dismissed only after the download starts.
        materialDialog.setOnShowListener {
            val button = materialDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button.setOnClickListener {
                val endDate = dialogDownloadDailyReportBinding.endDate.text.toString()
                if (endDate.isEmpty()) {
                    showToast(getString(R.string.drawer_select_date))
                } else {
                    val context: Context = this
                    if (Utils.isInternetAvailable(context)) {
                        // dialog here is the progress helper from the base class, not the
                        // AlertDialog; the dismissDialog override below closes it again.
                        dialog.showProgressAlertDialog(context, getString(CoreR.string.dialog_downloading_please_wait))
                        presenter.downloadReport(ReportName.DAILY_IMMUNIZATION,
                            null,
                            endDate,
                            dialogDownloadDailyReportBinding.recordType.findViewById<Chip>(R.id.cCenterWise).isChecked)
                        materialDialog.dismiss()
                    } else {
                        showToast(getString(R.string.no_internet))
                    }
                }
            }
        }
        materialDialog.show()

        // The end date field is filled by the calendar picker through this activity's
        // CalendarListener callbacks, which format dates as dd-MM-yyyy.
        dialogDownloadDailyReportBinding.endCalendar.setOnClickListener(
            DateListener(
                this as Activity, dialogDownloadDailyReportBinding.endCalendar,
                dialogDownloadDailyReportBinding.endDate as EditText,
                this as CalendarListener
            )
        )
    }

    /**
     * Builds the date range dialog for the given report. The record type chips appear for the
     * defaulter and permanent register reports, with the second chip relabelled for permanent
     * registers; other report names keep the layout's default.
     */
    private fun showReportRangeDialog(reportName: ReportName) {
        val context: Context = this
        dialogRangeReportBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_download_range_report, null, false
        )

        if (reportName == ReportName.CHILDREN_DEFAULTERS || reportName == ReportName.WOMEN_DEFAULTERS
            || reportName == ReportName.PERMANENT_REGISTER_CHILD || reportName == ReportName.PERMANENT_REGISTER_WOMEN
        ) {
            dialogRangeReportBinding.recordType.visibility = View.VISIBLE
            if (reportName == ReportName.PERMANENT_REGISTER_CHILD || reportName == ReportName.PERMANENT_REGISTER_WOMEN) {
                dialogRangeReportBinding.recordType.findViewById<Chip>(R.id.cVaccinatorWise).text = "Village Wise"
            }
            dialogRangeReportBinding.recordType.findViewById<ChipGroup>(R.id.cg)
                .check(dialogRangeReportBinding.recordType.findViewById<Chip>(R.id.cCenterWise).id)
        }

        materialDialogBuilder = MaterialAlertDialogBuilder(
            context,
            CoreR.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter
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
            .setNegativeButton(CoreR.string.dialog_cancel) { dialog, _ ->
                dialog.dismiss()
            }
        materialDialog = materialDialogBuilder.create()
        materialDialog.setOnShowListener {
            val button = materialDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button.setOnClickListener {
                val startDate = dialogRangeReportBinding.startDate.text.toString()
                val endDate = dialogRangeReportBinding.endDate.text.toString()
                when {
                    startDate.isEmpty() -> {
                        showToast(getString(R.string.home_select_from_date))
                    }
                    endDate.isEmpty() -> {
                        showToast(getString(R.string.home_select_to_date))
                    }
                    // OFFLINE_DAILY_REGISTRY is generated locally: there is no connection check,
                    // and the dialog stays open after the call.
                    reportName == ReportName.OFFLINE_DAILY_REGISTRY -> {
                        presenter.downloadOfflineReport(reportName, dialogRangeReportBinding.startDate.text.toString(),
                            dialogRangeReportBinding.endDate.text.toString())
                    }
                    else -> {
                        val context: Context = this
                        // Online reports show the progress helper, pass both dates and whether
                        // center-wise is chosen, then close the dialog.
                        if (Utils.isInternetAvailable(context)) {
                            dialog.showProgressAlertDialog(context, getString(CoreR.string.dialog_downloading_please_wait))
                            presenter.downloadReport(reportName,
                                dialogRangeReportBinding.startDate.text.toString(),
                                dialogRangeReportBinding.endDate.text.toString(),
                                dialogRangeReportBinding.recordType.findViewById<Chip>(R.id.cCenterWise).isChecked)
                            materialDialog.dismiss()
                        } else {
                            showToast(getString(R.string.no_internet))
                        }
                    }
                }
            }
        }
        materialDialog.show()
        // Both calendar fields get the same DateRange set-up with this activity as
        // CalendarListener, so tapping either one opens the same range picker.
        dialogRangeReportBinding.endCalendar.setOnClickListener(
            DateRange(
                this as Activity,
                dialogRangeReportBinding.startCalendar as TextView,
                dialogRangeReportBinding.endCalendar as TextView,
                dialogRangeReportBinding.startDate, dialogRangeReportBinding.endDate,
                this as CalendarListener
            )
        )
        dialogRangeReportBinding.startCalendar.setOnClickListener(
            DateRange(
                this as Activity,
                dialogRangeReportBinding.startCalendar as TextView,
                dialogRangeReportBinding.endCalendar as TextView,
                dialogRangeReportBinding.startDate, dialogRangeReportBinding.endDate,
                this as CalendarListener
            )
        )
    }

    /**
     * Creates the download notification. On Android O and later, a high-importance channel is
     * created first, because posting needs a channel on those versions.
     */
    override fun showNotification() {
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = getString(R.string.channel_download_file)
        val channelName = getString(R.string.channel_name_download_file)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            notificationManager!!.createNotificationChannel(channel)
        }

        notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.drawable.ic_download)
            .setContentTitle(getString(R.string.report))
            .setContentText(getString(R.string.downloading_file))

        // Id 231 is reused by onDownloading and onDownloadComplete, so they update this same
        // notification instead of adding new ones.
        notificationManager!!.notify(
            231,
            notificationBuilder!!.build()
        )
    }


    /**
     * Rebinds the label on each call and colours it by content: red for the Offline Data Not
     * Synced fallback text, blue while the text contains Downloading.., and grey for anything
     * else, such as a sync time.
     */
    fun setOfflineDataSyncDT_text(last_syncDTS: String) {
        tvLastOfflineSyncDTS = findViewById(R.id.tvLastOfflineSyncDTS)
        tvLastOfflineSyncDTS.text = "${last_syncDTS}"
        if (last_syncDTS.contains("Offline Data Not Synced")) {
            val color = applicationContext?.resources?.getColor(CoreR.color.red_alert) ?: Color.RED // Default to RED if context or resources are null
            tvLastOfflineSyncDTS.setTextColor(color)
        } else if (last_syncDTS.contains("Downloading..")) {
            val color = applicationContext?.resources?.getColor(R.color.blue_text) ?: Color.BLUE // Default to BLUE if context or resources are null
            tvLastOfflineSyncDTS.setTextColor(color)
        } else {
            // Set default color if text doesn't contain a match
            val color = applicationContext?.resources?.getColor(CoreR.color.gray_dark) ?: Color.GRAY // Default to GRAY if context or resources are null
            tvLastOfflineSyncDTS.setTextColor(color)
        }
    }


    /**
     * The metadata label has no blue case, so the Downloading.. text set by startMetaDataService
     * is shown grey.
     */
    fun setMetaDataSyncDT_Text(last_MetaSyncDTS: String) {
        tvLastMetaSyncDTS = findViewById(R.id.tvLastMetaSyncDTS)
        tvLastMetaSyncDTS.text = "${last_MetaSyncDTS}"
        if (last_MetaSyncDTS.contains("Metadata Not Synced")) {
            val color = applicationContext?.resources?.getColor(CoreR.color.red_alert) ?: Color.RED // Default to RED if context or resources are null
            tvLastMetaSyncDTS.setTextColor(color)
        } else {
            // Set default color if text doesn't contain a match
            val color = applicationContext?.resources?.getColor(CoreR.color.gray_dark) ?: Color.GRAY // Default to GRAY if context or resources are null
            tvLastMetaSyncDTS.setTextColor(color)
        }
    }

    /**
     * Online, starts an offline backup through the presenter on IO, unless the offline sync
     * service reports that it is already running, in which case a toast is shown. Offline, shows
     * the no-internet toast.
     */
    private fun offlineBackup() {
        if (Utils.isInternetAvailable(this)) {
            CoroutineScope(Dispatchers.Main).launch {
                if (!SyncOfflineDataService.isServiceRunning) {
                    withContext(Dispatchers.IO) {
                        presenter.requestForOfflineBackup()
                    }
                } else showToast(getString(R.string.sync_already_in_progress))
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {

                showToast(getString(R.string.no_internet))
            }
        }
    }

    /**
     * Queues the offline sync service with job id 65.
     */
    override fun startOfflineSyncService() {
        val serviceIntent = Intent(applicationContext, SyncOfflineDataService::class.java)
        JobIntentService.enqueueWork(
            applicationContext,
            SyncOfflineDataService::class.java,
            65, serviceIntent
        )
    }


    /**
     * Starts metadata sync when online and not already running; each refusal is reported with a
     * toast.
     */
    private fun onlineBackup() {
        if (Utils.isInternetAvailable(this)) {
            if (!SyncMetadataService.isServiceRunning) {
                startMetaDataService()
            } else showToast(getString(R.string.sync_already_in_progress))
        } else {
            showToast(getString(R.string.no_internet))
        }
    }

    /**
     * Checks the connection again on IO, queues the metadata service with job id 1003, then sets
     * the label to Downloading.. on the main thread. The label is replaced when a new sync time is
     * stored and the preference listener fires.
     */
    override fun startMetaDataService() {
        CoroutineScope(Dispatchers.IO).launch {
            val context = applicationContext
            if (Utils.isInternetAvailable(context)) {
                val serviceIntent = Intent(applicationContext, SyncMetadataService::class.java)
                JobIntentService.enqueueWork(
                    applicationContext,
                    SyncMetadataService::class.java,
                    1003, serviceIntent
                )
                withContext(Dispatchers.Main) {
                    setMetaDataSyncDT_Text("Downloading..")
                }
            }
        }
    }

    override fun getAbsoluteStoragePath(): String {
        return Environment.getExternalStorageDirectory().absolutePath
    }


    // Create Pdf file for report
    override fun createReportFile(fileName: String, startDate: String?, endDate: String) {
        createPdfFile(fileName, startDate, endDate)
    }

    /**
     * Writes the same value into both the offline and metadata labels, so the colour rules of each
     * setter apply to it.
     */
    override fun showLastSyncDatetime(last_sync_DateTime: Any?) {
        setOfflineDataSyncDT_text("${last_sync_DateTime}")
        setMetaDataSyncDT_Text("${last_sync_DateTime}")
    }

    /**
     * Opens the system document creator for a PDF named fileName; the picked location comes back
     * in onActivityResult under CREATE_FILE.
     */
    private fun createPdfFile(fileName: String, startDate: String?, endDate: String) {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/pdf"
            putExtra(Intent.EXTRA_TITLE, fileName)
            // The result intent does not carry these extras back, so the dates are also kept in
            // fields for onActivityResult.
            putExtra("startDate", startDate)
            putExtra("endDate", endDate)
        }
        pdfStartDate = startDate
        pdfEndDate = endDate
        startActivityForResult(intent, CREATE_FILE)
    }

    /**
     * Handles only a successful CREATE_FILE result. It keeps read and write access to the chosen
     * document, builds the offline registry HTML for the saved date range and converts it into
     * that document; a cancelled picker does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        if (requestCode == CREATE_FILE && resultCode == Activity.RESULT_OK) {
            resultData?.data?.also { uri ->
                contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                // Line separators are removed from the HTML before conversion, and missing dates
                // become empty strings.
                val html = presenter.getOfflineRegistryData(pdfStartDate.orEmpty(), pdfEndDate.orEmpty())
                    .replace(System.lineSeparator(), "")
                Log.d("html", html)
                PdfConverter.getInstance().convert(this, html, uri, this) // Convert the report content (string) to PDF
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /**
     * Home opens the drawer and the logout item starts logout; every case returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
                return false
            }
            R.id.action_logout -> {
                logout()
                return false
            }
        }
        return false
    }

    /**
     * Logout is allowed only while not checked in. Confirming clears the login flag, starts
     * LoginActivity in a cleared task and closes the dialog, then finishes this activity 100 ms
     * later if it is not already finishing or destroyed. While checked in, an alert asks to check
     * out first.
     */
    private fun logout() {
        if (!isCheckedIn) {
            dialog.showAlertDialogYesNo(
                this,
                null,
                getString(R.string.home_logout_msg),
                getString(R.string.dialog_yes), getString(R.string.dialog_no),
                object : DialogListener {
                    override fun onPositiveButtonClick() {
                        DevicePreferences.setUserLogin(false)
                        val intent = Intent(this@HomeActivity, LoginActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        dialog.dismissDialog()
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!isFinishing && !isDestroyed) finish()
                        }, 100)
                    }

                    override fun onNegativeButtonClick() {
                    }

                })
        } else {
            Utils.showDismissibleFailedDialog(
                this,
                getString(R.string.check_out_alertbrfore_logout), "Alert!"
            ).show()
        }
    }

    /**
     * Reads the synced event tracking records on a new single-thread executor and deletes them
     * when there are any.
     */
    private fun deleteSessionData() {
        Executors.newSingleThreadExecutor().execute {
            val eventTracker = EventTrackDBHelper.getSyncEventTracking()
            if (eventTracker.isNotEmpty()) {
                EventTrackDBHelper.deleteEventTracking(eventTracker)
            }
        }
    }

    /**
     * Writing null for a key through SharedPreferences.Editor removes that key, so this clears the
     * stored USER entry.
     */
    fun removeUser() {
        DevicePreferences.edit.putString("USER", null).apply()

    }

    /**
     * REORDER_TO_FRONT brings an existing instance of the target activity forward instead of
     * stacking a new one.
     */
    private fun startIntent(activityToStart: Class<*>) {
        val intent = Intent(this, activityToStart)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    /**
     * Back closes an open drawer first. Otherwise it asks before closing the app when not checked
     * in, and shows the check-out alert while checked in.
     */
    override fun onBackPressed() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else if (!isCheckedIn) {
            dialog.showAlertDialogYesNo(
                this,
                null,
                getString(R.string.home_app_close_msg),
                getString(R.string.dialog_yes),
                getString(R.string.dialog_no),
                object : DialogListener {
                    override fun onPositiveButtonClick() {
                        dialog.dismissDialog()
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!isFinishing && !isDestroyed) finish()
                        }, 100)
                    }

                    override fun onNegativeButtonClick() {
                    }

                })
        } else {
            Utils.showDismissibleFailedDialog(
                this,
                getString(R.string.check_out_alertbrfore_logout), "Alert!"
            ).show()
        }
    }

    /**
     * Updates the notification created by showNotification with progress out of 100 and a
     * current/total size text, such as 3/10 MB.
     */
    override fun onDownloading(download: Download, totalFileSize: Int) {
        notificationBuilder!!.setProgress(100, download.progress, false)
        notificationBuilder!!.setContentText(
            (getString(R.string.downloading_file) + " "
                    + download.currentFileSize + "/" + totalFileSize + " MB")
        )
        notificationManager!!.notify(
            231,
            notificationBuilder!!.build()
        )
    }

    /**
     * Opens the finished file from the app's external Downloads folder. The file is shared through
     * the FileProvider authority, which must match the provider declared for the app, and the
     * notification is reissued under the same id as a tappable, auto-cancelling entry. A null
     * fileName throws at the !! below.
     */
    override fun onDownloadComplete(fileName: String?) {
        showToast(getString(R.string.download_completed))
        val path = Core.getInstance().getAppContext()
            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val file = File(path, fileName!!)
        val intentDownload = Intent(Intent.ACTION_VIEW)
        intentDownload.setDataAndType(
            FileProvider.getUriForFile(
                applicationContext,
                "pk.gov.norvovio.neirvone.provider", file
            ), "application/pdf"
        )
        intentDownload.flags =
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK

        val pendingIntent = PendingIntent.getActivity(
            applicationContext, 0,
            intentDownload, PendingIntent.FLAG_IMMUTABLE
        )
        notificationManager!!.cancel(231)
        notificationBuilder!!.setProgress(0, 0, false)
        notificationBuilder!!.setSmallIcon(CoreR.drawable.ic_report)
        notificationBuilder!!.setContentIntent(pendingIntent)
        notificationBuilder!!.setAutoCancel(true)
        notificationBuilder!!.setContentTitle(fileName)
        notificationBuilder!!.setContentText(getString(R.string.file_downloaded))
        notificationManager!!.notify(
            231,
            notificationBuilder!!.build()
        )
    }


    /**
     * Relaxes StrictMode for the calling thread so Utils.downloadFile may read the response body
     * and write the file on it; the relaxed policy stays in effect for that thread afterwards.
     */
    @Throws(IOException::class)
    override fun downloadFile(fileName: String, response: ResponseBody) {
        if (Build.VERSION.SDK_INT > 9) {
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
            Utils.downloadFile(
                response, fileName,
                this
            )
        }
    }

    override fun dismissDialog() {
        dialog.dismissDialog()
    }

    /**
     * The three date callbacks write dd-MM-yyyy into the most recently inflated dialog binding. A
     * callback that arrives before that binding exists throws for an uninitialized lateinit.
     */
    override fun onEndDateReceive(calendar: Calendar) {
        dialogRangeReportBinding.endDate.setText(DateTimeUtils.DateToString(calendar.time, "dd-MM-yyyy"))
    }

    override fun onDailyEndDateReceive(calendar: Calendar) {
        dialogDownloadDailyReportBinding.endDate.setText(DateTimeUtils.DateToString(calendar.time, "dd-MM-yyyy"))
    }

    override fun onStartDateReceive(calendar: Calendar) {
        dialogRangeReportBinding.startDate.setText(DateTimeUtils.DateToString(calendar.time, "dd-MM-yyyy"))
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun getResource(resourceId: Int): String {
        return resources.getString(resourceId)
    }

    /**
     * Refreshes the toolbar title, the icon sections and the drawer shift label from the stored
     * vaccinator type.
     */
    override fun setChecInType(ischeckin: String) {
        setHomePageTittle()
        initUI()
        setVaccinationTypeheader()
    }

    /**
     * Opens the generated PDF through a chooser with read access granted; NO_HISTORY keeps the
     * viewer out of the back stack once the user leaves it.
     */
    override fun onFileCompleted(uri: Uri) {
        showToast("Report Generated")
        val uriString = uri.toString()
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(Uri.parse(uriString), "application/pdf")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        }
        startActivity(Intent.createChooser(intent, "select an app to open this file"))
    }

    /**
     * Keeps the sync labels current when either stored sync time changes, for example when a sync
     * service writes a new time.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "OFFLINE_SYNC_DATE_TIME" ||
            key == "METADATA_SYNC_DATE_TIME") {
            setLastSyncDateTime()
        }
    }

    /**
     * Unregisters the listener added in onCreate, so DevicePreferences does not keep calling a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        DevicePreferences.preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    private fun startEPIRehnuma() {}

}
