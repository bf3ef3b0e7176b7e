/*
 * Builds translationY animations that slide a view down into place or up out of sight with a short
 * bounce, and move any number of other views by the same distance. Both public builders return an
 * unstarted AnimatorSet that plays one phase-one animator per view together. Each phase-one
 * animator starts its own phase-two animator when it ends, so the set reports its end before the
 * views settle. A separate update listener resizes a view's height from an int animator.
 */
package com.evtetec.wdpro.profile_ui.ui.anim;

import static com.evtetec.wdpro.support.util.AnimUtils.toMeasureSpec;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.ui.anim.listener.ProfileBaseAnimatorListener;

public final class AnimUtils {

    public static final int DURATION_NORMAL = 350;
    public static final int DURATION_LONG = 500;
    public static final float ORIGIN_TRANSLATION = 0f;
    public static final int DEGREE_0 = 0;
    public static final int DEGREE_45 = 45;

    /**
     * Visibility is set and the view is measured against its parent's current size before its
     * height is read, so the reveal distance is known even before a layout pass.
     */
    public static AnimatorSet animateRevealDownAnimationWithOthers(View mainView,
            Animator.AnimatorListener mainViewEndAnimatorLister, View... secondaryViewsToMoveAlong) {
        mainView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams mainViewParams = mainView.getLayoutParams();
        View parent = mainView.getParent() instanceof View ? (View) mainView.getParent() : null;
        mainView.measure(toMeasureSpec(mainViewParams.width, parent == null ? 0 : parent.getWidth()),
                toMeasureSpec(mainViewParams.height, parent == null ? 0 : parent.getHeight()));
        AnimatorSet animatorSet = new AnimatorSet();

        // Example: with a height of 200px and a bounce dimension of 20px, every view jumps to
        // -200, moves to 20 over 400ms, then settles at 0 over 100ms. Secondary views travel by
        // the main view's height, not their own.
        float mainViewHeight = mainView.getMeasuredHeight();
        float additionalBouncing = mainView.getResources().getDimension(R.dimen.additional_reveal_animation_translation);
        ValueAnimator mainViewBouncingTranslationYAnimator = createBouncingTranslationYAnimation(mainView, -mainViewHeight,
                ORIGIN_TRANSLATION, additionalBouncing, mainViewEndAnimatorLister); // 0 == float origin translation

        // Each secondary animator is joined with with(), so all phase-one animators start
        // together. The main view's listener is the only one passed, and only to its phase two.
        AnimatorSet.Builder play = animatorSet.play(mainViewBouncingTranslationYAnimator);

        for (View view : secondaryViewsToMoveAlong) {
            ValueAnimator secondaryViewBouncingTranslationYAnimator = createBouncingTranslationYAnimation(view,
                    -mainViewHeight, ORIGIN_TRANSLATION, additionalBouncing, null); // 0 == float origin translation

            play.with(secondaryViewBouncingTranslationYAnimator);
        }

        return animatorSet;
    }

    public static AnimatorSet animateHideUpAnimationWithOthers(View mainView,
            Animator.AnimatorListener mainViewEndAnimatorLister, View... secondaryViewsToMoveAlong) {
        AnimatorSet animatorSet = new AnimatorSet();

        // The last measured height is used without measuring again; a view that has never been
        // measured reports 0, which leaves only the bounce movement.
        float mainViewHeight = mainView.getMeasuredHeight();
        float additionalBouncing = mainView.getResources().getDimension(R.dimen.additional_reveal_animation_translation);
        // With the same numbers, views move from 0 down to 20 over 400ms, then up to -200 over
        // 100ms.
        ValueAnimator mainViewHidingTranslationYAnimator = createBouncingTranslationYAnimation(mainView, ORIGIN_TRANSLATION,
                -mainViewHeight, additionalBouncing, mainViewEndAnimatorLister);  // 0 == float origin translation

        AnimatorSet.Builder play = animatorSet.play(mainViewHidingTranslationYAnimator);

        for (View view : secondaryViewsToMoveAlong) {
            ValueAnimator secondaryViewBouncingTranslationYAnimator = createBouncingTranslationYAnimation(view,
                    ORIGIN_TRANSLATION, -mainViewHeight, additionalBouncing, null);  // 0 == float origin translation

            play.with(secondaryViewBouncingTranslationYAnimator);
        }

        return animatorSet;
    }

    /**
     * Create a bouncing translationY animation with 2 phases: <br/>
     * (*) First phase: translateY from 'startingPoint' to 'additionalBounce' <br/>
     * (**) Second phase: translateY from 'additionalBounce' to 'endPoint'
     *
     * @param view the view to translate
     * @param startingPoint translationY set before the animation starts
     * @param endPoint translationY reached at the end of the second phase
     * @param additionalBounce translationY reached at the end of the first phase
     * @param listener optional listener added to the second phase
     * @return the ValueAnimator of the first phase (*)
     */
    private static ValueAnimator createBouncingTranslationYAnimation(final View view, float startingPoint, final float endPoint,
            float additionalBounce, final Animator.AnimatorListener listener) {
        final int duration = AnimUtils.DURATION_LONG;
        /*
         * Placing at startingPoint position, translationY phase 1 from startingPoint to additionalBounce
         */
        view.setTranslationY(startingPoint);
        // startingPoint is applied above as the animator is built, not when it starts, so views
        // jump there as soon as a builder runs. ofFloat with one value animates from whatever
        // translation the view has at start.
        ValueAnimator bouncingTranslation = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, additionalBounce);
        bouncingTranslation.setDuration((int) (duration * 0.8));
        bouncingTranslation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Phase two is created only when phase one ends, so it is not part of any returned set and
        // keeps running after that set has ended.
        bouncingTranslation.addListener(new ProfileBaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                /*
                 * translationY phase 2 from additionalBounce to endPoint
                 */
                ValueAnimator returnPointTranslationAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, endPoint);
                returnPointTranslationAnimator.setDuration((int) (duration * 0.2));
                returnPointTranslationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                /*
                 * The given listener is notified about the last phase
                 */
                if (null != listener) {
                    returnPointTranslationAnimator.addListener(listener);
                }
                returnPointTranslationAnimator.start();
            }
        });
        return bouncingTranslation; // Returns translationY animation phase 1
    }

    /**
     * Update listener for an int ValueAnimator that writes each animated value into the view's
     * layout height.
     */
    public static final class OnUpdateHeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
        private View viewToAnimate;

        public OnUpdateHeightAnimationListener(View viewToAnimate) {
            this.viewToAnimate = viewToAnimate;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            // The cast only works for an animator built with int values.
            int heightValue = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = viewToAnimate.getLayoutParams();
            layoutParams.height = heightValue;
            viewToAnimate.setLayoutParams(layoutParams);
            ((ViewGroup) viewToAnimate.getParent()).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewToAnimate.setLayoutParams(layoutParams);
        }
    }
}
