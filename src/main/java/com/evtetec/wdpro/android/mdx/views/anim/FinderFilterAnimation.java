/*
 * Drives a filter panel's show and hide transition on Android views. reveal() plays several
 * animators together for 400 ms: a content slide, a 500 px upward slide, a 0.9-to-1 scale of the
 * revealed view and an optional button slide. unreveal() reverses each of those animators. The
 * Builder's public fields feed a private constructor that creates the fixed animators once, while
 * setSlideDownView supplies the content animator and must be called before reveal() or unreveal(),
 * since both use it. Start and end callbacks switch the visibility of the dismiss, reveal, map and
 * dashboard views, and an optional listener hears when each direction finishes.
 */
package com.evtetec.wdpro.android.mdx.views.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.evtetec.wdpro.android.mdx.dashboard.MdxSlidingUpDashboard;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Filter animation utility. Please use {@link Builder} to create an instance.
 *
 */
public final class FinderFilterAnimation {

	/**
	 * Delegate to notify when the reveal and unreveal animations are finished.
	 *
	 */
	public interface FilterAnimationListener {

		/**
		 * Triggered once the reveal animation has finished.
		 */
		void onRevealEnd();

		/**
		 * Triggered once the unreveal animation has finished.
		 */
		void onUnrevealEnd();

	}

	public static final float FILTER_CONTENT_PERCENTAGE = 0.749f;
	private static final int DURATION = 400;
	private static final float SLIDE_UP_DISTANCE = 500;
	private static final float SCALE_INITIAL = 0.9f;
	private static final float SCALE_FINAL = 1f;

	/**
	 * Written only as false here, at the end of reveal and of unreveal.
	 */
	public boolean isAnimationRunning;
	/**
	 * Built by setSlideDownView and null until then, yet reveal() and unreveal() both rely on it.
	 */
	private ObjectAnimator contentHiddenAnimator;
	private ObjectAnimator scaleX;
	private ObjectAnimator scaleY;
	private ObjectAnimator slideUpCarousel;
	private ObjectAnimator slideDownButtons;

	View revealView;
	View dismissView;
	View mapView;
	MdxSlidingUpDashboard dashboardView;

	/**
	 * Optional; both end callbacks check it for null before calling it.
	 */
	FilterAnimationListener animationListener;

	/** Builder for {@link FinderFilterAnimation} */
	public static final class Builder {
		/**
		 * Only revealView, slideUpView and dismissView are required, because the constructor
		 * rejects null for those three; the rest may stay null.
		 */
		public View revealView;
		public View slideUpView;
		public View dismissView;
		public View buttonsContainerView;
		public View mapView;
		public MdxSlidingUpDashboard dashboardView;
		public FilterAnimationListener animationListener;

		public FinderFilterAnimation build() {
			return new FinderFilterAnimation(revealView, slideUpView, dismissView, buttonsContainerView, mapView, dashboardView, animationListener);
		}
	}

	/**
	 * Fails with IllegalArgumentException when any of the three required views is null, before any
	 * animator is built.
	 */
	private FinderFilterAnimation(View revealView, View slideUpView, View dismissView, View buttonsContainerView, View mapView, MdxSlidingUpDashboard dashboardView, FilterAnimationListener animationListener) {
		Preconditions.checkArgument(revealView != null, "Reveal view can not be null");
		Preconditions.checkArgument(slideUpView != null, "Slide up view can not be null");
		Preconditions.checkArgument(dismissView != null, "Dismiss view can not be null");

		// The slide-up view moves from translationY 0 to -500 px in 400 ms, which is 500 px
		// upward.
		slideUpCarousel = ObjectAnimator.ofFloat(slideUpView, View.TRANSLATION_Y, new float[] { 0.0f, -SLIDE_UP_DISTANCE }).setDuration(DURATION);
		this.revealView = revealView;
		scaleX = ObjectAnimator.ofFloat(revealView, View.SCALE_X, new float[] { SCALE_INITIAL, SCALE_FINAL }).setDuration(DURATION);
		scaleY = ObjectAnimator.ofFloat(revealView, View.SCALE_Y, new float[] { SCALE_INITIAL, SCALE_FINAL }).setDuration(DURATION);
		this.dismissView = dismissView;
		this.animationListener = animationListener;
		this.mapView = mapView;
		this.dashboardView = dashboardView;

		if (buttonsContainerView != null) {
			// Start and end values come from getTranslationY() when the animation is built, so a
			// change afterwards does not update them.
			slideDownButtons = (ObjectAnimator.ofFloat(buttonsContainerView, View.TRANSLATION_Y, new float[]{ buttonsContainerView.getTranslationY(), buttonsContainerView.getTranslationY() + SLIDE_UP_DISTANCE }).setDuration(DURATION));
		}
	}

	/**
	 * Single-value animator: it starts from the view's translationY at the moment it runs and ends
	 * at contentViewNewY, so reversing it in unreveal() plays back toward that start. Calling this
	 * again replaces the animator, and listeners added to the old one go with it.
	 */
	public void setSlideDownView(View slideDownView, float contentViewNewY) {
		this.contentHiddenAnimator = ObjectAnimator.ofFloat(slideDownView, View.TRANSLATION_Y, new float[] { contentViewNewY }).setDuration(DURATION);
	}

	/**
	 * Starts reveal animation.
	 */
	public void reveal() {
		// Built as a mutable list so the optional button animator can be appended before the set
		// is assembled.
		List<ObjectAnimator> animatorList = Lists.newArrayList(contentHiddenAnimator, slideUpCarousel, scaleX, scaleY);
		if (slideDownButtons != null) {
			animatorList.add(slideDownButtons);
		}

		AnimatorSet set = new AnimatorSet();
		// The interpolator set on the AnimatorSet applies to every child animator, so all of them
		// accelerate the same way.
		set.setInterpolator(new AccelerateInterpolator());
		set.playTogether(animatorList.toArray(new ObjectAnimator[0]));
		set.addListener(new AnimatorEndListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// The revealed view is made visible as the set starts, so its scale from 0.9 to 1
				// plays on screen.
				revealView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (animationListener != null) {
					animationListener.onRevealEnd();
				}
				isAnimationRunning = false;
				// The dismiss view appears only after the reveal has fully finished, and unreveal
				// hides it again as soon as it starts.
				dismissView.setVisibility(View.VISIBLE);
			}

		});
		set.start();
	}

	/**
	 * Starts hiding animation.
	 */
	public void unreveal() {
		// The listener is added on each unreveal and removes itself when it ends, so repeated
		// calls don't pile up callbacks on the shared animator.
		contentHiddenAnimator.addListener(new AnimatorEndListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				dismissView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				animation.removeListener(this);
				isAnimationRunning = false;
				if (animationListener != null) {
					animationListener.onUnrevealEnd();
				}
				if (mapView != null) {
					mapView.setVisibility(View.VISIBLE);
				}
				if (dashboardView != null) {
					dashboardView.toggleAvatarVisibility(true);
				}
				// Hidden last, after the map and the dashboard avatar are restored, once the
				// content animator has played back.
				revealView.setVisibility(View.GONE);
			}
		});
		// Each animator plays backward from its end value: the slide-up view returns to 0, the
		// revealed view shrinks from 1 to 0.9 and the buttons go back to their start translation.
		// Only the content animator carries the end listener, so the end callbacks follow that
		// animator's timing.
		contentHiddenAnimator.reverse();
		slideUpCarousel.reverse();
		scaleX.reverse();
		scaleY.reverse();
		if (slideDownButtons != null) {
			slideDownButtons.reverse();
		}
	}
}
