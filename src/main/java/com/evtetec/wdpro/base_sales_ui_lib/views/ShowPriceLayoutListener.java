package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * This is a listener animation for the price of the each radio buttons of the number of days.
 */
public final class ShowPriceLayoutListener extends AnimatorListenerAdapter {

    /** View which is being modified. */
    final CustomRadioButtonNumberOfDaysSelection picker;

    /**
     * @param picker
     *            the Picker View to reference
     */
    public ShowPriceLayoutListener(CustomRadioButtonNumberOfDaysSelection picker) {
        this.picker = picker;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The row becomes visible at animation start so it is on screen while it animates; nothing
        // hides it again at the end.
        picker.priceLayout.setVisibility(View.VISIBLE);
    }
}
