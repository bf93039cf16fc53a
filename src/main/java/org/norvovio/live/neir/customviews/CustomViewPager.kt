/*
 * Keeps the pager from reacting to touch, so only code changes its page.
 */
package org.norvovio.live.neir.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The pager of the multi-page dialog form: its pages change only through the form's next and
 * previous buttons, which validate first, so swiping is turned off.
 */
class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Returning false still lets taps reach the page's fields.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false

    /**
     * Drags never scroll the pages.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean = false
}
