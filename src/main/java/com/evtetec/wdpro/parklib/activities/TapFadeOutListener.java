/*
 * First step of the signed-in intro, attached to the overlay fade-out. When the fade ends, the
 * overlay and the tap-to-explore text are removed from layout, the carousel is toggled off, and
 * the avatar appear animation is started with AvatarAppearListener, which later brings the
 * carousel back.
 */
package com.evtetec.wdpro.parklib.activities;

import android.view.View;
import android.view.animation.Animation;

final class TapFadeOutListener implements Animation.AnimationListener {
    final DashboardIntroAnimMediator owner;
    final DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener dashboardListener;

    TapFadeOutListener(DashboardIntroAnimMediator owner, DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener splashAnimationListener) {
        this.owner = owner;
        this.dashboardListener = splashAnimationListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the overlay no longer takes part in layout after the
        // fade.
        owner.transparentTapView.setVisibility(View.GONE);
        owner.tapToExploreTv.setVisibility(View.GONE);
        owner.carouselFragment.toggleCarousel(false);
        owner.startAvatarAnimation(new AvatarAppearListener(owner, dashboardListener));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
