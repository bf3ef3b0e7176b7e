/*
 * Downloads a Lottie JSON document off the main thread through the shared static client in
 * AnimatedImageView. It decodes the document into a JSONObject and hands the response to
 * LottieResponseHandler on the main thread.
 */
package com.evtetec.wdpro.support.views;

import android.os.Handler;
import android.os.Looper;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.Response;

import java.io.IOException;

import org.json.JSONObject;

final class LottieAnimationLoader implements Runnable {
    final String imageUrl;
    final AnimatedImageView animatedImageView;
    final AnimatedImageView.Options options;

    LottieAnimationLoader(final AnimatedImageView animatedImageView, final String imageUrl, final AnimatedImageView.Options options) {
        this.animatedImageView = animatedImageView;
        this.imageUrl = imageUrl;
        this.options = options;
    }

    @Override
    public void run() {
        try {
            // Blocks until the request completes; httpApiClient is only set when an
            // AnimatedImageView is built outside edit mode.
            Response<JSONObject> jsonObjectResponse = AnimatedImageView
                    .httpApiClient.get(imageUrl, JSONObject.class)
                    .withResponseDecoder(new Decoder.JSONObjectDecoder())
                    .execute();

            // Posted to the main looper so the result reaches views on the UI thread; after an
            // IOException nothing is posted and the failure is only logged.
            new Handler(Looper.getMainLooper()).post(new LottieResponseHandler(this, jsonObjectResponse));
        } catch (IOException ex) {
            DLog.d("Exception when loading lottie animation", ex.getMessage());
        }
    }
}
