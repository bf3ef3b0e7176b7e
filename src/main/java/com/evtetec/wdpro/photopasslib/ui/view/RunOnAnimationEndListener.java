/*
 * Animator listener that runs a supplied Runnable when the animation it is attached to ends; other
 * callbacks keep SimpleAnimatorListener's handling.
 */
package com.evtetec.wdpro.photopasslib.ui.view;

import android.animation.Animator;

import com.evtetec.wdpro.photopasslib.ui.gallery.anim.SimpleAnimatorListener;

public final class RunOnAnimationEndListener extends SimpleAnimatorListener {

    final PhotoPassGalleryView gallery;
    final Runnable postAnimationAction;

    public RunOnAnimationEndListener(final PhotoPassGalleryView gallery, final Runnable runnable) {
        super();
        this.gallery = gallery;
        postAnimationAction = runnable;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // Runs on every end callback, including after a cancel, since Animator reports end after
        // cancel.
        postAnimationAction.run();
    }
}
