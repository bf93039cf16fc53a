/*
 * Gson fills both fields directly from the JSON; either stays null when its key is absent, and the
 * class has only the default constructor.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to an attendance or tracking upload: which event it was for (a DATA_TYPE name) and
 * the server's "response" text (a ResponseStatus message).
 */
public class TrackingResponse {

    @SerializedName("event")
    @Expose
    private String event;

    @SerializedName("response")
    @Expose
    private String response;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
