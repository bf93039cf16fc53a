/*
 * Base screen for data-entry forms (child, woman, campaign, tour plan and adverse-event forms)
 * that turns the save and upload menu actions into local storage or network posts. A subclass sets
 * formType, fills formPayload and creates the fragments. Save and upload then check the concrete
 * activity's validateForm. Save goes to a subclass save method or to the presenter. Upload posts
 * through ApiService and finishes in onSuccessReceived or onFailureReceived. The bottom navigation
 * shows and hides the bio-data and vaccine fragments in one container, and passing bio-data
 * validation sets enableNav. In offline edit mode, onResume rebuilds the form from JSON passed in
 * the intent.
 */
package org.norvovio.live.neir.activities.base.form

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.example.core.common.DateTimeUtils
import com.example.core.common.DevicePreferences
import com.example.core.common.DialogListener
import com.example.core.common.Utils
import com.example.core.model.AdverseEventFormModel
import com.example.core.model.ChildVM
import com.example.core.model.LastVaccinationVisit
import com.example.core.model.Tour
import com.example.core.model.payloads.AdvanceTourPayload
import com.example.core.model.payloads.BaseResponse
import com.example.core.model.payloads.ChildPayload
import com.example.core.model.payloads.WomenPayload
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson

import java.util.Calendar

import javax.inject.Inject

import org.norvovio.live.neir.activities.base.BaseActivity
import org.norvovio.live.neir.activities.base.adverse.AdverseEventActivity
import org.norvovio.live.neir.activities.base.child.ChildActivity
import org.norvovio.live.neir.activities.base.reports.ReportsDashboardActivity
import org.norvovio.live.neir.activities.base.woman.WomanActivity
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
import org.norvovio.live.neir.activities.savedforms.SavedFormsActivity
import org.norvovio.live.neir.activities.search.SearchActivity
import org.norvovio.live.neir.fragments.biodata.ChildBioDataFragment
import org.norvovio.live.neir.fragments.biodata.WomanBioDataFragment
import org.norvovio.live.neir.fragments.dialogs.BottomSheetDialogFragment

import pk.gov.norvovio.neirvone.R

/**
 * Implements both the network callback and the presenter view contract, so the activity passes
 * itself to ApiService posts and to presenter.takeView.
 */
open class FormActivity : BaseActivity(), OnResponseReceivedListener, FormContract.View {
    /**
     * Read only by setCommonChildPayload in offline edit mode, where it is copied into the payload
     * in place of today's date; vaccinationCenterVisitDate, trackingAccuracy, trackDate, latitude
     * and longitude are reused the same way.
     */
    var enrollmentDate: String? = null
    /**
     * Set to true in onResume when a stored JSON form is loaded; while true, save skips the
     * location permission and location service checks.
     */
    var isFormEdit = false

    var vaccinationCenterVisitDate: String? = null
    /**
     * Fragment manager tag under which the bottom sheet is shown.
     */
    private val BOTTOM_SHEET = "BOTTOM_SHEET"
    var bottomSheetDialogFragment: BottomSheetDialogFragment? = null

    var patientId: String? = null
    var trackingAccuracy: String? = null
    var trackDate: String? = null

    var childResponse: String? = null

    var response: BaseResponse? = null

    /**
     * Created by subclasses. bioDataFragment must be set before addFragment, addFragments or any
     * tab change, because those paths dereference it with !!; compulsoryVaccinesFragment must be
     * set before the vaccine tab is shown.
     */
    var compulsoryVaccinesFragment: Fragment? = null
    var zeroDoseFragment: Fragment? = null
    var bioDataFragment: Fragment? = null

    /**
     * Filled by subclasses before save or submit. Its runtime type must match the cast the
     * concrete activity hits in submit, saveForms and onSuccessReceived, e.g. ChildPayload for
     * ChildEnrollmentActivity or AdvanceTourPayload for AdvanceTourPlanActivity, otherwise a
     * ClassCastException is thrown.
     */
    var formPayload: Any? = null

    /**
     * With isCaptured, gates the vaccine tabs when the MCCT_IMAGE_CAPTURE privilege is held: at
     * least one of the two must be true to leave bio data.
     */
    var isChecked = false

    /**
     * Set when an upload is sent and cleared only in onFailureReceived, so after a successful
     * upload further upload taps are ignored.
     */
    var isMenuItemClicked = false
    /**
     * When true, a previously saved record is being edited: the upload item is hidden, onResume
     * reloads the form from intent JSON, and saveForm updates the stored form instead of inserting
     * a new one.
     */
    var isOfflineEditMode = false

    var latitude: String? = null

    var longitude: String? = null
    /**
     * Becomes true once bio data has validated and is reset to false whenever the bio-data tab is
     * chosen, so leaving bio data again always re-runs validation.
     */
    var enableNav = false
    /**
     * Assigned in setBottomNavigation.
     */
    lateinit var nav: BottomNavigationView
    /**
     * Set once in onCreate; setCommonChildPayload takes endTime at build time, so the two values
     * span how long the form was open.
     */
    var startTime: String? = null

    /**
     * Injected in onCreate through the application component; it is lateinit, so using it before
     * injection throws.
     */
    @Inject
    lateinit var presenter: FormContract.Presenter

    /**
     * Assigned in onCreateOptionsMenu; reading them before the menu is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var saveMenuItem: MenuItem
    lateinit var uploadMenuItem: MenuItem
    lateinit var filterMenuItem: MenuItem

    var navItem =0

    /**
     * Returning false rejects the tab change, so the bar keeps its current selection; reaching the
     * final true accepts it.
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item: MenuItem ->
        navItem = R.id.navigation_bio_data


        when (item.itemId) {
            // Choosing bio data always succeeds and clears enableNav, forcing validation again on
            // the next move away.
            R.id.navigation_bio_data -> {
                enableNav = false
                showBioDataFragment()
            }
            // With enableNav already true, bio data has passed before; only the image-capture
            // check remains, and it applies only to child forms.
            R.id.navigation_compulsory_vaccinations -> {
                if (enableNav) {
                    if (isChildForm() && Utils.isPrivileged("MCCT_IMAGE_CAPTURE")) {
                        if (!isChecked && !isCaptured) {
                            Toast.makeText(this@FormActivity, getString(R.string.select_permission_first), Toast.LENGTH_LONG).show()
                            return@OnNavigationItemSelectedListener false
                        } else {
                            showScheduleFragment()
                        }
                    } else {
                        showScheduleFragment()
                    }
                } else {

                    // First move to the vaccine tab: the bio-data fragment type is inferred from
                    // formType. The four women form types cast to WomanBioDataFragment, and every
                    // other type is cast to ChildBioDataFragment.
                    if (formType == "women_enrollment_form" || formType == "women_followup_form" || formType == "women_birth_registry_form" || formType == "women_br_followup_form") {
                        if (!(bioDataFragment as WomanBioDataFragment).validate(null)) {
                            showToast(getString(R.string.select_fields_first))
                            return@OnNavigationItemSelectedListener false
                        } else {
                            enableNav = true
                            showScheduleFragment()
                        }
                    } else {


                        if (!(bioDataFragment as ChildBioDataFragment).validate()) {
                            showToast(getString(R.string.select_fields_first))
                            return@OnNavigationItemSelectedListener false
                        } else {
                            enableNav = true
                            showScheduleFragment()
                        }
                    }
                }
            }
            // The supplementary tab casts this to ChildActivity, so it works only in child
            // activities; unlike the compulsory tab, its image-capture check does not test
            // isChildForm.
            R.id.navigation_additional_vaccinations -> if (enableNav) {
                if (Utils.isPrivileged("MCCT_IMAGE_CAPTURE")) {
                    if (!isChecked && !isCaptured) {
                        Toast.makeText(this@FormActivity, getString(R.string.select_permission_first), Toast.LENGTH_LONG).show()
                        return@OnNavigationItemSelectedListener false
                    } else {
                        (this as ChildActivity).showSupplementaryFragment()
                    }
                } else {
                    (this as ChildActivity).showSupplementaryFragment()
                }
            } else {
                // Same first-visit rule as the compulsory tab: validation succeeds, then
                // navigation is unlocked before the fragment is shown.
                if ((bioDataFragment as ChildBioDataFragment).validate()) {
                    enableNav = true
                    (this as ChildActivity).showSupplementaryFragment()
                } else {
                    showToast(getString(R.string.select_fields_first))
                    return@OnNavigationItemSelectedListener false
                }

            }
        }
        true
    }




    /**
     * Setting selectedItemId fires the listener above, so the switch passes through the same
     * validation gates; nothing happens when allClear is true or the fragment is already visible.
     */
    fun showVaccineFragmentIfNotVisible(allClear:Boolean){
        if (!allClear && !compulsoryVaccinesFragment!!.isVisible)
            findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_compulsory_vaccinations
    }

    /**
     * Same mechanism as showVaccineFragmentIfNotVisible, returning to the bio-data tab;
     * bioDataFragment must be non-null.
     */
    fun showBioDataFragmentIfNotVisible(allClear:Boolean){
        if (!allClear && !bioDataFragment!!.isVisible)
            findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_bio_data
    }

    /**
     * Checked with isChecked before the vaccine tabs open under the MCCT_IMAGE_CAPTURE privilege.
     */
    var isCaptured : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as org.norvovio.live.neir.Application).component.inject(this)
        presenter.takeView(this)
        startTime = DateTimeUtils.getCurrentTimeWithoutDate()
        // Pan mode moves the window up so the focused field stays visible above the keyboard,
        // rather than resizing the layout.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // On restore, the saved form type is written back into the shared companion field; for the
        // four types handled in openForm, a fresh instance of the matching class is started and
        // this one finishes.
        savedInstanceState?.run {
            formType = savedInstanceState.getString("form_type")
            openForm(formType)
        }

    }

    /**
     * Form types not listed here cause no restart, and the restored activity stays as it is.
     */
    private fun openForm(formType: String?) {
        when (formType) {
            "women_enrollment_form" ->
                recreateActivity(WomanEnrollmentActivity::class.java)
            "women_followup_form" ->
                recreateActivity(WomanFollowUpActivity::class.java)
            "enrollment_form" ->
                recreateActivity(ChildEnrollmentActivity::class.java)
            "followup_form" ->
                recreateActivity(ChildFollowUpActivity::class.java)
        }
    }

    /**
     * Starting the new instance before finish keeps the task from being left with no activity on
     * screen.
     */
    private fun recreateActivity(activityToStart: Class<*>) {
        startActivity(Intent(this, activityToStart))
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must stay identical to the one read in onCreate.
        outState.putString("form_type", formType)

    }



    /**
     * The title goes into the custom tvToolbarTitle view, which the toolbar layout must contain;
     * the !! calls depend on setSupportActionBar having just run.
     */
    @Suppress("DEPRECATION")
    protected fun setAppbar(toolbar: MaterialToolbar, title: String) {
        setSupportActionBar(toolbar)
        toolbar.findViewById<MaterialTextView>(R.id.tvToolbarTitle).text = title
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
    }

    /**
     * Hides the custom title view and uses the action bar's own title plus a fixed subtitle
     * instead.
     */
    protected fun setEnrollmentAppbar(toolbar: MaterialToolbar, title: String) {
        setSupportActionBar(toolbar)
        toolbar.findViewById<MaterialTextView>(R.id.tvToolbarTitle).visibility = View.GONE
        supportActionBar?.title = title
        supportActionBar?.subtitle = getString(com.example.core.R.string.registration_and_vaccination)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

    }

    /**
     * Adds only the bio-data fragment to the full-height container; it is a plain add, so calling
     * it twice stacks two fragments under the same tag.
     */
    protected fun addFragment() {
        supportFragmentManager.beginTransaction().add(findViewById<View>(R.id.containerLayoutFull).id, bioDataFragment!!, getString(R.string.bio_data_tag)).commit()
    }

    /**
     * Added, not replaced, into the same full container; zeroDoseFragment must be non-null.
     */
    protected fun showZeroDoseFragment() {
        supportFragmentManager.beginTransaction().add(findViewById<View>(R.id.containerLayoutFull).id, zeroDoseFragment!!, getString(R.string.zero_dose_child_tag)).commit()
    }

    /**
     * Offline edit mode hides only upload, and fridge_tag hides both items; the when stops at its
     * first match, so an offline edit of a fridge_tag form keeps save visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_form, menu)


        uploadMenuItem = menu.findItem(R.id.menu_item_upload)
        saveMenuItem = menu.findItem(R.id.menu_item_save)

        when {
            isOfflineEditMode -> {
                uploadMenuItem.isVisible = false
            }
            formType == "fridge_tag" -> {
                saveMenuItem.isVisible = false
                uploadMenuItem.isVisible = false
            }
            else -> {
            }
        }
        return true
    }


    /**
     * The listed screens close at once; every other form asks for confirmation first, with the
     * message chosen by isOfflineEditMode. Cancel leaves the form open and unchanged.
     */
    override fun onBackPressed() {

        when (this){
            is SearchActivity,
            is SavedFormsActivity,
            is AdvanceTourPlanActivity,
            is TicketSystemActivity, is ChildZeroDoseActivity, is FridgeTagActivity,
            is ReportsDashboardActivity
            -> {
                super.onBackPressed()
            }
            else -> {
                val message = if (!isOfflineEditMode)
                    getString(R.string.form_not_submitted_close_message)
                else
                    getString(R.string.form_not_saved_close_message)

                dialog.showAlertDialogYesNo(this,null, message,
                    getString(R.string.yes_quit_now), getString(R.string.cancel),
                    object : DialogListener {
                        override fun onPositiveButtonClick() {
                            this@FormActivity.finish()
                        }

                        override fun onNegativeButtonClick() {

                        }
                    })
            }
        }

    }

    /**
     * All fragments go into the same containerLayout with separate tags and are then switched by
     * show and hide, so each keeps its views and entered values while hidden. Each add is its own
     * committed transaction.
     */
    protected fun addFragments() {
        supportFragmentManager.beginTransaction().add(findViewById<View>(R.id.containerLayout).id, bioDataFragment!!, getString(R.string.bio_data_tag)).commit()
        compulsoryVaccinesFragment?.let {
            supportFragmentManager.beginTransaction().add(findViewById<View>(R.id.containerLayout).id, it, getString(R.string.compulsory_tag)).commit()

        }
        if (this is ChildActivity) {
            additionalVaccinesFragment?.let {
                supportFragmentManager.beginTransaction().add(findViewById<View>(R.id.containerLayout).id, it, getString(R.string.supplementary_tag)).commit()
            }
        }
    }

    /**
     * Replace removes every fragment already in the container, unlike the show/hide switching used
     * elsewhere; the container is given as a raw resource id, and the returned transaction is
     * already committed.
     */
    fun setCurrentFragment(fragment: Fragment): FragmentTransaction {
        return supportFragmentManager.beginTransaction().apply {
            replace(2131362095, fragment)
            commit()
        }
    }


    /**
     * Delegates to the presenter; null is passed through when no stored child is found for the id.
     */
    fun fetchOffline(childId: String): ChildVM? {
        return presenter.fetchChildOffline(childId)
    }

    /**
     * The animations are the mirror of showScheduleFragment, so moving back to bio data slides the
     * other way.
     */
    fun showBioDataFragment() {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.animator.slide_right_enter, R.animator.slide_right_exit, R.animator.slide_left_enter, R.animator.slide_left_exit).show(bioDataFragment!!).commit()
        if (compulsoryVaccinesFragment != null) {
            supportFragmentManager.beginTransaction().hide(compulsoryVaccinesFragment!!).commit()
        }
        if (this is ChildActivity && additionalVaccinesFragment != null) {
            supportFragmentManager.beginTransaction().hide(additionalVaccinesFragment!!).commit()
        }
    }

    /**
     * User and centre ids come from the last stored user; mappedId and centreId must be present
     * and numeric, or !! and toInt throw. With no location fix, latitude, longitude and accuracy
     * all become the string "0.0".
     */
    protected fun setCommonAdverseEventPayload(payload: AdverseEventFormModel): AdverseEventFormModel {
       payload.userId = DevicePreferences.getLastUser()!!.mappedId!!.toInt()
        payload.vaccinationCenterId = DevicePreferences.getLastUser()!!.centreId!!.toInt()
        val location = getLocation()
        payload.latitude = location?.latitude?.toString() ?: "0.0"
        payload.longitude = location?.longitude?.toString() ?: "0.0"
        payload.trackingAccuracy = location?.accuracy?.toString() ?: "0.0"
        return payload
    }
    /**
     * Builds the shared fields of child payloads. For a new form with no fix, latitude, longitude
     * and accuracy are "0.0" and trackDate is null; both dates are today's date.
     */
    protected fun setCommonChildPayload(payload: ChildPayload): ChildPayload {

        payload.formType = formType
        // Declares dd/MM/yyyy for the dates filled in below.
        payload.reqdateformat = "dd/MM/yyyy"
        payload.vaccinatorType = DevicePreferences.getVaccinatorType()
        // The campaign name is set only for the CAMPAIGN vaccinator type and left untouched
        // otherwise.
        if (DevicePreferences.getVaccinatorType() == "CAMPAIGN")
            payload.campaignName = DevicePreferences.getCampaignName()
        payload.userID = DevicePreferences.getLastUser()!!.mappedId!!.toInt()
        payload.enrollmentCentre = DevicePreferences.getLastUser()!!.centreId
        // An offline edit reuses the values kept from the stored form, so editing does not replace
        // the original location or dates.
        if (isOfflineEditMode) {
            payload.latitude = latitude
            payload.longitude = longitude
            payload.trackingAccuracy = trackingAccuracy
            payload.trackDate = trackDate
            payload.vaccinationCenterVisitDate = vaccinationCenterVisitDate
            payload.enrollmentDate = enrollmentDate

        } else {
            val location = getLocation()
            payload.latitude = location?.latitude?.toString() ?: "0.0"
            payload.longitude = location?.longitude?.toString() ?: "0.0"
            payload.trackingAccuracy = location?.accuracy?.toString() ?: "0.0"
            // trackDate records when the fix was taken only if a location exists; Date.toString
            // gives the default Java date text, not dd/MM/yyyy.
            payload.trackDate = if (location != null) Calendar.getInstance().time.toString() else null
            payload.vaccinationCenterVisitDate = DateTimeUtils.getDateddMMyyyy()
            payload.enrollmentDate = DateTimeUtils.getDateddMMyyyy()
        }
        payload.startTime = startTime
        // endTime is taken each time the payload is built, so a second save moves it forward.
        payload.endTime = DateTimeUtils.getCurrentTimeWithoutDate()
        payload.organizationId = DevicePreferences.getLastUser()!!.organizationId.toString()
        return payload

    }

    /**
     * compulsoryVaccinesFragment must be non-null here; the supplementary fragment exists only for
     * ChildActivity.
     */
    private fun showScheduleFragment() {
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.animator.slide_left_enter,
            R.animator.slide_left_exit,
            R.animator.slide_right_enter,
            R.animator.slide_right_exit
        ).show(compulsoryVaccinesFragment!!).commit()

        supportFragmentManager.beginTransaction().hide(bioDataFragment!!).commit()

        if (this is ChildActivity && additionalVaccinesFragment != null) {

          supportFragmentManager.beginTransaction().hide(additionalVaccinesFragment!!).commit()
        }
    }

    /**
     * Must run before any tab handling, because it is the only place the listener above is
     * attached.
     */
    protected fun setBottomNavigation(navigation: BottomNavigationView, menuId: Int) {
        navigation.inflateMenu(menuId)
        nav = navigation
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
    }

    /**
     * A new fragment is created on every call and shown under the BOTTOM_SHEET tag.
     */
    fun showBottomSheet() {
        bottomSheetDialogFragment = BottomSheetDialogFragment()
        if (!bottomSheetDialogFragment!!.isVisible) {
            bottomSheetDialogFragment!!.allowEnterTransitionOverlap = true
            bottomSheetDialogFragment!!.allowReturnTransitionOverlap = true
            bottomSheetDialogFragment!!.show(supportFragmentManager, BOTTOM_SHEET)
        } else {
            bottomSheetDialogFragment!!.dismiss()
            destroyBottomSheetDialog()
        }
    }

    /**
     * Drops only the reference; the dialog itself is not dismissed here.
     */
    fun destroyBottomSheetDialog() {
        bottomSheetDialogFragment = null
    }


    /**
     * Up navigation goes through the same confirm-before-leaving logic as the back key.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Save and upload both branch on formType and cast to the running activity; formType must
     * match the class, or the cast throws. Some validators take a flag: the tour plan gets false
     * on save and true on upload, and the two women birth-registry forms get true on save and
     * false on upload.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            android.R.id.home -> onBackPressed()

            R.id.menu_item_save -> {

                when (formType) {
                    "enrollment_form" -> if ((this as ChildEnrollmentActivity).validateForm()) {
                        save()
                    }

                    "child_birth_registry_form" -> if ((this as ChildBREnrollmentActivity).validateForm()) {
                        save()
                    }

                    "followup_form" -> if ((this as ChildFollowUpActivity).validateForm()) {
                        save()
                    }

                    "zero_immunization_form" -> {
                        if ((this as ChildRegistryActivity).validateForm()) {
                            save()
                        }
                    }

                    "advance_tour_plan_form" -> if ((this as AdvanceTourPlanActivity).validateForm(false)!!) {
                        save()
                    }

                    "child_adverse_event" ->if ((this as AdverseEventActivity).validateForm()) {
                        save()
                    }

                    "women_enrollment_form" -> if ((this as WomanEnrollmentActivity).validateForm()) {
                        save()
                    }

                    "women_followup_form" -> if ((this as WomanFollowUpActivity).validateForm()) {
                        save()
                    }

                    "women_birth_registry_form" -> if ((this as WomanBREnrollmentActivity).validateForm(true)) {
                        save()
                    }

                    "women_br_followup_form" -> if ((this as WomanBRFollowUpActivity).validateForm(true)) {
                        save()
                    }

                    "campaign" -> if ((this as CampaignActivity).validateForm()) {
                        save()
                    }

                    "tcv_campaign" -> if ((this as TCVCampaignActivity).validateForm()) {
                        save()
                    }
                }
            }

            R.id.menu_item_upload -> {
                // Ignores upload while a previous upload is pending or after one has succeeded.
                if (!isMenuItemClicked)
                    when (formType) {
                        "enrollment_form" -> if ((this as ChildEnrollmentActivity).validateForm()) {
                            submit()
                        }

                        "child_birth_registry_form" -> if ((this as ChildBREnrollmentActivity).validateForm()) {
                            submit()
                        }

                        "followup_form" -> if ((this as ChildFollowUpActivity).validateForm()) {
                            submit()
                        }

                        "zero_immunization_form" -> {
                            if ((this as ChildRegistryActivity).validateForm()) {
                                submit()
                            }
                        }

                        "advance_tour_plan_form" -> if ((this as AdvanceTourPlanActivity).validateForm(true)!!) {
                            submit()
                        }

                        "child_adverse_event" ->if ((this as AdverseEventActivity).validateForm()) {
                            submit()
                        }

                        "women_enrollment_form" -> if ((this as WomanEnrollmentActivity).validateForm()) {
                            submit()
                        }

                        "women_followup_form" -> if ((this as WomanFollowUpActivity).validateForm()) {
                            submit()
                        }

                        "women_birth_registry_form" -> if ((this as WomanBREnrollmentActivity).validateForm(false)) {
                            submit()
                        }

                        "women_br_followup_form" -> if ((this as WomanBRFollowUpActivity).validateForm(false)) {
                            submit()
                        }

                        "campaign" -> if ((this as CampaignActivity).validateForm()) {
                            submit()
                        }

                        "tcv_campaign" -> if ((this as TCVCampaignActivity).validateForm()) {
                            submit()
                        }
                    }
            }
        }
        return true
    }

    /**
     * Checks run in order: location permission, location service, internet. Each failure takes its
     * own route (request permissions, location prompt, toast) and nothing is posted; only when all
     * three pass are the progress dialog shown and the guard set.
     */
    private fun submit() {

        if (Utils.hasPermissions(this, *Utils.locationPERMISSIONS!!)) {
            if (Utils.isLocationServiceEnabled(this)) {
                if (Utils.isInternetAvailable(this)) {

                    // Showing a dialog on a finishing activity can fail, so the dialog is skipped
                    // in that case, but the request is still sent.
                    if (!isFinishing) {
                        dialog.showProgressAlertDialog(this,getString(com.example.core.R.string.dialog_submitting_please_wait))
                    }
                    isMenuItemClicked = true
                    // The first matching type selects the endpoint and payload cast; the
                    // birth-registry forms share the plain enrollment and follow-up endpoints, and
                    // both campaign screens use postCampaignForm.
                    when (this) {

                        is WomanBREnrollmentActivity -> {
                            ApiService.postWomanEnrollmentForm(formPayload as WomenPayload, this)
                        }
                        is WomanBRFollowUpActivity ->{
                            ApiService.postWomanFollowupForm(formPayload as WomenPayload, this)
                        }
                        is ChildBREnrollmentActivity ->{
                            ApiService.postChildEnrollmentForm(formPayload as ChildPayload, this)
                        }
                        is ChildEnrollmentActivity ->{
                            ApiService.postChildEnrollmentForm(formPayload as ChildPayload, this)
                        }
                        is ChildFollowUpActivity -> {
                            ApiService.postChildFollowupForm(formPayload as ChildPayload, this)
                        }
                        is WomanEnrollmentActivity -> {
                            ApiService.postWomanEnrollmentForm(formPayload as WomenPayload, this)
                        }
                        is WomanFollowUpActivity ->{
                            ApiService.postWomanFollowupForm(formPayload as WomenPayload, this)
                        }
                        is ChildRegistryActivity -> {
                            ApiService.postChildRegistryForm(formPayload as ChildPayload, this)
                        }
                        is CampaignActivity ->{
                            ApiService.postCampaignForm(formPayload as ChildPayload, this)
                        }
                        is TCVCampaignActivity -> {
                            ApiService.postCampaignForm(formPayload as ChildPayload, this)
                        }
                        is AdvanceTourPlanActivity -> {
                            ApiService.postAdvanceTourForm(formPayload as AdvanceTourPayload, this)
                        }
                        is AdverseEventActivity -> {
                            // For adverse events the payload is a LastVaccinationVisit, and only
                            // its child adverse-event part is sent.
                            ApiService.postAdverseEvent((formPayload as LastVaccinationVisit).childAdverseEventPayload, this)
                        }
                    }

                } else {
                    showToast(getString(R.string.no_internet))
                }
            } else {
                fusedLocation?.checkForLocation(this)
            }
        } else {
            Utils.requestPermissions(this)
        }
    }

    /**
     * Editing a loaded form skips the location checks; a new form needs permission and an enabled
     * location service before anything is stored.
     */
    fun save() {

        if (isFormEdit){
            saveForms()
        }else{
            if (Utils.hasPermissions(this, *Utils.locationPERMISSIONS!!)) {
                if (Utils.isLocationServiceEnabled(this)) {
                    saveForms()
                } else {
                    fusedLocation?.checkForLocation(this)
                }
            } else {
                Utils.requestPermissions(this)
            }
        }


    }

    /**
     * Dispatches on formType to the matching store routine; an unknown type saves nothing.
     */
    fun saveForms() {
        when {
            formType == "women_birth_registry_form" || formType == "women_enrollment_form" || formType == "women_followup_form" || formType == "women_br_followup_form" -> (this as WomanActivity).saveWomanForm()
            formType == "child_birth_registry_form" || formType == "enrollment_form" || formType == "followup_form" -> {
                (this as ChildActivity).saveChildForm()
                // Runs after every child save, but only enrollment_form sets a result.
                setZeroDoseIntent(formType.toString(), formPayload as ChildPayload)
            }
            formType == "zero_immunization_form" || formType == "campaign" || formType == "tcv_campaign" || formType == "advance_tour_plan_form" -> saveForm()
            formType == "child_adverse_event" -> (this as AdverseEventActivity).saveAdverseEventForm()
        }
    }

    /**
     * Returns the zero-immunization id under the key "ZERO DOSE CHILD ID" with RESULT_OK to the
     * caller that started this screen for a result; other types leave the result unchanged.
     */
    fun setZeroDoseIntent(formType: String, formPayload: ChildPayload) {
        if (formType == "enrollment_form") {
            val intent = Intent()
            intent.putExtra("ZERO DOSE CHILD ID", formPayload.zeroImmunizationId)
            setResult(RESULT_OK, intent)
        }
    }

    /**
     * Decided by class, not formType; campaign, registry-only and tour screens other than
     * ChildRegistryActivity are excluded.
     */
    private fun isChildForm(): Boolean {
        return this is ChildEnrollmentActivity ||
                this is ChildFollowUpActivity ||
                this is ChildRegistryActivity ||
                this is ChildBREnrollmentActivity
    }

    private fun isWomanForm(): Boolean {
        return this is WomanEnrollmentActivity ||
                this is WomanFollowUpActivity ||
                this is WomanBREnrollmentActivity ||
                this is WomanBRFollowUpActivity
    }

    private fun isChildORWomanForm(): Boolean {
        return isChildForm() || isWomanForm()
    }

    /**
     * A new form inserts through the presenter, and false means a form already exists for the id.
     * An offline edit updates the stored form instead. patientId and formPayload must be set
     * before calling.
     */
    protected fun saveForm() {
        if (!isOfflineEditMode) {
            if (presenter.saveForm(patientId!!, formPayload!!)) {
                if (isChildORWomanForm())
                    // Compliance is marked for child and woman forms only, and only after a
                    // successful insert.
                    DevicePreferences.markTodayCompliance()
                dialog.showDismissibleOkDialog(this, getString(R.string.success), getString(R.string.form_saved_message))
            } else{
                dialog.showAlertDialogOK(this, getString(R.string.error),
                    getString(R.string.form_already_exist_message), null)
            }

        } else {
            if (presenter.updatePreviousForm(patientId!!, formPayload!!)) {
                dialog.showDismissibleOkDialog(this, getString(R.string.success), getString(R.string.form_saved_message))
            } else
                dialog.showDismissibleOkDialog(this, getString(R.string.error), getString(R.string.form_not_saved_message))
        }
    }

    /**
     * Order on success: close the progress dialog, mark local vaccines as administered, mark
     * compliance, store tour plans, set the zero-dose result, then show the success dialog.
     * isMenuItemClicked stays true.
     */
    override fun onSuccessReceived(response: Any?) {
        dialog.dismissDialog()
        if (isWomanForm()) {

            presenter.updateAdministeredWomanVaccines(patientId!!, (this as WomanActivity).womanVaccines!!)
        } else if (isChildForm() && this !is ChildRegistryActivity) {
        presenter.updateAdministeredChildVaccines(patientId!!, (this as ChildActivity).childCompulsoryVaccines!!)
        }
        if (isChildORWomanForm())
            DevicePreferences.markTodayCompliance()

        if (this is AdvanceTourPlanActivity) {
            val tours: List<Tour> = (formPayload as AdvanceTourPayload).tours
            // An empty tour list leaves the previously stored per-user value in place.
            if (tours.isNotEmpty())
             DevicePreferences.putString(DevicePreferences.getUserKey("current_month_atp_form"),
                 Gson().toJson(tours))
        }

        if (formType == "enrollment_form" || formType == "followup_form") {
               setZeroDoseIntent(formType.toString(), formPayload as ChildPayload)
         }

        dialog.showDismissibleOkDialog(this, getString(R.string.success), resources.getString(R.string.form_submitted_message))
    }

    /**
     * Clears the upload guard so the user can retry, then maps the response code to a title: 4
     * gives server_error, 11 internet_error, 2 form_error, and any other code the generic error.
     */
    override fun onFailureReceived(errorMessage: String?, responseCode: Int) {
        dialog.dismissDialog()
        isMenuItemClicked = false
        if (!isFinishing) {
            dialog.showAlertDialogOK(this,
                    when(responseCode){
                        4 -> getString(R.string.server_error)
                        11 -> getString(R.string.internet_error)
                        2 -> getString(R.string.form_error)
                        else -> getString(R.string.error)
                    }, errorMessage ?: "", null)
        }
    }

    /**
     * On the first decoded code, the text is written into the field, the camera stops and the
     * dialog closes; autofocus repeats every 2000 ms.
     */
    protected fun showQRDialog(et: TextInputEditText) {

        val view = layoutInflater.inflate(R.layout.qr_reader_layout, null)
        val dialog = MaterialAlertDialogBuilder(
                this,
                com.example.core.R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter)
                .setView(view.rootView).show()

        view.findViewById<AppCompatImageButton>(R.id.ibClose).setOnClickListener { dialog.dismiss() }

        val mQrDecoderView = view.findViewById<QRCodeReaderView>(R.id.qrdecoderview)

        mQrDecoderView.startCamera()
        mQrDecoderView.setQRDecodingEnabled(true)
        mQrDecoderView.setAutofocusInterval(2000L)
        mQrDecoderView.setTorchEnabled(true)
        mQrDecoderView.setFrontCamera()
        mQrDecoderView.setBackCamera()

        mQrDecoderView.setOnQRCodeReadListener { text, _ ->
            et.setText(text)
            mQrDecoderView.stopCamera()
            dialog.dismiss()

        }
    }

    /**
     * The device date-time check runs on every resume. In offline edit mode the form JSON is read
     * from the intent extras and parsed again each time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        Utils.checkAutoDeviceDateTime(this,false)
        if (isOfflineEditMode) {
            var json: String? = null
            val intent = intent
            if (intent != null) {
                val extras = intent.extras
                if (extras != null) {
                    json = extras.getString(getString(com.example.core.R.string.key_json))
                }
            }

            json?.run {
                when {
                    isWomanForm() -> {
                        // The JSON is parsed into the subclass form, which is then applied to the
                        // screen through parseDetails.
                        with (this@FormActivity as WomanActivity) {
                            this.womanForm = Gson().fromJson(json, WomenPayload::class.java)
                            isFormEdit = true
                            this.parseDetails(womanForm!!)
                        }
                    }
                    isChildForm() ->{
                        with (this@FormActivity as ChildActivity) {
                            this.childForm = Gson().fromJson(json, ChildPayload::class.java)
                            isFormEdit = true
                            this.parseDetails(childForm!!)
                        }
                    }
                    // Adverse-event forms are only flagged as edits here, with no JSON parsing.
                    this@FormActivity is AdverseEventActivity -> {
                        isFormEdit = true
                    }
                }
                }
        }
    }

    /**
     * Short toast; the image-capture messages above use a long toast directly.
     */
    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun getResource(resourceId: Int): String {
        return resources.getString(resourceId)
    }

    /**
     * A static field, so there is a single value per process shared by all form activities;
     * opening another form overwrites it, and every formType branch in this class reads it.
     */
    companion object {
        var formType: String? = null
    }

}
