package org.norvovio.live.neir.fragments.biodata

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.example.core.common.Utils
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.norvovio.live.neir.activities.forms.ChildBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildFollowUpActivity
import org.norvovio.live.neir.activities.forms.ChildRegistryActivity
import org.norvovio.live.neir.common.BaseUtils
import pk.gov.norvovio.neirvone.R

/**
 * Child bio-data form: fills in its saved values, labels, hints, adapters and visibility rules.
 */
class ChildBioDataFragment : FormBioDataFragment() {
    /**
     * Restores the polio checkbox and team and house fields from the "polioData" preferences; on
     * any earlier or absent date the fields are left as the layout has them.
     */
    private fun checkAndPopulateSavedData() {
        val sharedPreferences = requireActivity().getSharedPreferences("polioData", Context.MODE_PRIVATE)

        // Formatted with the device locale, so a date of 5 March 2024 becomes "05-03-2024", the
        // same text the saved value is compared against.
        val currentDate = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Calendar.getInstance().time)
        val lastSavedDate = sharedPreferences.getString("lastSavedDate", null)

        // Saved polio values are reused only on the day they were stored; the stored date string
        // must use the same dd-MM-yyyy pattern, or the comparison never matches and nothing is
        // restored.
        if (lastSavedDate == currentDate) {
            // Data was saved today, load it
            val isPolioActivity = sharedPreferences.getBoolean("polioActivity", false)
            (requireView().findViewById<View>(R.id.cbIsPolioActivity) as? MaterialCheckBox)?.isChecked = isPolioActivity

            // Each field is a nested include, so the inner tv view is looked up inside its own
            // container; a missing container or view is skipped silently through the safe calls.
            requireView().findViewById<View>(R.id.etteamName)?.findViewById<MaterialTextView>(R.id.tv)?.setText(sharedPreferences.getString("teamName", "") ?: "")
            requireView().findViewById<View>(R.id.etteamNumber)?.findViewById<MaterialTextView>(R.id.tv)?.setText(sharedPreferences.getString("teamNumber", "") ?: "")
            requireView().findViewById<View>(R.id.etPolioHouseNumber)?.findViewById<MaterialTextView>(R.id.tv)?.setText(sharedPreferences.getString("polioHouseNumber", "") ?: "")


        }
    }
    /**
     * Birth-registry variant: shows the mother QR and the born-at dropdown and hides the LHW,
     * province, HRMP and mother-tongue inputs.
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
        val dropdownChildBornAt =
            (requireView().findViewById<AutoCompleteTextView>(R.id.dropdownChildBornAt) as AutoCompleteTextView)
        // Built from the child_born_at array with no preselected value.
        setDropdownAdapter(
            dropdownChildBornAt, null, resources.getStringArray(R.array.child_born_at)
                .toList()
        )
    }
    /**
     * Shared setup for all child forms; branches on the hosting activity type, so this must run
     * once the fragment is attached and its view exists, or requireView and activity checks fail.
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
        setTextAdapter(
            requireView().findViewById<View>(R.id.motherTongue) as View,
            resources.getStringArray(R.array.languages).toList(),
            null
        )
        // The province field inside the address block is shown only for these three forms; for
        // others it keeps its layout visibility.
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
        // The province dropdown is filled with only the current province and its field is disabled
        // just above, so the user can't pick a different one here.
        setProvinceAdapter(
            requireView().findViewById<View>(R.id.province) as View,
            BaseUtils.getLocationByName(BaseUtils.currentProvince)
        )
        (requireView().findViewById<MaterialCheckBox>(R.id.cbHRMP) as MaterialCheckBox).text =
            getString(R.string.hrmp_message)

        // The Afghan checkbox is hidden for every form other than the three listed.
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
        setTextAdapter(
            requireView().findViewById<View>(R.id.deliveryDetails) as View,
            resources.getStringArray(R.array.birth_location)
                .toList(),
            null
        )
        (requireView().findViewById<View>(R.id.headerContactInfo) as View).findViewById<MaterialTextView>(R.id.tvName).text =
            getString(R.string.layout_header_contact_info)

        // Compared against localized string resources, so BaseUtils.currentProvince must hold the
        // same text as R.string.sindh or R.string.kpk to get the taluka or town label; anything
        // else falls back to town_lbl.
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

        // Privilege checks run after the labels and adapters are set, so a hidden view is still
        // fully set up, and a later visibility change in a subclass flow would show it ready to
        // use.
        if (!Utils.isPrivileged("OUT_OF_PROVINCE")) {
            (requireView().findViewById<View>(R.id.cbOutOfProvince) as View).visibility =
                View.GONE
            (requireView().findViewById<View>(R.id.province) as View).visibility =
                View.GONE
        }
        if (!Utils.isPrivileged("HRMP")) (requireView().findViewById<View>(R.id.cbHRMP) as View).visibility =
            View.GONE

        if (!Utils.isPrivileged("LHW_CHECK")) (requireView().findViewById<View>(R.id.cbImmunizedByLHW) as View).visibility =
            View.GONE

        if (!Utils.isPrivileged("MR_NUMBER")) (requireView().findViewById<View>(R.id.mrNumber) as View).visibility =
            View.GONE

        // The registry form keeps the checkbox's layout text.
        if (activity !is ChildRegistryActivity) {
            (requireView().findViewById<MaterialCheckBox>(R.id.cbImmunizedByLHW) as MaterialCheckBox).text =
                getString(R.string.lhw_vaccinated_message)
        }
        // In offline edit mode the cursor is left where it is; for a fresh enrollment it is placed
        // after any text already in the EPI number field.
        if (activity is ChildEnrollmentActivity && !((activity as ChildEnrollmentActivity).isOfflineEditMode)) {
            placeCursorToEnd(requireView().findViewById<View>(R.id.epiNumber).findViewById<TextInputEditText>(R.id.etEpiNumber))
        }

        // The follow-up form keeps the layout text of the unnamed-child checkbox.
        if (activity !is ChildFollowUpActivity) {
            (requireView().findViewById<MaterialCheckBox>(R.id.cbIsChildNamed) as MaterialCheckBox).text =
                getString(R.string.child_no_name_message)
        }
    }
    private fun placeCursorToEnd(editText: EditText) {
        // Selecting at the text length puts the caret after the last character; for empty text
        // that is position 0.
        editText.setSelection(editText.text.length)
    }
    /**
     * IME actions chain keyboard navigation per form; DONE on the last field of a section closes
     * the keyboard rather than jumping to an unrelated field. The registry form keeps layout
     * defaults.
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
     * KPK gets its own hierarchy with a village level; every other province stops at the union
     * council.
     */
    private fun setAddressHierarchy() {
        if (BaseUtils.currentProvince == resources.getString(R.string.kpk)) {
            // The province is passed by name while district, town and UC are resolved to location
            // objects first.
            setKPKLocationAdapterAndListeners(
                requireView().findViewById<View>(R.id.layoutAddress) as View,
                BaseUtils.currentProvince,
                BaseUtils.getLocationByName(BaseUtils.currentDistrict),
                BaseUtils.getLocationByName(BaseUtils.currentTown),
                BaseUtils.getLocationByName(BaseUtils.currentUC),
                BaseUtils.currentVillage.length.let {
                    // An empty current village passes null, so the KPK hierarchy is built without
                    // a preselected village instead of looking up a blank name.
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
     * Turns the image a quarter turn clockwise; width and height swap, so a 640x480 input comes
     * back as 480x640.
     */
    private fun rotateImage(img: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(90f)
        // The rotated copy is always a new bitmap here, because a 90 degree turn changes the
        // transform, so recycling the input afterwards is allowed; callers must not touch img
        // after this returns.
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        img.recycle()
        return rotatedImg
    }
}
