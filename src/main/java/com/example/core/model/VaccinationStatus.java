/*
 * Five fixed states, each paired with a display text that differs from the constant name:
 * RETRO_DATE_MISSING shows as "Retro(date missing)", so valueOf accepts only the name, never the
 * getStatus() text.
 */
package com.example.core.model;

/**
 * State of one vaccine of a schedule; the name is what records store (vaccineStatus,
 * vaccStatus), getStatus() the text shown and sent for campaigns ("Vaccinated").
 */
public enum VaccinationStatus {
    SCHEDULED("Scheduled"),
    VACCINATED("Vaccinated"),
    REFUSED("Refused"),
    RETRO("Retro"),
    RETRO_DATE_MISSING("Retro(date missing)");

    private final String status;

    VaccinationStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
