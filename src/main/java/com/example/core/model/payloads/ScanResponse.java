/*
 * Holds the result of a product scan: the barcode text, product, lot, serial, expiry and extra
 * identifiers, sensor readings, plus a vaccine name, packaging level and stock vaccine id. No
 * field is annotated, so Gson reads and writes each one under its own Java name, and renaming a
 * field changes its JSON key.
 */
package com.example.core.model.payloads;

public class ScanResponse {
    private String status;
    private String barcodeText;
    private String productId;
    private String lot;
    /**
     * The expiration date is kept as raw text, and no date parsing happens here, so its format is
     * whatever the producer of the JSON supplies.
     */
    private String expirationDate;
    private String serialNumber;
    private String additionalIdentifier;
    private String sensorType;
    /**
     * These three doubles are primitives that default to 0.0, so a missing key and a real 0.0
     * cannot be told apart, and an explicit JSON null leaves the 0.0 in place.
     */
    private double sensorReflectance;
    private double remainingLife;
    private double remainingPercentage;
    /**
     * Primitive boolean that stays false unless the JSON or setSensorTriggered sets it.
     */
    private boolean sensorTriggered;
    private String vaccineName;
    private String packagingLevel;

    public String getPackagingLevel() {
        return packagingLevel;
    }

    public void setPackagingLevel(String packagingLevel) {
        this.packagingLevel = packagingLevel;
    }

    public String getStockVaccineId() {
        return stockVaccineId;
    }

    public void setStockVaccineId(String stockVaccineId) {
        this.stockVaccineId = stockVaccineId;
    }

    /**
     * Declared after the accessors that use it, which Java allows. Gson still maps it under the
     * key stockVaccineId.
     */
    private String stockVaccineId;

    public String getVaccineName() {
        return vaccineName;
    }

    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    // Getters and Setters
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBarcodeText() {
        return barcodeText;
    }

    public void setBarcodeText(String barcodeText) {
        this.barcodeText = barcodeText;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getAdditionalIdentifier() {
        return additionalIdentifier;
    }

    public void setAdditionalIdentifier(String additionalIdentifier) {
        this.additionalIdentifier = additionalIdentifier;
    }

    public String getSensorType() {
        return sensorType;
    }

    public void setSensorType(String sensorType) {
        this.sensorType = sensorType;
    }

    public double getSensorReflectance() {
        return sensorReflectance;
    }

    public void setSensorReflectance(double sensorReflectance) {
        this.sensorReflectance = sensorReflectance;
    }

    public double getRemainingLife() {
        return remainingLife;
    }

    public void setRemainingLife(double remainingLife) {
        this.remainingLife = remainingLife;
    }

    public double getRemainingPercentage() {
        return remainingPercentage;
    }

    public void setRemainingPercentage(double remainingPercentage) {
        this.remainingPercentage = remainingPercentage;
    }

    public boolean isSensorTriggered() {
        return sensorTriggered;
    }

    public void setSensorTriggered(boolean sensorTriggered) {
        this.sensorTriggered = sensorTriggered;
    }
}
