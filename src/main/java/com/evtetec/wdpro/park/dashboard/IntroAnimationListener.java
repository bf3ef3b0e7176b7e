/*
 * Handles the anonymous guest's intro. When the avatar grow animation starts, the avatar is shown.
 * When it ends, the mediator's shared State is marked finished, the first-launch dashboard state
 * is set, and the "tap to explore" text is sized and slid to a computed height. The caller's
 * listener, if any, is then told, and the finish is timed and tracked.
 * DashboardIntroAnimMediator's restore and splash-finished paths rely on the animationFinished
 * flag set here.
 */
package com.evtetec.wdpro.park.dashboard;

import android.view.animation.Animation;

import com.evtetec.wdpro.park.R;
import com.google.common.collect.Maps;

/**
 * Listener and analytics tracking for the splash dashboard animation.
 */
public final class IntroAnimationListener implements Animation.AnimationListener {
    final DashboardIntroAnimMediator owner;

    final DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener listener;

    /**
     * Constructor.
     *
     * @param mediator
     *         the intro mediator
     * @param listener
     *         told when the intro animation ends; may be null
     */
    public IntroAnimationListener(final DashboardIntroAnimMediator mediator,
                                  final DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener listener) {
        owner = mediator;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        owner.slidingUpDashboard.setAvatarVisibility(true);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        // No implementation needed
    }

    @Override
    public void onAnimationEnd(final Animation animation) {

        owner.analyticsTimeTracker.trackTime();

        owner.animationState.animationFinished = true;
        // This also measures the text, which gives the measured height used below.
        owner.showTapToExploreText();
        owner.slidingUpDashboard.setFirstLaunchState(owner.animationState.anchorPoint);

        DashboardIntroAnimMediator mediator = owner;
        // Falls back to half anchor when no anchor point is set
        float anchorPoint = mediator.animationState.anchorPoint != null
                ? mediator.animationState.anchorPoint : 0.5f;
        // This is the space left under the avatar. For example, a panel 1600 px high with anchor
        // 800, avatar 200, margin 16 and text 60 leaves 1600 - (800 + 100 + 16) - 60 = 624 px, so
        // the text starts at 312.
        float availableHeightForText =
                mediator.slidingUpDashboard.getHeight() - (anchorPoint +
                        mediator.avatarViewContainer.getHeight() / 2f +
                        mediator.context.getResources().getDimensionPixelSize(R.dimen.margin_medium)) -
                        mediator.tapToExploreTv.getMeasuredHeight();

        float initialYLocationTapToExplore = availableHeightForText / 2f;
        float initialCollapsed =
                anchorPoint + mediator.slidingHeader.getHeight() - mediator.slidingUpDashboard.getPanelHeight();
        // The ratio is the part of the scroll travel the collapsed header covers; scaled by the
        // parallax dimen it gives the text's extra shift, e.g. 0.25 × 40 px = 10 px.
        float ratio =
                initialCollapsed / (mediator.dashboardScrollView.getHeight() -
                        mediator.slidingUpDashboard.getPanelHeight());
        int maxOffset =
                mediator.context.getResources().getDimensionPixelSize(R.dimen.sliding_dashboard_parallax_offset);
        float currentOffset = ratio * maxOffset;

        float newY = initialYLocationTapToExplore + currentOffset;

        mediator.tapToExploreTv.animate().y(newY);
        if (listener != null) {
            listener.onAnimationEnd();
        }
        owner.analyticsHelper.trackAction("DashboardAnimationFinished",
                Maps.immutableEntry("DashboardScreen", "Anonymous"));
    }
}
