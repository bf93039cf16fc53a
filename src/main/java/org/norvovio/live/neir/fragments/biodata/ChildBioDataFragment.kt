/*
 * Runs the child bio-data form that four hosts share: child enrollment, follow-up, registry and
 * birth-registry enrollment. The host's type decides which views are shown, which listeners react
 * and which fields are required. onViewCreated builds the views, then the address hierarchy, then
 * the listeners. After that the host calls validate and getPayload to read the form into a
 * ChildPayload. populateData, updateFieldsOnline, updateFieldsOffline, setFromSearch and the
 * mother fetch flow write stored data back into the same views, mostly through updateFields and
 * updateAfghanFields. State is spread over this fragment's fields (photo file, additional-field
 * answers, mother ids that failed), flags on the host FormActivity, and the "polioData" and
 * "ChildPreferences" shared preferences.
 */
package org.norvovio.live.neir.fragments.biodata

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSpinner
import com.example.core.common.Utils
import com.example.core.custom.CustomDialog
import com.example.core.model.ChildCampaign
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import org.norvovio.live.neir.activities.forms.ChildBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildFollowUpActivity
import org.norvovio.live.neir.activities.forms.ChildRegistryActivity
import org.norvovio.live.neir.common.BaseUtils
import pk.gov.norvovio.neirvone.R
import android.graphics.Matrix
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.example.core.common.afterTextChanged
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.switchmaterial.SwitchMaterial
import android.content.SharedPreferences
import android.util.Log
import android.widget.AdapterView
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.example.core.common.DateTimeUtils
import com.example.core.db.VaccineHelper
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Date
import org.norvovio.live.neir.activities.base.child.ChildActivity
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.fragments.vaccination.ChildCompulsoryVaccinesFragment
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.example.core.common.DialogListener
import com.example.core.db.LocationDbHelper
import com.example.core.db.SyncableFormsDBHelper
import com.example.core.model.Women
import com.example.core.model.WomenDemographics
import com.example.core.model.payloads.BaseResponse
import com.example.core.model.payloads.WomenPayload
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import id.zelory.compressor.Compressor
import java.io.IOException
import kotlinx.coroutines.launch
import org.norvovio.live.neir.common.ValidatorUtil
import android.content.DialogInterface
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import com.example.core.db.WomenDBHelper
import com.example.core.db.WomenVaccineDBHelper
import com.example.core.model.WomenVM
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pk.gov.norvovio.neirvone.databinding.DialogAdditionalFieldsBinding
import android.widget.ScrollView
import com.example.core.common.DevicePreferences
import com.example.core.model.payloads.ChildPayload
import kotlin.jvm.internal.Ref
import com.example.core.model.Location
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.core.model.Child
import com.example.core.model.Params
import com.google.android.material.chip.Chip
import org.norvovio.live.neir.adapter.CampaignAdapter

/**
 * Many methods cast activity to FormActivity, ChildActivity or one of the four concrete hosts, and
 * will throw ClassCastException under any other host. Helpers such as validator, result, isValid,
 * setTextAdapter and the location-adapter setters are called here but not declared in this class.
 */
class ChildBioDataFragment : FormBioDataFragment() {

    /**
     * Holds the last non-empty list given to updateCampaignDetails. The campaign button reads it
     * when tapped, so a later empty or null update hides the button but leaves the earlier list in
     * place.
     */
    private var campaignList: List<ChildCampaign>? = null
    var childImage: Bitmap? = null
    /**
     * Absolute path of the latest temp file from createImageFile. onSaveInstanceState stores it
     * only when photoFile is null, and onViewCreated reads it back.
     */
    var mCurrentPhotoPath: String? = null
    /**
     * Starts as the file the camera writes into. After a successful capture it is replaced by the
     * compressed copy.
     */
    var photoFile: File? = null
    /**
     * Stays empty unless setFromSearch finds a "zeroImmunizationId" key in its bundle. getPayload
     * copies it unchanged into zeroImmunizationId for enrollment and follow-up.
     */
    var isZeroImmunizationId: String = ""
    /**
     * Written only by updateFields, which stores the saved place of birth; empty means none was
     * given.
     */
    private var placeOfBirth: String = ""
    /**
     * Mother's vaccine-course answer from the additional-fields dialog or from updateFields. An
     * empty string means no choice, and the dialog then preselects position 0.
     */
    private var motherTT: String = ""
    /**
     * Mother's education answer, kept the same way as motherTT; getPayload sends it as is.
     */
    private var motherEducation: String = ""
    private var fatherCNIC: TextInputLayout? = null
    // Mother ids the server answered as not found; tvFetch does not ask for them again
    private val failedPatientId = ArrayList<String>()

    /**
     * Filled by the component injection in onViewCreated. Any use before that throws
     * UninitializedPropertyAccessException, and fetchWoman and fetchOnlineWoman both use it.
     */
    @Inject
    lateinit var dialog: CustomDialog

    /**
     * Request code passed to startActivityForResult in captureImage. onActivityResult accepts a
     * result only when this code comes back.
     */
    val CAPTURE_IMAGE_REQUEST = 1

    /**
     * Inflates with attachToRoot false, because the fragment manager attaches the view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_child_biodata, container, false)
    }

    /**
     * Injects dependencies, restores the photo path and then runs setViews, setAddressHierarchy
     * and setListeners in that order. The order matters: setListeners replaces some listeners that
     * setViewsRegistry installs, and the listeners expect the adapters to exist already.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity().application as org.norvovio.live.neir.Application).component.inject(this)
        // After recreation the saved path comes back. photoFile is rebuilt from it only when still
        // null, so a camera result arriving after recreation still has a file to compress.
        savedInstanceState?.getString("photoPath")?.let {
            mCurrentPhotoPath = it
            if (photoFile == null) photoFile = File(it)
        }
        // Labels, adapters and visibility have to be in place before the address adapters and
        // listeners are attached.
        setViews()
        // Fills the address dropdowns from the user's current location before setListeners adds
        // the out-of-province listener, which reuses the same current district, town and UC.
        setAddressHierarchy()
        setListeners()
    }


    /**
     * setting the profile views base on Action Enrollment/Followup/Registry/Birth registry
     */
    private fun setViews() {
        setCommonViews() // setting up the common views of all actions
        setIMEAction()
        // Chooses extra view rules per host. A host outside these four keeps only the common
        // views.
        when (activity) {
            is ChildEnrollmentActivity -> {
                setViewsEnrollment()
            }
            is ChildFollowUpActivity -> {
                setViewsFollowUp()
            }
            is ChildRegistryActivity -> {
                setViewsRegistry()
            }
            is ChildBREnrollmentActivity -> {
                setViewsBirthRegistry()
            }
        }

    }

    /**
     * Enrollment shows the delivery details and the additional-fields button. The same-centre
     * question stays hidden, but its label text is still set here.
     */
    private fun setViewsEnrollment() {
        // Makes the empty filler view visible on the enrollment screen.
        requireView().findViewById<View>(R.id.emptyView)
            .visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.sameCentre)
            .visibility = View.GONE
        // Sets the same-centre label even while that block is hidden. populateData can still check
        // one of its chips from saved data.
        requireView().findViewById<View>(R.id.sameCentre)
            .findViewById<MaterialTextView>(R.id.tv)
            .text = getString(R.string.same_center_message)

        requireView().findViewById<FloatingActionButton>(R.id.btnAdditionalFields)
            .visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.headerDeliveryDetails)
            .visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.deliveryDetails)
            .visibility = View.VISIBLE

        // Without the MCCT_IMAGE_CAPTURE privilege, the photo row and the consent checkbox keep
        // the visibility the layout gives them.
        if (Utils.isPrivileged("MCCT_IMAGE_CAPTURE")){
            requireView().findViewById<LinearLayout>(R.id.llChildImage)
                .visibility = View.VISIBLE
            requireView().findViewById<MaterialCheckBox>(R.id.permissionCheckBox)
                .visibility = View.VISIBLE
        }
    }

    /**
     * Follow-up opens an existing child. The patient id is locked, and the named checkbox, scanner
     * and DOB pickers are hidden. setFromSearch shows the two DOB icons again.
     */
    private fun setViewsFollowUp() {

        (activity as ChildFollowUpActivity).enableNav = true
        // The id field is disabled rather than hidden, so the loaded id stays readable but cannot
        // be edited.
        requireView().findViewById<View>(R.id.childQR)
            .findViewById<TextInputLayout>(R.id.tilPatientId)
            .isEnabled = false
        requireView().findViewById<View>(R.id.childQR)
            .findViewById<ShapeableImageView>(R.id.ivScan)
            .visibility = View.GONE

        requireView().findViewById<View>(R.id.cbIsChildNamed)
            .visibility = View.GONE

        // Hiding both the age and calendar icons leaves the DOB as loaded; its watcher still runs
        // when populateData sets the text.
        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<MaterialTextView>(R.id.ivAge)
            .visibility = View.GONE

        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<MaterialTextView>(R.id.ivCalendar)
            .visibility = View.GONE

        // The same privilege gate as in enrollment, so follow-up can capture or replace the child
        // photo.
        if (Utils.isPrivileged("MCCT_IMAGE_CAPTURE")){
            requireView().findViewById<LinearLayout>(R.id.llChildImage)
                .visibility = View.VISIBLE
            requireView().findViewById<MaterialCheckBox>(R.id.permissionCheckBox)
                .visibility = View.VISIBLE
        }

        requireView().findViewById<View>(R.id.headerDeliveryDetails)
            .visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.deliveryDetails)
            .visibility = View.VISIBLE
    }

    /**
     * The registry screen adds the zero-dose question, the polio-campaign checkbox and its team
     * fields, and a refusal reason, and hides the EPI, mother tongue, HRMP and MR number fields.
     */
    private fun setViewsRegistry() {
        requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW)
            .text = getString(R.string.lhw_covered_message)
        // The EPI field is hidden for the registry, but getPayload still builds epiNo from its
        // prefix and text.
        requireView().findViewById<View>(R.id.epiNumber)
            .visibility = View.GONE
        requireView().findViewById<View>(R.id.motherTongue)
            .visibility = View.GONE
        requireView().findViewById<View>(R.id.zeroDose)
            .visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.zeroDose)
            .findViewById<MaterialTextView>(R.id.tv)
            .setText(R.string.zero_dose_message)
        requireView().findViewById<MaterialCheckBox>(R.id.cbIsPolioActivity)
            .text = getString(R.string.polio_activity)
        requireView().findViewById<MaterialCheckBox>(R.id.cbIsPolioActivity)
            .visibility = View.VISIBLE

        // The team name, team number and house number fields start hidden, with their hints set.
        // The polio checkbox listener below reveals them.
        requireView().findViewById<View>(R.id.etteamName)
            .visibility = View.GONE
        requireView().findViewById<TextInputLayout>(R.id.etteamName).hint =
            getString(R.string.team_name)
        requireView().findViewById<View>(R.id.etteamNumber)
            .visibility = View.GONE
        requireView().findViewById<TextInputLayout>(R.id.etteamNumber).hint =
            getString(R.string.team_number)
        requireView().findViewById<View>(R.id.etPolioHouseNumber)
            .visibility = View.GONE
        requireView().findViewById<TextInputLayout>(R.id.etPolioHouseNumber).hint =
            getString(R.string.polio_house_number)


        // The incomplete-vaccination chips are hidden until the polio checkbox is ticked. validate
        // only requires them while it is ticked.
        requireView().findViewById<View>(R.id.incompleteVaccination)
            .visibility = View.GONE
        requireView().findViewById<View>(R.id.incompleteVaccination)
            .findViewById<MaterialTextView>(R.id.tv)
            .text = getString(R.string.incompleteVaccination_message)


        (requireView().findViewById<View>(R.id.cbIsPolioActivity) as? MaterialCheckBox)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Ticking shows all four polio inputs. getPayload later replaces this listener
                // with one that calls onPolioToggled, which also copies the values into the
                // payload.
                requireView().findViewById<View>(R.id.etteamName)?.visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.etteamNumber)?.visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.etPolioHouseNumber)?.visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.incompleteVaccination)?.visibility =
                    View.VISIBLE
            } else {
                // Unticking hides the same four views and then clears their text, chips and
                // errors. A stale team value cannot then pass validate or reach the payload.
                requireView().findViewById<View>(R.id.etteamName)?.visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.etteamNumber)?.visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.etPolioHouseNumber)?.visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.incompleteVaccination)?.visibility =
                    View.GONE
                resetPolioFields() // Call the reset function
            }
        }

        // HRMP is hidden for the registry even where the privilege would allow it, because
        // setCommonViews ran first.
        requireView().findViewById<View>(R.id.cbHRMP).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llReasonForRefusal)
            .visibility = View.VISIBLE

        // Sets up the refusal-reason spinner with nothing preselected (null). populateData calls
        // it again with the saved reason.
        BaseUtils.setRefusalTextAdapter(
            requireContext(),
            requireView().findViewById<MaterialTextView>(R.id.tvReasonForRefusal),
            requireView().findViewById<AppCompatSpinner>(R.id.spReasonForRefusal),
            requireView().findViewById<TextInputLayout>(R.id.tilOtherReasonForRefusal),
            requireView().findViewById<TextInputEditText>(R.id.etOtherReasonForRefusal),
            resources.getStringArray(R.array.refusal_reasons).toList(),
            null
        )

        // MR number is hidden for the registry regardless of the MR_NUMBER privilege.
        requireView().findViewById<View>(R.id.mrNumber).visibility = View.GONE
    }

    /**
     * Stores the polio flag and team values together with today's date as dd-MM-yyyy.
     * checkAndPopulateSavedData only restores values whose stored date equals the current date, so
     * they last until midnight.
     */
    private fun savePolioDataWithDate(
        isPolioActivity: Boolean,
        teamName: String,
        teamNumber: String
    ) {
        // Private to the app. The same "polioData" file is read by checkAndPopulateSavedData.
        val sharedPref =
            requireActivity().getSharedPreferences("polioData", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putBoolean("polioActivity", isPolioActivity)
            putString("teamName", teamName)
            putString("teamNumber", teamNumber)

            // Save the current date only when saving
            val currentDate =
                SimpleDateFormat(
                    "dd-MM-yyyy",
                    Locale.getDefault()
                ).format(Calendar.getInstance().time)
            putString("lastSavedDate", currentDate)
            // apply writes the in-memory map at once and the disk later, so a read right after
            // this sees the new values.
            apply() // Apply changes asynchronously
        }
    }

    // Function to clear the polio UI fields and their validation errors
    private fun resetPolioFields() {
        // Clear the text input fields
        (requireView().findViewById<View>(R.id.etteamName) as? TextInputLayout)?.editText?.setText("")
        (requireView().findViewById<View>(R.id.etteamNumber) as? TextInputLayout)?.editText?.setText("")
        (requireView().findViewById<View>(R.id.etPolioHouseNumber) as? TextInputLayout)?.editText?.setText("")

        // Clear the chip selection in the chip group
        requireView().findViewById<View>(R.id.incompleteVaccination)
            .findViewById<ChipGroup>(R.id.cg)
            .clearCheck()  // This will deselect all chips

        (requireView().findViewById<View>(R.id.etteamName) as? TextInputLayout)?.let {
            // Errors are cleared after the text and chips are reset, so this also clears whatever
            // the text watchers set in response to the clearing.
            Utils.removeErrorIfPresent(it, validator.clearError())
        }
        (requireView().findViewById<View>(R.id.etteamNumber) as? TextInputLayout)?.let {
            Utils.removeErrorIfPresent(it, validator.clearError())
        }
        (requireView().findViewById<View>(R.id.etPolioHouseNumber) as? TextInputLayout)?.let {
            Utils.removeErrorIfPresent(it, validator.clearError())
        }

        // The chip group's error shows on its label view tv, so the cleared result is applied
        // there and not on the group.
        Utils.removeErrorIfPresent(
            requireView().findViewById<View>(R.id.incompleteVaccination)
                .findViewById<MaterialTextView>(R.id.tv),
            validator.clearChipError(
                requireView().findViewById<View>(R.id.incompleteVaccination)
                    .findViewById<ChipGroup>(R.id.cg)
            )
        )


    }

    /**
     * Prefers photoFile, which may already be the compressed copy, over the temp-file path.
     * Nothing is stored when both are null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (photoFile?.absolutePath ?: mCurrentPhotoPath)?.let { outState.putString("photoPath", it) }
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Child bio-data form: fills in its saved values, labels, hints, adapters and visibility rules.
     */
    private fun checkAndPopulateSavedData() {
        // Reads the same private "polioData" file that savePolioDataWithDate writes.
        val sharedPreferences = requireActivity().getSharedPreferences("polioData", Context.MODE_PRIVATE)

        // Formatted exactly like the saved value, so equal strings mean the values were saved on
        // the current day.
        val currentDate = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Calendar.getInstance().time)
        // A null result (never saved) never equals today's string, so nothing is restored.
        val lastSavedDate = sharedPreferences.getString("lastSavedDate", null)

        // Values from an earlier day are ignored. The polio checkbox and team fields then keep
        // what setViewsRegistry gave them.
        if (lastSavedDate == currentDate) {
            // Data was saved today, load it
            val isPolioActivity = sharedPreferences.getBoolean("polioActivity", false)
            (requireView().findViewById<View>(R.id.cbIsPolioActivity) as? MaterialCheckBox)?.isChecked = isPolioActivity

            // Looks up a view with id tv inside each team layout. A null-safe call chain skips the
            // write when that view is absent, and a missing key falls back to an empty string.
            requireView().findViewById<View>(R.id.etteamName)?.findViewById<MaterialTextView>(R.id.tv)?.setText(sharedPreferences.getString("teamName", "") ?: "")
            requireView().findViewById<View>(R.id.etteamNumber)?.findViewById<MaterialTextView>(R.id.tv)?.setText(sharedPreferences.getString("teamNumber", "") ?: "")
            // savePolioDataWithDate writes no "polioHouseNumber" key, so the default empty string
            // is what this reads unless another writer stored one.
            requireView().findViewById<View>(R.id.etPolioHouseNumber)?.findViewById<MaterialTextView>(R.id.tv)?.setText(sharedPreferences.getString("polioHouseNumber", "") ?: "")


        }
    }
    /**
     * Birth-registry enrollment adds the mother-id scanner and the "child born at" dropdown. It
     * hides LHW, out-of-province, province, HRMP and mother tongue.
     */
    private fun setViewsBirthRegistry() {

        (requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW) as MaterialCheckBox).visibility =
            View.GONE
        (requireView().findViewById<View>(R.id.womanQR) as View).visibility =
            View.VISIBLE
        (requireView().findViewById<View>(R.id.womanQR) as View).findViewById<TextInputLayout>(R.id.tilPatientId)
            .setHint(getString(R.string.mother_id))

        (requireView().findViewById<View>(R.id.cbOutOfProvince) as View).visibility =
            View.GONE
        (requireView().findViewById<View>(R.id.province) as View).visibility =
            View.GONE
        (requireView().findViewById<View>(R.id.cbHRMP) as View).visibility =
            View.GONE
        (requireView().findViewById<View>(R.id.motherTongue) as View).visibility =
            View.GONE
        (requireView().findViewById<TextInputLayout>(R.id.edmChildBornAt) as TextInputLayout).visibility =
            View.VISIBLE
        // This dropdown's item listener in setListeners switches between the child-name field and
        // the named checkbox.
        val dropdownChildBornAt =
            (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownChildBornAt) as AutoCompleteTextView)
        // No saved value is passed, so nothing is preselected. populateData rebuilds the adapter
        // with the saved place of birth.
        setDropdownAdapter(
            dropdownChildBornAt, null, resources.getStringArray(R.array.child_born_at)
                .toList()
        )
    }
    /**
     * Sets labels, hints and adapters every host shares, then hides views per privilege and host.
     * It runs before the host-specific setters, which can override these choices.
     */
    private fun setCommonViews() {

        (requireView().findViewById<View>(R.id.headerBasicInfo) as View).findViewById<MaterialTextView>(R.id.tvName).text =
            getString(R.string.layout_header_basic_info)
        (requireView().findViewById<View>(R.id.childQR) as View).findViewById<TextInputLayout>(R.id.tilPatientId)
            .setHint(getString(R.string.child_id))
        (requireView().findViewById<TextInputLayout>(R.id.childName) as TextInputLayout).setHint(
            getString(
                R.string.child_name
            )
        )
        (requireView().findViewById<TextInputLayout>(R.id.fatherName) as TextInputLayout).setHint(
            getString(
                R.string.father_name
            )
        )
        (requireView().findViewById<TextInputLayout>(R.id.cnic) as TextInputLayout).setHint(
            getString(
                R.string.father_cnic
            )
        )
        (requireView().findViewById<TextInputLayout>(R.id.motherName) as TextInputLayout).setHint(
            getString(
                R.string.mother_name
            )
        )
        (requireView().findViewById<View>(R.id.motherTongue) as View).findViewById<TextInputLayout>(R.id.edm)
            .setHint(getString(R.string.mother_tongue_message))
        // Fills the mother-tongue dropdown from the languages array with no preselection (null).
        setTextAdapter(
            requireView().findViewById<View>(R.id.motherTongue) as View,
            resources.getStringArray(R.array.languages).toList(),
            null
        )
        // The editable province field in the address block is shown for three hosts.
        // Birth-registry enrollment keeps the layout default.
        if ((activity is ChildEnrollmentActivity) || (activity is ChildFollowUpActivity) || (activity is ChildRegistryActivity)) {
            (requireView().findViewById<View>(R.id.layoutAddress) as View).findViewById<TextInputLayout>(R.id.edmProvince).visibility =
                View.VISIBLE
        }
        (requireView().findViewById<View>(R.id.headerAddressInfo) as View).findViewById<MaterialTextView>(R.id.tvName).text =
            getString(R.string.layout_header_address_info)
        (requireView().findViewById<MaterialCheckBox>(R.id.cbOutOfProvince) as MaterialCheckBox).text =
            getString(R.string.out_of_province_message_child)
        (requireView().findViewById<View>(R.id.province) as View).findViewById<TextInputLayout>(R.id.edm)
            .setHint(getString(R.string.province))
        (requireView().findViewById<View>(R.id.province) as View).findViewById<TextInputLayout>(R.id.edm).isEnabled =
            false
        // The separate out-of-province province picker starts disabled and preset to the user's
        // current province. setOutOfProvinceListener controls it afterwards.
        setProvinceAdapter(
            requireView().findViewById<View>(R.id.province) as View,
            BaseUtils.getLocationByName(BaseUtils.currentProvince)
        )
        (requireView().findViewById<MaterialCheckBox>(R.id.cbHRMP) as MaterialCheckBox).text =
            getString(R.string.hrmp_message)

        // Only these three hosts get the citizenship checkbox labels. Birth-registry enrollment
        // hides the Afghan option, and validate does not check citizenship for that host.
        if (activity is ChildEnrollmentActivity || activity is ChildFollowUpActivity || activity is ChildRegistryActivity) {
            (requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen) as MaterialCheckBox).text =
                getString(R.string.non_pakistan_citizen)
            (requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani) as MaterialCheckBox).text =
                getString(R.string.afghan_mahajir)
            (requireView().findViewById<TextInputLayout>(R.id.afghanCnic) as TextInputLayout).setHint(
                "Afghan CNIC Number"
            )
        } else {
            (requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani) as MaterialCheckBox).visibility =
                View.GONE
        }
        (requireView().findViewById<View>(R.id.headerDeliveryDetails) as View).findViewById<MaterialTextView>(R.id.tvName).text =
            getString(R.string.delivery_details_title)
        (requireView().findViewById<View>(R.id.deliveryDetails) as View).findViewById<TextInputLayout>(R.id.edm)
            .setHint(getString(R.string.birth_place))
        // Fills the place-of-birth dropdown from the birth_location array with nothing
        // preselected.
        setTextAdapter(
            requireView().findViewById<View>(R.id.deliveryDetails) as View,
            resources.getStringArray(R.array.birth_location)
                .toList(),
            null
        )
        (requireView().findViewById<View>(R.id.headerContactInfo) as View).findViewById<MaterialTextView>(R.id.tvName).text =
            getString(R.string.layout_header_contact_info)

        // Picks the town-level hint by province. BaseUtils.currentProvince has to hold the same
        // localized name as these string resources, or the generic label is used.
        when (BaseUtils.currentProvince) {

            resources.getString(R.string.sindh) -> {

                (requireView().findViewById<View>(R.id.layoutAddress) as View).findViewById<TextInputLayout>(R.id.edmTown).setHint(
                    resources.getString(
                        R.string.taluka
                    )
                )
            }

            resources.getString(R.string.kpk) -> {

                (requireView().findViewById<View>(R.id.layoutAddress) as View).findViewById<TextInputLayout>(R.id.edmTown).setHint(
                    resources.getString(
                        R.string.town
                    )
                )
            }

            else -> {

                (requireView().findViewById<View>(R.id.layoutAddress) as View).findViewById<TextInputLayout>(R.id.edmTown).setHint(
                    resources.getString(
                        R.string.town_lbl
                    )
                )
            }
        }

        // Without OUT_OF_PROVINCE both the checkbox and its picker are hidden. validate only
        // checks the picker when the checkbox is ticked.
        if (!Utils.isPrivileged("OUT_OF_PROVINCE")) {
            (requireView().findViewById<View>(R.id.cbOutOfProvince) as View).visibility =
                View.GONE
            (requireView().findViewById<View>(R.id.province) as View).visibility =
                View.GONE
        }
        // Each privilege check below only hides a view. None of them shows one that the layout or
        // a host setter hid.
        if (!Utils.isPrivileged("HRMP")) (requireView().findViewById<View>(R.id.cbHRMP) as View).visibility =
            View.GONE

        if (!Utils.isPrivileged("LHW_CHECK")) (requireView().findViewById<View>(R.id.cbImmunizedByLHW) as View).visibility =
            View.GONE

        // The MR_NUMBER privilege hides the field, but getPayload still reads its text for
        // enrollment, follow-up and birth registry.
        if (!Utils.isPrivileged("MR_NUMBER")) (requireView().findViewById<View>(R.id.mrNumber) as View).visibility =
            View.GONE

        // The registry gets a different LHW label in setViewsRegistry, which runs after this
        // method.
        if (activity !is ChildRegistryActivity) {
            (requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW) as MaterialCheckBox).text =
                getString(R.string.lhw_vaccinated_message)
        }
        // In a fresh enrollment the cursor goes after any text already in the EPI field, so typing
        // appends to it. Offline edit mode leaves the cursor where it is.
        if (activity is ChildEnrollmentActivity && !((activity as ChildEnrollmentActivity).isOfflineEditMode)) {
            placeCursorToEnd(requireView().findViewById<View>(R.id.epiNumber).findViewById<TextInputEditText>(R.id.etEpiNumber))
        }

        // Follow-up hides this checkbox in setViewsFollowUp, so its label is only needed
        // elsewhere.
        if (activity !is ChildFollowUpActivity) {
            (requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed) as MaterialCheckBox).text =
                getString(R.string.child_no_name_message)
        }
    }
    /**
     * Setting the selection to the text length puts the cursor after the last character; empty
     * text gives position 0.
     */
    private fun placeCursorToEnd(editText: EditText) {
        editText.setSelection(editText.text.length)
    }
    /**
     * Sets keyboard actions per host, so the last field a host uses offers Done and the fields
     * before it offer Next. The registry keeps the layout defaults.
     */
    private fun setIMEAction() {
        when (activity) {
            is ChildEnrollmentActivity -> {
                (requireView().findViewById<View>(R.id.epiNumber) as View).findViewById<TextInputEditText>(R.id.etEpiNumber).imeOptions =
                    EditorInfo.IME_ACTION_NEXT
                (requireView().findViewById<View>(R.id.mrNumber) as View).findViewById<TextInputEditText>(R.id.etMRNumber).imeOptions =
                    EditorInfo.IME_ACTION_DONE
                (requireView().findViewById<View>(R.id.layoutAddress) as View).findViewById<TextInputEditText>(R.id.etLandmark).imeOptions =
                    EditorInfo.IME_ACTION_DONE

            }

            is ChildFollowUpActivity -> {
                (requireView().findViewById<View>(R.id.layoutAddress) as View).findViewById<TextInputEditText>(R.id.etLandmark).imeOptions =
                    EditorInfo.IME_ACTION_DONE
            }

            is ChildRegistryActivity -> {
            }

            is ChildBREnrollmentActivity -> {
                (requireView().findViewById<View>(R.id.childQR) as View).findViewById<TextInputEditText>(R.id.etPatientId).imeOptions =
                    EditorInfo.IME_ACTION_DONE
                (requireView().findViewById<View>(R.id.mrNumber) as View).findViewById<TextInputEditText>(R.id.etMRNumber).imeOptions =
                    EditorInfo.IME_ACTION_DONE
            }
        }
    }
    /**
     * KPK gets a hierarchy with a village level. Other provinces stop at union council, and both
     * start from the user's current location.
     */
    private fun setAddressHierarchy() {
        if (BaseUtils.currentProvince == resources.getString(R.string.kpk)) {
            setKPKLocationAdapterAndListeners(
                requireView().findViewById<View>(R.id.layoutAddress) as View,
                BaseUtils.currentProvince,
                BaseUtils.getLocationByName(BaseUtils.currentDistrict),
                BaseUtils.getLocationByName(BaseUtils.currentTown),
                BaseUtils.getLocationByName(BaseUtils.currentUC),
                BaseUtils.currentVillage.length.let {
                    // A village lookup only happens when a current village name exists. An empty
                    // name passes null, so the village dropdown starts unselected.
                    if (it > 0) BaseUtils.getLocationByName(
                        BaseUtils.currentVillage
                    ) else null
                }
            )
        } else setLocationAdapterAndListeners(
            requireView().findViewById<View>(R.id.layoutAddress) as View,
            BaseUtils.currentProvince,
            BaseUtils.getLocationByName(BaseUtils.currentDistrict),
            BaseUtils.getLocationByName(BaseUtils.currentTown),
            BaseUtils.getLocationByName(BaseUtils.currentUC)
        )

    }
    /**
     * Returns a new bitmap turned 90 degrees clockwise with width and height swapped; a 640x480
     * input gives 480x640.
     */
    private fun rotateImage(img: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(90f)
        // The filter flag true asks for bilinear filtering when the matrix is applied.
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        // The input is recycled, so callers must drop their reference to it and use only the
        // returned bitmap.
        img.recycle()
        return rotatedImg
    }


    // Wires up the click, check, item-selection and text-change listeners of the child biodata form.
    private fun setListeners() {
        // The province argument is null and the hierarchy falls back to the current district, town
        // and UC. updateFields installs this listener again with saved values.
        setOutOfProvinceListener(
            requireView().findViewById(R.id.cbOutOfProvince),
            requireView().findViewById(R.id.province),
            null,
            BaseUtils.getLocationByName(BaseUtils.currentDistrict),
            BaseUtils.getLocationByName(BaseUtils.currentTown),
            BaseUtils.getLocationByName(BaseUtils.currentUC),
            layoutAddress = requireView().findViewById(R.id.layoutAddress)
        )

        // The click listener set here is overwritten further down, where the same button gets the
        // same captureImage handler again.
        requireView().findViewById<MaterialButton>(R.id.btnCaptureChildImage)
            .setOnClickListener {
                captureImage()
            }

        // The floating button opens the mother education and vaccine-course dialog. Its answers go
        // into the fields that getPayload sends.
        requireView().findViewById<FloatingActionButton>(R.id.btnAdditionalFields)
            .setOnClickListener {
                showAdditionalFields()
            }
        requireView().findViewById<View>(R.id.childQR).findViewById<ShapeableImageView>(R.id.ivScan)
            .setOnClickListener {
                // Both languages open the QR reader dialog, which fills the child's patient id.
                if (AppPreferences.appLanguage == "en") {
                    showQRDialog(requireView().findViewById<View>(R.id.childQR).findViewById(R.id.etPatientId))
                } else {
                    showQRDialog(requireView().findViewById<View>(R.id.childQR).findViewById(R.id.etPatientId))
                }
            }

        requireView().findViewById<View>(R.id.womanQR).findViewById<ShapeableImageView>(R.id.ivScan)
            .setOnClickListener {
                // Same as the child scanner, but this fills the mother's patient id.
                if (AppPreferences.appLanguage == "en") {
                    showQRDialog(requireView().findViewById<View>(R.id.womanQR).findViewById(R.id.etPatientId))
                } else {
                    showQRDialog(requireView().findViewById<View>(R.id.womanQR).findViewById(R.id.etPatientId))
                }
            }

        // Checked means the child has no name yet. Setting isChecked to the value it already has
        // does not fire this listener again, because CompoundButton ignores unchanged states.
        requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed)
            .setOnCheckedChangeListener { _, isChecked ->
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed).isChecked =
                    isChecked
                // Every toggle wipes the name and its error, in both directions, so a name typed
                // before ticking cannot linger.
                requireView().findViewById<TextInputEditText>(R.id.etChildName).text = null
                requireView().findViewById<TextInputEditText>(R.id.etChildName).error = null
                // The name field follows the checkbox state; onNameSwitchChanged runs on every
                // toggle, before the name field is enabled or disabled.
                onNameSwitchChanged(requireView().findViewById(R.id.cbIsChildNamed), isChecked)
                // While checked the name layout is disabled as well as hidden.
                // getChildNamedPayload then sends childNamed "false" and no first name.
                if (isChecked) {
                    requireView().findViewById<TextInputLayout>(R.id.til_child_name).isEnabled =
                        false
                    requireView().findViewById<TextInputEditText>(R.id.etChildName).text?.clear()
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.til_child_name).isEnabled =
                        true
                }
            }
        // Ticking "other citizen" swaps the CNIC field for the Afghan or registration-number
        // fields; see onWithoutCnicChanged.
        requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen)
            .setOnCheckedChangeListener { button, isChecked ->
                onWithoutCnicChanged(button, isChecked)
            }

        // Ticking Afghan switches between the Afghan registration block and the other-registration
        // field; see onAfghaniChanged.
        requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani)
            .setOnCheckedChangeListener { button, isChecked ->
                onAfghaniChanged(button, isChecked)
            }

        // The registered-Afghan switch only enables or disables the Afghan CNIC field here.
        // Visibility of that field is handled by onWithoutCnicChanged and onAfghaniChanged.
        requireView().findViewById<SwitchMaterial>(R.id.isRegisteredAfghani)
            .setOnCheckedChangeListener { _, isChecked ->
                requireView().findViewById<TextInputLayout>(R.id.til_af_cnic_number).error = null
                // The error is cleared first, so an error from an earlier validate does not stay
                // on a field that is about to be disabled.
                requireView().findViewById<TextInputLayout>(R.id.til_af_cnic_number).isErrorEnabled =
                    false
                if (isChecked) {
                    requireView().findViewById<TextInputLayout>(R.id.til_af_cnic_number).isEnabled =
                        true
                } else {
                    // Turning the switch off clears the typed number, so it starts empty if turned
                    // on again.
                    requireView().findViewById<TextInputEditText>(R.id.etAfghanCNIC).text?.clear()
                    requireView().findViewById<TextInputLayout>(R.id.til_af_cnic_number).isEnabled =
                        false
                }
            }

        // Registered after the listener on the same button, so this one replaces it: a tap runs
        // captureImage.
        requireView().findViewById<MaterialButton>(R.id.btnCaptureChildImage)
            .setOnClickListener {
                captureImage()
            }

        // Removes the shown photo and shows the consent checkbox again. The isCaptured flag on the
        // host goes back to false, and getPayload reports it that way.
        requireView().findViewById<ImageButton>(R.id.removeImgBtn).setOnClickListener {
            requireView().findViewById<CircleImageView>(R.id.ivChildImage)
                .setImageResource(0)
            // Resetting to 0 first drops the old drawable before the placeholder is set.
            requireView().findViewById<CircleImageView>(R.id.ivChildImage)
                .setImageResource(R.drawable.default_image_placeholder)
            requireView().findViewById<MaterialCardView>(R.id.childImageCardView).isVisible = false
            requireView().findViewById<ImageButton>(R.id.removeImgBtn).isVisible = false
            (activity as FormActivity).isCaptured = false
            requireView().findViewById<MaterialCheckBox>(R.id.permissionCheckBox).visibility = View.VISIBLE
        }

        // As with the named checkbox, writing the same isChecked value back does not fire the
        // listener again.
        requireView().findViewById<MaterialCheckBox>(R.id.permissionCheckBox)
            .setOnCheckedChangeListener { _, isChecked ->
                requireView().findViewById<MaterialCheckBox>(R.id.permissionCheckBox).isChecked =
                    isChecked
                // Giving permission is recorded on the activity and opens the camera at once;
                // taking it back only clears the recorded permission.
                if (isChecked) {
                    onPermissionChanged(requireView().findViewById(R.id.permissionCheckBox), true)
                    // The consent flag is stored before the camera starts. showPhoto sets it back
                    // to false after a successful capture.
                    captureImage()
                } else {
                    onPermissionChanged(requireView().findViewById(R.id.permissionCheckBox), false)
                }
            }

        // The calendar icon opens the date picker and the age icon the age dialog; both fill the
        // DOB field.
        requireView().findViewById<View>(R.id.layoutDOB).findViewById<MaterialTextView>(R.id.ivCalendar)
            .setOnClickListener {
                onDobClick(it)
            }
        requireView().findViewById<View>(R.id.layoutDOB).findViewById<MaterialTextView>(R.id.ivAge)
            .setOnClickListener {
                onCalculateAgeClick(it)
            }

        // A TextWatcher whose only job is the village dropdown's isSelected flag. validate reads
        // that flag for KPK addresses.
        requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownVillage)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                // Any non-empty text sets isSelected to false. validate treats false as "no
                // village picked from the list" and runs validateOtherField when the village field
                // is visible.
                override fun afterTextChanged(p0: Editable?) {
                    // The double-bang throws if the editable is null; Android passes a non-null
                    // one to afterTextChanged.
                    if (p0?.toString()?.length!! > 0) {
                        requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownVillage)
                            .isSelected = false
                    }
                }

            })

        requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Runs on every DOB change, including ones made in code by populateData,
                // updateFields and the mother fetch. All of them therefore recompute the age,
                // rewrite the saved DOB and, for the enrollment hosts, rebuild the schedule.
                override fun afterTextChanged(editable: Editable?) {
                    requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputLayout>(R.id.tilDOB).error =
                        null
                    requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputLayout>(R.id.tilDOB).isErrorEnabled =
                        false
                    // Recomputes the age from the text before the DOB is stored and the vaccine
                    // helper is rebuilt.
                    calculateAgeInMonths(
                        requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB).text.toString()
                    )
                    // Must run before resetScheduleCompletely, so that VaccineHelper is rebuilt
                    // from the new DOB before the schedule is recomputed.
                    saveChildDob(requireView().findViewById(R.id.layoutDOB))
                    // Only the two enrollment hosts rebuild the vaccination schedule; follow-up
                    // and registry keep theirs.
                    if (activity is ChildEnrollmentActivity || activity is ChildBREnrollmentActivity) {
                        resetScheduleCompletely()
                    }
                }
            })

        // Validates the mother id first and stops if it shows an error. It also stops without a
        // network call for ids the server already reported as missing; otherwise it runs
        // fetchWoman.
        requireView().findViewById<View>(R.id.womanQR).findViewById<MaterialTextView>(R.id.tvFetch)
            .setOnClickListener {
                // The third argument true is the running validity value; the result is not used,
                // and the error left on the layout decides what happens next.
                validatePatientId(
                    requireView().findViewById<View>(R.id.womanQR).findViewById(R.id.tilPatientId),
                    requireView().findViewById<View>(R.id.womanQR).findViewById(R.id.etPatientId),
                    true
                )

                if (requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputLayout>(R.id.tilPatientId).error != null) {
                    return@setOnClickListener
                }

                // Example: an id the server answered with code 404 is in failedPatientId, so a
                // second tap shows the not-found dialog without contacting the server. A code of
                // -1 never adds an id.
                if (failedPatientId.contains(
                        requireView().findViewById<View>(R.id.womanQR)
                            .findViewById<TextInputEditText>(R.id.etPatientId).text.toString()
                    )
                ) {
                    Utils.showDismissibleFailedDialog(
                        this.requireActivity() as AppCompatActivity,
                        title = "Patient ID Error",
                        messageToShow = getString(R.string.patient_id_not_found)
                    ).show()
                    return@setOnClickListener
                }
                onFetchWomanClick(it)
            }

        // Clears the born-at error, then uses the chosen item to decide whether the child-name
        // field or the named checkbox is shown.
        requireView().findViewById<AutoCompleteTextView>(R.id.dropdownChildBornAt)
            .setOnItemClickListener { parent, _, i, _ ->
                requireView().findViewById<TextInputEditText>(R.id.etChildBornAt).error = null
                val selectedYesNo: String? = parent.adapter.getItem(i).toString()
                // Picking the first item gives "Yes" and any other item gives "No". The "No" case
                // rebuilds the schedule for the enrollment hosts.
                val havingName =
                    if (parent.adapter.getItem(0).toString() == selectedYesNo) "Yes" else "No"

                // Visibility follows the item's own text: a text of "yes" in any case hides the
                // name field and shows the named checkbox.
                if (selectedYesNo?.lowercase() == "yes") {
                    requireView().findViewById<TextInputLayout>(R.id.til_child_name).isVisible =
                        false
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed).isVisible =
                        true
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.til_child_name).isVisible =
                        true
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed).isVisible =
                        false
                }

                // Only "No", meaning any item after the first, resets the schedule, and only for
                // the two enrollment hosts.
                if ((activity is ChildEnrollmentActivity || activity is ChildBREnrollmentActivity) && havingName == "No") {
                    resetScheduleCompletely()
                }
            }

        // Revalidates the mother id on each change, so a fetch error goes away as soon as the id
        // becomes valid.
        requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputEditText>(R.id.etPatientId)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputLayout>(
                        R.id.tilPatientId
                    ), validator.validatePatientId(it)
                )
            }

        requireView().findViewById<View>(R.id.childQR).findViewById<TextInputEditText>(R.id.etPatientId)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.childQR).findViewById<TextInputLayout>(R.id.tilPatientId),
                    validator.validatePatientId(it)
                )
            }

        // For birth-registry enrollment the EPI number is optional, so an empty field only loses
        // its error. Other hosts validate it even when empty.
        requireView().findViewById<View>(R.id.epiNumber).findViewById<TextInputEditText>(R.id.etEpiNumber)
            .afterTextChanged {
                if (activity is ChildBREnrollmentActivity) {
                    if (it.isNotEmpty()) {
                        Utils.removeErrorIfPresent(
                            requireView().findViewById<TextInputLayout>(R.id.epiNumber),
                            validator.validateEpiNo(it)
                        )
                    } else {
                        requireView().findViewById<TextInputLayout>(R.id.epiNumber).error = null
                        requireView().findViewById<TextInputLayout>(R.id.epiNumber).isErrorEnabled =
                            false
                    }
                } else {
                    Utils.removeErrorIfPresent(
                        requireView().findViewById<TextInputLayout>(R.id.epiNumber),
                        validator.validateEpiNo(it)
                    )
                }
            }

        // Each team field re-runs its empty check on every change. Because resetPolioFields clears
        // these texts, it clears the errors again afterwards.
        requireView().findViewById<View>(R.id.etteamName).findViewById<TextInputEditText>(R.id.etName)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.etteamName),
                    validator.valCheckEmpty(requireView().findViewById<View>(R.id.etteamName).findViewById<TextInputEditText>(R.id.etName))
                )
            }

        requireView().findViewById<View>(R.id.etteamNumber)
            .findViewById<TextInputEditText>(R.id.etTeamNumber).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.etteamNumber),
                    validator.valCheckEmpty(
                        requireView().findViewById<View>(R.id.etteamNumber)
                            .findViewById<TextInputEditText>(R.id.etTeamNumber)
                    )
                )
            }

        // The house-number layout reuses the edit-text id etTeamNumber. findViewById is scoped to
        // this layout, so it gets its own field and not the team number's.
        requireView().findViewById<View>(R.id.etPolioHouseNumber)
            .findViewById<TextInputEditText>(R.id.etTeamNumber).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.etPolioHouseNumber),
                    validator.valCheckEmpty(requireView().findViewById<View>(R.id.etPolioHouseNumber).findViewById<TextInputEditText>(R.id.etTeamNumber))
                )
            }

        // Each watcher from here on revalidates its own field with the validator result, so an
        // error set by validate is cleared or updated as the user types.
        requireView().findViewById<View>(R.id.childName).findViewById<TextInputEditText>(R.id.etName)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.childName),
                    validator.validateName(it)
                )
            }

        requireView().findViewById<View>(R.id.fatherName).findViewById<TextInputEditText>(R.id.etName)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.fatherName),
                    validator.validateName(it)
                )
            }

        requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.cnic),
                    validator.validateNIC(it)
                )
            }

        requireView().findViewById<View>(R.id.motherName).findViewById<TextInputEditText>(R.id.etName)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.motherName),
                    validator.validateName(it)
                )
            }

        // The mother's CNIC uses the same NIC rule as the father's.
        requireView().findViewById<View>(R.id.cnicM).findViewById<TextInputEditText>(R.id.etCNIC)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.cnicM),
                    validator.validateNIC(it)
                )
            }

        // The Afghan CNIC has its own format rule in validateAfghanNIC.
        requireView().findViewById<View>(R.id.afghanCnic)
            .findViewById<TextInputEditText>(R.id.etAfghanCNIC)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.afghanCnic),
                    validator.validateAfghanNIC(it)
                )
            }

        // After each gender change, onGenderChecked re-runs the chip-group check so the gender
        // error goes away once a chip is picked.
        requireView().findViewById<View>(R.id.gender).findViewById<ChipGroup>(R.id.cgGender)
            .setOnCheckedChangeListener { group, checkedId ->
                lateinit var selectedGenderCode: String
                group.check(checkedId)
                when (checkedId) {
                    R.id.cMale -> {
                        selectedGenderCode = "M"
                    }
                    R.id.cFemale -> {
                        selectedGenderCode = "F"
                    }
                    else -> {
                        selectedGenderCode = ""
                    }
                }
                // Only the error state is updated here. getPayload reads the gender from the
                // selected chip's text, not from a code stored here.
                onGenderChecked(group, checkedId)
            }

        // The "other language" text field is only checked for being empty.
        requireView().findViewById<View>(R.id.motherTongue).findViewById<TextInputEditText>(R.id.etOther)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.motherTongue)
                        .findViewById<TextInputLayout>(R.id.tilOther),
                    validator.valEmptyField(it)
                )
            }

        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etAddress).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputLayout>(R.id.tilAddress),
                    validator.validateAddress(it)
                )
            }

        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etLandmark).afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputLayout>(R.id.tilLandmark),
                    validator.validateLandmark(it)
                )
            }

        // Re-checks the chosen chip; the same-centre answer is only read back when populating.
        requireView().findViewById<View>(R.id.sameCentre).findViewById<ChipGroup>(R.id.cg)
            .setOnCheckedChangeListener { group, checkedId ->
                group.check(checkedId)
            }

        // The mobile numbers are revalidated only while one of them already shows an error. Typing
        // before the first validate therefore raises no error.
        requireView().findViewById<View>(R.id.layoutMobile)
            .findViewById<TextInputEditText>(R.id.etPrimaryNum).afterTextChanged {
                if (requireView().findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputLayout>(R.id.tilPrimaryNum).error != null ||
                    requireView().findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputLayout>(R.id.tilSecondaryNum).error != null
                )
                    // Both numbers are validated together through the layout, so fixing one can
                    // clear the other's error.
                    validateNumbers(requireView().findViewById(R.id.layoutMobile), true)
            }

        requireView().findViewById<View>(R.id.layoutMobile)
            .findViewById<TextInputEditText>(R.id.etSecondaryNum).afterTextChanged {
                if (requireView().findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputLayout>(R.id.tilPrimaryNum).error != null ||
                    requireView().findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputLayout>(R.id.tilSecondaryNum).error != null
                )
                    validateNumbers(requireView().findViewById(R.id.layoutMobile), true)
            }

        requireView().findViewById<View>(R.id.zeroDose).findViewById<ChipGroup>(R.id.cg)
            .setOnCheckedChangeListener { _, _ ->
            }

        // Only the id 0 branch acts, clearing the other-reason text and its error; every other id
        // leaves that field as it is.
        requireView().findViewById<View>(R.id.incompleteVaccination)
            .findViewById<ChipGroup>(R.id.cg)
            .setOnCheckedChangeListener { _, checkedId ->
                if (checkedId != 1) {
                    if (checkedId == 0) {
                        requireView().findViewById<View>(R.id.incompleteVaccination)
                            .findViewById<TextInputEditText>(R.id.etOtherReason).text = null
                        requireView().findViewById<View>(R.id.incompleteVaccination)
                            .findViewById<TextInputEditText>(R.id.etOtherReason).error = null
                    }
                }
            }

        // The free-text refusal reason only has to be non-empty; validate sets "Specify" on the
        // same layout when it is empty under Other.
        requireView().findViewById<TextInputEditText>(R.id.etOtherReasonForRefusal)
            .afterTextChanged {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherReasonForRefusal),
                    validator.valEmptyField(
                        it
                    )
                )
            }

        // The delivery-details item listener does nothing on selection.
        requireView().findViewById<View>(R.id.deliveryDetails)
            .findViewById<AutoCompleteTextView>(R.id.dropdown).setOnItemClickListener { _, _, _, _ ->
            }
    }


    private fun onChildImageClick(view: View) {
        captureImage()
    }

    private fun onAdditionalFieldsClick(view: View) {
        showAdditionalFields()
    }

    /**
     * Same as the child scanner listener: the QR dialog writes into the child's patient-id field.
     */
    private fun onChildQrClick(view: View) {
        val etPatientId = requireView().findViewById<View>(R.id.childQR)
            .findViewById<TextInputEditText>(R.id.etPatientId)
        showQRDialog(etPatientId)
    }

    /**
     * Same as the child wrapper, but the QR dialog fills the mother's patient-id field.
     */
    private fun onWomanQrClick(view: View) {
        val etPatientId = requireView().findViewById<View>(R.id.womanQR)
            .findViewById<TextInputEditText>(R.id.etPatientId)
        showQRDialog(etPatientId)
    }

    /**
     * Only toggles visibility of the whole child-name block; clearing the text and disabling the
     * layout are done by the checkbox listener.
     */
    private fun onNameSwitchChanged(button: CompoundButton, checked: Boolean) {
        if (checked) {
            requireView().findViewById<View>(R.id.childName).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.childName).visibility = View.VISIBLE
        }
    }

    // Swaps the CNIC field for the Afghan registration fields
    private fun onWithoutCnicChanged(button: CompoundButton, checked: Boolean) {
        // Ticked: the Afghan option appears and the father's CNIC is hidden. The Afghan checkbox
        // and registered switch then choose which registration field shows.
        if (checked) {
            (requireView().findViewById<View>(R.id.cbAfghani) as MaterialCheckBox).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.cnic).visibility = View.GONE
            // With Afghan already ticked, the other-registration field stays hidden. The Afghan
            // CNIC shows only while the registered switch is on.
            if ((requireView().findViewById<View>(R.id.cbAfghani) as MaterialCheckBox).isChecked) {
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNumber).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLayout).visibility = View.VISIBLE
                if (requireView().findViewById<SwitchMaterial>(R.id.isRegisteredAfghani).isChecked) {
                    requireView().findViewById<View>(R.id.afghanCnic).visibility = View.VISIBLE
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNumber).visibility = View.GONE
                } else {
                    requireView().findViewById<View>(R.id.afghanCnic).visibility = View.GONE
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNumber).visibility = View.GONE
                }
            } else {
                // Not Afghan: the plain registration-number field replaces the CNIC.
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNumber).visibility = View.VISIBLE
            }
        } else {
            (requireView().findViewById<View>(R.id.cbAfghani) as MaterialCheckBox).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLayout).visibility = View.GONE
            requireView().findViewById<View>(R.id.afghanCnic).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNumber).visibility = View.GONE
            // Unticking restores the father's and mother's CNIC fields and hides all Afghan and
            // registration views; the entered texts stay.
            requireView().findViewById<View>(R.id.cnic).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.cnicM).visibility = View.VISIBLE
        }
    }

    /**
     * Ticked: the registered block shows and the switch decides whether the Afghan CNIC appears.
     * Unticked: the plain registration-number field appears instead.
     */
    private fun onAfghaniChanged(button: CompoundButton, checked: Boolean) {
        if (checked) {
            requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLayout).visibility = View.VISIBLE
            if (requireView().findViewById<SwitchMaterial>(R.id.isRegisteredAfghani).isChecked) {
                requireView().findViewById<View>(R.id.afghanCnic).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNumber).visibility = View.GONE
            } else {
                requireView().findViewById<View>(R.id.afghanCnic).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNumber).visibility = View.GONE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLayout).visibility = View.GONE
            requireView().findViewById<View>(R.id.afghanCnic).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNumber).visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors the switch inside onAfghaniChanged: on shows the Afghan CNIC, and off hides both
     * registration fields.
     */
    private fun onRegisteredAfghaniChanged(button: CompoundButton, checked: Boolean) {
        if (checked) {
            requireView().findViewById<View>(R.id.afghanCnic).visibility = View.VISIBLE
            requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNumber).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.afghanCnic).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNumber).visibility = View.GONE
        }
    }

    private fun onCaptureImageClick(view: View) {
        captureImage()
    }

    /**
     * Clears the image through Glide, which also cancels a load still in progress for that view.
     * The card stays visible, unlike with the removeImgBtn listener.
     */
    private fun onRemoveImageClick(view: View) {
        Glide.with(requireContext()).clear(requireView().findViewById<CircleImageView>(R.id.ivChildImage))
        requireView().findViewById<ImageButton>(R.id.removeImgBtn).visibility = View.GONE
        (activity as FormActivity).isCaptured = false
        // The consent checkbox shows again, so a new photo can be taken.
        requireView().findViewById<MaterialCheckBox>(R.id.permissionCheckBox).visibility = View.VISIBLE
    }

    /**
     * Stores consent on the host. getPayload only attaches the encoded image when this flag is
     * false.
     */
    private fun onPermissionChanged(button: CompoundButton, checked: Boolean) {
        (activity as FormActivity).isChecked = checked
    }

    // Date of birth may be picked from up to five years back until today
    private fun onDobClick(view: View) {
        // The earliest allowed date is the day after the same calendar day five years ago. The
        // exact five-year anniversary is therefore excluded, and today is the latest date.
        val minCalendar = Calendar.getInstance()
        minCalendar.add(Calendar.YEAR, -5)
        minCalendar.add(Calendar.DAY_OF_MONTH, 1)
        val etDob = requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB)
        // Passes the field's current text, so the picker can open on the date already entered; the
        // chosen date is written back into etDob.
        showCalendar(minCalendar.time, Date(), true, etDob, etDob.text.toString())
    }

    /**
     * Opens the age dialog, which writes a DOB worked out from the given age into the same field.
     */
    private fun onCalculateAgeClick(view: View) {
        val etDob = requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB)
        showCalculateAgeDialog(etDob)
    }

    private fun onFetchWomanClick(view: View) {
        fetchWoman()
    }

    /**
     * Grays the text while the placeholder is shown and makes it black after a real choice, then
     * revalidates the born-at dropdown.
     */
    private fun onChildBornAtSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val dropdownChildBornAt = requireView().findViewById<AutoCompleteTextView>(R.id.dropdownChildBornAt)
        if (dropdownChildBornAt.text.toString() == requireContext().getString(R.string.select_placeholder)) {
            dropdownChildBornAt.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_mid))
        } else {
            dropdownChildBornAt.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        }
        val edmChildBornAt = requireView().findViewById<TextInputLayout>(R.id.edmChildBornAt)
        // The spinner check runs on each selection, so choosing a real item clears the error that
        // validate set.
        Utils.removeErrorIfPresent(edmChildBornAt, validator.valSpinner(dropdownChildBornAt))
    }

    /**
     * The gender chip group's error is shown on its label tvGender, not on the group.
     */
    private fun onGenderChecked(group: ChipGroup, checkedId: Int) {
        val gender = requireView().findViewById<View>(R.id.gender)
        val tvGender = gender.findViewById<MaterialTextView>(R.id.tvGender)
        Utils.removeErrorIfPresent(tvGender, validator.valChipGroup(gender.findViewById<ChipGroup>(R.id.cgGender)))
    }

    /**
     * Same pattern for the same-centre chips: the result of the chip-group check decides whether
     * the label keeps its error.
     */
    private fun onSameCentreChecked(group: ChipGroup, checkedId: Int) {
        val sameCentre = requireView().findViewById<View>(R.id.sameCentre)
        val tv = sameCentre.findViewById<MaterialTextView>(R.id.tv)
        Utils.removeErrorIfPresent(tv, validator.valChipGroup(sameCentre.findViewById<ChipGroup>(R.id.cg)))
    }

    /**
     * Same pattern for the zero-dose chips. validate runs the same check through validateChipGroup
     * for the registry.
     */
    private fun onZeroDoseChecked(group: ChipGroup, checkedId: Int) {
        val zeroDose = requireView().findViewById<View>(R.id.zeroDose)
        val tv = zeroDose.findViewById<MaterialTextView>(R.id.tv)
        Utils.removeErrorIfPresent(tv, validator.valChipGroup(zeroDose.findViewById<ChipGroup>(R.id.cg)))
    }

    /**
     * Same pattern for the incomplete-vaccination chips, which validate requires only while the
     * polio checkbox is ticked.
     */
    private fun onIncompleteVaccinationChecked(group: ChipGroup, checkedId: Int) {
        val incompleteVaccination = requireView().findViewById<View>(R.id.incompleteVaccination)
        val tv = incompleteVaccination.findViewById<MaterialTextView>(R.id.tv)
        Utils.removeErrorIfPresent(tv, validator.valChipGroup(incompleteVaccination.findViewById<ChipGroup>(R.id.cg)))
    }

    /**
     * Same gray-or-black placeholder handling as the born-at dropdown, then a spinner check on the
     * place-of-birth dropdown.
     */
    private fun onDeliveryDetailsSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val deliveryDetails = requireView().findViewById<View>(R.id.deliveryDetails)
        val dropdown = deliveryDetails.findViewById<AutoCompleteTextView>(R.id.dropdown)
        if (dropdown.text.toString() == getString(R.string.select_placeholder)) {
            dropdown.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_mid))
        } else {
            dropdown.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        }
        val edm = deliveryDetails.findViewById<TextInputLayout>(R.id.edm)
        Utils.removeErrorIfPresent(edm, validator.valSpinner(dropdown))
    }

    // Stores the date of birth and rebuilds the vaccine helper for it
    private fun saveChildDob(view: View) {
        // Stores the DOB text exactly as shown, with no parsing, so an empty or partial date is
        // stored too.
        val dob = view.findViewById<TextInputEditText>(R.id.etDOB).text.toString()
        val editor: SharedPreferences.Editor =
            requireContext().getSharedPreferences("ChildPreferences", Context.MODE_PRIVATE).edit()
        // "ChildPreferences" is a separate file from "polioData"; the key childDob holds only the
        // latest DOB.
        editor.putString("childDob", dob)
        editor.apply()
        // resetInstance then getInstance builds a fresh helper. apply has already updated the
        // in-memory preferences, so the new instance can read this DOB even before the disk write
        // ends.
        VaccineHelper.resetInstance()
        VaccineHelper.getInstance(requireContext().applicationContext)
        // Logged at error level on every DOB change.
        Log.e("ChildBioFragment", "Saved DOB: $dob")
    }

    /**
     * Clears the host's schedule variables, then gives the compulsory-vaccines fragment the parsed
     * DOB and rebuilds its rows and automatic schedule.
     */
    fun resetScheduleCompletely() {
        (activity as ChildActivity).resetVaccinationScheduleVariables()
        // Expects the host's compulsoryVaccinesFragment to be a ChildCompulsoryVaccinesFragment;
        // any other type throws ClassCastException.
        val fragment = (activity as FormActivity).compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment
        // The DOB text is parsed with the pattern dd/MM/yyyy. The fragment receives whatever
        // DateTimeUtils.StringToDate returns for text in another form or for empty text.
        fragment.childDob = DateTimeUtils.StringToDate(
            requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB)
                .text.toString(),
            "dd/MM/yyyy"
        )
        // setRow runs before updateSchedule, which reads the rows rebuilt from the new DOB.
        fragment.setRow()
        fragment.autoScheduledVaccines = fragment.updateSchedule()
    }





    /**
     * Opens the camera with an output file in app storage. Failures only log under CAMERA_CHILD,
     * and the form is left unchanged.
     */
    private fun captureImage() {

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Continues only when some installed activity resolves the capture intent; otherwise it
        // logs "Null".
        if (cameraIntent.resolveActivity(requireActivity().packageManager) != null) {
            try {
                // A new temp file for every capture; the earlier capture file is not deleted here.
                photoFile = createImageFile()
                // The FileProvider authority must match the provider declared in the app manifest,
                // or getUriForFile throws IllegalArgumentException, which the catch below logs.
                val uri: Uri = FileProvider.getUriForFile(
                    requireContext(),
                    "org.caldalio.android.norad.provider",
                    photoFile!!
                )
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // EXTRA_OUTPUT makes the camera write the full-size image into photoFile instead
                // of returning a thumbnail.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                startActivityForResult(cameraIntent, CAPTURE_IMAGE_REQUEST)
            } catch (ex: Exception) {
                // Covers IOException from createImageFile and failures from FileProvider.
                // photoFile may already point at the new file when getUriForFile fails.
                Log.d("CAMERA_CHILD", ex.message.toString())
            }
        } else {
            Log.d("CAMERA_CHILD", "Null")
        }
    }

    /**
     * Builds a unique JPEG file name: "JPEG_" and a yyyyMMdd_HHmmss stamp, then random digits from
     * createTempFile, then ".jpg".
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // The app-specific pictures folder needs no storage permission. A null result makes
        // createTempFile use the system temp directory.
        val storageDir: File? = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        return File.createTempFile(
            "JPEG_$timeStamp", /* prefix */
            ".jpg",         /* suffix */
            storageDir          /* directory */
        ).apply {
            // The path is recorded as a side effect, so onSaveInstanceState has it even before
            // photoFile is updated.
            mCurrentPhotoPath = absolutePath
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful capture with this request code is handled; a cancelled camera only
        // logs.
        if (requestCode == CAPTURE_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Compression runs in the fragment's lifecycleScope, so it is cancelled if the
            // fragment is destroyed before it ends.
            lifecycleScope.launch {
                // photoFile still points at the original capture, so it must be non-null here; it
                // is set in captureImage before the camera starts and restored from the saved
                // state after recreation. After compression the
                // compressed copy replaces it, so later reads see the smaller file.
                val compressedFile = Compressor.compress(requireContext(), photoFile!!)
                // From here on photoFile names the compressed file, and onSaveInstanceState saves
                // that path.
                photoFile = compressedFile
                showPhoto(photoFile!!)
            }

        } else {
            // Also reached for a result from another request code, which is only logged.
            Log.d("CAMERA_CHILD", "Request cancelled or something went wrong.")
        }
    }

    /**
     * Shows the compressed photo and marks it as captured. It resets consent to false, which makes
     * getPayload encode the shown image.
     */
    private fun showPhoto(photoFile: File) {
        Glide.with(requireContext())
            .load(photoFile.absolutePath)
            .placeholder(R.drawable.ic_add_photo)
            .into(requireView().findViewById<CircleImageView>(R.id.ivChildImage))
        // The remove button and image card appear only after a successful capture.
        requireView().findViewById<ImageButton>(R.id.removeImgBtn).visibility = View.VISIBLE
        requireView().findViewById<MaterialCardView>(R.id.childImageCardView).isVisible = true
        (activity as FormActivity).isChecked = false
        (activity as FormActivity).isCaptured = true
        // The consent checkbox hides once a photo exists; either remove action shows it again.
        requireView().findViewById<MaterialCheckBox>(R.id.permissionCheckBox).visibility = View.GONE
    }

    /**
     * Looks up the mother in three places: first a saved unsynced form, then the server when
     * online, then the local database. If none is found offline, the user can retry online.
     */
    private fun fetchWoman(){
        // Hides the keyboard so the progress dialog and toasts are not covered.
        Utils.hideSoftKeyboard(requireView())
        val patientId = requireView().findViewById<View>(R.id.womanQR)
            .findViewById<TextInputEditText>(R.id.etPatientId).text.toString()

        // Validated again here with a fresh ValidatorUtil, so the fetch stops even when called
        // without the check in the tvFetch listener.
        val validatorResult = ValidatorUtil(requireContext()).validatePatientId(patientId)

        if(validatorResult.isValid){
            // A locally saved, unsynced form for the same id is used first and skips the network.
            val womanSavedForm = SyncableFormsDBHelper.getWomanSavedForm(patientId)

            if(womanSavedForm != null){
                populateSavedFormDetails(womanSavedForm)

            }else{

                // Online goes straight to the server and never falls back to the local database.
                if (Utils.isInternetAvailable(requireContext())) {
                    fetchOnlineWoman(patientId)
                } else {
                    val woman = fetchOfflineWoman(patientId)

                    if(woman== null){
                        // Offline with no local record: the positive button checks the connection
                        // again and then fetches online, or shows a no-internet toast.
                        dialog.showAlertDialogYesNo(requireContext(),
                            getString(R.string.woman_not_found),
                            getString(R.string.woman_offline_not_saved),
                            getString(R.string.use_internet),
                            getString(R.string.cancel),
                            object : DialogListener{
                                override fun onPositiveButtonClick() {
                                    if (Utils.isInternetAvailable(requireContext())) {
                                        fetchOnlineWoman(patientId)
                                    }else{
                                        Toast.makeText(
                                            requireContext(),
                                            getString(R.string.no_internet),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }

                                override fun onNegativeButtonClick() {

                                }

                            })
                    }else{
                        // The offline record's date is reformatted, since fromSavedForm is false.
                        populateOfflineFetchedDetails(woman.womeninfo, false)
                    }
                }
            }
        }else{
            // An invalid id shows the validator's message on the mother id field.
            requireView().findViewById<View>(R.id.womanQR)
                .findViewById<TextInputLayout>(R.id.tilPatientId).error = validatorResult.message
        }
    }

    /**
     * Copies the saved form's delivery date, address ids, address text and contacts into a Women
     * object, so the offline path can fill the views.
     */
    private fun populateSavedFormDetails(savedForm: WomenPayload) {
        val women = Women()
        with(women){
            deliveryDate = savedForm.demographics.deliveryDate
            // The address ids are strings here; toInt throws NumberFormatException for empty or
            // non-numeric text.
            address_city_id = savedForm.demographics.addressCity.toInt()
            address_town_id = savedForm.demographics.addressTown.toInt()
            address_uc_id = savedForm.demographics.addressUC.toInt()
            address = savedForm.demographics.address
            landmark = savedForm.demographics.addressLandmark
            primaryContactNo = savedForm.demographics.primaryContact
            secondaryContactNo = savedForm.demographics.secondaryContact
        }

        // true keeps the saved delivery date text as it is, without parsing.
        populateOfflineFetchedDetails(women, true)
    }

    /**
     * Shows a progress dialog during the request; each callback closes it first.
     */
    private fun fetchOnlineWoman(womanId: String) {
        dialog.showProgressAlertDialog(requireContext(), getString(com.example.core.R.string.dialog_please_wait))
        ApiService.getWoman(womanId, object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any) {
                dialog.dismissDialog()
                // Any other response type only shows a toast, and nothing is filled in.
                if (response is BaseResponse) {
                    requireView().findViewById<View>(R.id.womanQR)
                        .findViewById<TextInputLayout>(R.id.tilPatientId).error = null
                    Toast.makeText(requireContext(), getString(R.string.fetch_successful), Toast.LENGTH_SHORT).show()
                    // The response's demographics fill the DOB, address and contact fields.
                    populateOnlineFetchedDetails(response.params.demographics)
                }
                else {
                    dialog.dismissDialog()
                    Toast.makeText(requireContext(), "Unexpected response format", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailureReceived(errorMessage: String, responseCode: Int) {
                dialog.dismissDialog()
                // -1 is a transport failure; any other code is the server's answer for this id
                if (responseCode != -1) failedPatientId.add(womanId)
                // The server's message is shown as is after the id has been recorded, or skipped
                // for code -1.
                Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * Fills the child's DOB, address hierarchy, address text and contacts from the mother's online
     * record. The DOB watcher then recomputes the age and may rebuild the schedule.
     */
    private fun populateOnlineFetchedDetails(demog: WomenDemographics) {

        // An empty or null delivery date leaves the DOB field as it was.
        if(demog.deliveryDate != null && demog.deliveryDate!!.isNotEmpty()){
            // Parses and reformats with the same dd/MM/yyyy pattern, so only text in that form is
            // copied into the DOB field.
            val deliveryDate = DateTimeUtils.DateToString(
                DateTimeUtils.StringToDate(demog.deliveryDate, "dd/MM/yyyy"),
                "dd/MM/yyyy"
            )
            requireView().findViewById<View>(R.id.layoutDOB)
                .findViewById<TextInputEditText>(R.id.etDOB).setText(deliveryDate)
        }
        //Address
        var addressCityId = demog.addressCityId?.let { if (it == 0) null else it.toString() }
        // An id of 0 counts as absent. Example: a town id of 0 becomes null, so no town location
        // is looked up.
        var addressTownId = demog.addressTownId?.let { if (it == 0) null else it.toString() }
        var ucId = demog.addressUcId?.let { if (it == 0) null else it.toString() }

        // Absent levels pass null, so that dropdown starts empty.
        setAddressAdapterAndListeners(requireView().findViewById(R.id.layoutAddress),
            districtLocation = if(!addressCityId.isNullOrEmpty()) LocationDbHelper.getLocationById(addressCityId!!.toInt()) else null,
            townLocation = if(!addressTownId.isNullOrEmpty()) LocationDbHelper.getLocationById(addressTownId!!.toInt()) else null,
            ucLocation = if(!ucId.isNullOrEmpty()) LocationDbHelper.getLocationById(ucId!!.toInt()) else null,
        )


        val address = demog.address
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etAddress).setText(address ?: "")

        val landmark = demog.addressLandmark
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etLandmark).setText(landmark ?: "")

        val primaryContact = demog.primaryContact
        requireView().findViewById<View>(R.id.layoutMobile)
            .findViewById<TextInputEditText>(R.id.etPrimaryNum).setText(primaryContact ?: "")

        val secondaryContact = demog.secondaryContact
        requireView().findViewById<View>(R.id.layoutMobile)
            .findViewById<TextInputEditText>(R.id.etSecondaryNum).setText(secondaryContact ?: "")

        // This toast follows the one shown by onSuccessReceived, so the user sees the fetch
        // message twice.
        Toast.makeText(requireContext(), getString(R.string.fetch_successful), Toast.LENGTH_SHORT).show()
    }



    // Additional Fields

    private fun populateOfflineFetchedDetails(fetchedWoman: Women, fromSavedForm: Boolean = false) {
        //Date of Birth
        if (fetchedWoman.deliveryDate != null && fetchedWoman.deliveryDate!!.isNotEmpty()) {
            // From a saved form the date text is used as is; otherwise it goes through the same
            // dd/MM/yyyy round trip as the online path.
            val dobMillis =
                if (fromSavedForm) fetchedWoman.deliveryDate!! else DateTimeUtils.DateToString(
                    DateTimeUtils.StringToDate(
                        fetchedWoman.deliveryDate!!,
                        "dd/MM/yyyy"
                    ),
                    "dd/MM/yyyy"
                )


            // view!! throws if the fragment's view is already gone, for instance when the dialog's
            // callback arrives after it is destroyed.
            val dobEditText =
                view!!.findViewById<View>(R.id.layoutDOB)
                    .findViewById<TextInputEditText>(R.id.etDOB)
            dobEditText.setText(dobMillis)
        }

        // Null and 0 both count as no id; example: a city id of 0 gives cityId null and no city
        // location.
        val cityId: String? = if (fetchedWoman.address_city_id != null && fetchedWoman.address_city_id != 0) { fetchedWoman.address_city_id.toString() } else { null }
        val townId: String? = if (fetchedWoman.address_town_id != null && fetchedWoman.address_town_id != 0) { fetchedWoman.address_town_id.toString() } else { null }
        val ucId: String? = if (fetchedWoman.address_uc_id != null && fetchedWoman.address_uc_id != 0) { fetchedWoman.address_uc_id.toString() } else { null }

        // The non-empty check only guards the lookup; every id that reaches toInt came from a
        // non-zero Int.
        val cityLocation =
            if (!cityId.isNullOrEmpty()) LocationDbHelper.getLocationById(cityId.toInt()) else null
        val townLocation =
            if (!townId.isNullOrEmpty()) LocationDbHelper.getLocationById(townId.toInt()) else null
        val ucLocation =
            if (!ucId.isNullOrEmpty()) LocationDbHelper.getLocationById(ucId.toInt()) else null

        // Call the function to set up address adapters
        setAddressAdapterAndListeners(view!!.findViewById<View>(R.id.layoutAddress), cityLocation, townLocation, ucLocation)

        // Address
        val addressET = view!!.findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etAddress)
        // A null address becomes empty text; the landmark and contact fields below do the same.
        addressET.setText(fetchedWoman.address ?: "")

        //Landmark
        val landmarkET = view!!.findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etLandmark)
        landmarkET.setText(fetchedWoman.landmark ?: "")

        //Primary Contact
        val primaryNumberET =
            view!!.findViewById<View>(R.id.layoutMobile)
                .findViewById<TextInputEditText>(R.id.etPrimaryNum)
        primaryNumberET.setText(fetchedWoman.primaryContactNo ?: "")

        //Secondary Contact
        val secondaryNumberET = view!!.findViewById<View>(R.id.layoutMobile)
            .findViewById<TextInputEditText>(R.id.etSecondaryNum)
        secondaryNumberET.setText(fetchedWoman.secondaryContactNo ?: "")

        //Child ID
        val womenQR = view!!.findViewById<View>(R.id.womanQR)
            .findViewById<TextInputLayout>(R.id.tilPatientId)
        // The fetched record is accepted, so the error on the mother-id field is cleared.
        womenQR.error = null

        Toast.makeText(requireContext(), getString(R.string.fetch_successful), Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Builds a WomenVM from the local record and its vaccines, or returns null when the id is not
     * stored locally.
     */
    private fun fetchOfflineWoman(womenId: String): WomenVM? {
        val fetchedWoman = WomenDBHelper.getWomenByIdentifier(womenId)
        if (fetchedWoman != null) {
            val offlineWomen = WomenVM()
            offlineWomen.womeninfo = fetchedWoman

            // Fetch women vaccines offline
            val womenVaccines = WomenVaccineDBHelper.getWomenVaccinesByID(fetchedWoman.womenID.toInt())
            // womenID goes through toInt, so a non-numeric id throws NumberFormatException.
            offlineWomen.womenVaccines = womenVaccines
            return offlineWomen
        }
        // Woman doesn't exist offline
        return null

    }

    /**
     * Shows a modal dialog with two spinners preselected from motherEducation and motherTT. OK
     * stores the new picks and Cancel keeps the old ones.
     */
    private fun showAdditionalFields() {
        val layoutInflater = LayoutInflater.from(activity)
        // Inflated with no parent, so the view gets its layout parameters from the dialog it is
        // placed in.
        val dialogBinding = DataBindingUtil.inflate<DialogAdditionalFieldsBinding>(
            layoutInflater,
            R.layout.dialog_additional_fields,
            null,
            false
        )

        //Create Dialog
        MaterialAlertDialogBuilder(
            requireContext(),
            com.example.core.R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter
        ).setTitle(getString(R.string.additional_fields))
            .setView(dialogBinding.root)
            .setCancelable(false)
            .setPositiveButton(
                getString(R.string.ok)
            ) { dialog: DialogInterface, _: Int ->
                motherEducation =
                    if (dialogBinding.spMotherEducation.selectedItem.toString() != getString(R.string.select_placeholder)) dialogBinding.spMotherEducation.selectedItem.toString() else ""
                // A placeholder pick is stored as an empty string, which getPayload sends and
                // which the next opening shows as position 0.
                motherTT =
                    if (dialogBinding.spMotherTTCourse.selectedItem.toString() != getString(R.string.select_placeholder)) dialogBinding.spMotherTTCourse.selectedItem.toString() else ""
                // setCancelable(false) means only OK or Cancel can close the dialog.
                dialog.dismiss()
            }
            .setNegativeButton(
                getString(R.string.cancel)
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .show()

        //Mother Education
        dialogBinding.spMotherEducation.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        //Mother Tetanus Course
        dialogBinding.spMotherTTCourse.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        //Mother Education
        ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            resources.getStringArray(R.array.education)
        ).also {
            // The adapters are attached after show(). The dialog already holds this view, so the
            // spinners fill in place.
            dialogBinding.spMotherEducation.adapter = it
            // An empty answer selects position 0; otherwise ArrayAdapter.getPosition finds the
            // stored text in the education array.
            if (motherEducation == "") {
                dialogBinding.spMotherEducation.setSelection(
                    0
                )
            } else {
                val spinnerPosition = it.getPosition(motherEducation)
                dialogBinding.spMotherEducation.setSelection(
                    spinnerPosition
                )
            }

        }

        //Mother Tetanus Course
        ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            resources.getStringArray(R.array.women_vaccine_array)
        ).also {
            // Same preselection rule as education, using the women_vaccine_array entries.
            dialogBinding.spMotherTTCourse.adapter = it
            if (motherTT == "") {
                dialogBinding.spMotherTTCourse.setSelection(
                    0
                )
            } else {
                val spinnerPosition = it.getPosition(motherTT)
                dialogBinding.spMotherTTCourse.setSelection(
                    spinnerPosition
                )
            }

        }

        //Birth Location
        ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            resources.getStringArray(R.array.birth_location)
        )


    }





    /**
     * Checks each field the current host needs, folding every result into allValid. It then checks
     * the mobile numbers and the registry-only questions, lets the host react, and scrolls to the
     * first invalid field.
     */
    fun validate() : Boolean{

        // Each helper gets the running value and returns it and-ed with its own check. One failure
        // therefore keeps the result false while later fields still get their error messages.
        var allValid = true
        // Reset before the checks so the helpers can record the first invalid view of this pass,
        // not one from an earlier run.
        Utils.firstViewToScroll = null

        // Enrollment and follow-up both require child id, EPI number, parents' names and CNICs,
        // gender, address hierarchy, address, landmark and place of birth.
        if(activity is ChildEnrollmentActivity || activity is ChildFollowUpActivity){
            val tfPatientIdLayout: TextInputLayout = requireView().findViewById<View>(R.id.childQR).findViewById(R.id.tilPatientId)
            val tfPatientId: TextInputEditText = requireView().findViewById<View>(R.id.childQR).findViewById(R.id.etPatientId)
            allValid = validatePatientId(tfPatientIdLayout,tfPatientId,allValid)

            val epiNumber: TextInputLayout = requireView().findViewById(R.id.epiNumber)
            val etEpiNumber: TextInputEditText = requireView().findViewById<View>(R.id.epiNumber).findViewById(R.id.etEpiNumber)

            allValid = validateEPINumber(epiNumber,etEpiNumber,allValid)

            // In enrollment the child's name is required only while the no-name box is unticked.
            // Follow-up always requires it.
            if(activity is ChildEnrollmentActivity){
                var cbIsChildNamed : MaterialCheckBox = requireView().findViewById(R.id.cbIsChildNamed)
                if(!cbIsChildNamed.isChecked) {
                    val tfCTNamLayout: TextInputLayout = requireView().findViewById(R.id.childName)
                    val etName: TextInputEditText = requireView().findViewById<View>(R.id.childName).findViewById(R.id.etName)
                    allValid = validateName(tfCTNamLayout, etName,allValid)
                }
            }else{
                val tfCTNamLayout: TextInputLayout = requireView().findViewById(R.id.childName)
                val etName: TextInputEditText = requireView().findViewById<View>(R.id.childName).findViewById(R.id.etName)
                allValid = validateName(tfCTNamLayout, etName,allValid)
            }

            val tfFaNamLayout = requireView().findViewById<TextInputLayout>(R.id.fatherName)
            val etFaName = requireView().findViewById<View>(R.id.fatherName).findViewById<TextInputEditText>(R.id.etName)
            allValid = validateName(tfFaNamLayout, etFaName,allValid)


            val tfCnicFLayout = requireView().findViewById<TextInputLayout>(R.id.cnic)
            val bindCnic = requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC)
            allValid = validateCNIC(tfCnicFLayout, bindCnic,allValid)

            val tfMoNamLayout = requireView().findViewById<TextInputLayout>(R.id.motherName)
            val etMoName = requireView().findViewById<View>(R.id.motherName).findViewById<TextInputEditText>(R.id.etName)
            allValid = validateName(tfMoNamLayout, etMoName,allValid)

            val tfCnicMLayout = requireView().findViewById<TextInputLayout>(R.id.cnicM)
            val bindMotherCnic = requireView().findViewById<View>(R.id.cnicM).findViewById<TextInputEditText>(R.id.etCNIC)
            allValid = validateCNIC(tfCnicMLayout, bindMotherCnic,allValid)

            val cbOtherCitizen : MaterialCheckBox = requireView().findViewById(R.id.cbOtherCitizen)

            // Citizenship: not Afghan needs a passport or registration number; Afghan needs a
            // valid Afghan CNIC only while the registered switch is on.
            if(cbOtherCitizen.isChecked){
                val cbAfghani : MaterialCheckBox = requireView().findViewById(R.id.cbAfghani)
                if(cbAfghani.isChecked){
                    val sIsRegisteredAfghani : SwitchMaterial = requireView().findViewById(R.id.isRegisteredAfghani)
                    if(sIsRegisteredAfghani.isChecked){
                        val tfAfghaniCnicLayout = requireView().findViewById<TextInputLayout>(R.id.afghanCnic)
                        val bindAfghanCnic = requireView().findViewById<View>(R.id.afghanCnic).findViewById<TextInputEditText>(R.id.etAfghanCNIC)
                        allValid = validateAfghanCNIC(tfAfghaniCnicLayout, bindAfghanCnic,allValid)
                    }
                }else{
                    val tilOtherRegistrationNumber : TextInputLayout = requireView().findViewById(R.id.tilOtherRegistrationNumber)
                    val etOtherRegistrationNumber : TextInputEditText = requireView().findViewById(R.id.etOtherRegistrationNumber)
                    allValid=validatePassport(tilOtherRegistrationNumber,etOtherRegistrationNumber,allValid)
                }
            }

            val layoutGender = requireView().findViewById<View>(R.id.gender)
            val tvGen = layoutGender.findViewById<MaterialTextView>(R.id.tvGender)
            val cgGen = layoutGender.findViewById<ChipGroup>(R.id.cgGender)
            allValid = validateGender(tvGen,cgGen,allValid)

            // Among these two hosts, only enrollment requires a DOB; follow-up keeps the loaded
            // one.
            if(activity is ChildEnrollmentActivity){
                val layoutDob = requireView().findViewById<View>(R.id.layoutDOB)
                val tilDOB = layoutDob.findViewById<TextInputLayout>(R.id.tilDOB)
                val etDOB = layoutDob.findViewById<TextInputEditText>(R.id.etDOB)
                allValid = validateEmptyField(tilDOB, etDOB,allValid)
            }

            val cbOutOfProvince : MaterialCheckBox = requireView().findViewById(R.id.cbOutOfProvince)
            // The separate province picker is checked only when the child is marked out of
            // province.
            if(cbOutOfProvince.isChecked){
                // result is shared state; it is assigned here and read straight away by isValid.
                result = validator.valLocation(requireView().findViewById<View>(R.id.province).findViewById<AutoCompleteTextView>(R.id.dropdown))
                val tvProvinceLayout : TextInputLayout = requireView().findViewById<View>(R.id.province).findViewById(R.id.edm)
                allValid = isValid(tvProvinceLayout, result , allValid)

            }

            var layoutAddress = requireView().findViewById<View>(R.id.layoutAddress)
            // validateHierarchy checks the district, town and UC dropdowns inside the address
            // layout.
            allValid = validateHierarchy(layoutAddress,allValid)

            var tfAddress = layoutAddress.findViewById<TextInputLayout>(R.id.tilAddress)
            val etAddress = layoutAddress.findViewById<TextInputEditText>(R.id.etAddress)
            allValid = validateAddress(tfAddress, etAddress,allValid)

            var tilLandmark = layoutAddress.findViewById<TextInputLayout>(R.id.tilLandmark)
            val etLandmark = layoutAddress.findViewById<TextInputEditText>(R.id.etLandmark)

            allValid = validateLandmark(tilLandmark, etLandmark,allValid)


            val edmDeliveryDetails = requireView().findViewById<View>(R.id.deliveryDetails).findViewById<TextInputLayout>(R.id.edm)
            val dropdown = requireView().findViewById<View>(R.id.deliveryDetails).findViewById<AutoCompleteTextView>(R.id.dropdown)
            // The place-of-birth dropdown has its own check through
            // validateDeliveryDetailsDropdown.
            allValid = validateDeliveryDetailsDropdown(edmDeliveryDetails,dropdown,allValid)

            // Only enrollment adds the KPK village rules, keyed on the province dropdown's text
            // matching the KPK string.
            if (activity is ChildEnrollmentActivity){
                var provinceVillage = requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownProvince).text.toString()

                if (provinceVillage == resources.getString(R.string.kpk)) {

                    var villageAddress = requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownVillage).isSelected
                    // The village is checked only when it was not picked from the list (isSelected
                    // false) and its field is visible.
                    if (!villageAddress) {

                        var getVisibilityHousehold =
                            requireView().findViewById<View>(R.id.layoutAddress)
                                .findViewById<TextInputLayout>(R.id.edmVillage)
                        if (getVisibilityHousehold.visibility == View.VISIBLE) {
                            allValid = validateOtherField(
                                requireView().findViewById<View>(R.id.layoutAddress)
                                    .findViewById(R.id.edmVillage),
                                requireView().findViewById<View>(R.id.layoutAddress)
                                    .findViewById(R.id.dropdownVillage),
                                requireView().findViewById<View>(R.id.layoutAddress)
                                    .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).isSelected,
                                false
                            )
                        }

                    }

                    var otherVal = requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).text.toString()
                    // When the village is the "other" entry, the free-text village name must not
                    // be empty.
                    if (otherVal == getString(R.string.ru_other)) {
                        val etOtherVillage = requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById<TextInputEditText>(R.id.etOtherVillage)
                        val tilEtOtherVillage = requireView().findViewById<View>(R.id.layoutAddress)
                            .findViewById<TextInputLayout>(R.id.edmOther)
                        allValid = validateEmptyField(tilEtOtherVillage, etOtherVillage, allValid)
                    }

                }
            }

        }else if (activity is ChildRegistryActivity) {


            // In the registry the child id is optional: it is validated only when something is
            // typed; otherwise any old error is cleared.
            var patientId = requireView().findViewById<View>(R.id.childQR)
                .findViewById<TextInputEditText>(R.id.etPatientId).text.toString()

            if (patientId.length > 0) {
                val tfPatientIdLayout: TextInputLayout =
                    requireView().findViewById<View>(R.id.childQR).findViewById(R.id.tilPatientId)
                val tfPatientId: TextInputEditText =
                    requireView().findViewById<View>(R.id.childQR).findViewById(R.id.etPatientId)
                allValid = validatePatientId(tfPatientIdLayout, tfPatientId, allValid)

            } else {
                requireView().findViewById<View>(R.id.childQR)
                    .findViewById<TextInputLayout>(R.id.tilPatientId).error = null
                requireView().findViewById<View>(R.id.childQR)
                    .findViewById<TextInputLayout>(R.id.tilPatientId).isErrorEnabled = false
            }

            var cbIsKeponActivity =
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsPolioActivity)

            // The polio checkbox makes team name, team number, house number and the
            // incomplete-vaccination answer required.
            if (cbIsKeponActivity.isChecked) {

                var etteamName = requireView().findViewById<TextInputLayout>(R.id.etteamName)
                var etName =
                    requireView().findViewById<View>(R.id.etteamName).findViewById<TextInputEditText>(R.id.etName)
                allValid = validateEmptyField(etteamName, etName, allValid)

                var etteamNumber = requireView().findViewById<TextInputLayout>(R.id.etteamNumber)
                var etNumber = requireView().findViewById<View>(R.id.etteamNumber)
                    .findViewById<TextInputEditText>(R.id.etTeamNumber)
                allValid = validateEmptyField(etteamNumber, etNumber, allValid)

                var etPolioHouseNumber =
                    requireView().findViewById<TextInputLayout>(R.id.etPolioHouseNumber)
                var etHouseNumber = requireView().findViewById<View>(R.id.etPolioHouseNumber)
                    .findViewById<TextInputEditText>(R.id.etTeamNumber)
                allValid = validateEmptyField(etPolioHouseNumber, etHouseNumber, allValid)
                // The chip check sets its error on the layout's label tv, through
                // validateChipGroup.
                var chipGroupIncompleteVaccination = requireView().findViewById<View>(R.id.incompleteVaccination)
                allValid = validateChipGroup(chipGroupIncompleteVaccination,allValid)

            }


            // Under this host the father's name is validated only while the no-name box is
            // unticked.
            var cbChildNamed = requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed)

            if (!cbChildNamed.isChecked) {

                var cbIsChildNamed =
                    requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed)
                if (!cbIsChildNamed.isChecked) {
                    val tfFNamLayout: TextInputLayout = requireView().findViewById(R.id.fatherName)
                    val etFName: TextInputEditText = requireView().findViewById<View>(R.id.fatherName)
                        .findViewById(R.id.etName)
                    allValid = validateName(tfFNamLayout, etFName, allValid)
                }
            }

            // The father's and mother's CNICs are validated without regard to the other-citizen
            // box.
            val tfCnicFLayout: TextInputLayout = requireView().findViewById(R.id.cnic)
            val bindCnic = requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC)
            allValid = validateCNIC(tfCnicFLayout, bindCnic, allValid)

            val tfCTMLayout: TextInputLayout = requireView().findViewById(R.id.motherName)
            val etCTMName: TextInputEditText =
                requireView().findViewById<View>(R.id.motherName).findViewById(R.id.etName)

            allValid = validateName(tfCTMLayout, etCTMName, allValid)

            val tfCnicMLayout: TextInputLayout = requireView().findViewById(R.id.cnicM)
            val bindMotherCnic =
                requireView().findViewById<View>(R.id.cnicM).findViewById<TextInputEditText>(R.id.etCNIC)
            allValid = validateCNIC(tfCnicMLayout, bindMotherCnic, allValid)


            var cbOtherCitizen = requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen)

            if (cbOtherCitizen.isChecked) {
                val cbAfghani: MaterialCheckBox = requireView().findViewById(R.id.cbAfghani)
                if (cbAfghani.isChecked) {
                    val sIsRegisteredAfghani: SwitchMaterial =
                        requireView().findViewById(R.id.isRegisteredAfghani)
                    if (sIsRegisteredAfghani.isChecked) {
                        val tfAfghaniCnicLayout =
                            requireView().findViewById<TextInputLayout>(R.id.afghanCnic)
                        val bindAfghanCnic = requireView().findViewById<View>(R.id.afghanCnic)
                            .findViewById<TextInputEditText>(R.id.etAfghanCNIC)
                        allValid =
                            validateAfghanCNIC(tfAfghaniCnicLayout, bindAfghanCnic, allValid)
                    }
                } else {
                    val tilOtherRegistrationNumber: TextInputLayout =
                        requireView().findViewById(R.id.tilOtherRegistrationNumber)
                    val etOtherRegistrationNumber: TextInputEditText =
                        requireView().findViewById(R.id.etOtherRegistrationNumber)
                    allValid = validatePassport(
                        tilOtherRegistrationNumber,
                        etOtherRegistrationNumber,
                        allValid
                    )
                }
            }

            var layoutGender = requireView().findViewById<View>(R.id.gender)
            var tvGen = layoutGender.findViewById<MaterialTextView>(R.id.tvGender)
            var cgGen = layoutGender.findViewById<ChipGroup>(R.id.cgGender)
            allValid = validateGender(tvGen, cgGen, allValid)


            // The registry always requires a DOB.
            var layoutDob = requireView().findViewById<View>(R.id.layoutDOB)
            var tilDOB = layoutDob.findViewById<TextInputLayout>(R.id.tilDOB)
            var etDOB = layoutDob.findViewById<TextInputEditText>(R.id.etDOB)
            allValid = validateEmptyField(tilDOB, etDOB, allValid)

            var layoutAddress = requireView().findViewById<View>(R.id.layoutAddress)
            allValid = validateHierarchy(layoutAddress, allValid)

            var tfAddress = layoutAddress.findViewById<TextInputLayout>(R.id.tilAddress)
            val etAddress = layoutAddress.findViewById<TextInputEditText>(R.id.etAddress)
            allValid = validateAddress(tfAddress, etAddress, allValid)

            var tilLandmark = layoutAddress.findViewById<TextInputLayout>(R.id.tilLandmark)
            val etLandmark = layoutAddress.findViewById<TextInputEditText>(R.id.etLandmark)

            allValid = validateLandmark(tilLandmark, etLandmark, allValid)

            var provinceVillage = requireView().findViewById<View>(R.id.layoutAddress)
                .findViewById<AutoCompleteTextView>(R.id.dropdownProvince).text.toString()

            // The same KPK village rules as enrollment, applied to every registry form.
            if (provinceVillage == resources.getString(R.string.kpk)) {

                var villageAddress = requireView().findViewById<View>(R.id.layoutAddress)
                    .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).isSelected
                if (!villageAddress) {

                    var getVisibilityHousehold = requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById<TextInputLayout>(R.id.edmVillage)
                    if (getVisibilityHousehold.visibility == View.VISIBLE) {
                        allValid = validateOtherField(
                            requireView().findViewById<View>(R.id.layoutAddress)
                                .findViewById(R.id.edmVillage),
                            requireView().findViewById<View>(R.id.layoutAddress)
                                .findViewById(R.id.dropdownVillage),
                            requireView().findViewById<View>(R.id.layoutAddress)
                                .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).isSelected,
                            false
                        )
                    }

                }

                var otherVal = requireView().findViewById<View>(R.id.layoutAddress)
                    .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).text.toString()
                if (otherVal == getString(R.string.ru_other)) {
                    val etOtherVillage = requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById<TextInputEditText>(R.id.etOtherVillage)
                    val tilEtOtherVillage = requireView().findViewById<View>(R.id.layoutAddress)
                        .findViewById<TextInputLayout>(R.id.edmOther)
                    allValid = validateEmptyField(tilEtOtherVillage, etOtherVillage, allValid)
                }

            }
        }else if(activity is ChildBREnrollmentActivity){
            // Birth-registry enrollment requires both the mother's and the child's ids. The same
            // two variables are reused for the second check.
            var tfPatientIdLayout: TextInputLayout = requireView().findViewById<View>(R.id.womanQR).findViewById(R.id.tilPatientId)
            var tfPatientId: TextInputEditText = requireView().findViewById<View>(R.id.womanQR).findViewById(R.id.etPatientId)
            allValid = validatePatientId(tfPatientIdLayout,tfPatientId,allValid)

            tfPatientIdLayout= requireView().findViewById<View>(R.id.childQR).findViewById(R.id.tilPatientId)
            tfPatientId= requireView().findViewById<View>(R.id.childQR).findViewById(R.id.etPatientId)
            allValid = validatePatientId(tfPatientIdLayout,tfPatientId,allValid)

            val childBornAt: TextInputLayout = requireView().findViewById(R.id.edmChildBornAt)
            val childBornAtDropDown: AutoCompleteTextView = requireView().findViewById(R.id.dropdownChildBornAt)

            // The born-at dropdown must hold a real choice.
            allValid = validateDropdown(childBornAt,childBornAtDropDown,allValid)

            var etEpiNumber: TextInputEditText = requireView().findViewById<View>(R.id.epiNumber).findViewById(R.id.etEpiNumber)

            // The EPI number is optional here. Trimming makes whitespace-only input count as
            // empty, so "   " clears the error instead of being validated.
            var epiTrim = etEpiNumber.text.toString().trim()

            if (epiTrim.length > 0){
                val epiNumber: TextInputLayout = requireView().findViewById(R.id.epiNumber)
                etEpiNumber= requireView().findViewById<View>(R.id.epiNumber).findViewById(R.id.etEpiNumber)

                allValid = validateEPINumber(epiNumber,etEpiNumber,allValid)
            }
            else{
                requireView().findViewById<TextInputLayout>(R.id.epiNumber).error = null
                requireView().findViewById<TextInputLayout>(R.id.epiNumber).isErrorEnabled = false
            }

            // The child name follows the no-name box, as in enrollment.
            var cbIsChildNamed : MaterialCheckBox = requireView().findViewById(R.id.cbIsChildNamed)
            if(!cbIsChildNamed.isChecked) {
                val tfCTNamLayout: TextInputLayout = requireView().findViewById(R.id.childName)
                val etName: TextInputEditText = requireView().findViewById<View>(R.id.childName).findViewById(R.id.etName)
                allValid = validateName(tfCTNamLayout, etName,allValid)
            }
            val tfFaNamLayout = requireView().findViewById<TextInputLayout>(R.id.fatherName)
            val etFaName = requireView().findViewById<View>(R.id.fatherName).findViewById<TextInputEditText>(R.id.etName)
            allValid = validateName(tfFaNamLayout, etFaName,allValid)


            val tfCnicFLayout = requireView().findViewById<TextInputLayout>(R.id.cnic)
            val bindCnic = requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC)
            allValid = validateCNIC(tfCnicFLayout, bindCnic,allValid)

            val tfCTMLayout: TextInputLayout = requireView().findViewById(R.id.motherName)
            val etCTMName: TextInputEditText = requireView().findViewById<View>(R.id.motherName).findViewById(R.id.etName)


            allValid = validateName(tfCTMLayout, etCTMName,allValid)


            val tfCnicMLayout = requireView().findViewById<TextInputLayout>(R.id.cnicM)
            val bindMotherCnic = requireView().findViewById<View>(R.id.cnicM).findViewById<TextInputEditText>(R.id.etCNIC)
            allValid = validateCNIC(tfCnicMLayout, bindMotherCnic,allValid)


            // Gender Validation
            val layoutGender = requireView().findViewById<View>(R.id.gender)
            val tvGen = layoutGender.findViewById<MaterialTextView>(R.id.tvGender)
            val cgGen = layoutGender.findViewById<ChipGroup>(R.id.cgGender)
            allValid = validateGender(tvGen,cgGen,allValid)


            val layoutDob = requireView().findViewById<View>(R.id.layoutDOB)
            val tilDOB = layoutDob.findViewById<TextInputLayout>(R.id.tilDOB)
            val etDOB = layoutDob.findViewById<TextInputEditText>(R.id.etDOB)
            allValid = validateEmptyField(tilDOB, etDOB,allValid)

            var layoutAddress = requireView().findViewById<View>(R.id.layoutAddress)
            allValid = validateHierarchy(layoutAddress,allValid)

            var tfAddress = layoutAddress.findViewById<TextInputLayout>(R.id.tilAddress)
            val etAddress = layoutAddress.findViewById<TextInputEditText>(R.id.etAddress)
            allValid = validateAddress(tfAddress, etAddress,allValid)

            var tilLandmark = layoutAddress.findViewById<TextInputLayout>(R.id.tilLandmark)
            val etLandmark = layoutAddress.findViewById<TextInputEditText>(R.id.etLandmark)
            allValid = validateLandmark(tilLandmark, etLandmark,allValid)

            // With MCCT_IMAGE_CAPTURE, a form that is otherwise valid but has neither a primary
            // mobile number nor a father's CNIC needs the user's confirmation.
            if (Utils.isPrivileged("MCCT_IMAGE_CAPTURE")){
                if (allValid){
                    val passMobile = requireView().findViewById<View>(R.id.layoutMobile).findViewById<TextInputEditText>(R.id.etPrimaryNum).text.toString()
                    val passCNIC = requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC).text.toString()

                    if (passMobile.length == 0 && passCNIC.length == 0){
                        val dialog = CustomDialog()
                        val message = getString(R.string.without_cnic_dialog_message)
                        // The dialog's Boolean result replaces allValid; that result decides
                        // whether the form counts as valid.
                        allValid = dialog.showConfirmationWaitDialog(requireContext(),message)
                    }

                }
            }

        }else{
            // A host outside the four known types skips all field checks.
            allValid = true
        }


        // Mobile numbers are validated for every host, including unknown ones.
        allValid = validateNumbers(requireView().findViewById(R.id.layoutMobile),allValid)

        // Registry forms also need a zero-dose answer and a refusal reason, and a typed text when
        // the reason is Other.
        if (activity is ChildRegistryActivity){

            // Zero Dose
            val layoutZeroDose = requireView().findViewById<View>(R.id.zeroDose)
            allValid = validateChipGroup(layoutZeroDose,allValid)

            // Reasons for refusal

            if (requireView().findViewById<AppCompatSpinner>(R.id.spReasonForRefusal).selectedItem.toString() == getString(R.string.select_placeholder)) {
                // The placeholder counts as no answer; the error shows on the reason label.
                requireView().findViewById<MaterialTextView>(R.id.tvReasonForRefusal).error =
                    "Select"
                allValid = false
            }

            if ( requireView().findViewById<AppCompatSpinner>(R.id.spReasonForRefusal).selectedItem.toString() == getString(R.string.other) ){
                // The double-bang throws if the edit text's content is null.
                var valueOther = requireView().findViewById<TextInputEditText>(R.id.etOtherReasonForRefusal)
                    .text!!

                if (valueOther.toString().length == 0){
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherReasonForRefusal).error = "Specify"
                    allValid = false
                }

            }

        }

        (activity as FormActivity).showBioDataFragmentIfNotVisible(allValid)

        // Scrolls to the first invalid field. With tops of 800, 40, 20 and 10 the target is 870
        // minus 100, so 770, leaving about 100 pixels above the field.
        if (Utils.firstViewToScroll != null){
            val scrollView = requireView().findViewById<ScrollView>(R.id.scrollView)
            // Offset of the first invalid field relative to the scroll content, summed over its three enclosing layouts
            scrollView.smoothScrollTo(0,(Utils.firstViewToScroll!!.parent.parent.parent as View).top + (Utils.firstViewToScroll!!.parent.parent as View).top + (Utils.firstViewToScroll!!.parent as View).top + Utils.firstViewToScroll!!.top - 100)
        }

        // The caller gets the combined result, after the host has already been told through
        // showBioDataFragmentIfNotVisible.
        return allValid
    }






    // Builds the child's payload from the form views: the address, the immunization, name,
    // parent and contact fields, and the citizenship and registration answers.
    fun getPayload(): ChildPayload {
        // Ref.ObjectRef is a mutable holder. Its element is replaced when helpers such as
        // getChildNamedPayload return the payload again.
        val payload = Ref.ObjectRef<ChildPayload>()
        val dropdownDistrict = requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<AutoCompleteTextView>(R.id.dropdownDistrict)
        val dropdownTown = requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<AutoCompleteTextView>(R.id.dropdownTown)
        val dropdownUC = requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<AutoCompleteTextView>(R.id.dropdownUC)
        val dropdownVillage = requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<AutoCompleteTextView>(R.id.dropdownVillage)
        val etAddress = requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etAddress)
        val etLandmark = requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etLandmark)
        // Starts from a new payload holding only the address fields, then adds host-specific and
        // common fields to it.
        payload.element = getAddressDetails(
            dropdownDistrict, dropdownTown, dropdownUC, dropdownVillage, etAddress, etLandmark,
        )
        // Each branch sets the fields its host sends; an unknown host gets only the address and
        // the common fields after this block.
        when (activity) {
            is ChildEnrollmentActivity, is ChildFollowUpActivity -> {
                // Flags go out as the strings "true" or "false", not as Booleans.
                payload.element.immunizedByLHW = requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW).isChecked.toString()
                // When the dropdown shows Other, the typed language is sent instead of the
                // dropdown text.
                payload.element.motherTongue = if (requireView().findViewById<View>(R.id.motherTongue).findViewById<AutoCompleteTextView>(R.id.dropdown)
                        .text.toString() == getString(R.string.other)
                ) {
                    requireView().findViewById<View>(R.id.motherTongue).findViewById<TextInputEditText>(R.id.etOther)
                        .text.toString()
                } else {
                    requireView().findViewById<View>(R.id.motherTongue).findViewById<AutoCompleteTextView>(R.id.dropdown).text.toString()
                }
                payload.element.isOutOfProvince =
                    requireView().findViewById<MaterialCheckBox>(R.id.cbOutOfProvince).isChecked
                // The province id is looked up by the displayed province name; the same pattern is
                // used for the registry.
                payload.element.addressProvince = BaseUtils.getLocationByName(
                    requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownProvince).text.toString()
                ).id.toString()

                // Both values come from the additional-fields dialog or from updateFields; empty
                // means not answered.
                payload.element.motherEducation = motherEducation
                payload.element.motherVaccineCourse = motherTT
                payload.element.placeOfBirth =
                    requireView().findViewById<View>(R.id.deliveryDetails).findViewById<AutoCompleteTextView>(R.id.dropdown)
                        .text.toString()
                payload.element.mrNumber =
                    requireView().findViewById<View>(R.id.mrNumber).findViewById<TextInputEditText>(R.id.etMRNumber).text.toString()
                // Empty unless setFromSearch filled it.
                payload.element.zeroImmunizationId = isZeroImmunizationId

                // Enrollment sends the id as childProgID and names through the no-name box.
                // Follow-up sends it as chlid with the name read directly.
                if (activity is ChildEnrollmentActivity) {
                    payload.element.childProgID =
                        requireView().findViewById<View>(R.id.childQR).findViewById<TextInputEditText>(R.id.etPatientId)
                            .text.toString()
                    val cbIsChildNamed = requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed)
                    payload.element = getChildNamedPayload(cbIsChildNamed, payload.element)
                    // Enrollment always sends "false" for the same-centre answer.
                    payload.element.sameCentre = "false"
                } else {
                    payload.element.chlid = requireView()
                        .findViewById<View>(R.id.childQR).findViewById<TextInputEditText>(R.id.etPatientId).text.toString()
                    payload.element.childFirstName =
                        requireView().findViewById<View>(R.id.childName).findViewById<TextInputEditText>(R.id.etName).text.toString()
                }

                // Both branches send isCaptured. The encoded image is added only while the host's
                // consent flag is false, which is the state showPhoto leaves after a capture.
                if (Utils.isPrivileged("MCCT_IMAGE_CAPTURE")) {
                    if ((activity as FormActivity).isChecked) {
                        payload.element.isCaptured = (activity as FormActivity).isCaptured
                    } else {
                        payload.element.isCaptured = (activity as FormActivity).isCaptured
                        // The image is taken from what the view shows, not from photoFile.
                        payload.element.childImage =
                            Utils.bitmapToString(requireView().findViewById<CircleImageView>(R.id.ivChildImage))
                    }
                }

                // Citizenship flags are "true" or "false" strings. updateAfghanFields treats only
                // "1" as set when reading them back.
                val cbOtherCitizen = requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen)
                if (cbOtherCitizen.isChecked) {
                    payload.element.isOtherCitizen = "true"
                    val cbAfghani = requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani)
                    if (cbAfghani.isChecked) {
                        payload.element.isAfghani = "true"
                        val isRegisteredAfghani = requireView().findViewById<SwitchMaterial>(R.id.isRegisteredAfghani)
                        if (isRegisteredAfghani.isChecked) {
                            payload.element.isRegisteredAfghani = "true"
                            // The Afghan number is sent only when the registered switch is on;
                            // otherwise only the flag "false" is sent.
                            payload.element.afghanRegisterationNumber =
                                requireView().findViewById<View>(R.id.afghanCnic).findViewById<TextInputEditText>(R.id.etAfghanCNIC)
                                    .text.toString()
                        } else payload.element.isRegisteredAfghani = "false"
                    } else {
                        payload.element.isAfghani = "false"
                        payload.element.otherRegistrationNumber =
                            requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNumber).text.toString()
                    }
                } else payload.element.isOtherCitizen = "false"


            }
            is ChildRegistryActivity -> {
                // The registry id is optional; an empty field leaves childProgID unset.
                requireView().findViewById<View>(R.id.childQR)
                    ?.findViewById<TextInputEditText>(R.id.etPatientId)
                    ?.text
                    ?.toString()
                    ?.let { id ->
                        if (id.isNotEmpty()) payload.element.childProgID = id
                    }
                payload.element.epiNo = null

                payload.element.immunizedByLHW =
                    requireView().findViewById<View>(R.id.cbImmunizedByLHW)
                        ?.let { it as? MaterialCheckBox }
                        ?.isChecked
                        ?.toString()
                        ?: "false"

                // The double-bang throws if the view is not a MaterialCheckBox.
                payload.element =
                    requireView().findViewById<View>(R.id.cbIsChildNamed)
                        ?.let { it as? MaterialCheckBox }
                        ?.let { getChildNamedPayload(it, payload.element) }!!

                // "true" only when the selected chip's text equals the yes string; no selection or
                // "No" gives "false".
                payload.element.zeroDose =
                    if ((requireView().findViewById<View>(R.id.zeroDose)
                            ?.findViewById<ChipGroup>(R.id.cg)
                            ?.let { cg -> getSelectedChipText(cg) }) == getString(R.string.yes)
                    ) "true" else "false"

                payload.element.polioActivity =
                    requireView().findViewById<View>(R.id.cbIsPolioActivity)
                        ?.let { it as? MaterialCheckBox }
                        ?.isChecked
                        ?.toString()
                        ?: "false"

                // Each getPayload call installs a new polio listener that holds this payload
                // object. Later toggles write team values into it and replace the listener from
                // setViewsRegistry.
                requireView().findViewById<View>(R.id.cbIsPolioActivity)?.let { v ->
                    (v as? MaterialCheckBox)?.setOnCheckedChangeListener { btn, isChecked ->
                        onPolioToggled(payload.element, isChecked)
                    }
                }

                val checkBoxResult = requireView().findViewById<View>(R.id.cbIsPolioActivity)
                    ?.let { it as? MaterialCheckBox }
                    ?.isChecked
                    ?.toString()
                    ?: "false"

                // Team fields are copied only while the checkbox is ticked; otherwise they stay
                // unset on this new payload.
                if (checkBoxResult == "true") {
                    requireView().findViewById<View>(R.id.etteamNumber)
                        ?.findViewById<TextInputEditText>(R.id.etTeamNumber)
                        ?.text
                        ?.toString()
                        ?.let { teamNumber ->
                            payload.element.teamNumber =
                                if (teamNumber.isNotEmpty()) teamNumber else ""
                        } ?: run {
                        payload.element.teamNumber = ""
                    }

                    requireView().findViewById<View>(R.id.etteamName)
                        ?.findViewById<TextInputEditText>(R.id.etName)
                        ?.text
                        ?.toString()
                        ?.let { teamName ->
                            payload.element.teamName =
                                if (teamName.isNotEmpty()) teamName else ""
                        } ?: run {
                        payload.element.teamName = ""
                    }

                    requireView().findViewById<View>(R.id.etPolioHouseNumber)
                        ?.findViewById<TextInputEditText>(R.id.etTeamNumber)
                        ?.text
                        ?.toString()
                        ?.let { houseNumber ->
                            payload.element.polioHouseNumber =
                                if (houseNumber.isNotEmpty()) houseNumber else ""
                        } ?: run {
                        payload.element.polioHouseNumber = ""
                    }

                    // Same yes-chip rule as zero dose, applied to the incomplete-vaccination
                    // chips.
                    payload.element.incompleteVaccination =
                        if ((requireView().findViewById<View>(R.id.incompleteVaccination)
                                ?.findViewById<ChipGroup>(R.id.cg)
                                ?.let { cg -> getSelectedChipText(cg) }) == getString(R.string.yes)
                        ) "true" else "false"
                }

                // Sets childProgID again only when the id is non-empty, the same as the block
                // above.
                if (requireView().findViewById<View>(R.id.childQR)
                        .findViewById<TextInputEditText>(R.id.etPatientId).text.toString().isNotEmpty()
                ) {
                    payload.element.childProgID =
                        requireView().findViewById<View>(R.id.childQR).findViewById<TextInputEditText>(R.id.etPatientId)
                            .text.toString()
                }
                // Returns the form id that populateData stored on the registry host.
                payload.element.zeroFormId = (activity as ChildRegistryActivity).patientId
                payload.element.addressProvince = BaseUtils.getLocationByName(
                    requireView().findViewById<View>(R.id.layoutAddress).findViewById<AutoCompleteTextView>(R.id.dropdownProvince).text.toString()
                ).id.toString()
                payload.element.reasonIfNotGiven =
                    requireView().findViewById<AppCompatSpinner>(R.id.spReasonForRefusal).selectedItem.toString()

                // Other is replaced by the typed reason; any other choice, including the
                // placeholder, is sent as its text.
                if (requireView().findViewById<AppCompatSpinner>(R.id.spReasonForRefusal).selectedItem.toString() != getString(R.string.other)) {
                    payload.element.reasonIfNotGiven =
                        requireView().findViewById<AppCompatSpinner>(R.id.spReasonForRefusal).selectedItem.toString()
                } else {
                    payload.element.reasonIfNotGiven =
                        requireView().findViewById<TextInputEditText>(R.id.etOtherReasonForRefusal).text!!.toString()
                }

                val cbOtherCitizen = requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen)
                if (cbOtherCitizen.isChecked) {
                    payload.element.isOtherCitizen = "true"
                    val cbAfghani = requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani)
                    if (cbAfghani.isChecked) {
                        payload.element.isAfghani = "true"
                        val isRegisteredAfghani =
                            requireView().findViewById<SwitchMaterial>(R.id.isRegisteredAfghani)
                        if (isRegisteredAfghani.isChecked) {
                            payload.element.isRegisteredAfghani = "true"
                            payload.element.afghanRegisterationNumber =
                                requireView().findViewById<View>(R.id.afghanCnic)
                                    .findViewById<TextInputEditText>(R.id.etAfghanCNIC).text.toString()
                        } else {
                            payload.element.isRegisteredAfghani = "false"
                        }
                    } else {
                        payload.element.isAfghani = "false"
                        payload.element.otherRegistrationNumber =
                            requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNumber).text.toString()
                    }
                } else payload.element.isOtherCitizen = "false"
            }
            is ChildBREnrollmentActivity -> {
                // The birth-registry flag is a Boolean; LHW is always "false" for this host.
                payload.element.isBirthRegistryEnrollment = true
                payload.element.immunizedByLHW = "false"
                payload.element.motherProgID =
                    requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputEditText>(R.id.etPatientId).text.toString()
                payload.element.childProgID =
                    requireView().findViewById<View>(R.id.childQR).findViewById<TextInputEditText>(R.id.etPatientId).text.toString()
                // Place of birth comes from the born-at dropdown, not from the delivery-details
                // dropdown the other hosts use.
                payload.element.placeOfBirth = requireView().findViewById<AutoCompleteTextView>(R.id.dropdownChildBornAt).text.toString()
                val cbIsChildNamed = requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed)
                payload.element = getChildNamedPayload(cbIsChildNamed, payload.element)
                // The province comes from the stored device preference, not from the address
                // dropdown.
                payload.element.addressProvince = LocationDbHelper.getLocationByName(
                    DevicePreferences.getString(requireActivity().getString(com.example.core.R.string.pref_province))
                ).id.toString()
                payload.element.mrNumber =
                    requireView().findViewById<View>(R.id.mrNumber).findViewById<TextInputEditText>(R.id.etMRNumber).text.toString()
            }
        }
        // epiNo is always overwritten here for every activity, so the null set in the registry
        // branch never reaches the returned payload. The value is the layout prefix text, if any,
        // joined to the typed number.
        payload.element.epiNo =
            (requireView().findViewById<TextInputLayout>(R.id.epiNumber).prefixText ?: "").toString() +
                    requireView().findViewById<View>(R.id.epiNumber).findViewById<TextInputEditText>(R.id.etEpiNumber).text

        // Father's and mother's names, mother's CNIC and DOB are sent for every host.
        payload.element.fatherFirstName =
            requireView().findViewById<View>(R.id.fatherName).findViewById<TextInputEditText>(R.id.etName).text.toString()
        // The father's CNIC is sent only for citizens; otherwise the registration fields above
        // stand in for it.
        if (!(requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen).isChecked)) {
            payload.element.fatherNIC = requireView().findViewById<View>(R.id.cnic).findViewById<TextInputEditText>(R.id.etCNIC).text.toString()
        }
        payload.element.motherFirstName =
            requireView().findViewById<View>(R.id.motherName).findViewById<TextInputEditText>(R.id.etName).text.toString()
        payload.element.motherCnic =
            requireView().findViewById<View>(R.id.cnicM).findViewById<TextInputEditText>(R.id.etCNIC).text.toString()
        payload.element.dob =
            requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB).text.toString()

        // Fills both reminder numbers in place on the same payload object.
        payload.element = getMobilePayload(requireView().findViewById(R.id.layoutMobile), payload.element)
        // SMS reminders are on exactly when a primary number is typed.
        payload.element.smsReminderApp = if (requireView()
                .findViewById<View>(R.id.layoutMobile)
                .findViewById<TextInputEditText>(R.id.etPrimaryNum).text
                .toString().isNotEmpty()
        ) "true" else "false"

        // Maps the selected chip's text to a code; a missing or unknown chip gives "U".
        payload.element.childGender = when {
            getSelectedChipText(
                requireView().findViewById<View>(R.id.gender)
                    .findViewById(R.id.cgGender)
            ) == getString(R.string.male) -> "M"
            getSelectedChipText(
                requireView().findViewById<View>(R.id.gender)
                    .findViewById(R.id.cgGender)
            ) == getString(R.string.female) -> "F"
            else -> "U"
        }
        // Follow-up keeps the estimated-DOB fields it loaded; other hosts send the current
        // isEstimatedDOB and the parts getDOBPayload adds.
        if (activity !is ChildFollowUpActivity) {
            payload.element.estimatedDOB = isEstimatedDOB.toString()
            payload.element = getDOBPayload(payload.element)
        }

        return payload.element
    }





    // Shows the polio team fields and copies their values into the payload when checked;
    // hides and resets them when unchecked.
    private fun onPolioToggled(saved: ChildPayload, isChecked: Boolean)
    {
        // Shows the team inputs, then copies only non-empty values into the payload, so earlier
        // non-empty values are kept when a field is blank.
        if (isChecked) {
            requireView().findViewById<View?>(R.id.etteamName)?.visibility = View.VISIBLE
            requireView().findViewById<View?>(R.id.etteamNumber)?.visibility = View.VISIBLE
            requireView().findViewById<View?>(R.id.etPolioHouseNumber)?.visibility = View.VISIBLE
            requireView().findViewById<View?>(R.id.incompleteVaccination)?.visibility = View.VISIBLE

            requireView().findViewById<View?>(R.id.etteamNumber)?.findViewById<TextInputEditText?>(
                R.id.etTeamNumber
            )?.text?.toString()?.let {
                if (it.isNotEmpty()) {
                    saved.teamNumber = it
                }
            }
            requireView().findViewById<View?>(R.id.etteamName)?.findViewById<TextInputEditText?>(
                R.id.etName
            )?.text?.toString()?.let {
                if (it.isNotEmpty()) {
                    saved.teamName = it
                }
            }
            requireView().findViewById<View?>(R.id.etPolioHouseNumber)?.findViewById<TextInputEditText?>(
                R.id.etTeamNumber
            )?.text?.toString()?.let {
                if (it.isNotEmpty()) {
                    saved.polioHouseNumber = it
                }
            }
            // "true" only when the selected chip's text is the yes string.
            saved.incompleteVaccination = requireView().findViewById<View?>(R.id.incompleteVaccination)
                ?.findViewById<ChipGroup?>(R.id.cg)
                .let { getSelectedChipText(it) }
                .let {
                    when (it) {
                        getString(R.string.yes) -> "true"
                        else -> "false"
                    }
                }

            val teamName = requireView().findViewById<View?>(R.id.etteamName)
                ?.findViewById<TextInputEditText?>(R.id.etName)
                ?.text
                ?.toString() ?: ""

            val teamNumber = requireView().findViewById<View?>(R.id.etPolioHouseNumber)
                ?.findViewById<TextInputEditText?>(R.id.etName)
                ?.text
                ?.toString() ?: ""
            // Saves the flag and names with today's date, for checkAndPopulateSavedData to restore
            // on the same day.
            savePolioDataWithDate(isChecked, teamName, teamNumber)
        }
        else
        {
            // Hide and reset the polio team fields when unchecked
            requireView().findViewById<View?>(R.id.etteamName)?.visibility   = View.GONE
            // Hiding and resetting mirror the listener in setViewsRegistry; the payload fields
            // already set are not cleared.
            requireView().findViewById<View?>(R.id.etteamNumber)?.visibility = View.GONE
            requireView().findViewById<View?>(R.id.etPolioHouseNumber)?.visibility = View.GONE
            requireView().findViewById<View?>(R.id.incompleteVaccination)?.visibility  = View.GONE
            resetPolioFields()
        }
    }

    /**
     * Writes a stored ChildPayload back into the form: ids, gender, the fields that updateFields
     * handles, checkboxes, chips, dropdowns, refusal reason and image.
     */
    fun populateData(payload: ChildPayload)
    {
        // Follow-up stores its id in chlid, other hosts in childProgID, matching what getPayload
        // writes.
        if(activity is ChildFollowUpActivity)
        {
            run {
                requireView().findViewById<View>(R.id.childQR)
                    .findViewById<TextInputEditText>(R.id.etPatientId)
                    .setText(payload.chlid?.toString() ?: "")
            }
        }
        else
        {
            requireView().findViewById<View>(R.id.childQR)
                .findViewById<TextInputEditText>(R.id.etPatientId)
                .setText(payload.childProgID?.toString() ?: "")
        }

        // The registry host gets its form id back, so getPayload can send it as zeroFormId.
        if(activity is ChildRegistryActivity)
        {
            val activity: ChildRegistryActivity = requireActivity() as ChildRegistryActivity
            activity.patientId = payload.zeroFormId

            requireView().findViewById<View>(R.id.childQR)
                .findViewById<TextInputEditText>(R.id.etPatientId)
                .setText(payload.childProgID?.toString() ?: "")
        }

        val saved = payload
        // Codes other than "M" and "F", including null, select the unknown chip text.
        val childGenderChip = when (payload.childGender) {
            "M" -> getString(R.string.male)
            "F" -> getString(R.string.female)
            else -> getString(R.string.unknown)
        }
        requireView().findViewById<View>(R.id.gender)
            .findViewById<ChipGroup>(R.id.cgGender)
            .check(
                getSelectedChipComplete(
                    requireView().findViewById<View>(R.id.gender)
                        .findViewById<ChipGroup>(R.id.cgGender), childGenderChip)
            )


        // false for isEnroll means empty district, town and UC ids fall back to the user's current
        // locations.
        updateFields(
            saved.zeroImmunizationId,
            saved.epiNo,
            saved.mrNumber,
            saved.childFirstName,
            saved.fatherFirstName,
            saved.fatherNIC,
            saved.motherFirstName,
            saved.motherCnic,
            saved.isOtherCitizen, saved.otherRegistrationNumber,
            saved.isAfghani,
            saved.isRegisteredAfghani, saved.afghanRegisterationNumber,
            saved.dob, saved.motherTongue,
            saved.address_hrmp, saved.isOutOfProvince,
            saved.addressProvince, saved.addressCity, saved.addressTown, saved.addressUC,
            saved.address_village, saved.villageOther, saved.addressHno, saved.addressLandmark,
            saved.motherEducation, saved.motherVaccineCourse,
            saved.placeOfBirth, saved.reminderPrimaryNo, saved.reminderSecondaryNo, false
        )

        // A null flag leaves LHW unticked.
        requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW).isChecked =
            saved.immunizedByLHW?.toBoolean()?:false

        // Restores isEstimatedDOB and the day, week, month and year parts before the named
        // checkbox and chips are set.
        setDOBPayload(saved)

        // The box means "no name", so it is the inverse: "true" unticks it, "false" ticks it, and
        // null unticks it.
        requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed).isChecked =
            !(saved.childNamed?.toBoolean()?:true)

        // This runs after the chip check above and replaces its choice for "M" or "F" (ignoring
        // case); null and unknown codes keep the choice made above.
        if (saved.childGender.equals("M", true)) requireView().findViewById<View>(R.id.gender).findViewById<ChipGroup>(R.id.cgGender).check(R.id.cMale)
        else if (saved.childGender.equals("F", true)) requireView().findViewById<View>(R.id.gender).findViewById<ChipGroup>(R.id.cgGender).check(R.id.cFemale)

        // A null answer gives 0 from getSelectedChipYesNo; otherwise the Yes chip for "true" and
        // the No chip for anything else.
        requireView().findViewById<View>(R.id.sameCentre).findViewById<ChipGroup>(R.id.cg).check(
            getSelectedChipYesNo(requireView().findViewById<View>(R.id.sameCentre).findViewById<ChipGroup>(R.id.cg), saved.sameCentre)
        )

        // Rebuilds the born-at dropdown with the saved place of birth preselected.
        setDropdownAdapter(
            requireView().findViewById(R.id.dropdownChildBornAt),
            saved.placeOfBirth,
            resources.getStringArray(R.array.child_born_at).toList()
        )

        requireView().findViewById<View>(R.id.womanQR)
            .findViewById<TextInputEditText>(R.id.etPatientId)
            .setText(saved.motherProgID?.toString() ?: "")

        requireView().findViewById<View>(R.id.zeroDose).findViewById<ChipGroup>(R.id.cg).check(
            getSelectedChipYesNo(requireView().findViewById<View>(R.id.zeroDose).findViewById<ChipGroup>(R.id.cg), saved.zeroDose)
        )

        requireView().findViewById<View>(R.id.incompleteVaccination).findViewById<ChipGroup>(R.id.cg).check(
            getSelectedChipYesNo(requireView().findViewById<View>(R.id.incompleteVaccination).findViewById<ChipGroup>(R.id.cg), saved.incompleteVaccination)
        )

        // Reads the reasons again so the saved reason can be matched and preselected.
        val refusalReasons = resources.getStringArray(R.array.refusal_reasons).toList()

        BaseUtils.setRefusalTextAdapter(
            requireContext(),
            requireView().findViewById(R.id.tvReasonForRefusal),
            requireView().findViewById(R.id.spReasonForRefusal),
            requireView().findViewById(R.id.tilOtherReasonForRefusal),
            requireView().findViewById(R.id.etOtherReasonForRefusal),
            refusalReasons,
            saved.reasonIfNotGiven
        )

        // The image is decoded only when one is stored; the double-bang throws if decoding returns
        // null.
        if(saved.childImage != null)
        {
            requireView().findViewById<CircleImageView>(R.id.ivChildImage).setImageBitmap(Utils.stringToBitmap(saved.childImage)!!)
        }
    }



    /**
     * Every populate path calls this with raw stored values. Its second parameter gets an EPI
     * number from every caller; qr gets the zero-immunization id or null.
     */
    private fun updateFields(
        qr: String?, childID: String?, mrNumber: String?, childName: String?,
        fatherName: String?, cnic: String?, motherFirstName: String?, motherCnic: String?,
        isUnRegisteredAfganiCitizen: String?,
        otherRegistrationNumber: String?,
        afghani: String?, isRegisteredAfghani: String?, cnicAfghan: String?, dob: String?,
        language: String?, isHRMP: Boolean?, isOtherProvince: Boolean?, province: String?,
        district: String?, tehsil: String?, uc: String?, village: String?, otherVillage: String?,
        address: String?, landmark: String?, motherEducation: String?, motherTT: String?,
        placeOfBirth: String?, primaryNumber: String?, secondaryNumber: String?,
        isEnroll: Boolean
    ) {
        // Only the last four characters of the EPI value fill the field; "PK001234" gives "1234",
        // and anything shorter than four characters empties it.
        if (childID != null && childID.length >= 4)
            requireView().findViewById<View>(R.id.epiNumber)
                .findViewById<TextInputEditText>(R.id.etEpiNumber)
                .setText(childID.substring(childID.length - 4))
        else
            requireView().findViewById<View>(R.id.epiNumber)
                .findViewById<TextInputEditText>(R.id.etEpiNumber)
                .setText("")

        requireView().findViewById<View>(R.id.mrNumber)
            .findViewById<TextInputEditText>(R.id.etMRNumber)
            .setText(mrNumber ?: "")

        requireView().findViewById<View>(R.id.childName)
            .findViewById<TextInputEditText>(R.id.etName)
            .setText(childName ?: "")

        requireView().findViewById<View>(R.id.fatherName)
            .findViewById<TextInputEditText>(R.id.etName)
            .setText(fatherName ?: "")

        requireView().findViewById<View>(R.id.cnic)
            .findViewById<TextInputEditText>(R.id.etCNIC)
            .setText(cnic ?: "")

        requireView().findViewById<View>(R.id.motherName)
            .findViewById<TextInputEditText>(R.id.etName)
            .setText(motherFirstName ?: "")

        requireView().findViewById<View>(R.id.cnicM)
            .findViewById<TextInputEditText>(R.id.etCNIC)
            .setText(motherCnic ?: "")

        // With an EPI value in enrollment or registry, a non-empty qr id locks the citizenship
        // checkboxes and an empty one leaves them editable. Every other case passes false.
        if (childID != null) {
            if (activity is ChildEnrollmentActivity || activity is ChildRegistryActivity) {
                // Check if ChildImmunization ID is present
                if (qr?.isNotEmpty() == true)
                    updateAfghanFields(
                        cnic,
                        isUnRegisteredAfganiCitizen,
                        otherRegistrationNumber,
                        afghani,
                        isRegisteredAfghani,
                        cnicAfghan,
                        false
                    )
                else { // No ChildImmunization ID, so the fields stay editable
                    updateAfghanFields(
                        cnic,
                        isUnRegisteredAfganiCitizen,
                        otherRegistrationNumber,
                        afghani,
                        isRegisteredAfghani,
                        cnicAfghan,
                        true
                    )
                }
            } else
            // Just show the fields that are being filled
                updateAfghanFields(
                    cnic,
                    isUnRegisteredAfganiCitizen,
                    otherRegistrationNumber,
                    afghani,
                    isRegisteredAfghani,
                    cnicAfghan,
                    false
                )
        } else {
            updateAfghanFields(
                cnic,
                isUnRegisteredAfganiCitizen,
                otherRegistrationNumber,
                afghani,
                isRegisteredAfghani,
                cnicAfghan,
                false
            )
        }

        // Setting the DOB fires its watcher, so age, stored DOB and, for the enrollment hosts, the
        // schedule follow.
        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<TextInputEditText>(R.id.etDOB)
            .setText(dob ?: "")

        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etOtherVillage)
            .setText(otherVillage ?: "")

        // Rebuilds the mother-tongue dropdown with the saved language preselected.
        setTextAdapter(
            requireView().findViewById(R.id.motherTongue),
            requireContext().resources.getStringArray(R.array.languages).toList(),
            language
        )


        requireView().findViewById<MaterialCheckBox>(R.id.cbHRMP).isChecked = isHRMP ?: false

        // Null counts as in-province.
        val isOtherProvinceFlag = isOtherProvince ?: false
        requireView().findViewById<MaterialCheckBox>(R.id.cbOutOfProvince).isChecked =
            isOtherProvinceFlag



        // The id of the "other" location. District, town or UC ids that equal it or are empty fall
        // back to the user's current locations for the out-of-province listener.
        val otherId = BaseUtils.getLocationByName(requireContext().resources.getString(R.string.ru_other)).id
        // The stored province is used only when the child was out of province; otherwise the
        // picker gets null.
        setOutOfProvinceListener(
            requireView().findViewById(R.id.cbOutOfProvince),
            requireView().findViewById(R.id.province),
            if (!province.isNullOrEmpty() && isOtherProvinceFlag) BaseUtils.getLocationById(province.toInt()) else null,
            if (district.isNullOrEmpty() || district.toInt() == otherId.toInt()) BaseUtils.getLocationByName(BaseUtils.currentDistrict) else BaseUtils.getLocationById(district.toInt()),
            if (tehsil.isNullOrEmpty() || tehsil.toInt() == otherId.toInt()) BaseUtils.getLocationByName(BaseUtils.currentTown) else BaseUtils.getLocationById(tehsil.toInt()),
            if (uc.isNullOrEmpty() || uc.toInt() == otherId.toInt()) BaseUtils.getLocationByName(BaseUtils.currentUC) else BaseUtils.getLocationById(uc.toInt()),
            requireView().findViewById(R.id.layoutAddress)
        )



        // Without a stored province the picker shows the user's current province.
        setProvinceAdapter(
            requireView().findViewById(R.id.province),
            if (!province.isNullOrEmpty()) BaseUtils.getLocationById(province.toInt()) else BaseUtils.getLocationByName(
                BaseUtils.currentProvince
            )
        )

        // Out of province disables the local hierarchy and switches the address block to the
        // other-location setup.
        if (isOtherProvinceFlag) {
            toggleHierarchy(false, requireView().findViewById(R.id.province), requireView().findViewById(R.id.layoutAddress))
            setOtherHierarchy(requireView().findViewById(R.id.layoutAddress))
        } else {
            toggleHierarchy(true, requireView().findViewById(R.id.province), requireView().findViewById(R.id.layoutAddress))
            // An in-province form without a stored province id keeps the hierarchy that
            // setAddressHierarchy built.
            if (!province.isNullOrEmpty())
                // The double-bang throws when the province id is unknown.
                if (BaseUtils.getLocationById(province.toInt())!!.fullName == resources.getString(R.string.kpk)
                )
                    // For KPK an empty level uses the current location when isEnroll is false and
                    // stays empty when it is true. The village uses its stored id, including the
                    // "other" id, and is null when empty.
                    setKPKLocationAdapterAndListeners(
                        requireView().findViewById(R.id.layoutAddress),
                        BaseUtils.getLocationById(province.toInt())!!.fullName,
                        if (!district.isNullOrEmpty()) BaseUtils.getLocationById(district.toInt()) else if (!isEnroll) BaseUtils.getLocationByName(
                            BaseUtils.currentDistrict
                        ) else null,
                        if (!tehsil.isNullOrEmpty()) BaseUtils.getLocationById(tehsil.toInt()) else if (!isEnroll) BaseUtils.getLocationByName(
                            BaseUtils.currentTown
                        ) else null,
                        if (!uc.isNullOrEmpty()) BaseUtils.getLocationById(uc.toInt()) else if (!isEnroll) BaseUtils.getLocationByName(
                            BaseUtils.currentUC
                        ) else null,
                        if (!village.isNullOrEmpty() && village.toInt() != otherId.toInt()) BaseUtils.getLocationById(village.toInt())
                        else if(!village.isNullOrEmpty() && village.toInt() == otherId.toInt()) BaseUtils.getLocationById(otherId.toInt())
                        else if (isEnroll && !village.isNullOrEmpty()) BaseUtils.getLocationById(
                            village.toInt()
                        ) else null
                    )
                else
                    setLocationAdapterAndListeners(
                        requireView().findViewById(R.id.layoutAddress),
                        BaseUtils.getLocationById(province.toInt())!!.fullName,
                        if (!district.isNullOrEmpty()) BaseUtils.getLocationById(district.toInt()) else if (!isEnroll) BaseUtils.getLocationByName(
                            BaseUtils.currentDistrict
                        ) else null,
                        if (!tehsil.isNullOrEmpty()) BaseUtils.getLocationById(tehsil.toInt()) else if (!isEnroll) BaseUtils.getLocationByName(
                            BaseUtils.currentTown
                        ) else null,
                        if (!uc.isNullOrEmpty()) BaseUtils.getLocationById(uc.toInt()) else if (!isEnroll) BaseUtils.getLocationByName(
                            BaseUtils.currentUC
                        ) else null

                    )
        }

        // Rebuilds the place-of-birth dropdown with the saved value preselected.
        setTextAdapter(
            requireView().findViewById(R.id.deliveryDetails),
            requireContext().resources.getStringArray(R.array.birth_location).toList(),
            placeOfBirth
        )

        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etAddress)
            .setText(address ?: "")

        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etLandmark)
            .setText(landmark ?: "")

        requireView().findViewById<View>(R.id.layoutMobile)
            .findViewById<TextInputEditText>(R.id.etPrimaryNum)
            .setText(primaryNumber ?: "")

        requireView().findViewById<View>(R.id.layoutMobile)
            .findViewById<TextInputEditText>(R.id.etSecondaryNum)
            .setText(secondaryNumber ?: "")

        // Keeps the dialog answers and place of birth in fields, so getPayload and the next dialog
        // see them; null becomes empty.
        this.motherEducation = motherEducation ?: ""
        this.motherTT = motherTT ?: ""
        this.placeOfBirth = placeOfBirth ?: ""
    }

    /**
     * Restores the citizenship views. With a CNIC it only sets whether the other-citizen box can
     * be edited; without one it rebuilds the checkboxes from flags that count as set only when
     * equal to "1".
     */
    fun updateAfghanFields(
        nic: String?, _isOtherCitizen: String?, otherRegistrationNumber: String?, _isAfghani: String?,
        _isRegisterAfghani: String?, afghanRegisterationNumber: String?, isEditable: Boolean
    ) {

        // A CNIC means a citizen, so no Afghan or registration views are changed.
        if (!nic.isNullOrEmpty()) { // if cnic exists

            requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen).isEnabled = isEditable

        } else { // No cnic

            // Checking if otherCitizen
            val isOtherCitizen = if (_isOtherCitizen == "1") "true" else "false"
            // Only "1" counts as true. "0", null and the strings "true" or "false" all count as
            // false.
            val isAfghani = if (_isAfghani == "1") "true" else "false"
            val isRegisterAfghani = if (_isRegisterAfghani == "1") "true" else "false"

            if (isOtherCitizen == "true") {

                requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen).isEnabled =
                    isEditable
                // Ticking here fires the checkbox listener, which runs onWithoutCnicChanged and
                // changes visibility again.
                requireView().findViewById<MaterialCheckBox>(R.id.cbOtherCitizen).isChecked = true
                requireView().findViewById<View>(R.id.cnic).visibility = View.GONE

                if (isAfghani == "true") {

                    requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani).isEnabled =
                        isEditable
                    requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani).isChecked = true
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNumber).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLayout).visibility =
                        View.VISIBLE

                    if (isRegisterAfghani == "true") {
                        // The number is written only when the switch is turned on; toString turns
                        // a null number into the text "null".
                        requireView().findViewById<SwitchMaterial>(R.id.isRegisteredAfghani).isChecked =
                            true
                        requireView().findViewById<View>(R.id.afghanCnic)
                            .findViewById<TextInputEditText>(R.id.etAfghanCNIC)
                            .setText(afghanRegisterationNumber.toString())

                    } else {
                        requireView().findViewById<SwitchMaterial>(R.id.isRegisteredAfghani).isChecked =
                            false
                    }

                } else {

                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNumber).visibility =
                        View.VISIBLE
                    // The literal "null" is treated as empty; setFromSearch builds its number with
                    // a string template, which gives "null" when the bundle key is missing.
                    if (otherRegistrationNumber != null && otherRegistrationNumber != "null" && otherRegistrationNumber.isNotEmpty()) {
                        requireView().findViewById<TextInputEditText>(R.id.etOtherRegistrationNumber)
                            .setText(otherRegistrationNumber)
                        requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani).isChecked =
                            false
                        requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani).isEnabled =
                            isEditable
                    } else {
                        requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani).isChecked =
                            false
                        // Without a stored number the Afghan checkbox stays editable, whatever
                        // isEditable says.
                        requireView().findViewById<MaterialCheckBox>(R.id.cbAfghani).isEnabled =
                            true
                    }
                }
            }
        }
    }



    /**
     * Fills the form from an online lookup. It derives the out-of-province flag, pre-flags empty
     * address or primary number, and sets gender before calling updateFields.
     */
    fun updateFieldsOnline(id: String, params: Params) {
        val childDemographics = params.childDemographics
        val childAnalysis = params.childAnalysis
        val childProgramDetail = params.programDetail
        val ruOther = BaseUtils.getLocationByName(getString(R.string.ru_other)).id
        // Out of province is inferred only when district, town and UC all equal the "other" id.
        val isRU = childDemographics.cityId == ruOther.toString() && childDemographics.townId == ruOther.toString()
                && childDemographics.ucId == ruOther.toString()
        requireView().findViewById<View>(R.id.childQR).findViewById<TextInputEditText>(R.id.etPatientId).setText(id)
        // An empty address string is flagged at once; a null address gets no error.
        if (childDemographics.address != null) {
            if (childDemographics.address.isEmpty()) {
                requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputLayout>(R.id.tilAddress).error = getString(R.string.empty_field)
            }
        }
        if (childProgramDetail != null){
            if (childProgramDetail.reminderPrimaryNo != null){
                if (childProgramDetail.reminderPrimaryNo.isEmpty()) {
                    requireView().findViewById<View>(R.id.layoutMobile).findViewById<TextInputLayout>(R.id.tilPrimaryNum).error = getString(R.string.empty_field)
                }
            }
        }


        // Gender is male when it matches ru_male ignoring case; any other value, including null or
        // unknown, selects female.
        if (childDemographics.childGender.equals(getString(R.string.ru_male), ignoreCase = true)) {
            requireView().findViewById<View>(R.id.gender).findViewById<ChipGroup>(R.id.cgGender).check(R.id.cMale)
        } else {
            requireView().findViewById<View>(R.id.gender).findViewById<ChipGroup>(R.id.cgGender).check(R.id.cFemale)
        }
        // Passes the EPI number as the second argument and the patient id as mrNumber, and true
        // for isEnroll, so empty location levels stay empty.
        updateFields(
            null,
            childDemographics.epiNo,
            childDemographics.patientId,
            childDemographics.childdFirstName,
            childDemographics.fatherFirstName,
            childDemographics.fatherCnic,
            childDemographics.motherFirstName,
            childDemographics.motherCnic,
            childDemographics.isOtherCitizen,
            childDemographics.otherRegistrationNumber,
            childDemographics.isAfghani,
            childDemographics.isRegisteredAfghani,
            childDemographics.afghanRegisterationNumber,
            childDemographics.dob,
            childAnalysis?.motherTongue,
            childDemographics.address_hrmp,
            isRU,
            childDemographics.provinceId,
            childDemographics.cityId,
            childDemographics.townId,
            childDemographics.ucId,
            childDemographics.villageId,
            childDemographics.villageOther,
            childDemographics.address,
            childDemographics.landmark,
            childAnalysis?.motherEducation,
            childAnalysis?.motherVaccineCourse,
            childAnalysis?.placeOfBirth,
            childProgramDetail?.reminderPrimaryNo,
            childProgramDetail?.reminderSecondaryNo,
            true
        )
    }

    /**
     * Same as the online version but for a locally stored Child record; no village values are
     * passed.
     */
    fun updateFieldsOffline(id: String, child: Child) {
        val ruOther = BaseUtils.getLocationByName(getString(R.string.ru_other)).id
        val isRU = child.cityId == ruOther.toString() && child.townId == ruOther.toString()
                && child.ucId == ruOther.toString()
        requireView().findViewById<View>(R.id.childQR).findViewById<TextInputEditText>(R.id.etPatientId).setText(id)
        if (child.address1 != null) {
            if (child.address1.isEmpty()) {
                requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputLayout>(R.id.tilAddress).error = getString(R.string.empty_field)
            }
        }
        // Only an empty, non-null primary number is flagged.
        child.reminderPrimaryNo.let {
            if (it != null){
                if (it.isEmpty()) {
                    requireView().findViewById<View>(R.id.layoutMobile).findViewById<TextInputLayout>(R.id.tilPrimaryNum).error = getString(R.string.empty_field)
                }
            }
        }

        // Gender is matched by chip text through getSelectedChipComplete, not by the ru_male rule
        // of the online path.
        requireView().findViewById<View>(R.id.gender).findViewById<ChipGroup>(R.id.cgGender).check(getSelectedChipComplete(requireView().findViewById<View>(R.id.gender).findViewById<ChipGroup>(R.id.cgGender),child.gender))

        updateFields(
            null,
            child.epiNumber,
            child.patientId,
            child.childFirstName,
            child.fatherFirstName,
            child.fatherNIC,
            child.motherFirstName,
            child.motherCnic,
            child.isOtherCitizen.toString(),
            child.otherRegistrationNumber,
            child.isAfghani.toString(),
            child.isRegisteredAfghani.toString(),
            child.afghanRegisterationNumber,
            child.dob,
            child.motherLanguage,
            child.addressHRMP,
            isRU,
            child.provinceId,
            child.cityId,
            child.townId,
            child.ucId,
            null,
            null,
            child.address1,
            child.landmark,
            child.motherEducation,
            child.motherTTVaccineCourse,
            child.placeOfDelivery,
            child.reminderPrimaryNo,
            child.reminderSecondaryNo,
            true
        )
    }

    /**
     * Fills the form from search results in a Bundle; the DOB icons are shown again, since
     * follow-up hides them.
     */
    fun setFromSearch(bundle: Bundle) {
        requireView().findViewById<View>(R.id.layoutDOB).findViewById<MaterialTextView>(R.id.ivCalendar).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.layoutDOB).findViewById<MaterialTextView>(R.id.ivAge).visibility = View.VISIBLE

        // The template turns a missing id into the text "null", which counts as non-empty for the
        // qr check in updateFields.
        updateFields(
            "${bundle.getString("zeroImmunizationId")}",
            null,
            null,
            bundle.getString("childFirstName"),
            bundle.getString("fatherFirstName"),
            bundle.getString("fatherNIC"),
            bundle.getString("motherFirstName"),
            bundle.getString("motherNIC"),
            if (bundle.getBoolean("isOtherCitizen")) "1" else "0",
            "${bundle.getString("otherRegistrationNumber")}",
            if (bundle.getBoolean("isAfghani")) "1" else "0",
            if (bundle.getBoolean("isRegisteredAfghani")) "1" else "0",
            bundle.getString("afghanRegisterationNumber"),
            bundle.getString("dob"),
            bundle.getString("motherLanguage"),
            null,
            null,
            null,
            bundle.getString("cityId"),
            bundle.getString("townId"),
            bundle.getString("ucId"),
            null,
            null,
            bundle.getString("address"),
            bundle.getString("landmark"),
            null,
            null,
            bundle.getString("placeOfDelivery"),
            bundle.getString("reminderPrimaryNo"),
            bundle.getString("reminderSecondaryNo"),
            true
        )
        // The search identifier replaces the patient id only when present.
        if (bundle.getString("identifier") != null) {
            requireView().findViewById<View>(R.id.childQR).findViewById<TextInputEditText>(R.id.etPatientId).setText(bundle.getString("identifier"))
        }

        // Same rule as the online path: anything other than ru_male selects female.
        if (bundle.getString("childGender").equals(getString(R.string.ru_male), ignoreCase = true)) {
            requireView().findViewById<View>(R.id.gender).findViewById<ChipGroup>(R.id.cgGender).check(R.id.cMale)
        } else {
            requireView().findViewById<View>(R.id.gender).findViewById<ChipGroup>(R.id.cgGender).check(R.id.cFemale)
        }

        // The double-bang throws if the bundle has no zeroDose string.
        requireView().findViewById<View>(R.id.zeroDose).findViewById<ChipGroup>(R.id.cg).check(getSelectedChipYesNo(requireView().findViewById<View>(R.id.zeroDose).findViewById(R.id.cg), bundle.getString("zeroDose")!!))

        // The key's presence decides; its value is read as a Long and stored as text.
        if (bundle.containsKey("zeroImmunizationId")) {
            isZeroImmunizationId = "${bundle.getLong("zeroImmunizationId")}"
        }
    }

    /**
     * Shows the campaign button only for a non-empty list. The click handler always reads the
     * field, so it uses the last stored list.
     */
    fun updateCampaignDetails(childCampaign: List<ChildCampaign>?) {
        if (childCampaign != null && childCampaign.isNotEmpty()) {
            campaignList = childCampaign
            requireView().findViewById<MaterialButton>(R.id.btnCampaignDetails).visibility = View.VISIBLE
        } else {
            requireView().findViewById<MaterialButton>(R.id.btnCampaignDetails).visibility = View.GONE
        }

        requireView().findViewById<MaterialButton>(R.id.btnCampaignDetails).setOnClickListener {
            updateCampaignData(campaignList)
        }

    }

    /**
     * Does nothing for null. The dialog is shown first, and the RecyclerView inside its view is
     * filled afterwards.
     */
    private fun updateCampaignData(childCampaign: List<ChildCampaign>?) {
        childCampaign?.let {
            val view = layoutInflater.inflate(R.layout.campaign_detail_layout, null)
            MaterialAlertDialogBuilder(
                requireContext(),
                R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
            ).apply {
                setTitle(getString(R.string.campaign_details))
                setView(view)
                setCancelable(false)
                setPositiveButton(getString(R.string.ok)) { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                }
                show()
            }
            // The adapter and layout manager use the host activity as their context.
            val campaignAdapter = CampaignAdapter(childCampaign, activity)
            val rvCampaigns = view.findViewById<RecyclerView>(R.id.rv_campaign)
            rvCampaigns.adapter = campaignAdapter
            rvCampaigns.layoutManager = LinearLayoutManager(activity)
            rvCampaigns.itemAnimator = DefaultItemAnimator()
        }
    }


    /**
     * The layout must contain a ChipGroup cg and a label tv; the error shows on the label.
     */
    private fun validateChipGroup(layout: View, allValid: Boolean): Boolean {
        result = validator.valChipGroup(layout.findViewById(R.id.cg))
        return isValid(layout.findViewById<MaterialTextView>(R.id.tv), result, allValid)
    }

    /**
     * Returns the id of the chip whose text is yes for "true" or no for anything else; null gives
     * 0.
     */
    private fun getSelectedChipYesNo(chipGroup: ChipGroup, value: String?): Int {
        if (value == null) return 0
        var selectedId = 0
        var text = ""
        // The match is exact, so "TRUE" or "1" count as no.
        text = if (value.equals("true")) {
            getString(R.string.yes)
        } else {
            getString(R.string.no)
        }

        //Loop through the children of the given chip group
        for (index in 0 until chipGroup.childCount) {
            val chipIndexed = chipGroup.getChildAt(index)
            // Get a chip
            val chip = chipIndexed as Chip

            if (chip.text.toString() == text) { // Compare selected text with chip label
                selectedId = chip.id
                break
            }
        }

        // 0 when no chip has the wanted text.
        return selectedId // Return the selected chip id
    }


    /**
     * Stores the chip-group result in the shared result field, then shows it on the gender label.
     */
    private fun validateGender(
        tvGender: MaterialTextView,
        cgGender: ChipGroup,
        allValid: Boolean
    ): Boolean {
        result = validator.valChipGroup(cgGender)
        return isValid(tvGender, result, allValid)
    }


    /**
     * Builds a fresh payload from the address views by looking up each dropdown's location by its
     * displayed name.
     */
    private fun getAddressDetails(
        dropdownDistrict: AutoCompleteTextView,
        dropdownTown: AutoCompleteTextView,
        dropdownUC: AutoCompleteTextView,
        dropdownVillage: AutoCompleteTextView,
        etAddress: TextInputEditText,
        etLandmark: TextInputEditText
    ): ChildPayload {
        val payload = ChildPayload()
        payload.addressCity = BaseUtils.getLocationByName(dropdownDistrict.text.toString()).id.toString()
        payload.addressTown = BaseUtils.getLocationByName(dropdownTown.text.toString()).id.toString()
        payload.addressUC = BaseUtils.getLocationByName(dropdownUC.text.toString()).id.toString()
        // The placeholder or an empty village gives null instead of a lookup.
        payload.address_village = if (dropdownVillage.text.toString() != resources.getString(R.string.select_placeholder) && dropdownVillage.text.toString().isNotEmpty()) BaseUtils.getLocationByName(dropdownVillage.text.toString()).id.toString() else null
        // An empty "other village" text gives null.
        payload.villageOther = if (requireView().findViewById<TextInputEditText>(R.id.etOtherVillage).text.toString().isNotEmpty()) requireView().findViewById<TextInputEditText>(R.id.etOtherVillage).text.toString() else null
        payload.addressHno = etAddress.text.toString()
        payload.addressLandmark = etLandmark.text.toString()
        // HRMP is sent only for enrollment and follow-up.
        if (activity is ChildEnrollmentActivity || activity is ChildFollowUpActivity) {
            payload.address_hrmp = requireView().findViewById<MaterialCheckBox>(R.id.cbHRMP).isChecked
        }
        return payload
    }

    /**
     * Copies the estimated flag and the day, week, month and year parts into fields getDOBPayload
     * reads; a null flag means false.
     */
    private fun setDOBPayload(payload: ChildPayload) {
        isEstimatedDOB = payload.estimatedDOB?.toBoolean() ?: false
        days = payload.dobDay
        months = payload.dobMonth
        weeks = payload.dobWeek
        years = payload.dobYear

    }

    // Mobile number
    private fun getMobilePayload(layoutMobile: View, payload: ChildPayload): ChildPayload {
        // Writes both numbers, empty strings included, into the same payload and returns it.
        payload.reminderPrimaryNo =
            layoutMobile.findViewById<TextInputEditText>(R.id.etPrimaryNum).text.toString()
        payload.reminderSecondaryNo =
            layoutMobile.findViewById<TextInputEditText>(R.id.etSecondaryNum).text.toString()
        return payload
    }

    // Child named check box
    private fun getChildNamedPayload(
        cbIsChildNamed: MaterialCheckBox,
        payload: ChildPayload
    ): ChildPayload {
        // Unticked means named: childNamed "true" with the typed first name. Ticked sends "false"
        // and leaves childFirstName as it was.
        if (cbIsChildNamed.isChecked.not()) {
            payload.childNamed = "true"
            payload.childFirstName = requireView().findViewById<View>(R.id.childName).findViewById<TextInputEditText>(R.id.etName).text.toString()
        } else {
            payload.childNamed = "false"
        }
        return payload
    }


}
