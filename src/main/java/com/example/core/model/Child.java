/*
 * Holds one child registry record in two roles. Gson fills it from JSON using the @SerializedName
 * keys, several of which differ from the field names. It is also persisted through the session's
 * child DAO, whose property list doesColumnExist searches. Most values stay as the text the server
 * sends, including dates, area ids and the SMS flag; only dateOfBirth is a Date, and it is bound
 * to no JSON key. The class does no checking or conversion, so callers must parse and validate
 * what they read.
 */
package com.example.core.model;

import com.example.core.dao.Dao;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.greenrobot.greendao.Property;

/**
 * A child enrolled in the registry, stored in the "child" table for offline search and follow-up;
 * also read from the offline sync response ("children").
 */
public class Child {

    @Expose
    @SerializedName("mappedId")
    private Long childID;

    /**
     * The field name starts with a capital letter; the JSON key and the getter use "identifier".
     */
    @Expose
    @SerializedName("identifier")
    private String Identifier;

    @Expose
    @SerializedName("firstName")
    private String childFirstName;

    @Expose
    @SerializedName("childLastName")
    private String childLastName;

    /**
     * Gson reads either "childGender" or "gender" into this field and always writes "childGender".
     * If both keys appear, the one processed last wins.
     */
    @Expose
    @SerializedName(value = "childGender", alternate = {"gender"})
    private String gender;

    /**
     * Filled from the key "fatherName", not "fatherFirstName".
     */
    @Expose
    @SerializedName("fatherName")
    private String fatherFirstName;

    @Expose
    @SerializedName("fatherLastName")
    private String fatherLastName;

    /**
     * The date of birth as raw text from "birthdate". Nothing parses it here or keeps it in step
     * with dateOfBirth.
     */
    @Expose
    @SerializedName("birthdate")
    private String dob;

    private java.util.Date dateOfBirth;

    /**
     * The key "nic" fills this field for the father.
     */
    @Expose
    @SerializedName("nic")
    private String fatherNIC;

    @Expose
    @SerializedName("motherFirstName")
    private String motherFirstName;

    @Expose
    @SerializedName("motherCnic")
    private String motherCnic;

    /**
     * Boolean rather than boolean, so an absent key stays null, distinct from false. The same
     * holds for isAfghani, isRegisteredAfghani and addressHRMP.
     */
    @Expose
    @SerializedName("isOtherCitizen")
    private Boolean isOtherCitizen;

    @Expose
    @SerializedName("otherRegistrationNumber")
    private String otherRegistrationNumber;

    @Expose
    @SerializedName("isAfghani")
    private Boolean isAfghani;

    /**
     * Accepts both "isRegisteredAfghani" and "isRegisteredAfghan" on input, and writes the first.
     */
    @Expose
    @SerializedName(value = "isRegisteredAfghani", alternate = {"isRegisteredAfghan"})
    private Boolean isRegisteredAfghani;

    /**
     * The key must match the server's spelling exactly, so it cannot be corrected without changing
     * the JSON as well.
     */
    @Expose
    @SerializedName("afghanRegisterationNumber")
    private String afghanRegisterationNumber;

    @Expose
    @SerializedName("patientId")
    private String patientId;

    /**
     * Reads "epiNumber" or "epiNo", and serialises as "epiNumber".
     */
    @Expose
    @SerializedName(value = "epiNumber", alternate = {"epiNo"})
    private String epiNumber;

    /**
     * Kept as a String, not a Boolean, so whatever text the server uses passes through unchanged,
     * and comparisons must use that exact text.
     */
    @Expose
    @SerializedName("isSMSReminder")
    private String isSMSReminder;

    /**
     * The JSON calls the two numbers "primaryNumber" and "secondaryNumber".
     */
    @Expose
    @SerializedName("primaryNumber")
    private String reminderPrimaryNo;

    @Expose
    @SerializedName("secondaryNumber")
    private String reminderSecondaryNo;

    /**
     * Read from "createdDate", while dateUpdated uses its own name. Both remain unparsed text.
     */
    @Expose
    @SerializedName("createdDate")
    private String dateCreated;

    @Expose
    @SerializedName("dateUpdated")
    private String dateUpdated;

    /**
     * Area ids are text here, while Centre.locationId is an Integer, so comparing the two needs a
     * conversion.
     */
    @Expose
    @SerializedName("provinceId")
    private String provinceId;

    /**
     * The JSON "districtId" is stored in cityId.
     */
    @Expose
    @SerializedName("districtId")
    private String cityId;

    @Expose
    @SerializedName("townId")
    private String townId;

    @Expose
    @SerializedName("ucId")
    private String ucId;

    /**
     * Text as received; nothing here updates it when a sync happens.
     */
    @Expose
    @SerializedName("lastSyncDate")
    private String lastSyncDate;

    @Expose
    @SerializedName("address1")
    private String address1;

    @Expose
    @SerializedName("landmark")
    private String landmark;

    @Expose
    @SerializedName("motherEducation")
    private String motherEducation;

    @Expose
    @SerializedName("placeOfDelivery")
    private String placeOfDelivery;

    @Expose
    @SerializedName("motherTTVaccineCourse")
    private String motherTTVaccineCourse;

    @Expose
    @SerializedName("motherLanguage")
    private String motherLanguage;

    /**
     * Null when the key is missing, which is not the same as false.
     */
    @Expose
    @SerializedName("addressHRMP")
    private Boolean addressHRMP;

    /**
     * Gson uses this constructor when it is present, so keys absent from the JSON leave their
     * fields null.
     */
    public Child() {
    }

    /**
     * Arguments follow the field order exactly. Many neighbours are Strings, so swapping two of
     * them still compiles and silently stores values in the wrong fields.
     */
    public Child(Long childID, String Identifier, String childFirstName, String childLastName, String gender, String fatherFirstName, String fatherLastName, String dob, java.util.Date dateOfBirth, String fatherNIC, String motherFirstName, String motherCnic, Boolean isOtherCitizen, String otherRegistrationNumber, Boolean isAfghani, Boolean isRegisteredAfghani, String afghanRegisterationNumber, String patientId, String epiNumber, String isSMSReminder, String reminderPrimaryNo, String reminderSecondaryNo, String dateCreated, String dateUpdated, String provinceId, String cityId, String townId, String ucId, String lastSyncDate, String address1, String landmark, String motherEducation, String placeOfDelivery, String motherTTVaccineCourse, String motherLanguage, Boolean addressHRMP) {
        this.childID = childID;
        this.Identifier = Identifier;
        this.childFirstName = childFirstName;
        this.childLastName = childLastName;
        this.gender = gender;
        this.fatherFirstName = fatherFirstName;
        this.fatherLastName = fatherLastName;
        this.dob = dob;
        this.dateOfBirth = dateOfBirth;
        this.fatherNIC = fatherNIC;
        this.motherFirstName = motherFirstName;
        this.motherCnic = motherCnic;
        this.isOtherCitizen = isOtherCitizen;
        this.otherRegistrationNumber = otherRegistrationNumber;
        this.isAfghani = isAfghani;
        this.isRegisteredAfghani = isRegisteredAfghani;
        this.afghanRegisterationNumber = afghanRegisterationNumber;
        this.patientId = patientId;
        this.epiNumber = epiNumber;
        this.isSMSReminder = isSMSReminder;
        this.reminderPrimaryNo = reminderPrimaryNo;
        this.reminderSecondaryNo = reminderSecondaryNo;
        this.dateCreated = dateCreated;
        this.dateUpdated = dateUpdated;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.townId = townId;
        this.ucId = ucId;
        this.lastSyncDate = lastSyncDate;
        this.address1 = address1;
        this.landmark = landmark;
        this.motherEducation = motherEducation;
        this.placeOfDelivery = placeOfDelivery;
        this.motherTTVaccineCourse = motherTTVaccineCourse;
        this.motherLanguage = motherLanguage;
        this.addressHRMP = addressHRMP;
    }

    public Long getChildID() {
        return childID;
    }

    public void setChildID(Long childID) {
        this.childID = childID;
    }

    public String getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(String Identifier) {
        this.Identifier = Identifier;
    }

    public String getChildFirstName() {
        return childFirstName;
    }

    public void setChildFirstName(String childFirstName) {
        this.childFirstName = childFirstName;
    }

    public String getChildLastName() {
        return childLastName;
    }

    public void setChildLastName(String childLastName) {
        this.childLastName = childLastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFatherFirstName() {
        return fatherFirstName;
    }

    public void setFatherFirstName(String fatherFirstName) {
        this.fatherFirstName = fatherFirstName;
    }

    public String getFatherLastName() {
        return fatherLastName;
    }

    public void setFatherLastName(String fatherLastName) {
        this.fatherLastName = fatherLastName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public java.util.Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(java.util.Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getFatherNIC() {
        return fatherNIC;
    }

    public void setFatherNIC(String fatherNIC) {
        this.fatherNIC = fatherNIC;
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

    public Boolean getIsOtherCitizen() {
        return isOtherCitizen;
    }

    public void setIsOtherCitizen(Boolean isOtherCitizen) {
        this.isOtherCitizen = isOtherCitizen;
    }

    public String getOtherRegistrationNumber() {
        return otherRegistrationNumber;
    }

    public void setOtherRegistrationNumber(String otherRegistrationNumber) {
        this.otherRegistrationNumber = otherRegistrationNumber;
    }

    public Boolean getIsAfghani() {
        return isAfghani;
    }

    public void setIsAfghani(Boolean isAfghani) {
        this.isAfghani = isAfghani;
    }

    public Boolean getIsRegisteredAfghani() {
        return isRegisteredAfghani;
    }

    public void setIsRegisteredAfghani(Boolean isRegisteredAfghani) {
        this.isRegisteredAfghani = isRegisteredAfghani;
    }

    public String getAfghanRegisterationNumber() {
        return afghanRegisterationNumber;
    }

    public void setAfghanRegisterationNumber(String afghanRegisterationNumber) {
        this.afghanRegisterationNumber = afghanRegisterationNumber;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getEpiNumber() {
        return epiNumber;
    }

    public void setEpiNumber(String epiNumber) {
        this.epiNumber = epiNumber;
    }

    public String getIsSMSReminder() {
        return isSMSReminder;
    }

    public void setIsSMSReminder(String isSMSReminder) {
        this.isSMSReminder = isSMSReminder;
    }

    public String getReminderPrimaryNo() {
        return reminderPrimaryNo;
    }

    public void setReminderPrimaryNo(String reminderPrimaryNo) {
        this.reminderPrimaryNo = reminderPrimaryNo;
    }

    public String getReminderSecondaryNo() {
        return reminderSecondaryNo;
    }

    public void setReminderSecondaryNo(String reminderSecondaryNo) {
        this.reminderSecondaryNo = reminderSecondaryNo;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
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

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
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

    public String getPlaceOfDelivery() {
        return placeOfDelivery;
    }

    public void setPlaceOfDelivery(String placeOfDelivery) {
        this.placeOfDelivery = placeOfDelivery;
    }

    public String getMotherTTVaccineCourse() {
        return motherTTVaccineCourse;
    }

    public void setMotherTTVaccineCourse(String motherTTVaccineCourse) {
        this.motherTTVaccineCourse = motherTTVaccineCourse;
    }

    public String getMotherLanguage() {
        return motherLanguage;
    }

    public void setMotherLanguage(String motherLanguage) {
        this.motherLanguage = motherLanguage;
    }

    public Boolean getAddressHRMP() {
        return addressHRMP;
    }

    public void setAddressHRMP(Boolean addressHRMP) {
        this.addressHRMP = addressHRMP;
    }

    /**
     * Whether the child table as this build knows it has a column of that name (used by the
     * upgrade steps before adding one).
     */
    public boolean doesColumnExist(String name) {
        // Locks on this Child object, so only calls made on the same instance run one at a time.
        synchronized (this) {
            // The answer comes from the properties the child DAO declares, not from querying the
            // database.
            Property[] properties = Dao.getSession().getChildDao().getProperties();
            for (Property property : properties) {
                // Uses equals, so matching is case-sensitive and a null name never matches; for
                // example, "motherLanguage" matches only a property whose column name is exactly
                // that text.
                if (property.columnName.equals(name)) return true;
            }
        }
        // Reached when no property matches, which includes an empty property list.
        return false;
    }

}
