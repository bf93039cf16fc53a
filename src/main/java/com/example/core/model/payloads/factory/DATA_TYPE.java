/*
 * Payload kinds that PayloadFactory switches on; for schedule it returns null.
 */
package com.example.core.model.payloads.factory;

public enum DATA_TYPE {
    checkInEvent, checkOutEvent, complianceManagement, schedule
}
