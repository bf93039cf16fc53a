/*
 * Carries one women's registration form for Gson. It holds citizenship and registration answers
 * and numbers, an organisation id, location and tracking data, start and end times, a
 * WomenDemographics block and a list of entries of the nested static Vaccination class. Yes/no
 * answers such as isAfghani are kept as strings, while the two birth-registry flags are primitive
 * booleans. The class only stores values, and no accessor checks how the fields relate to each
 * other.
 */
package com.example.core.model.payloads;

import com.example.core.model.WomenDemographics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WomenPayload {


    /**
     * Serialized under form_type, the same key that MonitoringFormPayload uses for its formType
     * field.
     */
    @SerializedName("form_type")
    @Expose
    private String formType;

    /**
     * These are text flags, not booleans: any string, null included, is stored as received, so
     * callers compare the exact values.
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
    @SerializedName("trackingAccuracy")
    @Expose
    private String trackingAccuracy;
    @SerializedName("organizationId")
    @Expose
    private String organizationId;
    @SerializedName("isImmunizedByLHW")
    @Expose
    private String isImmunizedByLHW;
    /**
     * Latitude and longitude are strings, kept as received with no numeric parsing or range check.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("vaccinationCenterVisitDate")
    @Expose
    private String vaccinationCenterVisitDate;
    @SerializedName("trackDate")
    @Expose
    private String trackDate;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * Starts as null, unlike lists that start out empty, so a form without the Vaccination key
     * yields null from getVaccination and callers must check it before looping. The JSON key is
     * capitalised while the field name is not.
     */
    @SerializedName("Vaccination")
    @Expose
    private List<Vaccination> vaccination = null;

    @SerializedName("Demographics")
    @Expose
    private WomenDemographics demographics;
    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("isBirthRegistryEnrollment")
    @Expose
    private boolean isBirthRegistryEnrollment;
    @SerializedName("isConvertedtoBirthRegistry")
    @Expose
    private boolean isConvertedtoBirthRegistry;
    /**
     * startTime and endTime have setters but no getters, so once set their values leave the object
     * only through serialization.
     */
    @SerializedName("startTime")
    @Expose
    private String startTime;
    @SerializedName("endTime")
    @Expose
    private String endTime;

    /**
     * isOtherCitizen and otherRegistrationNumber parallel the isRegisteredAfghani and
     * afghanRegisterationNumber pair, and they are also plain strings.
     */
    @SerializedName("isOtherCitizen")
    @Expose
    private String isOtherCitizen;

    @SerializedName("otherRegistrationNumber")
    @Expose
    private String otherRegistrationNumber;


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

    public String getTrackingAccuracy() {
        return trackingAccuracy;
    }

    public void setTrackingAccuracy(String trackingAccuracy) {
        this.trackingAccuracy = trackingAccuracy;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * The accessor names drop the "is" prefix, but Gson uses the field, so the JSON key stays
     * isImmunizedByLHW.
     */
    public String getImmunizedByLHW() {
        return isImmunizedByLHW;
    }

    public void setImmunizedByLHW(String isImmunizedByLHW) {
        this.isImmunizedByLHW = isImmunizedByLHW;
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

    public String getTrackDate() {
        return trackDate;
    }

    public void setTrackDate(String trackDate) {
        this.trackDate = trackDate;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public List<Vaccination> getVaccination() {
        return vaccination;
    }

    public void setVaccination(List<Vaccination> vaccination) {
        this.vaccination = vaccination;
    }

    public WomenDemographics getDemographics() {
        return demographics;
    }

    public void setDemographics(WomenDemographics demographics) {
        this.demographics = demographics;
    }

    public boolean isBirthRegistryEnrollment() {
        return isBirthRegistryEnrollment;
    }

    public void setBirthRegistryEnrollment(boolean birthRegistryEnrollment) {
        isBirthRegistryEnrollment = birthRegistryEnrollment;
    }

    /**
     * This accessor is named getIsConvertedtoBirthRegistry while its sibling uses
     * isBirthRegistryEnrollment. Gson maps both by field, so the accessor names have no effect on
     * the JSON.
     */
    public boolean getIsConvertedtoBirthRegistry() {
        return isConvertedtoBirthRegistry;
    }

    public void setIsConvertedtoBirthRegistry(boolean convertedtoBirthRegistry) {
        isConvertedtoBirthRegistry = convertedtoBirthRegistry;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsOtherCitizen() {
        return isOtherCitizen;
    }

    public void setIsOtherCitizen(String isOtherCitizen) {
        this.isOtherCitizen = isOtherCitizen;
    }

    public void setOtherRegistrationNumber(String otherRegistrationNumber) {
        this.otherRegistrationNumber = otherRegistrationNumber;
    }

    public String getOtherRegistrationNumber() {
        return otherRegistrationNumber;
    }

    public static class Vaccination {

        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("centre")
        @Expose
        private String centre;
        @SerializedName("womenStatus")
        @Expose
        private String womenStatus;
        @SerializedName("vaccineName")
        @Expose
        private String vaccineName;
        @SerializedName("nextAllottedDate")
        @Expose
        private String nextAllottedDate;
        /**
         * Primitive boolean defaulting to false and set through setEditable. When unannotated
         * fields are included, its JSON key is isEditable.
         */
        private boolean isEditable;

        /**
         * An int defaulting to 0, so an entry built from JSON without this key reads as 0, the
         * same as an explicit 0.
         */
        private int isVaccinated;
        private String eventType;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCentre() {
            return centre;
        }

        public void setCentre(String centre) {
            this.centre = centre;
        }

        public String getWomenStatus() {
            return womenStatus;
        }

        public void setWomenStatus(String womenStatus) {
            this.womenStatus = womenStatus;
        }

        public String getVaccineName() {
            return vaccineName;
        }

        public void setVaccineName(String vaccineName) {
            this.vaccineName = vaccineName;
        }

        public boolean isEditable() {
            return isEditable;
        }

        public void setEditable(boolean editable) {
            isEditable = editable;
        }

        public String getNextAllottedDate() {
            return nextAllottedDate;
        }

        /**
         * The date text is stored unchanged, and no date arithmetic happens here.
         */
        public void setNextAllottedDate(String nextAllottedDate) {
            this.nextAllottedDate = nextAllottedDate;
        }

        public int getIsVaccinated() {
            return isVaccinated;
        }

        public void setIsVaccinated(int isVaccinated) {
            this.isVaccinated = isVaccinated;
        }

        public String getEventType() {
            return eventType;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }
    }


}
