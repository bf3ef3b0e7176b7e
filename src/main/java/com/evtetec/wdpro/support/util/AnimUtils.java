package com.evtetec.wdpro.support.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.evtetec.wdpro.support.R;

/**
 * Durations and delays here are in milliseconds.
 */
public final class AnimUtils {

  public static final int DURATION_NORMAL = 350;

  public static final int DURATION_LONG = 500;

  public static final String ALPHA_PROPERTY_NAME = "alpha";

  public static final float ALPHA_ONE = 1f;

  public static final float ALPHA_ZERO = 0f;

  public static final int DEGREE_0 = 0;

  public static final int DEGREE_45 = 45;

  public static final int SECONDARY_VIEW_ANIMATION_DELAY = 500;

  public static final float ORIGIN_TRANSLATION = 0.0f;

  /**
   * A ViewGroup with dynamic height that uses "bounce dropping down" animation effect on a given main view and a given
   * array of secondary views, with an additional listener for the main view animation to implement content refresh like
   * listView setAdapter(..)
   *
   * @param mainView the main view in which the bouncing animation needs to be perform onto it and an additional
   * listener is required for main view when it ends
   * @param mainViewEndAnimatorLister the listener for the mainView in which the bouncing animation needs to be perform
   * onto it
   * @param secondaryViewsToMoveAlong the array of a secondary views which use a bouncing animation following the main
   * view bouncing effect
   */
  public static AnimatorSet animateRevealDownAnimationWithOthers(final View mainView, final Animator.AnimatorListener mainViewEndAnimatorLister, final View... secondaryViewsToMoveAlong) {
    mainView.setVisibility(View.VISIBLE);
    // Measured here so getMeasuredHeight is available even before the view's first layout pass.
    final View parent = mainView.getParent() instanceof View ? (View) mainView.getParent() : null;
    mainView.measure(toMeasureSpec(mainView.getLayoutParams().width, parent == null ? 0 : parent.getWidth()),
        toMeasureSpec(mainView.getLayoutParams().height, parent == null ? 0 : parent.getHeight()));

    final AnimatorSet animatorSet = new AnimatorSet();
    final float mainViewHeight = mainView.getMeasuredHeight();
    // The overshoot distance comes from a dimension resource, in pixels.
    final float additionalBouncing = mainView.getResources().getDimension(R.dimen.additional_reveal_animation_translation);
    final ValueAnimator mainViewBouncingTranslationYAnimator =
        createBouncingTranslationYAnimation(mainView, -mainViewHeight, ORIGIN_TRANSLATION, additionalBouncing, mainViewEndAnimatorLister);

    final AnimatorSet.Builder builder = animatorSet.play(mainViewBouncingTranslationYAnimator);

    for (final View view : secondaryViewsToMoveAlong) {
      // Secondary views start the same full main-view height higher, so they travel along with it.
      final ValueAnimator secondaryViewBouncingTranslationYAnimator = createBouncingTranslationYAnimation(view, -mainViewHeight, ORIGIN_TRANSLATION, additionalBouncing, null);
      builder.with(secondaryViewBouncingTranslationYAnimator);
    }
    return animatorSet;
  }

  /**
   * A dynamic height ViewGroup that uses "bounce hiding up" animation effect on a given main view and a given array of
   * secondary views, with an additional listener for the main view animation to implement content refresh like listView
   * setAdapter(..)
   *
   * @param mainView the main view in which the bouncing animation needs to be perform onto it and an additional
   * listener is required for main view when it ends.
   * @param mainViewEndAnimatorLister the listener for the mainView in which the bouncing animation needs to be perform
   * onto it
   * @param secondaryViewsToMoveAlong the array of a secondary views which use a bouncing animation following the main
   * view bouncing effect
   */
  public static AnimatorSet animateHideUpAnimationWithOthers(final View mainView, final Animator.AnimatorListener mainViewEndAnimatorLister, final View... secondaryViewsToMoveAlong) {

    final AnimatorSet animatorSet = new AnimatorSet();
    // Uses the last measured height; nothing is measured here, so mainView must have been measured
    // already.
    final float mainViewHeight = mainView.getMeasuredHeight();
    final float additionalBouncing = mainView.getResources().getDimension(R.dimen.additional_reveal_animation_translation);
    final ValueAnimator mainViewHidingTranslationYAnimator =
        createBouncingTranslationYAnimation(mainView, ORIGIN_TRANSLATION, -mainViewHeight, additionalBouncing, mainViewEndAnimatorLister);

    final AnimatorSet.Builder builder = animatorSet.play(mainViewHidingTranslationYAnimator);

    for (final View view : secondaryViewsToMoveAlong) {
      final ValueAnimator secondaryViewBouncingTranslationYAnimator = createBouncingTranslationYAnimation(view, ORIGIN_TRANSLATION, ORIGIN_TRANSLATION, additionalBouncing, null);
      // after() delays the played main animation, and those joined with it, by 500 ms; with no
      // secondary views nothing is delayed.
      builder.with(secondaryViewBouncingTranslationYAnimator).after(SECONDARY_VIEW_ANIMATION_DELAY);
    }
    return animatorSet;
  }

  /**
   * The measure spec for a layout size: an exact size as it is, MATCH_PARENT as the parent's size
   * when that is known, anything else unspecified.
   */
  public static int toMeasureSpec(final int size, final int parentSize) {
    if (size >= 0) {
      return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }
    if (size == ViewGroup.LayoutParams.MATCH_PARENT && parentSize > 0) {
      return View.MeasureSpec.makeMeasureSpec(parentSize, View.MeasureSpec.EXACTLY);
    }
    return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
  }

  /**
   *
   * @param bouncingView view to animate
   * @param startTranslation starting Point of translation.
   * @param endTranslation final Point of translation.
   * @param additionalBouncing extra bounce displacement
   * @param endAnimatorLister ending animator listener.
   * @return the object animator
   */
  private static ValueAnimator createBouncingTranslationYAnimation(final View bouncingView, float startTranslation, final float endTranslation, float additionalBouncing, final Animator.AnimatorListener endAnimatorLister) {
    // The one-value animator takes its start from the current translation, so this sets where the
    // first leg begins.
    bouncingView.setTranslationY(startTranslation);
    final ValueAnimator bouncingTranslationYAnimator =
        ObjectAnimator.ofFloat(bouncingView, View.TRANSLATION_Y, additionalBouncing);
    bouncingTranslationYAnimator.setDuration(400);
    bouncingTranslationYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    bouncingTranslationYAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(final Animator animation) {
        // The caller hears the end of the first leg, before the settle toward endTranslation.
        if (null != endAnimatorLister) {
          endAnimatorLister.onAnimationEnd(animation);
        }
        bouncingView.animate()
            .translationY(endTranslation)
            .start();
      }

      @Override
      public void onAnimationStart(final Animator animation) {
        if (null != endAnimatorLister) {
          endAnimatorLister.onAnimationStart(animation);
        }
      }
    });

    return bouncingTranslationYAnimator;
  }

  /**
   *
   * @param target view to animate
   * @param fromAplpha starting value
   * @param toAlpha ending value
   * @param animatorListener animator listener
   * @return the object animator
   */
  public static ObjectAnimator createObjectAnimator(Object target, float fromAplpha, float toAlpha, Animator.AnimatorListener animatorListener) {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, ALPHA_PROPERTY_NAME, fromAplpha, toAlpha);
    objectAnimator.setDuration(DURATION_NORMAL);
    objectAnimator.addListener(animatorListener);
    return objectAnimator;
  }

  /**
   * Fades a view in; it is made visible as the fade starts.
   *
   * @param view the view to show
   * @return the animation, to be started
   */
  public static AnimatorSet createShowAnimatorSet(final View view) {
    final AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(createObjectAnimator(view, ALPHA_ZERO, ALPHA_ONE, new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(final Animator animation) {
        view.setVisibility(View.VISIBLE);
      }
    }));
    return animatorSet;
  }

  /**
   * Fades a view out; it is removed from the layout (GONE) once the fade ends.
   *
   * @param view the view to hide
   * @return the animation, to be started
   */
  public static AnimatorSet createHideAnimatorSet(final View view) {
    final AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(createObjectAnimator(view, ALPHA_ONE, ALPHA_ZERO, new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(final Animator animation) {
        view.setVisibility(View.GONE);
      }
    }));
    return animatorSet;
  }

  /**
   * Expects an animator with Integer values (as from ofInt); float values would fail the cast. The
   * parent must be a ViewGroup.
   */
  public static final class OnUpdateHeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    private View viewToAnimate;

    public OnUpdateHeightAnimationListener(View viewToAnimate) {
      this.viewToAnimate = viewToAnimate;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
      final Integer height = (Integer) animation.getAnimatedValue();
      final ViewGroup.LayoutParams layoutParams = viewToAnimate.getLayoutParams();
      layoutParams.height = height;
      viewToAnimate.setLayoutParams(layoutParams);

      // after setting manually view container height the wrap_content will not
      // have effect anymore so it needs to be set
      ((ViewGroup) viewToAnimate.getParent()).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
      viewToAnimate.setLayoutParams(layoutParams);
    }
  }

}
