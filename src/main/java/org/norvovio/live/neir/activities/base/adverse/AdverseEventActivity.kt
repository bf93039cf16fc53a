/*
 * Runs the child adverse-event form screen: in a new entry it first asks for a patient type and
 * ID, then shows a two-page form for vaccination and clinical information. onCreate injects the
 * presenter, binds the layout and builds the pager, then either opens the fetch dialog (new entry)
 * or reloads a saved record in onResume (offline edit mode). Fetched data reaches the pages
 * through the shared AdverseVM live data, which also decides whether the clinical page may be
 * opened. validateForm must run before saveAdverseEventForm, because it caches formPayload and
 * patientId, which the save reads.
 */
package org.norvovio.live.neir.activities.base.adverse

import android.graphics.PointF
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.example.core.common.afterTextChanged
import com.example.core.common.SearchListener
import com.example.core.common.Utils
import com.example.core.model.AdverseVM
import com.example.core.model.LastVaccinationVisit
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.fentalix.merchantapp.util.NavigationUtil

import javax.inject.Inject

import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.common.ValidatorUtil
import org.norvovio.live.neir.fragments.adverseEvent.AdverseClinicalInfoFragment

import pk.gov.norvovio.neirvone.databinding.ActivityAdverseEventBinding
import pk.gov.norvovio.neirvone.R

class AdverseEventActivity : FormActivity(),
    AdverseEventContract.View {

    @Inject
    lateinit var adverseEventPresenter: AdverseEventContract.Presenter
    private lateinit var rootView : ActivityAdverseEventBinding
    var adverseVM: AdverseVM? = null
    var adverseClinicalInfoFragment: AdverseClinicalInfoFragment? = null
    /**
     * Filled from the launch extras only when the screen is opened from search; otherwise it stays
     * empty and the ID field starts blank.
     */
    var identifier = ""
    /**
     * Compared with the SearchListener.Patient enum names to preselect a chip; an empty value
     * leaves both chips unchecked.
     */
    var patientType = ""
    /**
     * Only initialised by openFetchDialog, so it is never set in offline edit mode.
     */
    lateinit var fetchDialog : AlertDialog
    var adverseTypeTV: MaterialTextView? = null
    var tilPatientId: TextInputLayout? = null
    var etPatientId: TextInputEditText? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as org.norvovio.live.neir.Application).component.inject(this)
        rootView = DataBindingUtil.setContentView(this, R.layout.activity_adverse_event)
        adverseEventPresenter.takeView(this)
        adverseVM = ViewModelProvider(this).get(AdverseVM::class.java)
        // loadViews sets isOfflineEditMode, so it has to run before the check below reads that
        // flag.
        loadViews()
        if (!isOfflineEditMode){
            if(intent.extras != null && intent.extras!!.getBoolean(getString(R.string.key_is_from_search))) {
                identifier = intent.extras!!.getString(getString(R.string.key_identifier))!!
                patientType = intent.extras!!.getString(getString(R.string.key_patient_type))!!
            }
            openFetchDialog()
        }


    }

    private fun loadViews() {
        setAppbar(rootView.titleBar.findViewById(R.id.toolbar), getString(R.string.child_aef))
        formType = "child_adverse_event"
        // Offline edit mode means extras exist but the from-search flag is missing or false; a
        // launch with no extras at all counts as a new entry.
        isOfflineEditMode = intent.extras != null && !intent.extras!!.getBoolean(getString(R.string.key_is_from_search),false)
        setUpViewPager()
    }

    private fun setUpViewPager() {
        rootView.adversePager.setAdapter(
            NavigationUtil.getPagerAdapter(
                this,
                supportFragmentManager
            )
        )
        // Keeps neighbouring page fragments alive instead of rebuilding them, so entered values
        // stay in place when switching pages.
        rootView.adversePager.setOffscreenPageLimit(2)
        setListners()
    }


    private fun setListners() {
        // Returning false stops the bar from selecting the tapped item itself; setItem checks the
        // item only when the page change is allowed.
        rootView.navigation.setOnNavigationItemSelectedListener { item ->
            when (item.getItemId()) {
                R.id.navigation_vaccinaion_info -> {
                    setItem(0, rootView.navigation.menu.findItem(R.id.navigation_vaccinaion_info))
                    return@setOnNavigationItemSelectedListener false
                }
                R.id.navigation_clininal_information -> {
                    setItem(1, rootView.navigation.menu.findItem(R.id.navigation_clininal_information))
                    return@setOnNavigationItemSelectedListener false
                }
            }
            false
        }

        rootView.adversePager.addOnPageChangeListener(object :  ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Swiping also goes through setItem, so the same clinical-page rule holds; when the
            // page is refused, the alert shows and the pager is not moved back.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        setItem(0, rootView.navigation.menu.findItem(R.id.navigation_vaccinaion_info))
                    }
                    1 -> {
                        setItem(1, rootView.navigation.menu.findItem(R.id.navigation_clininal_information))
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    fun setItem(position: Int, item: MenuItem) {
        // A null view model, live value or list counts as zero entries. Example: with two
        // clinicalInfo entries, a request for page 1 only shows the alert, while page 0 still
        // opens.
        if (adverseVM?.lastVaccinationLiveData?.value?.clinicalInfo?.size?:0 > 0) {
            if (position != 1) {
                rootView.adversePager.setCurrentItem(position, true)
                item.isChecked = true
            } else {
                dialog.showAlertDialogOK(this, getString(R.string.dialog_title_alert),getString(R.string.three_times_adverse_validation), null)
            }
        } else {
            rootView.adversePager.setCurrentItem(position, true)
            item.isChecked = true
        }
    }

    private fun openFetchDialog() {
        val mDialogView = layoutInflater.inflate(R.layout.dialog_child_followup, null)
        val mBuilder = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
            .setView(mDialogView.rootView).setCancelable(false)
        // setCancelable(false) means the dialog can only be closed by the presenter's fetch calls
        // or by the cancel button, which closes the whole screen.
        fetchDialog = mBuilder.show()!!
        val tvAdverseType: MaterialTextView = mDialogView.findViewById<MaterialTextView>(R.id.fupTV)
        val ivAdverseType = mDialogView.findViewById<AppCompatImageView>(R.id.fupIV)
        tvAdverseType.setText(resources.getString(R.string.child_aef))  //title
        ivAdverseType.setImageDrawable(resources.getDrawable(com.example.core.R.drawable.ic_adverse_icon_four))  //Drawable
        val llAdverseType = mDialogView.findViewById<LinearLayout>(R.id.llAdverseType)
        llAdverseType.visibility = View.VISIBLE
        val chipGroup = mDialogView.findViewById<ChipGroup?>(R.id.cgAdverseType)
        adverseTypeTV = mDialogView.findViewById<MaterialTextView>(R.id.adverseTypeTV)
        val childChip = mDialogView.findViewById<Chip>(R.id.childChip)
        val womanChip = mDialogView.findViewById<Chip>(R.id.womanChip)
        if(patientType == SearchListener.Patient.CHILD.name){
            childChip.isChecked = true
        }else if(patientType == SearchListener.Patient.WOMEN.name) {
            womanChip.isChecked = true
        }
        tilPatientId = mDialogView.findViewById<TextInputLayout>(R.id.tilPatientId)
        etPatientId = mDialogView.findViewById<TextInputEditText?>(R.id.phonenumber)
        etPatientId!!.setText(identifier)
        // Revalidates the ID on every edit and hands the result to Utils.removeErrorIfPresent
        // together with the ID layout.
        etPatientId!!.afterTextChanged {
            Utils.removeErrorIfPresent(tilPatientId!!,ValidatorUtil(this).validatePatientId(it))
        }
        val scanButton = mDialogView.findViewById<ImageView>(R.id.scan_button)
        val ok = mDialogView.findViewById<MaterialButton>(R.id.ok)
        val cacel = mDialogView.findViewById<MaterialButton>(R.id.cancel)
        // Each tap inflates a new scanner dialog and starts the camera.
        scanButton.setOnClickListener {
            val dialogView = layoutInflater.inflate(R.layout.qr_reader_layout, null)
            val qrDialog = MaterialAlertDialogBuilder(this, com.example.core.R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter)
                .setView(dialogView.rootView).show()
            dialogView.findViewById<AppCompatImageButton>(R.id.ibClose).setOnClickListener { qrDialog.dismiss() }
            val qrView = dialogView.findViewById<QRCodeReaderView>(R.id.qrdecoderview)
            qrView.startCamera()
            qrView.setQRDecodingEnabled(true)
            qrView.setAutofocusInterval(2000L) // Set autofocus interval to 2000ms
            qrView.setTorchEnabled(true)
            qrView.setFrontCamera()
            qrView.setBackCamera()
            qrView.setOnQRCodeReadListener(object : QRCodeReaderView.OnQRCodeReadListener {
                // Setting the text here also fires the afterTextChanged check above, so a scanned
                // ID is validated the same way as a typed one. The camera is stopped before the
                // dialog is dismissed.
                override fun onQRCodeRead(text: String, points: Array<PointF>) {
                    etPatientId!!.setText(text)
                    qrView.stopCamera()
                    qrDialog.dismiss()
                }
            })
        }

        cacel.setOnClickListener {
            finish()
        }

        // With neither chip checked, nothing is fetched. The fetch dialog is passed to the
        // presenter along with the entered ID.
        ok.setOnClickListener {
            if (isValidate(chipGroup)) {
                if(childChip.isChecked)
                    adverseEventPresenter.fetchChildData(this, etPatientId!!.text.toString(), fetchDialog)
                else if(womanChip.isChecked)
                    adverseEventPresenter.fetchWomenData(this, etPatientId!!.text.toString(), fetchDialog)
            }
        }

    }

    /**
     * The patient ID is only checked once the chip group passes, so the screen shows at most one
     * of the two errors at a time. The chip error is also shown as a toast.
     */
    private fun isValidate(cgAdverseType: ChipGroup?): Boolean {
        var isValid = false
        val validatorUtil = ValidatorUtil(this)
        val validate = validatorUtil.valChipGroup(cgAdverseType)
        if (validate.isValid) {
            adverseTypeTV?.error = null
            val validateAll = validatorUtil.validatePatientId(etPatientId!!.text.toString())
            if (validateAll.isValid) {
                isValid = true
            } else {
                tilPatientId!!.error = validateAll.message
            }
        } else {
            adverseTypeTV?.error = validate.message
            showToast(validate.message)
        }
        return isValid
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen reloads the saved record from the
        // intent again.
        if(isOfflineEditMode) {
            adverseEventPresenter.fetchSavedData(intent)
        }
    }

    override fun showProgressDialog() {
        dialog.showProgressAlertDialog(this, getString(R.string.dialog_please_wait))
    }

    override fun dismissProgressDialog() {
        dialog.dismissDialog()
    }

    override fun showErrorDialog(message: String?) {
    }

    override fun onDataReceived(data: LastVaccinationVisit?) {
        // postValue hands the data to the main thread, so pages observing lastVaccinationLiveData
        // get it shortly after this call, not at once.
        response = data?.response
       adverseVM?.lastVaccinationLiveData?.postValue(data)
    }


    override fun onDestroy() {
        super.onDestroy()
        presenter.dropView()
    }

    fun validateForm(): Boolean {
        // A record that was not fetched offline and already has clinical entries is refused before
        // the fragment is validated. The fragment reference must be assigned before this is
        // called.
        if(adverseVM?.lastVaccinationLiveData?.value?.offlineFetched == false && (adverseVM?.lastVaccinationLiveData?.value?.clinicalInfo?.size!! > 0)) {
            dialog.showAlertDialogOK(this, getString(R.string.dialog_title_alert),getString(R.string.three_times_adverse_validation), null)
            return false
        } else {
            val validate = adverseClinicalInfoFragment!!.validate()
            if (validate) {
                // Caches the payload, which also sets patientId for the later save.
                formPayload = getPayload()
            } else {
                showToast(getString(R.string.correct_all_errors))
            }
            return validate
        }
    }

    fun getPayload(): LastVaccinationVisit {
        val payload = adverseClinicalInfoFragment!!.getPayload()!!
        // Common adverse-event fields are merged into the form only for records whose saved flag
        // is false.
        if(adverseVM?.lastVaccinationLiveData?.value?.saved == false){
               payload.childAdverseEventPayload.adverseEventForm = setCommonAdverseEventPayload(payload.childAdverseEventPayload.adverseEventForm!!)
        }
        payload.form_type = formType
        // The QR ID from the fragment becomes the key under which saveAdverseEventForm stores the
        // form.
        patientId = payload.qrId
        return payload
    }

    fun saveAdverseEventForm() {
        if(!isOfflineEditMode) {
            // A false result from saveForm is reported as a form that already exists for this
            // patient.
            if (adverseEventPresenter.saveForm(patientId!!, formPayload!!)) {
                dialog.showDismissibleOkDialog(this, getString(R.string.success), getString(R.string.form_saved_message))
            } else {
                Utils.showDismissibleFailedDialog(this, getString(R.string.child_woman_form_already_exist_message), getString(R.string.form_already_exist)).show()
            }
        } else {
            // Compares the stored record's mappedId with the ID now entered. Example: stored A1,
            // entered B2, so the form is saved under B2, A1 is deleted and the screen closes; with
            // both equal to A1, the record is updated in place.
            if (adverseVM?.lastVaccinationLiveData?.value?.childAdverseEventPayload?.adverseEventForm?.mappedId.toString() != patientId) {
                // The save comes before the delete so the old record is only removed after the new
                // one has been written.
                if (adverseEventPresenter.saveForm(patientId!!, formPayload!!)) {
                    adverseEventPresenter.deleteForm(adverseVM?.lastVaccinationLiveData?.value?.childAdverseEventPayload?.adverseEventForm?.mappedId.toString())
                    finish()
                } else {
                    Utils.showDismissibleFailedDialog(this, getString(R.string.child_woman_form_already_exist_message), getString(R.string.form_already_exist)).show()
                }
            } else {
                // An update keeps the screen open and shows either a success or an error dialog.
                if (adverseEventPresenter.updatePreviousForm(patientId!!, formPayload!!)) {
                    dialog.showDismissibleOkDialog(this, getString(R.string.success), getString(R.string.form_saved_message))
                } else {
                    dialog.showDismissibleOkDialog(this, getString(R.string.error), getString(R.string.form_not_saved_message))
                }
            }
        }
    }
}
