/*
 * Slides a filter panel down over a gallery and back up, moving the gallery's parent and the empty
 * view down by the panel's height so they sit below it. toggleFilterVisibility flips a two-value
 * state and, with it, enabled and accessibility flags, the headers/footers manager's observation
 * of the gallery and the headers' visibility. The panel's own visibility is set from the animator
 * callbacks: visible when a show animation starts, invisible when a hide animation ends. A layout
 * listener repeats the downward slide whenever the panel lays out while shown, so the gallery
 * follows a new panel height.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery.filter;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.ui.gallery.HeadersAndFootersVisibilityManager;
import com.evtetec.wdpro.photopasslib.ui.view.PPGalleryView;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;
import com.google.common.base.Preconditions;

/**
 * Manages whether filter view is visible and animates it in and out
 */
public final class PPHideShowFilter implements Animator.AnimatorListener {

    /**
     * Duration in milliseconds shared by every slide animation.
     */
    public static final int FILTER_SLICE_DURATION = 350;

    private enum State {
        FILTER_HIDDEN, FILTER_SHOWN
    }

    private final ViewGroup galleryParent;
    private State state;
    private final View filterViewLayout;
    private final HeadersAndFootersVisibilityManager headersAndFootersManager;
    private final PPGalleryView galleryView;
    private final View emptyView;

    public PPHideShowFilter(TopBar topBar, PPGalleryView galleryView, View emptyView, View photoCount,
                            View filterViewLayout, HeadersAndFootersVisibilityManager headersAndFootersManager) {
        Preconditions.checkNotNull(topBar);
        Preconditions.checkNotNull(galleryView);
        Preconditions.checkNotNull(photoCount);
        Preconditions.checkNotNull(headersAndFootersManager);
        this.galleryView = galleryView;
        this.emptyView = emptyView;
        this.filterViewLayout = filterViewLayout;
        // Registered once for this object's life; it acts only while state is FILTER_SHOWN.
        this.filterViewLayout.addOnLayoutChangeListener(slideDownOnHeightChange);
        this.headersAndFootersManager = headersAndFootersManager;
        // The manager keeps a back reference to this object, and the gallery's parent is captured
        // once here, so the gallery must already sit in a ViewGroup.
        this.headersAndFootersManager.ppHideShowFilter = this;
        this.galleryParent = (ViewGroup) galleryView.getParent();
        // Starts hidden, so the first toggle shows the panel.
        this.state = State.FILTER_HIDDEN;
    }

    public void toggleFilterVisibility() {
        if (state == State.FILTER_HIDDEN) {
            state = State.FILTER_SHOWN;
            // While shown, the gallery and its parent are disabled and hidden from accessibility
            // services with their descendants, and the manager stops observing the gallery before
            // the headers are hidden.
            filterViewLayout.setEnabled(true);
            galleryView.setEnabled(false);
            galleryParent.setEnabled(false);
            galleryParent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            emptyView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            headersAndFootersManager.observeGallery(null);
            slideRefreshLayoutDownForHeight();
            headersAndFootersManager.hideViews();
        } else {
            state = State.FILTER_HIDDEN;
            filterViewLayout.setEnabled(false);
            DLog.d("Current swipeRefreshLayoutView y: " + galleryParent.getY());
            // The gallery parent and empty view return to y 0 and the panel moves to minus its
            // height, just above the top; only the panel's animation gets this listener, which
            // hides it when done.
            slideUp(galleryParent, 0);
            slideUp(emptyView, 0);
            slideUp(filterViewLayout, -filterViewLayout.getHeight()).setListener(this).start();
            headersAndFootersManager.showViews();
            galleryView.setEnabled(true);
            galleryParent.setEnabled(true);
            galleryParent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            emptyView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            headersAndFootersManager.observeGallery(galleryView);
        }
    }

    /**
     * Slides the gallery down below the filter, lining it up with the top of the first item,
     * and slides the filter in if it is not shown or not yet in place.
     */
    private void slideRefreshLayoutDownForHeight() {

        // Example: a 400-pixel panel with the first item at y 50 moves the gallery to 350, so that
        // item ends right under the panel; a first item at or above 0, or none, leaves 400.
        int yDetination = filterViewLayout.getHeight();
        DLog.d("Current swipeRefreshLayoutView y: " + galleryParent.getY());
        RecyclerView.ViewHolder viewHolderOfFirstItem = galleryView.getViewHolderOfFirstItem();
        if (viewHolderOfFirstItem != null) {
            float topOfFirstItem = viewHolderOfFirstItem.itemView.getY();
            DLog.d("topOfFirstItem : " + topOfFirstItem);
            if (topOfFirstItem > 0) {
                yDetination -= topOfFirstItem;
            }
        }
        slideDown(galleryParent, yDetination).start();

        slideDown(emptyView, yDetination).start();

        // The panel moves only if hidden or out of place; at or below 0 it first jumps to minus
        // its height so it slides in from above, while a negative y continues from there.
        if (!filterViewLayout.isShown() || filterViewLayout.getY() != 0) {
            if (filterViewLayout.getY() >= 0) {
                filterViewLayout.setY(-filterViewLayout.getHeight());
            }
            slideDown(filterViewLayout, 0).setListener(this).start();
        }
    }

    /**
     * Animates the absolute y, not a translation; the down slide accelerates and the up slide
     * decelerates.
     */
    private static ViewPropertyAnimator slideDown(View view, int finalYDestination) {
        return view.animate().y(finalYDestination).setDuration(FILTER_SLICE_DURATION)
                .setInterpolator(AnimationUtils.loadInterpolator(view.getContext(),
                        android.R.interpolator.accelerate_cubic));
    }

    private static ViewPropertyAnimator slideUp(View view, int finalYDestination) {
        return view.animate().y(finalYDestination).setDuration(FILTER_SLICE_DURATION)
                .setInterpolator(AnimationUtils.loadInterpolator(view.getContext(),
                        android.R.interpolator.decelerate_cubic));
    }

    public boolean isShowing() {
        return state == State.FILTER_SHOWN;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Only a show animation's start matters; during a hide the panel stays visible until the
        // animation ends.
        if (state == State.FILTER_SHOWN) {
            filterViewLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The state check means a toggle back to shown before the end keeps the panel visible.
        if (state == State.FILTER_HIDDEN) {
            filterViewLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Not using yet
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Not using yet
    }

    private View.OnLayoutChangeListener slideDownOnHeightChange = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                   int oldRight,
                                   int oldBottom) {
            // Re-sliding on each layout keeps the gallery offset equal to the panel's current
            // height.
            if (isShowing()) {
                slideRefreshLayoutDownForHeight();
            }
        }
    };
}
