/*
 * Animates the map container's height between zero and the root view's full height, opening or
 * closing over 400 ms. Each frame recomputes the height from the interpolated time and forces a
 * relayout.
 */
package com.evtetec.wdpro.dine.ui.restaurant.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class MapContainerAnimation extends Animation {
    public static final int MAP_CONTAINER_ANIMATION_DURATION = 400;
    private View mRootView;
    private View mMapContainer;
    private boolean mOpen;

    public MapContainerAnimation(final View rootView, final View mapContainer, final boolean open) {
        this.mOpen = open;
        this.mRootView = rootView;
        this.mMapContainer = mapContainer;
        setDuration(400);
    }

    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation transformation) {
        // Root height is read on every frame. For example, a 1000 px root at interpolated time
        // 0.25 gives 250 px when opening and 750 px when closing.
        int height = mRootView.getHeight();
        mMapContainer.getLayoutParams().height = mOpen ? (int) (interpolatedTime * (float)height)
        		: (int) (height * (1 - interpolatedTime));
        // Changing layout params alone does not resize the view; requestLayout makes the new
        // height take effect.
        mMapContainer.requestLayout();
    }

    /**
     * Returning true tells the framework that this animation changes view bounds.
     */
    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
