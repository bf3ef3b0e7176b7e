/*
 * Animates a two-sided card held in a ViewGroup whose child 0 is the front and child 1 the back.
 * flipCard rotates the group about its Y axis from start to end while shrinking it and fading it
 * to 0.4 scale and alpha. When that ends, a listener swaps which child is visible and jumps the
 * rotation to plus or minus 90 degrees. It then reports the new side to an optional notifier and
 * runs a second animation back to 0 degrees, full size and full alpha.
 */
package com.evtetec.wdpro.android.mdx.fragments.ticket_sales;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class FlipCardAnimationUtils {

    public enum FlipDegrees {
        /**
         * At plus or minus 90 degrees the card is edge-on, so swapping children there is not seen;
         * CARD_POSITION faces the viewer.
         */
        CARD_POSITION(0), MID_FLIP_FRONT_OF_CARD_POSITION(90), MID_FLIP_BACK_OF_CARD_POSITION(-90);

        private FlipDegrees(final float degrees) {
            this.degrees = degrees;
        }

        private final float degrees;

        public float getDegrees() {
            return degrees;
        }
    }

    private static final int FRONT_OF_CARD_INDEX = 0;
    private static final int BACK_OF_CARD_INDEX = 1;
    /**
     * Each of the two stages lasts this long, so a full flip takes about 300 ms.
     */
    private static final long DURATION_MILLIS = 150l;
    /**
     * May be null; the listener checks it before each call.
     */
    private final FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;

    public FlipCardAnimationUtils(FlippedViewVisibilityNotifier flippedViewVisibilityNotifier) {
        this.flippedViewVisibilityNotifier = flippedViewVisibilityNotifier;
    }

    /**
     * Will animate a flipping effect on the passed view group using a rotation about the Y Axis
     *
     * @param start     starting rotation in degrees for animation
     * @param end       ending rotation in degrees for animation
     * @param viewGroup container of child views that will animate
     */
    public void flipCard(final float start, final float end, final ViewGroup viewGroup) {
        // Pivot at the measured center so rotation and scaling happen about the middle; before
        // layout the measured size is zero, which would pivot at the top-left corner.
        float centerX = viewGroup.getMeasuredWidth() / 2.0f;
        float centerY = viewGroup.getMeasuredHeight() / 2.0f;
        viewGroup.setPivotY(centerY);
        viewGroup.setPivotX(centerX);
        // Scale is reset to 1 and rotation set to start because the single-value animators below
        // run from the property's current value.
        viewGroup.setScaleX(1);
        viewGroup.setScaleY(1);
        viewGroup.setRotationY(start);

        ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(viewGroup, "rotationY", end);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        ObjectAnimator shrinkAnimationX = ObjectAnimator.ofFloat(viewGroup, "scaleX", .4f);
        shrinkAnimationX.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator shrinkAnimationY = ObjectAnimator.ofFloat(viewGroup, "scaleY", .4f);
        shrinkAnimationY.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator fadeOutAnimation = ObjectAnimator.ofFloat(viewGroup, "alpha", .4f);
        fadeOutAnimation.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotateAnimation, shrinkAnimationX, shrinkAnimationY, fadeOutAnimation);
        animatorSet.setDuration(DURATION_MILLIS)
                .addListener(new FlipAnimationListener(viewGroup, flippedViewVisibilityNotifier));
        animatorSet.start();
    }

    /**
     * Listener that operates on 2 child views of the passed ViewGroup. The views will alternate their visibility state,
     * and then flip towards the user one more time; having the animation complete in the passed viewGroup rotation state
     */
    private static class FlipAnimationListener implements Animator.AnimatorListener {

        private final ViewGroup view;
        private final View front;
        private final View back;
        private final FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;


        public FlipAnimationListener(ViewGroup viewGroup,
                                     FlippedViewVisibilityNotifier flippedViewVisibilityNotifier) {
            view = viewGroup;
            front = viewGroup.getChildAt(FRONT_OF_CARD_INDEX);
            back = viewGroup.getChildAt(BACK_OF_CARD_INDEX);
            this.flippedViewVisibilityNotifier = flippedViewVisibilityNotifier;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // A visible front is hidden and the back shown; any other front state (GONE or
            // INVISIBLE) shows the front instead.
            if (front.getVisibility() == View.VISIBLE) {
                front.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
                back.requestFocus();
                // Jumps to -90 so the second stage turns the newly shown back from edge-on to
                // facing the viewer; the front instead starts from +90.
                view.setRotationY(FlipDegrees.MID_FLIP_BACK_OF_CARD_POSITION.getDegrees());
                if (flippedViewVisibilityNotifier != null)
                    flippedViewVisibilityNotifier.onViewVisibilityChanged(view, CurrentVisibleSide.BACK);
            } else {
                back.setVisibility(View.GONE);
                front.setVisibility(View.VISIBLE);
                front.requestFocus();
                view.setRotationY(FlipDegrees.MID_FLIP_FRONT_OF_CARD_POSITION.getDegrees());
                if (flippedViewVisibilityNotifier != null)
                    flippedViewVisibilityNotifier.onViewVisibilityChanged(view, CurrentVisibleSide.FRONT);
            }

            float centerX = view.getMeasuredWidth() / 2.0f;
            float centerY = view.getMeasuredHeight() / 2.0f;
            view.setPivotX(centerX);
            view.setPivotY(centerY);
            // Scale and alpha are set to the values the first stage animates to, so the second
            // stage starts where the first one ends.
            view.setScaleX(.4f);
            view.setScaleY(.4f);
            view.setAlpha(.4f);

            ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(view, "rotationY", FlipDegrees.CARD_POSITION.getDegrees());
            rotateAnimation.setInterpolator(new LinearInterpolator());

            ObjectAnimator expandAnimationX = ObjectAnimator.ofFloat(view, "scaleX", 1);
            expandAnimationX.setInterpolator(new AccelerateInterpolator());
            ObjectAnimator expandAnimationY = ObjectAnimator.ofFloat(view, "scaleY", 1);
            expandAnimationY.setInterpolator(new AccelerateInterpolator());

            ObjectAnimator fadeInAnimation = ObjectAnimator.ofFloat(view, "alpha", 1);
            fadeInAnimation.setInterpolator(new LinearInterpolator());

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(rotateAnimation, expandAnimationX, expandAnimationY, fadeInAnimation);
            // No listener is attached to this second stage, so the notifier fires once per flip,
            // at the midpoint rather than at completion.
            animatorSet.setDuration(DURATION_MILLIS);
            animatorSet.start();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    public enum CurrentVisibleSide {
        BACK, FRONT;
    }

    public interface FlippedViewVisibilityNotifier {
        /**
         * Called from the first stage's end with the card group and the side just made visible,
         * before the second stage starts.
         */
        public void onViewVisibilityChanged(View view, CurrentVisibleSide visibleSide);
    }
}
