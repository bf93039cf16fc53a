/*
 * Uploads the stored tracking rows as one batch in background work and reports the outcome in a
 * notification. onHandleWork reads the rows from TrackDBHelper; with none it just stops, otherwise
 * it shows an "uploading" notification and hands the rows to uploadTracking, which wraps them in a
 * TrackPayload for ApiService.postTracking. The callback rewrites the same notification with the
 * result, deletes the sent rows only on success, and stops the service on either path.
 * createNotification has to run before any callback, because it sets the manager and builder that
 * updateNotification reuses.
 */
package org.norvovio.live.neir.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.example.core.db.TrackDBHelper;
import com.example.core.model.Track;
import com.example.core.model.payloads.TrackPayload;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;

import java.util.List;

import pk.gov.norvovio.neirvone.R;

public class UploadTrackingService extends JobIntentService {

    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Shared by createNotification and updateNotification, so the result replaces the uploading
     * notice instead of adding a second notification; it differs from the attendance uploader's id
     * so the two do not overwrite each other.
     */
    private final int TRACKING_SYNC_NOTIFICATION_ID = 928;
    private List<Track> tracking;

    @Override
    protected void onHandleWork(Intent intent) {
        // The batch is captured by the upload so that the success callback deletes exactly the rows
        // that were sent.
        tracking = TrackDBHelper.getTracking();
        // An empty table ends the work without showing any notification, so updateNotification is
        // never reached with an unset builder.
        if (tracking.isEmpty()) {
            stopSelf();
        } else {
            createNotification();
            send();
        }
    }

    private void send() {
        uploadTracking();
    }

    private void uploadTracking() {
        final List<Track> batch = this.tracking;
        TrackPayload trackPayload = new TrackPayload(batch);
        ApiService.postTracking(trackPayload, new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(Object responseObject) {
                updateNotification(getApplicationContext().getResources().getString(R.string.successfully_uploaded), R.drawable.ic_tick, true);
                // Rows are deleted only after the post succeeds, so after a failure they stay in
                // the database for a later run.
                TrackDBHelper.deleteTracking(batch);
                stopSelf();
            }

            @Override
            public void onFailureReceived(String responseMessage, int errorCode) {
                // The rows are kept; the expanded text shows cant_upload_data while
                // updateNotification sets the short line to upload_failed.
                updateNotification(getApplicationContext().getResources().getString(R.string.cant_upload_data), R.drawable.ic_invalid, false);
                stopSelf();
            }
        });
    }

    private void createNotification() {
        mNotifyManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from API 26 on; older versions skip this and use the builder without
        // a registered channel.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel-tracking-sync",
                    "channel-name-tracking-sync", NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyManager.createNotificationChannel(channel);
        }
        mBuilder = new NotificationCompat.Builder(this, "channel-tracking-sync");
        mBuilder.setContentTitle(getResources().getString(R.string.tracking))
                .setContentText(getResources().getString(R.string.tracking_uploading))
                .setSmallIcon(R.drawable.ic_upload);
        mNotifyManager.notify(TRACKING_SYNC_NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Update the notification bar by the upload status
     *
     * @param message  message to show as inner content of the notification
     * @param iconId   Id of the icon to show in notification
     * @param uploaded whether the upload succeeded; selects the short status text
     */
    private void updateNotification(String message, int iconId, boolean uploaded) {
        // Example: uploaded false gives the short line upload_failed with message as the expanded
        // text; on the success path both lines come from successfully_uploaded.
        String statusText;
        if (uploaded) {
            statusText = getString(R.string.successfully_uploaded);
        } else {
            statusText = getString(R.string.upload_failed);
        }
        mBuilder.setContentText(statusText).setSmallIcon(iconId).setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        mNotifyManager.notify(TRACKING_SYNC_NOTIFICATION_ID, mBuilder.build());
    }
}
