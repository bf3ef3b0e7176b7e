/*
 * Static helpers that build or start view animations for fast pass screens. They cover an item
 * animator whose durations come from integer resources, and alpha fades whose start and end values
 * come from dimension resources. Some fades also change visibility, and there are scale, rotation
 * and XML-loaded animations. The two listener classes have empty methods, so callers override only
 * the callbacks they need.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

import com.evtetec.wdpro.android.mdx.features.fastpass.utils.ResourcesUtils;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.my_plans_ui.R;

public final class AnimUtils {

  /**
   * Add, remove and the remove-move difference share the medium duration. Move and change each
   * read their own integer resource.
   */
  public static SnowballItemAnimator getMediumFastPassItemAnimatorWithZeroChangeDuration(Resources resources) {
    SnowballItemAnimator animator = new SnowballItemAnimator();
    long mediumDuration = resources.getInteger(R.integer.fast_pass_anim_duration_medium);
    animator.setAddDuration(mediumDuration);
    animator.setRemoveDuration(mediumDuration);
    animator.setMoveDuration(resources.getInteger(R.integer.fast_pass_item_move_duration));
    animator.setChangeDuration(resources.getInteger(R.integer.fast_pass_item_change_duration));
    animator.setRemoveMoveDifferenceDuration(mediumDuration);
    return animator;
  }

  /**
   * Only builds the animator; the caller has to start it. The fade-in below swaps the same two
   * alpha values.
   */
  public static ValueAnimator fadeOutAnimator(View view) {
    return ObjectAnimator.ofFloat(view, View.ALPHA, ResourcesUtils.getFloat(view.getResources(), R.dimen.fp_alpha_opaque),
        ResourcesUtils.getFloat(view.getResources(), R.dimen.fp_alpha_transparent));
  }

  public static ValueAnimator fadeInAnimator(View view) {
    return ObjectAnimator.ofFloat(view, View.ALPHA, ResourcesUtils.getFloat(view.getResources(), R.dimen.fp_alpha_transparent),
        ResourcesUtils.getFloat(view.getResources(), R.dimen.fp_alpha_opaque));
  }

  /**
   * The view becomes VISIBLE at the start so it can be seen while its alpha rises from
   * transparent.
   */
  public static ValueAnimator fadeInAndVisibleAnimator(final View view) {
    ValueAnimator fadeInAnimator = fadeInAnimator(view);
    fadeInAnimator.addListener(new DefaultAnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
      }
    });
    return fadeInAnimator;
  }

  /**
   * The view becomes GONE only after the fade ends, so it stays visible while it fades.
   */
  public static ValueAnimator fadeOutAndGoneAnimator(final View view) {
    ValueAnimator fadeOutAnimator = fadeOutAnimator(view);
    fadeOutAnimator.addListener(new DefaultAnimatorListener() {
      @Override
      public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
      }
    });
    return fadeOutAnimator;
  }

  public static ValueAnimator scaleToOriginalSizeAnimator(View view) {
    // A single value animates from the current scaleY to the resource value.
    return ObjectAnimator.ofFloat(view, View.SCALE_Y, ResourcesUtils.getFloat(view.getResources(), R.dimen.fp_original_size_scale));
  }

  public static void rotate(View view, float fromDegrees, float toDegrees, int duration) {
    rotate(view, fromDegrees, toDegrees, duration, null);
  }

  /**
   * Pivots on the view's centre (0.5 of its own size). fillAfter keeps the final angle after the
   * animation ends. Clearing before starting replaces any running animation so this one starts
   * from the beginning. The listener may be null, as the shorter overload passes.
   */
  public static void rotate(View view, float fromDegrees, float toDegrees, int duration,
      Animation.AnimationListener animationListener) {
    Animation anim = new RotateAnimation(fromDegrees, toDegrees,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    anim.setDuration(duration);
    anim.setFillAfter(true);
    anim.setAnimationListener(animationListener);

    anim.reset();
    view.clearAnimation();
    view.startAnimation(anim);
  }

  public static void animate(Context context, int resId, View view) {
    final Animation animation = AnimationUtils.loadAnimation(context, resId);
    // Does nothing if no animation is loaded.
    if (animation != null) {
      animation.reset();
      view.clearAnimation();
      view.startAnimation(animation);
    }
  }

  public static void slideUp(final View v, Context context, int delay) {
    animate(context, R.anim.slide_up_out, v);
    // The view becomes GONE after delay milliseconds, however long the slide-out lasts, so the two
    // need to match for the slide to be seen.
    v.postDelayed(new Runnable() {
      public void run() {
        v.setVisibility(View.GONE);
      }
    }, delay);
  }

  public static class DefaultAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
  }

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
