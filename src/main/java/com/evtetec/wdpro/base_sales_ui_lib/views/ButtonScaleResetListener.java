package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * This is a listener animation for picker Minus & Plus Buttons to reset their scale to 1.0f
 */
public final class ButtonScaleResetListener extends AnimatorListenerAdapter {

    /** View which is being modified. */
    final CustomNumberTicketsPicker picker;

    /**
     * @param picker
     *            the Picker View to reference
     */
    public ButtonScaleResetListener(CustomNumberTicketsPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // This also runs after a cancel, since Animator calls onAnimationEnd then too. Both
        // buttons return to full scale over 300 ms. The minus button's animator drops this
        // listener first, or the end of the reset would start it again without end.
        super.onAnimationEnd(animation);

        picker.minusButton.animate().setListener(null).scaleX(1.00f).scaleY(1.00f).setDuration(300);
        picker.plusButton.animate().scaleX(1.00f).scaleY(1.00f).setDuration(300);
    }
}
