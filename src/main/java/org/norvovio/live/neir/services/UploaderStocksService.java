/*
 * Uploads locally saved stock forms to the server one at a time, in the background. onHandleWork
 * loads every form and shows a progress notification. send parses the current form's JSON, and
 * postStocks posts it. Each response callback updates the database, refreshes any open screens and
 * calls next, which moves the shared counter forward. When the counter reaches the list size, the
 * service stops and removes the notification.
 */
package org.norvovio.live.neir.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.example.core.common.InventoryType;
import com.example.core.common.Utils;
import com.example.core.db.StockDBHelper;
import com.example.core.model.DailyStock;
import com.example.core.model.Stock;
import com.example.core.model.StockForm;
import com.example.core.model.StockList;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.google.gson.Gson;

import java.util.List;

import org.norvovio.live.neir.activities.home.HomeActivity;
import org.norvovio.live.neir.activities.stocks.SavedStocksActivity;

import pk.gov.norvovio.neirvone.R;

public class UploaderStocksService extends JobIntentService {
    /**
     * Index into stockForms of the form being uploaded. It is reset at the start of each job.
     */
    private int counter = 0;
    private List<StockForm> stockForms;
    private NotificationManager mNotifyManager;
    /**
     * The same id is used to show and to cancel the notification, so the two must match.
     */
    private final int STOCKS_SYNC_NOTIFICATION_ID = 706;

    @Override
    protected void onHandleWork(Intent intent) {
        counter = 0;
        stockForms = StockDBHelper.getStockForms();
        // With no saved forms, no notification is created and the service stops at once.
        if (stockForms.size() > 0) {
            createNotification();
            send();
        } else stopSelf();
    }

    private void send() {
        // If the first stored form fails to parse or its stock list is empty, this line or the
        // check below throws before any upload starts.
        final StockList stockList = new Gson().fromJson(stockForms.get(counter).getFormData(), StockList.class);
        // The first stock's inventory type decides for the whole list, so only update forms get
        // their empty fields zero-filled.
        if (stockList.getStock().get(0).getInventoryType() == InventoryType.UPDATE) {
            // Empty values in update forms are sent as zero
            for (Stock stock : stockList.getStock()) {
                for (DailyStock dailyStock : stock.getDailyStock()) {
                    if (dailyStock.getVialsOpened().equals(""))
                        dailyStock.setVialsOpened("0");
                    if (dailyStock.getAdministeredDoses().equals(""))
                        dailyStock.setAdministeredDoses("0");
                    if (dailyStock.getOpenDosesWastage().equals(""))
                        dailyStock.setOpenDosesWastage("0");
                    // An empty closed-vials value also zeroes the closed-doses wastage. An empty
                    // closed-doses value on its own is left as it is.
                    if (dailyStock.getClosedVialsWastage().equals("")) {
                        dailyStock.setClosedVialsWastage("0");
                        dailyStock.setClosedDosesWastage("0");
                    }
                }
            }
        }
        postStocks(stockList);
    }

    private void postStocks(final StockList stockList) {
        ApiService.postStocks(stockList, new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(Object response) {
                // On success, the local rows for the first stock's date and inventory type are
                // deleted, so the form is not sent again.
                StockDBHelper.deleteWithDateAndInventoryType(Utils.INSTANCE.getStockDate(stockList.getStock().get(0).getStockDate()), stockList.getStock().get(0).getInventoryType());
                updateForms();
                next();
            }

            @Override
            public void onFailureReceived(String error, int status) {
                // On failure, the form stays stored together with the error text and HTTP status,
                // and the loop still moves on to the next form.
                StockDBHelper.updateForm(Utils.INSTANCE.getStockDate(stockList.getStock().get(0).getStockDate()), stockList.getStock().get(0).getInventoryType(), error, status);
                updateForms();
                next();
            }
        });
    }


    /**
     * Uploads are chained through the callbacks. With 3 forms, the counter goes 0, 1, 2, then
     * reaches 3, which is not below 3, so the service stops.
     */
    private void next() {
        counter++;
        if (counter < stockForms.size()) {
            send();
        } else {
            stopService();
        }
    }

    private void createNotification() {
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 (API 26) and later need the channel registered before a notification can be
        // posted on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-stocks-sync", "channel-name-stocks-sync", NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "channel-stocks-sync");
        mBuilder.setContentTitle(getResources().getString(R.string.stocks)).setContentText(getResources().getString(R.string.stocks_uploading)).setSmallIcon(R.drawable.ic_upload);
        mNotifyManager.notify(STOCKS_SYNC_NOTIFICATION_ID, mBuilder.build());
    }

    private void updateForms() {
        // Only screens that currently hold a live instance are refreshed.
        if (HomeActivity.Companion.getInstance() != null) {
            HomeActivity.Companion.getInstance().checkForSavedStocks();
        }
        if (SavedStocksActivity.Companion.getInstance() != null) {
            SavedStocksActivity.Companion.getInstance().update();
        }
    }

    private void stopService() {
        stopSelf();
        if (mNotifyManager != null) {
            mNotifyManager.cancel(STOCKS_SYNC_NOTIFICATION_ID);
        }
    }
}
