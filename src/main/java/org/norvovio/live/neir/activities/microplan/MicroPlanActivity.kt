/*
 * Drives a micro-plan entry form. It binds the health-facility and localities fields, fills the
 * fixed-option dropdowns, and builds a six-level location cascade (province, division, district,
 * tehsil, UC, health facility) from lists that MicroPlanPresenterImpl sends back through the
 * MicroPlanViewContract callbacks. Each click from province down to UC stores the id at the
 * clicked position, asks the presenter for the next level's list, and clears and disables every
 * level below it. The selected ids live in string fields that submitDataToApi copies into a
 * BaseResponseReg for presenter.saveVaccinator, and the outcome comes back through
 * onSuccessReceived, onFailureReceived or showError. One progress dialog serves both loading and
 * upload, and those callbacks or timers dismiss it.
 */
package org.norvovio.live.neir.activities.microplan

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.example.core.common.DialogListener
import com.example.core.common.Utils
import com.example.core.custom.CustomDialog
import com.example.core.model.payloads.BaseResponseReg
import com.example.core.validation.Regex
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.norvovio.live.neir.common.ValidatorUtil
import pk.gov.norvovio.neirvone.R

/**
 * Acts as the view half of a presenter pair. The presenter is built with this activity, and it
 * reports results by calling the contract methods overridden below (the set*Dropdowns methods,
 * showError, onSuccessReceived, onFailureReceived, showToast).
 */
class MicroPlanActivity : AppCompatActivity(), MicroPlanViewContract {
    /**
     * Created in onCreate before any fetch. Every network request (locations, organizations, each
     * cascade level, the save) goes through this instance.
     */
    private lateinit var presenter: MicroPlanPresenterImpl
    /**
     * One shared dialog. onResume shows it for loading and submitDataToApi shows it for upload.
     * showError, onSuccessReceived, onFailureReceived and two timers dismiss it, each after
     * checking isShowing first.
     */
    lateinit var progressDialog: ProgressDialog
    @Inject
    lateinit var dialog: CustomDialog

    private lateinit var tilFirstName: TextInputLayout
    private lateinit var tilImeiNumber: TextInputLayout
    private lateinit var tilAddress: TextInputLayout
    private lateinit var etFirstName: TextInputEditText
    private lateinit var etImeiNumber: TextInputEditText

    private lateinit var etAddress: TextInputEditText

    private lateinit var headerBasicInfo: LinearLayout
    private lateinit var headerLocalitiesDetails: LinearLayout

    private lateinit var btnReload: ImageView
    /**
     * Despite the et prefix, these and the fields below up to etLHWFocalName are TextInputLayout
     * wrappers. initViewElements looks them up and sets their hint text in code.
     */
    private lateinit var etInchargeName:TextInputLayout
    private lateinit var etTotalPopulation: TextInputLayout
    private lateinit var etUnderFiveYears: TextInputLayout
    private lateinit var etAnnualNewBorn:TextInputLayout
    private lateinit var etSurvivingInfant:TextInputLayout
    private lateinit var etPregnantWomen:TextInputLayout
    private lateinit var et12To23MonthsChilderns:TextInputLayout
    private lateinit var etCBA15To49Years:TextInputLayout

    private lateinit var etVaccinationSiteName:TextInputLayout
    private lateinit var etDistanceFromHF:TextInputLayout
    private lateinit var etGPSCoordinates:TextInputLayout

    private lateinit var etVillageName:TextInputLayout
    private lateinit var etDetailsOfLocalities:TextInputLayout

    /**
     * This second group reuses the same hint texts as the first group (Total Population, Annual
     * Live Birth, and so on), so the form shows each of these labels twice.
     */
    private lateinit var etTotalPopulation2: TextInputLayout
    private lateinit var etAnnualNewBorn2:TextInputLayout
    private lateinit var etSurvivingInfant2:TextInputLayout
    private lateinit var etPregnantWomen2:TextInputLayout
    private lateinit var etCBA15To49Years2:TextInputLayout
    private lateinit var etLHWFocalName: TextInputLayout

    private lateinit var btnRegister: MaterialButton

    private lateinit var btnbackk:ImageView
    /**
     * These layouts are declared but never looked up in initViewElements. Reading one before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var areaLHWFocalNumber: TextInputLayout
    private lateinit var areaInchargeNumber:TextInputLayout
    private lateinit var remarks:TextInputLayout
    /**
     * Parallel lists. locationNames feeds the province dropdown, and the id at the same index is
     * the one sent to the presenter. setLocationsDropdowns replaces both references outright,
     * while the lower levels below clear and refill their own mutable lists.
     */
    private var locationIds = listOf<String>()
    private var locationNames = listOf<String>()
    /**
     * Each id/name pair below stays index-aligned. The matching set*Dropdowns method clears both
     * lists and then adds the new contents, so a click at position i reads ids[i] for names[i].
     */
    private var organizationsIds = mutableListOf<String>()
    private var organizationsNames = mutableListOf<String>()
    private var divisionIds = mutableListOf<String>()
    private var divisionNames = mutableListOf<String>()
    private var districtIds = mutableListOf<String>()
    private var districtNames = mutableListOf<String>()
    private var tehsilIds = mutableListOf<String>()
    private var tehsilNames = mutableListOf<String>()
    private var ucIds = mutableListOf<String>()
    private var ucNames = mutableListOf<String>()
    private var centerIds = mutableListOf<String>()
    private var centerNames = mutableListOf<String>()
    /**
     * Fixed option lists for the four static dropdowns built in setDropdownAdapters. The values
     * shown are also the values stored, except hard-to-reach, which is turned into "1" or "0".
     */
    private val qualifications = arrayOf("Primary", "Middle", "Matric", "Intermediate", "Diploma", "Bachelors", "Masters", "Other", "Refused", "Don't Know")
    private val vaccinationSiteType = arrayOf("FIXED", "OUTREACH", "MOBILE")
    private val twentyFourBySevenOptions = arrayOf("No", "Yes")
    private val yesNo = arrayOf("No", "Yes")

    /**
     * Current selections, one per dropdown. An empty string means nothing has been picked yet.
     * Click listeners fill them, resetAllFields empties them, and submitDataToApi copies them into
     * the request.
     */
    private var selectedProvinceid = ""
    private var selectedDivisionid = ""
    private var selectedDistrictid = ""
    private var selectedTownid = ""
    private var selectedUcid = ""
    private var selectedVaccinationcenterid = ""
    private var selectedOrganizationName = ""
    private var selectedOrganizationId = ""
    private var selecteQualification = ""
    private var selecteRoleid = ""
    private var selectedIsHardToReachArea = ""
    private var selectedGender = ""

    /**
     * Null until openCamera runs. It keeps the content URI the camera writes to, so
     * onActivityResult can show the same file after the camera app returns.
     */
    private var cameraImageUri: Uri? = null
    private lateinit var validator: ValidatorUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView must run before initViewElements, because every findViewById below
        // depends on the inflated layout.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_microplan)
        presenter = MicroPlanPresenterImpl(this)
        validator = ValidatorUtil(this)

        // Not cancelable, so a tap outside or a back press cannot hide it. Only the dismiss calls
        // in the callbacks and timers close it.
        progressDialog = ProgressDialog(this).apply {
            setMessage("Uploading Data...")
            setCancelable(false)
        }
        // Order matters here. Views are bound first, because listeners and adapters use the bound
        // fields. initViewsListners also disables the five lower location levels before any list
        // arrives.
        initViewElements()
        initViewsListners()
        setDropdownAdapters()

        // Location and organization lists are requested only when a connection exists. When
        // offline, only a fixed message is shown, and the dropdowns stay empty until a later
        // onResume finds a connection.
        if (Utils.isInternetAvailable(this)) {
            presenter.fetchLocations()
            presenter.fetchorganization()
        } else {
            showToast("\u0641\u0650\u0644\u062d\u0627\u0644 \u0622\u067e \u06a9\u0627 \u0627\u0646\u0679\u0631\u0646\u06cc\u0679 \u0635\u062d\u06cc\u062d \u06a9\u0627\u0645 \u0646\u06c1\u06cc\u06ba \u06a9\u0631 \u0631\u06c1\u0627 \u06c1\u06d2\u06d4 \u0628\u0631\u0627\u06c1 \u06a9\u0631\u0645 \u06cc\u0642\u06cc\u0646\u06cc \u0628\u0646\u0627\u0626\u06cc\u06ba \u06a9\u06c1 \u0622\u067e \u06a9\u0627 \u0627\u0646\u0679\u0631\u0646\u06cc\u0679 \u0679\u06be\u06cc\u06a9 \u0633\u06d2 \u0686\u0644 \u0631\u06c1\u0627 \u06c1\u06d2\u06d4 \u06a9\u0686\u06be \u062f\u06cc\u0631 \u0628\u0639\u062f \u062f\u0648\u0628\u0627\u0631\u06c1 \u06a9\u0648\u0634\u0634 \u06a9\u0631\u06cc\u06ba\u06d4")
        }
    }//onCreate


    /**
     * Binds the form views and sets their hints in code, so these strings replace whatever hints
     * the layout declares.
     */
    private fun initViewElements() {
        btnReload = findViewById(R.id.btnReload)
        tilAddress = findViewById(R.id.tilAddress)
        tilAddress.hint="Village Name"
        etAddress = findViewById(R.id.etAddress)

        headerBasicInfo =findViewById(R.id.headerBasicInfo)
        // Both headers contain a view with id tvName. Searching inside each header, rather than
        // the whole activity, is what lets each one get its own title.
        headerBasicInfo.findViewById<MaterialTextView>(R.id.tvName).text = "Health Facility Information"
        headerLocalitiesDetails = findViewById(R.id.headerLocalitiesDetails)
        headerLocalitiesDetails.findViewById<MaterialTextView>(R.id.tvName).text = "Localities Information"

        etInchargeName=findViewById(R.id.etInchargeName)
        etInchargeName.hint="Incharge Name"

        etTotalPopulation=findViewById(R.id.etTotalPopulation)
        etTotalPopulation.hint="Total Population"
        etUnderFiveYears=findViewById(R.id.etUnderFiveYears)
        etUnderFiveYears.hint="Children Under 5 Years?"
        etAnnualNewBorn=findViewById(R.id.etAnnualNewBorn)
        etAnnualNewBorn.hint="Annual Live Birth/New Born"
        etSurvivingInfant=findViewById(R.id.etSurvivingInfant)
        etSurvivingInfant.hint="Surviving Infant"
        etPregnantWomen=findViewById(R.id.etPregnantWomen)
        etPregnantWomen.hint="Pregnant Women"
        et12To23MonthsChilderns=findViewById(R.id.et12To23MonthsChildrens)
        et12To23MonthsChilderns.hint="Children's (12-23 Months)"
        etCBA15To49Years=findViewById(R.id.etCBA15To49Years)
        etCBA15To49Years.hint="CBA (15-49 Years)"

        etVaccinationSiteName=findViewById(R.id.etVaccinationSiteName)
        etVaccinationSiteName.hint="Vaccination Site Name"
        etDistanceFromHF=findViewById(R.id.etDistanceFromHF)
        etDistanceFromHF.hint="Distance From HF (Meter / Kilo Meter)"
        etGPSCoordinates=findViewById(R.id.etGPSCoordinates)
        etGPSCoordinates.hint="GPS Coordinates"

        etVillageName=findViewById(R.id.etVillageName)
        etVillageName.hint="Village/Mohallah/Chak/Moazza/"
        etDetailsOfLocalities=findViewById(R.id.etDetailsOfLocalities)
        etDetailsOfLocalities.hint="Details Of Localities"

        etTotalPopulation2=findViewById(R.id.etTotalPopulation2)
        etTotalPopulation2.hint="Total Population"
        etAnnualNewBorn2=findViewById(R.id.etAnnualNewBorn2)
        etAnnualNewBorn2.hint="Annual Live Birth/New Born"
        etSurvivingInfant2=findViewById(R.id.etSurvivingInfant2)
        etSurvivingInfant2.hint="Surviving Infant"
        etPregnantWomen2=findViewById(R.id.etPregnantWomen2)
        etPregnantWomen2.hint="Pregnant Women"
        etCBA15To49Years2=findViewById(R.id.etCBA15To49Years2)
        etCBA15To49Years2.hint="CBA (15-49 Years)"


        etLHWFocalName=findViewById(R.id.etLHWFocalName)
        etLHWFocalName.hint="LHW/Focal Person Name"

        btnbackk=findViewById(R.id.btnbackk)
        btnRegister=findViewById(R.id.btnRegister)
    }

    /**
     * Runs on every return to the foreground, not just the first start. It refetches provinces and
     * organizations each time, so the previous lists and adapters are replaced.
     */
    override fun onResume() {
        super.onResume()
        val isInternetAvailable = Utils.isInternetAvailable(this)
        if (isInternetAvailable) {
            progressDialog.setMessage("Loading please wait...!")
            progressDialog.show()
            presenter.fetchLocations()
            presenter.fetchorganization()
            // The dismissal uses a fixed 1500 ms timer on the main looper, not the fetch result.
            // The dialog can therefore close before the lists arrive, or stay up until the timer
            // fires after they have.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                progressDialog.dismiss()
            }, 1500)
        } else {
            // When offline, it opens the device's network settings and shows a toast. No fetch is
            // attempted, so the dropdowns keep whatever they held before.
            Utils.openWifiOrDataSettings(this)
            showToast("No Internet...!")
        }
    }

    private fun initViewsListners() {

        // Reload reuses onResume directly to refetch the lists, then clears the form. The reset
        // runs after the fetch calls are issued, not after the replies arrive.
        btnReload.setOnClickListener {
            onResume()
            resetAllFields()
        }

        // Request code 0 here must match the check in onActivityResult, or the captured photo is
        // never displayed.
        findViewById<ImageView>(R.id.imageViewP).setOnClickListener {
            openCamera(this, 0)
        }
        disableLocationDropdowns()

        // Routes the on-screen back button through onBackPressed, so it gets the same close
        // confirmation as the system back key.
        btnbackk.setOnClickListener(){
          onBackPressed()
        }
        // Submission needs both a connection and validateAllFields returning true. Otherwise the
        // user sees a toast, and when offline the network settings open.
        btnRegister.setOnClickListener {
            if (Utils.isInternetAvailable(this)) {
                if (validateAllFields()) {
                    submitDataToApi()
                } else {
                    showToast("Please fill all required fields")
                }
            } else {
                Utils.openWifiOrDataSettings(this)
                showToast("No Internet...!")
            }
        }
    }

    /**
     * Creates a new JPEG file in the app's cache, wraps it in a FileProvider content URI, and asks
     * a camera app to write the photo there. The requestCode is handed back unchanged to
     * onActivityResult.
     */
    fun openCamera(activity: Activity, requestCode: Int) {
        val imagesDir = File(cacheDir, "images")  // use cacheDir (internal)
        if (!imagesDir.exists()) {
            imagesDir.mkdirs()
        }

        // Create unique image file name
        val imageFile = File(imagesDir, "image_${System.currentTimeMillis()}.jpg")

        // Create URI for the provider
        cameraImageUri = FileProvider.getUriForFile(
            this,
            "${packageName}.provider",  // Make sure this matches your provider authority
            imageFile
        )

        // EXTRA_OUTPUT makes the camera write the full image to the URI instead of returning a
        // thumbnail in the result Intent. The grant flags let the camera app open the content URI
        // for reading and writing.
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }

        activity.startActivityForResult(captureIntent, requestCode)
    }

    /**
     * The camera has written the photo into cameraImageUri (see openCamera); it is shown in the
     * photo view that started it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The image is loaded from cameraImageUri, not from data, because EXTRA_OUTPUT captures
        // return their picture in the file. A cancelled capture (resultCode not RESULT_OK) leaves
        // the view unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK) findViewById<ImageView>(R.id.imageViewP).setImageURI(cameraImageUri)
    }

    /**
     * Replaces the default back behaviour with a yes/no dialog. The activity finishes only on the
     * positive button, and the negative button leaves the form open with its entries intact.
     */
    override fun onBackPressed() {
        super.onBackPressedDispatcher
        val confirmationDialog = Utils.showYesNoSweetDialog(
            this,
            getString(R.string.close_reg_form_alert),
            "Alert",
            getString(R.string.dialog_yes),
            getString(R.string.dialog_no),
            object : DialogListener {
                override fun onPositiveButtonClick() {
                    // Perform close action
                    this@MicroPlanActivity.finish()
                }

                override fun onNegativeButtonClick() {
                    // Do nothing
                }
            }
        )
        // The dialog returned by Utils is nullable here, and the !! throws NullPointerException if
        // it comes back null.
        confirmationDialog!!.show()
    }

    /**
     * Clears the wrapper's error as soon as the user edits the field, so a stale validation
     * message disappears while they type. A null edit text gets no watcher.
     */
    private fun listnerForEditText(til: TextInputLayout, et: TextInputEditText?) {
        et?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                til.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Builds the upload request from the stored selection ids plus the address, first-name and
     * IMEI text. It shows the progress dialog and hands the request to the presenter, whose
     * callbacks close the dialog.
     */
    private fun submitDataToApi() {
        // Connectivity is checked again here because the method can be reached separately from the
        // button handler's own check.
        if (!Utils.isInternetAvailable(this)) {
            showToast("No internet connection. Please try again.")
            return
        }

        val dataBaseResponse = BaseResponseReg()

        dataBaseResponse.provinceid = selectedProvinceid
        dataBaseResponse.divisionid = selectedDivisionid
        dataBaseResponse.districtid = selectedDistrictid
        dataBaseResponse.townid = selectedTownid
        dataBaseResponse.ucid = selectedUcid
        dataBaseResponse.vaccinationcenterid = selectedVaccinationcenterid
        // Address and first name are trimmed, and a null editor text becomes an empty string. The
        // IMEI text is copied untrimmed.
        dataBaseResponse.address = (etAddress.text?.toString() ?: "").trim()
        dataBaseResponse.firstName = (etFirstName.text?.toString() ?: "").trim()
        dataBaseResponse.gender = selectedGender
        dataBaseResponse.IMEINumber = etImeiNumber.text?.toString() ?: ""
        dataBaseResponse.qualification = selecteQualification
        dataBaseResponse.organizationName = selectedOrganizationName
        // At this point the field holds "1", "0" or an empty string. It is set by the
        // hard-to-reach listener in setDropdownAdapters and cleared by resetAllFields.
        dataBaseResponse.isHardToReachArea = selectedIsHardToReachArea
        dataBaseResponse.dateRegistered = getCurrentDate()

        progressDialog.show()
        // A fallback timer: after 60000 ms on the main dispatcher it closes the dialog if it is
        // still up. It is not cancelled when a callback arrives sooner, and the isShowing check
        // then makes it do nothing.
        GlobalScope.launch(Dispatchers.Main) {
            delay(60000)
            if (progressDialog.isShowing) progressDialog.dismiss()
        }
        Log.e("Savevac: ", dataBaseResponse.toString())
        presenter.saveVaccinator(dataBaseResponse)
    }

    /**
     * Formats today's date in the device's default time zone as year-month-day with four, two and
     * two digits joined by hyphens. Locale.ENGLISH keeps the digits ASCII whatever the device
     * language is.
     */
    fun getCurrentDate(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        return sdf.format(calendar.time)
    }


    /**
     * Closes any open progress dialog before showing the short toast, so the message is not hidden
     * behind it.
     */
    override fun showError(errorMessage: String) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        Toast.makeText(this, "Error: $errorMessage", Toast.LENGTH_SHORT).show()
    }

    override fun saveVaccinator(requestData: Map<String, String>) {
        Log.e("log", "")
    }

    /**
     * Shows the server's response text in a dialog that cannot be dismissed by tapping outside.
     * Pressing OK closes the dialog and then finishes the activity, which ends the form.
     */
    override fun onSuccessReceived(response: String) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        AlertDialog.Builder(this)
            .setTitle("Upload Successful")
            .setCancelable(false)
            .setIcon(ContextCompat.getDrawable(this, R.drawable.tick_new))
            .setMessage(response)
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .show()
    }

    /**
     * A null message is replaced by a generic fallback before the failure dialog is built. The
     * form stays open, so the user can correct it and submit again.
     */
    override fun onFailureReceived(errorMessage: String?, errorCode: Int) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        Utils.showDismissibleFailedDialogWithIcon(
            this,
            errorMessage ?: "Unknown error occurred",
            "Alert",
            R.drawable.ic_error
        ).show()
    }


    /**
     * The long duration is used for every message routed through this contract method, including
     * the form-reset notice.
     */
    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Attaches the four fixed-option lists to their dropdowns. Only qualification and
     * hard-to-reach get listeners here, and these copy the chosen option into the selection
     * fields.
     */
    private fun setDropdownAdapters() {
        setDropdownAdapter(findViewById(R.id.dropdownQualification), qualifications.toMutableList())
        setDropdownAdapter(
            findViewById(R.id.dropdownTewntyfourbyseven),
            twentyFourBySevenOptions.toMutableList()
        )
        setDropdownAdapter(
            findViewById(R.id.spHardToReach),
            yesNo.toMutableList()
        )
        setDropdownAdapter(
            findViewById(R.id.spVaccinationSiteType),
            vaccinationSiteType.toMutableList()
        )

        // The value is read back from the dropdown's displayed text after the click, not from the
        // position, so it equals the option string itself (for example "Matric").
        findViewById<AutoCompleteTextView>(R.id.dropdownQualification).setOnItemClickListener { _, _, _, _ ->
            selecteQualification = findViewById<AutoCompleteTextView>(R.id.dropdownQualification).text.toString()
            clearError(findViewById(R.id.edmQualification))
        }
        findViewById<AutoCompleteTextView>(R.id.spHardToReach).setOnItemClickListener { _, _, _, _ ->
            selectedIsHardToReachArea = findViewById<AutoCompleteTextView>(R.id.spHardToReach).text.toString()
            // Turns the displayed option into a flag: "Yes" becomes "1", and anything else,
            // including "No", becomes "0".
            selectedIsHardToReachArea = if(selectedIsHardToReachArea == "Yes") "1" else "0"
            clearError(findViewById(R.id.edmTewntyfourbyseven))
        }
    }

    /**
     * Province stays enabled, but every level below it starts locked. Each set*Dropdowns method
     * unlocks its own level when the presenter delivers that level's list.
     */
    private fun disableLocationDropdowns() {
        findViewById<AutoCompleteTextView>(R.id.dropdownDivision).isEnabled = false
        findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).isEnabled = false
        findViewById<AutoCompleteTextView>(R.id.dropdownTown).isEnabled = false
        findViewById<AutoCompleteTextView>(R.id.dropdownUC).isEnabled = false
        findViewById<AutoCompleteTextView>(R.id.dropdownHF).isEnabled = false
    }

    private fun validateMandatoryDropdown(
        til: TextInputLayout,
        acsv: AutoCompleteTextView,
        errMsg: String
    ): Boolean {
        var b = true
        // An empty dropdown sets the message on its wrapper, moves focus there and returns false.
        // Any text at all counts as filled.
        if (acsv.text.isNullOrEmpty()) {
            til.error = errMsg
            acsv.requestFocus()
            b = false
        } else {
            findViewById<AutoCompleteTextView>(R.id.dropdownProvince).setOnItemClickListener { parent, view, position, id ->
                til.error = null
                til.isErrorEnabled = false
            }
        }
        return b
    }


    /**
     * Checks the IMEI field only when it holds text and is the etImeiNumber view. An empty field
     * passes as valid. The rules apply in order, and the first failure wins: exactly 15
     * characters, then NUMERIC, then not REPETITIVE. For example, a 14-digit entry stops at the
     * length rule.
     */
    private fun validateET_IMEI(textInputLayout: TextInputLayout?, editText: TextInputEditText?): Boolean {
        var b = true
        // With a null editText, Kotlin's toString on the null text gives the string "null", which
        // is why the editText != null check below is still needed.
        val s = editText?.text.toString()
        if (s.isNotEmpty() && editText!=null) {
            if (editText.id == R.id.etImeiNumber && !TextUtils.isEmpty(s)) {
                when {
                    ( s.length != 15) -> {
                        textInputLayout?.error = "Device IMEI Number 15 digits ka hona chahiye"
                        b = false
                    }
                    (!s.matches(kotlin.text.Regex(Regex.NUMERIC.toString()))) -> {
                        textInputLayout?.error = "Device IMEI Number me sirf Numbers hony chaiye."
                        b = false
                    }
                    (s.matches(kotlin.text.Regex(Regex.REPETITIVE.toString()))) -> {
                        textInputLayout?.error = "IMEI Number durust nahi"
                        b = false
                    }

                    else -> {}
                }

            }

        }
        return b
    }

    /**
     * Picks rules by the view's id: address, first name, CNIC2, username, cell number and password
     * each have their own branch. Any other id is only checked for emptiness. Inside a branch the
     * when stops at the first failing rule. A null editText sets an error and returns false.
     */
    private fun validateET(textInputLayout: TextInputLayout?, editText: TextInputEditText?): Boolean {
        var b = true
        val s = editText?.text.toString()
        if (editText != null) {
            if (editText.id == R.id.etAddress) {
                if (!TextUtils.isEmpty(s)) {
                    when {
                        // Address needs at least 3 characters and must not match REPETITIVE. For
                        // example, "ab" fails on length before the pattern is tried.
                        s.length < 3 -> {
                            textInputLayout?.error = "Address 3 ya issay ziayada huroof ka hona chahiye"
                            b = false
                        }
                        s.matches(kotlin.text.Regex(Regex.REPETITIVE.toString())) -> {
                            textInputLayout?.error = "Address durust nahi"
                            b = false
                        }

                        else -> {}
                    }
                }
                else {
                    textInputLayout?.error = "Cannot be Empty"
                }
            } else if (editText.id == R.id.etFirstName) {
                if (!TextUtils.isEmpty(s)) {
                    when {
                        (TextUtils.isEmpty(s) || s.length < 3) -> {
                            textInputLayout?.error =
                                getString(R.string.ru_validation_error_name_missing_length)
                            b = false
                        }
                        (!s.matches(kotlin.text.Regex(Regex.WHITESPACE_ALPHA.toString()))) -> {
                            textInputLayout?.error =
                                getString(R.string.ru_validation_error_name)
                            b = false
                        }
                        else -> {}
                    }
                }
                else {
                    textInputLayout?.error = "Cannot be Empty"
                }
            } else if (editText.id == R.id.etCNIC2) {
                if (!TextUtils.isEmpty(s)) {
                    when {
                        (s.length != 13) -> {
                            textInputLayout?.error =
                                getString(R.string.ru_validation_error_nic_missing_length)
                            b = false
                        }
                        (!s.matches(kotlin.text.Regex(Regex.NUMERIC.toString()))) -> {
                            textInputLayout?.error =
                                getString(R.string.ru_validation_error_nic)
                            b = false
                        }
                        (s.matches(kotlin.text.Regex(Regex.REPETITIVE.toString()))) -> {
                            textInputLayout?.error = "NIC durust nahi"
                            b = false
                        }
                        else -> {}
                    }
                }
                else {
                    textInputLayout?.error = "Cannot be Empty"
                }
            } else if (editText.id == R.id.etUsername1) {
                if (!TextUtils.isEmpty(s)) {
                    when {
                        (s.length != 13) -> {
                            textInputLayout?.error = "Username apka CNIC hoga jo k 13 digits ka hona chahiye"
                            b = false
                        }
                        (!s.matches(kotlin.text.Regex(Regex.NUMERIC.toString()))) -> {
                            textInputLayout?.error = getString(R.string.ru_validation_error_nic)
                            b = false
                        }
                        (s.matches(kotlin.text.Regex(Regex.REPETITIVE.toString()))) -> {
                            textInputLayout?.error = "Username/NIC durust nahi"
                            b = false
                        }
                        else -> {}
                    }
                }
                else {
                    textInputLayout?.error = "Cannot be Empty"
                }
            } else if (editText.id == R.id.etCellNum) {
                if (!TextUtils.isEmpty(s)) {
                    when {
                        (!s.matches(kotlin.text.Regex(Regex.CELL_NUMBER.toString()))) -> {
                            textInputLayout?.error =
                                getString(R.string.ru_validation_error_mobile)
                            b = false
                        }
                        (s.matches(kotlin.text.Regex(Regex.REPETITIVE_MOBILE_NUMBER.toString()))) -> {
                            textInputLayout?.error =
                                getString(R.string.invalid_mobile_no)
                            b = false
                        }
                        (s.substring(2, 11).matches(kotlin.text.Regex(Regex.REPETITIVE.toString()))) -> {
                            textInputLayout?.error =
                                "Invalid Number"
                            b = false
                        }
                        else -> {}
                    }
                }
                else {
                    textInputLayout?.error = "Cannot be Empty"
                }
            } else if (editText.id == R.id.etPassword1) {
                if (!TextUtils.isEmpty(s)) {
                    // Validity comes from isValidPassword on the entered text, and a valid entry
                    // clears any earlier error on the wrapper.
                    val isValid = isValidPassword(s)
                    val errorMessage = getPasswordError("your_password_here")
                    if (!isValid) {
                        textInputLayout?.error = errorMessage
                        b = false
                    } else {
                        textInputLayout?.error = null
                    }
                }
                else {
                    textInputLayout?.error = "Password Cannot be Empty"
                }
            } else {
                if (TextUtils.isEmpty(s)) {
                    textInputLayout?.error = "Cannot be Empty"
                }
            }
        } else {
            textInputLayout?.error = "Cannot be Empty"
            b = false
        }
        return b
    }

    /**
     * Returns null when the password passes and a message otherwise, testing emptiness, then
     * length, then character classes. For example, "abcdefgh" has 8 characters but no uppercase
     * letter and no digit or special character, so it gets the last message, while "Abcdefg1"
     * returns null.
     */
    fun getPasswordError(password: String?): String? {
        val minPasswordLength = 8
        return when {
            password.isNullOrEmpty() -> "Password cannot be empty."
            password.length < minPasswordLength -> "Password must be at least $minPasswordLength characters long."
            // Valid when it has a lowercase letter, an uppercase letter and a digit or special character
            password.any { it.isLowerCase() } &&
                password.any { it.isUpperCase() } &&
                password.any { it.isDigit() || it in "@#$%^&*()_+=-" } -> null
            else -> "Password should be at least 8 characters, one lowercase & uppercase letter, and one digit or special character."
        }
    }

    /**
     * Clears the address, nine dropdown texts and every selection field. It does not disable the
     * lower location levels; they stay enabled until a province click calls resetLowerDropdowns.
     */
    private fun resetAllFields() {
        etAddress.text?.clear()
        tilAddress.error = null
        findViewById<AutoCompleteTextView>(R.id.dropdownProvince).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownDivision).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownTown).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownUC).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownHF).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownOrganization).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownQualification).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownTewntyfourbyseven).setText("")

        selectedProvinceid = ""
        selectedDivisionid = ""
        selectedDistrictid = ""
        selectedTownid = ""
        selectedUcid = ""
        selectedVaccinationcenterid = ""
        selectedOrganizationName = ""
        selectedOrganizationId = ""
        selecteQualification = ""
        selectedIsHardToReachArea = ""
        selectedGender = ""

        showToast("Form Reset")
    }

    /**
     * Applies the EMAIL pattern only to a non-empty etEmail view. Empty text, another view or a
     * null editText all return true.
     */
    private fun validateEmail(textInputLayout: TextInputLayout?, editText: TextInputEditText?): Boolean {
        var b = true
        val s = editText?.text.toString()
        if (editText != null) {
            if (editText.id == R.id.etEmail) {
                if (!TextUtils.isEmpty(s)) {
                    when {
                        (!s.matches(kotlin.text.Regex(Regex.EMAIL.toString()))) -> {
                            textInputLayout?.error = "Invalid Email Address"
                            b = false
                        }
                        else -> {}
                    }
                }
            }
        }
        return b
    }

    /**
     * Rejects null or empty input, then requires at least 8 characters with a lowercase letter, an
     * uppercase letter, and a digit or one of the listed symbols. For example, "Passw0rd" passes,
     * while "password1" fails for lack of an uppercase letter.
     */
    private fun isValidPassword(password: String?): Boolean {
        if (password == null || password.isEmpty()) return false

        val minPasswordLength = 8
        // Inside the Kotlin string, \$ is a literal dollar sign and \\- becomes \-, an escaped
        // hyphen in the character class. The final \$ is the end anchor, and {8,} sets the same
        // minimum again inside the pattern.
        val passwordRegex = "^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9@#\$%^&*()_+=\\-]).{$minPasswordLength,}\$"

        return password.length >= minPasswordLength && password.matches(kotlin.text.Regex(passwordRegex))
    }

    /**
     * Each call installs a new ArrayAdapter with the popup item layout, which replaces whatever
     * list the dropdown showed before.
     */
    private fun setDropdownAdapter(dropdown: AutoCompleteTextView, list: List<String>) {
        dropdown.setAdapter(
            ArrayAdapter(
                this,
                R.layout.dropdown_menu_popup_item,
                list,
            )
        )
    }

    /**
     * Setting isErrorEnabled to false after clearing the text also turns off the error area on the
     * TextInputLayout.
     */
    private fun clearError(tvLabel: TextInputLayout) {
        tvLabel.error = null
        tvLabel.isErrorEnabled = false
    }


    /**
     * Stores the province ids and names and shows the names. A click at position i stores
     * locationIds[i] and requests that province's divisions. It then clears and disables every
     * level below, so stale division-to-HF choices cannot remain.
     */
    override fun setLocationsDropdowns(locationIds: List<String>, locationNames: List<String>) {
        this.locationIds = locationIds
        this.locationNames = locationNames
        setDropdownAdapter(
            findViewById(R.id.dropdownProvince),
            this.locationNames,
        )
        findViewById<AutoCompleteTextView>(R.id.dropdownProvince).setOnItemClickListener { _, _, i, _ ->
            selectedProvinceid = locationIds[i]
            presenter.fetchDivision(locationIds[i])
            // This runs after the division request is sent. If setDivisionDropdowns were called
            // back before this line, the reset would disable the division dropdown it had just
            // enabled.
            resetLowerDropdowns("province")
            clearError(findViewById(R.id.edmProvince))
        }
    }

    /**
     * Copies the lists into the field lists. The click listener reads the parameter lists by
     * position, so the chosen organization's id and name come from the same index.
     */
    override fun setOrganizationsDropdowns(organizationsIds: List<String>, organizationsNames: List<String>) {
        this.organizationsIds.clear()
        this.organizationsNames.clear()
        this.organizationsIds.addAll(organizationsIds)
        this.organizationsNames.addAll(organizationsNames)
        setDropdownAdapter(
            findViewById(R.id.dropdownOrganization),
            this.organizationsNames,
        )
        findViewById<AutoCompleteTextView>(R.id.dropdownOrganization).setOnItemClickListener { _, _, i, _ ->
            selectedOrganizationId = organizationsIds[i]
            selectedOrganizationName = organizationsNames[i]
            clearError(findViewById(R.id.edmOrganization))
        }
    }

    /**
     * Shows the divisions and unlocks their dropdown. For example, with names ["A", "B"] and ids
     * ["7", "9"], picking B gives i = 1, so fetchDistrict("9") runs and selectedDivisionid becomes
     * "9". Every level below is then cleared and disabled.
     */
    override fun setDivisionDropdowns(divisionIds: List<String>, divisionNames: List<String>) {
        this.divisionIds.clear()
        this.divisionNames.clear()
        this.divisionIds.addAll(divisionIds)
        this.divisionNames.addAll(divisionNames)
        setDropdownAdapter(
            findViewById(R.id.dropdownDivision),
            this.divisionNames,
        )
        findViewById<AutoCompleteTextView>(R.id.dropdownDivision).isEnabled = true
        findViewById<AutoCompleteTextView>(R.id.dropdownDivision).setOnItemClickListener { _, _, i, _ ->
            if (locationIds.isEmpty()) {
                Toast.makeText(this, "Please select a province first", Toast.LENGTH_SHORT).show()
            } else {
                val divisionId = this.divisionIds[i]
                presenter.fetchDistrict(divisionId)
            }
            selectedDivisionid = divisionIds[i]
            resetLowerDropdowns("division")
            clearError(findViewById(R.id.edmDivision))
        }
    }

    /**
     * Same pattern one level down. A district click at position i fetches tehsils for
     * districtIds[i], stores that id, and resets the tehsil, UC and HF levels.
     */
    override fun setDistrictDropdowns(districtIds: List<String>, districtNames: List<String>) {
        this.districtIds.clear()
        this.districtNames.clear()
        this.districtIds.addAll(districtIds)
        this.districtNames.addAll(districtNames)
        setDropdownAdapter(
            findViewById(R.id.dropdownDistrict),
            this.districtNames,
        )
        findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).isEnabled = true
        findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).setOnItemClickListener { _, _, i, _ ->
            if (divisionIds.isEmpty()) {
                Toast.makeText(this, "Please select a division first", Toast.LENGTH_SHORT).show()
            } else {
                val districtId = this.districtIds[i]
                presenter.fetchTehsil(districtId)
            }
            selectedDistrictid = districtIds[i]
            resetLowerDropdowns("district")
            clearError(findViewById(R.id.edmDistrict))
        }
    }

    /**
     * A tehsil click fetches UCs for tehsilIds[i], stores that id as selectedTownid, and clears
     * and disables the UC and HF levels.
     */
    override fun setTehsilDropdowns(tehsilIds: List<String>, tehsilNames: List<String>) {
        this.tehsilIds.clear()
        this.tehsilNames.clear()
        this.tehsilIds.addAll(tehsilIds)
        this.tehsilNames.addAll(tehsilNames)
        setDropdownAdapter(
            findViewById(R.id.dropdownTown),
            this.tehsilNames,
        )
        findViewById<AutoCompleteTextView>(R.id.dropdownTown).isEnabled = true
        findViewById<AutoCompleteTextView>(R.id.dropdownTown).setOnItemClickListener { _, _, i, _ ->
            if (districtIds.isEmpty()) {
                Toast.makeText(this, "Please select a district first", Toast.LENGTH_SHORT).show()
            } else {
                val tehsilId = this.tehsilIds[i]
                presenter.fetchUC(tehsilId)
            }
            selectedTownid = tehsilIds[i]
            resetLowerDropdowns("tehsil")
            clearError(findViewById(R.id.edmTown))
        }
    }

    /**
     * A UC click fetches health facilities for ucIds[i], stores that id, and clears and disables
     * only the HF dropdown.
     */
    override fun setUCDropdowns(ucIds: List<String>, ucNames: List<String>) {
        this.ucIds.clear()
        this.ucNames.clear()
        this.ucIds.addAll(ucIds)
        this.ucNames.addAll(ucNames)
        setDropdownAdapter(
            findViewById(R.id.dropdownUC),
            this.ucNames,
        )
        findViewById<AutoCompleteTextView>(R.id.dropdownUC).isEnabled = true
        findViewById<AutoCompleteTextView>(R.id.dropdownUC).setOnItemClickListener { _, _, i, _ ->
            if (tehsilIds.isEmpty()) {
                Toast.makeText(this, "Please select a Town/Taluka first", Toast.LENGTH_SHORT).show()
            } else {
                val ucId = this.ucIds[i]
                presenter.fetchCenter(ucId)
            }
            selectedUcid = ucIds[i]
            resetLowerDropdowns("uc")
            clearError(findViewById(R.id.edmUC))
        }
    }

    /**
     * Last level of the cascade. A click stores the facility id and clears the error, with no
     * further fetch or reset.
     */
    override fun setCenterDropdowns(centerIds: List<String>, centerNames: List<String>) {
        this.centerIds.clear()
        this.centerNames.clear()
        this.centerIds.addAll(centerIds)
        this.centerNames.addAll(centerNames)
        setDropdownAdapter(
            findViewById(R.id.dropdownHF),
            this.centerNames,
        )
        findViewById<AutoCompleteTextView>(R.id.dropdownHF).isEnabled = true
        findViewById<AutoCompleteTextView>(R.id.dropdownHF).setOnItemClickListener { _, _, i, _ ->
            selectedVaccinationcenterid = centerIds[i]
            clearError(findViewById(R.id.edmHF))
        }
    }

    /**
     * Clears and disables every level strictly below the named one, so "uc" touches only HF. An
     * unrecognised level string matches no branch and changes nothing.
     */
    private fun resetLowerDropdowns(level: String) {
        when (level) {
            "province" -> {
                findViewById<AutoCompleteTextView>(R.id.dropdownDivision).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownTown).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownUC).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).setText("")

                findViewById<AutoCompleteTextView>(R.id.dropdownDivision).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.dropdownTown).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.dropdownUC).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).isEnabled = false
            }
            "division" -> {
                findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownTown).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownUC).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).setText("")

                findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.dropdownTown).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.dropdownUC).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).isEnabled = false
            }
            "district" -> {
                findViewById<AutoCompleteTextView>(R.id.dropdownTown).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownUC).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).setText("")

                findViewById<AutoCompleteTextView>(R.id.dropdownTown).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.dropdownUC).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).isEnabled = false
            }
            "tehsil" -> {
                findViewById<AutoCompleteTextView>(R.id.dropdownUC).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).setText("")

                findViewById<AutoCompleteTextView>(R.id.dropdownUC).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).isEnabled = false
            }
            "uc" -> {
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).isEnabled = false
            }
        }
    }

    private fun showDatePicker() {
    }

    private fun validateAllFields(): Boolean {
        var isValid = false

        return isValid
    }

}
