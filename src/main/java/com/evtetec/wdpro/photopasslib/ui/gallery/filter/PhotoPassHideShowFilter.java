/*
 * Slides a filter panel down from above the gallery and pushes the gallery's parent container and
 * the empty view down to make room, then reverses this on the next toggle. The private state is
 * the switch every path reads: toggleFilterVisibility flips it before any animation starts, the
 * layout-change listener repeats the slide-down only while it says shown, and the animator
 * callbacks use it to make the panel visible at the start of a show or invisible at the end of a
 * hide. While the filter is shown, gallery touches, scrolling and accessibility are turned off and
 * headers and footers are hidden; hiding restores all of them.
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
import com.evtetec.wdpro.photopasslib.ui.view.PhotoPassGalleryView;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;
import com.google.common.base.Preconditions;

/**
 * {@code PhotoPassHideShowFilter} is responsible for defining the behavior and interactions for hiding and
 * showing the filter view. This filter will slide down the gallery to make room
 * for the filter and will translate the filter down in an animation.
 */
public final class PhotoPassHideShowFilter implements Animator.AnimatorListener {

    /**
     * Length in milliseconds of each slide animation, used for both directions.
     */
    public static final int FILTER_SLICE_DURATION = 350;

    private enum State {
        FILTER_HIDDEN, FILTER_SHOWN;
    }

    private final PhotoPassGalleryView galleryView;
    private final View emptyView;
    private final View filterViewLayout;

    /**
     * Starts FILTER_HIDDEN and is changed only by toggleFilterVisibility.
     */
    private State state;
    private final HeadersAndFootersVisibilityManager headersAndFootersManager;

    private final ViewGroup galleryParent;

    public PhotoPassHideShowFilter(TopBar topBar, PhotoPassGalleryView recyclerView,
            View emptyView, View footerView, View filterViewLayout,
            HeadersAndFootersVisibilityManager headersAndFootersManager) {
        super();
        Preconditions.checkNotNull(topBar);
        Preconditions.checkNotNull(recyclerView);
        Preconditions.checkNotNull(footerView);
        Preconditions.checkNotNull(headersAndFootersManager);
        this.galleryView = recyclerView;
        this.emptyView = emptyView;
        this.filterViewLayout = filterViewLayout;
        // Keeps the gallery just below the panel when the panel's size changes, such as when its
        // content is laid out again while open.
        this.filterViewLayout.addOnLayoutChangeListener(slideDownOnHeightChange);
        this.headersAndFootersManager = headersAndFootersManager;
        // Gives the manager a back-reference to this filter.
        headersAndFootersManager.ppHideShowFilter = this;
        // Captured once, so the gallery must already sit inside a ViewGroup parent here; this
        // parent is the view that actually moves.
        galleryParent = (ViewGroup) galleryView.getParent();
        state = State.FILTER_HIDDEN;
    }

    /**
     * Toggles the visibility of the filter
     */
    public void toggleFilterVisibility() {
        if (state == State.FILTER_HIDDEN) {
            // Set before the animations start so that onAnimationStart sees FILTER_SHOWN and makes
            // the panel visible.
            state = State.FILTER_SHOWN;

            filterViewLayout.setEnabled(true);
            galleryView.setEnabled(false);
            galleryParent.setEnabled(false);
            galleryView.setScrollEnabled(false);
            galleryParent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            emptyView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            // Detaches the manager from the gallery while the filter covers it; the hide branch
            // hands the gallery back.
            headersAndFootersManager.observeGallery(null);
            slideRefreshLayoutDownForHeight();
            headersAndFootersManager.hideViews();
        } else {
            state = State.FILTER_HIDDEN;

            filterViewLayout.setEnabled(false);
            DLog.d("Current swipeRefreshLayoutView y: " + galleryParent.getY());
            slideUp(galleryParent, 0);
            slideUp(emptyView, 0);
            // Gallery and empty view return to y 0, while the panel moves to minus its own height,
            // just above the top. Only the panel's animator gets this listener, so onAnimationEnd
            // hides it once per hide.
            slideUp(filterViewLayout, -filterViewLayout.getHeight()).setListener(this)
                    .start();
            headersAndFootersManager.showViews();
            galleryView.setEnabled(true);
            galleryParent.setEnabled(true);
            galleryView.setScrollEnabled(true);
            galleryParent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            emptyView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            headersAndFootersManager.observeGallery(galleryView);
        }
    }

    private View.OnLayoutChangeListener slideDownOnHeightChange = new View.OnLayoutChangeListener() {
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (isShowing()) {
                slideRefreshLayoutDownForHeight();
            }
        }
    };

    /**
     * Example: a 200 px panel with the first item at y 40 gives 160, so the first item ends right
     * under the panel; the float offset is truncated, so 40.7 also gives 159.
     */
    private void slideRefreshLayoutDownForHeight() {
        // the filter's height, less any positive offset of the first gallery item
        int yDetination = filterViewLayout.getHeight();
        DLog.d("Current swipeRefreshLayoutView y: " + galleryParent.getY());
        RecyclerView.ViewHolder topViewHolderInRecyclerView = galleryView.getViewHolderOfFirstItem();
        if (topViewHolderInRecyclerView != null) {
            float topOfFirstItem = topViewHolderInRecyclerView.itemView.getY();
            DLog.d("topOfFirstItem : " + topOfFirstItem);
            if (topOfFirstItem > 0) {
                yDetination -= topOfFirstItem;
            }
        }
        slideDown(galleryParent, yDetination).start();
        slideDown(emptyView, yDetination).start();

        // The panel is animated in only if it is not on screen or still above the top; on a
        // relayout while open, only the gallery and empty view move.
        if (!filterViewLayout.isShown() || filterViewLayout.getY() < 0) {
            if (filterViewLayout.getY() >= 0) {
                // A hidden panel resting at or below 0 is first placed above the top, so it always
                // slides in from above.
                filterViewLayout.setY(-filterViewLayout.getHeight());
            }
            slideDown(filterViewLayout, 0).setListener(this).start();
        }
    }

    /**
     * Targets an absolute y within the parent, not an offset; the accelerating curve is used going
     * down and the decelerating one going up.
     */
    private static ViewPropertyAnimator slideDown(View view, int finalYDestination) {
        return view.animate()
                .y(finalYDestination)
                .setDuration(FILTER_SLICE_DURATION)
                .setInterpolator(
                        AnimationUtils.loadInterpolator(view.getContext(),
                                android.R.interpolator.accelerate_cubic));
    }

    private static ViewPropertyAnimator slideUp(View view, int finalYDestination) {
        return view.animate()
                .y(finalYDestination)
                .setDuration(FILTER_SLICE_DURATION)
                .setInterpolator(
                        AnimationUtils.loadInterpolator(view.getContext(),
                                android.R.interpolator.decelerate_cubic));
    }

    /**
     * Indicates whether the filter is showing or not
     * 
     * @return boolean indicating if the filter is showing or not
     */
    public boolean isShowing() {
        return state == State.FILTER_SHOWN;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The hide animation also starts this callback, so visibility is raised only when showing.
        if (state == State.FILTER_SHOWN) {
            filterViewLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Made invisible only at the end of a hide, so the panel stays visible while it slides
        // out.
        if (state == State.FILTER_HIDDEN) {
            filterViewLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
