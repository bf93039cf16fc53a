/*
 * Static helpers shared by the vaccination tabs: a check of a typed date against today and the
 * birth date, a date picker limited to the same range, and an error alert. Each check shows its
 * own alert and returns false, so a caller only has to return. The birth-date check and the picker
 * compare whole days through startOfDay.
 */
package org.norvovio.live.neir.fragments.vaccination;

import android.app.DatePickerDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.example.core.common.DateTimeUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;
import java.util.Date;

import pk.gov.norvovio.neirvone.R;

/**
 * The date picking, date checks and error alerts that the child's and the woman's compulsory
 * vaccination tabs share.
 */
final class VaccinationDates {

    /**
     * Has only static members, so it is never instantiated.
     */
    private VaccinationDates() {
    }

    /**
     * A date typed for a retro entry or a refusal: required, not in the future, not before the
     * birth date (when it is known).
     */
    static boolean validateRecordedDate(Fragment fragment, Date date, Date dob) {
        if (date == null) {
            showError(fragment, R.string.vacc_date_required);
            return false;
        }
        // Compared with the current instant, not with the start of today, so any hour earlier
        // today passes.
        if (date.after(new Date())) {
            showError(fragment, R.string.vacc_date_in_future);
            return false;
        }
        // Both sides are cut to midnight, so a date on the birth day itself passes even when dob
        // carries a later hour of that day.
        if (dob != null && startOfDay(date).before(startOfDay(dob))) {
            showError(fragment, R.string.vacc_date_before_birth);
            return false;
        }
        return true;
    }

    /** A date picker for the field, from the birth date (when known) to today. */
    static void pickDate(Context context, TextInputEditText etDate, Date dob) {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the field's current date when its text parses, otherwise on today.
        Date current = DateTimeUtils.StringToDate(etDate.getText() == null ? null : etDate.getText().toString(), null);
        if (current != null) calendar.setTime(current);
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            // The picked day is set to 00:00:00 before it is formatted back into the field.
            picked.set(year, month, dayOfMonth, 0, 0, 0);
            etDate.setText(DateTimeUtils.DateToString(picked.getTime(), null));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        // The minimum is the start of the birth day, so the birth day can be chosen; the maximum
        // set above is this moment, so no future day can be.
        if (dob != null) dialog.getDatePicker().setMinDate(startOfDay(dob).getTime());
        dialog.show();
    }

    /** Shows the message in an alert; nothing when the fragment is not attached. */
    static void showError(Fragment fragment, int messageId, Object... args) {
        Context context = fragment.getContext();
        // A detached fragment shows no alert, but the caller's check still returns false.
        if (context == null) return;
        new MaterialAlertDialogBuilder(context, com.example.core.R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter)
                .setTitle(fragment.getString(R.string.error))
                .setMessage(fragment.getString(messageId, args))
                .setPositiveButton(fragment.getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss())
                .show();
    }

    /**
     * Returns a new Date at 00:00:00.000 of the same day in the default time zone and leaves the
     * argument unchanged.
     */
    static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
