/*
 * An ImageView that rotates only when doRotation is called: it sets the content description and
 * runs a 500 ms ObjectAnimator on View.ROTATION between the given angles. The degree, description
 * and rotated fields are plain state that callers read and pass back into doRotation; the class
 * itself never reads them.
 */
package com.evtetec.wdpro.my_plans_ui.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A simple class that can rotate an ImageView only when doRotation is called. No animations for on resume or onCreate come
 * for free.
 */
public class RotatingView extends ImageView {

	public int startDegree = 0;
	public int endDegree = 45;
	public String defaultContentDescription = "Open";
	public String rotatedContentDescription = "Close";
	/**
	 * Changed only by setRotated or direct access, and nothing here reads it, so callers must keep
	 * it in step with the animation.
	 */
	public boolean rotated;

	public RotatingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RotatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotatingView(Context context) {
		super(context);
	}

	public int getStartDegree() {
		return startDegree;
	}

	public void setStartDegree(int startDegree) {
		this.startDegree = startDegree;
	}

	public int getEndDegree() {
		return endDegree;
	}

	public void setEndDegree(int endDegree) {
		this.endDegree = endDegree;
	}

	public String getDefaultContentDescription() {
		return defaultContentDescription;
	}

	public void setDefaultContentDescription(String defaultContentDescription) {
		this.defaultContentDescription = defaultContentDescription;
	}

	public String getRotatedContentDescription() {
		return rotatedContentDescription;
	}

	public void setRotatedContentDescription(String rotatedContentDescription) {
		this.rotatedContentDescription = rotatedContentDescription;
	}

	public void setRotated(boolean rotated) {
		this.rotated = rotated;
	}

	public final void doRotation(int from, int to, String contentDescription) {
		// Set before the animation starts, so accessibility services see the new description at
		// once rather than after the rotation ends.
		setContentDescription(contentDescription);
		// Angles are absolute degrees widened to float; for example 0 to 45 turns the image 45
		// degrees clockwise and 45 to 0 turns it back.
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ROTATION, from, to);
		animator.setDuration(500);
		animator.start();
	}

}
