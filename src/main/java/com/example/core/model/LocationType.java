/*
 * Plain object for one location type, filled by Gson from metadata JSON and by LocationTypeDao
 * from the "locationType" table, keyed by locationTypeId.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A level of the location hierarchy, from the metadata list "loctype".
 */
public class LocationType {

    @Expose
    @SerializedName("locationTypeId")
    private Long locationTypeId;

    @Expose
    @SerializedName("typeName")
    private String typeName;

    public LocationType() {
    }

    /**
     * Argument order is the table's column order; LocationTypeDao.readEntity builds objects
     * through it.
     */
    public LocationType(Long locationTypeId, String typeName) {
        this.locationTypeId = locationTypeId;
        this.typeName = typeName;
    }

    public Long getLocationTypeId() {
        return locationTypeId;
    }

    public void setLocationTypeId(Long locationTypeId) {
        this.locationTypeId = locationTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
