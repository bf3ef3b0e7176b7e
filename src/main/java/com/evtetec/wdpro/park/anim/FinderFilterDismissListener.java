/*
 * Dismiss listener that hides the dismiss view when the animation starts. On end it clears the
 * running flag, shows the optional map and dashboard avatar, then hides the reveal view.
 */
package com.evtetec.wdpro.park.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FinderFilterDismissListener extends AnimatorListenerAdapter {

    final FinderFilterAnimation finder;

    public FinderFilterDismissListener(FinderFilterAnimation finder) {
        this.finder = finder;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        finder.dismissView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        finder.isAnimationRunning = false;
        // Both may be null; revealView and dismissView are not null, because the animation's
        // constructor checks them.
        if (finder.mapView != null) {
        	finder.mapView.setVisibility(View.VISIBLE);
        }
        if (finder.dashboardView != null) {
        	finder.dashboardView.toggleAvatarVisibility(true);
        }
        
        finder.revealView.setVisibility(View.GONE);
    }
}
