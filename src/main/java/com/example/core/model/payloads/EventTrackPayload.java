/*
 * Holds two lists of EventType values, CheckIn and CheckOut, each read and replaced as a whole
 * through its accessors with no copying; both stay null until set.
 */
package com.example.core.model.payloads;

import com.example.core.model.EventType;

import java.util.ArrayList;

public class EventTrackPayload {
    private ArrayList<EventType> CheckIn;
    private ArrayList<EventType> CheckOut;

    public ArrayList<EventType> getCheckIn() {
        return CheckIn;
    }

    public void setCheckIn(ArrayList<EventType> checkIn) {
        CheckIn = checkIn;
    }

    public ArrayList<EventType> getCheckOut() {
        return CheckOut;
    }

    public void setCheckOut(ArrayList<EventType> checkOut) {
        CheckOut = checkOut;
    }
}
