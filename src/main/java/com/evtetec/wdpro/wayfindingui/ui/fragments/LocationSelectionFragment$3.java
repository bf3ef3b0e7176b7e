package com.evtetec.wdpro.wayfindingui.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the animation ends, the suggestions header is shown and the container's vertical offset is
 * reset.
 */
public final class LocationSelectionFragment$3 extends AnimatorListenerAdapter {
   final LocationSelectionFragment fragment;

   public LocationSelectionFragment$3(LocationSelectionFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      // 0 is View.VISIBLE. Setting the container's Y to 0 returns it to its laid-out position.
      fragment.suggActivityHeader.setVisibility(0);
      fragment.generalContainer.setY(0.0f);
   }
}
