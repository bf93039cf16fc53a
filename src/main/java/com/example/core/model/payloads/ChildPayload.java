/*
 * Holds a flat set of request fields for one child record (identifiers, coordinates, address
 * parts, birth and parent details, reminder numbers, vaccine lists and flags) as a bean that Gson
 * converts to and from JSON. Each @SerializedName fixes the JSON key, which often differs from the
 * Java name, so renaming a field leaves the JSON alone while editing a key string changes it.
 * Every accessor reads or writes one field directly with no validation, conversion or copying, and
 * four fields each have two accessor pairs that act on the same value. Nothing links fields to one
 * another, so callers choose which to fill and in what order.
 */
package com.example.core.model.payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class is used for creating request body
 */
public class ChildPayload {

    @Expose
    @SerializedName("campaignFormId")
    private String campaignFormId;
    /**
     * The Java name and the JSON key differ here: code calls this mrNumber, while the JSON carries
     * it as patientId, so search for both when tracing the value.
     */
    @Expose
    @SerializedName("patientId")
    private String mrNumber;
    /**
     * Boxed Boolean allows three states; when it is null the key is omitted, which a reader sees
     * differently from an explicit false.
     */
    @Expose
    @SerializedName("address_hrmp")
    private Boolean address_hrmp;
    /**
     * Integer rather than int, so an unset id stays null and is left out; an int would always be
     * written, as 0 when never set.
     */
    @Expose
    @SerializedName("userID")
    private Integer userID;
    /**
     * The key is the literal string chlid; editing this annotation changes the JSON key, while
     * renaming the field or its accessors does not.
     */
    @Expose
    @SerializedName("chlid")
    private String chlid;
    /**
     * Coordinates are stored as text, so no numeric format or range is checked; a value such as
     * "24.86" is written exactly as set, quotes included, and a malformed string passes through
     * too.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("organizationId")
    private String organizationId;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    @Expose
    @SerializedName("childProgID")
    private String childProgID;
    @Expose
    @SerializedName("motherProgID")
    private String motherProgID;
    /**
     * Integer, so a null campaign id is omitted from the JSON; with a value such as 5 the output
     * has "campaignId":5 as a JSON number, unlike the quoted string ids around it.
     */
    @Expose
    @SerializedName("campaignId")
    private Integer campaignId;
    /**
     * The key is shortened to dateOfVacc. Like every date and time field here it is a String with
     * no parsing, so the caller must supply whatever format the reader of the JSON expects.
     */
    @Expose
    @SerializedName("dateOfVacc")
    private String dateOfVaccination;
    /**
     * The explicit null matches the default: until setGivenVaccines runs, the key vaccsGiven is
     * absent, whereas an empty list would be written as []. Each element is written as a JSON
     * string.
     */
    @Expose
    @SerializedName("vaccsGiven")
    private List<String> givenVaccines = null;
    /**
     * Sent under the key vaccRefsd and kept independent of givenVaccines; nothing here stops the
     * same entry appearing in both lists.
     */
    @Expose
    @SerializedName("vaccRefsd")
    private List<String> refusedVaccine = null;
    /**
     * startTime and endTime are separate strings; the class does not check that one precedes the
     * other or that either is set.
     */
    @Expose
    @SerializedName("startTime")
    private String startTime;
    @Expose
    @SerializedName("endTime")
    private String endTime;
    /**
     * Several fields whose names start with is, such as this one, isAfghani and isImmunizedByLHW,
     * are Strings rather than Booleans, so the JSON gets a quoted string and any text is accepted.
     */
    @Expose
    @SerializedName("isZm")
    private String isZm;
    @Expose
    @SerializedName("sameCentre")
    private String sameCentre;
    /**
     * Address keys all begin with address_, but the Java names mix camelCase (addressProvince)
     * with underscores kept as-is (address_village, address_nhood, address_hrmp), which is why
     * some accessors contain underscores.
     */
    @Expose
    @SerializedName("address_province")
    private String addressProvince;
    @Expose
    @SerializedName("address_UC")
    private String addressUC;
    @Expose
    @SerializedName("address_village")
    private String address_village;
    @Expose
    @SerializedName("address_nhood")
    private String address_nhood;
    @Expose
    @SerializedName("address_city")
    private String addressCity;
    @Expose
    @SerializedName("address_town")
    private String addressTown;
    /**
     * childImage and childImageUrl are two independent fields written under their own keys;
     * setting one does not clear or fill the other.
     */
    @Expose
    @SerializedName("childImage")
    private String childImage;

    @Expose
    @SerializedName("childImageUrl")
    private String childImageUrl;
    /**
     * Reachable through both getCaptured/setCaptured and getIsCaptured/setIsCaptured; all four act
     * on this one field.
     */
    @Expose
    @SerializedName("isCaptured")
    private Boolean isCaptured;
    @Expose
    @SerializedName("address_centre")
    private String addressCentre;

    @Expose
    @SerializedName("address_landmark")
    private String addressLandmark;
    @Expose
    @SerializedName("address_hno")
    private String addressHno;
    /**
     * The key uses snake case (form_type) although the field is camelCase; the annotation, not the
     * field name, decides the key.
     */
    @Expose
    @SerializedName("form_type")
    private String formType;
    @Expose
    @SerializedName("enrollmentDate")
    private String enrollmentDate;
    @Expose
    @SerializedName("reasonIfNotGiven")
    private String reasonIfNotGiven;
    /**
     * Shortened key chdFirstName, while motherFirstName and fatherFirstName keep their full names
     * as keys.
     */
    @Expose
    @SerializedName("chdFirstName")
    private String childFirstName;
    @Expose
    @SerializedName("motherFirstName")
    private String motherFirstName;
    /**
     * dob, estimatedDOB and the dobDay, dobWeek, dobMonth and dobYear parts are all separate
     * strings; none is derived from another, so a caller that sets one must keep the rest
     * consistent itself.
     */
    @Expose
    @SerializedName("dob")
    private String dob;
    /**
     * Key chldNamed; the value is reachable through both getChildNamed/setChildNamed and
     * getIsChildNamed/setIsChildNamed.
     */
    @Expose
    @SerializedName("chldNamed")
    private String isChildNamed;
    @Expose
    @SerializedName("placeOfBirth")
    private String placeOfBirth;

    @Expose
    @SerializedName("estimatedDOB")
    private String estimatedDOB;

    @Expose
    @SerializedName("dob_week")
    private String dobWeek;

    @Expose
    @SerializedName("dob_year")
    private String dobYear;

    @Expose
    @SerializedName("lotteryApproval")
    private String lotteryApproval;
    @Expose
    @SerializedName("childGender")
    private String childGender;
    @Expose
    @SerializedName("motherEducation")
    private String motherEducation;
    @Expose
    @SerializedName("motherTongue")
    private String motherTongue;
    /**
     * The two ids use different key styles, zero_form_id in snake case and zeroImmunizationId in
     * camelCase, so each must be matched exactly.
     */
    @Expose
    @SerializedName("zero_form_id")
    private String zeroFormId;
    @Expose
    @SerializedName("zeroImmunizationId")
    private String zeroImmunizationId;
    @Expose
    @SerializedName("fatherFirstName")
    private String fatherFirstName;
    @Expose
    @SerializedName("fatherNIC")
    private String fatherNIC;
    /**
     * Kept as a String, so a value with leading zeros such as "00123" keeps them, where an Integer
     * field would turn it into 123.
     */
    @Expose
    @SerializedName("reminderPrimaryNo")
    private String reminderPrimaryNo;
    @Expose
    @SerializedName("reminderSecondaryNo")
    private String reminderSecondaryNo;
    @Expose
    @SerializedName("smsReminderApp")
    private String smsReminderApp;
    @Expose
    @SerializedName("trackDate")
    private String trackDate;
    @Expose
    @SerializedName("trackingAccuracy")
    private String trackingAccuracy;
    @Expose
    @SerializedName("epiNo")
    private String epiNo;
    @Expose
    @SerializedName("vaccinationCenterVisitDate")
    private String vaccinationCenterVisitDate;
    @Expose
    @SerializedName("motherVaccineCourse")
    private String motherVaccineCourse;
    @Expose
    @SerializedName("dob_month")
    private String dobMonth;
    @Expose
    @SerializedName("dob_day")
    private String dobDay;
    /**
     * Integer here, while addressCentre is a String, so the two centre values are written as a
     * JSON number and a JSON string respectively.
     */
    @Expose
    @SerializedName("enrollmentCentre")
    private Integer enrollmentCentre;
    @Expose
    @SerializedName("zerodose")
    private String zeroDose;
    /**
     * Only stored and sent as given; no method in this class applies it to dob, trackDate or any
     * other date field.
     */
    @Expose
    @SerializedName("reqdateformat")
    private String reqdateformat;
    /**
     * Key vacSched; each Immunization element is written through Gson's own handling of that type,
     * and a null list leaves the key out.
     */
    @Expose
    @SerializedName("vacSched")
    private List<Immunization> immunization = null;

    /**
     * Sent under vacSupp with the same element type as the schedule list; the two lists are
     * independent and nothing here keeps their entries apart.
     */
    @Expose
    @SerializedName("vacSupp")
    private List<Immunization> vacSupp = null;

    /**
     * The key is shortened to vacTyp.
     */
    @Expose
    @SerializedName("vacTyp")
    private String vaccinatorType;

    @Expose
    @SerializedName("village_other")
    private String villageOther;

    @Expose
    @SerializedName("isOtherCitizen")
    private String isOtherCitizen;

    @Expose
    @SerializedName("otherRegistrationNumber")
    private String otherRegistrationNumber;

    @Expose
    @SerializedName("isAfghani")
    private String isAfghani;

    @Expose
    @SerializedName("isRegisteredAfghani")
    private String isRegisteredAfghani;

    /**
     * The key string is spelled exactly as the field, afghanRegisterationNumber, and must be kept
     * character for character to keep the current JSON key.
     */
    @Expose
    @SerializedName("afghanRegisterationNumber")
    private String afghanRegisterationNumber;

    @Expose
    @SerializedName("incompleteVaccination")
    private String incompleteVaccination;

    /**
     * The key is all lower case (mothercnic) while the field is motherCnic; a case change in the
     * annotation would produce a different key.
     */
    @Expose
    @SerializedName("mothercnic")
    private String motherCnic;
    @Expose
    @SerializedName("campaignName")
    private String campaignName;

    @Expose
    @SerializedName("isImmunizedByLHW")
    private String isImmunizedByLHW;

    /**
     * Reachable through getOutOfProvince/setOutOfProvince and
     * getIsOutOfProvince/setIsOutOfProvince; null means the key is omitted, distinct from false.
     */
    @Expose
    @SerializedName("isOutOfProvince")
    private Boolean isOutOfProvince;

    @Expose
    @SerializedName("polioHouseNumber")
    private String polioHouseNumber;

    @Expose
    @SerializedName("polioActivity")
    private String polioActivity;

    @Expose
    @SerializedName("teamNumber")
    private String teamNumber;

    @Expose
    @SerializedName("teamName")
    private String teamName;

    /**
     * The only primitive boolean field, so it is always written, as false when never set, and a
     * missing key on reading leaves it false; its getter is isBirthRegistryEnrollment, following
     * the boolean accessor pattern.
     */
    @Expose
    @SerializedName("isBirthRegistryEnrollment")
    private boolean isBirthRegistryEnrollment;



    /**
     * Gson reads and writes the fields directly, so these accessor names have no effect on the
     * JSON keys; they matter only to Java callers.
     */
    public String getAddressCentre() {
        return addressCentre;
    }

    public void setAddressCentre(String addressCentre) {
        this.addressCentre = addressCentre;
    }

    /**
     * Same field as getIsOutOfProvince; a value set through either setter is returned by both
     * getters, and the result may be null.
     */
    public Boolean getOutOfProvince() {
        return isOutOfProvince;
    }

    public void setOutOfProvince(Boolean outOfProvince) {
        isOutOfProvince = outOfProvince;
    }

    public String getPolioActivity() {
        return polioActivity;
    }

    public void setPolioActivity(String polioActivity) {
        this.polioActivity = polioActivity;
    }

    public String getTeamNumber() {
        return teamNumber;
    }

    public void setTeamNumber(String teamNumber) {
        this.teamNumber = teamNumber;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getPolioHouseNumber() {
        return polioHouseNumber;
    }

    public void setPolioHouseNumber(String polioHouseNumber) {
        this.polioHouseNumber = polioHouseNumber;
    }

    /**
     * Returns the same field as getImmunizedByLHW.
     */
    public String getIsImmunizedByLHW() {
        return isImmunizedByLHW;
    }

    public void setIsImmunizedByLHW(String isImmunizedByLHW) {
        this.isImmunizedByLHW = isImmunizedByLHW;
    }

    /**
     * Alias of getIsCaptured; both return the boxed field, so unboxing a null result into a
     * boolean throws NullPointerException.
     */
    public Boolean getCaptured() {
        return isCaptured;
    }

    public void setCaptured(Boolean captured) {
        isCaptured = captured;
    }

    public String getReasonIfNotGiven() {
        return reasonIfNotGiven;
    }

    public void setReasonIfNotGiven(String reasonIfNotGiven) {
        this.reasonIfNotGiven = reasonIfNotGiven;
    }

    /**
     * Returns the primitive, so unlike the Boolean getters it never yields null.
     */
    public boolean isBirthRegistryEnrollment() {
        return isBirthRegistryEnrollment;
    }

    public void setBirthRegistryEnrollment(boolean birthRegistryEnrollment) {
        isBirthRegistryEnrollment = birthRegistryEnrollment;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }


    public String getEnrollmentDate() {
        return enrollmentDate;
    }

    public void setEnrollmentDate(String enrollmentDate) {
        this.enrollmentDate = enrollmentDate;
    }

    public String getZeroFormId() {
        return zeroFormId;
    }

    public void setZeroFormId(String zeroFormId) {
        this.zeroFormId = zeroFormId;
    }

    public String getZeroImmunizationId() {
        return zeroImmunizationId;
    }

    public void setZeroImmunizationId(String zeroImmunizationId) {
        this.zeroImmunizationId = zeroImmunizationId;
    }

    public String getMotherProgID() {
        return motherProgID;
    }

    public void setMotherProgID(String motherProgID) {
        this.motherProgID = motherProgID;
    }

    /**
     * Same field as getIsImmunizedByLHW; the two setters likewise overwrite one value.
     */
    public String getImmunizedByLHW() {
        return isImmunizedByLHW;
    }

    public void setImmunizedByLHW(String immunizedByLHW) {
        isImmunizedByLHW = immunizedByLHW;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * Alias of getCaptured, reading the same field.
     */
    public Boolean getIsCaptured() {
        return isCaptured;
    }

    public void setIsCaptured(Boolean captured) {
        isCaptured = captured;
    }

    public String getChildImage() {
        return childImage;
    }

    public void setChildImage(String childImage) {
        this.childImage = childImage;
    }

    /**
     * The value returned here is the one sent under the JSON key patientId.
     */
    public String getMrNumber() {
        return mrNumber;
    }

    public void setMrNumber(String mrNumber) {
        this.mrNumber = mrNumber;
    }

    public Boolean getAddress_hrmp() {
        return address_hrmp;
    }

    public void setAddress_hrmp(Boolean address_hrmp) {
        this.address_hrmp = address_hrmp;
    }

    public String getCampaignFormId() {
        return campaignFormId;
    }

    public void setCampaignFormId(String campaignFormId) {
        this.campaignFormId = campaignFormId;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it alter what will be serialized;
     * it is null until set.
     */
    public List<Immunization> getVacSupp() {
        return vacSupp;
    }

    public void setVacSupp(List<Immunization> vacSupp) {
        this.vacSupp = vacSupp;
    }

    public String getVaccinatorType() {
        return vaccinatorType;
    }

    public void setVaccinatorType(String vaccinatorType) {
        this.vaccinatorType = vaccinatorType;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getTrackDate() {
        return trackDate;
    }

    public void setTrackDate(String trackDate) {
        this.trackDate = trackDate;
    }

    public String getChildFirstName() {
        return childFirstName;
    }

    public void setChildFirstName(String childFirstName) {
        this.childFirstName = childFirstName;
    }

    public String getFatherNIC() {
        return fatherNIC;
    }

    public void setFatherNIC(String fatherNIC) {
        this.fatherNIC = fatherNIC;
    }

    public String getReminderPrimaryNo() {
        return reminderPrimaryNo;
    }

    public void setReminderPrimaryNo(String reminderPrimaryNo) {
        this.reminderPrimaryNo = reminderPrimaryNo;
    }

    public String getSmsReminderApp() {
        return smsReminderApp;
    }

    public void setSmsReminderApp(String smsReminderApp) {
        this.smsReminderApp = smsReminderApp;
    }

    /**
     * Returns the live list behind the vacSched key; it may be null.
     */
    public List<Immunization> getImmunization() {
        return immunization;
    }

    public void setImmunization(List<Immunization> immunization) {
        this.immunization = immunization;
    }

    public String getReminderSecondaryNo() {
        return reminderSecondaryNo;
    }

    public void setReminderSecondaryNo(String reminderSecondaryNo) {
        this.reminderSecondaryNo = reminderSecondaryNo;
    }

    public String getEpiNo() {
        return epiNo;
    }

    public void setEpiNo(String epiNo) {
        this.epiNo = epiNo;
    }

    public Integer getEnrollmentCentre() {
        return enrollmentCentre;
    }

    public void setEnrollmentCentre(Integer enrollmentCentre) {
        this.enrollmentCentre = enrollmentCentre;
    }

    /**
     * Alias of getOutOfProvince.
     */
    public Boolean getIsOutOfProvince() {
        return isOutOfProvince;
    }

    public void setIsOutOfProvince(Boolean outOfProvince) {
        isOutOfProvince = outOfProvince;
    }

    public String getTrackingAccuracy() {
        return trackingAccuracy;
    }

    public void setTrackingAccuracy(String trackingAccuracy) {
        this.trackingAccuracy = trackingAccuracy;
    }

    /**
     * Returns the value written under the key chlid.
     */
    public String getChlid() {
        return chlid;
    }

    public void setChlid(String chlid) {
        this.chlid = chlid;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getVaccinationCenterVisitDate() {
        return vaccinationCenterVisitDate;
    }

    public void setVaccinationCenterVisitDate(String vaccinationCenterVisitDate) {
        this.vaccinationCenterVisitDate = vaccinationCenterVisitDate;
    }

    public String getChildGender() {
        return childGender;
    }

    public void setChildGender(String childGender) {
        this.childGender = childGender;
    }

    public String getMotherEducation() {
        return motherEducation;
    }

    public void setMotherEducation(String motherEducation) {
        this.motherEducation = motherEducation;
    }

    /**
     * Returns the stored text only; no date in this class is formatted with it.
     */
    public String getReqdateformat() {
        return reqdateformat;
    }

    public void setReqdateformat(String reqdateformat) {
        this.reqdateformat = reqdateformat;
    }

    public String getEstimatedDOB() {
        return estimatedDOB;
    }

    public void setEstimatedDOB(String estimatedDOB) {
        this.estimatedDOB = estimatedDOB;
    }

    public String getMotherTongue() {
        return motherTongue;
    }

    public void setMotherTongue(String motherTongue) {
        this.motherTongue = motherTongue;
    }

    public String getChildProgID() {
        return childProgID;
    }

    public void setChildProgID(String childProgID) {
        this.childProgID = childProgID;
    }

    public String getAddressUC() {
        return addressUC;
    }

    public void setAddressUC(String addressUC) {
        this.addressUC = addressUC;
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

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressLandmark() {
        return addressLandmark;
    }

    public void setAddressLandmark(String addressLandmark) {
        this.addressLandmark = addressLandmark;
    }

    public String getAddressTown() {
        return addressTown;
    }

    public void setAddressTown(String addressTown) {
        this.addressTown = addressTown;
    }

    public String getSameCentre() {
        return sameCentre;
    }

    public void setSameCentre(String sameCentre) {
        this.sameCentre = sameCentre;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public String getMotherVaccineCourse() {
        return motherVaccineCourse;
    }

    public void setMotherVaccineCourse(String motherVaccineCourse) {
        this.motherVaccineCourse = motherVaccineCourse;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getFatherFirstName() {
        return fatherFirstName;
    }

    public void setFatherFirstName(String fatherFirstName) {
        this.fatherFirstName = fatherFirstName;
    }

    public String getAddressHno() {
        return addressHno;
    }

    public void setAddressHno(String addressHno) {
        this.addressHno = addressHno;
    }

    public String getDobDay() {
        return dobDay;
    }

    public void setDobDay(String dobDay) {
        this.dobDay = dobDay;
    }

    public String getDobYear() {
        return dobYear;
    }

    public void setDobYear(String dobYear) {
        this.dobYear = dobYear;
    }

    public String getDobMonth() {
        return dobMonth;
    }

    public void setDobMonth(String dobMonth) {
        this.dobMonth = dobMonth;
    }

    public String getDobWeek() {
        return dobWeek;
    }

    public void setDobWeek(String dobWeek) {
        this.dobWeek = dobWeek;
    }

    public String getZeroDose() {
        return zeroDose;
    }

    public void setZeroDose(String zeroDose) {
        this.zeroDose = zeroDose;
    }

    public String getLotteryApproval() {
        return lotteryApproval;
    }

    public void setLotteryApproval(String lotteryApproval) {
        this.lotteryApproval = lotteryApproval;
    }

    /**
     * Alias of getIsChildNamed; both read the field sent as chldNamed.
     */
    public String getChildNamed() {
        return isChildNamed;
    }

    public void setChildNamed(String childNamed) {
        isChildNamed = childNamed;
    }

    /**
     * Same value as getChildNamed.
     */
    public String getIsChildNamed() {
        return isChildNamed;
    }

    public void setIsChildNamed(String isChildNamed) {
        this.isChildNamed = isChildNamed;
    }

    public String getDateOfVaccination() {
        return dateOfVaccination;
    }

    public void setDateOfVaccination(String dateOfVaccination) {
        this.dateOfVaccination = dateOfVaccination;
    }

    public Integer getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Integer campaignId) {
        this.campaignId = campaignId;
    }

    public String getIsZm() {
        return isZm;
    }

    public void setIsZm(String isZm) {
        this.isZm = isZm;
    }

    /**
     * Returns the list itself or null; an empty list and null produce different JSON, [] versus no
     * key.
     */
    public List<String> getGivenVaccines() {
        return givenVaccines;
    }

    /**
     * Stores the caller's reference without copying, so later changes to that list, before
     * serialization, appear in the payload.
     */
    public void setGivenVaccines(List<String> givenVaccines) {
        this.givenVaccines = givenVaccines;
    }

    /**
     * Same live-reference and null behaviour as getGivenVaccines, for the vaccRefsd key.
     */
    public List<String> getRefusedVaccine() {
        return refusedVaccine;
    }

    public void setRefusedVaccine(List<String> refusedVaccine) {
        this.refusedVaccine = refusedVaccine;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Independent of getChildImage; each returns only its own field.
     */
    public String getChildImageUrl() {
        return childImageUrl;
    }

    public void setChildImageUrl(String childImageUrl) {
        this.childImageUrl = childImageUrl;
    }

    public String getVillageOther() {
        return villageOther;
    }

    public void setVillageOther(String villageOther) {
        this.villageOther = villageOther;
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

    /**
     * Returns a String flag, not a Boolean, so callers compare text rather than test a boolean.
     */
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


    public String getIncompleteVaccination() {
        return incompleteVaccination;
    }

    public void setIncompleteVaccination(String incompleteVaccination) {
        this.incompleteVaccination = incompleteVaccination;
    }

    public String getMotherFirstName() {
        return motherFirstName;
    }

    public void setMotherFirstName(String motherFirstName) {
        this.motherFirstName = motherFirstName;
    }

    /**
     * Returns the value sent under the lower-case key mothercnic.
     */
    public String getMotherCnic() {
        return motherCnic;
    }

    public void setMotherCnic(String motherCnic) {
        this.motherCnic = motherCnic;
    }


}
