/*
 * Callback for a two-button dialog; each button calls its own method.
 */
package com.example.core.common;

/**
 * The two buttons of the dialogs that CustomDialog shows.
 */
public interface DialogListener {

    void onPositiveButtonClick();

    void onNegativeButtonClick();
}
