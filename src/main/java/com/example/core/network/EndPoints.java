/*
 * Relative and slash-rooted request paths for the ApiInterface annotations. Every value is a
 * static final String literal, which lets it appear inside Retrofit annotations, because
 * annotation arguments must be compile-time constants. The class is package-private, so only code
 * in com.example.core.network can name these constants. The values are compiled into the
 * annotations that use them, so changing one means recompiling ApiInterface.
 */
package com.example.core.network;

class EndPoints {

    public static final String GET_DIVISIONS = "Usermgm/getdivisions";
    public static final String GET_DISTRICTS = "Usermgm/getdistricts";
    /**
     * Names and paths do not line up one to one: GET_TEHSILS requests gettowns and GET_UCs
     * requests gettehsils, and ApiInterface pairs them with the districtid and townid fields.
     */
    public static final String GET_TEHSILS = "Usermgm/gettowns";
    public static final String GET_UCs = "Usermgm/gettehsils";
    public static final String GET_CENTERS = "Usermgm/getcenters";
    public static final String GET_ORGANIZATIONS = "Usermgm/getorganizations";
    public static final String SAVE_VACCINATOR = "Usermgm/savevaccinator";
    public static final String GET_USER_ROLES = "Usermgm/getvaccinatorsroles";
    /**
     * GetUserImage and GetImageUrl hold the same path, so either constant reaches the same server
     * route.
     */
    public static final String GetUserImage= "Enrollment/getuserimg";

    public static final String LOGIN = "Login/login";
    public static final String UPLOAD = "uploadFile";
    /**
     * The leading slash makes Retrofit resolve this from the host root and drop the base URL's
     * path, unlike the relative entries.
     */
    public static final String AUTH_LOGIN = "/fdineir/Srvapi/Authenticate";
    public static final String CHILD_FOLLOWUP = "Getdata/childFollowup";
    public static final String WOMEN_FOLLOWUP = "Getdata/womenFollowup";
    public static final String OfflineSync = "Getdata/offlineSync";
    public static final String CHILD_FOLLOWUP_UPDATE = "Followup/childupdate";
    public static final String WOMEN_FOLLOWUP_UPDATE = "Followup/womenupdate";
    public static final String UploadProfile = "Enrollment/updateuserprofile";
    public static final String GetImageUrl = "Enrollment/getuserimg";
    public static final String Metadata = "Metadata/getMetadata";
    /**
     * Entries starting with unfepi/aws are still relative, so they extend the base URL's path:
     * with a base path of /x/, this one becomes /x/unfepi/aws/api/dailyStock/getDailyStock.
     */
    public static final String GetStock = "unfepi/aws/api/dailyStock/getDailyStock";
    public static final String Tracking = "unfepi/aws/api/tracking/addTracking";
    public static final String GET_LOCATIONS = "Usermgm/getlocations";
    public static final String MonitoringForm = "unfepi/aws/mrest/equipment";
    /**
     * MONITORING_FORM_FETCH and the dutyTour paths lack the unfepi/aws prefix that MonitoringForm
     * has, so posts and fetches for these forms land under different path trees of a given base.
     */
    public static final String MONITORING_FORM_FETCH = "mrest/equipment/fetch";

    public static final String ADVANCE_TOUR_FORM_POST = "mrest/dutyTour/add";
    public static final String ADVANCE_TOUR_FORM_FETCH = "mrest/dutyTour/fetch";


    public static final String AddDailyStock = "unfepi/aws/api/dailyStock/addDailyStock";
    public static final String UpdateDailyStock = "unfepi/aws/api/dailyStock/updateDailyStock";
    public static final String GetMobileData = "Authenticate/mobileData";
    public static final String TRACK_EVENT = "Attendance/addEntry";
    public static final String Campaign= "Campaign/getAllActive";
    public static final String CampaignEnrollment = "unfepi/aws/mrest/campaign/enrollment";
    public static final String ChildSearch = "Search/childSearch";
    public static final String WomenSearch = "Search/womenSearch";
    public static final String RegistrySearch = "Search/zerodose";
    public static final String CHILD_REGISTRY = "Enrollment/zerochild";
    public static final String CHILD_ENROLLMENT = "Enrollment/childEnrollment";
    public static final String WOMEN_ENROLLMENT = "Enrollment/womenEnrollment";
    public static final String ENROLLMENT_EVIDENCE = "unfepi/aws/mrest/evidence";
    public static final String FRIDGE_TAG = "unfepi/aws/mrest/fridgeTag";
    public static final String UPLOAD_FORMS = "{path}";
    public static final String CHILD_REPORT = "Defaulters/childrenListing";
    public static final String ItemQuantity = "unfepi/aws/api/report/daily-summary";
    public static final String GetMsg = "Login/message";
    public static final String ADVERSE_EVENT = "Followup/adverseEvent";
    public static final String REFRESH_TOKEN = "Authenticate/refreshToken";
    public static final String ILREntry = "Attendance/addILR";
    public static final String Attendance = "/fdineir/Srvapi/Attendance/{type}";
    public static final String PERMANENT_WOMENLIST = "Reports/permanentRegisterWomen";
    public static final String PERMANENT_CHILDLIST = "Reports/permanentRegisterChildren";
    public static final String DEFAULTER_LIST = "Reports/defaulter_children";
    public static final String WOMAN_DEFAULTER_LIST = "Reports/women_defaulters_list";
    public static final String CHILDREGISTRY_LIST = "Reports/childRegistry";
    public static final String DAILYIMMUNIZATION_LIST = "Reports/dailyRegister";
    public static final String ZERO_DOSE_CHILD="Enrollment/zerochild1";
    public static final String ZERODOSE_LIST = "aws/api/report/zero_dose";


    public static final String CHILDREN_REPORT = "unfepi/aws/mrest/report/children";
    public static final String WOMEN_REPORT = "unfepi/aws/mrest/report/women";
    public static final String DASHBOARD_REPORT = "Defaulters/getStats";
    public static final String WOMAN_REPORT = "Defaulters/womenListing";
    public static final String SUBJECTS = "ticket/subjects";
    public static final String TICKET_TYPE = "ticket/type";
    public static final String TICKETS = "ticket";
    public static final String TICKET_DETAIL = "ticket/{ticketNumber}";
    public static final String TICKETS_USER = "ticket/user";

}
