/*
 * Connects two clickable date labels to a DatePickerDialog for choosing a start and an end date.
 * When a label is clicked, a picker opens that is capped at today. The start picker cannot go past
 * the date in the endDate field, and the end picker cannot go before the date in the startDate
 * field. The chosen day is written into one shared Calendar and passed to the CalendarListener as
 * a start or end date, depending on which label opened the dialog.
 */
package com.example.core.custom;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.example.core.common.CalendarListener;
import com.example.core.common.DateTimeUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;
import java.util.Date;

public class DateRange implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    TextView startCalendar;
    TextView endCalendar;
    /**
     * One Calendar is reused for every pick. It sets the dialog's initial date and is then changed
     * and passed to the listener, so a listener that keeps the reference will see later changes.
     */
    Calendar calendar;
    CalendarListener listener;
    EditText startDate;
    EditText endDate;
    Activity context;

    public DateRange(Activity context,TextView startCalendar, TextView endCalendar, TextInputEditText startDate, TextInputEditText endDate, CalendarListener listener) {
        this.context = context;
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
        this.startDate = startDate;
        this.endDate = endDate;
        calendar = Calendar.getInstance();
        this.listener = listener;
    }


    private void showDatePicker(View v) {
        // The clicked view must be a TextView. The result listener remembers which label opened
        // this dialog.
        DatePickerDialog datePickerDialog = new DatePickerDialog( context, new DatePickerResultListener((TextView) v),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Today is the default upper limit for both labels.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.setTitle("");
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (v == startCalendar) {
            // An empty field leaves the default bound in place. A non-empty field must parse as
            // dd-MM-yyyy.
            if (!endDate.getText().toString().equals("")){
                 datePickerDialog.getDatePicker().setMaxDate(DateTimeUtils.StringToDate(endDate.getText().toString(), "dd-MM-yyyy").getTime());
            }
        }
        else if (v == endCalendar) {
            if (!startDate.getText().toString().equals("")){
                datePickerDialog.getDatePicker().setMinDate(DateTimeUtils.StringToDate(startDate.getText().toString(), "dd-MM-yyyy").getTime());
            }else {

                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            }
        }

        datePickerDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Start the date picker dialog
        showDatePicker(view);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

    }

    /**
     * One instance is made per dialog, so the result can be sent back as a start or end date by
     * comparing the stored label by identity.
     */
    private class DatePickerResultListener implements DatePickerDialog.OnDateSetListener {

        private final TextView textView;

        public DatePickerResultListener(TextView textView){
            this.textView = textView;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The month arrives zero-based from the picker and is stored as is, which matches
            // Calendar's convention.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if (textView == startCalendar) {
                listener.onStartDateReceive(calendar);
            }
            else if (textView == endCalendar) {
                listener.onEndDateReceive(calendar);
            }
        }
    }
}
