/*
 * Finishes a two-stage card flip on a container whose child 0 is the front and child 1 the back.
 * When the first animator ends, FlipAnimationListener swaps which child is visible, turns the
 * container edge-on at the mid-flip angle, and shrinks and fades it. It then waits for the next
 * pre-draw, so the new side has been laid out. After that it plays four changes together: rotation
 * back to 0, scale and alpha back to 1, and height from the old to the new measured height. The
 * outer class only keeps the notifier it is given; the listener takes its own.
 */
package com.evtetec.wdpro.support.util.annimations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * FlipCardAnimationUtils
 *
 * Flip card animation
 */
public final class FlipCardAnimationUtils {

    /**
     * Interface to be able to listen onAnimationEnd callback
     */
    public interface FlippedViewVisibilityNotifier {
        /**
         * Notify Lister that this called on the onAnimationEnd() callback
         */
        void onViewVisibilityChanged();
    }

    /**
     * Resting angle that the mid-flip constants derive from; with 0 they come to 90 and -90
     * degrees.
     */
    public static final float CARD_POSITION = 0;
    public static final float MID_FLIP_FRONT_OF_CARD_POSITION = (-CARD_POSITION + 180.0f) / 2;
    public static final float MID_FLIP_BACK_OF_CARD_POSITION = (-CARD_POSITION - 180.0f) / 2;
    /**
     * After the swap the container restarts at 40% size and 40% opacity, then grows and fades back
     * to full over the second stage.
     */
    private static final float SCALE_X_PERCENTAGE = 0.4f;
    private static final float SCALE_Y_PERCENTAGE = 0.4f;
    private static final float ALPHA_PERCENTAGE = 0.4f;
    private static final float TOTAL_SCALE = 1.0f;
    private static final float ALPHA_START_VALUE = 1.0f;
    /**
     * Applied to the whole AnimatorSet, so every animator in the second stage, including the
     * height change, lasts 150 ms.
     */
    private static final long ANIMATION_DURATION_MS = 150;
    private static final float CENTER_DIVIDER = 2.0f;
    private static final int FRONT_OF_CARD_INDEX = 0;
    private static final int BACK_OF_CARD_INDEX = 1;
    public final FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;

    public enum CurrentVisibleSide {
        BACK, FRONT
    }

    /**
     * #FlipAnimationListener
     *
     * inner class to override default implementation
     */
    public static final class FlipAnimationListener extends AnimatorListenerAdapter {

        private final View front;
        private final View back;
        final ViewGroup view;
        private final FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;
        private int initialHeight;
        private int finalHeight;

        /**
         * Constructor
         *
         * @param view                          Layout that is animated in
         * @param flippedViewVisibilityNotifier Interface used for notifying flip completion
         */
        public FlipAnimationListener(final ViewGroup view,
                                     final FlippedViewVisibilityNotifier flippedViewVisibilityNotifier) {
            this.view = view;
            // Requires at least two children; with fewer, getChildAt returns null and
            // onAnimationEnd fails when it reads or sets visibility.
            front = view.getChildAt(FRONT_OF_CARD_INDEX);
            back = view.getChildAt(BACK_OF_CARD_INDEX);
            this.flippedViewVisibilityNotifier = flippedViewVisibilityNotifier;
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            // Make back viewgroup visible and front set gone
            if (front.getVisibility() == View.VISIBLE) {
                front.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
                back.requestFocus();
                // The back side starts at -90 degrees, edge-on, and the second stage rotates it to
                // 0, so it appears to turn the rest of the way in.
                view.setRotationY(MID_FLIP_BACK_OF_CARD_POSITION);
                // Notify listener that the animation has ended
                if (flippedViewVisibilityNotifier != null) {
                    // Fires right after the sides are swapped, before the second stage has
                    // started.
                    flippedViewVisibilityNotifier.onViewVisibilityChanged();
                }
            } else {
                // Make front viewgroup visible and back set gone
                back.setVisibility(View.GONE);
                front.setVisibility(View.VISIBLE);
                front.requestFocus();
                // The front side starts at +90 degrees, the mirror of the back's -90, and also
                // rotates to 0.
                view.setRotationY(MID_FLIP_FRONT_OF_CARD_POSITION);
                // Notify listener that the animation has ended
                if (flippedViewVisibilityNotifier != null) {
                    flippedViewVisibilityNotifier.onViewVisibilityChanged();
                }
            }

            // Set scale, animation, and alpha values for the new ViewGroup's animation
            final float centerX = view.getMeasuredWidth() / CENTER_DIVIDER;
            // Puts the pivot at the centre so shrinking and rotating happen about the middle; for
            // example, 300 by 200 gives a pivot of 150, 100.
            final float centerY = view.getMeasuredHeight() / CENTER_DIVIDER;
            view.setPivotX(centerX);
            view.setPivotY(centerY);
            view.setScaleX(SCALE_X_PERCENTAGE);
            view.setScaleY(SCALE_Y_PERCENTAGE);
            view.setAlpha(ALPHA_PERCENTAGE);

            // Create ObjectAnimator's animating the new view rotation, scale and alpha values
            final ObjectAnimator flipAnimation = ObjectAnimator.ofFloat(view, "rotationY", CARD_POSITION);
            // With one value, ObjectAnimator animates from the property's current value, here from
            // 90 or -90 to 0, so the angle set above is the start.
            flipAnimation.setInterpolator(new LinearInterpolator());

            final ObjectAnimator flipAnimationScaleX = ObjectAnimator.ofFloat(view, "scaleX", TOTAL_SCALE);
            flipAnimationScaleX.setInterpolator(new AccelerateInterpolator());

            final ObjectAnimator flipAnimationScaleY = ObjectAnimator.ofFloat(view, "scaleY", TOTAL_SCALE);
            flipAnimationScaleY.setInterpolator(new AccelerateInterpolator());

            final ObjectAnimator flipAnimationAlpha = ObjectAnimator.ofFloat(view, "alpha", ALPHA_START_VALUE);
            flipAnimationAlpha.setInterpolator(new LinearInterpolator());

            final AnimatorSet animatorSet = new AnimatorSet();

            // Read now, before the visibility change has gone through layout, so it still holds
            // the height of the side that was showing.
            initialHeight = view.getMeasuredHeight();

            final ViewTreeObserver observer = view.getViewTreeObserver();
            // The pre-draw callback runs after the layout pass, when the measured height reflects
            // the newly visible side, so building the set here lets it animate between the two
            // heights.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    //The layout has happened. The height should have changed here.
                    finalHeight = view.getMeasuredHeight();

                    //Start height animation
                    final ValueAnimator heightAnimator = ValueAnimator.ofInt(initialHeight, finalHeight);
                    heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                            // Each frame pins the container to a fixed height in pixels, stepping
                            // from initialHeight to finalHeight.
                            Integer value = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            layoutParams.height = value.intValue();
                            view.setLayoutParams(layoutParams);
                        }
                    });

                    heightAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            // Restores WRAP_CONTENT once the height animation ends so the
                            // container can size itself to its content again.
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            view.setLayoutParams(layoutParams);
                        }
                    });
                    heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    // All five animators start at once and share the duration set next.
                    animatorSet.playTogether(flipAnimation, flipAnimationScaleX,
                            flipAnimationScaleY, flipAnimationAlpha,
                            heightAnimator);
                    animatorSet.setDuration(ANIMATION_DURATION_MS);
                    animatorSet.start();

                    //  Because we are done here.
                    observer.removeOnPreDrawListener(this);

                    // Compares against finalHeight, which was just read from the same measurement;
                    // returning false skips this draw pass, and true lets it go ahead.
                    return view.getMeasuredHeight() != finalHeight;
                }
            });
        }
    }

    /**
     * Constructor
     *
     * @param flippedViewVisibilityNotifier Interface for listening to animation end
     */
    public FlipCardAnimationUtils(final FlippedViewVisibilityNotifier flippedViewVisibilityNotifier) {
        this.flippedViewVisibilityNotifier = flippedViewVisibilityNotifier;
    }

}
