/*
 * Makes the target view visible at the moment an animation starts.
 */
package com.evtetec.wdpro.support.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ShowTransparentOnStartListener extends AnimatorListenerAdapter {

  final View target;

  public ShowTransparentOnStartListener(final View target) {
    this.target = target;
  }

  @Override
  public void onAnimationStart(final Animator animation) {
    super.onAnimationStart(animation);
    target.setVisibility(View.VISIBLE);
    // Alpha 0 before the first frame means nothing shows until the animation changes alpha.
    target.setAlpha(0f);
  }

}
