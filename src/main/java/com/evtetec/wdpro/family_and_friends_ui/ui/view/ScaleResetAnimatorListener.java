/*
 * Final step of SuccessLoader's success animation: once the success view has grown in, it resets
 * the loading view's scale and then calls the finish listener if one was given.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ScaleResetAnimatorListener extends AnimatorListenerAdapter {
  final SuccessLoader outer;
  final SuccessLoader.onShowSuccessMessageFinished listener;

  public ScaleResetAnimatorListener(SuccessLoader outer, SuccessLoader.onShowSuccessMessageFinished listener) {
    this.outer = outer;
    this.listener = listener;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    // The earlier scale-down left this view at scale 0, so the next showLoading needs it back at
    // full size.
    outer.viewLoading.setScaleX(1f);
    outer.viewLoading.setScaleY(1f);
    outer.viewLoading.invalidate();
    if (listener != null) {
      listener.onAnimationFinished();
    }
  }
}
