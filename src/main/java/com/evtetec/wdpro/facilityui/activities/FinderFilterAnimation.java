/*
 * Drives the show and hide animations of a filter panel across a group of views. The Builder
 * collects the three required views (reveal, slide-up and dismiss) and the optional buttons, map
 * and dashboard views, and the private constructor prebuilds the scale, slide-up and button
 * animators with a shared duration. setSlideDownView must be called before reveal or unreveal,
 * because both use contentHiddenAnimator and only that method creates it. reveal plays all the
 * animators together, shows the reveal view when they start and shows the dismiss view when they
 * end. unreveal plays the same animators backward and then hides the reveal view.
 */
package com.evtetec.wdpro.facilityui.activities;

import static android.view.View.IMPORTANT_FOR_ACCESSIBILITY_AUTO;
import static android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO;
import static android.view.View.SCALE_X;
import static android.view.View.SCALE_Y;
import static android.view.View.TRANSLATION_Y;
import static com.google.common.base.Preconditions.checkArgument;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.evtetec.wdpro.support.widget.SlidingUpDashboard;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Animations for revealing and hiding the filter menu.
 */
public final class FinderFilterAnimation {
    /**
     * Shared by every animator, in milliseconds.
     */
    private static final int DURATION = 400;
    /**
     * The reveal view grows from 90% to full size on reveal and shrinks back to 90% on unreveal.
     */
    private static final float SCALE_INITIAL = 0.9f;
    private static final float SCALE_FINAL = 1;
    /**
     * Distance in pixels that the slide-up view moves up and the buttons move down.
     */
    public static final float SLIDE_UP_DISTANCE = 500;
    public static final float FILTER_CONTENT_PERCENTAGE = 0.749f;

    /**
     * Public so it can be read and written outside the class. This class only sets it to false,
     * when a reveal or unreveal finishes.
     */
    public boolean isAnimationRunning;

    private ObjectAnimator
            slideUpCarousel,
            scaleX,
            scaleY;

    /**
     * slideDownButtons stays null when no buttons view was given. contentHiddenAnimator stays null
     * until setSlideDownView is called.
     */
    public ObjectAnimator
            slideDownButtons,
            contentHiddenAnimator;

    SlidingUpDashboard dashboardView;
    View revealView;
    View mapView, dismissView;
    private View buttonsContainerView;

    /**
     * 
     * @param revealView
     *            The view being scaled out into full parent size
     * @param slideUpView
     *            The view being slid up by SLIDE_UP_DISTANCE
     * @param slideDownButtonsView
     *            The view being slid down by SLIDE_UP_DISTANCE
     */
    private FinderFilterAnimation(final View revealView, final View slideUpView, final View dismissView, final View slideDownButtonsView,
            final View mapView, final SlidingUpDashboard dashboardView) {
        // Only these three views are required. The buttons, map and dashboard views may be null,
        // and every use of them is guarded.
        checkArgument(revealView != null, "Reveal view can not be null");
        checkArgument(slideUpView != null, "Slide up view can not be null");
        checkArgument(dismissView != null, "Dismiss view can not be null");

        // Moves the view from 0 to -500, so it rises 500 pixels; unreveal plays it back to 0.
        this.slideUpCarousel = ObjectAnimator.ofFloat(slideUpView, TRANSLATION_Y, 0, -SLIDE_UP_DISTANCE).setDuration(DURATION);

        this.revealView = revealView;

        this.scaleX = ObjectAnimator.ofFloat(revealView, SCALE_X, SCALE_INITIAL, SCALE_FINAL).setDuration(DURATION);
        this.scaleY = ObjectAnimator.ofFloat(revealView, SCALE_Y, SCALE_INITIAL, SCALE_FINAL).setDuration(DURATION);

        this.dismissView = dismissView;
        this.mapView = mapView;
        this.dashboardView = dashboardView;
        if (slideDownButtonsView != null) {
            buttonsContainerView = slideDownButtonsView;
            // The start and end are taken from the view's translation when the animation is built,
            // so a later layout change does not move them.
            this.slideDownButtons = ObjectAnimator
                .ofFloat(slideDownButtonsView, TRANSLATION_Y, slideDownButtonsView.getTranslationY(), slideDownButtonsView.getTranslationY() + SLIDE_UP_DISTANCE)
                .setDuration(DURATION);
        }
    }

    /**
     * With a single value, ObjectAnimator takes the start value from the view's translation when
     * the animation starts, so the view slides from where it is to yCoordinate. Calling this again
     * replaces the animator, and a listener that unreveal added to the old animator stays with it.
     */
    public final void setSlideDownView(final View slideDownView, final float yCoordinate) {
        contentHiddenAnimator = ObjectAnimator.ofFloat(slideDownView, TRANSLATION_Y, yCoordinate).setDuration(DURATION);
    }

    public final void reveal() {
        // Lists.newArrayList returns a mutable list, so the buttons animator can be appended
        // below.
        List<ObjectAnimator> animations = Lists.newArrayList(contentHiddenAnimator, slideUpCarousel, scaleX, scaleY);

        if (slideDownButtons != null) {
            animations.add(slideDownButtons);
            // Hides the buttons from accessibility services while they are slid away. unreveal
            // sets this back to AUTO.
            buttonsContainerView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // An interpolator set on an AnimatorSet is applied to each of its child animators.
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(animations.toArray(new ObjectAnimator[0]));
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public final void onAnimationStart(final Animator animation) {
                // The reveal view becomes visible as the scaling starts, so it grows from 90%
                // instead of appearing at full size.
                revealView.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationEnd(final Animator animation) {
                isAnimationRunning = false;
                // The dismiss view appears only after every animator in the set has finished.
                dismissView.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    public final void unreveal() {
        // Only contentHiddenAnimator carries the end-of-hide work. Its finish stands for the whole
        // panel, because the other animators have the same duration and are started alongside it.
        contentHiddenAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public final void onAnimationStart(final Animator animation) {
                dismissView.setVisibility(View.GONE);
                if (dashboardView != null) {
                    dashboardView.toggleAvatarVisibility(Boolean.TRUE);
                }
            }

            @Override
            public final void onAnimationEnd(final Animator animation) {
                // The listener removes itself, so it does not fire again when reveal later plays
                // the same animator and repeated unreveal calls do not stack listeners.
                animation.removeListener(this);
                isAnimationRunning = false;
                if (mapView != null) {
                    mapView.setVisibility(View.VISIBLE);
                }
                revealView.setVisibility(View.GONE);
            }
        });
        // Each animator plays backward to its start value, so unreveal undoes reveal without
        // needing separate hide animators.
        contentHiddenAnimator.reverse();
        slideUpCarousel.reverse();
        scaleX.reverse();
        scaleY.reverse();

        if (slideDownButtons != null) {
            buttonsContainerView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            slideDownButtons.reverse();
        }
    }

    /**
     * Takes the required views through the constructor and the optional ones through chained
     * setters. The required views are null-checked only when build constructs the animation.
     */
    public static final class Builder {
        private View revealView;
        private View slideUpView;
        public View buttonsContainerView, mapView;
        private View dismissView;
        public SlidingUpDashboard dashboardView;

        /**
         * 
         * @param revealView
         *            The view being scaled out into full parent size
         * @param slideUpView
         *            The view being slid up by SLIDE_UP_DISTANCE
         */
        public Builder(final View revealView, final View slideUpView, final View dismissView) {
            this.revealView = revealView;
            this.slideUpView = slideUpView;
            this.dismissView = dismissView;
        }

        public final Builder buttonsContainerView(View buttonsContainerView) {
            this.buttonsContainerView = buttonsContainerView;
            return this;
        }

        public final Builder mapView(View mapView) {
            this.mapView = mapView;
            return this;
        }

        public final Builder slidingUpDashboard(SlidingUpDashboard dashboardView) {
            this.dashboardView = dashboardView;
            return this;
        }

        public final FinderFilterAnimation build() {
            return new FinderFilterAnimation(revealView, slideUpView, dismissView, buttonsContainerView, mapView, dashboardView);
        }
    }
}
