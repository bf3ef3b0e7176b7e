package com.evtetec.wdpro.support.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the height of a view from a start height to an end height.
 */
public final class ResizeHeightAnimation extends Animation {

    private final View view;
    public final int startHeight;
    public final int endHeight;

    /**
     * Animates from the height the view has when this is built.
     *
     * @param view      the view to resize
     * @param endHeight the height to reach
     */
    public ResizeHeightAnimation(View view, int endHeight) {
        this(view, view.getLayoutParams() != null && view.getLayoutParams().height >= 0 ? view.getLayoutParams().height : view.getHeight(), endHeight);
    }

    public ResizeHeightAnimation(View view, int startHeight, int endHeight) {
        this.view = view;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
