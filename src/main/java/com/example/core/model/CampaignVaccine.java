/*
 * Gson-mapped link row whose JSON keys match the field names. CampaignVaccineDao stores it with id
 * as the primary key, so a null id lets SQLite assign one on insert.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Links a campaign to a vaccine given in it; from the metadata list "campaignVaccine".
 */
public class CampaignVaccine {

    @Expose
    @SerializedName("id")
    private Long id;

    /**
     * A plain numeric id: nothing here, and nothing in the table definition, checks that it refers
     * to an existing campaign.
     */
    @Expose
    @SerializedName("campaignId")
    private Long campaignId;

    @Expose
    @SerializedName("vaccineId")
    private Long vaccineId;

    /**
     * Gson and the DAO's readEntity fill the fields after this constructor; any field without data
     * stays null.
     */
    public CampaignVaccine() {
    }

    public CampaignVaccine(Long id, Long campaignId, Long vaccineId) {
        this.id = id;
        this.campaignId = campaignId;
        this.vaccineId = vaccineId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public Long getVaccineId() {
        return vaccineId;
    }

    public void setVaccineId(Long vaccineId) {
        this.vaccineId = vaccineId;
    }

}
