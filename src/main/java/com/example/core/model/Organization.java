/*
 * Carries an organization's numeric id and name as a bean that Gson reads from and writes to JSON
 * under keys equal to the field names.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Organization {

    @Expose
    @SerializedName("organizationId")
    private Long organizationId;

    @Expose
    @SerializedName("name")
    private String name;

    public Organization() {
    }

    public Organization(Long organizationId, String name) {
        this.organizationId = organizationId;
        this.name = name;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
