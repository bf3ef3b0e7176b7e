/*
 * Ends the sign-in transition. After the avatar appear animation on the avatar image finishes, the
 * caller's listener is told and the dashboard is asked to expand, which the mediator applies 500
 * ms later through a delayed post.
 */
package com.evtetec.wdpro.parklib.activities;

import android.view.animation.Animation;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

final class ExpandAfterAvatarListener implements Animation.AnimationListener {
    final DashboardIntroAnimMediator owner;
    final DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener dashboardListener;

    ExpandAfterAvatarListener(DashboardIntroAnimMediator owner, DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener
            dashboardIntroAnimMediatorListener) {
        this.owner = owner;
        this.dashboardListener = dashboardIntroAnimMediatorListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The caller is notified before the panel has expanded, because the expansion only happens
        // after that delay.
        dashboardListener.onAnimationEnd();
        owner.setPanelStateWithDelay(SlidingUpPanelLayout.PanelState
                .EXPANDED);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
