/*
 * Gson fills response from the reply's JSON key "response"; the field stays null when that key is
 * missing.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to the cold-chain monitoring upload: the server's "response" text (a ResponseStatus
 * message).
 */
public class MonitoringResponse {

    @SerializedName("response")
    @Expose
    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
