package com.evtetec.wdpro.android.mdx.photopass;

import android.animation.ValueAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowValueAnimator;

/**
 * Robolectric's ValueAnimator as it is, but for the frame delay: Robolectric 4.18 binds
 * ValueAnimator.getFrameDelay() to its Choreographer shadow's getFrameDelay(), which returns a
 * Duration, and throws ("failed to bind null.getFrameDelay") where a device answers 10 ms. The
 * photo viewer's zoomable image reads it when its class loads.
 */
@Implements(ValueAnimator.class)
public class ValueAnimatorFrameDelayShadow extends ShadowValueAnimator {

    @Implementation
    protected static long getFrameDelay() {
        return 10;
    }
}
