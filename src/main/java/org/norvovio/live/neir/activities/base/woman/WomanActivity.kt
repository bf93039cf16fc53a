/*
 * Hosts the shared logic for woman vaccination forms: it builds the common payload metadata, saves
 * or updates the form through the injected presenter, and runs a patient-id lookup dialog. A found
 * record is loaded from the server through ApiService or from local storage through the presenter,
 * then pushed into the biodata and compulsory-vaccines fragments. State flows through activity
 * fields: openFetchDialog creates fetchDialog and etPatientId, the fetch methods read them, and
 * fetchOnlineWoman stores the server reply in the inherited response field. The presenter is
 * usable only after onCreate has injected it and attached this view.
 */
package org.norvovio.live.neir.activities.base.woman

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.example.core.common.DateTimeUtils
import com.example.core.common.DevicePreferences
import com.example.core.common.DialogListener
import com.example.core.common.Utils
import com.example.core.common.afterTextChanged
import com.example.core.model.WomenVM
import com.example.core.model.payloads.BaseResponse
import com.example.core.model.payloads.WomenPayload
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.activities.search.SearchActivity
import org.norvovio.live.neir.common.ValidatorUtil
import org.norvovio.live.neir.fragments.biodata.WomanBioDataFragment
import org.norvovio.live.neir.fragments.vaccination.WomanCompulsoryVaccinesFragment
import pk.gov.norvovio.neirvone.R

/**
 * Open so that form-specific woman activities can extend it; formType, startTime, patientId,
 * formPayload, dialog, response and the fragments are inherited from FormActivity.
 */
open class WomanActivity : FormActivity(), WomanContract.View {

    /**
     * Assigned only in openFetchDialog; fetchOnlineWoman reads isShowing, so it must not run
     * before the dialog has been opened.
     */
    lateinit var fetchDialog: AlertDialog
    /**
     * Both stay null until openFetchDialog inflates the dialog; updateFieldsOnline and
     * updateFieldsOffline dereference etPatientId with !!.
     */
    var tilPatientId: TextInputLayout? = null
    var etPatientId: TextInputEditText? = null


    @Inject
    lateinit var presenterWoman: WomanContract.Presenter

    /**
     * The stored form being edited; in offline edit mode saveWomanForm compares its projectId with
     * patientId, so it must be set before saving.
     */
    var womanForm: WomenPayload? = null
    /**
     * Written through updateAdministeredWomanVaccines after every successful save, so it must be
     * non-null by then.
     */
    var womanVaccines: List<WomenPayload.Vaccination>? = null

    /**
     * Used only to pre-fill the patient id field when the fetch dialog opens.
     */
    var identifier: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as org.norvovio.live.neir.Application).component.inject(this)
        presenterWoman.takeView(this)
    }

    /**
     * Mutates the given payload in place and returns the same instance, filling in user,
     * vaccinator type, centre, organisation, form type and timing.
     */
    protected fun setCommonWomanPayload(payload: WomenPayload): WomenPayload {
        val user = presenterWoman.getUser()
        payload.demographics.userID = user.mappedId.toInt()
        payload.demographics.vacTyp = presenterWoman.getVaccinatorType()
        payload.demographics.enrollmentCentre = user.centreId
        payload.formType = formType
        payload.organizationId = user.organizationId.toString()
        payload.setStartTime(startTime)
        // The end time is taken at the moment of the call, so this should run just before the form
        // is saved.
        payload.setEndTime(DateTimeUtils.getCurrentTimeWithoutDate())

        // Offline edits reuse the location and dates that parseDetails restored, so editing does
        // not replace the original capture data.
        if (isOfflineEditMode) {
            payload.latitude = latitude
            payload.longitude = longitude
            payload.trackingAccuracy = trackingAccuracy
            payload.trackDate = trackDate
            payload.vaccinationCenterVisitDate = vaccinationCenterVisitDate
        } else {
            // With no location fix, latitude, longitude and accuracy become "0.0" and trackDate
            // becomes null; with a fix, e.g. latitude 31.5 is stored as "31.5".
            val location = super.getLocation()
            payload.latitude = (location?.latitude ?: 0.0).toString()
            payload.longitude = (location?.longitude ?: 0.0).toString()
            payload.trackingAccuracy = (location?.accuracy ?: 0.0).toString()
            payload.trackDate = if (location != null) Calendar.getInstance().time.toString() else null
            payload.vaccinationCenterVisitDate = Date().toString()  // Set vaccinationCenterVisitDate in regular vaccination flow
        }

        return payload
    }


    /**
     * Chooses between three paths: a new form, an edited form whose id changed, or an edited form
     * that keeps its id.
     */
    fun saveWomanForm() {
        if (!isOfflineEditMode) {
            // A false result from saveForm shows the "already exists" message and writes no
            // vaccines.
            if (presenterWoman.saveForm(this.patientId!!, this.formPayload!!)) {
                    presenterWoman.updateAdministeredWomanVaccines(this.patientId!!, this.womanVaccines!!)
                    // Today's compliance is marked only on this new-form path.
                    DevicePreferences.markTodayCompliance()
                    dialog.showDismissibleOkDialog(this, getString(R.string.success),getString(R.string.form_saved_message))
            } else {
                dialog.showAlertDialogOK(this,
                    getString(R.string.error), getString(R.string.child_woman_form_already_exist_message), null)
            }
        } else {
            // When the id was changed during editing, the form is saved under the new id first;
            // the old form and its administered records are deleted only if that save succeeds.
            if (womanForm!!.demographics.projectId != this.patientId) {
                    if (presenterWoman.saveForm(this.patientId!!, this.formPayload!!)) {
                            presenterWoman.deleteForm(womanForm!!.demographics.projectId)
                            presenterWoman.deleteAllAdministeredWithPatientId(womanForm!!.demographics.projectId)
                            presenterWoman.updateAdministeredWomanVaccines(this.patientId!!, this.womanVaccines!!)
                            dialog.showDismissibleOkDialog(this, getString(R.string.success), getString(R.string.form_saved_message))
                    } else {
                        dialog.showAlertDialogOK(this,
                            getString(R.string.error), getString(R.string.child_woman_form_already_exist_message), null)
                    }
            } else {
                    // With the same id, the stored form is updated in place rather than saved
                    // anew.
                    if (presenterWoman.updatePreviousForm(this.patientId!!, this.formPayload!!)) {
                        presenterWoman.updateAdministeredWomanVaccines(this.patientId!!, this.womanVaccines!!)
                        dialog.showDismissibleOkDialog(this, getString(R.string.success), getString(R.string.form_saved_message))
                    } else {
                        dialog.showDismissibleOkDialog(this, getString(R.string.error), getString(R.string.form_not_saved_message))
                    }
            }
        }
    }

    /**
     * Restores the stored location and date fields so that setCommonWomanPayload can reuse them in
     * offline edit mode, then fills the fragments.
     */
    fun parseDetails(payload: WomenPayload?) {
        if (payload == null) {
            Log.e("WomanActivity", "parseDetails: payload is null.")
            return
        }
        latitude = payload?.latitude
        longitude = payload?.longitude
        trackingAccuracy = payload?.trackingAccuracy
        trackDate = payload?.trackDate
        vaccinationCenterVisitDate = payload?.vaccinationCenterVisitDate

        enableNav = true
        // Only these four form types populate the fragments; any other type just enables
        // navigation.
        when (formType) {
            "women_birth_registry_form", "women_enrollment_form",
            "women_br_followup_form", "women_followup_form" -> {
                (bioDataFragment as? WomanBioDataFragment)?.populateData(payload)
                (compulsoryVaccinesFragment as? WomanCompulsoryVaccinesFragment)?.populateVaccination(payload?.vaccination ?: emptyList())
            }

            else -> {}
        }
    }

    /**
     * The layout depends on the flag. The dialog cannot be cancelled, so the user must press OK,
     * Cancel (which finishes the activity) or advanced search.
     */
    protected fun openFetchDialog(isBirthRegistryFollowup: Boolean) {
        val view = layoutInflater.inflate(
            if (isBirthRegistryFollowup)
                R.layout.dialog_woman_birth_reg_followup
            else
                R.layout.dialog_woman_followup, null
        )
        fetchDialog = MaterialAlertDialogBuilder(
            this,
            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        ).setView(view.rootView).setCancelable(false).show()

        tilPatientId = view.findViewById(R.id.tilPatientId) as TextInputLayout
        etPatientId = view.findViewById(R.id.etPatientId) as TextInputEditText
        etPatientId!!.setText(identifier)
        // Validation runs on every edit, so an earlier error is cleared as soon as the id becomes
        // valid.
        etPatientId!!.afterTextChanged { value ->
            val result = ValidatorUtil(this).validatePatientId(value)
            Utils.removeErrorIfPresent(tilPatientId!!, result)
        }

        val scanButton = view.findViewById<ImageView>(R.id.scan_button)
        val okButton = view.findViewById<Button>(R.id.ok)
        val cancelButton = view.findViewById<Button>(R.id.cancel)
        val btnAdvSearch = view.findViewById<Button>(R.id.btnAdvSearch)

        // A decoded QR text is written into the id field, which also triggers the validator above,
        // and then the camera is stopped.
        scanButton.setOnClickListener {
            val qrDialogView = layoutInflater.inflate(R.layout.qr_reader_layout, null)
            val qrDialog = MaterialAlertDialogBuilder(
                this,
                com.example.core.R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter
            ).setView(qrDialogView.rootView).show()
            qrDialogView.findViewById<AppCompatImageButton>(R.id.ibClose).setOnClickListener { qrDialog.dismiss() }
            val qrView = qrDialogView.findViewById<QRCodeReaderView>(R.id.qrdecoderview)
            qrView.startCamera()
            qrView.setQRDecodingEnabled(true)
            // The camera refocuses every 2000 ms.
            qrView.setAutofocusInterval(2000)
            qrView.setTorchEnabled(true)
            qrView.setFrontCamera()
            qrView.setBackCamera()
            qrView.setOnQRCodeReadListener { text, _ ->
                etPatientId!!.setText(text)
                qrView.stopCamera()
                qrDialog.dismiss()
            }
        }

        // Advanced search replaces this activity instead of stacking on top of it.
        btnAdvSearch.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
            finish()
        }

        cancelButton.setOnClickListener { finish() }

        // The trimmed id must pass validation. An online fetch is tried first when internet is
        // available, and the local store is used only otherwise.
        okButton.setOnClickListener {
            val result = ValidatorUtil(this).validatePatientId(etPatientId!!.text.toString().trim())

            if (result.isValid) {
                if (Utils.isInternetAvailable(this)) {
                    fetchOnlineWoman(
                        etPatientId!!.text.toString().trim(),
                        isBirthRegistryFollowup
                    )
                } else {
                    val womenVM = fetchOfflineWoman(
                        etPatientId!!.text.toString().trim(),
                        isBirthRegistryFollowup
                    )
                    // When no local record exists, the Yes button retries online only if
                    // connectivity has returned. No leaves the fetch dialog open so a new id can
                    // be entered.
                    if (womenVM == null) {
                        // If not found, prompt user to try online
                        dialog.showAlertDialogYesNo(
                            context = this,
                            getString(R.string.woman_not_found),
                            getString(R.string.woman_offline_not_saved),
                            getString(R.string.use_internet),
                            getString(R.string.re_enter_id),
                            object : DialogListener {
                                override fun onPositiveButtonClick() {
                                    if (Utils.isInternetAvailable(this@WomanActivity)) {
                                        fetchOnlineWoman(
                                            etPatientId!!.text.toString().trim(),
                                            isBirthRegistryFollowup
                                        )
                                    } else {
                                        Toast.makeText(
                                            this@WomanActivity,
                                            getString(R.string.no_internet),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }

                                override fun onNegativeButtonClick() {
                                }
                            }
                        )
                    } else {
                        // Woman found offline, update UI and dismiss dialog
                        updateFieldsOffline(womenVM)
                        // The dialog closes only after the fragments have been filled.
                        fetchDialog.dismiss()
                    }
                }
            } else {
                // The validator's message is shown on the input layout, and the dialog stays open.
                tilPatientId!!.error = result.message
            }
        }
    }

    /**
     * Shows a progress dialog and then asks the server for the woman record. Both callbacks
     * dismiss the progress dialog first.
     */
    fun fetchOnlineWoman(id: String, isBirthRegistryFollowup: Boolean) {
        dialog.showProgressAlertDialog(this, getString(com.example.core.R.string.dialog_please_wait))
        ApiService.getWoman(id, object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any) {
                dialog.dismissDialog()
                // This reduces to: not a birth-registry followup and the record is flagged as a
                // birth-registry enrollment. For example, flag false with "true" shows not found,
                // while flag true always loads the record.
                if ((!isBirthRegistryFollowup && (isBirthRegistryFollowup || (response as BaseResponse).params.demographics.isBirthRegistryEnrollment == "true"))) {
                    dialog.showAlertDialogOK(this@WomanActivity, null, getString(R.string.woman_not_found), null)
                } else {
                    if (fetchDialog.isShowing) fetchDialog.dismiss()
                    // The reply is kept on the activity because updateFieldsOnline reads it from
                    // there.
                    this@WomanActivity.response = response as BaseResponse
                    updateFieldsOnline()
                }
                val resp=response as BaseResponse
                var motherName = resp.params.demographics.womenFirstName
                val status = resp.status?.toString()
                Log.d("WomenResponse", response.toString())
            }

            // Every failure, whatever the response code, shows the same "not found" message.
            override fun onFailureReceived(errorMessage: String, responseCode: Int) {
                dialog.dismissDialog()
                Log.d("Women Failure Response:", response.toString())
                dialog.showAlertDialogOK(this@WomanActivity, null, getString(R.string.woman_not_found), null)
            }
        })
    }

    /**
     * Renders any object as nested text through reflection. Strings are quoted, numbers and
     * booleans are printed as they are, and every other value recurses with two more spaces of
     * indent.
     */
    fun Any.allFieldsToString(indent: String = ""): String {
        if (this is String) return "\"$this\""
        if (this is Number || this is Boolean) return this.toString()
        val sb = StringBuilder(indent)
        sb.append(this::class.java.simpleName).append("(\n")
        val innerIndent = "$indent  "
        // Synthetic fields are skipped, so only declared fields are printed.
        val fields = this::class.java.declaredFields.filter { !it.isSynthetic }
        fields.forEachIndexed { i, f ->
            f.isAccessible = true
            val value = f.get(this)
            val valStr = value?.allFieldsToString(innerIndent) ?: "null"
            sb.append("$innerIndent${f.name}: $valStr\n")
            // A comma line separates fields, and none follows the last one.
            if (i < fields.lastIndex) sb.append(",\n")
        }
        sb.append(indent + ")")
        return sb.toString()
    }

    /**
     * Hard casts are used here, unlike the safe casts in parseDetails, so these fragments must be
     * of exactly these types.
     */
    private fun updateFieldsOffline(womenVM: WomenVM) {
        (bioDataFragment as WomanBioDataFragment).updateFieldsOffline(
            etPatientId!!.text.toString().trim(), womenVM.womeninfo
        )
        (compulsoryVaccinesFragment as WomanCompulsoryVaccinesFragment).populateData(womenVM.womenVaccines)
    }

    /**
     * Relies on fetchOnlineWoman having stored response before the call.
     */
    private fun updateFieldsOnline() {
        (bioDataFragment as WomanBioDataFragment).updateFieldsOnline(
            etPatientId!!.text.toString().trim(), response!!.params.demographics
        )
        (compulsoryVaccinesFragment as WomanCompulsoryVaccinesFragment).populateData(response!!.params.vaccination)
    }

    /**
     * Delegates directly to the presenter; a null result means no local record was found for this
     * id and flag.
     */
    private fun fetchOfflineWoman(womenId: String, isBirthRegistryFollowup: Boolean): WomenVM? {
        return presenterWoman.fetchWomanOffline(womenId, isBirthRegistryFollowup)
    }
}
