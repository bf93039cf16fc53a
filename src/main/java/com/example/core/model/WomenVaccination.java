package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One vaccine of a woman's compulsory schedule as the woman's vaccine list shows it: its name,
 * status and date ("dd/MM/yyyy HH:mm:ss"), and what the list sets when the vaccine is given.
 */
public class WomenVaccination {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("womenStatus")
    @Expose
    private String womenStatus;

    @SerializedName("editable")
    @Expose
    private boolean editable;

    @SerializedName("centre")
    @Expose
    private String centre;

    @SerializedName("isVaccinated")
    @Expose
    private int isVaccinated;

    @SerializedName("eventType")
    @Expose
    private String eventType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWomenStatus() {
        return womenStatus;
    }

    public void setWomenStatus(String womenStatus) {
        this.womenStatus = womenStatus;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getCentre() {
        return centre;
    }

    public void setCentre(String centre) {
        this.centre = centre;
    }

    public int getIsVaccinated() {
        return isVaccinated;
    }

    public void setIsVaccinated(int isVaccinated) {
        this.isVaccinated = isVaccinated;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
