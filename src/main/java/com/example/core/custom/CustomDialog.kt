/*
 * Builds and shows modal dialogs for an Activity: a progress box kept in the dialog field,
 * Material alert dialogs that report button presses through a DialogListener, and two variants
 * that wait for the answer. The waiting methods show an alert, then run Looper.loop() on the
 * calling thread so events keep being handled. The button callback posts a message to a
 * main-looper Handler, which ends that loop, and the stored answer is returned. Only the progress
 * methods assign dialog, so dismissDialog closes the latest progress dialog and never an alert.
 * The progress methods and showDismissibleOkDialog cast context to Activity, so another Context
 * type throws ClassCastException.
 */
package com.example.core.custom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.example.core.R
import com.example.core.common.DialogListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class CustomDialog {

    /**
     * Replaced on every progress call and read only inside that call.
     */
    private lateinit var builder: AlertDialog.Builder
    /**
     * Assigned only by the two progress methods. A later call replaces the reference, so
     * dismissDialog can reach only the most recent progress dialog.
     */
    lateinit var dialog: Dialog

    fun showProgressAlertDialog(context: Context, text: String) {
        builder = AlertDialog.Builder(context)
        val inflater = (context as Activity).layoutInflater

        val v = inflater.inflate(R.layout.progress, null)
        v.findViewById<TextView>(R.id.tvProgress).text = text
        builder.setView(v.rootView)

        dialog = builder.create()
        dialog.setCancelable(false)
        dialog.show()
        // The window exists once show() has run, so background and size are applied after it.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val displayMetrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Width is 70% of the screen and height follows the content, e.g. a 1080 px wide display
        // gives (1080 * 0.7f).toInt() = 756 px.
        dialog.window?.setLayout((displayMetrics.widthPixels * 0.7f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Same as showProgressAlertDialog but with the spinner hidden, leaving only the text.
     */
    fun showProgressAlertDialog2(context: Context, text: String) {
        builder = AlertDialog.Builder(context)
        val inflater = (context as Activity).layoutInflater

        val v = inflater.inflate(R.layout.progress, null)

        val progressBar: ProgressBar = v.findViewById(R.id.progressBar)
        // GONE also frees the spinner's space, so the text alone sets the dialog's height.
        progressBar.visibility = ProgressBar.GONE

        v.findViewById<TextView>(R.id.tvProgress).text = text
        builder.setView(v.rootView)

        dialog = builder.create()
        dialog.setCancelable(false)
        dialog.show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val displayMetrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(displayMetrics)
        dialog.window?.setLayout((displayMetrics.widthPixels * 0.7f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    fun showConfirmationWaitDialog(context: Context, message: String): Boolean {
        // A one-element array lets the anonymous listener write the result that this method
        // returns; it stays false until a button sets it.
        val resendValue = booleanArrayOf(false)
        // Ends the nested message loop below once the user has answered
        val handler: Handler = Handler(Looper.getMainLooper()) {
            // quitSafely ends the loop of whichever thread runs this handler, which is the main
            // thread because of the looper passed above.
            Looper.myLooper()?.quitSafely()
            true
        }

        showAlertDialogYesNo(context, null, message, "Yes", "No", object : DialogListener {
            override fun onPositiveButtonClick() {
                resendValue[0] = true
                handler.sendMessage(handler.obtainMessage())
            }

            override fun onNegativeButtonClick() {
                resendValue[0] = false
                handler.sendMessage(handler.obtainMessage())
            }
        })
        // Blocks here, still dispatching messages, until the handler breaks the loop
        try {
            Looper.loop()
        } catch (ex: RuntimeException) {
            // A failure is printed only when its exception carries a message.
            if (ex.message != null) {
                ex.printStackTrace()
            }
        }
        // True after Yes and false after No.
        return resendValue[0]
    }

    fun showOkWaitDialog(context: Context, title: String?, message: String): Boolean {
        val resendValue = booleanArrayOf(false)
        // Throwing breaks out of the nested message loop below
        val handler: Handler = Handler(Looper.getMainLooper()) {
            // Any message at all makes it throw, and the exception propagates out of Looper.loop()
            // on the main thread, where the catch below picks it up.
            throw RuntimeException()
        }
        showAlertDialogOK(
            context, title, message,
            object : DialogListener {
                override fun onPositiveButtonClick() {
                    resendValue[0] = true
                    handler.sendMessage(handler.obtainMessage())
                }

                // The OK dialog has no negative button, so this callback is not reached through
                // showAlertDialogOK.
                override fun onNegativeButtonClick() {

                }
            }
        )
        try {
            Looper.loop()
        } catch (ex: RuntimeException) {
            // expected: thrown by the handler to leave the loop
        }
        // True once OK has been pressed; it stays false only if the loop ends some other way.
        return resendValue[0]
    }

    /**
     * Pressing OK closes the dialog and also finishes the hosting Activity.
     */
    fun showDismissibleOkDialog(context: Context, title: String?, message: String) {
        MaterialAlertDialogBuilder(context, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_ok) { dialog, which ->
                dialog.dismiss()
                (context as Activity).finish()
            }
            .show()
    }

    fun showAlertDialogOK(
        context: Context, title: String?, msg: String,
        listener: DialogListener?
    ) {
        MaterialAlertDialogBuilder(
            context, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        )
            .setTitle(title ?: context.getString(R.string.dialog_title_alert))
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(
                R.string.dialog_ok
            ) { dialog, which ->
                listener?.onPositiveButtonClick()
                // The listener runs before the dialog closes, so the waiting loop is told to end
                // while the dialog is still showing.
                dialog.dismiss()
            }
            .show()
    }

    fun showAlertDialogPositiveCancelable(
        context: Context, title: String?, pText: String,
        msg: String, listener: DialogListener?
    ) {
        MaterialAlertDialogBuilder(
            context, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        )
            .setTitle(title ?: context.getString(R.string.dialog_title_alert))
            .setMessage(msg)
            .setCancelable(true)
            .setPositiveButton(pText) { dialog, which ->
                listener?.onPositiveButtonClick()
                dialog.dismiss()
            }
            .show()
    }

    fun showAlertDialogPositive(
        context: Context, title: String?, pText: String,
        msg: String, listener: DialogListener?
    ) {
        MaterialAlertDialogBuilder(
            context, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        )
            .setTitle(title ?: context.getString(R.string.dialog_title_alert))
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(pText) { dialog, which ->
                listener?.onPositiveButtonClick()
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Not cancelable, so the dialog closes only through Yes or No, and each of them calls the
     * listener exactly once.
     */
    fun showAlertDialogYesNo(
        context: Context, title: String?, msg: String,
        pText: String, nText: String, listener: DialogListener
    ) {
        MaterialAlertDialogBuilder(
            context, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        )
            .setTitle(title ?: context.getString(R.string.dialog_title_alert))
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(pText) { dialog, which ->
                listener.onPositiveButtonClick()
                dialog.dismiss()
            }
            .setNegativeButton(nText) { dialog, which ->
                listener.onNegativeButtonClick()
                dialog.dismiss()
            }
            .show()
    }



    fun dismissDialog() {
        try {
            // The isInitialized check keeps a call made before any progress dialog from throwing
            // UninitializedPropertyAccessException.
            if (::dialog.isInitialized && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: IllegalArgumentException) {
            Log.e("CustomDialog", "Failed to dismiss dialog: ${e.message}")
        } catch (e: Exception) {
            Log.e("CustomDialog", "An unexpected error occurred while dismissing dialog: ${e.message}")
        }
    }
}
