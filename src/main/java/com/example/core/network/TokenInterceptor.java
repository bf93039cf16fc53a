/*
 * Retries a request once after a 401 by refreshing the token through the FDI proxy and resending
 * with the stored AUTH_TOKEN. If the server rejects the refresh, the login screen is posted to the
 * main thread. An I/O failure instead keeps the old token and still retries. Tokens live in
 * DevicePreferences, shared with RestClient's header interceptors and TokenAuthenticator.
 */
package com.example.core.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.core.common.DevicePreferences;
import com.example.core.common.LoginProvider;
import com.example.core.common.LoginProviderImplementer;
import com.example.core.custom.CustomDialog;
import com.example.core.model.User;
import com.example.core.model.payloads.RefreshTokenPayload;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;

public class TokenInterceptor implements Interceptor {
    private static final String TAG = "TokenAuthenticator";
    private static final String REFRESH_TOKEN_ENDPOINT = "token/refresh";
    private boolean isSaved;
    private Context mContext;

    private CustomDialog dialog;

    /**
     * Set only by the Context constructor; the no-argument constructor leaves it null.
     */
    private LoginProvider loginProvider;

    public TokenInterceptor() {
    }

    public TokenInterceptor(Context context) {
        mContext = context;
        // The application context must implement LoginProviderImplementer, or this cast throws
        // ClassCastException when the client is built.
        loginProvider = ((LoginProviderImplementer) mContext.getApplicationContext()).provideLoginNavigator();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The refresh call itself passes through this interceptor on the FDI client. Matching
        // token/refresh anywhere in the URL string, path or query, sends it on unchecked, so a
        // refresh cannot trigger another refresh.
        if (request.url().toString().contains(REFRESH_TOKEN_ENDPOINT)) {
            return chain.proceed(request);
        }
        Response response = chain.proceed(request);
        // Only 401 triggers a refresh; 403 and every other code are returned unchanged.
        boolean isUserUnauthorized = response.code() == 401;

        if (isUserUnauthorized) {
            // The first response is closed before proceeding again, which releases its body and
            // connection.
            response.close();
            // Without a stored user no refresh happens, yet the retry below still runs with the
            // unchanged token.
            if (DevicePreferences.INSTANCE.getLastUser() != null) {
                getRefreshToken(DevicePreferences.INSTANCE.getLastUser().getRefreshToken());
            }
            // header() overwrites the Authorization added earlier in the chain. For example, old
            // token A and refreshed token B give a retry that carries only B. The retried response
            // is returned without another check, so a request is retried at most once.
            Request newRequest = request.newBuilder()
                    .header("Authorization", DevicePreferences.INSTANCE.getString("AUTH_TOKEN"))
                    .build();
            // retry the request
            return chain.proceed(newRequest);
        } else {
            return response;
        }
    }


    /**
     * currentToken is the stored refresh token. execute() blocks the outer request's thread until
     * the refresh returns.
     */
    private void getRefreshToken(String currentToken) {
        RefreshTokenPayload refreshTokenPayload = new RefreshTokenPayload(currentToken);
        Call<User> call = RestClient.getAuthAdapter2().refreshToken(refreshTokenPayload);
        try {
            retrofit2.Response<User> response = call.execute();

            if (response.isSuccessful() && response.code() == 200) {
                String token = response.headers().get("Authorization");
                // Both the header and the body are needed. Only the refresh token from the body is
                // copied into the stored user; the rest of the body is not saved.
                if (token != null && response.body() != null) {
                    DevicePreferences.INSTANCE.putString("AUTH_TOKEN", token);
                    User currentUser = DevicePreferences.INSTANCE.getLastUser();
                    if (currentUser != null) {
                        currentUser.setRefreshToken(response.body().getRefreshToken());
                        DevicePreferences.INSTANCE.saveUser(currentUser);
                    }
                }
            } else {

                // Any non-200 reply posts showLogin to the main looper, since UI work must run on
                // the main thread and this code runs on a network thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loginProvider.showLogin();
                    }
                });
            }
        } catch (IOException e) {
            // An I/O failure only prints the trace, so no login is shown and the caller's retry
            // uses the old token.
            e.printStackTrace();


        }

    }

}
