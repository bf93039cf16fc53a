/*
 * Uploads saved attendance records of three kinds one after another and reports every answer in
 * one notification. uploadAttendance checks whether any check-in, check-out or compliance payload
 * has entries and, if so, shows an uploading notification and starts the chain at check-in.
 * postSavedData posts the first non-empty kind, skipping empty ones, with this object as the
 * listener. onSuccessReceived marks that kind uploaded in AttendanceDBHelper, starts the next kind
 * and appends a line to a shared text buffer that the notification displays. A failure shows its
 * message and starts no further kind.
 */
package org.norvovio.live.neir.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.example.core.db.AttendanceDBHelper;
import com.example.core.model.TrackingResponse;
import com.example.core.model.payloads.factory.BasePayload;
import com.example.core.model.payloads.factory.DATA_TYPE;
import com.example.core.model.payloads.factory.PayloadFactory;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.example.core.network.ResponseStatus;

import java.util.List;

import pk.gov.norvovio.neirvone.R;

public class UploaderAttendanceService implements OnResponseReceivedListener {

    private final Context context;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    private final int ATTENDANCE_SYNC_NOTIFICATION_ID = 703;
    /**
     * Gathers one line per answered kind, separated by newlines; nothing here clears it, so lines
     * from every callback on this instance pile up and the notification shows all of them.
     */
    StringBuilder notificationContentText = new StringBuilder();
    /**
     * Source of the per-kind payloads; each getPayload result must hold a List or null, since the
     * callers cast it to List.
     */
    private final PayloadFactory payloadFactory;

    public UploaderAttendanceService(Context context) {
        this.payloadFactory = new PayloadFactory();
        this.context = context;
    }

    /**
     * Has to run before any callback, because updateNotification uses the manager and builder set
     * here; uploadAttendance calls it before starting the first post.
     */
    private void createNotification() {
        mNotifyManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel-attendance-sync",
                    "channel-name-attendance-sync", NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyManager.createNotificationChannel(channel);
        }
        mBuilder = new NotificationCompat.Builder(this.context, "channel-attendance-sync");
        mBuilder.setContentTitle(this.context.getResources().getString(R.string.attendance))
                .setContentText(this.context.getResources().getString(R.string.attendance_uploading))
                .setSmallIcon(R.drawable.ic_upload);
        mNotifyManager.notify(ATTENDANCE_SYNC_NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Update the notification bar by the upload status
     *
     * @param message  message to show as inner content of the notification
     * @param iconId   Id of the icon to show in notification
     * @param uploaded whether the upload succeeded; selects the short status text
     */
    private void updateNotification(String message, int iconId, boolean uploaded) {
        String statusText;
        if (uploaded) {
            statusText = this.context.getString(R.string.successfully_uploaded);
        } else {
            statusText = this.context.getString(R.string.upload_failed);
        }
        // Only the short line, icon and expanded text change; the title from createNotification
        // stays, and the fixed id replaces the notification already shown.
        mBuilder.setContentText(statusText).setSmallIcon(iconId).setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        mNotifyManager.notify(ATTENDANCE_SYNC_NOTIFICATION_ID, mBuilder.build());
    }

    public void uploadAttendance() {
        // Because && binds tighter than ||, this reads as: check-in, check-out or compliance has a
        // non-null, non-empty list. Example: no check-ins but two compliance entries passes, and
        // the chain then skips forward to compliance.
        if ((payloadFactory.getPayload(DATA_TYPE.checkInEvent).getPayload() != null) && (((List) payloadFactory.getPayload(DATA_TYPE.checkInEvent).getPayload())
                .size() > 0) || (payloadFactory.getPayload(DATA_TYPE.checkOutEvent).getPayload() != null) && (((List) payloadFactory.getPayload(DATA_TYPE.checkOutEvent).getPayload())
                .size() > 0) || (payloadFactory.getPayload(DATA_TYPE.complianceManagement).getPayload() != null) && (((List) payloadFactory.getPayload(DATA_TYPE.complianceManagement).getPayload())
                .size() > 0)) {
            createNotification();
            // The chain always begins at check-in; postSavedData skips forward from there past any
            // empty kind.
            postSavedData(DATA_TYPE.checkInEvent);
        }
    }

    /**
     * Posts the payload for type if it has entries, otherwise recurses to the next kind in the
     * fixed order check-in, check-out, compliance. An empty compliance payload ends the chain;
     * after a post, the next kind is started only from onSuccessReceived.
     */
    private void postSavedData(DATA_TYPE type) {
        BasePayload basePayload = payloadFactory.getPayload(type);
        if ((basePayload.getPayload() != null) && (((List) basePayload.getPayload())
                .size() > 0)) {
            // The enum name sent here is the same form that onSuccessReceived compares the
            // response event against.
            ApiService.postAttendance(type.name(), basePayload, this);
        } else if (type.equals(DATA_TYPE.checkInEvent)) {
            postSavedData(DATA_TYPE.checkOutEvent);
        } else if (type.equals(DATA_TYPE.checkOutEvent)) {
            postSavedData(DATA_TYPE.complianceManagement);
        }
    }

    @Override
    public void onSuccessReceived(Object responseObject) {
        // Assumes every success carries a TrackingResponse whose event picks the flag to set and
        // the kind to post next; an event matching none of the three names does nothing, which
        // also ends the chain.
        TrackingResponse trackingResponse = (TrackingResponse) responseObject;
        if (DATA_TYPE.checkInEvent.name()
                .equals(trackingResponse.getEvent())) {
            // The kind is marked uploaded and the next kind is started before the response string
            // is checked, so this happens whatever the status; a response matching neither status
            // adds no line to the notification.
            AttendanceDBHelper.setIsUploadedCheckin();
            postSavedData(DATA_TYPE.checkOutEvent);
            if (trackingResponse.getResponse()
                    .equals(ResponseStatus.STATUS_FORWARD_ATTENDANCE.getMessage())) {
                // A newline is added only when earlier lines exist. Example: a successful check-in
                // and then a forwarded check-out give "Check In: Successfully uploaded" and "Check
                // Out: Your device date is not accurate" on two lines, shown with the invalid icon
                // and the upload_failed status from the last update.
                notificationContentText.append(notificationContentText.toString()
                        .isEmpty() ? "" : "\n")
                        .append("Check In: Your device date is not accurate");
                updateNotification(notificationContentText.toString(), R.drawable.ic_invalid, false);
            } else if (trackingResponse.getResponse()
                    .equals(ResponseStatus.STATUS_SUCCESS.getMessage())) {
                notificationContentText.append(notificationContentText.toString()
                        .isEmpty() ? "" : "\n")
                        .append("Check In: Successfully uploaded");
                updateNotification(notificationContentText.toString(), R.drawable.ic_tick, true);
            }
        } else if (DATA_TYPE.checkOutEvent.name()
                .equals(trackingResponse.getEvent())) {
            AttendanceDBHelper.setIsUploadedCheckout();
            postSavedData(DATA_TYPE.complianceManagement);
            if (trackingResponse.getResponse()
                    .equals(ResponseStatus.STATUS_FORWARD_ATTENDANCE.getMessage())) {
                notificationContentText.append(notificationContentText.toString()
                        .isEmpty() ? "" : "\n")
                        .append("Check Out: Your device date is not accurate");
                updateNotification(notificationContentText.toString(), R.drawable.ic_invalid, false);
            } else if (trackingResponse.getResponse()
                    .equals(ResponseStatus.STATUS_SUCCESS.getMessage())) {
                notificationContentText.append(notificationContentText.toString()
                        .isEmpty() ? "" : "\n")
                        .append("Check Out: Successfully uploaded");
                updateNotification(notificationContentText.toString(), R.drawable.ic_tick, true);
            }
        } else if (DATA_TYPE.complianceManagement.name()
                .equals(trackingResponse.getEvent())) {
            // Compliance is the last kind, so this branch starts no further post.
            AttendanceDBHelper.setIsUploadedCompliance();
            if (trackingResponse.getResponse()
                    .equals(ResponseStatus.STATUS_FORWARD_ATTENDANCE.getMessage())) {
                notificationContentText.append(notificationContentText.toString()
                        .isEmpty() ? "" : "\n")
                        .append("Compliance Out: Your device date is not accurate");
                updateNotification(notificationContentText.toString(), R.drawable.ic_invalid, false);
            } else if (trackingResponse.getResponse()
                    .equals(ResponseStatus.STATUS_SUCCESS.getMessage())) {
                notificationContentText.append(notificationContentText.toString()
                        .isEmpty() ? "" : "\n")
                        .append("Compliance: Successfully uploaded");
                updateNotification(notificationContentText.toString(), R.drawable.ic_tick, true);
            }
        }
    }

    @Override
    public void onFailureReceived(String responseMessage, int errorCode) {
        // Shows only the failure message as expanded text and leaves notificationContentText as it
        // was; no next kind is posted, so the kinds not yet sent stay unsent until
        // uploadAttendance runs again.
        updateNotification(responseMessage, R.drawable.ic_invalid, false);
    }
}
