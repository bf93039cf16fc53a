/*
 * Plain Gson-mapped holder for one centre whose JSON keys equal the field names. CentreDao
 * persists it with centreId as the primary key.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A vaccination centre, from the metadata list "centr". centreId is the centre's own location id,
 * locationId the UC it lies in.
 */
public class Centre {

    @Expose
    @SerializedName("centreId")
    private Long centreId;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Integer, unlike the Long centreId; CentreDao binds it with bindLong and reads it back with
     * getInt.
     */
    @Expose
    @SerializedName("locationId")
    private Integer locationId;

    /**
     * Gson uses this no-argument constructor when it is present, so keys missing from the JSON
     * leave their fields null.
     */
    public Centre() {
    }

    public Centre(Long centreId, String name, Integer locationId) {
        this.centreId = centreId;
        this.name = name;
        this.locationId = locationId;
    }

    public Long getCentreId() {
        return centreId;
    }

    public void setCentreId(Long centreId) {
        this.centreId = centreId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

}
