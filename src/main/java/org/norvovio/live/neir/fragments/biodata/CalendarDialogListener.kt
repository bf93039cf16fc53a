/*
 * A dialog's positive button shows the date picker, which must not be null or the call throws; the
 * negative button does nothing.
 */
package org.norvovio.live.neir.fragments.biodata

import android.app.DatePickerDialog
import com.example.core.common.DialogListener

class CalendarDialogListener(
    private var datePickerDialog: DatePickerDialog?
) : DialogListener {
    override fun onPositiveButtonClick() {
        datePickerDialog!!.show()
    }

    override fun onNegativeButtonClick() {
    }
}
