package org.norvovio.live.neir.services;

import androidx.annotation.NonNull;

import com.example.core.common.DevicePreferences;
import com.example.core.db.IlrDBHelper;
import com.example.core.model.ILRPayload;
import com.example.core.model.ILRTemperatureModel;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Sends all stored ILR readings in one request and deletes those it sent once the server accepts it.
 */
public class UploaderILRService {

    public UploaderILRService() {
    }

    public void uploadILRForms() {
            try {
                List<ILRPayload> ilrData = IlrDBHelper.getILRData();
                List<ILRPayload.MorningPayload> morningAlarmStatus = new ArrayList<>();
                List<ILRPayload.DayEndPayload> closingAlarmStatus = new ArrayList<>();
                // Stays null when there are no rows, and the post below is then made with null.
                ILRTemperatureModel temperatureModel = null;
                for (ILRPayload response : ilrData) {
                    // One model is created for the first row and reused for the rest. The shared
                    // lists keep collecting across rows, so that model carries every reading.
                    if (temperatureModel == null) {
                        temperatureModel = new ILRTemperatureModel();
                    }

                    // The user and location are filled only when the row belongs to the last
                    // logged-in user; otherwise they stay unset. requireNonNull throws if there is
                    // no last user, and the catch then skips the upload.
                    if (response.getUserId() == Objects.requireNonNull(DevicePreferences.INSTANCE.getLastUser()).getMappedId().longValue())
                    {
                        temperatureModel.setUser(response.getUserId());
                        temperatureModel.setLocation(response.getLocation());
                    }
                    // Any value other than 1 counts as a day-end reading.
                    if (response.getIsMorning() == 1)
                    {
                        ILRPayload.MorningPayload morningPayload = new ILRPayload.MorningPayload();
                        morningPayload.setOpeningTemprature(response.getTemperature());
                        morningPayload.setMorningILRStatus(response.getIlrStatus());
                        morningPayload.setMorningAlarmStatus(response.getAlarmStatus());
                        morningPayload.setMorningILR(response.getIlr());
                        morningPayload.setMorningTMStatus(response.getTemperatureStatus());
                        morningPayload.setDateToday(response.getDate());
                        morningPayload.setMorningTime(response.getTime());
                        morningAlarmStatus.add(morningPayload);
                    }
                    else
                    {
                        ILRPayload.DayEndPayload dayEndPayload = new ILRPayload.DayEndPayload();
                        dayEndPayload.setClosingTemprature(response.getTemperature());
                        dayEndPayload.setDayendILRStatus(response.getIlrStatus());
                        dayEndPayload.setDayendILR(response.getIlr());
                        dayEndPayload.setDayendTMStatus(response.getTemperatureStatus());
                        dayEndPayload.setDateToday(response.getDate());
                        dayEndPayload.setDayendTime(response.getTime());
                        closingAlarmStatus.add(dayEndPayload);
                    }
                    temperatureModel.setMorningAlarmStatus(morningAlarmStatus);
                    temperatureModel.setClosingAlarmStatus(closingAlarmStatus);
                }

                    ApiService.postILRForm(temperatureModel, new OnResponseReceivedListener() {
                        @Override
                        public void onSuccessReceived(@NonNull Object response) {
                            // Only the rows read for this request are deleted; one added while it
                            // was in flight stays for the next upload. On failure nothing is
                            // deleted, so the rows are sent again next time.
                            IlrDBHelper.deleteIlrForms(ilrData);
                        }

                        @Override
                        public void onFailureReceived(String errorMessage, int status) {

                        }
                    });

            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
