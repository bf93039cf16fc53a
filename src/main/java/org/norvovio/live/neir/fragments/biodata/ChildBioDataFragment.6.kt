package org.norvovio.live.neir.fragments.biodata

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.example.core.common.DateTimeUtils
import com.example.core.db.LocationDbHelper
import com.example.core.db.WomenDBHelper
import com.example.core.db.WomenVaccineDBHelper
import com.example.core.model.Women
import com.example.core.model.WomenVM
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.DialogAdditionalFieldsBinding

class ChildBioDataFragment : FormBioDataFragment() {

    // Additional Fields
    private var motherEducation: String = ""
    private var motherTT: String = ""

    /**
     * When fromSavedForm is true, deliveryDate is shown exactly as stored. Otherwise it is parsed
     * and re-formatted as dd/MM/yyyy, so a stored value that does not parse in that pattern is
     * handled by DateTimeUtils rather than shown raw.
     */
    private fun populateOfflineFetchedDetails(fetchedWoman: Women, fromSavedForm: Boolean = false) {
        //Date of Birth
        if (fetchedWoman.deliveryDate != null && fetchedWoman.deliveryDate!!.isNotEmpty()) {
            // The name says millis, but the value is a dd/MM/yyyy string that goes straight into
            // the DOB field.
            val dobMillis =
                if (fromSavedForm) fetchedWoman.deliveryDate!! else DateTimeUtils.DateToString(
                    DateTimeUtils.StringToDate(
                        fetchedWoman.deliveryDate!!,
                        "dd/MM/yyyy"
                    ),
                    "dd/MM/yyyy"
                )


            val dobEditText =
                view!!.findViewById<View>(R.id.layoutDOB)
                    .findViewById<TextInputEditText>(R.id.etDOB)
            dobEditText.setText(dobMillis)
        }

        // A zero id is treated the same as null. With no id, no location lookup runs and null is
        // passed on to the address adapters.
        val cityId: String? = if (fetchedWoman.address_city_id != null && fetchedWoman.address_city_id != 0) { fetchedWoman.address_city_id.toString() } else { null }
        val townId: String? = if (fetchedWoman.address_town_id != null && fetchedWoman.address_town_id != 0) { fetchedWoman.address_town_id.toString() } else { null }
        val ucId: String? = if (fetchedWoman.address_uc_id != null && fetchedWoman.address_uc_id != 0) { fetchedWoman.address_uc_id.toString() } else { null }

        // The city, town and UC lookups are independent, so any one of them can be null while the
        // others resolve.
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
        // Null text fields are written as empty strings, so a previous entry in the field is
        // always overwritten.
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
        // Clears any earlier error on the ID field once a record has loaded.
        womenQR.error = null

        Toast.makeText(requireContext(), getString(R.string.fetch_successful), Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Returns null when no record matches the identifier. Vaccines are looked up by the record's
     * own womenID, not by the identifier passed in, and a womenID that is not numeric throws at
     * toInt.
     */
    private fun fetchOfflineWoman(womenId: String): WomenVM? {
        val fetchedWoman = WomenDBHelper.getWomenByIdentifier(womenId)
        if (fetchedWoman != null) {
            val offlineWomen = WomenVM()
            offlineWomen.womeninfo = fetchedWoman

            // Fetch women vaccines offline
            val womenVaccines = WomenVaccineDBHelper.getWomenVaccinesByID(fetchedWoman.womenID.toInt())
            offlineWomen.womenVaccines = womenVaccines
            return offlineWomen
        }
        // Woman doesn't exist offline
        return null

    }

    /**
     * Opens a non-cancelable dialog for the mother's education and TT course. The chosen values
     * are stored only when OK is pressed; Cancel leaves the previous values unchanged.
     */
    private fun showAdditionalFields() {
        val layoutInflater = LayoutInflater.from(activity)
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
                // The placeholder entry is stored as an empty string, which selects position 0 the
                // next time the dialog opens.
                motherTT =
                    if (dialogBinding.spMotherTTCourse.selectedItem.toString() != getString(R.string.select_placeholder)) dialogBinding.spMotherTTCourse.selectedItem.toString() else ""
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
                // Selections are read only when OK is pressed, so these listeners take no action.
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
            // The adapters are attached after show(). The spinners are still filled before the
            // user can interact with the dialog.
            dialogBinding.spMotherEducation.adapter = it
            if (motherEducation == "") {
                dialogBinding.spMotherEducation.setSelection(
                    0
                )
            } else {
                // ArrayAdapter.getPosition returns -1 when the saved value is not in the education
                // array.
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
            dialogBinding.spMotherTTCourse.adapter = it
            if (motherTT == "") {
                dialogBinding.spMotherTTCourse.setSelection(
                    0
                )
            } else {
                // The same -1 result applies when the saved value is not in women_vaccine_array.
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


}
