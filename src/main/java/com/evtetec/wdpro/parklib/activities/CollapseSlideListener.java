/*
 * Starts the sign-in transition once the sliding dashboard reaches the collapsed state, by playing
 * the avatar collapse animation with an AvatarCollapseAnimationListener that reads this object's
 * fields. runDashboardLoginTransition registers it just before requesting the collapse.
 */
package com.evtetec.wdpro.parklib.activities;

import android.view.View;

import com.evtetec.wdpro.park.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

final class CollapseSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    final String urlAvatar;
    final DashboardIntroAnimMediator owner;
    final DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener dashboardListener;

    CollapseSlideListener(DashboardIntroAnimMediator owner, String urlAvatar, DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener dashboardIntroAnimMediatorListener) {
        this.owner = owner;
        this.urlAvatar = urlAvatar;
        this.dashboardListener = dashboardIntroAnimMediatorListener;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // Any other new state is ignored, so nothing happens until the panel is actually
        // collapsed.
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            owner.startAvatarImageAnimation(new AvatarCollapseAnimationListener(this), R.anim
                    .anim_avatar_collapse);
            // Removing itself makes the sequence run only on the first collapse; without this,
            // every later collapse of the panel would replay the avatar animations.
            owner.slidingUpDashboard.removePanelSlideListener(this);
        }
    }
}
