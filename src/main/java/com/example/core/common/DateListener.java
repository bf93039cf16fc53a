/*
 * Opens a date picker from a click and reports the picked day through onDailyEndDateReceive. One
 * Calendar, created with the listener, holds the last pick: the picker opens on it, and onDateSet
 * overwrites its year, month and day.
 */
package com.example.core.common;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * One date field (the single-date counterpart of DateRange): a click on the calendar view opens a
 * date picker up to today, and the picked date goes to the listener as the daily end date.
 */
public class DateListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    TextView endCalendar;
    Calendar calendar;
    CalendarListener listener;
    EditText endDate;
    Activity context;

    public DateListener(Activity context, TextView endCalendar, EditText endDate, CalendarListener listener) {
        this.context = context;
        this.endCalendar = endCalendar;
        this.endDate = endDate;
        calendar = Calendar.getInstance();
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The picker starts at the last picked date, or at today before any pick.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Later days cannot be picked; the limit is taken at the moment of this click.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.setTitle("");
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        // The picker's month is zero-based, like Calendar.MONTH, so it is stored without
        // adjustment.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The listener receives this same Calendar object every time, and its time of day stays as
        // it was when the listener was built.
        listener.onDailyEndDateReceive(calendar);
    }
}
