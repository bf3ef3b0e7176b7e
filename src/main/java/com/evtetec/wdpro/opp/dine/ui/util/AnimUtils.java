/*
 * Builds the fade, scale, height-resize and vertical-slide animations used by the dine widgets,
 * each configured but not yet started, so callers start them or chain them into their own sets.
 * The fades read their start and end alpha from float dimension resources through getFloat.
 * Several durations come from one shared integer resource. The fades and the scale-back step take
 * an optional listener, attached only when it is non-null.
 */
package com.evtetec.wdpro.opp.dine.ui.util;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.evtetec.wdpro.opp.dine.R;

/**
 * AnimUtils helps to avoid repetitive boiler plate code for animations.
 */
public final class AnimUtils {

    /**
     * Scale targets: 0 shrinks the view to nothing, 1 is natural size, and 1.05 overshoots natural
     * size by 5 percent.
     */
    private final static float SCALE_DOWN = 0f;

    private final static float SCALE_UP = 1f;

    private final static float SCALE_UP_EXTRA = 1.05f;

    /**
     * Fade out animation
     *
     * @param view
     * @param listener
     * @return ValueAnimator
     */
    public static ValueAnimator fadeOutAnimator(final View view, int duration, final AnimatorListenerAdapter listener) {
        // Animates alpha from the opaque resource value down to the transparent one, so the view
        // ends at the transparent value and stays there after the animation.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA,
                getFloat(view.getResources(), R.dimen.opp_alpha_opaque),
                getFloat(view.getResources(), R.dimen.opp_alpha_transparent));
        // A null listener is allowed and simply leaves the animator without callbacks.
        if (listener != null) {
            fadeOut.addListener(listener);
        }
        fadeOut.setDuration(duration);
        return fadeOut;
    }

    /**
     * Fade in animation
     *
     * @param view
     * @param listener
     * @return ValueAnimator
     */
    public static ValueAnimator fadeInAnimator(View view, int duration, AnimatorListenerAdapter listener) {
        // Mirror of fadeOutAnimator: alpha runs from transparent to opaque, and no interpolator is
        // set, so the animator's default easing applies unless the caller replaces it.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA,
                getFloat(view.getResources(), R.dimen.opp_alpha_transparent),
                getFloat(view.getResources(), R.dimen.opp_alpha_opaque));
        if (listener != null) {
            fadeIn.addListener(listener);
        }
        fadeIn.setDuration(duration);
        return fadeIn;
    }

    /**
     * Fade in animation with default dine duration
     *
     * @param view
     * @return ValueAnimator
     */
    public static ValueAnimator fadeInAnimator(View view) {
        // Uses the shared slow duration and no listener, for callers that only need a plain
        // fade-in.
        return fadeInAnimator(view, view.getResources().getInteger(R.integer.opp_dine_duration_slow),
                null);
    }

    /**
     * AnimatorSet to scale up a view, and then scale it down.
     *
     * @param view
     * @return AnimatorSet
     */
    public static AnimatorSet snowballScaleDownAnimatorSet(View view) {
        // Each holder gives only an end value, so the animator starts from the view's current
        // scale; played in sequence, the view grows to 1.05 and then collapses to 0.
        ObjectAnimator scaleUp
                = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", SCALE_UP_EXTRA),
                PropertyValuesHolder.ofFloat("scaleY", SCALE_UP_EXTRA)
        );
        ObjectAnimator scaleDown
                = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", SCALE_DOWN),
                PropertyValuesHolder.ofFloat("scaleY", SCALE_DOWN)
        );
        // No duration is set on either step, so each uses the animator default.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(scaleUp, scaleDown);

        return animatorSet;
    }

    /**
     * AnimatorSet to scale up a view, and then scale it back to normal size.
     *
     * @param view
     * @return AnimatorSet
     */
    public static AnimatorSet snowballScaleUpAnimatorSet(View view, final AnimatorListenerAdapter listener) {
        ObjectAnimator scaleUp
                = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", SCALE_UP_EXTRA),
                PropertyValuesHolder.ofFloat("scaleY", SCALE_UP_EXTRA)
        );
        // The second step returns both axes to 1, so a view that started at 1 ends exactly where
        // it began.
        ObjectAnimator scaleOriginal
                = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", SCALE_UP),
                PropertyValuesHolder.ofFloat("scaleY", SCALE_UP)
        );
        // The listener goes on the scale-back step rather than the set, so its start and end
        // callbacks bracket only that second half.
        if (listener != null) {
            scaleOriginal.addListener(listener);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(scaleUp, scaleOriginal);

        return animatorSet;
    }

    /**
     * Reads a resource stored as a raw float, resolving references first; the resource must be of
     * float type for getFloat to give a meaningful value.
     */
    private static float getFloat(Resources res, int resId) {
        TypedValue value = new TypedValue();
        res.getValue(resId, value, true);
        return value.getFloat();
    }

    public static ValueAnimator resizeAnimator(final View view, int initialHeight, int finalHeight) {
        // Interpolates whole pixel heights, for example from 100 to 300, and each frame writes the
        // current value into the view's layout params.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialHeight, finalHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                // Reassigning the same params object through setLayoutParams is what makes the
                // view lay itself out again at the new height. The view must already have layout
                // params.
                view.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setDuration(view.getResources().getInteger(R.integer.opp_dine_duration_slow));
        return valueAnimator;
    }

    public static Animation translateAnimation(Context context, float fromY, float toY, final Animation.AnimationListener listener) {
        // Both x deltas are 0, so the view only moves vertically, from fromY to toY in pixels
        // relative to its own position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, fromY, toY);
        translateAnimation.setDuration(context.getResources().getInteger(R.integer.opp_dine_duration_slow));
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener is passed straight through and may be null.
        translateAnimation.setAnimationListener(listener);
        return translateAnimation;
    }
}
