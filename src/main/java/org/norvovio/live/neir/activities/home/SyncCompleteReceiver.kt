/*
 * Listens for the "com.neir.SYNC_COMPLETE" broadcast and asks the HomeActivity it was delivered to
 * to refresh its last sync time; other actions or contexts are ignored.
 */
package org.norvovio.live.neir.activities.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class SyncCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("SyncCompleteReceiver", "Received broadcast")
        if (intent?.action == "com.neir.SYNC_COMPLETE") {
            (context as? HomeActivity)?.setLastSyncDateTime()
        }
    }
}
