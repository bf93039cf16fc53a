/*
 * Holds a child's identity, parent, citizenship and address fields as one flat Gson bean. Every
 * field maps to a JSON key through SerializedName, and any key missing from the body leaves its
 * field null. Each field has a plain getter and setter with no checks between fields. Values stay
 * as the server's strings, dates and flag-like fields such as isOtherCitizen included, so parsing
 * them is up to the reader.
 */
package com.example.core.model.payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A child's demographics as the registry returns them with a child (params "demog") and as the
 * adverse-event and campaign forms keep them.
 */
public class ChildDemographics {

    /**
     * epiNo and patientId are separate ids, and nothing here links them.
     */
    @SerializedName("epiNo")
    @Expose
    private String epiNo;

    @SerializedName("patientId")
    @Expose
    private String patientId;

    /**
     * The JSON key is chdFirstName while the field and its accessors spell childdFirstName; the
     * key comes only from the annotation, so the field can be renamed but the key string must stay
     * as the server sends it.
     */
    @SerializedName("chdFirstName")
    @Expose
    private String childdFirstName;

    @SerializedName("fatherFirstName")
    @Expose
    private String fatherFirstName;

    /**
     * Kept as a string, so leading zeros or dashes survive; the class does not check its format.
     */
    @SerializedName("fatherCnic")
    @Expose
    private String fatherCnic;

    @SerializedName("motherFirstName")
    @Expose
    private String motherFirstName;

    @SerializedName("motherCnic")
    @Expose
    private String motherCnic;

    @SerializedName("childGender")
    @Expose
    private String childGender;

    /**
     * A date in string form that the class neither parses nor checks, so its format is whatever
     * the sender used.
     */
    @SerializedName("dob")
    @Expose
    private String dob;

    /**
     * A flag kept as a String, unlike address_hrmp, so a missing key gives null and a present
     * value is whatever text the server used.
     */
    @SerializedName("isOtherCitizen")
    @Expose
    private String isOtherCitizen;

    /**
     * Independent of isOtherCitizen; nothing requires this to be filled when that flag is set.
     */
    @SerializedName("otherRegistrationNumber")
    @Expose
    private String otherRegistrationNumber;

    /**
     * isAfghani, isRegisteredAfghani and afghanRegisterationNumber are three independent strings,
     * and no setter checks that the number is present only when the flags call for it.
     */
    @SerializedName("isAfghani")
    @Expose
    private String isAfghani;

    @SerializedName("isRegisteredAfghani")
    @Expose
    private String isRegisteredAfghani;

    /**
     * The spelling matches the JSON key and must stay as it is for Gson to map it.
     */
    @SerializedName("afghanRegisterationNumber")
    @Expose
    private String afghanRegisterationNumber;

    /**
     * The only Boolean field, and boxed, so a missing key gives null rather than false, and code
     * that unboxes it must handle that.
     */
    @SerializedName("address_hrmp")
    @Expose
    private Boolean address_hrmp;

    /**
     * provinceId, cityId, townId, ucId and villageId are independent string ids; nothing here
     * checks that one lies within the next.
     */
    @SerializedName("provinceId")
    @Expose
    private String provinceId;

    @SerializedName("cityId")
    @Expose
    private String cityId;

    @SerializedName("townId")
    @Expose
    private String townId;

    @SerializedName("ucId")
    @Expose
    private String ucId;

    @SerializedName("villageId")
    @Expose
    private String villageId;

    /**
     * Free text kept beside villageId, and both may be set at once.
     */
    @SerializedName("villageOther")
    @Expose
    private String villageOther;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("landmark")
    @Expose
    private String landmark;

    /**
     * Uses the same key as ChildAnalysis's motherEducation, but the two objects hold it
     * separately.
     */
    @SerializedName("motherEducation")
    @Expose
    private String motherEducation;

    public String getEpiNo() {
        return epiNo;
    }

    public void setEpiNo(String epiNo) {
        this.epiNo = epiNo;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getChilddFirstName() {
        return childdFirstName;
    }

    public void setChilddFirstName(String childdFirstName) {
        this.childdFirstName = childdFirstName;
    }

    public String getFatherFirstName() {
        return fatherFirstName;
    }

    public void setFatherFirstName(String fatherFirstName) {
        this.fatherFirstName = fatherFirstName;
    }

    public String getFatherCnic() {
        return fatherCnic;
    }

    public void setFatherCnic(String fatherCnic) {
        this.fatherCnic = fatherCnic;
    }

    public String getMotherFirstName() {
        return motherFirstName;
    }

    public void setMotherFirstName(String motherFirstName) {
        this.motherFirstName = motherFirstName;
    }

    public String getMotherCnic() {
        return motherCnic;
    }

    public void setMotherCnic(String motherCnic) {
        this.motherCnic = motherCnic;
    }

    public String getChildGender() {
        return childGender;
    }

    public void setChildGender(String childGender) {
        this.childGender = childGender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getIsOtherCitizen() {
        return isOtherCitizen;
    }

    public void setIsOtherCitizen(String isOtherCitizen) {
        this.isOtherCitizen = isOtherCitizen;
    }

    public String getOtherRegistrationNumber() {
        return otherRegistrationNumber;
    }

    public void setOtherRegistrationNumber(String otherRegistrationNumber) {
        this.otherRegistrationNumber = otherRegistrationNumber;
    }

    public String getIsAfghani() {
        return isAfghani;
    }

    public void setIsAfghani(String isAfghani) {
        this.isAfghani = isAfghani;
    }

    public String getIsRegisteredAfghani() {
        return isRegisteredAfghani;
    }

    public void setIsRegisteredAfghani(String isRegisteredAfghani) {
        this.isRegisteredAfghani = isRegisteredAfghani;
    }

    public String getAfghanRegisterationNumber() {
        return afghanRegisterationNumber;
    }

    public void setAfghanRegisterationNumber(String afghanRegisterationNumber) {
        this.afghanRegisterationNumber = afghanRegisterationNumber;
    }

    public Boolean getAddress_hrmp() {
        return address_hrmp;
    }

    public void setAddress_hrmp(Boolean address_hrmp) {
        this.address_hrmp = address_hrmp;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getUcId() {
        return ucId;
    }

    public void setUcId(String ucId) {
        this.ucId = ucId;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getVillageOther() {
        return villageOther;
    }

    public void setVillageOther(String villageOther) {
        this.villageOther = villageOther;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getMotherEducation() {
        return motherEducation;
    }

    public void setMotherEducation(String motherEducation) {
        this.motherEducation = motherEducation;
    }
}
