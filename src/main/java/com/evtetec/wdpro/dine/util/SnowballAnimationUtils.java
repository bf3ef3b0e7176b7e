package com.evtetec.wdpro.dine.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animations of the call-to-action buttons of the dine screens.
 */
public final class SnowballAnimationUtils {

	private SnowballAnimationUtils() {
	}

	/**
	 * Slides the detail buttons out to the left of the container and the cancel confirmation
	 * buttons in from its right.
	 */
	public static void showCancelCTAButtonsAnimation(View container, View detailButtons, View cancelButtons) {
		swap(container, detailButtons, cancelButtons, true);
	}

	/**
	 * Slides the cancel confirmation buttons out to the right and the detail buttons back in from
	 * the left.
	 */
	public static void hideCancelCTAButtonsAnimation(View container, View detailButtons, View cancelButtons) {
		swap(container, cancelButtons, detailButtons, false);
	}

	private static void swap(View container, final View outgoing, final View incoming, boolean forward) {
		float width = container.getWidth();
		float outTarget = forward ? -width : width;
		float inStart = forward ? width : -width;

		incoming.setTranslationX(inStart);
		incoming.setVisibility(View.VISIBLE);

		ObjectAnimator slideOut = ObjectAnimator.ofFloat(outgoing, View.TRANSLATION_X, 0, outTarget);
		ObjectAnimator slideIn = ObjectAnimator.ofFloat(incoming, View.TRANSLATION_X, inStart, 0);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(slideOut, slideIn);
		set.setDuration(DineViewUtils.QUICK_RETURN_CTA_ANIMATION_DURATION);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				outgoing.setVisibility(View.GONE);
				outgoing.setTranslationX(0);
			}
		});
		set.start();
	}
}
