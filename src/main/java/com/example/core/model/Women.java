/*
 * Holds one woman's registration record as a plain bean that Gson maps to and from JSON through
 * the field annotations, while a greenDAO session supplies the table schema that doesColumnExist
 * checks against. Data enters through the all-arguments constructor, through the no-argument
 * constructor followed by setters, or by Gson filling the fields directly. Each getter and setter
 * reads or writes only its matching field, with no checking or conversion. Dates, identifiers and
 * contact numbers are kept as raw strings, and numeric and yes/no fields are boxed, so any of them
 * may be null.
 */
package com.example.core.model;

import com.example.core.dao.Dao;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.Property;

public class Women {

    String projectId;

    /**
     * Gson reads and writes this under "mappedId", not under the field name, so renaming the field
     * leaves the JSON unchanged but editing the annotation does not.
     */
    @SerializedName("mappedId")
    Long womenID;

    /**
     * The field name starts with a capital letter; getIdentifier and setIdentifier are its
     * accessors, and its JSON key is "identifier".
     */
    @SerializedName("identifier")
    String Identifier;

    @Expose
    @SerializedName(value = "firstName", alternate = {"Name"})
    String firstName;

    @Expose
    @SerializedName("husbandFirstName")
    String husbandFirstName;

    /**
     * The upper-case keys "CITY", "TOWN" and "UC" carry names, while "cityId", "townId" and "ucId"
     * fill separate Integer fields; nothing in this class keeps a name and its id in step.
     */
    @SerializedName("CITY")
    String address_city;

    /**
     * Kept as a raw string. No date format is checked, so whatever text arrives under "birthdate"
     * or "dob" is stored as is.
     */
    @SerializedName(value = "birthdate", alternate = {"dob"})
    String dateOfBirth;

    /**
     * The field is spelled martialStatus while its JSON key is "maritalStatus"; the getter and
     * setter follow the field spelling.
     */
    @SerializedName("maritalStatus")
    String martialStatus;

    /**
     * lastSyncDate and dateUpdated have no annotation, so each one's JSON key is its own field
     * name.
     */
    String lastSyncDate;
    String dateUpdated;

    @SerializedName("address1")
    String address;

    @Expose
    @SerializedName(value = "primaryContact", alternate = {"PrimaryNumber"})
    String primaryContactNo;

    @SerializedName("secondaryContact")
    String secondaryContactNo;

    @SerializedName(value = "epiNumber", alternate = {"epiNo"})
    String epiNumber;

    @Expose
    @SerializedName(value = "FatherFirstName", alternate = {"fatherFirstName"})
    String fatherFirstName;

    @SerializedName("createdDate")
    String dateCreated;

    /**
     * This is a boxed Integer, so an absent "liveBirths" key leaves null rather than 0, and
     * callers that unbox it must handle null.
     */
    @Expose
    @SerializedName("liveBirths")
    Integer liveBirths;

    @SerializedName("townId")
    Integer address_town_id;

    @SerializedName("TOWN")
    String address_town;

    String landmark;

    @SerializedName("cityId")
    Integer address_city_id;

    @SerializedName("ucId")
    Integer address_uc_id;

    @SerializedName("UC")
    String address_uc;

    @SerializedName("provinceId")
    String provinceId;

    @SerializedName("nic")
    String nic;

    @SerializedName("deliveryDuedate")
    String deliveryDuedate;

    @SerializedName("deliveryDate")
    String deliveryDate;

    @SerializedName("pregnancyDuration")
    String pregnancyDuration;

    @SerializedName("lastVisitDate")
    String lastVisitDate;

    @SerializedName("ancVisits")
    Integer ancVisits;


    /**
     * As a boxed Boolean this has three states: true, false, or null when the key is missing. An
     * unboxing test such as if (getIsOtherCitizen()) throws on null.
     */
    @SerializedName("isOtherCitizen")
    Boolean isOtherCitizen;

    /**
     * Both spellings of the key fill this field on input; output always uses
     * "otherRegistrationNumber".
     */
    @SerializedName(value = "otherRegistrationNumber", alternate = {"otherRegisterationNumber"})
    String otherRegistrationNumber;


    @SerializedName("isAfghani")
    Boolean isAfghani;

    @SerializedName("isRegisteredAfghani")
    Boolean isRegisteredAfghani;

    @SerializedName("afghanRegisterationNumber")
    String afghanRegisterationNumber;


    /**
     * Assigns each argument to its field, in an order that matches neither the field declarations
     * nor the JSON. All 37 fields except projectId are set. Because many of the 36 parameters
     * share a type, two swapped String or Integer arguments still compile, so callers must follow
     * this exact order.
     */
    public Women(Long womenID,String identifier,String firstName, String husbandFirstName,  Boolean isRegistryEnrollment, String patientId, Integer liveBirths, String fatherFirstName, String dateOfBirth,String epiNumber, String martialStatus, String primaryContactNo, String secondaryContactNo, String address, String address_city, Integer address_city_id, String address_town, String dateCreated, String dateUpdated, String lastSyncDate,String landmark,Integer address_town_id,Integer address_uc_id,String address_uc,String provinceId,String nic,String deliveryDuedate,String deliveryDate,String pregnancyDuration,String lastVisitDate, Integer ancVisits,Boolean isOtherCitizen,String otherRegistrationNumber,Boolean isAfghani,Boolean isRegisteredAfghani,String afghanRegisterationNumber) {
        this.womenID = womenID;
        this.Identifier = identifier;
        this.firstName = firstName;
        this.husbandFirstName = husbandFirstName;
        this.isRegistryEnrollment = isRegistryEnrollment;
        this.patientId = patientId;
        this.liveBirths = liveBirths;
        this.fatherFirstName = fatherFirstName;
        this.dateOfBirth = dateOfBirth;
        this.epiNumber = epiNumber;
        this.martialStatus = martialStatus;
        this.primaryContactNo = primaryContactNo;
        this.secondaryContactNo = secondaryContactNo;
        this.address = address;
        this.address_city = address_city;
        this.address_city_id = address_city_id;
        this.address_town = address_town;
        this.dateCreated = dateCreated;
        this.dateUpdated = dateUpdated;
        this.lastSyncDate = lastSyncDate;
        this.landmark=landmark;
        this.address_town_id=address_town_id;
        this.address_uc_id=address_uc_id;
        this.address_uc=address_uc;
        this.provinceId=provinceId;
        this.nic=nic;
        this.deliveryDuedate=deliveryDuedate;
        this.deliveryDate= deliveryDate;
        this.pregnancyDuration=pregnancyDuration;
        this.lastVisitDate=lastVisitDate;
        this.ancVisits=ancVisits;
        this.isOtherCitizen=isOtherCitizen;
        this.otherRegistrationNumber=otherRegistrationNumber;
        this.isAfghani=isAfghani;
        this.isRegisteredAfghani=isRegisteredAfghani;
        this.afghanRegisterationNumber=afghanRegisterationNumber;
    }

    /**
     * Leaves every field null. Gson uses a no-argument constructor like this one to create the
     * object before it fills fields from JSON.
     */
    public Women() {
    }

    /**
     * This is declared after the constructors but is still assigned by the all-arguments
     * constructor, since field order in Java does not affect constructors.
     */
    @Expose
    @SerializedName("patientId")
    String patientId;

    @Expose
    @SerializedName("isRegistryEnrollment")
    Boolean isRegistryEnrollment;


    public Long getWomenID() {
        return womenID;
    }

    public void setWomenID(Long womenID) {
        this.womenID = womenID;
    }

    public String getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(String identifier) {
        Identifier = identifier;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getHusbandFirstName() {
        return husbandFirstName;
    }

    public void setHusbandFirstName(String husbandFirstName) {
        this.husbandFirstName = husbandFirstName;
    }



    public Boolean getIsRegistryEnrollment() {
        return isRegistryEnrollment;
    }

    public void setIsRegistryEnrollment(Boolean isRegistryEnrollment) {
        this.isRegistryEnrollment = isRegistryEnrollment;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public Integer getLiveBirths() {
        return liveBirths;
    }

    public void setLiveBirths(Integer liveBirths) {
        this.liveBirths = liveBirths;
    }

    public String getFatherFirstName() {
        return fatherFirstName;
    }

    public void setFatherFirstName(String fatherFirstName) {
        this.fatherFirstName = fatherFirstName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getEpiNumber() {
        return epiNumber;
    }

    public void setEpiNumber(String epiNumber) {
        this.epiNumber = epiNumber;
    }

    public String getMartialStatus() {
        return martialStatus;
    }

    public void setMartialStatus(String martialStatus) {
        this.martialStatus = martialStatus;
    }

    public String getPrimaryContactNo() {
        return primaryContactNo;
    }

    public void setPrimaryContactNo(String primaryContactNo) {
        this.primaryContactNo = primaryContactNo;
    }

    public String getSecondaryContactNo() {
        return secondaryContactNo;
    }

    public void setSecondaryContactNo(String secondaryContactNo) {
        this.secondaryContactNo = secondaryContactNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_city() {
        return address_city;
    }

    public void setAddress_city(String address_city) {
        this.address_city = address_city;
    }

    public Integer getAddress_city_id() {
        return address_city_id;
    }

    public void setAddress_city_id(Integer address_city_id) {
        this.address_city_id = address_city_id;
    }

    public String getAddress_town() {
        return address_town;
    }

    public void setAddress_town(String address_town) {
        this.address_town = address_town;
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

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public Integer getAddress_town_id() {
        return address_town_id;
    }

    public void setAddress_town_id(Integer address_town_id) {
        this.address_town_id = address_town_id;
    }

    public Integer getAddress_uc_id() {
        return address_uc_id;
    }

    public void setAddress_uc_id(Integer address_uc_id) {
        this.address_uc_id = address_uc_id;
    }

    public String getAddress_uc() {
        return address_uc;
    }

    public void setAddress_uc(String address_uc) {
        this.address_uc = address_uc;
    }

    public String getNic() {
        return nic;
    }

    public void setNic(String nic) {
        this.nic = nic;
    }

    public String getDeliveryDuedate() {
        return deliveryDuedate;
    }

    public void setDeliveryDuedate(String deliveryDuedate) {
        this.deliveryDuedate = deliveryDuedate;
    }

    public String getPregnancyDuration() {
        return pregnancyDuration;
    }

    public void setPregnancyDuration(String pregnancyDuration) {
        this.pregnancyDuration = pregnancyDuration;
    }

    public String getLastVisitDate() {
        return lastVisitDate;
    }

    public void setLastVisitDate(String lastVisitDate) {
        this.lastVisitDate = lastVisitDate;
    }

    public Integer getAncVisits() {
        return ancVisits;
    }

    public void setAncVisits(Integer ancVisits) {
        this.ancVisits = ancVisits;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Boolean getIsAfghani() {
        return isAfghani;
    }

    public void setIsAfghani(Boolean isAfghani) {
        this.isAfghani = isAfghani;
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

    public void setIsOtherCitizen(Boolean isOtherCitizen) {
        this.isOtherCitizen = isOtherCitizen;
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

    public void setIsRegisteredAfghani(Boolean registeredAfghani) {
        isRegisteredAfghani = registeredAfghani;
    }





    /**
     * Answers whether the table behind the Women DAO has a column with exactly this name. It reads
     * the DAO's property list on every call and uses no field of this object, so any instance
     * gives the same answer, and the DAO session must already be set up. The match is on the
     * database column name, not on the Java field or the JSON key.
     */
    public boolean doesColumnExist(String columnName){
        Property[] columns = (Property[]) Dao.getSession().getWomenDao().getProperties();
        // A linear scan that returns at the first match. An empty property array, or a null
        // argument, falls through to false.
        for (Property myField : columns) {
           // For example, with columns "_id" and "NAME", doesColumnExist("NAME") returns true and
           // doesColumnExist("name") returns false, because String.equals is case-sensitive.
           if (myField.columnName.equals(columnName))
               return true;
        }
        return false;
    }
}
