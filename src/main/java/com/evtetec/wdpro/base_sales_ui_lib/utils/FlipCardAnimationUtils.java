/*
 * Animates a flip between the two children of a card ViewGroup in two timed phases. flipCard
 * rotates the card from a start angle to an end angle while shrinking it and fading it to 0.4 over
 * 150 ms. FlipAnimationListener then swaps the visible child, turns the card to the opposite
 * edge-on angle, and rotates it back to 0 while restoring scale and alpha. During that second
 * phase the height is also animated from the old measured height to the new one, then released to
 * WRAP_CONTENT.
 */
package com.evtetec.wdpro.base_sales_ui_lib.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Util used for animations on cards which have 2 visible, sides
 */

public final class FlipCardAnimationUtils {

    private static final long DURATION_MILLIS = 150L;
    /**
     * Shared midpoint value for scale and alpha: phase one ends at 40% size and opacity, and phase
     * two starts from there.
     */
    private static final float CERO_POINT_FOUR = 0.4f;
    /**
     * Index 0 holds the front and index 1 holds the back, so the card needs at least two children.
     */
    private static final int FRONT_OF_CARD_INDEX = 0;
    private static final int BACK_OF_CARD_INDEX = 1;

    public enum CurrentVisibleSide {
        BACK,
        FRONT
    }

    /**
     * Y-axis rotation angles in degrees; the two mid-flip values lie on opposite sides, so a card
     * swapped at one edge turns back to 0 from the other edge.
     */
    public enum FlipDegrees {
        CARD_POSITION(0f),
        /**
         * Hitting 90 degrees is the point where you cannot see an object
         * you must change what is visible between that line.
         */
        MID_FLIP_FRONT_OF_CARD_POSITION(90f),
        MID_FLIP_BACK_OF_CARD_POSITION(-90f);

        public final float degrees;

        FlipDegrees(float degrees) {
            this.degrees = degrees;
        }
    }

    private final FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;

    public FlipCardAnimationUtils(FlippedViewVisibilityNotifier flippedViewVisibilityNotifier) {
        this.flippedViewVisibilityNotifier = flippedViewVisibilityNotifier;
    }

    /**
     * Flips any viewgroup that has 2 card elements as children.  This will provide a
     * scale and rotation animation which flips from the front index side of the
     * card to the back index side of the card.
     *
     * @param flipDegreesStart the degree to start the flip.
     * @param flipDegreesEnd   the degree to end the flip.
     * @param view             the card   to flip.
     */
    public void flipCard(final float flipDegreesStart, final float flipDegreesEnd, final ViewGroup view) {


        // Pivoting on the measured centre keeps the rotation and the scaling centred on the card.
        float centerX = (view.getMeasuredWidth()) / 2.0f;
        float centerY = (view.getMeasuredHeight()) / 2.0f;

        view.setPivotY(centerY);
        view.setPivotX(centerX);


        view.setScaleX(1.0F);
        view.setScaleY(1.0F);

        // Setting the start angle first makes the animator begin from it, because ofFloat given a
        // single value animates from the property's current value.
        view.setRotationY(flipDegreesStart);
        Animator click = ObjectAnimator.ofFloat(view, "rotationY", flipDegreesEnd);
        ((ObjectAnimator) click).setInterpolator(new LinearInterpolator());

        Animator shrinkX = ObjectAnimator.ofFloat(view, "scaleX", CERO_POINT_FOUR);
        ((ObjectAnimator) shrinkX).setInterpolator(new DecelerateInterpolator());

        Animator shrinkY = ObjectAnimator.ofFloat(view, "scaleY", CERO_POINT_FOUR);
        ((ObjectAnimator) shrinkY).setInterpolator(new DecelerateInterpolator());

        Animator fadeOut = ObjectAnimator.ofFloat(view, "alpha", CERO_POINT_FOUR);
        ((ObjectAnimator) fadeOut).setInterpolator(new LinearInterpolator());


        AnimatorSet cardAnimation = new AnimatorSet();
        // All four animators share the 150 ms duration and start together; when the set ends, the
        // listener starts phase two.
        cardAnimation.playTogether(click, shrinkX, shrinkY, fadeOut);
        cardAnimation.setDuration(DURATION_MILLIS)
                .addListener(new FlipAnimationListener(view, flippedViewVisibilityNotifier));
        cardAnimation.start();
    }

    /**
     * A new listener is created for each flip and captures the card's two children at that moment,
     * plus the heights used in phase two.
     */
    private static final class FlipAnimationListener implements Animator.AnimatorListener {

        private final FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;
        final ViewGroup view;
        private final View front;
        private final View back;
        private int initialHeight;
        private int finalHeight;

        public FlipAnimationListener(ViewGroup view, FlippedViewVisibilityNotifier flippedViewVisibilityNotifier) {
            this.view = view;
            this.front = view.getChildAt(FRONT_OF_CARD_INDEX);
            this.back = view.getChildAt(BACK_OF_CARD_INDEX);
            this.flippedViewVisibilityNotifier = flippedViewVisibilityNotifier;
        }

        @Override
        public void onAnimationStart(Animator animation) {


        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // A visible front means this flip reveals the back; otherwise the front comes back.
            // For example, flipping from 0 to 90 with the front showing sets the card to -90 with
            // the back shown, and phase two turns it from -90 to 0.
            if (front.getVisibility() == View.VISIBLE) {
                front.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
                back.requestFocus();
                view.setRotationY(FlipDegrees.MID_FLIP_BACK_OF_CARD_POSITION.degrees);
                if (flippedViewVisibilityNotifier != null) {
                    flippedViewVisibilityNotifier.onViewVisibilityChanged(view, CurrentVisibleSide.BACK);
                }
            } else {
                back.setVisibility(View.GONE);
                front.setVisibility(View.VISIBLE);
                front.requestFocus();
                view.setRotationY(FlipDegrees.MID_FLIP_FRONT_OF_CARD_POSITION.degrees);
                if (flippedViewVisibilityNotifier != null) {
                    flippedViewVisibilityNotifier.onViewVisibilityChanged(view, CurrentVisibleSide.FRONT);
                }
            }


            float centerX = (view.getMeasuredWidth()) / 2.0f;
            float centerY = (view.getMeasuredHeight()) / 2.0f;

            view.setPivotX(centerX);
            view.setPivotY(centerY);


            // Phase two starts exactly where phase one ended, so there is no jump in size or
            // opacity.
            view.setScaleX(CERO_POINT_FOUR);
            view.setScaleY(CERO_POINT_FOUR);
            view.setAlpha(CERO_POINT_FOUR);

            final Animator click = ObjectAnimator.ofFloat(view, "rotationY", FlipDegrees.CARD_POSITION.degrees);
            ((ObjectAnimator) click).setInterpolator(new LinearInterpolator());


            final Animator growX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f);
            ((ObjectAnimator) growX).setInterpolator(new AccelerateInterpolator());

            final Animator growY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f);
            ((ObjectAnimator) growY).setInterpolator(new AccelerateInterpolator());

            final Animator opaque = ObjectAnimator.ofFloat(view, "alpha", 1.0f);
            ((ObjectAnimator) opaque).setInterpolator(new LinearInterpolator());

            final AnimatorSet cardAnimation = new AnimatorSet();

            // The height is read here, before the layout pass caused by the visibility changes has
            // run.
            initialHeight = view.getMeasuredHeight();

            final ViewTreeObserver observer = view.getViewTreeObserver();
            // Waiting for the pre-draw callback lets layout measure the newly visible child, so
            // finalHeight reflects the swapped content.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    finalHeight = view.getMeasuredHeight();

                    ValueAnimator heightAnimation = ValueAnimator.ofInt(initialHeight, finalHeight);
                    heightAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int value = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            layoutParams.height = value;
                            view.setLayoutParams(layoutParams);
                        }
                    });
                    heightAnimation.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            // When the height animation ends, WRAP_CONTENT lets the card resize
                            // with its content again.
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            view.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    heightAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    cardAnimation.playTogether(click, growX, growY, opaque, heightAnimation);
                    cardAnimation.setDuration(DURATION_MILLIS);
                    cardAnimation.start();


                    // Removing the listener makes this setup run once per flip instead of on every
                    // later draw.
                    observer.removeOnPreDrawListener(this);

                    // A false return cancels the current drawing pass and true lets it proceed;
                    // the result compares the measured height with the value just read.
                    return view.getMeasuredHeight() != finalHeight;
                }
            });

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    public interface FlippedViewVisibilityNotifier {
        /**
         * Called at the end of phase one, after the children are swapped, with the card and the
         * side now visible.
         */
        void onViewVisibilityChanged(View view, CurrentVisibleSide currentVisibleSide);
    }

}
