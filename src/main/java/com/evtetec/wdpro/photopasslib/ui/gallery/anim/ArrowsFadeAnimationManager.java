package com.evtetec.wdpro.photopasslib.ui.gallery.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Handles the fading out and in of the detail view's arrows.
 */
public final class ArrowsFadeAnimationManager {

    /**
     * Enum describing the current state of the arrows.
     */
    public enum ArrowsState {
        FADING_OUT,
        FADED_OUT,
        FADING_IN,
        FADED_IN
    }

    /**
     * Both durations are for a full fade; partial fades get a proportional share of
     * ARROWS_ANIMATION_DURATION_MS.
     */
    private static final long ARROWS_ANIMATION_DURATION_MS = TimeUnit.SECONDS.toMillis(2);
    private static final long ARROWS_ANIMATION_START_DELAY_MS = TimeUnit.SECONDS.toMillis(3);

    public final List<View> arrowViews;
    public Animator arrowsAnimator;
    public ArrowsState arrowsState = ArrowsState.FADED_IN;

    private boolean fadeInAnimCancelled = false;

    /**
     * @param arrowViews list containing the views with the arrows (btn next, btn prev, etc).
     */
    public ArrowsFadeAnimationManager(List<View> arrowViews) {
        // The list must be non-null and non-empty.
        Preconditions.checkNotNull(arrowViews, "arrowViews cannot be null");
        Preconditions.checkArgument(arrowViews.size() > 0, "arrowViews cannot be empty");
        this.arrowViews = arrowViews;
    }

    /**
     * Fades from the view's current alpha to 0 at the same speed as a full fade, e.g. alpha 0.5
     * gives 1000 ms.
     */
    public static Animator buildCurrentFadeOutAnimator(View view) {
        final float alpha = view.getAlpha();
        final Animator animator = ObjectAnimator.ofFloat(view, View.ALPHA.getName(), alpha, 0f);
        final long animDuration = (long) (ARROWS_ANIMATION_DURATION_MS * alpha);
        animator.setDuration(animDuration);
        return animator;
    }

    /**
     * Once a fade-out ends, a delayed fade-in is queued. If the fade-out was cancelled, no fade-in
     * follows.
     */
    public Animator.AnimatorListener fadeOutAnimatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            // Reset here so a cancel from an earlier run can't suppress this run's fade-in.
            fadeInAnimCancelled = false;
            arrowsState = ArrowsState.FADING_OUT;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            arrowsState = ArrowsState.FADED_OUT;
            // Android calls onAnimationEnd after onAnimationCancel, so this flag tells a cancelled
            // end apart from a natural one.
            if (!fadeInAnimCancelled) {
                arrowsAnimator = buildArrowsFadeInAnimator(arrowViews, true);
                arrowsState = ArrowsState.FADING_IN;
                arrowsAnimator.start();
            }
            // Reset after every end, so the next fade-out starts with no cancel recorded.
            fadeInAnimCancelled = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            fadeInAnimCancelled = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            return;
        }
    };

    Animator.AnimatorListener fadeInAnimatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {
            arrowsState = ArrowsState.FADING_IN;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            arrowsState = ArrowsState.FADED_IN;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            return;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            return;
        }
    };

    /**
     * Create animation for fading in the arrows.
     *
     * @param arrowViews  list containing the views with the arrows (btn next, btn prev, etc)
     * @param delayAnimStart true if you want the arrows to be visible after a few seconds. false if you want to want
     *                       to start the animation right away.
     */
    public final AnimatorSet buildArrowsFadeInAnimator(List<View> arrowViews, boolean delayAnimStart) {
        final List<Animator> arrowAnimators = new ArrayList<>(arrowViews.size());

        // Each view fades from its own alpha at full-fade speed, e.g. alpha 0.25 takes 1500 ms.
        for (View view : arrowViews) {
            final float alpha = view.getAlpha();
            final Animator animator = ObjectAnimator.ofFloat(view, View.ALPHA.getName(), alpha, 1f);
            animator.setDuration((long) (ARROWS_ANIMATION_DURATION_MS * (1f - alpha)));
            arrowAnimators.add(animator);
        }

        final AnimatorSet arrowsAnimatorSet = new AnimatorSet();
        // A delayed start leaves the arrows hidden for 3000 ms before they fade back in.
        arrowsAnimatorSet.setStartDelay(delayAnimStart ? ARROWS_ANIMATION_START_DELAY_MS : 0);
        arrowsAnimatorSet.playTogether(arrowAnimators);
        arrowsAnimatorSet.addListener(fadeInAnimatorListener);
        return arrowsAnimatorSet;
    }

    /**
     * Cancels the current arrows animation, if any, and detaches its listeners.
     */
    public final void cancelArrowsAnimation() {

        // Cancel runs before the listeners are removed, so they still receive the cancel and end
        // callbacks.
        if (arrowsAnimator != null) {
            arrowsAnimator.cancel();
            arrowsAnimator.removeAllListeners();
        }
    }

}
