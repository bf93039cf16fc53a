/*
 * Runs as a WorkManager worker that downloads the last user's zero-dose children and reconciles
 * them with the local child registry, saving or removing each child by its status. doWork starts
 * the request, then blocks the worker thread on a latch until a listener counts it down or three
 * minutes pass, and returns whatever the result field holds.
 */
package org.norvovio.live.neir.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreferences;
import com.example.core.db.ChildRegistryDBHelper;
import com.example.core.model.ChildRegistry;
import com.example.core.model.ChildStatus;
import com.example.core.model.User;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SyncZeroDoseDataService extends Worker {

    /**
     * With a count of one, the first countDown from either listener method releases doWork.
     */
    private final CountDownLatch responseLatch = new CountDownLatch(1);
    /**
     * It starts as success and cancel switches it to failure; it is volatile because a listener
     * may write it on a thread other than the one running doWork.
     */
    private volatile Result result = Result.success();

    public SyncZeroDoseDataService(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // The API call is asynchronous, so wait for the response before reporting the result. A
        // 401 answer calls neither listener method, so the wait is bounded.
        send();
        try {
            // The return value of await is ignored, so after a timeout doWork returns the current
            // result, which is success unless cancel has run.
            responseLatch.await(3, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // On interruption the interrupt flag is restored and WorkManager is asked to retry the
            // work later.
            return Result.retry();
        }
        return result;
    }

    private void send() {
        User entity = DevicePreferences.INSTANCE.getLastUser();
        Objects.requireNonNull(entity);
        User lastUser = entity;
        // The mapped ID is both the request key and the user ID written onto each saved child.
        String userId = entity.getMappedId().toString();

        ApiService.getZeroDoseResults(userId, new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(Object data) {
                try {
                BaseResponse response = (BaseResponse) data;

                // A response without params saves nothing and leaves the result as success.
                if (response.getParams() != null) {
                    if (response.getParams().getZeroDoseChildren() != null && response.getParams().getZeroDoseChildren().size() != 0) {
                        parseAndSaveResponse(response, userId);
                    } else {
                        // An empty or missing child list is reported as failure, not as nothing to
                        // do.
                        cancel();
                    }
                }
                } finally {
                    // Counting down in finally releases doWork even if saving throws.
                    responseLatch.countDown();
                }
            }

            @Override
            public void onFailureReceived(String s, int i) {
                cancel();
                responseLatch.countDown();
            }
        });
    }

    private void parseAndSaveResponse(BaseResponse response, String userId) {

        List<ChildRegistry> childList = Collections.emptyList();
        if (response.getParams().getZeroDoseChildren() != null) childList = response.getParams().getZeroDoseChildren();

        for (ChildRegistry objChild : childList) {

            // Children without a status, refused or not covered stay as zero-dose records; others are removed
            if (objChild.getChildStatus() == null || objChild.getChildStatus().equals(ChildStatus.REFUSAL.name()) || objChild.getChildStatus().equals(ChildStatus.NOT_COVERED.name())) {
                objChild.setUserId(userId);
                // The dob is parsed with the explicit pattern yyyy-MM-dd HH:mm:ss before the child
                // is saved.
                objChild.setDateOfBirth(DateTimeUtils.StringToDate(objChild.getDob(), "yyyy-MM-dd HH:mm:ss"));
                ChildRegistryDBHelper.saveZeroDoseChild(objChild);
            } else {
                ChildRegistryDBHelper.removeChild(objChild.getChildID().toString());
            }
        }
    }

    private void cancel() {
        // Records a failure result that doWork returns once the response is handled.
        result = Result.failure();
    }
}
