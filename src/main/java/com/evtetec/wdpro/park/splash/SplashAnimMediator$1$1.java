package com.evtetec.wdpro.park.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtetec.wdpro.park.R;

final class SplashAnimMediator$1$1 extends AnimatorListenerAdapter {

    final SplashAnimMediator$1 outer;

    SplashAnimMediator$1$1(final SplashAnimMediator$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        // On the welcome screen the splash stays as a tap target. The logo is centred again,
        // undoing alignLogoToTop, and the sponsor is hidden. Otherwise the whole splash is hidden
        // as the animation begins.
        if (this.outer.mediator.dashboardIntroState.welcomeScreen) {
            this.outer.mediator.splashContent
                    .setBackgroundColor(ContextCompat.getColor(this.outer.mediator.context, R.color.transparent));
            this.outer.mediator.transparentTapView.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.outer.mediator.splashLogoView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            layoutParams.topMargin = 0;

            this.outer.mediator.splashLogoView.setTextColor(ContextCompat.getColor(this.outer.mediator.context,
                    R.color.white));
            this.outer.mediator.splashLogoView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.welcome_logo, 0,
                    0);
            this.outer.mediator.splashLogoView.setAlpha(1f);

            // The sponsor view is optional in the layout.
            if (this.outer.mediator.splashSponsorView != null) {
                this.outer.mediator.splashSponsorView.setVisibility(View.GONE);
            }
        } else {
            this.outer.mediator.splashContent.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // The animated image is hidden before the listener runs, so the listener sees the final
        // state.
        this.outer.mediator.animatedImageView.setVisibility(View.GONE);
        if (this.outer.mediator.splashAnimMediatorListener != null) {
            this.outer.mediator.splashAnimMediatorListener.onAnimationEnd();
        }
    }
}
