/*
 * Three callbacks, one for each possible result of today's attendance check.
 */
package com.example.core.common;

/**
 * Today's attendance of the logged-in user, as Utils.checkUserTodayAttendance finds it.
 */
public interface AttendanceStatus {

    void checkInStatus();

    void checkOutStatus();

    void noStatus();
}
