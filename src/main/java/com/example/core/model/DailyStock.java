/*
 * Carries one vaccine's daily stock figures, in doses and vials, as strings that Gson reads and
 * writes under the JSON names given in each SerializedName. Every figure except vaccineId starts
 * as an empty string, so when Gson builds the object through its no-argument constructor, a figure
 * absent from the JSON stays empty rather than null; no field is parsed or checked as a number
 * here.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyStock {
    /**
     * Expose only affects Gson when it is built to skip fields lacking that annotation; every
     * field here carries it.
     */
    @SerializedName("vaccineId")
    @Expose
    private String vaccineId;

    /**
     * An empty string marks a figure that was never set.
     */
    @SerializedName("openingDoses")
    @Expose
    private String openingDoses = "";

    @SerializedName("receivedDoses")
    @Expose
    private String receivedDoses = "";

    @SerializedName("openingVials")
    @Expose
    private String openingVials = "";

    @SerializedName("receivedVials")
    @Expose
    private String receivedVials = "";

    @SerializedName("vialsOpened")
    @Expose
    private String vialsOpened = "";

    /**
     * Vial-based and dose-based wastage are kept as separate fields.
     */
    @SerializedName("closedVialsWastage")
    @Expose
    private String closedVialsWastage = "";

    @SerializedName("closedDosesWastage")
    @Expose
    private String closedDosesWastage = "";

    @SerializedName("openDosesWastage")
    @Expose
    private String openDosesWastage = "";

    @SerializedName("administeredDoses")
    @Expose
    private String administeredDoses = "";

    public String getVaccineId() {
        return vaccineId;
    }

    public void setVaccineId(String vaccineId) {
        this.vaccineId = vaccineId;
    }

    public String getOpeningDoses() {
        return openingDoses;
    }

    public void setOpeningDoses(String openingDoses) {
        this.openingDoses = openingDoses;
    }

    public String getReceivedDoses() {
        return receivedDoses;
    }

    public void setReceivedDoses(String receivedDoses) {
        this.receivedDoses = receivedDoses;
    }

    public String getClosedDosesWastage() {

        return closedDosesWastage;
    }

    public void setClosedDosesWastage(String closedDosesWastage) {
        this.closedDosesWastage = closedDosesWastage;
    }

    public String getOpenDosesWastage() {
        return openDosesWastage;
    }

    public void setOpenDosesWastage(String openDosesWastage) {
        this.openDosesWastage = openDosesWastage;
    }

    public String getAdministeredDoses() {

        return administeredDoses;
    }

    public void setAdministeredDoses(String administeredDoses) {
        this.administeredDoses = administeredDoses;
    }

    public String getOpeningVials() {
        return openingVials;
    }

    public void setOpeningVials(String openingVials) {
        this.openingVials = openingVials;
    }

    public String getReceivedVials() {
        return receivedVials;
    }

    public void setReceivedVials(String receivedVials) {
        this.receivedVials = receivedVials;
    }

    public String getVialsOpened() {
        return vialsOpened;
    }

    public void setVialsOpened(String vialsOpened) {
        this.vialsOpened = vialsOpened;
    }

    public String getClosedVialsWastage() {
        return closedVialsWastage;
    }

    public void setClosedVialsWastage(String closedVialsWastage) {
        this.closedVialsWastage = closedVialsWastage;
    }

}
