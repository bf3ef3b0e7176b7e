package com.evtetec.wdpro.photopasslib.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.evtetec.wdpro.dlog.DLog;

/**
 * This handles the animations for hiding/showing the relevant views, as well as knowing what
 * the current state is.
 */
public final class OffScreenAnimator implements Animator.AnimatorListener {

    public enum HideMode {
        UP, DOWN
    }
    private static final long ANIM_DURATION_MS = 300l;
    /**
     * A translationY of 0 is the shown position. Any other value at construction counts as hidden.
     */
    private static final float SHOWN_STATE_TRANSLATE_Y = 0f;

    private final View targetView;
    private final HideMode hideMode;
    /**
     * Set in onAnimationStart so a running slide can be ended early. It is null before the start
     * callback and after the slide finishes.
     */
    private Animator animator;
    /**
     * Current state of the target view's UI.
     */
    private int state;
    private boolean hideWhenDoneAnimating;
    private boolean showWhenDoneAnimating;

    public OffScreenAnimator(final View targetView, final HideMode hideMode) {
        this.targetView = targetView;
        this.hideMode = hideMode;

        if (targetView.getTranslationY() == SHOWN_STATE_TRANSLATE_Y) {
            state = State.SHOWN;
        } else {
            state = State.HIDDEN;
        }
    }

    /**
     * Starts the animation to show the target view, if it is not currently visible.  Also handles
     * resetting relevant {@code boolean}s.
     */
    public final void show() {
        // A height of 0 means the view is not measured yet, so the offset cannot be computed. The
        // work is deferred to the next layout pass.
        if (targetView.getMeasuredHeight() != 0) {
            showNow();
        } else {
            targetView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {
                    // Removed first so it runs only once. Each call made before measurement adds
                    // its own listener.
                    targetView.removeOnLayoutChangeListener(this);
                    showNow();
                }
            });
        }
    }

    private void showNow() {
        hideWhenDoneAnimating = false;

        if (state == State.SHOWN) {
            return;
        } else if (state == State.SHOWING) {
            // don't recreate animation if currently showing
            return;
        } else if (state == State.HIDING) {
            // The flag must be set before end(), because ending runs handleAnimationCompleted at
            // once, which sees the flag and starts the show. If the start callback has not
            // arrived, the show waits for the slide to finish.
            showWhenDoneAnimating = true;
            if (animator != null) {
                animator.end();
            }
        } else {
            targetView.animate()
                    .translationY(SHOWN_STATE_TRANSLATE_Y)
                    .setDuration(ANIM_DURATION_MS)
                    .setListener(this)
                    .setInterpolator(
                    AnimationUtils.loadInterpolator(targetView.getContext(),
                            android.R.interpolator.decelerate_cubic)
            ).start();
            state = State.SHOWING;
        }
    }

    /**
     * Hides the target view if it is currently showing.  Also handles resetting relevant
     * {@code boolean}s.
     */
    public final void hide() {
        if (targetView.getMeasuredHeight() != 0) {
            hideNow();
        } else {
            targetView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {
                    targetView.removeOnLayoutChangeListener(this);
                    hideNow();
                }
            });
        }
    }

    private void hideNow() {
        showWhenDoneAnimating = false;

        if (state == State.HIDDEN) {
            return;
        } else if (state == State.HIDING) {
            //don't recreate animation if currently hiding
            return;
        } else if (state == State.SHOWING) {
            // The flag must be set before end(), because ending runs handleAnimationCompleted at
            // once, which sees the flag and starts the hide.
            hideWhenDoneAnimating = true;
            if (animator != null) {
                animator.end();
            }
        } else {
            float deltaY = calcDeltaY();
            targetView.animate()
                    .translationY(deltaY)
                    .setDuration(ANIM_DURATION_MS)
                    .setListener(this)
                    .setInterpolator(
                    AnimationUtils.loadInterpolator(targetView.getContext(),
                            android.R.interpolator.accelerate_cubic)
            ).start();
            state = State.HIDING;
        }
    }

    /**
     * Immediately hide the target view with no animation
     */
    public final void hideWithNoAnimation() {
        if (targetView.getMeasuredHeight() != 0) {
            // Ending a running slide settles the state first, so the jump below starts from a
            // known state.
            if (animator != null) {
                animator.end();
            }

            if (state != State.HIDDEN) {
                float deltaY = calcDeltaY();
                targetView.setTranslationY(deltaY);
                state = State.HIDDEN;
            }
        } else {
            targetView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {
                    targetView.removeOnLayoutChangeListener(this);
                    hideWithNoAnimation();
                }
            });
        }
    }

    /**
     * Return the translationY value which would hide the view off screen
     */
    private float calcDeltaY() {
        // The window location includes the current translation, so these offsets assume
        // translationY is 0, as it is when SHOWN.
        float deltaY = 0;
        int[] location = new int[]{0, 0};
        targetView.getLocationInWindow(location);
        if (hideMode == HideMode.UP) {
            // Moves the bottom edge to the window top: a view at y=200 with height 100 gets -300.
            deltaY = -(targetView.getHeight() + location[1]);
        } else if (hideMode == HideMode.DOWN) {
            Display display = ((WindowManager) targetView.getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Moves the top edge to the display height: with a 1920 px display and the top at
            // 1700, the offset is 220.
            deltaY = size.y - location[1];
        }
        return deltaY;
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        this.animator = null;
        handleAnimationCompleted();
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        // A cancelled slide counts as finished. The translation stays where it stopped while the
        // state moves on.
        this.animator = null;
        handleAnimationCompleted();
    }

    /**
     * Handles the situation where the user calls {@link #hide()} and {@link #show()} consecutively while
     * the animation is in progress.
     */
    private void handleAnimationCompleted() {
        if (state == State.HIDING) {
            state = State.HIDDEN;

            if (showWhenDoneAnimating) {
                // Goes through show() rather than showNow(), so it also waits for layout if the
                // view is unmeasured.
                show();
            }
        } else if (state == State.SHOWING) {
            state = State.SHOWN;

            if (hideWhenDoneAnimating) {
                hide();
            }
        } else {
            DLog.w("Unexpected animation state");
        }

        hideWhenDoneAnimating = false;
        showWhenDoneAnimating = false;
    }

    @Override
    public final void onAnimationRepeat(final Animator animator) {
        //no action needed
    }

    /**
     * We need to differentiate 2 static states from 2 transitional states. This allows us to keep
     * track of what the UI will eventually be. If the user calls {@code hide()}/{@code show()} in the
     * middle of an animation, we can take action after the animation has completed.
     */
    private static final class State {
        /**
         * state holds one of these four int values.
         */
        public static final int SHOWN = 0;
        public static final int SHOWING = 1;
        public static final int HIDDEN = 2;
        public static final int HIDING = 3;
    }
}
