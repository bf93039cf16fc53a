/*
 * Converts between Date values and text, and derives ages and month counts. Each parse builds a
 * new non-lenient SimpleDateFormat, so no formatter is shared between threads, and out-of-range
 * fields such as 31/02 are rejected rather than rolled over. StringToDate either applies one
 * pattern or walks KNOWN_FORMATS, and the other helpers format through DateToString. Ages and
 * month counts are measured against today's midnight from getTodaysCalendarWithoutTime.
 */
package com.example.core.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers shared by the whole app. The form and display format is dd/MM/yyyy
 * (GlobalConstants.DATE_FORMAT); a date with time is dd/MM/yyyy HH:mm:ss. Parsing never throws:
 * an empty or unparsable text gives null.
 */
public class DateTimeUtils {

    private static final String DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss";

    /**
     * Formats tried, in this order, when StringToDate is given no pattern: the app's own formats
     * first, then the ones the server sends.
     */
    private static final String[] KNOWN_FORMATS = {
            DATE_TIME_FORMAT,
            GlobalConstants.DATE_FORMAT,
            "yyyy-MM-dd HH:mm:ss.S",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy-MM-dd",
            "dd-MM-yyyy"
    };

    private DateTimeUtils() {
    }

    /**
     * Locale.ENGLISH keeps digits and month names independent of the device language.
     */
    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        sdf.setLenient(false);
        return sdf;
    }

    private static Date parse(String date, String pattern) {
        try {
            // Surrounding spaces are trimmed. SimpleDateFormat.parse stops at the end of a match
            // and ignores any text after it, so a date-only pattern also accepts a date-time text
            // and drops the time.
            return format(pattern).parse(date.trim());
        } catch (ParseException | IllegalArgumentException e) {
            // IllegalArgumentException comes from an invalid pattern, so a bad pattern also gives
            // null instead of throwing.
            return null;
        }
    }

    /**
     * Parses the text with the pattern; with a null pattern every known format is tried. Null
     * when the text is empty or does not match.
     */
    public static Date StringToDate(String date, String pattern) {
        if (date == null || date.trim().isEmpty()) {
            return null;
        }
        if (pattern != null) {
            return parse(date, pattern);
        }
        // Because a match may leave text unread, the first format that fits wins. The date-time
        // format is tried before the plain date, so "05/03/2024 10:15:00" keeps its time, and the
        // ".S" form comes before the whole-second form for the same reason.
        for (String known : KNOWN_FORMATS) {
            Date d = parse(date, known);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Formats the date with the pattern (dd/MM/yyyy when the pattern is null); a null date gives an
     * empty text.
     */
    public static String DateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return format(pattern != null ? pattern : GlobalConstants.DATE_FORMAT).format(date);
    }

    /**
     * Re-formats a date text from one pattern to another. An empty text gives an empty text and a
     * text that does not match the first pattern comes back unchanged.
     */
    public static String changeFormat(String fromPattern, String date, String toPattern) {
        if (date == null || date.trim().isEmpty()) {
            return "";
        }
        Date d = StringToDate(date, fromPattern);
        if (d == null) {
            return date;
        }
        return DateToString(d, toPattern);
    }

    /** The form's date format, dd/MM/yyyy. */
    public static SimpleDateFormat getDateFormat() {
        return format(GlobalConstants.DATE_FORMAT);
    }

    /** A date typed in a form field (dd/MM/yyyy), or null. */
    public static Date getDate(String date) {
        return StringToDate(date, GlobalConstants.DATE_FORMAT);
    }

    public static Calendar getTodaysCalendarWithoutTime() {
        Calendar calendar = Calendar.getInstance();
        // Clearing the hour down to the millisecond gives midnight at the start of today in the
        // default time zone, the bound that isPastDate and the age calculations compare with.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Date getTodaysDateWithoutTime() {
        return getTodaysCalendarWithoutTime().getTime();
    }

    /** True when the date falls on a day before today. */
    public static boolean isPastDate(Date date) {
        // Any time earlier today is not before midnight today, so it does not count as past; a
        // null date is not past either.
        return date != null && date.before(getTodaysDateWithoutTime());
    }

    /** Today as dd/MM/yyyy. */
    public static String getDateddMMyyyy() {
        return DateToString(new Date(), GlobalConstants.DATE_FORMAT);
    }

    /** The current month as MM/yyyy. */
    public static String getDateMMyyyy() {
        return DateToString(new Date(), "MM/yyyy");
    }

    /** The month (MM/yyyy) of a dd/MM/yyyy date; an unparsable text gives an empty text. */
    public static String getDateMMyyyy(String date) {
        // The text is read with every known format, not only the form format, so "2024-03-05" also
        // gives "03/2024".
        return DateToString(StringToDate(date, null), "MM/yyyy");
    }

    /** Today as dd-MM-yyyy, the reports' date format. */
    public static String getCurrentDate() {
        return DateToString(new Date(), "dd-MM-yyyy");
    }

    /** The time of day now, HH:mm:ss. */
    public static String getCurrentTimeWithoutDate() {
        return DateToString(new Date(), "HH:mm:ss");
    }

    /** Now as dd/MM/yyyy HH:mm:ss. */
    public static String getDateTime() {
        return DateToString(new Date(), DATE_TIME_FORMAT);
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getDateTimeYYMMDD() {
        return DateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /** A date (dd/MM/yyyy) as a date-time text (dd/MM/yyyy HH:mm:ss, at midnight). */
    public static String dateIntoDateTime(String date) {
        return DateToString(StringToDate(date, null), DATE_TIME_FORMAT);
    }

    /** A date-time text reduced to its date, dd/MM/yyyy. */
    public static String dateTimeIntoDate(String dateTime) {
        return DateToString(StringToDate(dateTime, null), GlobalConstants.DATE_FORMAT);
    }

    /** A server time stamp shown as dd/MM/yyyy; text that is no known date comes back as is. */
    public static String getDateShort(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        // A text longer than 19 characters with 'T' at index 10 is cut to its first 19. For
        // example, "2024-03-05T10:15:00.123Z" becomes "2024-03-05T10:15:00", which matches the
        // yyyy-MM-dd'T'HH:mm:ss entry and is then shown in the form format.
        String text = dateTime.length() > 19 && dateTime.charAt(10) == 'T' ? dateTime.substring(0, 19) : dateTime;
        Date d = StringToDate(text, null);
        return d == null ? dateTime : DateToString(d, GlobalConstants.DATE_FORMAT);
    }

    /** A vaccination date as sent in an immunization, dd/MM/yyyy HH:mm:ss. */
    public static String DateToStringVacc(Date date) {
        return DateToString(date, DATE_TIME_FORMAT);
    }

    public static Date StringToDateVacc(String date) {
        Date d = StringToDate(date, DATE_TIME_FORMAT);
        // The vaccination format is tried first, and any other known format is the fallback, so a
        // plain date still parses.
        return d != null ? d : StringToDate(date, null);
    }

    /** Whole months from the date until today, as text ("0" for a null date). */
    public static String monthsBetween(Date start) {
        if (start == null) {
            return "0";
        }
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar to = getTodaysCalendarWithoutTime();
        // Months are counted across years and then adjusted by day. For example, 15 Jan 2024 to 10
        // Mar 2024 gives 0*12 + 2 - 0 = 2, then one less because day 10 comes before day 15, so
        // "1". A future start gives a negative count.
        int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        if (to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return String.valueOf(months);
    }

    /**
     * The age of a child as years, months and days (e.g. "1 Y 2 M 3 D"); an empty text for a null
     * or future birth date.
     */
    public static String calculateChildAge(Date dob) {
        int[] ymd = ageParts(dob);
        if (ymd == null) {
            return "";
        }
        return ymd[0] + " Y " + ymd[1] + " M " + ymd[2] + " D";
    }

    /** A child's age as calculateChildAge gives it, a woman's in whole years ("25 Years"). */
    public static String calculateAge(boolean isChild, Date dob) {
        if (isChild) {
            return calculateChildAge(dob);
        }
        int[] ymd = ageParts(dob);
        return ymd == null ? "" : ymd[0] + " Years";
    }

    private static int[] ageParts(Date dob) {
        if (dob == null) {
            return null;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(dob);
        Calendar today = getTodaysCalendarWithoutTime();
        // Compared with the current moment, not with today's midnight, so a birth time earlier
        // today still counts.
        if (birth.after(Calendar.getInstance())) {
            return null;
        }
        // Subtracts field by field, with borrowing. For example, born 20 Nov 2022 and measured on
        // 5 Mar 2024 gives 2 years, -8 months and -15 days. The days borrow February's 29 to make
        // 14 and the months drop to -9; the years then lend 12 months, giving 1 Y 3 M 14 D.
        int years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int months = today.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        int days = today.get(Calendar.DAY_OF_MONTH) - birth.get(Calendar.DAY_OF_MONTH);
        if (days < 0) {
            months--;
            // The borrow uses the length of the month before today's month.
            Calendar prev = (Calendar) today.clone();
            prev.add(Calendar.MONTH, -1);
            days += prev.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (months < 0) {
            years--;
            months += 12;
        }
        return new int[]{years, months, days};
    }
}
