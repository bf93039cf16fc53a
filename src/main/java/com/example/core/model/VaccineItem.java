package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A vaccine item of the stock (a vaccine and its stock group).
 */
public class VaccineItem {

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("vaccineId")
    private Long vaccineId;

    @Expose
    @SerializedName("name")
    private String name;

    public VaccineItem() {
    }

    public VaccineItem(Long id, Long vaccineId, String name) {
        this.id = id;
        this.vaccineId = vaccineId;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVaccineId() {
        return vaccineId;
    }

    public void setVaccineId(Long vaccineId) {
        this.vaccineId = vaccineId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
