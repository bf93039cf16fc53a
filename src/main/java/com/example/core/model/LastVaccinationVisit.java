/*
 * Holds one vaccination visit and its adverse event report as a plain object that Gson turns into
 * JSON and back under the @SerializedName keys. Identity and demographic data sit beside program,
 * vaccine and clinical details, while the report's own answers live in the nested
 * childAdverseEventPayload. Some fields start with defaults so screens can fill a new visit
 * without null checks.
 */
package com.example.core.model;

import com.example.core.model.payloads.BaseResponse;
import com.example.core.model.payloads.ChildAdverseEventPayload;
import com.example.core.model.payloads.ChildDemographics;
import com.example.core.model.payloads.ProgramDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The most recent vaccination visit of a child or woman, which an adverse event report is about:
 * who and what was given, where and when, and the report itself (childAdverseEventPayload). It is
 * also what a saved adverse event form holds, with form_type "adverse_event_form".
 */
public class LastVaccinationVisit {

    @Expose
    @SerializedName("form_type")
    private String form_type;

    @Expose
    @SerializedName("qrId")
    private String qrId;

    @Expose
    @SerializedName("entity")
    private String entity;

    @Expose
    @SerializedName("demographics")
    private ChildDemographics demographics;

    @Expose
    @SerializedName("programDetail")
    private ProgramDetail programDetail;

    @Expose
    @SerializedName("womenDemographics")
    private WomenDemographics womenDemographics;

    /**
     * Has no default, so it stays null until set or read from JSON; getCommasVaccineNames handles
     * that case.
     */
    @Expose
    @SerializedName("vaccineNames")
    private List<String> vaccineNames;

    @Expose
    @SerializedName("vaccinator")
    private String vaccinator;

    @Expose
    @SerializedName("vaccinationCenter")
    private String vaccinationCenter;

    @Expose
    @SerializedName("dateOfImmunization")
    private String dateOfImmunization;

    /**
     * Starts as an empty list so a new visit can be appended to without a null check; a setter
     * call can still replace it with null.
     */
    @Expose
    @SerializedName("clinicalInfo")
    private List<ClinicalInfo> clinicalInfo = new ArrayList<>();

    /**
     * Starts as a fresh empty report so form screens can fill it field by field; Gson keeps this
     * default when the JSON has no childAdverseEventPayload key, because it builds the object
     * through the no-arg constructor.
     */
    @Expose
    @SerializedName("childAdverseEventPayload")
    private ChildAdverseEventPayload childAdverseEventPayload = new ChildAdverseEventPayload();

    /** True when the visit was read from the device's records rather than the server. */
    @Expose
    @SerializedName("offlineFetched")
    private Boolean offlineFetched = false;

    /** True when this is a report saved on the device and opened again. */
    @Expose
    @SerializedName("saved")
    private Boolean saved = false;

    /** The server's answer the visit was read from; not saved with the form. */
    private transient BaseResponse response;

    /**
     * Gson creates the object through this constructor before filling fields, which is what lets
     * the field defaults above survive keys missing from the JSON.
     */
    public LastVaccinationVisit() {
    }

    public String getForm_type() {
        return form_type;
    }

    public void setForm_type(String form_type) {
        this.form_type = form_type;
    }

    public String getQrId() {
        return qrId;
    }

    public void setQrId(String qrId) {
        this.qrId = qrId;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public ChildDemographics getDemographics() {
        return demographics;
    }

    public void setDemographics(ChildDemographics demographics) {
        this.demographics = demographics;
    }

    public ProgramDetail getProgramDetail() {
        return programDetail;
    }

    public void setProgramDetail(ProgramDetail programDetail) {
        this.programDetail = programDetail;
    }

    public WomenDemographics getWomenDemographics() {
        return womenDemographics;
    }

    public void setWomenDemographics(WomenDemographics womenDemographics) {
        this.womenDemographics = womenDemographics;
    }

    public List<String> getVaccineNames() {
        return vaccineNames;
    }

    public void setVaccineNames(List<String> vaccineNames) {
        this.vaccineNames = vaccineNames;
    }

    public String getVaccinator() {
        return vaccinator;
    }

    public void setVaccinator(String vaccinator) {
        this.vaccinator = vaccinator;
    }

    public String getVaccinationCenter() {
        return vaccinationCenter;
    }

    public void setVaccinationCenter(String vaccinationCenter) {
        this.vaccinationCenter = vaccinationCenter;
    }

    public String getDateOfImmunization() {
        return dateOfImmunization;
    }

    public void setDateOfImmunization(String dateOfImmunization) {
        this.dateOfImmunization = dateOfImmunization;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change this visit.
     */
    public List<ClinicalInfo> getClinicalInfo() {
        return clinicalInfo;
    }

    public void setClinicalInfo(List<ClinicalInfo> clinicalInfo) {
        this.clinicalInfo = clinicalInfo;
    }

    public ChildAdverseEventPayload getChildAdverseEventPayload() {
        return childAdverseEventPayload;
    }

    public void setChildAdverseEventPayload(ChildAdverseEventPayload childAdverseEventPayload) {
        this.childAdverseEventPayload = childAdverseEventPayload;
    }

    public Boolean getOfflineFetched() {
        return offlineFetched;
    }

    public void setOfflineFetched(Boolean offlineFetched) {
        this.offlineFetched = offlineFetched;
    }

    public Boolean getSaved() {
        return saved;
    }

    public void setSaved(Boolean saved) {
        this.saved = saved;
    }

    public BaseResponse getResponse() {
        return response;
    }

    public void setResponse(BaseResponse response) {
        this.response = response;
    }

    /** The visit's vaccine names in one line, separated by commas, as the screens show them. */
    public String getCommasVaccineNames() {
        // TextUtils.join puts ", " only between elements, so ["BCG", "OPV"] gives "BCG, OPV", a
        // single name gives itself, and an empty or null list gives "".
        return vaccineNames == null ? "" : android.text.TextUtils.join(", ", vaccineNames);
    }
}
