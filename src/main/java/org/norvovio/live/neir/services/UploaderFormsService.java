/*
 * Uploads a user's saved forms to the server one at a time and removes each one locally once the
 * server accepts it. onHandleWork takes the forms from the intent or from the database, puts child
 * birth registry forms last, posts a progress notification and starts the chain. send parses the
 * form at counter and picks a payload class and endpoint. uploadForms checks the required fields
 * of two women form types, and submit posts the payload. Every success or failure callback raises
 * counter and then calls send again or stopService, so only one request is in flight at a time and
 * counter, FORM_ID and sortedSavedForms stay consistent.
 */
package org.norvovio.live.neir.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.example.core.common.DevicePreferences;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.LastVaccinationVisit;
import com.example.core.model.SyncableForm;
import com.example.core.model.payloads.AdvanceTourPayload;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.model.payloads.MonitoringFormPayload;
import com.example.core.model.payloads.WomenPayload;
import com.example.core.model.ticket.ImageFile;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.norvovio.live.neir.TicketPayload;
import org.norvovio.live.neir.activities.home.HomeActivity;
import org.norvovio.live.neir.activities.savedforms.SavedFormsActivity;
import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.norvovio.neirvone.R;

public class UploaderFormsService extends JobIntentService {

    /**
     * Shared by the notify call in createNotification and the cancel call in stopService, so both
     * act on the same notification.
     */
    private final int FORMS_UPLOADER_NOTIFICATION_ID = 704;
    public static final String TICKET = "ticket";
    public static final String ADVANCE_TOUR = "dutyTour/add";
    public static final String CHILD_ENROLLMENT = "Enrollment/childEnrollment";
    public static final String CHILD_REGISTRY_UPLOAD = "Enrollment/zerochild";
    public static final String FOLLOWUP = "Followup/childupdate";
    public static final String WOMEN_ENROLLMENT = "Enrollment/womenEnrollment";
    public static final String WOMEN_FOLLOWUP = "Followup/womenupdate";
    public static final String CAMPAIGN_ENROLLMENT = "campaign/enrollment";
    public static final String CCM = "equipment";
    public static final String ADVERSE_EVENT = "adverseEvent";
    /**
     * Id of the form being uploaded. send sets it before any request, and the callbacks and fail
     * read it to delete or flag that form. It is static, so it is shared by every instance.
     */
    private static String FORM_ID;
    /**
     * Set true when a run begins and false in stopService; the class itself never reads it.
     */
    public static boolean isRunning;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Upload queue in final order: every non birth registry form in its original order, then the
     * birth registry forms.
     */
    private final List<SyncableForm> sortedSavedForms = new ArrayList<>();
    private final List<SyncableForm> brChildSavedForms = new ArrayList<>();
    /**
     * Index into sortedSavedForms of the form in progress; it goes up by one each time a form
     * finishes, whether it succeeded or failed.
     */
    private int counter = 0;

    public UploaderFormsService() {
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Instance state is reset at each start, so a later run does not reuse the position or the
        // forms of an earlier one.
        isRunning = true;
        counter = 0;
        sortedSavedForms.clear();
        brChildSavedForms.clear();
        try {
            List<SyncableForm> savedForms;
            if (intent.getExtras() != null) {
                // Forms passed in the intent under key_forms take priority; without extras, all
                // saved forms of the last logged-in user are read from the database.
                savedForms = (ArrayList<SyncableForm>) intent.getExtras().getSerializable(getString(R.string.key_forms));
            } else {
                savedForms = SyncableFormsDBHelper.getSavedFormsbyUser(DevicePreferences.INSTANCE.getLastUser().getMappedId());
            }
            for (SyncableForm form : savedForms) {
                // A form whose data is not valid JSON or has no form_type throws here, and the
                // catch below stops the whole run before any upload.
                JSONObject json = new JSONObject(form.getFormData());
                if (json.get("form_type").toString().equals("child_birth_registry_form")) {
                    brChildSavedForms.add(form);
                } else {
                    sortedSavedForms.add(form);
                }
            }
            // Birth registry forms go to the back, keeping their order. For example, [A registry,
            // B enrollment, C registry] becomes [B, A, C].
            sortedSavedForms.addAll(brChildSavedForms);
            createNotification();
            doUpload();
        } catch (Exception e) {
            e.printStackTrace();
            stopService();
        }
    }

    private void createNotification() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O, and from O a notification must name a
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("channel-forms-upload", "channel-name-forms-upload", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // The channel id must match the id of the channel created above.
        mBuilder = new NotificationCompat.Builder(this, "channel-forms-upload");
        mBuilder.setContentTitle(getResources().getString(R.string.forms))
                .setContentText(getResources().getString(R.string.uploading))
                .setSmallIcon(R.drawable.ic_upload);
        mNotificationManager.notify(FORMS_UPLOADER_NOTIFICATION_ID, mBuilder.build());
    }

    private void stopService() {
        // Read once: the screen clears its instance when it is destroyed.
        SavedFormsActivity savedForms = SavedFormsActivity.getInstance();
        // The dialog on the saved forms screen is closed only if that screen exists and the dialog
        // is showing.
        if (savedForms != null && savedForms.getDialog().dialog != null && savedForms.getDialog().dialog.isShowing()) {
            savedForms.getDialog().dismissDialog();
        }
        stopSelf();
        if (mNotificationManager != null) {
            mNotificationManager.cancel(FORMS_UPLOADER_NOTIFICATION_ID);
        }
        isRunning = false;
    }

    /**
     * An empty queue stops the service and cancels the notification without any network call.
     */
    private void doUpload() {
        if (sortedSavedForms == null) {
            stopService();
        } else {
            if (sortedSavedForms.size() > 0) {
                send();
            } else {
                stopService();
            }
        }
    }

    private void send() {
        Object object = new Object();
        Gson gson = new Gson();

        // Shows a one-based position: with counter 0 and three forms the text is "Uploading Forms
        // 1/3".
        mBuilder.setContentText("Uploading Forms " + (counter + 1) + "/" + sortedSavedForms.size());
        try {
            // Set before parsing, so that fail and the callbacks act on this form.
            FORM_ID = String.valueOf(sortedSavedForms.get(counter).getFormId());
            JSONObject form = new JSONObject(sortedSavedForms.get(counter).getFormData());
            String path = "";
            // The form_type string picks both the Gson payload class and the endpoint. Several
            // types share an endpoint, such as both women birth registry and women enrollment
            // going to WOMEN_ENROLLMENT.
            switch (String.valueOf(form.get("form_type"))) {
                case "child_birth_registry_form":
                case "enrollment_form": {
                    object = gson.fromJson(sortedSavedForms.get(counter).getFormData(), ChildPayload.class);
                    path = CHILD_ENROLLMENT;
                    break;
                }
                case "zero_immunization_form": {
                    object = gson.fromJson(sortedSavedForms.get(counter).getFormData(), ChildPayload.class);
                    path = CHILD_REGISTRY_UPLOAD;
                    break;
                }
                case "followup_form": {
                    object = gson.fromJson(sortedSavedForms.get(counter).getFormData(), ChildPayload.class);
                    path = FOLLOWUP;
                    break;
                }
                case "women_birth_registry_form":
                case "women_enrollment_form": {
                    object = gson.fromJson(sortedSavedForms.get(counter).getFormData(), WomenPayload.class);
                    path = WOMEN_ENROLLMENT;
                    break;
                }
                case "women_followup_form":
                case "women_br_followup_form": {
                    object = gson.fromJson(sortedSavedForms.get(counter).getFormData(), WomenPayload.class);
                    path = WOMEN_FOLLOWUP;
                    break;
                }
                case "tcv_campaign":
                case "campaign": {
                    object = gson.fromJson(sortedSavedForms.get(counter).getFormData(), ChildPayload.class);
                    path = CAMPAIGN_ENROLLMENT;
                    break;
                }
                case "advance_tour_plan_form": {
                    object = gson.fromJson(sortedSavedForms.get(counter).getFormData(), AdvanceTourPayload.class);
                    path = ADVANCE_TOUR;
                    break;
                }
                case "ccm_form": {
                    object = gson.fromJson(sortedSavedForms.get(counter).getFormData(), MonitoringFormPayload.class);
                    path = CCM;
                    break;
                }
                case "ticket_creation": {
                    object = gson.fromJson(sortedSavedForms.get(counter).getFormData(), TicketPayload.class);
                    path = TICKET;
                    break;
                }
                case "child_adverse_event": {
                    object = gson.fromJson(sortedSavedForms.get(counter).getFormData(), LastVaccinationVisit.class);
                    path = ADVERSE_EVENT;
                    break;
                }
            }
            uploadForms(path, object, form);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first search for keyName in this object and in every nested JSONObject; values inside
     * JSONArrays are not searched. The loop ends at the first match. For example,
     * {"Demographics":{"dob":"x"}} with "dob" returns true.
     */
    public boolean keyExists(JSONObject object, String keyName)
            throws JSONException {
        boolean has = object.has(keyName);
        if (!has) {
            Iterator<String> iterator = object.keys();
            while (!has && iterator.hasNext()) {
                String nextKey = iterator.next();
                if (object.get(nextKey) instanceof JSONObject) {
                    has = keyExists(((JSONObject) object.get(nextKey)), keyName);
                }
            }
        }
        return has;
    }

    private void uploadForms(String path, Object object, JSONObject form) {
        try {
            String formType = form.getString("form_type").toString();

            // Other form types skip these checks and go straight to submit.
            if (formType.equals("women_birth_registry_form") || formType.equals("women_br_followup_form")) {
                // The fields are searched anywhere in the form, but pregnancyStatus,
                // isFollowUpDateNotProvided and nextVisitDate are read from Demographics with
                // getString. If one is missing, a JSONException marks this form as failed and the
                // chain moves on.
                JSONObject demographics = form.getJSONObject("Demographics");
                // Collects one line per missing field, so a single failure reports every problem
                // with the form.
                StringBuilder errorMsg = new StringBuilder();

                //here we check values of given form
                if (!keyExists(form, "dob")) {
                    errorMsg.append("DOB field is empty.\n");
                }
                // Weeks of pregnancy is required unless pregnancyStatus is Miscarriage or Still
                // birth.
                if (!keyExists(form, "weekOfPregnancy") && !demographics.getString("pregnancyStatus").equals("Miscarriage") && !demographics.getString("pregnancyStatus").equals("Still birth")) {
                    errorMsg.append("Weeks of Pregnancy field is empty.\n");
                }
                // The due date also stops being required when pregnancyStatus is Delivered.
                if (!keyExists(form, "deliveryDuedate") && !demographics.getString("pregnancyStatus").equals("Miscarriage") && !demographics.getString("pregnancyStatus").equals("Still birth") && !demographics.getString("pregnancyStatus").equals("Delivered")) {
                    errorMsg.append("Expected Delivery Date field is empty.\n");
                }
                // nextVisitDate is checked only when the flag is present and equals the string
                // "false"; any other value skips the check.
                if (keyExists(form, "isFollowUpDateNotProvided") && demographics.getString("isFollowUpDateNotProvided").equals("false")) {
                    if (demographics.getString("nextVisitDate").isEmpty() && !demographics.getString("pregnancyStatus").equals("Miscarriage") && !demographics.getString("pregnancyStatus").equals("Still birth") && !demographics.getString("pregnancyStatus").equals("Delivered")) {
                        errorMsg.append("Next Visit Date field is empty.\n");
                    }
                }

                // No messages means the form passed, so it is posted. Otherwise it is flagged with
                // the joined messages and not sent.
                if (errorMsg.toString().isEmpty()) {
                    submit(path, object);
                } else {
                    fail(errorMsg.toString());
                }
            } else {
                submit(path, object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fail(e.getMessage());
        }
    }

    /**
     * Completes a form without deleting it: it is flagged in the database with the error text, the
     * saved forms screen is refreshed, and the chain moves to the next form or stops.
     */
    private void fail(String errorMsg) {
        counter++;
        SyncableFormsDBHelper.updateForm(FORM_ID, true, errorMsg);
        updateForms();
        if (counter < sortedSavedForms.size()) {
            send();
        } else {
            stopService();
        }
    }

    /**
     * Posts the payload through one of four ApiService calls chosen by path. Each success deletes
     * the form from the database and from SharedPreferences, refreshes the screens and continues
     * the chain. Each failure goes through fail.
     */
    private void submit(String path, Object object) {
        if (path.equals(CCM)) {
            ApiService.postMonitoringForm(object, new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(@NonNull Object response) {
                    counter++;
                    // The form is removed both from the database and from the preferences file, so
                    // it is not picked up again on a later run.
                    SyncableFormsDBHelper.deleteForm(FORM_ID);
                    removeObject(FORM_ID);
                    // The home screen is rebuilt only if one exists, so its counts reflect the
                    // deleted form.
                    if (HomeActivity.Companion.getInstance() != null) {
                        HomeActivity.Companion.getInstance().initUI();
                    }
                    updateForms();
                    if (counter < sortedSavedForms.size()) {
                        send();
                    } else {
                        stopService();
                    }
                }

                @Override
                public void onFailureReceived(String errorMessage, int status) {
                    fail(errorMessage);
                }
            });
        } else if (path.equals(TICKET)) {
            final TicketPayload ticket = (TicketPayload) object;
            // When the ticket's image path is empty the ticket is created at once. Otherwise the
            // image file is uploaded first and the ticket is created only if that upload succeeds.
            if ("".equals(ticket.getImage())) {
                ApiService.createTicket(ticket, new OnResponseReceivedListener() {
                    @Override
                    public void onSuccessReceived(@NonNull Object response) {
                        counter++;
                        SyncableFormsDBHelper.deleteForm(FORM_ID);
                        removeObject(FORM_ID);
                        updateForms();
                        if (counter < sortedSavedForms.size()) {
                            send();
                        } else {
                            stopService();
                        }
                    }

                    @Override
                    public void onFailureReceived(String errorMessage, int status) {
                        fail(errorMessage);
                    }
                });
            } else {
                ApiService.uploadImage(new File(ticket.getImage()), new OnResponseReceivedListener() {
                    @Override
                    public void onSuccessReceived(@NonNull Object response) {
                        ImageFile imageFile = (ImageFile) response;
                        // The ticket is sent with the server download URI in place of the local
                        // file path. This object came from Gson, so the stored form data still
                        // holds the local path if the ticket then fails.
                        ticket.setImage(imageFile.getFileDownloadUri());
                        ApiService.createTicket(ticket, new OnResponseReceivedListener() {
                            @Override
                            public void onSuccessReceived(@NonNull Object response) {
                                counter++;
                                SyncableFormsDBHelper.deleteForm(FORM_ID);
                                removeObject(FORM_ID);
                                updateForms();
                                if (counter < sortedSavedForms.size()) {
                                    send();
                                } else {
                                    stopService();
                                }
                            }

                            @Override
                            public void onFailureReceived(String errorMessage, int status) {
                                fail(errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onFailureReceived(String errorMessage, int status) {
                        fail(errorMessage);
                    }
                });
            }
        } else if (path.equals(ADVERSE_EVENT)) {
            final LastVaccinationVisit lastVaccinationVisit = (LastVaccinationVisit) object;
            // Only the adverse event payload nested in the visit is posted, not the whole visit.
            ApiService.postAdverseEvent(lastVaccinationVisit.getChildAdverseEventPayload(), new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(@NonNull Object response) {
                    counter++;
                    SyncableFormsDBHelper.deleteForm(FORM_ID);
                    removeObject(FORM_ID);
                    if (HomeActivity.Companion.getInstance() != null) {
                        HomeActivity.Companion.getInstance().initUI();
                    }
                    updateForms();
                    if (counter < sortedSavedForms.size()) {
                        send();
                    } else {
                        stopService();
                    }
                }

                @Override
                public void onFailureReceived(String errorMessage, int status) {
                    fail(errorMessage);
                }
            });
        } else {
            ApiService.postOfflineForms(path, object, new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(@NonNull Object response) {
                    counter++;
                    SyncableFormsDBHelper.deleteForm(FORM_ID);
                    removeObject(FORM_ID);
                    if (HomeActivity.Companion.getInstance() != null) {
                        HomeActivity.Companion.getInstance().initUI();
                    }
                    updateForms();
                    // After an advance tour plan is accepted, its tours are cached as JSON under a
                    // key ending in the user id, for example "current_month_atp_form_42". An empty
                    // tour list leaves any earlier cached value as it is.
                    if (path.equals(ADVANCE_TOUR)) {
                        AdvanceTourPayload advanceTourPayload = (AdvanceTourPayload) object;
                        List tours = advanceTourPayload.getTours();
                        if (!tours.isEmpty()) {
                            DevicePreferences.INSTANCE.putString("current_month_atp_form_" + advanceTourPayload.getUserID(), new Gson().toJson(tours));
                        }
                    }
                    if (counter < sortedSavedForms.size()) {
                        send();
                    } else {
                        stopService();
                    }
                }

                @Override
                public void onFailureReceived(String errorMessage, int status) {
                    fail(errorMessage);
                }
            });
        }
    }

    /**
     * Removes a form's entry from the preferences file named by key_forms, where the key is the
     * form id; it writes only if the key is present.
     */
    private void removeObject(String key) {
        SharedPreferences sharedPref = getSharedPreferences(
                getString(R.string.key_forms), Context.MODE_PRIVATE);
        if (sharedPref.contains(key)) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove(key);
            editor.apply();
        }
    }

    /**
     * Refreshes the saved forms list if that screen exists.
     */
    private void updateForms() {
        if (SavedFormsActivity.getInstance() != null) {
            SavedFormsActivity.getInstance().update();
        }
    }
}
