/*
 * Plain mutable holder with no logic: each setter stores the reference it receives and each getter
 * returns it, with no copying or validation. Nothing ties the parts together, so a single object
 * may carry both a morning and a day-end payload.
 */
package com.example.core.model;

import com.example.core.model.payloads.MonitoringFormPayload;

/**
 * What the check-in and check-out dialog collects from its pages before it is saved: the morning
 * or day-end ILR readings, the cold-chain monitoring form, the stocks and the compliance answer.
 * A page that was not shown leaves its part null.
 */
public class CheckInOutPayload {

    /**
     * Nested types of ILRPayload. The morning and day-end parts are separate fields, and either or
     * both may be null.
     */
    private ILRPayload.MorningPayload morningPayload;
    private ILRPayload.DayEndPayload dayEndPayload;
    private MonitoringFormPayload monitoringFormPayload;
    private StockList stockList;
    /**
     * A Boolean rather than a boolean, so "not set" (null) stays distinct from false.
     */
    private Boolean compliant;
    /**
     * Free text. Nothing here requires it to be set when compliant is false, or empty when
     * compliant is true.
     */
    private String compliantReason;

    public ILRPayload.MorningPayload getMorningPayload() {
        return morningPayload;
    }

    public void setMorningPayload(ILRPayload.MorningPayload morningPayload) {
        this.morningPayload = morningPayload;
    }

    public ILRPayload.DayEndPayload getDayEndPayload() {
        return dayEndPayload;
    }

    public void setDayEndPayload(ILRPayload.DayEndPayload dayEndPayload) {
        this.dayEndPayload = dayEndPayload;
    }

    public MonitoringFormPayload getMonitoringFormPayload() {
        return monitoringFormPayload;
    }

    public void setMonitoringFormPayload(MonitoringFormPayload monitoringFormPayload) {
        this.monitoringFormPayload = monitoringFormPayload;
    }

    public StockList getStockList() {
        return stockList;
    }

    public void setStockList(StockList stockList) {
        this.stockList = stockList;
    }

    public Boolean getCompliant() {
        return compliant;
    }

    public void setCompliant(Boolean compliant) {
        this.compliant = compliant;
    }

    public String getCompliantReason() {
        return compliantReason;
    }

    public void setCompliantReason(String compliantReason) {
        this.compliantReason = compliantReason;
    }
}
