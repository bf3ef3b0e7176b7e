/*
 * Builds two-phase vertical slide animations that push a view up out of sight, with other views
 * moving the same distance alongside it. Each view first moves to a small bounce position over 400
 * ms. Only when that phase ends does its own listener start a 100 ms move to the final position.
 * The returned AnimatorSet holds only the first phases, so its end event fires before the views
 * arrive. Callers must start the set themselves and learn of completion through the listener given
 * for the main view.
 */
package com.evtetec.wdpro.my_plans_ui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.evtetec.wdpro.my_plans_ui.R;

public final class AnimationUtils {

    public static final float ORIGIN_TRANSLATION = 0f;
    public static final int DEGREE_0 = 0;
    public static final int DEGREE_45 = 45;
    public static final int DURATION_NORMAL = 350;
    public static final int DURATION_LONG = 500;

    /**
     * The travel distance comes from the main view's measured height, so the view must be measured
     * before this call. A height of 0 only bounces the views and returns them to the origin.
     */
    public static AnimatorSet animateHideUpAnimationWithOthers(final View mainView,
                                                               Animator.AnimatorListener mainViewEndAnimatorLister,
                                                               View... secondaryViewsToMoveAlong) {
        AnimatorSet animatorSet = new AnimatorSet();

        float mainViewHeight = mainView.getMeasuredHeight();
        final float additionalBouncing = mainView.getResources().getDimension(R.dimen.additional_reveal_animation_translation);

        ValueAnimator mainViewHidingTranslationYAnimator = createBouncingTranslationYAnimation(mainView, ORIGIN_TRANSLATION, -mainViewHeight,
                additionalBouncing, mainViewEndAnimatorLister);
        AnimatorSet.Builder hidingAnimationsSetBuilder = animatorSet.play(mainViewHidingTranslationYAnimator);

        // Secondary views get the main view's distance so they stay aligned with it, and get no
        // listener. With no secondary views, the set animates the main view alone.
        for (int i = 0; i < secondaryViewsToMoveAlong.length; ++i) {
            ValueAnimator otherViewBouncingTranslationYAnimator = createBouncingTranslationYAnimation(secondaryViewsToMoveAlong[i], ORIGIN_TRANSLATION,
                    -mainViewHeight, additionalBouncing, null);
            hidingAnimationsSetBuilder.with(otherViewBouncingTranslationYAnimator);
        }
        return animatorSet;
    }

    public static ValueAnimator createBouncingTranslationYAnimation(final View view, float startingPoint, final float endPoint,
                                                                   final float additionalBounce, final Animator.AnimatorListener listener) {
        view.setTranslationY(startingPoint); // if view is hidden by default we need to set on origin point
        // The first phase runs from the translation just set to additionalBounce, which is an
        // absolute translation, not an offset from startingPoint. A positive dimension makes the
        // view dip down before it rises.
        ValueAnimator bouncingTranslation = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, additionalBounce);
        bouncingTranslation.setDuration(400);
        bouncingTranslation.setInterpolator(new AccelerateDecelerateInterpolator());

        final int EXTRA_PERCENT_TIME_ANIMATION = 20; // to speedup second animation phase comparing with first
        final int duration = 500; // time of both steps animation
        bouncingTranslation.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                // The second phase is created here, when the first one ends. Animator.cancel()
                // also calls onAnimationEnd, so cancelling the first phase still starts this move.
                ValueAnimator returnPointTranslationAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, endPoint);
                returnPointTranslationAnimator.setDuration(
                        (int) (duration * EXTRA_PERCENT_TIME_ANIMATION * 0.01));
                returnPointTranslationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                // The caller's listener sees only this second phase, so its end callback means the
                // view has reached endPoint.
                if (listener != null) {
                    returnPointTranslationAnimator.addListener(listener);
                }
                returnPointTranslationAnimator.start();
            }
        });
        return bouncingTranslation;
    }
}
