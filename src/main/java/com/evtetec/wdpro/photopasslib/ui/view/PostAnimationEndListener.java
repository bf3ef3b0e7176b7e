/*
 * Animator listener that runs the supplied Runnable each time an animation it is attached to ends,
 * so a follow-up step such as a GallerySwitchRunnable starts only afterwards.
 */
package com.evtetec.wdpro.photopasslib.ui.view;

import android.animation.Animator;

import com.evtetec.wdpro.photopasslib.ui.gallery.anim.SimpleAnimatorListener;

public final class PostAnimationEndListener extends SimpleAnimatorListener {
    final PPGalleryView gallery;
    final Runnable postAnimationAction;

    public PostAnimationEndListener(PPGalleryView gallery, Runnable runnable) {
        this.gallery = gallery;
        this.postAnimationAction = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        postAnimationAction.run();
    }
}
