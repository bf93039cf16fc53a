/*
 * Carries a monitoring form as a Gson-mapped bean: form identifiers, a user and a date, then one
 * group each for ILR, cold box, SVC and TMD. Each group holds a presence flag, a quantity kept as
 * text and a list of Device entries. The four groups are laid out alike and stored independently,
 * so nothing ties a flag to its count or its list and the caller filling the form keeps them
 * consistent.
 */
package com.example.core.model.payloads;

import com.example.core.model.Device;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MonitoringFormPayload {

    @SerializedName("ccmFormId")
    @Expose
    private String ccmFormId;

    public String getCcmFormType() {
        return ccmFormType;
    }

    public void setCcmFormType(String ccmFormType) {
        this.ccmFormType = ccmFormType;
    }

    public String getCcmFormId() {
        return ccmFormId;
    }

    public void setCcmFormId(String ccmFormId) {
        this.ccmFormId = ccmFormId;
    }

    /**
     * ccmFormType is written under the key formType, while the formType field below uses
     * form_type, so the two stay separate values in the JSON. If either annotation were renamed so
     * that both fields claimed one key, Gson would reject the class when it builds the adapter.
     */
    @SerializedName("formType")
    @Expose
    private String ccmFormType;
    @SerializedName("form_type")
    @Expose
    private String formType;
    @SerializedName("userID")
    @Expose
    private String userId;
    @SerializedName("monitoringDate")
    @Expose
    private String monitoringDate;
    @SerializedName("hasILR")
    @Expose
    private Boolean hasILR;
    /**
     * The quantity stays a String and is never parsed or compared with the size of ILRDevices, so
     * "3" with an empty list is stored exactly as given.
     */
    @SerializedName("ILRQuantity")
    @Expose
    private String ILRQuantity;
    /**
     * Starts as an empty list, and Gson builds this class through its no-argument constructor, so
     * an absent key leaves the list empty rather than null. An explicit JSON null, or
     * setILRDevices(null), still replaces it with null.
     */
    @SerializedName("ILRDevices")
    @Expose
    private List<Device> ILRDevices = new ArrayList<>();
    @SerializedName("hasColdBox")
    @Expose
    private Boolean hasColdBox;
    /**
     * The field name starts with a capital letter, but the JSON key comes from the annotation, so
     * the key stays coldBoxQuantity.
     */
    @SerializedName("coldBoxQuantity")
    @Expose
    private String ColdBoxQuantity;
    @SerializedName("coldBoxDevices")
    @Expose
    private List<Device> ColdBoxDevices = new ArrayList<>();
    @SerializedName("hasSVC")
    @Expose
    private Boolean hasSVC;
    @SerializedName("SVCQuantity")
    @Expose
    private String SVCQuantity;
    @SerializedName("SVCDevices")
    @Expose
    private List<Device> SVCDevices = new ArrayList<>();
    @SerializedName("hasTMD")
    @Expose
    private Boolean hasTMD;
    @SerializedName("TMDQuantity")
    @Expose
    private String TMDQuantity;
    @SerializedName("TMDDevices")
    @Expose
    private List<Device> TMDDevices = new ArrayList<>();

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMonitoringDate() {
        return monitoringDate;
    }

    public void setMonitoringDate(String monitoringDate) {
        this.monitoringDate = monitoringDate;
    }

    public Boolean getHasILR() {
        return hasILR;
    }

    public void setHasILR(Boolean hasILR) {
        this.hasILR = hasILR;
    }

    public String getILRQuantity() {
        return ILRQuantity;
    }

    public void setILRQuantity(String ILRQuantity) {
        this.ILRQuantity = ILRQuantity;
    }

    public List<Device> getILRDevices() {
        return ILRDevices;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this payload, and
     * getILRDevices hands out that same list for editing in place.
     */
    public void setILRDevices(List<Device> iLRDevices) {
        this.ILRDevices = iLRDevices;
    }

    public Boolean getHasColdBox() {
        return hasColdBox;
    }

    public void setHasColdBox(Boolean hasColdBox) {
        this.hasColdBox = hasColdBox;
    }

    public String getColdBoxQuantity() {
        return ColdBoxQuantity;
    }

    public void setColdBoxQuantity(String coldBoxQuantity) {
        this.ColdBoxQuantity = coldBoxQuantity;
    }

    public List<Device> getColdBoxDevices() {
        return ColdBoxDevices;
    }

    public void setColdBoxDevices(List<Device> coldBoxDevices) {
        this.ColdBoxDevices = coldBoxDevices;
    }

    public Boolean getHasSVC() {
        return hasSVC;
    }

    public void setHasSVC(Boolean hasSVC) {
        this.hasSVC = hasSVC;
    }

    public String getSVCQuantity() {
        return SVCQuantity;
    }

    public void setSVCQuantity(String SVCQuantity) {
        this.SVCQuantity = SVCQuantity;
    }

    public List<Device> getSVCDevices() {
        return SVCDevices;
    }

    public void setSVCDevices(List<Device> SVCDevices) {
        this.SVCDevices = SVCDevices;
    }

    public Boolean getHasTMD() {
        return hasTMD;
    }

    public void setHasTMD(Boolean hasTMD) {
        this.hasTMD = hasTMD;
    }

    public String getTMDQuantity() {
        return TMDQuantity;
    }

    public void setTMDQuantity(String TMDQuantity) {
        this.TMDQuantity = TMDQuantity;
    }

    public List<Device> getTMDDevices() {
        return TMDDevices;
    }

    public void setTMDDevices(List<Device> TMDDevices) {
        this.TMDDevices = TMDDevices;
    }

}
