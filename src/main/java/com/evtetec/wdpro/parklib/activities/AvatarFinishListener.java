/*
 * Last animation of the anonymous intro. The avatar is shown when the appear animation on the
 * dashboard avatar container starts. When it ends, the final layout changes are posted 300 ms
 * later through TapTextUpdateRunnable, which reads this listener's anchor and caller listener.
 */
package com.evtetec.wdpro.parklib.activities;

import android.view.animation.Animation;

final class AvatarFinishListener implements Animation.AnimationListener {
    final float dashboardAnchor;
    final DashboardIntroAnimMediator owner;
    final DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener dashboardListener;

    AvatarFinishListener(DashboardIntroAnimMediator dashboardIntroAnimMediator, float anchor, DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener dashboardIntroAnimMediatorListener) {
        this.owner = dashboardIntroAnimMediator;
        this.dashboardAnchor = anchor;
        this.dashboardListener = dashboardIntroAnimMediatorListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.slidingUpDashboard.setAvatarVisibility(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting on the dashboard view runs the update on the UI thread after the delay, and
        // runningAnimation stays true until that runnable has run.
        owner.slidingUpDashboard.postDelayed(new TapTextUpdateRunnable(this), 300);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
