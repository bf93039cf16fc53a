/*
 * Collects shared helpers for permissions, form error display, date sorting and age bucketing,
 * dropdown setup, metadata persistence, file download and saving, device identity and dialogs.
 * Several helpers reach the application context through Core.getInstance() instead of taking a
 * context, so they rely on that singleton. The server list comes from the bundled urls.json asset:
 * getProvinces lists its location names and getBaseUrl maps a chosen name back to its url. Dialog
 * helpers either show their dialog or return it unshown. The two confirmation helpers block the
 * calling thread in a nested looper until the user answers.
 */
package com.example.core.common

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.app.JobIntentService
import androidx.core.content.ContextCompat

import com.example.core.Core
import com.example.core.R
import com.example.core.db.AttendanceDBHelper
import com.example.core.db.CentreDBHelper
import com.example.core.db.EquipmentTypeDBHelper
import com.example.core.db.LocationDbHelper
import com.example.core.db.RolePermissionDBHelper
import com.example.core.db.StockVaccineDBHelper
import com.example.core.db.UserDBHelper
import com.example.core.db.VaccineDBHelper
import com.example.core.db.VaccineGapDBHelper
import com.example.core.db.VaccineGapTypeDBHelper
import com.example.core.db.VaccinePrerequisiteDBHelper
import com.example.core.model.Download
import com.example.core.model.Location
import com.example.core.model.Metadata
import com.example.core.model.SyncableForm
import com.example.core.network.ResponseStatus
import com.example.core.validation.ValidatorResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.security.MessageDigest
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.Locale

import kotlin.math.pow

import okhttp3.ResponseBody

import org.norvovio.live.neir.Subjects
import org.norvovio.live.neir.TicketType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Suppress("DEPRECATION")
object Utils {

    /**
     * Request code sent with PERMISSIONS; the grant result comes back to the activity's
     * onRequestPermissionsResult under this code.
     */
    private const val PERMISSION_ALL = 1
    /**
     * Public and reassignable; requestPermissions asks for this whole array at once whenever any
     * entry is missing.
     */
    var PERMISSIONS = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CAMERA,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    var locationPERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    var firstViewToScroll: View? = null;

    //Request Permission
    fun requestPermissions(context: Context) {
        // Asks for all four permissions even when only one is missing. The cast means the context
        // must be an Activity, or a ClassCastException is thrown.
        if (!hasPermissions(context, *PERMISSIONS)) {
            ActivityCompat.requestPermissions(
                (context as Activity),
                PERMISSIONS, PERMISSION_ALL
            )
        }
    }

    val ageGroup:String = ""

    //Check that all permissions are granted or NOT
    fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
        // A null context skips the check and the method reports true; an empty permission list
        // also yields true.
        if (context != null) {
            for (permission in permissions) {
                // Returns false on the first denied permission; a null entry throws at the !!
                // before any system call.
                if (ActivityCompat.checkSelfPermission(
                        context,
                        permission!!
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }

    fun stringToBitmap(encodedString: String?): Bitmap? {
        return if (encodedString != null) {
            // Flag 0 is Base64.DEFAULT, the same mode bitmapToString encodes with, so the two
            // round-trip. BitmapFactory returns null for bytes that are not a decodable image, so
            // the result can be null even for non-null input.
            val temp = Base64.decode(encodedString, 0)
            BitmapFactory.decodeByteArray(temp, 0, temp.size)
        } else {
            null
        }
    }

    fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            // Flags 0 asks for no extra package details; only presence matters, signalled by
            // NameNotFoundException.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Only updates a view that already shows an error: a failing result refreshes the message, a
     * passing one clears it. A view without an error stays untouched, so this never raises a new
     * error.
     */
    fun removeErrorIfPresent(view: MaterialTextView, result: ValidatorResult) {
        if (view.error != null) {
            if (!result.isValid) {
                view.error = result.message
            } else {
                view.error = null
            }
        }
    }

    /**
     * Same rule as the MaterialTextView overload, also switching isErrorEnabled so the layout
     * drops its error area when cleared.
     */
    fun removeErrorIfPresent(view: TextInputLayout, result: ValidatorResult) {
        if (view.error != null) {
            if (!result.isValid) {
                view.isErrorEnabled = true
                view.error = result.message
            } else {
                view.error = null
                view.isErrorEnabled = false
            }
        }
    }

    /**
     * For a dropdown paired with an "other" text field; the validator message text decides which
     * of the two fields carries the error.
     */
    fun removeErrorIfPresentOther(
        edm: TextInputLayout,
        tilOther: TextInputLayout,
        result: ValidatorResult
    ) {
        // "Select" means the main field failed: the other field is cleared and the main one
        // updated, still only if it already shows an error.
        if (result.message == "Select") {
            tilOther.error = null
            tilOther.isErrorEnabled = false
            Utils.removeErrorIfPresent(edm, result)
        } else if (result.message == "Specify") {
            edm.error = null
            edm.isErrorEnabled = false
            Utils.removeErrorIfPresent(tilOther, result)
        } else {
            // Any other message, including a passing result's, clears both fields unconditionally.
            tilOther.error = null
            edm.error = null
            tilOther.isErrorEnabled = false
            edm.isErrorEnabled = false
        }
    }

    fun removeErrorIfPresentOtherSpinner(
        tv: MaterialTextView,
        tilOther: TextInputLayout,
        result: ValidatorResult
    ) {
        // Same routing as removeErrorIfPresentOther; the MaterialTextView has no isErrorEnabled,
        // so only its error text is reset.
        if (result.message == "Select") {
            tilOther.error = null
            tilOther.isErrorEnabled = false
            Utils.removeErrorIfPresent(tv, result)
        } else if (result.message == "Specify") {
            tv.error = null
            Utils.removeErrorIfPresent(tilOther, result)
        } else {
            tilOther.error = null
            tv.error = null
            tilOther.isErrorEnabled = false
        }
    }


    /**
     * Sorts the given list in place through Collections.sort and returns the same instance, so the
     * backing list must allow element replacement and the caller sees it reordered.
     */
    fun sortDates(datesList: List<String>): List<String> {
        if (datesList.isNotEmpty()) {
            Collections.sort(
                datesList, object : Comparator<String> {
                    // One formatter per comparator, created for each sortDates call.
                    var f: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)

                    override fun compare(o1: String, o2: String): Int {
                        return try {
                            // Compares real dates instead of strings, so a day in December of one
                            // year sorts before any day of the next year even when its day digits
                            // are larger. Any string that fails to parse aborts the whole sort
                            // with IllegalArgumentException.
                            f.parse(o1).compareTo(f.parse(o2))
                        } catch (e: ParseException) {
                            throw IllegalArgumentException(e)
                        }
                    }

                })
        }
        return datesList
    }

    fun hideKeyboard(activity: Activity?) {
        // activity must be non-null; the keyboard is hidden for whichever view currently holds
        // focus.
        val view = activity!!.currentFocus
        val inputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    fun bitmapToString(iv: ImageView?): String {
        // A null view yields an empty string instead of an encoding.
        return if (iv != null) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Snapshot of the view as drawn, so the output size follows the view's laid-out size
            // rather than the source image.
            iv.buildDrawingCache(true)
            var scaledBitmap = (iv.getDrawingCache(true))
                .copy(Bitmap.Config.RGB_565, false)
            // The copy is independent of the cache, so the cache can be released before
            // compressing.
            iv.destroyDrawingCache()
            // PNG is lossless, so the quality value 100 has no effect on it.
            scaledBitmap.compress(
                Bitmap.CompressFormat.PNG, 100,
                byteArrayOutputStream
            )
            val byteArray = byteArrayOutputStream.toByteArray()
            // DEFAULT inserts line breaks into the output; stringToBitmap decodes with the same
            // mode.
            Base64.encodeToString(byteArray, Base64.DEFAULT)
        } else {
            ""
        }
    }

    fun rename(from: File, to: File): Boolean {
        // Short-circuits: false when the source or its folder is missing, otherwise the result of
        // renameTo.
        return from.parentFile.exists() && from.exists() && from.renameTo(to)
    }

    /**
     * Opens the urls.json asset through the application context; an IOException is logged and
     * yields null.
     */
    private fun loadUrlsFile(): InputStream? {
        return try {
            val jsonFileName = "urls.json"
            val am = Core.getInstance().appContext.assets
            val inputStream = am.open(jsonFileName)
            inputStream
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }

    }

    /**
     * Reads the whole asset in one read sized by available() and decodes it as UTF-8; an
     * IOException is logged and yields null.
     */
    private fun getUrlsFileJson(): String? {
        return try {
            val inputStream = loadUrlsFile()!!
            val bufferReader = ByteArray(inputStream.available())
            inputStream.read(bufferReader)
            inputStream.close()
            String(bufferReader, Charsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * Each entry of the top-level "live" array is an object keyed by the text of
     * R.string.location; those values are collected and returned in ascending order.
     */
    fun getProvinces(): List<String> {
        val provinces: MutableList<String> = ArrayList()
        try {
            val json = JSONObject(getUrlsFileJson()!!)
            val liveArray = json["live"]
            val jsonArray = liveArray as JSONArray
            val size = jsonArray.length()
            for (i in 0 until size) {
                val obj = jsonArray.getJSONObject(i)
                val name: String = obj[getString(R.string.location)] as String
                provinces.add(name)
            }
            Collections.sort(provinces)
        } catch (ex: Exception) {
            // Rethrows unchanged, so JSON and cast failures reach the caller.
            throw ex
        }
        return provinces
    }

    @Throws(JSONException::class)
    fun getBaseUrl(province: String): String {
        try {
            val json = JSONObject(getUrlsFileJson()!!)
            val liveArray = json["live"]
            val jsonArray = liveArray as JSONArray
            val size = jsonArray.length()
            for (i in 0 until size) {
                val obj = jsonArray.getJSONObject(i)
                if (obj[getString(R.string.location)] == province) {
                    return obj[getString(R.string.url)] as String
                }
            }
        } catch (ex: Exception) {
            throw ex
        }
        return ""
    }

    /**
     * Binds the adapter and preselects text's position, falling back to index 0. The index comes
     * from the adapter but is read from list, so both must hold the same items in the same order.
     * Example: list Select, A, B with text B gives position 2; a null or absent text gives 0.
     */
    fun ArrayAdapter<String>.setTextAdapter(dropdown: AutoCompleteTextView, text: String?, list: List<String>) {
        dropdown.setAdapter(this)
        val position = if (text == null || this.getPosition(text) == -1) 0 else this.getPosition(text)
        dropdown.setText(list[position])
        // The placeholder entry is drawn gray, any real choice black.
        if (list[position] == context.getString(R.string.select_placeholder)) {
            dropdown.setTextColor(ContextCompat.getColor(context, R.color.gray_mid))
        } else {
            dropdown.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
        // AutoCompleteTextView filters its adapter when setText runs, so clearing the filter with
        // null makes the dropdown list every item again.
        this.filter.filter(null)
    }

    /**
     * Shows the first location's fullName, so the adapter must hold at least one item.
     */
    fun ArrayAdapter<Location>.setCustomAdapter(dropdown: AutoCompleteTextView) {
        dropdown.setAdapter(this)
        dropdown.setText(getItem(0)!!.fullName)
        this.filter.filter(null)
    }

    /**
     * Same pattern as setCustomAdapter for plain strings; needs at least one item.
     */
    fun ArrayAdapter<String>.setStringAdapter(dropdown: AutoCompleteTextView) {
        dropdown.setAdapter(this)
        dropdown.setText(getItem(0)!!.toString())
        this.filter.filter(null)
    }

    /**
     * Replaces the stored metadata: the tables are cleared first, then refilled from metadata, and
     * the result is true only if every save reports success.
     */
    fun saveMetadata(metadata: Metadata): Boolean {
        var saved: Boolean
        try {
            // Removal runs before any save, so after a false result the tables hold only what the
            // saves managed to write.
            LocationDbHelper.removeAllLocation()
            LocationDbHelper.removeAllLocationType()
            CentreDBHelper.removeAllCenters()
            VaccineDBHelper.removeAll()
            VaccineGapDBHelper.removeAll()
            VaccineGapTypeDBHelper.removeAll()
            VaccinePrerequisiteDBHelper.removeAll()
            UserDBHelper.removeAll()
            RolePermissionDBHelper.removeAll()
            StockVaccineDBHelper.removeAll()
            // Every table is saved even if an earlier one failed
            val locationsSaved = LocationDbHelper.saveLocations(metadata.loc)
            val locationTypesSaved = LocationDbHelper.saveLocationTypes(metadata.loctype)
            val centresSaved = CentreDBHelper.saveCentres(metadata.centr)
            val vaccinesSaved = VaccineDBHelper.saveVaccines(metadata.vac)
            val vaccineGapsSaved = VaccineGapDBHelper.saveVaccineGaps(metadata.vacgap)
            val vaccineGapTypesSaved = VaccineGapTypeDBHelper.saveVaccineGapTypes(metadata.vacgaptype)
            val vaccinePrerequisiteSaved = VaccinePrerequisiteDBHelper.saveVaccinePrerequisite(metadata.vacpreq)
            // Optional sections that are null count as success and are not written.
            val rolePermissionsSaved =
                if (metadata.rolePermission != null) RolePermissionDBHelper.saveRolePermissions(metadata.rolePermission) else true
            val stockVaccinesSaved =
                if (metadata.stockvac != null) StockVaccineDBHelper.saveStockVaccines(metadata.stockvac) else true
            val equipmentTypesSaved =
                if (metadata.equipmentType != null) EquipmentTypeDBHelper.saveEquipmentTypes(metadata.equipmentType) else true
            saved =
                locationsSaved
                        && locationTypesSaved
                        && centresSaved
                        && vaccinesSaved
                        && vaccineGapsSaved
                        && vaccineGapTypesSaved
                        && vaccinePrerequisiteSaved
                        && rolePermissionsSaved
                        && stockVaccinesSaved
                        && equipmentTypesSaved
            // A false flag is turned into an exception so the catch below logs it and returns
            // false; exceptions thrown by the helpers end the same way.
            if (!saved) throw RuntimeException(getString(R.string.failed_to_save_metadata))
        } catch (ex: Exception) {
            saved = false
            ex.printStackTrace()
        }
        return saved
    }

    fun getString(resourceId: Int): String {
        // Resolves strings through the application context from Core, so callers need no context
        // of their own.
        return Core.getInstance().appContext.getString(resourceId)
    }

    /**
     * Returns whether automatic time is on. When it is off it also shows a warning dialog whose
     * button opens the date settings, and returns false right away without waiting for the user.
     */
    fun checkAutoDeviceDateTime(context: Context?, setCancelable: Boolean): Boolean {
        var autoDateTime = false
        // Is automatic date and time enabled
        if (Settings.Global.getInt(context?.contentResolver, Settings.Global.AUTO_TIME, 0) == 1)
            autoDateTime = true
        // Ask the user to turn it on
        if (!autoDateTime) {
            val alertDialogBuilder = AlertDialog.Builder(context)
            // Set the title and message of the dialog
            alertDialogBuilder.setTitle("Auto Date and Time")
            alertDialogBuilder.setIcon(R.drawable.ic_warning)
            // setCancelable decides whether the user may dismiss the warning without going to
            // settings.
            alertDialogBuilder.setCancelable(setCancelable)
            alertDialogBuilder.setMessage("\u0628\u0631\u0627\u06c1 \u06a9\u0631\u0645 \u0627\u067e\u0646\u06d2 \u0645\u0648\u0628\u0627\u0626\u0644 \u06a9\u06cc \u062a\u0627\u0631\u06cc\u062e \u0627\u0648\u0631 \u0648\u0642\u062a \u06a9\u0648 (Auto) \u067e\u0631 \u0633\u06cc\u0679 \u06a9\u0631\u06cc\u06ba\u06d4")
            // Set the positive button text
            alertDialogBuilder.setPositiveButton(" (Setting) \u06a9\u0644\u06a9 \u06a9\u0631\u06cc\u06ba") { _, _ ->
                val myIntent = Intent(Settings.ACTION_DATE_SETTINGS)
                context?.startActivity(myIntent)
            }

            // Create and show the dialog
            val dialog: AlertDialog = alertDialogBuilder.create()
            dialog.show()
        }
        return autoDateTime
    }

    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE)
        // Uses activeNetworkInfo, covered by the object's DEPRECATION suppression: true only when
        // an active network is both available and connected, false when there is none or the
        // service lookup fails.
        if (connectivityManager is ConnectivityManager) {
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isAvailable() &&
                    networkInfo.isConnected
        }
        return false
    }

    /**
     * Non-cancelable dialog: the user must pick Wi-Fi settings, network operator settings or
     * Cancel. It only opens settings screens and reports nothing back.
     */
    fun openWifiOrDataSettings(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("No Internet")
        builder.setCancelable(false)
        builder.setMessage("Please choose an option to enable either Wi-Fi or mobile data.")

        builder.setPositiveButton("Wi-Fi") { _: DialogInterface, _: Int ->
            // Open Wi-Fi settings
            val wifiIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
            context.startActivity(wifiIntent)
        }

        builder.setNegativeButton("Mobile Data") { _: DialogInterface, _: Int ->
            // Open mobile data settings
            val mobileDataIntent = Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS)
            context.startActivity(mobileDataIntent)
        }

        builder.setNeutralButton("Cancel") { dialog: DialogInterface, _: Int ->
            // Close the dialog
            dialog.dismiss()
        }

        // Show the dialog
        builder.show()
    }

    /**
     * Chooses a status callback from today's attendance for the last stored user. With no check-in
     * today, checkOutStatus runs whatever isCheckIn is; with one, true gives checkInStatus, false
     * checkOutStatus and null noStatus.
     */
    fun checkUserTodayAttendance(isCheckIn: Boolean?, status: AttendanceStatus) {
        // The last user must exist and its mappedId must be a Long, or the !! and the cast throw;
        // the value is narrowed to Int for the lookup.
        val userTodaysCheckIn =
            AttendanceDBHelper.getTodaysCheckInByUserId((DevicePreferences.getLastUser()!!.mappedId as Long).toInt())
        val userTodaysCheckOut =
            AttendanceDBHelper.getTodaysCheckOutByUserId((DevicePreferences.getLastUser()!!.mappedId as Long).toInt())

        if (userTodaysCheckIn != null) {
            if (isCheckIn == true) {
                status.checkInStatus()
            } else if (isCheckIn == false) {
                status.checkOutStatus()
            } else
                status.noStatus()
        } else
            status.checkOutStatus()

    }

    @Throws(IOException::class)
    fun downloadFile(body: ResponseBody, fileName: String?, listener: DownloadingListener) {
        val data = ByteArray(4096)
        var count: Int
        var progress = 0
        val fileSize = body.contentLength()
        val bis: InputStream =
            BufferedInputStream(body.byteStream(), 8 * 1024)
        val outputFile =
            File(
                Core.getInstance().appContext.getExternalFilesDir(
                    Environment.DIRECTORY_DOWNLOADS
                ), fileName!!
            )
        val output: OutputStream = FileOutputStream(outputFile)
        var total: Long = 0
        val startTime = System.currentTimeMillis()
        var timCount = 1
        while (bis.read(data).also { count = it } != -1) {
            total += count.toLong()
            // Whole megabytes, truncated: 5,500,000 bytes is about 5.25 MB and reports 5.
            val totalFileSize =
                (fileSize / (1024.0.pow(2.0))).toInt().toDouble()
            // Downloaded megabytes, rounded: 1,572,864 bytes is exactly 1.5 MB and reports 2.
            val current =
                Math.round(total / (1024.0.pow(2.0))).toDouble()
            // Percent done by bytes, for example 1,572,864 of 5,242,880 gives 30.
            progress = (total * 100 / fileSize).toInt()
            val currentTime = System.currentTimeMillis() - startTime
            val download = Download()
            download.setTotalFileSize(totalFileSize.toInt())
            // A report goes out once elapsed time passes the next whole second; timCount advances
            // by one per report, so after a stall of several seconds the next chunks each report
            // until it catches up.
            if (currentTime > 1000 * timCount) {
                download.setCurrentFileSize(current.toInt())
                download.setProgress(progress)
                listener.onDownloading(download, totalFileSize.toInt())
                timCount++
            }
            output.write(data, 0, count)
        }
        listener.onDownloadComplete(fileName)
        output.flush()
        output.close()
        bis.close()
    }

    @Throws(IOException::class)
    fun saveFileUsingMediaStore(context: Context, url: String, fileName: String) {
        val resolver = context.contentResolver //getting the content resolver
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
        //you can change the type to which type file you are saving eg: Images, text, pdf
        contentValues.put(
            MediaStore.MediaColumns.RELATIVE_PATH,
            Environment.DIRECTORY_DOWNLOADS
        ) //which storage to save the file
        //this method will create an empty uri in the downloads storage
        //we will use this uri to write the content in that downloaded file
        val uri =
            resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
        //copy the remote file into that entry
        if (uri != null) {
            // Runs only when insert created an entry; opening the URL blocks on the network, so
            // callers must be off the main thread.
            val url = URL(url)
            url.openStream().use { input ->
                resolver.openOutputStream(uri).use { output ->
                    input.copyTo(output!!, DEFAULT_BUFFER_SIZE)
                }
            }
        }
    }

    /**
     * colorId is a color resource id, resolved here; below Lollipop nothing changes.
     */
    fun changeStatusBarColor(context: Activity, colorId: Int) {
        val window = context.window
        // Set the status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(context, colorId)
        }

    }

    fun getStockDate(dateTime: String): String {
        // Keeps only the day, month and year of a "dd/MM/yyyy HH:mm:ss" timestamp, dropping the
        // time; the !! throws if the conversion yields null.
        val date = DateTimeUtils.DateToString(
            DateTimeUtils.StringToDate(dateTime, "dd/MM/yyyy HH:mm:ss"),
            "dd/MM/yyyy"
        )
        return date!!
    }

    fun isPrivileged(permissionName: String): Boolean {
        // True only when the last user has a role id and the role-permission table returns at
        // least one match for that role and permissionName; the last user must exist.
        return if (DevicePreferences.getLastUser()!!.roleId != null
            && RolePermissionDBHelper.getPermission(
                DevicePreferences.getLastUser()!!.roleId,
                permissionName
            ).isNotEmpty()
        ) true else false
    }

    fun getDeviceCurrentDateTime(context: Context?): String {
        // ENGLISH locale keeps the digits ASCII whatever the device language.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val dateObject = Calendar.getInstance().time
        return simpleDateFormat.format(dateObject)
    }

    @SuppressLint("HardwareIds")
    fun getDeviceID(context: Context): String {
        // "35" followed by the last digit of each of thirteen Build field lengths; a field of
        // length 7 contributes 7 and one of length 12 contributes 2.
        var m_szDevIDShort = "35" +
                Build.BOARD.length % 10 +
                Build.BRAND.length % 10 +
                Build.CPU_ABI.length % 10 +
                Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 +
                Build.HOST.length % 10 +
                Build.ID.length % 10 +
                Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 +
                Build.PRODUCT.length % 10 +
                Build.TAGS.length % 10 +
                Build.TYPE.length % 10 +
                Build.USER.length % 10;
        val androidId =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // Appending ANDROID_ID makes the value differ between devices whose build properties
        // match.
        m_szDevIDShort += androidId
        try {
            val digest = MessageDigest
                .getInstance("MD5")
            digest.update(m_szDevIDShort.toByteArray(), 0, m_szDevIDShort.length)
            val hashedByteArray = digest.digest()
            m_szDevIDShort = ""
            for (b in hashedByteArray) {
                // Masks the signed byte into 0..255 before converting.
                val byteValue = 0xFF and b.toInt()
                val hexString = Integer.toHexString(byteValue)
                // Single hex digits are zero-padded so every byte adds two characters: 0x0A
                // becomes "0a", not "a".
                m_szDevIDShort = if (byteValue <= 0xF) {
                    "${m_szDevIDShort}0${hexString}"
                } else {
                    m_szDevIDShort + hexString
                }
            }
        } catch (exception: Exception) {
            return ""
        }
        return m_szDevIDShort.uppercase(Locale.getDefault())
    }

    /**
     * Shows a non-cancelable error dialog titled disableTitle, but only when a non-empty message
     * is chosen; its Ok button signs the user out and restarts at the login screen.
     */
    fun showAlertPopUpDialog_DisabledUser(context: Context?,
                                          messageToShow: String?,
                                          title: String?,
                                          disableMsgToShow: String?,
                                          disableTitle: String?,

                                          logoutUser: Boolean,
                                          dismissible: Boolean,
                                          showUpdateOption: Boolean,
                                          appversion: String,
                                          listUserId : ArrayList<String>,
                                          listDisabledUserId : ArrayList<String>,
                                          currentLoggedInUserId : String?,


                                          status : String?) {
        val themeWrapper = R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        // messageToShow is used only when non-empty and status is exactly "DISABLED",
        // case-sensitive; otherwise disableMsgToShow, or empty when that is blank too.
        val message = if (messageToShow.isNullOrEmpty() || messageToShow == "" || !status.equals("DISABLED", false)) {
            if (!disableMsgToShow.isNullOrEmpty() && disableMsgToShow != "") disableMsgToShow else ""
        } else messageToShow

        val error =
            AlertDialog.Builder(context!!,themeWrapper)
                .setIcon(context.getDrawable(R.drawable.ic_error))
                .setTitle(disableTitle)
                .setMessage(message)

                .setCancelable(false)
        // An empty chosen message means no dialog is shown at all.
        if (message.isNotEmpty() && message != "") {
            error.setNegativeButton("Ok") { dialog, _ ->
                val packageName = context.packageName
                try {
                    dialog.dismiss()
                    // The stored user is removed before the login activity is launched.
                    DevicePreferences.removeUser()
                    // The login screen is resolved by class name at run time; if the class is
                    // missing the error is logged, the dialog dismissed and the user stays signed
                    // out.
                    val activityToOpen = Class.forName("org.norvovio.live.neir.activities.login.LoginActivity")
                    val intent = Intent(context, activityToOpen)
                    // NEW_TASK with CLEAR_TASK discards the existing back stack so the login
                    // screen becomes the only activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    context.startActivity(intent)
                    if (context is Activity) {
// Finish current activity
                        context.finish()
                    }
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                    dialog.dismiss()
                }
            }
            error.show()
        }
    }

    /**
     * Shows a message dialog whose buttons depend on its text and flags: an OK button, and
     * optionally an Update button that opens the store listing.
     */
    fun showAlertPopUpDialog(context: Context?,
                             messageToShow: String?,
                             title: String?,
                             disableMsgToShow: String?,
                             disableTitle: String?,

                             logoutUser: Boolean,
                             dismissible: Boolean,
                             showUpdateOption: Boolean,
                             appversion: String,listUserId : ArrayList<String>,
                             listDisabledUserId : ArrayList<String>,
                             currentLoggedInUserId : String?,

                             ) {

        val themeWrapper = R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog

        val error =
            AlertDialog.Builder(context!!,themeWrapper)
                .setTitle(title)
                .setMessage(messageToShow)
                .setCancelable(dismissible)
        // Empty messages and any containing "update" in any case get no OK button and are not
        // shown by this branch.
        if(messageToShow.isNullOrEmpty() || messageToShow.length == 0 || messageToShow.contains("update",true)){

        }else{
            error.setPositiveButton(context.getString(R.string.dialog_ok)) { dialog, _ ->

                if (logoutUser && messageToShow?.contains("logout", true) == true) {
                    // Runs the sign-out 500 ms later on the main thread, after the dialog has been
                    // dismissed below.
                    Handler(Looper.getMainLooper()).postDelayed({
                        try {
                            DevicePreferences.removeUser()
                            val activityToOpen = Class.forName("org.norvovio.live.neir.activities.login.LoginActivity")
                            val intent = Intent(context, activityToOpen)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            context.startActivity(intent)
                            if (context is Activity) {
// Finish current activity
                                context.finish()
                            }
                        } catch (e: ClassNotFoundException) {
                            e.printStackTrace()
                            dialog.dismiss()
                        }
                    }, 500L)
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                }
            }
                .show()
        }
        // Builder.show() builds a fresh dialog from the builder's current settings, so this one
        // carries the Update button and, if set above, the OK button too.
        if (showUpdateOption) {
            error.setNegativeButton("Update") { dialog, _ ->
                val packageName = context.packageName
                try {
                    // First targets the store app directly; any failure, such as it being absent,
                    // falls back to the store's web page.
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")
                        ).apply {
                            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            this.setPackage("com.android.vending")
                        }
                    )
                } catch (anfe: Exception) {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        ).apply {
                            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    )
                }
                dialog.dismiss()
            }
                .show()
        }
    }

    /**
     * versionName of this app, or null if the package lookup fails.
     */
    fun getAppVersion(): String? {
        return try {
            val appContext = Core.getInstance().appContext
            val pInfo =
                appContext.packageManager.getPackageInfo(appContext.packageName, 0)
            pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returned unshown; with setCancelable(false) the OK button is its only way out.
     */
    fun showDismissibleFailedDialog(context: Context?, messageToShow: String?, title: String?): Dialog {
        val themeWrapper = R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        return MaterialAlertDialogBuilder(context!!,themeWrapper)
            .setTitle(title)
            .setMessage(messageToShow)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.dialog_ok)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .create()
    }

    /**
     * Cancelable variant with an optional icon; a null iconResId shows none. Also returned
     * unshown.
     */
    fun showDismissibleFailedDialogWithIcon(context: Context?, messageToShow: String?, title: String?, iconResId : Int? ): Dialog {
        val themeWrapper = R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        return MaterialAlertDialogBuilder(context!!,themeWrapper)
            .setTitle(title)
            .setIcon(iconResId?.let { ContextCompat.getDrawable(context, it) })
            .setMessage(messageToShow)
            .setCancelable(true)
            .setPositiveButton(getString(R.string.dialog_ok)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .create()
    }

    /**
     * Whole months from dob, given as "dd/MM/yyyy", to today, counting a month only once its day
     * is reached; -1 when dob does not parse. Example: born on day 15 of month 3, today day 10 of
     * month 5 two years later: 24 + 2 = 26, minus 1 because 10 < 15, gives 25.
     */
    fun calculateAgeInMonths(dob: String): Int {
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        val dateOfBirth: Date
        try {
            dateOfBirth = sdf.parse(dob)
        } catch (e: ParseException) {
            e.printStackTrace()
            return -1
        }
        val dob = Calendar.getInstance()
        dob.time = dateOfBirth

        val today = Calendar.getInstance()

        var ageInMonths =
            (today[Calendar.YEAR] - dob[Calendar.YEAR]) * 12 + (today[Calendar.MONTH] - dob[Calendar.MONTH])

        if (today[Calendar.DAY_OF_MONTH] < dob[Calendar.DAY_OF_MONTH]) {
            ageInMonths--
        }

        return ageInMonths
    }

    /**
     * Buckets calculateAgeInMonths into four labels; 25 months gives "24-59 Months". The
     * parse-failure value -1 falls outside every range and returns "60+ Months".
     */
    fun getAgeGroupFromDOB(dob: String): String {
        val ageInMonths = calculateAgeInMonths(dob)

        return when {
            ageInMonths in 0..11 -> {
                // Each bucket logs at error level under its own tag.
                Log.e("ageInMonths11", ageInMonths.toString())
                "0-11 Months"
            }

            ageInMonths in 12..23 -> {
                Log.e("ageInMonths23", ageInMonths.toString())
                "12-23 Months"
            }

            ageInMonths in 24..59 -> {
                Log.e("ageInMonths59", ageInMonths.toString())
                "24-59 Months"
            }
            else -> {
                Log.e("ageInMonths60+", ageInMonths.toString())
                "60+ Months"
            }
        }
    }

    /**
     * Date overload without the day-of-month correction: it counts month boundaries, so the last
     * day of one month to the first of the next already gives 1.
     */
    fun calculateAgeInMonths(dob: Date): Int {
        val dobCalendar = Calendar.getInstance()
        dobCalendar.time = dob

        val today = Calendar.getInstance()

        return (today[Calendar.YEAR] - dobCalendar[Calendar.YEAR]) * 12 + (today[Calendar.MONTH] - dobCalendar[Calendar.MONTH])
    }

    /**
     * Listener runs before the dialog closes; returned unshown and not cancelable, so one of the
     * two buttons must be pressed.
     */
    fun showYesNoSweetDialog(context: Context?, messageToShow: String?, title: String?, postiveText: String?, negativeText: String?, listener: DialogListener): Dialog? {
        val themeWrapper = R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        return MaterialAlertDialogBuilder(context!!,themeWrapper)
            .setTitle(title)
            .setMessage(messageToShow)
            .setCancelable(false)
            .setPositiveButton(postiveText) { dialog: DialogInterface, _: Int ->
                listener.onPositiveButtonClick()
                dialog.dismiss()
            }
            .setNegativeButton(negativeText) { dialog: DialogInterface, _: Int ->
                listener.onNegativeButtonClick()
                dialog.dismiss()
            }
            .create()
    }

    /**
     * The positive button opens this app's system info page; "No" does nothing beyond the dialog's
     * default dismissal.
     */
    fun showAppResetDialog(context: Context?, messageToShow: String?, title: String?, positiveText: String?, negativeText: String?) {
        val themeWrapper = R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        val dialog = MaterialAlertDialogBuilder(context!!,themeWrapper)
            .setTitle(title)
            .setMessage(messageToShow)
            .setCancelable(true)
            .setPositiveButton(positiveText) { dialog: DialogInterface, _: Int ->
                AppUtils.openAppInfoSettings(context)
                dialog.dismiss()
            }
            .setNegativeButton("No") { _: DialogInterface, _: Int ->
            }
            .create()
        dialog.show()
    }

    /**
     * Settings-screen and storage-clearing helpers; the clearing helpers report their outcome
     * through long toasts.
     */
    object AppUtils {

        fun openAppInfoSettings(context: Context) {
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package: URI selects this app's details page.
            val uri = Uri.parse("package:" + context.packageName)
            intent.data = uri
            context.startActivity(intent)
        }

        /**
         * Deletes the internal cache folder and, on KitKat or later, the external one too; the
         * success toast appears only if both deletions return true.
         */
        fun clearAppCache(context: Context) {
            try {
                val cacheDir = context.cacheDir
                // externalCacheDir can be null when shared storage is unavailable; deleteDir then
                // returns false and the failure toast is shown.
                val externalCacheDir = context.externalCacheDir

                // Delete cache directories
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    val cacheDeleted = deleteDir(cacheDir)
                    val externalCacheDeleted = deleteDir(externalCacheDir)

                    if (cacheDeleted && externalCacheDeleted) {
                        Toast.makeText(context, "Cache cleared successfully.", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(context, "Failed to clear some cache files.", Toast.LENGTH_LONG).show()
                    }
                } else {
                    // Support for devices running older than KitKat
                    val deleted = deleteDir(cacheDir)
                    if (deleted) {
                        Toast.makeText(context, "Cache cleared successfully.", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(context, "Failed to clear cache files.", Toast.LENGTH_LONG).show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, "Error clearing cache: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Clears the cache first, then deletes the entire app data folder recursively, showing one
         * toast per step.
         */
        fun clearAppData(context: Context) {
            try {
                clearAppCache(context)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    val dataDir = File(context.applicationInfo.dataDir)
                    if (deleteDir(dataDir)) {
                        Toast.makeText(context, "Data and cache cleared successfully.", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(context, "Failed to clear data.", Toast.LENGTH_LONG).show()
                    }
                } else {
                    // Clearing data is not supported before KitKat
                    Toast.makeText(context, "Clearing data is not supported on this device.", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, "Error clearing data: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Depth-first delete that stops at the first child it cannot remove and returns false;
         * null or a path that is neither folder nor file gives false. The folder itself is deleted
         * last, so a cleared cache folder no longer exists afterwards.
         */
        private fun deleteDir(dir: File?): Boolean {
            return if (dir != null && dir.isDirectory) {
                // list() returns null on an I/O error, which counts as failure.
                val children = dir.list() ?: return false
                for (child in children) {
                    val success = deleteDir(File(dir, child))
                    if (!success) {
                        return false
                    }
                }
                dir.delete()
            } else dir != null && dir.isFile && dir.delete()
        }
    }

    /**
     * Shows a yes/no dialog and blocks until it is answered, returning true for yes. Must run on
     * the main thread: Looper.loop() spins the main looper again so the UI keeps working, and the
     * handler's exception is the way out of that loop.
     */
    fun showConfirmationWaitDialog(context: Context?, message: String?): Boolean {
        // Single-element array so the listener callbacks can write the answer the method returns.
        val resendValue = BooleanArray(1)
        @SuppressLint("HandlerLeak")
        val handler = @SuppressLint("HandlerLeak")
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(message: Message) {
                // Throwing here unwinds the nested Looper.loop() below, where the exception is
                // caught.
                throw RuntimeException() // break Looper.loop()
            }
        }

        val dialog = showYesNoSweetDialog(context, message, getString(R.string.dialog_title_alert), getString(
            R.string.dialog_yes),getString(R.string.dialog_no), object : DialogListener {
            override fun onPositiveButtonClick() {
                resendValue[0] = true
                handler.sendMessage(handler.obtainMessage())
            }

            override fun onNegativeButtonClick() {
                resendValue[0] = false
                handler.sendMessage(handler.obtainMessage())
            }
        })

        // The dialog cannot be cancelled, so only a button press ends the wait.
        dialog!!.show()
        try {
            // Every RuntimeException raised in the nested loop is swallowed, and the method then
            // returns the current value, false by default.
            Looper.loop()
        } catch (e: RuntimeException) {
        }
        return resendValue[0]
    }

    /**
     * Same blocking pattern with a caller title and fixed Yes/No labels; Handler() binds to the
     * calling thread's looper, so that thread must have one, and it is that loop which runs below.
     */
    fun showConfirmationWaitDialog(context: Context?, message: String?,title: String?): Boolean {
        val resend = BooleanArray(1)
        @SuppressLint("HandlerLeak")
        val handler: Handler =
            object : Handler() {
                override fun handleMessage(Message: Message) {
                    throw RuntimeException() // break Looper.loop()
                }
            }
        val dialog  = showYesNoSweetDialog(context, message,title, "Yes","No",object : DialogListener {
            override fun onPositiveButtonClick() {
                resend[0] = true
                handler.sendMessage(handler.obtainMessage());
            }

            override fun onNegativeButtonClick() {
                resend[0] = false
                handler.sendMessage(handler.obtainMessage());
            }
        })
        dialog!!.show()
        try {
            Looper.loop()
        } catch (ignored: RuntimeException) {
        }
        return resend[0]
    }

    fun convertDptoPx(context: Context,dp:Int):Int{
        val scale = context.getResources()
            .getDisplayMetrics().density
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        val pixels = (dp * scale + 0.5f).toInt()
        return pixels
    }

    fun getMessageByResponseCode(responseCode: Int) : String {
        // The first ResponseStatus with a matching id supplies the message; unknown codes get a
        // generic fallback.
        ResponseStatus.values().forEach { status->
            if(status.id == responseCode)
                return status.message
        }
        return "Something went wrong"
    }

    /**
     * Highlights clickedLayout and resets the three others. Each layout needs an ImageView at
     * child 0 and a TextView at child 1, or the casts throw.
     */
    fun updateStatus(clickedLayout: RelativeLayout, ignoreLayout: RelativeLayout, ignoreLayout2: RelativeLayout, ignoreLayout3: RelativeLayout, activity: Activity) {
        // Set background and colors for clicked layout
        clickedLayout.background =
            ContextCompat.getDrawable(activity, R.drawable.bg_selected_vaccine_status)
        (clickedLayout.getChildAt(1)as TextView).setTextColor(ContextCompat.getColor(activity, R.color.white))
        (clickedLayout.getChildAt(0)as ImageView).setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN))

        // Set background colors for other layouts
        val otherLayouts = listOf(ignoreLayout, ignoreLayout2, ignoreLayout3)
        // Unselected layouts get a plain white background, replacing any drawable.
        otherLayouts.forEach {
            it.setBackgroundColor(ContextCompat.getColor(activity, R.color.white))
        }

    // Set text colors for other layouts
        (ignoreLayout.getChildAt(1)as TextView).setTextColor(ContextCompat.getColor(activity, R.color.style_color_primary_dark))
        (clickedLayout.getChildAt(0)as ImageView).setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN))
        (ignoreLayout2.getChildAt(1)as TextView).setTextColor(ContextCompat.getColor(activity, R.color.style_color_primary_dark))
        (ignoreLayout3.getChildAt(1)as TextView).setTextColor(ContextCompat.getColor(activity, R.color.style_color_primary_dark))

        // Set image view tints for other layouts
        val imageViews = listOf((ignoreLayout.getChildAt(0)as ImageView),(ignoreLayout2.getChildAt(0)as ImageView),(ignoreLayout3.getChildAt(0)as ImageView))
        // Icons of the unselected layouts are tinted primary dark, matching their text.
        imageViews.forEach {
            it.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.style_color_primary_dark), PorterDuff.Mode.SRC_IN))
        }
    }

    /**
     * Four-option version of updateStatus; isOPV0Overage changes only the backgrounds of the
     * unselected layouts.
     */
    fun updateStatusWithRefused(clickedLayout: RelativeLayout, ignoreLayout: RelativeLayout, ignoreLayout2: RelativeLayout, ignoreLayout3: RelativeLayout, ignoreLayout4: RelativeLayout, activity: Activity, isOPV0Overage : Boolean) {
    // Set background and colors for clicked layout
        clickedLayout.background =
            ContextCompat.getDrawable(activity, R.drawable.bg_selected_vaccine_status)
        (clickedLayout.getChildAt(1)as TextView).setTextColor(ContextCompat.getColor(activity, R.color.white))
        (clickedLayout.getChildAt(0)as ImageView).setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN))

        // Overage: layouts one, three and four get the gray background while layout two stays
        // white.
        if (isOPV0Overage) {
            ignoreLayout.background = ContextCompat.getDrawable(activity, R.drawable.bg_vaccine_status_gray)
            ignoreLayout2.setBackgroundColor(ContextCompat.getColor(activity, R.color.white))
            ignoreLayout3.background = ContextCompat.getDrawable(activity, R.drawable.bg_vaccine_status_gray)
            ignoreLayout4.background = ContextCompat.getDrawable(activity, R.drawable.bg_vaccine_status_gray)
        } else {
            val otherLayouts = listOf(ignoreLayout, ignoreLayout2, ignoreLayout3, ignoreLayout4)
            otherLayouts.forEach {
                it.setBackgroundColor(ContextCompat.getColor(activity, R.color.white))
            }
        }

    // Set text colors for other layouts
        (ignoreLayout.getChildAt(1)as TextView).setTextColor(ContextCompat.getColor(activity, R.color.style_color_primary_dark))
        (clickedLayout.getChildAt(0)as ImageView).setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN))
        (ignoreLayout2.getChildAt(1)as TextView).setTextColor(ContextCompat.getColor(activity, R.color.style_color_primary_dark))
        (ignoreLayout3.getChildAt(1)as TextView).setTextColor(ContextCompat.getColor(activity, R.color.style_color_primary_dark))
        (ignoreLayout4.getChildAt(1)as TextView).setTextColor(ContextCompat.getColor(activity, R.color.style_color_primary_dark))

        // Set image view tints for other layouts
        val imageViews = listOf((ignoreLayout.getChildAt(0)as ImageView),(ignoreLayout2.getChildAt(0)as ImageView),(ignoreLayout3.getChildAt(0)as ImageView),(ignoreLayout4.getChildAt(0)as ImageView))
        imageViews.forEach {
            it.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.style_color_primary_dark), PorterDuff.Mode.SRC_IN))
        }
    }

    /**
     * Enqueues the uploader cls through JobIntentService; the forms travel as a serializable extra
     * only when isSingleForm is true, otherwise the intent carries no forms.
     */
    fun startUploaderService(context: Context?, cls: Class<*>?, form: ArrayList<SyncableForm?>?, isSingleForm: Boolean) {
        val intent = Intent(context, cls)
        if (isSingleForm) {
            val bundle = Bundle()
            bundle.putSerializable(getString(R.string.key_forms), form)
            intent.putExtras(bundle)
        }
        // JobIntentService needs the same job id for every enqueue of a given service class;
        // context and cls must be non-null.
        JobIntentService.enqueueWork(context!!, cls!!, 1003, intent)
    }

    @Suppress("DEPRECATION")
    fun hideSoftKeyboard(view: View) {
        // Failures, such as a missing input service, are logged and ignored.
        try {
            val imm: InputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Smooth-scrolls so the view's top reaches the top of the visible area; only the vertical
     * offset is used.
     */
    fun scrollToView(scrollViewParent: ScrollView, view: View) {

        // Get deep child offset.
        // Scroll to child.
        val childOffset = Point()
        getDeepChildOffset(
            scrollViewParent,
            view.parent,
            view,
            childOffset
        )
        scrollViewParent.smoothScrollTo(0, childOffset.y)

    }

    /**
     * Adds child's left and top to the running offset and climbs one parent per call until
     * mainParent. Example: a view at top 40 in a layout at top 200 sitting directly in the
     * ScrollView gives y = 240. child must be a descendant of mainParent, or the climb reaches a
     * non-ViewGroup parent and the cast throws.
     */
    private fun getDeepChildOffset(mainParent: ViewGroup, parent: ViewParent, child: View, accumulatedOffset: Point) {
        val parentGroup = parent as ViewGroup
        accumulatedOffset.x += child.left
        accumulatedOffset.y += child.top
        if (parentGroup == mainParent) {
            return
        }
        getDeepChildOffset(
            mainParent,
            parentGroup.parent,
            parentGroup,
            accumulatedOffset
        )
    }

    fun getStatusBarHeight(context: Context): Int {
        var statusBarHeight = 0
        // Looks up the platform's status_bar_height dimension; the height stays 0 when the
        // resource is not found.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
        }
        return statusBarHeight
    }



    /**
     * Shows the first subject's name, so the adapter must hold at least one item.
     */
    fun ArrayAdapter<Subjects>.setSubjectsAdapter(dropdown: AutoCompleteTextView) {
        dropdown.setAdapter(this)
        dropdown.setText(getItem(0)!!.name)
        this.filter.filter(null)
    }

    /**
     * Same as setSubjectsAdapter for ticket types.
     */
    fun ArrayAdapter<TicketType>.setTicketTypeAdapter(dropdown: AutoCompleteTextView) {
        dropdown.setAdapter(this)
        dropdown.setText(getItem(0)!!.name)
        this.filter.filter(null)
    }

    fun isAtLeastVersion(version: Int): Boolean {
        return android.os.Build.VERSION.SDK_INT >= version
    }

    fun isLocationServiceEnabled(context: Context?): Boolean {
        // A null context makes ?. yield null and the cast to LocationManager throws, so context
        // must be non-null. The result is true if either the GPS or the network provider is on.
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        return gpsEnabled || networkEnabled
    }

    const val REQUEST_CODE_CHANGE_NETWORK_STATE = 10111

}
