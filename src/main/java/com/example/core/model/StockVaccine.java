/*
 * Carries one vaccine for stock purposes through Gson: an id, a name, a dose count and a
 * multi-dose flag. getStockVacc and setStockVacc read and write the same field as
 * getStockVaccineId and setStockVaccineId. Likewise, getVaccineName and setVaccineName share the
 * name field with getName and setName, so a value set through one pair is seen through the other.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StockVaccine  {

    @Expose
    @SerializedName("stockVaccineId")
    private int stockVaccineId;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * A primitive int, so a JSON object without doses leaves this at 0.
     */
    @Expose
    @SerializedName("doses")
    private int doses;

    /**
     * A boxed Boolean, so a missing JSON key leaves it null, unlike the int fields, which default
     * to 0. Unboxing it without a null check would throw.
     */
    @Expose
    @SerializedName("isMultiDose")
    private Boolean isMultiDose;



    public StockVaccine(int stockVaccineId, String name, int doses,
            Boolean isMultiDose) {
        this.stockVaccineId = stockVaccineId;
        this.name = name;
        this.doses = doses;
        this.isMultiDose = isMultiDose;
    }

    public StockVaccine() {
    }

    /**
     * Returns stockVaccineId, the same value as getStockVaccineId.
     */
    public int getStockVacc() {
        return stockVaccineId;
    }

    public void setStockVacc(int stockVaccineId) {
        this.stockVaccineId = stockVaccineId;
    }

    /**
     * Returns the name field, the same value as getName.
     */
    public String getVaccineName() {
        return name;
    }

    public void setVaccineName(String name) {
        this.name = name;
    }



    public int getStockVaccineId() {
        return this.stockVaccineId;
    }



    public void setStockVaccineId(int stockVaccineId) {
        this.stockVaccineId = stockVaccineId;
    }



    public String getName() {
        return this.name;
    }



    public void setName(String name) {
        this.name = name;
    }



    public int getDoses() {
        return this.doses;
    }



    public void setDoses(int doses) {
        this.doses = doses;
    }



    public Boolean getIsMultiDose() {
        return this.isMultiDose;
    }



    public void setIsMultiDose(Boolean isMultiDose) {
        this.isMultiDose = isMultiDose;
    }


}
