/*
 * When the avatar animation ends, loads the avatar image from the owner's URL into the mediator's
 * avatar view, cropped to a circle. It then plays the avatar_grow animation on that image, with an
 * AvatarGrowEndListener that carries the owner's listener onward. Mediator, URL and listener are
 * read from the owner when the animation ends, not when this listener is built.
 */
package com.evtetec.wdpro.park.dashboard;

import android.view.animation.Animation;

import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.widget.CropCircleTransformation;
import com.squareup.picasso.Picasso;

/**
 * Loads the avatar image when the avatar animation ends and starts the avatar image animation.
 */
final class AvatarLoadAnimationListener implements Animation.AnimationListener {

    final AvatarAnimationListener owner;

    AvatarLoadAnimationListener(AvatarAnimationListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // No implementation needed
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        // No implementation needed
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        DashboardIntroAnimMediator mediator = owner.mediator;
        String url = owner.urlAvatar;
        DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener listener =
                owner.listener;
        // Picasso loads asynchronously and fit() waits until the view has a size. The placeholder
        // shows until the image arrives, and stays if the URL is null.
        Picasso.with(mediator.context).load(url)
                .placeholder(R.drawable.mickeydefault).fit()
                .transform(new CropCircleTransformation())
                .into(mediator.avatarView);
        mediator.startAvatarImageAnimation(new AvatarGrowEndListener
                (mediator, listener),
                R.anim.avatar_grow);
    }

}
