/*
 * Wraps a list of Track points under the tracking key; the list passed in is kept as is, so
 * changes to it before sending show up in the body.
 */
package com.example.core.model.payloads;

import com.example.core.model.Track;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of the tracking upload: every stored track point at once.
 */
public class TrackPayload {

    @SerializedName("tracking")
    @Expose
    private List<Track> tracking;

    public TrackPayload(List<Track> tracking) {
        this.tracking = tracking;
    }

    public List<Track> getTracking() {
        return tracking;
    }
}
