package com.evtetec.wdpro.photopasslib.ui.gallery.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * You can use this builder to apply some standard animations used for the state transitions in
 * the Magic Photo gallery (pop in, pop out, move)
 */
public final class GalleryAnimationBuilder {

    public static final long SHOW_HIDE_ANIM_DURATION = 400;
    public static final long MOVE_ANIM_DURATION = 600;
    public static final int POP_IN = 0;
    public static final int POP_OUT = 1;



    /**
     * Creates the animation moving the holder's view from the given position to its current one
     * @param toPositionHolder holder whose view is animated to its current position
     * @param fromPosition - xy coordinates where the view should start from
     * @param fromScale scale which the view should start with
     * @return Animator
     */
    public static Animator animateToFrom(RecyclerView.ViewHolder toPositionHolder, PreviousPositions.ViewPosition fromPosition, float fromScale) {
        return animateToFrom(toPositionHolder, fromPosition.viewX, fromPosition.viewY, fromScale);
    }

    /**
     * The end position is read before the view is moved. The view is then placed at the start
     * values at once, so the first frame matches the animation's start.
     */
    public static Animator animateToFrom(RecyclerView.ViewHolder toPositionHolder, float fromX, float fromY, float fromScale) {
        final View targetView = toPositionHolder.itemView;
        final float endX = toPositionHolder.itemView.getX();
        final float endY = toPositionHolder.itemView.getY();

        // position moving view where it was (this is immediately, no visual artifacts)
        targetView.setPivotY(0);
        targetView.setPivotX(0);
        targetView.setScaleX(fromScale);
        targetView.setScaleY(fromScale);
        targetView.setX(fromX);
        targetView.setY(fromY);

        // now apply translation
        final Animator translateX = ObjectAnimator.ofFloat(targetView, "x", fromX, endX);
        final Animator translateY = ObjectAnimator.ofFloat(targetView, "y", fromY, endY);
        final Animator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", fromScale, 1f);
        final Animator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", fromScale, 1f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(translateX, translateY, scaleX, scaleY);
        // e.g. fromScale 2 starts the view at twice its size and shrinks it to 1 over 600 ms.
        set.setDuration(MOVE_ANIM_DURATION);
        return set;
    }

    /**
     * POP_OUT fades 1→0 and shrinks 1→0.4. Any other value pops in, from 0→1 alpha and 0.4→1
     * scale.
     */
    public static Animator animatePopInPopOut(final View targetView, final int popInOrOut) {
        float initialAlpha = popInOrOut == POP_OUT ? 1f : 0f;
        float endAlpha = popInOrOut == POP_OUT ? 0f : 1f;
        float initialScale = popInOrOut == POP_OUT ? 1f : 0.4f;
        float endScale = popInOrOut == POP_OUT ? 0.4f : 1f;

        // Start values are applied now, so the view doesn't show its old state during the start
        // delay.
        targetView.setAlpha(initialAlpha); // From immediately
        targetView.setScaleX(initialScale);
        targetView.setScaleY(initialScale);

        final Animator alphaAnimator = ObjectAnimator.ofFloat(targetView, "alpha", initialAlpha, endAlpha);
        final Animator scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", initialScale, endScale);
        final Animator scaleYAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", initialScale, endScale);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        // The animation starts after a 400 ms delay. Callers may override this delay.
        set.setStartDelay(SHOW_HIDE_ANIM_DURATION);

        return set;
    }
}
