/*
 * Each test starts from an empty database and saves a small set of schedule metadata: two
 * vaccines, the gap types, a due gap for each age group, and a prerequisite. It then calls
 * VaccinationValidator's static checks on schedule rows built by hand, with dates counted in days
 * from now. The rows, gaps and prerequisite are linked only by vaccine ids (3 and 5), so those ids
 * must match across setUp. The helpers at the bottom build the model objects and the dates the
 * assertions use.
 */
package org.norvovio.live.neir.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.core.Core;
import com.example.core.dao.Dao;
import com.example.core.db.VaccineDBHelper;
import com.example.core.db.VaccineGapDBHelper;
import com.example.core.db.VaccineGapTypeDBHelper;
import com.example.core.db.VaccinePrerequisiteDBHelper;
import com.example.core.model.VaccinationStatus;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccineGap;
import com.example.core.model.VaccineGapType;
import com.example.core.model.VaccinePrerequisite;
import com.example.core.model.VaccineScheduleRow;
import com.example.core.validation.ValidatorResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The schedule rules over saved metadata: an infant's Penta1 is due at 6 weeks and Penta2 at 10
 * weeks, so Penta2 needs Penta1 given at least 4 weeks before; an older child's Penta1 is due at
 * once.
 */
@RunWith(RobolectricTestRunner.class)
public class VaccinationValidatorTest {

    /**
     * Built in setUp and reused to build each test's schedule rows.
     */
    private Vaccine penta1;
    private Vaccine penta2;

    @Before
    public void setUp() throws Exception {
        Core.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Clearing Dao's static ourInstance by reflection makes the next use of Dao build a new
        // one, so data saved by an earlier test does not carry over; setAccessible is needed
        // because the field is not public.
        Field session = Dao.class.getDeclaredField("ourInstance");
        session.setAccessible(true);
        session.set(null, null);

        // Ids 3 and 5 are the vaccine ids that the gaps and the prerequisite below refer to.
        penta1 = vaccine(3L, "Penta1");
        penta2 = vaccine(5L, "Penta2");
        VaccineDBHelper.saveVaccines(Arrays.asList(penta1, penta2));
        VaccineGapTypeDBHelper.saveVaccineGapTypes(Arrays.asList(gapType(1L, "Days"), gapType(2L, "Weeks")));
        // Gap type 2 is Weeks and type 1 is Days: Penta1 is due at 6 weeks and Penta2 at 10 weeks
        // for 0-11 months, and Penta1 after 0 days for 12-23 months.
        VaccineGapDBHelper.saveVaccineGaps(Arrays.asList(gap(1L, 3, 2, 6, "0-11 Months"),
                gap(2L, 5, 2, 10, "0-11 Months"), gap(3L, 3, 1, 0, "12-23 Months")));
        VaccinePrerequisite prerequisite = new VaccinePrerequisite();
        prerequisite.setId(1L);
        prerequisite.setVaccineId(5L);
        // Penta2 (id 5) needs Penta1 (id 3) first.
        prerequisite.setVaccinePrerequisiteId(3L);
        VaccinePrerequisiteDBHelper.saveVaccinePrerequisite(Collections.singletonList(prerequisite));
    }

    @Test
    public void birthAndPrerequisiteGaps() {
        VaccineScheduleRow first = row(penta1, daysAgo(0));
        VaccineScheduleRow second = row(penta2, daysAgo(0));
        List<VaccineScheduleRow> rows = Arrays.asList(first, second);
        Date today = new Date();

        // 30 days is short of 6 weeks (42 days), so this fails, while exactly 42 days passes; the
        // bound is inclusive.
        assertFalse(VaccinationValidator.checkBirthDateGap(today, rows, first, daysAgo(30), null));
        assertTrue(VaccinationValidator.checkBirthDateGap(today, rows, first, daysAgo(42), null));
        // Penta2 needs 10 weeks, that is 70 days: 60 fails and 70 passes.
        assertFalse(VaccinationValidator.checkBirthDateGap(today, rows, second, daysAgo(60), null));
        assertTrue(VaccinationValidator.checkBirthDateGap(today, rows, second, daysAgo(70), null));
        // A child 400 days old falls in the 12-23 month group, whose Penta1 gap is 0, so the check
        // passes.
        assertTrue(VaccinationValidator.checkBirthDateGap(today, rows, first, daysAgo(400), null));
        // A missing birth date passes the check.
        assertTrue(VaccinationValidator.checkBirthDateGap(today, rows, first, null, null));

        // Penta1 has not been given, so Penta2's prerequisite check fails.
        assertFalse(VaccinationValidator.checkPreviousVaccineGap(today, second, rows, null));
        // The minimum gap is 10 weeks minus 6 weeks, that is 4 weeks or 28 days: a dose 10 days
        // ago is too recent, and 28 days ago is enough.
        give(first, daysAgo(10));
        assertFalse(VaccinationValidator.checkPreviousVaccineGap(today, second, rows, null));
        give(first, daysAgo(28));
        assertTrue(VaccinationValidator.checkPreviousVaccineGap(today, second, rows, null));
        // Penta1 has no prerequisite, so its check passes.
        assertTrue(VaccinationValidator.checkPreviousVaccineGap(today, first, rows, null));
    }

    @Test
    public void dueVaccinesAreGivenOrRefusedToday() {
        VaccineScheduleRow first = row(penta1, daysAgo(2));
        // A negative count gives a future date: Penta1 was due 2 days ago, while Penta2 is due in
        // 28 days and is not yet missing.
        VaccineScheduleRow second = row(penta2, daysAgo(-28));
        List<VaccineScheduleRow> rows = Arrays.asList(first, second);

        ValidatorResult missing = VaccinationValidator.checkMissingEligibleVaccines(rows);
        assertFalse(missing.isValid());
        // Only the overdue Penta1 is named, on the last line of the message after a line break.
        assertTrue(missing.getMessage(), missing.getMessage().endsWith("\nPenta1"));
        assertFalse(VaccinationValidator.checkAnyVaccinesGivenToday(rows, false));
        assertFalse(VaccinationValidator.checkAnyVaccinesRefusedToday(rows, false));

        first.setStatus(VaccinationStatus.REFUSED.name());
        // A refusal dated today clears the missing check and counts as refused today, but not as
        // given.
        first.setRefusalDate(new Date());
        assertTrue(VaccinationValidator.checkMissingEligibleVaccines(rows).isValid());
        assertTrue(VaccinationValidator.checkAnyVaccinesRefusedToday(rows, false));
        assertFalse(VaccinationValidator.checkAnyVaccinesGivenToday(rows, false));

        first.setStatus(VaccinationStatus.VACCINATED.name());
        give(first, new Date());
        assertTrue(VaccinationValidator.checkMissingEligibleVaccines(rows).isValid());
        assertTrue(VaccinationValidator.checkAnyVaccinesGivenToday(rows, false));

        // a dose given on an earlier day, or entered as retro, is not one given today
        give(first, daysAgo(3));
        assertFalse(VaccinationValidator.checkAnyVaccinesGivenToday(rows, false));
        assertTrue(VaccinationValidator.checkAnyVaccinesGivenToday(rows, true));
        // A RETRO status keeps a dose dated today from counting as given today.
        first.setStatus(VaccinationStatus.RETRO.name());
        give(first, new Date());
        assertFalse(VaccinationValidator.checkAnyVaccinesGivenToday(rows, false));
    }

    private static Vaccine vaccine(Long id, String name) {
        Vaccine vaccine = new Vaccine();
        vaccine.setId(id);
        vaccine.setName(name);
        // Every test vaccine is a non-supplementary CHILD vaccine.
        vaccine.setVaccineEntity("CHILD");
        vaccine.setIsSupplementary(false);
        return vaccine;
    }

    private static VaccineGap gap(Long id, int vaccineId, int typeId, int value, String ageGroup) {
        VaccineGap gap = new VaccineGap();
        gap.setId(id);
        gap.setVaccineId(vaccineId);
        gap.setVaccineGapId(typeId);
        gap.setValue(value);
        gap.setAgegroup(ageGroup);
        return gap;
    }

    private static VaccineGapType gapType(Long id, String name) {
        VaccineGapType type = new VaccineGapType();
        type.setId(id);
        type.setName(name);
        return type;
    }

    private static VaccineScheduleRow row(Vaccine vaccine, Date dueDate) {
        VaccineScheduleRow row = new VaccineScheduleRow(vaccine, dueDate);
        // Each row is set eligible, editable and mandatory, which is the state these checks are
        // tested against.
        row.eligible = true;
        row.editable = true;
        row.setMandatory(true);
        return row;
    }

    private static void give(VaccineScheduleRow row, Date date) {
        row.setGiven(true);
        row.setVaccinationDate(date);
    }

    private static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // Moves the calendar back by the given number of days from now; a negative count moves it
        // forward.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }
}
