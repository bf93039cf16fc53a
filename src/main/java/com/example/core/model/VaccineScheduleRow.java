/*
 * Acts as a mutable holder: the two-argument constructor starts a row as scheduled for a vaccine
 * and due date, and setters and the four public flags fill in the rest. Nothing in the class ties
 * the fields together, so keeping given, the dates and status consistent is left to the code that
 * builds the rows.
 */
package com.example.core.model;

import java.util.Date;

/**
 * One row of a child's compulsory schedule as the vaccine list shows it: the vaccine, its due,
 * given and refusal dates, and the flags that decide what the vaccinator may do with it. The
 * flags editable, refused, eligible and isApplicable are fields the schedule sets directly.
 */
public class VaccineScheduleRow {

    private Vaccine vaccine;
    /**
     * Copied once from the vaccine at construction; a later setVaccine does not refresh it.
     */
    private String vaccineName;
    private Date dueDate;
    private Date vaccinationDate;
    private Date refusalDate;
    /**
     * Holds a VaccinationStatus constant's name as a string, such as the SCHEDULED the constructor
     * sets; setStatus accepts any string.
     */
    private String status;
    private String center;
    /**
     * given, mandatory, retroOnly and locked are plain flags that start false in both
     * constructors.
     */
    private boolean given;
    private boolean mandatory;
    private boolean retroOnly;
    private boolean locked;

    /** The form may still change this row (given or refused on it). */
    public boolean editable;
    /**
     * Public like the flags around it, with a getter but no setter, so it is assigned directly.
     */
    public boolean refused;
    /** The child is old enough and the prerequisites are met. */
    public boolean eligible;
    /** The vaccine applies to this child at all (not past its last age). */
    public boolean isApplicable = true;

    /**
     * Leaves every field null or false, status included, except isApplicable, which starts true so
     * a row applies unless the schedule clears it.
     */
    public VaccineScheduleRow() {
    }

    public VaccineScheduleRow(Vaccine vaccine, Date dueDate) {
        this.vaccine = vaccine;
        // A null vaccine is allowed and leaves the name null.
        this.vaccineName = vaccine != null ? vaccine.getName() : null;
        this.dueDate = dueDate;
        this.status = VaccinationStatus.SCHEDULED.name();
    }

    public Vaccine getVaccine() {
        return vaccine;
    }

    public void setVaccine(Vaccine vaccine) {
        this.vaccine = vaccine;
    }

    public String getVaccineName() {
        return vaccineName;
    }

    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getVaccinationDate() {
        return vaccinationDate;
    }

    public void setVaccinationDate(Date vaccinationDate) {
        this.vaccinationDate = vaccinationDate;
    }

    public Date getRefusalDate() {
        return refusalDate;
    }

    public void setRefusalDate(Date refusalDate) {
        this.refusalDate = refusalDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public boolean isGiven() {
        return given;
    }

    public void setGiven(boolean given) {
        this.given = given;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public boolean isRetroOnly() {
        return retroOnly;
    }

    public void setRetroOnly(boolean retroOnly) {
        this.retroOnly = retroOnly;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isRefused() {
        return refused;
    }

    public boolean isEligible() {
        return eligible;
    }
}
