/*
 * Exercises DateTimeUtils on the plain JVM, with no Robolectric runner. The checks cover reading a
 * day-month-year string and the server's formats into the same Date, writing it back, converting
 * between patterns, telling past days from today, and rendering ages. Relative dates are built
 * from getTodaysCalendarWithoutTime, so the checks hold on whatever day the suite runs.
 */
package com.example.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/** The date rules the forms rely on: formats read and written, past dates, ages. */
public class DateTimeUtilsTest {

    /**
     * Starts from today at midnight, so the result differs from today only in whole days.
     */
    private static Date daysAgo(int days) {
        Calendar c = DateTimeUtils.getTodaysCalendarWithoutTime();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }

    @Test
    public void formsDatesAreReadWrittenAndCompared() {
        // a form date and the server's formats all read as the same day
        Date formDate = DateTimeUtils.StringToDate("05/03/2025", null);
        // With a null pattern, DateToString writes the same day-month-year form it read.
        assertEquals("05/03/2025", DateTimeUtils.DateToString(formDate, null));
        assertEquals(formDate, DateTimeUtils.StringToDate("2025-03-05", null));
        assertEquals(formDate, DateTimeUtils.StringToDate("2025-03-05 00:00:00.0", null));
        // Empty input yields null rather than an exception.
        assertNull(DateTimeUtils.StringToDate("", null));
        // An impossible day of the month under an explicit pattern gives null instead of rolling
        // over into the next month.
        assertNull(DateTimeUtils.StringToDate("31/02/2025", "dd/MM/yyyy"));

        // re-formatting, as the vaccine lists and the report dialogs do
        assertEquals("05/03/2025", DateTimeUtils.changeFormat("dd/MM/yyyy HH:mm:ss", "05/03/2025 10:20:30", "dd/MM/yyyy"));
        // Input that does not parse comes back unchanged.
        assertEquals("not a date", DateTimeUtils.changeFormat("dd/MM/yyyy", "not a date", "yyyy-MM-dd"));
        assertEquals("05/03/2025 00:00:00", DateTimeUtils.dateIntoDateTime("05/03/2025"));
        assertEquals("05/03/2025", DateTimeUtils.dateTimeIntoDate("05/03/2025 10:20:30"));
        assertEquals("05/03/2025", DateTimeUtils.getDateShort("2025-03-05T10:20:30.000+0000"));
        assertEquals("03/2025", DateTimeUtils.getDateMMyyyy("05/03/2025"));

        // past dates: yesterday is, today is not
        assertTrue(DateTimeUtils.isPastDate(daysAgo(1)));
        // Today at midnight is not past, so the comparison is strict at day level.
        assertFalse(DateTimeUtils.isPastDate(DateTimeUtils.getTodaysDateWithoutTime()));

        // ages
        Calendar dob = DateTimeUtils.getTodaysCalendarWithoutTime();
        dob.add(Calendar.YEAR, -1);
        dob.add(Calendar.MONTH, -2);
        // Only the year and month part is fixed; whatever follows is not checked.
        assertTrue(DateTimeUtils.calculateChildAge(dob.getTime()).startsWith("1 Y 2 M "));
        Calendar woman = DateTimeUtils.getTodaysCalendarWithoutTime();
        woman.add(Calendar.YEAR, -25);
        assertEquals("25 Years", DateTimeUtils.calculateAge(false, woman.getTime()));
        // A null birth date gives an empty string.
        assertEquals("", DateTimeUtils.calculateChildAge(null));
        // dob is still one year and two months back: 12 + 2 = 14 months, returned as a string.
        assertEquals("14", DateTimeUtils.monthsBetween(dob.getTime()));
    }
}
