package com.evtetec.wdpro.support.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * An image button that turns (such as a plus turning into a close cross) to show that what it
 * opens is open, and says so to the screen reader.
 */
public class RotatingView extends AppCompatImageView {

    private static final float DEFAULT_DEGREE = 0f;
    private static final float ROTATED_DEGREE = 45f;
    private static final int ROTATION_DURATION = 300;

    private String defaultContentDescription;
    private String rotatedContentDescription;

    public RotatingView(Context context) {
        this(context, null);
    }

    public RotatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param defaultContentDescription what the screen reader says while the view is not turned
     */
    public void setDefaultContentDescription(String defaultContentDescription) {
        this.defaultContentDescription = defaultContentDescription;
        if (getRotation() == DEFAULT_DEGREE) {
            setContentDescription(defaultContentDescription);
        }
    }

    /**
     * @param rotatedContentDescription what the screen reader says while the view is turned
     */
    public void setRotatedContentDescription(String rotatedContentDescription) {
        this.rotatedContentDescription = rotatedContentDescription;
        if (getRotation() == ROTATED_DEGREE) {
            setContentDescription(rotatedContentDescription);
        }
    }

    /**
     * Turns the view to its open position.
     */
    public void makeRotation() {
        rotate(ROTATED_DEGREE, rotatedContentDescription);
    }

    /**
     * Turns the view back to its closed position.
     */
    public void makeReverseRotation() {
        rotate(DEFAULT_DEGREE, defaultContentDescription);
    }

    private void rotate(float to, String contentDescription) {
        if (contentDescription != null) {
            setContentDescription(contentDescription);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ROTATION, getRotation(), to);
        animator.setDuration(ROTATION_DURATION);
        animator.start();
    }
}
