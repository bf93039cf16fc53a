/*
 * Holds one prerequisite rule as a Gson-mapped bean, which VaccinePrerequisiteDao stores in the
 * vaccinePrerequisite table and rebuilds from cursors through the three-argument constructor and
 * the setters.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Says that vaccineId may be given only after vaccinePrerequisiteId; from the metadata list
 * "vacpreq".
 */
public class VaccinePrerequisite {

    /**
     * Primary key; it stays null until the DAO's insert writes the new row id back through setId.
     */
    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("vaccineId")
    private Long vaccineId;

    @Expose
    @SerializedName("vaccinePrerequisiteId")
    private Long vaccinePrerequisiteId;

    public VaccinePrerequisite() {
    }

    /**
     * Arguments come in column order, the same order readEntity reads them.
     */
    public VaccinePrerequisite(Long id, Long vaccineId, Long vaccinePrerequisiteId) {
        this.id = id;
        this.vaccineId = vaccineId;
        this.vaccinePrerequisiteId = vaccinePrerequisiteId;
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

    public Long getVaccinePrerequisiteId() {
        return vaccinePrerequisiteId;
    }

    public void setVaccinePrerequisiteId(Long vaccinePrerequisiteId) {
        this.vaccinePrerequisiteId = vaccinePrerequisiteId;
    }

}
