/*
 * Handles OneSignal push notifications that reach the app. When a notification's additional data
 * carries serviceType 1, it fetches metadata from the server, saves it locally and shows the
 * outcome in a short toast. Notifications without additional data, or with any other service type,
 * get no further handling.
 */
package org.norvovio.live.neir.onesignal;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.example.core.common.DevicePreferences;
import com.example.core.common.Utils;
import com.example.core.model.Metadata;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class that allows subscribers to be notified of one signal notification events.
 */

public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {
        // Additional data may be null when the notification carries none; such notifications are
        // not processed further.
        JSONObject data = notificationReceivedEvent.getNotification().getAdditionalData();
        if (data == null) {
            return;
        }
        try {
            // If the serviceType key is missing, get throws JSONException, which is caught below
            // and only printed, so the notification is ignored.
            int serviceType = (int) data.get("serviceType");
            // Service type 1 requests a metadata sync
            if (serviceType == 1) {
                syncMetaData(context);
                Log.v("Notification: ", "Received One Signal");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Method to sync online metaData
    private void syncMetaData(Context context) {
        ApiService.getMetadata(new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(Object data) {
                BaseResponse response = (BaseResponse) data;
                Metadata metadata = response.getParams().getMetadata();
                if (metadata != null){
                    // The sync date is written only when saveMetadata reports success, so a failed
                    // save leaves the previous METADATA_SYNC_DATE in place.
                    boolean saved = Utils.INSTANCE.saveMetadata(metadata);
                    if (saved) {
                        LocalDate dateNow = LocalDate.now();
                        // LocalDate.toString stores the date in ISO yyyy-MM-dd form.
                        DevicePreferences.INSTANCE.putString("METADATA_SYNC_DATE", dateNow.toString());
                        Toast.makeText(context, "Saved!", Toast.LENGTH_SHORT).show();
                    }
                    else
                        Toast.makeText(context, "Metadata not saved", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "Metadata not found", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailureReceived(String message, int responseCode) {
                // The server message and response code are not shown, so every failure produces
                // the same toast.
                Toast.makeText(context, "Sync Failed", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
