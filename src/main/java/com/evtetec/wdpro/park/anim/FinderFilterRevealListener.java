/*
 * Reveal listener that shows the reveal view as the animation starts. On end it clears the shared
 * running flag and shows the dismiss view, which the dismiss listener hides again at its own
 * start.
 */
package com.evtetec.wdpro.park.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FinderFilterRevealListener extends AnimatorListenerAdapter {

    final FinderFilterAnimation finder;

    public FinderFilterRevealListener(FinderFilterAnimation finder) {
        this.finder = finder;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        finder.revealView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        finder.isAnimationRunning = false;
        finder.dismissView.setVisibility(View.VISIBLE);
    }
}
