/*
 * Gson fills imageUrl from the getuserimg answer; it is null when the body has no imageUrl key,
 * and the text is not checked.
 */
package com.example.core.model.payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer of Enrollment/getuserimg: where the user's profile picture is.
 */
public class UserImageResponse {

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
