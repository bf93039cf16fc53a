/*
 * Gson-annotated holder for a campaign's id, its name and its lower and upper age limits in days.
 * Any field not given, whether by a constructor or in JSON, stays null.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A vaccination campaign, from the metadata list "campaign".
 */
public class Campaign {

    @Expose
    @SerializedName("campaignId")
    private Long campaignId;

    @Expose
    @SerializedName("campaignName")
    private String campaignName;

    public Campaign() {
    }

    /**
     * Leaves both age limits null, so code that reads the limits must allow for a missing value.
     */
    public Campaign(Long campaignId, String campaignName) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    /** Youngest age the campaign takes, in days. */
    @Expose
    @SerializedName("ageLimitLower")
    private Long ageLimitLower;

    /** Oldest age the campaign takes, in days. */
    @Expose
    @SerializedName("ageLimitUpper")
    private Long ageLimitUpper;

    /**
     * Sets all four fields, including the age limits that the two-argument form leaves null.
     */
    public Campaign(Long campaignId, String campaignName, Long ageLimitLower, Long ageLimitUpper) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
        this.ageLimitLower = ageLimitLower;
        this.ageLimitUpper = ageLimitUpper;
    }

    public Long getAgeLimitLower() {
        return ageLimitLower;
    }

    public void setAgeLimitLower(Long ageLimitLower) {
        this.ageLimitLower = ageLimitLower;
    }

    public Long getAgeLimitUpper() {
        return ageLimitUpper;
    }

    public void setAgeLimitUpper(Long ageLimitUpper) {
        this.ageLimitUpper = ageLimitUpper;
    }

    /** The campaign dropdowns show each by its name, and look the picked text up by it. */
    @Override
    public String toString() {
        // Returns null when no name is set.
        return campaignName;
    }
}
