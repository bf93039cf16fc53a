/*
 * Keeps one row per compulsory vaccine in a list that the row adapter also reads, so every change
 * is made in place on the rows and then announced with notifyDataSetChanged. Rows come from
 * setRows, either with a default schedule when the view is first built or with a saved form or
 * record loaded through the populate methods. Tapping an editable row records its index and opens
 * a bottom sheet. initSheetViews fills that sheet from the recorded index, and on save it updates
 * the row and reschedules or clears the doses that depend on it. The payload methods then check
 * prerequisites and turn the rows into WomenPayload.Vaccination entries.
 */
package org.norvovio.live.neir.fragments.vaccination;

import static org.norvovio.live.neir.fragments.vaccination.VaccinationDates.pickDate;
import static org.norvovio.live.neir.fragments.vaccination.VaccinationDates.showError;
import static org.norvovio.live.neir.fragments.vaccination.VaccinationDates.startOfDay;
import static org.norvovio.live.neir.fragments.vaccination.VaccinationDates.validateRecordedDate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreferences;
import com.example.core.db.VaccineDBHelper;
import com.example.core.db.VaccineGapDBHelper;
import com.example.core.db.VaccineGapTypeDBHelper;
import com.example.core.db.VaccinePrerequisiteDBHelper;
import com.example.core.model.VaccinationStatus;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccineGap;
import com.example.core.model.VaccineGapType;
import com.example.core.model.VaccinePrerequisite;
import com.example.core.model.WomenVaccination;
import com.example.core.model.WomenVaccine;
import com.example.core.model.payloads.WomenPayload;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.norvovio.live.neir.activities.base.form.FormActivity;
import org.norvovio.live.neir.adapter.WomanVaccineAdapter;
import org.norvovio.live.neir.fragments.dialogs.BottomSheetDialogFragment;

import pk.gov.norvovio.neirvone.R;

/**
 * The compulsory vaccines tab of the woman forms: one row per woman compulsory vaccine (TT doses),
 * each with a status text ("Scheduled", "Vaccinated", "Retro", "Retro(date missing)", or empty
 * while its prerequisite dose is not given) and a date (dd/MM/yyyy HH:mm:ss: the due date of a
 * scheduled dose, the date of a given one). A dose with no prerequisite is due at once; the next
 * dose is due its gap after the dose before it (its VaccineGap of the type named PREREQ, else its
 * first gap; the value is in the unit the gap type names: days, weeks, months or years, days when
 * none). The rows go to the form's payload as WomenPayload.Vaccination through
 * validateAndGetVaccines or, for the birth registry forms, vaccinesBirthReg.
 */
public class WomanCompulsoryVaccinesFragment extends Fragment {

    /**
     * Matched as a substring of the upper-cased gap type name, so any type name containing it
     * counts.
     */
    private static final String GAP_TYPE_PREREQUISITE = "PREREQ";
    /**
     * Every row date that this class writes is in this format, including due dates, which always
     * carry 00:00:00 because addGap starts from midnight.
     */
    private static final String DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss";

    /**
     * Statuses are compared to these texts with equals, so stored statuses must first pass through
     * statusText to match.
     */
    private static final String SCHEDULED = VaccinationStatus.SCHEDULED.getStatus();
    private static final String VACCINATED = VaccinationStatus.VACCINATED.getStatus();
    private static final String RETRO = VaccinationStatus.RETRO.getStatus();
    private static final String RETRO_DATE_MISSING = VaccinationStatus.RETRO_DATE_MISSING.getStatus();

    /** The woman's date of birth from the bio-data form; a recorded date may not be before it. */
    public Date womenDob;

    /** One list for the fragment's whole life: the adapter keeps a reference to it. */
    private final ArrayList<WomenVaccination> list = new ArrayList<>();
    /**
     * Null until onCreateView runs, which is why setRows and the save handler check it before
     * refreshing.
     */
    private WomanVaccineAdapter adapter;
    private ListView listView;
    /**
     * The open details sheet, or null after it is dismissed.
     */
    private BottomSheetDialogFragment sheet;
    /**
     * Index of the row shown in the sheet; -1 before any sheet opens, and it keeps its value after
     * dismissal.
     */
    private int sheetPosition = -1;

    public WomanCompulsoryVaccinesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_woman_compulsory_vaccines, container, false);
        listView = v.findViewById(R.id.lvCompulsoryVaccines);
        // A schedule loaded before the view existed is kept; otherwise the default one is built.
        if (list.isEmpty()) {
            // With nothing loaded, every vaccine gets a blank row, and setRows then schedules the
            // doses whose prerequisite allows it (for example the first dose, due now).
            setRows(new ArrayList<>());
        }
        // A new adapter is made on each view creation but over the same list, so rows loaded
        // earlier keep showing.
        adapter = new WomanVaccineAdapter(requireActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> openSheet(position));
        return v;
    }

    // ---------------------------------------------------------------------------------------
    // Loading a woman's record

    /** Loads the vaccinations of a saved form of this woman. */
    public void populateVaccination(List<WomenPayload.Vaccination> vaccinations) {
        List<WomenVaccination> loaded = new ArrayList<>();
        if (vaccinations != null) {
            for (WomenPayload.Vaccination vaccination : vaccinations) {
                // Entries with no vaccine name cannot be matched to a vaccine row, so they are
                // skipped.
                if (vaccination == null || vaccination.getVaccineName() == null) continue;
                WomenVaccination row = new WomenVaccination();
                row.setName(vaccination.getVaccineName());
                String status = statusText(vaccination.getStatus());
                row.setStatus(status);
                // Reverses toPayload, which sends a scheduled dose's date in nextAllottedDate and
                // leaves date empty.
                row.setDate(SCHEDULED.equals(status) && isEmpty(vaccination.getDate()) ? vaccination.getNextAllottedDate() : vaccination.getDate());
                row.setCentre(vaccination.getCentre());
                row.setWomenStatus(vaccination.getWomenStatus());
                row.setIsVaccinated(vaccination.getIsVaccinated());
                row.setEventType(vaccination.getEventType());
                // Doses given on this form stay changeable, as do the ones not given yet.
                row.setEditable(vaccination.isEditable() || vaccination.getIsVaccinated() == 1 || !isGiven(status));
                loaded.add(row);
            }
        }
        // Entries are matched to the compulsory vaccines by name, ignoring case; entries for other
        // vaccines are dropped.
        setRows(loaded);
    }

    /** Loads the vaccinations of the woman's record (registry or offline record). */
    public void populateData(List<WomenVaccine> vaccines) {
        List<WomenVaccination> loaded = new ArrayList<>();
        if (vaccines != null) {
            for (WomenVaccine vaccine : vaccines) {
                if (vaccine == null) continue;
                String name = vaccine.getVaccineName();
                // When the name is missing, the vaccine is looked up by its numeric id.
                if (isEmpty(name) && !isEmpty(vaccine.getVaccineID())) {
                    try {
                        Vaccine known = VaccineDBHelper.getVaccineById(Integer.parseInt(vaccine.getVaccineID().trim()));
                        if (known != null) name = known.getName();
                    } catch (NumberFormatException e) {
                        // A non-numeric id is only logged; the row is then skipped below because
                        // it still has no name.
                        e.printStackTrace();
                    }
                }
                if (isEmpty(name)) continue;
                WomenVaccination row = new WomenVaccination();
                row.setName(name);
                String status = statusText(vaccine.getVaccineStatus());
                row.setStatus(status);
                // A given dose shows when it was given and any other dose shows when it is due,
                // both reformatted to DATE_TIME_FORMAT; a date that does not parse becomes null.
                row.setDate(isGiven(status) ? dateTime(vaccine.getVaccinationDate()) : dateTime(vaccine.getVaccinationDueDate()));
                row.setCentre(vaccine.getVaccinationCentreID());
                row.setWomenStatus(vaccine.getWomenStatus());
                row.setEventType(vaccine.getEventType());
                // A dose the record already holds as given is not changed on this form.
                row.setEditable(!isGiven(status));
                loaded.add(row);
            }
        }
        setRows(loaded);
    }

    // ---------------------------------------------------------------------------------------
    // Members the row adapter calls

    /** Now, as the vaccination dates are kept: dd/MM/yyyy HH:mm:ss. */
    public String currentDate() {
        // The row dates and DATE_TIME_FORMAT use the same pattern, so this value can be parsed
        // back and compared with them.
        return DateTimeUtils.DateToString(new Date(), DATE_TIME_FORMAT);
    }

    /**
     * True when the dose may have the given status on date: a dose with no prerequisite always
     * may; otherwise the prerequisite dose must be given, and (unless either date is unknown)
     * date must lie at least the prerequisite gap after it.
     */
    public boolean validatePrerequisiteVaccine(WomenVaccination vaccination, String status, String date) {
        // The status matters only as RETRO_DATE_MISSING, which skips the gap check; a null row or
        // name fails.
        if (vaccination == null || vaccination.getName() == null) return false;
        Vaccine vaccine = VaccineDBHelper.getVaccineByName(vaccination.getName());
        // A vaccine unknown to the database, or one whose prerequisite has no row, is not
        // restricted.
        if (vaccine == null || vaccine.getId() == null) return true;
        Vaccine prerequisite = VaccinePrerequisiteDBHelper.getPrerequisiteVaccineById(vaccine.getId().intValue());
        if (prerequisite == null) return true;
        WomenVaccination previous = findRow(prerequisite.getName());
        if (previous == null) return true;
        // A prerequisite that is scheduled or has no status blocks the dose.
        if (!isGiven(previous.getStatus())) return false;
        if (RETRO_DATE_MISSING.equals(status)) return true;
        Date previousDate = DateTimeUtils.StringToDate(previous.getDate(), null);
        // With the prerequisite's date unknown, no gap can be measured, so the dose passes; an
        // unreadable date argument counts as now.
        if (previousDate == null) return true;
        Date on = DateTimeUtils.StringToDate(date, null);
        if (on == null) on = new Date();
        // Passes on or after the due day at any hour: with the prerequisite given on day 10 and a
        // 28-day gap, the earliest allowed day is day 38, so day 37 fails.
        return !startOfDay(on).before(addGap(previousDate, vaccine));
    }

    /**
     * Schedules the doses that follow the given one: each one not given yet becomes "Scheduled",
     * due its prerequisite gap after date (today when date is unknown).
     */
    public void scheduleNextVaccine(WomenVaccination vaccination, String date) {
        if (vaccination == null || vaccination.getName() == null) return;
        Vaccine vaccine = VaccineDBHelper.getVaccineByName(vaccination.getName());
        if (vaccine == null || vaccine.getId() == null) return;
        Date base = DateTimeUtils.StringToDate(date, null);
        // A dose recorded with no date, as for RETRO_DATE_MISSING, schedules its followers from
        // today.
        if (base == null) base = new Date();
        // Each VaccinePrerequisite returned here names through getVaccineId a dose that waits on
        // this one, and that dose's own gap sets its due date.
        for (VaccinePrerequisite prerequisite : VaccinePrerequisiteDBHelper.getNextRequireVaccineByTargetVaccine(vaccine)) {
            if (prerequisite.getVaccineId() == null) continue;
            Vaccine next = VaccineDBHelper.getVaccineById(prerequisite.getVaccineId().intValue());
            if (next == null) continue;
            WomenVaccination nextRow = findRow(next.getName());
            // Followers already given keep their status and date.
            if (nextRow == null || isGiven(nextRow.getStatus())) continue;
            nextRow.setStatus(SCHEDULED);
            // For example a base anywhere on day 10 and a 4-week gap give day 38 at 00:00:00.
            nextRow.setDate(DateTimeUtils.DateToString(addGap(base, next), DATE_TIME_FORMAT));
            nextRow.setEditable(true);
        }
    }

    // ---------------------------------------------------------------------------------------
    // The form's payload

    /**
     * The vaccinations for the payload, or null (after showing why) when they are not valid: every
     * dose given on this form needs its prerequisite, and unless a saved form is being edited
     * offline, at least one dose must be given on this form.
     */
    public List<WomenPayload.Vaccination> validateAndGetVaccines(String formType) {
        // Prerequisites are checked first, so that error wins over the at-least-one rule below.
        if (!validateGivenDoses()) return null;
        // True only when the hosting activity is a FormActivity in offline edit mode; then the
        // form may be saved without giving any dose here.
        boolean offlineEdit = getActivity() instanceof FormActivity && ((FormActivity) getActivity()).isOfflineEditMode();
        // Given rows that are still editable count as given on this form, including loaded rows
        // whose isVaccinated flag is 1.
        if (!offlineEdit && !anyGivenOnThisForm()) {
            showError(this, R.string.at_least_one_vaccination_msg);
            return null;
        }
        return toPayload();
    }

    /**
     * The birth registry forms record the woman's doses as they stand; none needs to be given on
     * the form, but every dose given on it needs its prerequisite.
     */
    public boolean validateBirthReg() {
        return validateGivenDoses();
    }

    /** The vaccinations of the birth registry forms' payload. */
    public List<WomenPayload.Vaccination> getVaccinesBirthReg() {
        // Converts the rows without any check, so validateBirthReg is the check that goes with it.
        return toPayload();
    }

    // ---------------------------------------------------------------------------------------
    // Details sheet

    private void openSheet(int position) {
        // Out-of-range taps and taps on a detached fragment are ignored.
        if (position < 0 || position >= list.size() || !isAdded()) return;
        WomenVaccination row = list.get(position);
        // A dose waiting for its prerequisite (no status) has nothing to record yet.
        if (isEmpty(row.getStatus()) || !row.isEditable()) return;
        // Set before the sheet is shown so that initSheetViews, run when the sheet builds its
        // content, finds this row.
        sheetPosition = position;
        sheet = new BottomSheetDialogFragment();
        sheet.show(getChildFragmentManager(), "vaccine_detail");
    }

    /**
     * Fills the details sheet (vaccine_detail_layout) with the dose opened from the list and lets
     * the user record it as vaccinated today, retro with or without a date, or not given.
     */
    public void initSheetViews(View contentView) {
        // Does nothing when no row was recorded by openSheet.
        if (sheetPosition < 0 || sheetPosition >= list.size()) return;
        final WomenVaccination row = list.get(sheetPosition);
        final Context context = contentView.getContext();

        TextView tvName = contentView.findViewById(R.id.tvSheetVaccineName);
        TextView tvDue = contentView.findViewById(R.id.tvSheetDueDate);
        RadioGroup rgStatus = contentView.findViewById(R.id.rgSheetStatus);
        RadioButton rbVaccinated = contentView.findViewById(R.id.rbSheetVaccinated);
        RadioButton rbRetro = contentView.findViewById(R.id.rbSheetRetro);
        RadioButton rbRetroDateMissing = contentView.findViewById(R.id.rbSheetRetroDateMissing);
        RadioButton rbNotGiven = contentView.findViewById(R.id.rbSheetNotGiven);
        View tilDate = contentView.findViewById(R.id.tilSheetDate);
        TextInputEditText etDate = contentView.findViewById(R.id.etSheetDate);
        Button btnSave = contentView.findViewById(R.id.btnSheetSave);
        Button btnCancel = contentView.findViewById(R.id.btnSheetCancel);

        tvName.setText(row.getName());
        String status = row.getStatus();
        // Only a scheduled dose shows a due date, cut to its day part.
        tvDue.setText(SCHEDULED.equals(status) && row.getDate() != null ? "Due: " + DateTimeUtils.dateTimeIntoDate(row.getDate()) : "");
        // A scheduled dose or one with an unknown status opens with not given selected.
        if (VACCINATED.equals(status)) rbVaccinated.setChecked(true);
        else if (RETRO.equals(status)) rbRetro.setChecked(true);
        else if (RETRO_DATE_MISSING.equals(status)) rbRetroDateMissing.setChecked(true);
        else rbNotGiven.setChecked(true);
        // Only a retro dose has a date the user typed, so only it prefills the field.
        etDate.setText(RETRO.equals(status) && row.getDate() != null ? DateTimeUtils.dateTimeIntoDate(row.getDate()) : "");
        tilDate.setVisibility(rbRetro.isChecked() ? View.VISIBLE : View.GONE);

        // The date field is needed only for retro, so it shows only while that option is checked.
        rgStatus.setOnCheckedChangeListener((group, checkedId) ->
                tilDate.setVisibility(checkedId == R.id.rbSheetRetro ? View.VISIBLE : View.GONE));
        // The picker range runs from the woman's birth date, when set, to today.
        etDate.setOnClickListener(view -> pickDate(context, etDate, womenDob));
        btnCancel.setOnClickListener(view -> dismissSheet());
        btnSave.setOnClickListener(view -> {
            if (rbVaccinated.isChecked()) {
                // Saving a dose that is already vaccinated leaves its date and its followers as
                // they are.
                if (!VACCINATED.equals(row.getStatus())) {
                    String now = currentDate();
                    // On a failed check an alert is shown and the sheet stays open with the row
                    // unchanged.
                    if (!checkPrerequisite(row, VACCINATED, now)) return;
                    setGiven(row, VACCINATED, now);
                    row.setIsVaccinated(1);
                    // The event type records the vaccinator type stored on this device.
                    row.setEventType(DevicePreferences.INSTANCE.getVaccinatorType());
                    scheduleNextVaccine(row, now);
                }
            } else if (rbRetro.isChecked()) {
                Date date = DateTimeUtils.StringToDate(etDate.getText() == null ? null : etDate.getText().toString(), null);
                // Rejects a missing date, a future one, or one before womenDob.
                if (!validateRecordedDate(this, date, womenDob)) return;
                // The typed day gets a time part so it matches the list's stored format.
                String dateTime = DateTimeUtils.DateToString(date, DATE_TIME_FORMAT);
                if (!checkPrerequisite(row, RETRO, dateTime)) return;
                setGiven(row, RETRO, dateTime);
                scheduleNextVaccine(row, dateTime);
            } else if (rbRetroDateMissing.isChecked()) {
                // A null date passes the gap check, so only the prerequisite's status is checked.
                if (!checkPrerequisite(row, RETRO_DATE_MISSING, null)) return;
                setGiven(row, RETRO_DATE_MISSING, null);
                scheduleNextVaccine(row, null);
            } else {
                // Followers that are not given lose their schedule first; the dose itself then
                // becomes scheduled again if its prerequisite is still given, otherwise it gets no
                // status.
                unschedule(row);
                String due = dueDate(row);
                row.setStatus(due == null ? "" : SCHEDULED);
                row.setDate(due);
                row.setIsVaccinated(0);
            }
            // Rows were changed in place, so the adapter must be told to redraw them.
            if (adapter != null) adapter.notifyDataSetChanged();
            dismissSheet();
        });
    }

    // ---------------------------------------------------------------------------------------
    // Helpers

    /**
     * Puts one row per woman compulsory vaccine in the list, in the order of the saved vaccines,
     * taking each one's state from loaded when it holds that vaccine, then schedules the doses
     * that are due next.
     */
    private void setRows(List<WomenVaccination> loaded) {
        // Rebuilds the shared list in place, since the adapter holds this same instance.
        list.clear();
        for (Vaccine vaccine : VaccineDBHelper.getWomenCompulsoryVaccines()) {
            WomenVaccination row = null;
            for (WomenVaccination candidate : loaded) {
                // A name match ignores case, and the first loaded entry for a vaccine wins.
                if (vaccine.getName() != null && vaccine.getName().equalsIgnoreCase(candidate.getName())) {
                    row = candidate;
                    break;
                }
            }
            // A vaccine with no loaded entry gets an editable row with no status.
            if (row == null) {
                row = new WomenVaccination();
                row.setName(vaccine.getName());
                row.setStatus("");
                row.setWomenStatus("");
                row.setEditable(true);
            }
            list.add(row);
        }
        // Runs after every row exists, because dueDate finds each prerequisite's row through
        // findRow in the list; the first pass could not yet see later rows.
        for (WomenVaccination row : list) {
            if (isEmpty(row.getStatus())) {
                String due = dueDate(row);
                if (due != null) {
                    row.setStatus(SCHEDULED);
                    row.setDate(due);
                }
            }
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * When the dose may be scheduled: now for a dose with no prerequisite, the prerequisite gap
     * after a given prerequisite (now when its date is unknown); null while the prerequisite is
     * not given.
     */
    private String dueDate(WomenVaccination row) {
        // Any missing link (an unknown vaccine, no prerequisite, or no prerequisite row) makes the
        // dose due now.
        Vaccine vaccine = VaccineDBHelper.getVaccineByName(row.getName());
        if (vaccine == null || vaccine.getId() == null) return currentDate();
        Vaccine prerequisite = VaccinePrerequisiteDBHelper.getPrerequisiteVaccineById(vaccine.getId().intValue());
        if (prerequisite == null) return currentDate();
        WomenVaccination previous = findRow(prerequisite.getName());
        if (previous == null) return currentDate();
        // Null tells callers to leave the dose with no status until its prerequisite is given.
        if (!isGiven(previous.getStatus())) return null;
        Date previousDate = DateTimeUtils.StringToDate(previous.getDate(), null);
        // A prerequisite given without a date lets the dose fall due now.
        if (previousDate == null) return currentDate();
        return DateTimeUtils.DateToString(addGap(previousDate, vaccine), DATE_TIME_FORMAT);
    }

    /** Takes back the schedule of the doses after a dose that is no longer given. */
    private void unschedule(WomenVaccination row) {
        // Mirrors scheduleNextVaccine, but clears the status and date instead of setting them.
        Vaccine vaccine = VaccineDBHelper.getVaccineByName(row.getName());
        if (vaccine == null || vaccine.getId() == null) return;
        for (VaccinePrerequisite prerequisite : VaccinePrerequisiteDBHelper.getNextRequireVaccineByTargetVaccine(vaccine)) {
            if (prerequisite.getVaccineId() == null) continue;
            Vaccine next = VaccineDBHelper.getVaccineById(prerequisite.getVaccineId().intValue());
            if (next == null) continue;
            WomenVaccination nextRow = findRow(next.getName());
            // Followers already given keep their state.
            if (nextRow == null || isGiven(nextRow.getStatus())) continue;
            nextRow.setStatus("");
            nextRow.setDate(null);
        }
    }

    private void setGiven(WomenVaccination row, String status, String date) {
        row.setStatus(status);
        row.setDate(date);
        // Retro statuses reset the vaccinated flag; the vaccinated path sets it to 1 after this
        // call.
        if (!VACCINATED.equals(status)) {
            row.setIsVaccinated(0);
        }
        // A missing centre becomes an empty string so that the row always carries one.
        if (row.getCentre() == null) row.setCentre("");
    }

    /** Every dose given on this form needs its prerequisite given before it. */
    private boolean validateGivenDoses() {
        for (WomenVaccination row : list) {
            // Locked rows, meaning doses the record already holds as given, are not checked again.
            if (!row.isEditable() || !isGiven(row.getStatus())) continue;
            Vaccine vaccine = VaccineDBHelper.getVaccineByName(row.getName());
            if (vaccine == null || vaccine.getId() == null) continue;
            Vaccine prerequisite = VaccinePrerequisiteDBHelper.getPrerequisiteVaccineById(vaccine.getId().intValue());
            if (prerequisite == null) continue;
            WomenVaccination previous = findRow(prerequisite.getName());
            // A prerequisite with no row does not block; only the first failing dose is reported.
            if (previous != null && !isGiven(previous.getStatus())) {
                showError(this, R.string.vacc_prerequisite_missing, previous.getName());
                return false;
            }
        }
        return true;
    }

    /**
     * True when at least one editable row carries a given status.
     */
    private boolean anyGivenOnThisForm() {
        for (WomenVaccination row : list) {
            if (row.isEditable() && isGiven(row.getStatus())) return true;
        }
        return false;
    }

    /**
     * Shows an alert and returns false when the check fails; the message depends on the cause.
     */
    private boolean checkPrerequisite(WomenVaccination row, String status, String date) {
        if (validatePrerequisiteVaccine(row, status, date)) return true;
        Vaccine vaccine = VaccineDBHelper.getVaccineByName(row.getName());
        Vaccine prerequisite = vaccine == null || vaccine.getId() == null ? null
                : VaccinePrerequisiteDBHelper.getPrerequisiteVaccineById(vaccine.getId().intValue());
        WomenVaccination previous = prerequisite == null ? null : findRow(prerequisite.getName());
        // Here the prerequisite is not given; otherwise the dose failed the gap, as with a
        // prerequisite on day 10, a 28-day gap and a dose on day 30.
        if (previous != null && !isGiven(previous.getStatus())) {
            showError(this, R.string.vacc_prerequisite_missing, previous.getName());
        } else {
            showError(this, R.string.vacc_not_due_yet, row.getName());
        }
        return false;
    }

    private List<WomenPayload.Vaccination> toPayload() {
        List<WomenPayload.Vaccination> vaccinations = new ArrayList<>();
        for (WomenVaccination row : list) {
            // A dose still waiting for its prerequisite has nothing to send.
            if (isEmpty(row.getStatus())) continue;
            WomenPayload.Vaccination vaccination = new WomenPayload.Vaccination();
            vaccination.setVaccineName(row.getName());
            vaccination.setStatus(row.getStatus());
            boolean scheduled = SCHEDULED.equals(row.getStatus());
            // A scheduled dose sends its due date only as nextAllottedDate, and a given dose sends
            // its date only as date; a dose given without a date sends empty strings in both.
            vaccination.setDate(scheduled || row.getDate() == null ? "" : row.getDate());
            vaccination.setNextAllottedDate(scheduled && row.getDate() != null ? row.getDate() : "");
            vaccination.setCentre(row.getCentre() == null ? "" : row.getCentre());
            vaccination.setWomenStatus(row.getWomenStatus() == null ? "" : row.getWomenStatus());
            vaccination.setEditable(row.isEditable());
            vaccination.setIsVaccinated(row.getIsVaccinated());
            vaccination.setEventType(row.getEventType());
            vaccinations.add(vaccination);
        }
        return vaccinations;
    }



    private void dismissSheet() {
        // Checking isAdded keeps a sheet that was never shown, or is already gone, from being
        // dismissed; sheetPosition is left as it is.
        if (sheet != null && sheet.isAdded()) sheet.dismiss();
        sheet = null;
    }


    /**
     * Returns the first row whose name matches ignoring case, or null for a null name or no match.
     */
    private WomenVaccination findRow(String name) {
        if (name == null) return null;
        for (WomenVaccination row : list) {
            if (name.equalsIgnoreCase(row.getName())) return row;
        }
        return null;
    }

    /**
     * Scheduled, empty and unknown statuses all count as not given.
     */
    private static boolean isGiven(String status) {
        return VACCINATED.equals(status) || RETRO.equals(status) || RETRO_DATE_MISSING.equals(status);
    }

    /** The shown status text of a stored status, which may be the enum's name or its text. */
    private static String statusText(String status) {
        // Matches the enum name or its text, ignoring case; an unknown status is kept as it is, so
        // it is neither given nor scheduled.
        if (status == null) return "";
        for (VaccinationStatus known : VaccinationStatus.values()) {
            if (status.equalsIgnoreCase(known.name()) || status.equalsIgnoreCase(known.getStatus())) {
                return known.getStatus();
            }
        }
        return status;
    }

    /** A stored date in the list's dd/MM/yyyy HH:mm:ss, or null. */
    private static String dateTime(String date) {
        // Null when the stored text does not parse.
        Date parsed = DateTimeUtils.StringToDate(date, null);
        return parsed == null ? null : DateTimeUtils.DateToString(parsed, DATE_TIME_FORMAT);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * The date the vaccine's gap after date: its gap of the type named PREREQ, else its first gap,
     * in the unit the gap type names; date itself when the vaccine has no gap.
     */
    private static Date addGap(Date date, Vaccine vaccine) {
        // Looks at every gap in the database and keeps only the ones belonging to this vaccine.
        VaccineGap chosen = null;
        for (VaccineGap gap : VaccineGapDBHelper.getAllGaps()) {
            if (gap.getVaccineId() == null || vaccine.getId() == null || gap.getVaccineId().longValue() != vaccine.getId()) continue;
            // A PREREQ gap wins and ends the search; otherwise the first gap of the vaccine is
            // kept as the fallback.
            if (gapTypeName(gap).contains(GAP_TYPE_PREREQUISITE)) {
                chosen = gap;
                break;
            }
            if (chosen == null) chosen = gap;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfDay(date));
        // No gap, or a gap with no value, adds nothing, so the date is the start of the given day.
        int value = chosen == null || chosen.getValue() == null ? 0 : chosen.getValue();
        String unit = chosen == null ? "" : gapTypeName(chosen);
        // Units are tested in this order, so a type name containing both WEEK and MONTH counts as
        // weeks. For example 2 WEEKS adds 14 days, and Calendar clamps a MONTH add on the 31st to
        // the last day of a shorter month.
        if (unit.contains("WEEK")) calendar.add(Calendar.DAY_OF_MONTH, value * 7);
        else if (unit.contains("MONTH")) calendar.add(Calendar.MONTH, value);
        else if (unit.contains("YEAR")) calendar.add(Calendar.YEAR, value);
        else calendar.add(Calendar.DAY_OF_MONTH, value);
        return calendar.getTime();
    }

    private static String gapTypeName(VaccineGap gap) {
        VaccineGapType type = gap.getVaccineGapId() == null ? null : VaccineGapTypeDBHelper.getGapTypesById(gap.getVaccineGapId());
        // Upper-casing with an English locale keeps substring matches like WEEK independent of the
        // device language.
        return type == null || type.getName() == null ? "" : type.getName().toUpperCase(Locale.ENGLISH);
    }

}
