package com.evtetec.wdpro.family_and_friends_ui.sticky_header;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public final class DimensionCalculator {
    public DimensionCalculator() {

    }

    /**
     * Retrieves {@link Rect} containing left, top, right and bottom margins respectively.
     * @param view the view
     * @return Rect of view margins
     */

    @SuppressWarnings("SuspiciousNameCombination")
    public static Rect getMargins(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Rect rect=null;
        // Null params or params without margin support yield an all-zero Rect. The result is never
        // null.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            rect=new Rect(marginLayoutParams.leftMargin,marginLayoutParams.topMargin,marginLayoutParams.rightMargin,marginLayoutParams.bottomMargin);
        }
        else{
            rect=new Rect();
        }
        return  rect;
    }

}
