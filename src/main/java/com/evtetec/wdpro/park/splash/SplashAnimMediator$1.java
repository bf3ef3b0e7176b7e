package com.evtetec.wdpro.park.splash;

import com.evtetec.wdpro.support.views.AnimatedImageView;

/**
 * Plays the splash animation of the day: it fades in as it starts and fades out once it has played,
 * and the fade out ends the splash.
 */
final class SplashAnimMediator$1 extends AnimatedImageView.AnimatedImageViewListener {

    final SplashAnimMediator mediator;

    SplashAnimMediator$1(final SplashAnimMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public final boolean onBeforeStartAnimation(final long duration) {
        mediator.animatedImageView.animate().alpha(1f).setDuration(mediator.splashAnimationConfig.fadeInDuration);
        return true;
    }

    @Override
    public final void onAnimationEnded() {
        mediator.animatedImageView.animate().alpha(0f).setDuration(mediator.splashAnimationConfig.fadeOutDuration)
                .setListener(new SplashAnimMediator$1$1(this));
    }
}
