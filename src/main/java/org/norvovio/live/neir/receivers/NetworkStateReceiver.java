/*
 * Reacts to connectivity broadcasts by pushing locally held data to the server. When the internet
 * is available and a last user is stored, it starts uploads of attendance, ILR forms, stocks and
 * tracking data, plus any forms saved for that user. Without connectivity it only logs, and only
 * when the broadcast's noConnectivity extra is true. Broadcasts with no extras are ignored.
 */
package org.norvovio.live.neir.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.example.core.common.DevicePreferences;
import com.example.core.common.Utils;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.SyncableForm;

import java.util.ArrayList;

import org.norvovio.live.neir.services.UploadTrackingService;
import org.norvovio.live.neir.services.UploaderAttendanceService;
import org.norvovio.live.neir.services.UploaderFormsService;
import org.norvovio.live.neir.services.UploaderILRService;
import org.norvovio.live.neir.services.UploaderStocksService;

/**
 * Network state receiver. Each time a connection change is detected
 * this receiver will be invoked.
 */

public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (null != intent.getExtras()) {
            Boolean noConnectivity = false;
            // The last-user check guards the saved-forms lookup below, which dereferences
            // getLastUser().getMappedId().
            if (Utils.INSTANCE.isInternetAvailable(context) && DevicePreferences.INSTANCE.getLastUser() != null) {

                new UploaderAttendanceService(context).uploadAttendance();
                new UploaderILRService().uploadILRForms();

                // Stocks and tracking run as JobIntentService work under job IDs 1012 and 1015;
                // JobIntentService expects each service class to keep the same ID on every
                // enqueue.
                JobIntentService.enqueueWork(context, UploaderStocksService.class, 1012
                        , new Intent(context, UploaderStocksService.class));

                JobIntentService.enqueueWork(context, UploadTrackingService.class, 1015
                        , new Intent(context, UploadTrackingService.class));

                // The uploader starts only when the user has saved forms, and it receives a fresh
                // ArrayList copy of them.
                if (!SyncableFormsDBHelper.getSavedFormsbyUser(DevicePreferences.INSTANCE.getLastUser().getMappedId()).isEmpty()) {
                    ArrayList<SyncableForm> saveForms = new ArrayList<>(SyncableFormsDBHelper.getSavedFormsbyUser(DevicePreferences.INSTANCE.getLastUser().getMappedId()));
                    Utils.INSTANCE.startUploaderService(context, UploaderFormsService.class, saveForms, false);
                }
            } else {
                noConnectivity = intent.getBooleanExtra("noConnectivity", false);
                if (noConnectivity)
                    Log.i("Network State Receiver", "There is no network connectivity");
            }
        }
    }
}
