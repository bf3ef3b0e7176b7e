package com.evtetec.wdpro.dine.fragment;

import android.animation.Animator;
import android.view.View;

import com.evtetec.wdpro.dine.ui.R;

/**
 * Shows the overlay and hides the search time views while the filter opens.
 */
public final class DineSearchContainerFragment$2 implements Animator.AnimatorListener {

    /**
     * Opening listener: it hides the search time views and blocks dismissal until $3 restores
     * them.
     */
    final DineSearchContainerFragment fragment;
    final View searchTimeContainer;
    final View filterSeparator;

    public DineSearchContainerFragment$2(final DineSearchContainerFragment fragment, final View searchTimeContainer, final
    View filterSeparator) {
        this.fragment = fragment;
        this.searchTimeContainer = searchTimeContainer;
        this.filterSeparator = filterSeparator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Blocks activity dismissal while the filter is open; $3 re-enables it when the filter
        // closes.
        fragment.mFragmentContainerListener.disableActivityDismissal();
        fragment.mOverlayContainer.setVisibility(View.VISIBLE);

        // GONE removes these views from the layout, not just from sight.
        searchTimeContainer.setVisibility(View.GONE);
        filterSeparator.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hides the covered search content from accessibility services once the filter is fully
        // open; $3 reverses this at the start of closing.
        fragment.mDineSearchFragmentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        fragment.mFilterFragmentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        fragment.mDineSearchFragmentContainer.setBackgroundResource(R.drawable.upper_shadow);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
