/*
 * Validates single form inputs and turns each outcome into a ValidatorResult: valid with an empty
 * message, or invalid with a localized error message. Text checks trim their input and run their
 * rules in order inside a when, so they stop at the first failure and the message names the
 * earliest rule broken. Pattern checks go through matches, which needs the whole value to fit the
 * pattern. Messages come from getString, which falls back to the application context when the
 * instance was built with a null context. Dropdown checks share isNotPicked, which treats blank
 * text and the placeholder alike.
 */
package org.norvovio.live.neir.common

import android.content.Context
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import com.example.core.Core
import com.example.core.common.DateTimeUtils
import com.example.core.db.LocationDbHelper
import com.example.core.validation.Regex
import com.example.core.validation.ValidatorResult
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import pk.gov.norvovio.neirvone.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Checks of single form fields. Each check returns a ValidatorResult whose message, when the field
 * is not valid, is the error the field shows (from the app's strings). Optional fields (CNIC,
 * address, landmark, ANC visits) pass when empty; the forms check emptiness themselves where a
 * value is required.
 *
 * valSpinnerOther answers with the plain messages "Select" (the dropdown is at fault) and "Specify"
 * (the other-text field is), which the forms use to decide which field shows the error.
 */
class ValidatorUtil(private val context: Context?) {

    // region Choices

    /** A chip must be checked (checkedChipIds, so a group without single selection works too). */
    fun valChipGroup(chipGroup: ChipGroup?): ValidatorResult {
        // checkedChipIds is empty when no chip is checked, and a null group counts as unanswered
        // too.
        if (chipGroup == null || chipGroup.checkedChipIds.isEmpty()) {
            return invalid(getString(R.string.select_option))
        }
        return valid()
    }

    /** A result that clears the error of a chip group whose selection was just cleared. */
    fun clearChipError(chipGroup: ChipGroup?): ValidatorResult = valid()

    /** A result that clears a field's error. */
    fun clearError(): ValidatorResult = valid()

    /**
     * A checkbox that must be ticked; an unticked one gives the select-one-reason message.
     */
    fun valCheckBox(checkBox: CheckBox): ValidatorResult {
        if (!checkBox.isChecked) return invalid(getString(R.string.select_one_reason_description))
        return valid()
    }

    /** Something other than the placeholder must be picked. */
    fun valSpinner(dropdown: AutoCompleteTextView): ValidatorResult {
        if (isNotPicked(dropdown.text.toString())) return invalid(getString(R.string.select))
        return valid()
    }

    /** As valSpinner, and the text must be one of the dropdown's own entries. */
    fun valDropDown(dropdown: AutoCompleteTextView): ValidatorResult {
        val text = dropdown.text.toString()
        if (isNotPicked(text)) return invalid(getString(R.string.select))
        val adapter = dropdown.adapter
        // Without an adapter only the placeholder check applies. With one, the untrimmed text must
        // equal some item's toString exactly: a typed "Ab" fails when the list holds only "Abc".
        // For SearchableItem and EncounterEvent entries, toString is the display text, so the
        // shown text is what gets compared.
        if (adapter != null && (0 until adapter.count).none { adapter.getItem(it)?.toString() == text }) {
            return invalid(getString(R.string.select))
        }
        return valid()
    }

    /** A location must be picked, and its name must be a stored location. */
    fun valLocation(dropdown: AutoCompleteTextView): ValidatorResult {
        val text = dropdown.text.toString()
        // The trimmed text is looked up by name. A placeholder and a name with no stored location
        // both get the same Select message.
        if (isNotPicked(text) || LocationDbHelper.getLocationByName(text.trim()) == null) {
            return invalid(getString(R.string.select))
        }
        return valid()
    }

    /**
     * A dropdown with an "Other" entry: "Select" when nothing is picked, "Specify" when "Other" is
     * picked and the other text is empty.
     */
    fun valSpinnerOther(dropdown: AutoCompleteTextView, etOther: TextInputEditText): ValidatorResult {
        val text = dropdown.text.toString()
        // Nothing picked is reported before the other-text check, so an empty other field only
        // matters once Other is chosen.
        if (isNotPicked(text)) return invalid(SELECT)
        // The text is compared with the localized Other entry, so the check follows the app
        // language; any other entry passes whatever etOther holds.
        if (text.trim() == getString(R.string.other) && etOther.text.toString().isBlank()) {
            return invalid(SPECIFY)
        }
        return valid()
    }

    /**
     * The village dropdown: valid when the user picked an entry (isSelected), or when it shows a
     * location other than the placeholder.
     */
    fun validateOtherAddress(isSelected: Boolean, text: String): ValidatorResult {
        // isSelected wins even when the text is the placeholder. Without it, any non-blank,
        // non-placeholder text passes, even text that is not in the list.
        if (isSelected || !isNotPicked(text)) return valid()
        return invalid(getString(R.string.select))
    }

    // endregion

    // region Text

    fun valEmptyField(text: String): ValidatorResult {
        // isBlank, so a field holding only spaces counts as empty.
        if (text.isBlank()) return invalid(getString(R.string.empty_field))
        return valid()
    }

    fun valCheckEmpty(editText: EditText): ValidatorResult = valEmptyField(editText.text.toString())

    /** Letters and spaces, at least 3 characters, not one letter repeated. */
    fun validateName(name: String): ValidatorResult {
        val value = name.trim()
        return when {
            value.isEmpty() -> invalid(getString(R.string.empty_field))
            // Length is counted after trimming but before inner spaces are dropped, so "a b" (3
            // characters) passes this step.
            value.length < 3 -> invalid(getString(R.string.ru_validation_error_name_missing_length))
            // The pattern sees the trimmed value with its inner spaces. The repetition test sees
            // it with no spaces and lowercased, so "Aa a" is tested as "aaa".
            !matches(Regex.WHITESPACE_ALPHA.toString(), value) ||
                    matches(Regex.REPETITIVE.toString(), value.replace(" ", "").lowercase(Locale.ENGLISH)) ->
                invalid(getString(R.string.ru_validation_error_name))
            else -> valid()
        }
    }

    /** The id on the child's or woman's card (QR code): digits, as the saved forms key it, not one repeated. */
    fun validatePatientId(patientId: String): ValidatorResult {
        val value = patientId.trim()
        return when {
            value.isEmpty() -> invalid(getString(R.string.empty_field))
            // Both failures give the same invalid-id message.
            !matches(Regex.NUMERIC.toString(), value) || matches(Regex.REPETITIVE.toString(), value) ->
                invalid(getString(R.string.invalid_patient_id))
            else -> valid()
        }
    }

    /** The typed part of the EPI number (after the centre's prefix): 1 to 4 digits. */
    fun validateEpiNo(epiNo: String): ValidatorResult {
        val value = epiNo.trim()
        return when {
            value.isEmpty() -> invalid(getString(R.string.empty_field))
            // "12345" fails on length and "12a" on the numeric pattern, with the same message;
            // there is no lower bound beyond non-empty, so "7" passes.
            value.length > EPI_NUMBER_LENGTH || !matches(Regex.NUMERIC.toString(), value) ->
                invalid(getString(R.string.invalid_epi_number))
            else -> valid()
        }
    }

    /** Optional CNIC: when given, 13 digits, not one digit repeated. */
    fun validateNIC(nic: String): ValidatorResult {
        val value = nic.trim()
        return when {
            value.isEmpty() -> valid()
            // Length is tested before content, so a 12-digit value gets the length message, while
            // a 13-character value with a letter gets the general CNIC message.
            value.length != CNIC_LENGTH -> invalid(getString(R.string.ru_validation_error_nic_missing_length))
            !matches(Regex.NUMERIC.toString(), value) || matches(Regex.REPETITIVE.toString(), value) ->
                invalid(getString(R.string.ru_validation_error_nic))
            else -> valid()
        }
    }

    /** An Afghan CNIC / PoR card number: at least 5 letters, digits or dashes, not one repeated. */
    fun validateAfghanNIC(nic: String): ValidatorResult {
        val value = nic.trim()
        return when {
            value.isEmpty() -> invalid(getString(R.string.empty_field))
            // Unlike validateNIC, empty is an error here; the search filter calls this only for
            // filled text. Only a lower bound applies: "AB-1" (4 characters) fails, while a
            // 30-character number passes.
            value.length < MIN_DOCUMENT_LENGTH || !DOCUMENT_NUMBER.matches(value) ||
                    matches(Regex.REPETITIVE.toString(), value) -> invalid(getString(R.string.invalid_afghan_cnic))
            else -> valid()
        }
    }

    /** A passport or other registration number: 5 to 20 letters, digits or dashes. */
    fun validatePassport(passport: String): ValidatorResult {
        val value = passport.trim()
        return when {
            value.isEmpty() -> invalid(getString(R.string.empty_field))
            // Same character set as validateAfghanNIC, plus an upper bound of MAX_DOCUMENT_LENGTH:
            // "AB123" passes, while "AB12" and any 21-character value fail.
            value.length !in MIN_DOCUMENT_LENGTH..MAX_DOCUMENT_LENGTH || !DOCUMENT_NUMBER.matches(value) ||
                    matches(Regex.REPETITIVE.toString(), value) -> invalid(getString(R.string.invalid_passport_no))
            else -> valid()
        }
    }

    /** Optional address: when given, at least 3 characters, not one character repeated. */
    fun validateAddress(address: String): ValidatorResult =
        validateOptionalText(address, getString(R.string.invalid_address))

    /** Optional landmark: when given, at least 3 characters, not one character repeated. */
    fun validateLandmark(landmark: String): ValidatorResult =
        validateOptionalText(landmark, getString(R.string.invalid_landmark))

    /**
     * Shared by address and landmark; the caller supplies the message shown on failure.
     */
    private fun validateOptionalText(text: String, message: String): ValidatorResult {
        val value = text.trim()
        return when {
            value.isEmpty() -> valid()
            // Only length and repetition are checked, with no character set: "ab" fails, and
            // "12/B" passes.
            value.length < MIN_ADDRESS_LENGTH || matches(Regex.REPETITIVE.toString(), value) -> invalid(message)
            else -> valid()
        }
    }

    /** A mobile number: 03 and nine digits, whose subscriber digits are not all the same. */
    fun validateMobile(number: String): ValidatorResult {
        val value = number.trim()
        return when {
            value.isEmpty() -> invalid(getString(R.string.empty_field))
            // The full cell pattern runs first, so the substring below only sees values it already
            // accepted.
            !matches(Regex.CELL_NUMBER.toString(), value) -> invalid(getString(R.string.ru_validation_error_mobile))
            // The first test runs on the whole number. The general repetition test runs on the
            // number without its first two characters, so 03111111111 is tested as 111111111. Both
            // give the same message.
            matches(Regex.REPETITIVE_MOBILE_NUMBER.toString(), value) ||
                    matches(Regex.REPETITIVE.toString(), value.substring(2)) -> invalid(getString(R.string.invalid_mobile_no))
            else -> valid()
        }
    }

    /** The secondary number must not repeat the primary one. */
    fun validateBothNumbers(secondaryNumber: String, primaryNumber: String): ValidatorResult {
        // Compared after trimming, so "0300 " equals "0300". Two empty values also count as the
        // same.
        if (secondaryNumber.trim() == primaryNumber.trim()) return invalid(getString(R.string.same_mobile_numbers))
        return valid()
    }

    // endregion

    // region Pregnancy

    /** Optional number of ANC visits: when given, a whole number. */
    fun valANCVisit(visits: String): ValidatorResult {
        val value = visits.trim()
        // Empty passes; otherwise the value must be numeric and at most two characters: "12"
        // passes and "123" fails.
        if (value.isNotEmpty() && (!matches(Regex.NUMERIC.toString(), value) || value.length > 2)) {
            return invalid(getString(R.string.invalid_anc_visits))
        }
        return valid()
    }

    /** Weeks of pregnancy: a whole number from 1 to 43. */
    fun valWeeksOfPregnancy(weeks: String): ValidatorResult {
        val value = weeks.trim()
        return when {
            value.isEmpty() -> invalid(getString(R.string.empty_field))
            // The || chain stops at the first failure, so toInt only runs on a numeric value of at
            // most two characters. For example, "45" reaches it and fails the 1..43 range, and so
            // does "0".
            !matches(Regex.NUMERIC.toString(), value) || value.length > 2 ||
                    value.toInt() !in 1..MAX_WEEKS_OF_PREGNANCY -> invalid(getString(R.string.invalid_weeks_of_pregnancy))
            else -> valid()
        }
    }

    /**
     * The expected delivery date, as the date picker writes it (dd-MMM-yyyy, or the app's date
     * format): from today up to twelve months ahead.
     */
    fun valDeliveryDate(date: String): ValidatorResult {
        val value = date.trim()
        if (value.isEmpty()) return invalid(getString(R.string.empty_field))
        // Text that neither format reads gets the invalid-date message, not the empty-field one.
        val deliveryDate = parseDate(value) ?: return invalid(getString(R.string.invalid_delivery_date))
        // Today is cut to midnight, so a delivery date of today, which parses to midnight, is not
        // before it.
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Twelve months after today's midnight. A date on that exact day equals latest, is not
        // after it, and passes. The clone leaves today unchanged for the lower bound.
        val latest = (today.clone() as Calendar).apply { add(Calendar.MONTH, MAX_DELIVERY_MONTHS_AHEAD) }
        if (deliveryDate.before(today.time) || deliveryDate.after(latest.time)) {
            return invalid(getString(R.string.invalid_delivery_date))
        }
        return valid()
    }

    private fun parseDate(value: String): Date? {
        // The dd-MMM-yyyy format reads English month abbreviations whatever the device locale;
        // DateTimeUtils' format is tried second.
        for (format in listOf(SimpleDateFormat(DELIVERY_DATE_FORMAT, Locale.ENGLISH), DateTimeUtils.getDateFormat())) {
            try {
                // Non-lenient parsing rejects impossible days, such as 31 in a 30-day month,
                // instead of rolling them into the next month.
                format.isLenient = false
                return format.parse(value) ?: continue
            } catch (e: ParseException) {
                // try the next format
            }
        }
        // Reached only when every format failed.
        return null
    }

    // endregion

    private fun isNotPicked(text: String): Boolean =
        text.isBlank() || text.trim() == getString(R.string.select_placeholder)

    /**
     * Regex.matches needs the whole value to fit the pattern, not just a part of it.
     */
    private fun matches(pattern: String, value: String): Boolean = kotlin.text.Regex(pattern).matches(value)

    /**
     * With a null context, strings come from the application context held by Core.
     */
    private fun getString(id: Int): String = (context ?: Core.getInstance().appContext).getString(id)

    /**
     * A valid result always carries an empty message.
     */
    private fun valid() = ValidatorResult(true, "")

    private fun invalid(message: String) = ValidatorResult(false, message)

    companion object {
        // Plain English rather than resources, so callers can compare the message with these in
        // any app language.
        private const val SELECT = "Select"
        private const val SPECIFY = "Specify"
        private const val CNIC_LENGTH = 13
        private const val EPI_NUMBER_LENGTH = 4
        private const val MIN_ADDRESS_LENGTH = 3
        private const val MIN_DOCUMENT_LENGTH = 5
        private const val MAX_DOCUMENT_LENGTH = 20
        private const val MAX_WEEKS_OF_PREGNANCY = 43
        private const val MAX_DELIVERY_MONTHS_AHEAD = 12
        private const val DELIVERY_DATE_FORMAT = "dd-MMM-yyyy"
        // Letters, digits and dashes only, anchored at both ends, so a space anywhere fails.
        private val DOCUMENT_NUMBER = kotlin.text.Regex("^[A-Za-z0-9-]+$")
    }
}
