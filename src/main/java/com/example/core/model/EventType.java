/*
 * Record of one session event, read and written through Gson by the annotated fields and persisted
 * through EventTypeDao. Each annotated field maps to a JSON key of the same name. isUpload has no
 * @Expose, so a Gson set to include only exposed fields leaves it out of JSON and it stays local.
 * Dates, coordinates and accuracy are held as strings exactly as given, with no parsing or checks
 * here.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A session event (check-in, check-out or another tracked event) with where and when it happened;
 * isUpload is 0 until the upload worker has sent it.
 */
public class EventType {

    /**
     * Local key for the eventType table. A null id gets a row id assigned on insert through
     * EventTypeDao.
     */
    @Expose
    @SerializedName("id")
    private Long id;

    /**
     * A boxed Long, unlike isUpload, so an unknown user is stored as NULL.
     */
    @Expose
    @SerializedName("userId")
    private Long userId;

    @Expose
    @SerializedName("eventType")
    private String eventType;

    @Expose
    @SerializedName("sessionType")
    private String sessionType;

    /**
     * date, startDate and endDate are free-form strings. Nothing here checks their format or that
     * startDate comes before endDate.
     */
    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("startDate")
    private String startDate;

    @Expose
    @SerializedName("endDate")
    private String endDate;

    /**
     * Coordinates and accuracy are stored as text, so any numeric use must parse them and handle
     * null.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("accuracy")
    private String accuracy;

    /**
     * A primitive int, so it is 0 for a new event and can never be null. The table column is NOT
     * NULL to match.
     */
    private int isUpload;

    public EventType() {
    }

    /**
     * Full constructor taking values in EventTypeDao's column order, as used when rows are read.
     */
    public EventType(Long id, Long userId, String eventType, String sessionType, String date, String startDate, String endDate, String latitude, String longitude, String accuracy, int isUpload) {
        this.id = id;
        this.userId = userId;
        this.eventType = eventType;
        this.sessionType = sessionType;
        this.date = date;
        this.startDate = startDate;
        this.endDate = endDate;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.isUpload = isUpload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

}
