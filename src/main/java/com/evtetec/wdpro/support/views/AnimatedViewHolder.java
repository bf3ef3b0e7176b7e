package com.evtetec.wdpro.support.views;

/**
 * A view holder whose card can play an animation in an {@link AnimatedImageView}.
 */
public interface AnimatedViewHolder {

    /**
     * @return the view that plays the animation
     */
    AnimatedImageView getAnimatedImageView();

    /**
     * @return the url of the animation, or null or empty when the card has none
     */
    String getAnimationUrl();

    /**
     * @return the key of the section the card belongs to
     */
    String getAnimationSectionKey();
}
