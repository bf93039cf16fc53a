/*
 * Gson data holder for one piece of equipment. Each field is mapped to a JSON key of the same name
 * and marked @Expose, so it is read and written even when Gson is set to skip fields without that
 * annotation. The class has only getters and setters and no logic.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Device {

    @SerializedName("equipmentManagementId")
    @Expose
    private String equipmentManagementId;
    /**
     * type, model and notFunctioningReason start as empty strings, and Gson keeps that value when
     * a key is absent from the JSON, because it builds the object through the default constructor.
     */
    @SerializedName("type")
    @Expose
    private String type = "";
    @SerializedName("model")
    @Expose
    private String model = "";
    @SerializedName("fridgeTagNumber")
    @Expose
    private String fridgeTagNumber;
    /**
     * Boxed, so null can mean the value was never set or arrived as JSON null; isVoided below is
     * primitive and defaults to false.
     */
    @SerializedName("isFunctional")
    @Expose
    private Boolean isFunctional;
    @SerializedName("isVoided")
    @Expose
    private boolean isVoided;
    @SerializedName("notFunctioningReason")
    @Expose
    private String notFunctioningReason = "";

    public boolean isVoided() {
        return isVoided;
    }


    public void setVoided(boolean isVoided) {
        this.isVoided = isVoided;
    }

    public String getEquipmentManagementId() {
        return equipmentManagementId;
    }

    public void setEquipmentManagementId(String equipmentManagementId) {
        this.equipmentManagementId = equipmentManagementId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFridgeTagNumber() {
        return fridgeTagNumber;
    }

    public void setFridgeTagNumber(String fridgeTagNumber) {
        this.fridgeTagNumber = fridgeTagNumber;
    }

    public Boolean getIsFunctional() {
        return isFunctional;
    }

    public void setIsFunctional(Boolean isFunctional) {
        this.isFunctional = isFunctional;
    }

    public String getNotFunctioningReason() {
        return notFunctioningReason;
    }

    public void setNotFunctioningReason(String notFunctioningReason) {
        this.notFunctioningReason = notFunctioningReason;
    }

}
