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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreferences;
import com.example.core.db.VaccineDBHelper;
import com.example.core.db.VaccineGapDBHelper;
import com.example.core.db.VaccineGapTypeDBHelper;
import com.example.core.db.VaccineHelper;
import com.example.core.db.VaccinePrerequisiteDBHelper;
import com.example.core.model.User;
import com.example.core.model.Vaccination;
import com.example.core.model.VaccinationStatus;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccineGap;
import com.example.core.model.VaccineGapType;
import com.example.core.model.VaccinePrerequisite;
import com.example.core.model.VaccineScheduleRow;
import com.example.core.model.payloads.Immunization;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.norvovio.live.neir.adapter.ChildVaccineAdapter;
import org.norvovio.live.neir.common.VaccinationValidator;
import org.norvovio.live.neir.fragments.dialogs.BottomSheetDialogFragment;

import pk.gov.norvovio.neirvone.R;

/**
 * The compulsory vaccines tab of the child forms. One row per child compulsory vaccine, in the
 * order of VaccineHelper.getSortedVaccines(); each row's due date, eligibility and applicability
 * come from the saved gap and prerequisite metadata and the child's date of birth, and its status
 * from the child's saved vaccinations (vaccinations) and what the user records on this form. The
 * rows go to the form's payload through getScheduleVaccinations.
 * <p>
 * A gap (VaccineGap) is the age at which a vaccine is due, counted from birth (as the calendar
 * fragments read the gaps: 0, 6, 10, 14 weeks, 9, 15 months), or, for a gap type named PREREQ, the
 * time after the prerequisite dose. Its value is in the unit its gap type names (days, weeks,
 * months, years; days when none), its retro value in days. The child's age today picks the age
 * group of the gaps ("0-11 Months", "12-23 Months", "24-59 Months"): a vaccine with gaps, none of
 * them in that group, no longer applies to the child; a vaccine with a gap in the group that has
 * only a retro value can only be entered as retro.
 * <p>
 * The row list (rows) is one list for the fragment's whole life: the adapter keeps a reference to
 * it, so new rows are copied into it rather than replacing it.
 */
public class ChildCompulsoryVaccinesFragment extends Fragment {

    private static final String GAP_TYPE_PREREQUISITE = "PREREQ";

    public ChildVaccineAdapter vaccinesAdapter;
    /** Resets the schedule to the state it was loaded in; hidden while rows are being selected. */
    public View refresh;
    /** The bar shown while rows are being selected (long press): vaccinate selected or cancel. */
    public View multiCancel;
    /** The child's saved vaccinations (server, offline record or saved form) behind the rows. */
    public List<Vaccination> vaccinations;
    /** The child compulsory vaccines in schedule order. */
    public List<Vaccine> vaccines;
    /** The rows last handed in by the presenter (setListRows / setScheduleRows). */
    public ArrayList<VaccineScheduleRow> listRows;
    /** Copies of the rows as they were loaded, before the user's changes; refresh goes back to them. */
    public ArrayList<VaccineScheduleRow> listRowsDuplicate;
    /** The adapter's row list, handed over before a row click. */
    public ArrayList<VaccineScheduleRow> duplicateRows;
    public Date childDob;
    /** One entry per row: whether the row is selected in multiple selection mode. */
    public List<Boolean> isSelectedList = new ArrayList<>();
    /** The status the vaccinate button records (set by the adapter before onVaccinateButtonClick). */
    public String vaccineStatus = VaccinationStatus.VACCINATED.name();
    /** The rows the last updateSchedule left scheduled with a due date. */
    public List<VaccineScheduleRow> autoScheduledVaccines;

    private final ArrayList<VaccineScheduleRow> rows = new ArrayList<>();
    /** Reasons for refusal (and for not giving), by vaccine name. */
    private final Map<String, String> refusalReasons = new HashMap<>();
    private ListView listView;
    private BottomSheetDialogFragment sheet;
    private int sheetPosition = -1;

    public ChildCompulsoryVaccinesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_child_compulsory_vaccines, container, false);
        listView = v.findViewById(R.id.lvCompulsoryVaccines);
        refresh = v.findViewById(R.id.btnRefreshSchedule);
        multiCancel = v.findViewById(R.id.llMultiSelectBar);
        Button btnVaccinateSelected = v.findViewById(R.id.btnVaccinateSelected);
        Button btnCancelSelection = v.findViewById(R.id.btnCancelSelection);

        refresh.setOnClickListener(view -> resetToLoadedRows());
        btnVaccinateSelected.setOnClickListener(view -> vaccinateSelected());
        btnCancelSelection.setOnClickListener(view -> leaveMultipleSelection());

        // A schedule loaded before the view existed is kept; otherwise the default one is built.
        if (rows.isEmpty()) {
            setRow();
        }
        updateSchedule();
        return v;
    }

    // ---------------------------------------------------------------------------------------
    // Building the schedule

    /**
     * Builds one fresh row per child compulsory vaccine, in schedule order, carrying the child's
     * saved vaccinations: given (vaccinated or retro) and refused rows keep their dates, status
     * and centre; a row with no saved vaccination, or with one still scheduled, stays editable.
     * Due dates and eligibility are left to updateSchedule. The new rows become the fragment's
     * rows at once (the presenter marks them in place and may drop the returned list).
     */
    public ArrayList<VaccineScheduleRow> generateDefaultSchedule() {
        vaccines = VaccineHelper.getSortedVaccines();
        ArrayList<VaccineScheduleRow> schedule = new ArrayList<>();
        for (Vaccine vaccine : vaccines) {
            VaccineScheduleRow row = new VaccineScheduleRow(vaccine, null);
            row.editable = true;
            Vaccination vaccination = findVaccination(vaccine.getName());
            if (vaccination != null) {
                applyVaccination(row, vaccination);
            }
            schedule.add(row);
        }
        setRows(schedule);
        return schedule;
    }

    /** Rebuilds the rows from the saved vaccinations and the current date of birth. */
    public void setRow() {
        generateDefaultSchedule();
    }

    public void setVaccinations(List<Vaccination> list) {
        vaccinations = list;
        refusalReasons.clear();
        if (list != null) {
            for (Vaccination vaccination : list) {
                if (vaccination != null && vaccination.getGivenVaccine() != null && vaccination.getReasonIfNotGiven() != null) {
                    refusalReasons.put(vaccination.getGivenVaccine().getName(), vaccination.getReasonIfNotGiven());
                }
            }
        }
    }

    public void setListRows(ArrayList<VaccineScheduleRow> rows) {
        listRows = rows;
        if (rows != null) {
            setRows(rows);
            updateSchedule();
        }
    }

    public void setScheduleRows(ArrayList<VaccineScheduleRow> listRows) {
        setListRows(listRows);
    }

    public ArrayList<VaccineScheduleRow> getRows() {
        return rows;
    }

    /**
     * Turns immunizations of a saved form or of the registry into the child's vaccinations
     * (supplementary and unknown vaccines left out), rebuilds the schedule from them and returns
     * them.
     */
    public List<Vaccination> updateVaccinationSchedule(List<Immunization> immunizations) {
        List<Vaccination> list = new ArrayList<>();
        if (immunizations != null) {
            for (Immunization immunization : immunizations) {
                if (immunization == null || immunization.getVaccineName() == null) continue;
                Vaccine vaccine = VaccineDBHelper.getVaccineByName(immunization.getVaccineName());
                if (vaccine == null || Boolean.TRUE.equals(vaccine.getIsSupplementary())) continue;
                String status = immunization.getVaccStatus();
                Vaccination vaccination = new Vaccination();
                vaccination.setGivenVaccine(vaccine);
                vaccination.setDueDate(DateTimeUtils.StringToDate(immunization.getNextAllottedDate(), null));
                vaccination.setVaccinationDate(DateTimeUtils.StringToDate(immunization.getDateOfVacc(), null));
                vaccination.setRefusalDate(DateTimeUtils.StringToDate(immunization.getDateOfRefusal(), null));
                vaccination.setReasonIfNotGiven(immunization.getReasonIfNotGiven());
                vaccination.setCentre(immunization.getVaccinationCenter() == null ? "" : immunization.getVaccinationCenter());
                vaccination.setVaccStatus(status);
                vaccination.setEventType(immunization.getEventType());
                // Only a scheduled vaccine may still be changed; a refused one is flagged apart.
                vaccination.setEditable(status == null || VaccinationStatus.SCHEDULED.name().equals(status));
                vaccination.setRefused(VaccinationStatus.REFUSED.name().equals(status));
                list.add(vaccination);
            }
        }
        setVaccinations(list);
        setRow();
        updateSchedule();
        return list;
    }

    /**
     * Works out, for every row, the due date (the birth gap after the date of birth, and at least
     * the prerequisite gap after each given prerequisite), whether the child is eligible (every
     * prerequisite in the schedule given), whether the vaccine applies at the child's age, and
     * whether it is mandatory or retro only; then redraws the list. Returns the rows left
     * scheduled with a due date.
     */
    public List<VaccineScheduleRow> updateSchedule() {
        String ageGroup = childDob == null ? null : getAgeGroup(childDob, new Date());
        List<VaccineScheduleRow> scheduled = new ArrayList<>();
        for (VaccineScheduleRow row : rows) {
            Vaccine vaccine = row.getVaccine() != null ? row.getVaccine() : VaccineDBHelper.getVaccineByName(row.getVaccineName());
            if (vaccine == null) continue;
            row.setVaccine(vaccine);

            List<VaccineGap> gaps = gapsOf(vaccine);
            boolean hasGapInGroup = false;
            boolean retroOnly = false;
            for (VaccineGap gap : gaps) {
                if (ageGroup != null && ageGroup.equalsIgnoreCase(gap.getAgegroup())) {
                    hasGapInGroup = true;
                    if (gap.getValue() == null && gap.getValueRetro() != null) retroOnly = true;
                }
            }
            // Without a date of birth the age is unknown and every vaccine counts as applying.
            row.isApplicable = ageGroup == null || gaps.isEmpty() || hasGapInGroup;
            row.setMandatory(ageGroup == null ? !gaps.isEmpty() : hasGapInGroup && !retroOnly);
            row.setRetroOnly(retroOnly);

            if (row.isGiven() || isRefusedRow(row)) {
                row.eligible = true;
                continue;
            }

            boolean prerequisitesGiven = true;
            Date dueDate = null;
            if (childDob != null) {
                VaccineGap birthGap = findGap(vaccine, false, ageGroup);
                dueDate = birthGap == null ? startOfDay(childDob) : addGap(childDob, birthGap, retroOnly);
            }
            for (VaccinePrerequisite prerequisite : VaccinePrerequisiteDBHelper.getPrerequisiteVaccineByTargetVaccine(vaccine)) {
                VaccineScheduleRow previous = findRowByVaccineId(prerequisite.getVaccinePrerequisiteId());
                if (previous == null) continue;
                if (!previous.isGiven()) {
                    prerequisitesGiven = false;
                    continue;
                }
                if (previous.getVaccinationDate() != null) {
                    VaccineGap previousGap = findGap(vaccine, true, ageGroup);
                    Date afterPrevious = previousGap == null ? startOfDay(previous.getVaccinationDate()) : addGap(previous.getVaccinationDate(), previousGap, retroOnly);
                    if (dueDate == null || afterPrevious.after(dueDate)) dueDate = afterPrevious;
                }
            }
            row.setDueDate(dueDate);
            row.eligible = prerequisitesGiven;
            if (row.getStatus() == null) row.setStatus(VaccinationStatus.SCHEDULED.name());
            if (VaccinationStatus.SCHEDULED.name().equals(row.getStatus()) && prerequisitesGiven && dueDate != null) {
                scheduled.add(row);
            }
        }
        autoScheduledVaccines = scheduled;
        redraw();
        return scheduled;
    }

    // ---------------------------------------------------------------------------------------
    // The form's payload

    /**
     * One immunization per row, as the form sends it: status, due date, date given or refused,
     * centre and reason. A vaccine vaccinated on this form is marked isVaccinated with the
     * vaccinator's event type. Every child form type (enrollment, follow-up, birth registry) sends
     * the whole schedule.
     */
    public List<Immunization> getScheduleVaccinations(String formType) {
        List<Immunization> immunizations = new ArrayList<>();
        for (VaccineScheduleRow row : rows) {
            Immunization immunization = new Immunization();
            immunization.setVaccineName(row.getVaccineName());
            String status = row.getStatus() == null ? VaccinationStatus.SCHEDULED.name() : row.getStatus();
            immunization.setVaccStatus(status);
            immunization.setNextAllottedDate(row.getDueDate() == null ? "" : DateTimeUtils.DateToStringVacc(row.getDueDate()));
            immunization.setDateOfVacc(row.isGiven() && row.getVaccinationDate() != null ? DateTimeUtils.DateToStringVacc(row.getVaccinationDate()) : "");
            immunization.setDateOfRefusal(isRefusedRow(row) && row.getRefusalDate() != null ? DateTimeUtils.DateToStringVacc(row.getRefusalDate()) : "");
            immunization.setVaccinationCenter(row.getCenter() == null ? "" : row.getCenter());
            String reason = refusalReasons.get(row.getVaccineName());
            immunization.setReasonIfNotGiven(isRefusedRow(row) && reason != null ? reason : "");
            if (row.isGiven() && row.isEditable() && VaccinationStatus.VACCINATED.name().equals(status)) {
                immunization.setIsVaccinated(1);
                immunization.setEventType(DevicePreferences.INSTANCE.getVaccinatorType());
            }
            immunizations.add(immunization);
        }
        return immunizations;
    }

    // ---------------------------------------------------------------------------------------
    // Recording a vaccine

    /**
     * Checks that the vaccine of the row at position may be given today: the date of birth is
     * known, every prerequisite in the schedule is given, and the birth gap and the gap after the
     * previous dose have passed. Shows the first rule that fails.
     */
    public boolean validateRows(int position, String vaccine) {
        if (position < 0 || position >= rows.size()) return false;
        return validateDate(rows.get(position), new Date(), vaccine, false);
    }

    /**
     * Records the row at position as given today with vaccineStatus (VACCINATED), at the
     * vaccinator's centre, then reschedules the rows after it.
     */
    public boolean onVaccinateButtonClick(int position) {
        if (position < 0 || position >= rows.size()) return false;
        VaccineScheduleRow row = rows.get(position);
        markGiven(row, vaccineStatus == null ? VaccinationStatus.VACCINATED.name() : vaccineStatus, new Date());
        updateSchedule();
        return true;
    }

    /** Opens the details sheet of the row at position (of the adapter's rows). */
    public void onClick(int position) {
        List<VaccineScheduleRow> source = duplicateRows != null ? duplicateRows : rows;
        if (position < 0 || position >= source.size() || !isAdded()) return;
        VaccineScheduleRow row = source.get(position);
        sheetPosition = rows.indexOf(row);
        if (sheetPosition < 0) sheetPosition = position;
        // A row already given before this form can only be looked at, not changed; its details
        // are shown all the same.
        sheet = new BottomSheetDialogFragment();
        sheet.show(getChildFragmentManager(), "vaccine_detail");
    }

    /**
     * Fills the details sheet (vaccine_detail_layout) with the row opened by onClick and lets the
     * user record it as vaccinated today, retro with or without a date, refused on a date with a
     * reason, or not given.
     */
    public void initSheetViews(View contentView) {
        if (sheetPosition < 0 || sheetPosition >= rows.size()) return;
        final VaccineScheduleRow row = rows.get(sheetPosition);
        final Context context = contentView.getContext();

        TextView tvName = contentView.findViewById(R.id.tvSheetVaccineName);
        TextView tvDue = contentView.findViewById(R.id.tvSheetDueDate);
        RadioGroup rgStatus = contentView.findViewById(R.id.rgSheetStatus);
        RadioButton rbVaccinated = contentView.findViewById(R.id.rbSheetVaccinated);
        RadioButton rbRetro = contentView.findViewById(R.id.rbSheetRetro);
        RadioButton rbRetroDateMissing = contentView.findViewById(R.id.rbSheetRetroDateMissing);
        RadioButton rbNotGiven = contentView.findViewById(R.id.rbSheetNotGiven);
        CheckBox cbRefused = contentView.findViewById(R.id.cbSheetRefused);
        Spinner spReason = contentView.findViewById(R.id.spReasonForRefusal);
        View tilDate = contentView.findViewById(R.id.tilSheetDate);
        TextInputEditText etDate = contentView.findViewById(R.id.etSheetDate);
        Button btnSave = contentView.findViewById(R.id.btnSheetSave);
        Button btnCancel = contentView.findViewById(R.id.btnSheetCancel);

        tvName.setText(row.getVaccineName());
        tvDue.setText(row.getDueDate() == null ? "" : "Due: " + DateTimeUtils.DateToString(row.getDueDate(), null));
        spReason.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.refusal_reasons)));

        String status = row.getStatus();
        if (VaccinationStatus.VACCINATED.name().equals(status)) rbVaccinated.setChecked(true);
        else if (VaccinationStatus.RETRO.name().equals(status)) rbRetro.setChecked(true);
        else if (VaccinationStatus.RETRO_DATE_MISSING.name().equals(status)) rbRetroDateMissing.setChecked(true);
        else if (VaccinationStatus.REFUSED.name().equals(status)) {
            cbRefused.setChecked(true);
            spReason.setVisibility(View.VISIBLE);
            selectReason(spReason, refusalReasons.get(row.getVaccineName()));
        } else rbNotGiven.setChecked(true);

        Date shownDate = row.isGiven() ? row.getVaccinationDate() : isRefusedRow(row) ? row.getRefusalDate() : null;
        etDate.setText(shownDate == null ? "" : DateTimeUtils.DateToString(shownDate, null));
        tilDate.setVisibility(rbRetro.isChecked() || cbRefused.isChecked() ? View.VISIBLE : View.GONE);

        // Vaccinating today happens on the row's button; a retro-only vaccine cannot be given
        // today at all.
        rbVaccinated.setEnabled(VaccinationStatus.VACCINATED.name().equals(status) || !row.isRetroOnly());

        boolean changeable = row.isEditable() || row.isRefused();
        for (View view : new View[]{rbVaccinated, rbRetro, rbRetroDateMissing, rbNotGiven, cbRefused, spReason, etDate, btnSave}) {
            if (!changeable) view.setEnabled(false);
        }

        rgStatus.setOnCheckedChangeListener((group, checkedId) -> {
            // clearCheck() first reports the button it unticks, so only a ticked one unticks Refused.
            if (checkedId != View.NO_ID && checkedId != -1 && ((RadioButton) group.findViewById(checkedId)).isChecked()) {
                cbRefused.setChecked(false);
            }
            tilDate.setVisibility(checkedId == R.id.rbSheetRetro || cbRefused.isChecked() ? View.VISIBLE : View.GONE);
        });
        cbRefused.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rgStatus.clearCheck();
                if (etDate.getText() == null || etDate.getText().toString().isEmpty()) {
                    etDate.setText(DateTimeUtils.getDateddMMyyyy());
                }
            }
            spReason.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            tilDate.setVisibility(isChecked || rbRetro.isChecked() ? View.VISIBLE : View.GONE);
        });
        etDate.setOnClickListener(view -> pickDate(context, etDate, childDob));
        btnCancel.setOnClickListener(view -> dismissSheet());
        btnSave.setOnClickListener(view -> {
            Date date = DateTimeUtils.StringToDate(etDate.getText() == null ? null : etDate.getText().toString(), null);
            if (cbRefused.isChecked()) {
                if (spReason.getSelectedItemPosition() <= 0) {
                    showError(this, R.string.vacc_refusal_reason_required);
                    return;
                }
                if (!validateRecordedDate(this, date, childDob)) return;
                row.setGiven(false);
                row.setVaccinationDate(null);
                row.setStatus(VaccinationStatus.REFUSED.name());
                row.refused = true;
                row.setRefusalDate(date);
                refusalReasons.put(row.getVaccineName(), spReason.getSelectedItem().toString());
            } else if (rbVaccinated.isChecked()) {
                if (!VaccinationStatus.VACCINATED.name().equals(row.getStatus())) {
                    if (!validateDate(row, new Date(), row.getVaccineName(), false)) return;
                    markGiven(row, VaccinationStatus.VACCINATED.name(), new Date());
                }
            } else if (rbRetro.isChecked()) {
                if (!validateRecordedDate(this, date, childDob) || !validateDate(row, date, row.getVaccineName(), true)) return;
                markGiven(row, VaccinationStatus.RETRO.name(), date);
            } else if (rbRetroDateMissing.isChecked()) {
                if (!prerequisitesGiven(row)) return;
                markGiven(row, VaccinationStatus.RETRO_DATE_MISSING.name(), null);
            } else if (rbNotGiven.isChecked()) {
                clearRow(row);
            } else {
                showError(this, R.string.vacc_status_required);
                return;
            }
            updateSchedule();
            dismissSheet();
        });
    }

    // ---------------------------------------------------------------------------------------
    // Helpers

    private void setRows(List<VaccineScheduleRow> newRows) {
        if (newRows != rows) {
            rows.clear();
            for (VaccineScheduleRow row : newRows) {
                if (row != null) rows.add(row);
            }
        }
        listRowsDuplicate = new ArrayList<>();
        for (VaccineScheduleRow row : rows) {
            listRowsDuplicate.add(copyRow(row));
        }
        isSelectedList.clear();
        isSelectedList.addAll(Collections.nCopies(rows.size(), false));
    }

    /** Goes back to the rows as they were loaded, dropping what was recorded on this form. */
    private void resetToLoadedRows() {
        if (listRowsDuplicate == null) {
            setRow();
        } else {
            List<VaccineScheduleRow> loaded = listRowsDuplicate;
            rows.clear();
            for (VaccineScheduleRow row : loaded) rows.add(copyRow(row));
            isSelectedList.clear();
            isSelectedList.addAll(Collections.nCopies(rows.size(), false));
        }
        updateSchedule();
    }

    /** Gives today every selected row that is due and not given yet, then leaves selection mode. */
    private void vaccinateSelected() {
        if (vaccinesAdapter == null) return;
        List<Integer> positions = new ArrayList<>(vaccinesAdapter.selectedViewPositions);
        Collections.sort(positions);
        for (Integer position : positions) {
            if (position == null || position < 0 || position >= rows.size()) continue;
            VaccineScheduleRow row = rows.get(position);
            if (row.isGiven() || isRefusedRow(row)) continue;
            if (!validateDate(row, new Date(), row.getVaccineName(), false)) break;
            markGiven(row, VaccinationStatus.VACCINATED.name(), new Date());
            // A dose given now may make the next one of the selection due.
            updateSchedule();
        }
        leaveMultipleSelection();
    }

    private void leaveMultipleSelection() {
        if (vaccinesAdapter != null) {
            vaccinesAdapter.multipleSelectionMode = false;
            vaccinesAdapter.selectedViewPositions.clear();
        }
        Collections.fill(isSelectedList, false);
        if (refresh != null) refresh.setVisibility(View.VISIBLE);
        if (multiCancel != null) multiCancel.setVisibility(View.GONE);
        redraw();
    }

    private void redraw() {
        if (isSelectedList.size() < rows.size()) {
            isSelectedList.addAll(Collections.nCopies(rows.size() - isSelectedList.size(), false));
        }
        if (listView == null || getActivity() == null) return;
        if (vaccinesAdapter == null) {
            vaccinesAdapter = new ChildVaccineAdapter(requireActivity(), rows);
            listView.setAdapter(vaccinesAdapter);
        } else {
            vaccinesAdapter.setVaccineList(rows);
            vaccinesAdapter.notifyDataSetChanged();
        }
    }

    private void applyVaccination(VaccineScheduleRow row, Vaccination vaccination) {
        String status = vaccination.getVaccStatus();
        row.editable = vaccination.isEditable();
        row.setCenter(vaccination.getCentre());
        if (VaccinationStatus.VACCINATED.name().equals(status) || VaccinationStatus.RETRO.name().equals(status)
                || VaccinationStatus.RETRO_DATE_MISSING.name().equals(status)) {
            row.setGiven(true);
            row.setStatus(status);
            row.setVaccinationDate(VaccinationStatus.RETRO_DATE_MISSING.name().equals(status) ? null : vaccination.getVaccinationDate());
        } else if (VaccinationStatus.REFUSED.name().equals(status) || vaccination.getRefused()) {
            row.setStatus(VaccinationStatus.REFUSED.name());
            row.refused = true;
            row.setRefusalDate(vaccination.getRefusalDate());
        } else {
            row.setStatus(VaccinationStatus.SCHEDULED.name());
            row.setDueDate(vaccination.getDueDate());
            row.editable = true;
        }
    }

    private void markGiven(VaccineScheduleRow row, String status, Date date) {
        row.setGiven(true);
        row.setStatus(status);
        row.setVaccinationDate(date);
        row.setRefusalDate(null);
        row.refused = false;
        row.eligible = true;
        refusalReasons.remove(row.getVaccineName());
        User user = DevicePreferences.INSTANCE.getLastUser();
        if (VaccinationStatus.VACCINATED.name().equals(status) && user != null && user.getCentreId() != null) {
            row.setCenter(user.getCentreId().toString());
        }
    }

    private void clearRow(VaccineScheduleRow row) {
        row.setGiven(false);
        row.setVaccinationDate(null);
        row.setRefusalDate(null);
        row.refused = false;
        row.setStatus(VaccinationStatus.SCHEDULED.name());
        refusalReasons.remove(row.getVaccineName());
    }

    /**
     * The rules for giving the row's vaccine on date: a known date of birth, every prerequisite
     * given, the birth and previous-dose gaps passed (VaccinationValidator), and, for a dose given
     * now rather than entered as retro, the row's due date reached.
     */
    private boolean validateDate(VaccineScheduleRow row, Date date, String vaccineName, boolean retro) {
        Context context = getContext();
        if (childDob == null) {
            showError(this, R.string.vacc_dob_required);
            return false;
        }
        if (!prerequisitesGiven(row)) return false;
        if (!VaccinationValidator.checkBirthDateGap(date, rows, row, childDob, context)) {
            showError(this, R.string.vacc_birth_gap_not_reached, vaccineName);
            return false;
        }
        if (!VaccinationValidator.checkPreviousVaccineGap(date, row, rows, context)) {
            showError(this, R.string.vacc_previous_gap_not_reached, vaccineName);
            return false;
        }
        if (!retro && row.getDueDate() != null && startOfDay(date).before(startOfDay(row.getDueDate()))) {
            showError(this, R.string.vacc_not_due_yet, vaccineName);
            return false;
        }
        return true;
    }

    private boolean prerequisitesGiven(VaccineScheduleRow row) {
        Vaccine vaccine = row.getVaccine() != null ? row.getVaccine() : VaccineDBHelper.getVaccineByName(row.getVaccineName());
        if (vaccine == null) return true;
        for (VaccinePrerequisite prerequisite : VaccinePrerequisiteDBHelper.getPrerequisiteVaccineByTargetVaccine(vaccine)) {
            VaccineScheduleRow previous = findRowByVaccineId(prerequisite.getVaccinePrerequisiteId());
            if (previous != null && !previous.isGiven()) {
                showError(this, R.string.vacc_prerequisite_missing, previous.getVaccineName());
                return false;
            }
        }
        return true;
    }



    private void dismissSheet() {
        if (sheet != null && sheet.isAdded()) sheet.dismiss();
        sheet = null;
    }


    private static void selectReason(Spinner spinner, String reason) {
        if (reason == null) return;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (reason.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    private Vaccination findVaccination(String vaccineName) {
        if (vaccinations == null || vaccineName == null) return null;
        for (Vaccination vaccination : vaccinations) {
            if (vaccination != null && vaccination.getGivenVaccine() != null
                    && vaccineName.equalsIgnoreCase(vaccination.getGivenVaccine().getName())) {
                return vaccination;
            }
        }
        return null;
    }

    private VaccineScheduleRow findRowByVaccineId(Long vaccineId) {
        if (vaccineId == null) return null;
        for (VaccineScheduleRow row : rows) {
            if (row.getVaccine() != null && vaccineId.equals(row.getVaccine().getId())) return row;
        }
        Vaccine vaccine = VaccineDBHelper.getVaccineById(vaccineId.intValue());
        if (vaccine == null || vaccine.getName() == null) return null;
        for (VaccineScheduleRow row : rows) {
            if (vaccine.getName().equalsIgnoreCase(row.getVaccineName())) return row;
        }
        return null;
    }

    private static boolean isRefusedRow(VaccineScheduleRow row) {
        return VaccinationStatus.REFUSED.name().equals(row.getStatus());
    }

    private static List<VaccineGap> gapsOf(Vaccine vaccine) {
        List<VaccineGap> gaps = new ArrayList<>();
        for (VaccineGap gap : VaccineGapDBHelper.getAllGaps()) {
            if (gap.getVaccineId() != null && vaccine.getId() != null && gap.getVaccineId().longValue() == vaccine.getId()) {
                gaps.add(gap);
            }
        }
        return gaps;
    }

    /**
     * The vaccine's gap counted from the prerequisite dose (gap type named PREREQ) or from birth
     * (any other gap type), of ageGroup when there is one, else its first such gap; null when there
     * is none.
     */
    private static VaccineGap findGap(Vaccine vaccine, boolean fromPrerequisite, String ageGroup) {
        VaccineGap first = null;
        for (VaccineGap gap : gapsOf(vaccine)) {
            if (gapTypeName(gap).contains(GAP_TYPE_PREREQUISITE) != fromPrerequisite) continue;
            if (ageGroup != null && ageGroup.equalsIgnoreCase(gap.getAgegroup())) return gap;
            if (first == null) first = gap;
        }
        return first;
    }

    private static String gapTypeName(VaccineGap gap) {
        VaccineGapType type = gap.getVaccineGapId() == null ? null : VaccineGapTypeDBHelper.getGapTypesById(gap.getVaccineGapId());
        return type == null || type.getName() == null ? "" : type.getName().toUpperCase(Locale.ENGLISH);
    }

    /**
     * The date the gap after date: the retro value in days for a retro entry when there is one,
     * else the value in the unit the gap type names.
     */
    private static Date addGap(Date date, VaccineGap gap, boolean retro) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfDay(date));
        if (retro && gap.getValueRetro() != null) {
            calendar.add(Calendar.DAY_OF_MONTH, gap.getValueRetro());
            return calendar.getTime();
        }
        int value = gap.getValue() == null ? 0 : gap.getValue();
        String unit = gapTypeName(gap);
        if (unit.contains("WEEK")) calendar.add(Calendar.DAY_OF_MONTH, value * 7);
        else if (unit.contains("MONTH")) calendar.add(Calendar.MONTH, value);
        else if (unit.contains("YEAR")) calendar.add(Calendar.YEAR, value);
        else calendar.add(Calendar.DAY_OF_MONTH, value);
        return calendar.getTime();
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


    private static VaccineScheduleRow copyRow(VaccineScheduleRow row) {
        VaccineScheduleRow copy = new VaccineScheduleRow(row.getVaccine(), row.getDueDate());
        copy.setVaccineName(row.getVaccineName());
        copy.setVaccinationDate(row.getVaccinationDate());
        copy.setRefusalDate(row.getRefusalDate());
        copy.setStatus(row.getStatus());
        copy.setCenter(row.getCenter());
        copy.setGiven(row.isGiven());
        copy.setMandatory(row.isMandatory());
        copy.setRetroOnly(row.isRetroOnly());
        copy.setLocked(row.isLocked());
        copy.editable = row.editable;
        copy.refused = row.refused;
        copy.eligible = row.eligible;
        copy.isApplicable = row.isApplicable;
        return copy;
    }
}
