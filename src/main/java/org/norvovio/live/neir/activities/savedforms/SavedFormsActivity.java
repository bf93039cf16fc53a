/*
 * Lists the forms saved on the device for the last signed-in user and lets the user upload all of
 * them or retry a single one. onResume starts populateForms on a thread pool. It reads the forms
 * off the main thread, then on the UI thread switches between the empty and list views and calls
 * showData to add one FormView per form. upload and retry take forms from the shared list, start
 * the uploader service on the pool and then call update to reload. A static reference to the
 * current instance lets other code reach update and retry.
 */
package org.norvovio.live.neir.activities.savedforms;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.example.core.common.DevicePreferences;
import com.example.core.common.Utils;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.ENTITY_TYPE;
import com.example.core.model.SyncableForm;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.norvovio.live.neir.activities.base.form.FormActivity;
import org.norvovio.live.neir.customviews.FormView;
import org.norvovio.live.neir.services.UploaderFormsService;
import org.json.JSONException;
import org.json.JSONObject;

import pk.gov.norvovio.neirvone.R;

public class SavedFormsActivity extends FormActivity {

    private LinearLayout linearLayoutContainer;
    /**
     * This list is written by a pool thread in populateForms and read on the UI thread by
     * showData, upload and retry. Its indices are the positions given to each FormView and later
     * passed to retry.
     */
    private List<SyncableForm> forms;
    private Button btnUpload;
    private LinearLayout llEmpty;
    private ScrollView scrollViewMain;
    /**
     * showData sets this to true when any form has a null upload error. It is reset to false only
     * in onCreate, so it stays true across reloads.
     */
    private boolean hasValidForms;
    /**
     * Holds the most recently created instance so other code can call update() or retry(). It is
     * cleared when that instance is destroyed.
     */
    private static SavedFormsActivity savedFormsRunningInstance;

    /**
     * Returns null before any instance is created and after the latest one is destroyed, so
     * callers must check the result.
     */
    public static SavedFormsActivity getInstance() {
        return savedFormsRunningInstance;
    }

    // Using ThreadPoolExecutor to handle multiple concurrent tasks
    private ExecutorService threadPoolExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_forms);

        FormActivity.Companion.setFormType("child_save");

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setAppbar(toolbar, getString(com.example.core.R.string.saved_forms));

        hasValidForms = false;
        llEmpty = findViewById(R.id.llEmpty);
        btnUpload = findViewById(R.id.btnUpload);
        linearLayoutContainer = findViewById(R.id.container);
        scrollViewMain = findViewById(R.id.scrlViewMain);
        // This replaces any earlier instance. onDestroy clears it only while it still points to
        // this object, so a newer screen keeps its own reference.
        savedFormsRunningInstance = this;

        // Initialize a thread pool that handles multiple concurrent tasks efficiently.
        threadPoolExecutor = new ThreadPoolExecutor(4, 8, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(100), new ThreadPoolExecutor.CallerRunsPolicy());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    protected void onResume() {
        // The pool is shut down in onPause, so it is rebuilt when coming back
        if (threadPoolExecutor == null || threadPoolExecutor.isShutdown()) {
            // The pool has four core threads, eight at most, and extra threads exit after 60 idle
            // seconds. Up to 100 tasks wait in the queue, and the queue fills before extra threads
            // start. With 4 threads busy and 100 tasks queued, four more threads take the next
            // four tasks, and the 109th pending task runs on the caller. Once the pool is shut
            // down, CallerRunsPolicy discards new tasks instead.
            threadPoolExecutor = new ThreadPoolExecutor(4, 8, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(100), new ThreadPoolExecutor.CallerRunsPolicy());
        }
        // populateForms only submits the real work to the pool, so this first task just queues a
        // second one that does the database read.
        threadPoolExecutor.execute(this::populateForms);  // Run in background
        super.onResume();
    }

    // Run in background using thread pool
    private void populateForms() {
                // The query runs here on a pool thread, and its result is stored in the shared
                // field before the UI-thread block below reads it.
                threadPoolExecutor.execute(() -> {
            try {
                forms = SyncableFormsDBHelper
                        .getSavedFormsbyUser(DevicePreferences.INSTANCE.getLastUser().getMappedId());
                // Update UI in the main thread.
                runOnUiThread(() -> {
                    // Ensure we don't perform UI updates if the activity is finishing or destroyed
                    if (!this.isFinishing() && !this.isDestroyed()) {
                        // Rows are always cleared first, so each reload rebuilds the list from
                        // scratch rather than appending. An empty result shows the empty view and
                        // hides both the upload button and the list.
                        linearLayoutContainer.removeAllViews();
                        if (forms.size() > 0) {
                            llEmpty.setVisibility(View.GONE);
                            btnUpload.setVisibility(View.VISIBLE);
                            scrollViewMain.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.VISIBLE);
                            btnUpload.setVisibility(View.GONE);
                            scrollViewMain.setVisibility(View.GONE);
                        }
                        showData();
                    }
                });
                    } catch (Exception e) {
                        // Any exception from the query is only logged and no UI task is posted, so
                        // the screen keeps the rows it already showed.
                        Log.e("SavedFormsActivity", "Error populating forms: " + e.getMessage());
            }
        });
    }

    private void showData() {
        // The title is kept across iterations; unknown form types reuse the previous one
        String formTitle = "";
        String cProgID, cName, formRefId;
        // Each form's loop index is passed to its FormView as the position, and retry later uses
        // that same position to read from forms.
        for (int i = 0; i < forms.size(); ++i) {
            try {
                // A form whose data is not valid JSON, or lacks a key read with getString or
                // getJSONObject, throws JSONException. The catch below skips only that form, so it
                // gets no row and the loop carries on.
                JSONObject formData = new JSONObject(forms.get(i).getFormData());
                String error = forms.get(i).getUploadError();

                // Only forms with a null upload error set hasValidForms. The error value, null or
                // not, is passed unchanged to the form's row.
                if (error == null) {
                    hasValidForms = true;
                }

                String formType = formData.getString("form_type");

                // Each case picks the identifier, name, reference id and title for the row. Child
                // forms read the first name under a string-resource key, and woman forms read it
                // from the nested Demographics object. For example, a women_followup_form whose
                // Demographics.projectId is "P1" gives cProgID "P1", formRefId "" and the title
                // "Woman Follow-up".
                switch (formType) {
                    case "zero_immunization_form":
                        // The child name is optional and falls back to an empty string, but the
                        // zero-form id key must be present.
                        cName = formData.has(getString(com.example.core.R.string.key_child_first_name)) ? formData.getString(getString(com.example.core.R.string.key_child_first_name)) : "";
                        formRefId = formData.getString(getString(com.example.core.R.string.key_zero_form_id));
                        cProgID = "";
                        formTitle = "Child Registry";
                        break;

                    case "enrollment_form":
                        cName = formData.has(getString(com.example.core.R.string.key_child_first_name)) ? formData.getString(getString(com.example.core.R.string.key_child_first_name)) : "";
                        cProgID = formData.getString("childProgID");
                        formRefId = "";
                        formTitle = "Child";
                        break;

                    case "followup_form":
                        // Unlike the enrollment case, the name here is required, and the
                        // identifier is read from the "chlid" key.
                        cName = formData.getString(getString(com.example.core.R.string.key_child_first_name));
                        cProgID = formData.getString("chlid");
                        formRefId = "";
                        formTitle = "Child Follow-up";
                        break;

                    case "women_enrollment_form":
                        JSONObject demographicsObj = formData.getJSONObject("Demographics");
                        cProgID = demographicsObj.getString("projectId");
                        cName = demographicsObj.getString(getString(com.example.core.R.string.key_woman_first_name));
                        formRefId = "";
                        formTitle = "Woman";
                        break;

                    case "women_followup_form":
                        JSONObject formDemographics = formData.getJSONObject("Demographics");
                        cProgID = formDemographics.getString("projectId");
                        cName = formDemographics.getString(getString(com.example.core.R.string.key_woman_first_name));
                        formRefId = "";
                        formTitle = "Woman Follow-up";
                        break;

                    case "women_birth_registry_form":
                        JSONObject demographics = formData.getJSONObject("Demographics");
                        cProgID = demographics.getString("projectId");
                        cName = demographics.getString(getString(com.example.core.R.string.key_woman_first_name));
                        formRefId = "";
                        formTitle = "Birth Registry Woman Registration";
                        break;

                    case "women_br_followup_form":
                        JSONObject followupDemographics = formData.getJSONObject("Demographics");
                        cProgID = followupDemographics.getString("projectId");
                        cName = followupDemographics.getString(getString(com.example.core.R.string.key_woman_first_name));
                        formRefId = "";
                        formTitle = "Birth Registry Woman Follow-up";
                        break;

                    case "child_birth_registry_form":
                        cName = formData.has(getString(com.example.core.R.string.key_child_first_name)) ? formData.getString(getString(com.example.core.R.string.key_child_first_name)) : "";
                        cProgID = formData.getString("childProgID");
                        formRefId = "";
                        formTitle = "Birth Registry Child Registration";
                        break;

                    case "campaign":
                        formTitle = "Campaign";
                        cName = "";
                        formRefId = "";
                        // A missing campaignFormId does not drop the form: the localized no-id
                        // text is shown as its identifier instead.
                        try {
                            cProgID = formData.getString("campaignFormId");
                        } catch (JSONException e) {
                            cProgID = getString(com.example.core.R.string.no_child_id_found);
                        }
                        break;

                    case "tcv_campaign":
                        formTitle = "TCV Campaign";
                        cName = "";
                        formRefId = "";
                        try {
                            cProgID = formData.getString("campaignFormId");
                        } catch (JSONException e) {
                            cProgID = getString(com.example.core.R.string.no_child_id_found);
                        }
                        break;

                    case "advance_tour_plan_form":
                        formRefId = formData.getString(getString(com.example.core.R.string.key_advance_tour_form_id));
                        formTitle = "Advance Tour Plan";
                        cProgID = "";
                        cName = "";
                        break;

                    case "ticket_creation":
                        formTitle = "Ticket";
                        cProgID = "";
                        cName = "";
                        formRefId = "";
                        break;

                    case "ccm_form":
                        formRefId = formData.getString(getString(com.example.core.R.string.key_ccm_form_id));
                        formTitle = "Cold Chain Monitoring";
                        cProgID = "";
                        cName = "";
                        break;

                    case "child_adverse_event":
                        // The entity field decides where the name comes from. When it equals the
                        // CHILD entity type, the child name is read from demographics; otherwise
                        // the woman name is read from womenDemographics. The id always comes from
                        // the nested adverse event form.
                        cProgID = formData.getJSONObject("childAdverseEventPayload").getJSONObject("adverseEventForm").getString("mappedId");
                        cName = formData.getJSONObject("childAdverseEventPayload").getString("entity").equals(ENTITY_TYPE.CHILD.toString()) ?
                                formData.getJSONObject("demographics").getString(getString(com.example.core.R.string.key_child_first_name)) : formData.getJSONObject("womenDemographics").getString(getString(com.example.core.R.string.key_woman_first_name));
                        formRefId = "";
                        formTitle = "Adverse Event";
                        break;

                    default:
                        // An unknown form type still gets a row, with the invalid-form text shown
                        // as its identifier.
                        cProgID = getResources().getString(R.string.invalid_form);
                        cName = "";
                        formRefId = "";
                        break;
                }

                linearLayoutContainer.addView(new FormView(this, i, cProgID, cName, formRefId, error, formData, formType, formTitle, forms.get(i).getFormId()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with result 0, which is RESULT_CANCELED, clears the rows first. In every
        // case the activity then starts a fresh copy of itself and finishes, and the new
        // instance's onResume rebuilds the list.
        if (requestCode == 1) {
            if (resultCode == 0) {
                linearLayoutContainer.removeAllViews();
            }
        }
        Intent intent = new Intent(SavedFormsActivity.this, SavedFormsActivity.class);
        startActivity(intent);
        finish();
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, and a match is made by fully qualified
        // class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                Integer.MAX_VALUE)) {
            if (serviceClass.getName()
                    .equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void upload(View view) {
        // Checks run in this order: with no network a toast is shown, with the uploader already
        // running a different toast is shown, and only when neither applies does the progress
        // dialog open and the upload start.
        if (isInternetAvailable()) {
            if (!isMyServiceRunning(UploaderFormsService.class)) {
                dialog.showProgressAlertDialog(SavedFormsActivity.this, "Uploading forms...");
                // Copy the list before handing it to the background task
                ArrayList<SyncableForm> formsToUpload = new ArrayList<>(forms);
                // The service is started from a pool thread with the last argument false, and
                // update then queues a reload. If starting throws, the error is logged and a toast
                // is shown on the UI thread.
                threadPoolExecutor.execute(() -> {
                    try {
                        Utils.INSTANCE.startUploaderService(getApplicationContext(), UploaderFormsService.class, formsToUpload, false);
                        update();
                    } catch (Exception e) {
                        Log.e("SavedFormsActivity", "Upload error: " + e.getMessage());
                        runOnUiThread(() -> {
                            Toast.makeText(SavedFormsActivity.this, "Error uploading forms. Please try again.", Toast.LENGTH_LONG).show();
                        });
                    }
                });
            } else {
                runOnUiThread(() -> Toast.makeText(SavedFormsActivity.this, getResources().getString(R.string.already_uploading_forms), Toast.LENGTH_SHORT).show());
            }
        } else {
            runOnUiThread(() -> Toast.makeText(SavedFormsActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * position indexes the current forms list as numbered by showData. The form is taken on the UI
     * thread before the background task runs, so a later reload that replaces forms does not
     * change which form is sent. Only that form is sent, with the last argument true.
     */
    public void retry(int position) {
        if (isInternetAvailable()) {
            if (!isMyServiceRunning(UploaderFormsService.class)) {
                dialog.showProgressAlertDialog(SavedFormsActivity.this, "Uploading form...");
                
                ArrayList<SyncableForm> singleForm = new ArrayList<>();
                singleForm.add(forms.get(position));
                
                threadPoolExecutor.execute(() -> {
                    try {
                        Utils.INSTANCE.startUploaderService(getApplicationContext(), UploaderFormsService.class, singleForm, true);
                        update();
                    } catch (Exception e) {
                        Log.e("SavedFormsActivity", "Retry upload error: " + e.getMessage());
                        runOnUiThread(() -> {
                            Toast.makeText(SavedFormsActivity.this, "Error uploading form. Please try again.", Toast.LENGTH_LONG).show();
                        });
                    }
                });
            } else {
                runOnUiThread(() -> Toast.makeText(SavedFormsActivity.this, getResources().getString(R.string.already_uploading_forms), Toast.LENGTH_SHORT).show());
            }
        } else {
            runOnUiThread(() -> Toast.makeText(SavedFormsActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show());
        }
    }

    private boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Returns true only when a ConnectivityManager exists and its active network reports
        // connected. No manager or no active network gives false instead of throwing.
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * This can be called from any thread: it moves to the UI thread, where populateForms submits
     * the reload to the pool. While the activity is paused the pool is shut down, so the reload is
     * dropped until onResume starts one.
     */
    public void update() {
        // Populate forms in background
        runOnUiThread(this::populateForms);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Properly shut down the thread pool when activity is paused
        if (threadPoolExecutor != null && !threadPoolExecutor.isShutdown()) {
            // shutdownNow interrupts running tasks and drops queued ones, so a reload or upload
            // start still pending at pause is discarded. onResume then builds a new pool and
            // reloads.
            threadPoolExecutor.shutdownNow();  // Shutdown immediately on pause
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it still points here, because a newer instance may
        // already have replaced it.
        if (savedFormsRunningInstance == this) {
            savedFormsRunningInstance = null;
        }
        // Clean up thread pool when activity is destroyed
        if (threadPoolExecutor != null && !threadPoolExecutor.isShutdown()) {
            // onPause runs before this and has normally shut the pool down already, in which case
            // the check skips the call.
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false without calling the superclass, so no menu selection is handled here.
        return false;
    }
}
