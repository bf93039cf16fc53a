/*
 * Gson-mapped entity for one equipment model, also persisted by EquipmentDao. Every serialized
 * name equals its field name, which equals the column name, so JSON keys and table columns line up
 * one to one.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A cold-chain equipment model (brand and model of a type), from the metadata list "equipment".
 */
public class Equipment {

    @Expose
    @SerializedName("equipmentId")
    private Long equipmentId;

    /**
     * Links this model to an EquipmentType by its id. Nothing here checks that the referenced type
     * exists.
     */
    @Expose
    @SerializedName("equipmentTypeId")
    private Long equipmentTypeId;

    @Expose
    @SerializedName("brand")
    private String brand;

    @Expose
    @SerializedName("model")
    private String model;

    /**
     * No-argument constructor so Gson can build an instance and then fill its fields reflectively.
     */
    public Equipment() {
    }

    /**
     * Full constructor taking values in the table's column order, as EquipmentDao.readEntity calls
     * it.
     */
    public Equipment(Long equipmentId, Long equipmentTypeId, String brand, String model) {
        this.equipmentId = equipmentId;
        this.equipmentTypeId = equipmentTypeId;
        this.brand = brand;
        this.model = model;
    }

    public Long getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(Long equipmentId) {
        this.equipmentId = equipmentId;
    }

    public Long getEquipmentTypeId() {
        return equipmentTypeId;
    }

    public void setEquipmentTypeId(Long equipmentTypeId) {
        this.equipmentTypeId = equipmentTypeId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

}
