/*
 * Builds Retrofit service proxies, each on its own OkHttp client with its own base URL, header set
 * and timeouts, and caches them in static fields. Each setup method assembles the client from
 * three parts: a lambda interceptor that reads its header values fresh on every request,
 * optionally HeaderInterceptor and TokenInterceptor, and a lenient Gson converter. It then stores
 * the resulting proxy. The null-checking getters build a proxy on first use and return the cached
 * one after that. The refresh getters instead rebuild a proxy that already exists.
 * Core.getInstance().getAppContext() must be usable before any client is built or any request
 * runs, since the interceptors and header values read it.
 */
package com.example.core.network;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.example.core.Core;
import com.example.core.common.DevicePreferences;
import com.example.core.common.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class  RestClient {


    /**
     * Value of the API_KEY header sent by the main, FDI and reports clients. The token, local and
     * ticket clients omit it.
     */
    public static final String KEY = "YOUR_API_KEY";


    /**
     * KEY_AUTHORIZATION carries the stored AUTH_TOKEN preference. TokenInterceptor and
     * TokenAuthenticator overwrite the same header by its literal name.
     */
    public static final String KEY_AUTHORIZATION = "Authorization";
    public static final String KEY_HEADER = "API_KEY";



    /**
     * Seconds. It is the write limit for every client and the read limit for the token and ticket
     * clients. It is also the connect limit for all clients except the token ones, which pass a
     * literal 30.
     */
    private static final int TIMEOUT = 30;

    /**
     * Seconds allowed between reads for the main, FDI, local and reports clients, three times
     * TIMEOUT.
     */
    private static final int READ_TIMEOUT = 90;



    /**
     * Cached proxies filled by the setup methods and handed out by the getters. A null field means
     * its setup has not run yet.
     */
    private static ApiInterface restClient;
    private static ApiInterface restAuthClient;

    private static ApiInterface restRefreshClient;

    private static ApiInterface restClient2;

    private static ApiInterface restClien2;
    private static ApiInterface restAuthClient2;

    private static ApiInterface restClien3;

    private static ApiInterface restClien4;

    private static TicketApiInterface ticketRestClient;
    private static ApiInterface reportsRestClient;
    private static ApiInterface reportsRestClient2;

    /**
     * Builds the main proxy against BASE_URL. Interceptors run in the order they are added. First
     * the lambda attaches the API key, the current AUTH_TOKEN and the app version. Then
     * HeaderInterceptor runs, and finally TokenInterceptor, which sees the finished request and
     * can retry it after a 401.
     */
    public static void setupRestClient() {

        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // The token is read from preferences inside the lambda on every request, so a
                    // token stored by a refresh takes effect without rebuilding the client.
                    // addHeader appends rather than replaces, so swapping the token later needs
                    // header(). If getAppVersionName returns null, OkHttp rejects the null header
                    // value and the request fails.
                    Request request = chain.request().newBuilder()
                            .addHeader(KEY_HEADER, KEY)
                            .addHeader(KEY_AUTHORIZATION, DevicePreferences.INSTANCE.getString("AUTH_TOKEN"))
                            .addHeader("AppVersion", getAppVersionName())
                            .build();
                    return chain.proceed(request);
                })
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new TokenInterceptor(Core.getInstance().getAppContext()))
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS).writeTimeout(TIMEOUT, TimeUnit.SECONDS).readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).build();
        // Lenient parsing lets Gson accept JSON that a strict reader rejects, such as unquoted
        // names or single-quoted strings.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetworkConstant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okClient)
                .build();

        // Replaces any cached main proxy. The plain getter calls this only when the field is null,
        // and the refresh getter only when it is set.
        restClient = retrofit.create(ApiInterface.class);
    }


    /**
     * Same chain as setupRestClient but against BASE_URL_FDI, adding device ID and device
     * date-time headers computed per request. TokenInterceptor and TokenAuthenticator both send
     * their refresh calls through this proxy. The TokenInterceptor attached here passes any
     * token/refresh URL straight on, so a refresh never triggers a nested refresh.
     */
    public static void setupRestClient2() {

        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .addHeader(KEY_HEADER, KEY)
                            .addHeader(KEY_AUTHORIZATION, DevicePreferences.INSTANCE.getString("AUTH_TOKEN"))
                            .addHeader("AppVersion", getAppVersionName())
                            .addHeader("IMEI", Utils.INSTANCE.getDeviceID(Core.getInstance().getAppContext()))
                            .addHeader("DeviceLastDateTime", Utils.INSTANCE.getDeviceCurrentDateTime(Core.getInstance().getAppContext()))
                            .build();
                    return chain.proceed(request);
                })
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new TokenInterceptor(Core.getInstance().getAppContext()))

                .connectTimeout(TIMEOUT, TimeUnit.SECONDS).writeTimeout(TIMEOUT, TimeUnit.SECONDS).readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).build();
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetworkConstant.BASE_URL_FDI)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okClient)
                .build();

        restClien2 = retrofit.create(ApiInterface.class);
    }


    /**
     * Builds a proxy against BASE_URL_Local whose lambda adds neither the API key nor
     * Authorization.
     */
    public static void setupRestClient4() {

        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // Rebuilding without changes forwards the request as is. This step adds no
                    // headers.
                    Request request = chain.request().newBuilder()
                            .build();
                    return chain.proceed(request);
                })

                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new TokenInterceptor(Core.getInstance().getAppContext()))

                .connectTimeout(TIMEOUT, TimeUnit.SECONDS).writeTimeout(TIMEOUT, TimeUnit.SECONDS).readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).build();
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetworkConstant.BASE_URL_Local)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okClient)
                .build();

        restClien4 = retrofit.create(ApiInterface.class);
    }


    /**
     * Builds the token proxy against BASE_URL. It sends the app version and device headers but no
     * API key or Authorization. It has no TokenInterceptor, so a 401 here reaches the caller
     * without a refresh. Reads are limited to TIMEOUT rather than READ_TIMEOUT.
     */
    public static void setupResTokentClient()
    {

        OkHttpClient tokenClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .addHeader("AppVersion", getAppVersionName())
                           .addHeader("IMEI", Utils.INSTANCE.getDeviceID(Core.getInstance().getAppContext()))
                           .addHeader("DeviceLastDateTime", Utils.INSTANCE.getDeviceCurrentDateTime(Core.getInstance().getAppContext()))
                            .build();
                    return chain.proceed(request);
                })

                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT, TimeUnit.SECONDS).readTimeout(TIMEOUT, TimeUnit.SECONDS).build();
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetworkConstant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(tokenClient)
                .build();

        restAuthClient = retrofit.create(ApiInterface.class);
    }

    /**
     * Same as setupResTokentClient but against BASE_URL_FDI, cached in restAuthClient2.
     */
    public static void setupResTokentClient2()
    {

        OkHttpClient tokenClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .addHeader("AppVersion", getAppVersionName())
                            .addHeader("IMEI", Utils.INSTANCE.getDeviceID(Core.getInstance().getAppContext()))
                            .addHeader("DeviceLastDateTime", Utils.INSTANCE.getDeviceCurrentDateTime(Core.getInstance().getAppContext()))
                            .build();
                    return chain.proceed(request);
                })

                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS).readTimeout(TIMEOUT, TimeUnit.SECONDS).build();
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetworkConstant.BASE_URL_FDI)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(tokenClient)
                .build();

        restAuthClient2 = retrofit.create(ApiInterface.class);
    }


    /**
     * Ticket proxy against BASE_URL_FDI that sends only the app version header. It has no
     * HeaderInterceptor, TokenInterceptor or token, so expired sessions are not refreshed here.
     * Every timeout is TIMEOUT. Timeouts set before addInterceptor still apply, because the
     * builder keeps all settings until build().
     */
    public static void setupTicketRestClient()
    {

        OkHttpClient ticketClient = new OkHttpClient.Builder().connectTimeout(TIMEOUT, TimeUnit.SECONDS).writeTimeout(TIMEOUT, TimeUnit.SECONDS).readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .addHeader("AppVersion", getAppVersionName())
                            .build();
                    return chain.proceed(request);
                }).build();

        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetworkConstant.BASE_URL_FDI)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(ticketClient)
                .build();

        ticketRestClient = retrofit.create(TicketApiInterface.class);

    }

    /**
     * Reports proxy against BASE_URL_REPORTS. It sends only the API key header, uses READ_TIMEOUT
     * for reads, and has no token handling.
     */
    public static void setupReportsRestClient()
    {

        OkHttpClient reportsClient = new OkHttpClient.Builder().connectTimeout(TIMEOUT, TimeUnit.SECONDS).writeTimeout(TIMEOUT, TimeUnit.SECONDS).readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .addHeader(KEY_HEADER, KEY)
                            .build();
                    return chain.proceed(request);
                }).build();

        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetworkConstant.BASE_URL_REPORTS)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(reportsClient)
                .build();

        reportsRestClient = retrofit.create(ApiInterface.class);

    }

    /**
     * Same as setupReportsRestClient but against BASE_URL_FDI.
     */
    public static void setupReportsRestClient2()
    {

        OkHttpClient reportsClient = new OkHttpClient.Builder().connectTimeout(TIMEOUT, TimeUnit.SECONDS).writeTimeout(TIMEOUT, TimeUnit.SECONDS).readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .addHeader(KEY_HEADER, KEY)
                            .build();
                    return chain.proceed(request);
                }).build();

        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetworkConstant.BASE_URL_FDI)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(reportsClient)
                .build();

        reportsRestClient2 = retrofit.create(ApiInterface.class);

    }

    /**
     * Builds the reports proxy on the first call and returns that same instance on later calls.
     * The other null-checking getters follow this pattern for their own fields.
     */
    public static ApiInterface getReportsAdapter() {

        if (reportsRestClient == null) {
            Core.getInstance().getAppContext();
            setupReportsRestClient();
        }
        return reportsRestClient;

    }

    public static ApiInterface getReportsAdapter2() {

        if (reportsRestClient2 == null) {
            Core.getInstance().getAppContext();
            setupReportsRestClient2();
        }
        return reportsRestClient2;

    }

    public static TicketApiInterface getTicketAdapter() {

        if (ticketRestClient == null) {
            Core.getInstance().getAppContext();
            setupTicketRestClient();
        }
        return ticketRestClient;

    }

    /**
     * Returns the main proxy, whose requests carry Authorization and are retried after a token
     * refresh on 401.
     */
    public static ApiInterface getAuthAdapter() {

        if (restClient == null) {
            Core.getInstance().getAppContext();
            setupRestClient();
        }
        return restClient;

    }

    public static ApiInterface getAuthAdapter2() {

        if (restClien2 == null) {
            Core.getInstance().getAppContext();
            setupRestClient2();
        }
        return restClien2;

    }


    /**
     * When a main proxy is cached, builds a new client and proxy in its place, then returns
     * whatever restClient holds.
     */
    public static ApiInterface getRefreshAuthAdapter() {

        if (restClient != null) {
            Core.getInstance().getAppContext();
            setupRestClient();
        }
        return restClient;

    }

    /**
     * Same rebuild for the FDI proxy. TokenAuthenticator calls this for every refresh, so each
     * such refresh first builds a fresh OkHttp client.
     */
    public static ApiInterface getRefreshAuthAdapter2() {

        if (restClien2 != null) {
            Core.getInstance().getAppContext();
            setupRestClient2();
        }
        return restClien2;

    }



    /**
     * Builds the BASE_URL token proxy on first use. Its requests carry no Authorization header.
     */
    public static  ApiInterface getAuthTokenAdapter() {

        if(restAuthClient == null)
        {
            Core.getInstance().getAppContext();
            setupResTokentClient();
        }
        return restAuthClient;
    }

    public static  ApiInterface getAuthTokenAdapter2() {

        if(restAuthClient2 == null)
        {
            Core.getInstance().getAppContext();
            setupResTokentClient2();
        }
        return restAuthClient2;
    }



    /**
     * Looks up this app's versionName through PackageManager, once for every request that carries
     * the AppVersion header. On NameNotFoundException it prints the trace and returns null.
     */
    public static String getAppVersionName() {
        PackageManager manager = Core.getInstance().getAppContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    Core.getInstance().getAppContext().getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
