/*
 * Handles server message callbacks for the home screen. Success and failure responses are only
 * written to the debug log. A pushed message is first copied onto the activity's fields and then
 * drives the dynamic popup, which is given those stored values along with the current logged-in
 * user's id.
 */
package org.norvovio.live.neir.activities.home

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.example.core.network.OnMsgResponseReceivedListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

class DynamicMsgReceiver(private val activity: HomeActivity) : OnMsgResponseReceivedListener {

    /**
     * Plain responses go only to the debug log and change no activity state.
     */
    override fun onSuccessReceived(response: Any?) {
        Log.d("msg_received", "Message received: $response")
    }

    override fun onFailureReceived(errorMessage: String?, responseCode: Int) {
        Log.d("errorMessage", "Error received: $errorMessage")
    }

    override fun onMessageReceived(
        message: String?,
        _isDoMetadatasync: Boolean,
        _metadatasynctime: String,
        _logoutCurrentUser: Boolean,
        _showUpdateOption: Boolean,
        _showPopUp: Boolean,
        _popupCancelable: Boolean,
        _ppTitle: String?,
        _ppMsg: String?,
        _disableTitle: String?,
        _disableMsg: String?,
        _appversion: String?,
        _listUserId: ArrayList<String>,
        _listDisabledUserId: ArrayList<String>
    ) {
        // Whatever thread delivers the callback, launching on Dispatchers.Main in the activity's
        // lifecycleScope keeps the field writes and the popup on the UI thread. The work is
        // cancelled if the activity is destroyed first.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // Inside apply the names resolve to the activity's members. The fields are written
            // before the popup call below reads them back, so the popup shows this message's
            // values and not earlier ones.
            activity.apply {
                // Assign received message data to variables, with defaults for missing texts
                doMetadatasync = _isDoMetadatasync
                metadatasynctime = _metadatasynctime
                logoutCurrentUser = _logoutCurrentUser
                showUpdateOption = _showUpdateOption
                showPopUp = _showPopUp
                popupCancelable = _popupCancelable
                ppTitle = _ppTitle ?: "Alert"
                ppMsg = _ppMsg ?: "Default Message"
                disableTitle = _disableTitle ?: "Alert"
                disableMsg = _disableMsg ?: "Default Message"
                appversion = _appversion ?: "0"
                listUserId = _listUserId
                listDisabledUserId = _listDisabledUserId

                Log.e("dynamicpopup", "")

                // Show dynamic popup
                showDynamicPopUp(
                    showPopUp,
                    ppTitle,
                    ppMsg,
                    disableTitle,
                    disableMsg,
                    popupCancelable,
                    showUpdateOption,
                    logoutCurrentUser,
                    appversion,
                    listUserId,
                    listDisabledUserId,
                    currentLoggedInUserId
                )
            }
        }
    }
}
