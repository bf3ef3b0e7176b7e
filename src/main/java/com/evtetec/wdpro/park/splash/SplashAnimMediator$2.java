package com.evtetec.wdpro.park.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class SplashAnimMediator$2 extends AnimatorListenerAdapter {
    final SplashAnimMediator mediator;

    public SplashAnimMediator$2(final SplashAnimMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // The sponsor view may be missing from the layout, and the listener is optional.
        if (this.mediator.splashSponsorView != null) {
            this.mediator.splashSponsorView.setVisibility(View.GONE);
        }
        if (this.mediator.splashAnimMediatorListener != null) {
            this.mediator.splashAnimMediatorListener.onAnimationEnd();
        }
    }
}
