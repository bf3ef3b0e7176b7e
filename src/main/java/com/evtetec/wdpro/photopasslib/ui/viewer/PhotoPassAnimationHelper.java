/*
 * Fades a view's alpha from its current value to fully transparent or fully opaque using an
 * ObjectAnimator, with an optional start delay and listener. The view is made visible before the
 * fade starts, and a duration of zero falls back to the default.
 */
package com.evtetec.wdpro.photopasslib.ui.viewer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.google.common.base.Preconditions;

/**
 * An helper class that offers static methods for animating views.
 * 
 */
public final class PhotoPassAnimationHelper {

	/**
	 * Default fade duration in milliseconds, used whenever a caller passes a duration of exactly
	 * zero.
	 */
	private static final int ANIM_DURATION = 400;
	public static final float ALPHA_TRANSPARENT = 0;
	public static final float ALPHA_MEDIUM = 0.5f;
	private static final int SLICE_HORIZONTAL_RIGHT_DURATION = 600;

	public static void fadeOutAnimateView(View view, long duration,
			long startDelay, Animator.AnimatorListener listener) {
		Preconditions.checkNotNull(view, "view should not be null!");
		if (duration == 0) {
			duration = ANIM_DURATION;
		}

		view.setVisibility(View.VISIBLE);
		// The fade starts from the view's present alpha. A view already at 0.5 goes from 0.5 to 0
		// over the full duration instead of jumping back to opaque.
		float currentAlphaValue = view.getAlpha();

		// The animator is built with no target here. The view is attached only after the duration,
		// delay and listener are set, just before start.
		ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(null,
				View.ALPHA.getName(), new float[] { currentAlphaValue,
						ALPHA_TRANSPARENT });
		alphaAnimation.setDuration(duration);
		alphaAnimation.setStartDelay(startDelay);
		if (listener != null) {
			alphaAnimation.addListener(listener);
		}
		alphaAnimation.setTarget(view);
		alphaAnimation.start();
	}

	public static void fadeInAnimateView(View view, long duration,
			long startDelay, Animator.AnimatorListener listener) {
		Preconditions.checkNotNull(view, "view should not be null!");
		if (duration == 0) {
			duration = ANIM_DURATION;
		}

		float currentAlphaValue = view.getAlpha();

		ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(view,
				View.ALPHA.getName(), new float[] { currentAlphaValue, 1f });
		alphaAnimation.setDuration(duration);
		alphaAnimation.setStartDelay(startDelay);
		if (listener != null) {
			alphaAnimation.addListener(listener);
		}
		// Visibility is set after the animator is configured and before it starts, so the view
		// appears at its current alpha and rises to 1.
		view.setVisibility(View.VISIBLE);
		alphaAnimation.start();
	}

}
