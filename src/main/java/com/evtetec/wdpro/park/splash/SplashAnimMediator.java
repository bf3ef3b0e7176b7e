/*
 * Drives the splash overlay of FinderActivity in two steps: onStartingAnimation prepares the
 * views, and onAnchorPointSet ends the splash. When the helper holds an animation config for the
 * day, the animated image fades in, plays and fades out. After that the splash either turns into a
 * transparent welcome overlay or is hidden, depending on the shared intro state. Without a config
 * the sponsor text fades out instead, or, with no sponsor view either, the end is reported at
 * once. Each of these three endings calls the optional listener's onAnimationEnd. When the intro
 * state marks the animation finished, onStartingAnimation only hides the splash and
 * onAnchorPointSet does nothing.
 */
package com.evtetec.wdpro.park.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.park.dashboard.DashboardIntroAnimMediator;
import com.evtetec.wdpro.support.views.AnimatedImageView;

/**
 * Views are looked up once at construction and kept in public fields that the nested listeners
 * reach through their mediator reference.
 */
public final class SplashAnimMediator {

    /**
     * Length in milliseconds of the sponsor fade out, used when there is no animation of the day.
     */
    private static final int DASHBOARD_ANIMATION_TIME = 800;

    public Context context;

    public View splashContent;

    public View transparentTapView;

    public TextView splashLogoView;

    public TextView splashSponsorView;

    public AnimatedImageView animatedImageView;

    public SplashAnimationConfig splashAnimationConfig;

    public SplashAnimationHelper splashAnimationHelper;

    public DashboardIntroAnimMediator.State dashboardIntroState;

    public SplashAnimMediatorListener splashAnimMediatorListener;

    // Public entry point; the byte argument is ignored.
    public SplashAnimMediator(final Builder builder, final byte unused) {
        this(builder);
    }

    /**
     * Must run after the activity's content view is set, since every view comes from findViewById.
     * The builder must carry a helper, whose config is copied here and is null when animations are
     * off. The sponsor view may be missing from the layout and is null-checked wherever it is
     * used.
     */
    public SplashAnimMediator(final Builder builder) {
        context = builder.finderActivity;
        dashboardIntroState = builder.dashboardIntroState;
        splashAnimMediatorListener = builder.splashAnimMediatorListener;
        splashContent = builder.finderActivity.findViewById(R.id.splash_container_views);
        transparentTapView = builder.finderActivity.findViewById(R.id.launch_tap_area);
        splashLogoView = (TextView) builder.finderActivity.findViewById(R.id.splash_logo_view);
        splashSponsorView = (TextView) builder.finderActivity.findViewById(R.id.splash_sponsor_view);
        animatedImageView = (AnimatedImageView) builder.finderActivity.findViewById(R.id.splash_animated_image_view);
        splashAnimationHelper = builder.splashAnimationHelper;
        splashAnimationConfig = splashAnimationHelper.splashAnimationConfig;
    }

    /**
     * The mediator's constructor reads both the activity and the helper. The intro state must be
     * set before either step runs, since both steps read it without a null check. The listener may
     * stay null.
     */
    public static final class Builder {

        public DashboardIntroAnimMediator.State dashboardIntroState;

        public SplashAnimationHelper splashAnimationHelper;

        public SplashAnimMediatorListener splashAnimMediatorListener;

        public FinderActivity finderActivity;

        public Builder(final FinderActivity finderActivity) {
            this.finderActivity = finderActivity;
        }

        public Builder setSplashAnimationHelper(final SplashAnimationHelper splashAnimationHelper) {
            this.splashAnimationHelper = splashAnimationHelper;
            return this;
        }

        public Builder setDashboardIntroState(final DashboardIntroAnimMediator.State dashboardIntroState) {
            this.dashboardIntroState = dashboardIntroState;
            return this;
        }

        public Builder setListener(final SplashAnimMediatorListener splashAnimMediatorListener) {
            this.splashAnimMediatorListener = splashAnimMediatorListener;
            return this;
        }
    }

    /**
     * Sets up the splash views as the finder starts. A splash that already played (the activity is
     * recreated) is hidden at once; otherwise the splash shows, dressed from the animation config of
     * the day when there is one, until the dashboard anchor is known.
     */
    public void onStartingAnimation() {
        if (dashboardIntroState.animationFinished) {
            splashContent.setVisibility(View.GONE);
            return;
        }
        splashContent.setVisibility(View.VISIBLE);
        if (splashAnimationConfig != null) {
            splashContent.setBackground(splashAnimationConfig.backgroundDrawable);
            splashLogoView.setCompoundDrawablesWithIntrinsicBounds(null, splashAnimationConfig.logoDrawable, null, null);
            splashLogoView.setTextColor(splashAnimationConfig.textColor);
            if (splashSponsorView != null) {
                splashSponsorView.setCompoundDrawablesWithIntrinsicBounds(null, splashAnimationConfig.sponsorDrawable, null, null);
            }
            // Pins the logo near the top at a percentage of screen height; the welcome branch of
            // the fade out later puts it back in the center.
            alignLogoToTop(splashLogoView);
            // Starting fully transparent lets AnimationOfTheDayListener fade the image in when
            // playback begins.
            animatedImageView.setAlpha(0f);
            animatedImageView.setVisibility(View.VISIBLE);
        } else {
            // Without a config there is nothing to play, so the image view takes no space.
            animatedImageView.setVisibility(View.GONE);
        }
    }

    /**
     * The dashboard anchor is known, so the splash can end: the animation of the day plays and
     * fades out, or, without one, the sponsor fades out. The listener is told when the splash is
     * over. Nothing happens for a splash that already played.
     */
    public void onAnchorPointSet() {
        if (dashboardIntroState.animationFinished) {
            return;
        }
        if (splashAnimationConfig != null) {
            AnimatedImageView.Options options = new AnimatedImageView.Options();
            options.animatedImageViewListener = new AnimationOfTheDayListener(this);
            // The listener drives the fade in, the fade out and the end of the splash.
            animatedImageView.setAnimationVideo(splashAnimationConfig.animationRaw, options);
        } else if (splashSponsorView != null) {
            // A ViewPropertyAnimator starts on its own, so no start() call is needed;
            // SponsorFadeOutListener hides the view and reports the end.
            splashSponsorView.animate().alpha(0f).setDuration(DASHBOARD_ANIMATION_TIME)
                    .setListener(new SponsorFadeOutListener(this));
        } else if (splashAnimMediatorListener != null) {
            // Nothing to animate, so the end is reported straight away.
            splashAnimMediatorListener.onAnimationEnd();
        }
    }

    public static void alignLogoToTop(final TextView splashLogoView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) splashLogoView.getLayoutParams();
        // An anchor of 0 removes a rule and -1 is RelativeLayout.TRUE, so these two calls swap
        // centering for top alignment.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

        Resources resources = splashLogoView.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Multiplying before dividing keeps integer precision: a screen 1920 pixels tall with a
        // percentage of 10 gives 1920 * 10 / 100 = 192 pixels.
        layoutParams.topMargin = (metrics.heightPixels * resources.getInteger(R.integer.logo_top_margin_percentage))/100;
    }

    public interface SplashAnimMediatorListener {
        public void onAnimationEnd();
    }

    /**
     * Plays the splash animation of the day: it fades in as it starts and fades out once it has played,
     * and the fade out ends the splash.
     */
    private static final class AnimationOfTheDayListener extends AnimatedImageView.AnimatedImageViewListener {

        final SplashAnimMediator mediator;

        AnimationOfTheDayListener(final SplashAnimMediator mediator) {
            this.mediator = mediator;
        }

        @Override
        public final boolean onBeforeStartAnimation(final long duration) {
            // Fades in from the 0 alpha set in onStartingAnimation, over the config's fade-in
            // time.
            mediator.animatedImageView.animate().alpha(1f).setDuration(mediator.splashAnimationConfig.fadeInDuration);
            return true;
        }

        @Override
        public final void onAnimationEnded() {
            // Fades out over the config's fade-out time; FadeOutListener reshapes or hides the
            // splash when the fade begins and reports the end when it finishes.
            mediator.animatedImageView.animate().alpha(0f).setDuration(mediator.splashAnimationConfig.fadeOutDuration)
                    .setListener(new FadeOutListener(this));
        }

        private static final class FadeOutListener extends AnimatorListenerAdapter {

            final AnimationOfTheDayListener outer;

            FadeOutListener(final AnimationOfTheDayListener outer) {
                this.outer = outer;
            }

            @Override
            public final void onAnimationStart(final Animator animation) {
                // In welcome-screen mode the splash stays as a transparent overlay with a centered
                // welcome logo and a visible tap area; otherwise the whole splash is hidden as
                // soon as the fade starts.
                if (this.outer.mediator.dashboardIntroState.welcomeScreen) {
                    this.outer.mediator.splashContent
                            .setBackgroundColor(ContextCompat.getColor(this.outer.mediator.context, R.color.transparent));
                    this.outer.mediator.transparentTapView.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.outer.mediator.splashLogoView.getLayoutParams();
                    // Undoes alignLogoToTop: top alignment is removed, centering is restored and
                    // the top margin is cleared.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    layoutParams.topMargin = 0;

                    this.outer.mediator.splashLogoView.setTextColor(ContextCompat.getColor(this.outer.mediator.context,
                            R.color.white));
                    this.outer.mediator.splashLogoView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.welcome_logo, 0,
                            0);
                    this.outer.mediator.splashLogoView.setAlpha(1f);

                    if (this.outer.mediator.splashSponsorView != null) {
                        this.outer.mediator.splashSponsorView.setVisibility(View.GONE);
                    }
                } else {
                    this.outer.mediator.splashContent.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onAnimationEnd(final Animator animation) {
                // The faded image is hidden so it no longer takes space, and then the listener
                // learns that the splash is over.
                this.outer.mediator.animatedImageView.setVisibility(View.GONE);
                if (this.outer.mediator.splashAnimMediatorListener != null) {
                    this.outer.mediator.splashAnimMediatorListener.onAnimationEnd();
                }
            }
        }
    }

    private static final class SponsorFadeOutListener extends AnimatorListenerAdapter {
        final SplashAnimMediator mediator;

        SponsorFadeOutListener(final SplashAnimMediator mediator) {
            this.mediator = mediator;
        }

        @Override
        public final void onAnimationEnd(final Animator animation) {
            if (this.mediator.splashSponsorView != null) {
                this.mediator.splashSponsorView.setVisibility(View.GONE);
            }
            if (this.mediator.splashAnimMediatorListener != null) {
                this.mediator.splashAnimMediatorListener.onAnimationEnd();
            }
        }
    }
}
