package com.evtetec.wdpro.android.mdx.views.anim;

import android.animation.Animator;

/**
 * An {@link Animator.AnimatorListener} for those that only want to know when an animation ends.
 */
public abstract class AnimatorEndListener implements Animator.AnimatorListener {

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
