/*
 * Mutable holder with no logic of its own: the empty constructor leaves every reference null and
 * both flags false, so a reader sees only what some caller set, and nothing ties the fields to one
 * another.
 */
package com.example.core.model;

import java.util.Date;

/**
 * One vaccine of a child's record as the schedule compares it: the vaccine, its dates, the centre
 * and status it was given with, and whether the form may still change it.
 */
public class Vaccination {

    /**
     * References a whole Vaccine entity rather than its id, so name, vaccineEntity and the
     * supplementary flag travel with the record.
     */
    private Vaccine givenVaccine;
    private Date dueDate;
    private Date vaccinationDate;
    private Date refusalDate;
    private String reasonIfNotGiven;
    private String centre;
    /**
     * A free String, not the VaccinationStatus enum, and nothing here checks its value; the enum's
     * constant name, e.g. RETRO_DATE_MISSING, differs from its display text, so match it with
     * name() or valueOf rather than getStatus().
     */
    private String vaccStatus;
    private String eventType;
    private boolean editable;
    /**
     * Set apart from refusalDate and nothing keeps the two in step, so check both rather than
     * inferring one from the other.
     */
    private boolean refused;

    public Vaccination() {
    }

    public Vaccine getGivenVaccine() {
        return givenVaccine;
    }

    public void setGivenVaccine(Vaccine givenVaccine) {
        this.givenVaccine = givenVaccine;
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

    public String getReasonIfNotGiven() {
        return reasonIfNotGiven;
    }

    public void setReasonIfNotGiven(String reasonIfNotGiven) {
        this.reasonIfNotGiven = reasonIfNotGiven;
    }

    public String getCentre() {
        return centre;
    }

    public void setCentre(String centre) {
        this.centre = centre;
    }

    public String getVaccStatus() {
        return vaccStatus;
    }

    public void setVaccStatus(String vaccStatus) {
        this.vaccStatus = vaccStatus;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean getRefused() {
        return refused;
    }

    public void setRefused(boolean refused) {
        this.refused = refused;
    }
}
