/*
 * Callback that receives the date input field whose calendar was tapped.
 */
package org.norvovio.live.neir.common;

import com.google.android.material.textfield.TextInputEditText;

public interface CalenderListener {

    void onCalenderClick(TextInputEditText textInputEditText);
}
