/*
 * Collects search criteria for children, women or registry children and turns them into a
 * key-value map. onCreateView wires the patient-type, citizenship, birth-date and district/town/UC
 * controls, the live error watchers and a QR scanner for the patient id. Each setup step sets its
 * default and shows the matching fields at once. search checks the document numbers, builds the
 * birth-date range and fills a LinkedHashMap with only the non-empty criteria, then passes it to
 * the host. The location lists are shared between the spinner listeners and search, which maps a
 * spinner position back to a Location.
 */
package org.norvovio.live.neir.fragments.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.example.core.common.CalendarListener;
import com.example.core.common.DateListener;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.SearchListener;
import com.example.core.common.Utils;
import com.example.core.custom.DateRange;
import com.example.core.db.LocationDbHelper;
import com.example.core.model.Location;
import com.example.core.validation.ValidatorResult;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.norvovio.live.neir.common.ValidatorUtil;

import pk.gov.norvovio.neirvone.R;
import pk.gov.norvovio.neirvone.databinding.SearchFilterLayoutBinding;

/**
 * Search criteria for children, women and the child registry. The activity's search button calls
 * search; the filled fields go back to the activity as a map through OnFragmentInteractionListener.
 * Map keys are the ones ChildDBHelper.getFilterChilds, ChildDBHelper.getFilterZeroImms and
 * WomenDBHelper.getFilterWomen read (column names, or district, town, uc and birthDate), and the
 * same map is sent as JSON for the online search. Empty fields are left out of the map.
 */
public class SearchFilterFragment extends Fragment implements CalendarListener {

    /**
     * Set in onAttach and cleared in onDetach; search does nothing while it is null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Set in onCreateView; search returns early before the view exists.
     */
    private SearchFilterLayoutBinding binding;
    private ValidatorUtil validator;

    // Locations behind the spinner rows; row 0 of each spinner is the placeholder.
    private List<Location> districts = new ArrayList<>();
    /**
     * Empty at first, so the town and UC spinners show only the placeholder until a district is
     * picked.
     */
    private List<Location> towns = new ArrayList<>();
    private List<Location> ucs = new ArrayList<>();

    public SearchFilterFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Not attached to the container here; the root is returned and the fragment manager adds
        // it.
        binding = SearchFilterLayoutBinding.inflate(inflater, container, false);
        validator = new ValidatorUtil(requireContext());

        // The patient-type setup runs first, so the child type and its fields are in place before
        // the other controls are set up.
        setPatientTypeListener();
        setCitizenListeners();
        setDateListeners();
        setLocationSpinners();
        setValidationWatchers();
        // The scanned text goes into the patient id field, as if typed.
        binding.ivScan.setOnClickListener(v -> showQRDialog(binding.etPatientId));

        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time, not at the first
        // search.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Keeps search from calling an activity the fragment has left.
        mListener = null;
    }

    /**
     * Validates the filled fields and hands the criteria to the activity. Nothing is sent while a
     * field shows an error or only one end of the date range is picked.
     */
    public void search(boolean isOffline) {
        if (binding == null || mListener == null)
            return;
        // isValid marks each failing field, so the user sees why nothing happened.
        if (!isValid())
            return;
        // null means a toast about the missing end was shown, and "" means no date filter.
        String birthDate = getBirthDate();
        if (birthDate == null)
            return;

        SearchListener.Patient patient = getPatient();
        Map<String, String> searches = new LinkedHashMap<>();
        // Decides which key names the shared fields use, since women and children are stored under
        // different columns.
        boolean isWoman = patient.equals(SearchListener.Patient.WOMEN);
        boolean isOtherCitizen = binding.cbOtherCitizen.isChecked();

        // The zero dose id is sent only for the registry, even if text was left in the hidden
        // field.
        if (patient.equals(SearchListener.Patient.REGISTRY))
            put(searches, "zeroDoseIdentifier", binding.zeroDoseId);
        put(searches, "identifier", binding.etPatientId);
        // For a woman the name goes under womenFirstName, otherwise under childFirstName.
        put(searches, isWoman ? "womenFirstName" : "childFirstName", binding.name);
        put(searches, "fatherFirstName", binding.fName);
        // Women are filtered by husband's name and children by gender. getGender gives "" when no
        // chip is checked, so putValue drops it.
        if (isWoman)
            put(searches, "husbandFirstName", binding.husbandName);
        else
            putValue(searches, "childGender", getGender());

        // The placeholder gives "" and no filter. Picking row 2 sends the id of districts.get(1).
        putValue(searches, "district", getSelectedId(binding.spDistrict, districts));
        putValue(searches, "town", getSelectedId(binding.spTown, towns));
        putValue(searches, "uc", getSelectedId(binding.spUc, ucs));

        if (isOtherCitizen) {
            // Flags are stored as 1 and 0. ChildDBHelper also takes true, WomenDBHelper binds the
            // value as it is, so 1 is the value both match.
            searches.put("isOtherCitizen", "1");
            // Only the field the checkboxes show is read, so text left in the hidden Afghan CNIC
            // or passport field is ignored.
            if (binding.cbAfghanMuhajir.isChecked()) {
                searches.put("isAfghani", "1");
                put(searches, "afghanRegisterationNumber", binding.etAfghanCNICNo);
            } else {
                put(searches, "otherRegistrationNumber", binding.etPassportNo);
            }
        } else {
            // The CNIC is the woman's own or the child's father's; for other citizens this field
            // is not read at all.
            put(searches, isWoman ? "nic" : "fatherNIC", binding.cnic);
        }

        // The phone key differs: a woman's primary contact number, or a child's reminder number.
        put(searches, isWoman ? "primaryContactNo" : "reminderPrimaryNo", binding.phNo);
        put(searches, "epiNumber", binding.epiNo);
        // An empty birth date ("") is dropped here like any other empty field.
        putValue(searches, "birthDate", birthDate);

        // A LinkedHashMap keeps the keys in the order they were put above.
        mListener.onFilterFragmentInteraction(searches, isOffline, patient);
    }

    private SearchListener.Patient getPatient() {
        // With no chip checked the id is View.NO_ID, so the search falls back to CHILD.
        int checked = binding.searchType.getCheckedChipId();
        if (checked == R.id.woman)
            return SearchListener.Patient.WOMEN;
        else if (checked == R.id.childRegistry)
            return SearchListener.Patient.REGISTRY;
        return SearchListener.Patient.CHILD;
    }

    /**
     * Children are stored with gender "M" or "F"; no chip picked means no gender filter.
     */
    private String getGender() {
        // The gender chip group sits inside the included gender layout, so it is looked up there.
        ChipGroup cgGender = binding.gender.findViewById(R.id.cgGender);
        int checked = cgGender.getCheckedChipId();
        if (checked == R.id.cMale)
            return "M";
        else if (checked == R.id.cFemale)
            return "F";
        return "";
    }

    private void put(Map<String, String> searches, String key, TextInputEditText et) {
        // Null text counts as empty, and trimming makes a spaces-only field no criterion.
        putValue(searches, key, et.getText() == null ? "" : et.getText().toString().trim());
    }

    private void putValue(Map<String, String> searches, String key, String value) {
        // The DB helpers join every entry with AND, so an empty value must not reach them.
        if (value != null && !value.isEmpty())
            searches.put(key, value);
    }

    /**
     * The birthDate value is "from and to". Children and registry children keep their date of
     * birth in milliseconds; women keep it as dd/MM/yyyy text, compared as yyyyMMdd. Returns "" when
     * no date is given and null when the range is incomplete.
     */
    private String getBirthDate() {
        Date from;
        Date to;
        if (binding.isBirthDateKnown.isChecked()) {
            // A known date is one day, used as both ends of the range.
            String dob = text(binding.dob);
            if (dob.isEmpty())
                return "";
            from = DateTimeUtils.StringToDate(dob, "dd-MM-yyyy");
            to = from;
        } else {
            String start = text(binding.startDate);
            String end = text(binding.endDate);
            if (start.isEmpty() && end.isEmpty())
                return "";
            // Only one end picked: the user is told which end is missing, and null stops the
            // search.
            if (start.isEmpty()) {
                Toast.makeText(requireContext(), getString(R.string.home_select_from_date), Toast.LENGTH_SHORT).show();
                return null;
            }
            if (end.isEmpty()) {
                Toast.makeText(requireContext(), getString(R.string.home_select_to_date), Toast.LENGTH_SHORT).show();
                return null;
            }
            from = DateTimeUtils.StringToDate(start, "dd-MM-yyyy");
            to = DateTimeUtils.StringToDate(end, "dd-MM-yyyy");
        }

        // When either text does not give a date, the date filter is dropped rather than the search
        // stopped.
        if (from == null || to == null)
            return "";

        // yyyyMMdd digits sort like the dates they stand for, so 05-03 of a year Y becomes Y0305
        // on both ends for a known date.
        if (getPatient().equals(SearchListener.Patient.WOMEN))
            return DateTimeUtils.DateToString(from, "yyyyMMdd") + " and " + DateTimeUtils.DateToString(to, "yyyyMMdd");

        // The start is moved to 00:00:00.000 and the end to 23:59:59.999, so a single known date
        // spans its whole day; on a day without a clock change, to minus from is 86,399,999 ms.
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        // "<from millis> and <to millis>", in the same "from and to" shape as the women's value.
        return start.getTimeInMillis() + " and " + end.getTimeInMillis();
    }

    private String text(TextInputEditText et) {
        // Same null and trim rules as put, for reading a field without storing it.
        return et.getText() == null ? "" : et.getText().toString().trim();
    }

    /**
     * Only the numbers the DB helpers match whole (CNIC, Afghan CNIC, passport) are checked, and
     * only when filled, since every field is optional in a search. Names, ids, phone and EPI
     * numbers are matched by their beginning or in part, so a part of one is accepted.
     */
    private boolean isValid() {
        // Starts true; at most one branch runs, since only one identity field is visible for the
        // chosen citizenship.
        boolean allValid = true;
        if (binding.cbOtherCitizen.isChecked()) {
            // Empty fields are skipped, so they keep whatever error state the watcher last left.
            if (binding.cbAfghanMuhajir.isChecked() && !text(binding.etAfghanCNICNo).isEmpty())
                allValid = isValid(binding.tilAfghanCNICNo, validator.validateAfghanNIC(text(binding.etAfghanCNICNo)), allValid);
            else if (!binding.cbAfghanMuhajir.isChecked() && !text(binding.etPassportNo).isEmpty())
                allValid = isValid(binding.tilPassportNo, validator.validatePassport(text(binding.etPassportNo)), allValid);
        } else if (!text(binding.cnic).isEmpty()) {
            allValid = isValid(binding.tilCNIC, validator.validateNIC(text(binding.cnic)), allValid);
        }
        return allValid;
    }

    private boolean isValid(TextInputLayout til, ValidatorResult result, boolean allValid) {
        // On failure, shows the message and returns false whatever came before.
        if (!result.isValid()) {
            til.setErrorEnabled(true);
            til.setError(result.getMessage());
            return false;
        }
        // Clears the field's error but returns the incoming flag, so an earlier failure is not
        // lost.
        til.setError(null);
        til.setErrorEnabled(false);
        return allValid;
    }

    private void setValidationWatchers() {
        // As in the forms, a shown error is updated while typing and never raised by typing alone.
        binding.cnic.addTextChangedListener(new ErrorWatcher(binding.tilCNIC) {
            @Override
            ValidatorResult validate(String s) {
                return validator.validateNIC(s);
            }
        });
        binding.etAfghanCNICNo.addTextChangedListener(new ErrorWatcher(binding.tilAfghanCNICNo) {
            @Override
            ValidatorResult validate(String s) {
                return validator.validateAfghanNIC(s);
            }
        });
        binding.etPassportNo.addTextChangedListener(new ErrorWatcher(binding.tilPassportNo) {
            @Override
            ValidatorResult validate(String s) {
                return validator.validatePassport(s);
            }
        });
    }

    /**
     * Subclasses supply only validate; of the three TextWatcher callbacks, only afterTextChanged
     * does anything.
     */
    private abstract class ErrorWatcher implements TextWatcher {
        private final TextInputLayout til;

        ErrorWatcher(TextInputLayout til) {
            this.til = til;
        }

        abstract ValidatorResult validate(String s);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed like the search value, so a spaces-only field counts as empty.
            String value = s.toString().trim();
            if (value.isEmpty()) {
                // An empty field is no criterion, so it is never in error.
                til.setError(null);
                til.setErrorEnabled(false);
            } else {
                Utils.INSTANCE.removeErrorIfPresent(til, validate(value));
            }
        }
    }

    /**
     * Child is the default type. Women get the husband's name and no gender; only the registry has
     * a zero dose ID.
     */
    private void setPatientTypeListener() {
        // Every chip change re-runs showPatientFields, so hints and fields follow the type.
        binding.searchType.setOnCheckedChangeListener((group, checkedId) -> showPatientFields());
        binding.child.setChecked(true);
        // Called directly as well, so the fields match the default even if checking the chip fires
        // no change.
        showPatientFields();
    }

    private void showPatientFields() {
        SearchListener.Patient patient = getPatient();
        boolean isWoman = patient.equals(SearchListener.Patient.WOMEN);
        // The zero dose id field appears only for the registry, matching the only case where
        // search reads it.
        binding.tilZeroDoseId.setVisibility(patient.equals(SearchListener.Patient.REGISTRY) ? View.VISIBLE : View.GONE);
        binding.gender.setVisibility(isWoman ? View.GONE : View.VISIBLE);
        binding.tilHusbandName.setVisibility(isWoman ? View.VISIBLE : View.GONE);
        // Name and id hints switch between woman and child wording.
        binding.tilName.setHint(getString(isWoman ? R.string.woman_full_name : R.string.child_name));
        binding.tilPatientId.setHint(getString(isWoman ? R.string.woman_id : R.string.child_id));
    }

    /**
     * A Pakistani citizen is searched by CNIC; another citizen by Afghan CNIC when an Afghan
     * Muhajir, otherwise by passport number.
     */
    private void setCitizenListeners() {
        // Either checkbox re-runs showCitizenFields, since the visible field depends on both.
        binding.cbOtherCitizen.setOnCheckedChangeListener((buttonView, isChecked) -> showCitizenFields());
        binding.cbAfghanMuhajir.setOnCheckedChangeListener((buttonView, isChecked) -> showCitizenFields());
        showCitizenFields();
    }

    private void showCitizenFields() {
        boolean isOtherCitizen = binding.cbOtherCitizen.isChecked();
        boolean isAfghani = binding.cbAfghanMuhajir.isChecked();
        // The Afghan Muhajir checkbox keeps its state while hidden, so re-checking other citizen
        // brings back the earlier choice.
        binding.llCnic.setVisibility(isOtherCitizen ? View.GONE : View.VISIBLE);
        binding.cbAfghanMuhajir.setVisibility(isOtherCitizen ? View.VISIBLE : View.GONE);
        binding.tilAfghanCNICNo.setVisibility(isOtherCitizen && isAfghani ? View.VISIBLE : View.GONE);
        binding.tilPassportNo.setVisibility(isOtherCitizen && !isAfghani ? View.VISIBLE : View.GONE);
    }

    /**
     * A known date of birth is picked as one date, an unknown one as a range. The two buttons pick
     * the mode, and the checkbox shows which one is on.
     */
    private void setDateListeners() {
        binding.isBirthDateKnown.setOnCheckedChangeListener((buttonView, isChecked) -> showDateFields());
        // The buttons only set the checkbox; its listener then switches the layouts.
        binding.dobButton.setOnClickListener(v -> binding.isBirthDateKnown.setChecked(true));
        binding.rangeButton.setOnClickListener(v -> binding.isBirthDateKnown.setChecked(false));
        // Known date is the default. showDateFields also runs directly, in case the checkbox was
        // already checked and no change fires.
        binding.isBirthDateKnown.setChecked(true);
        showDateFields();

        // The date fields are filled by the pickers only, so they always hold dd-MM-yyyy.
        binding.dob.setFocusable(false);
        binding.startDate.setFocusable(false);
        binding.endDate.setFocusable(false);

        // DateListener hands its one date on as an end date; here that date is the date of birth.
        binding.btnCalendar.setOnClickListener(
                new DateListener(requireActivity(), binding.btnCalendar, binding.dob, new CalendarListener() {
                    @Override
                    public void onStartDateReceive(Calendar calendar) {
                    }

                    @Override
                    public void onEndDateReceive(Calendar calendar) {
                        // Written as dd-MM-yyyy, the pattern getBirthDate parses.
                        binding.dob.setText(DateTimeUtils.DateToString(calendar.getTime(), "dd-MM-yyyy"));
                    }
                }));
        // This fragment is passed as the CalendarListener, so the range picks arrive in
        // onStartDateReceive and onEndDateReceive below.
        DateRange dateRange = new DateRange(requireActivity(), binding.startCalendar, binding.endCalendar,
                binding.startDate, binding.endDate, this);
        binding.startCalendar.setOnClickListener(dateRange);
        binding.endCalendar.setOnClickListener(dateRange);
    }

    private void showDateFields() {
        boolean isKnown = binding.isBirthDateKnown.isChecked();
        binding.layoutDob.setVisibility(isKnown ? View.VISIBLE : View.GONE);
        binding.layoutRange.setVisibility(isKnown ? View.GONE : View.VISIBLE);
    }

    // Dates are shown as dd-MM-yyyy, the format DateRange reads back to bound the other end.
    @Override
    public void onStartDateReceive(Calendar calendar) {
        // Uses the same pattern that getBirthDate parses.
        binding.startDate.setText(DateTimeUtils.DateToString(calendar.getTime(), "dd-MM-yyyy"));
    }

    @Override
    public void onEndDateReceive(Calendar calendar) {
        binding.endDate.setText(DateTimeUtils.DateToString(calendar.getTime(), "dd-MM-yyyy"));
    }

    /**
     * District, town and UC cascade: picking one fills the next from its children and clears the
     * ones below. The placeholder row means no filter at that level.
     */
    private void setLocationSpinners() {
        // Reset first, so a view created again starts from an empty list.
        districts = new ArrayList<>();
        // getAll throws when the metadata has no district type yet, so an empty list is kept then.
        if (LocationDbHelper.getLocationTypeByName(LocationDbHelper.LocationTypes.DISTRICT.getName()) != null)
            districts = LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT);
        // Towns and UCs are still empty here, so those spinners show only the placeholder.
        setSpinnerItems(binding.spDistrict, districts);
        setSpinnerItems(binding.spTown, towns);
        setSpinnerItems(binding.spUc, ucs);

        // Picking a district loads its child locations as towns. The placeholder gives none, and
        // UCs are always emptied, since they belonged to the old town.
        binding.spDistrict.setOnItemSelectedListener(new LocationSelectedListener() {
            @Override
            void onLocationSelected(int position) {
                Location location = getLocation(districts, position);
                // Row n maps to districts.get(n - 1), and its id is the parent id used to load the
                // towns.
                towns = location == null ? new ArrayList<>() : LocationDbHelper.getFilterLocationByParent(location.getId().intValue());
                ucs = new ArrayList<>();
                setSpinnerItems(binding.spTown, towns);
                setSpinnerItems(binding.spUc, ucs);
            }
        });
        binding.spTown.setOnItemSelectedListener(new LocationSelectedListener() {
            @Override
            void onLocationSelected(int position) {
                Location location = getLocation(towns, position);
                // Same mapping for towns; the placeholder leaves the UC list empty.
                ucs = location == null ? new ArrayList<>() : LocationDbHelper.getFilterLocationByParent(location.getId().intValue());
                setSpinnerItems(binding.spUc, ucs);
            }
        });
    }

    /**
     * Losing the selection is treated as picking the placeholder, so the lower levels are emptied.
     */
    private abstract class LocationSelectedListener implements AdapterView.OnItemSelectedListener {
        abstract void onLocationSelected(int position);

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            onLocationSelected(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            onLocationSelected(0);
        }
    }

    private Location getLocation(List<Location> locations, int position) {
        // Row 0 (the placeholder), -1 (no selection) and out-of-range rows give null; row 1 gives
        // index 0.
        return position > 0 && position <= locations.size() ? locations.get(position - 1) : null;
    }

    /**
     * The placeholder comes first, then the full names in list order, so row i always maps to
     * locations.get(i - 1).
     */
    private void setSpinnerItems(AppCompatSpinner spinner, List<Location> locations) {
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.select_placeholder));
        for (Location location : locations)
            names.add(location.getFullName());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * "" for the placeholder, so putValue leaves the level out of the search.
     */
    private String getSelectedId(AppCompatSpinner spinner, List<Location> locations) {
        Location location = getLocation(locations, spinner.getSelectedItemPosition());
        return location == null ? "" : location.getId().toString();
    }

    private void showQRDialog(TextInputEditText et) {
        // Inflated without a parent because the dialog supplies its own.
        View dialogLayout = getLayoutInflater().inflate(R.layout.qr_reader_layout, null);
        androidx.appcompat.app.AlertDialog alertDialog = new MaterialAlertDialogBuilder(
                requireContext(),
                com.example.core.R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter)
                .setView(dialogLayout.getRootView()).show();
        dialogLayout.findViewById(R.id.ibClose).setOnClickListener(v -> alertDialog.dismiss());
        QRCodeReaderView qrCodeReaderView = dialogLayout.findViewById(R.id.qrdecoderview);
        // Back camera, torch on and autofocus every 2000 ms while the dialog is open.
        qrCodeReaderView.startCamera();
        qrCodeReaderView.setQRDecodingEnabled(true);
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setTorchEnabled(true);
        qrCodeReaderView.setBackCamera();
        // The first code read fills the patient id; the camera is released before closing.
        qrCodeReaderView.setOnQRCodeReadListener((text, points) -> {
            // The decoded text is put in unchanged; searching is left to the user.
            et.setText(text);
            qrCodeReaderView.stopCamera();
            alertDialog.dismiss();
        });
    }

    /**
     * Implemented by the activity that hosts the filter; it runs the search with the criteria.
     */
    public interface OnFragmentInteractionListener {
        /**
         * searches holds only non-empty criteria, and isOffline is passed through from search
         * unchanged.
         */
        void onFilterFragmentInteraction(Map<String, String> searches, boolean isOffline, SearchListener.Patient patient);
    }
}
