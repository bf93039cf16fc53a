/*
 * Runs a vaccinator registration form. onCreate finds the views, wires the listeners and the two
 * fixed dropdowns, and, when online, asks SignupPresenterImpl for provinces, organizations and
 * user roles. The SignupViewContract callbacks (setLocationsDropdowns and the other set…Dropdowns
 * methods) take in id and name lists, store them as parallel lists and attach item-click
 * listeners. Picking a province, division, district, town or UC asks the presenter for the next
 * level and blanks and disables every level below it, while the selected* fields keep the chosen
 * ids until submission. On Register, validateAllFields checks every field, submitDataToApi copies
 * the form into a BaseResponseReg for the presenter, and the success, failure and error callbacks
 * close the progress dialog and report the result.
 */
package org.norvovio.live.neir.activities.forms

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.example.core.common.DialogListener
import com.example.core.common.Utils
import com.example.core.custom.CustomDialog
import com.example.core.model.payloads.BaseResponseReg
import com.example.core.validation.Regex
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.norvovio.live.neir.activities.user_SignUp.SignupPresenterImpl
import org.norvovio.live.neir.activities.user_SignUp.SignupViewContract
import org.norvovio.live.neir.common.ValidatorUtil

import pk.gov.norvovio.neirvone.R

/**
 * Serves as both the screen and the SignupViewContract that SignupPresenterImpl reports back to,
 * so every contract override here runs in reply to a presenter call started from this class.
 */
class SignUpActivity : AppCompatActivity(), SignupViewContract {

    private lateinit var etAddress: TextInputEditText
    lateinit var etUsername1: TextInputEditText
    private lateinit var etPassword1: TextInputEditText
    private lateinit var etPassword2: TextInputEditText
    lateinit var etCNIC2: TextInputEditText
    private lateinit var etFirstName: TextInputEditText
    private lateinit var etDOB: TextInputEditText
    private lateinit var etImeiNumber: TextInputEditText
    private lateinit var etPrimaryNum: TextInputEditText
    private lateinit var etSecondaryNum: TextInputEditText
    private lateinit var etEmail: TextInputEditText
    private lateinit var etRemarks: TextInputEditText

    private lateinit var tilAddress: TextInputLayout
    private lateinit var tilUsername1: TextInputLayout
    private lateinit var tilPassword1: TextInputLayout
    private lateinit var tilPassword2: TextInputLayout
    private lateinit var tilCNIC2: TextInputLayout
    private lateinit var tilFirstName: TextInputLayout
    private lateinit var tilDOB: TextInputLayout
    private lateinit var tilImeiNumber: TextInputLayout
    private lateinit var tilPrimaryNum: TextInputLayout
    private lateinit var tilSecondaryNum: TextInputLayout
    private lateinit var tilEmail: TextInputLayout
    private lateinit var remarks: TextInputLayout

    private lateinit var cgGender: ChipGroup
    private lateinit var tvGender: MaterialTextView

    private lateinit var btnRegister: MaterialButton
    private lateinit var btnbackk: ImageView
    private lateinit var btnReload: ImageView

    /**
     * A text view used as the calendar button; tapping it opens showDatePicker, which writes the
     * chosen date into etDOB.
     */
    private lateinit var ivCalendarDOB: MaterialTextView
    /**
     * Built in onCreate with this activity as its view; every fetch and the final save go through
     * it.
     */
    private lateinit var presenter: SignupPresenterImpl

    private lateinit var validator: ValidatorUtil

    /**
     * A single non-cancelable dialog shared by the loading pass in onResume and the upload in
     * submitDataToApi, so each closing path checks isShowing before dismissing.
     */
    lateinit var progressDialog: ProgressDialog

    /**
     * Replaced wholesale, not copied, by setLocationsDropdowns; the division click listener treats
     * a non-empty list as proof that provinces have loaded.
     */
    private var locationIds: List<String> = arrayListOf()
    private var locationNames: List<String> = arrayListOf()

    /**
     * Each id list runs parallel to its name list: the name at index i is shown in the dropdown
     * and the id at the same index is what gets stored on selection.
     */
    private var organizationsIds = mutableListOf<String>()
    private var organizationsNames = mutableListOf<String>()

    private var roleIds = mutableListOf<String>()
    private var roleNames = mutableListOf<String>()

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
     * The chosen label is sent as typed here, so changing a label changes the value sent in
     * qualification.
     */
    private val qualifications = arrayOf(
        "Primary", "Middle", "Matric", "Intermediate", "Diploma",
        "Bachelors", "Masters", "Other", "Refused", "Don't Know"
    )

    /**
     * The shown label is mapped to "1" for Yes and "0" otherwise before it is stored in
     * selectedIsvaccinator247.
     */
    private val twentyFourBySevenOptions = arrayOf("No", "Yes")

    /**
     * Set by the location click listeners and sent as-is; resetLowerDropdowns blanks the lower
     * dropdowns' text but leaves these ids alone, and only resetAllFields empties them.
     */
    private var selectedProvinceid = ""
    private var selectedDivisionid = ""
    private var selectedDistrictid = ""
    private var selectedTownid = ""
    private var selectedUcid = ""
    private var selectedVaccinationcenterid = ""

    private var selectedOrganizationName = ""
    private var selectedOrganizationId = ""

    private var selectedRoleName = ""
    private var selectedRoleId = ""

    /**
     * Holds the qualification label text, set by the dropdown click listener in
     * setDropdownAdapters.
     */
    private var selecteQualification = ""
    private var selectedIsvaccinator247 = ""

    /**
     * Set by the chip listener and read again from the ChipGroup in validateAllFields, so the
     * value sent always matches the checked chip at submit time.
     */
    private var selectedGender = ""

    @Inject
    lateinit var dialog: CustomDialog

    /**
     * Order matters: the lateinit views must be bound by initViewElements before any listener or
     * adapter setup reads them, and the progress dialog must exist before onResume shows it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)

        presenter = SignupPresenterImpl(this)
        validator = ValidatorUtil(this)

        progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Uploading Data...")
        progressDialog.setCancelable(false)

        initViewElements()
        initViewsListners()
        setDropdownAdapters()

        // Offline, the three initial fetches are skipped and only a long toast is shown; onResume,
        // which follows onCreate, repeats the connectivity check.
        if (Utils.isInternetAvailable(this)) {

            presenter.fetchLocations()
            presenter.fetchorganization()
            presenter.fetchUserRoles()

        } else {
            showToast("فِلحال آپ کا انٹرنیٹ صحیح کام نہیں کر رہا ہے۔ براہ کرم یقینی بنائیں کہ آپ کا انٹرنیٹ ٹھیک سے چل رہا ہے۔ کچھ دیر بعد دوبارہ کوشش کریں۔")
        }

    }

    /**
     * Binds each lateinit view field; any other method touching these fields before this runs
     * would throw UninitializedPropertyAccessException.
     */
    private fun initViewElements() {

        btnReload =findViewById(R.id.btnReload)

        tilAddress = findViewById(R.id.tilAddress)
        etAddress = findViewById(R.id.etAddress)
        tilUsername1 = findViewById(R.id.tilUsername1)
        etUsername1 = findViewById(R.id.etUsername1)
        tilPassword1 = findViewById(R.id.tilPassword1)
        etPassword1 = findViewById(R.id.etPassword1)
        tilPassword2 = findViewById(R.id.tilPassword2)
        etPassword2 = findViewById(R.id.etPassword2)
        cgGender = findViewById(R.id.cgGender)
        tvGender = findViewById(R.id.tvGender)
        btnbackk = findViewById(R.id.btnbackk)
        ivCalendarDOB = findViewById(R.id.ivCalendarDOB)

        tilCNIC2 = findViewById(R.id.tilCNIC2)
        etCNIC2 = findViewById(R.id.etCNIC2)
        tilFirstName = findViewById(R.id.tillFirstName)
        etFirstName = findViewById(R.id.etFirstName)
        tilDOB = findViewById(R.id.tilDOB)
        etDOB = findViewById(R.id.etDOB)

        tilImeiNumber = findViewById(R.id.tilImeiNumber)
        etImeiNumber = findViewById(R.id.etImeiNumber)

        tilPrimaryNum = findViewById(R.id.tilPrimaryNum)
        etPrimaryNum = findViewById(R.id.etPrimaryNum)
        tilSecondaryNum = findViewById(R.id.tilSecondaryNum)
        etSecondaryNum = findViewById(R.id.etSecondaryNum)
        // The secondary number field starts hidden and no code here shows it again; it is cleared
        // in resetAllFields but never validated or submitted.
        tilSecondaryNum.visibility = View.GONE

        tilEmail = findViewById(R.id.tilemail)
        etEmail = findViewById(R.id.etEmail)
        etRemarks = findViewById(R.id.etRemarks)

        btnRegister = findViewById(R.id.btnRegister)
    }

    /**
     * onResume also runs right after onCreate, so on first start the three fetches are issued a
     * second time; the loading dialog closes on a fixed 1500 ms timer, not when the replies
     * arrive.
     */
    override fun onResume() {
        super.onResume()
        if (Utils.isInternetAvailable(this)) {
            progressDialog.setMessage("Loading please wait...!")
            progressDialog.show()
            presenter.fetchLocations()
            presenter.fetchorganization()
            presenter.fetchUserRoles()

            Handler(Looper.getMainLooper()).postDelayed({
                progressDialog.dismiss()
            }, 1500L)
        } else {
            // Offline, opens the system network settings and shows a short notice instead of
            // fetching.
            Utils.openWifiOrDataSettings(this)
            showToast("No Internet...!")
        }
    }

    private fun initViewsListners() {

        // Calls onResume directly to refetch the top-level lists, then clears every field,
        // selection and error on the form.
        btnReload.setOnClickListener {
            onResume()
            resetAllFields()
        }

        ivCalendarDOB.setOnClickListener {
            showDatePicker()
        }

        // checkedId is -1 when the selection is cleared, as resetAllFields does with clearCheck;
        // selectedGender is then left unchanged here, and resetAllFields blanks it itself.
        cgGender.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != -1) {
                tvGender.error = null
                val selectedChip = group.findViewById<Chip>(checkedId)
                selectedGender = selectedChip?.text.toString()
            }
        }

        // The five cascade dropdowns stay disabled until the matching set…Dropdowns callback fills
        // and enables them.
        disableLocationDropdowns()

        // Live validation is attached to ten fields; etRemarks has none and is optional.
        listnerForEditText(tilAddress, etAddress)
        listnerForEditText(tilUsername1, etUsername1)
        listnerForEditText(tilPassword1, etPassword1)
        listnerForEditText(tilPassword2, etPassword2)
        listnerForEditText(tilCNIC2, etCNIC2)
        listnerForEditText(tilFirstName, etFirstName)
        listnerForEditText(tilDOB, etDOB)
        listnerForEditText(tilImeiNumber, etImeiNumber)
        listnerForEditText(tilEmail, etEmail)
        listnerForEditText(tilPrimaryNum, etPrimaryNum)

        btnbackk.setOnClickListener {
            onBackPressed()
        }

        // Connectivity is checked first, then all fields are validated; a failed validation only
        // shows a toast, since each field has already shown its own error.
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
     * Back is intercepted with a Yes/No dialog; finish runs only on Yes, and No leaves the form as
     * it is.
     */
    override fun onBackPressed() {
        super.onBackPressedDispatcher
        val dialog = Utils.showYesNoSweetDialog(
            this,
            getString(R.string.close_reg_form_alert),
            "Alert",
            getString(R.string.dialog_yes),
            getString(R.string.dialog_no),
            object : DialogListener {
                override fun onPositiveButtonClick() {
                    finish()
                }

                override fun onNegativeButtonClick() {}
            }
        )
        dialog!!.show()

    }

    //for validation on any edittext
    private fun listnerForEditText(
        textInputLayout: TextInputLayout,
        txtInputEditText: TextInputEditText?,
    ) {
        // On every edit the layout's error is cleared, then validateET runs again so the message
        // always matches the current text; its Boolean result is ignored here.
        txtInputEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                textInputLayout.error = null
                validateET(textInputLayout, txtInputEditText)
            }
        })
    }

    /**
     * Checks connectivity again because this can also be reached after the connection drops
     * between validation and submission.
     */
    private fun submitDataToApi() {


        if (!Utils.isInternetAvailable(this)) {
            showToast("No internet connection. Please try again.")

            return
        }

        val vaccinator = BaseResponseReg().apply {
            provinceid = selectedProvinceid
            divisionid = selectedDivisionid
            districtid = selectedDistrictid
            townid = selectedTownid
            ucid = selectedUcid
            vaccinationcenterid = selectedVaccinationcenterid
            // Address, first name, email, username and remarks are trimmed; password, CNIC, IMEI,
            // contact number and birthdate are sent exactly as entered.
            address = etAddress.text?.toString()?.trim().orEmpty()
            firstName = etFirstName.text?.toString()?.trim().orEmpty()
            gender = selectedGender
            // Birthdate is the yyyy-MM-dd text written by showDatePicker.
            birthdate = etDOB.text?.toString().orEmpty()
            nic = etCNIC2.text?.toString().orEmpty()
            IMEINumber = etImeiNumber.text?.toString().orEmpty()
            contactNumber = etPrimaryNum.text?.toString().orEmpty()
            qualification = selecteQualification
            roleid = selectedRoleId
            rolename = selectedRoleName
            organizationName = selectedOrganizationName
            organizationId = selectedOrganizationId
            email = etEmail.text?.toString()?.trim().orEmpty()
            // Already mapped to "1" or "0" by the 24/7 dropdown listener.
            isvaccinator247 = selectedIsvaccinator247
            usernameValue = etUsername1.text?.toString()?.trim().orEmpty()
            password = etPassword1.text?.toString().orEmpty()
            Description = etRemarks.text?.toString()?.trim().orEmpty()
            dateRegistered = getCurrentDate()
        }

        // The dialog is shown before the save call and is normally closed by onSuccessReceived,
        // onFailureReceived or showError.
        progressDialog.show()
        // A fallback timer: if no callback has closed the non-cancelable dialog after 60000 ms, it
        // is dismissed so the form can be used again.
        GlobalScope.launch(Dispatchers.Main) {
            delay(60000L)
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
        Log.e("Savevac: ", vaccinator.toString() )
        presenter.saveVaccinator(vaccinator)

    }

    /**
     * Locale.ENGLISH keeps the yyyy-MM-dd output in ASCII digits whatever the device language is.
     */
    fun getCurrentDate(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        return sdf.format(Calendar.getInstance().time)
    }

    /**
     * Closes the progress dialog first so the error toast is not left behind a blocking dialog.
     */
    override fun showError(errorMessage: String) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        Toast.makeText(this, "Error: $errorMessage", Toast.LENGTH_SHORT).show()
    }

    /**
     * Implements the contract method with only a log call; the request built in submitDataToApi
     * goes through presenter.saveVaccinator instead.
     */
    override fun saveVaccinator(requestData: Map<String, String>) {
        Log.e("log", "")
    }

    /**
     * The success dialog cannot be cancelled; its OK button dismisses it and finishes the
     * activity, returning to the previous screen.
     */
    override fun onSuccessReceived(response: String) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        AlertDialog.Builder(this)
            .setTitle("Upload Successful")
            .setCancelable(false)
            .setIcon(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.tick_new
                )
            )
            .setMessage(response)
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                finish()
            }.show()
    }

    /**
     * Closes the progress dialog and shows a dismissible failure dialog with the presenter's
     * message.
     */
    override fun onFailureReceived(errorMessage: String, errorCode: Int) {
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
     * Every toast from this method uses LENGTH_LONG, unlike the short toasts in showError and the
     * cascade listeners.
     */
    override fun showToast(message: String) {
        Toast.makeText(
            this,
            message,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Fills the two dropdowns whose options are fixed in this class; the other eight are filled by
     * the presenter callbacks.
     */
    private fun setDropdownAdapters() {
        setDropdownAdapter(findViewById(R.id.dropdownQualification), qualifications.toMutableList())
        setDropdownAdapter(findViewById(R.id.dropdownTewntyfourbyseven), twentyFourBySevenOptions.toMutableList())

        // Stores the shown label text and clears the layout's error once a real item has been
        // picked.
        findViewById<AutoCompleteTextView>(R.id.dropdownQualification).setOnItemClickListener { _, _, _, _ ->
            selecteQualification = findViewById<AutoCompleteTextView>(R.id.dropdownQualification).text.toString()
            clearError(findViewById(R.id.edmQualification))
        }

        findViewById<AutoCompleteTextView>(R.id.dropdownTewntyfourbyseven).setOnItemClickListener { _, _, _, _ ->
            selectedIsvaccinator247 = findViewById<AutoCompleteTextView>(R.id.dropdownTewntyfourbyseven).text.toString()
            // Example: picking "Yes" stores "1"; picking "No" stores "0".
            selectedIsvaccinator247 = if (selectedIsvaccinator247 == "Yes") "1" else "0"
            clearError(findViewById(R.id.edmTewntyfourbyseven))
        }
    }

    /**
     * Limits the birthdate so the person is between 18 and 60 years old on the current day.
     */
    private fun showDatePicker() {
        // Calculate minimum date (60 years ago)
        val minDate = Calendar.getInstance().apply {
            // minDate is today moved back 60 years and then one more day, so a birthday exactly 60
            // years ago is still selectable.
            add(Calendar.YEAR, -60)
            add(Calendar.DAY_OF_YEAR, -1)
        }

        // Calculate maximum date (18 years ago)
        val maxDate = Calendar.getInstance().apply {
            // maxDate is today moved back 18 years; anyone born later than that cannot be picked.
            add(Calendar.YEAR, -18)
        }

        // Get timestamps for the picker limits
        val minDateValue = minDate.timeInMillis
        val maxDateValue = maxDate.timeInMillis

        // DatePickerDialog reports a zero-based month, so month + 1 is written; month index 0 with
        // day 5 is written as -01-05 after the year.
        val datePickerDialog = DatePickerDialog(this, { view, year, month, dayOfMonth ->
            etDOB.setText(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth))
        }, maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH))

        // Set the date limits
        datePickerDialog.datePicker.minDate = minDateValue
        datePickerDialog.datePicker.maxDate = maxDateValue

        datePickerDialog.show()
    }

    /**
     * Called once during setup; each lower level is enabled only when its own data arrives.
     */
    private fun disableLocationDropdowns() {
        findViewById<AutoCompleteTextView>(R.id.dropdownDivision).isEnabled = false
        findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).isEnabled = false
        findViewById<AutoCompleteTextView>(R.id.dropdownTown).isEnabled = false
        findViewById<AutoCompleteTextView>(R.id.dropdownUC).isEnabled = false
        findViewById<AutoCompleteTextView>(R.id.dropdownHF).isEnabled = false
    }

    /**
     * Each check is stored in its own variable before the final && so every field shows its error
     * in one pass instead of stopping at the first failure.
     */
    private fun validateAllFields(): Boolean {

        // Read the selected gender
        val selectedChipId = cgGender.checkedChipId
        // Reads the checked chip directly from the ChipGroup rather than trusting selectedGender;
        // with no chip checked it becomes an empty string.
        selectedGender = if (selectedChipId != View.NO_ID) {
            findViewById<Chip>(selectedChipId).text.toString()
        } else {
            ""
        }

        // Validate dropdowns
        val isProvinceValid =
            validateMandatoryDropdown(
                findViewById(R.id.edmProvince),
                findViewById(R.id.dropdownProvince),
                "Select Province"
            )

        // validateMandatoryDropdown calls requestFocus on each empty dropdown, so after all checks
        // the focus rests on the last empty one in this order.
        val isDivisionValid =
            validateMandatoryDropdown(
                findViewById(R.id.edmDivision),
                findViewById(R.id.dropdownDivision),
                "Select Division"
            )

        val isDistrictValid =
            validateMandatoryDropdown(
                findViewById(R.id.edmDistrict),
                findViewById(R.id.dropdownDistrict),
                "Select District"
            )

        val isTehsilValid =
            validateMandatoryDropdown(
                findViewById(R.id.edmTown),
                findViewById(R.id.dropdownTown),
                "Select Town"
            )

        // Like the other dropdown checks, this only looks at the shown text, so a value blanked by
        // resetLowerDropdowns fails here even though selectedUcid still holds the old id.
        val isUCValid = validateMandatoryDropdown(findViewById(R.id.edmUC), findViewById(R.id.dropdownUC), "Select UC")
        val isCenterValid =
            validateMandatoryDropdown(
                findViewById(R.id.edmHF),
                findViewById(R.id.dropdownHF),
                "Select Centre"
            )

        val isOrganizationValid =
            validateMandatoryDropdown(
                findViewById(R.id.edmOrganization),
                findViewById(R.id.dropdownOrganization),
                "Select Organization"
            )

        val isUserRoleValid =
            validateMandatoryDropdown(
                findViewById(R.id.edmUserRole),
                findViewById(R.id.dropdownUserRole),
                "Select User Role"
            )

        val isQualificationValid = validateMandatoryDropdown(
            findViewById(R.id.edmQualification),
            findViewById(R.id.dropdownQualification),
            "Select Qualification"
        )

        val is247Valid = validateMandatoryDropdown(
            findViewById(R.id.edmTewntyfourbyseven),
            findViewById(R.id.dropdownTewntyfourbyseven),
            "Select Option"
        )

        // Validate text fields
        val isAddressValid = validateET(tilAddress, etAddress)
        val isUsernameValid = validateET(tilUsername1, etUsername1)
        val isPasswordValid = validateET(tilPassword1, etPassword1)
        val isFirstNameValid = validateET(tilFirstName, etFirstName)
        val isNICValid = validateET(tilCNIC2, etCNIC2)
        val isDOBValid = validateET(tilDOB, etDOB)
        // The IMEI field uses validateET_IMEI, which accepts an empty value, so the IMEI is
        // optional at submit time.
        val isImeiNumberValid = validateET_IMEI(tilImeiNumber, etImeiNumber)

        val isContactNumberValid = validateET(tilPrimaryNum, etPrimaryNum)
        // validateEmail also accepts an empty value, so email is optional at submit time.
        val isEmailValid = validateEmail(tilEmail, etEmail)

        // With no province picked, the province layout is clicked on top of the error.
        if (!isProvinceValid){ findViewById<TextInputLayout>(R.id.edmProvince).performClick() }

        // Check gender
        val isGenderValid = selectedGender.isNotEmpty()
        // Compared as raw text, so "Abc12345" and "Abc12345 " do not match.
        val isPasswordsMatching = arePasswordsMatching()
        if (!isGenderValid) {
            tvGender.error = "Gender is required"
        }

        // Returns true only if all twenty-one checks passed.
        return isProvinceValid && isDivisionValid && isPasswordsMatching && isGenderValid && isDistrictValid && isTehsilValid &&
                isUCValid && isCenterValid && isOrganizationValid && isUserRoleValid && isQualificationValid && is247Valid &&
                isAddressValid && isUsernameValid && isPasswordValid && isFirstNameValid && isNICValid && isImeiNumberValid
                && isContactNumberValid && isEmailValid && isDOBValid
    }

    /**
     * On a match this leaves tilPassword2.error as it is; the text watcher on etPassword2 clears
     * that error when the field changes.
     */
    private fun arePasswordsMatching(): Boolean {
        val password = etPassword1.text.toString()
        val confirmPassword = etPassword2.text.toString()

        if (password != confirmPassword) {
            tilPassword2.error = "Passwords do not match"
            return false
        }

        return true
    }


    /**
     * Checks only that the dropdown shows some text, not that the text came from the list.
     */
    private fun validateMandatoryDropdown(
        textInputLayout: TextInputLayout,
        autoCompleteTextView: AutoCompleteTextView,
        errorMessage: String
    ): Boolean {
        if (autoCompleteTextView.text.isNullOrEmpty()) {
            textInputLayout.error = errorMessage
            autoCompleteTextView.requestFocus()
            return false
        }

        // Clear this layout's error now that the dropdown is filled
        textInputLayout.error = null
        // Disabling error mode also removes the space kept for the error line under the field.
        textInputLayout.isErrorEnabled = false

        return true
    }

    /**
     * Returns true for an empty value or for any field other than etImeiNumber; otherwise the
     * checks run in order of length, digits only, then REPETITIVE. Example: "12345" fails with the
     * 15-digit message before the pattern checks run.
     */
    private fun validateET_IMEI(textInputLayout: TextInputLayout?, txtInputEditText: TextInputEditText?): Boolean {
        var matchString: String = txtInputEditText?.text.toString()
        if (matchString.isNotEmpty()) {

            if (txtInputEditText?.id == R.id.etImeiNumber) {
                if (!TextUtils.isEmpty(matchString)) {
                    if (matchString.length != 15) {
                        textInputLayout?.error = "Device IMEI Number 15 digits ka hona chahiye"
                    } else if (!(kotlin.text.Regex(Regex.NUMERIC.toString()).matches(matchString))) {
                        textInputLayout?.error = "Device IMEI Number me sirf Numbers hony chaiye."
                    } else if (kotlin.text.Regex(Regex.REPETITIVE.toString()).matches(matchString)) {
                        textInputLayout?.error = "IMEI Number durust nahi"
                    } else {
                        return true
                    }
                    return false
                }
            }

        }
        return true
    }

    /**
     * Chooses rules by the edit text's view id. A non-empty value that breaks a rule sets an error
     * and returns false. An empty value sets "Cannot be Empty" and falls through to the final
     * line, which returns false. A non-empty value that passes reaches the same line and returns
     * true.
     */
    private fun  validateET(textInputLayout: TextInputLayout?, txtInputEditText: TextInputEditText?): Boolean {
        var matchString: String = txtInputEditText?.text.toString()
        if (txtInputEditText != null) {
            // Address needs at least 3 characters and must not match the REPETITIVE pattern;
            // example: "ab" fails the length rule.
            if (txtInputEditText.id == R.id.etAddress) {
                if (!TextUtils.isEmpty(matchString)) {
                    if (matchString.length < 3) {
                        textInputLayout?.error = "Address 3 ya issay ziayada huroof ka hona chahiye"
                        return false
                    } else if (kotlin.text.Regex(Regex.REPETITIVE.toString()).matches(matchString)) {
                        textInputLayout?.error = "Address durust nahi"
                        return false
                    }
                } else {
                    textInputLayout?.error = "Cannot be Empty"
                }
            } else if (txtInputEditText.id == R.id.etFirstName) {
                if (!TextUtils.isEmpty(matchString)) {
                    // Name needs at least 3 characters and must match WHITESPACE_ALPHA; the
                    // repeated isEmpty test is always true inside this branch.
                    if (!TextUtils.isEmpty(matchString) && matchString.length < 3) {
                        textInputLayout?.error =
                            getString(R.string.ru_validation_error_name_missing_length)
                        return false
                    } else if (!(kotlin.text.Regex(Regex.WHITESPACE_ALPHA.toString()).matches(
                            matchString
                        ))
                    ) {
                        textInputLayout?.error = getString(R.string.ru_validation_error_name)
                        return false
                    }
                } else {
                    textInputLayout?.error = "Cannot be Empty"
                }
            } else if (txtInputEditText.id == R.id.etCNIC2) {
                // CNIC must be exactly 13 characters, match NUMERIC and not match REPETITIVE,
                // checked in that order.
                if (!TextUtils.isEmpty(matchString)) {
                    if (matchString.length != 13) {
                        textInputLayout?.error =
                            getString(R.string.ru_validation_error_nic_missing_length)
                        return false
                    } else if (!(kotlin.text.Regex(Regex.NUMERIC.toString()).matches(matchString))) {
                        textInputLayout?.error = getString(R.string.ru_validation_error_nic)
                        return false
                    } else if (kotlin.text.Regex(Regex.REPETITIVE.toString()).matches(matchString)) {
                        textInputLayout?.error = "NIC durust nahi"
                        return false
                    }
                } else {
                    textInputLayout?.error = "Cannot be Empty"
                }
            } else if (txtInputEditText.id == R.id.etUsername1) {
                // Username follows the same three CNIC rules, with its own length message and the
                // CNIC error text reused for the digits rule.
                if (!TextUtils.isEmpty(matchString)) {
                    if (matchString.length != 13) {
                        textInputLayout?.error = "Username apka CNIC hoga jo k 13 digits ka hona chahiye"
                        return false
                    } else if (!(kotlin.text.Regex(Regex.NUMERIC.toString()).matches(matchString))) {
                        textInputLayout?.error = getString(R.string.ru_validation_error_nic)
                        return false
                    } else if (kotlin.text.Regex(Regex.REPETITIVE.toString()).matches(matchString)) {
                        textInputLayout?.error = "Username/NIC durust nahi"
                        return false
                    }
                } else {
                    textInputLayout?.error = "Cannot be Empty"
                }

            } else if (txtInputEditText.id == R.id.etPrimaryNum) {
                // The primary number must match CELL_NUMBER and must not match
                // REPETITIVE_MOBILE_NUMBER before the inner part is checked.
                if (!TextUtils.isEmpty(matchString)) {
                    if (!(kotlin.text.Regex(Regex.CELL_NUMBER.toString()).matches(matchString))) {
                        textInputLayout?.error = getString(R.string.ru_validation_error_mobile)
                        return false
                    } else if (kotlin.text.Regex(Regex.REPETITIVE_MOBILE_NUMBER.toString()).matches(
                            matchString
                        )
                    ) {
                        textInputLayout?.error = getString(R.string.invalid_mobile_no)
                        return false
                    } else {
                        // substring(2, 11) takes the nine characters at indices 2 through 10, so
                        // for an 11-character number it is everything after the first two
                        // characters; it is rejected if REPETITIVE matches it.
                        var subString = matchString.substring(2, 11)
                        if (kotlin.text.Regex(Regex.REPETITIVE.toString()).matches(subString)) {
                            textInputLayout?.error = "Invalid Number"
                            return false
                        }
                    }
                } else {
                    textInputLayout?.error = "Cannot be Empty"
                }

            } else if (txtInputEditText.id == R.id.etPassword1) {
                // The error text comes from getPasswordError while pass or fail comes from
                // isValidPassword; a valid password returns true here directly, clearing the
                // error.
                if (!TextUtils.isEmpty(matchString)) {
                    val newPassword = matchString
                    val isValid = isValidPassword(newPassword)
                    val errorMessage = getPasswordError(newPassword)
                    if (!isValid) {
                        textInputLayout?.error = errorMessage
                        return false
                    } else {
                        textInputLayout?.error = null
                        return true
                    }

                } else {
                    textInputLayout?.error = "Password Cannot be Empty"
                }

            } else if (TextUtils.isEmpty(matchString)) {
                textInputLayout?.error = "Cannot be Empty"
            }
        } else {
            // A null edit text counts as empty and fails.
            textInputLayout?.error = "Cannot be Empty"
            return false
        }
        // Reached by passing non-empty values (true) and by every empty value (false).
        return !TextUtils.isEmpty(matchString)
    }

    /**
     * Returns the first problem found, or null when the password is acceptable. Example: "Abc1"
     * gives the 8-character message, "abcdefgh" has no uppercase letter and gives the combined
     * message, and "Abcdefg1" returns null.
     */
    fun getPasswordError(password: String?): String? {
        return if (password.isNullOrEmpty()) {
            "Password cannot be empty."
        } else if (password.length < 8) {
            "Password must be at least 8 characters long."
        } else {
            var hasLower = false
            for (i in password.indices) {
                if (Character.isLowerCase(password[i])) {
                    hasLower = true
                    break
                }
            }
            var hasUpper = false
            for (j in password.indices) {
                if (Character.isUpperCase(password[j])) {
                    hasUpper = true
                    break
                }
            }
            var hasDigitOrSpecial = false
            var k = 0
            while (k < password.length) {
                val c = password[k]
                // A digit or any one of the listed symbols meets the third rule; the set matches
                // the character class used in isValidPassword.
                if (Character.isDigit(c) || "@#\$%^&*()_+=-".contains(c)) {
                    hasDigitOrSpecial = true
                    break
                } else {
                    k++
                }
            }
            if (hasLower && hasUpper && hasDigitOrSpecial) {
                return null
            }
            "Password should be at least 8 characters, one lowercase & uppercase letter, and one digit or special character."
        }
    }

    /**
     * Clears all text, errors, chips, dropdown text and stored selections; the loaded dropdown
     * lists and their enabled states are left as they are.
     */
    private fun resetAllFields() {
        // Clear all text fields
        etAddress.text?.clear()
        etUsername1.text?.clear()
        etPassword1.text?.clear()
        etPassword2.text?.clear()
        etCNIC2.text?.clear()
        etFirstName.text?.clear()
        etDOB.text?.clear()
        etImeiNumber.text?.clear()
        etPrimaryNum.text?.clear()
        // Also clears the hidden secondary number field.
        etSecondaryNum.text?.clear()
        etEmail.text?.clear()
        etRemarks.text?.clear()
        // Reset errors for all TextInputLayouts
        tilAddress.error = null
        tilUsername1.error = null
        tilPassword1.error = null
        tilPassword2.error = null
        tilCNIC2.error = null
        tilFirstName.error = null
        tilDOB.error = null
        tilImeiNumber.error = null
        tilPrimaryNum.error = null
        tilSecondaryNum.error = null
        tilEmail.error = null
        // Reset gender selection
        cgGender.clearCheck()

        tvGender.error = null

        // Reset dropdowns and their text
        findViewById<AutoCompleteTextView>(R.id.dropdownProvince).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownDivision).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownTown).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownUC).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownHF).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownOrganization).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownUserRole).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownQualification).setText("")
        findViewById<AutoCompleteTextView>(R.id.dropdownTewntyfourbyseven).setText("")

        // Reset selected values
        selectedProvinceid = ""
        selectedDivisionid = ""
        selectedDistrictid = ""
        selectedTownid = ""
        selectedUcid = ""
        selectedVaccinationcenterid = ""
        selectedOrganizationName = ""
        selectedOrganizationId = ""
        selectedRoleName = ""
        selectedRoleId = ""
        selecteQualification = ""
        selectedIsvaccinator247 = ""
        selectedGender = ""

        showToast("Form Reset")
    }

    /**
     * Checks only etEmail: an empty value passes, and a non-empty value must match the EMAIL
     * pattern.
     */
    private fun validateEmail(
        textInputLayout: TextInputLayout?,
        txtInputEditText: TextInputEditText?
    ): Boolean {
        val matchString: String = txtInputEditText?.text.toString()

        if (txtInputEditText != null) {
            if (txtInputEditText.id == R.id.etEmail) {

                if (!TextUtils.isEmpty(matchString)) {
                    if (!kotlin.text.Regex(Regex.EMAIL.toString()).matches(matchString)) {
                        textInputLayout?.error = "Invalid Email Address"
                        return false
                    }
                }
            }
        }

        return true
    }

    /**
     * The pattern needs a lowercase letter, an uppercase letter, and a digit or one of the listed
     * symbols, with at least 8 characters. Example: "Abcdefg_" passes through the underscore.
     */
    private fun isValidPassword(password: String?): Boolean {
        if (password == null || password.isEmpty()) {
            return false
        }
        val passwordPattern = "^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9@#\$%^&*()_+=\\-]).{8,}\$"
        return password.length >= 8 && kotlin.text.Regex(passwordPattern).matches(password)
    }

    /**
     * Each call builds a new ArrayAdapter over the given list and replaces any adapter the
     * dropdown had.
     */
    private fun setDropdownAdapter(dropdown: AutoCompleteTextView, list: List<String>) {
        val adapter = ArrayAdapter(
            this@SignUpActivity,
            R.layout.dropdown_menu_popup_item,
            list
        )
        dropdown.setAdapter(adapter)
    }

    /**
     * Used after a valid dropdown pick to remove the message set by validateMandatoryDropdown.
     */
    private fun clearError(tvLabel: TextInputLayout) {
        tvLabel.error = null
        tvLabel.isErrorEnabled = false
    }

    /**
     * The click position indexes both lists, so ids and names must arrive in the same order and
     * length. A pick stores the province id, asks the presenter for its divisions, then blanks and
     * disables every lower level.
     */
    override fun setLocationsDropdowns(locationIds: List<String>, locationNames: List<String>) {
        this.locationIds = locationIds
        this.locationNames = locationNames
        setDropdownAdapter(findViewById(R.id.dropdownProvince), this.locationNames)
        findViewById<AutoCompleteTextView>(R.id.dropdownProvince).setOnItemClickListener { _, _, position, _ ->
            selectedProvinceid = locationIds[position]
            presenter.fetchDivision(locationIds[position])
            resetLowerDropdowns("province")
            clearError(findViewById(R.id.edmProvince))
        }
    }

    /**
     * Copies both lists into the fields; the click listener reads the parameter lists, which hold
     * the same entries.
     */
    override fun setOrganizationsDropdowns(organizationsIds: List<String>, organizationsNames: List<String>) {
        this.organizationsIds.clear()
        this.organizationsNames.clear()
        this.organizationsIds.addAll(organizationsIds)
        this.organizationsNames.addAll(organizationsNames)
        setDropdownAdapter(findViewById(R.id.dropdownOrganization), this.organizationsNames)
        findViewById<AutoCompleteTextView>(R.id.dropdownOrganization).setOnItemClickListener { _, _, position, _ ->
            selectedOrganizationId = organizationsIds[position]
            selectedOrganizationName = organizationsNames[position]
            clearError(findViewById(R.id.edmOrganization))
        }
    }

    /**
     * Same pattern as organizations: copy into the fields, rebuild the adapter, and store id and
     * name on a pick.
     */
    override fun setUserRolesDropdowns(roleIds: List<String>, roleNames: List<String>) {
        this.roleIds.clear()
        this.roleNames.clear()
        this.roleIds.addAll(roleIds)
        this.roleNames.addAll(roleNames)
        setDropdownAdapter(findViewById(R.id.dropdownUserRole), this.roleNames)
        findViewById<AutoCompleteTextView>(R.id.dropdownUserRole).setOnItemClickListener { _, _, position, _ ->
            selectedRoleId = roleIds[position]
            selectedRoleName = roleNames[position]
            clearError(findViewById(R.id.edmUserRole))
        }
    }

    /**
     * Enables the division dropdown only now that it has entries to pick from.
     */
    override fun setDivisionDropdowns(divisionIds: List<String>, divisionNames: List<String>) {
        this.divisionIds.clear()
        this.divisionNames.clear()
        this.divisionIds.addAll(divisionIds)
        this.divisionNames.addAll(divisionNames)
        setDropdownAdapter(findViewById(R.id.dropdownDivision), this.divisionNames)
        findViewById<AutoCompleteTextView>(R.id.dropdownDivision).isEnabled = true
        findViewById<AutoCompleteTextView>(R.id.dropdownDivision).setOnItemClickListener { _, _, position, _ ->
            if (locationIds.isNotEmpty()) {
                val download_id = this.divisionIds[position]
                presenter.fetchDistrict(download_id)
            } else {
                Toast.makeText(this, "Please select a province first", Toast.LENGTH_SHORT).show()
            }
            // The division id is stored even when the guard above failed.
            selectedDivisionid = divisionIds[position]

            // Blanks and disables district, town, UC and centre, since they belonged to the
            // previous division.
            resetLowerDropdowns("division")
            clearError(findViewById<TextInputLayout>(R.id.edmDivision))

        }
    }

    /**
     * Same flow one level down: fill, enable, and on a pick fetch towns for the chosen district.
     */
    override fun setDistrictDropdowns(districtIds: List<String>, districtNames: List<String>) {
        this.districtIds.clear()
        this.districtNames.clear()
        this.districtIds.addAll(districtIds)
        this.districtNames.addAll(districtNames)
        setDropdownAdapter(findViewById(R.id.dropdownDistrict), this.districtNames)
        findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).isEnabled = true
        findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).setOnItemClickListener { _, _, position, _ ->
            if (divisionIds.isNotEmpty()) {
                val download_id = this.districtIds[position]
                presenter.fetchTehsil(download_id)
            } else {
                Toast.makeText(this, "Please select a division first", Toast.LENGTH_SHORT).show()
            }
            selectedDistrictid = districtIds[position]

            resetLowerDropdowns("district")
            clearError(findViewById<TextInputLayout>(R.id.edmDistrict))

        }
    }

    /**
     * Fills the town dropdown; a pick fetches its UCs and blanks and disables UC and centre.
     */
    override fun setTehsilDropdowns(tehsilIds: List<String>, tehsilNames: List<String>) {
        this.tehsilIds.clear()
        this.tehsilNames.clear()
        this.tehsilIds.addAll(tehsilIds)
        this.tehsilNames.addAll(tehsilNames)
        setDropdownAdapter(findViewById(R.id.dropdownTown), this.tehsilNames)
        findViewById<AutoCompleteTextView>(R.id.dropdownTown).isEnabled = true
        findViewById<AutoCompleteTextView>(R.id.dropdownTown).setOnItemClickListener { _, _, position, _ ->
            if (districtIds.isNotEmpty()) {
                val download_id = this.tehsilIds[position]
                presenter.fetchUC(download_id)
            } else {
                Toast.makeText(this, "Please select a district first", Toast.LENGTH_SHORT).show()
            }
            selectedTownid = tehsilIds[position]

            resetLowerDropdowns("tehsil")
            clearError(findViewById<TextInputLayout>(R.id.edmTown))

        }
    }

    /**
     * Fills the UC dropdown; a pick fetches its centres and blanks and disables the centre
     * dropdown.
     */
    override fun setUCDropdowns(ucIds: List<String>, ucNames: List<String>) {
        this.ucIds.clear()
        this.ucNames.clear()
        this.ucIds.addAll(ucIds)
        this.ucNames.addAll(ucNames)
        setDropdownAdapter(findViewById(R.id.dropdownUC), this.ucNames)
        findViewById<AutoCompleteTextView>(R.id.dropdownUC).isEnabled = true
        findViewById<AutoCompleteTextView>(R.id.dropdownUC).setOnItemClickListener { _, _, position, _ ->
            if (tehsilIds.isNotEmpty()) {
                val download_id = this.ucIds[position]
                presenter.fetchCenter(download_id)
            } else {
                Toast.makeText(this, "Please select a Town/Taluka first", Toast.LENGTH_SHORT).show()
            }
            selectedUcid = ucIds[position]

            resetLowerDropdowns("uc")
            clearError(findViewById<TextInputLayout>(R.id.edmUC))

        }
    }

    /**
     * The last level of the cascade: a pick only stores the centre id and clears the error, with
     * no further fetch.
     */
    override fun setCenterDropdowns(centerIds: List<String>, centerNames: List<String>) {
        this.centerIds.clear()
        this.centerNames.clear()
        this.centerIds.addAll(centerIds)
        this.centerNames.addAll(centerNames)
        setDropdownAdapter(findViewById(R.id.dropdownHF), this.centerNames)
        findViewById<AutoCompleteTextView>(R.id.dropdownHF).isEnabled = true
        findViewById<AutoCompleteTextView>(R.id.dropdownHF).setOnItemClickListener { _, _, position, _ ->
            selectedVaccinationcenterid = centerIds[position]
            clearError(findViewById<TextInputLayout>(R.id.edmHF))


        }
    }

    /**
     * Blanks and disables every dropdown below the given level; an unknown level string changes
     * nothing. The selected* ids are not cleared, but validation reads the blanked text, so those
     * levels must be picked again.
     */
    private fun resetLowerDropdowns(fromLevel: String) {
        when (fromLevel) {
            "province" -> {
                // From province: all five lower levels are blanked and disabled.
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

            "tehsil" -> {
                // From town ("tehsil"): only UC and centre.
                findViewById<AutoCompleteTextView>(R.id.dropdownUC).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).setText("")

                findViewById<AutoCompleteTextView>(R.id.dropdownUC).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).isEnabled = false
            }

            "uc" -> {
                // From UC: only the centre.
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).setText("")

                findViewById<AutoCompleteTextView>(R.id.dropdownHF).isEnabled = false
            }

            "district" -> {
                // From district: town, UC and centre.
                findViewById<AutoCompleteTextView>(R.id.dropdownTown).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownUC).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).setText("")

                findViewById<AutoCompleteTextView>(R.id.dropdownTown).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.dropdownUC).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).isEnabled = false
            }

            "division" -> {
                // From division: district, town, UC and centre.
                findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownTown).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownUC).setText("")
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).setText("")

                findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.dropdownTown).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.dropdownUC).isEnabled = false
                findViewById<AutoCompleteTextView>(R.id.dropdownHF).isEnabled = false
            }
        }
    }
}
