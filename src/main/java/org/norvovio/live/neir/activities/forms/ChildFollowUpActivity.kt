/*
 * Drives the child follow-up form: it looks up an existing child by patient ID, fills the bio-data
 * and vaccination fragments, then validates the edited form and builds the payload to submit. On a
 * normal launch, onCreate opens a fetch dialog. There the ID is typed or scanned, and the record
 * comes from local storage when there is no connection or from ApiService.getChild when there is.
 * The online result is stored in the inherited response field and read back by updateFieldsOnline.
 * In offline edit mode, the dialog is skipped and a saved JSON payload plus a stored response
 * string are loaded instead; reset later reuses them. validateForm must succeed before
 * setEssentials fills patientId, formPayload and childCompulsoryVaccines for the base class to
 * use.
 */
package org.norvovio.live.neir.activities.forms

import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.example.core.common.DateTimeUtils
import com.example.core.common.DialogListener
import com.example.core.common.Utils
import com.example.core.common.afterTextChanged
import com.example.core.model.ChildVM
import com.example.core.model.payloads.BaseResponse
import com.example.core.model.payloads.ChildPayload
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import org.norvovio.live.neir.activities.base.child.ChildActivity
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.activities.search.SearchActivity
import org.norvovio.live.neir.common.ValidatorUtil
import org.norvovio.live.neir.fragments.biodata.ChildBioDataFragment
import org.norvovio.live.neir.fragments.vaccination.ChildAdditionalVaccinesFragment
import org.norvovio.live.neir.fragments.vaccination.ChildCompulsoryVaccinesFragment
import org.json.JSONException
import org.json.JSONObject
import pk.gov.norvovio.neirvone.R

class ChildFollowUpActivity : ChildActivity() {
    /**
     * Patient ID field inside the fetch dialog, not the bio-data form; it is null until
     * openFetchDialog inflates the dialog, so its later !! uses depend on that dialog having been
     * opened.
     */
    var etPatientId: TextInputEditText? = null
    var tilPatientId: TextInputLayout? = null
    /**
     * Only initialised by openFetchDialog; fetchOnline reads it, so calling fetchOnline on a path
     * that never opened the dialog would throw UninitializedPropertyAccessException.
     */
    lateinit var fetchDialog: AlertDialog
    private var cgQRCNIC: ChipGroup? = null
    /**
     * Prefills the patient ID field; it is set only when the activity was started with the
     * from-search flag set, otherwise it stays empty.
     */
    var identifier = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        val titleView = findViewById<View>(R.id.titleBar)

        // Get toolbar
        val toolbar = titleView.findViewById<MaterialToolbar>(R.id.toolbar)
        val title = getString(com.example.core.R.string.child_followup)
        setAppbar(toolbar, title)

        // Static value shared through FormActivity; getScheduleVaccinations receives it here, in
        // getPayload and in setEssentials.
        FormActivity.formType = "followup_form"

        // The fragments must exist before addFragments and showBioDataFragment run, because both
        // work on these inherited fields.
        bioDataFragment = ChildBioDataFragment()
        compulsoryVaccinesFragment = ChildCompulsoryVaccinesFragment()
        additionalVaccinesFragment = ChildAdditionalVaccinesFragment()
        val extras = intent.extras
        // The result is true only when extras exist and the from-search flag is false or absent.
        // With no extras, or with the flag true, it is false and the fetch dialog opens.
        isOfflineEditMode = extras != null && !extras.getBoolean(
            getString(R.string.key_is_from_search), false
        )

        addFragments()
        showBioDataFragment() // default fragment

        val navView = findViewById<View>(R.id.bottomNavigation) as BottomNavigationView
        setBottomNavigation(navView, R.menu.navigation_child)

        if (!isOfflineEditMode) {
            val bundle = intent.extras
            if (bundle != null && bundle.getBoolean(getString(R.string.key_is_from_search))) {
                // The !! throws if the from-search flag is set but no identifier string was
                // passed.
                identifier =
                    bundle.getString(getString(R.string.key_identifier))!!
            }
            openFetchDialog()
        } else setupFormsForOffline()
    }

    /**
     * Shows a blocking progress dialog, then requests the child by ID; both callbacks dismiss that
     * progress dialog on the UI thread before handling the result.
     */
    fun fetchOnline(id: String) {
        dialog.showProgressAlertDialog(
            this,
            getString(com.example.core.R.string.dialog_please_wait)
        )

        ApiService.getChild(
            id,
            object : OnResponseReceivedListener {
                override fun onSuccessReceived(response: Any) {
                    runOnUiThread {
                        if (!isFinishing && dialog.dialog.isShowing) {
                            dialog.dismissDialog()
                        }
                    }
                    // Any non-BaseResponse result is only logged, so the fetch dialog stays open
                    // and the user can retry.
                    if (response is BaseResponse) {
                        // Stored in the inherited field because updateFieldsOnline reads the
                        // response from there, not from a parameter.
                        this@ChildFollowUpActivity.response = response

                        // The fetch dialog closes only on a usable response, so a failed lookup
                        // leaves it open for another ID.
                        if (!isFinishing && fetchDialog.isShowing) {
                            fetchDialog.dismiss()
                        }
                        updateFieldsOnline()
                    } else {
                        Log.e("ChildFollowUpActivity", "Received invalid response or null response")
                    }
                }

                override fun onFailureReceived(errorMessage: String, responseCode: Int) {
                    runOnUiThread {
                        if (!isFinishing && dialog.dialog.isShowing) {
                            dialog.dismissDialog()
                        }
                    }
                    // The server's error text is shown as-is in an OK dialog; the fetch dialog
                    // stays up.
                    dialog.showAlertDialogOK(
                        this@ChildFollowUpActivity,
                        null,
                        errorMessage,
                        null
                    )
                }
            }
        )
    }

    /**
     * Open a dialog to enter or scan the patient id and fetch the child
     *
     */
    private fun openFetchDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_child_followup, null)
        // Not cancelable, so the dialog can only be left through OK on a found child, Cancel, or
        // Advanced Search; the latter two finish the activity.
        fetchDialog = MaterialAlertDialogBuilder(
            this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        )
            .setView(view.rootView)
            .setCancelable(false)
            .show()

        tilPatientId = view.findViewById(R.id.tilPatientId)
        etPatientId = view.findViewById(R.id.etPatientId)
        etPatientId!!.setText(identifier)
        // Re-validates on each edit so that a previously shown error is cleared once the ID
        // becomes valid.
        etPatientId!!.afterTextChanged {
            val result = ValidatorUtil(this@ChildFollowUpActivity).validatePatientId(it)
            Utils.removeErrorIfPresent(tilPatientId!!, result)
        }
        val scanButton = view.findViewById<ImageView>(R.id.scan_button)
        val btnOk = view.findViewById<MaterialButton>(R.id.ok)
        val btnCancel = view.findViewById<MaterialButton>(R.id.cancel)

        val btnAdvSearch = view.findViewById<MaterialButton>(R.id.btnAdvSearch)

        // Each tap inflates a fresh scanner layout and dialog; the close button only dismisses
        // that dialog.
        scanButton.setOnClickListener {
            val viewLayout = layoutInflater.inflate(R.layout.qr_reader_layout, null)

            val dialog = MaterialAlertDialogBuilder(
                this, com.example.core.R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter
            )
                .setView(viewLayout.rootView)
                .show()
            val ibClose = viewLayout.findViewById<AppCompatImageButton>(R.id.ibClose)
            ibClose.setOnClickListener { dialog.dismiss() }
            val qrCodeReaderView =
                viewLayout.findViewById<QRCodeReaderView>(R.id.qrdecoderview)

            qrCodeReaderView.startCamera()
            qrCodeReaderView.setQRDecodingEnabled(true)
            qrCodeReaderView.setAutofocusInterval(2000L)
            qrCodeReaderView.setTorchEnabled(true)
            qrCodeReaderView.setFrontCamera()
            qrCodeReaderView.setBackCamera()
            // The decoded text goes into the ID field, which also fires the afterTextChanged
            // validation. The camera is then stopped and the scanner closed, so only the first
            // decoded code is used.
            qrCodeReaderView.setOnQRCodeReadListener(QRCodeReaderView.OnQRCodeReadListener { text: String?, points: Array<PointF?>? ->
                etPatientId!!.setText(text)
                qrCodeReaderView.stopCamera()
                dialog.dismiss()
            })

        }

        // Finishes this activity, so the user comes back through the search screen instead of this
        // dialog.
        btnAdvSearch.setOnClickListener {
            startActivity(
                Intent(
                    this@ChildFollowUpActivity,
                    SearchActivity::class.java
                )
            )
            finish()
        }

        btnCancel.setOnClickListener { finish() }

        btnOk.setOnClickListener {
            // Disabled for 1500 ms after each tap, whatever the outcome, so repeated taps cannot
            // start duplicate lookups.
            btnOk.isEnabled = false

            val result = ValidatorUtil(this@ChildFollowUpActivity).validatePatientId(
                etPatientId!!.text.toString()
            )
            if (result.isValid) {
                // Without a connection, the locally saved record is tried first; the network is
                // used only while online.
                if (!Utils.isInternetAvailable(this@ChildFollowUpActivity)) {
                    childVM = fetchOffline(etPatientId!!.text.toString())
                    // When no local record is found, the positive button retries online only if a
                    // connection is now available; the negative button does nothing, leaving the
                    // fetch dialog open to re-enter the ID.
                    if (childVM == null) dialog.showAlertDialogYesNo(
                        this@ChildFollowUpActivity, getString(R.string.child_offline_not_saved),
                        getString(R.string.child_not_found), getString(R.string.use_internet),
                        getString(R.string.re_enter_id),
                        object : DialogListener {
                            override fun onPositiveButtonClick() {
                                if (Utils.isInternetAvailable(this@ChildFollowUpActivity)) {
                                    fetchOnline(etPatientId!!.text.toString())
                                } else showToast(
                                    getString(R.string.no_internet)
                                )
                            }

                            override fun onNegativeButtonClick() {}
                        }
                    ) else {
                        // The found record is already in childVM, so the fields are filled and the
                        // dialog closed without any network call.
                        updateFieldsOffline(childVM!!)
                        fetchDialog.dismiss()
                    }
                } else {
                    fetchOnline(etPatientId!!.text.toString())
                }
            } else tilPatientId!!.error = result.message
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    btnOk.isEnabled = true
                }, 1500
            )
        }
    }

    /**
     * Update fields when data is fetched online
     *
     */
    fun updateFieldsOnline() {
        // Both response and params must be present; otherwise nothing is updated and only an error
        // is logged.
        if (response != null && response!!.params != null) {
            val params = response!!.params
            (bioDataFragment as? ChildBioDataFragment)?.apply {
                // A failure while filling bio data is shown as a toast, but campaign details and
                // the vaccination schedule are still applied afterwards.
                try {
                    updateFieldsOnline(this@ChildFollowUpActivity.etPatientId!!.text.toString(), params)
                }
                 catch (e: Exception) {
                    Toast.makeText(context, "Exception: ${e.message}", Toast.LENGTH_LONG).show()
                }

                updateCampaignDetails(params.childcampaign)
            }

            // The schedule depends on the child's date of birth, so without it the immunization
            // data is not applied at all.
            val dob = params.childDemographics?.dob
            if (dob != null) {
                (compulsoryVaccinesFragment as? ChildCompulsoryVaccinesFragment)?.apply {
                    // The birth date is set on the fragment before updateVaccinationSchedule and
                    // is also copied into the static ApiService.CHILDDOB.
                    childDob = DateTimeUtils.StringToDate(dob, null)
                    ApiService.CHILDDOB = dob
                    updateVaccinationSchedule(params.immunization)
                }
            } else {
                Log.e("ChildFollowUpActivity", "DOB is null")
            }
        } else {
            Log.e("ChildFollowUpActivity", "Response or Params is null")
        }
    }

    /**
     * Update fields when data is fetched offline
     *
     */
    private fun updateFieldsOffline(childVM: ChildVM) {
        (bioDataFragment as ChildBioDataFragment).updateFieldsOffline(
            etPatientId!!.text.toString(), childVM.childinfo
        )
        (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).apply {
            // Sets the birth date before the schedule update on the next line, mirroring the
            // online path.
            childDob = DateTimeUtils.StringToDate(childVM.childinfo.dob, null)
        }
        updateVaccinationSchedule(childVM.childVaccines)
    }

    /**
     * Validate the form
     *
     * @return boolean
     */
    fun validateForm(): Boolean {
        // Bio data is validated first; the vaccines are checked only if it passes, and the vaccine
        // tab is shown when that check decides it.
        Utils.hideKeyboard(this)
        // Validate Bio Data Form

         var validated =(bioDataFragment as ChildBioDataFragment).validate() // Bio Data
        if (validated) {
            validated = validateChildVaccines(validated, true) // Child Vaccines
            showVaccineFragmentIfNotVisible(validated)
        }

        if (validated) {
            val sb = StringBuilder()
            // Reads the address and primary number directly from the bio-data fragment's view, so
            // that fragment's view must already be created or the !! throws.
            val address: String = (bioDataFragment as ChildBioDataFragment).view!!.findViewById<View>(
                R.id.layoutAddress
            )
                .findViewById<TextInputEditText>(R.id.etAddress).getText()
                .toString()
            val mobile: String = (bioDataFragment as ChildBioDataFragment).view!!.findViewById<View>(
                R.id.layoutMobile
            )
                .findViewById<TextInputEditText>(R.id.etPrimaryNum).getText()
                .toString()

            // Builds one bullet per missing value, then a question naming what is missing. For
            // example, with an empty address and a filled mobile, there is one bullet and the
            // question uses the address-only phrase; with both empty, there are two bullets and
            // the combined phrase.
            if (address.isEmpty()) sb.append("- ")
                .append(getResource(R.string.no_address_message))
                .append("\n\n")
            if (mobile.isEmpty()) sb.append("- ")
                .append(getString(R.string.no_mobile_message))
                .append("\n\n")
            if (address.isEmpty() || mobile.isEmpty()) {
                sb.append(
                    getString(R.string.are_you) + ((if (address.isEmpty() && mobile.isNotEmpty()) getString(
                        R.string.address_lc
                    ) else if (address.isNotEmpty() && mobile.isEmpty()) getString(R.string.mobile_no_lc) else getString(
                        R.string.address_n_mobile
                    )))
                )
                    .append(getString(R.string.without_these_params))

                // The user's answer replaces the validation result. Declining puts focus on the
                // address if it is empty, otherwise on the mobile field, and returns to the
                // bio-data tab.
                validated = dialog.showConfirmationWaitDialog(this@ChildFollowUpActivity, sb.toString() )
                if (!validated) {
                    if (address.isEmpty()) (bioDataFragment as ChildBioDataFragment).view!!.findViewById<View>(
                        R.id.layoutAddress
                    )
                        .findViewById<TextInputEditText>(R.id.etAddress).requestFocus()
                    else (bioDataFragment as ChildBioDataFragment).view!!.findViewById<View>(
                        R.id.layoutMobile
                    )
                        .findViewById<TextInputEditText>(R.id.etPrimaryNum).requestFocus()
                    showBioDataFragment()
                    nav.selectedItemId = navItem
                }
            }

            // A second confirmation of the mobile number runs only if everything passed so far,
            // the MCCT_POPUP_VERIFICATION privilege is held, and a number was entered.
            if (validated && Utils.isPrivileged("MCCT_POPUP_VERIFICATION") && mobile.isNotEmpty()) {
                validated = Utils.showConfirmationWaitDialog(
                    this,
                    "Kiya bache k walidein ka ye mobile number durust hy?",
                    mobile
                )

                // Declining sends the user back to the mobile field on the bio-data tab.
                if (!validated) {
                    (bioDataFragment as ChildBioDataFragment).view!!.findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputEditText>(R.id.etPrimaryNum).requestFocus()
                    showBioDataFragment()
                    nav.selectedItemId = navItem
                }
            }
        }
        // Submission fields are filled only after every check and confirmation has passed.
        if (validated) setEssentials()
        return validated
    }


    /**
     * Combines the bio-data payload with the schedule and supplementary vaccinations; a vaccine
     * fragment that is null leaves its part null. setCommonChildPayload then completes the result.
     */
    fun getPayload(): ChildPayload {
        val bioDataPayload =
            (bioDataFragment as ChildBioDataFragment).getPayload()
        bioDataPayload.immunization =
            if (compulsoryVaccinesFragment == null) null else (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).getScheduleVaccinations(
                FormActivity.formType
            )
        bioDataPayload.vacSupp =
            if (additionalVaccinesFragment == null) null else (additionalVaccinesFragment as ChildAdditionalVaccinesFragment).supplementaryVaccinations
        return setCommonChildPayload(bioDataPayload!!)
    }

    private fun setEssentials() {
        // Reads the patient ID from the bio-data form's own QR field, which may differ from the
        // fetch dialog's field.
        patientId = (
            (bioDataFragment as ChildBioDataFragment).view!!
                .findViewById<View>(R.id.childQR).findViewById<TextInputEditText>(R.id.etPatientId)
                .getText().toString()
        )
        formPayload = getPayload()
        // The schedule is built a second time here because getPayload already put one copy into
        // formPayload.immunization.
        childCompulsoryVaccines = (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).getScheduleVaccinations(FormActivity.formType)
    }

    /**
     * Loads the saved form JSON from the extras, extracts its child ID, and looks up the stored
     * response under that ID in the forms preferences, with an empty string when nothing is saved.
     */
    private fun setupFormsForOffline() {
        val bundle = intent.extras
        childPayload = bundle!!.getString(getString(com.example.core.R.string.key_json))
        val sharedPreferences =
            getSharedPreferences(getString(R.string.key_forms), Context.MODE_PRIVATE)

        try {
            val childObject = JSONObject(childPayload!!)
            childResponse =
                sharedPreferences.getString(childObject.getString(getString(com.example.core.R.string.key_child_id)), "")
        } catch (e: JSONException) {
            // On malformed JSON, the error is only printed and childResponse keeps its previous
            // value.
            e.printStackTrace()
        }
    }

    /**
     * Does something only in offline edit mode. The stored response is first read as a ChildVM; if
     * that yields no childinfo, it is read as a BaseResponse instead.
     */
    fun reset() {
        if (isOfflineEditMode) {
            try {
                if (childResponse.isNullOrEmpty()) {
                    Log.e("ChildFollowUpActivity", "childResponse is null or empty")
                    return
                }

                val chlvm = Gson().fromJson(childResponse, ChildVM::class.java)
                if (chlvm != null && chlvm.childinfo != null) {
                    // A ChildVM with childinfo is treated as a locally saved child, and its
                    // vaccines rebuild the schedule directly.
                    updateVaccinationSchedule(chlvm.childVaccines)
                } else {
                    val baseResponse = Gson().fromJson(childResponse, BaseResponse::class.java)
                    if (baseResponse != null && baseResponse.params?.immunization != null) {
                        val vac1 = baseResponse.params.immunization
                        // Rebuilds the schedule from the saved payload's immunization and compares
                        // it with the stored server immunization. A missing savedPayload throws
                        // here and is caught below, so it is only logged.
                        val vac2 = (compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment).updateVaccinationSchedule(
                            savedPayload!!.immunization
                        )
                        compareVaccines(vac1, vac2, null)
                    } else {
                        Log.e("ChildFollowUpActivity", "BaseResponse parsing failed or params.immunization is null: $childResponse")
                    }
                }

            } catch (e: Exception) {
                // Every parse or update failure in reset ends up here and is logged, so reset
                // never propagates an exception.
                Log.e("ChildFollowUpActivity", "Exception during reset function: ${e.message}", e)
            }
        }
    }


}
