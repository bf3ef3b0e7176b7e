/*
 * Second half of the picker's open animation: when the grow animation it listens to ends, the plus
 * and minus buttons both scale back to full size over 300 ms.
 */
package com.evtetec.wdpro.ticket_sales_ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animation listener that resets the scale of the picker buttons
 */
public final class ScaleResetListener extends AnimatorListenerAdapter {

    final CustomNumberTicketsPicker picker;

    public ScaleResetListener(CustomNumberTicketsPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        picker.minusButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L);
        picker.plusButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L);
    }
}
