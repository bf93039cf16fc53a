/*
 * Renders each row of a child's compulsory vaccine schedule in a ListView and routes row taps,
 * long presses, checkbox changes and the vaccinate button back to the
 * ChildCompulsoryVaccinesFragment obtained from the hosting activity. getView picks each row's
 * status icon, date text, button visibility and lock flag from the row's status, given, eligible
 * and applicable flags, the two VaccinationValidator gap checks, and whether multiple-selection
 * mode is on. A long press turns that mode on and resets the fragment's isSelectedList, which
 * getView and the checkbox listener then read and write by position. The age helpers derive the
 * child's age from the fragment's childDob, either as calendar components or as whole months
 * mapped to an age-group label.
 */
package org.norvovio.live.neir.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.core.common.DateTimeUtils;
import com.example.core.db.VaccineGapDBHelper;
import com.example.core.db.VaccineHelper;
import com.example.core.model.VaccinationStatus;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccineGap;
import com.example.core.model.VaccineScheduleRow;
import com.google.android.material.button.MaterialButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.norvovio.live.neir.activities.forms.ChildBREnrollmentActivity;
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivity;
import org.norvovio.live.neir.activities.forms.ChildFollowUpActivity;
import org.norvovio.live.neir.common.VaccinationValidator;
import org.norvovio.live.neir.fragments.vaccination.ChildCompulsoryVaccinesFragment;

import pk.gov.norvovio.neirvone.R;

public class ChildVaccineAdapter extends ArrayAdapter<VaccineScheduleRow> {

    /**
     * Age parts of the child, overwritten by every getView call from calculateAgeComponents; they
     * hold the last computed values and stay 0 until a row is drawn with a parseable childDob.
     */
    public double days;
    public double months;
    public double totalAgeInMonths;
    public double weeks;
    public double years;
    private final Context cxt;
    /**
     * Fragment of the hosting activity; supplies childDob, isSelectedList, the refresh and cancel
     * views, and the handlers that every listener calls.
     */
    private final ChildCompulsoryVaccinesFragment schedule;
    /**
     * Positions checked while in selection mode; CheckBoxListener keeps this list free of
     * duplicates.
     */
    public ArrayList<Integer> selectedViewPositions = new ArrayList<>();
    /**
     * Set true by a long press; while true, eligible rows that pass both gap checks show a
     * checkbox instead of the vaccinate button and the date.
     */
    public boolean multipleSelectionMode = false;
    public Map<String, Date> vaccineDates = new HashMap<>();
    private ArrayList<VaccineScheduleRow> rows;
    public boolean scheduleModified = false;

    /**
     * The context must be a ChildEnrollmentActivity, ChildBREnrollmentActivity or
     * ChildFollowUpActivity; any other type falls through to the last cast and throws
     * ClassCastException.
     */
    public ChildVaccineAdapter(Context context, ArrayList<VaccineScheduleRow> objects) {
        super(context, R.layout.child_compulsory_vaccine_row, objects);
        cxt = context;
        rows = objects;
        if (context instanceof ChildEnrollmentActivity) {
            this.schedule = (ChildCompulsoryVaccinesFragment) ((ChildEnrollmentActivity) context).getCompulsorySchedule();
        } else if (context instanceof ChildBREnrollmentActivity) {
            this.schedule = (ChildCompulsoryVaccinesFragment) ((ChildBREnrollmentActivity) context).getCompulsorySchedule();
        } else {
            this.schedule = (ChildCompulsoryVaccinesFragment) ((ChildFollowUpActivity) context).getCompulsorySchedule();
        }

    }
    /**
     * getCount and getView read rows rather than the list passed to the superclass, so swapping it
     * here and notifying is enough to redraw with the new data.
     */
    public void setVaccineList(ArrayList<VaccineScheduleRow> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        LayoutInflater inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.child_compulsory_vaccine_row, null);
        }
        VaccineScheduleRow row = rows.get(position);

        ViewHolder viewHolder;

        // rowView is never null here after the inflate above, so on every call a new ViewHolder is
        // built and all listeners are reattached, and each listener captures the current position.
        if (rowView != null) {
            viewHolder = new ViewHolder();
            viewHolder.checkBoxVaccine = rowView.findViewById(R.id.cb_vaccine);
            viewHolder.checkBoxVaccine.setVisibility(View.GONE);
            // Calculate age components
            Map<String, String> ageComponents = calculateAgeComponents();
            // Age is recomputed for every row; when childDob is missing or unparseable the
            // previous field values are kept. requireNonNull fails only if a key is absent, and
            // calculateAgeComponents puts every key whenever it returns a map.
            if(ageComponents!=null){
                String years = ageComponents.get("years"); Objects.requireNonNull(years);
                this.years = Double.parseDouble(years);
                String months = ageComponents.get("months"); Objects.requireNonNull(months);
                this.months = Double.parseDouble(months);
                String days = ageComponents.get("days"); Objects.requireNonNull(days);
                this.days = Double.parseDouble(days);
                String weeks = ageComponents.get("weeks"); Objects.requireNonNull(weeks);
                this.weeks = Double.parseDouble(weeks);
                String totalAgeInMonths = ageComponents.get("totalAgeInMonths"); Objects.requireNonNull(totalAgeInMonths);
                this.totalAgeInMonths = Double.parseDouble(totalAgeInMonths);
            }
            TextView vaccineName = rowView.findViewById(R.id.tvVaccineName);
            MaterialButton vaccinate = rowView.findViewById(R.id.vaccinate);
            MaterialButton change = rowView.findViewById(R.id.change);
            ImageView status = rowView.findViewById(R.id.iv_status);
            CheckBox checkBoxVaccine = viewHolder.checkBoxVaccine;
            rowView.setTag(viewHolder);
            rowView.setTag(R.id.cb_vaccine, viewHolder.checkBoxVaccine);
            rowView.setOnClickListener(new CustomOnClickListener(position));
            rowView.setOnLongClickListener(new CustomLongClickListener());
            // This listener is attached before setChecked at the end of the method, so restoring
            // the checked state there can fire onCheckedChanged and update selectedViewPositions.
            checkBoxVaccine.setOnCheckedChangeListener(new CheckBoxListener(position));
            vaccinate.setOnClickListener(new CustomItemListener(position, row.getVaccineName()));


            // Sets the starting visibility of the vaccinate button: shown only for SCHEDULED rows.
            // The branches below may override it.
            if (row.getStatus()!=null) {


                if (row.getStatus().equals(VaccinationStatus.SCHEDULED.name())) {
                    vaccinate.setVisibility(View.VISIBLE);
                } else
                    vaccinate.setVisibility(View.INVISIBLE);
            } else
                vaccinate.setVisibility(View.INVISIBLE);

            TextView vaccineDate = rowView.findViewById(R.id.tvVaccineDate);

            vaccineName.setText(row.getVaccineName());

            Date date = new Date();
            // Both checks use today's date. A row is offered a selection checkbox only when both
            // return true, and a row that is not yet due is locked when either returns false.
            boolean monthsGapWithBirth = VaccinationValidator.checkBirthDateGap(date, rows, rows.get(position), schedule.childDob, cxt);
            boolean isPrevVaccineGap = VaccinationValidator.checkPreviousVaccineGap(new Date(), rows.get(position), rows, cxt);



            // Refused rows take precedence over the given flag; they stay unlocked and show the
            // refusal date with a change button.
            if (row.getStatus() != null && row.getStatus().equals(VaccinationStatus.REFUSED.name()))
            {
                rows.get(position).setLocked(false);
                vaccineDate.setText("Refused On:  " + DateTimeUtils.DateToString(row.getRefusalDate(), null));
                vaccineDate.setTextColor(cxt.getResources().getColor(android.R.color.primary_text_light));
                vaccineDate.setVisibility(View.VISIBLE);
                status.setImageResource(R.drawable.cross);
                change.setVisibility(View.VISIBLE);
                vaccinate.setVisibility(View.INVISIBLE);

            } else {

                // Given rows are unlocked. The date label depends on status: RETRO_DATE_MISSING
                // shows a no-date message, RETRO shows a retro date, and any other status shows
                // the vaccination date; both retro cases are drawn in red.
                if (row.isGiven()) {
                    rows.get(position).setLocked(false);
                    if (row.getStatus() != null && row.getStatus().equals(VaccinationStatus.RETRO_DATE_MISSING.name())) {
                        vaccineDate.setText(getContext().getString(R.string.retro_no_date_specified));
                        vaccineDate.setTextColor(cxt.getResources().getColor(R.color.Tomato));
                    } else if (VaccinationStatus.RETRO.name().equals(row.getStatus())) {
                        vaccineDate.setText(getContext().getString(R.string.retro_colon) + DateTimeUtils.DateToString(row.getVaccinationDate(), null));
                        vaccineDate.setTextColor(cxt.getResources().getColor(R.color.Tomato));
                    } else {
                        vaccineDate.setText(getContext().getString(R.string.vaccinated_on_with_colon) + DateTimeUtils.DateToString(row.getVaccinationDate(), null));
                        vaccineDate.setTextColor(cxt.getResources().getColor(android.R.color.primary_text_light));
                    }
                    vaccinate.setVisibility(View.GONE);

                    // Enable checkbox if the child is vaccinated and eligible for editing or modification
                    if (!row.isEditable() || !multipleSelectionMode || !monthsGapWithBirth || !isPrevVaccineGap) {
                        vaccineDate.setVisibility(View.VISIBLE);
                        checkBoxVaccine.setVisibility(View.GONE);
                        if (row.isGiven())
                            change.setVisibility(View.VISIBLE);
                        else
                            change.setVisibility(View.GONE);
                    } else {
                        checkBoxVaccine.setVisibility(View.VISIBLE);
                        status.setImageResource(R.drawable.ic_edit);
                        change.setVisibility(View.GONE);
                        vaccineDate.setVisibility(View.GONE);
                    }

                    // Runs for every given row after the branch above, so the tick icon and the
                    // change-button rule here replace what that branch set. Enrollment contexts
                    // always show the change button; other contexts show it only for editable or
                    // refused rows.
                    status.setImageResource(R.drawable.tick_new);
                    if (cxt instanceof ChildEnrollmentActivity)
                        change.setVisibility(View.VISIBLE);
                    else if (cxt instanceof ChildBREnrollmentActivity)
                        change.setVisibility(View.VISIBLE);
                    else if (row.isEditable() || row.isRefused())
                        change.setVisibility(View.VISIBLE);
                    else
                        change.setVisibility(View.GONE);
                } else {
                    change.setVisibility(View.GONE);
                    vaccineDate.setTextColor(cxt.getResources().getColor(R.color.black));
                    vaccineDate.setVisibility(View.VISIBLE);

                    // For rows not yet given: eligible and applicable rows are unlocked, and
                    // either join selection mode or show the vaccinate button styled by due date.
                    if (row.isEligible() && row.isApplicable) {
                        rows.get(position).setLocked(false);
                        if (multipleSelectionMode && monthsGapWithBirth && isPrevVaccineGap) {
                            rowView.setBackgroundColor(cxt.getResources().getColor(R.color.white));
                            checkBoxVaccine.setVisibility(View.VISIBLE);
                            vaccinate.setVisibility(View.INVISIBLE);
                            status.setImageResource(R.drawable.ic_edit);
                            vaccineDate.setVisibility(View.GONE);
                        } else {

                            vaccinate.setVisibility(View.VISIBLE);
                            checkBoxVaccine.setVisibility(View.GONE);
                            // Past-due rows split on the mandatory flag: optional ones get the
                            // optional colour and message, and mandatory ones get a red Due date
                            // and the danger icon. Example: a mandatory vaccine due yesterday
                            // takes the red branch.
                            if (row.getDueDate() != null && row.getDueDate().getTime() < new Date().getTime() && !row.isMandatory()) {
                                vaccinate.setBackgroundColor(cxt.getResources().getColor(R.color.optional));
                                vaccineDate.setText(getContext().getString(R.string.optional_vaccine_message));
                                status.setImageResource(R.drawable.optional);
                            } else if (row.getDueDate() != null && row.getDueDate().getTime() < new Date().getTime() && row.isMandatory()) {
                                vaccinate.setBackgroundColor(cxt.getResources().getColor(R.color.Tomato));
                                vaccineDate.setText("Due: " + DateTimeUtils.DateToString(row.getDueDate(), null));
                                status.setImageResource(R.drawable.danger);
                            } else {
                                // Not yet due, or no due date: the button is hidden, and the row
                                // is locked if either gap check failed.
                                if (!monthsGapWithBirth || !isPrevVaccineGap)
                                    rows.get(position).setLocked(true);
                                vaccinate.setVisibility(View.INVISIBLE);
                                vaccinate.setBackgroundColor(cxt.getResources().getColor(R.color.LightBlue));
                                vaccineDate.setText("Due: " + DateTimeUtils.DateToString(row.getDueDate(), null));
                                status.setImageResource(R.drawable.schedule_new);
                            }
                        }



                    } else if (!row.isEligible()) {
                        // Ineligible rows are locked and lose their click and long-click
                        // listeners, so they can neither open the row nor start selection mode.
                        rows.get(position).setLocked(true);
                        vaccinate.setBackgroundColor(cxt.getResources().getColor(R.color.LightGrey));
                        vaccineDate.setVisibility(View.GONE);
                        status.setImageResource(R.drawable.lock_new);
                        checkBoxVaccine.setVisibility(View.GONE);

                        rowView.setOnClickListener(null);
                        rowView.setOnLongClickListener(null);
                    } else if (!row.isApplicable) {
                        // Eligible but not applicable, shown as overage: the row stays unlocked,
                        // and the vaccinate button appears in the optional colour with an overage
                        // message.
                        rows.get(position).setLocked(false);
                        status.setImageResource(R.drawable.expired_child);
                        vaccinate.setVisibility(View.VISIBLE);
                        vaccinate.setBackgroundColor(cxt.getResources().getColor(R.color.optional));
                        vaccineDate.setText(getContext().getString(R.string.overage_message));
                    }
                }

            }

            // Applied after all status branches, so for retro-only rows that are eligible and
            // editable the change button replaces vaccinate whatever was chosen above.
            if (row.isRetroOnly() && row.isEligible() && row.isEditable()) {
                vaccinate.setVisibility(View.GONE);
                change.setVisibility(View.VISIBLE);
            }

            // Selection mode hides every row's date, including rows that got no checkbox.
            if(multipleSelectionMode)
                vaccineDate.setVisibility(View.GONE);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // The tag gives CheckBoxListener its index into isSelectedList. That list must hold at
        // least position + 1 entries, or get throws IndexOutOfBoundsException.
        viewHolder.checkBoxVaccine.setTag(position);
        viewHolder.checkBoxVaccine.setChecked(schedule.isSelectedList.get(position));

        return rowView;
    }
    public Map<String, String> calculateAgeComponents() {
        // The pattern matches the output of Date.toString, so childDob is turned into a string and
        // parsed straight back into a Date.
        SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);

        // Check if childDob is null
        if (schedule.childDob == null) {
            Log.e("DateError", "childDob is null");
            return null; // Return null if childDob is null
        }

        // Parse the date
        Date dob = null;
        try {
            dob = inputFormat.parse(schedule.childDob.toString()); // Convert Date to String
        } catch (ParseException | NumberFormatException e) {
            Log.e("DateParsingError", "Failed to parse date: " + e.getMessage());
        }

        if (dob == null) {
            return null;
        }

        // Birth is read in the default time zone and now is read in GMT, so near midnight the day
        // and hour differences reflect the offset between the two zones.
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTime(dob);

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeZone(TimeZone.getTimeZone("GMT")); // Use GMT for calculation

        // Field-by-field difference with borrowing. Example: born 20 March and now 5 June of the
        // same year gives months 3 and days -15; the borrow makes months 2 and adds May's 31 days,
        // so days becomes 16.
        int years = currentCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        int months = currentCalendar.get(Calendar.MONTH) - birthCalendar.get(Calendar.MONTH);
        int days = currentCalendar.get(Calendar.DAY_OF_MONTH) - birthCalendar.get(Calendar.DAY_OF_MONTH);
        int hours = currentCalendar.get(Calendar.HOUR_OF_DAY) - birthCalendar.get(Calendar.HOUR_OF_DAY);

        if (days < 0) {
            months--;
            Calendar lastMonth = Calendar.getInstance();
            lastMonth.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH) - 1, 1);
            days += lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (months < 0) {
            years--;
            months += 12;
        }
        // If the current hour is earlier than the birth hour, one day is borrowed. That can push
        // days below zero, which the repeated borrow below handles.
        if (hours < 0) {
            days--;
            hours += 24;
        }

        // Recalculate days if hours borrowed from days
        if (days < 0) {
            months--;
            Calendar lastMonth = Calendar.getInstance();
            lastMonth.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH) - 1, 1);
            days += lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        // Total weeks and remaining days
        long millisDiff = currentCalendar.getTimeInMillis() - birthCalendar.getTimeInMillis();
        long totalDays = millisDiff / (1000 * 60 * 60 * 24);
        long weeks = totalDays / 7;
        long remainingDays = totalDays % 7;

        Map<String, String> ageComponents = new HashMap<>();
        ageComponents.put("years", String.valueOf(years));
        ageComponents.put("months", String.valueOf(months));
        ageComponents.put("days", String.valueOf(days));
        ageComponents.put("hours", String.valueOf(hours));
        ageComponents.put("weeks", String.valueOf(weeks));
        ageComponents.put("remainingDays", String.valueOf(remainingDays));
        // Only years and months count towards totalAgeInMonths, so 1 year, 2 months and 29 days
        // gives 14. getView does not read hours or remainingDays.
        ageComponents.put("totalAgeInMonths", String.valueOf(years * 12 + months));
        return ageComponents;
    }


    /**
     * Searches all stored gaps in order and returns the first whose vaccine name matches
     * case-insensitively. Gaps with no vaccine are skipped, and null means no match.
     */
    private VaccineGap getVaccineGap(Vaccine vaccine) {
        List<VaccineGap> vaccineGaps = VaccineGapDBHelper.getAllGaps();
        for (VaccineGap vg : vaccineGaps) {
            if (vg.getVacine() != null && vg.getVacine().getName().equalsIgnoreCase(vaccine.getName())) {
                return vg;
            }
        }
        return null; // No gap found
    }

    static class ViewHolder {
        CheckBox checkBoxVaccine;
    }

    /**
     * Parses a dd/MM/yyyy string and counts whole months, returning -1 if parsing fails.
     */
    public int calculateAgeInMonths(String dateOfBirth, Date currentDate) {
        // Date format for parsing the input date string
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        // Parse the date of birth string into a Date object
        Date dob;
        try {
            dob = sdf.parse(dateOfBirth);
        } catch (ParseException e) {
            e.printStackTrace();
            return -1; // Return -1 if parsing fails
        }

        // Calendar objects for date calculations
        Calendar dobCalendar = Calendar.getInstance();
        dobCalendar.setTime(dob);

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(currentDate);

        // Calculate age in months
        int years = currentCalendar.get(Calendar.YEAR) - dobCalendar.get(Calendar.YEAR);
        int months = currentCalendar.get(Calendar.MONTH) - dobCalendar.get(Calendar.MONTH);

        int totalMonths = years * 12 + months;

        // Adjust for cases where the day of the current date is less than the day of the date of birth
        if (currentCalendar.get(Calendar.DAY_OF_MONTH) < dobCalendar.get(Calendar.DAY_OF_MONTH)) {
            // A month counts only once its day of month is reached. Example: born 15/01/2023, on
            // 10/03/2024 gives 1*12 + 2 = 14, and because 10 < 15 the result is 13.
            totalMonths--;
        }

        return totalMonths;
    }

   public String getAgeGroupFromDOB(Context context) {
        // This reads from the adapter's schedule. Any result that is not 12 to 59 months,
        // including -1 for a parse failure, falls back to the first age group.
        ChildCompulsoryVaccinesFragment schedule1 = schedule;
        if (schedule1.childDob != null) {
            Date currentDate = new Date();
            // Formatting to dd/MM/yyyy drops the time of day so that calculateAgeInMonths can
            // parse the value back.
            String dob = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(schedule1.childDob);

            int ageInMonths = calculateAgeInMonths(dob, currentDate);

            // Determine age group based on converted months
            if (ageInMonths >= 0 && ageInMonths <= 11) {
                // Ages of 0 to 11, 12 to 23 and 24 to 59 months map to the three labels, and each
                // result is logged before it is returned.
                Log.e("ageInMonths11", ageInMonths+"");
                return "0-11 Months";
            } else if (ageInMonths >= 12 && ageInMonths <= 23) {
                Log.e("ageInMonths23", ageInMonths+"");

                return "12-23 Months";
            } else if (ageInMonths >= 24 && ageInMonths <=59) {
                Log.e("ageInMonths59", ageInMonths+"");

                return "24-59 Months";
            }
            else Log.e("ageInMonths60+", ageInMonths+"");

            return "0-11 Months";
        }
        else  return "0-11 Months";
    }


    // Listener for handling changes in CheckBox selection
    private class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * Position captured when the row was drawn. It is stored in selectedViewPositions, while
         * the checkbox tag indexes isSelectedList; both come from the same getView call.
         */
        private final int position;

        public CheckBoxListener(int pos) {
            position = pos;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            int pos = (int) buttonView.getTag();
            if (isChecked) {
                    // Adds the position only when absent, so checking a row again does not
                    // duplicate it; isSelectedList is updated in the same step.
                    if (!selectedViewPositions.contains(position)) {
                        schedule.isSelectedList.set(pos, true);
                        selectedViewPositions.add(position);
                    }
            } else {
                // The Integer cast makes remove match by value; an int argument would be taken as
                // an index.
                selectedViewPositions.remove((Integer) position);
                schedule.isSelectedList.set(pos, false);
            }
        }
    }

    // Class that represents an item click listener for vaccination actions
    private class CustomItemListener implements View.OnClickListener {
        private final int position;
        private final String vaccineName;

        public CustomItemListener(int pos, String vacc) {
            super();
            position = pos;
            vaccineName = vacc;
        }

        @Override
        public void onClick(View v) {
            String vaccine = vaccineName;
            VaccineScheduleRow row = rows.get(position);
            // The status is set to VACCINATED before validation, so the fragment holds it even
            // when validation fails. The list redraws only when both validateRows and
            // onVaccinateButtonClick return true.
            schedule.vaccineStatus = VaccinationStatus.VACCINATED.toString();
            if (schedule.validateRows(position, vaccine)) {
                if (schedule.onVaccinateButtonClick(position)) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    // Click listener for a vaccine row
    private class CustomOnClickListener implements View.OnClickListener {
        private final int position;

        public CustomOnClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            // Hands the fragment this adapter's own list object before onClick, so any change the
            // fragment makes to the entries of duplicateRows is visible here.
            schedule.duplicateRows = rows;
            schedule.onClick(position);
        }
    }

    // Class that represents a long-click listener for entering multiple selection mode
    private class CustomLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // Enters selection mode and clears earlier selections. isSelectedList is refilled with
            // false, one entry per sorted vaccine, and it must cover every row index that getView
            // reads.
            multipleSelectionMode = true;
            selectedViewPositions.clear();
            schedule.refresh.setVisibility(View.GONE);
            schedule.multiCancel.setVisibility(View.VISIBLE);
            schedule.isSelectedList.clear();
            schedule.isSelectedList.addAll(Collections.nCopies(VaccineHelper.getSortedVaccines().size(), false));
            notifyDataSetChanged();
            v.setBackgroundColor(cxt.getResources().getColor(R.color.white));

            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            return true;
        }
    }

}
