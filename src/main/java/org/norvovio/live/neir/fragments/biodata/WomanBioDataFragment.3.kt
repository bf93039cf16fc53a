package org.norvovio.live.neir.fragments.biodata

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.example.core.common.Utils
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import java.util.Date
import pk.gov.norvovio.neirvone.R

class WomanBioDataFragment : FormBioDataFragment() {

    // Listener callbacks of the woman's bio-data form: they toggle the visibility of the
    // Afghani registration fields and open the QR, date and age pickers.
    override fun setListeners() {

        // Tapping the patient ID opens the QR dialog, which fills this same field.
        requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputEditText>(R.id.etPatientId).setOnClickListener {

            showQRDialog(requireView().findViewById<View>(R.id.womanQR).findViewById(R.id.etPatientId))

        }

        // Checking Afghani hides the CNIC field and shows the registered-Afghani block. Unchecking
        // restores the CNIC field and hides every Afghani-related field, including the other
        // registration number.
        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).setOnCheckedChangeListener { checkButton, isAfghani ->
            if (isAfghani) {
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.cnic).visibility = View.GONE

                if (requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked) {
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLL).visibility = View.VISIBLE
                    // The registration switch keeps its own state across toggles of the checkbox,
                    // so its current value decides which number field appears.
                    if(requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).isChecked){
                        requireView().findViewById<View>(R.id.afghanCnicNo).visibility = View.VISIBLE
                        requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE
                    } else {
                        requireView().findViewById<View>(R.id.afghanCnicNo).visibility = View.GONE
                        requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE


                    }
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.VISIBLE

                }

            } else {
                requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLL).visibility = View.GONE
                requireView().findViewById<View>(R.id.afghanCnicNo).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE
                requireView().findViewById<View>(R.id.cnic).visibility = View.VISIBLE
            }
        }

        // A registered Afghani shows the Afghan CNIC field. An unregistered one shows the other
        // registration number field instead.
        requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).setOnCheckedChangeListener { compoundButton, registered ->

            if (registered) {
                requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLL).visibility = View.VISIBLE

                if (requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).isChecked) {
                    requireView().findViewById<View>(R.id.afghanCnicNo).visibility = View.VISIBLE
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE
                } else {
                    requireView().findViewById<View>(R.id.afghanCnicNo).visibility = View.GONE
                    requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE
                }

            } else {


                requireView().findViewById<LinearLayout>(R.id.registeredAfghaniLL).visibility = View.GONE
                requireView().findViewById<View>(R.id.afghanCnicNo).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.VISIBLE
            }
        }

        requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani).setOnCheckedChangeListener { compoundButton, isRegisterAfghani ->
            if (isRegisterAfghani) {
                requireView().findViewById<View>(R.id.afghanCnicNo).visibility = View.VISIBLE
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE


            } else {
                requireView().findViewById<View>(R.id.afghanCnicNo).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(R.id.tilOtherRegistrationNo).visibility = View.GONE


            }

        }


        // The dropdown text is read back from the view rather than from the adapter position, so
        // the comparisons below depend on the displayed label.
        requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent).setOnItemClickListener { parent, view, position, id ->

            val selectedItem = requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent).text.toString()

            // Show the hospital ID field only for hospital encounters

            if (selectedItem == "Hospital") {

                requireView().findViewById<TextInputLayout>(R.id.tilHospitalID).visibility = View.VISIBLE


            } else {

                requireView().findViewById<TextInputLayout>(R.id.tilHospitalID).visibility = View.GONE
            }


            // The placeholder entry is drawn in the mid gray, like a hint, while a real choice is
            // drawn in black.
            if (selectedItem== requireContext().getString(R.string.select_placeholder)) {

                requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent).setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_mid))


            } else {
                requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))

            }


            // The error on the encounter field is cleared once the new selection passes the
            // spinner validation.
            Utils.removeErrorIfPresent(
                requireView().findViewById<TextInputLayout>(R.id.edmEncounterEvent),
                validator.valSpinner(requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent))
            )
        }

        requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB).setOnClickListener {
            // The date of birth picker allows ages of fifteen to fifty years. The earliest date is
            // fifty years ago and the latest is fifteen years ago.
            val futureDate = Calendar.getInstance()
            futureDate.add(Calendar.YEAR, -50)
            val minDate = Calendar.getInstance()

            minDate.add(Calendar.YEAR, -15)
            val futureDateTime = futureDate.time
            val minDateTime = minDate.time
            showCalendar(futureDateTime, minDateTime, true, requireView().findViewById<View>(R.id.layoutDOB).findViewById(R.id.etDOB), requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB).text.toString())

        }

        requireView().findViewById<View>(R.id.layoutDOB).findViewById<TextInputEditText>(R.id.etDOB).setOnClickListener {
            showWomanAgeDialog(requireView().findViewById<View>(R.id.layoutDOB).findViewById(R.id.etDOB))

        }
        // The expected delivery date can be picked from today up to twelve months ahead, and past
        // dates are not offered.
        requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate)
            .setOnClickListener {
                val futureDate = Calendar.getInstance()
                futureDate.add(Calendar.MONTH, 12)

                val currentDate = Date()
                val futureDateTime = futureDate.time
                showCalendar(
                    currentDate,
                    futureDateTime,
                    false,
                    requireView().findViewById<View>(R.id.layoutEDD)
                        .findViewById(R.id.etDate),
                    requireView().findViewById<View>(R.id.layoutEDD).findViewById<TextInputEditText>(R.id.etDate).text
                        .toString()
                )
            }

        // The picker spans nine months back up to today, so this date can never be in the future.
        // For example, from 15 March the earliest choice is 15 June of the previous year.
        requireView().findViewById<View>(R.id.layoutDate).findViewById<TextInputEditText>(R.id.etDate).setOnClickListener {

            val futureDate = Calendar.getInstance()

            futureDate.add(Calendar.MONTH, -9)

            val minDateTime = futureDate.time
            val currentDate = Date()

            showCalendar(
                minDateTime,
                currentDate,
                false,
                requireView().findViewById<View>(R.id.layoutDate).findViewById(R.id.etDate),
                requireView().findViewById<View>(R.id.layoutDate)
                    .findViewById<TextInputEditText>(R.id.etDate).text
                    .toString()
            )
        }

        // The next visit range runs from today to two years ahead.
        requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputEditText>(R.id.etDate).setOnClickListener {

            val futureTime = Calendar.getInstance()
            futureTime.add(Calendar.MONTH, 1)
            val futureDate = Calendar.getInstance()

            futureDate.add(Calendar.YEAR, 2)

            val currentDate = Date()
            val futureDateTime = futureDate.time
            showCalendar(
                currentDate,
                futureDateTime,
                false,
                requireView().findViewById<View>(R.id.layoutNextVisitDate)
                    .findViewById(R.id.etDate),
                requireView().findViewById<View>(R.id.layoutNextVisitDate)
                    .findViewById<TextInputEditText>(R.id.etDate).text.toString()
            )
        }
        // A long press clears the next visit date; returning true consumes the event, so the click
        // picker does not also open.
        requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputEditText>(R.id.etDate).setOnLongClickListener{
            requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById<TextInputEditText>(R.id.etDate).setText("")
            true
        }

        // When next visit is switched to not applicable, the whole date layout is hidden. The
        // field's text is left as it was.
        requireView().findViewById<SwitchMaterial>(R.id.sbNextVisitNA).setOnCheckedChangeListener { compoundButton, next ->

            if (next) {

                requireView().findViewById<View>(R.id.layoutNextVisitDate).visibility = View.GONE
            } else {

                requireView().findViewById<View>(R.id.layoutNextVisitDate).visibility = View.VISIBLE
            }
        }

    }

}
