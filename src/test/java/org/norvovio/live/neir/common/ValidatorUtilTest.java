/*
 * Checks each field rule of ValidatorUtil against sample input. Every rule returns a
 * ValidatorResult, and the result must either be valid or carry exactly the text of a given string
 * resource. setUp gives each test a fresh database and a Material-themed context, because the chip
 * and text input views built in the last test need that theme, and the location check reads saved
 * locations. assertValid and assertError at the bottom compare the results.
 */
package org.norvovio.live.neir.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;

import com.example.core.Core;
import com.example.core.dao.Dao;
import com.example.core.db.LocationDbHelper;
import com.example.core.model.Location;
import com.example.core.validation.ValidatorResult;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import pk.gov.norvovio.neirvone.R;

/** The field rules of the forms: each check passes or names the error the field shows. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorUtilTest {

    /**
     * A Material theme wrapper around the application, used both to build views and to resolve
     * expected messages.
     */
    private Context context;
    private ValidatorUtil validator;

    @Before
    public void setUp() throws Exception {
        // Chip, ChipGroup and TextInputEditText need a MaterialComponents theme to be created.
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        Core.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // each test gets its own database
        Field session = Dao.class.getDeclaredField("ourInstance");
        session.setAccessible(true);
        session.set(null, null);
        // Built after the database reset, so any lookups it makes use the fresh database.
        validator = new ValidatorUtil(context);
    }

    @Test
    public void namesCnicAndMobileNumbers() {
        assertValid(validator.validateName("Amna Khan"));
        // A blank name gets the empty-field error, a name under three letters gets the length
        // error, and digits or one repeated letter get the invalid-name error.
        assertError(R.string.empty_field, validator.validateName(" "));
        assertError(R.string.ru_validation_error_name_missing_length, validator.validateName("Al"));
        assertError(R.string.ru_validation_error_name, validator.validateName("Ali2"));
        assertError(R.string.ru_validation_error_name, validator.validateName("aaaa"));

        // An empty CNIC passes, so the field is optional; otherwise it must be 13 digits, not all
        // the same.
        assertValid(validator.validateNIC(""));
        assertValid(validator.validateNIC("3520212345671"));
        assertError(R.string.ru_validation_error_nic_missing_length, validator.validateNIC("35202"));
        assertError(R.string.ru_validation_error_nic, validator.validateNIC("35202abcde671"));
        assertError(R.string.ru_validation_error_nic, validator.validateNIC("1111111111111"));

        assertValid(validator.validateMobile("03001234567"));
        // A mobile number must be 11 digits starting with 0; a number made mostly of one digit
        // gets a separate error.
        assertError(R.string.ru_validation_error_mobile, validator.validateMobile("0300123456"));
        assertError(R.string.ru_validation_error_mobile, validator.validateMobile("13001234567"));
        assertError(R.string.invalid_mobile_no, validator.validateMobile("03001111111"));
        assertValid(validator.validateBothNumbers("03007654321", "03001234567"));
        // Two identical numbers are rejected even though each is valid alone.
        assertError(R.string.same_mobile_numbers, validator.validateBothNumbers("03001234567", "03001234567"));
    }

    @Test
    public void idsAddressAndPregnancyFields() {
        assertValid(validator.validatePatientId("1234567"));
        assertError(R.string.empty_field, validator.validatePatientId(""));
        // A patient id must be digits only, and all zeros is rejected.
        assertError(R.string.invalid_patient_id, validator.validatePatientId("QR1234567"));
        assertError(R.string.invalid_patient_id, validator.validatePatientId("0000000"));
        assertValid(validator.validateEpiNo("0042"));
        // An EPI number of 4 digits passes, while 5 digits or a letter fails.
        assertError(R.string.invalid_epi_number, validator.validateEpiNo("12345"));
        assertError(R.string.invalid_epi_number, validator.validateEpiNo("12a"));
        assertValid(validator.validateAfghanNIC("PoR-12345"));
        assertError(R.string.invalid_afghan_cnic, validator.validateAfghanNIC("12"));
        assertValid(validator.validatePassport("AB1234567"));
        // A passport number with a space or too few characters is rejected.
        assertError(R.string.invalid_passport_no, validator.validatePassport("AB 12345"));

        // An empty address passes, while a two-letter address is too short.
        assertValid(validator.validateAddress(""));
        assertValid(validator.validateAddress("House 12, Street 4"));
        assertError(R.string.invalid_address, validator.validateAddress("ab"));
        // A landmark made of one repeated letter is rejected.
        assertError(R.string.invalid_landmark, validator.validateLandmark("xxxx"));

        assertValid(validator.valWeeksOfPregnancy("20"));
        assertError(R.string.empty_field, validator.valWeeksOfPregnancy(""));
        // 20 weeks passes, while 0 and 44 are out of range.
        assertError(R.string.invalid_weeks_of_pregnancy, validator.valWeeksOfPregnancy("44"));
        assertError(R.string.invalid_weeks_of_pregnancy, validator.valWeeksOfPregnancy("0"));
        // ANC visits are optional, but must be numeric when given.
        assertValid(validator.valANCVisit(""));
        assertValid(validator.valANCVisit("3"));
        assertError(R.string.invalid_anc_visits, validator.valANCVisit("two"));

        // Delivery dates are given in the dd-MMM-yyyy form that the validator parses.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, 3);
        assertValid(validator.valDeliveryDate(format.format(date.getTime())));
        // Adding 10 more months gives 13 months ahead, which is too far, and yesterday is in the
        // past; both fail, as does text that cannot be parsed.
        date.add(Calendar.MONTH, 10);
        assertError(R.string.invalid_delivery_date, validator.valDeliveryDate(format.format(date.getTime())));
        date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -1);
        assertError(R.string.invalid_delivery_date, validator.valDeliveryDate(format.format(date.getTime())));
        assertError(R.string.invalid_delivery_date, validator.valDeliveryDate("soon"));
    }

    @Test
    public void choicesDropdownsAndLocations() {
        String placeholder = context.getString(R.string.select_placeholder);
        AutoCompleteTextView dropdown = new AutoCompleteTextView(context);
        TextInputEditText other = new TextInputEditText(context);
        dropdown.setText(placeholder);
        // The message for an unanswered dropdown is compared as literal text here, not through a
        // string resource.
        assertEquals("Select", validator.valSpinnerOther(dropdown, other).getMessage());
        assertError(R.string.select, validator.valSpinner(dropdown));
        dropdown.setText("Other");
        // Choosing "Other" requires the companion field; once it is filled, both checks pass.
        assertEquals("Specify", validator.valSpinnerOther(dropdown, other).getMessage());
        other.setText("Solar fridge");
        assertValid(validator.valSpinnerOther(dropdown, other));
        assertValid(validator.valSpinner(dropdown));

        ChipGroup group = new ChipGroup(context);
        Chip yes = new Chip(context);
        // The chip needs an id and must be checkable for group.check to select it.
        yes.setId(android.view.View.generateViewId());
        yes.setCheckable(true);
        group.addView(yes);
        assertError(R.string.select_option, validator.valChipGroup(group));
        group.check(yes.getId());
        assertValid(validator.valChipGroup(group));

        CheckBox complaint = new CheckBox(context);
        // An unticked checkbox fails, and a ticked one passes.
        assertError(R.string.select_one_reason_description, validator.valCheckBox(complaint));
        complaint.setChecked(true);
        assertValid(validator.valCheckBox(complaint));

        Location district = new Location();
        district.setId(4L);
        district.setFullName("Lakeside District");
        district.setParentId(2);
        district.setLocationType(14);
        // Saves one district so that valLocation can find its name; an unknown name or the
        // placeholder fails.
        LocationDbHelper.saveLocations(Collections.singletonList(district));
        dropdown.setText("Lakeside District");
        assertValid(validator.valLocation(dropdown));
        dropdown.setText("Nowhere");
        assertError(R.string.select, validator.valLocation(dropdown));
        dropdown.setText(placeholder);
        assertError(R.string.select, validator.valLocation(dropdown));
        assertValid(validator.validateOtherAddress(false, "Greenfield"));
        // With the first argument false, the placeholder is rejected and any other text passes.
        assertError(R.string.select, validator.validateOtherAddress(false, placeholder));
    }

    private void assertValid(ValidatorResult result) {
        // The result's message is the failure text, so an unexpected error is shown.
        assertTrue(result.getMessage(), result.isValid());
    }

    private void assertError(int message, ValidatorResult result) {
        assertFalse(result.isValid());
        // The expected resource is resolved with the same context, so the message text must match
        // exactly.
        assertEquals(context.getString(message), result.getMessage());
    }
}
