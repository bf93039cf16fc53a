/*
 * Retrofit service interface: Retrofit generates an implementation from these annotations, and
 * each method returns a Call that the caller must execute or enqueue. Paths come mostly from
 * EndPoints constants and resolve against the base URL of whichever Retrofit instance creates the
 * service; a path that begins with a slash replaces the base URL's path instead of extending it.
 * Bodies typed Object are serialized by that instance's converter, which also turns responses into
 * BaseResponse, User, TrackingResponse and the other model types. Methods marked @Streaming hand
 * back the raw ResponseBody for the caller to read.
 */
package com.example.core.network;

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
import com.example.core.model.payloads.RefreshTokenPayload;
import com.example.core.model.payloads.UserImageResponse;
import com.example.core.model.payloads.WomenPayload;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * The path is a literal equal to EndPoints.GetMsg, so editing that constant does not move this
     * call.
     */
    @GET("Login/message")
    Call<BaseResponse> getMessage();


    /**
     * A literal path matching EndPoints.GET_LOCATIONS; unlike the lookups below, it sends no
     * parent id.
     */
    @GET("Usermgm/getlocations")
    Call<BaseResponse> getLocations();

    /**
     * These lookups each send one parent id as an application/x-www-form-urlencoded field; the
     * server sees the field name, not the Java parameter name.
     */
    @FormUrlEncoded
    @POST(EndPoints.GET_DIVISIONS)
    Call<BaseResponse> getDivisions(@Field("provinceid") String provinceid);

    @FormUrlEncoded
    @POST(EndPoints.GET_DISTRICTS)
    Call<BaseResponse> getDistricts(@Field("divisionid") String divisionid);

    @FormUrlEncoded
    @POST(EndPoints.GET_TEHSILS)
    Call<BaseResponse> getTehsils(@Field("districtid") String districtid);

    @FormUrlEncoded
    @POST(EndPoints.GET_UCs)
    Call<BaseResponse> getUCs(@Field("townid") String townid);

    /**
     * The Java parameter is called tehsilid, but its value goes out under the field name ucid.
     */
    @FormUrlEncoded
    @POST(EndPoints.GET_CENTERS)
    Call<BaseResponse> getCenters(@Field("ucid") String tehsilid);
    @FormUrlEncoded
    @POST(EndPoints.GetUserImage)
    Call<UserImageResponse> getUserImage(@Field("mappedId") String mappedId);


    @GET(EndPoints.GET_ORGANIZATIONS)
    Call<BaseResponse> getOrganization();

    @POST(EndPoints.SAVE_VACCINATOR)
    Call<BaseResponseReg> saveVaccinator(@Body BaseResponseReg payload);

    @GET(EndPoints.GET_USER_ROLES)
    Call<BaseResponse> getUserRoles();

    @POST(EndPoints.LOGIN)
    Call<BaseResponse> doLogin(@Body LoginPayload payload);

    /**
     * AUTH_LOGIN starts with a slash, so it resolves from the host root: against a base whose path
     * is /a/b/, the request path becomes /fdineir/Srvapi/Authenticate, not
     * /a/b/fdineir/Srvapi/Authenticate. The reply is parsed straight into User rather than
     * BaseResponse.
     */
    @POST(EndPoints.AUTH_LOGIN)
    Call<User> doAuthLogin(@Body AuthPayload payload);

    @POST(EndPoints.CHILD_ENROLLMENT)
    Call<BaseResponse> uploadChildEnrollmentForm(@Body ChildPayload childEnrollmentPayload);

    @POST(EndPoints.WOMEN_ENROLLMENT)
    Call<BaseResponse> uploadWomanEnrollmentForm(@Body WomenPayload womenPayload);

    @POST(EndPoints.CHILD_REGISTRY)
    Call<BaseResponse> uploadChildRegistryForm(@Body ChildPayload childPayload);

    @POST(EndPoints.CHILD_FOLLOWUP_UPDATE)
    Call<BaseResponse> uploadChildFollowupForm(@Body ChildPayload childFollowupPayload);

    @POST(EndPoints.WOMEN_FOLLOWUP_UPDATE)
    Call<BaseResponse> uploadWomanFollowupForm(@Body WomenPayload womenPayload);

    /**
     * type fills the {type} placeholder of the slash-rooted Attendance path, so a type of checkIn
     * requests /fdineir/Srvapi/Attendance/checkIn on the base URL's host. The body is any object
     * the converter can serialize.
     */
    @POST(EndPoints.Attendance)
    Call<TrackingResponse> postAttendance(@Path("type") String type,@Body Object object);

    @POST(EndPoints.AddDailyStock)
    Call<BaseResponse> postStocks(@Body Object object);

    @POST(EndPoints.UpdateDailyStock)
    Call<BaseResponse> updateStocks(@Body Object object);


    @POST(EndPoints.Tracking)
    Call<TrackingResponse> postTracking(@Body Object object);

    @POST(EndPoints.MonitoringForm)
    Call<MonitoringResponse> postMonitoring(@Body Object monitoring);

    @POST(EndPoints.ADVANCE_TOUR_FORM_POST)
    Call<BaseResponse> postAdvanceTourForm(@Body AdvanceTourPayload monitoring);

    @POST(EndPoints.TRACK_EVENT)
    Call<BaseResponse> postTrackEvent(@Body Object object);

    /**
     * Query names are sent exactly as written, including chlid; a null argument leaves that
     * parameter out of the URL.
     */
    @GET(EndPoints.CHILD_FOLLOWUP)
    Call<BaseResponse> getChild(@Query("chlid") String id, @Query("organizationId") String organizationId);

    /**
     * Both stock lookups hit GetStock and differ only in the query key: stockMonth here, stockDate
     * in the next method, even though that method's Java parameter is named month.
     */
    @GET(EndPoints.GetStock)
    Call<BaseResponse> getStocksMonth(@Query("stockMonth") String month, @Query("vaccinatorId") String vaccinatorId);

    @GET(EndPoints.GetStock)
    Call<BaseResponse> getStocksDate(@Query("stockDate") String month, @Query("vaccinatorId") String vaccinatorId);

    @GET(EndPoints.MONITORING_FORM_FETCH)
    Call<BaseResponse> getLastMonitoringDetails(@Query("userID") String userId);

    @GET(EndPoints.ADVANCE_TOUR_FORM_FETCH)
    Call<BaseResponse> getTours(@Query("startDate") String startTime, @Query("userID") String userId);

    @GET(EndPoints.WOMEN_FOLLOWUP)
    Call<BaseResponse> getWoman(@Query("women") String id, @Query("organizationId") String organizationId);

    @GET
    Call<BaseResponse> getChildResult(@Url String url);

    @GET
    Call<BaseResponse> getWomanResult(@Url String url);

    @GET(EndPoints.OfflineSync)
    Call<OfflineResponse> getOfflineSync(@Query("lastSyncTime") String synctime, @Query("locationId") String locationId,@Query("organizationId") String organizationId);

    /**
     * UPLOAD_FORMS is just {path}, so the caller supplies the whole relative path. encoded = true
     * inserts it without percent-encoding, which keeps a value like Followup/childupdate as two
     * segments instead of turning the slash into %2F.
     */
    @POST(EndPoints.UPLOAD_FORMS)
    Call<BaseResponse> uploadOfflineForms(@Path(value = "path", encoded = true) String path, @Body Object offlineAllPayload);

    @GET(EndPoints.CHILD_REPORT)
    Call<BaseResponse> getChildReport(@Query("fromDate") String fromDate, @Query("toDate") String toDate, @Query("vaccinatorId") String vaccinatorId, @Query("vaccineId") String id, @Query("locId") String locId);

    @GET(EndPoints.WOMAN_REPORT)
    Call<BaseResponse> getWomanReport(@Query("fromDate") String fromDate, @Query("toDate") String toDate, @Query("vaccinatorId") String vaccinatorId, @Query("vaccineId") String id, @Query("locId") String locId);

    @GET(EndPoints.Campaign)
    Call<BaseResponse> getAllCampaign(@Query("locationId") String locationId);

    /**
     * Each row comes back as a CaseInsensitiveMap, so a key sent as Quantity can be read as
     * quantity; the converter must be able to build that map type.
     */
    @GET(EndPoints.ItemQuantity)
    Call<List<CaseInsensitiveMap<String,Object>>> getItemQuantity(@Query("locationId") String locationId, @Query("filterDatefrom") String filterDatefrom);

    /**
     * A multipart request with one unnamed part; the MultipartBody.Part carries its own form-data
     * name and file name.
     */
    @POST(EndPoints.ENROLLMENT_EVIDENCE)
    @Multipart
    Call<BaseResponse> uploadEvidence(@Part MultipartBody.Part image);

    /**
     * The image part carries its own name; the three RequestBody parts are sent under Vaccinator,
     * ILRQrCode and FridgeTagQrCode.
     */
    @POST(EndPoints.FRIDGE_TAG)
    @Multipart
    Call<BaseResponse> uploadFridgeTag(@Part MultipartBody.Part image, @Part("Vaccinator") RequestBody userId, @Part("ILRQrCode") RequestBody ilrQr, @Part("FridgeTagQrCode") RequestBody fridgeQr);

    @POST(EndPoints.CampaignEnrollment)
    Call<BaseResponse> postCampaignChild(@Body ChildPayload payload);

    @POST(EndPoints.ADVERSE_EVENT)
    Call<BaseResponse> uploadAdverseEvent(@Body ChildAdverseEventPayload payload);

    /**
     * A literal path equal to EndPoints.REFRESH_TOKEN; like doAuthLogin, it parses the reply
     * directly into User.
     */
    @POST("Authenticate/refreshToken")
    Call<User> refreshToken(@Body RefreshTokenPayload body);

    /**
     * Call<String> relies on a registered converter that yields String, since the body is not
     * parsed into a model type.
     */
    @POST(EndPoints.ILREntry)
    Call<String> uploadILRTemperature(@Body Object object);

    @GET(EndPoints.CHILDREN_REPORT)
    Call<BaseResponse> getChildrenReport(@Query("fdate") String startDate, @Query("tdate") String endDate, @Query("vaccinatorId") String vaccinatorId);

    @GET(EndPoints.WOMEN_REPORT)
    Call<BaseResponse> getWomenReport(@Query("fdate") String startDate, @Query("tdate") String endDate, @Query("vaccinatorId") String vaccinatorId);

    @GET(EndPoints.DASHBOARD_REPORT)
    Call<BaseResponse> getDashBoardReport(@Query("fromDate") String fromDate, @Query("toDate") String toDate, @Query("vaccinatorId") String vaccinatorId, @Query("locId") String locId);

    /**
     * Streaming methods return the ResponseBody without buffering it in memory, so the caller must
     * read and close it. scheduledOnly is a primitive boolean, so it is always sent as true or
     * false.
     */
    @GET(EndPoints.DEFAULTER_LIST)
    @Streaming
    Call<ResponseBody> getDefaulterPdfCentreWise(@Query("API_KEY") String API_KEY, @Query("tdate") String toDate, @Query("fdate") String fromDate, @Query("locId") String locId, @Query("scheduledOnly") boolean scheduledOnly, @Query("type") String type);
    @GET(EndPoints.WOMAN_DEFAULTER_LIST)
    @Streaming
    Call<ResponseBody> getWomanDefaulterPdfCentreWise(@Query("API_KEY") String API_KEY, @Query("tdate") String toDate, @Query("fdate") String fromDate, @Query("locId") String locId, @Query("scheduledOnly") boolean scheduledOnly, @Query("type") String type);
    /**
     * Same endpoint and queries as the centre-wise call, plus vaccinatorId.
     */
    @GET(EndPoints.DEFAULTER_LIST)
    @Streaming
    Call<ResponseBody> getDefaulterPdfVaccinatorWise(@Query("API_KEY") String API_KEY, @Query("tdate") String toDate, @Query("fdate") String fromDate, @Query("locId") String locId, @Query("vaccinatorId") String vaccinatorId, @Query("scheduledOnly") boolean scheduledOnly,@Query("type") String type);
    @GET(EndPoints.WOMAN_DEFAULTER_LIST)
    @Streaming
    Call<ResponseBody> getWomanDefaulterPdfVaccinatorWise(@Query("API_KEY") String API_KEY, @Query("tdate") String toDate, @Query("fdate") String fromDate, @Query("locId") String locId, @Query("vaccinatorId") String vaccinatorId, @Query("scheduledOnly") boolean scheduledOnly,@Query("type") String type);
    /**
     * Centre-wise and village-wise register reports share PERMANENT_CHILDLIST; only the
     * village-wise call sends vaccinatorId.
     */
    @GET(EndPoints.PERMANENT_CHILDLIST)
    @Streaming
    Call<ResponseBody> getChildPermanetRegisterReportCenterWise(@Query("API_KEY") String API_KEY, @Query("tdate") String toDate, @Query("fdate") String fromDate, @Query("locId") String locId, @Query("scheduledOnly") boolean scheduledOnly, @Query("type") String type);
    @GET(EndPoints.PERMANENT_CHILDLIST)
    @Streaming
    Call<ResponseBody> getChildPermanetRegisterReportVillageWise(@Query("API_KEY") String API_KEY, @Query("tdate") String toDate, @Query("fdate") String fromDate, @Query("locId") String locId, @Query("vaccinatorId") String vaccinatorId, @Query("scheduledOnly") boolean scheduledOnly,@Query("type") String type);
    @GET(EndPoints.PERMANENT_WOMENLIST)
    @Streaming
    Call<ResponseBody> getWomenPermanentRegisterReportCenterWise(@Query("API_KEY") String API_KEY, @Query("tdate") String toDate, @Query("fdate") String fromDate, @Query("locId") String locId, @Query("scheduledOnly") boolean scheduledOnly, @Query("type") String type);
    @GET(EndPoints.PERMANENT_WOMENLIST)
    @Streaming
    Call<ResponseBody> getWomenPermanentRegisterReportVillageWise(@Query("API_KEY") String API_KEY, @Query("tdate") String toDate, @Query("fdate") String fromDate, @Query("locId") String locId, @Query("vaccinatorId") String vaccinatorId, @Query("scheduledOnly") boolean scheduledOnly,@Query("type") String type);
    @GET(EndPoints.CHILDREGISTRY_LIST)
    @Streaming
    Call<ResponseBody> getChildRegistryReportPdf(@Query("API_KEY") String API_KEY, @Query("tdate") String toDate, @Query("fdate") String fromDate, @Query("locId") String locId,@Query("type") String type);
    /**
     * outOfArea is a boxed Boolean, so passing null leaves it out of the query, unlike the
     * primitive scheduledOnly flags above.
     */
    @GET(EndPoints.DAILYIMMUNIZATION_LIST)
    @Streaming
    Call<ResponseBody> getDailyImmunizationReportCentreWise(@Query("API_KEY") String API_KEY, @Query("tdate") String toDate, @Query("locId") String locId, @Query("outOfArea") Boolean outOfArea, @Query("type") String type);
    @GET(EndPoints.DAILYIMMUNIZATION_LIST)
    @Streaming
    Call<ResponseBody> getDailyImmunizationReportVaccinatorWise(@Query("API_KEY") String API_KEY, @Query("tdate") String toDate, @Query("locId") String locId, @Query("vaccinatorId") String vaccinatorId, @Query("outOfArea") Boolean outOfArea,@Query("type") String type);
    @GET(EndPoints.ZERO_DOSE_CHILD)
    Call<BaseResponse> getZeroDoseChildren(@Query("userId") String userId);

    /**
     * Same query shape as getChildRegistryReportPdf, sent to ZERODOSE_LIST.
     */
    @GET(EndPoints.ZERODOSE_LIST)
    @Streaming
    Call<ResponseBody> getZeroPdf(@Query("API_KEY") String API_KEY, @Query("tdate") String toDate, @Query("fdate") String fromDate, @Query("locId") String locId,@Query("type") String type);

    @GET(EndPoints.Metadata)
    Call<BaseResponse> getMetadata(@Query("syncver") String syncver);
    @GET(EndPoints.GetMobileData)
    Call<BaseResponse> getMobileData();
}
