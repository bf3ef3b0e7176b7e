/*
 * First step of the anonymous intro, attached to the overlay fade-in. As the overlay starts to
 * fade in, the sponsor logo fades out through a view property animation whose listener chains the
 * sponsor text fade and then the avatar. When the overlay fade finishes, the overlay is given a
 * background color.
 */
package com.evtetec.wdpro.parklib.activities;

import android.view.animation.Animation;

import com.evtetec.wdpro.park.R;

final class SponsorIconFadeListener implements Animation.AnimationListener {
    private final float dashboardAnchor;
    final DashboardIntroAnimMediator owner;
    final DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener dashboardListener;

    SponsorIconFadeListener(DashboardIntroAnimMediator dashboardIntroAnimMediator, float anchor, DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener dashboardIntroAnimMediatorListener) {
        this.owner = dashboardIntroAnimMediator;
        this.dashboardAnchor = anchor;
        this.dashboardListener = dashboardIntroAnimMediatorListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The logo fade runs alongside the 800 ms overlay fade, so the rest of the chain is timed
        // by the logo animator, not by the overlay.
        owner.sponsorIconView.animate().alpha(0).setListener(new SponsorTextFadeListener(owner, dashboardAnchor, dashboardListener));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Without fillAfter set, the view returns to its own alpha when the fade ends, so this
        // color is what the overlay shows from then on.
        owner.transparentTapView.setBackgroundColor(owner.context.getResources().getColor(R.color.black_with_opacity));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
