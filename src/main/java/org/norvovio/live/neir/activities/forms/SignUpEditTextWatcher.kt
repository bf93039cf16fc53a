/*
 * Watches one sign-up text field. After each change, it copies a 13-character CNIC entry into the
 * username field and clears any error on the given input layout.
 */
package org.norvovio.live.neir.activities.forms

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import pk.gov.norvovio.neirvone.R

class SignUpEditTextWatcher(
        private val txtInputEditText: TextInputEditText,
        private val activity: SignUpActivity,
        private val textInputLayout: TextInputLayout?
) : TextWatcher {
    override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
    ) {
    }

    override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Only etCNIC2 gets extra handling; for every other field, this watcher only clears the
        // error.
        when (txtInputEditText.id) {
            R.id.etCNIC2 -> {
                val cnicText = activity.etCNIC2.text

                // A complete CNIC (13 digits) is copied into the username field
                if (!cnicText.isNullOrEmpty() && cnicText.length == 13) {
                    // Entries of any other length leave the username as it is.
                    activity.etUsername1.text = activity.etCNIC2.text
                }
            }
        }

        // The layout is optional and nothing happens when it is null. Otherwise, its error text is
        // removed and error display disabled on every edit, valid or not.
        textInputLayout?.error = null
        textInputLayout?.isErrorEnabled = false
    }
}
