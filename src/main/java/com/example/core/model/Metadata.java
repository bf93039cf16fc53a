/*
 * Holds the lists and summaries that Gson reads from, or writes to, one JSON object. Each
 * annotated field is bound to the JSON key in its @SerializedName, and that key often differs from
 * the field name. Every field starts as null and stays null when its key is absent, so callers
 * must check for null before iterating. Getters and setters pass the stored references straight
 * through without copying, so a caller who changes a returned list also changes this object. The
 * class keeps no other state and needs no call order.
 */
package com.example.core.model;

import com.example.core.model.payloads.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson matches fields by key name, not by declaration order, so members can be moved freely. Keys
 * must still match the JSON exactly, including case.
 */
public class Metadata{
@SerializedName("loc")
@Expose
private List<Location> loc = null;
@SerializedName("centr")
@Expose
private List<Centre> centr = null;

/**
 * The JSON key is all lower case ("equipmenttype") while the field is camel case. Renaming the
 * field is harmless, but changing the annotation changes which key is read.
 */
@SerializedName("equipmenttype")
@Expose
private List<EquipmentType> equipmentType = null;

@SerializedName("equipment")
@Expose
private List<Equipment> equipment = null;


@SerializedName("rolePermission")
@Expose
private List<RolePermission> rolePermission = null;


@SerializedName("stockvac")
@Expose
private List<StockVaccine> stockvac = null;

public List<StockVaccine> getStockvac() {
    return stockvac;
}

public void setStockvac(List<StockVaccine> stockvac) {
    this.stockvac = stockvac;
}

public List<EquipmentType> getEquipmentType() {
    return equipmentType;
}

public void setEquipmentType(List<EquipmentType> equipmentType) {
    this.equipmentType = equipmentType;
}

public List<Equipment> getEquipment() {
    return equipment;
}

public void setEquipment(List<Equipment> equipment) {
    this.equipment = equipment;
}

/**
 * These accessors sit above the campaignVaccine field they use. Java allows a method to refer to a
 * field declared later in the class.
 */
public List<CampaignVaccine> getCampaignVaccine() {
    return campaignVaccine;
}

public void setCampaignVaccine(List<CampaignVaccine> campaignVaccine) {
    this.campaignVaccine = campaignVaccine;
}

public List<RolePermission> getRolePermission() {
    return rolePermission;
}

public void setRolePermission(List<RolePermission> rolePermission) {
    this.rolePermission = rolePermission;
}

@SerializedName("programparams")
@Expose
private List<ProgramParams> programparams = null;
@SerializedName("vac")
@Expose
private List<Vaccine> vac = null;
@SerializedName("campaign")
@Expose
private List<Campaign> campaign = null;

@SerializedName("campaignVaccine")
@Expose
private List<CampaignVaccine> campaignVaccine = null;

@SerializedName("vacpreq")
@Expose
private List<VaccinePrerequisite> vacpreq = null;
@SerializedName("vacgaptype")
@Expose
private List<VaccineGapType> vacgaptype = null;
@SerializedName("user")
@Expose
private List<User> user = null;
@SerializedName("loctype")
@Expose
private List<LocationType> loctype = null;
/**
 * Bound to the JSON key "vacgapbcu", not "vacgap", so getVacgap and setVacgap read and write the
 * value found under "vacgapbcu".
 */
@SerializedName("vacgapbcu")
@Expose
private List<VaccineGap> vacgap = null;

public List<Location> getLoc() {
return loc;
}

public void setLoc(List<Location> loc) {
this.loc = loc;
}

public List<Centre> getCentr() {
    return centr;
}

public void setCentr(List<Centre> centr) {
    this.centr = centr;
}

public List<ProgramParams> getProgramparams() {
return programparams;
}

public void setProgramparams(List<ProgramParams> programparams) {
this.programparams = programparams;
}

public List<Vaccine> getVac() {
return vac;
}

public void setVac(List<Vaccine> vac) {
this.vac = vac;
}

public List<Campaign> getCampaign() {
return campaign;
}

public void setCampaign(List<Campaign> campaign) {
this.campaign = campaign;
}

public List<VaccinePrerequisite> getVacpreq() {
return vacpreq;
}

public void setVacpreq(List<VaccinePrerequisite> vacpreq) {
this.vacpreq = vacpreq;
}

public List<VaccineGapType> getVacgaptype() {
return vacgaptype;
}

public void setVacgaptype(List<VaccineGapType> vacgaptype) {
this.vacgaptype = vacgaptype;
}

public List<User> getUser() {
return user;
}

public void setUser(List<User> user) {
this.user = user;
}

public List<LocationType> getLoctype() {
return loctype;
}

public void setLoctype(List<LocationType> loctype) {
this.loctype = loctype;
}

public List<VaccineGap> getVacgap() {
return vacgap;
}

public void setVacgap(List<VaccineGap> vacgap) {
this.vacgap = vacgap;
}

public BaseResponse getResponse() {
    return response;
}

public void setResponse(BaseResponse response) {
    this.response = response;
}

private BaseResponse response = null;

/**
 * Declared as ArrayList rather than List, so Gson builds an ArrayList here and the setter accepts
 * only ArrayList instances.
 */
@SerializedName("due")
@Expose
private ArrayList<ChildrenDue> childrenDueList = null;

@SerializedName("defaulters")
@Expose
private ArrayList<ChildrenDefaulter> childrenDefaulterList = null;

@SerializedName("women_due")
@Expose
private ArrayList<WomenDue> womenDueList = null;

@SerializedName("women_defaulters")
@Expose
private ArrayList<WomenDefaulter> womenDefaulterList = null;

public ArrayList<ChildrenDue> getChildrenDueList() {
    return childrenDueList;
}

public void setChildrenDueList(ArrayList<ChildrenDue> childrenDueList) {
    this.childrenDueList = childrenDueList;
}

public ArrayList<ChildrenDefaulter> getChildrenDefaulterList() {
    return childrenDefaulterList;
}

public void setChildrenDefaulterList(ArrayList<ChildrenDefaulter> childrenDefaulterList) {
    this.childrenDefaulterList = childrenDefaulterList;
}

public ArrayList<WomenDue> getWomenDueList() {
    return womenDueList;
}

public void setWomenDueList(ArrayList<WomenDue> womenDueList) {
    this.womenDueList = womenDueList;
}

public ArrayList<WomenDefaulter> getWomenDefaulterList() {
    return womenDefaulterList;
}

public void setWomenDefaulterList(ArrayList<WomenDefaulter> womenDefaulterList) {
    this.womenDefaulterList = womenDefaulterList;
}

public ChildrenDueSummary getChildrenDueSummary() {
    return childrenDueSummary;
}

public void setChildrenDueSummary(ChildrenDueSummary childrenDueSummary) {
    this.childrenDueSummary = childrenDueSummary;
}

public ChildrenDefaultersSummary getChildrenDefaultersSummary() {
    return childrenDefaultersSummary;
}

public void setChildrenDefaultersSummary(ChildrenDefaultersSummary childrenDefaultersSummary) {
    this.childrenDefaultersSummary = childrenDefaultersSummary;
}

public WomenDueSummary getWomenDueSummary() {
    return womenDueSummary;
}

public void setWomenDueSummary(WomenDueSummary womenDueSummary) {
    this.womenDueSummary = womenDueSummary;
}

public WomenDefaultersSummary getWomenDefaultersSummary() {
    return womenDefaultersSummary;
}

public void setWomenDefaultersSummary(WomenDefaultersSummary womenDefaultersSummary) {
    this.womenDefaultersSummary = womenDefaultersSummary;
}

/**
 * Each summary is a single object, not a list. A JSON array under one of these keys makes Gson
 * fail with a syntax error instead of filling the field.
 */
@SerializedName("childrenDueSummary")
@Expose
    private ChildrenDueSummary childrenDueSummary = null;

@SerializedName("childrenDefaultersSummary")
@Expose
    private ChildrenDefaultersSummary childrenDefaultersSummary = null;

@SerializedName("womenDueSummary")
@Expose
    private WomenDueSummary womenDueSummary = null;

@SerializedName("womenDefaultersSummary")
@Expose
    private WomenDefaultersSummary womenDefaultersSummary = null;


}
