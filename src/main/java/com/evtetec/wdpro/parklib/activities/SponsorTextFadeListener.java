/*
 * Middle of the anonymous intro, listening to the sponsor logo fade. When the logo starts fading,
 * the sponsor text fades too. When the logo fade ends, the avatar appear animation is started on
 * the dashboard avatar container with AvatarFinishListener, which receives the anchor and the
 * caller's listener.
 */
package com.evtetec.wdpro.parklib.activities;

import android.animation.Animator;

final class SponsorTextFadeListener implements Animator.AnimatorListener {
    private final float dashboardAnchor;
    final DashboardIntroAnimMediator owner;
    final DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener dashboardListener;

    SponsorTextFadeListener(DashboardIntroAnimMediator dashboardIntroAnimMediator, float anchor, DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener dashboardIntroAnimMediatorListener) {
        this.owner = dashboardIntroAnimMediator;
        this.dashboardAnchor = anchor;
        this.dashboardListener = dashboardIntroAnimMediatorListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The text fade has no listener, so only the end of the logo animator moves the sequence
        // on.
        owner.sponsorTextView.animate().alpha(0);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.startAvatarAnimation(new AvatarFinishListener(owner , dashboardAnchor, dashboardListener));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
