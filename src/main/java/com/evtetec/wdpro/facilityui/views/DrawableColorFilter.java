/*
 * Tints a drawable while a view is pressed and restores its normal tint when the touch ends,
 * working as that view's touch listener.
 */
package com.evtetec.wdpro.facilityui.views;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sets new ColorFilter of a Drawable on a touched state: onTouchEvent
 */
public final class DrawableColorFilter implements View.OnTouchListener {

    private Drawable onTouchedDrawable;
    private int changeColor;
    private int defaultColor;

    public DrawableColorFilter(Drawable onTouchedDrawable, int defaultColor, int changeColor) {
        this.onTouchedDrawable = onTouchedDrawable;
        this.defaultColor = defaultColor;
        this.changeColor = changeColor;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A press applies changeColor, and a release, cancel or outside touch restores
        // defaultColor, both with SRC_ATOP so the drawable's shape is kept; moves and other
        // actions leave the tint as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchedDrawable.setColorFilter(changeColor, PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                onTouchedDrawable.setColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click and press handling
        // still runs.
        return false;
    }

}
