/*
 * Builds and shows dialogs for an Activity context. A progress dialog is kept in the dialog field
 * so dismiss() can close it later. Material alert dialogs offer an OK button or a two-button pair,
 * call a DialogListener, then dismiss themselves, and none closes on back press or outside tap.
 * The two wait methods block their caller in a nested Looper.loop() until a button click posts to
 * a main-looper Handler whose callback ends that loop, then return whether the positive button was
 * chosen.
 */
package com.example.core.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.example.core.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class CustomDialog{

    lateinit var builder: AlertDialog.Builder
    /**
     * Set only by showProgressAlertDialog, so calling dismiss() before a progress dialog was shown
     * throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: Dialog

    /**
     * Inflates the progress layout, writes text into its tvProgress view and shows a
     * non-cancelable dialog stored in the fields above; context must be an Activity, or the cast
     * throws ClassCastException.
     */
    fun showProgressAlertDialog(context: Context, text: String) {
        builder = AlertDialog.Builder(context)
        val view: View = (context as Activity).layoutInflater.inflate(R.layout.progress, null)
        val tv = view.findViewById<TextView>(R.id.tvProgress)
        tv.text = text
        builder.setView(view.rootView)
        dialog = builder.create()
        dialog.setCancelable(false)
        dialog.show()

        // The window exists only after show(), so background and size are set afterwards; the
        // transparent background leaves only the inflated layout visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val displayMetrics = DisplayMetrics()
        context.windowManager
            .defaultDisplay
            .getMetrics(displayMetrics)
        val displayWidth = displayMetrics.widthPixels
        // The width is 70% of the screen's pixel width, truncated: a 1080 px display gives 756 px,
        // while the height wraps the content.
        val dialogWindowWidth = (displayWidth * 0.7f).toInt()
        dialog.window?.setLayout(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun showAlertDialogOK(context: Context, msg: String, listener: DialogListener) {
        MaterialAlertDialogBuilder(
            context,
            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        )
            .setTitle(context.getString(R.string.dialog_title_alert))
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(
                R.string.dialog_ok
            ) { dialog, which ->
                listener.onPositiveButtonClick()
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Works like the version above, but a null title falls back to the default alert title and a
     * null listener means OK only closes the dialog.
     */
    fun showAlertDialogOK(context: Context, title: String?, msg: String, listener: DialogListener?) {
        MaterialAlertDialogBuilder(
            context,
            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        )
            .setTitle(if(title !=null) title else context.getString(R.string.dialog_title_alert))
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(
                R.string.dialog_ok
            ) { dialog, which ->
                listener?.onPositiveButtonClick()
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Not cancelable, so only one of the two buttons closes it, and each calls its listener method
     * before dismissing.
     */
    fun showAlertDialogYesNo(context: Context, msg: String, pText: String, nText: String, listener: DialogListener) {
        MaterialAlertDialogBuilder(
            context,
            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        )
            .setTitle(context.getString(R.string.dialog_title_alert))
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(
                pText
            ) { dialog, which ->
                listener.onPositiveButtonClick()
                dialog.dismiss()
            }
            .setNegativeButton(
                nText, object :

                    DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        listener.onNegativeButtonClick()
                        dialog.dismiss()
                    }
                })
            .show()
    }

    /**
     * Closes the progress dialog only while it is still on screen.
     */
    fun dismiss() {
        if(dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Blocks until OK is pressed, then returns true. It must run on the main thread, because the
     * loop below serves the calling thread's looper while the handler posts to the main one.
     */
    fun showOkWaitDialog(context: Context, message: String): Boolean {
        var result = false
        // Throwing from the handler breaks out of the nested Looper.loop() below
        val handler = Handler(Looper.getMainLooper()) {value ->
            throw RuntimeException()
        }

        // Uses the three-argument overload, so the default alert title is shown and the negative
        // callback is never reached, since there is no negative button.
        showAlertDialogOK(context, message, object : DialogListener {
            override fun onPositiveButtonClick() {
                // Set before posting, so the flag is already true when the loop ends and the
                // method returns.
                result = true
                handler.sendMessage(handler.obtainMessage())
            }

            override fun onNegativeButtonClick() {
                // Do nothing
            }
        })
        try {
            // The nested loop keeps handling input and drawing, including the OK click, while this
            // method waits; it is left only through the exception.
            Looper.loop()
        } catch (e: RuntimeException) {

        }

        return result
    }

    /**
     * Blocks until Yes or No is pressed and returns true for Yes and false for No, with the same
     * main-thread requirement as showOkWaitDialog.
     */
    fun showConfirmationWaitDialog(context: Context, message: String): Boolean {
        var result = false
        val handler = Handler(Looper.getMainLooper()) {value ->
            val loop = Looper.myLooper()
            // The looper here is the main one, and quitting it is refused with an
            // IllegalStateException that escapes Looper.loop() to the catch below, ending the
            // wait.
            loop?.quitSafely()
            true
        }

        // The named argument title = null selects the six-parameter overload, which then shows the
        // default alert title.
        showAlertDialogYesNo(context = context, title = null, msg = message, pText = "Yes", nText = "No", listener = object : DialogListener {
            override fun onPositiveButtonClick() {
                result = true
                handler.sendMessage(handler.obtainMessage())
            }

            override fun onNegativeButtonClick() {
                result = false
                handler.sendMessage(handler.obtainMessage())
            }
        })
        try {
            Looper.loop()
        } catch (e: RuntimeException) {
            // Prints the trace only for exceptions that carry a message.
            if(e.message != null) {
                e.printStackTrace()
            }
        }

        return result
    }

    /**
     * Same as the four-text version, except that a non-null title replaces the default alert
     * title.
     */
    fun showAlertDialogYesNo(context: Context, title: String?, msg: String, pText: String, nText: String, listener: DialogListener) {
        MaterialAlertDialogBuilder(
            context,
            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        )
            .setTitle(title?: context.getString(R.string.dialog_title_alert))
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(
                pText
            ) { dialog, which ->
                listener.onPositiveButtonClick()
                dialog.dismiss()
            }
            .setNegativeButton(
                nText, object :

                    DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        listener.onNegativeButtonClick()
                        dialog.dismiss()
                    }
                })
            .show()
    }
}
