/*
 * Wraps the app's remote calls as static helpers that return immediately. Each helper takes a
 * Retrofit client from RestClient, builds a Call from ApiInterface or TicketApiInterface, and
 * enqueues it. The callback then turns the outcome into a listener call that carries either the
 * parsed body or a message with an int code. Most JSON replies are judged by the status field in
 * the body, compared with ResponseStatus ids, not by the HTTP code, and transport errors go
 * through showError. Some calls also write shared state: getMsg fills the public statics,
 * getMetadata and getOfflineSync store sync markers in DevicePreferences, and doAuthLogin stores
 * the token header.
 */
package com.example.core.network;

import androidx.annotation.NonNull;

import com.example.core.common.DevicePreferences;
import com.example.core.common.ReportName;
import com.example.core.common.SearchListener;
import com.example.core.common.Utils;
import com.example.core.model.Metadata;
import com.example.core.model.MonitoringResponse;
import com.example.core.model.OfflineResponse;
import com.example.core.model.TrackingResponse;
import com.example.core.model.User;
import com.example.core.model.payloads.AdvanceTourPayload;
import com.example.core.model.payloads.AuthPayload;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.model.payloads.BaseResponseReg;
import com.example.core.model.payloads.ChildAdverseEventPayload;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.model.payloads.LoginPayload;
import com.example.core.model.payloads.WomenPayload;
import com.example.core.model.ticket.ImageFile;
import com.example.core.model.ticket.TicketDetails;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.norvovio.live.neir.Subjects;
import org.norvovio.live.neir.TicketPayload;
import org.norvovio.live.neir.TicketType;
import org.norvovio.live.neir.TicketsResponse;
import org.norvovio.live.neir.Users;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles all API related functionalities
 */
public class ApiService {

    /**
     * Private so the class is never instantiated; every member is static and callers use
     * ApiService.method(...) directly.
     */
    private ApiService() {

    }

    /**
     * Passed as the first argument of every report request in downloadPdf; no other method in this
     * class reads it.
     */
    public static final String API_KEY = "YOUR_API_KEY";

    /**
     * Public message text for callers; its value is the same string that downloadPdf writes inline
     * when a report reply comes back with no body.
     */
    public static final String SERVER_NOT_RESPONDING = "فِلحال سرور سے رابطہ ممکن نہیں ہے۔ " +
            "کچھ دیر بعد دوبارہ کوشش کریں۔";

    /**
     * Public message text; the inline Urdu literal repeated in most onResponse fallback branches
     * below is this same string, sometimes with "\n Error: " and the HTTP reason phrase appended.
     */
    public static final String SERVER_SE_KOI_JAWAB_NAHI_AYA = "سرور سے کوئی جواب نہیں آیا۔" +
            " براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔";

    /**
     * showError looks for these three substrings in this order, and only in the message of a
     * throwable that is not an IOException. They select codes 4, 5 and 6.
     */
    public static final String SERVER_ERROR_1 = "reset by peer";

    /**
     * Second substring checked by showError; it is tested only when the message does not contain
     * SERVER_ERROR_1.
     */
    public static final String SERVER_ERROR_2 = "failed to connect";

    /**
     * Third substring checked by showError. Because SocketTimeoutException is an IOException and
     * is caught earlier, this match applies only to other throwable types whose message mentions a
     * timeout.
     */
    public static final String SERVER_ERROR_3 = "timeout";

    /**
     * Concatenates to exactly the same string as UNABLE_TO_CONNECT2; the only difference is where
     * the two literals are split.
     */
    public static final String UNABLE_TO_CONNECT =
            "فِلحال آپ کا انٹرنیٹ صحیح کام نہیں کر رہا ہے۔ براہ کرم یقینی بنائیں کہ آپ کا انٹرنیٹ ٹھیک" +
                    " سے چل رہا ہے۔ کچھ دیر بعد دوبارہ کوشش کریں۔";
    /**
     * The message that every location-list lookup and postSaveVaccinator send with code -1 when
     * the request fails before any reply arrives. Those methods skip showError entirely.
     */
    public static final String UNABLE_TO_CONNECT2 =
            "فِلحال آپ کا انٹرنیٹ صحیح کام نہیں کر رہا ہے۔ براہ کرم یقینی بنائیں کہ آپ کا" +
                    " انٹرنیٹ ٹھیک سے چل رہا ہے۔ کچھ دیر بعد دوبارہ کوشش کریں۔";

    /**
     * Generic English failure text, used by postILRForm when the server answers with any body
     * other than "1".
     */
    public static final String SOME_THING_WENT_WRONG = "Some thing went wrong";
    /**
     * Shared mutable list that getMsg replaces wholesale on each successful message reply; code
     * that kept a reference to the previous list keeps seeing the old contents.
     */
    public static ArrayList<String> listUserId = new ArrayList<>();

    /**
     * Returns the field itself rather than a copy, so changes made through the returned list are
     * visible to every other reader of this static.
     */
    public static ArrayList<String> getListUserId() {
        return listUserId;
    }

    /**
     * Replaces the shared reference; a later successful getMsg overwrites whatever was set here.
     */
    public static void setListUserId(ArrayList<String> listUserId) {
        ApiService.listUserId = listUserId;
    }

    /**
     * Starts as an empty string rather than null; within this class it changes only through
     * setCurrentLoggedInUserId.
     */
    public static String currentLoggedInUserId = "";

    /**
     * Returns whatever was last stored, or the empty string if nothing has been set yet.
     */
    public static String getCurrentLoggedInUserId() {
        return currentLoggedInUserId;
    }

    public static void setCurrentLoggedInUserId(String currentLoggedInUserId) {
        ApiService.currentLoggedInUserId = currentLoggedInUserId;
    }

    /**
     * Follows the same lifecycle as listUserId: getMsg replaces it with the server's list, or with
     * a fresh empty list when the reply omits one, so a successful getMsg never leaves it null.
     */
    public static ArrayList<String> listDisabledUserId = new ArrayList<>();

    /**
     * Returns the live list, not a copy.
     */
    public static ArrayList<String> getListDisabledUserId() {
        return listDisabledUserId;
    }

    public static void setListDisabledUserId(ArrayList<String> listDisabledUserId) {
        ApiService.listDisabledUserId = listDisabledUserId;
    }

    /**
     * Public holder that starts as an empty string; this class declares it but does not write to
     * it.
     */
    public static String CHILDDOB = "";
    /**
     * This field and the four after it are overwritten from the reply on every successful getMsg
     * and stay null until the first such reply arrives.
     */
    public static String appversion;
    public static String ppTitle;
    public static String disableTitle;
    public static String ppMsg;
    public static String disableMsg;

    /**
     * Holds the message text from the latest successful getMsg; it is only read back when passed
     * to that same listener call.
     */
    private static String message;
    /**
     * Flags copied from getMsg's reply. They are false until the first successful call and keep
     * their previous values when a call fails or returns 401.
     */
    public static boolean isDoMetadatasync, logoutCurrentUser, showUpdateOption, showPopUp,
            popupCancelable;
    /**
     * Sync time text from getMsg; when the reply carries none it is set to the literal
     * "default_value", so after a successful call it is never null.
     */
    public static String metadatasynctime;
    /**
     * Scratch slot for the params error text of the latest FAILURE reply. Several callbacks write
     * it and read it back straight away in the same branch.
     */
    private static String responseError;
    /**
     * Scratch slot for the latest body status, shared by most callbacks. Each one writes it and
     * reads it within the same branch, so a value left by one call must not be relied on once
     * another callback has run.
     */
    private static int responseCode;
    /**
     * DevicePreferences key under which getMetadata stores its formatted time-and-size text.
     */
    static String METADATA_SYNC_DATE_TIME = "METADATA_SYNC_DATE_TIME";
    /**
     * DevicePreferences key that saveOfflineSyncDT writes after a successful getOfflineSync.
     */
    static String OFFLINE_SYNC_DATE_TIME = "OFFLINE_SYNC_DATE_TIME";
    static String SYNC_COMPLETE_ACTION = "com.neir.SYNC_COMPLETE";


    /**
     * Fetches the location list and gives the caller two parallel lists in server order, with
     * ids.get(i) paired with names.get(i). A null body or null data both report the fixed Urdu
     * message with -1, and an empty data list reports "No locations found". Transport errors skip
     * showError and always send UNABLE_TO_CONNECT2.
     */
    public static void getLocations(OnLocResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.getLocations();
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                // The HTTP code is never checked. A non-2xx reply has a null body in Retrofit, so
                // it lands in the else branch below together with replies whose data is missing.
                if (response.body() != null && response.body().getData() != null) {
                    List<BaseResponse.Location> list = response.body().getData();
                    List<String> ids = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    // Each item adds to both lists together, so their sizes stay equal and the
                    // same index links an id to its display name. For items X then Y, ids holds
                    // X's id first and names holds X's name first.
                    for (BaseResponse.Location item : list) {
                        ids.add(item.getLocationId());
                        names.add(item.getLocFullName());
                    }
                    // The two lists always have equal length, so this is simply a test for an
                    // empty data list; a reply of [] takes the else branch.
                    if (!ids.isEmpty() && !names.isEmpty()) {
                        listener.onLocSuccessReceived(ids, names);
                    } else {
                        listener.onLocFailureReceived("No locations found", -1);
                    }
                } else {
                    // No server msg is passed on here, unlike getDivision and the lookups after
                    // it.
                    listener.onLocFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔", -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                // Every throwable, timeouts included, produces the same message and code -1.
                listener.onLocFailureReceived(UNABLE_TO_CONNECT2, -1);
            }
        });
    }

    /**
     * Same flow as getLocations, but each item contributes its organizationId and
     * organizationName. The BaseResponse.Location type is reused for organisations, so the getters
     * used decide which fields are paired.
     */
    public static void getorganization(OnLocResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.getOrganization();
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    List<BaseResponse.Location> list = response.body().getData();
                    List<String> ids = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    for (BaseResponse.Location item : list) {
                        // Ids and names come from the organisation fields of the same item, which
                        // keeps the pairing by index.
                        ids.add(item.getOrganizationId());
                        names.add(item.getOrganizationName());
                    }
                    if (!ids.isEmpty() && !names.isEmpty()) {
                        listener.onLocSuccessReceived(ids, names);
                    } else {
                        // The empty-list text differs per lookup, so callers can tell which list
                        // came back empty.
                        listener.onLocFailureReceived("No organizationId found", -1);
                    }
                } else {
                    listener.onLocFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔", -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                listener.onLocFailureReceived(UNABLE_TO_CONNECT2, -1);
            }
        });
    }

    /**
     * Same pairing as getLocations, built from roleId and rolename, with "No Role found" when the
     * list is empty.
     */
    public static void getUserRoles(OnLocResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.getUserRoles();
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    List<BaseResponse.Location> list = response.body().getData();
                    List<String> ids = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    for (BaseResponse.Location item : list) {
                        // The role id and role name come from the same item, so the two lists stay
                        // aligned by index.
                        ids.add(item.getRoleId());
                        names.add(item.getRolename());
                    }
                    if (!ids.isEmpty() && !names.isEmpty()) {
                        listener.onLocSuccessReceived(ids, names);
                    } else {
                        listener.onLocFailureReceived("No Role found", -1);
                    }
                } else {
                    listener.onLocFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔", -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                listener.onLocFailureReceived(UNABLE_TO_CONNECT2, -1);
            }
        });
    }


    /**
     * The argument is forwarded unchanged to getDivisions. Unlike the first three lookups, this
     * one passes the server's own msg through with -1 when data is missing but msg is present, and
     * uses the generic Urdu text only when both are absent.
     */
    public static void getDivision(String getDivision, OnLocResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.getDivisions(getDivision);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    List<BaseResponse.Location> list = response.body().getData();
                    List<String> ids = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    for (BaseResponse.Location item : list) {
                        ids.add(item.getLocationId());
                        names.add(item.getLocFullName());
                    }
                    if (!ids.isEmpty() && !names.isEmpty()) {
                        listener.onLocSuccessReceived(ids, names);
                    } else {
                        listener.onLocFailureReceived("No division found", -1);
                    }
                } else if (response.body() != null && response.body().getMsg() != null) {
                    listener.onLocFailureReceived(response.body().getMsg(), -1);
                } else {
                    listener.onLocFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔", -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                listener.onLocFailureReceived(UNABLE_TO_CONNECT2, -1);
            }
        });
    }

    /**
     * Same three-way outcome as getDivision: the parallel lists, then the server msg, then the
     * generic message. The argument is forwarded to getDistricts.
     */
    public static void getDistrict(String getDistrict, OnLocResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.getDistricts(getDistrict);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    List<BaseResponse.Location> list = response.body().getData();
                    List<String> ids = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    for (BaseResponse.Location item : list) {
                        ids.add(item.getLocationId());
                        names.add(item.getLocFullName());
                    }
                    if (!ids.isEmpty() && !names.isEmpty()) {
                        listener.onLocSuccessReceived(ids, names);
                    } else {
                        listener.onLocFailureReceived("No district found", -1);
                    }
                } else if (response.body() != null && response.body().getMsg() != null) {
                    listener.onLocFailureReceived(response.body().getMsg(), -1);
                } else {
                    listener.onLocFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔", -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                listener.onLocFailureReceived(UNABLE_TO_CONNECT2, -1);
            }
        });
    }

    /**
     * Same flow as getDivision, forwarding its argument to getTehsils and reporting "No tehsil
     * found" for an empty list.
     */
    public static void getTehsil(String getTehsil, OnLocResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.getTehsils(getTehsil);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    List<BaseResponse.Location> list = response.body().getData();
                    List<String> ids = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    for (BaseResponse.Location item : list) {
                        ids.add(item.getLocationId());
                        names.add(item.getLocFullName());
                    }
                    if (!ids.isEmpty() && !names.isEmpty()) {
                        listener.onLocSuccessReceived(ids, names);
                    } else {
                        listener.onLocFailureReceived("No tehsil found", -1);
                    }
                } else if (response.body() != null && response.body().getMsg() != null) {
                    listener.onLocFailureReceived(response.body().getMsg(), -1);
                } else {
                    listener.onLocFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔", -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                listener.onLocFailureReceived(UNABLE_TO_CONNECT2, -1);
            }
        });
    }

    /**
     * Same flow as getDivision, forwarding its argument to getUCs and reporting "No UC found" for
     * an empty list.
     */
    public static void getUC(String getUcs, OnLocResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.getUCs(getUcs);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    List<BaseResponse.Location> list = response.body().getData();
                    List<String> ids = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    for (BaseResponse.Location item : list) {
                        ids.add(item.getLocationId());
                        names.add(item.getLocFullName());
                    }
                    if (!ids.isEmpty() && !names.isEmpty()) {
                        listener.onLocSuccessReceived(ids, names);
                    } else {
                        listener.onLocFailureReceived("No UC found", -1);
                    }
                } else if (response.body() != null && response.body().getMsg() != null) {
                    listener.onLocFailureReceived(response.body().getMsg(), -1);
                } else {
                    listener.onLocFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔", -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                listener.onLocFailureReceived(UNABLE_TO_CONNECT2, -1);
            }
        });
    }

    /**
     * Same flow as getDivision, with locationId forwarded to getCenters and "No center found" for
     * an empty list.
     */
    public static void getCenter(String locationId, OnLocResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.getCenters(locationId);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    List<BaseResponse.Location> list = response.body().getData();
                    List<String> ids = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    for (BaseResponse.Location item : list) {
                        ids.add(item.getLocationId());
                        names.add(item.getLocFullName());
                    }
                    if (!ids.isEmpty() && !names.isEmpty()) {
                        listener.onLocSuccessReceived(ids, names);
                    } else {
                        listener.onLocFailureReceived("No center found", -1);
                    }
                } else if (response.body() != null && response.body().getMsg() != null) {
                    listener.onLocFailureReceived(response.body().getMsg(), -1);
                } else {
                    listener.onLocFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔", -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                listener.onLocFailureReceived(UNABLE_TO_CONNECT2, -1);
            }
        });
    }

    /**
     * Posts the registration object and judges the reply by the body status. The success id passes
     * the whole body to onSuccessReceived. Any other status fails with the server's msg when one
     * is present, otherwise with the text Utils gives for that status, and the status is used as
     * the code.
     */
    public static void postSaveVaccinator(BaseResponseReg s,
                                          OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponseReg> responseCall = apiInterface.saveVaccinator(s);
        responseCall.enqueue(new Callback<BaseResponseReg>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponseReg> call,
                                   @NonNull Response<BaseResponseReg> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    // Kept in a local int instead of the shared responseCode. The null check on
                    // the line above keeps the unboxing from throwing.
                    int status = response.body().getStatus();
                    if (status == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        String errorMsg = null;
                        if (response.body().getMsg() != null) {
                            errorMsg = response.body().getMsg();
                        }
                        // Prefers the server's own msg. errorMsg stays null only when msg is null,
                        // and then Utils supplies text for the status. For example, a failing
                        // reply whose msg reads "duplicate" reports "duplicate".
                        listener.onFailureReceived(
                                errorMsg == null ? Utils.INSTANCE.getMessageByResponseCode(status) : errorMsg, status);
                    }
                } else {
                    listener.onFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔", -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponseReg> call, @NonNull Throwable t) {
                listener.onFailureReceived(UNABLE_TO_CONNECT2, -1);
            }
        });
    }

    //Message from API
    public static void getMsg(OnMsgResponseReceivedListener listener) {
        // Unlike most calls here, this one is judged by isSuccessful and a non-null body, not by a
        // status field. Every value is first copied into the class's statics, so code that reads
        // ApiService.ppTitle or similar fields sees the same values the listener receives.
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.getMessage();
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.isSuccessful()) {
                    BaseResponse baseResponse = response.body();
                    // The statics are written before the listener runs, so a listener that reads
                    // them instead of its arguments already sees the new values.
                    message = baseResponse.getMsg();
                    isDoMetadatasync = baseResponse.isDoMetadatasync();
                    metadatasynctime = baseResponse.getMetadatasynctime() != null ?
                            baseResponse.getMetadatasynctime() : "default_value";
                    // These getters are assigned straight to boolean fields, so the reply must
                    // carry values for them.
                    logoutCurrentUser = baseResponse.getLogoutCurrentUser();
                    showUpdateOption = baseResponse.getShowUpdateOption();
                    showPopUp = baseResponse.getShowPopUp();
                    popupCancelable = baseResponse.getPopupCancelable();
                    ppTitle = baseResponse.getPpTitle();
                    ppMsg = baseResponse.getPpMsg();
                    disableTitle = baseResponse.getDisableTitle();
                    disableMsg = baseResponse.getDisableMsg();
                    appversion = baseResponse.getAppversion();
                    // Null lists from the server become fresh empty lists, so later readers and
                    // the listener can iterate without null checks.
                    listUserId = baseResponse.getListUserId() != null ?
                            baseResponse.getListUserId() : new ArrayList<>();
                    listDisabledUserId = baseResponse.getListdisabledUserId() != null ?
                            baseResponse.getListdisabledUserId() : new ArrayList<>();
                    // The arguments must match onMessageReceived's parameters in order: message
                    // first, then the flags and texts, with the two id lists last.
                    listener.onMessageReceived(message, isDoMetadatasync, metadatasynctime,
                            logoutCurrentUser, showUpdateOption, showPopUp, popupCancelable, ppTitle,
                            ppMsg, disableTitle, disableMsg, appversion, listUserId,
                            listDisabledUserId);

                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        // Reached for any non-2xx reply other than 401, and for a 2xx reply with
                        // an empty body. A 401 leaves the listener uncalled, so the caller gets no
                        // callback at all.
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                                -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                // showError accepts an OnResponseReceivedListener, so this call compiles only
                // because OnMsgResponseReceivedListener is a subtype of it.
                showError(throwable, listener);
            }
        });
    }

    /**
     * Requests metadata by sending the locally stored sync version, or "0" when none has been
     * stored yet. On a success status, the server's returned sync version, when present, replaces
     * the stored one, so the next call sends that newer value instead.
     */
    public static void getMetadata(OnResponseReceivedListener listener) {
        String syncVersion = DevicePreferences.INSTANCE.getString("SYNC_VERSION", "0");
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.getMetadata(syncVersion);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                // A non-2xx reply has a null body, so it is caught by this check and handled in
                // the else branch instead of by status.
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        // The new version is saved before the listener runs, so a listener that
                        // reads SYNC_VERSION already sees the updated value.
                        if (response.body().getParams().getSyncVersion() != null) {
                            DevicePreferences.INSTANCE.putString("SYNC_VERSION", response.body().getParams().getSyncVersion());
                        }
                        listener.onSuccessReceived(response.body());
                        // Builds text of the form "<date time> \n (<size>MB)" using the pattern
                        // dd-MM-yyyy hh:mm a and a size with two decimals. It is stored under
                        // METADATA_SYNC_DATE_TIME only after the listener has been called. This
                        // formatter uses the default locale, while saveOfflineSyncDT fixes
                        // Locale.ENGLISH.
                        String formattedDateTime = String.format("%s \n (%s)", new SimpleDateFormat(
                                "dd-MM-yyyy hh:mm a").format(Calendar.getInstance().getTime()),
                                String.format("%.2fMB", calculateMetadataSizeInMB(response.body().getParams().getMetadata())));
                        DevicePreferences.INSTANCE.putString(METADATA_SYNC_DATE_TIME,
                                formattedDateTime);
                    } else {
                        // A non-success status maps to message text through Utils, and the same
                        // status is passed as the code.
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        // The HTTP reason phrase from response.message() is appended so the user
                        // sees why the reply had no usable body.
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                        + response.message(), -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call,
                                  @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }


    /**
     * Measures the metadata by converting it back to JSON with Gson, counting the UTF-8 bytes and
     * dividing by 1,048,576. For example, 524,288 bytes gives 0.5, which prints as "0.50MB".
     */
    private static double calculateMetadataSizeInMB(Metadata metadata) {
        String jsonString = new Gson().toJson(metadata);
        // This counts encoded bytes, not characters, so every Urdu letter adds two bytes.
        long sizeInBytes = jsonString.getBytes(StandardCharsets.UTF_8).length;
        // Convert bytes to MB
        return (double) sizeInBytes / (1024 * 1024); // 1 MB = 1024 * 1024 bytes

    }


    /**
     * Fetches campaigns for the given argument. The status mapping is the same as in getMetadata,
     * but nothing is stored in DevicePreferences.
     */
    public static void getCampaign(String s, OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.getAllCampaign(s);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                                -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call,
                                  @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Uploads one image to the ticket service as a multipart part named "files", keeping the
     * file's own name. Success means any 2xx reply with a parsed ImageFile body; there is no
     * status field to check.
     */
    public static void uploadImage(File imageFile, OnResponseReceivedListener listener) {
        // Create a RequestBody from the File
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);

        // Create a MultipartBody.Part from the RequestBody
        MultipartBody.Part body = MultipartBody.Part.createFormData("files", imageFile.getName(), requestFile);

        // Ticket calls use their own adapter and TicketApiInterface, separate from the
        // ApiInterface clients used elsewhere.
        TicketApiInterface apiInterface = RestClient.getTicketAdapter();
        Call<ImageFile> responseCall = apiInterface.uploadImage(body);
        responseCall.enqueue(new Callback<ImageFile>() {
            @Override
            public void onResponse(@NonNull Call<ImageFile> call,
                                   @NonNull Response<ImageFile> response) {
                // isSuccessful is tested first, so a 2xx reply with an empty body still falls to
                // the failure branch.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccessReceived(response.body());
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                                -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ImageFile> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Creates a ticket; success means any 2xx reply with a body. Every other reply, 401 included,
     * reports the fixed Urdu message with -1, unlike the ApiInterface calls that stay silent on
     * 401.
     */
    public static void createTicket(TicketPayload ticketPayload,
                                    OnResponseReceivedListener listener) {
        TicketApiInterface apiInterface = RestClient.getTicketAdapter();
        Call<TicketsResponse> responseCall = apiInterface.addTickets(ticketPayload);
        responseCall.enqueue(new Callback<TicketsResponse>() {
            @Override
            public void onResponse(@NonNull Call<TicketsResponse> call,
                                   @NonNull Response<TicketsResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccessReceived(response.body());
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    listener.onFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                            -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<TicketsResponse> call,
                                  @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Lists tickets for the given Users object. Success and failure are handled as in
     * createTicket, and the listener receives a List<TicketsResponse>.
     */
    public static void getTickets(Users user, OnResponseReceivedListener listener) {
        TicketApiInterface apiInterface = RestClient.getTicketAdapter();
        Call<List<TicketsResponse>> responseCall = apiInterface.getTickets(user);
        responseCall.enqueue(new Callback<List<TicketsResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<TicketsResponse>> call,
                                   @NonNull Response<List<TicketsResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccessReceived(response.body());
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    listener.onFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                            -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<TicketsResponse>> call,
                                  @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Fetches ticket subjects with the same 2xx-with-body rule; the listener receives the raw
     * List<Subjects>.
     */
    public static void getSubjects(OnResponseReceivedListener listener) {
        TicketApiInterface apiInterface = RestClient.getTicketAdapter();
        Call<List<Subjects>> responseCall = apiInterface.getSubject();
        responseCall.enqueue(new Callback<List<Subjects>>() {
            @Override
            public void onResponse(@NonNull Call<List<Subjects>> call,
                                   @NonNull Response<List<Subjects>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccessReceived(response.body());
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    listener.onFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                            -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Subjects>> call,
                                  @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Fetches ticket types with the same handling as getSubjects; the listener receives a
     * List<TicketType>.
     */
    public static void getTicketType(OnResponseReceivedListener listener) {
        TicketApiInterface apiInterface = RestClient.getTicketAdapter();
        Call<List<TicketType>> responseCall = apiInterface.getTicketType();
        responseCall.enqueue(new Callback<List<TicketType>>() {
            @Override
            public void onResponse(@NonNull Call<List<TicketType>> call,
                                   @NonNull Response<List<TicketType>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccessReceived(response.body());
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    listener.onFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                            -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<TicketType>> call,
                                  @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Fetches a woman record using the given key and the last user's organizationId. Failure
     * statuses are described by ResponseStatus.getMessageById, not by Utils. Transport errors do
     * not go through showError: every throwable yields the same Urdu message with -1.
     */
    public static void getWoman(String s, OnResponseReceivedListener listener) {
        // getLastUser must return a saved user, because the result is dereferenced straight away.
        User user = DevicePreferences.INSTANCE.getLastUser();
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        // String.valueOf turns a null organizationId into the text "null" instead of throwing.
        Call<BaseResponse> responseCall = apiInterface.getWoman(s, String.valueOf(user.getOrganizationId()));
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(
                                ResponseStatus.getMessageById(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                        + response.message(), -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                listener.onFailureReceived(
                        "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                        -1);
            }
        });
    }


    /**
     * Fetches tours through getAuthAdapter, forwarding the caller's auth string together with the
     * last user's mappedId.
     */
    public static void getTours(String auth, OnResponseReceivedListener listener) {
        User user = DevicePreferences.INSTANCE.getLastUser();
        ApiInterface apiInterface = RestClient.getAuthAdapter();
        // This call uses the mappedId, while getWoman and getChild key by organizationId.
        Call<BaseResponse> responseCall = apiInterface.getTours(auth, String.valueOf(user.getMappedId()));
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                                -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Fetches the latest monitoring details for the last user's mappedId. The caller supplies no
     * other input.
     */
    public static void getLastMonitoringDetails(OnResponseReceivedListener listener) {
        User user = DevicePreferences.INSTANCE.getLastUser();
        ApiInterface apiInterface = RestClient.getAuthAdapter();
        Call<BaseResponse> responseCall =
                apiInterface.getLastMonitoringDetails(String.valueOf(user.getMappedId()));
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                                -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * One callback is built first and shared by whichever branch runs, so all three search kinds
     * report results and errors the same way. CHILD and REGISTRY both go through getChildResult,
     * with Search/childSearch and Search/zerodose respectively. Any other type goes through
     * getWomanResult with Search/womenSearch.
     */
    public static void getSearchResult(String params, SearchListener.Patient type,
                                       OnResponseReceivedListener listener) {
        Callback<BaseResponse> callback = new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                        + response.message(), -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        };
        // The comparison is made on the type argument, so type must be non-null. Only CHILD and
        // REGISTRY are tested; every other value goes to the women branch.
        if (type.equals(SearchListener.Patient.CHILD)) {
            ApiInterface apiInterface = RestClient.getAuthAdapter2();
            Call<BaseResponse> responseCall =
                    apiInterface.getChildResult(encodeUrl2(params, "Search/childSearch").toString());
            responseCall.enqueue(callback);
        } else if (type.equals(SearchListener.Patient.REGISTRY)) {
            ApiInterface apiInterface = RestClient.getAuthAdapter2();
            Call<BaseResponse> responseCall =
                    apiInterface.getChildResult(encodeUrl2(params, "Search/zerodose").toString());
            responseCall.enqueue(callback);
        } else {
            ApiInterface apiInterface = RestClient.getAuthAdapter2();
            Call<BaseResponse> responseCall =
                    apiInterface.getWomanResult(encodeUrl2(params, "Search/womenSearch").toString());
            responseCall.enqueue(callback);
        }
    }

    /**
     * Downloads offline data for the given type and date, limited to the last user's
     * organizationId. After a success body has been passed to the listener, saveOfflineSyncDT
     * records when the fetch happened and how large it was. A failure status or a transport error
     * leaves the stored marker unchanged.
     */
    public static void getOfflineSync(String type, String date,
                                      OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<OfflineResponse> responseCall =
                apiInterface.getOfflineSync(type, date, DevicePreferences.INSTANCE.getLastUser().getOrganizationId().toString());
        responseCall.enqueue(new Callback<OfflineResponse>() {
            @Override
            public void onResponse(@NonNull Call<OfflineResponse> call,
                                   @NonNull Response<OfflineResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                        // This runs after the listener, so if the listener throws, the marker is
                        // not written.
                        saveOfflineSyncDT(response.body());
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                        + response.message(), -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<OfflineResponse> call,
                                  @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Stores "<date time> \n (<size>MB)" under OFFLINE_SYNC_DATE_TIME. Locale.ENGLISH keeps the
     * date digits and the AM/PM marker in English whatever the device locale, but the size still
     * uses String.format's default locale for its decimal separator.
     */
    private static void saveOfflineSyncDT(OfflineResponse offlineResponse) {
        String formattedDateTime = String.format("%s \n (%s)",
                new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).format(Calendar.getInstance().getTime()),
                String.format("%.2fMB", calculateOfflineDataSizeInMB(offlineResponse)));
        DevicePreferences.INSTANCE.putString(OFFLINE_SYNC_DATE_TIME, formattedDateTime);
    }

    /**
     * Uses the same byte count as calculateMetadataSizeInMB, but over the whole OfflineResponse,
     * wrapper fields included. For example, 3,145,728 bytes gives 3.0, which prints as "3.00MB".
     */
    private static double calculateOfflineDataSizeInMB(OfflineResponse offlineResponse) {
        String jsonString = new Gson().toJson(offlineResponse);
        long sizeInBytes = jsonString.getBytes(StandardCharsets.UTF_8).length;
        return (double) sizeInBytes / (1024 * 1024); // 1 MB = 1024 * 1024 bytes
    }

    /**
     * Mirrors getWoman for children: the key and String.valueOf(organizationId) are sent. The
     * differences are that failure statuses use Utils text and transport errors go through
     * showError.
     */
    public static void getChild(String s, OnResponseReceivedListener listener) {
        User user = DevicePreferences.INSTANCE.getLastUser();
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.getChild(s, String.valueOf(user.getOrganizationId()));
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                        + response.message(), -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    private static String extractDataForToast(BaseResponse response) {
        String result = "";
        if (response == null) return result;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(response);
            Map<String, String> map = (Map<String, String>) gson.fromJson(json, Map.class);

            // Check if the result is not null, if yes then assign
            result = map.get("childData") != null ? map.get("childData") : result;

        } catch (Exception e) {
            return "Error parsing response";
        }
        return result;
    }

    /**
     * Posts ILR temperature data and expects a plain-string reply. Only the exact body "1" counts
     * as success, and that string is what onSuccessReceived receives. Any other non-null body,
     * such as "0", reports SOME_THING_WENT_WRONG with -1.
     */
    public static void postILRForm(Object s, OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<String> responseCall = apiInterface.uploadILRTemperature(s);
        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.body() != null) {
                    // equals is exact and case-sensitive, so a reply of "1" followed by a newline
                    // or surrounded by quotes is treated as a failure.
                    if (response.body().equals("1")) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(SOME_THING_WENT_WRONG, -1);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                                -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Posts a child follow-up form and handles three status outcomes. Success passes the body on.
     * FAILURE prefers the server's params error text and falls back to the Utils text. Any other
     * status uses the Utils text. In both failure cases the status is passed as the code.
     */
    public static void postChildFollowupForm(ChildPayload s, OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.uploadChildFollowupForm(s);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        // The error text goes into the shared responseError and is read on the
                        // next line within the same callback.
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError :
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                        + response.message(), -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Posts a child registry form with the same three-way status handling and fallbacks as
     * postChildFollowupForm.
     */
    public static void postChildRegistryForm(ChildPayload s, OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.uploadChildRegistryForm(s);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError :
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                        + response.message(), -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Posts a child enrollment form, handled exactly like postChildFollowupForm.
     */
    public static void postChildEnrollmentForm(ChildPayload s, OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.uploadChildEnrollmentForm(s);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError :
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                        + response.message(), -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Posts a woman enrollment form with the same three-way status rule; the no-body fallback
     * includes the HTTP reason phrase.
     */
    public static void postWomanEnrollmentForm(WomenPayload s,
                                               OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.uploadWomanEnrollmentForm(s);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError :
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                        + response.message(), -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Uploads an evidence image through getAuthAdapter as a multipart part named "childImage". The
     * reply uses the same three-way status rule as the form posts, but the no-body fallback leaves
     * out the HTTP reason phrase.
     */
    public static void postEvidence(File imageFile, OnResponseReceivedListener listener) {
        // Create a RequestBody from the File
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);

        // Create a MultipartBody.Part from the RequestBody
        MultipartBody.Part body = MultipartBody.Part.createFormData("childImage", imageFile.getName(),
                requestFile);

        // This uses getAuthAdapter, whereas the child form posts use getAuthAdapter2.
        ApiInterface apiInterface = RestClient.getAuthAdapter();
        Call<BaseResponse> responseCall = apiInterface.uploadEvidence(body);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError :
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                                -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Posts a woman follow-up form, handled like postWomanEnrollmentForm.
     */
    public static void postWomanFollowupForm(WomenPayload s,
                                             OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.uploadWomanFollowupForm(s);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError :
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                        + response.message(), -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Posts a queued form of the given type. The status is kept in a local Integer instead of the
     * shared responseCode, and the no-body fallback includes the HTTP reason phrase.
     */
    public static void postOfflineForms(String type, Object object,
                                        OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.uploadOfflineForms(type, object);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    Integer status = response.body().getStatus();
                    if (status == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (status == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError :
                                Utils.INSTANCE.getMessageByResponseCode(status), status);
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(status), status);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                        + response.message(), -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                // A throwable with a null message is dropped, so the listener gets no callback for
                // it. Every other throwable goes through showError as usual.
                if (throwable.getMessage() != null) {
                    showError(throwable, listener);
                }
            }
        });
    }

    /**
     * Logs in with a LoginPayload. Besides the usual success and FAILURE handling,
     * STATUS_INCORRECT_CREDENTIALS takes its text from ResponseStatus.values() indexed by the
     * status, so that constant's id must equal its position in the enum. A missing body is always
     * reported, even for a 401.
     */
    public static void doLogin(LoginPayload loginPayload, OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.doLogin(loginPayload);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError :
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    } else if (responseCode == ResponseStatus.STATUS_INCORRECT_CREDENTIALS.getId()) {
                        // values()[responseCode] picks a constant by ordinal, not by id; this
                        // gives the right text only while the two line up.
                        listener.onFailureReceived(
                                ResponseStatus.values()[responseCode].getMessage(),
                                responseCode);
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    listener.onFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                    + response.message(), -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Logs in with a token. Success needs a body, a 2xx reply and exactly HTTP 200, so a 201 or
     * 204 takes the generic failure branch. The Authorization header is saved as AUTH_TOKEN before
     * the listener runs, so anything started from onSuccessReceived can already use it.
     */
    public static void doAuthLogin(AuthPayload authPayload, OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthTokenAdapter2();
        Call<User> responseCall = apiInterface.doAuthLogin(authPayload);
        responseCall.enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                // Here responseCode holds the HTTP code, not a body status as it does elsewhere.
                responseCode = response.code();
                if (response.body() != null && response.isSuccessful() && responseCode == 200) {
                    String authToken = response.headers().get("Authorization");
                    // When the header is missing, any token stored earlier under AUTH_TOKEN stays
                    // in place.
                    if (authToken != null) {
                        DevicePreferences.INSTANCE.putString("AUTH_TOKEN", authToken);
                    }
                    listener.onSuccessReceived(response.body());
                } else if (responseCode == 401) {
                    // ResponseStatus.getMessageById(401) supplies the text, and 401 is passed as
                    // the code.
                    listener.onFailureReceived(ResponseStatus.getMessageById(responseCode), responseCode);
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    listener.onFailureReceived("سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: " + response.message(), -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Posts a tracking event. Calling equals on the success id accepts a null status and treats it
     * as a failure. A failing status reports response.message(), the HTTP reason phrase, not any
     * text from the body.
     */
    public static void postEventType(Object s, OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.postTrackEvent(s);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null) {
                    if (ResponseStatus.STATUS_SUCCESS.getId().equals(response.body().getStatus())) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(response.message(), -1);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    listener.onFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                            -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Posts attendance under the given type. Success is decided by text, not by id: the body's
     * response string must equal the message of STATUS_SUCCESS or of STATUS_FORWARD_ATTENDANCE.
     */
    public static void postAttendance(String type, Object s,
                                      OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<TrackingResponse> responseCall = apiInterface.postAttendance(type, s);
        responseCall.enqueue(new Callback<TrackingResponse>() {
            @Override
            public void onResponse(@NonNull Call<TrackingResponse> call,
                                   @NonNull Response<TrackingResponse> response) {
                if (response.body() != null) {
                    // The constant's message is on the left of equals, so a null response string
                    // simply fails the test instead of throwing.
                    if (ResponseStatus.STATUS_SUCCESS.getMessage().equals(response.body().getResponse())
                            || ResponseStatus.STATUS_FORWARD_ATTENDANCE.getMessage().equals(response.body().getResponse())) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(response.message(), -1);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    listener.onFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                    + response.message(), -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<TrackingResponse> call,
                                  @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Posts a monitoring form and compares the body's response string with three ResponseStatus
     * messages. STATUS_SUCCESS passes the body on. STATUS_FORWARD_CCM and
     * STATUS_CCM_ALREADY_PRESENT each map to a fixed Roman-Urdu message. Anything else reports the
     * HTTP reason phrase, and every failure uses -1.
     */
    public static void postMonitoringForm(Object s, OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter();
        Call<MonitoringResponse> responseCall = apiInterface.postMonitoring(s);
        responseCall.enqueue(new Callback<MonitoringResponse>() {
            @Override
            public void onResponse(@NonNull Call<MonitoringResponse> call,
                                   @NonNull Response<MonitoringResponse> response) {
                if (response.body() != null) {
                    if (ResponseStatus.STATUS_SUCCESS.getMessage().equals(
                            response.body().getResponse())) {
                        listener.onSuccessReceived(response.body());
                    } else if (ResponseStatus.STATUS_FORWARD_CCM.getMessage().equals(response.body().getResponse())) {
                        listener.onFailureReceived(
                                "Ye form aagey ki tareekh ka nahin ho sakta. Baraye meherbani is form ko khaarij kr den aur device ki date ko durust karen.", -1);
                    } else if (ResponseStatus.STATUS_CCM_ALREADY_PRESENT.getMessage().equals(response.body().getResponse())) {
                        listener.onFailureReceived(
                                "Is mahiney ka form pehley se maujood hai. Baraye meherbani is form ko khaarij kr den.", -1);
                    } else {
                        listener.onFailureReceived(response.message(), -1);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                                -1);
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<MonitoringResponse> call,
                                  @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Posts tracking data. Any non-null body counts as success and its content is not checked, so
     * a rejection reported inside the body reaches onSuccessReceived and must be checked by the
     * caller.
     */
    public static void postTracking(Object s, OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter();
        Call<TrackingResponse> responseCall = apiInterface.postTracking(s);
        responseCall.enqueue(new Callback<TrackingResponse>() {
            @Override
            public void onResponse(@NonNull Call<TrackingResponse> call,
                                   @NonNull Response<TrackingResponse> response) {
                if (response.body() != null) {
                    listener.onSuccessReceived(response.body());
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                                -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<TrackingResponse> call,
                                  @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Month takes precedence: when month is non-null, date is ignored. When both are null, no
     * request is made and the listener is never called. Both branches key the query by the last
     * user's mappedId and use a callback from getStocksResponse.
     */
    public static void getStocks(String month, String date, OnResponseReceivedListener listener) {
        if (month != null) {
            ApiInterface apiInterface = RestClient.getAuthAdapter();
            Call<BaseResponse> responseCall = apiInterface.getStocksMonth(month,
                    DevicePreferences.INSTANCE.getLastUser().getMappedId().toString());
            responseCall.enqueue(getStocksResponse(listener));
        } else if (date != null) {
            ApiInterface apiInterface = RestClient.getAuthAdapter();
            Call<BaseResponse> responseCall = apiInterface.getStocksDate(date,
                    DevicePreferences.INSTANCE.getLastUser().getMappedId().toString());
            responseCall.enqueue(getStocksResponse(listener));
        }
    }

    /**
     * Builds a new callback on each call. Failure statuses are described by
     * ResponseStatus.getMessageById rather than by Utils.
     */
    private static Callback<BaseResponse> getStocksResponse(OnResponseReceivedListener listener) {
        return new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(
                                ResponseStatus.getMessageById(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                                -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        };
    }

    /**
     * Posts stock data through getAuthAdapter, using the same status mapping as getStocksResponse.
     */
    public static void postStocks(Object s, OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter();
        Call<BaseResponse> responseCall = apiInterface.postStocks(s);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(
                                ResponseStatus.getMessageById(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                                -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Posts a campaign child form through getAuthAdapter with the shared three-way status
     * handling; the no-body fallback leaves out the HTTP reason phrase.
     */
    public static void postCampaignForm(ChildPayload s, OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter();
        Call<BaseResponse> responseCall = apiInterface.postCampaignChild(s);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError :
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                                -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Posts an advance tour form; the handling is identical to postCampaignForm.
     */
    public static void postAdvanceTourForm(AdvanceTourPayload s, OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter();
        Call<BaseResponse> responseCall = apiInterface.postAdvanceTourForm(s);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError :
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                                -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Requests a report as a PDF stream. With no saved user it fails at once with "No user found"
     * and sends nothing. Otherwise reportName selects the endpoint, and for most reports
     * isCenterWise chooses between a centre-only query and one that also sends the user's
     * mappedId.
     */
    public static void downloadPdf(String endDate, String startDate, ReportName reportName,
                                   Boolean isCenterWise,
                                   OnResponseReceivedListener listener) {
        if (DevicePreferences.INSTANCE.getLastUser() == null) {
            listener.onFailureReceived("No user found", -1);
        } else {
            // One callback is shared by every case of the switch. A non-null body is passed on as
            // the raw ResponseBody, which the listener must read and close.
            Callback<ResponseBody> fileCallback = new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call,
                                       @NonNull Response<ResponseBody> response) {
                    if (response.body() != null) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(
                                "فِلحال سرور سے رابطہ ممکن نہیں ہے۔ کچھ دیر بعد دوبارہ کوشش کریں۔", -1);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call,
                                      @NonNull Throwable throwable) {
                    showError(throwable, listener);
                }
            };
            ApiInterface apiInterface;
            // A reportName that matches no case sends nothing and never calls the listener.
            // isCenterWise is a Boolean that is unboxed inside the cases, so it must be non-null.
            switch (reportName) {
                case PERMANENT_REGISTER_CHILD:
                    // The centre-wise call sends the dates, the centre id, the flag true and the
                    // format "PDF". The other call adds the mappedId after the centre id.
                    if (isCenterWise) {
                        apiInterface = RestClient.getReportsAdapter2();
                        Call<ResponseBody> responseCall =
                                apiInterface.getChildPermanetRegisterReportCenterWise(API_KEY,
                                        startDate, endDate,
                                        DevicePreferences.INSTANCE.getLastUser().getCentreId().toString(), true, "PDF");
                        responseCall.enqueue(fileCallback);
                    } else {
                        apiInterface = RestClient.getReportsAdapter2();
                        Call<ResponseBody> responseCall =
                                apiInterface.getChildPermanetRegisterReportVillageWise(API_KEY,
                                        startDate, endDate,
                                        DevicePreferences.INSTANCE.getLastUser().getCentreId().toString(),
                                        DevicePreferences.INSTANCE.getLastUser().getMappedId().toString(), true, "PDF");
                        responseCall.enqueue(fileCallback);
                    }
                    break;

                case PERMANENT_REGISTER_WOMEN:
                    // Same centre-wise or mappedId split as the child register, using the women
                    // register endpoints.
                    if (isCenterWise) {
                        apiInterface = RestClient.getReportsAdapter2();
                        Call<ResponseBody> responseCall =
                                apiInterface.getWomenPermanentRegisterReportCenterWise(API_KEY,
                                        startDate, endDate,
                                        DevicePreferences.INSTANCE.getLastUser().getCentreId().toString(), true, "PDF");
                        responseCall.enqueue(fileCallback);
                    } else {
                        apiInterface = RestClient.getReportsAdapter2();
                        Call<ResponseBody> responseCall =
                                apiInterface.getWomenPermanentRegisterReportVillageWise(API_KEY,
                                        startDate, endDate,
                                        DevicePreferences.INSTANCE.getLastUser().getCentreId().toString(),
                                        DevicePreferences.INSTANCE.getLastUser().getMappedId().toString(), true, "PDF");
                        responseCall.enqueue(fileCallback);
                    }
                    break;

                case CHILDREN_DEFAULTERS:
                    // Defaulter reports follow the same split; the non-centre call is keyed by the
                    // mappedId after the centre id.
                    if (isCenterWise) {
                        apiInterface = RestClient.getReportsAdapter2();
                        Call<ResponseBody> responseCall =
                                apiInterface.getDefaulterPdfCentreWise(API_KEY, startDate, endDate,
                                        DevicePreferences.INSTANCE.getLastUser().getCentreId().toString(), true, "PDF");
                        responseCall.enqueue(fileCallback);
                    } else {
                        apiInterface = RestClient.getReportsAdapter2();
                        Call<ResponseBody> responseCall =
                                apiInterface.getDefaulterPdfVaccinatorWise(API_KEY, startDate,
                                        endDate,
                                        DevicePreferences.INSTANCE.getLastUser().getCentreId().toString(),
                                        DevicePreferences.INSTANCE.getLastUser().getMappedId().toString(), true, "PDF");
                        responseCall.enqueue(fileCallback);
                    }
                    break;

                case WOMEN_DEFAULTERS:
                    if (isCenterWise) {
                        apiInterface = RestClient.getReportsAdapter2();
                        Call<ResponseBody> responseCall =
                                apiInterface.getWomanDefaulterPdfCentreWise(API_KEY, startDate, endDate,
                                        DevicePreferences.INSTANCE.getLastUser().getCentreId().toString(), true, "PDF");
                        responseCall.enqueue(fileCallback);
                    } else {
                        apiInterface = RestClient.getReportsAdapter2();
                        Call<ResponseBody> responseCall =
                                apiInterface.getWomanDefaulterPdfVaccinatorWise(API_KEY, startDate,
                                        endDate,
                                        DevicePreferences.INSTANCE.getLastUser().getCentreId().toString(),
                                        DevicePreferences.INSTANCE.getLastUser().getMappedId().toString(), true, "PDF");
                        responseCall.enqueue(fileCallback);
                    }
                    break;

                // Daily immunization sends only startDate; endDate is not used for this report.
                case DAILY_IMMUNIZATION:
                    if (isCenterWise) {
                        apiInterface = RestClient.getReportsAdapter2();
                        Call<ResponseBody> responseCall =
                                apiInterface.getDailyImmunizationReportCentreWise(API_KEY, startDate,
                                        DevicePreferences.INSTANCE.getLastUser().getCentreId().toString(), true, "PDF");
                        responseCall.enqueue(fileCallback);
                    } else {
                        apiInterface = RestClient.getReportsAdapter2();
                        Call<ResponseBody> responseCall =
                                apiInterface.getDailyImmunizationReportVaccinatorWise(API_KEY,
                                        startDate,
                                        DevicePreferences.INSTANCE.getLastUser().getCentreId().toString(),
                                        DevicePreferences.INSTANCE.getLastUser().getMappedId().toString(), true, "PDF");
                        responseCall.enqueue(fileCallback);
                    }
                    break;

                // The zero-dose registry ignores isCenterWise and sends no boolean flag, only the
                // dates, the centre id and "PDF".
                case ZERO_DOSE_CHILD_REGISTRY:
                    apiInterface = RestClient.getReportsAdapter2();
                    Call<ResponseBody> responseCall =
                            apiInterface.getChildRegistryReportPdf(API_KEY, startDate, endDate,
                                    DevicePreferences.INSTANCE.getLastUser().getCentreId().toString(), "PDF");
                    responseCall.enqueue(fileCallback);
                    break;
            }
        }
    }

    /**
     * Turns a transport error into a message and a code. SocketTimeoutException is a subclass of
     * IOException, so every I/O failure, timeouts included, gets the network message with code 11.
     * Other throwables are matched by substring in order: "reset by peer" gives 4, "failed to
     * connect" gives 5, "timeout" gives 6 and anything else gives 7. A null message gives 11
     * again.
     */
    private static void showError(Throwable throwable, OnResponseReceivedListener listener) {
        String thError = throwable.getMessage();
        if (throwable instanceof SocketTimeoutException || throwable instanceof IOException) {
            listener.onFailureReceived("فِلحال آپ کا انٹرنیٹ صحیح کام نہیں کر رہا ہے۔ براہ کرم یقینی بنائیں " +
                    "کہ آپ کا انٹرنیٹ ٹھیک سے چل رہا ہے۔ کچھ دیر" +
                    " بعد دوبارہ کوشش کریں۔ \nError-2: \n" + " (Network Error)", 11);
        } else {
            if (thError != null) {
                // The earlier test wins: a message containing both "failed to connect" and
                // "timeout" yields code 5.
                if (thError.contains(SERVER_ERROR_1)) {
                    listener.onFailureReceived("فِلحال سرور سے رابطہ ممکن نہیں ہے۔ کچھ دیر بعد دوبارہ " +
                            "کوشش کریں۔ \nError-3:  (reset by peer) \n" + thError, 4);
                } else if (thError.contains(SERVER_ERROR_2)) {
                    // Each matched branch appends the raw exception text after a labelled line so
                    // the user can pass the details on.
                    listener.onFailureReceived("Internal Server Error \n Error-4:  (failed to " +
                            "connect) \n" + thError, 5);
                } else if (thError.contains(SERVER_ERROR_3)) {
                    listener.onFailureReceived("Validation Error. Please check your data. \nError-5: " +
                            " (timeout) \n" + thError, 6);
                } else {
                    // Fallback for non-I/O throwables whose message matches none of the three
                    // substrings.
                    listener.onFailureReceived("فِلحال سرور سے رابطہ ممکن نہیں ہے۔ کچھ دیر بعد دوبارہ " +
                            "کوشش کریں۔ \n Error-6:  (Server Error) \n" + thError, 7);
                }
            } else {
                // Reached only for a non-I/O throwable whose message is null; it reuses the
                // network message and code 11.
                listener.onFailureReceived("فِلحال آپ کا انٹرنیٹ صحیح کام نہیں کر رہا ہے۔ براہ کرم یقینی بنائیں " +
                        "کہ آپ کا انٹرنیٹ ٹھیک سے چل رہا ہے۔ کچھ دیر بعد دوبارہ کوشش کریں۔" +
                        " \n Error-7:  (Unknown Error) \n" + thError, 11);
            }
        }
    }

    private static HttpUrl encodeUrl(String search, String apiType) {
        String encodedSearch = "";
        try {
            encodedSearch = URLEncoder.encode(search, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return HttpUrl.parse(NetworkConstant.BASE_URL + apiType + "?" +
                (apiType.equals("Search/childSearch") ||
                        apiType.equals("Search/zerodose") ? "childData" : "womenData") +
                "=" + (encodedSearch.equals("") ? search : encodedSearch));
    }

    /**
     * Builds a search URL on BASE_URL_FDI. The query name is childData for Search/childSearch and
     * Search/zerodose, and womenData for anything else. The search text is form-encoded as UTF-8,
     * so "ali khan" becomes "ali+khan" and the URL ends in Search/womenSearch?womenData=ali+khan.
     */
    private static HttpUrl encodeUrl2(String search, String apiType) {
        String encodedSearch = "";
        try {
            // UTF-8 is always available, so the catch does not fire in practice. When the encoded
            // text comes out empty, the raw search text is used instead.
            encodedSearch = URLEncoder.encode(search, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return HttpUrl.parse(NetworkConstant.BASE_URL_FDI + apiType + "?" +
                (apiType.equals("Search/childSearch") ||
                        apiType.equals("Search/zerodose") ? "childData" : "womenData") +
                "=" + (encodedSearch.equals("") ? search : encodedSearch));
    }

    // Calls api to get ticket details
    public static void getTicketDetails(String id, OnResponseReceivedListener listener) {
        // Fetches a single ticket by id with the same 2xx-with-body rule as the other ticket
        // calls; a 401 also gets the generic message.
        TicketApiInterface apiInterface = RestClient.getTicketAdapter();
        Call<TicketDetails> responseCall = apiInterface.getTicketDetails(id);
        responseCall.enqueue(new Callback<TicketDetails>() {
            @Override
            public void onResponse(@NonNull Call<TicketDetails> call,
                                   @NonNull Response<TicketDetails> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccessReceived(response.body());
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    listener.onFailureReceived(
                            "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                            -1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<TicketDetails> call,
                                  @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    // Calls api to get Zero Dose Results
    public static void getZeroDoseResults(String s, OnResponseReceivedListener listener) {
        // Fetches zero-dose children through getAuthAdapter. The reply is judged by isSuccessful
        // and a non-null body rather than by the body status, and a 401 gets no callback.
        ApiInterface apiInterface = RestClient.getAuthAdapter();
        Call<BaseResponse> responseCall = apiInterface.getZeroDoseChildren(s);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccessReceived(response.body());
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                        + response.message(), -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call,
                                  @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Uploads a fridge tag file as the multipart part "File", plus three text/plain parts for the
     * centre id, vaccinator id and tag number, passed to uploadFridgeTag in that order. The
     * outcome uses the shared three-way status rule.
     */
    public static void uploadFridgeTag(File file, String centerid, String vaccinatorid,
                                       String tagNumber,
                                       OnResponseReceivedListener listener) {
        // Create a RequestBody from the File
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // Create a MultipartBody.Part from the RequestBody
        MultipartBody.Part body = MultipartBody.Part.createFormData("File", file.getName(), requestFile);

        // Each string becomes its own plain-text part, so the server receives it as a separate
        // form field next to the file.
        RequestBody centerIdBody = RequestBody.create(MediaType.parse("text/plain"), centerid);
        RequestBody vaccinatorIdBody = RequestBody.create(MediaType.parse("text/plain"),
                vaccinatorid);
        RequestBody tagNumberBody = RequestBody.create(MediaType.parse("text/plain"), tagNumber);

        ApiInterface apiInterface = RestClient.getAuthAdapter();
        Call<BaseResponse> responseCall = apiInterface.uploadFridgeTag(body,
                centerIdBody, vaccinatorIdBody, tagNumberBody);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_FAILURE.getId()) {
                        responseError = response.body().getParams().getError();
                        listener.onFailureReceived(responseError != null ? responseError :
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                                -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    // Calls API to post an Adverse Event
    public static void postAdverseEvent(ChildAdverseEventPayload s,
                                        OnResponseReceivedListener listener) {
        // Posts an adverse event. STATUS_LIMIT_EXCEED gets a fixed Roman-Urdu message and keeps
        // the status as its code; other failure statuses use the Utils text.
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall = apiInterface.uploadAdverseEvent(s);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else if (responseCode == ResponseStatus.STATUS_LIMIT_EXCEED.getId()) {
                        listener.onFailureReceived("Ek hi vaccine group k liye 1 se ziada Adverse Event upload nahi hosakte.", responseCode);
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                        + response.message(), -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Requests the dashboard report for the given organization, location and gender. The last
     * user's mappedId is passed as the third argument, before gender.
     */
    public static void getDashBoardReport(String organizationId, String locationId, String gender,
                                          OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall =
                apiInterface.getDashBoardReport(organizationId, locationId,
                        DevicePreferences.INSTANCE.getLastUser().getMappedId().toString(), gender);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                        + response.message(), -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Requests the child report like getDashBoardReport, with vaccineGroupId appended as the last
     * argument.
     */
    public static void getChildReport(String organizationId, String locationId, String gender,
                                      String vaccineGroupId, OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall =
                apiInterface.getChildReport(organizationId, locationId,
                        DevicePreferences.INSTANCE.getLastUser().getMappedId().toString(), gender,
                        vaccineGroupId);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                        + response.message(), -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Requests the woman report with the same argument order and handling as getChildReport.
     */
    public static void getWomanReport(String organizationId, String locationId, String gender,
                                      String vaccineGroupId, OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter2();
        Call<BaseResponse> responseCall =
                apiInterface.getWomanReport(organizationId, locationId,
                        DevicePreferences.INSTANCE.getLastUser().getMappedId().toString(), gender,
                        vaccineGroupId);
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔\n Error: "
                                        + response.message(), -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Requests the children report through getAuthAdapter. Here the mappedId goes last, after
     * locationId and gender, and the no-body fallback leaves out the HTTP reason phrase.
     */
    public static void getChildrenReport(String locationId, String gender,
                                         OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter();
        Call<BaseResponse> responseCall =
                apiInterface.getChildrenReport(locationId, gender,
                        DevicePreferences.INSTANCE.getLastUser().getMappedId().toString());
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                                -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }

    /**
     * Requests the women report with the same argument order, adapter and handling as
     * getChildrenReport.
     */
    public static void getWomenReport(String locationId, String gender,
                                      OnResponseReceivedListener listener) {
        ApiInterface apiInterface = RestClient.getAuthAdapter();
        Call<BaseResponse> responseCall =
                apiInterface.getWomenReport(locationId, gender,
                        DevicePreferences.INSTANCE.getLastUser().getMappedId().toString());
        responseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call,
                                   @NonNull Response<BaseResponse> response) {
                if (response.body() != null && response.body().getStatus() != null) {
                    responseCode = response.body().getStatus();
                    if (responseCode == ResponseStatus.STATUS_SUCCESS.getId()) {
                        listener.onSuccessReceived(response.body());
                    } else {
                        listener.onFailureReceived(
                                Utils.INSTANCE.getMessageByResponseCode(responseCode), responseCode);
                    }
                } else {
                    // Handle server errors, like 500 Internal Server Error.
                    if (response.code() == 401) {
                        // No message for unauthorized responses.
                    } else {
                        listener.onFailureReceived(
                                "سرور سے کوئی جواب نہیں آیا۔ براہ کرم کچھ دیر بعد دوبارہ کوشش کریں۔",
                                -1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable throwable) {
                showError(throwable, listener);
            }
        });
    }
}
