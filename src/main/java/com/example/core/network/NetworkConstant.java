/*
 * Base URLs, fixed external page addresses and HTTP status codes for the network layer.
 */
package com.example.core.network;

public class NetworkConstant {

    /**
     * The base URLs are non-final and can be reassigned at runtime. Each ends with a slash, which
     * Retrofit requires of a base URL.
     */
    public static String BASE_URL = "https://auth.service.example/";
    public static String BASE_URL_FDI = "https://federal.service.example/fdineir/Srvapi/";
    public static String BASE_URL_Local = "https://192.168.18.66/fdineir/Srvapi/";
    /**
     * Base URL of the reports client (RestClient.setupReportsRestClient).
     */
    public static String BASE_URL_REPORTS = "https://reports.example/";
    public static final String NEIR_VIDEOS = "https://youtube.com/playlist?list=PLv6NwBUeWNJppIrxjm6bvdURuWSzyNOie&feature=shared";
    public static final String PRIVACY_POLICY = "https://reports.service.example/privacy-policy.html";
    public static final String LIVE_REPORTS = "https://reports.service.example/";
    /**
     * UNAUTORIZED and INVALID_USER are both 401, so a code that matches one also matches the
     * other.
     */
    public static final int UNAUTORIZED = 401;
    public static final int SUCCESS = 200;
    public static final int INVALID_USER = 401;

}
