package com.evtetec.wdpro.android.mdx.utils.snowball;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.support.widget.CropCircleTransformation;

/**
 * Animations of the detail screens: views that grow and shrink, the call-to-action buttons that give way to
 * the cancel confirmation, the lists' item animator and round images.
 */
public final class SnowballAnimationUtils {

	private static final int DEFAULT_DURATION = 300;

	private SnowballAnimationUtils() {
	}

	/**
	 * Shows the view, growing it to the height it wants.
	 */
	public static void expand(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		expand(view, view.getMeasuredHeight(), null);
	}

	/**
	 * Shows the view, growing it from nothing to the target height; at the end it takes the height it wants.
	 */
	public static void expand(View view, int targetHeight, Animation.AnimationListener listener) {
		expand(view, targetHeight, listener, DEFAULT_DURATION);
	}

	public static void expand(final View view, final int targetHeight, Animation.AnimationListener listener, int duration) {
		view.getLayoutParams().height = 0;
		view.setVisibility(View.VISIBLE);
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
						: (int) (targetHeight * interpolatedTime);
				view.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		animation.setDuration(duration);
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}

	/**
	 * Shrinks the view from its height to nothing and hides it; its height is then given back for the next
	 * expansion.
	 */
	public static void collapse(View view, int currentHeight, Animation.AnimationListener listener) {
		collapse(view, currentHeight, listener, DEFAULT_DURATION);
	}

	public static void collapse(final View view, int currentHeight, Animation.AnimationListener listener, int duration) {
		final int initialHeight = currentHeight > 0 ? currentHeight : view.getMeasuredHeight();
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				if (interpolatedTime == 1) {
					view.setVisibility(View.GONE);
					view.getLayoutParams().height = initialHeight;
				} else {
					view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					view.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		animation.setDuration(duration);
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}

	/**
	 * Slides the detail buttons out to the left of the container and the cancel confirmation buttons in from
	 * its right.
	 */
	public static void showCancelCTAButtonsAnimation(View container, View detailButtons, View cancelButtons) {
		swap(container, detailButtons, cancelButtons, true);
	}

	/**
	 * Slides the cancel confirmation buttons out to the right and the detail buttons back in from the left.
	 */
	public static void hideCancelCTAButtonsAnimation(View container, View detailButtons, View cancelButtons) {
		swap(container, cancelButtons, detailButtons, false);
	}

	private static void swap(View container, final View outgoing, View incoming, boolean forward) {
		float width = container.getWidth();
		float inStart = forward ? width : -width;
		incoming.setTranslationX(inStart);
		incoming.setVisibility(View.VISIBLE);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(outgoing, View.TRANSLATION_X, 0, -inStart),
				ObjectAnimator.ofFloat(incoming, View.TRANSLATION_X, inStart, 0));
		set.setDuration(DEFAULT_DURATION);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				outgoing.setVisibility(View.GONE);
				outgoing.setTranslationX(0);
			}
		});
		set.start();
	}

	/**
	 * @return the item animator of the lists: the rows below a removed one move as it fades out
	 */
	public static SnowballItemAnimator getDefaultItemAnimator(Resources resources) {
		int duration = resources.getInteger(android.R.integer.config_shortAnimTime);
		SnowballItemAnimator animator = new SnowballItemAnimator();
		animator.setAddDuration(duration);
		animator.setRemoveDuration(duration);
		animator.setMoveDuration(duration);
		animator.setChangeDuration(0);
		return animator;
	}

	/**
	 * @return a transformation that crops the center of an image to a circle
	 */
	public static com.squareup.picasso.Transformation getCropCenterCircleTransform() {
		return new CircleTransform();
	}

	/**
	 * Crops the center of an image to a circle.
	 */
	public static final class CircleTransform implements com.squareup.picasso.Transformation {

		private final CropCircleTransformation transformation = new CropCircleTransformation();

		@Override
		public Bitmap transform(Bitmap source) {
			return transformation.transform(source);
		}

		@Override
		public String key() {
			return transformation.key();
		}
	}
}
