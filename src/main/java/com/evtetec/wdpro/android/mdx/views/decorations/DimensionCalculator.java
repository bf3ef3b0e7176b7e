package com.evtetec.wdpro.android.mdx.views.decorations;

import android.graphics.Rect;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public final class DimensionCalculator {

    /**
     * Returns the margins in pixels of the view given by the parameter.
     *
     * @param view View to calculate margins.
     * @return Rect with dimensions corresponding to left, top, right and bottom margins of the
     * view.
     */
    @MainThread
    public static Rect getMargins(@NonNull View view) {
        Rect rect;
        // Only MarginLayoutParams carry margins. Other params, or null params, give an all-zero
        // Rect. With leftMargin 16 and topMargin 8, left is 16 and top is 8.
        final ViewGroup.LayoutParams props = view.getLayoutParams();
        if (props instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginProps = (ViewGroup.MarginLayoutParams) props;
            rect = new Rect(marginProps.leftMargin, marginProps.topMargin,
                            marginProps.rightMargin, marginProps.bottomMargin);
        } else {
            rect = new Rect();
        }
        return rect;
    }
}
