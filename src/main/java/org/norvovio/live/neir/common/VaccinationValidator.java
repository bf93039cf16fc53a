/*
 * Judges a child's vaccination form against the schedule rows. Whether a mandatory dose is still
 * open, whether the form records a dose given or refused today, and whether a dose may carry a
 * given date are each answered from scratch on every call. Vaccines, gaps, gap types and
 * prerequisites are read from their DB helpers, starting from the vaccine names in the rows. Gaps
 * are converted to whole days, counting weeks as 7, months as 30 and years as 365 days. Age
 * groups, however, are matched in calendar months.
 */
package org.norvovio.live.neir.common;

import android.content.Context;

import com.example.core.Core;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pk.gov.norvovio.neirvone.R;

/**
 * Rules of the child's compulsory vaccination schedule, over the schedule rows and the saved gap
 * and prerequisite metadata.
 * <p>
 * As the schedule order (VaccineHelper) reads them, a vaccine's gap (VaccineGap) is the age it is
 * due at, in the unit its gap type names (days, weeks, months or years), per age group ("0-11
 * Months", "12-23 Months", ...). A dose may be given once the child has reached that age, and no
 * sooner after its prerequisite dose than the difference of their due ages. A vaccine with no gap
 * has no such rule.
 */
public final class VaccinationValidator {

    /**
     * Takes the first number pair and unit in a group label: "12-23 Months" gives 12, 23 and
     * "Month". Any case or plural passes, since find only needs the unit's start.
     */
    private static final Pattern AGE_GROUP = Pattern.compile("(\\d+)\\s*-\\s*(\\d+)\\s*(day|week|month|year)", Pattern.CASE_INSENSITIVE);

    private VaccinationValidator() {
    }

    /**
     * Invalid when a mandatory vaccine that is eligible, applicable and due today (or overdue) is
     * neither given nor refused, although its prerequisite gap allows it today. The message names
     * these vaccines, one a line.
     */
    public static ValidatorResult checkMissingEligibleVaccines(List<VaccineScheduleRow> rows) {
        List<String> missing = new ArrayList<>();
        // One clock reading serves the whole check, so every row is judged against the same
        // instant.
        Date now = new Date();
        // Anything due up to the last millisecond of today counts as due, so a dose due this
        // evening is reported already this morning.
        Date endOfToday = endOfDay(now);
        if (rows != null) {
            for (VaccineScheduleRow row : rows) {
                // Null, ineligible, inapplicable and optional rows are never reported.
                if (row == null || !row.isEligible() || !row.isApplicable || !row.isMandatory()) continue;
                if (row.isGiven() || isRefused(row)) continue;
                Date dueDate = row.getDueDate();
                if (dueDate == null || dueDate.after(endOfToday)) continue;
                // A dose still held back by its prerequisite's gap is left out. So is one whose
                // prerequisite is in the schedule but not given.
                if (!checkPreviousVaccineGap(now, row, rows, null)) continue;
                missing.add(row.getVaccineName());
            }
        }
        // Valid with an empty message when nothing is missing.
        if (missing.isEmpty()) return new ValidatorResult(true, "");

        // The resource header is followed by each name on its own line, e.g. header, newline, A,
        // newline, B.
        StringBuilder message = new StringBuilder(Core.getInstance().getAppContext().getString(R.string.missing_eligible_vaccines_msg));
        for (String name : missing) {
            message.append("\n").append(name);
        }
        return new ValidatorResult(false, message.toString());
    }

    /**
     * True when a vaccine was given (not entered as retro) today; in offline edit mode, when any
     * vaccine was given on the form, whatever its date.
     */
    public static boolean checkAnyVaccinesGivenToday(List<VaccineScheduleRow> rows, boolean isOfflineEditMode) {
        // A null list means nothing was given.
        if (rows == null) return false;
        Date today = new Date();
        for (VaccineScheduleRow row : rows) {
            // Retro rows are skipped whatever their date.
            if (row == null || !row.isGiven() || isRetro(row)) continue;
            // Offline edit mode skips the date entirely; otherwise a null vaccination date never
            // matches today.
            if (isOfflineEditMode || isSameDay(row.getVaccinationDate(), today)) return true;
        }
        return false;
    }

    /**
     * True when a vaccine was refused today; in offline edit mode, when any vaccine was refused on
     * the form, whatever its date.
     */
    public static boolean checkAnyVaccinesRefusedToday(List<VaccineScheduleRow> rows, boolean isOfflineEditMode) {
        if (rows == null) return false;
        Date today = new Date();
        for (VaccineScheduleRow row : rows) {
            // A row counts as refused by its REFUSED status, or by its refused flag together with
            // a refusal date.
            if (row == null || !isRefused(row)) continue;
            if (isOfflineEditMode || isSameDay(row.getRefusalDate(), today)) return true;
        }
        return false;
    }

    /**
     * True when the child born on childDob is, on date, at least the age the row's vaccine is due
     * at: the gap of the age group the child is in on date, else the vaccine's first gap (always
     * true without a date of birth or without a gap for the vaccine).
     */
    public static boolean checkBirthDateGap(Date date, List<VaccineScheduleRow> rows, VaccineScheduleRow row, Date childDob, Context context) {
        // Missing input never blocks a date.
        if (date == null || row == null || childDob == null) return true;
        // The vaccine is found by the row's name, and an unknown name also passes.
        Vaccine vaccine = VaccineDBHelper.getVaccineByName(row.getVaccineName());
        if (vaccine == null || vaccine.getId() == null) return true;
        VaccineGap gap = null;
        // With gaps of 6 weeks for "0-11 Months" and 10 weeks for "12-23 Months", a child 13
        // months old on date matches the second group and needs 70 days. When no group matches,
        // the first gap listed applies.
        for (VaccineGap candidate : getGaps(vaccine.getId())) {
            if (isInAgeGroup(candidate.getAgegroup(), childDob, date)) {
                gap = candidate;
                break;
            }
            // The first gap is kept as the fallback; a later gap whose group matches still
            // replaces it, because the group test runs first.
            if (gap == null) gap = candidate;
        }
        if (gap == null) return true;
        // Age in whole calendar days against the gap in days: for a 6-week gap the child must be
        // at least 42 days old on date.
        return daysBetween(childDob, date) >= gapInDays(gap);
    }

    /**
     * True when every prerequisite of the row's vaccine that stands in the schedule was given, and
     * date lies at least the difference of their due ages after it (taken from the first age group
     * that has a gap for both). A prerequisite given as retro without a date can't be measured from
     * and counts as far enough.
     */
    public static boolean checkPreviousVaccineGap(Date date, VaccineScheduleRow row, List<VaccineScheduleRow> rows, Context context) {
        if (date == null || row == null || rows == null) return true;
        Vaccine vaccine = VaccineDBHelper.getVaccineByName(row.getVaccineName());
        if (vaccine == null || vaccine.getId() == null) return true;
        // Prerequisites whose vaccine is missing from the database or from these rows are ignored.
        for (VaccinePrerequisite prerequisite : VaccinePrerequisiteDBHelper.getPrerequisiteVaccineByTargetVaccine(vaccine)) {
            if (prerequisite.getVaccinePrerequisiteId() == null) continue;
            Vaccine previous = VaccineDBHelper.getVaccineById(prerequisite.getVaccinePrerequisiteId().intValue());
            if (previous == null || previous.getId() == null) continue;
            VaccineScheduleRow previousRow = findRow(rows, previous.getName());
            if (previousRow == null) continue;
            // A prerequisite that is in the schedule but not given blocks the dose, whatever the
            // dates.
            if (!previousRow.isGiven()) return false;
            Date previousDate = previousRow.getVaccinationDate();
            if (previousDate == null) continue;
            // If this vaccine is due at 10 weeks and its prerequisite at 6 weeks in the same
            // group, the interval is 28 days. A prerequisite given on the 1st then allows this
            // dose from the 29th.
            if (daysBetween(previousDate, date) < interval(vaccine.getId(), previous.getId())) return false;
        }
        return true;
    }

    /** The due age of the vaccine less that of the previous one, in the first group with both. */
    private static long interval(Long vaccineId, Long previousId) {
        // The previous vaccine's gaps are read once, and this vaccine's own gaps are walked in
        // table order.
        List<VaccineGap> previousGaps = getGaps(previousId);
        for (VaccineGap gap : getGaps(vaccineId)) {
            for (VaccineGap previousGap : previousGaps) {
                // The first of this vaccine's gaps whose age group matches one of the previous
                // vaccine's, ignoring case, decides; later groups are not looked at.
                if (gap.getAgegroup() != null && gap.getAgegroup().equalsIgnoreCase(previousGap.getAgegroup())) {
                    // Clamped at 0, so a prerequisite due later than this vaccine never asks for a
                    // negative wait.
                    return Math.max(0, gapInDays(gap) - gapInDays(previousGap));
                }
            }
        }
        // No shared age group means no wait at all.
        return 0;
    }

    private static List<VaccineGap> getGaps(Long vaccineId) {
        List<VaccineGap> gaps = new ArrayList<>();
        // Every gap is loaded and filtered in memory on each call. vaccineId must not be null,
        // since the comparison unboxes it.
        for (VaccineGap gap : VaccineGapDBHelper.getAllGaps()) {
            if (gap.getVaccineId() != null && gap.getVaccineId().longValue() == vaccineId) gaps.add(gap);
        }
        return gaps;
    }

    /** A gap's value in days, by the unit its gap type names; days when the type names none. */
    private static long gapInDays(VaccineGap gap) {
        // A missing value counts as 0, which any age or interval meets.
        int value = gap.getValue() == null ? 0 : gap.getValue();
        VaccineGapType type = gap.getVaccineGapId() == null ? null : VaccineGapTypeDBHelper.getGapTypesById(gap.getVaccineGapId());
        // A missing gap type or type name leaves the unit empty, so the value is taken as days.
        String unit = type == null || type.getName() == null ? "" : type.getName().toLowerCase(Locale.ENGLISH);
        // Substring tests, so "Weeks" and "week" both match; 3 months give 90 days and 1 year 365,
        // not calendar lengths.
        if (unit.contains("week")) return value * 7L;
        if (unit.contains("month")) return value * 30L;
        if (unit.contains("year")) return value * 365L;
        return value;
    }

    /** True when the age of a child born on dob, on date, lies in the group ("12-23 Months"). */
    private static boolean isInAgeGroup(String group, Date dob, Date date) {
        if (group == null) return false;
        Matcher m = AGE_GROUP.matcher(group);
        if (!m.find()) return false;
        long days = daysBetween(dob, date);
        long months = monthsBetween(dob, date);
        String unit = m.group(3).toLowerCase(Locale.ENGLISH);
        // Day and week groups use calendar days, month and year groups whole months; years are
        // months divided by 12, so "1-2 Years" holds children from 12 to 35 months.
        long age = unit.startsWith("day") ? days : unit.startsWith("week") ? days / 7
                : unit.startsWith("year") ? months / 12 : months;
        // Both ends of the group are inclusive.
        return age >= Long.parseLong(m.group(1)) && age <= Long.parseLong(m.group(2));
    }

    private static boolean isRefused(VaccineScheduleRow row) {
        return VaccinationStatus.REFUSED.name().equals(row.getStatus())
                || (row.isRefused() && row.getRefusalDate() != null);
    }

    private static boolean isRetro(VaccineScheduleRow row) {
        // Both RETRO and RETRO_DATE_MISSING count, compared by enum name with the row's status
        // string.
        return VaccinationStatus.RETRO.name().equals(row.getStatus())
                || VaccinationStatus.RETRO_DATE_MISSING.name().equals(row.getStatus());
    }

    private static VaccineScheduleRow findRow(List<VaccineScheduleRow> rows, String vaccineName) {
        if (vaccineName == null) return null;
        for (VaccineScheduleRow row : rows) {
            // Names are compared ignoring case, and the first row with the name wins.
            if (row != null && vaccineName.equalsIgnoreCase(row.getVaccineName())) return row;
        }
        return null;
    }

    /** Whole months from dob to date (the last one counts once its day of the month is reached). */
    private static long monthsBetween(Date dob, Date date) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(dob);
        Calendar on = Calendar.getInstance();
        on.setTime(date);
        int months = (on.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12
                + on.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        // Born on the 20th and checked on the 19th three months later: 3 calendar months less 1
        // gives 2, since the 20th is not yet reached.
        if (on.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) months--;
        // A date before dob gives 0, not a negative age.
        return Math.max(0, months);
    }

    /** Whole calendar days from one date to the other (negative when to is earlier). */
    private static long daysBetween(Date from, Date to) {
        // Both ends move to midnight, so the time of day never matters: 23:59 to 00:01 on the next
        // day is 1 day.
        Calendar start = startOfDay(from);
        Calendar end = startOfDay(to);
        // Adding the zone offsets keeps a daylight-saving day from counting short.
        long startMillis = start.getTimeInMillis() + start.get(Calendar.ZONE_OFFSET) + start.get(Calendar.DST_OFFSET);
        long endMillis = end.getTimeInMillis() + end.get(Calendar.ZONE_OFFSET) + end.get(Calendar.DST_OFFSET);
        // Integer division drops any remainder, giving whole days only.
        return (endMillis - startMillis) / (24L * 60 * 60 * 1000);
    }

    private static boolean isSameDay(Date date, Date other) {
        // A null on either side never counts as the same day.
        return date != null && other != null && daysBetween(date, other) == 0;
    }

    private static Calendar startOfDay(Date date) {
        // Calendar.getInstance uses the device's default time zone, so day boundaries follow the
        // device's clock settings.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static Date endOfDay(Date date) {
        Calendar calendar = startOfDay(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Midnight of the next day less one millisecond, which is 23:59:59.999 of the same day.
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }
}
