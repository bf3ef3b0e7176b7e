/*
 * A singleton, created lazily, that hides and shows a top bar view with a fade, a slide or an
 * instant change. Each view's intended end state is stored in a view tag. Repeated requests toward
 * the same state are therefore ignored, and a hide animation's end callback sets GONE only if no
 * show was requested in the meantime. hide is an instance method and show is static, but both read
 * and write the same tag.
 */
package com.evtetec.wdpro.photopasslib.ui.view.topbar;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.ui.gallery.anim.SimpleAnimatorListener;

public final class TopBarAnimation {

	/**
	 * Default animation duration in milliseconds.
	 */
	public static final int DEFAULT_ANIM_DURATION_MS = 300;

	private static TopBarAnimation sTopBarAnimation;

	public static TopBarAnimation getInstance() {
		if (sTopBarAnimation == null) {
			sTopBarAnimation = new TopBarAnimation();
		}

		return sTopBarAnimation;
	}

	private TopBarAnimation() {
	}

	public final void hide(final View topBarView, final TopBar.HideShowAnimationOption suggestedAnimation) {
		// Returns early when the view is already gone or heading there. The tag is written before
		// any animation starts, so a show that arrives mid-animation can overturn it.
		if (getTargetVisibility(topBarView) != View.GONE) {
			setTargetVisibility(topBarView, View.GONE);
			switch (suggestedAnimation) {
			case FADE:
				topBarView.animate().alpha(0f).setDuration(DEFAULT_ANIM_DURATION_MS).setListener(new SimpleAnimatorListener() {
					@Override
					public final void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// Checks the tag again because a show may have begun during the fade; the
						// view is hidden only if GONE is still the target.
						if (getTargetVisibility(topBarView) == View.GONE) {
							topBarView.setVisibility(View.GONE);
						}
					}
				}).start();
				break;

			case SLIDE:
				final float endY;
				// Slides up until the bottom edge meets the parent's top, e.g. a 56 px bar ends at
				// y -56.
				endY = -topBarView.getHeight();
				topBarView.animate().y(endY).setDuration(DEFAULT_ANIM_DURATION_MS).setInterpolator(new AccelerateInterpolator())
						.setListener(new SimpleAnimatorListener() {
							@Override
							public final void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								if (getTargetVisibility(topBarView) == View.GONE) {
									topBarView.setVisibility(View.GONE);
								}
							}
						}).start();
				break;

			case NO_ANIM:
			default:
				topBarView.setVisibility(View.GONE);
				break;
			}
		}
	}

	public static void show(View topBarView, TopBar.HideShowAnimationOption suggestedAnimation) {
		if (getTargetVisibility(topBarView) != View.VISIBLE) {
			setTargetVisibility(topBarView, View.VISIBLE);
			// The view is made visible before animating so the fade or slide can be seen. The
			// listener is cleared so that a pending hide callback from an earlier animation cannot
			// run.
			topBarView.setVisibility(View.VISIBLE);

			switch (suggestedAnimation) {
			case FADE:
				topBarView.animate().alpha(1f).setInterpolator(new DecelerateInterpolator()).setDuration(DEFAULT_ANIM_DURATION_MS)
						.setListener(null).start();
				break;

			case SLIDE:
				topBarView.animate().y(0f).setDuration(DEFAULT_ANIM_DURATION_MS).setListener(null).start();
				break;

			case NO_ANIM:
			default:
				// Stops any running hide so it no longer moves or fades the view, then restores
				// full opacity at once; y is not reset here.
				topBarView.animate().cancel();
				topBarView.setAlpha(1f);
				topBarView.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	private static void setTargetVisibility(View view, Integer visibility) {
		view.setTag(R.id.target_visibility, visibility);
	}

	static int getTargetVisibility(View view) {
		// Falls back to the view's real visibility when no target was ever recorded, so the first
		// hide or show compares against the actual state.
		Integer targetVisibility = (Integer) view.getTag(R.id.target_visibility);
		if (targetVisibility == null) {
			return view.getVisibility();
		}

		return targetVisibility;
	}
}
