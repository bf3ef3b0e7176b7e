package com.evtetec.wdpro.park.dashboard;

import android.view.animation.Animation;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Last step of the avatar swap after a sign in: tells the listener, then opens the dashboard again.
 */
final class AvatarGrowEndListener implements Animation.AnimationListener {

    final DashboardIntroAnimMediator mediator;
    final DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener listener;

    AvatarGrowEndListener(final DashboardIntroAnimMediator mediator,
                          final DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener listener) {
        this.mediator = mediator;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // No implementation needed
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        // No implementation needed
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        if (listener != null) {
            listener.onAnimationEnd();
        }
        mediator.animationState.pushNewDashboard = false;
        mediator.setPanelStateWithDelay(SlidingUpPanelLayout.PanelState.EXPANDED);
    }
}
