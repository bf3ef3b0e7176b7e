/*
 * Holds the views and animators for opening and closing the filter panel, plus the
 * animationRunning flag that the activity and both panel listeners share. The constructor builds
 * the reveal scale, carousel slide-up and optional buttons slide-down animators. On each open the
 * activity adds a content translation animator, and it reverses all of them to close. The
 * listeners read the stored views and clear the flag when an animation ends. Builder only gathers
 * the constructor's arguments; its fields are passed to the package-private constructor by hand.
 */
package com.evtetec.wdpro.support.filter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.evtetec.wdpro.support.widget.SlidingUpDashboard;
import com.google.common.base.Preconditions;

public final class FilterAnimation {

    /**
     * Fraction of the main container height that the content is pushed down; for example 0.749 ×
     * 1000 px = 749 px.
     */
    public static final float FILTER_CONTENT_PERCENTAGE = 0.749F;
    private static final float SCALE_INITIAL = 0.9F;
    private static final float SCALE_FINAL = 1F;
    /**
     * Milliseconds, the same as the 400L used for the content animator.
     */
    private static final int DURATION = 400;

    /**
     * Pixels of translation: the carousel moves 500 up and the buttons 500 down.
     */
    public static final float SLIDE_UP_DISTANCE = 500;

    View revealView;
    View dismissView;
    /**
     * Assigned by the activity on each open; null before the first open.
     */
    ObjectAnimator contentHiddenAnimator;
    ObjectAnimator scaleX;
    ObjectAnimator scaleY;
    ObjectAnimator slideUpCarousel;
    ObjectAnimator slideDownButtons;

    View buttonsContainerView;
    SlidingUpDashboard dashboardView;
    View mapView;

    /**
     * Set true by the activity when a toggle starts and false by either panel listener when its
     * animation ends.
     */
    boolean animationRunning;

    /**
     * May be null; PanelOpenedAnimatorListener checks it before calling.
     */
    AnimationOpenPanelFiltersListener animationOpenPanelFiltersListener;

    FilterAnimation(View revealView,
                    View slideUpView,
                    View dismissView,
                    View buttonsContainerView,
                    View mapView,
                    SlidingUpDashboard dashboardView,
                    AnimationOpenPanelFiltersListener animationOpenPanelFiltersListener) {
        this(revealView, slideUpView, dismissView, buttonsContainerView, mapView, dashboardView);
        this.animationOpenPanelFiltersListener = animationOpenPanelFiltersListener;
    }

    private FilterAnimation(View revealView,
                            View slideUpView,
                            View dismissView,
                            View buttonsContainerView,
                            View mapView,
                            SlidingUpDashboard dashboardView) {
        // The reveal, slide-up and dismiss views are required, and checkArgument throws
        // IllegalArgumentException for any null; the buttons, map and dashboard views may be null.
        Preconditions.checkArgument(revealView != null, "Reveal view can not be null");
        Preconditions.checkArgument(slideUpView != null, "Slide up view can not be null");
        Preconditions.checkArgument(dismissView != null, "Dismiss view can not be null");

        this.slideUpCarousel = ObjectAnimator.ofFloat(slideUpView, View.TRANSLATION_Y, 0, -SLIDE_UP_DISTANCE).setDuration(DURATION);
        this.revealView = revealView;
        // While opening, the reveal view grows from 90% to full size on both axes, and it shrinks
        // back when reversed.
        this.scaleX = ObjectAnimator.ofFloat(revealView, View.SCALE_X, SCALE_INITIAL, SCALE_FINAL).setDuration(DURATION);
        this.scaleY = ObjectAnimator.ofFloat(revealView, View.SCALE_Y, SCALE_INITIAL, SCALE_FINAL).setDuration(DURATION);
        this.dismissView = dismissView;
        this.mapView = mapView;
        this.dashboardView = dashboardView;
        // Without a buttons container, buttonsContainerView and slideDownButtons both stay null,
        // and the activity checks slideDownButtons before it touches either.
        if (buttonsContainerView != null) {
            this.buttonsContainerView = buttonsContainerView;
            // The range is relative to the laid-out position; for example, translationY animates
            // from 0 to 500.
            this.slideDownButtons =
                    ObjectAnimator.ofFloat(buttonsContainerView, View.TRANSLATION_Y, 0,
                            SLIDE_UP_DISTANCE)
                            .setDuration(DURATION);
        }
    }

    /**
     * There is no build method. The three required views come through the constructor and the rest
     * are set as fields.
     */
    public static final class Builder {

        View revealView;
        View dismissView;
        View slideUpView;
        View buttonsContainerView;
        SlidingUpDashboard dashboardView;
        View mapView;
        AnimationOpenPanelFiltersListener animationOpenPanelFiltersListener;

        public Builder(View revealView, View slideUpView, View dismissView) {
            this.revealView = revealView;
            this.slideUpView = slideUpView;
            this.dismissView = dismissView;
        }

    }

    /**
     * Told once the open animation has finished.
     */
    interface AnimationOpenPanelFiltersListener {
        void filterPanelOpened();
    }
}
