/*
 * Is built empty and filled through setters before Gson writes it as the request body; a field
 * left unset is null and, under Gson's default, left out of the JSON.
 */
package com.example.core.model.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * The body of Login/login; the password is encrypted with the lower-case user name.
 */
public class LoginPayload {

    @SerializedName("username")
    private String username;

    /**
     * Set already encrypted; nothing here encrypts or lower-cases.
     */
    @SerializedName("password")
    private String password;

    @SerializedName("appVersion")
    private String appVersion;

    /**
     * userType has no counterpart in AuthPayload, which otherwise sends the same three keys.
     */
    @SerializedName("userType")
    private String userType;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
