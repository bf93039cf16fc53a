/*
 * Carries one stock record through Gson. It holds a date string, vaccinator and center ids, an
 * event type, a list of DailyStock entries, and two InventoryType values: the record's own type
 * and a default. errorCode has no @Expose, so when Gson is built with
 * excludeFieldsWithoutExposeAnnotation, the field is never written to or read from JSON and stays
 * local to the object.
 */
package com.example.core.model;

import com.example.core.common.InventoryType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Stock {
    /**
     * The date is kept as text exactly as it appears in the JSON; no parsing happens here.
     */
    @Expose
    @SerializedName("stockDate")
    private String stockDate;

    @Expose
    @SerializedName("vaccinatorId")
    private String vaccinatorId;

    @Expose
    @SerializedName("centerId")
    private String centerId;

    @Expose
    @SerializedName("eventType")
    private String eventType;

    /**
     * If the key is missing from the JSON, Gson leaves this list null rather than empty, so
     * callers must check for null before iterating.
     */
    @Expose
    @SerializedName("dailyStock")
    private List<DailyStock> dailyStock;

    @Expose
    @SerializedName("inventoryType")
    private InventoryType inventoryType;

    /**
     * Separate from inventoryType; neither value is derived from the other anywhere in this class.
     */
    @Expose
    @SerializedName("defaultInventoryType")
    private InventoryType defaultInventoryType;

    /**
     * A primitive int, so it reads 0 until setErrorCode is called.
     */
    private int errorCode;

    public String getStockDate() {
        return stockDate;
    }

    public void setStockDate(String stockDate) {
        this.stockDate = stockDate;
    }

    public String getVaccinatorId() {
        return vaccinatorId;
    }

    public void setVaccinatorId(String vaccinatorId) {
        this.vaccinatorId = vaccinatorId;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public List<DailyStock> getDailyStock() {
        return dailyStock;
    }

    public void setDailyStock(List<DailyStock> dailyStock) {
        this.dailyStock = dailyStock;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public InventoryType getInventoryType() {
        return inventoryType;
    }

    public void setInventoryType(InventoryType inventoryType) {
        this.inventoryType = inventoryType;
    }

    public InventoryType getDefaultInventoryType() {
        return defaultInventoryType;
    }

    public void setDefaultInventoryType(InventoryType defaultInventoryType) {
        this.defaultInventoryType = defaultInventoryType;
    }
}
