package com.evtetec.wdpro.dine.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * Restores the search content and hides the overlay when the filter closes.
 */
public final class DineSearchContainerFragment$3 implements Animator.AnimatorListener {

    final DineSearchContainerFragment fragment;
    final View searchTimeContainer;

    public DineSearchContainerFragment$3(final DineSearchContainerFragment fragment, final View searchTimeContainer) {
        this.fragment = fragment;
        this.searchTimeContainer = searchTimeContainer;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Accessibility is switched back at the start of closing, so the search content is
        // reachable while the filter slides away.
        fragment.mFilterFragmentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        fragment.mDineSearchFragmentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        fragment.mDineSearchFragmentContainer.setBackgroundColor(fragment.mWhiteColorId);
        // Pairs with disableActivityDismissal in $2.
        fragment.mFragmentContainerListener.enableActivityDismissal();

        searchTimeContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The overlay stays visible and keeps catching taps until the closing animation ends. The
        // shown filter-separator view is never made visible again here.
        fragment.mOverlayContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
