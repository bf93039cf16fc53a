/*
 * A text input that draws a fixed prefix string to the left of the typed text by installing it as
 * the left compound drawable. The prefix takes up space but is never part of getText. Its colour
 * starts as the field's own text colours and can be replaced with a single colour, which is read
 * each time the prefix is drawn.
 */
package com.example.core.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class PrefixEditText extends TextInputEditText {

    private ColorStateList mPrefixTextColor;
    private String prefix;

    public PrefixEditText(Context context) {
        this(context, null);
    }

    public PrefixEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PrefixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Taken once here, so a later setTextColor does not recolour the prefix unless
        // setPrefixTextColor is called.
        mPrefixTextColor = getTextColors();
}

    public void setPrefix(String prefix) {
        // A new drawable is built on each call, sized from the paint and text size at that moment.
        setCompoundDrawables(new TextDrawable(prefix), null, null, null);
        this.prefix = prefix;
    }

    public void setPrefixTextColor(int color) {
        mPrefixTextColor = ColorStateList.valueOf(color);
    }

    public String getPrefix() {
        return prefix;
    }

    private class TextDrawable extends Drawable {

        private String mText;

        TextDrawable(String text) {
            this.mText = text;
            // The width is the measured text plus a 3-pixel gap, and the height is the text size.
            setBounds(0, 0, (int) getPaint().measureText(mText)+3, (int) getTextSize());
        }

        @Override
        public void draw(Canvas canvas) {
            Paint paint = getPaint();
            // Picks the colour that matches the field's current state, such as focused or
            // disabled, and falls back to 0 when no state matches.
            paint.setColor(mPrefixTextColor.getColorForState(getDrawableState(), 0));

            // Drawing at the first line's baseline, measured from the clip top, keeps the prefix
            // level with the typed text.
            int baseline = getLineBounds(0, null);
            canvas.drawText(mText, 0, canvas.getClipBounds().top + baseline, paint);
        }

        @Override
        public int getOpacity() {
            return 1;
        }

        /**
         * Alpha and colour filters are ignored, and the colour comes only from mPrefixTextColor.
         */
        @Override
        public void setAlpha(int alpha) {}

        @Override
        public void setColorFilter(ColorFilter colorFilter) {}

    }

}
