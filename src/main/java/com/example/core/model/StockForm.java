/*
 * Holds one row of the stockForm table as read and written by StockFormDao. id stays null until
 * the first insert, when the DAO writes the assigned id back. inventoryType is stored as a String
 * here, unlike the InventoryType object in Stock, and formData is kept as whatever text the setter
 * receives.
 */
package com.example.core.model;

public class StockForm {

    /**
     * A null id tells StockFormDao the object has no row yet.
     */
    private Long id;

    private String date;

    private String inventoryType;

    /**
     * A boxed Integer, so null ("no code recorded") can be told apart from 0 and maps to a NULL
     * column.
     */
    private Integer uploadErrorCode;

    private String uploadError;

    private String formData;


    /**
     * The parameter order matches the order in which StockFormDao.readEntity reads columns 0 to 5;
     * reordering these arguments would scramble the fields.
     */
    public StockForm(Long id, String date, String inventoryType,
                     Integer uploadErrorCode, String uploadError, String formData) {
        this.id = id;
        this.date = date;
        this.inventoryType = inventoryType;
        this.uploadErrorCode = uploadErrorCode;
        this.uploadError = uploadError;
        this.formData = formData;
    }

    /**
     * Leaves every field null, for callers that fill the object through its setters.
     */
    public StockForm() {
    }


    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUploadError() {
        return this.uploadError;
    }

    public void setUploadError(String uploadError) {
        this.uploadError = uploadError;
    }

    public String getFormData() {
        return this.formData;
    }

    public void setFormData(String formData) {
        this.formData = formData;
    }

    public String getInventoryType() {
        return this.inventoryType;
    }

    public void setInventoryType(String inventoryType) {
        this.inventoryType = inventoryType;
    }

    public Integer getUploadErrorCode() {
        return this.uploadErrorCode;
    }

    public void setUploadErrorCode(Integer uploadErrorCode) {
        this.uploadErrorCode = uploadErrorCode;
    }
}
