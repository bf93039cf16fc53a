/*
 * Collects one ILR entry, either a morning or a day-end entry chosen at construction, and turns
 * the form's chip selections and temperature text into an ILRPayload. onViewCreated attaches a
 * watcher that limits the length of the temperature field and a click listener that shows or hides
 * sections depending on whether a reading could be taken. submitData is called from outside the
 * fragment. It rebuilds the payload for the current mode, sets allClear and the empty flags, shows
 * a Toast for each failed check, and on success places the payload in an Intent. validate,
 * getMorningPayload and getDayEndPayload report the outcome of the most recent submitData call, so
 * callers read them after it.
 */
package org.norvovio.live.neir.fragments.ilr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreferences;
import com.example.core.common.Utils;
import com.example.core.model.ILRPayload;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.Calendar;
import java.util.Objects;

import pk.gov.norvovio.neirvone.R;
import pk.gov.norvovio.neirvone.databinding.FragmentIlrBinding;

public class ILRFragment extends Fragment {
    /**
     * Starts true, so validate reports success before any submitData call. submitData sets it back
     * to true and each failed check clears it.
     */
    boolean allClear=true;
    FragmentIlrBinding binding;
    /**
     * Set when the ILR status, alarm or alarm-type chip group has no selection. validate does not
     * read these three flags.
     */
    boolean isILRStatusEmpty=false,isAlarmEmpty=false,isAlarmTemperatureEmpty=false;
    /**
     * Set only in the unable-to-record path. The final check treats the entry as blocked only when
     * both are true.
     */
    boolean isIlrEmpty=false,isTemperatureEmpty=false;
    /**
     * Fixed at construction. It picks the morning or day-end payload in submitData and whether the
     * alarm section starts visible.
     */
    boolean isMorningEntry;
    /**
     * Rebuilt on every submitData in its mode, so the getter returns the last attempt's payload
     * even when validation failed, and null before the first attempt.
     */
    private ILRPayload.MorningPayload morningPayload;
    private ILRPayload.DayEndPayload dayEndPayload;

    public ILRFragment(boolean isMorningEntry){
        this.isMorningEntry=isMorningEntry;
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToParent false; the fragment machinery adds the returned root to
        // container.
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_ilr, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // submitData stamps dates and times from the device clock; this check runs on every resume
        // with false as its second argument.
        Utils.INSTANCE.checkAutoDeviceDateTime(getContext(), false);

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.etTemperatureIlr.addTextChangedListener(new CustomWatcher());
        // The listener tells its three views apart by comparing them with the binding fields, so a
        // separate instance per view behaves the same as a shared one.
        binding.cbUnableTemperature.setOnClickListener(new OnCustomListener());
        binding.cgAlarmYes.setOnClickListener(new OnCustomListener());
        binding.cgAlarmNo.setOnClickListener(new OnCustomListener());
        // The alarm section applies only to morning entries. The day-end path of submitData never
        // reads cgAlarm.
        if(isMorningEntry){
            binding.alarmLayout.setVisibility(View.VISIBLE);
        }else{
            binding.alarmLayout.setVisibility(View.GONE);
        }

    }

    // Limits the temperature input length depending on sign and decimal point position
    private class CustomWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // A one-character input keeps whatever filter was set before. From two characters on,
            // the filter is recomputed on each change from the first three characters. For
            // example, "-1.5" gets 4, "+7" or "3.2" get 3, and "12" gets 2.
            if(charSequence.length()>1){
                // The length > 2 test guards charAt(2). A sign followed by one digit and a decimal
                // point allows four characters, e.g. "-1.5".
                if (((charSequence.charAt(0)=='+'||charSequence.charAt(0)=='-') && charSequence.length()>2 &&charSequence.charAt(2)=='.')) {
                    binding.etTemperatureIlr.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                } else if((charSequence.charAt(0)=='+'||charSequence.charAt(0)=='-' || charSequence.charAt(1)=='.')){
                    // Reached for a sign without '.' at index 2, or for a digit followed by '.'.
                    // For example, "-10" and "9.5" both fit in three characters.
                    binding.etTemperatureIlr.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                }else {
                    // Two leading digits with no sign or point, e.g. "10", so a third character is
                    // refused.
                    binding.etTemperatureIlr.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * One handler serves the unable-temperature checkbox and both alarm chips, matched by view
     * identity.
     */
    private class OnCustomListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(v == binding.cbUnableTemperature){
                // Checked means no reading can be taken: the reason chips are shown and the input,
                // alarm and ILR status sections are hidden. Unchecking restores them and
                // re-enables the input.
                if(binding.cbUnableTemperature.isChecked()){
                    binding.temperatureDetailLayout.setVisibility(View.VISIBLE);
                    binding.etTemperatureIlr.setVisibility(View.GONE);
                    binding.alarmLayout.setVisibility(View.GONE);
                    binding.ilrStatusLayout.setVisibility(View.GONE);

                }else {
                    binding.temperatureDetailLayout.setVisibility(View.GONE);
                    binding.etTemperatureIlr.setEnabled(true);
                    binding.etTemperatureIlr.setVisibility(View.VISIBLE);
                    binding.alarmLayout.setVisibility(View.VISIBLE);
                    binding.ilrStatusLayout.setVisibility(View.VISIBLE);
                }
            }
            else if(v == binding.cgAlarmYes){
                // Hiding on "no" leaves any chip already checked in cgAlarmTemperature checked.
                // submitData reads that group only when "yes" is selected.
                binding.cgAlarmTemperature.setVisibility(View.VISIBLE);
            } else if (v == binding.cgAlarmNo) {
                binding.cgAlarmTemperature.setVisibility(View.GONE);;
            }
        }
    }

    /**
     * Builds a fresh payload with user, location, date and submit time. It then fills it from
     * either the reason chips (unable-to-record checked) or the typed reading, and sets the
     * activity result only when the checks pass.
     */
    public void submitData() {
        // Reset on each call so that validate reflects only this attempt.
        allClear=true;
        isIlrEmpty = false;
        isTemperatureEmpty = false;
        Editable editable =binding.etTemperatureIlr.getText();
        // Throws NullPointerException before any payload is built if the field has no Editable.
        Objects.requireNonNull(editable);
        // Trimmed, so " 5 " counts as non-empty and parses as 5. The trimmed text, not the parsed
        // float, is stored in the payload.
        String temperature=editable.toString().trim();

        if(isMorningEntry){
            morningPayload = new ILRPayload.MorningPayload();
            // The mapped id's string form must parse as an int. This parse sits outside any try,
            // so a non-numeric id throws out of submitData.
            morningPayload.setUser(Integer.parseInt(DevicePreferences.INSTANCE.getLastUser().getMappedId().toString()));
            morningPayload.setLocation(DevicePreferences.INSTANCE.getLastUser().getCentreId());
            // Date uses yyyy-MM-dd and time uses HH:mm:ss, both taken when submitData runs.
            morningPayload.setDateToday(DateTimeUtils.DateToString(DateTimeUtils.getTodaysDateWithoutTime(),"yyyy-MM-dd"));
            morningPayload.setMorningTime(DateTimeUtils.DateToString(Calendar.getInstance().getTime(),"HH:mm:ss"));
            // In the unable path neither reason group is mandatory on its own. allClear stays true
            // here, and only both groups being empty blocks the result.
            if(binding.cbUnableTemperature.isChecked()){
                // Chip text is compared with localized string resources. A label matching none of
                // the four leaves TM status unset and raises no flag.
                if(!getSelectedChipText(binding.cgTemperature).equals(""))
                {
                    if(getSelectedChipText(binding.cgTemperature).equals(getString(R.string.monitor_non_functional))) {
                        morningPayload.setMorningTMStatus(ILRPayload.TMStatus.TemperatureMonitorNotFunctional.toString());
                    }else if(getSelectedChipText(binding.cgTemperature).equals(getString(R.string.monitor_not_available))){
                        morningPayload.setMorningTMStatus(ILRPayload.TMStatus.TemperatureMonitorNotAvailable.toString());
                    }else if(getSelectedChipText(binding.cgTemperature).equals(getString(R.string.device_not_functional))){
                        morningPayload.setMorningTMStatus(ILRPayload.TMStatus.TemperatureDeviceNotFunctional.toString());
                    }else if(getSelectedChipText(binding.cgTemperature).equals(getString(R.string.device_not_available))){
                        morningPayload.setMorningTMStatus(ILRPayload.TMStatus.TemperatureDeviceNotAvailable.toString());
                    }
                }else{
                    isTemperatureEmpty = true;
                }
                // The ILR reason uses the same scheme. A selection matching none of the three
                // strings leaves the ILR field unset.
                if(!getSelectedChipText(binding.cgIlr).equals(""))
                {
                    if (getSelectedChipText(binding.cgIlr).equals(getString(R.string.non_functional))){
                        morningPayload.setMorningILR(ILRPayload.ILR.ILRNonFunctional.toString());
                    }else  if (getSelectedChipText(binding.cgIlr).equals(getString(R.string.not_working))){
                        morningPayload.setMorningILR(ILRPayload.ILR.ILRNotWorking.toString());
                    }else  if (getSelectedChipText(binding.cgIlr).equals(getString(R.string.not_available))){
                        morningPayload.setMorningILR(ILRPayload.ILR.ILRNotAvailable.toString());
                    }
                }else {
                    isIlrEmpty = true;
                }
            } else {
                // The reading must be non-empty, parse as a float, and lie in [-10, 10] inclusive.
                // For example, "10" passes, "10.5" fails the range, and "abc" throws
                // NumberFormatException; both failures show the invalid-temperature Toast.
                if(!temperature.isEmpty()) {
                    try {
                        float f = Float.parseFloat(temperature);
                        if (f >= -10.0f && f <= 10.0f) {
                            morningPayload.setOpeningTemprature(temperature);
                            // With a reading present, both the ILR and TM status fields carry the
                            // TemperatureRecorded marker.
                            morningPayload.setMorningILR(ILRPayload.ILR.TemperatureRecorded.toString());
                            morningPayload.setMorningTMStatus(ILRPayload.ILR.TemperatureRecorded.toString());
                            // ILR status and alarm are checked independently, so one call can show
                            // two Toasts.
                            if(!getSelectedChipText(binding.cgIlrStatus).equals(""))
                            {
                                if (getSelectedChipText(binding.cgIlrStatus).equals(getString(R.string.working_well))) {
                                    morningPayload.setMorningILRStatus(ILRPayload.ILRStatus.ILRWorkingWell.toString());
                                } else if (getSelectedChipText(binding.cgIlrStatus).equals(getString(R.string.working_but_need_maintenance))) {
                                    morningPayload.setMorningILRStatus(ILRPayload.ILRStatus.ILRWorkingButNeedMaintenance.toString());
                                }
                            }else {
                                isILRStatusEmpty =true;
                                allClear=false;
                                Toast.makeText(getActivity(), getString(R.string.ilr_status_cannot_be_empty),Toast.LENGTH_SHORT).show();
                            }
                            if(!getSelectedChipText(binding.cgAlarm).equals(""))
                            {
                                // "yes" requires a freeze or heat selection. "no" records NoAlarm
                                // directly.
                                if (getSelectedChipText(binding.cgAlarm).equals(getString(R.string.yes))) {
                                    // Alarm raised: the alarm type (freeze or heat) must be selected
                                    if(!getSelectedChipText(binding.cgAlarmTemperature).equals(""))
                                    {
                                        if(getSelectedChipText(binding.cgAlarmTemperature).equals(getString(R.string.freeze))){
                                            morningPayload.setMorningAlarmStatus(ILRPayload.AlarmStatus.Freeze.toString());
                                        }else if(getSelectedChipText(binding.cgAlarmTemperature).equals(getString(R.string.heat))){
                                            morningPayload.setMorningAlarmStatus(ILRPayload.AlarmStatus.Heat.toString());
                                        }
                                    }else {
                                        isAlarmTemperatureEmpty =true;
                                        allClear=false;
                                        Toast.makeText(getActivity(), getString(R.string.alarm_cannot_be_empty),Toast.LENGTH_SHORT).show();
                                    }

                                } else if (getSelectedChipText(binding.cgAlarm).equals(getString(R.string.no))) {
                                    morningPayload.setMorningAlarmStatus(ILRPayload.AlarmStatus.NoAlarm.toString());
                                }
                            }else {
                                // No alarm answer at all blocks the result, even when temperature
                                // and ILR status are valid.
                                isAlarmEmpty =true;
                                allClear=false;
                                Toast.makeText(getActivity(), getString(R.string.alarm_cannot_be_empty),Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            allClear=false;
                            Toast.makeText(getActivity(), getString(R.string.invalid_temperature),Toast.LENGTH_SHORT).show();
                        }
                    } catch (NumberFormatException e) {
                        allClear=false;
                        Toast.makeText(getActivity(), getString(R.string.invalid_temperature),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    allClear=false;
                    Toast.makeText(getActivity(), getString(R.string.temp_cant_be_empty),Toast.LENGTH_SHORT).show();
                }
            }
            // In the reading path the empty flags stay false, so allClear alone decides. In the
            // unable path the test fails only when both groups are empty; for example, an ILR
            // reason with no temperature reason still sets the result.
            if(allClear) {
                if(!isIlrEmpty||!isTemperatureEmpty){
                    setMorningIntentResult();
                }else if(isIlrEmpty || isTemperatureEmpty){
                    // Reached only when both isIlrEmpty and isTemperatureEmpty are true.
                    Toast.makeText(getActivity(), getString(R.string.both_ilr_and_temp_cant_be_empty), Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            // The day-end entry mirrors the morning one, but stores a closing temperature and has
            // no alarm checks.
            dayEndPayload = new ILRPayload.DayEndPayload();
            dayEndPayload.setUser(Integer.parseInt(DevicePreferences.INSTANCE.getLastUser().getMappedId().toString()));
            dayEndPayload.setLocation(DevicePreferences.INSTANCE.getLastUser().getCentreId());
            dayEndPayload.setDateToday(DateTimeUtils.DateToString(DateTimeUtils.getTodaysDateWithoutTime(),"yyyy-MM-dd"));
            dayEndPayload.setDayendTime(DateTimeUtils.DateToString(Calendar.getInstance().getTime(),"HH:mm:ss"));
            // As in the morning path, allClear stays true here. Each empty reason group only sets
            // its flag.
            if(binding.cbUnableTemperature.isChecked()){
                if(!getSelectedChipText(binding.cgTemperature).equals(""))
                {
                    if(getSelectedChipText(binding.cgTemperature).equals(getString(R.string.monitor_non_functional))) {
                        dayEndPayload.setDayendTMStatus(ILRPayload.TMStatus.TemperatureMonitorNotFunctional.toString());
                    }else if(getSelectedChipText(binding.cgTemperature).equals(getString(R.string.monitor_not_available))){
                        dayEndPayload.setDayendTMStatus(ILRPayload.TMStatus.TemperatureMonitorNotAvailable.toString());
                    }else if(getSelectedChipText(binding.cgTemperature).equals(getString(R.string.device_not_functional))){
                        dayEndPayload.setDayendTMStatus(ILRPayload.TMStatus.TemperatureDeviceNotFunctional.toString());
                    }else if(getSelectedChipText(binding.cgTemperature).equals(getString(R.string.device_not_available))){
                        dayEndPayload.setDayendTMStatus(ILRPayload.TMStatus.TemperatureDeviceNotAvailable.toString());
                    }
                }else{
                    isTemperatureEmpty =true;
                }
                if(!getSelectedChipText(binding.cgIlr).equals(""))
                {
                    if (getSelectedChipText(binding.cgIlr).equals(getString(R.string.non_functional))){
                        dayEndPayload.setDayendILR(ILRPayload.ILR.ILRNonFunctional.toString());
                    }else  if (getSelectedChipText(binding.cgIlr).equals(getString(R.string.not_working))){
                        dayEndPayload.setDayendILR(ILRPayload.ILR.ILRNotWorking.toString());
                    }else  if (getSelectedChipText(binding.cgIlr).equals(getString(R.string.not_available))){
                        dayEndPayload.setDayendILR(ILRPayload.ILR.ILRNotAvailable.toString());
                    }
                }else {
                    isIlrEmpty =true;
                }
            }else {
                if(!temperature.isEmpty()) {
                    try {
                        float f = Float.parseFloat(temperature);
                        // Uses the same inclusive [-10, 10] range as the morning reading.
                        if (f >= -10.0f && f <= 10.0f) {
                            dayEndPayload.setClosingTemprature(temperature);
                            dayEndPayload.setDayendTMStatus(ILRPayload.ILR.TemperatureRecorded.toString());
                            dayEndPayload.setDayendILR(ILRPayload.ILR.TemperatureRecorded.toString());
                            if(!getSelectedChipText(binding.cgIlrStatus).equals(""))
                            {
                                if (getSelectedChipText(binding.cgIlrStatus).equals(getString(R.string.working_well))) {
                                    dayEndPayload.setDayendILRStatus(ILRPayload.ILRStatus.ILRWorkingWell.toString());
                                } else if (getSelectedChipText(binding.cgIlrStatus).equals(getString(R.string.working_but_need_maintenance))) {
                                    dayEndPayload.setDayendILRStatus(ILRPayload.ILRStatus.ILRWorkingButNeedMaintenance.toString());
                                }
                            }else {
                                isILRStatusEmpty =true;
                                allClear=false;
                                Toast.makeText(getActivity(), getString(R.string.ilr_status_cannot_be_empty),Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            allClear=false;
                            Toast.makeText(getActivity(), getString(R.string.invalid_temperature),Toast.LENGTH_SHORT).show();
                        }
                    } catch (NumberFormatException e) {
                        allClear=false;
                        Toast.makeText(getActivity(), getString(R.string.invalid_temperature),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    allClear=false;
                    Toast.makeText(getActivity(), getString(R.string.temp_cant_be_empty),Toast.LENGTH_SHORT).show();
                }
            }
            // Same decision as the morning path, but the both-empty case shows a different
            // message.
            if(allClear) {
                if(!isIlrEmpty||!isTemperatureEmpty){
                    setDayEndIntentResult();
                }else if(isIlrEmpty || isTemperatureEmpty) {
                    Toast.makeText(getActivity(), getString(R.string.select_one_reason_description), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sends the morning payload to the host activity as RESULT_OK, keyed by a string resource.
     * setResult does not finish the activity.
     */
    private void setMorningIntentResult() {
        Intent intent = new Intent();
        intent.putExtra(getString(R.string.key_morning_payload), morningPayload);
        requireActivity().setResult(Activity.RESULT_OK, intent);
    }
    /**
     * Wraps dayEndPayload in a new Intent keyed by the day-end string resource. The payload is
     * also available through getDayEndPayload.
     */
    private void setDayEndIntentResult() {
        Intent intent = new Intent();
        intent.putExtra(getString(R.string.key_day_end_payload), dayEndPayload);
    }
    /**
     * Returns the text of the first checked chip in child order, or "" when none is checked.
     * Callers use "" to mean "nothing selected". Every child must be a Chip, or the cast throws
     * ClassCastException.
     */
    private String getSelectedChipText(ChipGroup chipGroup) {
        String selectedText= "";
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            Chip chip = (Chip) chipGroup.getChildAt(i);
            if (chip.isChecked()) {
                selectedText = chip.getText().toString();
                break;
            }
        }
        return selectedText;
    }

    /**
     * Mirrors the final check in submitData. It is false if any check failed, or if both reason
     * groups were empty in the unable path. Before any submit it returns true.
     */
    public Boolean validate(){
        return allClear && (!isIlrEmpty || !isTemperatureEmpty);
    }

    /**
     * Null until submitData runs in morning mode. Afterwards it holds the last attempt, even one
     * that failed validation.
     */
    public ILRPayload.MorningPayload getMorningPayload(){
        return morningPayload;
    }
    /**
     * Null until submitData runs in day-end mode. Afterwards it holds the last attempt whether or
     * not validate passes.
     */
    public ILRPayload.DayEndPayload getDayEndPayload(){
        return dayEndPayload;
    }



}
