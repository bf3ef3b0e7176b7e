/*
 * Holds preset 400 ms ObjectAnimators for a filter panel and the views they act on. They scale the
 * reveal view from 0.9 to 1.0, slide the carousel up, and, when a button container is given, slide
 * it down. FinderFilterRevealListener and FinderFilterDismissListener share this object. They
 * toggle the views' visibility at animation start and end, and both clear isAnimationRunning when
 * their animation ends.
 */
package com.evtetec.wdpro.park.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.evtetec.wdpro.support.widget.SlidingUpDashboard;
import com.google.common.base.Preconditions;

public final class FinderFilterAnimation {

    private final static int DURATION = 400;
    private final static float SCALE_INITIAL = .9f;
    private final static float SCALE_FINAL = 1.0f;
    /**
     * In pixels: negated for the carousel's upward move and used as is for the buttons' downward
     * move.
     */
    private final static float SLIDE_UP_DISTANCE = 500f;

    public final static float FILTER_CONTENT_PERCENTAGE = .749f;

    public ObjectAnimator contentHiddenAnimator;
    public ObjectAnimator scaleX;
    public ObjectAnimator scaleY;
    public ObjectAnimator slideUpCarousel;
    public ObjectAnimator slideDownButtons;

    /**
     * Both listeners set this back to false; nothing in this class sets it to true.
     */
    public boolean isAnimationRunning = false;

    /**
     * Package-private so the listener classes in this package can read them.
     */
    View revealView;
    View dismissView;
    View mapView;
    SlidingUpDashboard dashboardView;

    /**
     * The builder for building a {@link FinderFilterAnimation}.
     */
    public final static class Builder {
        public View revealView;
        public View slideUpView;
        public View buttonsContainerView;
        public View dismissView;
        public View mapView;
        public SlidingUpDashboard dashboardView;
    }

    /**
     * Only revealView, slideUpView and dismissView are required; a null one throws
     * IllegalArgumentException. mapView and dashboardView may be null, which is why the dismiss
     * listener checks them.
     */
    private FinderFilterAnimation(View revealView, View slideUpView, 
    		View dismissView, View buttonsContainerView, 
    		View mapView, SlidingUpDashboard dashboardView) {
        Preconditions.checkArgument(revealView != null, "Reveal view can not be null");
        Preconditions.checkArgument(slideUpView != null, "Slide up view can not be null");
        Preconditions.checkArgument(dismissView != null, "Dismiss view can not be null");
        
        slideUpCarousel = ObjectAnimator.ofFloat(slideUpView, View.TRANSLATION_Y, 0, -SLIDE_UP_DISTANCE).setDuration(DURATION);

        this.revealView = revealView;
        scaleX = ObjectAnimator.ofFloat(
                revealView, View.SCALE_X, SCALE_INITIAL, SCALE_FINAL).setDuration(DURATION);
        scaleY = ObjectAnimator.ofFloat(
                revealView, View.SCALE_Y, SCALE_INITIAL, SCALE_FINAL).setDuration(DURATION);
        
        this.dismissView = dismissView;
        this.mapView = mapView;
        this.dashboardView = dashboardView;
        
        // With no container, slideDownButtons stays null, so callers must check it before use.
        if (buttonsContainerView != null) {
        	// Moves the container from its resting offset to 500 px below it.
        	slideDownButtons = ObjectAnimator.ofFloat(buttonsContainerView, View.TRANSLATION_Y, 
        			0, SLIDE_UP_DISTANCE).setDuration(DURATION);
        }

    }
}
