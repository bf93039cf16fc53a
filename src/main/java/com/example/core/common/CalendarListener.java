package com.example.core.common;

import java.util.Calendar;

/**
 * Receives the dates picked through DateRange, OneYearDateRange and DateListener.
 */
public interface CalendarListener {

    void onStartDateReceive(Calendar calendar);

    void onEndDateReceive(Calendar calendar);

    /**
     * The date picked through DateListener, the single-date picker.
     */
    void onDailyEndDateReceive(Calendar calendar);
}
