package com.evtetec.wdpro.park.splash;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.park.dashboard.DashboardIntroAnimMediator;
import com.evtetec.wdpro.support.views.AnimatedImageView;

public final class SplashAnimMediator {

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
     * Views are looked up on the activity, so its layout must already be inflated. The sponsor
     * view may be absent, and the listeners null-check it. The helper must be non-null, though its
     * config is null when splash animations are off.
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
            alignLogoToTop(splashLogoView);
            animatedImageView.setAlpha(0f);
            animatedImageView.setVisibility(View.VISIBLE);
        } else {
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
            options.animatedImageViewListener = new SplashAnimMediator$1(this);
            animatedImageView.setAnimationVideo(splashAnimationConfig.animationRaw, options);
        } else if (splashSponsorView != null) {
            splashSponsorView.animate().alpha(0f).setDuration(DASHBOARD_ANIMATION_TIME)
                    .setListener(new SplashAnimMediator$2(this));
        } else if (splashAnimMediatorListener != null) {
            splashAnimMediatorListener.onAnimationEnd();
        }
    }

    public static void alignLogoToTop(final TextView splashLogoView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) splashLogoView.getLayoutParams();
        // Passing 0 removes the centring rule, and -1 (RelativeLayout.TRUE) sets top alignment.
        // The welcome-screen start listener reverses both.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

        Resources resources = splashLogoView.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Multiplying before dividing keeps integer precision. For example, a 1920 px screen at 10
        // percent gives a 192 px margin.
        layoutParams.topMargin = (metrics.heightPixels * resources.getInteger(R.integer.logo_top_margin_percentage))/100;
    }

    public interface SplashAnimMediatorListener {
        public void onAnimationEnd();
    }
}
