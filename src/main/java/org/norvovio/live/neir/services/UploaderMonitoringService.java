/*
 * Uploads every saved monitoring form in turn. onHandleWork loads them from the database, posts a
 * progress notification and sends the first one. Each response callback deletes the form on
 * success or flags it with the error on failure, and in both cases calls next, which sends the
 * following form or cancels the notification and stops. Each form is tried once per run and one
 * failure does not end the run.
 */
package org.norvovio.live.neir.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.payloads.MonitoringFormPayload;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;

import java.util.List;

import org.norvovio.live.neir.activities.home.HomeActivity;

import pk.gov.norvovio.neirvone.R;

public class UploaderMonitoringService extends JobIntentService {

    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    private final int MONITORING_SYNC_NOTIFICATION_ID = 705;
    private List<MonitoringFormPayload> monitoringForms;
    private int counter = 0;

    public UploaderMonitoringService() {
    }

    @Override
    protected void onHandleWork(Intent intent) {
        monitoringForms = SyncableFormsDBHelper.getMonitoringSavedForms();
        counter = 0;
        // With nothing saved, the service stops without posting a notification.
        if (monitoringForms.isEmpty()) {
            stopSelf();
        } else {
            createNotification();
            send();
        }
    }

    private void createNotification() {
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("channel-monitoring-sync", "channel-name-monitoring-sync", NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyManager.createNotificationChannel(mChannel);
        }

        mBuilder = new NotificationCompat.Builder(this, "channel-monitoring-sync");
        mBuilder.setContentTitle(getResources().getString(R.string.monitoring_forms))
                .setContentText(getResources().getString(R.string.monitoring_forms_uploading))
                .setSmallIcon(R.drawable.ic_upload);
        mNotifyManager.notify(MONITORING_SYNC_NOTIFICATION_ID, mBuilder.build());
    }

    public void send() {
        // One-based progress: counter 1 of 4 shows "Uploading monitoring form 2/4".
        mBuilder.setContentText("Uploading monitoring form " + (counter + 1) + "/" + monitoringForms.size());
        uploadMonitoringForm(monitoringForms.get(counter));
    }

    public void uploadMonitoringForm(final MonitoringFormPayload payload) {
        ApiService.postMonitoringForm(payload, new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(@NonNull Object response) {
                // The form is deleted by its ccm form id, the same id the failure branch flags.
                SyncableFormsDBHelper.deleteForm(payload.getCcmFormId());
                if (HomeActivity.Companion.getInstance() != null) {
                    HomeActivity.Companion.getInstance().initUI();
                }
                next();
            }

            @Override
            public void onFailureReceived(String errorMessage, int status) {
                SyncableFormsDBHelper.updateForm(payload.getCcmFormId(), true, errorMessage);
                next();
            }
        });
    }

    /**
     * The counter is raised before the bound check, so after the last form it equals the list size
     * and the run ends.
     */
    private void next() {
        counter++;
        if (counter < monitoringForms.size()) {
            send();
        } else {
            mNotifyManager.cancel(MONITORING_SYNC_NOTIFICATION_ID);
            stopSelf();
        }
    }

}
