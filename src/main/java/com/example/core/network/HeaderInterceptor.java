/*
 * OkHttp interceptor that adds identity headers to every request once a user is stored: USER_ID
 * always, and IMEI only when the MCCT_IMEI_NUMBER privilege check passes.
 */
package com.example.core.network;

import com.example.core.Core;
import com.example.core.common.DevicePreferences;
import com.example.core.common.Utils;
import com.example.core.model.User;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        User user = DevicePreferences.INSTANCE.getLastUser();
        // With no stored user, the rebuilt request proceeds without extra headers.
        if (user != null) {
            if (Utils.INSTANCE.isPrivileged("MCCT_IMEI_NUMBER")) {
                builder.addHeader("IMEI", Utils.INSTANCE.getDeviceID(Core.getInstance().getAppContext()));
            }
            // addHeader appends, so a request that already has USER_ID goes out with both values.
            builder.addHeader("USER_ID", user.getMappedId().toString());
        }
        request = builder.build();
        return chain.proceed(request);
    }

}
