/*
 * Downloads records changed since the last offline sync for the last user's centre and stores them
 * in the local database, reporting progress through a notification and a status string in
 * DevicePreferences. send posts the notification and issues the request. A response with any
 * children, women or zero-dose children goes to the SaveResponse AsyncTask, which saves women,
 * then children, then zero-dose children in the background and reports the result in
 * onPostExecute. The last offline sync date moves forward only when the response is empty or every
 * record saved, so a failed run sends the same date again next time. Each branch shown ends in
 * cancel.
 */
package org.norvovio.live.neir.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreferences;
import com.example.core.db.ChildDBHelper;
import com.example.core.db.ChildRegistryDBHelper;
import com.example.core.db.ChildVaccineDBHelper;
import com.example.core.db.WomenDBHelper;
import com.example.core.db.WomenVaccineDBHelper;
import com.example.core.model.Child;
import com.example.core.model.ChildRegistry;
import com.example.core.model.ChildRegistryVM;
import com.example.core.model.ChildVM;
import com.example.core.model.ChildVaccine;
import com.example.core.model.OfflineResponse;
import com.example.core.model.User;
import com.example.core.model.Women;
import com.example.core.model.WomenVM;
import com.example.core.model.WomenVaccine;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.joda.time.LocalDate;

import pk.gov.norvovio.neirvone.R;

/**
 * A {@link JobIntentService} subclass for syncing offline data.
 */

public class SyncOfflineDataService extends JobIntentService {
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * This holds the highest whole percentage shown so far; showUpdate compares against it, so the
     * notification is redrawn at most once per percent.
     */
    private int lastPercent = 0;
    public static boolean isServiceRunning = false;
    private final int OFFLINE_SYNC_NOTIFICATION_ID = 702;

    @Override
    protected void onHandleWork(@NonNull final Intent intent) {
        isServiceRunning = true;
        send();
    }

    public void sendBroadcastForSyncData(){
        Intent intent = new Intent("com.neir.SYNC_COMPLETE");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    private void send() {
        try {
            // The stored date is sent to getOfflineSync with the centre ID, and it is replaced
            // only after a successful save or an empty response.
            String offlineSyncDate = DevicePreferences.INSTANCE.getLastOfflineSyncDate();

            createNotification();

            User entity = DevicePreferences.INSTANCE.getLastUser();
            // With no last user this throws NullPointerException, which the catch below turns into
            // cancel, leaving the in-progress notification as it was posted.
            Objects.requireNonNull(entity);
            User lastUser = entity;
            ApiService.getOfflineSync(offlineSyncDate, entity.getCentreId().toString(), new OnResponseReceivedListener() {
                @Override
                public void onSuccessReceived(Object data) {

                    OfflineResponse offlineResponse = (OfflineResponse) data;
                    // All three lists must be present; a null list is reported as a failed sync,
                    // not treated as empty.
                    if (offlineResponse.getChildren() != null && offlineResponse.getWomen() != null && offlineResponse.getZeroImm() != null) {
                        // Any non-empty list triggers saving; for example, 0 children, 3 women and
                        // 0 zero-dose children still runs SaveResponse for 3 records.
                        if (offlineResponse.getChildren().size() != 0 || offlineResponse.getWomen().size() != 0 || offlineResponse.getZeroImm().size() != 0){
                            new SaveResponse(offlineResponse).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            updateNotification(getApplicationContext().getResources().getString(R.string.data_up_to_date), R.drawable.ic_tick, 0, 0);
                            LocalDate c = LocalDate.now();
                            // An empty response still counts as synced: the date moves to today
                            // and invalidateSameUser is called, just as after a successful save.
                            DevicePreferences.INSTANCE.invalidateSameUser();
                            DevicePreferences.INSTANCE.saveLastOfflineSyncDate(String.valueOf(c));
                            cancel();
                        }
                    } else {
                        mNotifyManager.cancel(OFFLINE_SYNC_NOTIFICATION_ID);
                        updateNotification(getApplicationContext().getResources().getString(R.string.cant_sync_data), R.drawable.ic_invalid, 0, 0);
                        cancel();
                    }
                }

                @Override
                public void onFailureReceived(String s, int i) {
                    // The server message s becomes the notification text, while the status string
                    // and the broadcast tell listeners that the sync failed.
                    mNotifyManager.cancel(OFFLINE_SYNC_NOTIFICATION_ID);
                    updateNotification(s, R.drawable.ic_invalid, 0, 0);
                    cancel();
                    DevicePreferences.INSTANCE.putString("OFFLINE_SYNC_DATE_TIME", "Offline Data Not Synced");

                    sendBroadcastForSyncData();
                }
            });

        } catch (Exception ex) {
            // Any exception raised while starting the request just stops the service; if
            // createNotification had run, OFFLINE_SYNC_DATE_TIME keeps the Syncing value.
            cancel();
        }
    }

    /**
     * Saves the response in AsyncTask's background step and then, in onPostExecute, updates the
     * notification, sync date and status string. As an inner class it calls the enclosing
     * service's methods and shares its notification builder.
     */
    public class SaveResponse extends AsyncTask<String, Void, Boolean> {

        private final OfflineResponse offlineResponse;

        public SaveResponse(OfflineResponse offlineResponse) {
            this.offlineResponse = offlineResponse;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                return parseAndSaveResponse(offlineResponse);
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            mNotifyManager.cancel(OFFLINE_SYNC_NOTIFICATION_ID);
            if (success) {
                LocalDate c = LocalDate.now();
                DevicePreferences.INSTANCE.saveLastOfflineSyncDate(String.valueOf(c));

                DevicePreferences.INSTANCE.invalidateSameUser();
                updateNotification(getApplicationContext().getResources().getString(R.string.successfully_synced_data), R.drawable.ic_tick, 0, 0);
                // Only on success does the status string get the finish time and response size; on
                // failure it is set to Offline Data Not Synced.
                saveOfflineSyncDTS(offlineResponse);
                Toast.makeText(SyncOfflineDataService.this , "Offline data synced successfully", Toast.LENGTH_SHORT).show();
            } else {
                updateNotification(getApplicationContext().getResources().getString(R.string.cant_sync_data), R.drawable.ic_invalid, 0, 0);
                DevicePreferences.INSTANCE.putString("OFFLINE_SYNC_DATE_TIME", "Offline Data Not Synced");
            }
            SyncOfflineDataService.this.cancel();
        }
    }

    public void saveOfflineSyncDTS(OfflineResponse offlineResponse){
        // This produces dd-MM-yyyy hh:mm a, a newline and the size in brackets; for example,
        // 2,097,152 UTF-8 bytes of the response's Gson JSON gives (2.00MB), measured on the
        // re-serialized object rather than the bytes received.
        String datetime = String.format("%s \n (%s)", new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).format(Calendar.getInstance().getTime()), String.format("%.2fMB", calculateOfflineDataSizeInMB(offlineResponse)));
        DevicePreferences.INSTANCE.putString("OFFLINE_SYNC_DATE_TIME", datetime);
    }

    private double calculateOfflineDataSizeInMB (OfflineResponse offlineResponse) {
        String jString = new Gson().toJson(offlineResponse);
        long bytesNum = jString.getBytes(StandardCharsets.UTF_8).length;
        return bytesNum / 1048576.0;
    }

    private boolean parseAndSaveResponse(OfflineResponse offlineResponse) throws Exception {

        // Null lists are replaced by empty ones, so the loops and size sums below need no null
        // checks.
        List<ChildVM> childList = Collections.emptyList();
        List<WomenVM> womenList = Collections.emptyList();
        List<ChildRegistryVM> zeroDoseChildren = Collections.emptyList();

        if (offlineResponse.getChildren() != null) childList = offlineResponse.getChildren();
        if (offlineResponse.getWomen() != null) womenList = offlineResponse.getWomen();
        if (offlineResponse.getZeroImm() != null) zeroDoseChildren = offlineResponse.getZeroImm();

        int totalRecords = childList.size() + womenList.size() + zeroDoseChildren.size();
        // There is one slot per record in processing order (women, then children, then zero-dose
        // children), all filled through a single index; for example, 2 women and 3 children fill
        // slots 0-1 and then 2-4.
        boolean[] allSaved = new boolean[childList.size() + womenList.size() + zeroDoseChildren.size()];
        int index = 0;

        for (WomenVM objWomenVM : womenList) {

            Women objWomen = objWomenVM.getWomeninfo();
            List<WomenVaccine> objWomenVaccineList = objWomenVM.getWomenVaccines();

            // A woman's vaccines are saved only when her own record saved; otherwise her slot is
            // false and her vaccines are skipped.
            boolean womenSaved = WomenDBHelper.saveWomen(objWomen);

            if (womenSaved) allSaved[index] = WomenVaccineDBHelper.saveWomenVaccines(objWomenVaccineList);
            else allSaved[index] = false;

            index++;
            if (showUpdate(index, totalRecords)) {
                updateNotification("Saving Record " + (index) + "/" + totalRecords + " in Local Storage", R.drawable.ic_save, totalRecords, index);
                DevicePreferences.INSTANCE.putString("OFFLINE_SYNC_DATE_TIME", "Downloading..");

            }
        }

        for (ChildVM objChildVM : childList) {

            Child objChild = objChildVM.getChildinfo();
            // dob is parsed into the date-of-birth field before saving, with null passed as the
            // format, unlike the explicit pattern that SyncZeroDoseDataService uses.
            objChild.setDateOfBirth(DateTimeUtils.StringToDate(objChild.getDob(), null));
            List<ChildVaccine> objChildVaccineList = objChildVM.getChildVaccines();

            boolean childSaved = ChildDBHelper.saveChild(objChild);
            if (childSaved) allSaved[index] = ChildVaccineDBHelper.saveChildVaccines(objChildVaccineList);
            else allSaved[index] = false;

            index++;
            if (showUpdate(index, totalRecords)) {
                updateNotification("Saving Record " + (index) + "/" + totalRecords + " in Local Storage", R.drawable.ic_save, totalRecords, index);
                DevicePreferences.INSTANCE.putString("OFFLINE_SYNC_DATE_TIME", "Downloading..");
            }
        }

        for (ChildRegistryVM objChild : zeroDoseChildren) {
            ChildRegistry childRegistry = objChild.getChildinfo();
            childRegistry.setDateOfBirth(DateTimeUtils.StringToDate(childRegistry.getDob(), null));

            allSaved[index] = ChildRegistryDBHelper.saveChild(childRegistry);

            index++;
            if (showUpdate(index, totalRecords)) {
                updateNotification("Saving Record " + (index) + "/" + totalRecords + " in Local Storage", R.drawable.ic_save, totalRecords, index);
                DevicePreferences.INSTANCE.putString("OFFLINE_SYNC_DATE_TIME", "Downloading..");
            }
        }

        // A single false slot fails the whole run, but nothing here undoes the records that did
        // save.
        return checkAllSaved(allSaved);
    }

    private boolean showUpdate(int completed, int total) {
        // This is the truncated whole percentage of records done; with 3 records, 1 gives 33, 2
        // gives 66 and 3 gives 100, and each rise returns true. total is at least 1 here because
        // SaveResponse runs only when some list is non-empty.
        int newPerc = (int) (((float) completed / total) * 100);
        if (newPerc > lastPercent) {
            lastPercent = newPerc;
            return true;
        }
        return false;
    }

    private boolean checkAllSaved(boolean[] allSaved) {

        for (boolean saved : allSaved) {
            if (!saved) return false;
        }

        return true;
    }

    private void createNotification(){
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Create a notification channel
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("channel-offline-data-sync",
                    "channel-name-offline-data-sync",
                    NotificationManager.IMPORTANCE_LOW);
            mNotifyManager.createNotificationChannel(mChannel);
        }

        mBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-offline-data-sync");
        mBuilder.setContentTitle(getApplicationContext().getResources().getString(R.string.offline_data))
                .setContentText(getApplicationContext().getResources().getString(R.string.syncing_in_progress))
                .setSmallIcon(R.drawable.ic_sync_notification);
        // A max and current of 0 with indeterminate true show an indeterminate bar until
        // per-record progress replaces it.
        mBuilder.setProgress(0, 0, true);
        mNotifyManager.notify(OFFLINE_SYNC_NOTIFICATION_ID, mBuilder.build());

        // During saving this changes to Downloading.., and a finished save or a failed request
        // later overwrites it with a finish time or Offline Data Not Synced.
        DevicePreferences.INSTANCE.putString("OFFLINE_SYNC_DATE_TIME", "Syncing");
    }

    private void updateNotification(String title, int iconId, int max, int current) {
        mBuilder.setContentText(title).setSmallIcon(iconId).setProgress(max, current, false);
        mNotifyManager.notify(OFFLINE_SYNC_NOTIFICATION_ID, mBuilder.build());
    }

    private void cancel() {
        isServiceRunning = false;
        stopSelf();
    }
}
