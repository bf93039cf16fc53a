/*
 * Logs in, saves the user and its token, makes the server expire its tokens, then requests
 * metadata and checks that the call still succeeds. Both the access token in DevicePreferences and
 * the saved user's refresh token must have changed, and the application must not have shown its
 * login screen. The steps must run in this order, because the old token is read before the expiry
 * and compared after the request.
 */
package com.example.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.robolectric.RuntimeEnvironment;

import com.example.core.CoreTestApplication;
import com.example.core.common.DevicePreferences;
import com.example.core.common.SecurityUtils;
import com.example.core.model.User;
import com.example.core.model.payloads.AuthPayload;
import com.example.core.model.payloads.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.RegistryServer;

/** An expired token is refreshed by TokenInterceptor and the request goes through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class TokenRefreshTest {

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestRetried() throws Exception {
        // A new database and the class loader's shared server, as ApiServiceTest's setUp gives its
        // own tests.
        StandIn.freshDatabase();
        RegistryServer server = StandIn.server();
        StandIn.Result login = new StandIn.Result();
        ApiService.doAuthLogin(new AuthPayload("vac2", SecurityUtils.encrypt("vac2pass", "vac2"), "2.2"), login);
        User user = (User) login.await().success;
        assertNotNull(login.message, user);
        DevicePreferences.INSTANCE.saveUser(user);
        String oldToken = DevicePreferences.INSTANCE.getString("AUTH_TOKEN");

        // Expires the server's tokens, so a request made with the stored one can only succeed
        // after a refresh.
        server.expireTokens();
        StandIn.Result result = new StandIn.Result();
        ApiService.getMetadata(result);
        BaseResponse response = (BaseResponse) result.await().success;

        assertNotNull(result.message, response);
        assertEquals(Integer.valueOf(ResponseStatus.STATUS_SUCCESS.getId()), response.getStatus());
        // Both tokens must differ from the ones the login gave, which shows the refresh replaced
        // them in storage.
        assertNotEquals(oldToken, DevicePreferences.INSTANCE.getString("AUTH_TOKEN"));
        assertNotEquals(user.getRefreshToken(), DevicePreferences.INSTANCE.getLastUser().getRefreshToken());
        // loginShown stays 0 when the refresh succeeds without sending the user back to log in.
        assertEquals(0, ((CoreTestApplication) RuntimeEnvironment.getApplication()).loginShown);
    }
}
