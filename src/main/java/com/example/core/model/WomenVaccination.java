/*
 * Acts as a plain mutable bean with only a no-argument constructor and setters, so each row is
 * filled field by field; the date stays a string and nothing here parses or checks it.
 */
package com.example.core.model;

/**
 * One vaccine row of a woman's schedule as the woman's vaccine list shows and edits it. date is
 * dd/MM/yyyy HH:mm:ss; isVaccinated is 1 once given on this form.
 */
public class WomenVaccination {

    private String name;
    private String status;
    private String date;
    /**
     * Kept separate from status; the class does not relate the two.
     */
    private String womenStatus;
    /**
     * Spelled centre here, unlike the center field of VaccineScheduleRow.
     */
    private String centre;
    private String eventType;
    /**
     * Held as an int rather than a boolean, so a new row starts at 0.
     */
    private int isVaccinated;
    /**
     * Starts false until setEditable is called.
     */
    private boolean editable;

    public WomenVaccination() {
    }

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

    public String getCentre() {
        return centre;
    }

    public void setCentre(String centre) {
        this.centre = centre;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getIsVaccinated() {
        return isVaccinated;
    }

    public void setIsVaccinated(int isVaccinated) {
        this.isVaccinated = isVaccinated;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
