/*
 * Wraps one mappedId string, written by Gson under key mappedId; it stays null until setMappedId
 * is called.
 */
package com.example.core.model.payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchChildPayload {

    @Expose
    @SerializedName("mappedId")
    private String mappedId;

    public String getMappedId() {
        return mappedId;
    }

    public void setMappedId(String mappedId) {
        this.mappedId = mappedId;
    }
}
