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

class ChildBioDataFragment : FormBioDataFragment() {

    private var campaignList: List<ChildCampaign>? = null
    var childImage: Bitmap? = null
    var mCurrentPhotoPath: String? = null
    var photoFile: File? = null
    var isZeroImmunizationId: String = ""
    private var placeOfBirth: String = ""
    private var motherTT: String = ""
    private var motherEducation: String = ""
    private var fatherCNIC: TextInputLayout? = null

    @Inject
    lateinit var dialog: CustomDialog

    /**
     * This is the request code for the image-capture result, and it must match the code checked
     * when the result comes back.
     */
    val CAPTURE_IMAGE_REQUEST = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_child_biodata, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity().application as org.norvovio.live.neir.Application).component.inject(this)
        setViews()
        setAddressHierarchy()
        setListeners()
    }


    /**
     * setting the profile views base on Action Enrollment/Followup/Registry/Birth registry
     */
    private fun setViews() {
        // Common views and the IME action are set before the activity-specific branch, so each
        // branch can override visibility or text that setCommonViews gave. If the hosting activity
        // matches none of the four types, only the common setup applies.
        setCommonViews() // setting up the common views of all actions
        setIMEAction()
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

    private fun setViewsEnrollment() {
        requireView().findViewById<View>(R.id.emptyView)
            .visibility = View.VISIBLE
        // The same-centre notice is hidden, but its message is still filled in so the text is
        // ready if the view is shown later.
        requireView().findViewById<View>(R.id.sameCentre)
            .visibility = View.GONE
        requireView().findViewById<View>(R.id.sameCentre)
            .findViewById<MaterialTextView>(R.id.tv)
            .text = getString(R.string.same_center_message)

        requireView().findViewById<FloatingActionButton>(R.id.btnAdditionalFields)
            .visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.headerDeliveryDetails)
            .visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.deliveryDetails)
            .visibility = View.VISIBLE

        // The child image section and its consent checkbox appear only when the user holds the
        // MCCT_IMAGE_CAPTURE privilege. Otherwise they keep whatever visibility the layout gives
        // them.
        if (Utils.isPrivileged("MCCT_IMAGE_CAPTURE")){
            requireView().findViewById<LinearLayout>(R.id.llChildImage)
                .visibility = View.VISIBLE
            requireView().findViewById<MaterialCheckBox>(R.id.permissionCheckBox)
                .visibility = View.VISIBLE
        }
    }

    private fun setViewsFollowUp() {

        (activity as ChildFollowUpActivity).setEnableNav(true)
        // In follow-up, the patient ID is fixed: the input is disabled and the scan icon is
        // hidden, so the identifier cannot be changed.
        requireView().findViewById<View>(R.id.childQR)
            .findViewById<TextInputLayout>(R.id.tilPatientId)
            .isEnabled = false
        requireView().findViewById<View>(R.id.childQR)
            .findViewById<ShapeableImageView>(R.id.ivScan)
            .visibility = View.GONE

        requireView().findViewById<View>(R.id.cbIsChildNamed)
            .visibility = View.GONE

        // In follow-up, the age and calendar pickers are hidden, so the date of birth cannot be
        // edited through these controls.
        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<MaterialTextView>(R.id.ivAge)
            .visibility = View.GONE

        requireView().findViewById<View>(R.id.layoutDOB)
            .findViewById<MaterialTextView>(R.id.ivCalendar)
            .visibility = View.GONE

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

    private fun setViewsRegistry() {
        requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW)
            .text = getString(R.string.lhw_covered_message)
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

        requireView().findViewById<View>(R.id.etteamName)
            .visibility = View.GONE
        // The hint is set while the field is still hidden, so the label is already in place when
        // the polio checkbox shows it.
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


        requireView().findViewById<View>(R.id.incompleteVaccination)
            .visibility = View.GONE
        // The incomplete-vaccination block reuses a shared layout with an inner tv and cg. Its
        // message is set here, and it stays hidden until the polio checkbox is checked.
        requireView().findViewById<View>(R.id.incompleteVaccination)
            .findViewById<MaterialTextView>(R.id.tv)
            .text = getString(R.string.incompleteVaccination_message)


        (requireView().findViewById<View>(R.id.cbIsPolioActivity) as? MaterialCheckBox)?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireView().findViewById<View>(R.id.etteamName)?.visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.etteamNumber)?.visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.etPolioHouseNumber)?.visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.incompleteVaccination)?.visibility =
                    View.VISIBLE
            } else {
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

        // In registry mode, the cbHRMP and mrNumber views are hidden and the refusal-reason
        // section is shown.
        requireView().findViewById<View>(R.id.cbHRMP).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llReasonForRefusal)
            .visibility = View.VISIBLE

        // The refusal-reason adapter gets the spinner options from R.array.refusal_reasons and
        // also takes the "other reason" input layout and field. The final argument is passed as
        // null.
        BaseUtils.setRefusalTextAdapter(
            requireContext(),
            requireView().findViewById<MaterialTextView>(R.id.tvReasonForRefusal),
            requireView().findViewById<AppCompatSpinner>(R.id.spReasonForRefusal),
            requireView().findViewById<TextInputLayout>(R.id.tilOtherReasonForRefusal),
            requireView().findViewById<TextInputEditText>(R.id.etOtherReasonForRefusal),
            resources.getStringArray(R.array.refusal_reasons).toList(),
            null
        )

        requireView().findViewById<View>(R.id.mrNumber).visibility = View.GONE
    }

    private fun savePolioDataWithDate(
        isPolioActivity: Boolean,
        teamName: String,
        teamNumber: String
    ) {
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
            // apply() writes to disk in the background and returns at once, so a caller cannot
            // tell whether the write failed. A read from the same SharedPreferences object
            // afterwards still sees the new values in memory.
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
            // The layout-based clear runs once for each of the three TextInputLayouts. The safe
            // casts skip a view quietly if it is not a TextInputLayout.
            Utils.removeErrorIfPresent(it, validator.clearError())
        }
        (requireView().findViewById<View>(R.id.etteamNumber) as? TextInputLayout)?.let {
            Utils.removeErrorIfPresent(it, validator.clearError())
        }
        (requireView().findViewById<View>(R.id.etPolioHouseNumber) as? TextInputLayout)?.let {
            Utils.removeErrorIfPresent(it, validator.clearError())
        }

        // The chip group shows its error on the companion tv instead of on the group itself, so
        // that label is the view whose error gets removed.
        Utils.removeErrorIfPresent(
            requireView().findViewById<View>(R.id.incompleteVaccination)
                .findViewById<MaterialTextView>(R.id.tv),
            validator.clearChipError(
                requireView().findViewById<View>(R.id.incompleteVaccination)
                    .findViewById<ChipGroup>(R.id.cg)
            )
        )


    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }
}
