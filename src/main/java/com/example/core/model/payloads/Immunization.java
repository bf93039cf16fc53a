/*
 * Holds one vaccination record as a mutable bean that Gson maps to and from JSON, with each
 * annotated field read and written under the key in its @SerializedName and a nested ScanResponse
 * for a scanned product. The accessors only read and write fields and nothing is checked or
 * derived, so callers must deal with null or empty strings themselves.
 */
package com.example.core.model.payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Immunization {
    /**
     * Boxed Boolean, so a key missing from the JSON leaves null, a third state besides true and
     * false. Read it through getFirstVaccination, because Gson works on fields and ignores
     * accessor names.
     */
    @SerializedName("isFirstVaccination")
    @Expose
    private Boolean isFirstVaccination;
    @SerializedName("isAvlbl")
    @Expose
    private String isAvlbl;
    @SerializedName("nextAllottedDate")
    @Expose
    private String nextAllottedDate;
    @SerializedName("dateOfVacc")
    @Expose
    private String dateOfVacc;
    @SerializedName("vaccineName")
    @Expose
    private String vaccineName;
    @SerializedName("vaccinationCenter")
    @Expose
    private String vaccinationCenter;
    @SerializedName("vaccStatus")
    @Expose
    private String vaccStatus;
    @SerializedName("scanResponse")
    @Expose
    private ScanResponse scanResponse;
    private String eventType;

    @SerializedName("isVaccinated")
    @Expose
    private int isVaccinated;

    @SerializedName("reasonIfNotGiven")
    @Expose
    private String reasonIfNotGiven;

    @SerializedName("timelinessStatus")
    @Expose
    private String timelinessStatus;

    @SerializedName("dateOfRefusal")
    @Expose
    private String dateOfRefusal;

    public int getIsVaccinated() {
        return isVaccinated;
    }

    public void setIsVaccinated(int isVaccinated) {
        this.isVaccinated = isVaccinated;
    }

    public ScanResponse getScanResponse() {
        return scanResponse;
    }

    public void setScanResponse(ScanResponse scanResponse) {
        this.scanResponse = scanResponse;
    }

    public String getReasonIfNotGiven() {
        return reasonIfNotGiven;
    }

    public void setReasonIfNotGiven(String reasonIfNotGiven) {
        this.reasonIfNotGiven = reasonIfNotGiven;
    }

    public String getTimelinessStatus() {
        return timelinessStatus;
    }

    public void setTimelinessStatus(String timelinessStatus) {

        this.timelinessStatus = timelinessStatus;
    }

    public String getDateOfRefusal() {
        return dateOfRefusal;
    }

    public void setDateOfRefusal(String dateOfRefusal) {
        this.dateOfRefusal = dateOfRefusal;
    }

    public Boolean getFirstVaccination() {
        return isFirstVaccination;
    }

    /**
     * Writes the boxed field directly, so passing null clears it back to the unset state.
     */
    public void setFirstVaccination(Boolean firstVaccination) {
        isFirstVaccination = firstVaccination;
    }

    public String getIsAvlbl() {
        return isAvlbl;
    }

    public void setIsAvlbl(String isAvlbl) {
        this.isAvlbl = isAvlbl;
    }

    public String getNextAllottedDate() {
        return nextAllottedDate;
    }

    public void setNextAllottedDate(String nextAllottedDate) {
        this.nextAllottedDate = nextAllottedDate;
    }

    public String getDateOfVacc() {
        return dateOfVacc;
    }

    public void setDateOfVacc(String dateOfVacc) {
        this.dateOfVacc = dateOfVacc;
    }

    public String getVaccineName() {
        return vaccineName;
    }

    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public String getVaccinationCenter() {
        return vaccinationCenter;
    }

    public void setVaccinationCenter(String vaccinationCenter) {
        this.vaccinationCenter = vaccinationCenter;
    }

    public String getVaccStatus() {
        return vaccStatus;
    }

    public void setVaccStatus(String vaccStatus) {
        this.vaccStatus = vaccStatus;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
