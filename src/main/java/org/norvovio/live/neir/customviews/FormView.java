/*
 * Builds one row of the saved-forms list from a stored form's JSON payload and its sync error, if
 * there is one. The constructor inflates the row layout, chooses the title, patient ID, name, date
 * and status icon, and wires the three icons to onClick. Tapping the row opens the matching form
 * activity with the JSON for editing. Retry hands the row's tag to the host. Delete asks for
 * confirmation, then removes the vaccine records and the stored form before dropping the row.
 * Every action casts the context to SavedFormsActivity, so the view must be created inside that
 * activity.
 */
package org.norvovio.live.neir.customviews;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.core.common.DialogListener;
import com.example.core.custom.CustomDialog;
import com.example.core.db.AdministeredDBHelper;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.model.payloads.WomenPayload;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.norvovio.live.neir.activities.base.adverse.AdverseEventActivity;
import org.norvovio.live.neir.activities.forms.ChildBREnrollmentActivity;
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivity;
import org.norvovio.live.neir.activities.forms.ChildFollowUpActivity;
import org.norvovio.live.neir.activities.forms.ChildRegistryActivity;
import org.norvovio.live.neir.activities.forms.WomanBREnrollmentActivity;
import org.norvovio.live.neir.activities.forms.WomanBRFollowUpActivity;
import org.norvovio.live.neir.activities.forms.WomanEnrollmentActivity;
import org.norvovio.live.neir.activities.forms.WomanFollowUpActivity;
import org.norvovio.live.neir.activities.savedforms.SavedFormsActivity;
import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.norvovio.neirvone.R;

public class FormView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout view;
    /**
     * Passed unchanged to SavedFormsActivity.retry when the retry icon is tapped.
     */
    private int tag;
    /**
     * Saved form payload. On delete it is read into a child or woman payload, and it is sent as a
     * string to the edit screens.
     */
    private JSONObject data;
    /**
     * Decides the title override, which ID line is hidden, which vaccine records are deleted and
     * which activity opens.
     */
    private String formType;
    private String formId;
    /**
     * Key of the stored form; deleteForm receives it as a string.
     */
    private Long formKey;
    /**
     * Sync error message. A null value means no error was recorded, which selects the check icon.
     */
    private String error;
    private String status;
    private String patientId;

    public FormView(Context context) {
        super(context);

    }

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * childProgId fills the name line. formTitle is shown unless formType maps to a fixed
     * registration title.
     */
    public FormView(Context context, int tag, String patientId, String childProgId, String formId, String error, JSONObject jsonObject, String formType, String formTitle, Long formKey) throws JSONException {
        super(context);
        this.context = context;
        this.error = error;
        this.tag = tag;
        this.data = jsonObject;
        this.formType = formType;
        this.patientId = patientId;
        this.formId = formId;
        this.formKey = formKey;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so that it is added exactly once below and can later be
        // removed on its own during delete.
        view = (LinearLayout) inflater.inflate(R.layout.layout_view_saved_forms, this, false);
        // A tap on the row outside the three icons opens the form for editing, because the icons
        // consume their own clicks.
        view.setOnClickListener(new onItemClickedListener());
        addView(view);

        // Looked up after addView, so these ids resolve inside the inflated row.
        ImageView ivIsSynced = findViewById(R.id.ivIsSynced);
        TextView ivRetry = findViewById(R.id.ivRetry);
        TextView ivDelete = findViewById(R.id.ivDelete);
        TextView tvPatientID = findViewById(R.id.tvPatientID);
        TextView tvPatientName = findViewById(R.id.tvPatientName);
        TextView tvDateTime = findViewById(R.id.tvDateTime);
        TextView tvFormTitle = findViewById(R.id.tvFormTitle);

        if (formType != null) {
            tvFormTitle.setText(formTitle);
            // For either campaign title the ID and name lines are hidden. The later setText calls
            // change only their text, so both lines stay hidden.
            if (formTitle.equals(context.getString(com.example.core.R.string.campaign)) || formTitle.equals(context.getString(com.example.core.R.string.tcv_campaign))) {
                tvPatientID.setVisibility(GONE);
                tvPatientName.setVisibility(GONE);
            }
            // The two enrollment types replace the given title with a fixed registration string.
            if (formType.equals("enrollment_form")) {
                tvFormTitle.setText(context.getString(com.example.core.R.string.child_registration));
            }
            if (formType.equals("women_enrollment_form")) {
                tvFormTitle.setText(context.getString(com.example.core.R.string.woman_registration));
            }
        }
        // These three types hide the ID line, and every other type shows patientId. A null
        // patientId leaves the layout's own text.
        if (patientId != null) {
            switch (formType) {
                case "zero_immunization_form":
                case "advance_tour_plan_form":
                case "ccm_form":
                    tvPatientID.setVisibility(GONE);
                    break;
                default:
                    tvPatientID.setText(patientId);
                    break;
            }
        }
        // Only an empty childProgId hides the name line; any other value becomes its text.
        if (childProgId != null && childProgId.isEmpty()) {
            tvPatientName.setVisibility(GONE);
        } else {
            tvPatientName.setText(childProgId);
        }
        // String.valueOf turns a missing or JSON-null value into the text "null", not into a Java
        // null. That text fails to parse and shows "No Date".
        setFormattedDate(String.valueOf(jsonObject.opt("trackDate")), tvDateTime);

        // An error containing "id already exists" or the second listed phrase gets the
        // already-exists icon, and any other error gets the generic error icon. The icon stays
        // clickable in every case.
        if (error != null) {
            if (error.contains("id already exists") || error.contains("\u067e\u06c1\u0644\u06d2 \u0633\u06d2 \u0645\u0648\u062c\u0648\u062f \u06c1\u06d2")) {
                ivIsSynced.setImageResource(R.drawable.ic_already_exist);
            } else {
                ivIsSynced.setImageResource(R.drawable.ic_error_svg);
            }
            ivIsSynced.setOnClickListener(this);

        } else {
            ivIsSynced.setOnClickListener(this);
            ivIsSynced.setImageResource(R.drawable.ic_check);
        }
        // Retry is shown on every row, whether or not it has an error.
        ivRetry.setVisibility(VISIBLE);
        ivRetry.setOnClickListener(this);
        ivDelete.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // One listener serves all three icons, so the view id decides the action.
        int id = v.getId();
        if (id == R.id.ivIsSynced) {
            // With an error the icon shows the raw error text. Without one it shows a fixed
            // message.
            if (error != null) {
                CustomDialog customDialog = new CustomDialog();
                customDialog.showAlertDialogOK(context, "Error", error, null);
            } else {
                CustomDialog customDialog = new CustomDialog();
                customDialog.showAlertDialogOK(context, "Alert", "\u0627\u0633 \u0641\u0627\u0631\u0645 \u06a9\u0627 \u0688\u06cc\u0679\u0627 \u0627\u0628\u06be\u06cc \u062a\u06a9 \u0645\u062d\u0641\u0648\u0638 \u0646\u06c1\u06cc\u06ba \u06c1\u0648\u0627\u060c \u0628\u0631\u0627\u06c1 \u06a9\u0631\u0645 \u0641\u0627\u0631\u0645 \u0627\u067e \u0644\u0648\u0688 \u06a9\u0631\u06cc\u06ba \u0634\u06a9\u0631\u06cc\u06c1\u06d4", null);
            }
        } else if (id == R.id.ivRetry) {
            retry();
        } else if (id == R.id.ivDelete) {
            showDialog();
        }
    }

    /**
     * Expects the layout of Date.toString: weekday, month name, day, 24-hour time, zone, then
     * year. It rewrites this as day/month/year with a 12-hour clock, so a time of 14:30 becomes
     * "02:30 PM".
     */
    public void setFormattedDate(String dateTime, TextView dateTextTv) {
        // Null or empty input skips parsing entirely.
        if (dateTime == null || dateTime.isEmpty()) {
            dateTextTv.setText("No Date");
            return;
        }

        // Parse the input format
        SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
        // Format to desired output pattern
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy - hh:mm a", Locale.ENGLISH);

        // Both formats use Locale.ENGLISH, so English day and month names parse and AM/PM prints
        // in English whatever the device locale is. Any text that does not match the input pattern
        // falls back to "No Date".
        try {
            Date date = inputFormat.parse(dateTime);
            dateTextTv.setText("Date: " + outputFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            dateTextTv.setText("No Date");
        }
    }


    /**
     * Deletion runs only from the Yes button; No just closes the dialog.
     */
    private void showDialog() {

        CustomDialog customDialog = new CustomDialog();
        customDialog.showAlertDialogYesNo(context, null, "Kya aap is form ko delete karna chahtey hein?", context.getString(R.string.yes), context.getString(R.string.no), new DialogListener() {
            @Override
            public void onPositiveButtonClick() {
                removeLayout();
            }

            @Override
            public void onNegativeButtonClick() {

            }
        });

    }

    /**
     * Deletes the form's administered vaccine records first, then the stored form by formKey. It
     * then asks the host to update before dropping the row.
     */
    private void removeLayout() {
        // Types not listed here, such as zero_immunization_form or child_adverse_event, delete no
        // vaccine records.
        switch (formType) {
            case "enrollment_form":
            case "followup_form":
            case "child_birth_registry_form":
                // Child vaccines are matched by the payload's own childProgID, while woman
                // vaccines use the patientId given to the constructor.
                ChildPayload childPayload = new Gson().fromJson(data.toString(), ChildPayload.class);
                AdministeredDBHelper.deleteAdministeredChildVaccines(childPayload.getChildProgID(), childPayload.getImmunization());
                break;
            case "women_enrollment_form":
            case "women_followup_form":
            case "women_birth_registry_form":
            case "women_br_followup_form":
                WomenPayload womenPayload = new Gson().fromJson(data.toString(), WomenPayload.class);
                AdministeredDBHelper.deleteAdministeredWomenVaccines(patientId, womenPayload.getVaccination());
                break;
        }
        if (!formId.equals("")) {
            SyncableFormsDBHelper.deleteForm(formKey.toString());
        } else {
            SyncableFormsDBHelper.deleteForm(formKey.toString());
        }

        ((SavedFormsActivity) context).update();
        // Only the inner row is removed; this FormView itself stays in its parent.
        removeView(view);
    }

    private void retry() {
        ((SavedFormsActivity) context).retry(tag);
    }

    /**
     * Each case sends the payload JSON under the key_json extra with request code 1. The woman
     * follow-up, woman BR follow-up and both birth-registry types also send patientId under
     * women_id.
     */
    private class onItemClickedListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // A formType with no case, such as ccm_form, opens nothing.
            switch (formType) {
                case "women_enrollment_form":
                    Intent intent = new Intent(context, WomanEnrollmentActivity.class);
                    intent.putExtra(context.getString(com.example.core.R.string.key_json), data.toString());
                    ((SavedFormsActivity) context).startActivityForResult(intent, 1);
                    break;
                case "women_followup_form":
                    Intent intent2 = new Intent(context, WomanFollowUpActivity.class);
                    intent2.putExtra(context.getString(com.example.core.R.string.key_json), data.toString());
                    intent2.putExtra(context.getString(R.string.women_id), patientId);
                    ((SavedFormsActivity) context).startActivityForResult(intent2, 1);
                    break;
                case "women_birth_registry_form":
                    Intent intent3 = new Intent(context, WomanBREnrollmentActivity.class);
                    intent3.putExtra(context.getString(com.example.core.R.string.key_json), data.toString());
                    intent3.putExtra(context.getString(R.string.women_id), patientId);
                    ((SavedFormsActivity) context).startActivityForResult(intent3, 1);
                    break;
                case "women_br_followup_form":
                    Intent intent4 = new Intent(context, WomanBRFollowUpActivity.class);
                    intent4.putExtra(context.getString(com.example.core.R.string.key_json), data.toString());
                    intent4.putExtra(context.getString(R.string.women_id), patientId);
                    ((SavedFormsActivity) context).startActivityForResult(intent4, 1);
                    break;
                case "zero_immunization_form":
                    Intent intent5 = new Intent(context, ChildRegistryActivity.class);
                    intent5.putExtra(context.getString(com.example.core.R.string.key_json), data.toString());
                    ((SavedFormsActivity) context).startActivityForResult(intent5, 1);
                    break;
                case "child_birth_registry_form":
                    Intent intent6 = new Intent(context, ChildBREnrollmentActivity.class);
                    intent6.putExtra(context.getString(com.example.core.R.string.key_json), data.toString());
                    intent6.putExtra(context.getString(R.string.women_id), patientId);
                    ((SavedFormsActivity) context).startActivityForResult(intent6, 1);
                    break;
                case "followup_form":
                    Intent intent7 = new Intent(context, ChildFollowUpActivity.class);
                    intent7.putExtra(context.getString(com.example.core.R.string.key_json), data.toString());
                    ((SavedFormsActivity) context).startActivityForResult(intent7, 1);
                    break;
                case "enrollment_form":
                    Intent intent8 = new Intent(context, ChildEnrollmentActivity.class);
                    intent8.putExtra(context.getString(com.example.core.R.string.key_json), data.toString());
                    ((SavedFormsActivity) context).startActivityForResult(intent8, 1);
                    break;
                case "child_adverse_event":
                    Intent intent9 = new Intent(context, AdverseEventActivity.class);
                    intent9.putExtra(context.getString(com.example.core.R.string.key_json), data.toString());
                    ((SavedFormsActivity) context).startActivityForResult(intent9, 1);
                    break;
            }
        }
    }
}
