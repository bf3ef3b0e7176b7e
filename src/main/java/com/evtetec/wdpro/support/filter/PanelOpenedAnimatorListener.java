/*
 * Ends the opening of the filter panel. At start it makes the reveal view visible so its scale-up
 * is seen. At end it clears the running flag, shows the dismiss view and notifies the open-panel
 * listener when one is set.
 */
package com.evtetec.wdpro.support.filter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class PanelOpenedAnimatorListener extends AnimatorListenerAdapter {
    final FilterAnimation filterAnimation;

    PanelOpenedAnimatorListener(FilterAnimation filterAnimation) {
        this.filterAnimation = filterAnimation;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        filterAnimation.revealView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        filterAnimation.animationRunning = false;
        filterAnimation.dismissView.setVisibility(View.VISIBLE);

        if (filterAnimation.animationOpenPanelFiltersListener != null) {
            filterAnimation.animationOpenPanelFiltersListener.filterPanelOpened();
        }
    }
}
