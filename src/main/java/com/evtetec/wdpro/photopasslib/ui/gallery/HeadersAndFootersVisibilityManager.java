/*
 * Moves a header, top bar and footer, and the top offset of the swipe layouts, in step with the
 * scrolling of an observed gallery. While scrolling, the header and top bar follow each dy,
 * clamped between minus the header height and 0, and the footer hides or shows at those two
 * limits. When scrolling stops, the bars snap fully hidden or fully shown, based on the last
 * scroll direction and the position of the first item. This tracking is off when accessibility is
 * enabled at construction or when setAnimateHeaderOnScroll(false) is called. Nothing is tracked
 * until observeGallery attaches the listener, and showViews dereferences ppHideShowFilter, so that
 * field must be assigned first.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AnimationUtils;

import com.evtetec.wdpro.photopasslib.ui.gallery.filter.PhotoPassHideShowFilter;
import com.evtetec.wdpro.photopasslib.ui.view.OffScreenAnimator;
import com.evtetec.wdpro.photopasslib.ui.view.PhotoPassGalleryView;
import com.evtetec.wdpro.photopasslib.ui.view.ScrollingStateTracker;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.ActionBarTopBar;
import com.evtetec.wdpro.photopasslib.ui.view.topbar.TopBar;

import static com.google.common.base.Preconditions.checkNotNull;

public final class HeadersAndFootersVisibilityManager {

    private float defaultHeaderY;

    @NonNull
    final View rootView;
    @NonNull final TopBar topBar;
    @NonNull
    final View headerView;
    @NonNull
    final View footerView;
    @NonNull
    final SwipeLayoutCollection swipeLayouts;
    private OffScreenAnimator hideShowHeader;
    @NonNull
    OffScreenAnimator hideShowFooter;
    final GalleryScrollListener galleryListener;
    private PhotoPassGalleryView gallery;
    /**
     * Must be non-null before showViews runs. While the filter is showing, showViews leaves the
     * bars hidden.
     */
    public PhotoPassHideShowFilter ppHideShowFilter;
    private final float topBarHeight;
    private ScrollingStateTracker scrollingState = new ScrollingStateTracker();
    private static final int ANIMATION_DURATION = 300;

    private enum RefreshBarPosition {
        TOP_OF_SCREEN,
        BELOW_HEADER
    }
    
    /**
     * Scroll callbacks that drive the header in real time and snap it when scrolling stops.
     */
    final class GalleryScrollListener extends RecyclerView.OnScrollListener {
        int lastDy = 0;
        boolean animateHeader = true;
        boolean isAccessibilityEnabled;

        /**
         * Accessibility is read once, so turning it on or off later does not change this listener.
         */
        private GalleryScrollListener() {
            isAccessibilityEnabled = ((AccessibilityManager) headerView.getContext()
                    .getSystemService(Context.ACCESSIBILITY_SERVICE))
                    .isEnabled();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Kept so that onScrollStateChanged knows the direction of the final scroll step.
            lastDy = dy;

            if (animateHeader && !isAccessibilityEnabled) {
                // Example with header height 100 and header Y -20: dy 30 gives -50, which is in
                // range, so the header, bar and offset move to -50. dy 90 gives -110, so
                // everything clamps to -100 and the footer hides. dy -30 gives 10, so everything
                // clamps to 0 and the footer shows.
                float newY = headerView.getY() - dy;
                // Y at which the header is fully hidden
                int headerAnimationUpperBounds = -headerView.getHeight();
                if (newY > headerAnimationUpperBounds && newY < 0) {
                    if (dy != 0) {
                        topBar.setY(newY);
                    }
                    headerView.setY(newY);
                    swipeLayouts.setTopOffset((int) newY);
                } else if (newY <= headerAnimationUpperBounds) {
                    hideShowFooter.hide();
                    topBar.setY(headerAnimationUpperBounds);
                    headerView.setY(headerAnimationUpperBounds);
                    swipeLayouts.setTopOffset(headerAnimationUpperBounds);
                } else if (newY >= 0) {
                    hideShowFooter.show();
                    topBar.setY(0);
                    headerView.setY(0);
                    swipeLayouts.setTopOffset(0);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && animateHeader && !isAccessibilityEnabled) {
                int firstChildOffset;
                if (gallery == null) {
                    firstChildOffset = 0;
                } else {
                    View firstChild = gallery.getFirstChild();
                    // The offset is -1 when the first visible child is not adapter item 0, meaning
                    // the list is scrolled past its top. Otherwise it is that child's Y.
                    firstChildOffset = gallery.galleryView.getChildAdapterPosition(firstChild) != 0 ? -1 : (int) firstChild.getY();
                }
                // This is the case where the gallery is scrolled down to an offset position
                if (lastDy > 0
                        && firstChildOffset <= 0) {
                    hideViews();
                } else if (lastDy < 0
                        || firstChildOffset > 0) {
                    showViews();
                }
            }
        }
    }

    public HeadersAndFootersVisibilityManager(@NonNull View rootView,
                                              @NonNull TopBar topBar,
                                              @NonNull View headerView,
                                              @NonNull View footerView,
                                              @NonNull SwipeLayoutCollection swipeLayouts) {
        checkNotNull(rootView);
        checkNotNull(topBar);
        checkNotNull(headerView);
        checkNotNull(footerView);
        checkNotNull(swipeLayouts);

        this.rootView = rootView;
        this.topBar = topBar;
        this.headerView = headerView;
        this.footerView = footerView;
        this.swipeLayouts = swipeLayouts;

        // The header slides up off screen and the footer slides down.
        this.hideShowHeader = new OffScreenAnimator(headerView, OffScreenAnimator.HideMode.UP);
        this.hideShowFooter = new OffScreenAnimator(footerView, OffScreenAnimator.HideMode.DOWN);
        this.galleryListener = new GalleryScrollListener();
        this.topBarHeight = topBar.getExpectedHeight(headerView.getContext());

        // If the top bar starts hidden, the header and footer start hidden too, with no animation.
        if (!topBar.isShowing()) {
            hideShowHeader.hideWithNoAnimation();
            hideShowFooter.hideWithNoAnimation();
        }
        // layoutListener is already set here because field initializers run before the constructor
        // body.
        rootView.addOnLayoutChangeListener(layoutListener);
    }

    /**
     * This is a one-shot listener. headerView.getBottom is only meaningful after layout, so the
     * swipe offset is placed below the header on the first layout change and the listener then
     * removes itself.
     */
    private View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {

            setSwipeTopOffset(RefreshBarPosition.BELOW_HEADER);
            rootView.removeOnLayoutChangeListener(this);
        }
    };

    /**
     * Passing the gallery that is already observed does nothing. Passing another gallery, or null,
     * detaches the listener from the old one first.
     */
    public void observeGallery(@Nullable PhotoPassGalleryView gallery) {
        if (this.gallery != gallery) {
            if (this.gallery != null) {
                this.gallery.setOnScrollListener(null);
            }

            this.gallery = gallery;

            if (this.gallery != null) {
                this.gallery.setOnScrollListener(galleryListener);
            }
        }
    }

    /**
     * Moves the refresh indicator to the top of the screen, slides the footer away, and
     * accelerates the header to minus its height over 300 ms.
     */
    public void hideViews() {
        setSwipeTopOffset(RefreshBarPosition.TOP_OF_SCREEN);
        hideShowFooter.hide();
        headerView.animate()
                .y(-headerView.getHeight())
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(AnimationUtils.loadInterpolator(headerView.getContext(), android.R.interpolator.accelerate_cubic))
                .start();

        // An ActionBarTopBar is hidden only if it is showing; any other TopBar is always asked to
        // hide.
        if (!(topBar instanceof ActionBarTopBar) || topBar.isShowing()) {
            topBar.hide(TopBar.HideShowAnimationOption.SLIDE, -headerView.getHeight());
        }
    }

    public void showViews() {
        // The swipe offset moves below the header even when the filter check below skips the rest.
        setSwipeTopOffset(RefreshBarPosition.BELOW_HEADER);


        if (!ppHideShowFilter.isShowing()) {
            hideShowFooter.show();
            headerView.animate()
                    .y(0)
                    .setDuration(ANIMATION_DURATION)
                    .setInterpolator(AnimationUtils.loadInterpolator(headerView.getContext(), android.R.interpolator.decelerate_cubic))
                    .start();

            // Mirrors hideViews: an ActionBarTopBar is shown only if it is hidden, and any other
            // TopBar is always asked to show.
            if (!(topBar instanceof ActionBarTopBar) || !topBar.isShowing()) {
                topBar.show(TopBar.HideShowAnimationOption.SLIDE);
            }
        }
    }

    public void setAnimateHeaderOnScroll(boolean animateHeader) {
        this.galleryListener.animateHeader = animateHeader;
    }

    /**
     * BELOW_HEADER uses the header's current bottom edge. TOP_OF_SCREEN and null both give 0.
     */
    public void setSwipeTopOffset(@Nullable RefreshBarPosition refreshBarPosition) {
        if (refreshBarPosition == RefreshBarPosition.BELOW_HEADER) {
            int position = headerView.getBottom();
            swipeLayouts.setTopOffset(position);
        } else {
            swipeLayouts.setTopOffset(0);
        }
    }

}
