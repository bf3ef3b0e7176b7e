package com.evtetec.wdpro.profile_ui.ui.anim.listener;

import android.animation.Animator;

/**
 * An animator listener whose callbacks do nothing, so subclasses override only the ones they
 * need.
 */
public class ProfileBaseAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
