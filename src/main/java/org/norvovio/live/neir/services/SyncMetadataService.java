/*
 * Downloads metadata as background JobIntentService work and reports on it through a notification,
 * a status string in DevicePreferences and a local broadcast. onHandleWork posts an in-progress
 * notification and then requests metadata. On success the response callback saves the data,
 * records the sync date and a formatted time-and-size string, updates the notification and stops
 * the service. Each failure branch goes through stopServiceWithError, which also sends
 * com.neir.SYNC_COMPLETE, so listeners get that broadcast for both outcomes. The static
 * isServiceRunning flag is set when work starts and cleared by cancel.
 */
package org.norvovio.live.neir.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.core.common.DevicePreferences;
import com.example.core.common.Utils;
import com.example.core.model.Metadata;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.LocalDate;

import pk.gov.norvovio.neirvone.R;

/**
 * A {@link JobIntentService} subclass for sync metadata.
 */

public class SyncMetadataService extends JobIntentService {
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Being static, the flag is visible process-wide; onHandleWork sets it and only cancel clears
     * it.
     */
    public static boolean isServiceRunning = false;
    private final int METADATA_SYNC_NOTIFICATION_ID = 701;

    @Override
    protected void onHandleWork(@NonNull final Intent intent) {
        isServiceRunning = true;
        createNotification();
        syncMetadata();

    }

    private void createNotification(){
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Create a notification channel
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // On Android O and later every notification needs a channel; creating one whose ID
            // already exists does no harm, so this runs on each start.
            NotificationChannel channel = new NotificationChannel("channel-metadata-sync",
                    "channel-name-metadata-sync",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyManager.createNotificationChannel(channel);
        }
        mBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-metadata-sync");
        mBuilder.setContentTitle(getApplicationContext().getResources().getString(R.string.metadata))
                .setContentText(getApplicationContext().getResources().getString(R.string.syncing_in_progress))
                .setSmallIcon(R.drawable.ic_sync_notification);
        mNotifyManager.notify(METADATA_SYNC_NOTIFICATION_ID, mBuilder.build());
        // The status string reads Syncing.. until a callback replaces it with the sync time or
        // with Metadata Not Synced.
        DevicePreferences.INSTANCE.putString("METADATA_SYNC_DATE_TIME", "Syncing..");
    }

    public void sendBroadcastForSyncData(){
        Intent intent = new Intent("com.neir.SYNC_COMPLETE");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    private void syncMetadata() {
        ApiService.getMetadata( new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(Object data) {
                BaseResponse response = (BaseResponse) data;
                Metadata metadata = response.getParams().getMetadata();

                if (metadata != null){

                    boolean saved = Utils.INSTANCE.saveMetadata(metadata);

                    if (saved) {
                        LocalDate dateNow = LocalDate.now();
                        DevicePreferences.INSTANCE.putString("METADATA_SYNC_DATE", dateNow.toString());
                        // This gives the local time as dd-MM-yyyy hh:mm a, then a newline, then
                        // the serialized size in brackets; for example, 524,288 bytes of JSON
                        // gives (0.50MB).
                        String datetime = String.format("%s \n (%s)", new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).format(Calendar.getInstance().getTime()), String.format("%.2fMB", calculateMetadataSizeInMB(metadata)));
                        DevicePreferences.INSTANCE.putString("METADATA_SYNC_DATE_TIME", datetime);

                        // The broadcast goes out after the status string is stored, so a receiver
                        // that reads METADATA_SYNC_DATE_TIME sees the new value.
                        sendBroadcastForSyncData();

                        // The progress notification is cancelled and then posted again under the
                        // same ID with the success text and a tick icon; a max and current of 0
                        // with indeterminate false remove the progress bar.
                        mNotifyManager.cancel(METADATA_SYNC_NOTIFICATION_ID);
                        updateNotification("Metadata Synced Successfully", R.drawable.ic_tick, 0, 0);
                        Toast.makeText(SyncMetadataService.this , "Metadata synced successfully", Toast.LENGTH_LONG).show();
                        cancel();
                    }
                    else {
                        stopServiceWithError(getApplicationContext().getResources().getString(R.string.metadata_not_saved));
                    }
                } else
                    stopServiceWithError(getApplicationContext().getResources().getString(R.string.metadata_not_found));
            }
            @Override
            public void onFailureReceived(String response, int statusCode) {
                stopServiceWithError(response);
            }
        });
    }

    private void cancel() {
        isServiceRunning = false;
        stopSelf();
    }
    /**
     * Sets the text, icon and progress of the notification.
     *
     * @param title   Text of the notification
     * @param iconId  Icon ID for notification
     * @param max     Maximum progress value
     * @param current Current progress value
     */
    private void updateNotification(String title, int iconId, int max, int current) {
        mBuilder.setContentText(title).setSmallIcon(iconId).setProgress(max, current, false);
        mNotifyManager.notify(METADATA_SYNC_NOTIFICATION_ID, mBuilder.build());
    }
    /**
     * Stops the service and shows a error notification.
     *
     * @param errorMessage Error message
     */
    private void stopServiceWithError(String errorMessage) {
        mBuilder.setContentText(errorMessage).setSmallIcon(R.drawable.ic_invalid);
        mNotifyManager.notify(METADATA_SYNC_NOTIFICATION_ID, mBuilder.build());
        cancel();
        // Posting again under the same ID replaces the error text just shown, so the notification
        // ends up reading Metadata Not Synced, the same message the status string receives.
        updateNotification("Metadata Not Synced", R.drawable.ic_tick, 0, 0);
        DevicePreferences.INSTANCE.putString("METADATA_SYNC_DATE_TIME", "Metadata Not Synced");

        sendBroadcastForSyncData();
    }

    /**
     * The size is taken as the UTF-8 byte length of the Gson JSON divided by 1,048,576 (2^20); for
     * example, 3,145,728 bytes prints as 3.00MB.
     */
    private double calculateMetadataSizeInMB(Metadata metadata) {
        String jString = new Gson().toJson(metadata);
        long bytesNum = jString.getBytes(StandardCharsets.UTF_8).length;
        return bytesNum / 1048576.0;
    }
}
