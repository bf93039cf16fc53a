/*
 * Gson-filled record of one campaign vaccination entry, keyed by lowercase JSON names that equal
 * the field names. Every value, the date and status included, stays text as received. There is no
 * declared constructor, so Gson builds it with the implicit default one, and absent keys leave
 * fields null.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One campaign vaccine of a child as the follow-up response lists it ("childcampaign").
 */
public class ChildCampaign {

    @Expose
    @SerializedName("vaccinename")
    private String vaccinename;

    @Expose
    @SerializedName("vaccinecampaignname")
    private String vaccinecampaignname;

    /**
     * Not parsed. Sorting by this string gives chronological order only if the server's date
     * format sorts that way.
     */
    @Expose
    @SerializedName("vaccinedate")
    private String vaccinedate;

    /**
     * Free text rather than an enum, so checks must match the server's exact strings, letter case
     * included.
     */
    @Expose
    @SerializedName("vaccinestatus")
    private String vaccinestatus;

    public String getVaccinename() {
        return vaccinename;
    }

    public void setVaccinename(String vaccinename) {
        this.vaccinename = vaccinename;
    }

    public String getVaccinecampaignname() {
        return vaccinecampaignname;
    }

    public void setVaccinecampaignname(String vaccinecampaignname) {
        this.vaccinecampaignname = vaccinecampaignname;
    }

    public String getVaccinedate() {
        return vaccinedate;
    }

    public void setVaccinedate(String vaccinedate) {
        this.vaccinedate = vaccinedate;
    }

    public String getVaccinestatus() {
        return vaccinestatus;
    }

    public void setVaccinestatus(String vaccinestatus) {
        this.vaccinestatus = vaccinestatus;
    }
}
