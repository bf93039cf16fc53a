package org.norvovio.live.neir.fragments.biodata

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.core.view.isInvisible
import androidx.navigation.fragment.findNavController
import com.example.core.common.afterTextChanged
import com.example.core.common.Utils
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import org.norvovio.live.neir.activities.forms.WomanBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanBRFollowUpActivity
import org.norvovio.live.neir.activities.forms.WomanEnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanFollowUpActivity
import org.norvovio.live.neir.common.BaseUtils
import pk.gov.norvovio.neirvone.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Form screen shared by several host activities; most branches below test the host type
 * (requireActivity() or parent.context) to choose which widgets show, so the same layout serves
 * enrollment, follow-up and the BR variants.
 */
class WomanBioDataFragment : FormBioDataFragment() {

    /**
     * Every lookup goes through requireView(), so this must run only while the fragment has a
     * view, that is after it is created and before it is destroyed, or requireView() throws
     * IllegalStateException.
     */
    private fun setListeners() {
            val cbOutOfProvince = requireView()
                .findViewById<MaterialCheckBox>(R.id.cbOutOfProvince)
            val tilProvince = requireView()
                .findViewById<View>(R.id.province)
            val layouts = requireView()
                .findViewById<View>(R.id.layoutAddress)

        // The out-of-province toggle starts from the location names held in BaseUtils;
        // districtOutOfProvince is passed as null here, so no preselected outside district is
        // supplied.
        setOutOfProvinceListener(
                cbOutOfProvince,
                tilProvince,
                districtOutOfProvince = null,
                currentDistrict = BaseUtils.getLocationByName(BaseUtils.currentDistrict),
                currentTown = BaseUtils.getLocationByName(BaseUtils.currentTown),
                currentUC = BaseUtils.getLocationByName(BaseUtils.currentUC),
                address = layouts

            )
            requireView().findViewById<View>(R.id.womanQR)
                .findViewById<ShapeableImageView>(R.id.ivScan)
                .setOnClickListener {
                    // The scanner destination receives false as its only argument.
                    findNavController().navigate(
                        WomanBioDataFragmentDirections.actionBioDataWomanToScanner(false)
                    ) }
            // The other-citizen and Afghan checkboxes exclude each other: checking one unchecks
            // the other, which fires that box's own listener with false and runs its else branch.
            requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen)
                .setOnCheckedChangeListener { _, b ->
                    if (b) {
                        // Setting isChecked on the Afghan box re-enters its listener with false,
                        // so that listener's else branch runs before the rest of this block.
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani)
                            .isChecked = !b
                        requireView().findViewById<View>(R.id.cnicNo)
                            .visibility = View.GONE

                        requireView().findViewById<View>(R.id.afghanDropdown)
                            .visibility = View.VISIBLE

                        // With b true, cnic follows isGreen() and afghanCnicNo follows the
                        // opposite of true, so afghanCnicNo gets whatever visibility(isGreen())
                        // gives for false.
                        requireView().findViewById<View>(R.id.cnic)
                            .visibility = b.visibility(isGreen())
                        requireView().findViewById<View>(R.id.afghanCnicNo)
                            .visibility = (!b).visibility(isGreen())
                    } else {
                        // The CNIC number row comes back only when the Afghan box is itself
                        // invisible; if that box is showing, its own listener decides cnicNo.
                        if (requireView().findViewById<View>(R.id.cbIsAfghani)
                            .isInvisible
                        ) {
                            requireView().findViewById<View>(R.id.cnicNo)
                                .visibility = View.VISIBLE
                        }
                        requireView().findViewById<View>(R.id.afghanDropdown)
                            .visibility = View.GONE

                        // On the enrollment host the CNIC fields follow cnicNoAvailable; on other
                        // hosts they follow the Afghan box and isGreen().
                        requireView().findViewById<View>(R.id.cnic)
                            .visibility = if (requireActivity() is WomanEnrollmentActivity) {
                            requireView().findViewById<MaterialCheckBox>(R.id.cnicNoAvailable).isChecked.visibility(
                                false
                            )
                        } else {
                            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked.visibility(
                                isGreen()
                            )
                        }
                        requireView().findViewById<View>(R.id.afghanCnicNo)
                            .visibility = if (requireActivity() is WomanEnrollmentActivity) {
                            (!requireView().findViewById<MaterialCheckBox>(R.id.cnicNoAvailable).isChecked).visibility(false)
                        } else {
                            (!requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani).isChecked).visibility(isGreen())
                        }
                        }
                    // These three lines sit outside the if/else, so the patient-ID input is
                    // disabled and hidden on every change of this box, checked or unchecked, and
                    // nothing here shows it again.
                    requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputEditText>(R.id.etPatientId).disableInput()
                    requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputLayout>(R.id.tilPatientId).visibility = View.GONE
                    requireView().findViewById<View>(R.id.womanQR).findViewById<ShapeableImageView>(R.id.ivScan).visibility = View.GONE

                }
            requireView().findViewById<MaterialCheckBox>(R.id.cbIsAfghani)
                .setOnCheckedChangeListener { _, b ->
                    if (b) {
                        // Unchecking the other-citizen box re-enters its listener with false
                        // before the remaining steps here run.
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen)
                            .isChecked = !b
                        // The guardian row shows on every host except enrollment, and the
                        // registration row only on enrollment.
                        requireView().findViewById<View>(R.id.guadianCheck)
                            .visibility = if (requireActivity() is WomanEnrollmentActivity) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        requireView().findViewById<View>(R.id.registerCheck)
                            .visibility = if (requireActivity() is WomanEnrollmentActivity) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        // cnicNoAvailable stays visible only on the follow-up host while the
                        // Afghan box is checked, and is always reset to unchecked.
                        requireView().findViewById<MaterialCheckBox>(R.id.cnicNoAvailable)
                            .visibility = if (requireActivity() is WomanFollowUpActivity) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        requireView().findViewById<MaterialCheckBox>(R.id.cnicNoAvailable)
                            .isChecked = false
                        requireView().findViewById<View>(R.id.cnicNo)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.afghanDropdown)
                            .visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<View>(R.id.guadianCheck)
                            .visibility = View.GONE
                        // cnicNo is restored only when the other-citizen box is invisible,
                        // matching the rule in that box's listener.
                        if (requireView().findViewById<View>(R.id.cbIsOtherCitizen)
                            .isInvisible
                        ) {
                            requireView().findViewById<View>(R.id.cnicNo)
                                .visibility = View.VISIBLE
                        }
                        requireView().findViewById<MaterialCheckBox>(R.id.cnicNoAvailable)
                            .visibility = View.VISIBLE
                        requireView().findViewById<MaterialCheckBox>(R.id.cnicNoAvailable)
                            .isChecked = false
                        requireView().findViewById<View>(R.id.afghanDropdown)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.registerCheck)
                            .visibility = View.GONE
                    }

                    // This runs after both branches. On hosts other than enrollment, cnic follows
                    // the other-citizen box rather than the Afghan one.
                    requireView().findViewById<View>(R.id.cnic)
                        .visibility = if (requireActivity() is WomanEnrollmentActivity) {
                        requireView().findViewById<MaterialCheckBox>(R.id.cnicNoAvailable).isChecked.visibility(
                            false
                        )
                    } else {
                        requireView().findViewById<MaterialCheckBox>(R.id.cbIsOtherCitizen).isChecked.visibility(
                            isGreen()
                        )
                    }
                    }
            // The registered-Afghan switch drives all three ID rows together through
            // visibility(false).
            requireView().findViewById<SwitchMaterial>(R.id.isRegisterAfghani)
                .setOnCheckedChangeListener { _, b ->
                    requireView().findViewById<View>(R.id.cnicNo).visibility =
                        b.visibility(false)
                    requireView().findViewById<View>(R.id.cnic).visibility =
                        b.visibility(false)
                    requireView().findViewById<View>(R.id.afghanCnicNo).visibility =
                        b.visibility(false)
                }


            requireView().findViewById<AutoCompleteTextView>(R.id.dropdownEncounterEvent)
                .setOnItemClickListener { adapterView, _, i, _ ->
                    val item: EncounterEvent = adapterView.getItemAtPosition(
                        i
                    ) as EncounterEvent
                    // Text comparisons are exact and case-sensitive, so an entry whose display
                    // text differs at all falls through to the final else branch.
                    if (item.display.equals("ANC")) {
                       var  weeksField = requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy)
                        // weeksField comes from the same lookup repeated on the next line, so this
                        // check only guards against the field being missing from the layout.
                        if (weeksField != null) {
                            var weeks = requireView().findViewById<TextInputEditText>(R.id.etWeeksOfPregnancy).text.toString()
                            // An empty field counts as 0. Any text that is not a plain integer,
                            // such as "12.5", makes toInt() throw NumberFormatException.
                            val weeksOfPregnancy = if (weeks.isNullOrEmpty()) 0 else weeks.toInt()
                            // Only the lower bound is enforced. 12 opens the ANC check-up layout,
                            // while 50 also passes, even though the alert wording gives 43 as the
                            // upper bound.
                            if (weeksOfPregnancy > 0 && weeksOfPregnancy >= 12) {
                                requireView().findViewById<View>(R.id.layoutANCCheckUp)
                                    .visibility = View.VISIBLE
                            } else {
                                // Any value under 12, including an empty field, shows the alert,
                                // unchecks ANC check-up and clears the weeks field.
                                showAlert("Weeks of pregnancy should be between 12 to 43!")
                                requireView().findViewById<MaterialCheckBox>(R.id.cbANCCheckup).isChecked =
                                    false
                                weeksField?.setText("")
                            }
                        }
                        // The expand and collapse changes in each branch apply only on the
                        // follow-up host; other hosts keep their current sections.
                        if (requireActivity() is WomanFollowUpActivity) {
                            requireView().findViewById<View>(R.id.layoutWeeks)
                                .expand()
                            requireView().findViewById<View>(R.id.weight)
                                .collapse()
                            requireView().findViewById<View>(R.id.layoutBMI)
                                .collapse()
                            requireView().findViewById<View>(R.id.bp)
                                .collapse()
                        }

                    } else if (item.display.equals("Hypertension")) {
                        if (requireActivity() is WomanFollowUpActivity) {
                            requireView().findViewById<View>(R.id.layoutWeeks)
                                .collapse()
                            requireView().findViewById<View>(R.id.weight)
                                .expand()
                            requireView().findViewById<View>(R.id.layoutBMI)
                                .expand()
                            requireView().findViewById<View>(R.id.bp)
                                .expand()
                        }

                    } else if (item.display.equals("Obesity")) {
                        if (requireActivity() is WomanFollowUpActivity) {
                            requireView().findViewById<View>(R.id.layoutWeeks)
                                .collapse()
                            requireView().findViewById<View>(R.id.weight)
                                .expand()
                            requireView().findViewById<View>(R.id.layoutBMI)
                                .expand()
                            requireView().findViewById<View>(R.id.bp)
                                .collapse()
                        }
                    } else {
                        if (requireActivity() is WomanFollowUpActivity) {
                            requireView().findViewById<View>(R.id.layoutWeeks)
                                .collapse()
                            requireView().findViewById<View>(R.id.weight)
                                .collapse()
                            requireView().findViewById<View>(R.id.layoutBMI)
                                .collapse()
                            requireView().findViewById<View>(R.id.bp)
                                .collapse()
                        }

                    }
                }

            requireView().findViewById<View>(R.id.layoutDOB)
                .findViewById<MaterialTextView>(R.id.ivCalendar)
                .setOnClickListener {

                    // Date-of-birth picker. DateValidatorPointBackward.now() blocks dates later
                    // than the current moment.
                    val builder = MaterialDatePicker.Builder.datePicker()
                    builder.setTitleText("Date of birth")
                    // State that the date cannot past current date
                    val calendarConstraints = CalendarConstraints.Builder()
                        .setValidator(DateValidatorPointBackward.now())
                        .build()

                    builder.setCalendarConstraints(calendarConstraints)
                    val picker = builder.build()
                    picker.apply {
                        addOnPositiveButtonClickListener {
                            // The picker returns UTC epoch milliseconds. dob stores that instant,
                            // and the age is computed from it before the display text is set.
                            dob = Date(it)
                            // dob was assigned on the line above, so the Date() fallback only
                            // satisfies the nullable type.
                            calculateAgeDays(dob ?: Date(), requireView())
                            requireView().findViewById<View>(R.id.layoutDOB)
                                .findViewById<MaterialTextView>(R.id.ivCalendar)
                                .visibility = View.VISIBLE

                            requireView().findViewById<View>(R.id.layoutDOB)
                                .findViewById<TextInputEditText>(R.id.etDOB).setText(
                                    SimpleDateFormat(
                                        "dd-MMM-yyyy",
                                        Locale.ENGLISH
                                    ).format(
                                        it
                                    )
                                )
                            // trimester() runs after etDOB is set, so it sees the new text.
                            trimester()
                        }
                    }
                    // The show call is skipped if the activity is finishing or the fragment has
                    // lost its view, since neither can host the dialog.
                    if (!requireActivity().isFinishing && view != null)
                        picker.show(requireActivity().supportFragmentManager, "")
                }

            requireView().findViewById<View>(R.id.layoutDOB)
                .findViewById<MaterialTextView>(R.id.ivAge)
                .setOnClickListener {
                    requireView().findViewById<View>(R.id.layoutDOB)
                        .findViewById<MaterialTextView>(R.id.ivCalendar)
                        .performClick()
                }
            // EDD picker. On the enrollment and follow-up hosts only today onward can be picked,
            // and the calendar opens at edDob when it is set.
            requireView().findViewById<View>(R.id.layoutEDD)
                .findViewById<MaterialTextView>(R.id.ivCalendar)
                .setOnClickListener {
                    val builder = MaterialDatePicker.Builder.datePicker()
                    builder.setTitleText("Expected Date of Delivery")
                    // Only dates from the start point onward can be picked
                    val calendarConstraints =
                        if (requireActivity() is WomanEnrollmentActivity
                            || requireActivity() is WomanFollowUpActivity
                        ) {
                            CalendarConstraints.Builder()
                                .setValidator(DateValidatorPointForward.now())
                                .setOpenAt(edDob?.timeInMillis ?: Calendar.getInstance().timeInMillis)
                                .setStart(Calendar.getInstance().timeInMillis)
                                .build()
                        } else {
                            // On other hosts the earliest pickable day is edDob, or today when
                            // edDob is null.
                            CalendarConstraints
                                .Builder()
                                .setValidator(
                                    DateValidatorPointForward.from(
                                        edDob?.timeInMillis
                                            ?: Calendar.getInstance().timeInMillis
                                    )
                                )
                                .setStart(Calendar.getInstance().timeInMillis)
                                .build()
                        }

                    builder.setCalendarConstraints(calendarConstraints)
                    val picker = builder.build()
                    picker.apply {
                        addOnPositiveButtonClickListener {
                            // edd keeps the raw epoch milliseconds as a decimal string, for
                            // example "1700000000000", not the formatted text shown in the field.
                            edd = it.toString()


                            requireView().findViewById<View>(R.id.layoutEDD)
                                .findViewById<TextInputEditText>(R.id.etDate).setText(
                                    SimpleDateFormat(
                                        "dd-MMM-yyyy",
                                        Locale.ENGLISH
                                    ).format(
                                        it
                                    )
                                )
                            requireView().findViewById<View>(R.id.lyTrimesters)
                                .visibility = View.VISIBLE
                        }
                    }
                    if (!requireActivity().isFinishing)
                        picker.show(requireActivity().supportFragmentManager, "")
                }

            requireView().findViewById<View>(R.id.layoutDate)
                .findViewById<MaterialTextView>(R.id.ivCalendar)
                .setOnClickListener {
                    // Visit-date picker.
                    val builder = MaterialDatePicker.Builder.datePicker()
                    // Enrollment forms allow only past dates, the others only dates from the enrolment date
                    val calendarConstraints = CalendarConstraints.Builder()
                        .setValidator(
                        if (activity is WomanEnrollmentActivity ||
                            activity is WomanBREnrollmentActivity
                        ) {
                            // Enrollment hosts only allow dates before the current moment.
                            DateValidatorPointBackward.before(Calendar.getInstance().timeInMillis)
                        } else {
                            // Other hosts start at the enrolment date; this throws
                            // NullPointerException if enrolmentDate was never set.
                            DateValidatorPointForward.from(enrolmentDate!!.timeInMillis)
                        }
                    ).build()
                    builder.setCalendarConstraints(calendarConstraints)

                    val picker = builder.build()
                    picker.apply {
                        addOnPositiveButtonClickListener {
                            visitDate = Date(it)
                            requireView().findViewById<View>(R.id.layoutDate)
                                .findViewById<TextInputEditText>(R.id.etDate).setText(
                                    SimpleDateFormat(
                                        "dd-MMM-yyyy",
                                        Locale.ENGLISH
                                    ).format(
                                        it
                                    )
                                )
                            // tvDurationWeeks receives a whole number of days, not weeks: a visit
                            // 14 days after enrolment shows "14". A visit before enrolment gives a
                            // negative count.
                            requireView().findViewById<TextInputEditText>(R.id.tvDurationWeeks)
                                .setText(
                                    "${
                                        TimeUnit.MILLISECONDS.toDays(
                                            (visitDate?.time ?: Date().time) - enrolmentDate!!.timeInMillis
                                        )
                                    }"
                                )
                            // visitDate was just assigned, so !! cannot fail here. The future-date
                            // error is set after the text change, so the text listener on etDate
                            // clears the old error before this sets the new one.
                            if(visitDate?.after(Date())!!){
                                setError(R.id.layoutDate, "Date should not be future date")
                            }
                        }
                    }
                    if (!requireActivity().isFinishing)
                        picker.show(requireActivity().supportFragmentManager, "")
                }

            requireView().findViewById<View>(R.id.layoutNextVisitDate)
                .findViewById<MaterialTextView>(R.id.ivCalendar)
                .setOnClickListener {
                    val builder = MaterialDatePicker.Builder.datePicker()
                        // building(...) configures the picker with edDob and etDate; the lambda is
                        // what runs with the chosen epoch milliseconds.
                        building(edDob, builder, requireView().findViewById<View>(R.id.layoutNextVisitDate)
                            .findViewById<TextInputEditText>(R.id.etDate)){
                            nextVisitdate = Date(it)
                            requireView().findViewById<View>(R.id.layoutNextVisitDate)
                                .findViewById<TextInputEditText>(R.id.etDate).setText(
                                    SimpleDateFormat(
                                        "dd-MMM-yyyy",
                                        Locale.ENGLISH
                                    ).format(
                                        it
                                    )
                                )
                            // The error is set after setText, so the etDate listener's clearing
                            // does not wipe it.
                            if(nextVisitdate?.after(Date())!!){
                                setError(R.id.layoutNextVisitDate, "Date should not be future date")
                            }
                        }

                }
            requireView().findViewById<View>(R.id.layoutNextVisitDate)
                .findViewById<TextInputLayout>(R.id.tilDate)
                .setEndIconOnClickListener {
                    // This looks up R.id.tilDate from the fragment root, not inside
                    // layoutNextVisitDate, so it finds the first tilDate in the view tree, which
                    // may belong to another date layout.
                    val field = requireView().findViewById<TextInputLayout>(R.id.tilDate).editText?.text
                    field?.clear()
                    field?.clearSpans()
                }
        // ivCalendar here is also looked up from the root, so it resolves to the first such view
        // in the tree.
        requireView().findViewById<MaterialCheckBox>(R.id.cbAncDateNotProvided).setOnCheckedChangeListener { _, b ->
            requireView().findViewById<MaterialTextView>(R.id.ivCalendar).visibility = b.visibility(!b)
        }
        // Pregnancy-status dropdown. It sets visibility directly with VISIBLE and GONE, where the
        // encounter dropdown above uses expand and collapse.
        requireView().findViewById<AutoCompleteTextView>(R.id.dropdownPregnancyStatus)
                .setOnItemClickListener { parent, _, position, _ ->
                    val item = parent.getItemAtPosition(position) as SearchableItem
                    if (item.value == "ANC") {
                        // Both tests check the same class, so weeks are shown only when the
                        // dropdown's context is the enrollment activity itself.
                        if (parent.context is WomanEnrollmentActivity || parent.context is WomanEnrollmentActivity) {
                            requireView().findViewById<View>(R.id.layoutWeeks)
                                .visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<View>(R.id.layoutWeeks)
                                .visibility = View.GONE
                        }
                        requireView().findViewById<View>(R.id.htDate)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.lyTrimesters)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.layoutANCCheckUp)
                            .visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.weight)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.layoutBMI)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.bp)
                            .visibility = View.GONE
                    } else if (item.value == "Obesity") {
                        requireView().findViewById<View>(R.id.htDate)
                            .visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.layoutWeeks)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.lyTrimesters)
                            .visibility = View.GONE
                        // The weight, BMI and bp rows are shown only on the enrollment or
                        // follow-up host; bp stays hidden for Obesity.
                        if (parent.context is WomanEnrollmentActivity || parent.context is WomanEnrollmentActivity || requireActivity() is WomanFollowUpActivity) {
                            requireView().findViewById<View>(R.id.layoutWeeks)
                                .visibility = View.GONE
                            requireView().findViewById<View>(R.id.weight)
                                .visibility = View.VISIBLE
                            requireView().findViewById<View>(R.id.layoutBMI)
                                .visibility = View.VISIBLE
                            requireView().findViewById<View>(R.id.bp)
                                .visibility = View.GONE
                        }
                        requireView().findViewById<View>(R.id.layoutANCCheckUp)
                            .visibility = View.GONE
                    } else if (item.value == "Hypertension") {
                        requireView().findViewById<View>(R.id.htDate)
                            .visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.layoutWeeks)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.lyTrimesters)
                            .visibility = View.GONE
                        if (parent.context is WomanEnrollmentActivity || parent.context is WomanEnrollmentActivity || requireActivity() is WomanFollowUpActivity) {
                            requireView().findViewById<View>(R.id.layoutWeeks)
                                .visibility = View.GONE
                            requireView().findViewById<View>(R.id.weight)
                                .visibility = View.VISIBLE
                            requireView().findViewById<View>(R.id.layoutBMI)
                                .visibility = View.VISIBLE
                            requireView().findViewById<View>(R.id.bp)
                                .visibility = View.VISIBLE
                        }
                        requireView().findViewById<View>(R.id.layoutANCCheckUp)
                            .visibility = View.GONE
                    } else {
                        requireView().findViewById<View>(R.id.layoutWeeks)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.htDate)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.lyTrimesters)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.layoutANCCheckUp)
                            .visibility = View.GONE
                        // For any other status the vitals rows are hidden only on the enrollment
                        // host; other hosts keep their current state.
                        if (parent.context is WomanEnrollmentActivity || parent.context is WomanEnrollmentActivity) {
                            requireView().findViewById<View>(R.id.weight)
                                .visibility = View.GONE
                            requireView().findViewById<View>(R.id.layoutBMI)
                                .visibility = View.GONE
                            requireView().findViewById<View>(R.id.bp)
                                .visibility = View.GONE
                        }
                    }
                }
            // Each watcher below re-runs its field's validator on every change and removes the
            // error once the validator passes.
            afterTextChanged(requireView().findViewById<View>(R.id.womanQR).findViewById(R.id.etPatientId)) {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.womanQR).findViewById<TextInputLayout>(R.id.tilPatientId),
                    validator.validatePatientId(it)
                )
            }
                afterTextChanged(requireView().findViewById<View>(R.id.epiNumber).findViewById(R.id.etEpiNumber)) {
                    when {
                        // On BR hosts an empty EPI number is allowed, so clearing the field
                        // removes any error instead of validating it.
                        activity is WomanBREnrollmentActivity || activity is WomanBRFollowUpActivity -> {
                            if (it.isNotEmpty()) {
                                Utils.removeErrorIfPresent(
                                    requireView().findViewById<TextInputLayout>(R.id.epiNumber),
                                    validator.validateEpiNo(it)
                                )
                            } else {
                                requireView().findViewById<TextInputLayout>(R.id.epiNumber).error =
                                    null
                                requireView().findViewById<TextInputLayout>(R.id.epiNumber)
                                    .isErrorEnabled = false
                            }
                        }
                        else -> {
                            Utils.removeErrorIfPresent(
                                requireView().findViewById<TextInputLayout>(R.id.epiNumber),
                                validator.validateEpiNo(it)
                            )
                        }
                    }
                }
            afterTextChanged(requireView().findViewById<View>(R.id.womanName).findViewById(R.id.etName)) {
                Utils.removeErrorIfPresent(requireView().findViewById<TextInputLayout>(R.id.womanName), validator.validateName(it))
            }

            afterTextChanged(requireView().findViewById<View>(R.id.fatherName).findViewById(R.id.etName)) {
                Utils.removeErrorIfPresent(requireView().findViewById<TextInputLayout>(R.id.fatherName), validator.validateName(it))
            }
            afterTextChanged(requireView().findViewById<View>(R.id.husbandName).findViewById(R.id.etName)) {
                Utils.removeErrorIfPresent(requireView().findViewById<TextInputLayout>(R.id.husbandName), validator.validateName(it))
            }
            afterTextChanged(requireView().findViewById<View>(R.id.cnic).findViewById(R.id.etCNIC)) {
                Utils.removeErrorIfPresent(requireView().findViewById<TextInputLayout>(R.id.cnic), validator.validateNIC(it))
            }
            afterTextChanged(requireView().findViewById<View>(R.id.afghanCnicNo).findViewById(R.id.etAfghanCNIC)) {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.afghanCnicNo),
                    validator.validateAfghanNIC(it)
                )
            }
            afterTextChanged(requireView().findViewById<View>(R.id.motherTongue).findViewById(R.id.etOther)) {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.motherTongue).findViewById<TextInputLayout>(R.id.tilOther),
                    validator.valEmptyField(it)
                )
            }

            afterTextChanged(
                requireView().findViewById<View>(R.id.layoutDOB).findViewById(R.id.etDOB)
            ) {
                // The DOB error is cleared unconditionally on any text change, including text set
                // by the picker.
                requireView().findViewById<View>(R.id.layoutDOB)
                    .findViewById<TextInputLayout>(R.id.tilDOB)
                    .apply {
                        error = null
                        isErrorEnabled = false
                    }
                // The repeated enrollment test is redundant, so setDOB() runs only on the
                // enrollment and follow-up hosts.
                if (activity is WomanEnrollmentActivity
                    || activity is WomanEnrollmentActivity
                    || activity is WomanFollowUpActivity) {
                    setDOB()

                }
            }
            afterTextChanged(
                requireView().findViewById(R.id.etNumLiveBirths)
            ) {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.tilNumLiveBirths),
                    validator.valEmptyField(it)
                )
            }
            afterTextChanged(
                requireView().findViewById(R.id.etWeeksOfPregnancy)
            ) {
                Utils.removeErrorIfPresent(
                    requireView().findViewById<TextInputLayout>(R.id.tilWeeksOfPregnancy),
                    validator.valWeeksOfPregnancy(it)
                )
            }
            // The three date watchers only clear errors. A validation error set later in the same
            // picker callback still stands.
            afterTextChanged(
                requireView().findViewById<View>(R.id.layoutDate).findViewById(R.id.etDate)
            ) {
                requireView().findViewById<View>(R.id.layoutDate)
                    .findViewById<TextInputLayout>(R.id.tilDate)
                    .run {
                        error = null
                        isErrorEnabled = false
                    }
            }
            afterTextChanged(
                requireView().findViewById<View>(R.id.layoutEDD).findViewById(R.id.etDate)
            ) {
                requireView().findViewById<View>(R.id.layoutEDD)
                    .findViewById<TextInputLayout>(R.id.tilDate)
                    .run {
                        error = null
                        isErrorEnabled = false
                    }
            }
            afterTextChanged(
                requireView().findViewById<View>(R.id.layoutNextVisitDate).findViewById(R.id.etDate)
            ) {
                requireView().findViewById<View>(R.id.layoutNextVisitDate)
                    .findViewById<TextInputLayout>(R.id.tilDate)
                    .run {
                        error = null
                        isErrorEnabled = false
                    }
            }

            afterTextChanged(
                requireView().findViewById<TextInputEditText>(R.id.etNumberOfANCVisit)
            ) {
                requireView().findViewById<TextInputLayout>(R.id.tilNumberOfANCVisit).run {
                    error = null
                    isErrorEnabled = false
                }
            }

            afterTextChanged(
                requireView().findViewById<View>(R.id.layoutAddress).findViewById(R.id.etAddress)
            ){
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputLayout>(R.id.tilAddress),
                    validator.validateAddress(it)
                )
            }

            afterTextChanged(
                requireView().findViewById<View>(R.id.layoutAddress).findViewById(R.id.etLandmark)
            ){
                Utils.removeErrorIfPresent(
                    requireView().findViewById<View>(R.id.layoutAddress).findViewById<TextInputLayout>(R.id.tilLandmark),
                    validator.validateLandmark(it)
                )
            }


            afterTextChanged(
                requireView().findViewById<View>(R.id.layoutMobile).findViewById(R.id.etPrimaryNum)
            ) {
                // Phone numbers are re-validated only while either field already shows an error,
                // so typing never raises a new error by itself.
                if (requireView().findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputLayout>(R.id.tilPrimaryNum)
                        .error != null
                    || requireView().findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputLayout>(R.id.tilSecondaryNum)
                        .error != null
                ) { validateNumbers(requireView().findViewById(R.id.layoutMobile), true) }
            }

            afterTextChanged(
                requireView().findViewById<View>(R.id.layoutMobile)
                    .findViewById(R.id.etSecondaryNum)
            ) {
                if (requireView().findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputLayout>(R.id.tilPrimaryNum)
                        .error != null
                    || requireView().findViewById<View>(R.id.layoutMobile)
                        .findViewById<TextInputLayout>(R.id.tilSecondaryNum)
                        .error != null
                ) { validateNumbers(requireView().findViewById(R.id.layoutMobile), true) }
            }

            requireView().findViewById<View>(R.id.layoutAddress)
                .findViewById<AutoCompleteTextView>(R.id.dropdownVillage)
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

                    override fun afterTextChanged(editable: Editable?) {
                        // editable is non-null in practice; !! turns a null into a
                        // NullPointerException rather than skipping the check.
                        val eLength = editable?.toString()?.length!!
                        // Any typed text clears the dropdown's selected state, so a choice edited
                        // by hand no longer counts as selected.
                        if (eLength > 0) {
                            requireView().findViewById<View>(R.id.layoutAddress)
                                .findViewById<AutoCompleteTextView>(R.id.dropdownVillage).isSelected = false

                        }
                    }
                })
    }
    }
