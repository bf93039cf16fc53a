/*
 * Binds each WomenVaccination to a row of a list and lets the user mark a due dose as given. The
 * constructor fetches the compulsory-vaccines fragment from the host activity once. getView then
 * asks that fragment whether a vaccine's prerequisites are met, and uses the answer and the status
 * string to choose the row's icon, colours, date text and buttons. Pressing the vaccinate button
 * records the dose on the model object, has the fragment schedule the next dose and opens a dialog
 * for the woman's status. Each change ends in notifyDataSetChanged, which rebuilds every row from
 * the shared list.
 */
package org.norvovio.live.neir.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreferences;
import com.example.core.model.WomenVaccination;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.norvovio.live.neir.activities.forms.WomanBREnrollmentActivity;
import org.norvovio.live.neir.activities.forms.WomanBRFollowUpActivity;
import org.norvovio.live.neir.activities.forms.WomanEnrollmentActivity;
import org.norvovio.live.neir.activities.forms.WomanFollowUpActivity;
import org.norvovio.live.neir.fragments.vaccination.WomanCompulsoryVaccinesFragment;

import pk.gov.norvovio.neirvone.R;

public class WomanVaccineAdapter extends ArrayAdapter<WomenVaccination> {
    /**
     * Views of the most recently built row; getView reassigns all of them on every call, so they
     * are not tied to any one position.
     */
    ImageView vaccineStatus;
    TextView vaccineName, vaccinationStatus, vaccinationDate, womenStatus, tvColon;
    MaterialButton vaccineBtn, changeBtn;
    private final Context context;
    /**
     * The same list handed to the ArrayAdapter superclass, so changes made to its elements show up
     * when rows are rebuilt.
     */
    private final List<WomenVaccination> list;
    WomanCompulsoryVaccinesFragment schedule;

    public WomanVaccineAdapter(Context context, List<WomenVaccination> list) {
        super(context, R.layout.layout_woman_vaccine_item, list);
        this.context = context;
        this.list = list;
        // The context must be one of the four form activities: any other type reaches the last
        // branch and fails the cast to WomanFollowUpActivity with a ClassCastException.
        if (context instanceof WomanEnrollmentActivity)
            schedule = (WomanCompulsoryVaccinesFragment) ((WomanEnrollmentActivity) context).getCompulsoryVaccinesFragment();
        else if (context instanceof WomanBREnrollmentActivity)
            schedule = (WomanCompulsoryVaccinesFragment) ((WomanBREnrollmentActivity) context).getCompulsoryVaccinesFragment();
        else if (context instanceof WomanBRFollowUpActivity)
            schedule = (WomanCompulsoryVaccinesFragment) ((WomanBRFollowUpActivity) context).getCompulsoryVaccinesFragment();
        else
            schedule = (WomanCompulsoryVaccinesFragment) ((WomanFollowUpActivity) context).getCompulsoryVaccinesFragment();
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the recycled view is ignored, so no visibility
        // or colour carries over from another position.
        @SuppressLint("ViewHolder") View rowView = inflater.inflate(R.layout.layout_woman_vaccine_item, null);
        final WomenVaccination vaccination = list.get(position);

        vaccineName = rowView.findViewById(R.id.autoCompleteTextView);
        vaccinationStatus = rowView.findViewById(R.id.vaccineStatus);
        vaccinationDate = rowView.findViewById(R.id.vaccineDate);
        womenStatus = rowView.findViewById(R.id.womenStatus);
        changeBtn = rowView.findViewById(R.id.change);
        vaccineBtn = rowView.findViewById(R.id.vaccineBtn);
        tvColon = rowView.findViewById(R.id.tvColon);
        vaccineStatus = rowView.findViewById(R.id.statusImage);

        vaccineName.setText(vaccination.getName());
        vaccinationStatus.setText(vaccination.getStatus());
        // A null date leaves the date text at its layout default; the branches below may overwrite
        // it.
        if (vaccination.getDate() != null)
            vaccinationDate.setText(DateTimeUtils.dateTimeIntoDate(vaccination.getDate()));
        // The label is made visible only for a non-empty status, though its text is set either
        // way.
        if (vaccination.getWomenStatus() != null && !vaccination.getWomenStatus().equals(""))
            womenStatus.setVisibility(View.VISIBLE);
        womenStatus.setText("Woman Status: " + vaccination.getWomenStatus());
        // Any status other than Scheduled, compared without case, swaps the vaccinate button for
        // the change button.
        if (vaccination.getStatus() != null && !vaccination.getStatus().equalsIgnoreCase("Scheduled")) {
            vaccineBtn.setVisibility(View.GONE);
            changeBtn.setVisibility(View.VISIBLE);
        }
        // Non-editable rows override that: the vaccinate button keeps its space but is hidden, and
        // the change button is removed.
        if (!vaccination.isEditable()) {
            vaccineBtn.setVisibility(View.INVISIBLE);
            changeBtn.setVisibility(View.GONE);
        }
        // From here the branches read the status back from the TextView, where a null status shows
        // as an empty string. When the fragment accepts the prerequisites for today, the row is
        // styled by its status; otherwise the else block below applies.
        if (schedule.validatePrerequisiteVaccine(vaccination, vaccinationStatus.getText().toString(), schedule.currentDate())) {
            rowView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            if (vaccinationStatus.getText().toString().equals("Vaccinated") || vaccinationStatus.getText().toString().equals("Retro")) {
                vaccinationDate.setVisibility(View.VISIBLE);
                // The stored timestamp is cut down to its day, giving text such as "Retro :
                // dd/MM/yyyy".
                vaccinationDate.setText(String.format("%s : %s", vaccinationStatus.getText().toString(), DateTimeUtils.changeFormat("dd/MM/yyyy HH:mm:ss", vaccination.getDate(), "dd/MM/yyyy")));
                vaccineStatus.setImageResource(R.drawable.tick_new);
            } else if (vaccinationStatus.getText().toString().equals("Retro(date missing)")) {
                vaccinationDate.setVisibility(View.VISIBLE);
                vaccinationDate.setText(vaccinationStatus.getText().toString());
                vaccineStatus.setImageResource(R.drawable.tick_new);
            } else if (vaccinationStatus.getText().toString().equals("Scheduled")) {
                vaccinationDate.setVisibility(View.VISIBLE);
                String dueDate = DateTimeUtils.changeFormat("dd/MM/yyyy HH:mm:ss", vaccination.getDate(), "dd/MM/yyyy");
                Date convertDueDate = DateTimeUtils.StringToDate(dueDate, "dd/MM/yyyy");
                // An overdue dose gets the danger icon, a "Due :" label and a Tomato button;
                // otherwise the row gets the schedule icon, "Scheduled : dd/MM/yyyy" and a
                // LightBlue button.
                if (DateTimeUtils.isPastDate(convertDueDate)) {
                    vaccineStatus.setImageResource(R.drawable.danger);
                    vaccinationDate.setText("Due : " + dueDate);
                    vaccineBtn.setBackgroundColor(getContext().getResources().getColor(R.color.Tomato));
                } else {
                    vaccineStatus.setImageResource(R.drawable.schedule_new);
                    vaccinationDate.setText(vaccinationStatus.getText().toString() + " : " + dueDate);
                    vaccineBtn.setBackgroundColor(getContext().getResources().getColor(R.color.LightBlue));
                }
            } else {
                // Any other status, including an empty one, gets the danger icon and a Tomato
                // button.
                vaccineStatus.setImageResource(R.drawable.danger);
                vaccineBtn.setBackgroundColor(getContext().getResources().getColor(R.color.Tomato));
            }
        } else {
            // Prerequisites not met: a recorded status such as Vaccinated still shows a tick,
            // Scheduled shows the schedule icon with the button hidden, and an empty status shows
            // a lock with both buttons removed or hidden.
            if (!vaccinationStatus.getText().toString().equals("Scheduled") && !vaccinationStatus.getText().toString().equals("")) {
                vaccinationStatus.setVisibility(View.VISIBLE);
                // A Retro(date missing) row has no date to show, so the date and its colon are
                // hidden.
                if (vaccinationStatus.getText().toString().equals("Retro(date missing)")) {
                    vaccinationDate.setVisibility(View.GONE);
                    tvColon.setVisibility(View.GONE);
                } else {
                    vaccinationDate.setVisibility(View.VISIBLE);
                    tvColon.setVisibility(View.VISIBLE);
                }
                vaccinationStatus.setText(vaccination.getStatus());
                rowView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                vaccineStatus.setImageResource(R.drawable.tick_new);
            } else if (vaccinationStatus.getText().toString().equals("Scheduled")) {
                vaccinationStatus.setVisibility(View.VISIBLE);
                vaccinationDate.setVisibility(View.VISIBLE);
                tvColon.setVisibility(View.VISIBLE);
                vaccinationStatus.setText(vaccination.getStatus() + " ");
                // Today and the row's date text are parsed with the same day-only pattern, so time
                // of day plays no part; text that does not fit the pattern leaves d2 null.
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                String currentDate = format.format(new Date());
                Date d1 = null, d2 = null;
                try {
                    d1 = format.parse(currentDate);
                    d2 = format.parse(vaccinationDate.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A parse failure, or a due date equal to today's text, falls through to the last
                // branch.
                if (d1 != null && d2 != null && !currentDate.equals(vaccinationDate.getText().toString())) {
                    boolean past = DateTimeUtils.isPastDate(d2);
                    if (past) {
                        rowView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                        vaccineStatus.setImageResource(R.drawable.schedule_new);
                        vaccineBtn.setBackgroundColor(getContext().getResources().getColor(R.color.LightBlue));
                        vaccineBtn.setVisibility(View.INVISIBLE);
                    } else {
                        rowView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                        vaccineStatus.setImageResource(R.drawable.schedule_new);
                        vaccineBtn.setBackgroundColor(getContext().getResources().getColor(R.color.LightBlue));
                        vaccineBtn.setVisibility(View.INVISIBLE);
                    }
                } else {
                    rowView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    vaccineStatus.setImageResource(R.drawable.schedule_new);
                    vaccineBtn.setBackgroundColor(getContext().getResources().getColor(R.color.LightBlue));
                    vaccineBtn.setVisibility(View.INVISIBLE);
                }
            } else {
                rowView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                vaccineStatus.setImageResource(R.drawable.lock_new);
                vaccineBtn.setVisibility(View.INVISIBLE);
                changeBtn.setVisibility(View.GONE);
            }
        }
        vaccineBtn.setOnClickListener(v -> {
            // The check is repeated with the status Vaccinated rather than the row's current one,
            // so the fragment judges the dose as if it were being given now.
            if (schedule != null && schedule.validatePrerequisiteVaccine(vaccination, "Vaccinated", schedule.currentDate())) {
                // show() returns at once, so the model updates below run before the user answers;
                // the dialog's OK button sets the woman status later and refreshes again.
                showWomenStatusDialog(vaccination);
                vaccination.setStatus("Vaccinated");
                vaccineStatus.setImageResource(R.drawable.tick_new);
                // The dose date and the next schedule both use the fragment's current date, and
                // scheduleNextVaccine receives the already updated vaccination.
                vaccination.setDate(schedule.currentDate());
                vaccination.setCentre("");
                vaccination.setIsVaccinated(1);
                vaccination.setEventType(DevicePreferences.INSTANCE.getVaccinatorType());
                schedule.scheduleNextVaccine(vaccination, schedule.currentDate());
                // Rebuilding all rows shows the new status here and in any other row whose model
                // the fragment changed.
                notifyDataSetChanged();
            }
        });

        return rowView;
    }

    /**
     * Shows the woman-status choice after a dose is recorded; the BR enrollment and follow-up
     * activities get the pregnancy list, and every other context gets the general list.
     */
    private void showWomenStatusDialog(WomenVaccination vaccination) {
        View view = View.inflate(context, R.layout.dialog_women_status, null);
        Spinner spWomenStatus = view.findViewById(R.id.women_status);
        String[] womenStatus;

        if (context instanceof WomanBREnrollmentActivity || context instanceof WomanBRFollowUpActivity)
            womenStatus = context.getResources().getStringArray(R.array.women_status_pregnant);
        else
            womenStatus = context.getResources().getStringArray(R.array.women_status);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, womenStatus);
        spWomenStatus.setAdapter(adapter);
        spWomenStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // While the placeholder entry is selected, its shown text is greyed; getChildAt(0)
                // is the spinner's single displayed item view.
                if (spWomenStatus.getSelectedItem().toString().equals(context.getString(R.string.select_placeholder))) {
                    ((TextView) adapterView.getChildAt(0))
                            .setTextColor(ContextCompat.getColor(context, R.color.gray_mid));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spWomenStatus.callOnClick();
        // The dialog cannot be cancelled, so only its buttons close it; Cancel keeps the earlier
        // woman status.
        new MaterialAlertDialogBuilder(context, com.example.core.R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter)
                .setTitle(context.getString(R.string.woman_status))
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), (dialogInterface, i) -> {
                    // Choosing this entry stores an empty status, which getView does not make
                    // visible.
                    if (spWomenStatus.getSelectedItem().toString().equals("Please Select")) {
                        vaccination.setWomenStatus("");
                    } else {
                        vaccination.setWomenStatus(spWomenStatus.getSelectedItem().toString());
                    }
                    notifyDataSetChanged();
                    dialogInterface.dismiss();
                })
                .setNegativeButton(context.getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss())
                .show();
    }
}
