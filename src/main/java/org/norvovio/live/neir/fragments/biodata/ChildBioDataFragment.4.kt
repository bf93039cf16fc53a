package org.norvovio.live.neir.fragments.biodata

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.example.core.common.DateTimeUtils
import com.example.core.common.Utils
import com.example.core.db.VaccineHelper
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.chip.ChipGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Calendar
import java.util.Date
import org.norvovio.live.neir.activities.base.child.ChildActivity
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.fragments.vaccination.ChildCompulsoryVaccinesFragment
import pk.gov.norvovio.neirvone.R

class ChildBioDataFragment : FormBioDataFragment() {

    private fun onChildImageClick(view: View) {
        captureImage()
    }

    private fun onAdditionalFieldsClick(view: View) {
        showAdditionalFields()
    }

    private fun onChildQrClick(view: View) {
        // childQR and womanQR include the same layout, so etPatientId must be looked up inside the
        // include to reach the right field.
        val etPatientId = requireView().findViewById<View>(R.id.childQR)
            .findViewById<TextInputEditText>(R.id.etPatientId)
        showQRDialog(etPatientId)
    }

    private fun onWomanQrClick(view: View) {
        val etPatientId = requireView().findViewById<View>(R.id.womanQR)
            .findViewById<TextInputEditText>(R.id.etPatientId)
        showQRDialog(etPatientId)
    }

    private fun onNameSwitchChanged(button: CompoundButton, checked: Boolean) {
        // Checked hides the child name field; unchecked shows it again.
        if (checked) {
            requireView().findViewById<View>(R.id.childName).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.childName).visibility = View.VISIBLE
        }
    }

    // Swaps the CNIC field for the Afghan registration fields
    private fun onWithoutCnicChanged(button: CompoundButton, checked: Boolean) {
        // Checked shows the Afghan checkbox and hides the CNIC field. Which Afghan fields appear
        // then depends on the current state of cbAfghani and isRegisteredAfghani, so toggling this
        // switch restores the layout the user left.
        if (checked) {
            (requireView().findViewById<View>(R.id.cbAfghani) as MaterialCheckBox).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.cnic).visibility = View.GONE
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
                // Afghan box unchecked while without CNIC: only the other registration number
                // field is offered.
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNumber).visibility = View.VISIBLE
            }
        } else {
            (requireView().findViewById<View>(R.id.cbAfghani) as MaterialCheckBox).visibility = View.GONE
            // Unchecking hides every Afghan and other-registration field and shows both cnic and
            // cnicM, whatever the nested controls still hold.
            requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLayout).visibility = View.GONE
            requireView().findViewById<View>(R.id.afghanCnic).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNumber).visibility = View.GONE
            requireView().findViewById<View>(R.id.cnic).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.cnicM).visibility = View.VISIBLE
        }
    }

    /**
     * Same layout rules as the nested part of onWithoutCnicChanged, run when the checkbox itself
     * changes: checked shows the registered-Afghan block, unchecked falls back to the other
     * registration number.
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
     * The other registration number stays hidden in both branches; only the Afghan CNIC field
     * follows the switch.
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
     * Clearing the image also resets the activity's captured flag and brings back the permission
     * checkbox, so the form treats the child as having no photo.
     */
    private fun onRemoveImageClick(view: View) {
        Glide.with(requireContext()).clear(requireView().findViewById<CircleImageView>(R.id.ivChildImage))
        requireView().findViewById<ImageButton>(R.id.removeImgBtn).visibility = View.GONE
        (activity as FormActivity).isCaptured = false
        requireView().findViewById<MaterialCheckBox>(R.id.permissionCheckBox).visibility = View.VISIBLE
    }

    /**
     * The checkbox state is mirrored onto the hosting FormActivity, which must be that type or the
     * cast throws.
     */
    private fun onPermissionChanged(button: CompoundButton, checked: Boolean) {
        (activity as FormActivity).isChecked = checked
    }

    // Date of birth may be picked from up to five years back until today
    private fun onDobClick(view: View) {
        // Minimum date is today minus five years plus one day, e.g. on 10/03 of a year the
        // earliest date is 11/03 five years before; the maximum is now.
        val minCalendar = Calendar.getInstance()
        minCalendar.add(Calendar.YEAR, -5)
        minCalendar.add(Calendar.DAY_OF_MONTH, 1)
        val etDob = requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB)
        showCalendar(minCalendar.time, Date(), true, etDob, etDob.text.toString())
    }

    private fun onCalculateAgeClick(view: View) {
        val etDob = requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB)
        showCalculateAgeDialog(etDob)
    }

    private fun onFetchWomanClick(view: View) {
        fetchWoman()
    }

    private fun onChildBornAtSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val dropdownChildBornAt = requireView().findViewById<AutoCompleteTextView>(R.id.dropdownChildBornAt)
        // The placeholder entry is greyed so it reads as unselected; any real choice is shown in
        // black.
        if (dropdownChildBornAt.text.toString() == requireContext().getString(R.string.select_placeholder)) {
            dropdownChildBornAt.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_mid))
        } else {
            dropdownChildBornAt.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        }
        val edmChildBornAt = requireView().findViewById<TextInputLayout>(R.id.edmChildBornAt)
        // The error on the layout is cleared only when the spinner now validates.
        Utils.removeErrorIfPresent(edmChildBornAt, validator.valSpinner(dropdownChildBornAt))
    }

    private fun onGenderChecked(group: ChipGroup, checkedId: Int) {
        val gender = requireView().findViewById<View>(R.id.gender)
        val tvGender = gender.findViewById<MaterialTextView>(R.id.tvGender)
        // Each chip handler re-validates its group so a shown error goes away once a chip is
        // picked.
        Utils.removeErrorIfPresent(tvGender, validator.valChipGroup(gender.findViewById<ChipGroup>(R.id.cgGender)))
    }

    private fun onSameCentreChecked(group: ChipGroup, checkedId: Int) {
        val sameCentre = requireView().findViewById<View>(R.id.sameCentre)
        val tv = sameCentre.findViewById<MaterialTextView>(R.id.tv)
        Utils.removeErrorIfPresent(tv, validator.valChipGroup(sameCentre.findViewById<ChipGroup>(R.id.cg)))
    }

    private fun onZeroDoseChecked(group: ChipGroup, checkedId: Int) {
        val zeroDose = requireView().findViewById<View>(R.id.zeroDose)
        val tv = zeroDose.findViewById<MaterialTextView>(R.id.tv)
        Utils.removeErrorIfPresent(tv, validator.valChipGroup(zeroDose.findViewById<ChipGroup>(R.id.cg)))
    }

    private fun onIncompleteVaccinationChecked(group: ChipGroup, checkedId: Int) {
        val incompleteVaccination = requireView().findViewById<View>(R.id.incompleteVaccination)
        val tv = incompleteVaccination.findViewById<MaterialTextView>(R.id.tv)
        Utils.removeErrorIfPresent(tv, validator.valChipGroup(incompleteVaccination.findViewById<ChipGroup>(R.id.cg)))
    }

    private fun onDeliveryDetailsSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val deliveryDetails = requireView().findViewById<View>(R.id.deliveryDetails)
        val dropdown = deliveryDetails.findViewById<AutoCompleteTextView>(R.id.dropdown)
        // Same placeholder colouring and error clearing as the born-at dropdown, scoped to the
        // deliveryDetails include.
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
        // The text is stored as typed, with no parsing, so an empty field stores an empty string
        // under childDob.
        val dob = view.findViewById<TextInputEditText>(R.id.etDOB).text.toString()
        val editor: SharedPreferences.Editor =
            requireContext().getSharedPreferences("ChildPreferences", Context.MODE_PRIVATE).edit()
        editor.putString("childDob", dob)
        // apply writes in the background; the in-memory preferences already hold the new value, so
        // readers in this process see it at once.
        editor.apply()
        // The helper instance is dropped and built again after the new date is stored, so the next
        // getInstance call starts from the stored date and not a cached one.
        VaccineHelper.resetInstance()
        VaccineHelper.getInstance(requireContext().applicationContext)
        Log.e("ChildBioFragment", "Saved DOB: $dob")
    }

    /**
     * Re-reads the date of birth from the form (dd/MM/yyyy) into the compulsory vaccines fragment,
     * then rebuilds its rows and auto schedule. The activity must be a ChildActivity whose
     * compulsoryVaccinesFragment is a ChildCompulsoryVaccinesFragment, or the casts throw.
     */
    fun resetScheduleCompletely() {
        (activity as ChildActivity).resetVaccinationScheduleVariables()
        val fragment = (activity as FormActivity).compulsoryVaccinesFragment as ChildCompulsoryVaccinesFragment
        fragment.childDob = DateTimeUtils.StringToDate(
            requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB)
                .text.toString(),
            "dd/MM/yyyy"
        )
        // Rows are set from the new date of birth before updateSchedule runs, so the schedule is
        // computed against the fresh rows and not the previous child's.
        fragment.setRow()
        fragment.autoScheduledVaccines = fragment.updateSchedule()
    }
}
