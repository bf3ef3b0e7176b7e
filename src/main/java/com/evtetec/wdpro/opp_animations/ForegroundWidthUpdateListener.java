/*
 * Resizes the status bar's foreground mask on each animation frame: the animator's current integer
 * value becomes the mask's layout width, and setting the params again makes the view lay itself
 * out with that width.
 */
package com.evtetec.wdpro.opp_animations;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class ForegroundWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SnowballStatusBar snowballStatusBar;

    ForegroundWidthUpdateListener(SnowballStatusBar snowballStatusBar) {
        this.snowballStatusBar = snowballStatusBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an animator built with ofInt; a float animator would throw
        // ClassCastException here.
        int animatedValue = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = snowballStatusBar.foregroundView.getLayoutParams();
        layoutParams.width = animatedValue;
        snowballStatusBar.foregroundView.setLayoutParams(layoutParams);
    }
}
