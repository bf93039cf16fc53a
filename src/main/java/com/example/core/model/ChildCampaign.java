package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One campaign vaccination of a child, as the registry returns it with the child (params
 * "childcampaign").
 */
public class ChildCampaign {

    @SerializedName("vaccinename")
    @Expose
    private String vaccinename;

    @SerializedName("vaccinecampaignname")
    @Expose
    private String vaccinecampaignname;

    @SerializedName("vaccinedate")
    @Expose
    private String vaccinedate;

    @SerializedName("vaccinestatus")
    @Expose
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
