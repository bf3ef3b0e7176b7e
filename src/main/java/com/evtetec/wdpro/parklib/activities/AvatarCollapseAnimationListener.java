/*
 * Middle step of the sign-in transition. Once the avatar collapse animation finishes, the guest's
 * avatar image is loaded into the avatar view and the appear animation is started on it, and that
 * animation's listener then expands the dashboard. The avatar URL, the mediator and the caller's
 * listener all come from the CollapseSlideListener that created this listener.
 */
package com.evtetec.wdpro.parklib.activities;

import android.view.animation.Animation;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.widget.CropCircleTransformation;
import com.squareup.picasso.Picasso;

final class AvatarCollapseAnimationListener implements Animation.AnimationListener {
    final CollapseSlideListener panelListener;

    AvatarCollapseAnimationListener(CollapseSlideListener collapseSlideListener) {
        this.panelListener = collapseSlideListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final DashboardIntroAnimMediator mediator = panelListener.owner;
        // Picasso loads the image asynchronously, so the appear animation below can begin while
        // the placeholder is still shown.
        Picasso.with(mediator.context).load(panelListener.urlAvatar).placeholder(R.drawable.mickeydefault).fit()
                .transform(new CropCircleTransformation()).into(mediator.avatarView);
        mediator.startAvatarImageAnimation(new
                ExpandAfterAvatarListener(mediator, panelListener.dashboardListener), com.evtetec.wdpro.park.R.anim
                .anim_avatar_appear);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
