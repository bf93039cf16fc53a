/*
 * Answers an OkHttp authentication challenge with a replacement request. It refreshes the token
 * synchronously through the FDI proxy and resends with the new Authorization value. The refreshed
 * token and user are written to DevicePreferences, where RestClient's header interceptors read
 * them on later requests.
 */
package com.example.core.network;

import com.example.core.common.DevicePreferences;
import com.example.core.model.User;
import com.example.core.model.payloads.RefreshTokenPayload;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;

public class TokenAuthenticator implements Authenticator {

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // The token is an empty string when there is no stored user, the refresh reply is not
        // exactly 200, the reply lacks an Authorization header, or the call throws. In those cases
        // the retry carries an empty Authorization.
        String token = getRefreshToken();
        // header() replaces any existing Authorization value rather than adding a second one.
        return response.request().newBuilder()
                .header("Authorization", token)
                .build();
    }

    private String getRefreshToken() {
        String token = "";
        if (DevicePreferences.INSTANCE.getLastUser() != null) {
            RefreshTokenPayload refreshTokenPayload = new RefreshTokenPayload(DevicePreferences.INSTANCE.getLastUser().getRefreshToken());
            // execute() blocks the current thread, which is OkHttp's thread while authenticate
            // runs.
            Call<User> call = RestClient.getRefreshAuthAdapter2().refreshToken(refreshTokenPayload);
            try {
                retrofit2.Response<User> response = call.execute();
                // isSuccessful covers 200 to 299, and the extra check narrows it to exactly 200,
                // so a 204 counts as failure.
                if (response.isSuccessful() && response.code() == 200) {
                    String headerToken = response.headers().get("Authorization");
                    if (headerToken != null) {
                        DevicePreferences.INSTANCE.putString("AUTH_TOKEN", headerToken);
                        token = headerToken;
                    }
                    // The whole response body replaces the stored user, even when no new token
                    // header came back.
                    DevicePreferences.INSTANCE.saveUser(response.body());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return token;
    }

}
