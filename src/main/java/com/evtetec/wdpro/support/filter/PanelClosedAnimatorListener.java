/*
 * Ends the closing of the filter panel. At start it hides the dismiss view and, when a dashboard
 * exists, shows its avatar. At end it clears the running flag, shows the map view if present and
 * hides the reveal view.
 */
package com.evtetec.wdpro.support.filter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class PanelClosedAnimatorListener extends AnimatorListenerAdapter {
    final FilterAnimation filterAnimation;

    PanelClosedAnimatorListener(FilterAnimation filterAnimation) {
        this.filterAnimation = filterAnimation;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        filterAnimation.dismissView.setVisibility(View.GONE);
        if (filterAnimation.dashboardView != null) {
            filterAnimation.dashboardView.toggleAvatarVisibility(true);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        filterAnimation.animationRunning = false;

        if (filterAnimation.mapView != null) {
            filterAnimation.mapView.setVisibility(View.VISIBLE);
        }
        // Hidden only after the reversed scale finishes, so the shrink stays visible.
        filterAnimation.revealView.setVisibility(View.GONE);

    }
}
