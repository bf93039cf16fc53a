/*
 * Carries the Authenticate request body. It is set once through the constructor and has no
 * setters, so the values cannot change afterwards, and Gson writes them under the SerializedName
 * keys.
 */
package com.example.core.model.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * The body of Authenticate: the user name, the password as SecurityUtils encrypts it for that
 * user name, and the app's version name.
 */
public class AuthPayload {

    @SerializedName("username")
    private String username;

    /**
     * Already encrypted when passed in; the class does no encryption.
     */
    @SerializedName("password")
    private String password;

    @SerializedName("appVersion")
    private String appVersion;

    public AuthPayload(String username, String password, String appVersion) {
        this.username = username;
        this.password = password;
        this.appVersion = appVersion;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
