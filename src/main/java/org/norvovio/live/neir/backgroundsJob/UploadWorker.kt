/*
 * Uploads pending check-in and check-out event records to the server as a WorkManager job and
 * marks them uploaded after a successful reply. doWork starts the upload, then blocks on a
 * one-count latch that the server callback or the empty-queue path releases. A failure flag set in
 * the callback then decides between retry and success.
 */
package org.norvovio.live.neir.backgroundsJob

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.example.core.db.EventTrackDBHelper
import com.example.core.model.EventType
import com.example.core.model.payloads.EventTrackPayload
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

class UploadWorker(val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    /**
     * Counted down once per run: when nothing is pending, or in either server callback.
     */
    private val uploadDone = CountDownLatch(1)

    @Volatile
    private var uploadFailed = false

    override fun doWork(): Result {
        uploadData()
        // Waits for the server reply so that a failed post is retried by WorkManager.
        uploadDone.await()
        return if (uploadFailed) Result.retry() else Result.success()
    }

    private fun uploadData() {
        if (EventTrackDBHelper.getUnSyncEventTracking().isNotEmpty()) {
            uploadSessionDataToServer()
        } else {
            // Nothing pending, so the latch opens at once and doWork reports success.
            uploadDone.countDown()
        }
    }

    fun uploadSessionDataToServer() {
        val data = EventTrackPayload()
        val dataToSync = ArrayList<EventType>()
        val dataToSyncOut = ArrayList<EventType>()

        val dataIn = EventTrackDBHelper.getUnSyncSessionIn()
        val dataOut = EventTrackDBHelper.getUnSyncSessionOut()

        dataToSync.addAll(dataIn)
        dataToSyncOut.addAll(dataOut)
        data.checkIn = dataToSync
        data.checkOut = dataToSyncOut

        ApiService.postEventType(data, object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any?) {
                updateRecord(data)
                uploadDone.countDown()
            }

            override fun onFailureReceived(message: String?, code: Int) {
                uploadFailed = true
                uploadDone.countDown()
            }
        })
    }
    private fun updateRecord(data: EventTrackPayload) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            for (record in data.checkIn) {
                record.isUpload = 1
            }
            for (record in data.checkOut) {
                record.isUpload = 1
            }
            // Check-out records are appended to the check-in list so one update call writes both
            // groups.
            data.checkIn.addAll(data.checkOut)
            EventTrackDBHelper.updateEventTracking(data.checkIn)
        }
    }
}
