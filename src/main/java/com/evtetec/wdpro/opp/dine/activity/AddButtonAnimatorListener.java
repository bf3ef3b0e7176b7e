/*
 * Shows the add button and hides its loader when an animation starts, then makes the add button
 * clickable and runs an optional callback when the animation ends.
 */
package com.evtetec.wdpro.opp.dine.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AddButtonAnimatorListener extends AnimatorListenerAdapter {
    final View buttonAdd;
    final View buttonLoader;
    final Runnable animationEndRunnable;

    public AddButtonAnimatorListener(View buttonAdd, View buttonLoader, Runnable animationEndRunnable) {
        this.buttonAdd = buttonAdd;
        this.buttonLoader = buttonLoader;
        this.animationEndRunnable = animationEndRunnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        buttonAdd.setVisibility(View.VISIBLE);
        buttonLoader.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        buttonAdd.setClickable(true);
        // The callback may be null, and the button becomes clickable either way.
        if (animationEndRunnable != null) {
            animationEndRunnable.run();
        }
    }
}
