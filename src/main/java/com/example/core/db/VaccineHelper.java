/*
 * Builds and caches a schedule order for the child compulsory vaccines, using data from the
 * database helpers. getInstance reads the saved date of birth once. ageGroupFor turns that date
 * into the matching stored age group. sortVaccines ranks each vaccine by its earliest gap in that
 * group (through gapInDays), then moves prerequisites ahead of the vaccines that need them. The
 * single cached instance is read and replaced only under the class lock, and getSortedVaccines
 * hands out copies of the cached list.
 */
package com.example.core.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.core.common.DateTimeUtils;
import com.example.core.common.GlobalConstants;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccineGap;
import com.example.core.model.VaccineGapType;
import com.example.core.model.VaccinePrerequisite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The order of a child's compulsory vaccines for the child being edited. The child's date of
 * birth (saved by the bio-data form under "childDob" in "ChildPreferences", dd/MM/yyyy) picks the
 * age group whose gaps apply ("0-11 Months", "12-23 Months", ...; a child with no date of birth
 * counts as 0 months). Each vaccine's gap in that group is the age it is due at, in the unit its
 * gap type names (days, weeks, months or years). A vaccine always comes after its prerequisite
 * vaccine, and otherwise earlier due ages come first; vaccines with no gap in the group come
 * last. resetInstance() must follow a change of the date of birth.
 */
public class VaccineHelper {

    public static final String PREFS_NAME = "ChildPreferences";
    public static final String KEY_CHILD_DOB = "childDob";

    /**
     * Reads a range and a unit from an age-group label: "12-23 Months" gives 12, 23 and "Month".
     * find() allows text around the range, and labels it can't read are skipped.
     */
    private static final Pattern AGE_GROUP = Pattern.compile("(\\d+)\\s*-\\s*(\\d+)\\s*(day|week|month|year)", Pattern.CASE_INSENSITIVE);

    /**
     * Built on the first getInstance and kept until resetInstance; every access holds the class
     * lock.
     */
    private static VaccineHelper instance;

    private final Date childDob;
    private final List<Vaccine> sortedVaccines;

    private VaccineHelper(Date childDob) {
        this.childDob = childDob;
        // The order is computed once here, so later changes to gaps or prerequisites in the
        // database show only after resetInstance.
        this.sortedVaccines = sortVaccines(Arrays.asList(VaccineDBHelper.getChildCompulsoryVaccines()), ageGroupFor(childDob));
    }

    public static synchronized VaccineHelper getInstance(Context context) {
        if (instance == null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // The preference is read only when no instance exists; a missing value is passed on as
            // null.
            instance = new VaccineHelper(DateTimeUtils.StringToDate(prefs.getString(KEY_CHILD_DOB, null), GlobalConstants.DATE_FORMAT));
        }
        return instance;
    }

    public static synchronized void resetInstance() {
        instance = null;
    }

    /**
     * The child compulsory vaccines in schedule order, for the child of the current instance (or
     * for a new-born when no instance has been made).
     */
    public static synchronized List<Vaccine> getSortedVaccines() {
        if (instance != null) {
            // A copy, so a caller that sorts or removes entries leaves the cached order intact.
            return new ArrayList<>(instance.sortedVaccines);
        }
        // Nothing is cached on this path; the order is rebuilt on every call, as for a child born
        // today.
        return sortVaccines(Arrays.asList(VaccineDBHelper.getChildCompulsoryVaccines()), ageGroupFor(null));
    }

    /**
     * The stored age group (VaccineGap.agegroup) that the child's age falls in, or null when none
     * does.
     */
    static String ageGroupFor(Date dob) {
        Calendar birth = Calendar.getInstance();
        // With a null date, birth stays at the current moment. The span to today's midnight is
        // then negative, and the max(0, ...) below turns it into 0.
        if (dob != null) {
            birth.setTime(dob);
        }
        Calendar today = DateTimeUtils.getTodaysCalendarWithoutTime();
        // Whole days since birth, floored at 0 for a birth date after today.
        long days = Math.max(0, (today.getTimeInMillis() - birth.getTimeInMillis()) / (24L * 60 * 60 * 1000));
        int months = Math.max(0, Integer.parseInt(DateTimeUtils.monthsBetween(birth.getTime())));
        for (VaccineGap gap : VaccineGapDBHelper.getAllGaps()) {
            String group = gap.getAgegroup();
            if (group == null) {
                continue;
            }
            Matcher m = AGE_GROUP.matcher(group);
            if (!m.find()) {
                continue;
            }
            long from = Long.parseLong(m.group(1));
            long to = Long.parseLong(m.group(2));
            String unit = m.group(3).toLowerCase();
            // Week groups use days / 7 and year groups use months / 12, so a 13-month-old counts
            // as 13 for "12-23 Months" but as 1 for a year range.
            long age = unit.startsWith("day") ? days : unit.startsWith("week") ? days / 7
                    : unit.startsWith("year") ? months / 12 : months;
            // Both ends of the range are inclusive, and the first matching gap in getAllGaps order
            // wins, so with overlapping labels the earlier row decides.
            if (age >= from && age <= to) {
                return group;
            }
        }
        // A null group gives every vaccine no gap in sortVaccines, so only id order and
        // prerequisites shape the result.
        return null;
    }

    /** A gap's value in days, by the unit its gap type names; days when the type names none. */
    static long gapInDays(VaccineGap gap) {
        // A null value counts as 0, which ranks that gap first.
        int value = gap.getValue() == null ? 0 : gap.getValue();
        VaccineGapType type = gap.getVaccineGapId() == null ? null : VaccineGapTypeDBHelper.getGapTypesById(gap.getVaccineGapId());
        String name = type == null || type.getName() == null ? "" : type.getName().toLowerCase();
        // Months count as 30 days and years as 365, so a gap of 2 months (60) ranks before one of
        // 9 weeks (63).
        if (name.contains("week")) return value * 7L;
        if (name.contains("month")) return value * 30L;
        if (name.contains("year")) return value * 365L;
        return value;
    }

    static List<Vaccine> sortVaccines(List<Vaccine> vaccines, String ageGroup) {
        final Map<Long, Long> dueAge = new HashMap<>();
        for (Vaccine vaccine : vaccines) {
            VaccineGap[] gaps = ageGroup == null ? new VaccineGap[0] : VaccineGapDBHelper.getGapsForVaccine(vaccine, ageGroup);
            // Long.MAX_VALUE marks a vaccine with no gap and sorts it after all dated ones; when
            // there are several gaps, the earliest decides.
            long age = Long.MAX_VALUE;
            for (VaccineGap gap : gaps) {
                age = Math.min(age, gapInDays(gap));
            }
            dueAge.put(vaccine.getId(), age);
        }
        List<Vaccine> byAge = new ArrayList<>(vaccines);
        Collections.sort(byAge, (a, b) -> {
            int c = Long.compare(dueAge.get(a.getId()), dueAge.get(b.getId()));
            // Equal due ages fall back to id order, which keeps the result the same from run to
            // run.
            return c != 0 ? c : Long.compare(a.getId(), b.getId());
        });
        // Place each vaccine only once all its prerequisites among these vaccines are placed.
        List<Vaccine> sorted = new ArrayList<>();
        List<Long> placed = new ArrayList<>();
        List<Vaccine> pending = new ArrayList<>(byAge);
        while (!pending.isEmpty()) {
            Vaccine next = null;
            for (Vaccine candidate : pending) {
                // Each round takes the first pending vaccine, in due-age order, whose
                // prerequisites are placed. Example: A is due at 42 days, C at 60 days needing B,
                // and B at 70 days, giving A, C, B by age. C must wait, so B is placed next and
                // then C, giving A, B, C.
                if (prerequisitesPlaced(candidate, byAge, placed)) {
                    next = candidate;
                    break;
                }
            }
            if (next == null) {
                // A prerequisite cycle: keep the rest in due-age order.
                next = pending.get(0);
            }
            pending.remove(next);
            sorted.add(next);
            placed.add(next.getId());
        }
        return sorted;
    }

    private static boolean prerequisitesPlaced(Vaccine vaccine, List<Vaccine> all, List<Long> placed) {
        // A prerequisite that is not in the given list is ignored, so it never holds a vaccine
        // back.
        for (VaccinePrerequisite prerequisite : VaccinePrerequisiteDBHelper.getPrerequisiteVaccineByTargetVaccine(vaccine)) {
            Long id = prerequisite.getVaccinePrerequisiteId();
            boolean inList = false;
            for (Vaccine v : all) {
                if (v.getId().equals(id)) {
                    inList = true;
                    break;
                }
            }
            if (inList && !placed.contains(id)) {
                return false;
            }
        }
        return true;
    }
}
