package org.norvovio.live.neir.fragments.biodata

import android.view.View
import com.example.core.common.Utils
import com.example.core.model.payloads.ChildPayload
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import de.hdodenhof.circleimageview.CircleImageView
import org.norvovio.live.neir.activities.forms.ChildFollowUpActivity
import org.norvovio.live.neir.activities.forms.ChildRegistryActivity
import org.norvovio.live.neir.common.BaseUtils
import pk.gov.norvovio.neirvone.R

class ChildBioDataFragment : FormBioDataFragment() {

    private var placeOfBirth = ""


    // Shows the polio team fields and copies their values into the payload when checked;
    // hides and resets them when unchecked.
    private fun onPolioToggled(saved: ChildPayload, isChecked: Boolean)
    {
        if (isChecked) {
            requireView().findViewById<View?>(R.id.etteamName)?.visibility = View.VISIBLE
            requireView().findViewById<View?>(R.id.etteamNumber)?.visibility = View.VISIBLE
            requireView().findViewById<View?>(R.id.etPolioHouseNumber)?.visibility = View.VISIBLE
            requireView().findViewById<View?>(R.id.incompleteVaccination)?.visibility = View.VISIBLE

            requireView().findViewById<View?>(R.id.etteamNumber)?.findViewById<TextInputEditText?>(
                R.id.etTeamNumber
            )?.text?.toString()?.let {
                // Empty fields leave the payload's earlier value in place instead of clearing it.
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
            // A missing group or no selection gives null, which falls to "false". Only a chip
            // whose text equals the localized "yes" string stores "true".
            saved.incompleteVaccination = requireView().findViewById<View?>(R.id.incompleteVaccination)
                ?.findViewById<ChipGroup?>(R.id.cg)
                ?.getSelectedChipText()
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
            // The dated polio save runs only when the box is checked; unchecking only hides and
            // resets the fields.
            savePolioDataWithDate(isChecked, teamName, teamNumber)
        }
        else
        {
            // Hide and reset the polio team fields when unchecked
            requireView().findViewById<View?>(R.id.etteamName)?.visibility   = View.GONE
            requireView().findViewById<View?>(R.id.etteamNumber)?.visibility = View.GONE
            requireView().findViewById<View?>(R.id.etPolioHouseNumber)?.visibility = View.GONE
            requireView().findViewById<View?>(R.id.incompleteVaccination)?.visibility  = View.GONE
            resetPolioFields()
        }
    }

    fun populateData(payload: ChildPayload)
    {
        // Follow-up forms show the payload's chlid as the child ID. Every other activity shows
        // childProgID.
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

        // The registry sets the activity's patient ID from zeroFormId first, then writes
        // childProgID into the field. This replaces anything written above.
        if(activity is ChildRegistryActivity)
        {
            val activity: ChildRegistryActivity = requireActivity() as ChildRegistryActivity
            activity.setPatientId(payload.zeroFormId)

            requireView().findViewById<View>(R.id.childQR)
                .findViewById<TextInputEditText>(R.id.etPatientId)
                .setText(payload.childProgID?.toString() ?: "")
        }

        val saved = payload
        // Only the exact codes "M" and "F" map to a gender chip. Null or any other code maps to
        // the "unknown" label.
        val childGenderChip = when (payload.childGender) {
            "M" -> getString(R.string.male)
            "F" -> getString(R.string.female)
            else -> getString(R.string.unknown)
        }
        requireView().findViewById<View>(R.id.gender)
            .findViewById<ChipGroup>(R.id.cgGender)
            .check(
                requireView().findViewById<View>(R.id.gender)
                    .findViewById<ChipGroup>(R.id.cgGender)
                    .getSelectedChipComplete(childGenderChip)
            )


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

        // Only the text "true" (ignoring case) checks the box. Null or any other value leaves it
        // unchecked.
        requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW).isChecked =
            saved.immunizedByLHW?.toBoolean()?:false

        // Runs after updateFields, so the DOB values set here are not overwritten by that call.
        setDOBPayload(saved)

        // The box is inverted: it is checked only when childNamed is "false" or another non-"true"
        // text. Null leaves it unchecked.
        requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed).isChecked =
            !(saved.childNamed?.toBoolean()?:true)

        // This runs after the chip check above and replaces its choice. Any code other than "M"
        // (ignoring case) selects the female chip, including null and unknown codes.
        if (saved.childGender.equals("M", true)) requireView().findViewById<View>(R.id.gender).findViewById<ChipGroup>(R.id.cgGender).check(R.id.maleGender)
        else requireView().findViewById<View>(R.id.gender).findViewById<ChipGroup>(R.id.cgGender).check(R.id.femaleGender)

        requireView().findViewById<View>(R.id.sameCentre).findViewById<ChipGroup>(R.id.cg).check(
            getSelectedChipYesNo(requireView().findViewById<View>(R.id.sameCentre).findViewById<ChipGroup>(R.id.cg), saved.sameCentre)
        )

        // The saved place of birth is matched against the child_born_at array that fills the
        // dropdown.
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

        // The refusal adapter receives the full reason list together with the saved reason so it
        // can restore the selection.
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

        if(saved.childImage != null)
        {
            // The stored string must decode to a bitmap. A null decode result throws here.
            requireView().findViewById<CircleImageView>(R.id.ivChildImage).setImageBitmap(Utils.stringToBitmap(saved.childImage)!!)
        }
    }
}
