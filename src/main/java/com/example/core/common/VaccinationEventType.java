/*
 * Defines a fixed set of named constants for classifying vaccination events.
 */
package com.example.core.common;

public enum VaccinationEventType {
    OUTREACH,
    FIXED,
    CAMPAIGN,
    VAN,
    HEALTH_HOUSE,
    ISD,
    IOA,
    /**
     * The leading underscore is needed because Java identifiers cannot start with a digit.
     */
    _24_7,
    EVE_SHIFT,
    UNKNOWN
}
