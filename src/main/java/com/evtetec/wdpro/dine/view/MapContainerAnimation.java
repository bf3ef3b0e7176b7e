/*
 * Animation that sets a map container's height on each frame to a share of the root view's height.
 * The height grows from zero when open is true and shrinks toward zero otherwise.
 */
package com.evtetec.wdpro.dine.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Custom animation to make the map container grow to the root view's height when opening or shrink when closing.
 */
public final class MapContainerAnimation extends Animation {

  public static final int MAP_CONTAINER_ANIMATION_DURATION = 400;

  private View mMapContainer;
  private boolean mOpen;
  private View mRootView;

  public MapContainerAnimation(View root, View mapContainer, boolean open) {
    mOpen = open;
    mRootView = root;
    mMapContainer = mapContainer;
    this.setDuration(MAP_CONTAINER_ANIMATION_DURATION);
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    // Read on every frame, so a change in root height mid-animation is followed. For example, with
    // a 1000px root at interpolatedTime 0.25, opening gives 250 and closing gives 750.
    int desiredHeight = mRootView.getHeight();
    mMapContainer.getLayoutParams().height =
        mOpen ? (int) (desiredHeight * interpolatedTime) : (int) (desiredHeight * (1 - interpolatedTime));
    // Changing the layout params alone does not re-measure the view; requestLayout applies the new
    // height.
    mMapContainer.requestLayout();
  }

  @Override
  public boolean willChangeBounds() {
    return true;
  }
}
