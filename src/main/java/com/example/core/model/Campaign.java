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

}
