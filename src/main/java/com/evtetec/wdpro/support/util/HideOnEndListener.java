/*
 * Animator listener that removes its target view from the layout once the animation ends, for
 * example after a fade-out.
 */
package com.evtetec.wdpro.support.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 
 * Utility listener to collapse view on animation end.
 *
 */
public final class HideOnEndListener extends AnimatorListenerAdapter {

  final View target;

  public HideOnEndListener(final View target) {
    this.target = target;
  }

  @Override
  public void onAnimationEnd(final Animator animation) {
    super.onAnimationEnd(animation);
    // GONE, not INVISIBLE, so the view no longer takes layout space.
    target.setVisibility(View.GONE);
  }

}
