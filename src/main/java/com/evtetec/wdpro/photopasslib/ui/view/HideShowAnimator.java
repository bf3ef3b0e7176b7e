package com.evtetec.wdpro.photopasslib.ui.view;

import android.animation.Animator;
import android.view.View;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.ui.viewer.PhotoPassAnimationHelper;

/**
 * <p>
 * This handles the animations for hiding/showing the relevant footer views, as well as keeping track
 * of what state the animator is in.  This reduces the use of flags/checks in
 * the main {@code Activity}/{@code Fragment}.
 */
public final class HideShowAnimator implements Animator.AnimatorListener {

    /**
     * We need to differentiate 2 static states from 2 transitional states. This allows us to keep
     * track of what the UI will eventually be. If the user calls {@code hide()}/{@code show()} in the
     * middle of an animation, we can take action after the animation has completed.
     */
    private enum State {
        SHOWN,
        SHOWING,
        HIDDEN,
        HIDING
    }

    public static final long FADE_DURATION = 350l;
    public static final long NO_DELAY = 0l;
    /**
     * This is compared against getVisibility(). View.VISIBLE is 0, so a footer that is INVISIBLE
     * or GONE starts as HIDDEN.
     */
    private static final float SHOWN_STATE_VISIBLE = 0f;
    /**
     * Pause before each fade begins.
     */
    private static final long FADE_DELAY = 100l;

    /**
     * Current state of the footer's UI.
     */
    private State state;
    private final View footerView;

    /**
     * This {@code boolean}  tracks whether {@link #hide(boolean)} was called while the animation was in
     * progress.
     */
    private boolean hideWhenDoneAnimating;

    /**
     * This tracks whether {@link #show(boolean)} was called while the animation for hiding was in
     * progress.
     */
    private boolean showWhenDoneAnimating;

    /**
     * The animator whose cancel was already handled; its following end callback is skipped.
     */
    private Animator cancelledAnimator;

    public HideShowAnimator(final View footerView) {
        this.footerView = footerView;

        if (footerView.getVisibility() == SHOWN_STATE_VISIBLE) {
            state = State.SHOWN;
        } else {
            state = State.HIDDEN;
        }
    }

    /**
     * Starts the animation to show the footer view, if it is not currently visible.  Also handles
     * resetting relevant {@code boolean}s.
     *
     * @param withAnimation If false, no animation will be applied. It will instantly show the corresponding view.
     */
    public final void show(final boolean withAnimation) {
        // A show request cancels any hide queued during a fade-in.
        hideWhenDoneAnimating = false;

        if (state == State.SHOWN) {
            return;
        } else if (state == State.SHOWING) {
            //don't recreate animation if currently showing
            return;
        } else if (state == State.HIDING) {
            // The running fade-out is left to finish, and the show is replayed with animation
            // afterwards even if withAnimation is false.
            showWhenDoneAnimating = true;
        } else if (withAnimation) {
            state = State.SHOWING;
            PhotoPassAnimationHelper.fadeInAnimateView(footerView, FADE_DURATION, FADE_DELAY, this);
        } else {
            footerView.setVisibility(View.VISIBLE);
            state = State.SHOWN;
        }
    }

    /**
     * Hides the footer view if it is currently showing.  Also handles resetting relevant
     * {@code boolean}s.
     *
     * @param withAnimation If false, no animation will be applied. It will instantly hide the
     * corresponding view.
     */
    public final void hide(final boolean withAnimation) {
        showWhenDoneAnimating = false;

        if (state == State.HIDDEN) {
            return;
        } else if (state == State.HIDING) {
            //don't recreate animation if currently hiding
            return;
        } else if (state == State.SHOWING) {
            // The running fade-in is left to finish, and the hide is replayed with animation
            // afterwards even if withAnimation is false.
            hideWhenDoneAnimating = true;
        } else if (withAnimation) {
            state = State.HIDING;
            PhotoPassAnimationHelper.fadeOutAnimateView(footerView, FADE_DURATION, FADE_DELAY, this);
        } else {
            footerView.setVisibility(View.INVISIBLE);
            state = State.HIDDEN;
        }
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        //no action needed
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        if (animator == cancelledAnimator) {
            // The end that follows a cancel was already handled in onAnimationCancel.
            cancelledAnimator = null;
            return;
        }
        handleAnimationCompleted();
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        // A cancelled fade counts as finished, so the view snaps to the end visibility.
        cancelledAnimator = animator;
        handleAnimationCompleted();
    }

    /**
     * Handles the situation where the user calls {@link #hide(boolean)} and {@link #show(boolean)} consecutively while
     * the animation is in progress.
     */
    private void handleAnimationCompleted() {
        if (state == State.HIDING) {
            footerView.setVisibility(View.INVISIBLE);
            state = State.HIDDEN;

            if (showWhenDoneAnimating) {
                // show(true) starts a new fade-in and moves the state to SHOWING before the flags
                // are cleared below.
                show(true);
            }
        } else if (state == State.SHOWING) {
            footerView.setVisibility(View.VISIBLE);
            state = State.SHOWN;

            if (hideWhenDoneAnimating) {
                hide(true);
            }
        } else {
            DLog.w("Unexpected animation state");
        }

        // Clears any leftover request so it cannot fire after a later animation.
        hideWhenDoneAnimating = false;
        showWhenDoneAnimating = false;
    }

    @Override
    public final void onAnimationRepeat(final Animator animator) {
        //no action needed
    }
}
