/*
 * Creates alpha animators that fade views in and out, with listeners that tie visibility to the
 * fade: a fade-in makes the view VISIBLE and a fade-out leaves it GONE. The show and hide helpers
 * set a 500 ms duration and start the animator at once. The factory methods return unstarted
 * animators for callers that set their own timing.
 */
package com.evtetec.wdpro.family_and_friends_ui.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.profile_ui.utils.ResourcesUtils;

public final class FriendUIViewUtils {

  /**
   * The show and hide helpers pass this to setDuration as milliseconds.
   */
  public static final int ANIMATION_DURATION = 500;
  public static final float DEFAULT_SCALE = 1F;
  public static final float ARROW_DEGREES_FROM = 180F;
  public static final float ARROW_DEGREES_TO = 0F;
  public static final int ANIMATION_END_DELAY = 200;

  public static final int ANIMATION_SUCCESS_LOADER_SCALE_UP_DURATION = 200;
  public static final int ANIMATION_SUCCESS_LOADER_SCALE_DOWN_DURATION = 200;
  public static final int ANIMATION_SUCCESS_LOADER_END_DELAY = 1500;
  public static final float SUCCESS_LOADER_SCALING_0 = 0F;
  public static final float SUCCESS_LOADER_SCALING_1_05 = 1.05F;
  public static final float SUCCESS_LOADER_SCALING_1 = 1F;

  public static ValueAnimator fadeInAndVisibleAnimator(final View view) {
    ValueAnimator animator = fadeInAnimator(view);

    // VISIBLE is set on start so a GONE or INVISIBLE view is drawn during the fade, and again on
    // end so the view finishes visible.
    animator.addListener(new DefaultAnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.VISIBLE);
      }
    });
    return animator;
  }

  public static ValueAnimator fadeInAnimator(final View view) {
    // Alpha endpoints come from dimension resources read as floats. This animator alone leaves
    // visibility untouched, so a GONE view fades without being seen.
    ValueAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA,
        ResourcesUtils.getFloat(view.getResources(), R.dimen.alpha_transparent),
        ResourcesUtils.getFloat(view.getResources(), R.dimen.alpha_opaque));
    return animator;
  }

  public static ValueAnimator fadeOutAndGoneAnimator(final View view) {
    ValueAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA,
        ResourcesUtils.getFloat(view.getResources(), R.dimen.alpha_opaque),
        ResourcesUtils.getFloat(view.getResources(), R.dimen.alpha_transparent));

    // GONE on end removes the view from layout once it is transparent. Android also calls
    // onAnimationEnd after a cancel, so a cancelled fade-out still ends GONE.
    animator.addListener(new DefaultAnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
      }
    });
    return animator;
  }

  public static void showViewWithFade(View view) {
    final int duration = ANIMATION_DURATION;

    ValueAnimator showAnimator = FriendUIViewUtils.fadeInAndVisibleAnimator(view);
    showAnimator.setDuration(duration);
    showAnimator.start();
  }

  public static void hideViewWithFade(View view, Animator.AnimatorListener animatorListener) {
    final int duration = ANIMATION_DURATION;

    ValueAnimator hideAnimator = FriendUIViewUtils.fadeOutAndGoneAnimator(view);
    hideAnimator.setDuration(duration);
    // The caller's listener is added after the visibility listener, so its onAnimationEnd runs
    // when the view is already GONE.
    if (null != animatorListener) {
      hideAnimator.addListener(animatorListener);
    }
    hideAnimator.start();
  }

  /**
   * Implements all four callbacks as no-ops, so anonymous subclasses override only the ones they
   * need.
   */
  public static class DefaultAnimatorListener implements Animator.AnimatorListener {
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
}
