/*
 * Plain object for one location, filled by Gson from metadata JSON and by LocationDao from the
 * "location" table. The six-argument constructor takes the fields in the table's column order,
 * which is how LocationDao.readEntity builds it.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One node of the location hierarchy (province, district, town, UC, centre...), from the metadata
 * list "loc". parentId points at the enclosing location and locationType at a LocationType id.
 */
public class Location {

    /**
     * Key of the location table; a null id makes SQLite assign one on insert.
     */
    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("fullName")
    private String fullName;

    @Expose
    @SerializedName("shortName")
    private String shortName;

    /**
     * Integer while id is Long, so comparing a parentId with another location's id needs a numeric
     * conversion; equals on the boxed values is false even when the numbers match.
     */
    @Expose
    @SerializedName("parentId")
    private Integer parentId;

    @Expose
    @SerializedName("locationType")
    private Integer locationType;

    public Location() {
    }

    public Location(Long id, String name, String fullName, String shortName, Integer parentId, Integer locationType) {
        this.id = id;
        this.name = name;
        this.fullName = fullName;
        this.shortName = shortName;
        this.parentId = parentId;
        this.locationType = locationType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getLocationType() {
        return locationType;
    }

    public void setLocationType(Integer locationType) {
        this.locationType = locationType;
    }


    /** The dropdowns of locations show each by its full name, and look the picked text up by it. */
    @Override
    public String toString() {
        // Returns null when fullName is unset.
        return fullName;
    }
}
