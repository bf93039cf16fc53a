/*
 * Seeds five vaccines, three gap types, gap rows for two age groups and two prerequisite links,
 * then checks what the prerequisite, gap and sort helpers return. The prerequisites chain Penta-1,
 * then Penta-2, then Measles-1. Gaps are stored per vaccine, gap type and age group, so one
 * vaccine can have different gaps in each group. The sorted schedule depends on a child birth date
 * kept in VaccineHelper's shared preferences, which childBornMonthsAgo rewrites before it
 * recreates the helper.
 */
package com.example.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.example.core.Core;
import com.example.core.common.DateTimeUtils;
import com.example.core.dao.Dao;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccineGap;
import com.example.core.model.VaccineGapType;
import com.example.core.model.VaccinePrerequisite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Which vaccine comes after which: prerequisites, gaps by age group, and the schedule order. */
@RunWith(RobolectricTestRunner.class)
public class VaccineOrderRulesTest {

    /**
     * Keeps the list order, so the assertions compare the sequence and not just the members.
     */
    private static List<String> names(List<Vaccine> vaccines) {
        List<String> names = new ArrayList<>();
        for (Vaccine v : vaccines) names.add(v.getName());
        return names;
    }

    private static void childBornMonthsAgo(Context context, int months) {
        Calendar dob = DateTimeUtils.getTodaysCalendarWithoutTime();
        dob.add(Calendar.MONTH, -months);
        // commit writes synchronously, so the date is stored before the helper is recreated; it
        // uses the default date pattern.
        context.getSharedPreferences(VaccineHelper.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(VaccineHelper.KEY_CHILD_DOB, DateTimeUtils.DateToString(dob.getTime(), null)).commit();
        // The reset comes first, so the next getInstance builds an instance after the new birth
        // date is in place.
        VaccineHelper.resetInstance();
        VaccineHelper.getInstance(context);
    }

    @Test
    public void vaccinesFollowTheirPrerequisitesAndGaps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Core.getInstance().setAppContext(context);
        Field session = Dao.class.getDeclaredField("ourInstance");
        session.setAccessible(true);
        // Drops any Dao instance cached by an earlier test, as ChildVaccinationStoreTest does.
        session.set(null, null);

        // Penta-2 is stored before Penta-1 (lower id) but may only follow it.
        VaccineDBHelper.saveVaccines(Arrays.asList(
                new Vaccine(1L, "BCG", "CHILD_COMPULSORY", false, 1),
                new Vaccine(2L, "Penta-2", "CHILD_COMPULSORY", false, 2),
                new Vaccine(3L, "Penta-1", "CHILD_COMPULSORY", false, 2),
                new Vaccine(4L, "Measles-1", "CHILD_COMPULSORY", false, 3),
                new Vaccine(5L, "Vit-A", "CHILD_OPTIONAL", true, 4)));
        // The gap rows below refer to these types by id, 1 to 3, in their third value.
        VaccineGapTypeDBHelper.saveVaccineGapTypes(Arrays.asList(new VaccineGapType(1L, "Days"), new VaccineGapType(2L, "Weeks"), new VaccineGapType(3L, "Months")));
        VaccineGapDBHelper.saveVaccineGaps(Arrays.asList(
                new VaccineGap(1L, 1, 1, 0, 365, "0-11 Months"),
                new VaccineGap(2L, 3, 2, 6, 42, "0-11 Months"),
                new VaccineGap(3L, 2, 2, 10, 28, "0-11 Months"),
                new VaccineGap(4L, 4, 3, 9, 270, "0-11 Months"),
                new VaccineGap(5L, 1, 1, 0, 0, "12-23 Months"),
                new VaccineGap(6L, 2, 1, 0, 28, "12-23 Months"),
                new VaccineGap(7L, 3, 1, 0, 0, "12-23 Months"),
                new VaccineGap(8L, 4, 1, 0, 0, "12-23 Months")));
        // As the assertions read them, each row's second value needs its third: vaccine 2 needs 3,
        // and vaccine 4 needs 2.
        VaccinePrerequisiteDBHelper.saveVaccinePrerequisite(Arrays.asList(new VaccinePrerequisite(1L, 2L, 3L), new VaccinePrerequisite(2L, 4L, 2L)));

        // Prerequisite rows, both ways.
        assertEquals("Penta-1", VaccinePrerequisiteDBHelper.getPrerequisiteVaccineById(2).getName());
        assertEquals("Penta-1", VaccinePrerequisiteDBHelper.getPrerequisiteVaccineByVaccineName("Penta-2").getName());
        assertEquals("Penta-2", VaccinePrerequisiteDBHelper.getNextVaccineById(3).getName());
        // BCG has no prerequisite row, so the lookup gives null.
        assertNull(VaccinePrerequisiteDBHelper.getPrerequisiteVaccineById(1));
        assertEquals(1, VaccinePrerequisiteDBHelper.getNextRequireVaccineByTargetVaccine(VaccineDBHelper.getVaccineById(2)).length);

        // Gaps are kept per age group; a missing gap reads as -1.
        Vaccine penta2 = VaccineDBHelper.getVaccineByName("Penta-2");
        assertEquals(28, VaccineGapDBHelper.getValueForVaccineGap(2, 2, "0-11 Months"));
        // Vaccine 2 has no type 3 row in that group, so the result is -1. Row 2 pairs vaccine 3
        // with type 2, so swapping the arguments would find that row instead.
        assertEquals(-1, VaccineGapDBHelper.getValueForVaccineGap(2, 3, "0-11 Months"));
        // Vaccine 2 with type 2 is row id 3, the same row that gave 28 above; getValue on it reads
        // 10.
        assertEquals(Integer.valueOf(10), VaccineGapDBHelper.getGapsForVaccineByTypeId(penta2, 2).getValue());
        // Only row 6 is for vaccine 2 in that group.
        assertEquals(1, VaccineGapDBHelper.getGapsForVaccine(penta2, "12-23 Months").length);
        // Index 2 is the third stored row, id 3, which belongs to vaccine 2.
        assertEquals("Penta-2", VaccineGapDBHelper.getAllGaps().get(2).getVacine().getName());

        // An infant: compulsory vaccines by the age they are due (6 weeks before 10 weeks before 9 months).
        childBornMonthsAgo(context, 1);
        // Vit-A, the only CHILD_OPTIONAL entry, is absent, and Penta-2 follows Penta-1 even though
        // its id is lower.
        assertEquals(Arrays.asList("BCG", "Penta-1", "Penta-2", "Measles-1"), names(VaccineHelper.getSortedVaccines()));

        // An older child: every gap is 0, so only the prerequisites order Penta-1, Penta-2, Measles-1.
        childBornMonthsAgo(context, 15);
        assertEquals(Arrays.asList("BCG", "Penta-1", "Penta-2", "Measles-1"), names(VaccineHelper.getSortedVaccines()));
        // Four names again, with Vit-A still absent.
        assertEquals(4, VaccineHelper.getSortedVaccines().size());
        // Resets the helper so its instance does not carry this birth date into other tests.
        VaccineHelper.resetInstance();
    }
}
