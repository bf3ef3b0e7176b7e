package com.evtetec.wdpro.support.views;

/**
 * Runs once a GIF of an {@link AnimatedImageView} has had the time to play its loop. A GIF that
 * plays once is then over, so the listener of its options is told; a looping GIF goes on by itself
 * and needs nothing.
 */
final class GifLoopRestarter implements Runnable {

    private final AnimatedImageView.GifRequest gifRequest;

    GifLoopRestarter(final AnimatedImageView.GifRequest gifRequest) {
        this.gifRequest = gifRequest;
    }

    @Override
    public void run() {
        AnimatedImageView.Options options = gifRequest.options;
        if (!options.looping && options.animatedImageViewListener != null) {
            options.animatedImageViewListener.onAnimationEnded();
        }
    }
}
