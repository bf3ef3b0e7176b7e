/*
 * Animator listener that makes a day-count option's price layout visible as soon as the animation
 * it is attached to starts, so the layout shows during the animation.
 */
package com.evtetec.wdpro.ticket_sales_ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animation listener that shows the price layout when the animation starts
 */
public final class PriceLayoutShowListener extends AnimatorListenerAdapter {

    final CustomRadioButtonNumberOfDaysSelection picker;

    public PriceLayoutShowListener(CustomRadioButtonNumberOfDaysSelection picker) {
        this.picker = picker;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        picker.priceLayout.setVisibility(View.VISIBLE);
    }
}
