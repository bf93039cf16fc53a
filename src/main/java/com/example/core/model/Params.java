/*
 * Gson model for one JSON message that can carry many optional sections together. These include
 * user and program identifiers, stock and immunization lists, child and women records, monitoring
 * and tour data, a nested Metadata block, report data and an error string. Each annotated field is
 * bound to the key in its @SerializedName, which often differs from the field name. Every field is
 * null until it is set or read from JSON, so readers must null-check any section they use.
 * Accessors pass stored references through without copying.
 */
package com.example.core.model;

import com.example.core.model.payloads.ChildAnalysis;
import com.example.core.model.payloads.ChildDemographics;
import com.example.core.model.payloads.Immunization;
import com.example.core.model.payloads.MonitoringFormPayload;
import com.example.core.model.payloads.ProgramDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Params {

/**
 * email is typed Object, so Gson fills it with whatever JSON value arrives: a string becomes a
 * String, a number a Double, and an object a map.
 */
@SerializedName("email")
@Expose
private Object email;
/**
 * Boxed Integer fields stay null when their key is missing, which keeps an absent value distinct
 * from 0.
 */
@SerializedName("userID")
@Expose
private Integer userID;
@SerializedName("programId")
@Expose
private Integer programId;
@SerializedName("mostRecentVaccinationVisit")
@Expose
private LastVaccinationVisit mostRecentVaccinationVisit;
@SerializedName("appver")
@Expose
private String appver;
@SerializedName("centreid")
@Expose
private Integer centreid;
@SerializedName("roleId")
@Expose
private Integer roleId;
@SerializedName("organizationId")
@Expose
private Integer organizationId;
@SerializedName("deviceType")
@Expose
private String deviceType;
@SerializedName("msg")
@Expose
private String msg;
@SerializedName("allowprerel")
@Expose
private String allowprerel;

/**
 * Accessors in this class often appear before the fields they use. The order matters neither to
 * Java nor to Gson's key matching.
 */
public List<Stock> getStock() {
    return stock;
}

public void setStock(List<Stock> stock) {
    this.stock = stock;
}

public List<DailyStock> getDailyStock() {
    return dailyStock;
}

public void setDailyStock(List<DailyStock> dailyStock) {
    this.dailyStock = dailyStock;
}

@SerializedName("dailyStock")
@Expose
    private List<DailyStock> dailyStock;

@SerializedName("childAnalysis")
@Expose
    private ChildAnalysis childAnalysis;

@SerializedName("stock")
@Expose
    private List<Stock> stock;

public ChildAnalysis getChildAnalysis() {
    return childAnalysis;
}

public void setChildAnalysis(ChildAnalysis childAnalysis) {
    this.childAnalysis = childAnalysis;
}

public String getRqtyp() {
    return rqtyp;
}

public void setRqtyp(String rqtyp) {
    this.rqtyp = rqtyp;
}

@SerializedName("rqtyp")
@Expose
    private String rqtyp;

public List<ChildCampaign> getChildcampaign() {
    return childcampaign;
}

public void setChildcampaign(List<ChildCampaign> childcampaign) {
    this.childcampaign = childcampaign;
}

public ChildDemographics getChildDemographics() {
    return childDemographics;
}

public void setChildDemographics(ChildDemographics childDemographics) {
    this.childDemographics = childDemographics;
}

public List<Immunization> getImmunization() {
    return immunization;
}

public void setImmunization(List<Immunization> immunization) {
    this.immunization = immunization;
}

@SerializedName("childcampaign")
@Expose
    private List<ChildCampaign> childcampaign = null;

/**
 * The key "demog" maps to childDemographics, and "immuniz" below maps to immunization. These short
 * keys must be kept exactly as written.
 */
@SerializedName("demog")
@Expose
    private ChildDemographics childDemographics;

@SerializedName("immuniz")
@Expose
    private List<Immunization> immunization = null;

public ProgramDetail getProgramDetail() {
    return programDetail;
}

public void setProgramDetail(ProgramDetail programDetail) {
    this.programDetail = programDetail;
}

@SerializedName("progDet")
@Expose
    private ProgramDetail programDetail;

public List<ChildRegistry> getChildRegistry() {
    return childRegistry;
}

public void setChildRegistry(List<ChildRegistry> childRegistry) {
    this.childRegistry = childRegistry;
}

/**
 * The key "zeroImmResults" fills childRegistry. A separate list of the same type comes from
 * "zeroDoseChildren" further down, and nothing here merges the two.
 */
@SerializedName("zeroImmResults")
@Expose
    private List<ChildRegistry> childRegistry = null;

public Integer getRoleId() {
    return roleId;
}

public void setRoleId(Integer roleId) {
    this.roleId = roleId;
}

public String getDeviceType() {
    return deviceType;
}

public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
}

public Integer getOrganizationId() {
    return organizationId;
}

public void setOrganizationId(Integer organizationId) {
    this.organizationId = organizationId;
}

public List<Tour> getTours() {
    return tours;
}

public void setTours(List<Tour> tours) {
    this.tours = tours;
}

@SerializedName("tours")
@Expose
private List<Tour> tours;
public MonitoringFormPayload getMonitoring() {
return monitoring;
}

public void setMonitoring(MonitoringFormPayload monitoring) {
this.monitoring = monitoring;
}

@SerializedName("Monitoring")
@Expose
        private MonitoringFormPayload monitoring;

public Metadata getMetadata() {
return metadata;
}

public void setMetadata(Metadata metadata) {
this.metadata = metadata;
}

/**
 * The upper-case key "METADATA" holds a whole nested object, which Gson parses with Metadata's own
 * key mapping.
 */
@SerializedName("METADATA")
@Expose
    private Metadata metadata;


public String getAllowprerel() {
return allowprerel;
}

public void setAllowprerel(String allowprerel) {
this.allowprerel = allowprerel;
}

public String getAppver() {
return appver;
}

public void setAppver(String appver) {
this.appver = appver;
}

/**
 * The key "results" fills children and "womenResults" fills women. Because women is declared as
 * ArrayList, its setter accepts only that type.
 */
@SerializedName("results")
@Expose
private List<Child> children = null;

@SerializedName("womenResults")
@Expose
private ArrayList<Women> women = null;

public List<Child> getChildren() {
    return children;
}

public void setChildren(List<Child> children) {
    this.children = children;
}

public ArrayList<Women> getWomen() {
    return women;
}

public void setWomen(ArrayList<Women> women) {
    this.women = women;
}

/**
 * "Vaccination" and "Demographics" are capitalised keys and are matched case-sensitively.
 */
@SerializedName("Vaccination")
@Expose
private List<WomenVaccine> vaccination = null;
@SerializedName("Demographics")
@Expose
private WomenDemographics demographics;

public List<WomenVaccine> getVaccination() {
return vaccination;
}
public void setVaccination(List<WomenVaccine> vaccination) {
this.vaccination = vaccination;
}
public WomenDemographics getDemographics() {
return demographics;
}
public void setDemographics(WomenDemographics demographics) {
this.demographics = demographics;
}

public Integer getUserID() {
return userID;
}
public void setUserID(Integer userID) {
this.userID = userID;
}
public Integer getProgramId() {
return programId;
}
public void setProgramId(Integer programId) {
this.programId = programId;
}
public Object getEmail() {
return email;
}
public void setEmail(Object email) {
this.email = email;
}
public Integer getCentreid() {
return centreid;
}
public void setCentreid(Integer centreid) {
this.centreid = centreid;
}

/**
 * Accepts either "error" or "Error" when reading; if both appear, Gson keeps the last one it
 * reads. When writing, Gson always uses "error".
 */
@SerializedName(value = "error", alternate = "Error")
@Expose
    private String error;
public String getError() {
    return error;
}
public void setError(String error) {
    this.error = error;
}

@SerializedName("childImageUrl")
@Expose
    private String childImageUrl;

public String getChildImageUrl() {
    return childImageUrl;
}

public void setChildImageUrl(String childImageUrl) {
    this.childImageUrl = childImageUrl;
}

/**
 * The upper-case key "VERSION" fills syncVersion, which has a different name on the Java side.
 */
@SerializedName("VERSION")
@Expose
    private String syncVersion;

public String getSyncVersion() {
    return syncVersion;
}

public void setSyncVersion(String syncVersion) {
    this.syncVersion = syncVersion;
}

public List<ChildRegistry> getZeroDoseChildren() {
    return zeroDoseChildren;
}

public void setZeroDoseChildren(List<ChildRegistry> zeroDoseChildren) {
    this.zeroDoseChildren = zeroDoseChildren;
}

/**
 * Holds the same element type as childRegistry but is read from its own key, so the two lists are
 * filled independently.
 */
@SerializedName("zeroDoseChildren")
@Expose
private List<ChildRegistry> zeroDoseChildren = null;

public LastVaccinationVisit getMostRecentVaccinationVisit() {
    return mostRecentVaccinationVisit;
}

public void setMostRecentVaccinationVisit(LastVaccinationVisit mostRecentVaccinationVisit) {
    this.mostRecentVaccinationVisit = mostRecentVaccinationVisit;
}

/**
 * The key "data" is parsed as a single ReportData object. A JSON array here would make Gson fail
 * to parse.
 */
@SerializedName("data")
@Expose
private ReportData data;

public ReportData getData() {
    return data;
}

public void setData(ReportData data) {
    this.data = data;
}


}
