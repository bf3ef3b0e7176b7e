package com.evtetec.wdpro.park.dashboard;

import android.view.View;

import com.evtetec.wdpro.park.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Waits for the dashboard to collapse after a sign in, then shrinks the avatar; the new avatar is
 * loaded when the shrink ends.
 */
final class AvatarAnimationListener implements SlidingUpPanelLayout.PanelSlideListener {

    final DashboardIntroAnimMediator mediator;
    final String urlAvatar;
    final DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener listener;

    AvatarAnimationListener(final DashboardIntroAnimMediator mediator, final String urlAvatar,
                            final DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener listener) {
        this.mediator = mediator;
        this.urlAvatar = urlAvatar;
        this.listener = listener;
    }

    @Override
    public void onPanelSlide(final View panel, final float slideOffset) {
        // Only the final state matters.
    }

    @Override
    public void onPanelStateChanged(final View panel, final SlidingUpPanelLayout.PanelState previousState,
                                    final SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            // Removed first, so a later collapse does not start the swap again.
            mediator.slidingUpDashboard.removePanelSlideListener(this);
            mediator.startAvatarImageAnimation(new AvatarLoadAnimationListener(this), R.anim.anim_avatar_collapse);
        }
    }
}
