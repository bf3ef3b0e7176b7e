/*
 * Links the two halves of SuccessLoader's success animation. When the loading view finishes
 * shrinking, it is hidden, the success view is made visible, and the scale-up set passed in is
 * started, so the two run one after the other.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public final class ShowSuccessAnimatorListener extends AnimatorListenerAdapter {
  final SuccessLoader outer;
  final AnimatorSet completeScaleUp;

  public ShowSuccessAnimatorListener(SuccessLoader outer, AnimatorSet completeScaleUp) {
    this.outer = outer;
    this.completeScaleUp = completeScaleUp;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    outer.viewLoading.setVisibility(View.GONE);
    outer.viewSuccess.setVisibility(View.VISIBLE);
    completeScaleUp.start();
  }
}
