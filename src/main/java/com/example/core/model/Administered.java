/*
 * Plain holder for one administered-dose row. AdministeredDao maps its fields, in this order, to
 * the columns of the "administered" table and fills in id after an insert.
 */
package com.example.core.model;


/**
 * One dose given from a stock vaccine group to a patient on a day, counted for the stock forms.
 */
public class Administered {

    /**
     * Null until the row is stored; the DAO then writes the SQLite row id back here.
     */
    private Long id;

    /**
     * Kept as text; no date format is checked or enforced here.
     */
    private String date;

    /**
     * An Integer, unlike the Long id; the DAO binds it as a long and reads it back with getInt.
     */
    private Integer stockVaccineId;

    private String patientId;

    private String vaccineName;

    private String vaccinationEventType;

    public Administered() {
    }

    public Administered(Long id, String date, Integer stockVaccineId, String patientId, String vaccineName, String vaccinationEventType) {
        this.id = id;
        this.date = date;
        this.stockVaccineId = stockVaccineId;
        this.patientId = patientId;
        this.vaccineName = vaccineName;
        this.vaccinationEventType = vaccinationEventType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getStockVaccineId() {
        return stockVaccineId;
    }

    public void setStockVaccineId(Integer stockVaccineId) {
        this.stockVaccineId = stockVaccineId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getVaccineName() {
        return vaccineName;
    }

    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public String getVaccinationEventType() {
        return vaccinationEventType;
    }

    public void setVaccinationEventType(String vaccinationEventType) {
        this.vaccinationEventType = vaccinationEventType;
    }

}
