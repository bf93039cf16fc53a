/*
 * Carries a woman's demographic and pregnancy details as a Gson-mapped bean. Every field has both
 * @SerializedName, giving its JSON key, and @Expose, so each field takes part even when Gson is
 * set to skip unexposed fields. Each getter and setter reads or writes only one field. Gson
 * ignores these methods and binds the fields directly, so the JSON shape is fixed by the field
 * annotations alone. Several facts also held in Women appear here under other keys or types, such
 * as "women_nic" instead of "nic" and yes/no flags as String instead of Boolean, so moving data
 * between the two classes needs explicit conversion.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WomenDemographics {

    /**
     * Keys here mix snake_case, such as "village_other" and "address_city", with camelCase, such
     * as "ancVisits". No alternate names are declared, so each key must match the incoming JSON
     * exactly.
     */
    @SerializedName("village_other")
    @Expose
    private String villageOther;
    @SerializedName("ancVisits")
    @Expose
    private Integer ancVisits;
    @SerializedName("address_city")
    @Expose
    private String addressCity;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("motherTongue")
    @Expose
    private String motherTongue;
    @SerializedName("secondaryContact")
    @Expose
    private String secondaryContact;
    @SerializedName("address_landmark")
    @Expose
    private String addressLandmark;

    /**
     * The JSON key is the singular "weekOfPregnancy", while the field and its accessors use
     * weeksOfPregnancy; renaming the field leaves the JSON unchanged.
     */
    @SerializedName("weekOfPregnancy")
    @Expose
    private Integer weeksOfPregnancy;

    @SerializedName("pregnancyStatus")
    @Expose
    private String pregnancyStatus;

    @SerializedName("maritalStatus")
    @Expose
    private String maritalStatus;
    /**
     * This is a boxed Boolean whose accessors drop the is prefix (getFollowUpDateNotProvided,
     * setFollowUpDateNotProvided). That naming does not affect Gson, which binds fields, not
     * methods.
     */
    @SerializedName("isFollowUpDateNotProvided")
    @Expose
    private Boolean isFollowUpDateNotProvided;
    @SerializedName("address_town")
    @Expose
    private String addressTown;

    /**
     * Held as a String, where Women uses a Boolean. A JSON true read into this field becomes the
     * string "true", and writing it back emits the quoted string "true" rather than a JSON
     * boolean.
     */
    @SerializedName("isAfghani")
    @Expose
    private String isAfghani;
    @SerializedName("isRegisteredAfghani")
    @Expose
    private String isRegisteredAfghani;
    @SerializedName("afghanRegisterationNumber")
    @Expose
    private String afghanRegisterationNumber;

    @SerializedName("address_town_id")
    @Expose
    private Integer addressTownId;
    @SerializedName("address_uc_id")
    @Expose
    private Integer addressUcId;
    /**
     * A primitive int, unlike the boxed ids around it. When "villageId" is absent or null the
     * field keeps 0, so a real id 0 cannot be told apart from a missing one, and output always
     * includes "villageId".
     */
    @SerializedName("villageId")
    @Expose
    private int villageMuhallaId;

    @SerializedName("women_nic")
    @Expose
    private String womenNic;
    @SerializedName("enrollmentCentre")
    @Expose
    private Integer enrollmentCentre;
    @SerializedName("address_UC")
    @Expose
    private String addressUC;
    /**
     * Declared as Object, so Gson chooses the Java type from the JSON token. A string gives a
     * String, a number such as 12 gives a Double 12.0 by default, and a JSON object gives a map.
     */
    @SerializedName("epiNo")
    @Expose
    private Object epiNo;
    @SerializedName("address_village")
    @Expose
    private String address_village;
    @SerializedName("address_nhood")
    @Expose
    private String address_nhood;
    /**
     * Another yes/no value kept as a String; a JSON boolean arrives as the text "true" or "false".
     */
    @SerializedName("isOtherCitizen")
    @Expose
    private String isOtherCitizen;
    @SerializedName("other_city")
    @Expose
    private String otherCity;
    @SerializedName("patientId")
    @Expose
    private String patientId;
    @SerializedName("address_province")
    @Expose
    private String addressProvince;
    @SerializedName("primaryContact")
    @Expose
    private String primaryContact;
    @SerializedName("nextVisitDate")
    @Expose
    private String nextVisitDate;
    /**
     * A boxed Boolean whose accessors are named getOutOfProvince and setOutOfProvince.
     */
    @SerializedName("isOutOfProvince")
    @Expose
    private Boolean isOutOfProvince;

    @SerializedName("deliveryDate")
    @Expose
    private String deliveryDate;

    /**
     * This has an explicit key, while Women's projectId field relies on its field name for its
     * JSON key.
     */
    @SerializedName("projectId")
    @Expose
    private String projectId;
    @SerializedName("womenFirstName")
    @Expose
    private String womenFirstName;
    @SerializedName("lastVisitDate")
    @Expose
    private String lastVisitDate;
    @SerializedName("address_city_id")
    @Expose
    private Integer addressCityId;
    /**
     * The key is "userID" in exactly this case, so a JSON "userId" would leave this field null.
     */
    @SerializedName("userID")
    @Expose
    private Integer userID;
    /**
     * Stored as a raw date string under "dob"; no date field in this class is parsed or checked.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("miscarriageDate")
    @Expose
    private String miscarriageDate;
    /**
     * A String flag under "isBirthRegistryEnrollment", whereas Women holds a Boolean under
     * "isRegistryEnrollment".
     */
    @SerializedName("isBirthRegistryEnrollment")
    @Expose
    private String isBirthRegistryEnrollment;
    @SerializedName("fatherFirstName")
    @Expose
    private String fatherFirstName;
    @SerializedName("liveBirths")
    @Expose
    private Integer liveBirths;
    @SerializedName("husbandFirstName")
    @Expose
    private String husbandFirstName;
    @SerializedName("vacTyp")
    @Expose
    private String vacTyp;
    /**
     * The JSON key "deliveryDuedate" has a lower-case d in Duedate, while this field is
     * deliveryDueDate; the key matches the one Women uses.
     */
    @SerializedName("deliveryDuedate")
    @Expose
    private String deliveryDueDate;

    @SerializedName("otherRegistrationNumber")
    @Expose
    private String otherRegistrationNumber;
    @SerializedName("encounterEvent")
    @Expose
    private String encounterEvent;

    /**
     * Returns null, not false, when the key was absent; unboxing that result in a condition throws
     * NullPointerException.
     */
    public Boolean getOutOfProvince() {
        return isOutOfProvince;
    }

    public void setOutOfProvince(Boolean outOfProvince) {
        isOutOfProvince = outOfProvince;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public Integer getAddressUcId() {
        return addressUcId;
    }

    public void setAddressUcId(Integer addressUcId) {
        this.addressUcId = addressUcId;
    }

    public String getPregnancyStatus() {
        return pregnancyStatus;
    }

    public void setPregnancyStatus(String pregnancyStatus) {
        this.pregnancyStatus = pregnancyStatus;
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

    /**
     * Returns 0 both for a real id 0 and for a missing "villageId".
     */
    public int getVillageMuhallaId() {
        return villageMuhallaId;
    }

    public void setVillageMuhallaId(int villageMuhallaId) {
        this.villageMuhallaId = villageMuhallaId;
    }

    public String getDeliveryDueDate() {
        return deliveryDueDate;
    }

    public void setDeliveryDueDate(String deliveryDueDate) {
        this.deliveryDueDate = deliveryDueDate;
    }

    public Boolean getFollowUpDateNotProvided() {
        return isFollowUpDateNotProvided;
    }

    public void setFollowUpDateNotProvided(Boolean followUpDateNotProvided) {
        isFollowUpDateNotProvided = followUpDateNotProvided;
    }

    public String getIsBirthRegistryEnrollment() {
        return isBirthRegistryEnrollment;
    }

    public void setIsBirthRegistryEnrollment(String isBirthRegistryEnrollment) {
        this.isBirthRegistryEnrollment = isBirthRegistryEnrollment;
    }

    public String getMiscarriageDate() {
        return miscarriageDate;
    }

    public void setMiscarriageDate(String miscarriageDate) {
        this.miscarriageDate = miscarriageDate;
    }

    public String getLastVisitDate() {
        return lastVisitDate;
    }

    public void setLastVisitDate(String lastVisitDate) {
        this.lastVisitDate = lastVisitDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getNextVisitDate() {
        return nextVisitDate;
    }

    public void setNextVisitDate(String nextVisitDate) {
        this.nextVisitDate = nextVisitDate;
    }

    public Integer getWeeksOfPregnancy() {
        return weeksOfPregnancy;
    }

    public void setWeeksOfPregnancy(Integer weeksOfPregnancy) {
        this.weeksOfPregnancy = weeksOfPregnancy;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public Integer getAncVisits() {
        return ancVisits;
    }

    public void setAncVisits(Integer ancVisits) {
        this.ancVisits = ancVisits;
    }

    public Integer getLiveBirths() {
        return liveBirths;
    }

    public void setLiveBirths(Integer liveBirths) {
        this.liveBirths = liveBirths;
    }

    public String getWomenNic() {
        return womenNic;
    }

    public void setWomenNic(String womenNic) {
        this.womenNic = womenNic;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public Integer getAddressCityId() {
        return addressCityId;
    }

    public void setAddressCityId(Integer addressCityId) {
        this.addressCityId = addressCityId;
    }

    public String getPrimaryContact() {
        return primaryContact;
    }

    public void setPrimaryContact(String primaryContact) {
        this.primaryContact = primaryContact;
    }

    /**
     * Pairs with setAddressUC further down, and both work on the field bound to key "address_UC".
     */
    public String getAddressUC() {
        return addressUC;
    }

    public String getAddress_village() {
        return address_village;
    }

    public void setAddress_village(String address_village) {
        this.address_village = address_village;
    }

    public String getAddress_nhood() {
        return address_nhood;
    }

    public void setAddress_nhood(String address_nhood) {
        this.address_nhood = address_nhood;
    }

    public void setAddressUC(String addressUC) {
        this.addressUC = addressUC;
    }

    public String getFatherFirstName() {
        return fatherFirstName;
    }

    public void setFatherFirstName(String fatherFirstName) {
        this.fatherFirstName = fatherFirstName;
    }

    public String getEncounterEvent() {
        return encounterEvent;
    }

    public void setEncounterEvent(String encounterEvent) {
        this.encounterEvent = encounterEvent;
    }

    public String getMotherTongue() {
        return motherTongue;
    }

    public void setMotherTongue(String motherTongue) {
        this.motherTongue = motherTongue;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getAddressLandmark() {
        return addressLandmark;
    }

    public void setAddressLandmark(String addressLandmark) {
        this.addressLandmark = addressLandmark;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    /**
     * Returns whatever type Gson built for "epiNo", so callers must check the runtime type before
     * using it.
     */
    public Object getEpiNo() {
        return epiNo;
    }

    public void setEpiNo(Object epiNo) {
        this.epiNo = epiNo;
    }

    public String getSecondaryContact() {
        return secondaryContact;
    }

    public void setSecondaryContact(String secondaryContact) {
        this.secondaryContact = secondaryContact;
    }

    public String getHusbandFirstName() {
        return husbandFirstName;
    }

    public void setHusbandFirstName(String husbandFirstName) {
        this.husbandFirstName = husbandFirstName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getWomenFirstName() {
        return womenFirstName;
    }

    public void setWomenFirstName(String womenFirstName) {
        this.womenFirstName = womenFirstName;
    }

    public String getAddressTown() {
        return addressTown;
    }

    public void setAddressTown(String addressTown) {
        this.addressTown = addressTown;
    }

    public Integer getAddressTownId() {
        return addressTownId;
    }

    public void setAddressTownId(Integer addressTownId) {
        this.addressTownId = addressTownId;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public String getVacTyp() {
        return vacTyp;
    }

    public void setVacTyp(String vacTyp) {
        this.vacTyp = vacTyp;
    }

    public Integer getEnrollmentCentre() {
        return enrollmentCentre;
    }

    public void setEnrollmentCentre(Integer enrollmentCentre) {
        this.enrollmentCentre = enrollmentCentre;
    }

    public String getOtherCity() {
        return otherCity;
    }

    public void setOtherCity(String otherCity) {
        this.otherCity = otherCity;
    }

    public String getVillageOther() {
        return villageOther;
    }

    public void setVillageOther(String villageOther) {
        this.villageOther = villageOther;
    }

    /**
     * Returns the raw text received, so a comparison must match it exactly, for example "true"
     * when the JSON held a boolean.
     */
    public String getIsOtherCitizen() {
        return isOtherCitizen;
    }

    public void setIsOtherCitizen(String isOtherCitizen) {
        this.isOtherCitizen = isOtherCitizen;
    }

    /**
     * Unlike Women, this class accepts only the key "otherRegistrationNumber", so JSON spelled
     * "otherRegisterationNumber" leaves this null.
     */
    public String getOtherRegistrationNumber() {
        return otherRegistrationNumber;
    }

    public void setOtherRegistrationNumber(String otherRegistrationNumber) {
        this.otherRegistrationNumber = otherRegistrationNumber;
    }


}
