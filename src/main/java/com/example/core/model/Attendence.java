/*
 * Gson-annotated holder for one attendance record that AttendenceDao also stores, with columns in
 * this field order. Every field except isUploadedSuccess is serialized under its own name;
 * isUploadedSuccess stays a local flag.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One check-in (status 1), check-out (0) or compliance (2) record of a user for a day, kept until
 * uploaded (isUploadedSuccess 1; a new record starts at 0).
 */
public class Attendence {

    /**
     * Null until stored; AttendenceDao then fills in the SQLite row id.
     */
    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("userId")
    private Integer userId;

    @Expose
    @SerializedName("status")
    private Integer status;

    /**
     * dateCreated, createdDate and date are three separate strings, each with its own JSON name
     * and column; nothing here keeps them consistent or checks their format.
     */
    @Expose
    @SerializedName("dateCreated")
    private String dateCreated;

    @Expose
    @SerializedName("createdDate")
    private String createdDate;

    @Expose
    @SerializedName("date")
    private String date;

    /**
     * Latitude, longitude and accuracy are kept as text and are never parsed here.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("trackingAccuracy")
    private String trackingAccuracy;

    @Expose
    @SerializedName("reasonIfCompliant")
    private String reasonIfCompliant;

    /**
     * Exposed, so it travels in JSON, separately from the local isUploadedSuccess.
     */
    @Expose
    @SerializedName("isUploaded")
    private Integer isUploaded;

    private Integer isUploadedSuccess = 0;

    public Attendence() {
    }

    /**
     * The argument order matches the table's columns; AttendenceDao.readEntity calls this
     * constructor with cursor values in that same order.
     */
    public Attendence(Long id, Integer userId, Integer status, String dateCreated, String createdDate, String date, String latitude, String longitude, String trackingAccuracy, String reasonIfCompliant, Integer isUploaded, Integer isUploadedSuccess) {
        this.id = id;
        this.userId = userId;
        this.status = status;
        this.dateCreated = dateCreated;
        this.createdDate = createdDate;
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.trackingAccuracy = trackingAccuracy;
        this.reasonIfCompliant = reasonIfCompliant;
        this.isUploaded = isUploaded;
        this.isUploadedSuccess = isUploadedSuccess;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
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

    public String getReasonIfCompliant() {
        return reasonIfCompliant;
    }

    public void setReasonIfCompliant(String reasonIfCompliant) {
        this.reasonIfCompliant = reasonIfCompliant;
    }

    public Integer getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(Integer isUploaded) {
        this.isUploaded = isUploaded;
    }

    public Integer getIsUploadedSuccess() {
        return isUploadedSuccess;
    }

    public void setIsUploadedSuccess(Integer isUploadedSuccess) {
        this.isUploadedSuccess = isUploadedSuccess;
    }

}
