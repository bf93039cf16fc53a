/*
 * Plain holder for one tracking record stored through TrackDao. Every value, including the date
 * and the coordinates, is a String, so nothing here parses or checks a number or a date format.
 */
package com.example.core.model;


/**
 * One location fix of a user (manual tracking and other events), kept until uploaded.
 */
public class Track {

    /**
     * Primary key of the tracking table; it is null until the first insert, when TrackDao writes
     * the new row id back here.
     */
    private Long id;

    private String userId;

    private String event;

    private String date;

    /**
     * latitude and longitude are kept as the text given, so ordering them as strings does not
     * follow numeric order: "10.5" sorts before "9.2".
     */
    private String latitude;

    private String longitude;

    private String trackingAccuracy;

    public Track() {
    }

    public Track(Long id, String userId, String event, String date, String latitude, String longitude, String trackingAccuracy) {
        this.id = id;
        this.userId = userId;
        this.event = event;
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.trackingAccuracy = trackingAccuracy;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTrackingAccuracy() {
        return trackingAccuracy;
    }

    public void setTrackingAccuracy(String trackingAccuracy) {
        this.trackingAccuracy = trackingAccuracy;
    }

}
