/*
 * Turns the fetched JSON payload back into text, has Lottie's factory parse it into a composition,
 * and hands the result to play. play reads its settings from the loader's options and its target
 * from the loader's view. The options listener is asked first and can cancel playback. For
 * one-shot playback it is also told when the animation ends. Nothing is stored here beyond the
 * loader and response given to the constructor.
 */
package com.evtetec.wdpro.support.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Response;

import org.json.JSONObject;

/**
 * Runs on the main thread with the Lottie animation that {@link LottieAnimationLoader} fetched:
 * shows and plays it in the {@link AnimatedImageView}, unless the listener of the options vetoes it.
 */
final class LottieResponseHandler implements Runnable {

    /**
     * Gives the image URL for the log line, the options, and the view to play in; its fields are
     * read when the handler runs, not in the constructor.
     */
    private final LottieAnimationLoader loader;
    private final Response<JSONObject> response;

    LottieResponseHandler(final LottieAnimationLoader loader, final Response<JSONObject> response) {
        this.loader = loader;
        this.response = response;
    }

    @Override
    public void run() {
        JSONObject json = response.getPayload();
        // With no payload, nothing is parsed and the view is left as it was.
        if (json == null) {
            DLog.d("Empty lottie animation response for", loader.imageUrl);
            return;
        }
        // The factory delivers its result through the callback, not as a return value, so play is
        // reached only from onCompositionLoaded.
        LottieComposition.Factory.fromJsonString(json.toString(), new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(final LottieComposition composition) {
                // A null composition is dropped without a log line.
                if (composition != null) {
                    play(composition);
                }
            }
        });
    }

    void play(final LottieComposition composition) {
        final AnimatedImageView.Options options = loader.options;
        // Returning false from onBeforeStartAnimation stops here, before the view gets the
        // composition or is made visible.
        if (options.animatedImageViewListener != null
                && !options.animatedImageViewListener.onBeforeStartAnimation((long) composition.getDuration())) {
            return;
        }
        final com.airbnb.lottie.LottieAnimationView lottieView = loader.animatedImageView.lottieAnimationView;
        lottieView.setComposition(composition);
        lottieView.loop(options.looping);
        lottieView.setVisibility(View.VISIBLE);
        // A looping animation never ends, so the end listener is only attached for one-shot
        // playback that has a listener to tell.
        if (!options.looping && options.animatedImageViewListener != null) {
            lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    // Removing itself first means a later playback in the same view does not
                    // report this end again.
                    lottieView.removeAnimatorListener(this);
                    options.animatedImageViewListener.onAnimationEnded();
                }
            });
        }
        // Started only after the end listener is attached, so even a very short animation's end is
        // caught.
        lottieView.playAnimation();
    }
}
