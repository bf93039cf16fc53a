/*
 * Entity filled two ways: Gson maps the JSON keys named in @SerializedName onto the fields, and
 * VaccineDao builds it from a cursor row through the five-argument constructor or the setters. All
 * fields are boxed, so any of them may be null when a key or column is missing.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A vaccine of the schedule, from the metadata list "vac". vaccineEntity tells whose schedule it
 * belongs to (CHILD_COMPULSORY, WOMEN_COMPULSORY...).
 */
public class Vaccine {

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("vaccineEntity")
    private String vaccineEntity;

    /**
     * Stored by VaccineDao as 1 or 0, or as NULL when this is null.
     */
    @Expose
    @SerializedName("isSupplementary")
    private Boolean isSupplementary;

    @Expose
    @SerializedName("stockVaccineGroupId")
    private Integer stockVaccineGroupId;

    public Vaccine() {
    }

    /**
     * Argument order is the column order VaccineDao reads, id through stockVaccineGroupId.
     */
    public Vaccine(Long id, String name, String vaccineEntity, Boolean isSupplementary, Integer stockVaccineGroupId) {
        this.id = id;
        this.name = name;
        this.vaccineEntity = vaccineEntity;
        this.isSupplementary = isSupplementary;
        this.stockVaccineGroupId = stockVaccineGroupId;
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

    public String getVaccineEntity() {
        return vaccineEntity;
    }

    public void setVaccineEntity(String vaccineEntity) {
        this.vaccineEntity = vaccineEntity;
    }

    public Boolean getIsSupplementary() {
        return isSupplementary;
    }

    public void setIsSupplementary(Boolean isSupplementary) {
        this.isSupplementary = isSupplementary;
    }

    public Integer getStockVaccineGroupId() {
        return stockVaccineGroupId;
    }

    public void setStockVaccineGroupId(Integer stockVaccineGroupId) {
        this.stockVaccineGroupId = stockVaccineGroupId;
    }

    /**
     * Returns the same boxed value as getIsSupplementary(); using it directly in an if unboxes it
     * and throws NullPointerException when the flag was never set.
     */
    public Boolean isSupplementary() {
        return isSupplementary;
    }

}
