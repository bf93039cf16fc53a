/*
 * Gson-mapped entity for one kind of equipment, also stored by EquipmentTypeDao. Equipment refers
 * to it through the matching equipmentTypeId.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A kind of cold-chain equipment, from the metadata list "equipmenttype".
 */
public class EquipmentType {

    @Expose
    @SerializedName("equipmentTypeId")
    private Long equipmentTypeId;

    @Expose
    @SerializedName("name")
    private String name;

    public EquipmentType() {
    }

    /**
     * Arguments follow EquipmentTypeDao's column order, which is how its readEntity calls this
     * constructor.
     */
    public EquipmentType(Long equipmentTypeId, String name) {
        this.equipmentTypeId = equipmentTypeId;
        this.name = name;
    }

    public Long getEquipmentTypeId() {
        return equipmentTypeId;
    }

    public void setEquipmentTypeId(Long equipmentTypeId) {
        this.equipmentTypeId = equipmentTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
