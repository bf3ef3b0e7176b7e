package com.evtetec.wdpro.base_sales_ui_lib.utils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.collect.ImmutableMap;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Common methods for operating with animations. Examples include showing and hiding views that refer to error states.
 */
public final class AnimationControls {

    /**
     * The type of animation.
     */
    public enum Direction {
        /**
         * Every constant must have an entry in animationMap. A missing one gives a null resource
         * id, and unboxing it throws.
         */
        FADE_IN, FADE_OUT, FAST_FADE_IN, FAST_FADE_OUT
    }

    /**
     * Associate each valid {@link AnimationControls.Direction} with the desired animation resource.
     */
    private static ImmutableMap<Direction, Integer> animationMap = ImmutableMap.<Direction, Integer>builder()
            .put(Direction.FADE_IN, Integer.valueOf(R.anim.ts_fade_in))
            .put(Direction.FADE_OUT, Integer.valueOf(R.anim.ts_fade_out))
            .put(Direction.FAST_FADE_IN, Integer.valueOf(R.anim.ts_fast_fade_in))
            .put(Direction.FAST_FADE_OUT, Integer.valueOf(R.anim.ts_fast_fade_out)).build();

    /**
     * Shared by all show and hide calls on this instance. It goes up when an animation starts and
     * down when it ends.
     */
    private AtomicInteger animationCount = new AtomicInteger(0);

    /**
     * Show the view specified by animating it in per the specified animation num.
     * <p />
     * This method applies a test to <code>viewToShow</code>'s visibility prior to the animation exec: If a view is
     * visible, the animation will not run. If it is not visible (i.e., {@link View#GONE}), the animation will run, and
     * the visibility will be {@link View#VISIBLE} when the animation starts.
     *
     * @param viewToShow the view to show
     * @param direction the animation direction to use
     * @param context the current context
     * @param animatorListenerAdapter optional listener notified of the animation events
     */
    public void showViewWithObjectAnimator(final View viewToShow, final Direction direction,
                                                  final Context context,
                                                  final AnimatorListenerAdapter animatorListenerAdapter) {

        // Ensure that no NPEs happen from nulls in the constructors of the serious objects in the method.
        if (viewToShow == null || direction == null || context == null) {
            // Null arguments are logged and ignored. Only the listener may be null.
            DLog.w("Warning: viewToShow == null || direction == null || context == null");
            return;
        }

        // Only show the view if it is not already displayed.
        if (viewToShow.getVisibility() != View.VISIBLE) {

            Animator animator = AnimatorInflater.loadAnimator(context, animationMap.get(direction));
            animator.setTarget(viewToShow);
            // Forwards every callback to the optional listener and adds the visibility and counter
            // updates.
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(final Animator animation) {
                    if (animatorListenerAdapter != null) {
                        animatorListenerAdapter.onAnimationCancel(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(final Animator animation) {
                    if (animatorListenerAdapter != null) {
                        animatorListenerAdapter.onAnimationRepeat(animation);
                    }
                }

                @Override
                public void onAnimationPause(final Animator animation) {
                    // Pause and resume callbacks exist only from KITKAT onward, so the forwarding
                    // is skipped on older platforms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                            && animatorListenerAdapter != null) {
                        animatorListenerAdapter.onAnimationPause(animation);
                    }
                }

                @Override
                public void onAnimationResume(final Animator animation) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                            && animatorListenerAdapter != null) {
                        animatorListenerAdapter.onAnimationResume(animation);
                    }
                }

                @Override
                public void onAnimationStart(final Animator animation) {
                    // The check above treats INVISIBLE like GONE. The view becomes VISIBLE here,
                    // not at start(), so it stays hidden during any start delay.
                    viewToShow.setVisibility(View.VISIBLE);
                    // Counted at actual start, so isAnimationInProgress stays false while a start
                    // delay is pending.
                    animationCount.getAndIncrement();
                    if (animatorListenerAdapter != null) {
                        animatorListenerAdapter.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    // A cancelled animator also reaches onAnimationEnd, so the counter still
                    // returns to its earlier value.
                    animationCount.getAndDecrement();
                    if (animatorListenerAdapter != null) {
                        animatorListenerAdapter.onAnimationEnd(animation);
                    }
                }
            });
            // Visibility changes only in onAnimationStart, so a second call before then starts a
            // second animator.
            animator.start();
        } else {
            DLog.d("Debug: viewToShow.getVisibility() == " + viewToShow.getVisibility() + " and nothing done");
        }
    }

    /**
     * Hides the view specified by animating it in per the specified animation num.
     * <p />
     * This method applies a test to <code>viewToHide</code>'s visibility prior to the animation exec: If a view is NOT
     * visible, the animation will not run. If it is visible (i.e., {@link View#VISIBLE}), the animation will run, and
     * the visibility will be {@link View#GONE} when the animation ends.
     *
     * @param viewToHide the view to hide
     * @param direction the animation direction to use
     * @param context the current context
     * @param animatorListenerAdapter optional listener notified of the animation events
     */
    public void hideViewWithObjectAnimator(
            final View viewToHide,
              final Direction direction,
              final Context context,
              final AnimatorListenerAdapter animatorListenerAdapter) {

        // Ensure that no NPEs happen from nulls in the constructors of the serious objects in the method.
        if (viewToHide == null || direction == null || context == null) {
            // Null arguments are logged and ignored. Only the listener may be null.
            DLog.w("Warning: viewToHide == null || direction == null || context == null");
            return;
        }

        // Only hide the view if it is displayed.
        if (viewToHide.getVisibility() == View.VISIBLE) {

            Animator animator = AnimatorInflater.loadAnimator(context, animationMap.get(direction));
            animator.setTarget(viewToHide);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(final Animator animation) {
                    if (animatorListenerAdapter != null) {
                        animatorListenerAdapter.onAnimationCancel(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(final Animator animation) {
                    if (animatorListenerAdapter != null) {
                        animatorListenerAdapter.onAnimationRepeat(animation);
                    }
                }

                @Override
                public void onAnimationPause(final Animator animation) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                            && animatorListenerAdapter != null) {
                        animatorListenerAdapter.onAnimationPause(animation);
                    }
                }

                @Override
                public void onAnimationResume(final Animator animation) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                            && animatorListenerAdapter != null) {
                        animatorListenerAdapter.onAnimationResume(animation);
                    }
                }

                @Override
                public void onAnimationStart(final Animator animation) {
                    // The view stays VISIBLE for the whole fade-out.
                    animationCount.getAndIncrement();
                    if (animatorListenerAdapter != null) {
                        animatorListenerAdapter.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    // Runs after a cancel as well, so the view ends up GONE either way. A second
                    // hide call before this point passes the VISIBLE check and starts another
                    // animator.
                    viewToHide.setVisibility(View.GONE);
                    animationCount.getAndDecrement();
                    if (animatorListenerAdapter != null) {
                        animatorListenerAdapter.onAnimationEnd(animation);
                    }
                }
            });
            animator.start();
        } else {
            DLog.d("Debug: viewToHide.getVisibility() == " + viewToHide.getVisibility() + " and nothing done");
        }
    }

    /**
     * Return whether an animation is in progress.
     *
     * @return if there is an animation in progress
     */
    public boolean isAnimationInProgress() {
        // True from the start of any show or hide on this instance until its end.
        return this.animationCount.get() != 0;
    }

}
