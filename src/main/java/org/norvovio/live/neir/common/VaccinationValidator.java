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

import pk.gov.norvovio.neirvone.R;

/**
 * Rules of the child's compulsory vaccination schedule, over the schedule rows and the saved gap
 * and prerequisite metadata.
 * <p>
 * A gap (VaccineGap) is a number of days a dose needs after the reference event of its gap type:
 * birth (type named BIRTH) or the prerequisite dose (type named PREREQUISITE). value is the gap of
 * an on-time dose, valueRetro the one of a retro entry. Gaps are stored per age group ("0-11
 * Months", "12-23 Months", "24-59 Months"); the child's age on the day of the dose picks the group,
 * and a vaccine with no gap of that group uses its first gap of the type. A vaccine with no gap of a
 * type has no such rule.
 */
public final class VaccinationValidator {

    private static final String GAP_TYPE_BIRTH = "BIRTH";
    private static final String GAP_TYPE_PREREQUISITE = "PREREQ";

    private VaccinationValidator() {
    }

    /**
     * Invalid when a mandatory vaccine that is eligible, applicable and due today (or overdue) is
     * neither given nor refused, although its prerequisite gap allows it today. The message names
     * these vaccines, one a line.
     */
    public static ValidatorResult checkMissingEligibleVaccines(List<VaccineScheduleRow> rows) {
        List<String> missing = new ArrayList<>();
        Date now = new Date();
        Date endOfToday = endOfDay(now);
        if (rows != null) {
            for (VaccineScheduleRow row : rows) {
                if (row == null || !row.isEligible() || !row.isApplicable || !row.isMandatory()) continue;
                if (row.isGiven() || isRefused(row)) continue;
                Date dueDate = row.getDueDate();
                if (dueDate == null || dueDate.after(endOfToday)) continue;
                if (!checkPreviousVaccineGap(now, row, rows, null)) continue;
                missing.add(row.getVaccineName());
            }
        }
        if (missing.isEmpty()) return new ValidatorResult(true, "");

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
        if (rows == null) return false;
        Date today = new Date();
        for (VaccineScheduleRow row : rows) {
            if (row == null || !row.isGiven() || isRetro(row)) continue;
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
            if (row == null || !isRefused(row)) continue;
            if (isOfflineEditMode || isSameDay(row.getRefusalDate(), today)) return true;
        }
        return false;
    }

    /**
     * True when date lies at least the row's birth gap after the date of birth (always true
     * without a date of birth or without a birth gap for the vaccine).
     */
    public static boolean checkBirthDateGap(Date date, List<VaccineScheduleRow> rows, VaccineScheduleRow row, Date childDob, Context context) {
        if (date == null || row == null || childDob == null) return true;
        Vaccine vaccine = VaccineDBHelper.getVaccineByName(row.getVaccineName());
        if (vaccine == null || vaccine.getId() == null) return true;
        VaccineGap gap = findGap(vaccine.getId(), GAP_TYPE_BIRTH, getAgeGroup(childDob, date));
        if (gap == null) return true;
        return daysBetween(childDob, date) >= gapDays(gap, row);
    }

    /**
     * True when every prerequisite of the row's vaccine that stands in the schedule was given, and
     * date lies at least the prerequisite gap after it. A prerequisite given as retro without a
     * date can't be measured from and counts as far enough.
     */
    public static boolean checkPreviousVaccineGap(Date date, VaccineScheduleRow row, List<VaccineScheduleRow> rows, Context context) {
        if (date == null || row == null || rows == null) return true;
        Vaccine vaccine = VaccineDBHelper.getVaccineByName(row.getVaccineName());
        if (vaccine == null || vaccine.getId() == null) return true;
        for (VaccinePrerequisite prerequisite : VaccinePrerequisiteDBHelper.getPrerequisiteVaccineByTargetVaccine(vaccine)) {
            if (prerequisite.getVaccinePrerequisiteId() == null) continue;
            Vaccine previous = VaccineDBHelper.getVaccineById(prerequisite.getVaccinePrerequisiteId().intValue());
            if (previous == null) continue;
            VaccineScheduleRow previousRow = findRow(rows, previous.getName());
            if (previousRow == null) continue;
            if (!previousRow.isGiven()) return false;
            Date previousDate = previousRow.getVaccinationDate();
            if (previousDate == null) continue;
            VaccineGap gap = findGap(vaccine.getId(), GAP_TYPE_PREREQUISITE, null);
            int days = gap == null ? 0 : gapDays(gap, row);
            if (daysBetween(previousDate, date) < days) return false;
        }
        return true;
    }

    private static boolean isRefused(VaccineScheduleRow row) {
        return VaccinationStatus.REFUSED.name().equals(row.getStatus())
                || (row.isRefused() && row.getRefusalDate() != null);
    }

    private static boolean isRetro(VaccineScheduleRow row) {
        return VaccinationStatus.RETRO.name().equals(row.getStatus())
                || VaccinationStatus.RETRO_DATE_MISSING.name().equals(row.getStatus());
    }

    private static int gapDays(VaccineGap gap, VaccineScheduleRow row) {
        Integer days = (isRetro(row) || row.isRetroOnly()) && gap.getValueRetro() != null ? gap.getValueRetro() : gap.getValue();
        return days == null ? 0 : days;
    }

    private static VaccineScheduleRow findRow(List<VaccineScheduleRow> rows, String vaccineName) {
        if (vaccineName == null) return null;
        for (VaccineScheduleRow row : rows) {
            if (row != null && vaccineName.equalsIgnoreCase(row.getVaccineName())) return row;
        }
        return null;
    }

    /**
     * The vaccine's gap of the gap type whose name contains typeName, of ageGroup when there is
     * one, else its first gap of that type; null when the type or the gap is not stored.
     */
    private static VaccineGap findGap(Long vaccineId, String typeName, String ageGroup) {
        Long gapTypeId = null;
        for (VaccineGapType type : VaccineGapTypeDBHelper.getAllGapTypes()) {
            if (type.getName() != null && type.getName().toUpperCase(Locale.ENGLISH).contains(typeName)) {
                gapTypeId = type.getId();
                break;
            }
        }
        if (gapTypeId == null) return null;
        VaccineGap first = null;
        for (VaccineGap gap : VaccineGapDBHelper.getAllGaps()) {
            if (gap.getVaccineId() == null || gap.getVaccineId().longValue() != vaccineId) continue;
            if (gap.getVaccineGapId() == null || gap.getVaccineGapId().longValue() != gapTypeId) continue;
            if (ageGroup != null && ageGroup.equalsIgnoreCase(gap.getAgegroup())) return gap;
            if (first == null) first = gap;
        }
        return first;
    }

    /** The age group of the gap table for a child born on dob, on date. */
    private static String getAgeGroup(Date dob, Date date) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(dob);
        Calendar on = Calendar.getInstance();
        on.setTime(date);
        int months = (on.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12
                + on.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (on.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) months--;
        if (months < 12) return "0-11 Months";
        if (months < 24) return "12-23 Months";
        return "24-59 Months";
    }

    /** Whole calendar days from one date to the other (negative when to is earlier). */
    private static long daysBetween(Date from, Date to) {
        Calendar start = startOfDay(from);
        Calendar end = startOfDay(to);
        // Adding the zone offsets keeps a daylight-saving day from counting short.
        long startMillis = start.getTimeInMillis() + start.get(Calendar.ZONE_OFFSET) + start.get(Calendar.DST_OFFSET);
        long endMillis = end.getTimeInMillis() + end.get(Calendar.ZONE_OFFSET) + end.get(Calendar.DST_OFFSET);
        return (endMillis - startMillis) / (24L * 60 * 60 * 1000);
    }

    private static boolean isSameDay(Date date, Date other) {
        return date != null && other != null && daysBetween(date, other) == 0;
    }

    private static Calendar startOfDay(Date date) {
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
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }
}
