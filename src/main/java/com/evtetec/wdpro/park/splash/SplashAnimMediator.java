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
    private SplashAnimMediator(final Builder builder) {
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
