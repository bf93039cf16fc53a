/*
 * Holds one child registration record as a plain data object that Gson reads from and writes to
 * JSON, with each @SerializedName giving the JSON key for its field and any alternate names
 * accepted only when reading. Apart from the constructors and the getter and setter pairs, the one
 * piece of behaviour is doesColumnExist, which asks the greenDAO session obtained from Dao for the
 * ChildRegistry table's properties and reports whether any of them has the given column name. No
 * field is validated or derived from another, so callers must keep related fields such as dob and
 * dateOfBirth consistent themselves.
 */
package com.example.core.model;

import com.example.core.dao.Dao;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.greenrobot.greendao.Property;

public class ChildRegistry {

    /**
     * Numeric id read from the JSON key zeroImmunizationChildId; it is a boxed Long, so it stays
     * null when the key is missing rather than defaulting to 0.
     */
    @SerializedName("zeroImmunizationChildId")
    Long childID;

    /**
     * The capitalised field name does not affect JSON because the annotation fixes the key to
     * identifier; the constructor and setter assign it without this. because the parameter name
     * differs only in case.
     */
    @SerializedName("identifier")
    String Identifier;

    @SerializedName("firstName")
    String childFirstName;

    /**
     * Reading accepts either childGender or gender, but writing always uses childGender; if one
     * object carries both keys, Gson keeps whichever it reads last.
     */
    @SerializedName(value = "childGender",alternate = {"gender"})
    String gender;

    @SerializedName("fatherName")
    String fatherFirstName;

    /**
     * Birth date kept as the raw JSON string from birthdate; nothing in this class parses it into
     * dateOfBirth or the other way round.
     */
    @SerializedName("birthdate")
    String dob;

    /**
     * Has no annotation, so Gson uses the field name dateOfBirth as its JSON key and converts it
     * with its own Date handling, independently of dob.
     */
    Date dateOfBirth;

    @SerializedName("nic")
    String fatherNIC;

    @SerializedName("immunized")
    Boolean immunized;

    @SerializedName("isOtherCitizen")
    Boolean isOtherCitizen;

    @SerializedName("otherRegistrationNumber")
    String otherRegistrationNumber;

    @SerializedName("isAfghani")
    Boolean isAfghani;

    /**
     * Reads isRegisteredAfghani or isRegisteredAfghan, but always writes isRegisteredAfghani.
     */
    @SerializedName(value = "isRegisteredAfghani",alternate = {"isRegisteredAfghan"})
    Boolean isRegisteredAfghani;

    @SerializedName("afghanRegisterationNumber")
    String afghanRegisterationNumber;

    /**
     * Reads epiNumber or epiNo, and writes epiNumber.
     */
    @SerializedName(value = "epiNumber",alternate = {"epiNo"})
    String epiNumber;

    @SerializedName("primaryNumber")
    String reminderPrimaryNo;

    @SerializedName("secondaryNumber")
    String reminderSecondaryNo;



    @SerializedName("createdDate")
    String dateCreated;

    /**
     * Named cityId in Java but exchanged as districtId in JSON, so a search for the JSON key will
     * not find this field by name.
     */
    @SerializedName("districtId")
    String cityId;

    @SerializedName("townId")
    String townId;

    @SerializedName("ucId")
    String ucId;

    @SerializedName("address1")
    String address;

    @SerializedName("landmark")
    String landmark;

    @SerializedName("zeroDose")
    String zeroDose;

    /**
     * Filled from the JSON key isBulkUpload; two getter and setter pairs below both read and write
     * this one field.
     */
    @SerializedName("isBulkUpload")
    Boolean isZeroDoseRegistry;

    @SerializedName("areaIncharge")
    String areaIncharge;

    @SerializedName("teamLeader")
    String teamLeader;

    @SerializedName("teamNo")
    String teamNo;

    @SerializedName("teamMember")
    String teamMember;

    @SerializedName("houseNumber")
    String houseNumber;

    @SerializedName("zeroDoseIdentifier")
    String zeroDoseIdentifier;

    @SerializedName("childStatus")
    String childStatus;

    @SerializedName("userId")
    String userId;


    /**
     * Arguments are positional and most are String, so swapping two of them still compiles; userId
     * and childStatus come first here even though they are declared last, and each value,
     * including the Date, is stored as given without checks.
     */
    public ChildRegistry(String userId, String childStatus, Long childID, String identifier, String childFirstName, String gender, String fatherFirstName, String dob, Date dateOfBirth, String fatherNIC, Boolean immunized, Boolean isOtherCitizen, String otherRegistrationNumber, Boolean isAfghani, Boolean isRegisteredAfghani, String afghanRegisterationNumber, String epiNumber, String reminderPrimaryNo, String reminderSecondaryNo, String dateCreated, String cityId, String townId, String ucId, String address, String landmark, String zeroDose, Boolean isZeroDoseRegistry, String areaIncharge, String teamLeader, String teamNo, String teamMember, String houseNumber, String zeroDoseIdentifier) {
         this.userId=userId;
         this.childStatus=childStatus;
         this.childID = childID;
        Identifier = identifier;
        this.childFirstName = childFirstName;
        this.gender = gender;
        this.fatherFirstName = fatherFirstName;
        this.dob = dob;
        this.dateOfBirth = dateOfBirth;
        this.fatherNIC = fatherNIC;
        this.immunized = immunized;
        this.isOtherCitizen = isOtherCitizen;
        this.otherRegistrationNumber = otherRegistrationNumber;
        this.isAfghani = isAfghani;
        this.isRegisteredAfghani = isRegisteredAfghani;
        this.afghanRegisterationNumber = afghanRegisterationNumber;
        this.epiNumber = epiNumber;
        this.reminderPrimaryNo = reminderPrimaryNo;
        this.reminderSecondaryNo = reminderSecondaryNo;
        this.dateCreated = dateCreated;
        this.cityId = cityId;
        this.townId = townId;
        this.ucId = ucId;
        this.address = address;
        this.landmark = landmark;
        this.zeroDose = zeroDose;
        this.isZeroDoseRegistry = isZeroDoseRegistry;
        this.areaIncharge = areaIncharge;
        this.teamLeader = teamLeader;
        this.teamNo = teamNo;
        this.teamMember = teamMember;
        this.houseNumber = houseNumber;
        this.zeroDoseIdentifier = zeroDoseIdentifier;
    }

    /**
     * Leaves every field null, since all of them are reference types; Gson can build instances
     * from JSON through this constructor.
     */
    public ChildRegistry() {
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

    public void setIdentifier(String identifier) {
        Identifier = identifier;
    }

    public String getChildFirstName() {
        return childFirstName;
    }

    public void setChildFirstName(String childFirstName) {
        this.childFirstName = childFirstName;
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
    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getFatherNIC() {
        return fatherNIC;
    }

    public void setFatherNIC(String fatherNIC) {
        this.fatherNIC = fatherNIC;
    }

    public String getEpiNumber() {
        return epiNumber;
    }

    public void setEpiNumber(String epiNumber) {
        this.epiNumber = epiNumber;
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

    public String getZeroDose() {
        return zeroDose;
    }

    public void setZeroDose(String zeroDose) {
        this.zeroDose = zeroDose;
    }

    /**
     * Returns the same field as getIsZeroDoseRegistry, so a change through either setter is seen
     * by both getters.
     */
    public Boolean getZeroDoseRegistry() {
        return isZeroDoseRegistry;
    }

    public void setZeroDoseRegistry(Boolean zeroDoseRegistry) {
        isZeroDoseRegistry = zeroDoseRegistry;
    }
    public Boolean getIsZeroDoseRegistry() {
        return isZeroDoseRegistry;
    }

    public void setIsZeroDoseRegistry(Boolean isZeroDoseRegistry) {
        this.isZeroDoseRegistry = isZeroDoseRegistry;
    }
    public String getAreaIncharge() {
        return areaIncharge;
    }

    public void setAreaIncharge(String areaIncharge) {
        this.areaIncharge = areaIncharge;
    }

    public String getTeamLeader() {
        return teamLeader;
    }

    public void setTeamLeader(String teamLeader) {
        this.teamLeader = teamLeader;
    }

    public String getTeamNo() {
        return teamNo;
    }

    public void setTeamNo(String teamNo) {
        this.teamNo = teamNo;
    }

    public String getTeamMember() {
        return teamMember;
    }

    public void setTeamMember(String teamMember) {
        this.teamMember = teamMember;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }
    public String getZeroDoseIdentifier() {
        return zeroDoseIdentifier;
    }

    public void setZeroDoseIdentifier(String zeroDoseIdentifier) {
        this.zeroDoseIdentifier = zeroDoseIdentifier;
    }

    public String getChildStatus() {
        return childStatus;
    }

    public void setChildStatus(String childStatus) {
        this.childStatus = childStatus;
    }
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userID) {
        this.userId = userID;
    }

    public Boolean getIsAfghani() {
        return isAfghani;
    }

    public void setIsAfghani(Boolean afghani) {
        isAfghani = afghani;
    }

    public String getAfghanRegisterationNumber() {
        return afghanRegisterationNumber;
    }

    public void setAfghanRegisterationNumber(String afghanRegisterationNumber) {
        this.afghanRegisterationNumber = afghanRegisterationNumber;
    }

    public Boolean getIsOtherCitizen() {
        return isOtherCitizen;
    }

    public void setIsOtherCitizen(Boolean otherCitizen) {
        isOtherCitizen = otherCitizen;
    }

    public String getOtherRegistrationNumber() {
        return otherRegistrationNumber;
    }

    public void setOtherRegistrationNumber(String otherRegistrationNumber) {
        this.otherRegistrationNumber = otherRegistrationNumber;
    }

    public Boolean getIsRegisteredAfghani() {
        return isRegisteredAfghani;
    }

    public void setIsRegisteredAfghani(Boolean isRegisteredAfghani) {
        this.isRegisteredAfghani = isRegisteredAfghani;
    }

    public Boolean getImmunized() {
        return immunized;
    }

    public void setImmunized(Boolean immunized) {
        this.immunized = immunized;
    }

    /**
     * Returns true when some property of the ChildRegistry DAO has a columnName exactly equal to
     * name, compared case-sensitively with String.equals, and false otherwise, including when the
     * property array is empty. For example, if the column names were ID and NAME, "NAME" gives
     * true but "name" gives false.
     */
    public boolean doesColumnExist(String name){
        // Locks only this instance's monitor, so it orders concurrent calls on the same object but
        // not calls made on different ChildRegistry objects.
        synchronized (this) {
            // Fetches the property array from the session on every call; nothing is cached between
            // calls.
            Property[] properties = (Property[]) Dao.getSession().getChildRegistryDao().getProperties();

            for (Property property: properties) {
                // Stops at the first match, so the order of the properties only affects how long
                // the scan takes.
                if(property.columnName.equals(name)) return true;
            }
        }
        // Reached only when no column name matched.
        return false;
    }


}
