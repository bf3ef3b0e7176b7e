/*
 * Final step of the signed-in intro. When the avatar appear animation on the dashboard avatar
 * container starts, the avatar is made visible. When it ends, the carousel container, the carousel
 * and the map controls are shown again, the caller's listener is told, and the mediator's running
 * flag is cleared.
 */
package com.evtetec.wdpro.parklib.activities;

import android.view.View;
import android.view.animation.Animation;

final class AvatarAppearListener implements Animation.AnimationListener {
    final DashboardIntroAnimMediator owner;
    private final DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener dashboardListener;

    AvatarAppearListener(DashboardIntroAnimMediator dashboardIntroAnimMediator, DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener dashboardIntroAnimMediatorListener) {
        owner = dashboardIntroAnimMediator;
        this.dashboardListener = dashboardIntroAnimMediatorListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.slidingUpDashboard.setAvatarVisibility(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.carouselContainer.setVisibility(View.VISIBLE);
        owner.carouselFragment.toggleCarousel(true);
        owner.mapControlsView.setVisibility(View.VISIBLE);
        // The caller is notified before runningAnimation is reset, so inside its onAnimationEnd
        // the mediator still reports an animation as running.
        dashboardListener.onAnimationEnd();
        owner.runningAnimation = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
