/*
 * Registers one global-layout listener on the activity's content view. It calls the callback only
 * when the keyboard's state changes. The previous state lives in a local captured by that
 * listener, one per call.
 */
package com.example.core.common

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells when the soft keyboard opens or closes: the window's visible height shrinks by more than a
 * sixth of the screen while it is open.
 */
object KeyboardUtils {

    @JvmStatic
    fun addKeyboardToggleListener(activity: Activity, listener: (Boolean) -> Unit) {
        val rootView: View = activity.findViewById(android.R.id.content)
        // Null until the first layout, so the first layout always reports the current state.
        var wasOpen: Boolean? = null
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val visible = Rect()
                rootView.getWindowVisibleDisplayFrame(visible)
                val screenHeight = rootView.rootView.height
                // For example, a 1920-pixel root whose visible frame ends at 1100 leaves 820
                // pixels hidden, above 1920 / 6 = 320, so the keyboard counts as open.
                val isOpen = screenHeight - visible.bottom > screenHeight / 6
                if (isOpen != wasOpen) {
                    wasOpen = isOpen
                    listener(isOpen)
                }
            }
        })
    }
}
