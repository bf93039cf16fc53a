/*
 * Wraps the single refreshToken value set at construction; it has no setter, so a new token needs
 * a new payload.
 */
package com.example.core.model.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * The body of Authenticate/refreshToken: the refresh token the user got with the last login or
 * refresh.
 */
public class RefreshTokenPayload {

    @SerializedName("refreshToken")
    private String refreshToken;

    public RefreshTokenPayload(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
