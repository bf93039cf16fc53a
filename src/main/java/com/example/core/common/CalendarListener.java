/*
 * Callback for picked dates, with one method per date role. The daily method defaults to
 * onEndDateReceive, so an implementer need only write the two range methods.
 */
package com.example.core.common;

import java.util.Calendar;

/**
 * Receives the dates picked through DateRange, OneYearDateRange and DateListener.
 */
public interface CalendarListener {

    void onStartDateReceive(Calendar calendar);

    void onEndDateReceive(Calendar calendar);

    /**
     * The one date a DateListener picks (a daily report's date); a listener with no separate use
     * for it takes it as its end date.
     */
    default void onDailyEndDateReceive(Calendar calendar) {
        onEndDateReceive(calendar);
    }
}
