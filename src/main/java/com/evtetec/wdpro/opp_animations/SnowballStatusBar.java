/*
 * Draws a three-step progress bar of three dots joined by two lines, each an ImageView whose look
 * comes from an animated vector drawable that is swapped in and started on demand. A caller either
 * plays a phase transition with startAnimPhase1, 2 or 3, or jumps straight to a phase's settled
 * look with initInPhase1, 2 or 3. Phase 1 first shrinks a foreground mask to reveal the bar. Later
 * steps are chained with postDelayed on dot1, so they run on the UI thread after the given delays.
 * Delays and durations come from integer resources read once at construction.
 */
package com.evtetec.wdpro.opp_animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SnowballStatusBar extends FrameLayout {

    private ImageView dot1;
    private ImageView dot2;
    private ImageView dot3;
    private ImageView line1;
    private ImageView line2;
    /**
     * Package-visible so ForegroundWidthUpdateListener can change its width during the unmask
     * animation.
     */
    View foregroundView;
    /**
     * Milliseconds between starting dot1's grow-and-first-pulse drawable and replacing it with the
     * three-pulse one.
     */
    private int revealScreenTime;
    /**
     * Gap in milliseconds between each chained step of phases 2 and 3.
     */
    private int shortDelay;
    private int unmaskTime;

    public SnowballStatusBar(Context context) {
        super(context);
        init();
    }

    public SnowballStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SnowballStatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SnowballStatusBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor calls this, so the child views and timings are set before any phase method
     * runs. Any of the six ids missing from the layout leaves its field null.
     */
    private void init() {
        inflate(getContext(), R.layout.snowball_status_bar, this);

        dot1 = (ImageView) findViewById(R.id.status_bar_iv_circle);
        dot2 = (ImageView) findViewById(R.id.status_bar_iv_circle_2);
        dot3 = (ImageView) findViewById(R.id.status_bar_iv_circle_3);
        line1 = (ImageView) findViewById(R.id.status_bar_iv_line);
        line2 = (ImageView) findViewById(R.id.status_bar_iv_line_2);
        foregroundView = findViewById(R.id.status_bar_foreground);

        unmaskTime = getResources().getInteger(R.integer.status_bar_unmask_time);
        revealScreenTime = getResources().getInteger(R.integer.status_bar_reveal_screen_time);
        shortDelay = getResources().getInteger(R.integer.status_bar_short_delay);
    }

    /**
     * Resets all five views to gray, then shrinks the mask from its measured width to zero over
     * unmaskTime. Only when that ends does dot1 grow and pulse, and revealScreenTime later its
     * three-pulse drawable replaces that one. The mask must already be measured: before layout
     * getMeasuredWidth is 0 and the shrink runs from 0 to 0.
     */
    public final void startAnimPhase1() {
        initAllViews();
        AnimatorListenerAdapter unmaskListener = new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                animateViewWith(dot1, R.drawable.status_bar_av_dot_1_grow_and_first_pulse).start();
                dot1.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        animateViewWith(dot1, R.drawable.status_bar_av_dot_1_three_pulse).start();
                    }
                }, revealScreenTime);
            }
        };

        // shrink the foreground mask down to zero width to reveal the bar
        ValueAnimator animator = ValueAnimator.ofInt(foregroundView.getMeasuredWidth(), 0);
        // Example: with a measured width of 300 px, the width passes about 150 px at the midpoint
        // of unmaskTime under ValueAnimator's default accelerate-decelerate interpolator.
        animator.addUpdateListener(new ForegroundWidthUpdateListener(this));
        animator.setDuration(unmaskTime);
        animator.addListener(unmaskListener);
        animator.start();
    }

    /**
     * Grows line1 at once and starts dot2's animation shortDelay milliseconds later. dot1 serves
     * only as the view whose message queue runs the delayed step.
     */
    public final void startAnimPhase2() {
        animateViewWith(line1, R.drawable.status_bar_av_line_grow).start();
        dot1.postDelayed(new Runnable() {
            @Override
            public final void run() {
                animateViewWith(dot2, R.drawable.status_bar_av_dot_2).start();
            }
        }, shortDelay);
    }

    /**
     * Runs four steps, each shortDelay apart: line2 grows, then dot3 grows, then all five views
     * switch to their to-green drawables, then dot3 gets its final drawable. With shortDelay at
     * 200 these start at 0, 200, 400 and 600 ms. Steps already posted still run if another phase
     * method is called in between, and each replaces the drawable of its view.
     */
    public final void startAnimPhase3() {
        animateViewWith(line2, R.drawable.status_bar_av_line_grow).start();
        dot1.postDelayed(new Runnable() {
            @Override
            public final void run() {
                animateViewWith(dot3, R.drawable.status_bar_av_dot_3_grow).start();
                dot1.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        animateViewWith(dot1, R.drawable.status_bar_av_dot_to_green).start();
                        animateViewWith(dot2, R.drawable.status_bar_av_dot_to_green).start();
                        animateViewWith(dot3, R.drawable.status_bar_av_dot_to_green).start();
                        animateViewWith(line1, R.drawable.status_bar_av_line_to_green).start();
                        animateViewWith(line2, R.drawable.status_bar_av_line_to_green).start();
                        dot1.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                animateViewWith(dot3, R.drawable.status_bar_av_dot_3).start();
                            }
                        }, shortDelay);
                    }
                }, shortDelay);
            }
        }, shortDelay);
    }

    /**
     * Shows phase 1 as already reached without the unmask: the views are reset to gray, the mask
     * is set GONE so it takes no space, and dot1 is set blue.
     */
    public final void initInPhase1() {
        initAllViews();
        foregroundView.setVisibility(View.GONE);
        animateViewWith(dot1, R.drawable.status_bar_av_dot_blue).start();
    }

    /**
     * Builds on phase 1's state, so dot3 and line2 stay gray while line1 and dot2 turn blue.
     */
    public final void initInPhase2() {
        initInPhase1();
        animateViewWith(line1, R.drawable.status_bar_av_line_blue).start();
        animateViewWith(dot2, R.drawable.status_bar_av_dot_blue).start();
    }

    /**
     * Skips the gray reset, because each of the five views gets its green drawable here anyway.
     */
    public final void initInPhase3() {
        foregroundView.setVisibility(View.GONE);
        animateViewWith(dot1, R.drawable.status_bar_av_dot_green).start();
        animateViewWith(line1, R.drawable.status_bar_av_line_green).start();
        animateViewWith(dot2, R.drawable.status_bar_av_dot_green).start();
        animateViewWith(line2, R.drawable.status_bar_av_line_green).start();
        animateViewWith(dot3, R.drawable.status_bar_av_dot_green).start();
    }

    /**
     * Gives each of the five views a new gray drawable, which replaces whatever drawable and
     * running animation it held.
     */
    private void initAllViews() {
        animateViewWith(dot1, R.drawable.status_bar_av_dot_gray).start();
        animateViewWith(line1, R.drawable.status_bar_av_line_gray).start();
        animateViewWith(dot2, R.drawable.status_bar_av_dot_gray).start();
        animateViewWith(line2, R.drawable.status_bar_av_line_gray).start();
        animateViewWith(dot3, R.drawable.status_bar_av_dot_gray).start();
    }

    /**
     * Creates a fresh AnimatedVectorDrawableCompat from the resource on every call and sets it on
     * the view before returning it, so the caller's start() animates the drawable that is shown.
     * Nothing is cached, so after two calls for one view only the second drawable is visible.
     */
    private Animatable animateViewWith(ImageView view, int avd) {
        Drawable drawable = AnimatedVectorDrawableCompat.create(getContext(), avd);
        view.setImageDrawable(drawable);
        return (Animatable) drawable;
    }
}
